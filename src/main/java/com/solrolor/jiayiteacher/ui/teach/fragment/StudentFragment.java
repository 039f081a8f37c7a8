/*
 * Shows a class's students in a letter-indexed list with a hint view for the pressed letter.
 * initData builds the list, then getStudent loads the students for the classId argument and gives
 * the response list to the adapter, the suspension decoration and the index bar. An empty result
 * hides the list and the index bar and shows the empty state; an error shows a retry view whose
 * click runs getStudent again.
 */
package com.solrolor.jiayiteacher.ui.teach.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.solrolor.jiayiteacher.adapter.StudentAdapter;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.MyStudentBean;
import com.solrolor.jiayiteacher.listener.OnItemClickListener;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudentFragment extends BaseFragment {
    @BindView(R.id.recycler_student)
    RecyclerView recyclerView;

    @BindView(R.id.indexStudentBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    /**
     * Still null when initView runs, because getStudent assigns it afterwards, so the adapter and
     * decoration are built with null; rows reach them later through setDatas and setmDatas.
     */
    private List<MyStudentBean.ObjBean> listStudent;
    private StudentAdapter studentAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private LoadingAndRetryManager mLoadingAndRetryManager;



    @Override
    public int setLayoutId() {
        return R.layout.fragment_student;
    }

    @Override
    public void initData() {
        // initView must run first because getStudent uses the loading manager, adapters and
        // decoration it creates.
        initView();
        getStudent();
    }

    public void initView() {
        mLoadingAndRetryManager=LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
             StudentFragment.this.setRetryEvent(retryView);
            }
        });
        mManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mManager);
        studentAdapter = new StudentAdapter(getContext(), listStudent);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(studentAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tv_student_name, (String) o);
            }
        };
        mDecoration = new SuspensionDecoration(getContext(), listStudent);
        // The header count lets the decoration place section titles past the wrapper's header
        // rows.
        mDecoration.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
        mDecoration.setColorTitleBg(Color.WHITE);
        recyclerView.setAdapter(mHeaderAdapter);
        // The index bar configured below gets no source data here; it receives the response list
        // on the first non-empty load.
        recyclerView.addItemDecoration(mDecoration);
        //indexbar初始化
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        studentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * 得到学生列表
     */
    public void getStudent() {
        showProgressDialog();
        // Each call replaces listStudent with a new empty list; the adapter, decoration and index
        // bar are given the response list, not this one.
        listStudent = new ArrayList<>();
        mLoadingAndRetryManager.showLoading();
        TeachRequestService teachRequestService = RetrofitClient.getRetrofit().create(TeachRequestService.class);
        // The classId argument is required; a null bundle throws here, and each retry reads it
        // again.
        Observable<MyStudentBean> observable = teachRequestService.getClassStudent(token, getArguments().getString("classId"));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyStudentBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyStudentBean myStudentBean) {
                dismissProgressDialog();
                // The index bar is hidden with the list so no letters show when there are no rows.
                if (myStudentBean.getObj() == null||myStudentBean.getObj().size()==0) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    indexBar.setVisibility(View.GONE);
                    mLoadingAndRetryManager.showEmpty();
                } else {
                    mLoadingAndRetryManager.showContent();
                    indexBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // All three take the same response list so letters, rows and section titles
                    // stay in step; the header count keeps index positions aligned with the
                    // wrapped adapter.
                    indexBar.setmSourceDatas(myStudentBean.getObj()).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()).invalidate();
                    studentAdapter.setDatas(myStudentBean.getObj());
                    mHeaderAdapter.notifyDataSetChanged();
                    mDecoration.setmDatas(myStudentBean.getObj());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Only the retry view is shown; its click, wired in setRetryEvent, calls
                // getStudent again.
                mLoadingAndRetryManager.showRetry();
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void setRetryEvent(View retryView) {
        //这里可以设置网络异常加载逻辑，retryView是网络加载异常应该显示的View
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getStudent();
            }
        });
    }
}
