package com.evmerel.android.app.kotlin

/**
 * The "not computed yet" sentinel of LifecycleAwareLazy; internal to the module.
 */
internal object Singleton
