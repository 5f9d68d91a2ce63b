/*
 * Shows a start and an end date, both picked from one shared wheel picker, and returns them to the
 * caller as "start_date" and "end_date" extras with RESULT_OK. initActivityData reads the incoming
 * dates and a from_type label. Each row click sets dateType before opening the picker, and the
 * picker callback uses that flag to decide whether it writes startDate or endDate. refreshViews
 * redraws both rows and the enabled state of confirm from these two fields after every change, and
 * the confirm click checks the range once more before finishing.
 */
package com.elsazo.mxos.modules.order.select

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxbase.widget.MxActionBar
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.base.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "/order/date/select")
class OrderDateSelectActivity : BaseTitleActivity() {

    /**
     * One picker serves both rows; it stays null until initPicker builds it, and showPicker does
     * nothing while it is null.
     */
    private var pickerView: TimePickerView? = null

    /**
     * 0表示开始时间选择
     * 2表示结束时间选择
     */
    private var dateType: Int = -1

    /**
     * Dates are kept as text in the dateFormat pattern, either written by the picker or passed in;
     * null or empty means not chosen.
     */
    private var startDate:String? = null
    private var endDate:String? = null
    /**
     * The same formatter writes the picker output and is used for the confirm-time comparison, so
     * incoming extras it cannot handle make that comparison fall back to -1.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun initActivityData() {
        super.initActivityData()
        intent?.let {
            it.getStringExtra("from_type")?.apply {
                // from_type is matched case-insensitively, so "a" and "A" give the same label; any
                // other value blanks the label.
                findViewById<TextView>(R.id.dateLabelView)?.text = when(this.uppercase()) {
                    "A" -> ResUtil.getString(2131493024)
                    "B" -> ResUtil.getString(2131493028)
                    "C" -> ResUtil.getString(2131493034)
                    else -> ""
                }
            }
            // Missing extras leave the fields null, which shows the hint text in both rows.
            startDate = it.getStringExtra("start_date")
            endDate = it.getStringExtra("end_date")
        }
        // Runs even without an intent, so the hints and the confirm state are always drawn on
        // open.
        refreshViews()
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<LinearLayout>(R.id.startDateLayout)?.setOnClickListener {
            // The flag has to be set before the picker opens, because the picker callback reads it
            // to pick the target field.
            dateType = 0
            showPicker()
        }
        findViewById<LinearLayout>(R.id.endDateLayout)?.setOnClickListener {
            dateType = 2
            showPicker()
        }
        findViewById<TextView>(R.id.resetView)?.setOnClickListener {
            // Clearing both dates is a state confirm accepts, so the caller can receive two null
            // extras.
            startDate = null
            endDate = null
            refreshViews()
        }
        findViewById<TextView>(R.id.confirmView)?.setOnClickListener {
            // Confirm accepts either no dates at all, or both dates with TimeUtils.diffInUnits
            // (end given first, then start, one-day unit) at zero or more. Equal start and end
            // give 0 and pass. A single date, a negative result or an exception (turned into -1)
            // shows the toast instead.
            if (startDate.isNullOrEmpty() && endDate.isNullOrEmpty() ||
                !startDate.isNullOrEmpty() && !endDate.isNullOrEmpty() && runCatching { TimeUtils.diffInUnits(endDate, startDate, dateFormat, 86400000) }.getOrDefault(-1L) >= 0) {
                val intent = Intent()
                intent.putExtra("start_date", startDate)
                intent.putExtra("end_date", endDate)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                ToastUtil.show(ResUtil.getString(2131493044))
            }
        }
    }

    override fun initViews() {
        super.initViews()
        setTitleText(ResUtil.getString(R.string.order_date_select))
        findViewById<MxActionBar>(R.id.mx_action_bar)?.setDividerVisible(true)
        initPicker()
    }

    private fun refreshViews() {
        if (startDate.isNullOrEmpty()) {
            findViewById<TextView>(R.id.startDateView)?.text = ResUtil.getString(R.string.date_start_hint)
            findViewById<TextView>(R.id.startDateView)?.setTextColor(Color.parseColor("#9C9EA1"))
        } else {
            findViewById<TextView>(R.id.startDateView)?.text = startDate
            findViewById<TextView>(R.id.startDateView)?.setTextColor(Color.parseColor("#161C27"))
        }

        if (endDate.isNullOrEmpty()) {
            findViewById<TextView>(R.id.endDateView)?.text = ResUtil.getString(R.string.date_end_hint)
            findViewById<TextView>(R.id.endDateView)?.setTextColor(Color.parseColor("#9C9EA1"))
        } else {
            findViewById<TextView>(R.id.endDateView)?.text = endDate
            findViewById<TextView>(R.id.endDateView)?.setTextColor(Color.parseColor("#161C27"))
        }
        // Enabled only in the two shapes the click handler can accept, so a half-filled range
        // disables confirm; the order of the two dates is checked only on click.
        findViewById<TextView>(R.id.confirmView)?.isEnabled = startDate.isNullOrEmpty() && endDate.isNullOrEmpty() ||
                (!startDate.isNullOrEmpty() &&  !endDate.isNullOrEmpty())
    }

    private fun initPicker() {
        val startCalendar: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the range runs from 1 January 1997 to the current
        // moment, and the wheel opens at the current date.
        startCalendar.set(1997, 0, 1)
        val endCalendar: Calendar = Calendar.getInstance()
        endCalendar.timeInMillis = System.currentTimeMillis()
        // Only the year, month and day wheels are shown, with blank labels; the chosen Date is
        // formatted with dateFormat.
        pickerView = TimePickerBuilder(this) { date, _ ->
            //返回的 Date 格式化后保存
           date ?: return@TimePickerBuilder
           dateFormat.also {
               // Any dateType other than 0 or 2, such as the initial -1, stores nothing but still
               // redraws.
               when(dateType) {
                   0 -> {
                       startDate = TimeUtils.formatTime(date, it)
                   }
                   2 -> {
                       endDate = TimeUtils.formatTime(date, it)
                   }
               }
               refreshViews()
           }
        }
                .setDate(endCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText(ResUtil.getString(R.string.cancel)) //取消按钮文字
                .setCancelColor(Color.parseColor("#9C9EA1")) //取消按钮文字颜色
                .setSubmitText(ResUtil.getString(R.string.confirm)) //确认按钮文字
                .setSubmitColor(Color.parseColor("#161C27")) //确定按钮文字颜色
                .setSubCalSize(16)
                .setTextColorCenter(Color.parseColor("#161C27")) //设置选中项的颜色
                .setDividerColor(Color.parseColor("#F8F8FA"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(1.5f)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true) //是否显示为对话框样式
                .setLabel("", "", "", "", "", "")
                .build()

        // In dialog mode the content is pinned full width to the bottom, and the window slides in
        // with the library's animation.
        pickerView?.dialog?.let {
            pickerView?.dialogContainerLayout?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            it.window?.let { window ->
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    private fun showPicker() {
        pickerView?.let {
            // The check keeps repeated taps from showing the same picker twice.
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_date_select
}
