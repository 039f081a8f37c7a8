package com.solrolor.jiayiteacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solrolor.jiayiteacher.R;

/**
 * Small round badge: a filled circle (tipColor, red by default) that may carry a number, e.g. a
 * rank. With a number it is ringed in the text colour. Not a TextView, so setText(int) shows the
 * number itself instead of looking up a string resource.
 */
public class TipView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TipView);
        circlePaint.setColor(a.getColor(R.styleable.TipView_tipColor, Color.RED));
        a.recycle();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** Shows the number, e.g. 1 for the first rank. */
    public void setText(int number) {
        text = String.valueOf(number);
        setContentDescription(text);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (text != null) {
            float stroke = Math.max(1f, radius / 8);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(stroke);
            canvas.drawCircle(cx, cy, radius - stroke / 2, textPaint);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(radius);
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
