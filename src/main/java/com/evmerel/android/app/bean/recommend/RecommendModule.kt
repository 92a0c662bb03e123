/*
 * Holds one recommended module as parsed from JSON. SerializedName maps the snake_case JSON keys
 * onto the fields, and @Keep stops code shrinking from renaming or removing the class, which
 * reflection-based parsing needs.
 */
package com.evmerel.android.app.bean.recommend

import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendModule(
        val id:String,
        @SerializedName("page_type") var pageType:String?,
        @SerializedName("module_url") var moduleUrl:String?,
        @SerializedName("entity_type") var entityType:String?,
        @SerializedName("entity_guid") var entityGuid:String?,
        @SerializedName("module_name") var moduleName:String?,
        @SerializedName("module_summary") var moduleSummary:String?,
        @SerializedName("item_data") var itemData:Any?,
        @SerializedName("module_cover_image") var moduleCoverImage:Any?
)
{
    /**
     * Passes the untyped cover value to JsonUtil.getFirstUrl and returns that result unchanged, so
     * callers must handle null.
     */
    fun getModuleCoverImageUrl():String?
    {
        return JsonUtil.getFirstUrl(moduleCoverImage)
    }
}
