/*
 * Shows a driver's track as a polyline in a TrackView, with its mileage and a message line, as the
 * View side of ITrackQueryContract. The presenter is injected through setPresenter, started in
 * onActivityCreated and destroyed in onDestroy. Presenter callbacks may come from other threads,
 * so each update is posted to the activity's UI thread and dropped when no activity is attached.
 * mTrackPoints outlives the views: it collects points across calls and is cleared only on isClear
 * or resetTrack.
 */
package com.mirera.userclient.baidu.track;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.mirera.base.BaseFragment;
import com.mirera.userclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: TrackQueryFragment
 * @Description: 轨迹查询界面，绘制所选司机的轨迹及里程
 */
public class TrackQueryFragment extends BaseFragment implements ITrackQueryContract.View {

    /**
     * Must be set through setPresenter before onActivityCreated, because that method calls start
     * on it without a null check.
     */
    private ITrackQueryContract.Presenter mPresenter;
    private TrackView mTrackView;
    private TextView mTvDistance;
    private TextView mTvMessage;
    /**
     * 已绘制的轨迹点
     */
    private List<LatLng> mTrackPoints = new ArrayList<>();

    public static TrackQueryFragment newInstance() {
        return new TrackQueryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_query, container, false);
        mTrackView = (TrackView) view.findViewById(R.id.view_track);
        mTvDistance = (TextView) view.findViewById(R.id.tv_track_distance);
        mTvMessage = (TextView) view.findViewById(R.id.tv_track_message);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting here means the presenter's first callbacks can already reach getActivity() and
        // the inflated views.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views lets late callbacks skip the UI part, while mTrackPoints keeps being
        // updated.
        mTrackView = null;
        mTvDistance = null;
        mTvMessage = null;
    }

    @Override
    public void onDestroy() {
        // 停止实时轨迹的定时查询
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ITrackQueryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Points are matched by count, not by content. With 10 points stored and a traceList of 15,
     * only indices 10 to 14 are appended, and a shorter traceList adds nothing unless isClear
     * empties the list first. The distance is in metres and shown divided by 1000, so 2500 shows
     * as 2.5.
     */
    @Override
    public void drawHistoryTrack(final List<LatLng> traceList, final double distance, int trackType, final boolean isClear) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClear) {
                    mTrackPoints.clear();
                }
                // 实时轨迹每次返回从出发起的全部点，只追加还没画出的部分
                for (int i = mTrackPoints.size(); i < traceList.size(); i++) {
                    mTrackPoints.add(traceList.get(i));
                }
                // Points are stored before this check, so a callback that arrives after
                // onDestroyView still records them.
                if (mTrackView == null) {
                    return;
                }
                mTrackView.setTrackPoints(mTrackPoints);
                mTvDistance.setText(getString(R.string.track_distance, distance / 1000));
                // An empty track shows the no-point message instead of hiding the message line.
                if (mTrackPoints.isEmpty()) {
                    showMessage(getString(R.string.track_no_point));
                } else {
                    mTvMessage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void obtainMessage(int type, final Object o) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The object is shown through String.valueOf, so a null object appears as the text
                // "null".
                showMessage(String.valueOf(o));
            }
        });
    }

    @Override
    public void resetTrack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared even when there is no view, so the next drawHistoryTrack
                // appends from index 0.
                mTrackPoints.clear();
                if (mTrackView == null) {
                    return;
                }
                mTrackView.setTrackPoints(mTrackPoints);
                mTvDistance.setText("");
                mTvMessage.setVisibility(View.GONE);
            }
        });
    }

    private void showMessage(String message) {
        // The view may already be destroyed when a posted runnable runs, so a missing TextView
        // means the message is skipped.
        if (mTvMessage != null) {
            mTvMessage.setText(message);
            mTvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 轨迹回调可能不在主线程
     */
    private void runOnUiThread(Runnable runnable) {
        // With no activity attached, the runnable is dropped rather than queued for later.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
