package com.evmerel.android.app.bean

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *@Description AI内容实体
 */
@Keep
data class AgentContent  (
    @SerializedName("id")
    var id:String?=null,
    @Expose
    @SerializedName("title")
    var title:String?=null,
    @Expose
    @SerializedName("summary")
    private val summary:String?=null,
    @Expose
    @SerializedName("content")
    private val content:String?=null,
    @Expose
    @SerializedName("tag")
    var tag:String?=null,
    @Expose
    @SerializedName("time_published")
    var time_published:Long = 0,
    @Expose
    @SerializedName("item_type")
    var item_type:String ?= null,
    @Expose
    @SerializedName("agent")
    var agent:Agent?=null,
    @Expose
    @SerializedName("qr_code_url")
    var qr_code_url:String?=null
): Serializable {

    // AI articles and financing events show their summary instead of the body
    fun getContent(): String? = when (item_type) {
        "ai_article", "investment_financing_event" -> summary
        else -> content
    }
}
