/*
 * Event object carrying a boolean that tells whether to clear.
 */
package com.evmerel.android.app.video.entity

import androidx.annotation.Keep

@Keep
data class ClearPositionEvent(var isClear: Boolean)
