/*
 * Immutable pair of a focus flag and the user guid it concerns.
 */
package com.evmerel.android.app.event

class FocusUserEvent(val isFocused: Boolean, val userGuid: String)
