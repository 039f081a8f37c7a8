package com.solrolor.jiayiteacher;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.solrolor.jiayiteacher.receiver.HeadsetReceiver;
import com.solrolor.jiayiteacher.utils.DemoHelper;

public class TeacherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up the chat client (EMClient) as well.
        DemoHelper.getInstance().init(this);
        // ACTION_HEADSET_PLUG reaches only receivers registered at run time.
        registerReceiver(new HeadsetReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }
}
