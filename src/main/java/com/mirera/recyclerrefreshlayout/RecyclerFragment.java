/*
 * Builds its view tree in code: a FrameLayout holding the refresh layout with the RecyclerView,
 * and over it a tips container. onViewCreated wraps the subclass adapter in a
 * HeaderViewRecyclerAdapter for the footer and wires the pull and scroll listeners, and
 * onActivityCreated starts the first page, so these three callbacks must run in that order. Two
 * flags, mIsLoading and mIsLoadingMore, are set when a request starts and cleared by
 * finishRequest, which every ending path of InteractionListener calls before choosing which tips
 * to show.
 */
package com.mirera.recyclerrefreshlayout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.mirera.recyclerrefreshlayout.adapter.HeaderViewRecyclerAdapter;
import com.mirera.recyclerrefreshlayout.adapter.RecyclerListAdapter;
import com.mirera.recyclerrefreshlayout.model.IRflModel;
import com.mirera.recyclerrefreshlayout.tips.TipsContainer;
import com.mirera.recyclerrefreshlayout.tips.TipsHelper;
import com.mirera.userclient.R;

/**
 * Describe: 下拉刷新、上拉加载更多的列表 Fragment。
 * 子类提供适配器（createAdapter）和请求（createInteraction）。本类在界面建好后自动请求第一页，
 * 下拉时调用 InteractionListener.requestRefresh，滑到底部且最后一条数据 hasMore 时调用
 * requestMore。子类的请求结束后调用父类的 requestRefresh（成功）或 requestFailure（失败），
 * 本类据此收起刷新动画，显示空数据、加载失败或“加载更多”的提示。
 */
public abstract class RecyclerFragment<T extends IRflModel> extends Fragment {

    private RecyclerRefreshLayout mRecyclerRefreshLayout;
    private RecyclerView mRecyclerView;
    private TipsContainer mTipsContainer;

    /**
     * Holds the data; hasMore and the empty checks read it, while the RecyclerView only sees
     * mHeaderAdapter wrapped around it.
     */
    private RecyclerListAdapter mOriginAdapter;
    private HeaderViewRecyclerAdapter mHeaderAdapter;
    private InteractionListener mInteractionListener;
    private TipsHelper mTipsHelper;

    /**
     * 是否有请求正在进行
     */
    private boolean mIsLoading;
    /**
     * 正在进行的请求是否为加载更多
     */
    private boolean mIsLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        mRecyclerRefreshLayout = new RecyclerRefreshLayout(getActivity());
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mRecyclerRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The tips lie over the list; an empty container lets touches through to it.
        mTipsContainer = new TipsContainer(getActivity());
        root.addView(mTipsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(onCreateLayoutManager());
        mOriginAdapter = createAdapter();
        // The wrapper forwards the data adapter's change notifications, so subclasses keep
        // notifying their own adapter.
        mHeaderAdapter = new HeaderViewRecyclerAdapter(mOriginAdapter);
        mRecyclerView.setAdapter(mHeaderAdapter);
        mInteractionListener = createInteraction();
        // Its constructor needs the attached Activity for its views; later it adds them to
        // mTipsContainer and mHeaderAdapter.
        mTipsHelper = new DefaultTipsHelper();

        mRecyclerRefreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always starts a new first page, even while another request is running.
                startRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 with canScrollVertically(1) false means the user scrolled down and
                // reached the bottom; startMore filters repeats while a request runs.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    startMore();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is asked for once the subclass's onViewCreated has bound its list.
        mTipsHelper.showLoading(true);
        startRefresh();
    }

    @NonNull
    public abstract RecyclerListAdapter createAdapter();

    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Without an override, startRefresh ends at once through the base requestRefresh, which just
     * shows the state of the adapter's current data.
     */
    protected InteractionListener createInteraction() {
        return new InteractionListener();
    }

    public RecyclerListAdapter getOriginAdapter() {
        return mOriginAdapter;
    }

    public RecyclerView.Adapter getHeaderAdapter() {
        return mHeaderAdapter;
    }

    public RecyclerRefreshLayout getRecyclerRefreshLayout() {
        return mRecyclerRefreshLayout;
    }

    private void startRefresh() {
        // No guard here: a running request's flags are overwritten, and its later ending call
        // still clears them.
        mIsLoading = true;
        mIsLoadingMore = false;
        mInteractionListener.requestRefresh();
    }

    private void startMore() {
        // Skipped while any request runs or when the last item says no next page, so scroll events
        // at the bottom cannot stack requests.
        if (mIsLoading || !hasMore()) {
            return;
        }
        mIsLoading = true;
        mIsLoadingMore = true;
        // false puts the loading text in the footer rather than the full-page tip.
        mTipsHelper.showLoading(false);
        mInteractionListener.requestMore();
    }

    /**
     * 最后一条数据是否表示还有下一页
     */
    private boolean hasMore() {
        // Empty data means no next page, so an empty list never asks for more.
        if (mOriginAdapter == null || mOriginAdapter.isEmpty()) {
            return false;
        }
        Object last = mOriginAdapter.getItem(mOriginAdapter.getItemCount() - 1);
        // Only the last item decides; an item not implementing IRflModel counts as no more.
        return last instanceof IRflModel && ((IRflModel) last).hasMore();
    }

    /**
     * 请求结束：收起动画和加载提示
     */
    private void finishRequest() {
        mIsLoading = false;
        mIsLoadingMore = false;
        // Stops the pull animation whether or not the request began with a pull.
        mRecyclerRefreshLayout.setRefreshing(false);
        // Both full-page tips go; the footer is left for showListState or showError to set.
        mTipsHelper.hideLoading();
        mTipsHelper.hideError();
    }

    /**
     * 按当前数据显示空数据提示或“加载更多”
     */
    private void showListState() {
        if (mOriginAdapter.isEmpty()) {
            mTipsHelper.hideHasMore();
            mTipsHelper.showEmpty();
        } else {
            mTipsHelper.hideEmpty();
            // hasMore reads the last item, so after a page whose last item has hasMore false the
            // footer leaves.
            if (hasMore()) {
                mTipsHelper.showHasMore();
            } else {
                mTipsHelper.hideHasMore();
            }
        }
    }

    /**
     * 列表请求。子类覆盖 requestRefresh / requestMore 发起请求，请求结束时调用父类的
     * requestRefresh（成功，加载更多成功也一样）或 requestFailure（失败）。
     */
    public class InteractionListener {

        /**
         * 请求成功结束
         */
        public void requestRefresh() {
            // Both success endings share this body, so a subclass may call either; the tips then
            // depend only on the adapter's data, which should be updated before the call.
            finishRequest();
            showListState();
        }

        /**
         * 加载更多成功结束
         */
        public void requestMore() {
            finishRequest();
            showListState();
        }

        /**
         * 请求失败结束
         */
        public void requestFailure() {
            // Read before finishRequest clears the flag.
            boolean more = mIsLoadingMore;
            finishRequest();
            // Three cases: load more failed, list state plus a retry footer; refresh failed with
            // old data, the data stays with no error tip; refresh failed on an empty list, the
            // full-page error.
            if (more || !mOriginAdapter.isEmpty()) {
                showListState();
                if (more) {
                    mTipsHelper.showError(true, null);
                }
            } else {
                mTipsHelper.hideEmpty();
                mTipsHelper.showError(false, null);
            }
        }
    }

    /**
     * 提示的显示：整页的加载中、空数据、加载失败放在 TipsContainer 里盖在列表上；
     * 加载更多、加载中、加载失败放在列表末尾的 footer 里。
     */
    private class DefaultTipsHelper implements TipsHelper {
        private final View mLoadingView;
        private final TextView mEmptyView;
        private final TextView mErrorView;
        private final TextView mFooterView;

        DefaultTipsHelper() {
            LinearLayout loading = new LinearLayout(getActivity());
            loading.setOrientation(LinearLayout.VERTICAL);
            loading.setGravity(Gravity.CENTER);
            loading.addView(new ProgressBar(getActivity()));
            loading.addView(createText(R.string.tips_loading));
            mLoadingView = loading;

            mEmptyView = createText(R.string.tips_empty);

            mErrorView = createText(R.string.tips_load_failed);
            // Tapping the full-page error retries the first page with the loading tip, which shows
            // here since that error only appears on an empty list.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    showLoading(true);
                    startRefresh();
                }
            });

            mFooterView = createText(R.string.tips_load_more);
            // 12 dp in pixels: at density 2.0 the padding is 24 px; the int cast drops fractions.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mFooterView.setPadding(padding, padding, padding, padding);
            // Works only while the footer is clickable, which showFooter sets: true for the
            // load-more and failed texts, false while loading.
            mFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMore();
                }
            });
        }

        private TextView createText(int resId) {
            TextView text = new TextView(getActivity());
            text.setText(resId);
            text.setGravity(Gravity.CENTER);
            return text;
        }

        private void showTip(View tip) {
            // A view with a parent cannot be added again, so a tip already shown is left as is.
            if (tip.getParent() == null) {
                mTipsContainer.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        private void hideTip(View tip) {
            // Removing a tip that is not shown does nothing, so hide calls need no check.
            mTipsContainer.removeView(tip);
        }

        private void showFooter(int resId, boolean clickable) {
            mFooterView.setText(resId);
            mFooterView.setClickable(clickable);
            // Adding an already present footer is ignored by the wrapper, so only the text and
            // clickability change; the same TextView serves every footer state.
            mHeaderAdapter.addFooterView(mFooterView);
        }

        /**
         * @param openDefault true：第一页，列表为空时整页显示加载中；false：加载更多，footer 显示加载中
         */
        @Override
        public void showLoading(boolean openDefault) {
            if (openDefault) {
                // During a pull over existing data the refresh animation is the only indicator.
                if (mOriginAdapter.isEmpty()) {
                    showTip(mLoadingView);
                }
            } else {
                showFooter(R.string.tips_loading, false);
            }
        }

        @Override
        public void showEmpty() {
            showTip(mEmptyView);
        }

        @Override
        public void showHasMore() {
            showFooter(R.string.tips_load_more, true);
        }

        /**
         * @param clickLoadMore true：加载更多失败，footer 显示失败并可点击重试；false：整页显示失败，点击重新加载
         */
        @Override
        public void showError(boolean clickLoadMore, Throwable e) {
            if (clickLoadMore) {
                showFooter(R.string.tips_load_failed, true);
            } else {
                showTip(mErrorView);
            }
        }

        @Override
        public void hideEmpty() {
            hideTip(mEmptyView);
        }

        @Override
        public void hideError() {
            hideTip(mErrorView);
        }

        @Override
        public void hideLoading() {
            hideTip(mLoadingView);
        }

        @Override
        public void hideHasMore() {
            // The footer leaves the list entirely, whatever text it showed.
            mHeaderAdapter.removeFooterView(mFooterView);
        }
    }
}
