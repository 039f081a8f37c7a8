/*
 * Shows how a class did on one homework: an animated wave header, the group name, the value from
 * getRightPercent as a percentage, and a list of students who have and have not finished it.
 * initData copies the intent extras into bundle, which must already hold groupName, classLessonId
 * and homeWorkId when initView runs and calls getHomeworkStatus. When the response has rows,
 * setAdapterAndDecor builds the adapter with sticky headers, and finished students are loaded
 * ahead of unfinished ones. Tapping a finished student opens their detail page, the per-row call
 * action asks the server to remind that student, and a failed load shows a retry view that runs
 * the request again.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.HomeworkStatusAdapter;
import com.solrolor.jiayiteacher.adapter.StickyHeaderDecoration;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.bean.HomeworkStatusBean;
import com.solrolor.jiayiteacher.listener.CallStudentListener;
import com.solrolor.jiayiteacher.ui.loadsir.LoadingAndRetryManager;
import com.solrolor.jiayiteacher.ui.loadsir.OnLoadingAndRetryListener;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;

/**
 * desc: 班级布置作业情况
 */

public class HomeworkStatusActivity extends BaseActivity implements RecyclerView.OnItemTouchListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.wave_home_status)
    WaveView waveView;
    @BindView(R.id.tv_home_status_name)
    TextView tvHomeStatusName;
    @BindView(R.id.tv_status_percent)
    TextView tvStatusPercent;
    @BindView(R.id.recycler_home_status)
    LRecyclerView recyclerView;
    /**
     * Holds the intent extras; studentId and studentName are added to it before opening a
     * student's page, so that page also receives the values already in it.
     */
    private Bundle bundle;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private HomeworkStatusAdapter homeworkStatusAdapter;
    private StickyHeaderDecoration decor;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private ObjectAnimator waveShiftAnim;
    /**
     * Kept so onDestroy can drop a status request that is still pending.
     */
    private Disposable statusDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_homework_status;
    }

    @Override
    protected void initData() {
        super.initData();
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("作业完成情况");
        tvHomeStatusName.setText(bundle.getString("groupName"));
        // The manager switches the area of recyclerView between loading, content, empty and retry
        // states; its retry callback wires the retry view back to getHomeworkStatus.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                HomeworkStatusActivity.this.setRetryEvent(retryView);
            }
        });
        initWaveView();
        //设置recycler
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getHomeworkStatus();
    }

   /**
    * The counts must match the two lists that onNext loads next, finished rows first and then
    * unfinished ones. This object is registered as an item touch listener so that taps on sticky
    * headers reach onInterceptTouchEvent and onTouchEvent.
    */
   protected void setAdapterAndDecor(RecyclerView list, int doneNum, int notDoneNum) {

        //悬浮相关
        homeworkStatusAdapter = new HomeworkStatusAdapter(this,doneNum,notDoneNum);
        // to save an instance of decor
        decor = new StickyHeaderDecoration(homeworkStatusAdapter);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(homeworkStatusAdapter);
        list.setAdapter(mLRecyclerViewAdapter);
        list.addItemDecoration(decor, 0);
        list.addOnItemTouchListener(this);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the combined list data, in which finished students come before
                // unfinished ones; only rows whose hasDone equals HOMEWORK_FINISH open the detail
                // page, and taps on other rows do nothing.
                if (homeworkStatusAdapter.getListData().get(position).getHasDone() == Constant.HOMEWORK_FINISH) {
                    bundle.putString("studentId", homeworkStatusAdapter.getListData().get(position).getStudent_id());
                    bundle.putString("studentName", homeworkStatusAdapter.getListData().get(position).getStudent_name());
                    IntentActivityUtils.getIntentUtils().startActivity
                            (HomeworkStatusActivity.this, StudentHomeStatusActivity.class, bundle);
                }
            }
        });
        homeworkStatusAdapter.callStudent(new CallStudentListener() {
            @Override
            public void callStudent(View v, int pos) {
                //通知学生提交作业
                notifyStuHandWork(homeworkStatusAdapter.getListData().get(pos).getStudent_id());

            }
        });
    }

    public void initWaveView() {
        waveView.setBorder(5, Color.parseColor("#B2EDF2"));
        // The water level stays fixed at 0.7 of the view's height; only the horizontal wave shift
        // is animated.
        waveView.setWaterLevelRatio(0.7f);
        waveView.setWaveColor(
                Color.parseColor("#B2EDF2"),
                Color.parseColor("#00C5D5"));
        // Moves waveShiftRatio linearly from 0 to 1 every 1000 ms and repeats forever, so the wave
        // scrolls at a steady speed until onDestroy cancels it.
        waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.start();

        waveView.setShowWave(true);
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

    //获取班级作业完成情况
    public void getHomeworkStatus() {
        showProgressDialog();
        // Both the progress dialog and the loading state are shown; every outcome of the request
        // dismisses the dialog and moves the manager to content, empty or retry.
        mLoadingAndRetryManager.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<HomeworkStatusBean> observable = service.getHomeworkStatus
                (token, bundle.getString("classLessonId"), bundle.getInt("homeWorkId"));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeworkStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        statusDisposable = d;
                    }

                    @Override
                    public void onNext(HomeworkStatusBean homeworkStatusBean) {
                        dismissProgressDialog();
                        // A null obj or two empty lists both show the empty state; content appears
                        // if either list has rows, and a missing list counts as empty.
                        if (homeworkStatusBean.getObj() == null) {
                            mLoadingAndRetryManager.showEmpty();
                        } else if ((homeworkStatusBean.getObj().getHasDone() != null && homeworkStatusBean.getObj().getHasDone().size() != 0) ||
                                (homeworkStatusBean.getObj().getNotDone() != null && homeworkStatusBean.getObj().getNotDone().size() != 0)) {
                            if (homeworkStatusBean.getObj().getHasDone() == null) homeworkStatusBean.getObj().setHasDone(new ArrayList<>());
                            if (homeworkStatusBean.getObj().getNotDone() == null) homeworkStatusBean.getObj().setNotDone(new ArrayList<>());
                            mLoadingAndRetryManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                            // The ratio is multiplied by 100.0 and printed as a double, so 0.5
                            // becomes "50.0%".
                            tvStatusPercent.setText((homeworkStatusBean.getObj().getRightPercent() * 100.0) + "%");
                            // Each successful load creates a new adapter and decoration, so a
                            // retried request rebuilds the list from scratch.
                            setAdapterAndDecor(recyclerView, homeworkStatusBean.getObj().getHasDone().size(),homeworkStatusBean.getObj().getNotDone().size());
                            homeworkStatusAdapter.setListData(homeworkStatusBean.getObj().getHasDone());
                            // Appending unfinished students after finished ones gives the order
                            // that the click handler and the counts passed above rely on.
                            homeworkStatusAdapter.addListData(homeworkStatusBean.getObj().getNotDone());

                        } else {
                            mLoadingAndRetryManager.showEmpty();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // Errors show the retry view, whose click handler calls getHomeworkStatus
                        // again.
                        mLoadingAndRetryManager.showRetry();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //通知某个学生提交作业
    public void notifyStuHandWork(String stuId) {
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<BaseBean> observable = service.notifyStuHandWork
                (token, stuId, bundle.getString("classLessonId"), bundle.getInt("homeWorkId"));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // Whatever message the server returns is shown, whether the reminder
                        // succeeded or not; only a network or parsing error shows the fixed
                        // failure text.
                        ToastUtils.ToastMessage(mContext, baseBean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext, "提醒失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
        View v = rv.findChildViewUnder(e.getX(), e.getY());
        // A touch over empty space, such as a sticky header drawn above the rows, is intercepted
        // so onTouchEvent handles it; touches on real rows go to normal item handling.
        return v == null;
    }

    @Override
    public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // On finger lift, the decoration reports which header, if any, lies under the touch
            // point; only a header that is a TextView shows a toast with its text.
            View view = decor.findHeaderViewUnder(e.getX(), e.getY());
            if (view instanceof TextView) {
                Toast.makeText(this, ((TextView) view).getText() + "clicked", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        // intentionally empty
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The infinite wave animation is cancelled, and any pending status request is disposed so
        // its result does not reach views of a closed page.
        waveShiftAnim.cancel();
        if (statusDisposable != null) statusDisposable.dispose();
    }

    /**
     * LoadingLayout点击事件
     */
    public void setRetryEvent(View retryView) {
        // The retry layout must contain errorStateRelativeLayout; tapping it runs the status
        // request again.
        View view = retryView.findViewById(R.id.errorStateRelativeLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeworkStatus();

            }
        });
    }
}
