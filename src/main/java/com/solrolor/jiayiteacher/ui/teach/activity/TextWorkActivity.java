/*
 * Screen where a text homework is typed and submitted. initView reads the class ids, class lesson
 * ids, name, type and bind type from the intent extras. The submit button rejects empty text, then
 * sends everything with the token in one save request. On success the screen closes itself and the
 * work-type and bind screens, also closes the update screen when the bind type is an update, and
 * asks the homework list to reload.
 */
package com.solrolor.jiayiteacher.ui.teach.activity;

import android.text.TextUtils;
import android.view.View;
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

/**
 * desc: 文本作业
 */
public class TextWorkActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_text_work)
    EditText etTextWork;

    private String classIds;
    private String classLessonIds;
    private String name;
    private int type;
    private int bindType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_text_work;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitleName.setText("文本作业");
        // getExtras() is used without a null check, so the starting intent has to carry extras.
        // Missing string keys give null, bindType defaults to 0, and type falls back to
        // Constant.TEXT_TYPE.
        classIds = getIntent().getExtras().getString("classIds");
        classLessonIds = getIntent().getExtras().getString("classLessonIds");
        name = getIntent().getExtras().getString("name");
        type = getIntent().getExtras().getInt("type", Constant.TEXT_TYPE);
        bindType = getIntent().getExtras().getInt("bindType");
    }

    @OnClick({R.id.iv_title_return, R.id.bt_text_work_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
            case R.id.bt_text_work_submit:
                // Only zero-length input is rejected; text made of spaces still passes.
                if (TextUtils.isEmpty(etTextWork.getText())) {
                    ToastUtils.ToastMessage(mContext, "请输入作业内容");
                } else {
                    saveHomework();
                }
                break;
        }
    }

    //保存文本作业
    private void saveHomework() {
        // Both the reply handler and the error handler dismiss this dialog.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();
        TeachRequestService service = retrofit.create(TeachRequestService.class);
        Observable<BaseBean> observable = service.saveHomework(token, classIds, classLessonIds, name, type,
                etTextWork.getText().toString());
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where views, toasts and the dialog can be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // Only Constant.REQUEST_OK counts as success. Any other code shows a
                        // failure toast and leaves the screen open for another try.
                        if (baseBean.getCode() == Constant.REQUEST_OK) {
                            ToastUtils.ToastMessage(mContext, "提交成功");
                            finish();
                            // Closes the work-type and bind screens as well, and the update screen
                            // only when bindType is Constant.BIND_HOMEWORK_UPDATE.
                            ActivityManager.getActivityManager().finishActivity(SelectWorkTypeActivity.class);
                            ActivityManager.getActivityManager().finishActivity(BindHomeworkActivity.class);
                            if (bindType == Constant.BIND_HOMEWORK_UPDATE) {
                                ActivityManager.getActivityManager().finishActivity(UpdateHomeworkActivity.class);
                            }
                            // Called after the screens close, so the homework list refreshes and
                            // shows the saved entry.
                            HomeworkActivity.reload();
                        } else {
                            ToastUtils.ToastMessage(mContext, "提交失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the dialog; no message is shown and the screen stays
                        // open.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
