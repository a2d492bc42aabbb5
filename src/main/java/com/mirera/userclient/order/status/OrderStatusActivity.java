/*
 * Hosts the order status screen: it attaches or reuses the status fragment, then builds a
 * presenter for it from the launching intent's extras.
 */
package com.mirera.userclient.order.status;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.ActivityUtil;

public class OrderStatusActivity extends BaseActivity {
    private static final String ORDER_STATUS_FRAGMENT_TAG = "order_status_fragment";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mKeyBackEnable=false;
        setMyToolbar(R.string.order_status,false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        OrderStatusFragment orderStatusFragment =
                (OrderStatusFragment) fragmentManager.findFragmentByTag(ORDER_STATUS_FRAGMENT_TAG);
        // A fragment found by tag survived a recreation, so only a missing one is added.
        if (orderStatusFragment == null){
            orderStatusFragment =OrderStatusFragment.newInstance();
            ActivityUtil.addFragmentToActivity(fragmentManager,orderStatusFragment,R.id.fl_container,ORDER_STATUS_FRAGMENT_TAG);
        }
        // The fragment's onActivityCreated calls mPresenter.start(), so its presenter has to be
        // set before that callback runs.
        new OrderStatusPresenter(orderStatusFragment,getIntent().getExtras());
    }
}
