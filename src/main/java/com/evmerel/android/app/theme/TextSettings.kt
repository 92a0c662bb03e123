/*
 * Pairs the day/night colors for selected and unselected tab text.
 */
package com.evmerel.android.app.theme

import androidx.annotation.Keep

@Keep
data class TextSettings(val textSelectedColor: Color,
                        val textUnselectedColor: Color)
