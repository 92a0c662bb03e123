/*
 * DialogFragment base that, when its view is destroyed, reads Fragment's private mView field by
 * reflection and strips skin from that view. It also ignores IllegalStateException thrown from
 * show().
 */
package com.evmerel.android.app.base

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solrito.skin.SkinViewUtils

open class BaseDialogFragment: DialogFragment() {
    override fun onDestroyView() {
        try {
            super.onDestroyView()
            val class_Fragment = Class.forName((Fragment::class.java.getName()))
            val field = class_Fragment.getDeclaredField("mView")
            field.setAccessible(true)
            val mView = field.get(this) as? View
            if (mView != null) SkinViewUtils.removeSkinFromView(mView)
        } finally {

        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // FragmentManager throws IllegalStateException when committing after state is saved;
            // catching it means the dialog is simply not shown.
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {

        }
    }
}
