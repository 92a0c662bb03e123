/*
 * Holds one feedback attachment entry, and every field has a default value.
 */
package com.syvonix.lib.applet.modules.feedback

internal data class FeedbackQuestionImg(
    val imgPath: String = "",
    val id: String = "",
    val isImg: Boolean = false
)
