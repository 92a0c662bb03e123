package com.evmerel.android.app.kotlin

import androidx.lifecycle.LifecycleOwner

/**
 * A value (such as a presenter) bound to the receiver's lifecycle: built on first use, dropped
 * when the owner (a Fragment's view) is destroyed.
 */
fun <T> LifecycleOwner.lifecycleBind(initializer: () -> T): Lazy<T> = LifecycleAwareLazy(this, initializer)
