/*
 * Fills a ranked list of teachers, giving the first three rows a highlighted layout and the rest a
 * plain one. getItemViewType hands back the row position, so getLayoutId sees 0, 1 or 2 for the
 * top rows and picks layout_rank_top, and any larger value gets layout_rank_normal.
 * onBindItemHolder repeats the same position <= 2 test to decide which name and score views to
 * fill, so the two checks must stay in step.
 */
package com.solrolor.jiayiteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.TeacherRankBean;
import com.solrolor.jiayiteacher.views.TipView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherRankAdapter extends ListBaseAdapter<TeacherRankBean.ObjBean.ListBean> {
    /**
     * One color per top rank, indexed by position 0 to 2; only rows at those positions read it.
     */
    private String[] colorArr = {"#FF0B0B", "#FFBF0B", "#999999"};

    public TeacherRankAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType <= 2) {
            return R.layout.layout_rank_top;
        }
        return R.layout.layout_rank_normal;

    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TeacherRankBean.ObjBean.ListBean listBean = mDataList.get(position);
        CircleImageView circleImageView = holder.getView(R.id.civ_rank_top_image);
        TipView tipView = holder.getView(R.id.tip_rank_top_num);
        TextView textTopName = holder.getView(R.id.tv_rank_top_name);
        TextView textTopScore = holder.getView(R.id.tv_rank_top_score);
        TextView textNormalName = holder.getView(R.id.tv_rank_normal_name);
        TextView textNormalScore = holder.getView(R.id.tv_rank_normal_score);

        if (position <= 2) {
            // Positions are zero-based, so the row at position 0 shows rank 1.
            tipView.setText(position + 1);
            tipView.setTextColor(Color.parseColor(colorArr[position]));
            textTopName.setTextColor(Color.parseColor(colorArr[position]));
            textTopScore.setTextColor(Color.parseColor(colorArr[position]));
            setNameAndScore(listBean, textTopName, textTopScore);
        } else {
            setNameAndScore(listBean, textNormalName, textNormalScore);
        }


    }

    private void setNameAndScore(TeacherRankBean.ObjBean.ListBean listBean, TextView textName, TextView textScore) {
        textName.setText(listBean.getTeacherName());
        // A score of 95 is shown as 95分.
        textScore.setText(listBean.getScore() + "分");
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
