/*
 * Describes one menu entry with separate normal and dark images; every field is nullable, so a
 * missing JSON key leaves it null.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

data class FetchMenuInfoItem(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("darkImage")
        val darkImage: String?
)
