/*
 * Lists the teacher's classes page by page in a pull-to-refresh, load-more list, and opens
 * ClassDetailActivity for a tapped class. getMyClass is the single fetch path for the first load,
 * refresh, load-more and retry. It advances pageNo, requests that page on an IO thread through
 * Retrofit and RxJava, and handles the reply on the main thread. Replies are appended to
 * classesAdapter, so each path that reloads from page 1 clears the adapter first.
 * LoadingAndRetryManager switches the list area among loading, content, empty and retry states.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.ClassesAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

/**
 * @explain 我的班级
 */
public class ClassesActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.recycler_class)
    LRecyclerView recyclerView;

    private ClassesAdapter classesAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private Bundle bundle;
    /**
     * Page number of the last request, starting at 1; it stays 0 until the first fetch, and
     * getMyClass advances it before the request is sent.
     */
    private int pageNo = 0;
    /** 加载控件 */
    private LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_classes;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("我的班级");
        // One bundle is reused for every item click; each click overwrites both keys before
        // starting the detail screen.
        bundle = new Bundle();
        // Wraps the list so its area can show loading, empty or retry views; when the retry view
        // is created it is handed to setRetryEvent to get its click handler.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView,
                new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                        ClassesActivity.this.setRetryEvent(retryView);
                    }
                });
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.margin_5)
                .setColorResource(R.color.divider_color)
                .build();
        classesAdapter = new ClassesAdapter(this);
        recyclerView.addItemDecoration(divider);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(classesAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();

        getMyClass(Constant.REFRESH_TYPE);
        setClickListener();
    }

    /**
     * 设定监听事件
     */
    private void setClickListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // classId and className are the two extras ClassDetailActivity reads from its
                // intent.
                bundle.putString("classId", classesAdapter.getDataList().get(position).getClassId());
                bundle.putString("className", classesAdapter.getDataList().get(position).getName());
                IntentActivityUtils.getIntentUtils().startActivity(ClassesActivity.this, ClassDetailActivity.class, bundle);
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied before the reload because getMyClass appends rows rather
                // than replacing them.
                classesAdapter.clear();
                classesAdapter.notifyDataSetChanged();
                getMyClass(Constant.REFRESH_TYPE);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more fetches the page after pageNo and appends it below the rows already
                // shown.
                getMyClass(Constant.LORD_MORE_TYPE);
            }
        });
    }

    /**
     * REFRESH_TYPE reloads from the first page. Any other value fetches the next page. Pages hold
     * PAGE_SIZE classes.
     */
    public void getMyClass(final int type) {
        // The progress dialog is dismissed in onNext or onError; onComplete does nothing.
        showProgressDialog();
        // Example: the first load gives page 1, two load-mores give pages 2 and 3, and a refresh
        // resets it to 1.
        pageNo = type == Constant.REFRESH_TYPE ? 1 : pageNo + 1;
        mLoadingAndRetryManager.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        // The page size here must match the one passed to refreshComplete.
        Observable<MyClassBean> observable = teachRequestService.getMyClass(token, pageNo, Constant.PAGE_SIZE);
        // The request runs on an IO thread and the result is delivered on the main thread, where
        // the adapter and views may be changed.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MyClassBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull MyClassBean myClassBean) {
                        dismissProgressDialog();
                        // A missing obj, a missing list and an empty list are all treated as no
                        // more data.
                        if (myClassBean.getObj() != null && myClassBean.getObj().getList() != null &&
                                myClassBean.getObj().getList().size() != 0) {
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            addItems(myClassBean.getObj().getList());
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            // Load-more is switched back on after each page with rows, even when a
                            // refresh starts again from page 1.
                            recyclerView.setLoadMoreEnabled(true);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            // No further load-more is offered. Only an empty first page shows the
                            // empty state; after an empty later page the rows already loaded stay
                            // on screen.
                            recyclerView.setNoMore(true);
                            if (type == Constant.REFRESH_TYPE) {
                                recyclerView.setPullRefreshEnabled(true);
                                mLoadingAndRetryManager.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        // The pull or load-more spinner is stopped before the retry view replaces
                        // the list, whatever type of request failed.
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加新的数据
     */
    private void addItems(List<MyClassBean.ObjBean.ListBean> list) {
        // Appends to the rows already held, so the list keeps growing across pages until a reload
        // clears it.
        classesAdapter.addAll(list);
    }

    @OnClick({R.id.iv_title_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
        }
    }

    public void setRetryEvent(View retryView) {
        // The retry view must contain errorStateRelativeLayout. Tapping it reloads from the first
        // page, clearing the rows first as a refresh does.
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classesAdapter.clear();
                getMyClass(Constant.REFRESH_TYPE);
            }
        });
    }
}
