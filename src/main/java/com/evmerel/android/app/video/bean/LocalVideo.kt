/*
 * Describes one local video with a mutable selection flag, passed between components as a
 * Parcelable.
 */
package com.evmerel.android.app.video.bean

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
    var isSelected: Boolean
): Serializable, Parcelable
