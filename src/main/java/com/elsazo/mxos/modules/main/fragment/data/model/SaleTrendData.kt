/*
 * Turns a date range and a list of named values into line-chart points, implementing
 * SaleTrendSource so a chart can read them. getSaleTrendData picks one label format for every
 * entry from startDate, endDate and the list size, then converts each value with
 * MoneyUtils.fenToYuan to a Float.
 */
package com.elsazo.mxos.modules.main.fragment.data.model

import com.elsazo.mxos.base.util.DateUtils
import com.elsazo.mxos.base.util.MoneyUtils
import com.elsazo.mxos.base.widget.chart.Line.SaleLineChart
import java.io.Serializable
import java.math.BigDecimal

class SaleTrendData : Serializable, SaleTrendSource {
    var startDate: String = ""
    var endDate: String = ""

    class SaleTrendEntity : Serializable{
        var name: String? = null
        var value: BigDecimal? = null
    }

    var data: List<SaleTrendEntity>? = null

    /**
     * Returns an empty list when data is null or empty; entries keep their order and each yields
     * exactly one point.
     */
    override fun getSaleTrendData(): List<SaleLineChart.SaleLinePoint> {
        var points = mutableListOf<SaleLineChart.SaleLinePoint>()
        data?.forEach {

            // A single-day range with more than one point is labelled by time of day, anything else by date
            if (DateUtils.isSameDay(startDate, endDate) && !(DateUtils.isSameDay(startDate, endDate) && (data?.size == 1))) {
                points.add(
                    SaleLineChart.SaleLinePoint(
                        DateUtils.toHourMinute(it.name), MoneyUtils.fenToYuan(it.value).toFloat()
                    )
                )
            } else {
                points.add(
                    SaleLineChart.SaleLinePoint(
                        DateUtils.toMonthDay(it.name), MoneyUtils.fenToYuan(it.value).toFloat()
                    )
                )
            }
        }
        return points
    }
}
