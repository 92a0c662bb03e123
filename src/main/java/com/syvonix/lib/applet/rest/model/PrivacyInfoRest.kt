/*
 * Privacy content as HTML, plus a custom document's name and URL.
 */
package com.syvonix.lib.applet.rest.model

data class PrivacyInfoRest(
    val htmlStr: String,
    val customDocName: String,
    val customDocUrl: String
)
