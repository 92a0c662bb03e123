/*
 * Binds the four view fields of NumberAdapter.ViewHolder by id on construction and clears them
 * again on unbind. findOptionalViewAsType leaves a field null when its id is absent from the
 * layout instead of failing. The holder is kept only so that unbind can null its fields later.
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

// ButterKnife finds this binding by the holder's binary class name plus "_ViewBinding".
class `NumberAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: NumberAdapter.ViewHolder, view: View) : Unbinder {
    private var target: NumberAdapter.ViewHolder? = null

    init {
        this.target = target
        target.icon = Utils.findOptionalViewAsType(view, R.id.icon, "field 'icon'", ImageView::class.java)
        target.number = Utils.findOptionalViewAsType(view, R.id.number, "field 'number'", NumberAnimTextView::class.java)
        target.title = Utils.findOptionalViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
        target.increment = Utils.findOptionalViewAsType(view, R.id.increment, "field 'increment'", TextView::class.java)
    }

    override fun unbind() {
        // unbind works once per binding; a second call finds target already null and throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.icon = null
        target.number = null
        target.title = null
        target.increment = null
    }

}
