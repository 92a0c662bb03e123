/*
 * Holds msg, category guid, title and a special-feed flag that has no default.
 */
package com.evmerel.android.app.event

class RecommendCategory(val msg: String? = null, val categoryGuid: String? = null, val categoryTitle: String? = null, val categorySpecialFeed: Boolean) {
    /**
     * Two-argument form sets title to null and special feed to false.
     */
    constructor(msg: String?, categoryGuid: String?) : this(msg, categoryGuid, null, false)

    companion object {
        const val FIRST_JUMP_HOME_CATEGORY = "first_jump_to_category"
    }
}
