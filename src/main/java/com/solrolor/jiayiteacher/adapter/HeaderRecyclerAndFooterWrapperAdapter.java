/*
 * Wraps another RecyclerView adapter and passes view types, holder creation, binding and item
 * count straight through to it, so each position here is the same position there. The observer
 * registered in the constructor overrides only onChanged, so only whole-data-set notifications
 * from the inner adapter are repeated as this adapter's notifyDataSetChanged. getHeaderViewCount
 * returns 0.
 */
package com.solrolor.jiayiteacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solrolor.jiayiteacher.utils.ViewHolder;

/**
 * 包装一个列表适配器；头部由子类在 onBindHeaderHolder 中绑定，但没有调用方加头部，
 * 所以头部数为 0，各行都由被包装的适配器建立和绑定。被包装的适配器的数据变化会转发给本适配器。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    public int getHeaderViewCount() {
        // Zero header rows, so this adapter's positions equal the inner adapter's positions.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }
}
