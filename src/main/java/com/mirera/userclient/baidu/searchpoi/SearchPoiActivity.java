/*
 * Hosts a SearchPoiFragment and turns the POI the user picks into an activity result. The fragment
 * posts a SelectPoiEvent on the event bus. This activity, registered from onCreate until
 * onDestroy, receives it on the main thread, packs the type, name and coordinates into a result
 * Intent with RESULT_OK, and finishes. The fragment is looked up by tag first, so a recreated
 * activity reuses the restored fragment instead of adding a second one.
 */
package com.mirera.userclient.baidu.searchpoi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.event.SelectPoiEvent;
import com.mirera.userclient.utils.ActivityUtil;
import com.mirera.userclient.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The road-rescue form starts this activity with its own RoadRescueFragment.REQUEST_CODE.
 */
public class SearchPoiActivity extends BaseActivity {
    public static final int REQUEST_CODE=1000;

    private static final String SEARCH_POI_FRAGMENT_TAG = "search_poi_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.search_address,true);

        FragmentManager fm = getSupportFragmentManager();
        SearchPoiFragment searchPoiFragment =
                (SearchPoiFragment) fm.findFragmentByTag(SEARCH_POI_FRAGMENT_TAG);
        if (searchPoiFragment == null) {
            searchPoiFragment = SearchPoiFragment.newInstance();
            // The launching intent's extras become the fragment arguments, including the Type
            // value the fragment reads.
            searchPoiFragment.setArguments(getIntent().getExtras());
            ActivityUtil.addFragmentToActivity(
                    fm, searchPoiFragment,  R.id.fl_container,SEARCH_POI_FRAGMENT_TAG);
        }
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no further event reaches a destroyed
        // activity.
        EventBusUtil.unRegister(this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectPoiEvent event) {
        // setResult runs inside onPoiSelected before finish, so the caller receives the data.
        onPoiSelected(event); // 封装好的intent
        finish();
    }

    public void onPoiSelected(SelectPoiEvent event) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the result under the keys Type, PoiName, Lat and Lng, so these names
        // must match on both sides.
        bundle.putInt("Type", event.getType());
        bundle.putString("PoiName", event.getPoiName());
        bundle.putDouble("Lat", event.getPoiLocation().latitude);
        bundle.putDouble("Lng", event.getPoiLocation().longitude);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
    }
}
