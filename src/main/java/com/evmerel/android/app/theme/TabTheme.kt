/*
 * Theme model that TabThemeUtil builds from JSON with Gson: timestamp, switch flag, skin content.
 */
package com.evmerel.android.app.theme

import androidx.annotation.Keep

@Keep
data class TabTheme(val expirationTimestamp: Long,
                    val skinSwitchAndroid: Boolean,
                    val skinContent: SkinContent)
