package com.evmerel.android.app.bean.recommend

/**
 * One news flash that the Qinglan recommender returns, with the fields of its article
 * recommendation (bean.RecommendArticle): the tracking parameter, the guid and the title.
 */
class RecommendWord {
    var parameter: String? = null
    var guid: String? = null
    var title: String? = null
}
