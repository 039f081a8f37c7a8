/*
 * Shows a popup of fixed ranking filters for TeacherRankActivity, either time ranges or school
 * scopes, without any network call. initData builds both option lists from the two label arrays
 * and loads the one chosen by type into the adapter. initView attaches the adapter and a click
 * handler that sends the picked option to the host's consumer and closes the window.
 */
package com.solrolor.jiayiteacher.views;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.TeacherRankWinAdapter;
import com.solrolor.jiayiteacher.bean.RankTimeBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.ui.mine.activity.TeacherRankActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TeacherRankWin extends PopupWindow {

    private RecyclerView recyclerView;
    private View view;
    private TeacherRankWinAdapter teacherRankWinAdapter;
    private TeacherRankActivity activity;
    /**
     * Each list holds three RankTimeBean entries. index marks which list an entry came from (0 for
     * time, 1 for school), and type is its position in that list.
     */
    private List<RankTimeBean> listTime;
    private List<RankTimeBean> listSchool;
    private int type;
    /** 点击弹出window外部是否消失 */
    private boolean clickOutSideClose = true;

    /**
     * Both arrays need at least three labels, because initData reads indices 0 to 2 of each.
     */
    private String timeArr[] = {"今天", "昨天", "上周"};
    private String schoolArr[] = {"总榜", "分校", "校区"};


    /**
     * @param type 表示区分时间和分校
     */
    public TeacherRankWin(TeacherRankActivity activity, int type) {
        super(activity);
        // 0 selects the time list; any other value selects the school list.
        this.type = type;
        this.activity = activity;
        view = View.inflate(activity, R.layout.layout_rank_drop, null);
        recyclerView = view.findViewById(R.id.recycler_rank_drop_down);
        setContentView(view);
        /** 设置弹窗的宽和高 */
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的高度
        setBackgroundDrawable(new ColorDrawable(0x44000000));//设置背景色
        /** 设置进出动画 */
        this.setAnimationStyle(R.style.dialogWindowAnim);
        /** 设置弹出窗体可点击 */
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);//设置此时的显示的视图对象
        update();
        setClickDismiss();
        initData();
        initView();
    }

    public void clickOutSideClose(boolean clickOutSideClose) {
        this.clickOutSideClose = clickOutSideClose;
    }

    /**
     * Clicks on the root view dismiss the window only while clickOutSideClose is true; outside
     * touches are handled by setOutsideTouchable.
     */
    public void setClickDismiss() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clickOutSideClose) {
                    dismiss();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void initData() {
        listTime = new ArrayList<>();
        listSchool = new ArrayList<>();
        // Example: i = 1 gives a time entry named 昨天 with type 1 and index 0, and a school entry
        // named 分校 with type 1 and index 1.
        for (int i = 0; i < 3; i++) {
            RankTimeBean rankTimeBean = new RankTimeBean();
            RankTimeBean rankSchoolBean = new RankTimeBean();
            rankTimeBean.setName(timeArr[i]);
            rankTimeBean.setType(i);
            rankTimeBean.setIndex(0);
            rankSchoolBean.setName(schoolArr[i]);
            rankSchoolBean.setType(i);
            rankSchoolBean.setIndex(1);
            listTime.add(rankTimeBean);
            listSchool.add(rankSchoolBean);
        }
        teacherRankWinAdapter = new TeacherRankWinAdapter(activity);
        if (type == 0) {
            teacherRankWinAdapter.addAll(listTime);
        } else {
            teacherRankWinAdapter.addAll(listSchool);
        }
    }

    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(teacherRankWinAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // The selected option object, carrying its name, type and index, reaches activity.consumer
        // synchronously before the window is dismissed.
        teacherRankWinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //将选择的项传送到上个页面
                Observable.just(teacherRankWinAdapter.getDataList().get(position)).subscribe(activity.consumer);
                dismiss();
            }
        });
    }
}
