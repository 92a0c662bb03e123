/*
 * Adapts the empty-or-error view's dismiss callback so that dismissing it closes the detail
 * fragment.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.base.EmptyOrNetErrorView

class DismissFragmentListener(private val mFragment: DrGuoDetailFragment) :
    EmptyOrNetErrorView.DismissListener {
    override fun onDismiss() {
        mFragment.dismiss()
    }
}
