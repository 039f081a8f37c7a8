/*
 * RecyclerView holder for simple rows whose text is set by view id.
 */
package com.solrolor.jiayiteacher.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 列表头部等简单行的ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        // The view is looked up on every call, and the id must name a TextView inside this row or
        // setText fails. The method returns this so calls can be chained.
        TextView textView = itemView.findViewById(viewId);
        textView.setText(text);
        return this;
    }
}
