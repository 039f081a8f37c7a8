/*
 * Holder base for a two-level list: the view type picks which container is looked up, a group
 * container for parent rows or, for child rows, a child container plus a content layout and an
 * image inside it. Subclasses name the container ids.
 */
package com.solrolor.jiayiteacher.views.expandrecycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrolor.jiayiteacher.R;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public ViewGroup groupView;
    public ViewGroup childView;
    public ImageView childViewDelete;

    /**
     * Subclass fields are not yet assigned here, so getGroupViewResId and getChildViewResId must
     * return values independent of subclass state.
     */
    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        switch (viewType){
            case VIEW_TYPE_PARENT:
                groupView = itemView.findViewById(getGroupViewResId());
                break;
            case VIEW_TYPE_CHILD:
                // For any other view type nothing is looked up, and all three fields stay null.
                ViewGroup viewGroup = itemView.findViewById(getChildViewResId());
                childView=viewGroup.findViewById(R.id.ll_class_int_left);
                childViewDelete=viewGroup.findViewById(R.id.iv_course_in_type);
                break;
        }
    }

    public abstract int getGroupViewResId();

    public abstract int getChildViewResId();
}
