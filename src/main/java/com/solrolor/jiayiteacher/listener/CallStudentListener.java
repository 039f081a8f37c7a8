/*
 * Callback given the view and list position for a student call.
 */
package com.solrolor.jiayiteacher.listener;

import android.view.View;

/**
 * 点名接口
 */

public interface CallStudentListener {
    void callStudent(View view , int position);
}
