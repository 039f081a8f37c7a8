/*
 * generate swaps the target out of its parent and puts a FrameLayout in its place, using the same
 * index and layout params. It puts the target back inside that container and stacks the loading,
 * empty and retry pages over it. show makes exactly one of the four views visible and records
 * whether that view is the content. The retry page goes to the listener before any state is
 * chosen.
 */
package com.solrolor.jiayiteacher.ui.loadsir;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrolor.jiayiteacher.R;

/**
 * 在一个控件的位置上切换 加载中 / 暂无数据 / 加载失败 / 内容 四种状态。
 * 控件被放进一个占据其原位置的 FrameLayout，三种状态页面叠在它上面。
 * 内容已显示时（刷新、加载更多）showLoading 不遮住内容，列表自己的头部和底部显示进度。
 */
public class LoadingAndRetryManager {
    private final View mContentView;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mRetryView;
    private boolean mContentShown;

    private LoadingAndRetryManager(View target, OnLoadingAndRetryListener listener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        FrameLayout container = new FrameLayout(target.getContext());
        // Removing the target before adding the container keeps the index, so the container lands
        // exactly where the target was and takes over its layout params.
        parent.removeViewAt(index);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(target.getContext());
        mContentView = target;
        mLoadingView = inflater.inflate(R.layout.loadsir_loading, container, false);
        mEmptyView = inflater.inflate(R.layout.loadsir_empty, container, false);
        mRetryView = inflater.inflate(R.layout.loadsir_retry, container, false);
        container.addView(mLoadingView);
        container.addView(mEmptyView);
        container.addView(mRetryView);
        listener.setRetryEvent(mRetryView);
        // The content starts visible, but mContentShown is reset to false so the first showLoading
        // still covers it.
        show(mContentView);
        mContentShown = false;
    }

    /**
     * @param target 要切换状态的控件，必须已在一个父布局中
     */
    public static LoadingAndRetryManager generate(View target, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(target, listener);
    }

    public void showLoading() {
        // Once content has been shown, showLoading leaves it visible. showEmpty and showRetry
        // clear the flag, so the next showLoading covers the area again.
        if (!mContentShown) {
            show(mLoadingView);
        }
    }

    public void showContent() {
        show(mContentView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showRetry() {
        show(mRetryView);
    }

    private void show(View shown) {
        mContentShown = shown == mContentView;
        for (View view : new View[]{mContentView, mLoadingView, mEmptyView, mRetryView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
