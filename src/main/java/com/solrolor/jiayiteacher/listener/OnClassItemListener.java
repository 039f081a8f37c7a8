/*
 * Two row callbacks, check and data, each given view and position.
 */
package com.solrolor.jiayiteacher.listener;

import android.view.View;

public interface OnClassItemListener {
    void onCheckClick(View view,int position);
    void onDataClick(View view,int position);
}
