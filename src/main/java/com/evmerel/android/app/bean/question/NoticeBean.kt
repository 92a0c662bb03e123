/*
 * Serializable notice whose fields are mutable and nullable, so an empty instance can be filled
 * later.
 */
package com.evmerel.android.app.bean.question

import java.io.Serializable

data class NoticeBean(
    var title: String? = null,
    var main: Any? = null,
    var type: String? = null
):Serializable {
    companion object {
        /**
         * A const in the companion object gives the class a static serialVersionUID.
         */
        private const val serialVersionUID: Long = -113L
    }
}
