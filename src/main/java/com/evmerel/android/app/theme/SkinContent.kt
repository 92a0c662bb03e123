/*
 * Groups a skin's tab list with its text color settings.
 */
package com.evmerel.android.app.theme

import androidx.annotation.Keep

@Keep
data class SkinContent(val tabs: List<Tab>,
                       val textSettings: TextSettings)
