/*
 * Retrofit interface for course, audio column, audio special, research report and paid-membership
 * endpoints. Each method maps to one HTTP call and returns an RxJava Observable wrapping either a
 * TResult (one object) or a TResultList (a list), and the request is only made on subscription.
 * Calls keyed by a guid substitute it into the URL path. The caller builds an open query map for
 * any remaining parameters such as paging or filters. recordAudio is the only POST and the only
 * form-encoded call.
 */
package com.evmerel.android.app.network.service.question;

import androidx.annotation.StringDef;

import com.evmerel.android.app.bean.Albumlist;
import com.evmerel.android.app.bean.BoughtQuestionBean;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.AudioColumn;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface QuestionService {

    /**
     * These are the two accepted values of the vip_type query parameter, and VipType checks them
     * at compile time.
     */
    String RE_CHARGE_PRO = "rechargepro";
    String RE_NEW_PRO = "renewpro";


    /**
     * Source-retention string enum: lint flags a getProPayment argument that is not one of the two
     * constants, and nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RE_NEW_PRO, RE_CHARGE_PRO})
    @interface VipType {
    }

    @GET("payment/tmtpro_vip")
    Observable<TResult<ProPayment>> getProPayment(@VipType @Query("vip_type") String vip_type);

    @GET("pro_data/purchased_research_report_list")
    Observable<TResultList<Report>> getBoughtReportList(@QueryMap Map<String, String> params);

    /**
     * Items arrive as untyped Object, so callers must inspect or convert each element themselves.
     */
    @GET("lists/question")
    Observable<TResultList<Object>> getQuestionList(@QueryMap Map<String, String> params);

    //课程相关 begin
    @GET("topic/list")
    Observable<TResultList<Course>> getCourseList(@QueryMap Map<String, String> params);

    /**
     * Subscription and purchase lists wrap each Course in a BoughtQuestionBean, unlike the plain
     * Course list returned by topic/list.
     */
    @GET("question/subscription_topic_list")
    Observable<TResultList<BoughtQuestionBean<Course>>> getSubscribeQuestionList(@QueryMap Map<String, String> params);

    @GET("question/purchased_topic_list")
    Observable<TResultList<BoughtQuestionBean<Course>>> getBoughtCourseList(@QueryMap Map<String, String> params);

    @GET("topic/{topic_guid}/detail")
    Observable<TResult<Course>> getCourseDetail(@Path("topic_guid") String topic_guid, @QueryMap Map<String, String> params);

    @GET("topic/{topic_guid}/audio/list")
    Observable<TResultList<Audio>> getCourseAudioList(@Path("topic_guid") String topic_guid, @QueryMap Map<String, String> params);

    /**
     * The audio detail path takes only the audio guid, not the topic guid used by the list call
     * above.
     */
    @GET("topic/audio/{audio_guid}/detail")
    Observable<TResult<Audio>> getCourseAudioDetail(@Path("audio_guid") String audio_guid, @QueryMap Map<String, String> params);
    //课程相关 end

    //专栏相关 begin
    @GET("audio_column/{audio_column_guid}/detail")
    Observable<TResult<AudioColumn>> getSectionDetail(@Path("audio_column_guid") String audio_column_guid, @QueryMap Map<String, String> params);

    @GET("audio_column/{audio_column_guid}/audio/list")
    Observable<TResultList<Audio>> getSectionAudioList(@Path("audio_column_guid") String audio_column_guid, @QueryMap Map<String, String> params);

    @GET("audio_column/audio/{audio_guid}/detail")
    Observable<TResult<Audio>> getSectionAudioDetail(@Path("audio_guid") String audio_guid, @QueryMap Map<String, String> params);
    //专栏相关end

    @GET("pro_data/research/report/list")
    Observable<TResultList<Report>> getReportList(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST: the map entries are sent in the request body rather than as query
     * parameters.
     */
    @FormUrlEncoded
    @POST("audio/record_audio/{audio_guid}")
    Observable<TResult<Object>> recordAudio(@Path("audio_guid") String audio_guid, @FieldMap Map<String, String> param);

    @GET("audio/special/list")
    Observable<TResultList<Albumlist>> getAudioSpecial(@QueryMap Map<String, String> params);

    @GET("audio/special/{audio_special_guid}/detail")
    Observable<TResult<Albumlist>> getAudioSpecialHeader(@Path("audio_special_guid") String audio_special_guid, @QueryMap Map<String, String> params);

    @GET("audio/purchased_column_audio_list")
    Observable<TResultList<AudioColumn>> getBoughtColumnAudioList(@QueryMap Map<String, String> params);
}
