/*
 * Carries a video topic whose follow flag and follower count are mutable while other fields stay
 * fixed.
 */
package com.evmerel.android.app.video.bean

import androidx.annotation.Keep
import com.evmerel.android.app.util.GsonUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VideoTopic(
    val description:String,

    @SerializedName(value = "guid", alternate = ["video_topic_guid"])
    val guid:String,

    val image:Any,
    var is_current_user_following:Boolean,
    /**
     * 关注人数
     */
    var number_of_followers:Long,
    @SerializedName(value = "topic", alternate = ["video_topic_topic"])
    val topic:String,
    @SerializedName(value = "share_link")
    val shareLink:String

): Serializable {
    /**
     * Converts the untyped image value on every call; nothing is cached.
     */
    fun getImageUrl(): String = GsonUtil.getImageUrl(image)
}
