/*
 * Shows a drop-down popup on the prepare-class screen that lists course dates fetched from the
 * server, and reports the chosen date's id and name to the host PrepareClassActivity. The
 * constructor sets up the window, then initData creates the adapter and starts the request, and
 * initView attaches that adapter. The response arrives later on the main thread. When it has
 * entries, the first one is reported straight away as a default, and each row click reports its
 * entry and closes the window.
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
import com.solrolor.jiayiteacher.adapter.DropDownAdapter;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.bean.CourseTimeBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassActivity;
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
 * @Description 备课列表-选择上课日期下拉列表
 */
public class DropPopWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private View view;
    private DropDownAdapter dropDownAdapter;
    /**
     * Set only when the host is a PrepareClassActivity; its consumerId and consumerTitle receive
     * the selection.
     */
    PrepareClassActivity baseActivity;
    /** 点击弹出window外部是否消失 */
    private boolean clickOutSideClose = true;

    public DropPopWindow(Activity activity) {
        super(activity);
        if (activity instanceof PrepareClassActivity) {
            this.baseActivity = (PrepareClassActivity) activity;
        }
        view = View.inflate(activity, R.layout.layout_drop_down, null);
        recyclerView = view.findViewById(R.id.recycler_drop_down);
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
        // initData must run before initView, because initView attaches the adapter that initData
        // creates.
        initData();
        initView();
    }

    public void clickOutSideClose(boolean clickOutSideClose) {
        this.clickOutSideClose = clickOutSideClose;
    }

    /**
     * Clicks on the root content view dismiss the window only while clickOutSideClose is true;
     * outside touches are governed by setOutsideTouchable instead.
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
        dropDownAdapter = new DropDownAdapter(baseActivity);
        getCourseTime();
    }

    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(dropDownAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getCourseTime() {
        Retrofit retrofit = RetrofitClient.getRetrofit();
        final TeachRequestService service = retrofit.create(TeachRequestService.class);
        // Only the stored token is sent, read from SpUtil with an empty default.
        Observable<CourseTimeBean> observable = service.getCourseTime(
                SpUtil.getString(baseActivity, "token", ""));
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseTimeBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull final CourseTimeBean courseTimeBean) {
                        // A null or empty result adds nothing and reports nothing.
                        if (courseTimeBean.getObj() != null && !courseTimeBean.getObj().isEmpty()) {
                            addItems(courseTimeBean.getObj());
                            // Default selection: with results [A, B], consumerId receives A's id
                            // and consumerTitle receives A's name before any click; tapping row 1
                            // later sends B's id and name.
                            Observable.just(courseTimeBean.getObj().get(0).getId()).subscribe(baseActivity.consumerId);
                            Observable.just(courseTimeBean.getObj().get(0).getName()).subscribe(baseActivity.consumerTitle);
                        }
                        dropDownAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Toast.makeText(baseActivity, "点击了" + position, Toast.LENGTH_SHORT).show();
                                // position indexes the response list, which matches the rows as
                                // long as the adapter shows them in the order received.
                                Observable.just(courseTimeBean.getObj().get(position).getId()).subscribe(baseActivity.consumerId);
                                Observable.just(courseTimeBean.getObj().get(position).getName()).subscribe(baseActivity.consumerTitle);
                                dismiss();
                            }
                        });
                    }

                    // Errors are ignored, leaving the list empty and no default selected.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addItems(List<CourseTimeBean.ObjBean> list) {
        dropDownAdapter.addAll(list);
    }
}
