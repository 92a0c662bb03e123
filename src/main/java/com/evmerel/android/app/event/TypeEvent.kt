/*
 * Holds one immutable type string and, not being a data class, compares by reference.
 */
package com.evmerel.android.app.event

class TypeEvent(val type: String)
