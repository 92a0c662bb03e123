/*
 * Input display options: a password flag and a type, extending ShowParams.
 */
package com.syvonix.lib.applet.model

internal data class ShowInputParams(
    val password: Boolean,
    val type: String
) : ShowParams()
