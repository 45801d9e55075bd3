/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: the
 * members the app calls, under their real names, keeping what they are given. Own code; not the
 * library. See stubs/mpchart in the README.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: keeps its data, axes, legend and marker, and draws each data set as a polyline
 * over the x range in view (at most the visible range, from where moveViewTo put it), with the
 * left axis' labels at its lowest and highest value and the x axis' labels under the points. A
 * tap selects the nearest entry and shows the marker at it. No animation, zoom or drag.
 */
public class LineChart extends View {
    /**
     * The description and legend are kept but never drawn here, whereas the library draws both on
     * the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    /**
     * Only stored: onDraw paints no grid background whatever this says, unlike the library, which
     * fills the chart's content area when it is on.
     */
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewXMin = Float.NaN;
    private Highlight highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * Like setDragEnabled and setPinchZoom, this only stores its flag; onTouchEvent here has no
     * drag or zoom at all, while the library reads these flags to allow or block those gestures.
     */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** The stand-in draws the end state at once. */
    public void animateX(int durationMillis) {
        // The duration is ignored and the chart is only redrawn, unlike the library, which draws
        // the lines in over that many milliseconds.
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        this.viewXMin = Float.NaN;
    }

    public LineData getData() {
        return data;
    }

    /** The data changed: the selection is dropped and the chart redrawn. */
    public void notifyDataSetChanged() {
        highlighted = null;
        invalidate();
    }

    /** Shows the whole x range again (from its start). */
    public void fitScreen() {
        viewXMin = Float.NaN;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
        invalidate();
    }

    /** Brings x value xValue to the left edge. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // Only the x value is used; yValue and axis are ignored here, while the library uses them
        // to place the view vertically.
        this.viewXMin = xValue;
        invalidate();
    }

    private boolean hasEntries() {
        return data != null && data.getDataSetCount() > 0 && data.getXMax() >= data.getXMin();
    }

    private float viewStart() {
        return Float.isNaN(viewXMin) ? data.getXMin() : viewXMin;
    }

    private float viewEnd() {
        return Math.min(data.getXMax(), viewStart() + Math.max(visibleXRangeMaximum - 1, 0));
    }

    private float yMin() {
        return axisLeft.isAxisMinCustom() ? Math.min(axisLeft.getAxisMinimum(), data.getYMin()) : data.getYMin();
    }

    private float yMax() {
        float max = data.getYMax();
        float span = Math.max(max - yMin(), 1f);
        return max + span * axisLeft.getSpaceTop() / 100f;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float left() {
        return axisLeft.isEnabled() ? 40 * density() : 8 * density();
    }

    private float bottom() {
        return getHeight() - (xAxis.isEnabled() ? 20 * density() : 8 * density());
    }

    private float px(float x) {
        float span = Math.max(viewEnd() - viewStart(), 1f);
        return left() + (x - viewStart()) / span * (getWidth() - left() - 8 * density());
    }

    private float py(float y) {
        float top = 8 * density();
        return bottom() - (y - yMin()) / Math.max(yMax() - yMin(), 1e-6f) * (bottom() - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(xAxis.getTextSize() * density());
        if (!hasEntries()) {
            textPaint.setColor(0xFF888888);
            canvas.drawText(noDataText == null ? "" : noDataText, 8 * density(), getHeight() / 2f, textPaint);
            return;
        }
        float start = viewStart();
        float end = viewEnd();
        linePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density());
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (e.getX() < start || e.getX() > end) {
                    continue;
                }
                if (first) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                    first = false;
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
                if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                    int w = e.getIcon().getIntrinsicWidth();
                    int h = e.getIcon().getIntrinsicHeight();
                    int cx = (int) px(e.getX());
                    int cy = (int) py(e.getY());
                    e.getIcon().setBounds(cx - w / 2, cy - h, cx + w / 2, cy);
                    e.getIcon().draw(canvas);
                }
            }
            canvas.drawPath(path, linePaint);
        }
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextSize(axisLeft.getTextSize() * density());
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(yMin(), axisLeft), 2 * density(), py(yMin()), textPaint);
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(data.getYMax(), axisLeft), 2 * density(), py(data.getYMax()), textPaint);
        }
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(xAxis.getTextSize() * density());
            float step = Math.max(xAxis.getGranularity(), 1f);
            for (float x = start; x <= end; x += step) {
                String label = xAxis.getValueFormatter().getFormattedValue(x, xAxis);
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, px(x) - textPaint.measureText(label) / 2, getHeight() - 4 * density(), textPaint);
                }
            }
        }
        if (marker != null && highlighted != null) {
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    /** A tap selects the entry nearest to it on the x axis and shows the marker there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !hasEntries()) {
            return true;
        }
        Entry nearest = null;
        int nearestSet = -1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest != null) {
            highlighted = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (marker != null) {
                marker.refreshContent(nearest, highlighted);
            }
            invalidate();
        }
        return true;
    }
}
