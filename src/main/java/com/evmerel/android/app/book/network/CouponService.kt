/*
 * Declares Retrofit endpoints for coupons: coupons usable for a goods item, the price of that item
 * once a coupon is applied, the user's own coupons, and claiming a coupon. Reads are GET calls
 * that return Observables of TResult or TResultList, and claiming is a form-encoded POST.
 */
package com.evmerel.android.app.book.network

import com.evmerel.android.app.bean.GoodsUseCoupon
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CouponService {

    @GET("coupon/available_for_goods/list")
    fun getCouponsForGoods(
        @QueryMap map: HashMap<String, Any>
    ): Observable<TResultList<Coupon>>

    @GET("coupon/use_coupon_goods_price")
    fun getUseCouponGoodsPrice(
        @Query("goods_guid") goodsGuid: String,
        @Query("coupon_id") couponId: String?
    ): Observable<TResult<GoodsUseCoupon>>


    @GET("coupon/mine/list")
    fun getMyCouponList(
        @QueryMap map: HashMap<String, Any>
    ): Observable<TResultList<Coupon>>


    @FormUrlEncoded
    @POST("coupon/receive")
    fun receiveCoupon(
        @Field("coupon_id") couponId: String?,
    ): Observable<TResult<Any>>
}
