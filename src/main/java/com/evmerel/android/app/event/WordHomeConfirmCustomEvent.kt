/*
 * Carries an event-type string that the StringDef annotation limits to three constants, plus two
 * mutable display settings set after construction.
 */
package com.evmerel.android.app.event

import android.view.View
import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

data class WordHomeConfirmCustomEvent(
    @WordHomeConfirmCustomEventType
    val event: String,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; starts as View.GONE.
     */
    var visibility: Int = View.GONE
    /**
     * Also left out of data-class equality, and starts true whatever visibility holds.
     */
    var visible: Boolean = true

    companion object {
        /**
         * 是否可见
         */
        const val VISIBLE_EVENT = "visibleEvent"

        /**
         * 点击
         */
        const val CLICK_EVENT = "clickEvent"

        /**
         * 颜色变化
         */
        const val CHANGE_COLOR_EVENT = "changeColorEvent"
    }

    /**
     * 事件类型
     */
    @StringDef(value = [VISIBLE_EVENT, CLICK_EVENT, CHANGE_COLOR_EVENT])
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class WordHomeConfirmCustomEventType
}
