/*
 * Shows a bottom panel calendar for picking one day or a day range up to today, and reports the
 * choice as ISO date strings. onCreate reads optional start, end and today extras, then registers
 * a one-shot layout listener that slides the panel in, binds the calendar and wires the buttons.
 * The selection lives in startDate and endDate: DayViewContainer changes them on tap and asks for
 * a refresh, and the day binder repaints every cell from them. Confirm hands both values to the
 * shared callback, and confirm, close and outside touches all run the same slide-out and fade
 * before finish.
 */
package com.elsazo.mxos.modules.calendar

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.helper.app.AppContextHolder
import com.elsazo.mxbase.utils.LogUtil
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.util.StatusBarUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.LocaleUtils
import com.elsazo.mxos.modules.calendar.model.CalendarDay
import com.elsazo.mxos.modules.calendar.model.DayOwner
import com.elsazo.mxos.modules.calendar.size.YearMonthUtils
import com.elsazo.mxos.modules.calendar.ui.DayViewBinder
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

@Route(path = "/widget/calendar")
class CalendarActivity : AppCompatActivity(){

    companion object {
        /**
         * Held in the companion, so every instance shares it. Confirm calls it and onDestroy sets
         * it to null, so a listener has to be assigned again before each opening.
         */
        var callback: CalendarService.DateSelectListener? = null
    }

    /**
     * Range start, written here and by DayViewContainer. While it is null the confirm button is
     * disabled.
     */
    internal var startDate: LocalDate? = null
    /**
     * Range end. It stays null while only one day is chosen, and the binder then draws that day as
     * a single rounded cell.
     */
    internal var endDate: LocalDate? = null

    /**
     * Latest selectable day: later cells are greyed and ignore taps. The todayDate extra replaces
     * it when present.
     */
    internal var today: LocalDate = LocalDate.now()

    /**
     * Set only from the todayDate extra. Reset falls back to the current date when it is null.
     */
    private var defaultDate: LocalDate? = null


    private val currentMonth = YearMonth.now()

    /**
     * Two-letter header labels keyed by DayOfWeek name, read in the order
     * CalendarUtils.getWeekDays returns.
     */
    private val weekLabels = mapOf(
        "MONDAY" to "Mo",
        "TUESDAY" to "Tu",
        "WEDNESDAY" to "We",
        "THURSDAY" to "Th",
        "FRIDAY" to "Fr",
        "SATURDAY" to "Sa",
        "SUNDAY" to "Su"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = AppContextHolder.getApplication()
        // Language is applied to both the application's and this activity's resources before
        // inflating, so the layout resolves its strings in that locale.
        LocaleUtils.applyLanguage(application.resources)
        LocaleUtils.applyLanguage(resources)
        setContentView(R.layout.activity_calendar)
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT)
        StatusBarUtil.setLightMode(this, true)
        val calendarIntent = getIntent()
        if (calendarIntent != null) {
            // LocalDate.parse expects ISO yyyy-MM-dd text for each of these extras.
            val start = calendarIntent.getStringExtra("startDate")
            val end = calendarIntent.getStringExtra("endDate")
            val todayStr = calendarIntent.getStringExtra("todayDate")
            // All three parses share one try. If the end text fails, startDate stays set but today
            // and defaultDate keep their defaults, and the error is only logged.
            try {
                if (!start.isNullOrEmpty()) {
                    // The scroll to this date is posted 30 ms later, so it runs after onCreate has
                    // already called setupCalendar.
                    startDate = LocalDate.parse(start)
                    // after binding scrollto
                    findViewById<CalendarView>(R.id.calendarView).postDelayed(
                        ScrollToStartRunnable(startDate!!, this), 30
                    )
                }
                if (!end.isNullOrEmpty()) {
                    endDate = LocalDate.parse(end)
                }
                if (!todayStr.isNullOrEmpty()) {
                    today = LocalDate.parse(todayStr)
                    defaultDate = today
                }
            } catch (e: Exception) {
                LogUtil.log(e.message)
            }
        }
        // The layout listener is registered before the first layout pass so that it sees that
        // pass. updateConfirmButton runs last so the button reflects any start date from the
        // extras.
        addLayoutListener()
        setupCalendar()
        setupListeners()
        updateConfirmButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    /**
     * Each of these three drawables is one shared instance used by every day cell, so the radii
     * set in setupCalendar apply to all cells at once.
     */
    private val startBackground: GradientDrawable by lazy {
        CalendarUtils.getDrawable(this, R.drawable.calendar_bg_rounded_start_corners) as GradientDrawable
    }

    private val singleBackground: GradientDrawable by lazy {
        CalendarUtils.getDrawable(this, R.drawable.calendar_bg_rounded_rect_red) as GradientDrawable
    }

    private val endBackground: GradientDrawable by lazy {
        CalendarUtils.getDrawable(this, R.drawable.calendar_bg_rounded_end_corners) as GradientDrawable
    }

    private fun setupCalendar() {
        // Posted so that the view's width is known. The radius uses integer division: a 1080 px
        // view gives 1080/7 = 154, then 154/12 = 12, so 12 px.
        findViewById<CalendarView>(R.id.calendarView).post {
            val radius = (findViewById<CalendarView>(R.id.calendarView).width / 7 / 12).toFloat()
            singleBackground.cornerRadius = radius
            CalendarUtils.setCornerRadii(startBackground, radius, 0f, 0f, radius)
            CalendarUtils.setCornerRadii(endBackground, 0f, radius, radius, 0f)
            findViewById<CalendarView>(R.id.calendarView).daySize = CalendarView.squareDaySize(DensityUtil.dp2px(70))
        }
        // daysOfWeek also supplies the first day of the week to setup, which spans from 120 months
        // before the current month up to the current month.
        val daysOfWeek = CalendarUtils.getWeekDays()
        // do weekday header
        val weekLayout = findViewById<ViewGroup>(R.id.weekLayout)
        // Each child's position indexes daysOfWeek, so weekLayout must not have more children than
        // daysOfWeek has entries.
        for (number in 0 until weekLayout.childCount) {
            val weekLabel = weekLayout.getChildAt(number) as TextView
            weekLabel.text = weekLabels[daysOfWeek[number].name]
            weekLabel.textSize = 15f
            weekLabel.setTextColor(Color.parseColor("#474747"))
        }

        // binding data
        findViewById<CalendarView>(R.id.calendarView).setup(
            currentMonth.minusMonths(120),
            currentMonth,
            daysOfWeek.first()
        )
        findViewById<CalendarView>(R.id.calendarView).setDayBinder(object : DayViewBinder<DayViewContainer> {
            override fun createHolder(view: View) = DayViewContainer(this@CalendarActivity,view)

            // Cells are reused for other days, so text and background are cleared first. Within
            // the shown month, days after today are only greyed. Otherwise the first matching case
            // wins: a start with no end gets the fully rounded background, a start with an end
            // gets startBackground, days strictly between get the range drawable, and the end gets
            // endBackground.
            override fun bindDay(container: DayViewContainer, day: CalendarDay) {
                container.day = day

                val textView = container.itemView.findViewById<TextView>(R.id.dayText)
                val flag = container.itemView.findViewById<TextView>(R.id.flag)
                textView.text = null
                textView.background = null

                val start = startDate
                val end = endDate

                when (day.owner) {
                    DayOwner.THIS_MONTH -> {
                        textView.text = day.day.toString()
                        flag.visibility = View.GONE

                        if (day.date.isAfter(today)) {
                            textView.setTextColor(Color.parseColor("#BEBEBE"))
                        } else {
                            if (start == day.date && end == null) {
                                CalendarUtils.applyThemeAttr(textView,R.attr.selectedTextColor)
                                textView.background = singleBackground
                            } else if (day.date == start) {
                                CalendarUtils.applyThemeAttr(textView,R.attr.selectedTextColor)
                                textView.background = startBackground
                                flag.text = ""
                                flag.visibility = View.VISIBLE
                            } else if (start != null && end != null && day.date > start && day.date < end) {
                                textView.setTextColor(Color.parseColor("#f1002e"))
                                textView.setBackgroundResource(R.drawable.calendar_bg_rounded_range)
                            } else if (day.date == end) {
                                CalendarUtils.applyThemeAttr(textView,R.attr.selectedTextColor)
                                textView.background = endBackground
                                flag.text = ""
                                flag.visibility = View.VISIBLE
                            } else if (day.date == today) {
                                textView.setTextColor(Color.parseColor("#474747"))
                            } else {
                                textView.setTextColor(Color.parseColor("#474747"))
                            }
                        }
                    }

                    // Cells outside the shown month get no text, only the range fill when the
                    // helper reports that the range covers them.
                    DayOwner.PREVIOUS_MONTH -> {
                        if (start != null && end != null && isInNextMonthRange(day.date, start, end)) {
                            textView.setBackgroundResource(R.drawable.calendar_bg_rounded_range)
                        }
                    }

                    DayOwner.NEXT_MONTH -> {
                        if (start != null && end != null && isInPreviousMonthRange(day.date, start, end)) {
                            textView.setBackgroundResource(R.drawable.calendar_bg_rounded_range)

                        }
                    }

                    else -> {}
                }
            }
        })

        // bind month header and background
        findViewById<CalendarView>(R.id.calendarView).setMonthHeaderBinder(MonthHeaderBinder())
        findViewById<CalendarView>(R.id.calendarView).setMonthBackgroundBinder(MonthBackgroundBinder())
    }


    private fun setupListeners() {
        // After each scroll the header shows the visible month, zero-padded: month 3 shows as
        // ".03" and month 11 as ".11", followed by a trailing space.
        findViewById<CalendarView>(R.id.calendarView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleMonth = findViewById<CalendarView>(R.id.calendarView).visibleMonth ?: return

                val yearMonthText = "${visibleMonth.year}.${
                    if (visibleMonth.month > 9) visibleMonth.month else "0${visibleMonth.month}"
                }"
                findViewById<TextView>(R.id.currentDate).apply {
                    text = "${yearMonthText} "
                }
            }
        })

        findViewById<TextView>(R.id.resetBtn).setOnClickListener {
            // Reset returns to a single selected day (defaultDate or the current date) and clears
            // the end. refresh then redraws every cell, and confirm stays enabled because
            // startDate is non-null.
            startDate = defaultDate ?: LocalDate.now()
            endDate = null
            findViewById<CalendarView>(R.id.calendarView).updateDay(CalendarDay(LocalDate.now(), DayOwner.THIS_MONTH))
            findViewById<CalendarView>(R.id.calendarView).refresh()
            updateConfirmButton()
        }

        // LocalDate.toString sends ISO strings, and the end is null for a single-day pick. When
        // callback is null nothing is sent, but the panel still closes.
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            callback?.onDateSelected(startDate?.toString(), endDate?.toString())
            animateOut()
        }

        findViewById<ImageView>(R.id.closeIcon).setOnClickListener {
            animateOut()
        }

        // Any touch whose raw screen point falls outside the panel's visible rect dismisses the
        // calendar. Returning false leaves the event unconsumed.
        findViewById<ConstraintLayout>(R.id.rootLayout).setOnTouchListener {_,motionEvent ->
            val calendarRect = Rect()
            findViewById<ConstraintLayout>(R.id.calendarLayout).getGlobalVisibleRect(calendarRect)

            if (!calendarRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                animateOut()
            }
            false
        }
    }

    internal fun updateConfirmButton() {
        findViewById<TextView>(R.id.confirmBtn).apply {
            isEnabled = !(startDate == null)
        }
    }

    /**
     * Used for PREVIOUS_MONTH cells. A range inside one month gives false. A day in the start's
     * month counts as inside. Otherwise the 1st of the following month must lie in [start, end]
     * and differ from start. Example: start on the 20th of M and end on the 5th of M+2. A cell
     * dated the 31st of M+1 is not in M, and the 1st of M+2 is in range, so the result is true.
     */
    private fun isInNextMonthRange(date: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        return if (YearMonthUtils.toYearMonth(startDate) == YearMonthUtils.toYearMonth(endDate)) {
            false
        } else {
            if ((YearMonthUtils.toYearMonth(date) == YearMonthUtils.toYearMonth(startDate))) {
                return true
            }

            // Shadows the parameter with the 1st of the month after date.
            val date = YearMonthUtils.toYearMonth(date.plusMonths(1)).atDay(1)
            date >= startDate && date <= endDate && startDate != date
        }
    }

    /**
     * Used for NEXT_MONTH cells. A range inside one month gives false. A day in the end's month
     * counts as inside. Otherwise the last day of the previous month must lie in [start, end] and
     * differ from end. Example: start on the 10th of M and end on the 5th of M+2. A cell dated the
     * 2nd of M+1 yields the last day of M, which is in range and not the end, so the result is
     * true.
     */
    private fun isInPreviousMonthRange(date: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        return if (YearMonthUtils.toYearMonth(startDate) == YearMonthUtils.toYearMonth(endDate)) {
            false
        } else {
            if ((YearMonthUtils.toYearMonth(date) == YearMonthUtils.toYearMonth(endDate))) {
                return true
            }

            val date = YearMonthUtils.toYearMonth(date.minusMonths(1)).atEndOfMonth()
            date >= startDate && date <= endDate && endDate != date
        }
    }

    /**
     * Resting y of the panel, set by the layout listener; it is -1 until then.
     */
    private var targetY:Float = -1f
    /**
     * Runs only once because it unregisters itself before measuring. targetY is root height minus
     * panel height, which puts the panel's bottom at the root's bottom: a 2000 px root and a 1200
     * px panel give 800. The panel is placed at y 2000, just below view, and animated up over 150
     * ms.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        removeLayoutListener()
        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        val rootLayoutHeight = rootLayout.height
        val calendarLayout = findViewById<ConstraintLayout>(R.id.calendarLayout)
        targetY = (rootLayoutHeight - calendarLayout.height).toFloat()

        val startY = rootLayout.height.toFloat()
        calendarLayout.y = startY

        // Posted so that the animator starts outside the global layout callback.
        calendarLayout.post{
            ObjectAnimator.ofFloat(calendarLayout, "y", calendarLayout.y, targetY).apply {
                duration = 150
                setAutoCancel(true)
                interpolator = DecelerateInterpolator(2.0f)
                start()
            }
        }
    }

    private fun addLayoutListener() {
        val layout = findViewById<ConstraintLayout>(R.id.calendarLayout)
        layout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun removeLayoutListener() {
        val layout = findViewById<ConstraintLayout>(R.id.calendarLayout)
        layout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Slides the panel down to the root's height and fades the root background over 150 ms. finish
     * is scheduled by a timer of the same length, not by the animators ending.
     */
    private fun animateOut() {
        val calendarLayout = findViewById<ConstraintLayout>(R.id.calendarLayout)
        ObjectAnimator.ofFloat(calendarLayout, "y", calendarLayout.y, findViewById<ConstraintLayout>(R.id.rootLayout).height.toFloat()).apply {
            duration = 150
            start()
        }

        // Animate background alpha
        val alphaAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 150
            addUpdateListener { animation ->
                val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)?: return@addUpdateListener
                val alpha = animation.animatedValue as Float
                applyAlpha(rootLayout, alpha)
                // Hides the root once the fade reaches exactly 0, the value the animator's final
                // frame delivers.
                if (alpha == 0f) {
                    rootLayout.visibility = View.GONE
                }
            }
        }
        alphaAnim.start()

        // Finish activity after animation
        findViewById<ConstraintLayout>(R.id.rootLayout).postDelayed({
            finish()
        }, 150)
    }

    /**
     * Maps 0..1 to the drawable's 0..255 alpha by truncation, so 0.5 gives 127. mutate keeps the
     * change off other views sharing that drawable's state. A view with no background is left
     * unchanged.
     */
    private fun applyAlpha(view: View, alpha: Float) {
        val background = view.background
        background?.let {
            val mutated = it.mutate()
            val drawableAlpha = (alpha * 255).toInt()
            mutated.alpha = drawableAlpha
        }
    }
}
