/*
 * Shows a fixed-size menu of five K-line intervals. Each interval button posts a RefreshKLineEvent
 * on EventBus with its key string, from one_minute to sixty_minute, and then closes the menu.
 * Tapping the root or outside the window also closes it, without posting. The companion
 * isFilterShowing flag is cleared on dismiss.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowKlineFilterBinding
import com.evmerel.android.app.event.RefreshKLineEvent
import com.evmerel.android.app.util.DensityUtil
import org.greenrobot.eventbus.EventBus

class KlineFilterPopWindow(private val context: Context) : PopupWindow(context), View.OnClickListener {

    companion object {
        /**
         * Reset to false by the dismiss listener.
         */
        var isFilterShowing: Boolean = false
    }

    private lateinit var binding: PopWindowKlineFilterBinding

    init {
        initViews()
    }

    private fun initViews() {
        binding = PopWindowKlineFilterBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setOnDismissListener {
            isFilterShowing = false
        }
        // A transparent background together with isOutsideTouchable lets touches outside the
        // window close it.
        setBackgroundDrawable(ColorDrawable(0))
        isClippingEnabled = false
        isFocusable = true
        // Taps on the root, outside any interval button, close the menu without posting.
        contentView.setOnClickListener {
            dismiss()
        }
        // Fixed sizes of 74dp by 207dp, converted to pixels for the device density.
        width = DensityUtil.dpToPxInt(74)
        height = DensityUtil.dpToPxInt(207)

        binding.oneMinute.setOnClickListener(this)
        binding.fiveMinute.setOnClickListener(this)
        binding.fifteenMinute.setOnClickListener(this)
        binding.thirtyMinute.setOnClickListener(this)
        binding.sixtyMinute.setOnClickListener(this)
    }

    /**
     * Each branch posts before dismissing, so subscribers still receive the new interval as the
     * window closes. Clicks with any other id do nothing.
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
