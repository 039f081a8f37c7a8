/*
 * Signs a teacher in and remembers the session. On start, a saved login flag sends the user
 * straight to the main screen. Otherwise the login button checks that account and password are
 * filled in, then posts them through a Retrofit service on an IO thread and handles the reply on
 * the main thread. A successful reply stores the token and profile fields in shared preferences,
 * sets the flag that the next start reads, and opens the main screen. The eye icon switches the
 * password field between masked and plain text.
 */
package com.solrolor.jiayiteacher.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.api.MineRequestService;
import com.solrolor.jiayiteacher.base.BaseActivity;
import com.solrolor.jiayiteacher.bean.LoginBean;
import com.solrolor.jiayiteacher.ui.MainActivity;
import com.solrolor.jiayiteacher.utils.ActivityManager;
import com.solrolor.jiayiteacher.utils.RetrofitClient;
import com.solrolor.jiayiteacher.utils.SpUtil;
import com.solrolor.jiayiteacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.image_show_pass)
    ImageView imageShowPass;

    /**
     * Whether the password is shown as plain text; it starts false, so the first tap on the eye
     * icon reveals the password.
     */
    private boolean isPassShow = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.bt_login, R.id.image_show_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The account is checked before the password, so an empty form shows only the
                // account prompt, and the request is sent only when both fields hold text.
                if (TextUtils.isEmpty(editAccount.getText())){
                    ToastUtils.ToastMessage(this,"请输入帐号");
                }else if (TextUtils.isEmpty(editPassword.getText())){
                    ToastUtils.ToastMessage(this,"请输入密码");
                }else{
                    login(editAccount.getText().toString(),editPassword.getText().toString());
                }
                break;
            case R.id.image_show_pass:
                // Each tap flips the flag, the icon's selected state and the field's
                // transformation together, keeping the three in step.
                if (isPassShow){
                    isPassShow = false;
                    imageShowPass.setSelected(false);
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    isPassShow = true;
                    imageShowPass.setSelected(true);
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // This flag is the one a successful login writes below, so a remembered session skips this
        // screen: MainActivity opens and this activity is finished through the app's activity
        // manager.
        if (SpUtil.getBoolean(mContext,"isLogin",false)){
            startActivity(new Intent(this, MainActivity.class));
            ActivityManager.getActivityManager().finishActivity(LoginActivity.class);
        }
    }

    public void login(String name, String password) {

        // The dialog opened here is closed in both onNext and onError, whichever one ends the
        // request.
        showProgressDialog();
        Retrofit retrofit = RetrofitClient.getRetrofit();

        MineRequestService mineRequestService = retrofit.create(MineRequestService.class);

        Observable<LoginBean> loginObservable = mineRequestService.loginAccount(name,password);

        // The request runs on an IO thread and its result arrives on the main thread, where the
        // views, preferences and toasts are touched.
        loginObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LoginBean loginBean) {
                        dismissProgressDialog();

                        // Only a code equal to REQUEST_OK counts as success; any other code leaves
                        // the user on this screen with the server's message.
                        if (loginBean.getCode() == Constant.REQUEST_OK){

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);

                            // The values are stored before the main screen starts, so that screen
                            // and later launches can read the token, the login flag and the
                            // profile fields.
                            SpUtil.putString(LoginActivity.this,"token",loginBean.getObj().getToken());
                            SpUtil.putBoolean(LoginActivity.this,"isLogin",true);
                            SpUtil.putString(LoginActivity.this,"imagePath",loginBean.getObj().getHeadPic());
                            SpUtil.putString(LoginActivity.this,"campusName",loginBean.getObj().getCampusName());
                            SpUtil.putString(LoginActivity.this,"teacherName",loginBean.getObj().getName());
                            SpUtil.putString(LoginActivity.this,"subjectName",loginBean.getObj().getSubjectName());
                            startActivity(intent);
                            finish();
                        }
                        // This runs for every reply, so a successful login also shows the server's
                        // message.
                        ToastUtils.ToastMessage(LoginActivity.this,loginBean.getMsg());
                    }

                    // A failed request closes the dialog and says the login failed; the typed
                    // input stays.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.ToastMessage(LoginActivity.this,"登录失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
