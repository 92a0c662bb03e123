/*
 * Event object that carries a single message string.
 */
package com.evmerel.android.app.event

class PushEvent(val msg: String)
