/*
 * A dialog fragment base that applies a full-screen dialog style and, before showing, removes any
 * earlier instance of itself from the fragment manager.
 */
package com.evmerel.android.app.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseDialogFragment

open class BaseFullScreenDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before super.onCreate so the style is in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        super.onCreate(savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    /** The dialog's content: subclasses return it from onCreateView. */
    fun setContentView(view: View): View = view
}
