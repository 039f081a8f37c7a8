/*
 * Collects four numeric part scores and a self-evaluation text for the first or second
 * lesson-preparation phase, and submits them through TeachRequestService.savePrepareClassScore.
 * initView reads phase and infoId from the extras and picks the title. A tap on submit validates
 * all five fields, joins the four scores into scoreStr, and only then calls savePrepareScore,
 * which reads scoreStr. A successful reply closes this screen and also asks ActivityManager to
 * finish PrepareClassHtml.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.TeachRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.utils.ActivityManager;
import com.solrolor.jiayiteacher.utils.LengthFilter;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class PrepareClassScoreActivity extends BaseActivity {

    @BindView(R.id.et_prepare_class_score1)
    EditText etPrepareClassScore1;
    @BindView(R.id.et_prepare_class_score2)
    EditText etPrepareClassScore2;
    @BindView(R.id.et_prepare_class_score3)
    EditText etPrepareClassScore3;
    @BindView(R.id.et_prepare_class_score4)
    EditText etPrepareClassScore4;
    @BindView(R.id.et_prepare_class_score5)
    EditText etPrepareClassScore5;
    @BindView(R.id.bt_prepare_class_update)
    Button btPrepareClassUpdate;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * Phase read from the extras. It chooses the title and is sent along with the scores.
     */
    private int phase;
    private int infoId;
    private List<InputFilter> inputFilters;
    /**
     * The four scores joined with commas, set in onClick just before savePrepareScore reads it.
     * For example, entries 8, 7, 9 and 6 give "8,7,9,6".
     */
    private String scoreStr;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_prepare_class_score;
    }

    @Override
    protected void initView() {
        super.initView();
        phase = getIntent().getExtras().getInt("phase");
        infoId = getIntent().getExtras().getInt("infoId");
        // Only PHASE_1 gets the first-preparation title. Any other phase, including the 0 that a
        // missing extra yields, shows the second-preparation title.
        if (phase == Constant.PHASE_1) {
            tvTitleName.setText("一备评价");
        } else {
            tvTitleName.setText("二备评价");
        }
        inputFilters = new ArrayList<>();
        // One LengthFilter bounded by Constant.SELF_SCORE_MAX is shared by the four score fields,
        // and each setFilters call gets its own new array from toArray. The fifth field, the
        // self-evaluation text, gets no filter.
        inputFilters.add(new LengthFilter(0, Constant.SELF_SCORE_MAX, 0, PrepareClassScoreActivity.this));
        etPrepareClassScore1.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        etPrepareClassScore2.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        etPrepareClassScore3.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        etPrepareClassScore4.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }

    @OnClick({R.id.iv_title_return, R.id.bt_prepare_class_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.bt_prepare_class_update:
                // Fields are checked in order from 1 to 5, and only the first empty one is
                // reported. The request is therefore sent only when all five fields hold text.
                if (TextUtils.isEmpty(etPrepareClassScore1.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入教学目标分数");
                } else if (TextUtils.isEmpty(etPrepareClassScore2.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入教学重难点分数");
                } else if (TextUtils.isEmpty(etPrepareClassScore3.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入教学过程分数");
                } else if (TextUtils.isEmpty(etPrepareClassScore4.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入板书设计分数");
                } else if (TextUtils.isEmpty(etPrepareClassScore5.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入自我评价");
                } else {
                    // Only the four score fields go into scoreStr. The fifth is passed to the
                    // request as a separate argument.
                    scoreStr = etPrepareClassScore1.getText() + "," + etPrepareClassScore2.getText() + "," +
                            etPrepareClassScore3.getText() + "," + etPrepareClassScore4.getText();
                    savePrepareScore();
                }
                break;
        }
    }

    /**
     * 保存评分
     */
    private void savePrepareScore() {
        // The dialog shown here is dismissed in onNext or in onError, whichever the request ends
        // with.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        Observable<BaseBean> observable = teachRequestService.savePrepareClassScore(token, infoId, phase, etPrepareClassScore5.getText().toString(), scoreStr);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which the toasts and finish calls in the observer need.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // Any code other than Constant.REQUEST_OK is shown as a failure. The
                        // screen stays open with the entered values, ready for another tap.
                        if (baseBean.getCode() == Constant.REQUEST_OK) {
                            ToastUtils.ToastMessage(mContext, "提交成功");
                            finish();
                            // This also closes the web page screen that opened this one, so
                            // neither screen remains.
                            ActivityManager.getActivityManager().finishActivity(PrepareClassHtml.class);
                        } else {
                            ToastUtils.ToastMessage(mContext, "提交失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(mContext, "提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
