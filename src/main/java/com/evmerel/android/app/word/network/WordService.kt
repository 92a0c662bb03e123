/*
 * Declares the Retrofit HTTP endpoints for word entries, their classifications and word columns,
 * and for turning column update pushes on and off. Each method returns an RxJava Observable of a
 * TResult or TResultList, so nothing is sent until a caller subscribes. The view holders build it
 * through Api.createRX and call only the two push endpoints. Query maps are expanded into one
 * query parameter per entry.
 */
package com.evmerel.android.app.word.network

import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paging and filter keys travel in the HashMap arguments, so the keys each endpoint expects are
 * set by its callers and do not appear here.
 */
interface WordService {

    //词条列表
    @GET("word/list")
    fun getWordList(
        @QueryMap map: HashMap<String, Any>
    ): Observable<TResultList<Word>>

    //词条更新数
    @GET("word/update_num")
    fun getWordUpdateNum(
        @QueryMap map: HashMap<String, Any>
    ): Observable<TResult<Any>>

    //推荐词条
    @GET("lists/word")
    fun getWordRecommendList(
        @QueryMap map: HashMap<String, Any>
    ): Observable<TResultList<Any>>

    //划分的归档
    @GET("word/classify/list")
    fun getWordClassifyList(
        @Query("platform") platform: String
    ):Observable<TResultList<Category>>

    //一个归档的内容列表
    @GET("word/list/classify/{classify}")
    fun getClassifyContentList(
        @Path("classify") classify: String,
        @QueryMap map: HashMap<String, Any>
    ): Observable<TResultList<Word>>

    /**
     * The words_column endpoints return WordCategory items, the type the column view holders bind
     * and tag on their rows.
     */
    @GET("words_column/list")
    fun getWordCategoryList(
        @QueryMap map: HashMap<String, String>
    ): Observable<TResultList<WordCategory>>

    /**
     * The guid fills the path segment, and any extra parameters go in the query map.
     */
    @GET("words_column/{guid}")
    fun getWordDetail(@Path("guid") guid: String, @QueryMap map: HashMap<String, String>) : Observable<TResult<WordCategory>>

    /**
     * Lists the word entries inside one column, chosen by the guid in the path.
     */
    @GET("word/words_column/{words_column_guid}/word/list")
    fun getWordCategoryWordList(@Path("words_column_guid") guid: String, @QueryMap map: HashMap<String, String>) : Observable<TResultList<Word>>

    @GET("words_column/subscription/list")
    fun getSubscribeWordCategoryList(@QueryMap map: HashMap<String, String>) : Observable<TResultList<WordCategory>>

    @GET("word/follow_words_column/word/list")
    fun getSubscribeWordCategoryWordList(@QueryMap map: HashMap<String, String>) : Observable<TResultList<Word>>

    /**
     * Sends the guid string as a form-encoded body field, which is why FormUrlEncoded is required
     * here. The view holders pass a single column guid.
     */
    @FormUrlEncoded
    @POST("words_column/subscribe_push")
    fun postSubscribePushWordCategory(@Field("words_column_guids") wordColumnGuids: String) : Observable<TResult<Any>>

    @DELETE("words_column/subscribe_push")
    fun deleteSubscribePushWordCategory(@Query("words_column_guids") wordColumnGuids: String?) : Observable<TResult<Any>>
}
