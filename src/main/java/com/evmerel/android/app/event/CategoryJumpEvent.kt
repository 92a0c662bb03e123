/*
 * Carries an optional message, category id and title, plus a required special-feed flag.
 */
package com.evmerel.android.app.event

class CategoryJumpEvent (val msg: String?=null, val categoryGuid: String?=null, val categoryTitle: String?=null, val categorySpecialFeed:Boolean){
    /**
     * Leaves the title null and the special-feed flag false.
     */
    constructor(msg: String?, categoryGuid: String?):this(msg,categoryGuid,null,false)

    companion object{
        const val FIRST_JUMP_TO_CATEGORY = "first_jump_to_category"
    }
}
