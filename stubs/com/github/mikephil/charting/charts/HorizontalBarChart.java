/*
 * Stand-in for MPAndroidChart's HorizontalBarChart (com.github.mikephil.charting): the bar chart
 * turned on its side, categories up the left edge and bars growing to the right.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
