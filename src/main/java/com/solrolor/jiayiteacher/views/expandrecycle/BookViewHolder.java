/*
 * Holder for one row of a two-level list, looking up a group title and arrow plus child name,
 * number, writer, time and type image. Every view is looked up whatever the row's view type, so
 * those missing from the inflated layout stay null.
 */
package com.solrolor.jiayiteacher.views.expandrecycle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;

public class BookViewHolder extends BaseViewHolder {

    public TextView tvTitle;
    public ImageView imageOut;

    public TextView tvName;
    public TextView tvInNumber;
    public TextView tvInWriter;
    public TextView tvInTime;
    public ImageView ivInType;

    public BookViewHolder(Context ctx, View itemView, int viewType) {
        // The super constructor calls the two id methods below before these fields are set; both
        // return constants, so that order works.
        super(ctx, itemView, viewType);

        tvTitle=itemView.findViewById(R.id.tv_class_out_name);
        imageOut=itemView.findViewById(R.id.iv_class_out_arrow);

        tvName=itemView.findViewById(R.id.tv_course_in_name);
        tvInNumber=itemView.findViewById(R.id.tv_course_in_number);
        tvInWriter=itemView.findViewById(R.id.tv_course_in_writer);
        tvInTime=itemView.findViewById(R.id.tv_course_in_time);
        // This is the same id the base class uses for childViewDelete on child rows, so both
        // fields can point at one image.
        ivInType=itemView.findViewById(R.id.iv_course_in_type);
    }

    @Override
    public int getGroupViewResId() {
        return R.id.homework_item_out;
    }

    @Override
    public int getChildViewResId() {
        return R.id.homework_item_child;
    }
}
