/*
 * Provides the pull-to-refresh header: a white frame whose centred group holds a 20dp spinner and
 * a grey tip label placed after it. The refresh layout drives it through the RefreshHeader
 * callbacks. onScroll swaps the label between the pulling tip and the will-refresh tip as the pull
 * crosses the threshold. onRefresh starts the spinner and shows the loading text, and onComplete
 * stops it. onReset and onPrepare put the pulling tip back, and the header and drag heights are
 * both derived from the view's own measured height.
 */
package com.syvonix.lib.applet.page.view.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.pxToSp
import com.syvonix.lib.applet.modules.log.FLog

class DefaultHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {

    val chrysanthemumView: ChrysanthemumView
    val textView: TextView

    /**
     * Records which tip is on screen, so onScroll calls setText only when scalePercent crosses 1
     * in either direction rather than on every scroll event.
     */
    private var readyToRefresh = false

    init {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        // The inner wrap-content frame gets CENTER gravity after it is added, which keeps spinner
        // and text in the middle of whatever height the header is given.
        val layout = FrameLayout(context)
        addView(layout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        (layout.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        val group = RelativeLayout(context)
        // These 32dp top and 40dp bottom margins give the header its natural height, which
        // getHeaderHeight and getMaxDragHeight read back through height.
        layout.addView(group, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dipToPx(32)
            bottomMargin = dipToPx(40)
        })
        chrysanthemumView = ChrysanthemumView(context)
        // An id is required here because the text view's END_OF rule refers to the spinner by id.
        chrysanthemumView.id = R.id.refresh_header_chrysanthemum_view
        group.addView(chrysanthemumView, RelativeLayout.LayoutParams(dipToPx(20), dipToPx(20)).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
        })
        textView = TextView(context)
        textView.textSize = pxToSp(36)
        textView.setText(R.string.fin_applet_pull_down_pulling_tip)
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_888888))
        group.addView(textView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            addRule(RelativeLayout.END_OF, chrysanthemumView.id)
            // END_OF puts the label after the spinner, and this margin leaves a 7dp gap between
            // them.
            leftMargin = dipToPx(7)
        })
    }

    override fun onReset(refreshLayout: FinRefreshLayout) {
        FLog.d(TAG, "onReset")
        textView.setText(R.string.fin_applet_pull_down_pulling_tip)
    }

    override fun onPrepare(refreshLayout: FinRefreshLayout) {
        FLog.d(TAG, "onPrepare")
        textView.setText(R.string.fin_applet_pull_down_pulling_tip)
    }

    override fun getStartOffset(): Long {
        return 0L
    }

    override fun onRefresh(refreshLayout: FinRefreshLayout) {
        FLog.d(TAG, "onRefresh")
        chrysanthemumView.start()
        textView.setText(R.string.fin_applet_loading)
    }

    override fun onComplete(refreshLayout: FinRefreshLayout, success: Boolean) {
        FLog.d(TAG, "onComplete")
        // Only the spinner stops here; the loading text stays until onReset or onPrepare sets the
        // pulling tip again.
        chrysanthemumView.stop()
    }

    override fun onScroll(
        refreshLayout: FinRefreshLayout,
        offset: Int,
        scalePercent: Float,
        dragged: Boolean
    ) {
        FLog.d(TAG, "onScroll ${offset} ${scalePercent} ${dragged} ${readyToRefresh}")

        // The tip changes only for events with dragged false. Example: scalePercent going 0.8 then
        // 1.05 sets readyToRefresh and shows the will-refresh tip, a further 1.2 changes nothing,
        // and a later 0.9 restores the pulling tip.
        if (!dragged) {
            if (scalePercent >= 1f && !readyToRefresh) {
                readyToRefresh = true
                textView.setText(R.string.fin_applet_pull_down_will_refresh_tip)
            } else if (scalePercent < 1f && readyToRefresh) {
                readyToRefresh = false
                textView.setText(R.string.fin_applet_pull_down_pulling_tip)
            }
        }
    }

    override fun getEndOffset(): Long {
        return 0L
    }

    override fun getHeaderHeight(): Int {
        // This is the measured view height, so it is 0 until the header has been laid out.
        return height
    }

    override fun getMaxDragHeight(): Int {
        // The drag limit is four header heights; for example, a 72px header allows 288px of drag.
        return height * 4
    }

    companion object {
        private const val TAG = "DefaultHeader"
    }
}
