/*
 * Describes a video topic parsed from JSON and shown among recommended items: it gives
 * RecommendData its guid as the item id, a fixed type name and its title as the entity title, and
 * derives image URLs from loosely typed image fields.
 */
package com.evmerel.android.app.bean.video

import androidx.annotation.Keep

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson also accepts the video_topic_ prefixed keys for description, guid and topic, so either
 * payload shape fills the same fields.
 */
@Keep
data class VideoTopic (
        val title: String,
        @SerializedName(value = "description", alternate = ["video_topic_description"])
        var description: String?,
        @SerializedName(value = "guid", alternate = ["video_topic_guid"])
        var guid: String?,
        val image: Any?,
        var is_current_user_following: Boolean = false,
        @SerializedName(value = "topic", alternate = ["video_topic_topic"])
        var topic: String?,
        var vertical_image: Any?,
        var cover_video: Video?,
        var site_topic_tab: List<String>?
) : RecommendData(), Serializable {
        companion object {
                private const val serialVersionUID = -437346095294L
        }

        /**
         * Null when the payload has no guid under either key.
         */
        override val itemId: String? get() {
                return guid
        }

        override val itemTypeName: String
                get() = "视频专题"
        override val itemEntityTitle: String
                get() = title

        fun getImageUrl(): String?{
                return JsonUtil.getFirstUrl(image)
        }
        fun getVerticalImageUrl(): String?{
                return JsonUtil.getFirstUrl(vertical_image)
        }
}
