/*
 * Shows a single-column wheel dialog over levelModelList, using the wv view from the layout
 * instead of building one in code. setupViews styles and fills the wheel, shows or hides the title
 * bar, and wires the buttons. Confirm passes the wheel's current selectedPosition to onConfirm and
 * then dismisses, while the Cancel button and other cancellations reach onCancel through the
 * cancel listener.
 */
package com.syvonix.lib.applet.page.picker.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.wheel.WheelView
import com.syvonix.lib.applet.page.picker.adapter.PlainValueAdapter
import com.syvonix.lib.applet.page.picker.model.RegionNode
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * 普通picker
 */
class NormalPickerDialog(
    context: Context,
    private val levelModelList: List<RegionNode>,
    private val selectedPosition: Int,
    private val title: String?,
    private val onCancel: (() -> Unit)?,
    private val onConfirm: ((Int) -> Unit)?
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.fin_applet_normal_picker_dialog

    override fun setupViews() {
        setOnCancelListener {
            onCancel?.invoke()
        }

        findViewById<OrientationListenLayout>(R.id.root).setOnOrientationChangedListener(this)
        findViewById<WheelView>(R.id.wv).apply {
            setAutoFitTextSize(true)
            setTextFormatter(PlainValueAdapter())
            setData(levelModelList)
            setTextSize(18f)
            setCurved(true)
            setSelectedTextColorRes(R.color.fin_color_text_picker_auto)
            setNormalTextColorRes(R.color.fin_color_unselected_text_picker_auto)
            setVisibleItems(7)
            setShowDivider(true)
            setDividerColorRes(R.color.fin_color_divider_picker_auto)
            setDividerHeight(0.5f)
            setLineSpacing(17f)
        }

        // A null or empty title hides the title bar completely.
        if (title.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<LinearLayout>(R.id.llTitle).visibility = View.VISIBLE
        }

        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            cancel()
        }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The position is read at click time, so it reflects the user's last scroll rather
            // than the initial selectedPosition.
            onConfirm?.invoke(findViewById<WheelView>(R.id.wv).selectedPosition)
            dismiss()
        }

        // Runs last, after the wheel has its data and styling, and receives the caller's initial
        // selectedPosition.
        findViewById<WheelView>(R.id.wv).a(selectedPosition)
    }

}
