/*
 * Binds each file entry into a row with a type icon, file name, creation time and a radio button
 * that mirrors the entry's check flag. Tapping the radio button flips that flag, reports the new
 * state and row position to the registered OnSelectRadioListener, then updates the button and the
 * entry, so the bean list keeps the selection across rebinds. selectImage picks the icon from the
 * entry's type.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.LookDataBean;
import com.solrolor.jiayiteacher.listener.OnSelectRadioListener;

public class OpenDataAdapter extends ListBaseAdapter<LookDataBean.ObjBean> {
    /**
     * Holds the value computed by the most recent tap on any row; each click recomputes it from
     * its own entry before using it.
     */
    private boolean isChecked=false;

    private OnSelectRadioListener onSelectRadioListener;

    public OpenDataAdapter(Context context) {
        super(context);
    }

    /**
     * The click handler calls this listener on every tap, so it needs to be set before the user
     * can tap a row.
     */
    public void setOnSelectRadioListener(OnSelectRadioListener onSelectRadioListener) {
        this.onSelectRadioListener = onSelectRadioListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_open_data_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        //为每个类型的holder赋值
        final LookDataBean.ObjBean objBean = mDataList.get(position);
        holder.getView(R.id.rl_open_data);
        final RadioButton radioButton = holder.getView(R.id.rb_select_data);
        ImageView imageData = holder.getView(R.id.iv_open_data_icon);
        TextView textName = holder.getView(R.id.tv_open_data_name);
        TextView textTime = holder.getView(R.id.tv_open_data_time);
        //图标选择
        selectImage(objBean, imageData);
        textName.setText(objBean.getFileName());
        textTime.setText(objBean.getCreateTime());
        // Restoring the button from the bean on every bind keeps a recycled row from showing
        // another entry's state.
        radioButton.setChecked(objBean.getIsCheck());
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The new state comes from the bean, not from the button: an entry whose
                    // isCheck is false yields true, and the listener hears true before the bean is
                    // updated.
                    isChecked = !objBean.getIsCheck();
                    onSelectRadioListener.onSelectRadio(v, position, isChecked);
                    radioButton.setChecked(isChecked);
                    Log.e("select", "===" + isChecked);
                    objBean.setIsCheck(isChecked);
            }
        });
    }

    /**
     * Maps type to icon by first match: the handout, courseware and question-explain types share
     * one icon, and both video types share another. Any type not matched falls through to the
     * final default icon.
     */
    private void selectImage(LookDataBean.ObjBean objBean, ImageView imageData) {
        if(objBean.getType()==Constant.DATA_HANDOUT||objBean.getType()==Constant.DATA_COURSEWARE||objBean.getType()==Constant.DATA_QUESTION2EXPLAIN){
            imageData.setImageResource(R.mipmap.ppt);
        }else if(objBean.getType()==Constant.DATA_TALKING_VIDEO||objBean.getType()==Constant.DATA_VIDEO){
            imageData.setImageResource(R.mipmap.video);
        }else if(objBean.getType()==Constant.DATA_PIC){
            imageData.setImageResource(R.mipmap.image_default);
        }else if(objBean.getType()==Constant.DATA_AUDIO){
            imageData.setImageResource(R.mipmap.audio);
        }else if(objBean.getType()==Constant.DATA_OTHER){
            imageData.setImageResource(R.mipmap.other_data);
        }else if(objBean.getType()==Constant.DATA_VIDEO_FLASH){
            imageData.setImageResource(R.mipmap.flash);
        }else{
            imageData.setImageResource(R.mipmap.word);
        }
    }
}
