/*
 * Renders each entry as a numbered StateButton, tints the first three buttons with their own
 * colours, and forwards button taps to an OnItemClickListener.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.BeanTest;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.views.StateButton;

public class StudentHomeStatusAdapter extends ListBaseAdapter<BeanTest> {

    private OnItemClickListener mOnItemClickListener;

    public StudentHomeStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_student_status_menu_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final SuperViewHolder fHolder = holder;
        StateButton stateButton = holder.getView(R.id.state_button);
        // Labels are 1-based, so position 0 shows 1.
        stateButton.setText(""+(position+1));
        // Only positions 0 to 2 have a case; later positions keep the button's current colours.
        switch (position) {
            case 0:
                stateButton.setNormalStrokeColor(Color.parseColor("#f25564"));
                stateButton.setNormalTextColor(Color.parseColor("#f25564"));
                break;
            case 1:
                stateButton.setNormalStrokeColor(Color.parseColor("#68b82b"));
                stateButton.setNormalTextColor(Color.parseColor("#68b82b"));
                break;
            case 2:
                stateButton.setNormalStrokeColor(Color.parseColor("#fbb741"));
                stateButton.setNormalTextColor(Color.parseColor("#fbb741"));
                break;
        }

        // The listener is checked at bind time, so it must be registered before rows are bound for
        // their taps to be handled.
        if (mOnItemClickListener != null) {
            stateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position when tapped rather than the bound
                    // position, so the reported index follows the row if it has moved since
                    // binding.
                    int position = fHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(fHolder.itemView, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
