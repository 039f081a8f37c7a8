/*
 * Shows a popup listing the teachers whose name matches a query, for SupplementCheckActivity.
 * Nothing loads at construction. Each setTeacherName call stores the name, builds a fresh adapter
 * and starts a request, then attaches that adapter with its click handler. The response switches
 * between the list and an empty-text view and tells the host through isDataEmpty whether rows were
 * found: "0" means found and "1" means none. A row click closes the window and sends the chosen
 * teacher to the host's teacher consumer.
 */
package com.solrolor.jiayiteacher.views;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.TeacherListAdapter;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.bean.TeacherListBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.ui.teach.activity.SupplementCheckActivity;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * @Description 选择老师window（按姓名查询弹出列表）
 */
public class TeacherPopWindow extends PopupWindow {

    private RecyclerView recyclerView;
    /**
     * Shown instead of the list when a query returns no rows or fails.
     */
    private TextView emptyView;
    private View view;
    private TeacherListAdapter teacherListAdapter;
    private SupplementCheckActivity activity;
    /**
     * 点击弹出window外部是否消失
     */
    private boolean clickOutSideClose = true;
    /***老师名称 */
    private String teacherName;
    /**
     * Handle of the latest request, captured in onSubscribe, so that getTeacher can dispose it
     * before starting a new one.
     */
    private Disposable disposable;

    public TeacherPopWindow(SupplementCheckActivity activity) {
        super(activity);
        this.activity = activity;
        view = View.inflate(activity, R.layout.layout_drop_down, null);
        recyclerView = view.findViewById(R.id.recycler_drop_down);
        emptyView = view.findViewById(R.id.tv_drop_empty);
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
    }

    /**
     * 设置查询老师名称
     */
    public void setTeacherName(String teacherName) {
        // Call order matters here. initData replaces the adapter and starts the request, then
        // initView attaches that new adapter. The response is delivered later on the main thread,
        // so it fills the adapter already shown.
        this.teacherName = teacherName;
        initData();
        initView();
    }

    public void clickOutSideClose(boolean clickOutSideClose) {
        this.clickOutSideClose = clickOutSideClose;
    }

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
        teacherListAdapter = new TeacherListAdapter(activity);
        getTeacher();
    }

    /**
     * Must follow initData, which creates the adapter that this attaches.
     */
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(teacherListAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Reads the current adapter's data list at click time, so position refers to the rows of
        // the latest query.
        teacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The window closes before the teacher is sent; the send through Observable.just
                // is synchronous.
                dismiss();
                //将选中的老师传送到SupplementCheckActivity
                Observable.just(teacherListAdapter.getDataList().get(position))
                        .subscribe(activity.teacher);
            }
        });
    }

    public void getTeacher() {
        // 上一个名字的请求若还没返回就取消，免得它的老师加进这次的列表
        if (disposable != null) disposable.dispose();
        // Empties the adapter before the new rows arrive, so only this query's teachers are
        // listed.
        teacherListAdapter.clear();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        final TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<TeacherListBean> observable = service.getTeacherList(
                SpUtil.getString(activity, "token", ""), teacherName);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacherListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs synchronously during subscribe, before any onNext, so a later
                        // getTeacher call can cancel this request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(TeacherListBean teacherListBean) {
                        // Example: two matches show the list, add both rows and send "0"; a null
                        // or empty result sends "1" and shows the empty view.
                        if (teacherListBean.getObj() != null && teacherListBean.getObj().size() != 0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            teacherListAdapter.addAll(teacherListBean.getObj());
                            //将是否存在数据传送到SupplementCheckActivity
                            Observable.just("0").subscribe(activity.isDataEmpty);
                        } else {
                            //将是否存在数据传送到SupplementCheckActivity
                            Observable.just("1").subscribe(activity.isDataEmpty);
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    // On failure the empty view is shown as for no rows; isDataEmpty is not sent.
                    @Override
                    public void onError(Throwable e) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
