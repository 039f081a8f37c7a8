/*
 * Shows a paged ranking list of teachers, filtered by a time choice and a school choice. Every
 * load goes through getTeacherList, which counts pages in pageNo, queries the rank service with
 * the token and the two filter indexes, and appends the returned rows to an adapter wrapped for
 * the pull-to-refresh list. Pull-to-refresh, a tap on the retry view and a filter change all drop
 * the current rows and load page 1 again. Scrolling to the end loads the next page. The public
 * consumer takes a filter pick, updates the matching label and index, and reloads.
 */
package com.solrolor.jiayiteacher.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.TeacherRankAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.RankTimeBean;
import com.solrolor.jiayiteacher.bean.TeacherRankBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.views.TeacherRankWin;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class TeacherRankActivity extends BaseActivity {
    @BindView(R.id.recycler_teacher_rank)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_teacher_rank_time)
    TextView tvTeacherRankTime;
    @BindView(R.id.tv_teacher_rank_school)
    TextView tvTeacherRankSchool;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    private TeacherRankAdapter teacherRankAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private TeacherRankWin teacherRankWin;
    private LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * These filter values are sent with every request; both start at 0 and are replaced by the
     * type of whichever item reaches the consumer.
     */
    private int timeIndex = 0;
    private int schoolIndex = 0;
    /**
     * Last page requested, counted from 1. Every type 0 load resets it to 1, and a failed type 1
     * load steps it back.
     */
    private int pageNo = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_teacher_rank;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("备课排行榜");

        // The manager is built around the list and switches it between the loading, empty, retry
        // and content states; its callback hands the retry view to setRetryEvent so that a tap
        // there can reload.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                TeacherRankActivity.this.setRetryEvent(retryView);
            }
        });

        teacherRankAdapter = new TeacherRankAdapter(this);
        // The list is given the wrapping adapter, while rows are added to and cleared from
        // teacherRankAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(teacherRankAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();

        // The first page is requested here, before the refresh and load-more listeners are
        // attached.
        getTeacherList(Constant.REFRESH_TYPE);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared before the request so that page 1 replaces them rather than
                // being appended after the old ones.
                teacherRankAdapter.clear();
                teacherRankAdapter.notifyDataSetChanged();
                getTeacherList(Constant.REFRESH_TYPE);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getTeacherList(Constant.LORD_MORE_TYPE);
            }
        });

    }

    @OnClick({R.id.iv_title_return, R.id.tv_teacher_rank_time, R.id.tv_teacher_rank_school})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.tv_teacher_rank_time:
                // A new window is built on each tap: 0 opens it under the time label, and 1 opens
                // it under the school label.
                teacherRankWin = new TeacherRankWin(this, 0);
                teacherRankWin.showAsDropDown(tvTeacherRankTime);
                break;
            case R.id.tv_teacher_rank_school:
                teacherRankWin = new TeacherRankWin(this, 1);
                teacherRankWin.showAsDropDown(tvTeacherRankSchool);
                break;
        }
    }

    /**
     * type chooses between starting over at page 1 (REFRESH_TYPE) and fetching the next page
     * (LORD_MORE_TYPE); both paths show the progress dialog and the loading view before the
     * request.
     */
    private void getTeacherList(int type ) {
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        // Example: a refresh sets pageNo to 1, and two load-mores then ask for pages 2 and 3; if
        // page 3 fails, onError puts pageNo back to 2.
        pageNo = type == Constant.REFRESH_TYPE? 1:pageNo+1;
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        Observable<TeacherRankBean> observable = teachRequestService.getRankList(token, timeIndex, schoolIndex, pageNo, Constant.PAGE_SIZE);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacherRankBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TeacherRankBean teacherRankBean) {
                        dismissProgressDialog();
                        // A missing body, a missing list or an empty list ends paging through
                        // setNoMore. On a refresh the empty view also appears and pull-to-refresh
                        // stays enabled so the user can pull again. On a load-more the rows
                        // already shown stay in place.
                        if (teacherRankBean.getObj() == null || teacherRankBean.getObj().getList() == null || teacherRankBean.getObj().getList().size() == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            recyclerView.setNoMore(true);
                            if (type==Constant.REFRESH_TYPE) {
                                recyclerView.setPullRefreshEnabled(true);
                                mLoadingAndRetryManager.showEmpty();
                            }
                        } else {
                            // A non-empty page switches to the content view, appends its rows
                            // after those already held, and enables load-more again.
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            teacherRankAdapter.addAll(teacherRankBean.getObj().getList());
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            recyclerView.setLoadMoreEnabled(true);
                        }
                    }

                    // An error ends the refresh or load-more and shows the retry view. A failed
                    // load-more steps pageNo back, so the next one asks the same page.
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        if (type == Constant.LORD_MORE_TYPE)
                            pageNo--;
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tapping the error layout inside the retry view reloads from page 1, in place of the rows
     * shown before.
     */
    public void setRetryEvent(View retryView) {
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherRankAdapter.clear();
                getTeacherList(Constant.REFRESH_TYPE);
            }
        });
    }

    /**
     * Receives a filter pick: index 0 updates the time label and timeIndex, and any other index
     * updates the school label and schoolIndex, matching the 0 and 1 the two windows are built
     * with. In either case it shows the content view, drops any old rows, and reloads page 1 with
     * the new filter.
     */
    public Consumer<RankTimeBean> consumer = new Consumer<RankTimeBean>() {
        @Override
        public void accept(RankTimeBean rankTimeBean) throws Exception {
            recyclerView.setVisibility(View.VISIBLE);
            mLoadingAndRetryManager.showContent();
            if (rankTimeBean.getIndex() == 0) {
                tvTeacherRankTime.setText(rankTimeBean.getName());
                timeIndex = rankTimeBean.getType();
                if (!teacherRankAdapter.getDataList().isEmpty())
                    teacherRankAdapter.clear();
                getTeacherList(Constant.REFRESH_TYPE);
            } else {
                tvTeacherRankSchool.setText(rankTimeBean.getName());
                schoolIndex = rankTimeBean.getType();
                if (!teacherRankAdapter.getDataList().isEmpty())
                    teacherRankAdapter.clear();
                getTeacherList(Constant.REFRESH_TYPE);
            }

        }
    };
}
