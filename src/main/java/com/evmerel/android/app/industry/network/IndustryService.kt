/*
 * Declares the Retrofit endpoints for industry data. Each one returns an RxJava Observable of a
 * TResult or TResultList wrapper and takes extra query parameters from a map.
 */
package com.evmerel.android.app.industry.network

import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.bean.industry.IndustryChain
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface IndustryService {

    /**
     * The tab screen calls this with offset 0 and limit 200, so only the first 200 industries are
     * listed.
     */
    @GET("industry/list")
    fun getIndustryList(@QueryMap params: HashMap<String, String>): Observable<TResultList<Industry>>

    /**
     * industryId fills the {industry_guid} path segment, and the map adds query parameters after
     * it.
     */
    @GET("industry/{industry_guid}")
    fun getIndustryDetail(@Path(value = "industry_guid") industryId: String,
                          @QueryMap params: HashMap<String, String>): Observable<TResult<Industry>>

    /**
     * 产业资讯
     */
    @GET("industry/multi_content/list")
    fun getIndustryMultiContentList(@QueryMap params: HashMap<String, String>): Observable<TResultList<Any>>


    @GET("kegu/industry/stock/list")
    fun getIndustryStockList(@QueryMap params: HashMap<String, String>): Observable<TResultList<Stock>>

    /**
     * 产业链个股
     */
    @GET("kegu/industry/chain/stocks")
    fun getIndustryChainStocks(@QueryMap params: HashMap<String, String>): Observable<TResultList<IndustryChain>>
}
