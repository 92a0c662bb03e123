/*
 * Switches an EditText between two font resources as its content changes: after every edit, an
 * empty field gets R.font.tmt_r and a non-empty one gets R.font.tmt_m, both applied through
 * StockFontUtil.
 */
package com.evmerel.android.app.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil

/**
 * Uses the regular font while the field is empty and the medium font once it has text.
 */
open class EditTextFontWatcher(private val editText: EditText?) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null editText makes the watcher do nothing, and TextUtils.isEmpty also counts a null
        // Editable as empty.
        if (editText != null) {
            if (TextUtils.isEmpty(s)) {
                StockFontUtil.applyFontRes(editText, editText.context, R.font.tmt_r)
            } else {
                StockFontUtil.applyFontRes(editText, editText.context, R.font.tmt_m)
            }
        }
    }
}
