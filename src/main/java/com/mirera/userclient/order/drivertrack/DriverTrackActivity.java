/*
 * Hosts three fragments for following an order's drivers: a driver switcher, a map track query and
 * a company list. Each fragment is looked up by tag so it is reused after recreation, and a new
 * presenter is attached to it on every onCreate. When the user swipes, the switcher's presenter
 * posts a SwitchDriverEvent, which this activity receives on the main thread. It then either shows
 * the company list (index -1) or reloads the map track for the chosen driver. The toolbar's
 * right-hand text triggers a track refresh.
 */
package com.mirera.userclient.order.drivertrack;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.baidu.track.TrackQueryFragment;
import com.mirera.userclient.baidu.track.TrackQueryPresenter;
import com.mirera.userclient.event.SwitchDriverEvent;
import com.mirera.userclient.utils.ActivityUtil;
import com.mirera.userclient.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Title: DriverTrackActivity
 * @Description: 司机轨迹界面
 */
public class DriverTrackActivity extends BaseActivity
                        implements View.OnClickListener {


    private static final String DRIVER_FRAGMENT_TAG = "driver_fragment";
    private static final String TRACK_FRAGMENT_TAG = "track_fragment";
    private static final String COMPANY_FRAGMENT_TAG = "company_fragment";
    private SwitchDriverFragment mDriverFragment;
    private TrackQueryFragment mTrackFragment;
    private TrackQueryPresenter mTrackQueryPresenter;
    private DriverTrackHelper mDriverTrackHelper;
    private TextView mTvRightTitle;
    private CompanyFragment mCompanyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_query);
        setMyToolbar(R.string.track_view, true);
        // The right-hand title view lives in the toolbar that setMyToolbar sets up, so that call
        // must come first.
        mTvRightTitle = (TextView) mToolbar.findViewById(R.id.tv_right_title);
        mTvRightTitle.setText(R.string.refresh);
        mTvRightTitle.setOnClickListener(this);
        Bundle arguments = getIntent().getExtras();

        FragmentManager fragmentManager = getSupportFragmentManager();
        //1.初始化司机切换界面
        mDriverFragment = (SwitchDriverFragment) fragmentManager.findFragmentByTag(DRIVER_FRAGMENT_TAG);
        // A fragment is added only when none with that tag exists yet, which avoids duplicates
        // when the activity is recreated.
        if (mDriverFragment == null) {
            mDriverFragment = SwitchDriverFragment.newInstance();
            ActivityUtil.addFragmentToActivity(fragmentManager,
                                mDriverFragment, R.id.fl_driver, DRIVER_FRAGMENT_TAG);
        }
        // The presenter wires itself into the fragment through setPresenter, and the fragment
        // calls start on it once its activity is created.
        new SwitchDriverPresenter(mDriverFragment,arguments);

        //2.地图轨迹界面
        mTrackFragment = (TrackQueryFragment) fragmentManager.findFragmentByTag(TRACK_FRAGMENT_TAG);
        if (mTrackFragment == null) {
            mTrackFragment = TrackQueryFragment.newInstance();
            ActivityUtil.addFragmentToActivity(fragmentManager,
                                    mTrackFragment, R.id.fl_track, TRACK_FRAGMENT_TAG);
        }
        mDriverTrackHelper = new DriverTrackHelper(getIntent().getExtras());
        // Both extras have defaults when absent: index 0 and the history track type. The driver id
        // becomes a string by concatenation with "", and the times are seconds from
        // DriverTrackHelper.
        int currentIndex = getIntent().getExtras().getInt("CurrentIndex",0);
        int queryType = getIntent().getExtras().getInt("QueryType",BaiduTrackHelper.TrackType.history.ordinal());
        mTrackQueryPresenter = new TrackQueryPresenter(mTrackFragment,queryType,
                                        ""+mDriverTrackHelper.getDriverId(currentIndex),
                                            mDriverTrackHelper.getStartTime(currentIndex),
                                            mDriverTrackHelper.getEndTime(currentIndex));
        //3.初始化公司界面
        mCompanyFragment = (CompanyFragment) fragmentManager.findFragmentByTag(COMPANY_FRAGMENT_TAG);
        if (mCompanyFragment == null) {
            mCompanyFragment = CompanyFragment.newInstance();
            ActivityUtil.addFragmentToActivity(fragmentManager,
                    mCompanyFragment, R.id.fl_company, COMPANY_FRAGMENT_TAG);
            // The list is hidden only when first added, so it stays out of view until the user
            // swipes to the fleet entry.
            hideCompany();
        }
        new CompanyPresenter(mCompanyFragment,arguments);

        //4.注册eventbus
        EventBusUtil.register(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the event bus from delivering switch events to a destroyed
        // activity.
        EventBusUtil.unRegister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_title:
                if (mTrackQueryPresenter != null){
                    mTrackQueryPresenter.refreshTrack();
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchDriverEvent switchDriverEvent) {
        int index = switchDriverEvent.getIndex();
        // Index -1 is the switcher's fleet entry. In that case the refresh text is made INVISIBLE,
        // so it keeps its toolbar space, and the company list is shown. Any other index hides the
        // list and loads that driver's history track. For example, index 1 queries the second
        // assigned driver with its departure and task-end times in seconds.
        if (index == -1) {
            if (mTvRightTitle != null) {
                mTvRightTitle.setVisibility(View.INVISIBLE);
            }
            showCompany();
        } else {
            if (mTvRightTitle != null) {
                mTvRightTitle.setVisibility(View.VISIBLE);
            }
            hideCompany();
            if (mTrackQueryPresenter != null && mDriverTrackHelper != null) {
                mTrackQueryPresenter.queryHistoryTrack(
                        ""+mDriverTrackHelper.getDriverId(index),
                        mDriverTrackHelper.getStartTime(index),
                        mDriverTrackHelper.getEndTime(index));
            }
        }
    }

    /**
     * Each show or hide runs in its own committed transaction on mCompanyFragment. That field is
     * always set before any event can arrive, because onCreate registers with the event bus last.
     */
    private void showCompany() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(mCompanyFragment);
        transaction.commit();
    }

    private void hideCompany() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(mCompanyFragment);
        transaction.commit();
    }
}
