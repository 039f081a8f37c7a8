/*
 * Custom view that draws a grey ring overlaid by a coloured arc whose length is the percentage,
 * with the percentage text in the centre and an optional label line at the bottom. The constructor
 * reads the values once from the layout attributes into final fields, so they can't change later.
 * onDraw derives all sizes from the current width and height.
 */
package com.solrolor.jiayiteacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrolor.jiayiteacher.R;

/**
 * Ring that fills to a percentage, with the percentage in its centre and a label beneath. The
 * percentage, colour and label come from the layout (ppbPercent, ppbColor, ppbLabel).
 */
public class PercentProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int percent;
    private final int color;
    private final String label;

    public PercentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentProgressBar);
        // Clamped to the range 0 to 100, so 150 draws as 100 and -5 as 0.
        percent = Math.max(0, Math.min(100, a.getInt(R.styleable.PercentProgressBar_ppbPercent, 0)));
        color = a.getColor(R.styleable.PercentProgressBar_ppbColor, Color.BLUE);
        label = a.getString(R.styleable.PercentProgressBar_ppbLabel);
        a.recycle();
        // Accessibility text; for example, a null label with percent 40 gives "40%".
        setContentDescription((label == null ? "" : label) + percent + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelSize = getHeight() / 8f;
        float cx = getWidth() / 2f;
        // Room for the label comes out of the height. Example: a 200×240 view gives labelSize 30,
        // radius min(200, 180)/2 = 90, stroke 15 and centre (100, 90).
        float radius = Math.min(getWidth(), getHeight() - 2 * labelSize) / 2f;
        float stroke = radius / 6;
        float cy = radius;
        // Inset by half the stroke so the thick line stays inside the circle; the example gives
        // 17.5, 7.5, 182.5, 172.5.
        oval.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        // Starts at 12 o'clock (-90°) and sweeps clockwise; 25 percent sweeps 90°, ending at 3
        // o'clock.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(radius / 2.5f);
        // ascent is negative, so subtracting half of descent+ascent centres the text vertically on
        // cy.
        canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        if (label != null) {
            paint.setTextSize(labelSize);
            // The baseline sits a third of labelSize above the bottom edge: 240 - 10 = 230 in the
            // example.
            canvas.drawText(label, cx, getHeight() - labelSize / 3, paint);
        }
    }
}
