package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the lwj ViewPagerIndicator library (not served by a registry): a row of dots, one
 * per page ({@link #d}), the page shown ({@link #selected}) filled in a darker colour.
 */
public class ViewPagerIndicator extends View {
    /** The number of pages. */
    public int d;
    /** The page shown. */
    public int selected;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (d <= 0) return;
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (d - 1)) / 2f;
        for (int i = 0; i < d; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
