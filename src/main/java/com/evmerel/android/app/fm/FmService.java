/*
 * Declares the FM HTTP endpoints as a Retrofit interface. Each method maps one GET or POST path to
 * an RxJava Observable of a TResult (single object) or TResultList (list) wrapper, and callers
 * subscribe to run the request. The {..} placeholders are filled from the @Path argument. The
 * options map is sent as query parameters, except in recordFmAudio.
 */
package com.evmerel.android.app.fm;

import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.calnolio.retrofitmocker.annotation.MOCK;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface FmService {

    /**
     * Interface fields are implicitly public static final. This one joins the names with
     * semicolons into a single string, with no trailing separator.
     */
    public String fields = "number_of_followers;" +
            "number_of_plays;" +
            "number_of_audios;" +
            "is_current_user_following;" +
            "number_of_bookmarks;" +
            "fm_albums";

    /**
     * Only this endpoint carries the MOCK annotation, which names a JSON file.
     */
    @MOCK("audio_list.json")
    @GET("fm/audio/list")
    Observable<TResultList<FmAudio>> getFmAudioList(@QueryMap Map<String, String> options);

    @GET("fm/audio/list/tag/{tag_guid}")
    Observable<TResultList<FmAudio>> getTagAudioList(@Path("tag_guid") String guid, @QueryMap Map<String, String> options);

    @GET("fm/audio/list/user/{user_guid}")
    Observable<TResultList<FmAudio>> getUserAudioList(@Path("user_guid") String guid, @QueryMap Map<String, String> options);

    @GET("fm/audio/{fm_audio_guid}")
    Observable<TResult<FmAudio>> getFmAudioDetail(@Path("fm_audio_guid") String fm_audio_id, @QueryMap Map<String, String> options);

    @GET("fm/album/{fm_album_guid}")
    Observable<TResult<FmAlbum>> getFmAlbumDetail(@Path("fm_album_guid") String guid, @QueryMap Map<String, String> options);

    @GET("fm/album/{fm_album_guid}/audio/list")
    Observable<TResultList<FmAudio>> getFmAlbumAudio(@Path("fm_album_guid") String guid, @QueryMap Map<String, String> options);

    /**
     * FormUrlEncoded together with FieldMap sends the options map as form fields in the POST body
     * instead of in the query string.
     */
    @FormUrlEncoded
    @POST("fm/record_audio/{fm_audio_guid}")
    Observable<TResult<Object>> recordFmAudio(@Path("fm_audio_guid") String id, @FieldMap Map<String, String> options);

    @GET("fm/audio/bookmarks/list")
    Observable<TResultList<FmAudio>> getFmAudioBookmarkList(@QueryMap Map<String, String> options);

    @GET("fm/audio/upvotes/list")
    Observable<TResultList<FmAudio>> getFmAudioLikeList(@QueryMap Map<String, String> options);

    @GET("lists/fm")
    Observable<TResultList<Object>> getFmHomeList(@QueryMap Map<String, String> options);
}
