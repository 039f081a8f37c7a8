package com.solrolor.jiayiteacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implemented by list adapters that also supply section header views. Header holders are created
 * and bound apart from item holders.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position); // return -1 if no header should be displayed at given position

    T onCreateHeaderViewHolder(ViewGroup parent);
    void onBindHeaderViewHolder(T viewholder, int position);

}
