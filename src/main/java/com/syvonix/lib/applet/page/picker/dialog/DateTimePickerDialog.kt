/*
 * Date picker in a bottom dialog, built on a LinkagePickerView of up to three wheels filled from a
 * list of RegionNode with a CityOptionsSource. fields decides how many wheels are visible, and
 * title decides whether the header row shows. On confirm, the three selected names have the
 * localized year, month and day unit strings removed, go to onConfirm, and the dialog is
 * dismissed. The cancel button and back press both end in onCancel through the cancel listener.
 */
package com.syvonix.lib.applet.page.picker.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.picker.LinkagePickerView
import com.syvonix.lib.applet.page.picker.adapter.UnitStrippingAdapter
import com.syvonix.lib.applet.page.picker.DateHelper
import com.syvonix.lib.applet.page.picker.linkage.CityOptionsSource
import com.syvonix.lib.applet.page.picker.model.RegionNode
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * selectedItem holds the initial year, month and day as strings; they may include unit text, which
 * is stripped before use.
 */
class DateTimePickerDialog(
    context: Context,
    private val levelModelList: List<RegionNode>,
    private val selectedItem: Triple<String, String, String>,
    private val fields: String,
    private val title: String?,
    private val onCancel: (() -> Unit)?,
    private val onConfirm: ((String, String, String) -> Unit)?
) : BaseDialog(context) {

    /**
     * Each getter runs findViewById on every access, so these work only after BaseDialog.onCreate
     * has set the content view.
     */
    private val root get() = findViewById<OrientationListenLayout>(R.id.root)
    private val lpv get() = findViewById<LinkagePickerView>(R.id.lpv)
    private val llTitle get() = findViewById<LinearLayout>(R.id.llTitle)
    private val tvTitle get() = findViewById<TextView>(R.id.tvTitle)
    private val btnCancel get() = findViewById<Button>(R.id.btnCancel)
    private val btnConfirm get() = findViewById<Button>(R.id.btnConfirm)

    override fun getLayoutId(): Int {
        return R.layout.fin_applet_datetime_picker_dialog
    }

    override fun setupViews() {
        // Both the cancel button and the back press go through this listener. The confirm path
        // calls dismiss(), so it never triggers onCancel.
        setOnCancelListener { onCancel?.invoke() }
        root.setOnOrientationChangedListener(this)

        lpv.setAutoFitTextSize(true)
        // "year" shows one wheel and "month" shows two; any other value, including null-like or
        // unknown strings, shows all three.
        when (fields) {
            "year" -> {
                lpv.linkage1WheelView.visibility = View.VISIBLE
                lpv.linkage2WheelView.visibility = View.GONE
                lpv.linkage3WheelView.visibility = View.GONE
            }
            "month" -> {
                lpv.linkage1WheelView.visibility = View.VISIBLE
                lpv.linkage2WheelView.visibility = View.VISIBLE
                lpv.linkage3WheelView.visibility = View.GONE
            }
            else -> {
                lpv.linkage1WheelView.visibility = View.VISIBLE
                lpv.linkage2WheelView.visibility = View.VISIBLE
                lpv.linkage3WheelView.visibility = View.VISIBLE
            }
        }
        lpv.setTextFormatter(UnitStrippingAdapter())
        lpv.a(levelModelList, CityOptionsSource())
        lpv.visibleItems = 7
        lpv.textSize = 18f
        lpv.setCurved(true)
        lpv.setSelectedTextColorRes(R.color.fin_color_text_picker_auto)
        lpv.setNormalTextColorRes(R.color.fin_color_unselected_text_picker_auto)
        lpv.setShowDivider(true)
        lpv.setDividerColorRes(R.color.fin_color_divider_picker_auto)
        lpv.setDividerHeight(0.5f)
        lpv.setLineSpacing(17f)

        // A null or empty title hides the whole header row instead of showing a blank title.
        if (title.isNullOrEmpty()) {
            llTitle.isVisible = false
        } else {
            tvTitle.text = title
            llTitle.isVisible = true
        }

        btnCancel.setOnClickListener { cancel() }
        btnConfirm.setOnClickListener {
            // A wheel with no selected item yields a placeholder of zeros: "0000" for the year and
            // "00" for the month and day.
            val year = (lpv.getLinkage1SelectedItem<RegionNode?>())?.name ?: "0000"
            val month = (lpv.getLinkage2SelectedItem<RegionNode?>())?.name ?: "00"
            val day = (lpv.getLinkage3SelectedItem<RegionNode?>())?.name ?: "00"
            // Each unit resource string is removed from its value wherever it occurs. For example,
            // if the year unit were "Y", "2024Y" would become "2024".
            onConfirm?.invoke(
                year.replace(context.getString(R.string.fin_time_picker_year), ""),
                month.replace(context.getString(R.string.fin_time_picker_month), ""),
                day.replace(context.getString(R.string.fin_time_picker_day), "")
            )
            // dismiss rather than cancel, so that a confirmed choice does not also fire onCancel.
            dismiss()
        }
        // Called last, after the data list and display settings above, with each initial value
        // first passed through DateHelper.stripChineseUnits.
        lpv.a(
            DateHelper.stripChineseUnits(selectedItem.first),
            DateHelper.stripChineseUnits(selectedItem.second),
            DateHelper.stripChineseUnits(selectedItem.third),
            true
        )
    }

}
