/*
 * Carries a nullable video category name and id and implements Parcelable by hand: writeToParcel
 * writes the two strings, and the CREATOR companion rebuilds an instance through the Parcel
 * constructor.
 */
package com.evmerel.android.app.bean.video

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class VideoClassify(
    val classify:String?,
    val id:String?
):Parcelable,Serializable {
    /**
     * Reads in the same order that writeToParcel writes, classify then id; reordering either side
     * swaps the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classify)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoClassify> {
        private const val serialVersionUID = -27L
        override fun createFromParcel(parcel: Parcel): VideoClassify {
            return VideoClassify(parcel)
        }

        override fun newArray(size: Int): Array<VideoClassify?> {
            return arrayOfNulls(size)
        }
    }
}
