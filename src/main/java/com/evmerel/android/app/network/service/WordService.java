/*
 * Declares word endpoints that return a list of words, the list for one classify value, or the
 * detail of one word by its guid.
 */
package com.evmerel.android.app.network.service;

import androidx.annotation.NonNull;

import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.calnolio.retrofitmocker.annotation.MOCK;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface WordService {

    @GET("word/list")
    Observable<TResultList<Word>> getWordList(@QueryMap Map<String, String> params);

    /**
     * The classify string is URL-encoded into the path, and NonNull marks the returned Observable
     * as never null.
     */
    @GET("word/list/classify/{classify}")
    @NonNull
    Observable<TResultList<Word>> getWordClassifyList(@Path("classify") String classify, @QueryMap Map<String, String> params);

    /**
     * Takes a HashMap rather than a Map, so callers must pass that type. The guid fills the path
     * and must not be null.
     */
    @MOCK("word_detail.json")
    @GET("word/detail/{guid}")
    @NonNull
    Observable<TResult<Word>> getWordDetail(@Path("guid") String guid, @QueryMap HashMap<String, String> params);

}
