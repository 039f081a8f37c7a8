/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting): a view that draws one or
 * more bar series, grouped side by side at each x value, with their colours, value axes, a legend
 * of the series names and a description line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String description;
    private List<Float> xValues = new ArrayList<>();
    private List<List<Float>> series = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues;
    // Axis ranges; NaN means "follow the data".
    private float xMin = Float.NaN, xMax = Float.NaN, yMin = Float.NaN, yMax = Float.NaN;
    private int xLabelCount = 5, yLabelCount = 5;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The chart lays its categories along the horizontal edge; HorizontalBarChart along the vertical one. */
    protected boolean isHorizontal() {
        return false;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * Sets the series: series.get(i).get(j) is the bar of series i at xValues.get(j), drawn in
     * colors.get(i) and named names.get(i) in the legend. The bars of one x value share one unit of
     * the category axis.
     */
    public void setData(List<Float> xValues, List<List<Float>> series, List<String> names, List<Integer> colors) {
        this.xValues = new ArrayList<>(xValues);
        this.series = new ArrayList<>(series);
        this.names = new ArrayList<>(names);
        this.colors = new ArrayList<>(colors);
        invalidate();
    }

    /** Range and number of label steps of the category axis (the x values). */
    public void setXAxisRange(float min, float max, int labelCount) {
        xMin = min;
        xMax = max;
        xLabelCount = Math.max(1, labelCount);
        invalidate();
    }

    /** Range and number of label steps of the value axis. */
    public void setYAxisRange(float min, float max, int labelCount) {
        yMin = min;
        yMax = max;
        yLabelCount = Math.max(1, labelCount);
        invalidate();
    }

    /** Whether each bar carries its value as text. */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = 11 * density;
        paint.setTextSize(text);
        float left = getPaddingLeft() + 4 * text, top = getPaddingTop() + 2 * text;
        float right = getWidth() - getPaddingRight() - 2 * text;
        float bottom = getHeight() - getPaddingBottom() - 2.5f * text;
        if (right <= left || bottom <= top) {
            return;
        }
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE, dataYMax = 0, dataYMin = 0;
        for (float x : xValues) {
            dataXMin = Math.min(dataXMin, x);
            dataXMax = Math.max(dataXMax, x + 1);
        }
        for (List<Float> s : series) {
            for (Float v : s) {
                dataYMax = Math.max(dataYMax, v);
                dataYMin = Math.min(dataYMin, v);
            }
        }
        float x0 = Float.isNaN(xMin) ? (xValues.isEmpty() ? 0 : dataXMin) : xMin;
        float x1 = Float.isNaN(xMax) ? (xValues.isEmpty() ? 1 : dataXMax) : xMax;
        float y0 = Float.isNaN(yMin) ? dataYMin : yMin;
        float y1 = Float.isNaN(yMax) ? (dataYMax > dataYMin ? niceCeil(dataYMax) : dataYMin + 1) : yMax;
        if (x1 <= x0 || y1 <= y0) {
            return;
        }
        RectF area = new RectF(left, top, right, bottom);

        // Grid lines and labels of the value axis.
        paint.setStrokeWidth(density);
        for (int i = 0; i <= yLabelCount; i++) {
            float v = y0 + (y1 - y0) * i / yLabelCount;
            float[] a = map(area, x0, v, x0, x1, y0, y1), b = map(area, x1, v, x0, x1, y0, y1);
            paint.setColor(0xFFE0E0E0);
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            paint.setColor(Color.DKGRAY);
            drawLabel(canvas, format(v), a[0], a[1], text, true);
        }
        // Labels of the category axis.
        for (int i = 0; i <= xLabelCount; i++) {
            float c = x0 + (x1 - x0) * i / xLabelCount;
            float[] a = map(area, c, y0, x0, x1, y0, y1);
            drawLabel(canvas, format(c), a[0], a[1], text, false);
        }
        // Bars: the group of x value c fills [c, c + 1) less a gap, one slot per series.
        int n = series.size();
        float groupWidth = 0.8f;
        for (int s = 0; s < n; s++) {
            List<Float> values = series.get(s);
            paint.setColor(s < colors.size() ? colors.get(s) : Color.GRAY);
            for (int j = 0; j < values.size() && j < xValues.size(); j++) {
                float c = xValues.get(j) + 0.1f + groupWidth * s / n;
                float[] a = map(area, c, Math.max(y0, 0), x0, x1, y0, y1);
                float[] b = map(area, c + groupWidth / n, values.get(j), x0, x1, y0, y1);
                RectF bar = new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
                if (!bar.intersect(area)) {
                    continue;
                }
                canvas.drawRect(bar, paint);
                if (drawValues) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(format(values.get(j)), isHorizontal() ? bar.right + 2 * density : bar.left,
                            isHorizontal() ? bar.centerY() + text / 3 : bar.top - 2 * density, paint);
                    paint.setColor(s < colors.size() ? colors.get(s) : Color.GRAY);
                }
            }
        }
        // Axis lines.
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        // Legend along the top, description at the bottom right.
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = left;
        for (int s = 0; s < names.size(); s++) {
            paint.setColor(s < colors.size() ? colors.get(s) : Color.GRAY);
            canvas.drawRect(lx, top - 1.5f * text, lx + text, top - 0.5f * text, paint);
            paint.setColor(Color.DKGRAY);
            String name = String.valueOf(names.get(s));
            canvas.drawText(name, lx + 1.4f * text, top - 0.6f * text, paint);
            lx += 2.4f * text + paint.measureText(name);
        }
        if (description != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - text / 4, paint);
        }
    }

    /** Screen point of (category c, value v). */
    private float[] map(RectF area, float c, float v, float x0, float x1, float y0, float y1) {
        float fc = (c - x0) / (x1 - x0), fv = (v - y0) / (y1 - y0);
        return isHorizontal()
                ? new float[]{area.left + fv * area.width(), area.bottom - fc * area.height()}
                : new float[]{area.left + fc * area.width(), area.bottom - fv * area.height()};
    }

    /** Draws an axis label beside the point: the value axis label or the category axis label. */
    private void drawLabel(Canvas canvas, String label, float x, float y, float text, boolean valueAxis) {
        if (valueAxis != isHorizontal()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, x - text / 3, y + text / 3, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, x, y + 1.3f * text, paint);
        }
    }

    /** Rounds up to a whole multiple of the value's power of ten, e.g. 90.5 to 100. */
    private static float niceCeil(float v) {
        if (v <= 0) {
            return v;
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(v)));
        return (float) Math.ceil(v / magnitude) * magnitude;
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((int) v) : String.format("%.1f", v);
    }
}
