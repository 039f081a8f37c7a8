/*
 * Debounces clicks: onOnceClick runs only if more than 500 ms passed since the previous tap, and
 * every tap, even a dropped one, restarts that interval.
 */
package com.solrolor.jiayiteacher.listener;

import android.view.View;

/**
 * 防止多次点击
 */

public abstract class OnOnceClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    /** 最小点击间隔：毫秒 */
    private final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            onOnceClick(v);
        }
        lastClickTime = currentClickTime;
    }

    public abstract void onOnceClick(View v);
}
