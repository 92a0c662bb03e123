package com.evmerel.android.app.theme

import androidx.annotation.Keep

/**
 * Kept for Gson; one bottom tab's icon urls, the dotted ones shown while the tab has news.
 */
@Keep
data class Tab(val iconDay: String,
               val iconNight: String,
               val iconSelected: String,
               val iconDay_dotted: String?,
               val iconNight_dotted: String?,
               val iconSelected_dotted: String?)
