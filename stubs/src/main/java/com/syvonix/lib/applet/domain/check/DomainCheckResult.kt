// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.domain.check

/** Whether a page's domain may be opened in the applet. */
enum class DomainCheckResult { LEGAL, ILLEGAL, UNKNOWN, ILLEGAL_NOT_IN_DOMAIN_LIST, ILLEGAL_IN_BLACKLIST;

    @get:JvmName("getIsLegal")
    val isLegal: Boolean
        get() = this == LEGAL

    @get:JvmName("getIsValid")
    val isValid: Boolean
        get() = isLegal

    fun isLegal(): Boolean = isLegal

    fun isValid(): Boolean = isLegal
}
