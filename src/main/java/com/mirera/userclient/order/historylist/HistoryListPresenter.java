/*
 * Implements the presenter side of HistoryOrderListContract. The constructor registers this
 * presenter with its view and creates its own HistoryOrderListModel. mLoadOrderCallback is built
 * to drive the view during an order request. It shows a progress view with a request message on
 * start, a success toast when the result passes, and hides the progress view on finish. start,
 * destroy and requestRefresh have no body.
 */
package com.mirera.userclient.order.historylist;

import android.support.annotation.NonNull;

import com.mirera.clmutils.ResUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.entity.OrderQueryAck;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class HistoryListPresenter implements HistoryOrderListContract.Presenter {
    private HistoryOrderListContract.View mView;
    private IHistoryOrderListModel mModel;

    private final List<OrderBasic> mItemList = new ArrayList<>();

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void requestRefresh() {
    }

    /**
     * onFinish always hides the progress view, so the indicator shown in onStart is removed after
     * both success and failure.
     */
    MyHttpRequestCallback<OrderQueryAck> mLoadOrderCallback = new
            MyHttpRequestCallback<OrderQueryAck>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),
                            R.string.history_order_detail_request));
                }

                @Override
                public void onSuccess(final OrderQueryAck baseAckBean) {
                    super.onSuccess(baseAckBean);
                    mView.showToast(R.string.history_order_detail_request_success);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mView.hideProgressView();
                }
            };

    /**
     * The view gets its presenter reference here. The view must therefore exist before the
     * presenter is built.
     */
    public HistoryListPresenter(@NonNull HistoryOrderListContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new HistoryOrderListModel();
    }

}
