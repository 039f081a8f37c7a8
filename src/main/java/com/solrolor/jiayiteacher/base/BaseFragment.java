/*
 * Base fragment that, in onCreateView, inflates the subclass layout, binds its views with
 * ButterKnife and reads the saved token. initData runs later in onViewCreated, so views, mContext
 * and token are ready by then. onDestroyView releases the bindings. The fragment also owns one
 * progress HUD, built on first use; showProgressDialog shows it only if hidden, and
 * dismissProgressDialog hides it only if showing.
 */
package com.solrolor.jiayiteacher.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solrolor.jiayiteacher.utils.SpUtil;

/**
 * Function: Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    public Context mContext;
    public String token;

    private KProgressHUD kprogresshud = null;

    /**
     * 设置当前view
     *
     * @return 返回布局文件id
     */
    protected abstract int setLayoutId();

    /**
     * 初始化数据，在布局绑定之后调用
     */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // Read again each time the view is created, so a rebuilt view picks up the currently
        // stored token; the empty string is used when none is stored.
        token = SpUtil.getString(mContext, "token", "");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this depends on that method having run for the
        // same view.
        unbinder.unbind();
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
        if (!kprogresshud.isShowing()) {
            kprogresshud.show();
        }
    }

    /**
     * 隐藏请求框
     */
    public void dismissProgressDialog() {
        if (kprogresshud != null && kprogresshud.isShowing()) {
            kprogresshud.dismiss();
        }
    }
}
