/*
 * Lists the materials for one lesson in an LRecyclerView. The kcId from the launching intent is
 * sent with the token to getLookData, and a non-empty result is passed to LookDataAdapter. A
 * LoadingAndRetryManager wraps the list and moves it between loading, empty, content and retry
 * states. Its retry view is wired back to getLookData through setRetryEvent, so a tap after a
 * failure repeats the request. Pull-to-refresh and load-more are turned off before the first
 * request, a row tap only shows a toast, and the return arrow finishes the activity.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.LookDataAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.LookDataBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * 查看资料
 */
public class LookDataActivity extends BaseActivity{
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.recycler_look_data)
    LRecyclerView recyclerView;
    /**
     * Holds the rows; mLRecyclerViewAdapter wraps it and is the adapter actually set on the list,
     * so item clicks are registered on the wrapper.
     */
    private LookDataAdapter lookDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Created in initView before getLookData first runs, because getLookData calls showLoading on
     * it.
     */
    private LoadingAndRetryManager mLoadingAndRetryManager;
    @BindView(R.id.tv_prepare_look_data_class)
    TextView tvPrepareLookDataClass;
    @BindView(R.id.tv_prepare_look_data_course)
    TextView tvPrepareLookDataCourse;
    private int kcId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_data;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("查看资料");
        kcId=getIntent().getExtras().getInt("kcId",Constant.INTENT_INT_DEFAULT);
        tvPrepareLookDataClass.setText(getIntent().getExtras().getString("className"));
        tvPrepareLookDataCourse.setText(getIntent().getExtras().getString("courseName"));
        // The anonymous listener forwards the manager's retry view to setRetryEvent, which
        // attaches the click that reloads.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                LookDataActivity.this.setRetryEvent(retryView);
            }
        });
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.color_DCDCDC)
                .build();
        lookDataAdapter=new LookDataAdapter(this);
        recyclerView.addItemDecoration(divider);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(lookDataAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置下拉刷新Progress的样式
        recyclerView.setRefreshProgressStyle(23);
        //设置下拉刷新箭头
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置加载更多Progress的样式
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // The request starts only after the manager and both adapters exist, because its callbacks
        // use all three.
        getLookData();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ToastUtils.ToastMessage(mContext,"查看资料");
            }
        });
    }

    @OnClick({R.id.iv_title_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取查看资料
     */
    public void getLookData(){
        // The dialog and the manager's loading state are both shown. onNext switches the manager
        // to empty or content, while onError closes the dialog and shows the retry state.
        showProgressDialog();
        mLoadingAndRetryManager.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<LookDataBean> look = service.getLookData(token,kcId);
        look.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LookDataBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LookDataBean lookDataBean) {
                        dismissProgressDialog();
                        // A null or empty obj shows the empty state, marks the list as having no
                        // more items and turns pull-to-refresh on.
                        if(lookDataBean.getObj()==null||lookDataBean.getObj().size()==0){
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setNoMore(true);
                            recyclerView.setPullRefreshEnabled(true);
                            mLoadingAndRetryManager.showEmpty();
                        }else {
                            // The content state is shown before the rows are handed to the
                            // adapter, and load-more is enabled only on this branch.
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            lookDataAdapter.addAll(lookDataBean.getObj());
                            recyclerView.setLoadMoreEnabled(true);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        // No toast is raised here, unlike the appraisal screens; the retry state
                        // is the only failure signal.
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载失败后触发的事件
     *
     * @param retryView retryView
     */
    public void setRetryEvent(final View retryView) {
        // The click goes on the errorStateRelativeLayout inside the retry view, so that id must
        // exist there or findViewById returns null. Each tap runs getLookData again, which reopens
        // the dialog and the loading state.
        View retryLayout = retryView.findViewById(R.id.errorStateRelativeLayout);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLookData();
            }
        });
    }
}
