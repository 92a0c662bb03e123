/*
 * Loads the lists behind an interest screen: feed articles, authors, popular tags and all tags.
 * Each loader builds a query map, calls an InterestedService endpoint through Api.createRX and
 * passes the result to the inherited view through onSuccess. Every request is bound to a lifecycle
 * by casting a context to LifecycleOwner. loadFeeds uses the context passed to it, while the other
 * three use the inherited context field. Data reaches the view as a typed list, and most empty or
 * fully loaded cases report the string "none". loadTags also posts a refresh_interested event
 * after each non-empty page.
 */
package com.evmerel.android.app.presenter.recommend;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.InterestedService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestedPresenter extends BasePresenter {
    //每页加载的数量
    private final int pageSize = 10;

    /**
     * Requests one page of feed articles starting at offset. The context sizes the thumbnails and
     * also owns the request lifecycle, so it must be a LifecycleOwner or the cast below throws
     * ClassCastException.
     */
    public void loadFeeds(int offset, Context context) {
        // The user's unique key is given to the service as a separate argument, beside the query
        // map.
        String uniqueKey = UserSettings.getInstance().getUserUniqueKey();
        Map<String, String> params = new HashMap<>(4);
        // fields is a single semicolon-separated string naming the extra article attributes to
        // return.
        params.put("fields", "available;address;post_type;access;limited_time;" +
                "is_paid_special_column_post;paid_special_column;thumb_image" +
                ";is_pro_post;authors;number_of_reads" +
                ";is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
        // The thumbnail size is derived from the context's display density as a 96x72 dp pair.
        params.put("thumb_image_size", DensityUtil.getSizePair96x72Dp(context));
        params.put("limit", String.valueOf(pageSize));
        params.put("offset", String.valueOf(offset));

        Api.createRX(InterestedService.class)
                .getFeedsArticle(uniqueKey, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        List<Article> articles = new ArrayList<>();
                        // The untyped result data is serialized back to JSON so org.json can
                        // re-parse it. A serialized empty object means no articles and is reported
                        // as "none".
                        String tempStr = JsonUtil.toJson(result.getResultData());
                        if ("{}".equals(tempStr)){
                            view.onSuccess("none");
                        }else {
                            Gson gson = GsonFactory.getSingletonGson();
                            JSONArray jsonArray;
                            try {
                                // A non-empty result must be a JSON array of objects; each element
                                // is re-serialized and mapped to an Article by the shared Gson
                                // instance.
                                jsonArray = new JSONArray(tempStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    Article article = gson.fromJson(String.valueOf(object), Article.class);
                                    articles.add(article);
                                }
                                view.onSuccess(articles);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Unlike the other loaders, this one runs the base handler only after the
                        // view has received the page.
                        super.onNext(result);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("none");
                    }
                });
    }

    /**
     * Loads a page of authors at offset, with the inherited context as the lifecycle owner.
     * Parsing mirrors loadFeeds, except that each element maps to User and the base onNext runs
     * first.
     */
    public void loadAuthors(int offset) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(pageSize));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "avatar;signature;is_current_user_following;type_of_verification;user_group_id");
        // avatar_size is itself a JSON array string that holds one size spec.
        params.put("avatar_size", "[\"100_100\"]");

        Api.createRX(InterestedService.class)
                .getAuthorList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        List<User> authors = new ArrayList<>();
                        String tempStr = JsonUtil.toJson(result.getResultData());
                        if ("{}".equals(tempStr)){
                            view.onSuccess("none");
                        }else {
                            Gson gson = GsonFactory.getSingletonGson();
                            JSONArray jsonArray;
                            try {
                                jsonArray = new JSONArray(tempStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    User author = gson.fromJson(String.valueOf(object), User.class);
                                    authors.add(author);
                                }
                                view.onSuccess(authors);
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

    /**
     * Loads popular tags with a limit chosen by the caller. There is no onLoadAll override, so
     * running out of data sends nothing to the view.
     */
    public void loadHotTags(int offset, int limit) {
        Map<String, String> params = new HashMap<>(4);
        // The types value is also the key read from the response below, so the two must stay
        // identical.
        params.put("types", "7_popular");
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("fields", "is_current_user_following");

        Api.createRX(InterestedService.class)
                .getHotTagList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        List<Tag> hotTags = new ArrayList<>();
                        String tempStr = JsonUtil.toJson(result.getResultData());
                        if ("{}".equals(tempStr)){
                            // An empty result shows a toast instead of reporting "none", so the
                            // view receives no callback.
                            ToastUtils2.showShortText2("最热话题为null");
                        } else {
                            Gson gson = GsonFactory.getSingletonGson();
                            JSONArray jsonArray;
                            try {
                                // Here the data is an object keyed by type, not a bare array. A
                                // missing "7_popular" key makes getJSONArray throw, which lands in
                                // the catch where only the trace is printed.
                                JSONObject jsonObject = new JSONObject(tempStr);
                                jsonArray = jsonObject.getJSONArray("7_popular");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    Tag hotTag = gson.fromJson(String.valueOf(object), Tag.class);
                                    hotTags.add(hotTag);
                                }
                                view.onSuccess(hotTags);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Loads a page of all tags ordered by publish time. The response type is TResultList<Tag>, so
     * the data arrives already typed and is passed on without re-parsing.
     */
    public void loadTags(int offset) {
        Map<String, String> params = new HashMap<>(6);
        params.put("categories", "all");
        params.put("orderby", "time_post_published");
        params.put("limit", String.valueOf(pageSize));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "tag_image;description;is_current_user_following");
        // Tag images are requested at 50 by 50 dp, converted to pixels for the inherited context
        // before the pair spec is built.
        params.put("tag_image_size", DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(
                context, 50.0F), DensityUtil.dpToPxWithContext(context, 50.0F)));

        Api.createRX(InterestedService.class)
                .getTagList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Tag>>() {
                    @Override
                    public void onNext(TResultList<Tag> result) {
                        super.onNext(result);
                        // Serialized only to test for the "{}" empty case; the view receives the
                        // original typed data.
                        String tempStr = JsonUtil.toJson(result.getResultData());
                        if ("{}".equals(tempStr)){
                            view.onSuccess("none");
                        } else {
                            // The view is updated before the event below is posted, and an empty
                            // page posts no event.
                            view.onSuccess(result.getResultData());
                            // 发送 refresh_interested 事件通知刷新
                            EventBus.getDefault().post(new ActionEvent("refresh_interested"));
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
