/*
 * Switches the watched EditText's typeface after every edit, using FontUtil with R.font.tmt_r
 * while the field is empty and R.font.tmt_m once it holds text.
 */
package com.evmerel.android.app.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.evmerel.android.app.R
import com.evmerel.android.app.util.FontUtil

/**
 * 账号登录验证输入监听
 *
 */
class AccountTextWatcher(//EditText
        private val mEditText: EditText?) : TextWatcher {
    /**
     * Left empty, so the font is chosen only in afterTextChanged, when the edit is complete.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                   after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                               count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // With a null EditText, every callback does nothing.
        if (null != mEditText) {
            // TextUtils.isEmpty is true for both null and zero-length text, so clearing the field
            // restores tmt_r.
            if (TextUtils.isEmpty(s)) {
                FontUtil.setTextTypeFace(mEditText, mEditText.context, R.font.tmt_r)
            } else {
                FontUtil.setTextTypeFace(mEditText, mEditText.context, R.font.tmt_m)
            }
        }
    }
}
