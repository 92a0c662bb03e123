package com.evmerel.android.app.kotlin

/**
 * Private, so it can be referenced only from within this file.
 */
private object Singleton
