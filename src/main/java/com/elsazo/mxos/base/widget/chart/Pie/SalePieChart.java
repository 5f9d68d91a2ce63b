/*
 * A pie chart for labelled sales values, drawn with a white centre hole and values shown as
 * percentages of the total. The constructor styles the chart and the renderer's text paints, then
 * binds a data set built over the entries list, which is still empty then. setSaleData refills
 * that same list and calls m(); it does not build a new data set.
 */
package com.elsazo.mxos.base.widget.chart.Pie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import c.a.a.a.a.b;
import c.a.a.a.c.f;
import c.a.a.a.e.b.i;
import c.a.a.a.g.g;
import c.a.a.a.g.m;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.data.q;
import com.github.mikephil.charting.data.r;
import com.elsazo.mxbase.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SalePieChart extends PieChart {

    /**
     * Final and never replaced: the instance given to PieDataSet in the constructor is the one
     * setSaleData clears and refills.
     */
    private final ArrayList<r> entries = new ArrayList<>();

    public SalePieChart(Context context) {
        this(context, null);
    }

    public SalePieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SalePieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // configureChart runs first, then the data set is bound while entries is still empty.
        configureChart();
        applyPieData();
    }

    private void applyPieData() {
        PieDataSet set = new PieDataSet(entries, "");
        set.g(Color.parseColor("#161C27"));
        set.b(14f);
        set.d(1f);
        set.c(5f);
        set.b(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.a(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.f(80f);
        set.e(0.2f);
        set.g(0.4f);
        set.c(true);
        // Ten color strings are passed in one call for the slices.
        set.a(Color.parseColor("#FC3F41"),
                Color.parseColor("#FC6E2C"),
                Color.parseColor("#FBA81D"),
                Color.parseColor("#FFD315"),
                Color.parseColor("#91D626"),
                Color.parseColor("#24B074"),
                Color.parseColor("#00C9C6"),
                Color.parseColor("#2D89F9"),
                Color.parseColor("#2A4CD4"),
                Color.parseColor("#7827EB"));

        k<i> pieData = new q(set);
        pieData.a(new f(this));
        setData(pieData);
    }

    private void configureChart() {
        getLegend().a(false);
        getDescription().a(false);
        setDrawHoleEnabled(true);
        setHoleColor(Color.WHITE);
        setHoleRadius(54f);
        setTransparentCircleAlpha(0);
        setRotationAngle(90);
        a(1400, b.b_3);
        setRotationEnabled(true);
        setDragDecelerationFrictionCoef(0.95f);
        // Slice values are shown as percentages of the total instead of the raw values.
        setUsePercentValues(true);
        setHighlightPerTapEnabled(true);

        a(25F, 0F, 25F, 0F);

        g mRender = getRenderer();
        // Both paints are changed through the references the renderer returns. With any other
        // renderer type, no text styling is applied.
        if (mRender instanceof m) {
            mRender.a().setFakeBoldText(true);
            Paint paint = ((m) mRender).d();
            paint.setTextSize(DensityUtil.dp2px(10F));
            paint.setFakeBoldText(false);
            paint.setColor(Color.parseColor("#9C9EA1"));

        }
    }

    /**
     * saleData must not be null, since the for-each would throw NullPointerException. An empty
     * list leaves entries empty. Each entry is built value first, then label, the reverse of
     * SalePieEntry's constructor order.
     */
    public void setSaleData(List<SalePieEntry> saleData) {
        entries.clear();
        for (SalePieEntry entry : saleData) {
            entries.add(new r(entry.getValue(), entry.getLabel()));
        }
        m();
    }

    public static class SalePieEntry {

        private final String label;
        private final float value;

        public SalePieEntry(String label, float value) {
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
