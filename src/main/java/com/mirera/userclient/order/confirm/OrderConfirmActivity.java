/*
 * Shows the order confirmation screen. It fills the shared base layout, adds a toolbar with up
 * navigation, and reuses any fragment already registered under the tag. Only when there is none
 * does it create one carrying the launching intent's extras. Each time, it then builds a presenter
 * around that fragment, which attaches itself through setPresenter.
 */
package com.mirera.userclient.order.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.base.BaseActivity;
import com.mirera.userclient.R;
import com.mirera.userclient.utils.ActivityUtil;

/**
 * 订单确认Activity
 */
public class OrderConfirmActivity extends BaseActivity {

    private static final String ORDER_CONFIRM_FRAGMENT_TAG = "order_confirm_fragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.order_confirm, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        OrderConfirmFragment orderConfirmFragment = (OrderConfirmFragment) fragmentManager
                .findFragmentByTag(ORDER_CONFIRM_FRAGMENT_TAG);

        // After recreation the fragment manager restores the tagged fragment with its arguments,
        // so only a first launch creates and adds one.
        if (orderConfirmFragment == null) {
            orderConfirmFragment = OrderConfirmFragment.newInstance();
            orderConfirmFragment.setArguments(getIntent().getExtras());
            ActivityUtil.addFragmentToActivity(fragmentManager,
                    orderConfirmFragment, R.id.fl_container, ORDER_CONFIRM_FRAGMENT_TAG);
        }

        // Create the presenter
        new OrderConfirmPresenter(orderConfirmFragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back key.
        onBackPressed();
        return true;
    }
}
