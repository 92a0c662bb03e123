/*
 * Adds a LifecycleOwner extension that builds a LifecycleAwareLazy bound to this owner.
 */
package com.evmerel.android.app.kotlin

import androidx.lifecycle.LifecycleOwner

fun <T> LifecycleOwner.lifecycleAwareLazy(initializer: () -> T): Lazy<T> =
    LifecycleAwareLazy(this, initializer)
