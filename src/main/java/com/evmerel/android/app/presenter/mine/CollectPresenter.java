/*
 * Fetches the current user's saved items of one subtype, and cancels a saved item, reporting
 * results to the presenter's view. loadCollects builds query parameters that differ per subtype
 * and sends them through MineService. It then walks the untyped response array and turns each
 * element into a bean chosen by that element's own subtype, and hands the list and then the total
 * to the view. Both requests cast the inherited context to LifecycleOwner, so that context must
 * implement it or the cast throws ClassCastException.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectPresenter extends BasePresenter {

    /**
     * Sends the cancel request for the given id; on success only a short toast is shown and the
     * view is not notified, so refreshing any list is left to the caller.
     */
    public void cancelCollect(String voteID) {
        Api.createRX(MineService.class).cancelCollect(voteID)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> voidTResult) {
                        super.onNext(voidTResult);
                        ToastUtils2.showShortText2("取消收藏成功");
                    }
                });
    }

    /**
     * offset and limit go out as decimal strings; the other parameters depend on collectType, and
     * an unrecognized type sends only offset, limit and subtype.
     */
    public void loadCollects(String collectType, int offset, int limit) {
        Map<String, String> params = new HashMap<>(6);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        if ("product_show".equals(collectType)) {
            // Product logos are requested square, 55 dp on each side converted to pixels for this
            // context's screen, in the pair format built by buildPairSpecOf.
            params.put("logo_image_size", DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(context, 55.0F), DensityUtil.dpToPxWithContext(context, 55.0F)));
        } else if ("post".equals(collectType)
                || "atlas".equals(collectType)) {
            params.put("post_fields",
                    "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
            params.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
            params.put("thumb_image_size", DensityUtil.getSizePair96x72Dp(context));
            params.put("atlas_fields", "atlas_cover_image;number_of_reads;authors;");
            params.put("atlas_cover_image_size", DensityUtil.getSizePair96x72Dp(context));
        } else if ("word".equals(collectType)) {
            params.put("word_fields", "number_of_reads;word_cover_image;share_miniapp_path");
            params.put("word_cover_image_size", DensityUtil.getSizePair96x72Dp(context));
        } else if ("video_article".equals(collectType)) {
            params.put("banner_image_size", DensityUtil.getSizePair96x72Dp(context));
            params.put("video_article_fields",
                    "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title");
            params.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        }
        // subtype is sent whichever branch ran, including for unrecognized types.
        params.put("subtype", collectType);
        Api.createRX(MineService.class).getCollect(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> listTResult) {
                        super.onNext(listTResult);
                        List<Object> baseList = new ArrayList<>();
                        Gson gson = GsonFactory.getSingletonGson();
                        // The untyped result data is serialized back to JSON so org.json can walk
                        // it; a result that serializes to an empty object "{}" is treated as no
                        // saved items, and the view gets "none" instead of a list.
                        String each = JsonUtil.toJson(listTResult.getResultData());
                        if ("{}".equals(each)) {
                            view.onSuccess("none");
                        } else {
                            JSONArray jsonArray;
                            try {
                                jsonArray = new JSONArray(each);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is expected to be an object with a subtype
                                    // string; a missing subtype raises JSONException, which
                                    // abandons the whole page in the catch below.
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    String subType = object.getString("subtype");
                                    // The bean class is chosen per element, not from the requested
                                    // collectType, so a mixed response yields a mixed list: an
                                    // element with subtype "post" becomes an Article and one with
                                    // "atlas" an Atlas. Unknown subtypes are dropped without
                                    // error.
                                    switch (subType) {
                                        case "product_show":
                                            baseList.add(gson.fromJson(String.valueOf(object), Product.class));
                                            break;
                                        case "post":
                                            baseList.add(gson.fromJson(String.valueOf(object), Article.class));
                                            break;
                                        case "atlas":
                                            baseList.add(gson.fromJson(String.valueOf(object), Atlas.class));
                                            break;
                                        case "word":
                                            baseList.add(gson.fromJson(String.valueOf(object), Word.class));
                                            break;
                                        case "video_article":
                                            baseList.add(gson.fromJson(String.valueOf(object), Video.class));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The view receives two calls in this order, first the parsed list
                                // and then the total, and has to tell them apart by type.
                                view.onSuccess(baseList);
                                view.onSuccess(listTResult.getTotal());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("none");
                    }
                });
    }
}
