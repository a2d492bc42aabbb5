/*
 * Presents the wrapped adapter's items at their own positions followed by a list of footer views,
 * all sharing one reserved view type. Because footers come after the data, every change the
 * wrapped adapter reports keeps its positions and is re-sent from this adapter as is, while adding
 * or removing a footer notifies the single position it takes after the data.
 */
package com.mirera.recyclerrefreshlayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 包装一个列表适配器，在它的数据后面加上 footer 视图（如“加载更多”）。
 * 数据条数每次都从被包装的适配器实时读取，它的变化通知也会转发出来。
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter must not use this value as a view type, or its items would be bound as
     * footers.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mFooterViews = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Sent one item at a time: a range of itemCount items becomes itemCount single
                // moves with the same offset.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public void addFooterView(View view) {
        // A footer appears at most once, so repeated adds keep the existing one.
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            // With 5 data items and this footer now the first, size 1 gives position 5 + 1 - 1 =
            // 5.
            notifyItemInserted(mAdapter.getItemCount() + mFooterViews.size() - 1);
        }
    }

    public void removeFooterView(View view) {
        int index = mFooterViews.indexOf(view);
        if (index >= 0) {
            mFooterViews.remove(index);
            // Uses the index from before removal: 5 data items and a footer at index 0 give
            // position 5.
            notifyItemRemoved(mAdapter.getItemCount() + index);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data all share the footer type; which footer is decided at bind time.
        return position < mAdapter.getItemCount() ? mAdapter.getItemViewType(position) : VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // Each footer holder gets its own frame; the footer view is moved into it on bind, so
            // one view never sits in two holders.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = mAdapter.getItemCount();
        if (position < count) {
            mAdapter.onBindViewHolder(holder, position);
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        View footer = mFooterViews.get(position - count);
        // Only moves the footer when it is not already in this frame; a footer still held by
        // another frame, such as an earlier holder's, is detached first since a view has one
        // parent.
        if (footer.getParent() != frame) {
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // Clears whatever footer this holder showed before.
            frame.removeAllViews();
            frame.addView(footer);
        }
    }
}
