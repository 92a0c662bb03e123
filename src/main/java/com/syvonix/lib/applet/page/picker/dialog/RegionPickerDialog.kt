/*
 * Shows a linked picker, a LinkagePickerView fed with levelModelList and an AreaOptionsSource, for
 * choosing up to three nested levels. The level string decides how many of the three wheels stay
 * visible. The shared styling is applied after that, and the caller's initial triple is passed to
 * the view last, once data, visibility and styling are all in place. Confirm hands all three
 * wheels' selectedPosition values to onConfirm and dismisses, while the Cancel button and other
 * cancellations reach onCancel through the cancel listener.
 */
package com.syvonix.lib.applet.page.picker.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.picker.LinkagePickerView
import com.syvonix.lib.applet.page.picker.adapter.MixedItemAdapter
import com.syvonix.lib.applet.page.picker.linkage.AreaOptionsSource
import com.syvonix.lib.applet.page.picker.model.RegionModel
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * 省市区picker
 */
class RegionPickerDialog(
    context: Context,
    private val level: String,
    private val levelModelList: List<RegionModel>,
    private val selectedItemPosition: Triple<Int, Int, Int>,
    private val title: String?,
    private val onCancel: (() -> Unit)?,
    private val onConfirm: ((level1Position: Int, level2Position: Int, level3Position: Int) -> Unit)?
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.fin_applet_region_picker_dialog

    override fun setupViews() {
        setOnCancelListener {
            onCancel?.invoke()
        }

        findViewById<OrientationListenLayout>(R.id.root).setOnOrientationChangedListener(this)
        findViewById<LinkagePickerView>(R.id.lpv).apply {
            setAutoFitTextSize(true)
            setTextFormatter(MixedItemAdapter())
            a(levelModelList, AreaOptionsSource())
            setVisibleItems(7)
        }

        // Only the exact strings "province" and "city" reduce the number of wheels; any other
        // value shows all three. For example, "city" keeps wheels 1 and 2 and hides wheel 3.
        when (level) {
            "province" -> {
                findViewById<LinkagePickerView>(R.id.lpv).linkage1WheelView.visibility = View.VISIBLE
                findViewById<LinkagePickerView>(R.id.lpv).linkage2WheelView.visibility = View.GONE
                findViewById<LinkagePickerView>(R.id.lpv).linkage3WheelView.visibility = View.GONE
            }
            "city" -> {
                findViewById<LinkagePickerView>(R.id.lpv).linkage1WheelView.visibility = View.VISIBLE
                findViewById<LinkagePickerView>(R.id.lpv).linkage2WheelView.visibility = View.VISIBLE
                findViewById<LinkagePickerView>(R.id.lpv).linkage3WheelView.visibility = View.GONE
            }
            else -> {
                findViewById<LinkagePickerView>(R.id.lpv).linkage1WheelView.visibility = View.VISIBLE
                findViewById<LinkagePickerView>(R.id.lpv).linkage2WheelView.visibility = View.VISIBLE
                findViewById<LinkagePickerView>(R.id.lpv).linkage3WheelView.visibility = View.VISIBLE
            }
        }

        findViewById<LinkagePickerView>(R.id.lpv).apply {
            setTextSize(18f)
            setCurved(true)
            setSelectedTextColorRes(R.color.fin_color_text_picker_auto)
            setNormalTextColorRes(R.color.fin_color_unselected_text_picker_auto)
            setShowDivider(true)
            setDividerColorRes(R.color.fin_color_divider_picker_auto)
            setDividerHeight(0.5f)
            setLineSpacing(17f)
        }

        // A null or empty title hides the title bar instead of showing an empty one.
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
            // Visibility is not checked here, so all three positions are always passed; with
            // "province" or "city", the trailing arguments come from hidden wheels.
            onConfirm?.invoke(
                findViewById<LinkagePickerView>(R.id.lpv).linkage1WheelView.selectedPosition,
                findViewById<LinkagePickerView>(R.id.lpv).linkage2WheelView.selectedPosition,
                findViewById<LinkagePickerView>(R.id.lpv).linkage3WheelView.selectedPosition
            )
            dismiss()
        }

        // Receives the initial positions in first, second, third order, matching wheels 1, 2 and
        // 3, after the data source, visibility and styling have been set.
        findViewById<LinkagePickerView>(R.id.lpv).a(
            selectedItemPosition.first,
            selectedItemPosition.second,
            selectedItemPosition.third
        )
    }

}
