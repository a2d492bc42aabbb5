/*
 * Hosts the history order list screen: it inflates the shared base layout with a titled toolbar
 * and places a single HistoryListFragment in its container.
 */
package com.mirera.userclient.order.historylist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.ActivityUtil;

public class HistoryListActivity extends BaseActivity {
    private static final String HISTORY_ORDER_LIST_FRAGMENT_TAG = "history_order_list_fragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.history_order_list, true);

        // The fragment is looked up by tag first, so after a configuration change the restored
        // instance is reused instead of adding a second copy.
        FragmentManager fm = getSupportFragmentManager();
        HistoryListFragment fragment = (HistoryListFragment) fm.findFragmentByTag
                (HISTORY_ORDER_LIST_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = HistoryListFragment.newInstance();
            ActivityUtil.addFragmentToActivity(fm, fragment, R.id.fl_container,
                    HISTORY_ORDER_LIST_FRAGMENT_TAG);
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
