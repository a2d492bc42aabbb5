/*
 * Queries the trace client for one entity's history track and distance, and hands results to a
 * weakly held view. Public methods record the entity and time window, then call private overloads
 * that fill defaults and send the request with the shared listener built in initOnTrackListener.
 * The history callback parses the JSON reply with fastjson and passes matching points to
 * drawHistoryTrack. For the current track type a timer repeats the history query each period.
 * destroy() clears the view reference, stops the timer and shuts down the client, so it comes
 * after all queries.
 */
package com.mirera.userclient.baidu.track;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.OnTrackListener;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.timer.Timer;
import com.mirera.timer.TimerListener;
import com.mirera.userclient.R;
import com.mirera.userclient.global.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackQueryPresenter implements ITrackQueryContract.Presenter {
    private int mTrackType;
    /**
     * 20 * 1000 = 20000, the period handed to Timer.start both when polling begins and when it
     * restarts after a manual query.
     */
    private static final int REQUEST_PERIOD = 20 * 1000;
    private MyApplication mTrackApp = null;
    private String mEntityName;
    /**
     * Times are seconds since the epoch, compared with currentTimeMillis / 1000; 0 means unset.
     */
    private int mStartTime = 0;
    /**
     * An end of 0 is sent as the current time and also makes showHistoryTrack pass isClear false.
     */
    private int mEndTime = 0;
    private OnTrackListener mTrackListener = null;
    private WeakReference<ITrackQueryContract.View> mView;
    private Timer mTimer;

    public TrackQueryPresenter(ITrackQueryContract.View view, int trackType, String entityName, int startTime, int endTime) {
        mTrackApp = (MyApplication) MyApplication.getContext();
        this.mView = new WeakReference<>(view);
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mEntityName = entityName;
        this.mTrackType = trackType;
        initOnTrackListener();
        // Only the current track type polls; other types query only when called.
        if (mTrackType == BaiduTrackHelper.TrackType.current.ordinal()) {
            initTimer();
        }
        mView.get().setPresenter(this);
    }

    @Override
    public void queryHistoryTrack() {
        if (!StrUtil.isEmpty(mEntityName)) {
            // The String third argument selects the private overload: processed = 1 with denoise,
            // vacuate and map-match options, over the stored time window.
            queryHistoryTrack(mEntityName, 1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        }
    }

    @Override
    public void queryDistance() {
        if (!StrUtil.isEmpty(mEntityName)) {
            queryDistance(mEntityName, 1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        }
    }

    @Override
    public void refreshTrack() {
        queryHistoryTrack(mEntityName, mStartTime, mEndTime);
    }

    @Override
    public void queryHistoryTrack(String entityName, int startTime, int endTime) {
        // When the entity changes, the view clears the old track before the new query is sent.
        if (!StrUtil.isEmpty(mEntityName) && !mEntityName.equals(entityName)) {
            if (mView!=null) {
                mView.get().resetTrack();
            }
        }
        if (mTimer!=null&&mTimer.isRunning()){
            // Stopping and starting pushes the next automatic poll a full period after this manual
            // query.
            mTimer.stop();
            mTimer.start(REQUEST_PERIOD);
        }
        // The window is stored before the request because the private overload reads these fields,
        // not parameters.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        mEntityName = entityName;
        queryHistoryTrack(entityName, 1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
    }

    @Override
    public void queryDistance(String entityName, int startTime, int endTime) {
        // Only the window is stored; mEntityName is left as it was, so a distance query does not
        // switch the history entity.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        queryDistance(entityName, 1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
    }

    @Override
    public void start() {
        if (!StrUtil.isEmpty(mEntityName)) {
            queryHistoryTrack(mEntityName, mStartTime, mEndTime);
        }
    }

    @Override
    public void destroy() {
        this.mView=null;
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // Stops tracing with a null listener, then destroys the client, both through the
        // application's helper.
        mTrackApp.getBaiduTrackHelper().getClient()
                .stopTrace(mTrackApp.getBaiduTrackHelper().getTrace(), null);
        mTrackApp.getBaiduTrackHelper().getClient().onDestroy();

    }

    private void queryHistoryTrack(String entityName, int processed, String processOption) {
        int simpleReturn = 0;
        // Without a start time no request is made; the view gets message type 0 instead.
        if (this.mStartTime == 0) {
            mView.get().obtainMessage(0, "当前查询无轨迹点");
            return;
        }

        // Only page 1 of up to 5000 points is requested, so a longer track is cut at 5000 points.
        int pageSize = 5000;
        int pageIndex = 1;
        int end=mEndTime;
        if (end==0){
            end=(int)(System.currentTimeMillis()/1000);
        }
        mView.get().showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),R.string.track_query_ing));
        mTrackApp.getBaiduTrackHelper().getClient().queryHistoryTrack(
                mTrackApp.getBaiduTrackHelper().getServiceId(),
                entityName,
                simpleReturn, processed, processOption, this.mStartTime,end, pageSize,
                pageIndex, mTrackListener);
    }

    private void queryDistance(String entityName, int processed, String processOption) {
        String supplementMode = "driving";
        if (mStartTime == 0) {
            // A missing start defaults to 12 * 60 * 60 = 43200 seconds before now, and is stored,
            // so a later history query uses it instead of reporting no points.
            this.mStartTime = (int) (System.currentTimeMillis() / 1000 - 12 * 60 * 60);
        }
        int end=mEndTime;
        if (end==0){
            end=(int)(System.currentTimeMillis()/1000);
        }
        mTrackApp.getBaiduTrackHelper().getClient().queryDistance(mTrackApp.getBaiduTrackHelper().getServiceId(), entityName,
                processed, processOption, supplementMode, this.mStartTime, end, mTrackListener);
    }

    private void initOnTrackListener() {
        mTrackListener = new OnTrackListener() {
            @Override
            public void onRequestFailedCallback(String s) {
                // Each callback checks mView because replies can arrive after destroy() has
                // cleared it.
                if (mView!=null) {
                    mView.get().hideProgressView();
                    mView.get().obtainMessage(-1, "track请求失败回调接口消息 : " + s);
                }

            }

            @Override
            public void onQueryHistoryTrackCallback(String s) {
                super.onQueryHistoryTrackCallback(s);
                if (mView!=null) {
                    mView.get().hideProgressView();
                    // Parsing uses the presenter's current mTrackType and mEntityName, not the
                    // values at request time.
                    showHistoryTrack(s, mTrackType);
                }

            }

            @Override
            public void onQueryDistanceCallback(String s) {
                try {
                    JSONObject dataJson = new JSONObject(s);
                    if (dataJson != null) {
                        if (dataJson.has("status")) {
                            int status = dataJson.getInt("status");
                            if (status == 0) {
                                dataJson.getDouble("distance");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // malformed distance response is ignored
                }
            }

            @Override
            public Map<String, String> onTrackAttrCallback() {
                System.out.println("onTrackAttrCallback");
                return null;
            }
        };
    }

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer(new TimerListener() {
                @Override
                public void onPeriod(Object o) {
                    // Each tick calls the no-argument query, which sends nothing while mEntityName
                    // is empty.
                    queryHistoryTrack();
                }
            });
        }
        if (!mTimer.isRunning()) {
            mTimer.start(REQUEST_PERIOD);
        }
    }

    private void showHistoryTrack(String s, int type) {
        HistoryTrackData historyTrackData = JSON.parseObject(s, HistoryTrackData.class);
        List<LatLng> traceList = new ArrayList<>();

        if (null != historyTrackData && historyTrackData.getStatus() == 0) {
            // Replies whose entity name does not end with the current mEntityName are dropped, so
            // a late reply for a previous entity is not drawn.
            if (historyTrackData.getEntity_name().endsWith(mEntityName)) {
                if (historyTrackData.getListPoints() != null) {
                    traceList.addAll(historyTrackData.getListPoints());
                }
                boolean clearTrack;
                // isClear is true for a fixed window and false when the end is open (0).
                if (mEndTime != 0) {
                    clearTrack = true;
                } else {
                    clearTrack = false;
                }
                mView.get().drawHistoryTrack(traceList, historyTrackData.distance, type, clearTrack);
            }
        } else if (historyTrackData != null) {
            // Only status 3003 reports no points; other non-zero statuses show nothing, and a null
            // parse result is ignored.
            if (historyTrackData.getStatus() == 3003) {
                mView.get().obtainMessage(0, "当前查询无轨迹点");
            }
        }

    }
}
