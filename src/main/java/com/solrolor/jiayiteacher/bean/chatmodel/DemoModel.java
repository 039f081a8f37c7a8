package com.solrolor.jiayiteacher.bean.chatmodel;

import android.content.Context;

/**
 * Chat settings model of the app, bound to a context.
 */
public class DemoModel {
    protected Context context;

    public DemoModel(Context context) {
        this.context = context;
    }
}
