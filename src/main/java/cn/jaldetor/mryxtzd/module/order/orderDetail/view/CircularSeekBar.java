/*
 * Draws a progress ring. setMax and setProgress store a value and call invalidate, and onDraw
 * works out the ring from the current size and values on every pass. The full track is drawn first
 * and the progress arc is drawn over it, clockwise from the top.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The delivery countdown's ring: a grey circle with the part of it given by progress / max drawn
 * over it in the accent colour, starting at the top.
 */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 3 dp converted to pixels, so a density of 2 gives a 6 px ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFF4891);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke width. Without
        // the inset, the outer half of the ring would be clipped at the view's edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // A max of zero or less skips the arc entirely, which avoids dividing by zero below.
        if (max > 0) {
            // Progress is clamped into 0..max before scaling. With max 100 and progress 25, the
            // sweep is 90°; progress 150 gives 360° and -5 gives 0°.
            float sweep = 360f * Math.max(0, Math.min(progress, max)) / max;
            canvas.drawArc(bounds, -90, sweep, false, progressPaint);
        }
    }
}
