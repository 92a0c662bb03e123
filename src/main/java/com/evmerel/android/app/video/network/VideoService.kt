/*
 * Declares the video HTTP endpoints as a Retrofit interface: each method maps to one relative
 * path, filling {placeholders} from its @Path arguments and turning @Query values and @QueryMap
 * entries into query parameters. Calls return RxJava Observables that wrap a single result in
 * TResult or a page of items in TResultList.
 */
package com.evmerel.android.app.video.network

import androidx.annotation.Keep
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.video.QiNiuToken
import com.evmerel.android.app.bean.video.VideoClassify
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.bean.video.VideoTopicProduct
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Keeps the interface from being stripped or renamed in shrunk builds, because Retrofit reads its
 * methods and annotations at runtime.
 */
@Keep
interface VideoService {

    /**
     * Sends the new status as a query parameter and sends no request body.
     */
    @PUT("video/{video_guid}/edit")
    fun editVideoStatus(
        @Path("video_guid") videoGuid: String,
        @Query("status") status: String
    ): Observable<TResult<Any>>

    @GET("video/my/list")
    fun getMyVideo(@QueryMap map: HashMap<String, String>): Observable<TResultList<Video>>

    @GET("video/classify/list")
    fun getClassifyList(@Query("type") type: String): Observable<TResultList<VideoClassify>>

    @GET("video/list/video_classify/{video_classify_id}")
    fun getClassifyVideoList(
        @Path("video_classify_id") classifyId: String,
        @QueryMap map: HashMap<String, String>
    ): Observable<TResultList<Video>>

    @GET("video/{guid}/detail")
    fun getVideoDetail(
        @Path("guid") guid: String,
        @QueryMap map: Map<String, String>
    ): Observable<TResult<Video>>

    @GET("video_course/{guid}/detail")
    fun getCourseDetail(
        @Path("guid") guid: String,
        @QueryMap map: HashMap<String, String>
    ):
            Observable<TResult<VideoCourse>>

    /**
     * .品集Guid 	new_product_guid
     */
    @GET("new_product/{new_product_guid}/detail")
    fun getVideoProductAtlasDetail(
        @Path("new_product_guid") newProductGuid: String,
        @QueryMap map: Map<String, String>
    ): Observable<TResult<VideoTopicProduct>>

    @GET("video/list/video_course/{video_course_guid}")
    fun getVideoCourseCatalog(
        @Path("video_course_guid")
        video_course_guid: String,
        @QueryMap map: HashMap<String, String>
    ):
            Observable<TResultList<Video>>

    /**
     * Takes no parameters; the token comes back wrapped in a single TResult.
     */
    @GET("utilities/qiniu_token")
    fun getQiNiuToken(): Observable<TResult<QiNiuToken>>

    /**
     * Posts the body exactly as given, so the caller chooses its content type and encoding.
     */
    @POST("video")
    fun postVideo(@Body body: RequestBody): Observable<TResult<Any>>

    @GET("lists/video")
    fun getListVideo(@QueryMap map: HashMap<String, String>): Observable<TResultList<Any>>

    /**
     * Both record calls carry only the video guid in the path and send no body.
     */
    @POST("video/record_video/{video_guid}")
    fun recordVideo(@Path("video_guid") videoGuid: String): Observable<TResult<Any>>

    @POST("video/record_video_read/{video_guid}")
    fun recordVideoRead(@Path("video_guid") videoGuid: String): Observable<TResult<Any>>

    /**
     * 获取视频专栏详情
     */
    @GET("video_topic/{guid}/detail")
    fun getVideoTopicDetail(
        @Path("guid") guid: String,
        @QueryMap map: HashMap<String, String>
    ): Observable<TResult<com.evmerel.android.app.video.bean.VideoTopic>>

    /**
     * The topic video list fragment calls this with offset, limit, fields, author_fields and
     * banner_image_size in the map.
     */
    @GET("video/list/video_topic/{video_topic_guid}")
    fun getVideoTopicVideoList(
        @Path("video_topic_guid") videoTopicGuid: String,
        @QueryMap map: HashMap<String, String>
    ): Observable<TResultList<Video>>

    /**
     * Returns the imported VideoTopic from bean.video, which is a different class from the fully
     * qualified video.bean.VideoTopic returned by the topic detail call.
     */
    @GET("video_topic/subscription/list")
    fun getSubscribeVideoTopicList(@QueryMap map: HashMap<String, String>): Observable<TResultList<VideoTopic>>

    @GET("video_topic/multi_content/list")
    fun getVideoTopicMultiContentList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Any>>
}
