/*
 * Shows the user's finished orders as a pull-to-refresh, paged list built on RecyclerFragment. The
 * base class asks the ItemInteractionListener to refresh or to load more. The listener asks
 * IHistoryOrderListModel for one page of orders and writes the result into mItemList. That same
 * list object is given to the adapter once, so each callback changes it in place and then notifies
 * the header adapter. Whether more pages exist is stored only on the last item, through
 * setHasMore. Each row opens the order's detail screen when tapped.
 */
package com.mirera.userclient.order.historylist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.clmutils.TimeUtils;
import com.mirera.recyclerrefreshlayout.DragDistanceConverterEg;
import com.mirera.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.userclient.R;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.entity.OrderQueryAck;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.order.OrderDef;
import com.mirera.userclient.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryListFragment extends RecyclerFragment<OrderBasic> {
    /**
     * Page size for every request, both for a refresh and for loading more.
     */
    private static final int orderCount = 10;
    /**
     * This is the single list instance the adapter reads from. It is never replaced, only cleared
     * and appended to, so the adapter keeps a valid reference.
     */
    private final List<OrderBasic> mItemList = new ArrayList<>();
    /**
     * The status filter sent with every query is the ordinal of OrderDef.OrderStatus.Finish.
     */
    private static int orderStatus = OrderDef.OrderStatus.Finish.ordinal();
    private IHistoryOrderListModel mModel;

    public static HistoryListFragment newInstance() {
        return new HistoryListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new HistoryOrderListModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is bound to mItemList here. All later updates only need a
        // notifyDataSetChanged call.
        getOriginAdapter().setItemList(mItemList);
        getHeaderAdapter().notifyDataSetChanged();
        getRecyclerRefreshLayout().setDragDistanceConverter(new DragDistanceConverterEg());
    }

    @NonNull
    @Override
    public RecyclerListAdapter createAdapter() {
        // OrderBasic items are mapped to ItemViewHolder. The adapter picks the view type from the
        // item's class.
        return new RecyclerListAdapter() {
            {
                addViewType(OrderBasic.class, new ViewHolderFactory<ViewHolder>() {
                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent) {
                        return new ItemViewHolder(parent);
                    }
                });
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected InteractionListener createInteraction() {
        return new ItemInteractionListener();
    }

    /**
     * Turns the base fragment's refresh and load-more requests into model calls. It reports the
     * outcome back through the superclass's requestRefresh or requestFailure.
     */
    private class ItemInteractionListener extends InteractionListener {
        @Override
        public void requestRefresh() {
            // A refresh always starts from index 0 and fetches a single page.
            mModel.loadOrders(orderStatus, 0, orderCount, new
                    MyHttpRequestCallback<OrderQueryAck>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(final OrderQueryAck baseAckBean) {
                            super.onSuccess(baseAckBean);

                            // The old contents are discarded before the new page is added, so a
                            // refresh replaces the list rather than appending to it.
                            mItemList.clear();
                            if (baseAckBean.getOrderList() != null) {
                                mItemList.addAll(baseAckBean.getOrderList());
                            }
                            // the last item carries the "has more" flag for the footer
                            if (mItemList.size() > 0) {
                                // The server's total is compared with the loaded size. For
                                // example, 25 total with 10 loaded sets hasMore to true on the
                                // 10th item, while 8 total with 8 loaded sets it to false.
                                if (baseAckBean.getOrderCounts() > mItemList.size()) {
                                    mItemList.get(mItemList.size() - 1).setHasMore(true);
                                } else {
                                    mItemList.get(mItemList.size() - 1).setHasMore(false);
                                }
                            }
                            getHeaderAdapter().notifyDataSetChanged();
                            // The base listener's refresh handling runs only after the list and
                            // adapter have been updated.
                            ItemInteractionListener.super.requestRefresh();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            // On failure, mItemList is left as it was and the base class is told
                            // the request failed.
                            ItemInteractionListener.super.requestFailure();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }

        @Override
        public void requestMore() {
            // The current list size is used as the start index, so each page continues where the
            // last one ended.
            mModel.loadOrders(orderStatus, mItemList.size(), orderCount,
                    new MyHttpRequestCallback<OrderQueryAck>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(final OrderQueryAck baseAckBean) {
                            super.onSuccess(baseAckBean);

                            boolean hasMore = false;
                            if (baseAckBean.getOrderList() != null && baseAckBean
                                    .getOrderList().size() > 0) {
                                // The check counts the items already held plus the new page. For
                                // example, 25 total, 10 held and 10 new gives 25 > 20, so hasMore
                                // is true. On the next page, 20 held and 5 new gives 25 > 25, so
                                // hasMore is false.
                                if (baseAckBean.getOrderCounts() > baseAckBean.getOrderList()
                                        .size() + mItemList.size()) {
                                    hasMore = true;
                                }
                                mItemList.addAll(baseAckBean.getOrderList());
                            }
                            // If the response is empty, hasMore stays false and is written to the
                            // current last item. This tells the footer that nothing more will
                            // load.
                            if (mItemList.size() > 0) {
                                mItemList.get(mItemList.size() - 1).setHasMore(hasMore);
                            }

                            getHeaderAdapter().notifyDataSetChanged();
                            ItemInteractionListener.super.requestRefresh();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            ItemInteractionListener.super.requestFailure();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }
    }

    /**
     * Binds one order row: the accident address, the formatted creation time and the tips price.
     */
    class ItemViewHolder extends RecyclerListAdapter.ViewHolder<OrderBasic> {
        private final TextView mTvSite;
        private final TextView mTvDate;
        private final TextView mTvCost;

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(getActivity()).inflate(R.layout.item_history_order_list,
                    parent, false));
            mTvSite = (TextView) itemView.findViewById(R.id.tv_order_site);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_order_date);
            mTvCost = (TextView) itemView.findViewById(R.id.tv_rescue_cost);
        }

        @Override
        public void bind(final OrderBasic orderBasic, int position) {
            mTvSite.setText(orderBasic.getAccidentAddress());
            mTvDate.setText(TimeUtils.formatData(orderBasic.getCreateTime()));
            // The cost text is set only when the order has a payment. Otherwise it is emptied, as
            // the row may have shown another order before.
            if (orderBasic.getPayment() != null) {
                // The tips price goes through MoneyUtil.divideToOneHundred and is shown as a plain
                // string.
                mTvCost.setText("" + MoneyUtil.divideToOneHundred(orderBasic.getPayment()
                        .getTipsPrice()));
            } else {
                mTvCost.setText("");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives only the order number, under the key "orderNo".
                    bundle.putSerializable("orderNo", orderBasic.getOrderNo());
                    ActivityHelper.intoOrderDetailActivity(getActivity(), bundle);
                }
            });
        }
    }
}
