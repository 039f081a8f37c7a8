/*
 * Fragment that shows the materials of one class lesson, lets the teacher check some or all of
 * them, and sends the checked ids to the server in one share request. initData reads the arguments
 * (className, courseName, classLessonId) and builds the list and the loading/retry manager. Only
 * then does it call getOpenData, which needs both. The check state lives on each
 * LookDataBean.ObjBean as isCheck: select-all sets it on every item, and the share button reads it
 * back to build the id string. After a successful share, the list is cleared and fetched again.
 */
package com.solrolor.jiayiteacher.ui.teach.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.OpenDataAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.bean.LookDataBean;
import com.solrolor.jiayiteacher.listener.OnSelectAllListener;
import com.solrolor.jiayiteacher.listener.OnSelectRadioListener;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.StringUtils;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 开放资料: lists the lesson's materials; the checked ones are shared with the students in one
 * request.
 */
public class OpenDataFragment extends BaseFragment implements OnSelectAllListener {
    @BindView(R.id.recycler_open_data)
    RecyclerView recyclerView;
    @BindView(R.id.tv_open_class_name)
    TextView tvOpenClassName;
    @BindView(R.id.tv_open_course_name)
    TextView tvOpenCourseName;
    private OpenDataAdapter openDataAdapter;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private Bundle bundle;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_open_data;
    }

    @Override
    public void initData() {
        bundle = getArguments();
        initView();
        // Must run after initView, because getOpenData uses the manager and adapter created there.
        getOpenData();
    }

    public void initView() {
        tvOpenClassName.setText(bundle.getString("className"));
        tvOpenCourseName.setText(bundle.getString("courseName"));
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                OpenDataFragment.this.setRetryEvent(retryView);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        openDataAdapter = new OpenDataAdapter(getContext());
        recyclerView.setAdapter(openDataAdapter);
        //选择资料点击响应事件：选中状态由适配器存进资料的 isCheck，分享时从列表读出
        openDataAdapter.setOnSelectRadioListener(new OnSelectRadioListener() {
            @Override
            public void onSelectRadio(View view, int position, boolean isSelect) {
            }
        });
    }

    @OnClick(R.id.bt_open_all)
    @Override
    public void onSelectAllRadio(View view) {
        // Marks every loaded item, then redraws all rows so their check marks show. With no items
        // loaded, it does nothing.
        for (LookDataBean.ObjBean objBean : openDataAdapter.getDataList()) {
            objBean.setIsCheck(true);
        }
        openDataAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_open_share)
    public void onClick(View view) {
        // Stays null unless at least one item is checked, because getStringDot is only called for
        // checked items. A null value shows the prompt below instead of sending a request.
        String libIds = null;
        for (LookDataBean.ObjBean objBean : openDataAdapter.getDataList()) {
            if (objBean.getIsCheck()) {
                // Each checked item's _id is folded into the running string by
                // StringUtils.getStringDot, starting from null.
                libIds = StringUtils.getStringDot(libIds, objBean.get_id());
            }
        }
        if (libIds == null) {
            ToastUtils.ToastMessage(getContext(), "请选择资料");
        } else {
            shareDataToStu(libIds);
        }
    }

    /**
     * 获取本次课的资料
     */
    public void getOpenData() {
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        Observable<LookDataBean> observable = teachRequestService.getOpenData(token, bundle.getString("classLessonId"));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LookDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LookDataBean lookDataBean) {
                dismissProgressDialog();
                // A null or empty material list shows the empty view.
                if (lookDataBean.getObj() == null || lookDataBean.getObj().size() == 0) {
                    mLoadingAndRetryManager.showEmpty();
                } else {
                    mLoadingAndRetryManager.showContent();
                    // addAll appends to whatever the adapter already holds, so a reload must clear
                    // the adapter first, as shareDataToStu does.
                    openDataAdapter.addAll(lookDataBean.getObj());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                mLoadingAndRetryManager.showRetry();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 分享资料给学生
     */
    private void shareDataToStu(String libIds) {
        showProgressDialog();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        Observable<BaseBean> observable = teachRequestService.shareDataToStu(token, libIds);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                // The server's message is shown whether or not the share succeeded.
                ToastUtils.ToastMessage(mContext, baseBean.getMsg());
                if (baseBean.getCode() == Constant.REQUEST_OK) {
                    // Clearing before getOpenData keeps the reload from duplicating rows and drops
                    // the local check marks; the fresh items come from the server.
                    openDataAdapter.clear();
                    getOpenData();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // A network failure only shows a toast; the list and its check marks stay as they
                // were.
                ToastUtils.ToastMessage(mContext, "分享失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setRetryEvent(View retryView) {
        // Clicking the error area calls getOpenData again. After an error nothing was added, so no
        // clearing is needed.
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenData();
            }
        });
    }
}
