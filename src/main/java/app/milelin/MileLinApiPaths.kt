/*
 * Groups relative endpoint paths as compile-time string constants for video course lists, classic
 * reading lists, recommendations, navigation and coupon queries, claiming and pricing.
 */
package app.milelin

object MileLinApiPaths {
    const val videoCourseList = "lists/video_course"
    /**
     * Sits under the lists/ prefix, unlike mileLinList below, which sits under classic_reading/.
     */
    const val mileLinLists = "lists/classic_reading"
    /**
     * Same path as MileLinPaths.mileLinItemList; editing only one leaves them
     * pointing at different endpoints.
     */
    const val mileLinList = "classic_reading/list"
    const val mineCouponList = "coupon/mine/list"
    const val receiveCoupon = "coupon/receive"
    const val availableCouponGoodsList = "coupon/available_for_goods/list"
    const val useCouponGoodsPrice = "coupon/use_coupon_goods_price"
    const val mileLinRecommendList = "lists/classic_reading_recommend"
    const val mileLinNavigationList = "classic_reading/navigation/list"
}
