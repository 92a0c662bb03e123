/*
 * Retrofit interface for the explore screen's tag data. It fetches all tag categories, then the
 * tags of one category by its guid, with paging in a query map.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ExploreService {

    @GET("tags/categories")
    Observable<TResultList<Categories>> getTagsCategories();

    @GET("categories/{categories_guid}/tag/list")
    Observable<TResultList<Categories>> getGuidTagList(@Path("categories_guid") String guidCategoriesGuid, @QueryMap Map<String, String> paramsMap);

}
