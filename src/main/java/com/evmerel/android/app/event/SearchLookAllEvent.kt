/*
 * Carries one type string and no other state.
 */
package com.evmerel.android.app.event

class SearchLookAllEvent(val type: String)
