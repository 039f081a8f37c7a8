// Stand-in for the picker library's listener of the confirmed time, written for this app's make-up attendance screen.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
