/*
 * Callback handing the clicked view and its row position back.
 */
package com.solrolor.jiayiteacher.listener;

import android.view.View;

/**
 * 列表项点击接口
 */

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
