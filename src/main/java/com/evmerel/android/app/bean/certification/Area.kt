/*
 * Common view of a place: a display name and its code.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep

@Keep
interface Area {
    val showName: String
    val postCode: String
}
