/*
 * Shows a drop-down popup on the bind-homework screen that lists either the teacher's classes or
 * the courses of one class, both loaded from the server. The constructor builds the window, then
 * initData picks one of two adapters by type and starts the matching request. The response fills
 * that adapter and installs a row click handler. A row click pushes the chosen list entry into a
 * consumer field of the host BindHomeworkActivity and closes the window. For the course list,
 * classId must be set before the request is built, which the constructor does before calling
 * initData.
 */
package com.solrolor.jiayiteacher.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.BindDropAdapter;
import com.solrolor.jiayiteacher.adapter.BindDropCourseAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.ui.teach.activity.BindHomeworkActivity;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

/**
 * @Description 绑定作业 下拉班级/课程window
 */
public class BindDropWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private View view;
    private BindDropAdapter bindDropAdapter;
    private BindDropCourseAdapter bindDropCourseAdapter;
    /**
     * Set only when the host is a BindHomeworkActivity; the adapters, token lookup, Toasts and
     * result consumers all go through this reference.
     */
    private BindHomeworkActivity baseActivity;
    /**
     * Class whose courses getClassCourse requests; it is read only when the request is built, so
     * changing it later does not reload a list already fetched.
     */
    public String classId;
    /**
     * Only gates the click listener on the root view; touches outside the window are handled
     * separately through setOutsideTouchable.
     */
    private boolean clickOutSideClose = true;

    public BindDropWindow(Activity activity,int type,String classId) {
        super(activity);
        if (activity instanceof BindHomeworkActivity) {
            this.baseActivity = (BindHomeworkActivity) activity;
        }
        // Assigned before initData so that the course request, started from the constructor, sees
        // it.
        this.classId = classId;
        view = View.inflate(activity, R.layout.layout_drop_down, null);
        recyclerView = view.findViewById(R.id.recycler_drop_down);
        setContentView(view);
        /** 设置弹窗的宽和高 */
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的高度
        // ARGB colour: black with alpha 0x44, so the backdrop is translucent.
        setBackgroundDrawable(new ColorDrawable(0x44000000));//设置背景色
        /** 设置进出动画 */
        this.setAnimationStyle(R.style.dialogWindowAnim);
        /** 设置弹出窗体可点击 */
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);//设置此时的显示的视图对象
        update();
        setClickDismiss();
        initData(type);
    }

    public void clickOutSideClose(boolean clickOutSideClose) {
        this.clickOutSideClose = clickOutSideClose;
    }

    /**
     * Clicks that land on the root content view itself, not on a row, dismiss the window while
     * clickOutSideClose is true.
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

    /**
     * Constant.CLASS_TYPE selects the class list; any other value selects the course list for
     * classId. The request starts here, and its result arrives later on the main thread, so the
     * adapter is already attached when rows are added.
     */
    public void initData(int type) {
        if (type == Constant.CLASS_TYPE) {
            bindDropAdapter = new BindDropAdapter(baseActivity);
            recyclerView.setAdapter(bindDropAdapter);
            getTeacherClass();
        } else {
            bindDropCourseAdapter = new BindDropCourseAdapter(baseActivity);
            recyclerView.setAdapter(bindDropCourseAdapter);
            getClassCourse();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getTeacherClass() {
        Retrofit retrofit = RetrofitClient.getRetrofit();
        final TeachRequestService service = retrofit.create(TeachRequestService.class);
        // The token comes from SpUtil under the key "token", or is empty if absent; the other two
        // arguments are fixed at 1 and 100.
        Observable<MyClassBean> observable = service.getMyClass(
                SpUtil.getString(baseActivity, "token", ""), 1, 100);
        // The call runs on an IO thread and results are delivered on the main thread, where the
        // adapter and Toasts may be touched.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyClassBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull final MyClassBean myClassBean) {
                        // A null list adds no rows, but the click listener below is still
                        // installed.
                        if (myClassBean.getObj().getList() != null) {
                            addClassItems(myClassBean.getObj().getList());
                        }
                        // position indexes the response list directly, so rows are expected in the
                        // order received. Observable.just hands the entry to consumerClass
                        // synchronously, before the window closes.
                        bindDropAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Toast.makeText(baseActivity, "点击了" + position, Toast.LENGTH_SHORT).show();
                                Observable.just(myClassBean.getObj().getList().get(position)).subscribe(baseActivity.consumerClass);
                                dismiss();
                            }
                        });
                    }

                    // Failures are dropped: the list stays empty and no click listener is set.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getTeacherClass, but it requests the courses of classId and feeds the chosen
     * course to consumerCourse.
     */
    public void getClassCourse() {
        Retrofit retrofit = RetrofitClient.getRetrofit();
        final TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<ClassCourseBean> observable = service.getClassCourse(
                SpUtil.getString(baseActivity, "token", ""), classId,1, 100);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassCourseBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull final ClassCourseBean classCourseBean) {
                        if (classCourseBean.getObj().getList() != null) {
                            addCourseItems(classCourseBean.getObj().getList());
                        }
                        bindDropCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Toast.makeText(baseActivity, "点击了" + position, Toast.LENGTH_SHORT).show();
                                Observable.just(classCourseBean.getObj().getList().get(position)).subscribe(baseActivity.consumerCourse);
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends through the adapter; it is called only from the response handler on the main thread.
     */
    private void addClassItems(List<MyClassBean.ObjBean.ListBean> list) {
        bindDropAdapter.addAll(list);
    }

    private void addCourseItems(List<ClassCourseBean.ObjBean.ListBean> list) {
        bindDropCourseAdapter.addAll(list);
    }

}
