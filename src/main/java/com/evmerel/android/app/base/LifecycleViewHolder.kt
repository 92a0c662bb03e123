/*
 * Turns a RecyclerView ViewHolder into a LifecycleOwner whose state follows the item view's window
 * attachment. Attaching sets RESUMED and detaching sets DESTROYED. Subclasses overriding
 * handleAttach or handleDetach must call super, or the state stops changing. Lifecycle-aware
 * components can observe through this holder, so they act only while its view is on screen.
 */
package com.evmerel.android.app.base

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.BuildConfig
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.zhuge.ZhugeListener

/**
 * View的生命周期宿主
 */
open class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {
    /**
     * Created on first access, either from getLifecycle or from the first attach;
     * LifecycleRegistry(this) takes this holder as its owner.
     */
    private val lifecycleRegistryLazy = lazy { LifecycleRegistry(this) }
    private val lifecycleRegistry by lifecycleRegistryLazy
    val isDebug = BuildConfig.DEBUG && false
    var zhugeListener: ZhugeListener? = null
    init {
        // The listener stays registered, so a holder that is recycled and reattached
        // gets handleAttach again after each handleDetach.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                handleAttach()
            }

            override fun onViewDetachedFromWindow(v: View) {
                handleDetach()
            }
        })
    }

    open fun handleAttach() {
        if (isDebug) LogUtils.logDebug(
            "LifecycleViewHolder",
            "onViewAttachedToWindow(),onCreate():$this"
        )
        // State moves to RESUMED, so LiveData observers bound to this owner become active.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    open fun handleDetach() {
        if (isDebug) LogUtils.logDebug(
            "LifecycleViewHolder",
            "onViewDetachedFromWindow(),onDestroy():$this"
        )
        // LiveData observers bound to this owner are removed once it reaches DESTROYED.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

}
