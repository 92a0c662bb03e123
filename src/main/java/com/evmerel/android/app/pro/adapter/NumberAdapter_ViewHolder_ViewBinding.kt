/*
 * Binds the four optional views of a NumberAdapter.ViewHolder from its item view and clears them
 * again on unbind. The constructor fills the holder's fields, and unbind nulls them together with
 * its own target reference.
 */
package com.evmerel.android.app.pro.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.evmerel.android.app.R
import com.evmerel.android.app.widget.NumberAnimTextView

// ButterKnife finds this class by the name "<holder class name>_ViewBinding"
class `NumberAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: NumberAdapter.ViewHolder, source: View) : Unbinder {
    /**
     * Nullable so that unbind can tell a live binding from one already cleared.
     */
    private var target: NumberAdapter.ViewHolder? = null

    override fun unbind() {
        val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
        // Cleared first, so any later unbind call throws instead of touching the holder again.
        this.target = null
        target.icon = null
        target.number = null
        target.title = null
        target.increment = null
    }

    init {
        this.target = target
        // Optional lookups leave a field null when the layout lacks that id; the quoted name only
        // labels errors.
        target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", ImageView::class.java)
        target.number = Utils.findOptionalViewAsType(source, R.id.number, "field 'number'", NumberAnimTextView::class.java)
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView::class.java)
        target.increment = Utils.findOptionalViewAsType(source, R.id.increment, "field 'increment'", TextView::class.java)
    }
}
