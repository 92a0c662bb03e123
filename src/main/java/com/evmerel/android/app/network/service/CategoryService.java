/*
 * Retrofit interface for categories. It fetches the posts of a category, a category's detail, and
 * the new-category list. Category guids are Strings substituted into the path.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CategoryService {
    @GET("posts/list/category/{category_guid}")
    Observable<TResultList<Article>> getCategoryRelateArticleList(@Path("category_guid") String categoryGuid, @QueryMap Map<String, String> params);

    @GET("categories/{category_guid}/detail")
    Observable<TResult<Category>> getCategoryDetail(@Path("category_guid") String categoryGuid, @Query("logo_image_size") String size);

    @GET("lists/new_category")
    Observable<TResultList<Object>> getListsCategory(@QueryMap Map<String, String> params);
}
