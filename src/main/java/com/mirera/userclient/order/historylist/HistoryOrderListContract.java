/*
 * Defines the presenter and view interfaces that a history-order-list presenter and screen
 * implement together.
 */
package com.mirera.userclient.order.historylist;

import android.os.Bundle;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;

public interface HistoryOrderListContract {
    interface Presenter extends IPresenter {
        void requestRefresh();
    }

    interface View extends IView<Presenter> {
        void showToast(int stringResId);

        /**
         * This overload takes the text directly as a String.
         */
        void showToast(String msg);

        /**
         * 显示转圈
         *
         * @param msg
         */
        void showProgressView(String msg);

        /**
         * hide progress view
         */
        void hideProgressView();

        void getAdapter();

        void intoOrderDetailActivity(Bundle bundle);
    }
}
