/*
 * Declares GET endpoints for the pro data area: dynamics, bulletins, research reports, headline
 * news, data variation, VIP rights and the pro list. Two of them, getNewsFlash and
 * getDataVariation, take a token that goes out as a request header. The other methods send only
 * query maps or nothing.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.bean.pro.ProPageItem;
import com.evmerel.android.app.bean.pro.ProRight2;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface ProService {

  /**
   * Declared with HashMap rather than Map, so callers must pass a HashMap. Each entry becomes one
   * query parameter.
   */
  @GET("pro_data/dynamic/list")
  Observable<TResultList<Dynamic>> getDynamicList(@QueryMap HashMap<String, String> map);

  /**
   * The body is parsed as an untyped Object, so callers must work out its shape themselves.
   */
  @GET("pro_data/bulletin/list")
  Observable<TResult<Object>> getBulletinList(@QueryMap Map<String, String> map);

  @GET("pro_data/research/report/list")
  Observable<TResultList<Report>> getReportList(@QueryMap Map<String, String> map);

  /**
   * When token is null, Retrofit leaves the header out instead of failing.
   */
  @GET("get_api_headline_list")
  Observable<TResultList<NewsFlash>> getNewsFlash(
    @Header("token") String token,
    @QueryMap Map<String, String> map
  );

  @GET("get_data_variation")
  Observable<TResult<DataVariation>> getDataVariation(@Header("token") String token);

  @GET("payment/vipRights/list")
  Observable<TResultList<ProRight2>> getProRights();

  /**
   * Like getDynamicList, this method needs a HashMap argument.
   */
  @GET("lists/pro")
  Observable<TResultList<ProPageItem>> getProList(@QueryMap HashMap<String, String> param);
}
