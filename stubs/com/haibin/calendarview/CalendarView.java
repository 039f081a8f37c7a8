// Stand-in for the CalendarView library's month calendar, written for this app's schedule screen:
// a month grid (Sunday first) with today, the selected day and the marked days; swipe sideways for
// another month (another week when collapsed, another year in the year grid), swipe up to collapse
// to the selected week and down to expand; the year grid picks a month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends View {
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String WEEK = "日一二三四五六";
    private static final int TEXT = 0xFF333333, HINT = 0xFF999999, TODAY = 0xFF2E9BF0, SELECTED = 0xFF4FB8C1;

    private final Calendar today;
    private Calendar selected;
    private int shownYear, shownMonth;
    private boolean yearMode, weekMode;
    private int yearShown;
    private List<Calendar> schemeDates = new ArrayList<>();
    private OnDateSelectedListener dateListener;
    private OnYearChangeListener yearListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final float headerHeight, cellHeight;

    /**
     * The layout attributes reach only View, so this stub always starts weeks on Sunday and uses
     * fixed colours and sizes, unlike the library's CalendarView, which reads its own XML
     * attributes (week start, scheme and selection colours, heights) to style the calendar.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = Calendar.of(today.getYear(), today.getMonth(), today.getDay());
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        headerHeight = dp(28);
        cellHeight = dp(48);
        paint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.WHITE);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                onSwipe(vx, vy);
                return true;
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(List<Calendar> schemes) {
        schemeDates = schemes == null ? new ArrayList<Calendar>() : schemes;
        invalidate();
    }

    /** Shows the twelve months of the year (a sideways swipe changes the year); tapping one returns to that month. */
    public void showYearSelectLayout(int year) {
        yearMode = true;
        weekMode = false;
        yearShown = year;
        requestLayout();
        invalidate();
    }

    public void scrollToCurrent() {
        yearMode = false;
        select(Calendar.of(today.getYear(), today.getMonth(), today.getDay()), false);
    }

    boolean isWeekMode() {
        return weekMode;
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        requestLayout();
        invalidate();
        if (dateListener != null) {
            dateListener.onDateSelected(calendar, isClick);
        }
    }

    private void changeYear(int year) {
        yearShown = year;
        invalidate();
        if (yearListener != null) {
            yearListener.onYearChange(year);
        }
    }

    private void onTap(float x, float y) {
        if (y < headerHeight) return;
        if (yearMode) {
            int month = (int) ((y - headerHeight) / cellHeight) * 3 + (int) (x / (getWidth() / 3f)) + 1;
            if (month < 1 || month > 12) return;
            yearMode = false;
            boolean current = yearShown == today.getYear() && month == today.getMonth();
            select(Calendar.of(yearShown, month, current ? today.getDay() : 1), true);
            return;
        }
        int row = weekMode ? weekRow() : (int) ((y - headerHeight) / cellHeight);
        int day = row * 7 + (int) (x / (getWidth() / 7f)) - firstWeekday() + 1;
        if (day >= 1 && day <= daysInMonth(shownYear, shownMonth)) {
            select(Calendar.of(shownYear, shownMonth, day), true);
        }
    }

    /**
     * Months, weeks and years change only on a fling and jump at once without animation, unlike
     * the library, which pages its month and week views in ViewPagers that follow the finger.
     */
    private void onSwipe(float vx, float vy) {
        if (Math.abs(vx) > Math.abs(vy)) {
            int step = vx < 0 ? 1 : -1;
            if (yearMode) {
                changeYear(yearShown + step);
            } else if (weekMode) {
                GregorianCalendar day = new GregorianCalendar(selected.getYear(), selected.getMonth() - 1, selected.getDay());
                day.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
                select(Calendar.of(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH)), false);
            } else {
                int index = shownYear * 12 + shownMonth - 1 + step;
                shownYear = index / 12;
                shownMonth = index % 12 + 1;
                invalidate();
            }
        } else if (!yearMode && weekMode == vy > 0) {
            // Up collapses to the selected day's week, down expands the month again.
            weekMode = !weekMode;
            if (weekMode) {
                shownYear = selected.getYear();
                shownMonth = selected.getMonth();
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = yearMode ? 4 : weekMode ? 1 : 6;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (headerHeight + rows * cellHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        if (yearMode) {
            paint.setTextSize(sp(15));
            paint.setColor(TEXT);
            canvas.drawText(yearShown + "年", width / 2, textY(headerHeight / 2), paint);
            for (int m = 1; m <= 12; m++) {
                float cx = ((m - 1) % 3 + 0.5f) * width / 3, cy = headerHeight + ((m - 1) / 3 + 0.5f) * cellHeight;
                boolean isSelected = yearShown == selected.getYear() && m == selected.getMonth();
                boolean isToday = yearShown == today.getYear() && m == today.getMonth();
                drawCell(canvas, cx, cy, m + "月", isSelected, isToday, null);
            }
            return;
        }
        paint.setTextSize(sp(13));
        paint.setColor(HINT);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK.substring(i, i + 1), (i + 0.5f) * width / 7, textY(headerHeight / 2), paint);
        }
        int offset = firstWeekday(), days = daysInMonth(shownYear, shownMonth);
        int firstRow = weekMode ? weekRow() : 0, lastRow = weekMode ? weekRow() : 5;
        for (int row = firstRow; row <= lastRow; row++) {
            for (int col = 0; col < 7; col++) {
                int day = row * 7 + col - offset + 1;
                if (day < 1 || day > days) continue;
                Calendar cell = Calendar.of(shownYear, shownMonth, day);
                float cy = headerHeight + (row - firstRow + 0.5f) * cellHeight;
                drawCell(canvas, (col + 0.5f) * width / 7, cy, String.valueOf(day), cell.isSameDay(selected), cell.isSameDay(today), findScheme(cell));
            }
        }
    }

    private void drawCell(Canvas canvas, float cx, float cy, String text, boolean isSelected, boolean isToday, Calendar scheme) {
        float radius = Math.min(cellHeight, getWidth() / 7f) * 0.4f;
        if (isSelected) {
            paint.setColor(SELECTED);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setTextSize(sp(15));
        paint.setFakeBoldText(isToday);
        paint.setColor(isSelected ? Color.WHITE : isToday ? TODAY : TEXT);
        canvas.drawText(text, cx, textY(cy), paint);
        paint.setFakeBoldText(false);
        if (scheme != null) {
            float mx = cx + radius * 0.9f, my = cy - radius * 0.9f, mr = dp(8);
            paint.setColor(scheme.schemeColor);
            canvas.drawCircle(mx, my, mr, paint);
            if (scheme.scheme != null) {
                paint.setTextSize(sp(10));
                paint.setColor(Color.WHITE);
                canvas.drawText(scheme.scheme, mx, textY(my), paint);
            }
        }
    }

    private Calendar findScheme(Calendar day) {
        for (Calendar scheme : schemeDates) {
            if (scheme.isSameDay(day)) return scheme;
        }
        return null;
    }

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstWeekday() {
        return new GregorianCalendar(shownYear, shownMonth - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int weekRow() {
        return (firstWeekday() + selected.getDay() - 1) / 7;
    }

    private static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float textY(float centerY) {
        return centerY - (paint.descent() + paint.ascent()) / 2;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
