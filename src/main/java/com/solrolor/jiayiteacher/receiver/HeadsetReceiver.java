/*
 * Handles a headset broadcast by reading its state and microphone extras, treating any nonzero
 * value as true, then logging and toasting a one-line summary; a missing extra defaults to 0 and
 * so reads as false.
 */
package com.solrolor.jiayiteacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.util.EMLog;

public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", 0);
        boolean isPlugged = (state == 0) ? false : true;
        String name = intent.getStringExtra("name");
        int microphone = intent.getIntExtra("microphone", 0);
        boolean hasMicrophone = (microphone == 0) ? false : true;
        String headsetChange = String.format("耳机插入: %b, 有麦克风: %b", isPlugged, hasMicrophone);
        EMLog.d("HeadsetReceiver", headsetChange);
        Toast.makeText(context, headsetChange, Toast.LENGTH_SHORT).show();
    }
}
