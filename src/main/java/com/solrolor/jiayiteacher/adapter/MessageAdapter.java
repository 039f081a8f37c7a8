package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.bean.NoticeBean;

/**
 * Notice list whose title is chosen from the notice type, not taken from the notice text.
 */
public class MessageAdapter extends ListBaseAdapter<NoticeBean.ObjBean.ListBean> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_message_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        NoticeBean.ObjBean.ListBean listBean = mDataList.get(position);
        TextView noticeTitle = holder.getView(R.id.tv_message_item_title);
        TextView noticeTime = holder.getView(R.id.tv_message_item_time);
        TextView noticeContent = holder.getView(R.id.tv_message_item_content);
        noticeTime.setText(listBean.getCreateTime());
        noticeContent.setText(listBean.getNoticeInfo());
        // Types 0 to 3 map to the system, class-start, preparation-approved and
        // preparation-rejected titles. Other types set no title text. A recycled row first takes
        // back the colour the content line keeps.
        noticeTitle.setTextColor(noticeContent.getTextColors());
        if (listBean.getType() == Constant.MESSAGE_SYSTEM) {
            noticeTitle.setText("系统通知");
        } else if (listBean.getType() == Constant.MESSAGE_OPEN_CLASS) {
            noticeTitle.setText("开课通知");
        } else if (listBean.getType() == Constant.MESSAGE_PREPARE_PASS) {
            noticeTitle.setText("备课通过通知");
        } else if (listBean.getType() == Constant.MESSAGE_PREPARE_UNPASS) {
            noticeTitle.setText("备课未通过通知");
            // Type 3 draws the rejected title in red.
            noticeTitle.setTextColor(Color.parseColor("#ff0000"));
        }
    }

}
