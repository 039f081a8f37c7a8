package com.solrolor.jiayiteacher.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button drawn as a rounded outline: white with a coloured stroke normally, light grey while
 * pressed. The stroke and text colours of the normal state are set in code.
 */
public class StateButton extends AppCompatButton {

    private final GradientDrawable normal = new GradientDrawable();
    private final int strokeWidth;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, (int) density);
        normal.setCornerRadius(4 * density);
        normal.setColor(Color.WHITE);
        normal.setStroke(strokeWidth, Color.GRAY);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(4 * density);
        pressed.setColor(Color.LTGRAY);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        setBackground(states);
    }

    public void setNormalStrokeColor(int color) {
        normal.setStroke(strokeWidth, color);
    }

    public void setNormalTextColor(int color) {
        setTextColor(color);
    }
}
