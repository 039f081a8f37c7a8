// Stand-in for the picker library's listener of the time while it is being picked, written for this app's make-up attendance screen.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
