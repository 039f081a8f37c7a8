/*
 * Lazily created singleton that starts an activity of a given class, optionally passing a bundle
 * as the intent's extras.
 */
package com.solrolor.jiayiteacher.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具
 */
public class IntentActivityUtils {
    private static IntentActivityUtils instance;

    private IntentActivityUtils() {
    }

    public static synchronized IntentActivityUtils getIntentUtils() {
        if (instance == null) {
            instance = new IntentActivityUtils();
        }
        return instance;
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * bundle 作为 Intent 的 extras 传给目标页面
     */
    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // Callers pass an Activity context. From any other context, Android requires
        // FLAG_ACTIVITY_NEW_TASK, which is not added here.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
