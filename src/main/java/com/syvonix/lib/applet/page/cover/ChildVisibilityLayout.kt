/*
 * Shows this FrameLayout when a Cover child is added and sets it to GONE when a removal leaves it
 * with no children. Adding a child that is not a Cover leaves visibility unchanged.
 */
package com.syvonix.lib.applet.page.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class ChildVisibilityLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        this.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                updateVisibility(child)
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                hideIfEmpty()
            }
        })
    }

    private fun updateVisibility(child: View?) {
        // Only Cover children make the container visible; other views can sit here while it stays
        // hidden.
        if (child is Cover<*>) {
            visibility = View.VISIBLE
        }
    }

    private fun hideIfEmpty() {
        if (childCount < 1) {
            visibility = View.GONE
        }
    }
}
