/*
 * Fetches one page of the user's saved items for a subtype and rebuilds them as typed beans for
 * the view. getCollect first picks image-size parameters for the subtype. In onNext it reparses
 * the raw result as a JSON array and maps each element to Article, Product, Video, Atlas or Word
 * by that element's own subtype field. cancelCollect removes one saved item by id and confirms
 * with a toast.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.GsonUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.widget.BtToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPresenter extends BasePresenter {
    /**
     * Page size sent with every getCollect request.
     */
    private final int limit = 10;

    public void getCollect(String subtype, int offset) {
        Map<String, String> params = new HashMap<>(6);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        // Only the subtype being requested gets image-size parameters, each converted from dp to
        // pixels at the current density. "product_show" asks for a 55x55 dp logo. The combined
        // "post;atlas" value and "word" ask for 95x75 dp thumbnails and atlas covers.
        // "video_article" asks for a 95x75 dp banner, and any other subtype sends none.
        if ("product_show".equals(subtype)) {
            params.put("logo_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 55), ScreenSizeUtil.Dp2Px(context, 55)));
        } else if ("post;atlas".equals(subtype) || "word".equals(subtype)) {
            params.put("thumb_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 95), ScreenSizeUtil.Dp2Px(context, 75)));
            params.put("atlas_cover_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 95), ScreenSizeUtil.Dp2Px(context, 75)));
        } else if ("video_article".equals(subtype)) {
            params.put("banner_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 95), ScreenSizeUtil.Dp2Px(context, 75)));
        }
        params.put("subtype", subtype);
        Api.createRX(MineService.class)
                .getCollect(params)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resultList) {
                        super.onNext(resultList);
                        List<Object> collecList = new ArrayList<>();
                        Gson gson = new Gson();
                        // The untyped result data is serialized back to a string so it can serve
                        // both as an emptiness check and as JSONArray input.
                        String temp = GsonUtil.Object2JsonString(resultList.getResultData());
                        // Exactly "{}" is treated as no saved items.
                        if ("{}".equals(temp)) {
                            operatorView.onSuccess("none");
                        } else {
                            try {
                                JSONArray jsonArray = new JSONArray(temp);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    // Each element carries its own subtype, so a "post;atlas" page
                                    // can mix Article and Atlas beans in one list; elements with
                                    // any other subtype are skipped.
                                    String stringSubtype = jsonObject.getString("subtype");
                                    if ("post".equals(stringSubtype)) {
                                        Article article = gson.fromJson(String.valueOf(jsonObject), Article.class);
                                        collecList.add(article);
                                    } else if ("product_show".equals(stringSubtype)) {
                                        Product product = gson.fromJson(String.valueOf(jsonObject), Product.class);
                                        collecList.add(product);
                                    } else if ("video_article".equals(stringSubtype)) {
                                        Video video = gson.fromJson(String.valueOf(jsonObject), Video.class);
                                        collecList.add(video);
                                    } else if ("atlas".equals(stringSubtype)) {
                                        Atlas atlas = gson.fromJson(String.valueOf(jsonObject), Atlas.class);
                                        collecList.add(atlas);
                                    } else if ("word".equals(stringSubtype)) {
                                        Word word = gson.fromJson(String.valueOf(jsonObject), Word.class);
                                        collecList.add(word);
                                    }
                                }
                                // The view gets two callbacks in order: the mixed list first, then
                                // the total count.
                                operatorView.onSuccess(collecList);
                                operatorView.onSuccess(resultList.getTotal());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Whenever BaseSubscriber signals onLoadAll, the view gets "none" whatever
                        // the offset.
                        operatorView.onSuccess("none");
                    }
                });
    }

    public void cancelCollect(String collectId) {
        Api.createRX(MineService.class)
                .cancelCollect(collectId)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectResult) {
                        super.onNext(objectResult);
                        // The toast is the only feedback; the view is not called, so nothing here
                        // removes the item from a displayed list.
                        BtToast.makeText("取消收藏成功");
                    }
                });
    }
}
