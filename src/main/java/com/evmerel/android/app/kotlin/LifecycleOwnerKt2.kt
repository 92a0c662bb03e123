/*
 * Gives any lifecycle owner a Lazy built by LifecycleAwareLazy with itself as owner.
 */
package com.evmerel.android.app.kotlin

import androidx.lifecycle.LifecycleOwner

fun <T> LifecycleOwner.lifecycleLazy(initializer: () -> T) : Lazy<T> = LifecycleAwareLazy (this,initializer)
