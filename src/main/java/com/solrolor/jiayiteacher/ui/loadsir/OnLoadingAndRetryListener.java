/*
 * Subclasses receive the retry page once, while the manager is being built, and attach its retry
 * click there.
 */
package com.solrolor.jiayiteacher.ui.loadsir;

import android.view.View;

/**
 * LoadingAndRetryManager 的回调：重试页面建好后交给 setRetryEvent 设置点击重试
 */
public abstract class OnLoadingAndRetryListener {
    public abstract void setRetryEvent(View retryView);
}
