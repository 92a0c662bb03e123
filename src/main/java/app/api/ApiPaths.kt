/*
 * Holds constant relative API endpoint paths under the posts and lists prefixes.
 */
package app.api

object ApiPaths {
    const val collectWeixinPath = "posts/collect_weixin"
    const val singleRecommendPath = "lists/single_recommend"
    const val newListPath = "lists/new"
}
