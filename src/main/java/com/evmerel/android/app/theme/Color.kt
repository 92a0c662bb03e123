/*
 * Holds a pair of color strings, one for day and one for night.
 */
package com.evmerel.android.app.theme

import androidx.annotation.Keep

@Keep
data class Color(val day: String, val night: String)
