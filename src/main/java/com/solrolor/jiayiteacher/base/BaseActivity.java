/*
 * Gives each screen one shared startup and teardown sequence. onCreate inflates the layout id from
 * setLayoutId, binds views with ButterKnife, registers with ActivityManager, hides the action bar,
 * reads the saved token, applies the immersion bar, and then calls initData, initView and
 * setListener in that order. onDestroy undoes this: it unbinds views, destroys the bar, hands the
 * activity back to ActivityManager, cancels toasts and hides the keyboard. Subclasses also get a
 * lazily built progress HUD, keyboard helpers and a back key that finishes the screen.
 */
package com.solrolor.jiayiteacher.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.utils.ActivityManager;
import com.solrolor.jiayiteacher.utils.SpUtil;
import com.solrolor.jiayiteacher.utils.ToastUtils;

/**
 * Function: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    public Context mContext;
    /**
     * Read once in onCreate under the key "token", defaulting to "", so a token saved later only
     * shows up after the activity is recreated.
     */
    public String token;

    /**
     * Built on the first showProgressDialog call and reused after that, so label and style are
     * fixed once it exists.
     */
    private KProgressHUD kprogresshud = null;

    /**
     * 设置当前view
     *
     * @return 返回布局文件id
     */
    protected abstract int setLayoutId();

    /**
     * 获取Intent数据
     */
    protected void initData() {

    }

    /**
     * 绑定控件
     */
    protected void initView() {

    }

    /**
     * 设置监听
     */
    protected void setListener() {

    }
    /**
     * Stays null when isImmersionBarEnabled returns false, which is why onDestroy checks it before
     * calling destroy.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because binding looks up views in the layout inflated
        // here.
        setContentView(setLayoutId());
        unbinder = ButterKnife.bind(this);
        ActivityManager.getActivityManager().addActivity(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Set before the token read and the hooks, so subclasses and showProgressDialog can use
        // mContext from initData onward.
        mContext = this;
        token=SpUtil.getString(mContext,"token","");
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // The hooks run last, so views are already bound and the token is already loaded when they
        // run.
        initData();
        initView();
        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Because imm is cleared here, hideSoftKeyBoard below fetches the input service again.
        imm = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        ActivityManager.getActivityManager().finishActivity(this);
        ToastUtils.cancel();
        hideSoftKeyBoard();
    }

    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * 是否可以实现沉浸式，默认true
     */
    protected boolean isImmersionBarEnabled() {
        // Subclasses return false to skip initImmersionBar.
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    private InputMethodManager imm;

    /**
     * Does nothing when no view has focus, because getCurrentFocus then returns null; the manager
     * is looked up on first use and cached.
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN and super is not called, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Works without an activity instance, but it needs a non-null anchor view to supply the window
     * token.
     */
    public static void hideSoftInput(Context context, View achor) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(achor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示请求框
     */
    public void showProgressDialog() {
        if (kprogresshud == null) {
            kprogresshud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                    .setLabel("加载中...")
                    .setMaxProgress(100);
        }
        // The isShowing check means repeated calls leave a single visible HUD.
        if (kprogresshud != null && !kprogresshud.isShowing()) {
            kprogresshud.show();
        }
    }

    /**
     * 隐藏请求框
     */
    public void dismissProgressDialog() {
        // Does nothing if the HUD was never created or is already hidden.
        if (kprogresshud != null && kprogresshud.isShowing()) {
            kprogresshud.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Toasts are cancelled on pause, stop and destroy, so they do not stay on screen after the
        // user leaves.
        ToastUtils.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }
}
