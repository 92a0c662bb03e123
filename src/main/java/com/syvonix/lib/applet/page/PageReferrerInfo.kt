/*
 * Mutable data holder pairing a referring page's title with its path.
 */
package com.syvonix.lib.applet.page

data class PageReferrerInfo(var title: String = "", var pagePath: String = "")
