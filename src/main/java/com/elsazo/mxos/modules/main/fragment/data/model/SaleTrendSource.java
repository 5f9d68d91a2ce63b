/*
 * Supplies the points of a sale line chart as a list declared never null.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

import com.elsazo.mxos.base.widget.chart.Line.SaleLineChart;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SaleTrendSource {
    @NotNull
    List<SaleLineChart.SaleLinePoint> getSaleTrendData();
}
