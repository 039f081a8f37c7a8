/*
 * Callback for a select-all control, given only the clicked view.
 */
package com.solrolor.jiayiteacher.listener;

import android.view.View;

public interface OnSelectAllListener {
    void onSelectAllRadio(View view);
}
