/*
 * Shows a full-width month calendar that opens on a day given in seconds. The user can page
 * through months, jump back to today and confirm a day. The select listener keeps selectedDate
 * current. OK turns it into a start and end pair in seconds and posts it as a CalendarEvent on
 * EventBus, or posts (0, 0) when no day is held. The companion flag stays true from construction
 * until dismissal.
 */
package com.evmerel.android.app.widget.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowCalendarBinding
import com.evmerel.android.app.event.CalendarEvent
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus

class CalendarPopWindow(private val context: Context, val selectedTimeStampInS: Long) : PopupWindow(context), View.OnClickListener {

    companion object {
        /**
         * initViews sets this true at construction rather than at show time, and the dismiss
         * listener sets it back to false.
         */
        var isCalendarShowing: Boolean = false
    }

    private lateinit var binding: PopWindowCalendarBinding
    /**
     * Stays null until the calendar reports a selection and goes back to null on an out-of-range
     * pick; the OK branch reads it.
     */
    var selectedDate: Calendar? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding = PopWindowCalendarBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        isCalendarShowing = true
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        setOnDismissListener {
            isCalendarShowing = false
        }
        width = LayoutParams.MATCH_PARENT
        isClippingEnabled = false
        isFocusable = true
        // Taps on the root itself close the window, while child views with their own listeners
        // handle their own taps.
        contentView.setOnClickListener{
            dismiss()
        }

        // Screen height (plus the navigation bar when present) minus 60dp
        height = when (DensityUtil.hasNavigationBar((context as Activity).window)) {
            // Example: on a 2000px screen with a 100px navigation bar, if dpToPxInt(60) returns
            // 180, the height is 2000 + 100 - 180 = 1920px.
            true -> {
                DensityUtil.screenHeight() + DensityUtil.getNavigationBarHeightByMetrics(context)
            }
            false -> {
                DensityUtil.screenHeight()
            }
        } - DensityUtil.dpToPxInt(60)

        setupCalendar()
    }

    private fun setupCalendar() {
        binding.preMonth.setOnClickListener(this)
        binding.nextMonth.setOnClickListener(this)
        binding.backToToday.setOnClickListener(this)
        binding.ok.setOnClickListener(this)

        binding.calendarView.setBackground(
            SkinManager.getInstance().getColor(R.color.white),
            SkinManager.getInstance().getColor(R.color.white),
            0
        )
        binding.calendarView.setTextColor(
            SkinManager.getInstance().getColor(R.color.white),
            SkinManager.getInstance().getColor(R.color.black),
            SkinManager.getInstance().getColor(R.color.d_999_n_666),
            0,
            0
        )
        binding.calendarView.setAllMode()

        // Keeps the title in step whenever the visible month changes.
        binding.calendarView.setOnMonthChangeListener { year, month -> updateMonthTitle(year, month) }

        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
                selectedDate = null
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // A null selection is ignored, so the previous selectedDate is kept.
                calendar?.let {
                    selectedDate = it
                }
            }
        })

        // Timestamp is in seconds; the formatters expect milliseconds
        val selectedYear = DateUtils.formatYear(selectedTimeStampInS * 1000)
        val selectedMonth = DateUtils.formatMonth(selectedTimeStampInS * 1000)
        val selectedDay = DateUtils.formatDayOfMonth(selectedTimeStampInS * 1000)
        // Sets the first title directly, before any month-change callback has run.
        binding.tvMonthDay.text = "$selectedYear 年 $selectedMonth 月"
        // Example: 1,700,000,000 s becomes 1,700,000,000,000 ms. The formatted year, month and day
        // strings are then parsed back to Ints to position the calendar.
        binding.calendarView.scrollToCalendar(
            selectedYear.toInt(),
            selectedMonth.toInt(),
            selectedDay.toInt()
        )
    }

    private fun updateMonthTitle(year: Int, month: Int) {
        binding.tvMonthDay.text = "$year 年 $month 月"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pre_month -> {
                binding.calendarView.scrollToPre()
            }

            R.id.next_month -> {
                binding.calendarView.scrollToNext()
            }

            // Scrolls to the current month and logs the click with its page and position
            // attributes.
            R.id.back_to_today -> {
                binding.calendarView.scrollToCurrent()
                ZhugeUtil.getInstance5().trackWithAttrs(
                    "【快报】点击",
                    "页面",
                    "快报日历弹窗",
                    "位置",
                    "回到今天"
                )
            }

            R.id.ok -> {
                // Both bounds go from milliseconds to seconds by integer division, matching the
                // seconds the window was opened with. For example, 1,700,000,000,999 ms gives
                // 1,700,000,000 s.
                if (selectedDate != null) {
                    EventBus.getDefault().post(
                        CalendarEvent(
                            selectedDate!!.morningTimeinMillis / 1000,
                            (selectedDate!!.timeEndInMillis / 1000)
                        )
                    )
                } else {
                    // Posts zero for both bounds when no day is held.
                    EventBus.getDefault().post(CalendarEvent(0, 0))
                }

                ZhugeUtil.getInstance5().trackWithAttrs(
                    "【快报】点击",
                    "页面",
                    "快报日历弹窗",
                    "位置",
                    "确定按钮"
                )

                // Dismisses only after posting and tracking; the dismiss listener then clears
                // isCalendarShowing.
                dismiss()
            }
        }
    }
}
