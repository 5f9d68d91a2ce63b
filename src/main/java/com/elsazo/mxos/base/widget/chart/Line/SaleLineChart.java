/*
 * A line chart for labelled sales values. The constructor sets up axes, touch behaviour and a
 * LineMarkerView. setSaleData turns each SaleLinePoint into an entry whose x is its list index,
 * and pads the left axis above the largest value. It hands the labels to the shared x-axis
 * formatter, rebuilds the data set over the reused entries list, and highlights the point when
 * there is exactly one.
 */
package com.elsazo.mxos.base.widget.chart.Line;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import c.a.a.a.c.e;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.f;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.m;
import com.github.mikephil.charting.data.n;
import com.elsazo.mxos.R;

import java.util.ArrayList;
import java.util.List;

public class SaleLineChart extends LineChart {
    /**
     * Cleared and refilled by each setSaleData call. applyLineData builds its data set over this
     * same list.
     */
    private final ArrayList<m> entries = new ArrayList<>();
    /**
     * Registered on the x axis in configureChart. It receives a fresh label array on each
     * setSaleData, whose index matches each entry's x.
     */
    e xAxisFormatter = new e();

    public SaleLineChart(Context context) {
        this(context, null);
    }

    public SaleLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureChart();
    }

    /**
     * Runs only for a single point. It is posted 300 ms later, so it runs after setSaleData
     * returns and uses the view's size at that time.
     */
    private void highlightFirstPoint() {
        if (entries.size() == 1) {
            postDelayed(() -> {
                b(a(getWidth() / 2F, getHeight() / 2F));
            }, 300);
        }
    }

    private void applyLineData() {
        // A new data set is built on every call, with an empty label. The color string given to f
        // and h matches the marker's dot.
        LineDataSet set = new LineDataSet(entries, "");
        set.a(false);
        set.J0();
        set.f(Color.parseColor("#E60012"));
        set.d(1f);
        set.f(false);
        set.b((false));

        set.a(LineDataSet.Mode.CUBIC_BEZIER);
        set.c(false);
        set.d(true);
        set.h(Color.parseColor("#E60012"));
        set.c(0.5f);
        set.e(true);
        set.a(getContext().getResources().getDrawable(R.drawable.shape_line_sale_bg));

        n lineData = new n(set);
        e();
        setData(lineData);
    }

    private void configureChart() {
        getLegend().a(false);
        getDescription().a(false);
        setTouchEnabled(true);
        setDragEnabled(true);
        setScaleEnabled(true);
        setPinchZoom(true);

        f marker = new LineMarkerView(getContext(), R.layout.view_sale_marker);
        // LineMarkerView reads getChartView() for width and content bounds while drawing, so the
        // chart must be attached before any highlight.
        marker.setChartView(this);
        setMarker(marker);

        XAxis xAxis = getXAxis();
        xAxis.c(false);
        xAxis.d(true);
        xAxis.b((false));
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(xAxisFormatter);
        xAxis.a(11F);
        xAxis.d(5);
        xAxis.a(Color.parseColor("#C5C7CB"));
        xAxis.d(1F);

        com.github.mikephil.charting.components.a leftAxis = getAxisLeft();
        com.github.mikephil.charting.components.a rightAxis = getAxisRight();
        rightAxis.a(false);
        leftAxis.d(false);
        leftAxis.b(false);
        leftAxis.c(true);
        leftAxis.a(10F, 10F, 0F);
        leftAxis.c(Color.parseColor("#F2F2F7"));
        leftAxis.e(1f);
        leftAxis.c(0f);
        leftAxis.a(6, true);
        a(1500);
    }

    /**
     * Returns {max, min}. Both start at 0, so max is never below 0 and min never above 0. Values
     * are truncated by the int cast: for 12.7 and 3.2 the result is {12, 0}, and for -4.5 alone it
     * is {0, -4}.
     */
    private int[] computeBounds(List<SaleLinePoint> saleLinePointList) {
        int[] result = new int[2];
        int max = 0;
        int min = 0;
        for (int i = 0; i < saleLinePointList.size(); i++) {
            if (saleLinePointList.get(i).getValue() > max)
                max = (int) saleLinePointList.get(i).getValue();
            if (saleLinePointList.get(i).getValue() < min)
                min = (int) saleLinePointList.get(i).getValue();
        }
        result[0] = max;
        result[1] = min;
        return result;
    }

    private void setAxisMaximum(List<SaleLinePoint> saleLinePointList) {
        int[] range = computeBounds(saleLinePointList);
        // Adds 10% headroom: max 250 gives 275.0, and max 12 gives 13.2. When every value is 0 or
        // negative, max is 0 and the left axis gets no maximum call.
        float max = range[0] + range[0] / 10f;
        if (max > 0) {
            getAxisLeft().b(max);
        }
        getAxisLeft().c(0f);
    }

    public void setSaleData(List<SaleLinePoint> saleLinePointList) {
        // A null or empty list returns early and leaves the previously shown data in place.
        if (saleLinePointList == null || saleLinePointList.isEmpty()) return;
        entries.clear();
        String[] sourceArray = new String[saleLinePointList.size()];
        for (int i = 0; i < saleLinePointList.size(); i++) {
            sourceArray[i] = saleLinePointList.get(i).getLabel();
            entries.add(new m(i, saleLinePointList.get(i).getValue(), saleLinePointList.get(i).getLabel()));
        }
        setAxisMaximum(saleLinePointList);
        xAxisFormatter.a(sourceArray);
        // Runs after entries and labels are filled, so the new data set and the formatter agree on
        // the same points.
        applyLineData();
        q();
        // Called last because it checks the size of the just-filled entries list.
        highlightFirstPoint();
    }

    public static class SaleLinePoint {

        private final String label;
        private final float value;

        public SaleLinePoint(String label, float value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public float getValue() {
            return value;
        }
    }
}
