/*
 * Lists the entries for one chosen course id and opens PrepareClassCheckActivity for the tapped
 * entry. The id and a title arrive through the public consumerId and consumerTitle consumers.
 * These update the drop-down title, store values in a shared Bundle and reload the list, while
 * pull-to-refresh and the retry view reload with the stored courseId. getCourseList fetches the
 * whole list on an IO thread, appends it on the main thread and switches the overlay between
 * content, empty and retry. An item click adds that entry's id and name to the same Bundle and
 * passes it on, so the values the consumers stored travel along.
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
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.PrepareClassAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.CourseListBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.views.DropPopWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

public class PrepareClassActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_drop_class_title)
    TextView tvDropTitle;
    @BindView(R.id.recycler_prepare_class)
    LRecyclerView recyclerView;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private PrepareClassAdapter prepareClassAdapter;
    private DropPopWindow dropPopWindow;
    private String className;
    /**
     * Course id last given to consumerId, and 0 before any. Refresh and retry reload with it.
     */
    private int courseId;
    /**
     * Created once in initView and reused for every launch, so its keys persist. className and
     * courseId come from the consumers, and kcId and courseName from the last tapped entry; each
     * is replaced on its next update.
     */
    private Bundle bundle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_prepare_class;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("备课");
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                PrepareClassActivity.this.setRetryEvent(retryView);
            }
        });
        // Created once here and shown under tvDropTitle each time that title is clicked.
        dropPopWindow = new DropPopWindow(this);
        DividerDecoration divider = new DividerDecoration.Builder(this) //分割线margin_5
                .setHeight(R.dimen.margin_5)
                .setColorResource(R.color.divider_color)
                .build();
        prepareClassAdapter = new PrepareClassAdapter(this);
        recyclerView.addItemDecoration(divider);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(prepareClassAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getCourseList only appends, so old rows are cleared first. The reload uses the
                // stored courseId.
                prepareClassAdapter.clear();
                prepareClassAdapter.notifyDataSetChanged();
                // 重新获取数据
                getCourseList(Constant.REFRESH_TYPE, courseId);
            }
        });
        // Must exist before consumerTitle or consumerId run, since both write into it.
        bundle = new Bundle();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the tapped row in prepareClassAdapter's data by position. kcId is the
                // key PrepareClassCheckActivity reads back as its course id.
                bundle.putInt("kcId", prepareClassAdapter.getDataList().get(position).getId());
                bundle.putString("courseName", prepareClassAdapter.getDataList().get(position).getName());
                IntentActivityUtils.getIntentUtils().startActivity(PrepareClassActivity.this, PrepareClassCheckActivity.class, bundle);
            }
        });
    }

    /**
     * Public and not called within this class. It requires initView to have run, because it writes
     * into tvDropTitle and bundle.
     */
    public Consumer<String> consumerTitle = new Consumer<String>() {
        @Override
        public void accept(@NonNull String s) throws Exception {
            className = s;
            tvDropTitle.setText(s);
            bundle.putString("className", className);
        }
    };
    /**
     * Same precondition as consumerTitle. A new id clears the current rows and is recorded for
     * later refreshes and for the next screen. It then loads as a first load, so an empty result
     * shows the empty view.
     */
    public Consumer<Integer> consumerId = new Consumer<Integer>() {
        @Override
        public void accept(@NonNull Integer integer) throws Exception {
            courseId = integer;
            prepareClassAdapter.clear();
            prepareClassAdapter.notifyDataSetChanged();
            bundle.putInt("courseId", courseId);
            getCourseList(Constant.REFRESH_TYPE, integer);
        }
    };

    /**
     * Loads the whole list in one response, with no paging. kcId here is the course id chosen
     * through consumerId. REFRESH_TYPE marks a first load, and only then does an empty result show the
     * empty view.
     */
    public void getCourseList(final int type, int kcId) {
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        Observable<CourseListBean> observable = teachRequestService.getCourseList(token, kcId);
        // The fetch runs on an IO thread, and its reply is delivered on the main thread where the
        // list and overlay are changed.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CourseListBean courseListBean) {
                        dismissProgressDialog();
                        // A null or empty obj goes to the else branch.
                        if (courseListBean.getObj() != null && courseListBean.getObj().size() != 0) {
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            addItems(courseListBean.getObj());
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            recyclerView.setLoadMoreEnabled(true);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Turns off further loading. The empty view appears only for
                            // REFRESH_TYPE, which every caller in this class passes.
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
                        // On failure the retry view replaces the list, and its click reloads with
                        // the stored courseId.
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends only; callers that replace the list clear the adapter first.
     */
    private void addItems(List<CourseListBean.ObjBean> list) {
        prepareClassAdapter.addAll(list);
    }

    @OnClick({R.id.iv_title_return, R.id.tv_drop_class_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.tv_drop_class_title:
                dropPopWindow.showAsDropDown(tvDropTitle);
                break;
        }
    }

    /**
     * Wires the error layout inside the manager's retry view to reload the stored courseId as a
     * first load.
     */
    public void setRetryEvent(View retryView) {
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseList(Constant.REFRESH_TYPE, courseId);
            }
        });
    }
}
