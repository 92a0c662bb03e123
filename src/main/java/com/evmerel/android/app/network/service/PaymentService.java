/*
 * Declares the Retrofit endpoints for payment. They cover redeeming a card key into balance,
 * listing reward amounts and chargeable goods, and creating pay orders for a reward or for a
 * purchase. Both order calls parse their reply as PayOrderInfo. Each method returns an Observable,
 * and its request runs when it is subscribed.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.payment.RewardAmount;
import com.evmerel.android.app.bean.pro.GoodsInfo;
import com.evmerel.android.app.bean.pro.PayOrderInfo;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PaymentService {

    /**
     * Form-encoded, so each map entry becomes one form field in the body. Retrofit rejects a null
     * map, and it also rejects any null key or value in it.
     */
    @FormUrlEncoded
    @POST("payment/recharge_balance_by_cardkey")
    Observable<TResult<Object>> postCardPass(@FieldMap Map<String,String> map);

    @GET("payment/reward_amount/list")
    Observable<TResultList<RewardAmount>> getRewardAmountList();

    /**
     * The map takes Object values, so Retrofit sends each one as its string form. For example, an
     * Integer 5 goes as the field value "5".
     */
    @FormUrlEncoded
    @POST("payment/reward_generate_order")
    Observable<TResult<PayOrderInfo>> rewardGenerateOrder(@FieldMap Map<String, Object> map);

    @GET("payment/charge_items")
    Observable<TResultList<GoodsInfo>> getPaymentChargeItems(@QueryMap Map<String, String> param);

    /**
     * Posts to generate_order with string-only fields and returns the same result type as
     * rewardGenerateOrder.
     */
    @FormUrlEncoded
    @POST("payment/generate_order")
    Observable<TResult<PayOrderInfo>> genertateOrder(@FieldMap Map<String, String> param);
}
