/*
 * Adapts the empty-or-error view's reload callback so that reloading reruns the fragment's getData
 * request.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.base.EmptyOrNetErrorView

class ReloadFragmentListener(private val mFragment: DrGuoDetailFragment) :
    EmptyOrNetErrorView.ReloadListener {

    override fun onReload() {
        mFragment.getData()
    }
}
