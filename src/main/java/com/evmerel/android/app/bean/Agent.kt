/*
 * Holds one agent record parsed by Gson from JSON and turns its loosely typed cover_image into a
 * cached URL string on first request.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep

import com.evmerel.android.app.util.GsonUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class Agent(@SerializedName("guid")var guid: String? = null,
                 @Expose @SerializedName("title") var title: String? = null,
                 @Expose @SerializedName("summary")var summary: String? = null,
                 @Expose @SerializedName("description")var description: String? = null,
                 @Expose @SerializedName("cover_image")var cover_image: Any? = null,
                 @Expose @SerializedName("type")var type: String? = null,
                 @Expose @SerializedName("is_current_user_following")var is_current_user_following: Boolean = false,
                 @Expose @SerializedName("number_of_followers")var number_of_followers: Int = 0
): Serializable {

    /**
     * Stays null while cover_image is null, so each lookup retries the parse.
     */
    private var parsedCoverImageUrl: String? = null

    private fun formCoverImage() {
        if (cover_image != null) {
            // A plain string is used as the URL directly; any other parsed shape goes to
            // GsonUtil.getImageUrl.
            parsedCoverImageUrl = if (cover_image is String) {
                cover_image as String
            } else {
                GsonUtil.getImageUrl(cover_image)
            }
        }
    }

    /**
     * Once a URL is cached, later changes to cover_image are not reflected.
     */
    fun getCoverImageUrl(): String? {
        if (parsedCoverImageUrl == null) {
            formCoverImage()
        }
        return parsedCoverImageUrl
    }
}
