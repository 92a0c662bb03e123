/*
 * Every field has a default, so an instance exists with nothing set and the open class can be
 * extended.
 */
package com.evmerel.android.app.video.bean

import androidx.annotation.Keep

@Keep
open class RecommendData {
    var group_title: String? = null
    var item_id: String? = null
    var is_recommend_type = false
    /**
     * Element type is unknown, so callers must cast each element.
     */
    var items: MutableList<*>? = null
    /**
     * Holds a payload of no fixed type.
     */
    var item_data:Any? = null
    var item_is_refresh = false
    var item_style: String? = null
    var item_title:String? = null
    var item_type:String? = null
    var superscrip:String? = null
    var is_hidd_superscrip:Boolean = false
    var outside_link: String? = null
}
