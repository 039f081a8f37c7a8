/*
 * Shows the preparation stages of one course and lets each stage's buttons open its page, its
 * materials or its appraisals. initView reads the class name, course name and kcId from the Bundle
 * the previous screen sent, and onResume fetches the stage data each time the screen comes to the
 * front. A reply with data passes its phase to showView, which decides how many of the five stage
 * rows stay visible, and adds infoId and _phase to that same Bundle. onClick then puts a phase
 * value into the Bundle and forwards it to the next screen. onDestroy disposes the subscription
 * kept in disposable.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.PrepareClassCheckBean;
import com.solrolor.jiayiteacher.utils.IntentActivityUtils;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class PrepareClassCheckActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_prepare_check_class_name)
    TextView tvPrepareCheckClassName;
    @BindView(R.id.tv_prepare_check_course_name)
    TextView tvPrepareCheckCourseName;
    @BindView(R.id.tv_prepare_check_time1)
    TextView tvPrepareCheckTime1;
    @BindView(R.id.tv_prepare_check_look_appraise1)
    TextView tvPrepareCheckLookAppraise1;
    @BindView(R.id.tv_prepare_check_look_data1)
    TextView tvPrepareCheckLookData1;
    @BindView(R.id.tv_prepare_check_time2)
    TextView tvPrepareCheckTime2;
    @BindView(R.id.tv_prepare_check_look_data2)
    TextView tvPrepareCheckLookData2;
    @BindView(R.id.tv_prepare_check_look_appraise2)
    TextView tvPrepareCheckLookAppraise2;
    @BindView(R.id.tv_prepare_check_time3)
    TextView tvPrepareCheckTime3;
    @BindView(R.id.tv_prepare_check_look_score3)
    TextView tvPrepareCheckLookScore3;
    @BindView(R.id.tv_prepare_check_look_score4)
    TextView tvPrepareCheckLookScore4;
    @BindView(R.id.tv_prepare_check_time4)
    TextView tvPrepareCheckTime4;
    @BindView(R.id.tv_prepare_check_time5)
    TextView tvPrepareCheckTime5;
    @BindView(R.id.tv_prepare_check_look_data5)
    TextView tvPrepareCheckLookData5;
    @BindView(R.id.tv_prepare_check_look_appraise5)
    TextView tvPrepareCheckLookAppraise5;
    /**
     * The launching Intent's extras, changed in place and forwarded to every screen opened from
     * here. Later clicks and loads overwrite the same keys.
     */
    private Bundle bundle;
    /**
     * Course id taken from the extras, or INTENT_INT_DEFAULT when absent, and sent with every
     * fetch.
     */
    private int kcId;
    /**
     * infoId and _phase hold the latest reply's values and are copied into bundle. phase keeps the
     * value that was passed to showView.
     */
    private int infoId;
    private int _phase;
    private int phase;
    /**
     * Only the latest subscription; each onResume replaces it.
     */
    private Disposable disposable;
    @BindView(R.id.layout_check_time1)
    RelativeLayout layout_check_time1;
    @BindView(R.id.layout_check_time2)
    RelativeLayout layout_check_time2;
    @BindView(R.id.layout_check_time3)
    RelativeLayout layout_check_time3;
    @BindView(R.id.layout_check_time4)
    RelativeLayout layout_check_time4;
    @BindView(R.id.layout_check_time5)
    RelativeLayout layout_check_time5;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_prepare_class_check;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("备课查看");
        // The launching Intent must carry extras, since the next lines read from this bundle
        // directly.
        bundle = getIntent().getExtras();
        // PrepareClassActivity puts className from its title consumer and courseName from the
        // tapped entry. getString gives null for a missing key.
        tvPrepareCheckClassName.setText(bundle.getString("className"));
        tvPrepareCheckCourseName.setText(bundle.getString("courseName"));
        kcId = bundle.getInt("kcId", Constant.INTENT_INT_DEFAULT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, not only once. Row visibility and the bundle values
        // are therefore reloaded after a screen opened from here closes.
        getPrepareClassCheck();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a reply that is still pending from updating the views of a destroyed
        // activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * One handler serves the back arrow and every stage button, and the view id picks the action.
     */
    @OnClick({R.id.iv_title_return, R.id.tv_prepare_check_look_appraise1, R.id.tv_prepare_check_look_data1,
            R.id.tv_prepare_check_look_score3, R.id.tv_prepare_check_look_score4, R.id.tv_prepare_check_look_appraise2,
            R.id.tv_prepare_check_look_data2, R.id.tv_prepare_check_look_appraise5, R.id.tv_prepare_check_look_data5,
            R.id.tv_prepare_check_time1, R.id.tv_prepare_check_time2, R.id.tv_prepare_check_time3, R.id.tv_prepare_check_time4,
            R.id.tv_prepare_check_time5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            // Each stage button sets phase just before launching, replacing the value from any
            // earlier click, so the opened screen sees the tapped stage. Screens opened before the
            // first successful load get no infoId or _phase.
            case R.id.tv_prepare_check_time1:
                bundle.putInt("phase", Constant.PHASE_1);
                IntentActivityUtils.getIntentUtils().startActivity(this, PrepareClassHtml.class, bundle);
                break;
            case R.id.tv_prepare_check_look_appraise1:
                bundle.putInt("phase", Constant.PHASE_1);
                IntentActivityUtils.getIntentUtils().startActivity(this, LookAppraiseActivity.class, bundle);
                break;
            case R.id.tv_prepare_check_look_data1:
                bundle.putInt("phase", Constant.PHASE_1);
                IntentActivityUtils.getIntentUtils().startActivity(this, LookDataActivity.class, bundle);
                break;
            case R.id.tv_prepare_check_time2:
                bundle.putInt("phase", Constant.PHASE_2);
                IntentActivityUtils.getIntentUtils().startActivity(this, PrepareClassHtml.class, bundle);
                break;
            case R.id.tv_prepare_check_look_appraise2:
                bundle.putInt("phase", Constant.PHASE_2);
                IntentActivityUtils.getIntentUtils().startActivity(this, LookAppraiseActivity.class, bundle);
                break;
            case R.id.tv_prepare_check_look_data2:
                bundle.putInt("phase", Constant.PHASE_2);
                IntentActivityUtils.getIntentUtils().startActivity(this, LookDataActivity.class, bundle);
                break;
            // The stage 3 and 4 buttons only show a toast and open no screen.
            case R.id.tv_prepare_check_time3:
                ToastUtils.ToastMessage(mContext, "大显身手");
                break;
            case R.id.tv_prepare_check_look_score3:
                ToastUtils.ToastMessage(mContext, "查看分数");
                break;
            case R.id.tv_prepare_check_look_score4:
                ToastUtils.ToastMessage(mContext, "查看评价");
                break;
            case R.id.tv_prepare_check_time4:
                ToastUtils.ToastMessage(mContext, "互动课堂");
                break;
            case R.id.tv_prepare_check_time5:
                bundle.putInt("phase", Constant.PHASE_5);
                IntentActivityUtils.getIntentUtils().startActivity(this, PrepareClassHtml.class, bundle);
                break;
            // Stage 5's appraise button opens LookAppraiseThinkActivity rather than the
            // LookAppraiseActivity used by stages 1 and 2.
            case R.id.tv_prepare_check_look_appraise5:
                bundle.putInt("phase", Constant.PHASE_5);
                IntentActivityUtils.getIntentUtils().startActivity(this, LookAppraiseThinkActivity.class, bundle);
                break;
            case R.id.tv_prepare_check_look_data5:
                bundle.putInt("phase", Constant.PHASE_5);
                IntentActivityUtils.getIntentUtils().startActivity(this, LookDataActivity.class, bundle);
                break;
        }
    }

    private void getPrepareClassCheck() {
        // Dismissed in both onNext and onError; onComplete leaves it alone.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        // kcId from the extras picks the course whose stages are fetched.
        Observable<PrepareClassCheckBean> observable = teachRequestService.getPrepareClassCheck(token, kcId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PrepareClassCheckBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so onDestroy can dispose it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull PrepareClassCheckBean prepareClassCheckBean) {
                        dismissProgressDialog();
                        // A null obj leaves row 1 and hides rows 2 to 5, the same rows showView
                        // keeps for PHASE_1, and adds nothing to bundle.
                        if (prepareClassCheckBean.getObj() != null) {
                            // showView first shows every row again, so a phase reached since an
                            // earlier load brings its rows back.
                            showView(prepareClassCheckBean.getObj().getPhase());
                            phase = prepareClassCheckBean.getObj().getPhase();
                            infoId = prepareClassCheckBean.getObj().getInfoId();
                            // _phase takes the reply's period, not its phase.
                            _phase = prepareClassCheckBean.getObj().getPeriod();
                            // Written into the shared bundle, so only screens opened after this
                            // reply receive them.
                            bundle.putInt("infoId", infoId);
                            bundle.putInt("_phase", _phase);
                        } else {
                            layout_check_time2.setVisibility(View.GONE);
                            layout_check_time3.setVisibility(View.GONE);
                            layout_check_time4.setVisibility(View.GONE);
                            layout_check_time5.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        // A failure leaves the rows and bundle values from the previous load as
                        // they were and only shows a toast.
                        ToastUtils.ToastMessage(mContext, "加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Phase N keeps rows 1 to N. For example, phase 2 hides rows 3, 4 and 5. Any value outside 1
     * to 4, including 0 and 5, hides nothing. Rows hidden by an earlier load are shown again first.
     */
    private void showView(int phase) {
        layout_check_time2.setVisibility(View.VISIBLE);
        layout_check_time3.setVisibility(View.VISIBLE);
        layout_check_time4.setVisibility(View.VISIBLE);
        layout_check_time5.setVisibility(View.VISIBLE);
        // The cases hide from four rows down to one. Row 1 is never hidden, whatever the phase.
        switch (phase) {
            case Constant.PHASE_1:
                layout_check_time2.setVisibility(View.GONE);
                layout_check_time3.setVisibility(View.GONE);
                layout_check_time4.setVisibility(View.GONE);
                layout_check_time5.setVisibility(View.GONE);
                break;
            case Constant.PHASE_2:
                layout_check_time3.setVisibility(View.GONE);
                layout_check_time4.setVisibility(View.GONE);
                layout_check_time5.setVisibility(View.GONE);
                break;
            case Constant.PHASE_3:
                layout_check_time4.setVisibility(View.GONE);
                layout_check_time5.setVisibility(View.GONE);
                break;
            case Constant.PHASE_4:
                layout_check_time5.setVisibility(View.GONE);
                break;
        }
    }
}
