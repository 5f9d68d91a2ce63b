/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.a;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.data.q;
import com.github.mikephil.charting.data.r;

import c.a.a.a.a.b;
import c.a.a.a.g.g;
import c.a.a.a.g.m;

/**
 * A ring of slices, each with its label and percent.
 */
public class PieChart extends View {
    private final a legend = new a();
    private final a description = new a();
    private final m renderer = new m();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private k<?> data;
    private boolean drawHole = true;
    private int holeColor;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private final float[] offsets = new float[4];

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public a getLegend() {
        return legend;
    }

    public a getDescription() {
        return description;
    }

    public g getRenderer() {
        return renderer;
    }

    public void setData(k<?> data) {
        this.data = data;
        invalidate();
    }

    public k<?> getData() {
        return data;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * Transparent circle alpha, rotation, drag friction, percent values and tap highlighting are
     * all ignored in this stub, which neither turns the pie nor highlights slices; in
     * MPAndroidChart these settings take effect.
     */
    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setUsePercentValues(boolean percent) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Shows the data over the given milliseconds, easing as given.
     */
    public void a(int durationMillis, b easing) {
        invalidate();
    }

    /**
     * Space kept around the pie: left, top, right, bottom.
     */
    public void a(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
    }

    /**
     * The data changed: redraw it.
     */
    public void m() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!(data instanceof q)) return;
        PieDataSet set = ((q) data).set;
        float total = 0;
        for (r entry : set.entries) total += entry.value;
        if (total <= 0) return;
        // The pie always takes 60% of the smaller free side and is centred on the whole view;
        // MPAndroidChart instead sizes and centres it within the space the offsets leave.
        float size = Math.min(getWidth() - offsets[0] - offsets[2], getHeight() - offsets[1] - offsets[3]) * 0.6f;
        RectF oval = new RectF(getWidth() / 2f - size / 2, getHeight() / 2f - size / 2, getWidth() / 2f + size / 2, getHeight() / 2f + size / 2);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int n = 0; n < set.entries.size(); n++) {
            float sweep = 360f * set.entries.get(n).value / total;
            paint.setColor(set.colors[n % set.colors.length]);
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            Paint labels = renderer.d();
            String text = set.entries.get(n).label + " " + (data.valueFormatter == null ? ""
                    : data.valueFormatter.format(set.entries.get(n).value, total));
            canvas.drawText(text, (float) (oval.centerX() + Math.cos(middle) * size * 0.6f),
                    (float) (oval.centerY() + Math.sin(middle) * size * 0.6f), labels);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2 * holeRadius / 100f, paint);
        }
    }
}
