// Stand-in for the picker library's TimePickerView, written for this app's make-up attendance
// screen: hands on to Android's date picker and then its time picker (as the type asks) and
// reports the chosen java.util.Date.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final boolean pickDate, pickTime;
    private final boolean dialogMode;
    private final Calendar chosen = Calendar.getInstance();
    private final DatePickerDialog dateDialog;

    public TimePickerView(Context context, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener, boolean[] type, boolean dialogMode) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.dialogMode = dialogMode;
        pickDate = type[0] || type[1] || type[2];
        pickTime = type[3] || type[4];
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                chosen.set(year, month, dayOfMonth);
                if (pickTime) {
                    if (TimePickerView.this.changeListener != null) TimePickerView.this.changeListener.onTimeSelectChanged(chosen.getTime());
                    showTime();
                } else {
                    report();
                }
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        if (dialogMode) dateDialog.create();
    }

    /** The picker's dialog when built with isDialog(true), else null. */
    public Dialog getDialog() {
        return dialogMode ? dateDialog : null;
    }

    /** The dialog's content panel (a child of the window's content frame), when built with isDialog(true). */
    public ViewGroup getDialogContainerLayout() {
        if (!dialogMode) return null;
        ViewGroup content = dateDialog.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    public void show() {
        if (pickDate) dateDialog.show();
        else showTime();
    }

    private void showTime() {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                chosen.set(Calendar.MINUTE, minute);
                report();
            }
        }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
    }

    private void report() {
        if (selectListener != null) selectListener.onTimeSelect(chosen.getTime(), null);
    }
}
