/*
 * Wraps one mutable action string, with companion constants as predefined action values.
 */
package com.evmerel.android.app.event

class ActionEvent2 (msg: String){
    var action = msg
    companion object{
        const val COLLECT = "collect"
        const val SHARE = "share"
        const val FOCUS = "focus"
        const val SHOW = "show"
        const val DELETE = "delete"
    }
}
