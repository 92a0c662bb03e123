/*
 * Holds one video picked from the device, with its content Uri, duration, optional thumbnail and
 * id; isSelected can change in place, and @Parcelize generates the Parcel code.
 */
package com.evmerel.android.app.bean.video

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LocalVideo(
    val videoUri: Uri,
    val videoDuration: Int,
    val videoThumb: Bitmap?,
    val videoId: Long,
    var isSelected:Boolean
): Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = -1812429L
    }
}
