/*
 * Shows a teacher's home screen: a paged, pull-to-refresh list of recent courses, two notice rows,
 * and shortcut tiles that open other screens. initData runs initView, which wires the list
 * adapters, listeners and the loading/empty/retry states, then requests the first page. Refresh,
 * load-more and retry all go through getRecentClass, which sets pageNo, requests that page with
 * Retrofit on the io scheduler and appends the results on the main thread. onResume fetches the
 * notices again each time the fragment resumes. Row taps read the adapter's current data list, so
 * a row's position must match what was last appended.
 */
package com.solrolor.jiayiteacher.ui.teach.fragment;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.CourseListAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.NoticeBean;
import com.solrolor.jiayiteacher.bean.RecentCourseBean;
import com.solrolor.jiayiteacher.listener.OnClassItemListener;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.ui.teach.activity.CheckActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.CheckTableActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.ClassesActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.HomeworkActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.LookDataActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.MessageActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassActivity;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TeachFragment extends BaseFragment {

    @BindView(R.id.recycler_teach)
    LRecyclerView recyclerView;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.float_button)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.tv_notice_content1)
    TextView tvNoticeContent1;
    @BindView(R.id.tv_notice_time1)
    TextView tvNoticeTime1;
    @BindView(R.id.tv_notice_content2)
    TextView tvNoticeContent2;
    @BindView(R.id.tv_notice_time2)
    TextView tvNoticeTime2;

    private CourseListAdapter courseListAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The page last requested: 0 until the first request, set to 1 by each refresh and raised by
     * one for each load-more, so pages are numbered from 1 here.
     */
    private int pageNo = 0;
    /**
     * Reused across taps: each tap overwrites the same keys before starting the activity, so no
     * value from an earlier row survives under a key that is written again.
     */
    private Bundle bundleData;
    private Bundle bundleCheck;
    /**
     * Switches the recycler view among the loading, content, empty and retry states; it is created
     * in initView, which must run before getRecentClass uses it.
     */
    private LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_teach;
    }

    @Override
    public void initData() {
        initView();
        // The bundles are read only inside row-click callbacks, so creating them after initView
        // has wired those callbacks still comes before any use.
        bundleData = new Bundle();
        bundleCheck = new Bundle();
    }

    @OnClick({R.id.ll_teach_table, R.id.ll_teach_class, R.id.ll_teach_prepare, R.id.ll_teach_work,
            R.id.ll_teach_notice1, R.id.ll_teach_notice2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_teach_table:
                IntentActivityUtils.getIntentUtils().startActivity(getContext(), CheckTableActivity.class);
                break;
            case R.id.ll_teach_class:
                IntentActivityUtils.getIntentUtils().startActivity(getActivity(), ClassesActivity.class);
                break;
            case R.id.ll_teach_prepare:
                IntentActivityUtils.getIntentUtils().startActivity(getActivity(), PrepareClassActivity.class);
                break;
            case R.id.ll_teach_work:
                IntentActivityUtils.getIntentUtils().startActivity(getActivity(), HomeworkActivity.class);
                break;
            case R.id.ll_teach_notice1:
                IntentActivityUtils.getIntentUtils().startActivity(getActivity(), MessageActivity.class);
                break;
            case R.id.ll_teach_notice2:
                IntentActivityUtils.getIntentUtils().startActivity(getActivity(), MessageActivity.class);
                break;
        }
    }

    public void initView() {
        // The retry view is wired by setRetryEvent, which clears the rows and reloads page 1 when
        // it is clicked.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                TeachFragment.this.setRetryEvent(retryView);
            }
        });

        //初始化检查课堂情况、
        courseListAdapter = new CourseListAdapter(getContext());
        // The wrapper lets LRecyclerView add its own refresh header and load-more footer; rows are
        // added to courseListAdapter, while change notifications go through this wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseListAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(getContext())
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.backgroundColor)
                .build();

        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // The refresh listener is attached only further down, so the first page is requested
        // explicitly on the next line.
        recyclerView.forceToRefresh();
        getRecentClass(Constant.REFRESH_TYPE);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 清空数据
                courseListAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // 重新发起数据请求
                getRecentClass(Constant.REFRESH_TYPE);
            }

        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for pageNo + 1; an empty page switches further loading off through
                // setNoMore in getRecentClass.
                getRecentClass(Constant.LORD_MORE_TYPE);
            }
        });

        // Both callbacks use position directly as an index into the adapter's data list, so they
        // expect CourseListAdapter to pass a data index.
        courseListAdapter.setOnClassItemListener(new OnClassItemListener() {
            @Override
            public void onDataClick(View view, int position) {
                // Only the data screen receives kcId; both screens get courseName filled from
                // getIntro().
                bundleData.putInt("kcId", courseListAdapter.getDataList().get(position).getKcId());
                bundleData.putString("className", courseListAdapter.getDataList().get(position).getClassName());
                bundleData.putString("classLessonId", courseListAdapter.getDataList().get(position).getClassLessonId());
                bundleData.putString("courseName", courseListAdapter.getDataList().get(position).getIntro());
                IntentActivityUtils.getIntentUtils().startActivity(getContext(), LookDataActivity.class, bundleData);
            }

            @Override
            public void onCheckClick(View view, int position) {
                bundleCheck.putString("className", courseListAdapter.getDataList().get(position).getClassName());
                bundleCheck.putString("classLessonId", courseListAdapter.getDataList().get(position).getClassLessonId());
                bundleCheck.putString("courseName", courseListAdapter.getDataList().get(position).getIntro());
                IntentActivityUtils.getIntentUtils()
                        .startActivity(getContext(), CheckActivity.class, bundleCheck);
            }
        });
    }

    /**
     * Appends only; callers that start over (refresh and retry) clear the adapter first.
     */
    private void addItems(List<RecentCourseBean.ObjBean.ListBean> list) {
        courseListAdapter.addAll(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the notice rows are requested again each
        // time the fragment returns.
        getTwoNotice();
    }

    public void getTwoNotice() {
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        Observable<NoticeBean> observable = teachRequestService.getNotice(token, 0, 2);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoticeBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull NoticeBean noticeBean) {
                        // A missing object or list leaves both rows unchanged; with one notice,
                        // only row 1 is updated and row 2 keeps its old text. The time views are
                        // not touched here.
                        if (noticeBean.getObj() == null || noticeBean.getObj().getList() == null)
                            return;
                        if (noticeBean.getObj().getList().size() >= 2) {
                            tvNoticeContent1.setText(noticeBean.getObj().getList().get(0).getNoticeInfo());
                            tvNoticeContent2.setText(noticeBean.getObj().getList().get(1).getNoticeInfo());
                        } else if (noticeBean.getObj().getList().size() == 1)
                            tvNoticeContent1.setText(noticeBean.getObj().getList().get(0).getNoticeInfo());

                    }

                    // Failures are ignored, so the notice rows keep whatever they showed before.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getRecentClass(final int type) {
        // Both onNext and onError dismiss this dialog, so one of them must finish every request.
        showProgressDialog();
        // Example: a refresh sets pageNo to 1, then two load-mores request pages 2 and 3. pageNo
        // advances before the response arrives.
        pageNo = type == Constant.REFRESH_TYPE ? 1 : pageNo + 1;

        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        Observable<RecentCourseBean> recentObservable = teachRequestService.getRecentCourse(token, pageNo, Constant.PAGE_SIZE);
        recentObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecentCourseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull RecentCourseBean recentCourseBean) {
                        dismissProgressDialog();
                        // A null or empty page ends paging: setNoMore stops further load-more. The
                        // empty view is shown only on a refresh, so an empty later page keeps the
                        // rows already listed.
                        if (recentCourseBean.getObj() == null || recentCourseBean.getObj().getList() == null || recentCourseBean.getObj().getList().size() == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            recyclerView.setNoMore(true);
                            if (type == Constant.REFRESH_TYPE) {
                                recyclerView.setPullRefreshEnabled(true);
                                mLoadingAndRetryManager.showEmpty();
                            }
                            return;
                        }
                        // The content state is shown before appending. refreshComplete then stops
                        // the header or footer spinner, and load-more is enabled again after each
                        // page that has rows.
                        mLoadingAndRetryManager.showContent();
                        recyclerView.setVisibility(View.VISIBLE);

                        addItems(recentCourseBean.getObj().getList());
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);

                        recyclerView.setLoadMoreEnabled(true);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any failed page shows the retry view, and retry always restarts from
                        // page 1 in place of the rows shown before.
                        dismissProgressDialog();
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * LoadingAndRetryManager passes in its retry layout; the click target is its
     * errorStateRelativeLayout child, not the whole view.
     */
    public void setRetryEvent(View retryView) {
        View retry = retryView.findViewById(R.id.errorStateRelativeLayout);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseListAdapter.clear();
                getRecentClass(Constant.REFRESH_TYPE);
            }
        });
    }
}
