/*
 * Parcelable identity record; checked and color sit outside the constructor, so parceling and
 * equality ignore them.
 */
package com.evmerel.android.app.bean.identityandinterest

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Identity(
    val guid:String,
    val title:String,
    val image:String
) : Parcelable {
    var checked:Boolean = false
    var color:String = "#00A4A0"
}
