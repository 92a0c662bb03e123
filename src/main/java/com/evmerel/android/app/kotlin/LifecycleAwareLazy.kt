/*
 * A Lazy whose value is built on first read and dropped when the watched lifecycle is destroyed,
 * so the next read builds it again. The first read runs the initializer and registers this object
 * as an observer, and onDestroy restores the marker and unregisters. For a Fragment, the view
 * lifecycle is watched, so the value lasts only as long as the fragment's view.
 */
package com.evmerel.android.app.kotlin

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 *@Description:     感知生命周期的懒加载，onDestroy 时重置
 */
internal class LifecycleAwareLazy<T>(private val owner:LifecycleOwner?, initializer:()->T):Lazy<T>, Serializable,DefaultLifecycleObserver {

    /**
     * The initializer is never cleared, so it can run again after each destroy.
     */
    private var initializer: (()->T)? = initializer
    /**
     * Singleton marks "not built yet" and is always compared by identity.
     */
    private var _value: Any? = Singleton

    /**
     * 添加观察
     */
    private fun addLifecycleObserver():Unit{
        val state = getLifecycleOwner()?.lifecycle?.currentState;
        // A destroyed lifecycle gets no observer; with a null owner nothing is added.
        if(state != Lifecycle.State.DESTROYED){
            getLifecycleOwner()?.lifecycle?.addObserver(this);
        }
    }

    /**
     * 移除观察
     */
    private fun removeLifecycleObserver():Unit{
        getLifecycleOwner()?.lifecycle?.removeObserver(this);
    }

    /**
     * 管理LifecycleOwner
     */
    private fun getLifecycleOwner(): LifecycleOwner? {
        when (owner) {
            is Fragment -> {
                return try {
                    // A detached fragment, or one whose view lifecycle throws because it has no
                    // view yet, gives null, so no observer is added and the value is never reset.
                    if(!owner.isDetached)
                        owner.viewLifecycleOwner
                    else
                        null
                } catch (e : Exception){
                    null
                }
            }
            null -> return null
            else -> return owner
        }
    }

    override val value: T
        @MainThread
        get() {
            if (_value === Singleton) {
                _value = initializer!!()
                addLifecycleObserver()
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== Singleton

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        _value = Singleton
        removeLifecycleObserver()
    }

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
