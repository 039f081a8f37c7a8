/*
 * Shows the attendance records of one class lesson, grouped by status under sticky section
 * headers, and opens a per-student screen when a record is tapped. The launching intent's extras
 * supply the header texts and the classLessonId used for the request. onResume empties the two
 * parallel lists and calls getManagerData, which fetches the list off the main thread. On the main
 * thread it appends the absent, late, early-leave and normal records in that order, and typeList
 * receives one matching status per record. setAdapterAndDecor then builds a fresh adapter,
 * sticky-header decoration and touch listener from those lists, replacing any from the previous
 * load.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.StickyHeaderDecoration;
import com.solrolor.jiayiteacher.adapter.StickyTestAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.CheckManagerListBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * describe:考勤管理
 */
public class CheckManageActivity extends BaseActivity implements RecyclerView.OnItemTouchListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_check_manage_course)
    TextView tvCheckManageCourse;
    @BindView(R.id.tv_check_manage_session)
    TextView tvCheckManageSession;
    @BindView(R.id.tv_check_manage_time)
    TextView tvCheckManageTime;
    @BindView(R.id.recycler_check_manage)
    LRecyclerView recyclerCheckManage;

    /**
     * Status of each row the adapter shows. Index 0 is a placeholder for the wrapper's header row,
     * and index i+1 holds the status of checkBeanList entry i. After a load whose response has an
     * obj, it is one entry longer than checkBeanList.
     */
    private List<Integer> typeList;
    /**
     * Records of every group joined in display order. It is cleared in onResume so a reload does
     * not append to the previous records.
     */
    private List<CheckManagerListBean.ObjBean.InnerBean> checkBeanList;
    /**
     * Decoration from the latest load. It is kept so the next load can remove it, and so
     * onTouchEvent can find the header under a tap.
     */
    private StickyHeaderDecoration decor;
    private StickyTestAdapter stickyTestAdapter;
    /**
     * The launching intent's extras, reused as the extras for SupplementCheckActivity. The keys
     * read in initView therefore travel along with the attendId and studentName added on tap.
     */
    private Bundle bundle;
    /**
     * Subscription of the request in flight. It is disposed before a new request starts and in
     * onDestroy.
     */
    private Disposable disposable;
    protected LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        typeList = new ArrayList<>();
        checkBeanList = new ArrayList<>();
        bundle = getIntent().getExtras();
        tvTitleName.setText("考勤管理");
        // Assumes the intent carries extras. getExtras returns null otherwise, and this first read
        // would throw.
        tvCheckManageCourse.setText(bundle.getString("className"));
        tvCheckManageSession.setText("课   次：" + bundle.getString("courseName"));
        tvCheckManageTime.setText("课程时间：" + bundle.getString("classTime"));
        recyclerCheckManage.setHasFixedSize(true);
        recyclerCheckManage.setLayoutManager(new LinearLayoutManager(this));
        // Pull to refresh is off. The list is reloaded in onResume instead, which also covers
        // returning from SupplementCheckActivity.
        recyclerCheckManage.setPullRefreshEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied before the fetch because onNext only appends to them.
        typeList.clear();
        checkBeanList.clear();
        getManagerData();

    }

    /**
     * Rebuilds the list for one load. totalNum comes from the response's total, and typeList tells
     * the adapter which status group each row belongs to.
     */
    protected void setAdapterAndDecor(RecyclerView list, CheckManagerListBean checkManagerListBean, int totalNum, List<Integer> typeList) {
        stickyTestAdapter = new StickyTestAdapter(this, checkManagerListBean, totalNum, typeList);
        if (decor != null) list.removeItemDecoration(decor);//重新加载时换掉上一次的头部
        decor = new StickyHeaderDecoration(stickyTestAdapter);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(stickyTestAdapter);
        list.setAdapter(mLRecyclerViewAdapter);
        // The sticky-header decoration is placed first in the list's decoration chain.
        list.addItemDecoration(decor, 0);
        list.removeOnItemTouchListener(this);//重新加载时不重复添加
        list.addOnItemTouchListener(this);
        stickyTestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ToastUtils.ToastMessage(mContext, "=====" + position);
                // The tapped record's attend id and student name are written into the shared
                // bundle, overwriting values from any earlier tap.
                bundle.putString("attendId", stickyTestAdapter.getDataList().get(position).getAttend_id());
                bundle.putString("studentName", stickyTestAdapter.getDataList().get(position).getStudent_name());
                IntentActivityUtils.getIntentUtils().startActivity(CheckManageActivity.this, SupplementCheckActivity.class, bundle);
            }


        });
    }

    @OnClick({R.id.iv_title_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
        }
    }

    /**
     * Fetches the lesson's attendance list for the current token and the classLessonId from the
     * extras. Results are delivered on the main thread.
     */
    public void getManagerData() {
        if (disposable != null) disposable.dispose();//上一次未返回的请求不再追加记录
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        Observable<CheckManagerListBean> observable = teachRequestService.getCheckManagerList(token, bundle.getString("classLessonId"));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckManagerListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(CheckManagerListBean checkManagerListBean) {
                        // The dialog is closed whether or not the response has an obj. With no obj
                        // nothing is rendered and both lists stay empty.
                        dismissProgressDialog();
                        if (checkManagerListBean.getObj() != null) {
                            typeList.add(-1);//位置 0 是 LRecyclerViewAdapter 的刷新头，没有分组头
                            // Each group is appended only when non-null and non-empty, with one
                            // status entry per record. Example: 2 absent, 1 late, 0 early and 3
                            // normal give 6 records and typeList [-1, NO_ARRIVE, NO_ARRIVE,
                            // LATE_ARRIVE, NORMAL, NORMAL, NORMAL].
                            if (checkManagerListBean.getObj().getAbsense() != null && checkManagerListBean.getObj().getAbsense().size() != 0) {
                                checkBeanList.addAll(checkManagerListBean.getObj().getAbsense());
                                for (int i = 0; i < checkManagerListBean.getObj().getAbsense().size(); i++) {
                                    typeList.add(Constant.CHECK_NO_ARRIVE);//缺勤
                                }
                            }
                            if (checkManagerListBean.getObj().getLate() != null && checkManagerListBean.getObj().getLate().size() != 0) {
                                checkBeanList.addAll(checkManagerListBean.getObj().getLate());
                                for (int i = 0; i < checkManagerListBean.getObj().getLate().size(); i++) {
                                    typeList.add(Constant.CHECK_LATE_ARRIVE);//迟到
                                }
                            }
                            if (checkManagerListBean.getObj().getEarly() != null && checkManagerListBean.getObj().getEarly().size() != 0) {
                                checkBeanList.addAll(checkManagerListBean.getObj().getEarly());
                                for (int i = 0; i < checkManagerListBean.getObj().getEarly().size(); i++) {
                                    typeList.add(Constant.CHECK_EARLY_LEAVE);//早退
                                }
                            }
                            if (checkManagerListBean.getObj().getNormal() != null && checkManagerListBean.getObj().getNormal().size() != 0) {
                                checkBeanList.addAll(checkManagerListBean.getObj().getNormal());
                                for (int i = 0; i < checkManagerListBean.getObj().getNormal().size(); i++) {
                                    typeList.add(Constant.CHECK_NORMAL);//正常
                                }
                            }
                            // The adapter is built first, and only then is it given the joined
                            // records.
                            setAdapterAndDecor(recyclerCheckManage, checkManagerListBean, checkManagerListBean.getObj().getTotal(), typeList);
                            stickyTestAdapter.setListData(checkBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // A failure only closes the dialog and shows a toast; no retry is
                        // scheduled.
                        ToastUtils.ToastMessage(mContext, "加载失败");

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a response from arriving after the activity is destroyed and touching
        // its views.
        if (disposable != null) disposable.dispose();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View v = rv.findChildViewUnder(e.getX(), e.getY());
        return v == null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // On release, asks the decoration which header lies under the point. decor is set
            // before this listener is first added, so it is non-null here.
            View view = decor.findHeaderViewUnder(e.getX(), e.getY());
            if (view instanceof TextView)
                Toast.makeText(this, ((TextView) view).getText() + " clicked", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The user has taken over touch interception. Don't interfere.
    }
}
