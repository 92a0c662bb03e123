/*
 * Holds a mutable bottom margin, and @Keep keeps the class through code shrinking.
 */
package com.evmerel.android.app.event

import androidx.annotation.Keep

@Keep
class PageBottomEvent(
    var bottomMargin: Int
)
