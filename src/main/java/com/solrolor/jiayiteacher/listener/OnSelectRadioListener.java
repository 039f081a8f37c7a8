/*
 * Callback reporting a row's radio toggle: view, position and selection flag.
 */
package com.solrolor.jiayiteacher.listener;

import android.view.View;

public interface OnSelectRadioListener {
    void onSelectRadio(View view, int position, boolean isSelect);
}
