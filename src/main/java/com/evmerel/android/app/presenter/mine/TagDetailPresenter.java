/*
 * Loads the data behind the tag and special-column detail screens and hands each result to the
 * view through onSuccess. The requests cover tag or special-tag headers, related articles, mixed
 * related feeds, and a column with its subscribers. Chained loads run two requests with flatMap
 * and collect both results into one shared list. Zipped loads put the header at index 0, followed
 * by feed items that parseFeedItems has typed. buildRelateParams supplies the common related-data
 * query. Every subscription is tied to the context's lifecycle through RxLife, so the context must
 * be a LifecycleOwner.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TagDetailPresenter extends BasePresenter {
    private final int pageSize;

    public TagDetailPresenter() {
        this.pageSize = 10;
    }

    /**
     * Requests one tag's header info and passes the decoded Tag to the view unchanged.
     */
    public void loadTagInfo(final String tag, String imageSize) {
        Map options = new HashMap(4);
        options.put("tag", tag);
        options.put("is_tag_guid", String.valueOf(true));
        options.put("tag_image_size", imageSize);
        // The fields value is a semicolon-separated list of the attributes the response should
        // include.
        options.put("fields", "tag_image;number_of_followers;is_current_user_following;description;number_of_posts;number_of_words;number_of_atlas;number_of_videos;number_of_fm_audio;share_title;share_link;share_description;share_image");
        ((ObservableLife) Api.createRX(MineService.class).getTagInfo(tag, options).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResult<Tag>>() {
            public void onNext(TResult<Tag> tagTResult) {
                super.onNext(tagTResult);
                Tag tagTResultData = tagTResult.getResultData();
                TagDetailPresenter.this.view.onSuccess(tagTResultData);
            }
        });
    }

    /**
     * The caller builds the query. When the subscriber signals onLoadAll, the view gets the "none"
     * sentinel instead of a list.
     */
    public void loadTagRelateArticles(String tag, HashMap<String, String> options) {
        (Api.createRX(MineService.class).getTagRelateArticle(tag, options).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<Article>>() {
            public void onNext(TResultList<Article> articlesList) {
                super.onNext(articlesList);
                TagDetailPresenter.this.view.onSuccess(articlesList.getResultData());
            }

            public void onLoadAll() {
                super.onLoadAll();
                TagDetailPresenter.this.view.onSuccess("none");
            }
        });
    }

    /**
     * Requests one page of the mixed related feed. Only post, atlas and video_article entries
     * survive parsing, so the view may get fewer than limit items.
     */
    public void loadTagRelateData(String guid, String imageSize, int offset, int limit) {
        Map relateOptions = this.buildRelateParams(guid, imageSize, offset, limit);
        ((ObservableLife) Api.createRX(MineService.class).getTagRelateData(relateOptions).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<Object>>() {
            public void onNext(TResultList<Object> dataList) {
                super.onNext(dataList);
                List<Object> data = TagDetailPresenter.this.parseFeedItems(dataList.getResultData());
                TagDetailPresenter.this.view.onSuccess(data);
            }

            public void onLoadAll() {
                super.onLoadAll();
                // In this method onLoadAll yields an empty list rather than the "none" string used
                // by loadTagRelateArticles.
                TagDetailPresenter.this.view.onSuccess(new ArrayList());
            }
        });
    }

    public void loadSpecialTagInfo(final String tagGuid, String backgroundImageSize) {
        Map options = new HashMap(3);
        options.put("fields", "is_allow_push_setting;is_allow_push;tag_special_background_image;report_cover_image;tag_image;number_of_followers;is_current_user_following;img_share_title;number_of_posts;number_of_words;number_of_atlas;number_of_videos;number_of_fm_audio;share_title;share_link;share_description;share_image");
        options.put("tag_special_background_image_size", backgroundImageSize);
        options.put("is_tag_guid", String.valueOf(true));
        // The push client id is sent as cid only when push is enabled in preferences. Otherwise
        // the key is left out of the query.
        if (AppPreferences.getInstance().isPushEnabled()) {
            String clientId = PushManager.getInstance().getClientid(this.context);
            options.put("cid", clientId);
        }
        ((ObservableLife) Api.createRX(TagService.class).getSpecialTagInfo(tagGuid, options).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResult<TagSpecial>>() {
            public void onNext(TResult<TagSpecial> tagTResult) {
                super.onNext(tagTResult);
                TagSpecial tagTResultData = tagTResult.getResultData();
                TagDetailPresenter.this.view.onSuccess(tagTResultData);
            }
        });
    }

    /**
     * Chains tag info and then the tag's articles, so data becomes [tag data, article 1, article
     * 2, ...]. The view is called once, on completion or on error, with whatever was collected. If
     * the article request fails, that is just the tag data. If the tag request fails, it is an
     * empty list.
     */
    public void loadTagArticleList(final String tagGuid, final String imageSize, final String atlasImageSize, final int offset, final int limit) {
        final List data = new ArrayList();
        Map<String, String> options = new HashMap<>(4);
        options.put("tag", tagGuid);
        options.put("is_tag_guid", String.valueOf(true));
        options.put("tag_image_size", imageSize);
        options.put("fields", "is_allow_push_setting;is_allow_push;tag_image;number_of_followers;is_current_user_following;description;share_title;share_link;share_description;share_image");
        Map articlesOptions = new HashMap(6);
        articlesOptions.put("fields", "number_of_reads;authors;thumb_image");
        articlesOptions.put("thumb_image_size", atlasImageSize);
        articlesOptions.put("is_tag_guid", String.valueOf(true));
        articlesOptions.put("orderby", "time_published");
        articlesOptions.put("offset", String.valueOf(0));
        articlesOptions.put("limit", String.valueOf(limit));
        ((ObservableLife) Api.createApi(MineService.class).getTagInfo(tagGuid, options).subscribeOn(Schedulers.io()).flatMap((tagTResult) -> {
            return loadTagArticles(data, tagGuid, articlesOptions, tagTResult);
        }).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<Article>>() {
            public void onNext(TResultList<Article> articlesList) {
                super.onNext(articlesList);
                data.addAll(articlesList.getResultData());
            }

            public void onComplete() {
                super.onComplete();
                TagDetailPresenter.this.view.onSuccess(data);
            }

            public void onError(Throwable e) {
                super.onError(e);
                TagDetailPresenter.this.view.onSuccess(data);
            }
        });
    }

    /**
     * The tag header is appended to the shared list before the article request is returned, which
     * is why the header always comes before the articles in data.
     */
    private static Observable loadTagArticles(List data, String tagGuid, Map articlesOptions, TResult tagTResult) throws Throwable {
        data.add(tagTResult.getResultData());
        return Api.createApi(MineService.class).getTagRelateArticle(tagGuid, articlesOptions);
    }

    /**
     * Zips the special-tag header with the first page of related items, and zip emits once both
     * sides have emitted. A failed related request is replaced by an empty list, so only a header
     * failure reaches onError. There the view gets an empty list.
     */
    public void loadSpecialTagWithRelated(String tag, String imageSize, String atlasImageSize, int limit) {
        Map<String, String> options = new HashMap<>(3);
        options.put("fields", "tag_special_background_image;number_of_followers;is_current_user_following;share_title;share_link;share_description;share_image");
        options.put("tag_special_background_image_size", imageSize);
        options.put("is_tag_guid", String.valueOf(true));
        // Related items always start from offset 0 in this method.
        Map<String, String> relateOptions = this.buildRelateParams(tag, atlasImageSize, 0, limit);
        ((ObservableLife) Observable.zip(Api.createApi(TagService.class).getSpecialTagInfo(tag, options), Api.createApi(MineService.class).getTagRelateData(relateOptions).onErrorReturn((throwable) -> {
            return emptyListOnError(throwable);
        }), (tagTResult, relateResult) -> {
            return this.combineColumnResult((TResult) tagTResult, (TResultList) relateResult);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<Object>>() {
            public void onNext(TResultList<Object> dataList) {
                super.onNext(dataList);
                List<Object> data = dataList.getResultData();
                TagDetailPresenter.this.view.onSuccess(data);
            }

            public void onError(Throwable e) {
                super.onError(e);
                TagDetailPresenter.this.view.onSuccess(new ArrayList());
            }
        });
    }

    /**
     * The fallback result holds an empty list, so the combine step still produces a one-element
     * list containing just the header.
     */
    private static TResultList emptyListOnError(Throwable throwable) throws Throwable {
        TResultList<Object> empty = new TResultList();
        empty.setResultData(new ArrayList());
        return empty;
    }

    /**
     * Builds [header, typed feed items...]. For example, a header plus three feed entries, one of
     * them with an unknown item_type, gives a list of three.
     */
    private TResultList combineColumnResult(TResult tagTResult, TResultList relateResult) throws Throwable {
        List<Object> list = new ArrayList();
        list.add(0, tagTResult.getResultData());
        List<Object> relatedItems = this.parseFeedItems((List)relateResult.getResultData());
        list.addAll(relatedItems);
        TResultList<Object> objectTResultList = new TResultList();
        objectTResultList.setResultData(list);
        return objectTResultList;
    }

    /**
     * Works like loadSpecialTagWithRelated but uses the ordinary tag info request as the header. A
     * related-data failure likewise degrades to the header alone.
     */
    public void loadTagWithRelated(String tag, String imageSize, String atlasImageSize, int limit) {
        Map<String, String> options = new HashMap<>(4);
        options.put("tag", tag);
        options.put("is_tag_guid", String.valueOf(true));
        options.put("tag_image_size", imageSize);
        options.put("fields", "tag_image;number_of_followers;is_current_user_following;description;share_title;share_link;share_description;share_image");
        Map<String, String> relateOptions = this.buildRelateParams(tag, atlasImageSize, 0, limit);
        ((ObservableLife) Observable.zip(Api.createApi(MineService.class).getTagInfo(tag, options), Api.createApi(MineService.class).getTagRelateData(relateOptions).onErrorReturn((throwable) -> {
            return emptyRelateOnError(throwable);
        }), (tagTResult, relateResult) -> {
            return this.combineTagResult((TResult) tagTResult, (TResultList) relateResult);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<Object>>() {
            public void onNext(TResultList<Object> dataList) {
                super.onNext(dataList);
                List<Object> data = dataList.getResultData();
                TagDetailPresenter.this.view.onSuccess(data);
            }

            public void onError(Throwable e) {
                super.onError(e);
                TagDetailPresenter.this.view.onSuccess(new ArrayList());
            }
        });
    }

    /**
     * Stands in for a failed related request, so zip still receives a value and the tag header is
     * delivered.
     */
    private static TResultList emptyRelateOnError(Throwable throwable) throws Throwable {
        TResultList<Object> empty = new TResultList();
        empty.setResultData(new ArrayList());
        return empty;
    }

    /**
     * Puts the tag header at index 0, followed by every feed entry that parseFeedItems could type.
     */
    private TResultList combineTagResult(TResult tagTResult, TResultList relateResult) throws Throwable {
        List<Object> list = new ArrayList();
        list.add(0, tagTResult.getResultData());
        List<Object> relatedItems = this.parseFeedItems((List)relateResult.getResultData());
        list.addAll(relatedItems);
        TResultList<Object> objectTResultList = new TResultList();
        objectTResultList.setResultData(list);
        return objectTResultList;
    }

    /**
     * Converts raw feed entries into Article, Atlas or Video beans according to their item_type,
     * keeping their order. Null or empty input gives an empty list. Entries with any other type
     * are dropped.
     */
    public List<Object> parseFeedItems(List<Object> feedItems) {
        List<Object> data = new ArrayList();
        if (feedItems != null && feedItems.size() > 0) {
            Gson gson = GsonFactory.getSingletonGson();

            for(int i = 0; i < feedItems.size(); ++i) {
                Object originFeedItem = feedItems.get(i);
                JSONObject feedObj = JsonUtil.toJsonObject(originFeedItem);

                try {
                    String itemType = feedObj.getString("item_type");
                    byte typeIndex = -1;
                    // This is a string switch: hashCode selects a case and equals confirms it. Any
                    // unmatched type leaves typeIndex at -1, so the second switch adds nothing.
                    switch(itemType.hashCode()) {
                        case 1294327090:
                            if (itemType.equals("video_article")) {
                                typeIndex = 2;
                            }
                            break;
                        case 93144203:
                            if (itemType.equals("atlas")) {
                                typeIndex = 1;
                            }
                            break;
                        case 3446944:
                            if (itemType.equals("post")) {
                                typeIndex = 0;
                            }
                    }

                    switch(typeIndex) {
                        case 0:
                            data.add(gson.fromJson(JsonUtil.toJsonObject(originFeedItem).toString(), Article.class));
                            break;
                        case 1:
                            data.add(gson.fromJson(JsonUtil.toJsonObject(originFeedItem).toString(), Atlas.class));
                            break;
                        case 2:
                            data.add(gson.fromJson(JsonUtil.toJsonObject(originFeedItem).toString(), Video.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * Builds the query shared by every related-data request, as a new map on each call. The same
     * imageSize string is used for thumbnails, atlas covers and banners.
     */
    private Map<String, String> buildRelateParams(String tagGuid, String imageSize, int offset, int limit) {
        Map options = new HashMap(10);
        options.put("guid", tagGuid);
        options.put("limit", String.valueOf(limit));
        options.put("post_fields", "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
        options.put("atlas_fields", "atlas_cover_image;number_of_reads;authors;");
        options.put("video_article_fields", "authors;number_of_reads;video_link");
        options.put("thumb_image_size", imageSize);
        options.put("atlas_cover_image_size", imageSize);
        options.put("banner_image_size", imageSize);
        options.put("orderby", "time_published");
        options.put("offset", String.valueOf(offset));
        return options;
    }

    public void noopTagSync(String guid, String tagImageSize, String image_size, int limit) {
    }

    /**
     * Fetches a special column and then its subscribers, collecting [SpecialColumn, List<User>] in
     * data for a single onSuccess call.
     */
    public void loadSpecialColumn(String guid) {
        final List data = new ArrayList();
        Map<String, String> tagOptions = new HashMap<>(10);
        tagOptions.put("fields", "is_allow_push_setting;is_allow_push;number_of_followers;is_current_user_following;number_of_posts;number_of_words;number_of_atlas;number_of_videos;number_of_fm_audio;share_link;column_authors;share_title;share_link;share_description;share_image");
        int imageSize = ScreenUtils2.screenWidth();
        // The cover size is screen width by a 16:9 height with integer division. A 1080-pixel-wide
        // screen gives ["1080_607"].
        String imageSizeStr = "[\"" + imageSize + "_" + imageSize * 9 / 16 + "\"]";
        tagOptions.put("special_column_cover_image_size", imageSizeStr);
        int size = ScreenUtils2.dpToPxInt(35);
        tagOptions.put("avatar_size", ScreenUtils2.buildPairSpecOf(size, size));
        tagOptions.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        if (AppPreferences.getInstance().isPushEnabled()) {
            String clientId = PushManager.getInstance().getClientid(this.context);
            tagOptions.put("cid", clientId);
        }

        ((ObservableLife) Api.createApi(TagService.class).getSpecialColumn(guid, tagOptions).subscribeOn(Schedulers.io()).flatMap((specialColumn) -> {
            return loadColumnSubscribers(data, guid, specialColumn);
        }).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<User>>() {
            public void onNext(TResultList<User> userTResultList) {
                super.onNext(userTResultList);
                List<User> subsribers = userTResultList.getResultData();
                // The subscriber list is added as one element, not flattened, so the view reads it
                // at index 1.
                data.add(subsribers);
                TagDetailPresenter.this.view.onSuccess(data);
            }

            public void onError(Throwable e) {
                super.onError(e);
                // If the column arrived but the subscriber request failed, an empty subscriber
                // list keeps the two-element shape. If the column request itself failed, the view
                // gets null.
                if (!data.isEmpty() && data.get(0) instanceof SpecialColumn) {
                    List<User> subsribers = new ArrayList();
                    data.add(subsribers);
                    TagDetailPresenter.this.view.onSuccess(data);
                } else {
                    TagDetailPresenter.this.view.onSuccess((Object)null);
                }

            }
        });
    }

    /**
     * Appends the column first so that data.get(0) is the SpecialColumn that onError checks for.
     * If the result data is not a SpecialColumn, the cast throws and the chain errors with data
     * still empty.
     */
    private static Observable loadColumnSubscribers(List data, String guid, TResult specialColumn) throws Throwable {
        data.add((SpecialColumn)specialColumn.getResultData());
        Map options = new HashMap(2);
        options.put("fields", "avatar");
        int size = ScreenUtils2.dpToPxInt(25);
        // Avatars are requested as a square size spec; a 70-pixel size would give ["70_70"].
        options.put("avatar_size", "[\"" + size + "_" + size + "\"]");
        return Api.createApi(TagService.class).getTagSubscribers(guid, options);
    }
}
