/*
 * Draws a fixed grey track ring, an orange arc over it whose sweep follows the progress value, and
 * a centred percent label. setProgress stores the value and invalidates the view, so the next
 * onDraw picks it up.
 */
package com.zaldemex.truckshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring with the percentage written in its middle.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress percent done, 0 to 100
     */
    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring width is 6 dp in pixels; for example, density 2 gives a 12 px stroke.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        // The smaller side sets the ring size, so on a non-square view the ring sits at the
        // top-left.
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the stroke inside the view; for example, size 200 and
        // stroke 12 give an oval from 6 to 194.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#F59300"));
        // -90 starts at the top; progress 25 sweeps 360 × 25 / 100 = 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting by half of descent plus ascent moves the baseline so the text is centred
        // vertically.
        canvas.drawText(progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
