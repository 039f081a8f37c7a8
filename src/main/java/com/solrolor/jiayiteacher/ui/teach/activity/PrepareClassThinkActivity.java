/*
 * Collects three written reflections on a taught lesson: its shortcomings, its strengths and what
 * could still improve. It submits them through TeachRequestService.savePrepareRethink along with
 * the inherited token and the infoId from the launching extras. PrepareClassHtml opens it for
 * PHASE_5, and it follows the same path as PrepareClassScoreActivity: validate on tap, send on the
 * io scheduler, handle the reply on the main thread, and on success finish both itself and
 * PrepareClassHtml.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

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
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class PrepareClassThinkActivity extends BaseActivity {

    @BindView(R.id.et_prepare_class_think1)
    EditText etPrepareClassThink1;
    @BindView(R.id.et_prepare_class_think2)
    EditText etPrepareClassThink2;
    @BindView(R.id.et_prepare_class_think3)
    EditText etPrepareClassThink3;
    @BindView(R.id.bt_prepare_class_think_update)
    Button btPrepareClassThinkUpdate;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * Read from the launching extras. Bundle.getInt yields 0 when the key is absent.
     */
    private int infoId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_prepare_class_think;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("教后记评分");
        infoId = getIntent().getExtras().getInt("infoId");
    }

    @OnClick({R.id.iv_title_return, R.id.bt_prepare_class_think_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.bt_prepare_class_think_update:
                // Fields are checked in order and only the first empty one is toasted. Text is
                // sent exactly as entered with no trimming, so whitespace-only entries pass this
                // check.
                if (TextUtils.isEmpty(etPrepareClassThink1.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入本节课的不足");
                } else if (TextUtils.isEmpty(etPrepareClassThink2.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入本节课优点");
                } else if (TextUtils.isEmpty(etPrepareClassThink3.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入还有哪方面的提高");
                } else {
                    // Under this name the method sends the three reflection texts, not numeric
                    // scores.
                    savePrepareScore();
                }
                break;
        }
    }

    /**
     * 保存评分
     */
    private void savePrepareScore() {
        // Dismissed again in onNext or in onError.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService teachRequestService = retrofit.create(TeachRequestService.class);
        // The three texts are read at send time, in the same order they were validated.
        Observable<BaseBean> observable = teachRequestService.savePrepareRethink(token, infoId, etPrepareClassThink1.getText().toString(),
                etPrepareClassThink2.getText().toString(), etPrepareClassThink3.getText().toString());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // Any other code leaves the screen and the typed texts in place for
                        // another try.
                        if (baseBean.getCode() == Constant.REQUEST_OK) {
                            ToastUtils.ToastMessage(mContext, "提交成功");
                            finish();
                            // Also closes the web page screen that opened this one.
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
