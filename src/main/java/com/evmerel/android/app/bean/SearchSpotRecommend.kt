package com.evmerel.android.app.bean

/**
 * A recommended search word: the word, what it opens (type and guid), and for an ad or event
 * the link it opens.
 */
class SearchSpotRecommend {
    var word: String? = null
    var type: String? = null
    var guid: String? = null
    var ad: LinkTarget? = null
    var event: LinkTarget? = null

    class LinkTarget {
        var link: String? = null
    }
}
