// Stand-in for the CalendarView library's CalendarLayout, written for this app's schedule screen:
// a vertical container for the CalendarView and the content below it; expanded while its calendar
// shows the whole month (a swipe up on the calendar collapses it to one week).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return !((CalendarView) child).isWeekMode();
            }
        }
        return true;
    }
}
