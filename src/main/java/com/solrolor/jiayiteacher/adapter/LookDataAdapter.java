/*
 * Lists course materials from LookDataBean, and each row has a type icon, the file name and the
 * creation time. The icon comes from comparing the entry's type with the Constant DATA_ values in
 * turn.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.LookDataBean;

public class LookDataAdapter extends ListBaseAdapter<LookDataBean.ObjBean> {

    public LookDataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_look_data_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LookDataBean.ObjBean objBean = mDataList.get(position);
        ImageView imageData = holder.getView(R.id.iv_look_data_icon);
        TextView textName = holder.getView(R.id.tv_look_data_name);
        TextView textTime = holder.getView(R.id.tv_look_data_time);
        // Pick the icon by file type
        if (objBean.getType() == Constant.DATA_HANDOUT || objBean.getType() == Constant.DATA_COURSEWARE || objBean.getType() == Constant.DATA_QUESTION2EXPLAIN) {
            // Handouts, courseware and DATA_QUESTION2EXPLAIN share the ppt icon, and both video
            // kinds share the video icon.
            imageData.setImageResource(R.mipmap.ppt);
        } else if (objBean.getType() == Constant.DATA_TALKING_VIDEO || objBean.getType() == Constant.DATA_VIDEO) {
            imageData.setImageResource(R.mipmap.video);
        } else if (objBean.getType() == Constant.DATA_PIC) {
            imageData.setImageResource(R.mipmap.image_default);
        } else if (objBean.getType() == Constant.DATA_AUDIO) {
            imageData.setImageResource(R.mipmap.audio);
        } else if (objBean.getType() == Constant.DATA_OTHER) {
            imageData.setImageResource(R.mipmap.other_data);
        } else if (objBean.getType() == Constant.DATA_VIDEO_FLASH) {
            imageData.setImageResource(R.mipmap.flash);
        } else {
            // Any type not matched above falls back to the word icon, so every bind sets an icon
            // and a reused row never shows a stale one.
            imageData.setImageResource(R.mipmap.word);
        }
        textName.setText(objBean.getFileName());
        textTime.setText(objBean.getCreateTime());
    }

}
