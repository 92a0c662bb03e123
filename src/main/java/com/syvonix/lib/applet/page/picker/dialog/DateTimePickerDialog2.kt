/*
 * Shows a two-column linked wheel picker in a dialog, filled from levelModelList, and reports the
 * chosen pair with the localized hour and minute unit strings removed. setupViews wires the
 * picker, title and buttons: Confirm reads both selections, calls onConfirm and dismisses, while
 * Cancel goes through the cancel listener to onCancel.
 */
package com.syvonix.lib.applet.page.picker.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.picker.LinkagePickerView
import com.syvonix.lib.applet.page.picker.adapter.PaddedValueAdapter
import com.syvonix.lib.applet.page.picker.TimePickerHelper
import com.syvonix.lib.applet.page.picker.linkage.ProvinceOptionsSource
import com.syvonix.lib.applet.page.picker.model.RegionNode
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * 时间选择
 */
class DateTimePickerDialog2(
    context: Context,
    private val levelModelList: List<RegionNode>,
    private val selectedItem: Pair<String, String>,
    private val title: String?,
    private val onCancel: (() -> Unit)?,
    private val onConfirm: ((value1: String, value2: String) -> Unit)?
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.fin_applet_datetime_picker_dialog
    }

    override fun setupViews() {
        // The Cancel button's cancel() call reaches onCancel through this listener; the dismiss()
        // on confirm does not trigger it.
        setOnCancelListener {
            onCancel?.invoke()
        }
        findViewById<OrientationListenLayout>(R.id.root).setOnOrientationChangedListener(this)
        findViewById<LinkagePickerView>(R.id.lpv).apply {
            setAutoFitTextSize(true)
            setTextFormatter(PaddedValueAdapter())
            a(levelModelList, ProvinceOptionsSource())
            setVisibleItems(7)
            setTextSize(18F)
            setCurved(true)
            setSelectedTextColorRes(R.color.fin_color_text_picker_auto)
            setNormalTextColorRes(R.color.fin_color_unselected_text_picker_auto)
            setShowDivider(true)
            setDividerColorRes(R.color.fin_color_divider_picker_auto)
            setDividerHeight(0.5F)
            setLineSpacing(17F)
        }

        // A null or empty title hides the whole title bar.
        if (title.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llTitle).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<LinearLayout>(R.id.llTitle).visibility = View.VISIBLE
        }

        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            this.cancel()
        }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val linkage1Selected = findViewById<LinkagePickerView>(R.id.lpv).getLinkage1SelectedItem<RegionNode>()
            // A missing selection or null name falls back to "00".
            val value1 = if (null != linkage1Selected) linkage1Selected.name ?: "00" else "00"
            val linkage2Selected = findViewById<LinkagePickerView>(R.id.lpv).getLinkage2SelectedItem<RegionNode>()
            val value2 = if (null != linkage2Selected) linkage2Selected.name ?: "00" else "00"
            // Only the localized hour and minute suffixes are removed, so a first-column label
            // ending in the hour string is passed without it.
            onConfirm?.invoke(
                value1.replace(context.getString(R.string.fin_time_picker_hour), ""),
                value2.replace(context.getString(R.string.fin_time_picker_minute), "")
            )
            dismiss()
        }
        // Preselected values go through TimePickerHelper.formatTimeUnits, the same function
        // PaddedValueAdapter applies to each item's displayed name.
        findViewById<LinkagePickerView>(R.id.lpv).a(
            TimePickerHelper.formatTimeUnits(selectedItem.first),
            TimePickerHelper.formatTimeUnits(selectedItem.second),
            true
        )
    }
}
