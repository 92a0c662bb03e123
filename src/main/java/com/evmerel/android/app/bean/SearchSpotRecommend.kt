package com.evmerel.android.app.bean

/**
 * A recommended search word: the word, what it opens (type and guid), the ad it opens, and for an event
 * the link it opens.
 */
class SearchSpotRecommend {
    var word: String? = null
    var type: String? = null
    var guid: String? = null
    var ad: com.evmerel.android.app.bean.ad.Ad? = null
    var event: LinkTarget? = null

    class LinkTarget {
        var link: String? = null
    }
}
