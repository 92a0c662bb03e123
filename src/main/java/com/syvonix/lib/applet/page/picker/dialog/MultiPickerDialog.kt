/*
 * Shows a dialog with one wheel column for each list in levelModelList, built at runtime inside
 * the llWv row, and reports the user's choices through callbacks. setupViews creates each
 * WheelView, stores it in wheelViews in column order, and attaches a ColumnSelectedListener that
 * carries its column index, so user scrolling reaches onSelectedChange as (level, selected). A
 * caller can answer such a change by calling updateColumn to replace one column's data without
 * setting off another change report. Confirm collects the positions of visible wheels into a
 * JSONArray for onConfirm and then dismisses, while cancellation is routed to onCancel.
 */
package com.syvonix.lib.applet.page.picker.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.wheel.WheelView
import com.syvonix.lib.applet.externallib.wheel.b.WheelAdapter
import com.syvonix.lib.applet.externallib.wheel.d.OnItemSelectedListener
import com.syvonix.lib.applet.page.picker.adapter.PlainValueAdapter
import com.syvonix.lib.applet.page.picker.model.RegionNode
import com.syvonix.lib.applet.widget.OrientationListenLayout
import org.json.JSONArray

/**
 * 普通多列picker
 */
class MultiPickerDialog(
    context: Context,
    private val levelModelList: List<List<RegionNode>>,
    private var selectedPosition: List<Int>,
    private val title: String?,
    private val onSelectedChange: ((level: Int, selected: Int) -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val onConfirm: ((JSONArray) -> Unit)?
) : BaseDialog(context) {

    /**
     * Holds the wheels in the same order as levelModelList, so the column index used by
     * updateColumn and ColumnSelectedListener points to the matching wheel here.
     */
    private val wheelViews = mutableListOf<WheelView>()

    override fun getLayoutId(): Int = R.layout.fin_applet_multiple_picker_dialog

    override fun setupViews() {
        // Registered as the cancel listener, so the Cancel button, which calls cancel(), reaches
        // onCancel, while Confirm uses dismiss() and does not.
        setOnCancelListener {
            onCancel?.invoke()
        }

        findViewById<OrientationListenLayout>(R.id.root).setOnOrientationChangedListener(this)

        levelModelList.forEachIndexed { index, regions ->
            WheelView(context).apply {
                setAutoFitTextSize(true)
                // A width of 0 with weight 1 splits the row evenly, so with three columns each
                // wheel takes a third of llWv's width.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
            }.also {
                findViewById<LinearLayout>(R.id.llWv).addView(it)
                wheelViews.add(it)
            }.apply {
                setTextFormatter(PlainValueAdapter())
                setTextSize(18f)
                setCurved(true)
                setSelectedTextColorRes(R.color.fin_color_text_picker_auto)
                setNormalTextColor(context.resources.getColor(R.color.fin_color_unselected_text_picker_auto))
                setVisibleItems(7)
                setShowDivider(true)
                setDividerColorRes(R.color.fin_color_divider_picker_auto)
                setDividerHeight(0.5f)
                setLineSpacing(17f)
                setData(regions)
                // selectedPosition needs at least as many entries as levelModelList, because each
                // column reads the entry at its own index.
                a(this@MultiPickerDialog.selectedPosition[index])
                setOnItemSelectedListener(ColumnSelectedListener(index, this@MultiPickerDialog))
            }
        }

        // A null or empty title hides the whole title bar instead of showing an empty one.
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
            val indices = JSONArray()
            wheelViews.forEach {
                // Hidden wheels are skipped, so the array can be shorter than wheelViews; with
                // three columns and the third set to GONE, the result is [p0, p1].
                if (it.visibility == View.VISIBLE) {
                    indices.put(it.selectedPosition)
                }
            }
            onConfirm?.invoke(indices)
            dismiss()
        }
    }

    /**
     * column indexes wheelViews, so it must be below levelModelList's size, and position applies
     * to the new data list.
     */
    fun updateColumn(column: Int, position: Int, data: List<RegionNode>) {
        val wheelView = wheelViews[column]
        // Detach the listener so the programmatic update does not report a selection change
        val onItemSelectedListener = wheelView.onItemSelectedListener
        wheelView.onItemSelectedListener = null
        wheelView.setData(data)
        wheelView.a(position)
        // Restoring the saved listener means later user scrolls are reported again.
        wheelView.onItemSelectedListener = onItemSelectedListener
    }

    /**
     * Forwards every scroll of one wheel to the dialog's onSelectedChange, tagged with the fixed
     * column index it was created with.
     */
    class ColumnSelectedListener(
        private val column: Int,
        private val dialog: MultiPickerDialog
    ) : OnItemSelectedListener {

        override fun onItemSelected(wheelView: WheelView, adapter: WheelAdapter<*>, position: Int) {
            dialog.onSelectedChange?.invoke(column, position)
        }

    }

}
