/*
 * Shows a small fixed-size popup of five K-line intervals, and each tap posts the matching
 * interval key through EventBus and closes the popup. initView inflates the layout, sets window
 * behaviour and size, and routes all five rows to onClick. A companion flag shared by all
 * instances is cleared by the dismiss listener.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowKlineFilterBinding
import com.evmerel.android.app.event.RefreshKLineEvent
import com.evmerel.android.app.util.ScreenSizeUtil

import org.greenrobot.eventbus.EventBus

class BtKLineFilterPopWindow(private val context: Context) : PopupWindow(context), View.OnClickListener {

    companion object  {
        /**
         * Shared by every instance; this class only resets it, from the dismiss listener.
         */
        var isShowing = false

        private fun resetShowing() {
            isShowing = false
        }
    }

    private lateinit var binding: PopWindowKlineFilterBinding

    init {
        initView()
    }

    private fun initView() {
        binding = PopWindowKlineFilterBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        setFocusable(true)
        // 消失监听器
        setOutsideTouchable(true)
        // Runs on every dismissal, including the one after an interval is picked.
        setOnDismissListener { resetShowing() }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setClippingEnabled(false)
        isFocusable = true

        binding.root.setOnClickListener { dismiss() }
        // Fixed at 74dp wide and 207dp tall, whatever the content measures.
        setWidth(ScreenSizeUtil.Dp2Px(74))
        setHeight(ScreenSizeUtil.Dp2Px(207))

        binding.oneMinute.setOnClickListener(this)
        binding.fiveMinute.setOnClickListener(this)
        binding.fifteenMinute.setOnClickListener(this)
        binding.thirtyMinute.setOnClickListener(this)
        binding.sixtyMinute.setOnClickListener(this)
    }

    /**
     * Each row posts a RefreshKLineEvent whose key matches its view id name, then dismisses;
     * clicks from other ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.one_minute -> {
                EventBus.getDefault().post(RefreshKLineEvent("one_minute"))
                dismiss()
            }
            R.id.five_minute -> {
                EventBus.getDefault().post(RefreshKLineEvent("five_minute"))
                dismiss()
            }
            R.id.fifteen_minute -> {
                EventBus.getDefault().post(RefreshKLineEvent("fifteen_minute"))
                dismiss()
            }
            R.id.thirty_minute -> {
                EventBus.getDefault().post(RefreshKLineEvent("thirty_minute"))
                dismiss()
            }
            R.id.sixty_minute -> {
                EventBus.getDefault().post(RefreshKLineEvent("sixty_minute"))
                dismiss()
            }
        }
    }
}
