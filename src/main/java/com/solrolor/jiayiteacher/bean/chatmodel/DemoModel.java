package com.solrolor.jiayiteacher.bean.chatmodel;

import android.content.Context;

/**
 * Chat settings model of the app; ChatFragment creates it and calls nothing on it.
 */
public class DemoModel {
    public DemoModel(Context context) {
    }
}
