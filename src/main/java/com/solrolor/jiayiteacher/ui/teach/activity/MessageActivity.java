/*
 * Shows a paged, pull-to-refresh list of notices fetched with the base activity's token. initView
 * sets up the list, its divider and a loading, empty and retry overlay, then requests page 1.
 * Pull-to-refresh, scrolling to the end and the retry view all lead into getNotice with a load
 * type. getNotice picks the page from the shared pageNo counter, fetches it on an IO thread and
 * handles the reply on the main thread, appending rows through addItems. Because rows are only
 * ever appended, a refresh must clear the adapter before it calls getNotice.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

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
import com.solrolor.jiayiteacher.adapter.MessageAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.NoticeBean;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.recycler_message)
    LRecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Last page requested, and 0 before the first load. getNotice sets it to 1 on a refresh and
     * adds one for every other load.
     */
    private int pageNo = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("消息通知");
        // The manager wraps the list and hands its retry view to this callback. Forwarding it to
        // setRetryEvent attaches the click that reloads page 1.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                MessageActivity.this.setRetryEvent(retryView);
            }
        });
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.color_DCDCDC)
                .build();
        messageAdapter = new MessageAdapter(this);
        recyclerView.addItemDecoration(divider);
        // Rows are added through messageAdapter, while the list displays this wrapper around it.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.forceToRefresh();
        // First load of page 1, issued before the refresh and load-more listeners below are
        // attached.
        getNotice(Constant.REFRESH_TYPE);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because getNotice only appends. Without it, a refresh
                // would list page 1 again after the old rows.
                messageAdapter.clear();
                messageAdapter.notifyDataSetChanged();
                // 重新获取数据
                getNotice(Constant.REFRESH_TYPE);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests pageNo + 1 and appends it below the rows already shown.
                getNotice(Constant.LORD_MORE_TYPE);
            }
        });
    }

    private void addItems(List<NoticeBean.ObjBean.ListBean> list) {
        messageAdapter.addAll(list);
    }

    @OnClick({R.id.iv_title_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
        }
    }

    /**
     * REFRESH_TYPE loads page 1; any other type loads the next page. The loading view stays up until a
     * response or an error arrives.
     */
    public void getNotice(final int type) {
        showProgressDialog();
        // Example: a refresh requests page 1, and two load-mores after it request pages 2 and 3.
        pageNo = type == Constant.REFRESH_TYPE ? 1 : pageNo + 1;
        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        // The same page size is passed to refreshComplete below.
        Observable<NoticeBean> recentObservable = teachRequestService.getNotice(token, pageNo, Constant.PAGE_SIZE);
        // The request runs on an IO thread and the observer on the main thread, which the view
        // updates in the callbacks need.
        recentObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoticeBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull NoticeBean noticeBean) {
                        dismissProgressDialog();
                        // Content needs a non-null obj, a non-null list and at least one item. A
                        // null obj or list is handled like an empty page.
                        if (noticeBean.getObj() != null && noticeBean.getObj().getList() != null && noticeBean.getObj().getList().size() != 0) {
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            addItems(noticeBean.getObj().getList());
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            recyclerView.setLoadMoreEnabled(true);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(Constant.PAGE_SIZE);
                            // An empty page stops further load-more. Only on a refresh does it
                            // also show the empty view, so an empty later page keeps the rows
                            // already listed.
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
                        recyclerView.refreshComplete(Constant.PAGE_SIZE);
                        // Any failure, on a refresh or a load-more, swaps in the retry view, whose
                        // click reloads from page 1.
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Retrying always reloads from page 1, clearing the list first as a refresh does.
     */
    public void setRetryEvent(View retryView) {
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageAdapter.clear();
                getNotice(Constant.REFRESH_TYPE);
            }
        });
    }
}
