/*
 * Fragment that lists one class's courses page by page in a pull-to-refresh LRecyclerView, using
 * the classId and classType passed as arguments. Pulling down clears the adapter and reloads page
 * 1. Scrolling to the end asks for the next page, and the retry view reloads page 1. Every load
 * goes through getClassCourse, which keeps the page counter in pageNo and switches
 * mLoadingAndRetryManager between the loading, content, empty and retry states.
 */
package com.solrolor.jiayiteacher.ui.teach.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.UnClassAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @explain 班级课程：classType 2 待上课程，1 已上课程
 */
public class ClassUnFragment extends BaseFragment {

    @BindView(R.id.recycler_class_un)
    LRecyclerView recyclerView;

    private UnClassAdapter unClassAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private String classId;
    private int classType;
    /**
     * Last page requested: 0 until the first load, set to 1 on refresh and incremented before each
     * load-more request.
     */
    private int pageNo = 0;
    private LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_class_un;
    }

    @Override
    public void initData() {
        classId = getArguments().getString("classId");
        // getInt returns 0 when the argument is missing.
        classType = getArguments().getInt("classType");
        initView();
    }

    public void initView() {
        // The manager wraps the list and must exist before the first getClassCourse call below,
        // which puts it in the loading state.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                ClassUnFragment.this.setRetryEvent(retryView);
            }
        });
        DividerDecoration divider = new DividerDecoration.Builder(getContext())
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.color_DCDCDC)
                .build();
        unClassAdapter = new UnClassAdapter(getContext());
        recyclerView.addItemDecoration(divider);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(unClassAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();
        // Loads page 1 directly; the refresh and load-more listeners are only registered after
        // this call.
        getClassCourse(Constant.REFRESH_TYPE);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the reloaded page 1 replace the rows instead of being
                // appended after them.
                unClassAdapter.clear();
                getClassCourse(Constant.REFRESH_TYPE);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getClassCourse(Constant.LORD_MORE_TYPE);
            }
        });
    }

    /**
     * type 0 从第一页加载，其他值加载下一页，每页 10 条
     */
    public void getClassCourse(final int type) {
        showProgressDialog();
        // Example: a refresh sets 1, and two load-mores then request 2 and 3. A load-more before
        // any refresh goes from 0 to 1.
        pageNo = type == Constant.REFRESH_TYPE ? 1 : pageNo + 1;
        mLoadingAndRetryManager.showLoading();
        // A new service proxy is created for each request from the shared Retrofit instance.
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        Observable<ClassCourseBean> observable = teachRequestService.getClassCourse(token, classId, classType, pageNo, Constant.PAGE_SIZE);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassCourseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ClassCourseBean classCourseBean) {
                        dismissProgressDialog();
                        // The page counts as empty when the object or its list is null, or the
                        // list has no items.
                        if (classCourseBean.getObj() != null && classCourseBean.getObj().getList() != null
                                && classCourseBean.getObj().getList().size() != 0) {
                            mLoadingAndRetryManager.showContent();
                            // addAll appends, so rows from earlier pages stay above the new ones.
                            unClassAdapter.addAll(classCourseBean.getObj().getList());
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            recyclerView.setLoadMoreEnabled(true);
                        } else {
                            // An empty page marks the end, and load-more stays off until a
                            // non-empty page turns it on again.
                            recyclerView.setNoMore(true);
                            // Only a first-page load switches to the empty view; an empty later
                            // page keeps the rows already shown.
                            if (type == Constant.REFRESH_TYPE) {
                                mLoadingAndRetryManager.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        // Ends the refresh or load-more indicator so the list isn't left spinning,
                        // then shows the retry view whose click is wired up in setRetryEvent.
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setRetryEvent(View retryView) {
        // Clicking the error area reloads from page 1.
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClassCourse(Constant.REFRESH_TYPE);
            }
        });
    }
}
