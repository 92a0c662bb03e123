/*
 * Shows a near-full-screen month calendar as a popup, starting at the day given in seconds, and
 * reports the chosen day through EventBus. Construction inflates the layout, sizes the window and
 * calls setupCalendar, which wires the buttons, colours and listeners and then scrolls to the
 * start day. Selection callbacks keep the current choice in mCalendar, and onClick reads it when
 * OK is tapped, posts a CalendarEvent and dismisses. A companion flag shared by every instance is
 * set when a window is built and cleared by its dismiss listener.
 */
package com.evmerel.android.app.widget.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowCalendarBinding
import com.evmerel.android.app.event.CalendarEvent
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.solrito.skin.SkinManager

import org.greenrobot.eventbus.EventBus

/**
 * selectedTimeStampInS is in seconds, and context must be an Activity because initView casts it to
 * read the window's nav bar state.
 */
class BtCalendarPopWindow(
    private val context: Context,
    val selectedTimeStampInS: Long
) : PopupWindow(context), View.OnClickListener {
    companion object {
        /**
         * Shared across all instances; set in initView at construction (not when shown) and
         * cleared on dismiss.
         */
        var isShowing = false

        private fun resetShowing() {
            isShowing = false
        }
    }

    private lateinit var binding: PopWindowCalendarBinding
    /**
     * Holds the last valid selection; null means nothing is selected or the last pick was out of
     * range, which makes OK post zeros.
     */
    var mCalendar: Calendar? = null
    init {
        initView()
    }

    private fun initView() {
        binding = PopWindowCalendarBinding.inflate(LayoutInflater.from(context))

        contentView = binding.root

        // Set here, so building a window marks it showing even if show is never called.
        Companion.isShowing = true

        setFocusable(true)
        // 消失监听器
        setOutsideTouchable(true)
        // Any dismissal, whether an outside touch, a root tap or OK, passes through this listener
        // and clears the flag.
        setOnDismissListener { resetShowing() }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        setClippingEnabled(false)
        isFocusable = true
        // Adds the virtual bar height only when the nav bar is visible; e.g. screen 2000px, bar
        // 100px and Dp2Px(60) = 180 give 2000 + 100 - 180 = 1920px.
        val height = if (ScreenSizeUtil.isNavBarVisible((context as Activity).window)) {
            ScreenSizeUtil.getScreenHeight() + ScreenSizeUtil.getVirtualBarHeight(context) - ScreenSizeUtil.Dp2Px(60)
        } else {
            ScreenSizeUtil.getScreenHeight() - ScreenSizeUtil.Dp2Px(60)
        }

        setHeight(height)

        // A click that reaches the root view closes the popup without posting an event.
        binding.root.setOnClickListener { dismiss() }

        setupCalendar()
    }

    private fun setupCalendar() {
        binding.preMonth.setOnClickListener(this)
        binding.nextMonth.setOnClickListener(this)
        binding.backToToday.setOnClickListener(this)
        binding.ok.setOnClickListener(this)
        val primaryColor = SkinManager.getInstance().getColor(R.color.white)
        val textColor = SkinManager.getInstance().getColor(R.color.black)
        val  otherTextColor = SkinManager.getInstance().getColor(R.color.d_999_n_666)
        binding.calendarView.setBackground(primaryColor, primaryColor, 0)
        binding.calendarView.setTextColor(primaryColor, textColor, otherTextColor, 0,0)
        binding.calendarView.setAllMode()
        // Keeps the header in step with the month shown, in the same format set below for the
        // start month.
        binding.calendarView.setOnMonthChangeListener { year, month ->
            binding.tvMonthDay.text = "$year 年 $month 月"
        }
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // A pick outside the allowed range clears the selection, so OK then posts 0, 0.
            override fun onCalendarOutOfRange(calendar: Calendar?) {
                mCalendar = null
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // A null callback is ignored, so the earlier selection stays.
                if(calendar != null) {
                    mCalendar = calendar
                }
            }
        })

        // Converts seconds to milliseconds for TimeUtil, e.g. 1_700_000_000 s becomes
        // 1_700_000_000_000 ms.
        val selectedYear =TimeUtil.getYearByMs(selectedTimeStampInS * 1000)
        val selectedMonth =TimeUtil.getMonthByMs(selectedTimeStampInS* 1000)
        val selectedDay = TimeUtil.getDayByMs(selectedTimeStampInS * 1000)
        binding.tvMonthDay.text =  "$selectedYear 年 $selectedMonth 月"
        // The !! assertions throw if TimeUtil returns null for any part.
        binding.calendarView.scrollToCalendar(selectedYear!!, selectedMonth!!, selectedDay!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pre_month -> {
                binding.calendarView.scrollToPre()
            }
            R.id.next_month -> {
                binding.calendarView.scrollToNext()
            }
            R.id.back_to_today -> {
                binding.calendarView.scrollToCurrent()
                // 诸葛Io事件统计
                ZhugeUtil.getInstance().elementsObject(
                    "【快报】点击", "页面", "快报日历弹窗",
                    "位置", "回到今天"
                )
            }
            R.id.ok -> {
                // Posts the day's start and end times converted from milliseconds to seconds, or
                // 0L, 0L when no valid day is held.
                if(null != mCalendar) {
                    EventBus.getDefault().post(CalendarEvent(mCalendar!!.morningTimeinMillis / 1000, mCalendar!!.timeEndInMillis / 1000))
                } else {
                    EventBus.getDefault().post(CalendarEvent(0L, 0L))
                }

                // 诸葛Io事件统计
                ZhugeUtil.getInstance().elementsObject(
                    "【快报】点击", "页面", "快报日历弹窗",
                    "位置", "确定按钮"
                )

                // Dismissing after the post runs resetShowing through the dismiss listener.
                dismiss()
            }
        }
    }
}
