/*
 * Sets visibility from a boolean; setVisible hides with GONE, setInvisible with INVISIBLE, which
 * keeps layout space.
 */
package com.evmerel.android.app.kotlin

import android.view.View

	fun View.setVisible(visible:Boolean) {
		visibility = if (visible) View.VISIBLE else View.GONE
	}


fun View.setInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
