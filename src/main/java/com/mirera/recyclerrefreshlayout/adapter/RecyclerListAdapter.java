/*
 * Maps each item to a view type by its class: addViewType stores a class and a factory at the same
 * index, getItemViewType returns the index of the first class found on the item's class chain, and
 * onCreateViewHolder uses that index to pick the factory. Binding hands the item and its position
 * to the holder's bind.
 */
package com.mirera.recyclerrefreshlayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 通用列表适配器。按数据的类型选择 ViewHolder：子类用 addViewType 登记
 * “数据类 -> ViewHolder 工厂”，绑定时调用 ViewHolder.bind。
 * setItemList 保存的是调用方的列表本身，之后调用方修改列表再 notify 即可。
 */
public class RecyclerListAdapter<T, VH extends RecyclerListAdapter.ViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private List<T> mItemList = new ArrayList<>();

    /**
     * 下标即 view type
     */
    private final List<Class<?>> mItemClasses = new ArrayList<>();
    /**
     * Parallel to mItemClasses; both lists only grow, so an index stays valid.
     */
    private final List<ViewHolderFactory<? extends ViewHolder>> mFactories = new ArrayList<>();

    /**
     * 登记一种数据类型及其 ViewHolder 工厂，数据类的子类也用这个工厂
     */
    public void addViewType(Class<?> itemClass, ViewHolderFactory<? extends ViewHolder> factory) {
        mItemClasses.add(itemClass);
        mFactories.add(factory);
    }

    public void setItemList(List<T> itemList) {
        // A null list is accepted and reads as empty through getItemCount.
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    public T getItem(int position) {
        return mItemList.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own class is looked up first, then its superclasses.
        for (Class<?> cls = getItem(position).getClass(); cls != null; cls = cls.getSuperclass()) {
            // indexOf returns the first match, so a class registered twice uses its first factory;
            // interfaces are not on this chain and are never matched.
            int viewType = mItemClasses.indexOf(cls);
            if (viewType >= 0) {
                return viewType;
            }
        }
        // An unregistered item fails here, during layout, rather than at setItemList.
        throw new IllegalStateException("No view type added for " + getItem(position).getClass());
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unchecked cast: each factory must build holders of this adapter's VH type.
        return (VH) mFactories.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position), position);
    }

    public interface ViewHolderFactory<VH extends ViewHolder> {

        VH onCreateViewHolder(ViewGroup parent);
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item, int position);
    }
}
