/*
 * Runs a keyword search for one result subtype and delivers each page to the inherited view.
 * search picks one of two SearchService endpoints and binds the request to the inherited context's
 * lifecycle. It then reads the array stored under the subtype key of the response and maps each
 * element to the bean class that the subtype names. The view receives everything through
 * onSuccess: the parsed list followed by the response cursor, or one of the strings "none",
 * "net_error" or "net_time_out".
 */
package com.evmerel.android.app.presenter.recommend;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.SearchService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends BasePresenter {

    /**
     * Requests up to 20 results for keyword starting at offset. If is_search_all is true the
     * request goes to getSearchAll, otherwise to getSearchAllByScore, and both receive the same
     * params.
     */
    public void search(String keyword, String subtype, int offset, boolean is_search_all) {
        Map<String, String> params = new HashMap<>(6);
        params.put("keyword", keyword);
        params.put("subtype", subtype);
        params.put("limit", "20");
        params.put("offset", String.valueOf(offset));
        // Keyword highlighting is always off, sent as the string "false".
        params.put("if_keyword_highlight", String.valueOf(false));
        // author_fields is a single semicolon-separated list of extra user attributes to return.
        params.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification" +
                ";is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level" +
                ";is_current_user_following;auth_type");
        (is_search_all ?
                Api.createSearchRx(SearchService.class).getSearchAll(params) :
                Api.createSearchRx(SearchService.class).getSearchAllByScore(params))
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        List<Object> list = new ArrayList<>();
                        // The untyped data becomes a JSONObject whose keys are subtypes, and only
                        // the entry that matches the requested subtype is read.
                        JSONObject jsonObject = JsonUtil.toJsonObject(result.getResultData());
                        try {
                            // getString throws if the response has no key for this subtype. The
                            // outer catch then prints it and reports "none" to the view.
                            String typeStr = jsonObject.getString(subtype);
                            // An empty object or array under the subtype counts as no results; for
                            // example, subtype "tag" with the value "[]" reports "none".
                            if ("{}".equals(typeStr) || "[]".equals(typeStr)) {
                                view.onSuccess("none");
                            } else {
                                JSONArray jsonArray = new JSONArray(typeStr);
                                Gson gson = GsonFactory.getSingletonGson();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // If fetching an element fails, the trace is printed, object
                                    // stays null and the loop carries on to the mapping below.
                                    JSONObject object = null;
                                    try {
                                        object = (JSONObject) jsonArray.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The requested subtype, not anything inside the element,
                                    // decides the bean class. A subtype with no case adds nothing,
                                    // so the view gets an empty list followed by the cursor.
                                    switch (subtype) {
                                        case "post"://看点
                                            list.add(gson.fromJson(String.valueOf(object), Article.class));
                                            break;
                                        case "user"://用户
                                            list.add(gson.fromJson(String.valueOf(object), User.class));
                                            break;
                                        case "product_show"://产品
                                            list.add(gson.fromJson(String.valueOf(object), Product.class));
                                            break;
                                        case "atlas"://图解
                                            list.add(gson.fromJson(String.valueOf(object), Atlas.class));
                                            break;
                                        case "auction"://拍卖
                                            list.add(gson.fromJson(String.valueOf(object), Auction.class));
                                            break;
                                        case "news"://快讯
                                            list.add(gson.fromJson(String.valueOf(object), Word.class));
                                            break;
                                        case "special_report"://特刊
                                            list.add(gson.fromJson(String.valueOf(object), TagSpecial.class));
                                            break;
                                        case "tag"://话题
                                            list.add(gson.fromJson(String.valueOf(object), Tag.class));
                                            break;
                                        case "fm_audios"://fm音频
                                            list.add(gson.fromJson(String.valueOf(object), FmAudio.class));
                                            break;
                                        case "video_article"://视频
                                            list.add(gson.fromJson(String.valueOf(object), Video.class));
                                            break;
                                        case "live_stream": {//直播
                                            // Live results carry their own subtype field:
                                            // "live_stream" maps to OfficialLive,
                                            // "personal_live_stream" maps to PersonalLive, and any
                                            // other value is dropped. An element without that
                                            // field throws JSONException, which discards the whole
                                            // page and reports "none".
                                            String specific_subtype = object.getString("subtype");
                                            if ("live_stream".equals(specific_subtype)) {
                                                list.add(gson.fromJson(String.valueOf(object), OfficialLive.class));
                                            } else if ("personal_live_stream".equals(specific_subtype)) {
                                                list.add(gson.fromJson(String.valueOf(object), PersonalLive.class));
                                            }
                                            break;
                                        }
                                    }
                                }
                                // These are two separate callbacks, first the list and then the
                                // response cursor, so the view must tell them apart by type.
                                view.onSuccess(list);
                                view.onSuccess(result.getCursor());
                            }
                        } catch (JSONException e) {
                            // Reached when the subtype key is missing, the array is malformed or a
                            // live element lacks its subtype; any items parsed so far are
                            // discarded.
                            e.printStackTrace();
                            view.onSuccess("none");
                        }
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onLoadAll(boolean isRefreshing) {
                        super.onLoadAll(isRefreshing);
                        view.onSuccess("none");
                    }

                    @Override
                    public void onNetError() {
                        // Network failure and timeout each reach the view as their own string,
                        // after the base handling has run.
                        super.onNetError();
                        view.onSuccess("net_error");
                    }

                    @Override
                    public void onNetTimeOut() {
                        super.onNetTimeOut();
                        view.onSuccess("net_time_out");
                    }
                });
    }

}
