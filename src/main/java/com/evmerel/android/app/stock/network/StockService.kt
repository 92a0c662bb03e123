/*
 * Declares the stock section's HTTP endpoints as a Retrofit interface. Retrofit turns each
 * annotated method into a request: the URL, query string and body come from the annotations and
 * arguments. The request is returned as an RxJava Observable that runs the call on subscription.
 * The methods share no state and need no call order; each request stands alone. Paths that begin
 * with a slash resolve against the host root of the base URL, while paths without one append to
 * the base URL's own path. The wrapper type inside each Observable decides how the reply is
 * parsed, so it must match that endpoint's response shape.
 */
package com.evmerel.android.app.stock.network

import androidx.annotation.Keep

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.CompanyDetail
import com.evmerel.android.app.bean.stock.ExchangeOverview
import com.evmerel.android.app.bean.stock.FinanceData
import com.evmerel.android.app.bean.stock.HotBoard
import com.evmerel.android.app.bean.stock.IndustryBoard
import com.evmerel.android.app.bean.stock.OptionalNews
import com.evmerel.android.app.bean.stock.PlateGroup
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.Staff
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.bean.stock.StockInfo
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.stock.market.widget.form.YearItem
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockResultList

import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@Keep
interface StockService {

    /**
     * Takes no arguments, so every subscription sends the same request and gets a list of index
     * quotes.
     */
    @GET("/v2/shares/index")
    fun getHomeIndex(): Observable<TResultList<StockIndex>>

    /**
     * The first argument fills {indexType} and the second fills {kType}, whatever the parameter
     * names say. For example, getKLineHome("a", "b") requests /v2/shares/kline/a/b. The chart
     * payload comes back untyped as Any, so callers must interpret it themselves.
     */
    @GET("/v2/shares/kline/{indexType}/{kType}")
    fun getKLineHome(@Path("indexType") type: String,
                     @Path("kType") index: String): Observable<StockResult<Any>>

    /**
     * Retrofit URL-encodes path values. A code that contains a slash therefore stays one encoded
     * segment instead of adding path levels.
     */
    @GET("/v2/kLine/{type}/{code}")
    fun getKLineDetail(@Path("type") type: String,
                       @Path("code") code: String): Observable<StockResult<Any>>
    /**
     * The fields argument is sent verbatim as a single query value. Its format is whatever the
     * server expects for choosing returned fields.
     */
    @GET("/v2/shares/index/{code}")
    fun getIndexInfo(@Path("code") code: String, @Query("fields") field: String): Observable<StockResult<StockIndex>>

    /**
     * Sends a multipart request with one part named data. The caller builds the RequestBody, and
     * its media type becomes that part's content type.
     */
    @Multipart
    @POST("entities/kegu/interested_follow")
    fun postStockInterest(@Part("data") data: RequestBody): Observable<TResult<Any>>

    /**
     * The caller passes the codes already serialized, and the header marks the body as JSON. Each
     * entry of map is appended as a query parameter, so an empty map adds none.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/real/shares")
    fun getRealStock(@Body codes: RequestBody,
                     @QueryMap map: Map<String, String>): Observable<StockResultList<Stock>>

    @GET("/v2/finance/{code}")
    fun getFinanceData(@Path("code") code: String): Observable<StockResult<FinanceData>>

    /**
     * Every map entry becomes a query parameter; paging and filters are left entirely to the
     * caller.
     */
    @GET("/v1/kegu/concept_plate/stock/list")
    fun getZhongGaiStock(
            @QueryMap map: Map<String, String>): Observable<TResultList<Stock>>

    /**
     * getFinanceDebt, getFinanceCash and getFinanceProfit share one call shape and the same
     * YearItem list type. They differ only in the path prefix, so one piece of code can handle any
     * of the three results.
     */
    @GET("/v2/fz/{code}")
    fun getFinanceDebt(@Path("code") code: String): Observable<StockResultList<YearItem>>

    @GET("/v2/xj/{code}")
    fun getFinanceCash(@Path("code") code: String): Observable<StockResultList<YearItem>>

    @GET("/v2/lr/{code}")
    fun getFinanceProfit(@Path("code") code: String): Observable<StockResultList<YearItem>>

    @GET("lists/kegu_information")
    fun getSectionStockInformationList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Any>>

    /**
     * This overload and the next one hit the same path. This one sends no query parameters, which
     * gives the same request as the map overload called with an empty map.
     */
    @GET("/v1/board/hot/{type}")
    fun getHotBoard(@Path("type") type: String): Observable<TResult<HotBoard>>

    @GET("/v1/board/hot/{type}")
    fun getHotBoard(@Path("type") type: String, @QueryMap map: Map<String, String>): Observable<TResult<HotBoard>>

    @GET("/v1/shares/hot/{type}")
    fun getHotStock(@Path("type") type: String): Observable<StockResultList<Stock>>

    /**
     * The path has no leading slash, so it resolves under the base URL's path rather than the host
     * root.
     */
    @GET("kegu/concept_plate/{type}/list")
    fun getHotConcept(@Path("type") type: String,
                      @QueryMap map: Map<String, String>): Observable<TResultList<Board>>

    /**
     * Returns the offset-style list wrapper, as the other announcement lists here do. Paging
     * values go in the map.
     */
    @GET("/v1/stockIndex/{stockIndexcode}/announ/list")
    fun getIndexAnnouncement(@Path("stockIndexcode") code: String,
                             @QueryMap map: HashMap<String, String>): Observable<StockOffsetResultList<Announcement>>

    @GET("v1/index/stock/list")
    fun getIndexStockList(@QueryMap map: HashMap<String, String>): Observable<StockResultList<Stock>>

    /**
     * Kotlin callers that omit orderby and fields get the shown defaults; the default fields value
     * joins two names with a semicolon. Java callers get no defaults and must pass both values.
     */
    @GET("/v1/volatility/{code}")
    fun getStockInfo(@Path("code") code: String,
                     @Query("orderby") orderby: String = "priceLimitABS",
                     @Query("fields") fields: String = "pre_market;after_market"): Observable<StockResult<StockInfo>>

    @GET("/v1/announ/{code}")
    fun getStockAnouncement(@Path("code") code: String, @QueryMap mParams: Map<String, String>): Observable<StockOffsetResultList<Announcement>>

    /**
     * Retrofit omits a query parameter whose value is null. A null key therefore sends the request
     * with no id at all.
     */
    @GET("/v1/board/detail")
    fun getBoardDetail(@Query("id") key: String?): Observable<StockResult<Board>>

    /**
     * The ids are sent as one query string. The caller must join them in whatever form the server
     * expects, as it must for the batch share list below.
     */
    @GET("/v2/board/batch/detail")
    fun getBoardBatch(@Query("ids") ids: String): Observable<StockResult<Any>>

    @GET("/v2/board/shares/list")
    fun getBoardComposeStock(@Query("id") id: String, @QueryMap map: Map<String, String>): Observable<StockOffsetResultList<Stock>>

    @GET("/v2/board/batch/shares/list")
    fun getBoardComposeStockBatch(@Query("ids") ids: String, @QueryMap map: Map<String, String>): Observable<StockOffsetResultList<Stock>>

    /**
     * The id type allows null, but callers must pass a non-null value, because Retrofit rejects
     * null path values. The same precondition applies to the other nullable path arguments below.
     */
    @GET("kegu/plate/{id}")
    fun getBoardDetailTmt(@Path("id") mPlateId: String?, @QueryMap mParams: Map<String, String>): Observable<TResult<Board>>

    @GET("posts/list/plate")
    fun getKeguPostPlate(@Query("plate_id") plate_id: String?, @QueryMap mParams: Map<String, String>): Observable<TResultList<Article>>

    @GET("word/list/plate/{plate_id}")
    fun getBoardWords(@Path("plate_id")mPlateId: String?, @QueryMap map: Map<String, String>): Observable<TResultList<Word>>

    @GET("kegu/news/list")
    fun getNews(@QueryMap params: Map<String, String>): Observable<TResultList<Any>>

    /**
     * The search reply is untyped, so the caller decides how to read each result group.
     */
    @GET("/keguSearch/queryV2")
    fun getSearchResult(@QueryMap map: Map<String, String>): Observable<StockResult<Any>>

    @GET("v1/exchange/stockIndex/list")
    fun getStockIndexList(@Query("exchange") sExchange: String, @Query("type") sIndustry: String): Observable<StockResult<Any>>

    @GET("/v1/announClassify/list")
    fun getAnnouncementClassifyList(@QueryMap map: HashMap<String, String>): Observable<StockResult<Any>>

    @GET("/v1/announClassify/announ/list")
    fun getAnnouncementAnnounList(@QueryMap map: HashMap<String, String>): Observable<StockResult<Any>>

    @GET("/v1/announ/list")
    fun getAnnouncementList(@QueryMap map: HashMap<String, String>): Observable<StockResult<Any>>

    @GET("/v1/exchange/stock/list")
    fun getStockRankList(@QueryMap map: Map<String, String>): Observable<StockResult<Any>>

    @GET("categories/multi_content/list")
    fun getKeguToutiao(@Query("category_guid") categories_guid: String?, @QueryMap mParams: Map<String, String>): Observable<TResultList<Article>>

    /**
     * The user's guid goes into the path. The reply is therefore scoped to that user's
     * subscriptions, and paging goes in params.
     */
    @GET("/v1/subscription/announ/{user_guid}/list")
    fun getOptionAnnouce(@Path("user_guid") user_guid: String, @QueryMap params: Map<String, String>): Observable<StockOffsetResultList<Announcement>>

    /**
     * Uses the same per-user path scheme as the announcement call above. The news items come back
     * untyped inside the offset list wrapper.
     */
    @GET("keguSearch/subscription/mix/news/{user_guid}/list")
    fun getOptionNews(@Path("user_guid") user_guid: String, @QueryMap params: Map<String, String>): Observable<StockOffsetResultList<Any>>

    @GET("policy/classify/{policy_classify_id}/list")
    fun getPolicyClassifyPolicyList(@Path("policy_classify_id") classifyId:String, @QueryMap map: HashMap<String, String>): Observable<TResultList<Policy>>

    /**
     * The policy id is placed in the path, and fields is sent as one query value that chooses what
     * the detail includes.
     */
    @GET("policy/{id}")
    fun getPolicyDetail(@Path("id") id:String, @Query("fields") fields:String ):  Observable<TResult<Policy>>

    @GET("policy/list")
    fun getAllPolicyList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Policy>>

    @GET("policy/classify/list")
    fun getPolicyClassifyList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Policy.PolicyClassify>>

    @GET("v1/exchange/overview")
    fun getExchangeOverview(): Observable<StockResult<ExchangeOverview>>

    @GET("kegu/company/list")
    fun getOptionalCompanyList(@QueryMap map: Map<String, String>): Observable<TResultList<Company>>

    @GET("v1/main_product/{code}")
    fun getStockCompanyMainProduct(@Path(value = "code")stockcode: String): Observable<StockResult<Company>>

    @GET("v1/competitive_edge/{code}")
    fun getStockCompetitiveEdge(@Path(value = "code")stockcode: String): Observable<StockResult<Company>>

    @GET("/v1/company/{code}")
    fun getCompany(@Path(value = "code" )code:String): Observable<StockResult<CompanyDetail>>

    /**
     * Sends a form-encoded body with a single company_guid field, not a query parameter.
     */
    @FormUrlEncoded
    @POST("kegu/company/top")
    fun postCompanyTop(
            @Field("company_guid" )company_guid: String
    ):  Observable<TResult<Any>>

    @GET("kegu/company/subscription/list")
    fun getOptionalStock(@QueryMap map: Map<String, String>): Observable<TResultList<Company>>

    /**
     * No content-type header is declared here, so the request's type comes from the media type of
     * the RequestBody the caller builds.
     */
    @POST("/v1/batch/news")
    fun getOptionalNews(@Body data: RequestBody): Observable<StockOffsetResultList<OptionalNews>>

    @GET("word/list/big_plate/{big_plate_guid}")
    fun getPlateWords(@Path("big_plate_guid") plate_id: String?,
                      @QueryMap mParams: Map<String, String>): Observable<TResultList<Word>>

    @GET("posts/list/big_plate")
    fun getBigPlatePostList(@Query("big_plate_guid") plate_id: String, @QueryMap mParams: Map<String, String>): Observable<TResultList<Article>>

    @GET("kegu/big_plate/{big_plate_guid}")
    fun getBigPlateDetail(@Path("big_plate_guid") id: String?, @QueryMap map: Map<String, String>): Observable<TResult<BigPlate>>

    /**
     * The map values are typed Any, and Retrofit turns each one into a query string with toString.
     * Numbers and booleans can therefore go in directly.
     */
    @GET("kegu/big_plate/list")
    fun getBigPlateList(@QueryMap map: HashMap<String, Any>): Observable<TResultList<BigPlate>>

    @GET("kegu/big_plate/plate/list")
    fun getBigPlateBoardList(@Query("big_plate_guid") big_plate_guid: String, @QueryMap map: MutableMap<String, String>): Observable<TResultList<Board>>

    @GET("/v1/bigConceptPlate/announ/list")
    fun getBigConceptPlateAnnouncementList(@QueryMap map: HashMap<String, String>): Observable<StockResult<Any>>

    @GET("weitaidu/big_concept_plate_weitaidu/list")
    fun getBigConceptPlateAttitudeList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Attitude>>

    @GET("kegu/big_plate/stock/list")
    fun getBigPlateComposeStock(@Query("big_plate_guid") big_plate_guid: String, @QueryMap map: MutableMap<String, String>): Observable<TResultList<Stock>>

    @GET("kegu/big_concept_plate/list")
    fun getBigConceptPlateList(@QueryMap map: HashMap<String, String>): Observable<TResultList<BigConceptPlate>>

    /**
     * Every entry in the map becomes one form field of the vote request body.
     */
    @FormUrlEncoded
    @POST("votes/vote")
    fun postVote(@FieldMap map: HashMap<String, String>): Observable<TResult<Any>>

    @GET("entities/big_concept_plate/related_mix/list")
    fun getBigConceptPlateRelateDataList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Any>>

    @GET("posts/list/big_concept_plate_expert_point")
    fun getBigConceptPlateExpertOpinionList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Article>>

    @GET("posts/list/big_concept_plate_research_report")
    fun getBigConceptPlateReportList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Article>>

    @GET("kegu/big_concept_plate/{big_concept_plate_guid}")
    fun getBigConcertPlateDetail(@Path("big_concept_plate_guid") id: String, @QueryMap map: HashMap<String, String>): Observable<TResult<BigConceptPlate>>

    /**
     * The status arrives as a map from string keys to booleans inside a TResult, instead of a
     * dedicated bean.
     */
    @GET("kegu/company/subscription/status")
    fun getStockCompanySubscribeStatus(@Query("stockcode") stockCode: String): Observable<TResult<Map<String, Boolean>>>

    @GET("kegu/stock/executive/list")
    fun getStockStaff(@Query("stockcode") stockcode: String): Observable<TResultList<Staff>>

    @GET("lists/kegu")
    fun getKeguList(@QueryMap map: HashMap<String, Any>): Observable<TResultList<Any>>

    /**
     * The payload is declared nullable, so subscribers must handle a successful reply whose
     * PlateGroup is null.
     */
    @GET("/v1/board/flow/{type}")
    fun getFlow(@Path("type") type: String): Observable<StockResult<PlateGroup?>>

    /**
     * Uses the same endpoint as getIndustryBoardList below. Only the declared item type differs,
     * so the same reply can be parsed as Board or as IndustryBoard depending on which method the
     * caller uses.
     */
    @GET("kegu/industry_board/{type}/list")
    fun getHotIndustryBoard(@Path("type") type: String, @QueryMap map: Map<String, String>): Observable<TResultList<Board>>

    @GET("kegu/industry_board/{type}/list")
    fun getIndustryBoardList(@Path("type") type: String, @QueryMap map: Map<String, String>): Observable<TResultList<IndustryBoard>>

    @GET("kegu/industry_board/{id}")
    fun getIndustryDetail(@Path("id") id: String, @QueryMap map: Map<String, String>): Observable<TResult<IndustryBoard>>

    @GET("kegu/industry_plate/stock/list")
    fun getIndustryBoardComposeStockList(@QueryMap map: Map<String, String>): Observable<TResultList<Stock>>

    @GET("word/list/industry_board/{id}")
    fun getIndustryBoardWordList(@Path("id") id: String, @QueryMap map: Map<String, String>): Observable<TResultList<Word>>

    @GET("posts/list/industry_board")
    fun getIndustryBoardArticleList(@Query("industry_board_id") id: String, @QueryMap map: Map<String, String>): Observable<TResultList<Article>>

    @GET("kegu/small_concept_plate/{type}/list")
    fun getHotConceptBoard(@Path("type") type: String, @QueryMap map: Map<String, String>): Observable<TResultList<SmallConceptPlate>>

    @GET("kegu/small_concept_plate/stock/list")
    fun getSmallConceptPlateStockList(@QueryMap map: Map<String, String>): Observable<TResultList<Stock>>

    /**
     * Returns typed Stock items in the offset list wrapper. The multi-day variant below returns
     * untyped items, which callers must parse themselves.
     */
    @GET("/v1/limit_up/list")
    fun getKeguLimitUpList(@QueryMap map: Map<String, String>): Observable<StockOffsetResultList<Stock>>

    @GET("/v1/multi_limit_up/list")
    fun getKeguMultiLimitUpList(@QueryMap map: Map<String, String>): Observable<StockOffsetResultList<Any>>

    /** Trading days of the recent years: year -> month -> list of day strings. */
    @get:GET("/v1/trading_day/list")
    val keguTradingDayList: Observable<StockResult<Any>>

    /**
     * The payload may be null, so callers must check it before reading the untyped index data.
     */
    @GET("/v2/exchange/stockIndex/list")
    fun getStockIndexListV2(@QueryMap map: Map<String, String>): Observable<StockResult<Any?>>

    /** IPO audit news grouped by date, from the pro host: {"data": [{"date", "data": [...]}]}. */
    @GET("ipo/audit/news")
    fun getIPOAuditNews(@QueryMap map: Map<String, String>): Observable<JsonObject>
}
