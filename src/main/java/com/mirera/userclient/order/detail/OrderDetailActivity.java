/*
 * Hosts the order detail screen: it sets a container layout and toolbar, reuses or adds the detail
 * fragment, then creates the presenter that binds itself to that fragment from the intent extras.
 */
package com.mirera.userclient.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.ActivityUtil;

public class OrderDetailActivity extends BaseActivity {

    private static final String ORDER_DETAIL_FRAGMENT_TAG = "order_detail_fragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.order_detail, true);

        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag lets a fragment restored after recreation be reused instead of adding
        // a second one.
        OrderDetailFragment fragment = (OrderDetailFragment) fm.findFragmentByTag(ORDER_DETAIL_FRAGMENT_TAG);

        if (fragment == null) {

            fragment = OrderDetailFragment.newInstance();
            ActivityUtil.addFragmentToActivity(fm, fragment, R.id.fl_container, ORDER_DETAIL_FRAGMENT_TAG);
        }

        new OrderDetailPresenter(fragment, getIntent().getExtras());
    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
