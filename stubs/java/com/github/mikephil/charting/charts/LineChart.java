/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.a;
import com.github.mikephil.charting.components.f;
import com.github.mikephil.charting.data.m;
import com.github.mikephil.charting.data.n;

import java.util.List;

import c.a.a.a.d.d;

/**
 * A line through the points, over horizontal grid lines, with the x labels below.
 */
public class LineChart extends View {
    private final a legend = new a();
    private final a description = new a();
    private final XAxis xAxis = new XAxis();
    private final a axisLeft = new a();
    private final a axisRight = new a();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();
    private n data;
    private f marker;
    private m highlighted;
    private boolean touchEnabled = true;

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public a getLegend() {
        return legend;
    }

    public a getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public a getAxisLeft() {
        return axisLeft;
    }

    public a getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Drag, scale and pinch zoom settings are ignored in this stub, so the chart never pans or
     * zooms; in MPAndroidChart these calls switch those gestures on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMarker(f marker) {
        this.marker = marker;
    }

    public n getData() {
        return data;
    }

    public void setData(n data) {
        this.data = data;
        invalidate();
    }

    /**
     * Drops the shown data and highlight.
     */
    public void e() {
        data = null;
        highlighted = null;
    }

    /**
     * Redraws with the current data.
     */
    public void q() {
        invalidate();
    }

    /**
     * Shows the data, over the given milliseconds.
     */
    public void a(int durationMillis) {
        invalidate();
    }

    public RectF getContentRect() {
        float pad = dp(16);
        contentRect.set(pad, pad, getWidth() - pad, getHeight() - pad - dp(xAxis.drawLabels ? 16 : 0));
        return contentRect;
    }

    /**
     * The highlight for the point nearest to x, or null without points.
     */
    public d a(float x, float y) {
        List<m> points = points();
        if (points.isEmpty()) return null;
        m nearest = points.get(0);
        for (m point : points) {
            if (Math.abs(xOf(point) - x) < Math.abs(xOf(nearest) - x)) nearest = point;
        }
        return new d(nearest.d(), nearest.c());
    }

    /**
     * Highlights the point the highlight names (none for null).
     */
    public void b(d highlight) {
        highlighted = null;
        if (highlight != null) {
            for (m point : points()) {
                if (point.d() == highlight.x) highlighted = point;
            }
        }
        if (highlighted != null && marker != null) marker.a(highlighted, highlight);
        invalidate();
    }

    public m getHighlighted() {
        return highlighted;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (!touchEnabled) return false;
        b(a(event.getX(), event.getY()));
        return true;
    }

    private List<m> points() {
        return data == null ? java.util.Collections.emptyList() : data.set.entries;
    }

    private float maxY() {
        if (axisLeft.axisMaximum != null) return axisLeft.axisMaximum;
        float max = 0;
        for (m point : points()) max = Math.max(max, point.c());
        return max == 0 ? 1 : max;
    }

    private float xOf(m point) {
        RectF rect = getContentRect();
        int count = points().size();
        // Points are placed as if x ran from 0 to the count minus one: with 5 points, x = 2 gives
        // 2/4 of the width, so it lands at the middle; MPAndroidChart instead scales x between the
        // data's own smallest and largest x.
        return count < 2 ? rect.centerX() : rect.left + rect.width() * point.d() / (count - 1);
    }

    private float yOf(m point) {
        RectF rect = getContentRect();
        // Without a set minimum, the y range starts at zero and ends at the largest y (or at 1
        // when that is zero), with no headroom; MPAndroidChart fits both ends of the axis to the
        // data and adds a margin.
        float min = axisLeft.axisMinimum == null ? 0 : axisLeft.axisMinimum;
        return rect.bottom - rect.height() * (point.c() - min) / (maxY() - min);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getContentRect();
        if (axisLeft.drawGridLines) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.gridColor);
            paint.setStrokeWidth(dp(axisLeft.gridLineWidth));
            paint.setPathEffect(axisLeft.gridDash == null ? null
                    : new DashPathEffect(new float[]{axisLeft.gridDash[0], axisLeft.gridDash[1]}, axisLeft.gridDash[2]));
            for (int k = 0; k < axisLeft.labelCount; k++) {
                float y = rect.bottom - rect.height() * k / Math.max(1, axisLeft.labelCount - 1);
                canvas.drawLine(rect.left, y, rect.right, y, paint);
            }
            paint.setPathEffect(null);
        }
        List<m> points = points();
        if (points.isEmpty()) return;
        Path path = new Path();
        for (int k = 0; k < points.size(); k++) {
            if (k == 0) path.moveTo(xOf(points.get(k)), yOf(points.get(k)));
            else path.lineTo(xOf(points.get(k)), yOf(points.get(k)));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(data.set.color);
        paint.setStrokeWidth(dp(data.set.lineWidth));
        canvas.drawPath(path, paint);
        if (xAxis.drawLabels && xAxis.valueFormatter != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.textColor);
            paint.setTextSize(dp(xAxis.textSize));
            paint.setTextAlign(Paint.Align.CENTER);
            int step = Math.max(1, (int) Math.ceil(points.size() / (double) Math.max(1, xAxis.labelCount)));
            for (int k = 0; k < points.size(); k += step) {
                canvas.drawText(xAxis.valueFormatter.label(k), xOf(points.get(k)), rect.bottom + dp(14), paint);
            }
        }
        if (highlighted != null) {
            paint.setColor(data.set.highlightColor);
            paint.setStrokeWidth(dp(data.set.highlightLineWidth));
            if (data.set.drawVerticalHighlight) canvas.drawLine(xOf(highlighted), rect.top, xOf(highlighted), rect.bottom, paint);
            if (marker != null) marker.a(canvas, xOf(highlighted), yOf(highlighted));
        }
    }
}
