/*
 * Shows one short toast at a time, held in a static field, so each new message cancels the one
 * still showing.
 */
package com.solrolor.jiayiteacher.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具：新的提示替换正在显示的提示
 */
public class ToastUtils {
    private static Toast toast;

    public static void ToastMessage(Context context, String msg) {
        cancel();
        // Using the application context keeps the static field from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
