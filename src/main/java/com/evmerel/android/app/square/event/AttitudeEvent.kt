/*
 * Holds one message string, with companion string constants that name publish, delete and edit
 * successes.
 */
package com.evmerel.android.app.square.event

class AttitudeEvent(  val msg: String) {
    companion object {
        const val PUBLISH_ATTITUDE_SUCCESS = "publishAttitudeSuccess";
        const val DELETE_SUCCESS = "deleteSuccess" ;
        const val EDIT_SUCCESS = "editSuccess" ;
    }

}
