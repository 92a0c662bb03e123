/*
 * Builds the discovery feed. load() creates the adapter with the items list, then either fetches
 * from the network or, when offline, fills the list from the "FIND_LIST" cache.
 * fetchExplorationList() sends image sizes computed from screen metrics. On an IO thread it turns
 * each raw group of the response into an ItemFind whose payload bean depends on the group's view
 * type. One published request feeds two subscribers: one on the main thread replaces items and
 * refreshes the view, the other writes the parsed list to the cache. loadedCount decides whether a
 * fetch appends to or replaces what is shown, and refresh() zeroes it first.
 */
package com.evmerel.android.app.presenter;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.adapter.find.FindAdapter2;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.ExploreTmtEntity;
import com.evmerel.android.app.bean.ItemFind;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.TopicSubscribeEntity;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.WinkListEntity;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.FindService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.CacheManager;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FindPresenter extends BasePresenter<OperatorListView> {
    /**
     * Constructed in load() with the items list; every later change to items is followed by
     * notifyDataSetChanged(). It is null until load() runs.
     */
    public FindAdapter2 adapter;

    /**
     * Shared by the adapter, by the parsing step that copies it when appending, and by the
     * main-thread subscriber that replaces its contents.
     */
    List<ItemFind> items = new ArrayList<>();
    /**
     * Size of items after the last successful fetch. Zero means the next fetch replaces the list;
     * any other value means new groups are added after the existing ones.
     */
    int loadedCount = 0;
    /**
     * Must be set, through setRecyclerView or directly, before load(), which hands it to the
     * adapter.
     */
    public RecyclerView recyclerView;

    @Override
    public void load() {
        adapter = new FindAdapter2(context, items);
        adapter.setRecyclerView(recyclerView);
        // Offline, no request is made. A missing cache entry leaves the list empty and the refresh
        // indicator is not touched.
        if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
            fetchExplorationList();
        } else {
            // The cached value is cast unchecked, so it must have been stored as a list of
            // ItemFind, as the cache subscriber in fetchExplorationList does.
            List<ItemFind> cacheItems = (List<ItemFind>) CacheManager.getInstance().get("FIND_LIST");
            if (cacheItems != null) {
                items.addAll(cacheItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void fetchExplorationList() {
        // Joins the two converted sizes with an underscore inside a one-element JSON-style array;
        // values 972 and 429 would give ["972_429"].
        String topGroupParam = "[\"" + ScreenUtils.dpToPxWithContext(context, 324.0F) + "_" + ScreenUtils.dpToPxWithContext(context, 143.0F) + "\"]";
        Map<String, String> params = new HashMap<>(14);
        params.put("fields", "cover_image");
        params.put("discovery_top_group_image_size", topGroupParam);
        params.put("discovery_article_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 155.0F), ScreenUtils.dpToPxWithContext(context, 90.0F)));
        params.put("discovery_tivitv_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 155.0F), ScreenUtils.dpToPxWithContext(context, 90.0F)));
        params.put("discovery_tag_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 155.0F), ScreenUtils.dpToPxWithContext(context, 95.0F)));
        // Heights scale with screen width and are multiplied before dividing, so integer division
        // does not collapse the ratio to zero. A 1080-pixel width gives 1080 * 11 / 25 = 475 here,
        // and 1080 * 330 / 750 = 475 for the ad, auction and tag-special images.
        params.put("discovery_event_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 11 / 25));
        params.put("discovery_characteristic_polymerization_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 133.0F), ScreenUtils.dpToPxWithContext(context, 92.0F)));
        params.put("discovery_novel_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.dpToPxWithContext(context, 50.0F)));
        params.put("ad_image_size", ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 330 / 750));
        params.put("auction_background_image_size", ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 330 / 750));
        params.put("tag_special_background_image_size", ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 330 / 750));
        params.put("is_enrollment", "true");
        // One size value serves both post image parameters below.
        String postImageSizeParam = ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 200.0F), ScreenUtils.dpToPxWithContext(context, 120.0F));
        params.put("hotlist_post_image_size", postImageSizeParam);
        params.put("tivitv_post_image_size", postImageSizeParam);
        params.put("discovery_author_group_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 75.0F), ScreenUtils.dpToPxWithContext(context, 75.0F)));
        params.put("tag_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 27.0F), ScreenUtils.dpToPxWithContext(context, 27.0F)));

        // published so that the parsed result is shared; the request starts on connect
        ConnectableObservable<ResultList<ItemFind>> result = Api.createRX(FindService.class).getExplorationList(params).subscribeOn(Schedulers.io())
                .map(new Function<TResultList<Object>, ResultList<ItemFind>>() {
                    @Override
                    public ResultList<ItemFind> apply(TResultList<Object> objectResultList) {
                        // Collects the groups to show; it becomes the whole new content of items
                        // in onNext.
                        List<ItemFind> newItems = new ArrayList<>();
                        try {
                            // If the result data is null, this throws before any group is parsed, so
                            // the previous items stay intact.
                            int length = objectResultList.getResultData().size();
                            Gson gson = new Gson();
                            // Example: with 5 groups already shown and a response of 3 usable
                            // groups, newItems ends with 8 entries, which onNext then puts in
                            // place of the old list.
                            if (loadedCount != 0) {
                                newItems.addAll(items);
                            }
                            for (int index = 0; index < length; index++) {
                                // Each element arrives as an untyped structure, so it is written
                                // back to JSON once and read twice: as an ItemFind to learn its
                                // type, and as a JSONObject for field access.
                                String json = gson.toJson(objectResultList.getResultData().get(index));
                                if (json == null) {
                                    continue;
                                }
                                ItemFind itemFind = gson.fromJson(json, ItemFind.class);
                                if (itemFind == null) {
                                    continue;
                                }
                                JSONObject jsonObject = new JSONObject(json);
                                Object object = null;
                                // A group whose view type matches no case, or whose expected
                                // "items" array is absent, leaves object null and is dropped
                                // below.
                                switch (ItemFind.getItemViewType(itemFind.getItemType())) {
                                    case 0:
                                        if (jsonObject.has("items")) {
                                            // Entries are read untyped because each one carries
                                            // its own item_type and needs a different bean class.
                                            List<Object> topList = gson.fromJson(jsonObject.getJSONArray("items").toString(), List.class);
                                            List<ItemFind> itemFindList = new ArrayList<>();
                                            boolean malformed = false;

                                            for (int i = 0; i < topList.size(); i++) {
                                                try {
                                                    ItemFind finds = new ItemFind();
                                                    // A missing item_type makes getString throw
                                                    // JSONException, which is caught below. An
                                                    // unrecognised type is skipped without affecting the
                                                    // rest of the group.
                                                    String itemType = JsonUtil.toJsonObject(topList.get(i)).getString("item_type");
                                                    if ("post".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), Article.class));
                                                        finds.setItemType("post");
                                                        itemFindList.add(finds);
                                                    } else if ("tag-special".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), TagSpecial.class));
                                                        finds.setItemType("tag-special");
                                                        itemFindList.add(finds);
                                                    } else if ("ad".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), Ad.class));
                                                        finds.setItemType("ad");
                                                        itemFindList.add(finds);
                                                    } else if ("duiba-goods".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), Ad.class));
                                                        finds.setItemType("duiba-goods");
                                                        itemFindList.add(finds);
                                                    } else if ("auction".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), Auction.class));
                                                        finds.setItemType("auction");
                                                        itemFindList.add(finds);
                                                    } else if ("event".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), Event.class));
                                                        finds.setItemType("event");
                                                        itemFindList.add(finds);
                                                    } else if ("atlas".equals(itemType)) {
                                                        finds.setItem(gson.fromJson(JsonUtil.toJsonObject(topList.get(i)).toString(), Atlas.class));
                                                        finds.setItemType("atlas");
                                                        itemFindList.add(finds);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    // a malformed entry drops the whole group
                                                    malformed = true;
                                                    break;
                                                }
                                            }
                                            // The partial list is discarded, so a group is shown
                                            // either with every recognised entry or not at all.
                                            if (!malformed) {
                                                object = itemFindList;
                                            }
                                        }
                                        break;
                                    case 1:
                                        // user
                                        if (jsonObject.has("items")) {
                                            // A user group's payload is its "items" array as a
                                            // list of User beans.
                                            object = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<User>>() {
                                            }.getType());
                                        }
                                        break;
                                    case 2:
                                        // tags
                                        if (jsonObject.has("items")) {
                                            object = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Tag>>() {
                                            }.getType());
                                        }
                                        // Each tag builds its cover image after parsing; a null
                                        // result from a missing array is skipped.
                                        if (object != null) {
                                            List<Tag> tags = (List<Tag>) object;
                                            int tagsSize = tags.size();
                                            for (int tagIndex = 0; tagIndex < tagsSize; tagIndex++) {
                                                tags.get(tagIndex).formCoverImage();
                                            }
                                        }
                                        break;
                                    case 3:
                                    case 7:
                                    case 12:
                                        // article
                                        if (jsonObject.has("items")) {
                                            object = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Article>>() {
                                            }.getType());
                                        }
                                        // Only logs the first article of the group; the list
                                        // itself is used unchanged.
                                        if (object != null && object instanceof List && ((List<Article>) object).size() > 0) {
                                            Object object1 = ((List<Article>) object).get(0);
                                            Log.d("item", "type:" + itemFind.getItemType() + ", object:" + object1.toString());
                                        }
                                        break;
                                    case 4:
                                        if (jsonObject.has("items")) {
                                            object = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Tag>>() {
                                            }.getType());
                                        }
                                        if (object != null) {
                                            List<Tag> tags = (List<Tag>) object;
                                            int tagSize = tags.size();
                                            for (int tagIndex = 0; tagIndex < tagSize; tagIndex++) {
                                                // Unlike the tag group above, tags in this group
                                                // build both their tag image and their cover image.
                                                tags.get(tagIndex).formTagImage();
                                                tags.get(tagIndex).formCoverImage();
                                            }
                                        }
                                        break;
                                    case 5:
                                        // events
                                        if (jsonObject.has("items")) {
                                            object = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Event>>() {
                                            }.getType());
                                        }
                                        break;
                                    case 6:
                                        // Ad
                                        if (jsonObject.has("items")) {
                                            object = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Ad>>() {
                                            }.getType());
                                        }
                                        break;
                                    case 8:
                                    case 9:
                                        //ad
                                        object = gson.fromJson(jsonObject.toString(), Ad.class);
                                        break;
                                    case 10:
                                        object = gson.fromJson(jsonObject.toString(), Auction.class);
                                        break;
                                    case 11:
                                        object = gson.fromJson(jsonObject.toString(), TagSpecial.class);
                                        break;
                                    case 13:
                                        object = gson.fromJson(jsonObject.toString(), WinkListEntity.class);
                                        break;
                                    case 14:
                                        object = gson.fromJson(jsonObject.toString(), ExploreTmtEntity.class);
                                        break;
                                    case 15:
                                        object = gson.fromJson(jsonObject.toString(), TopicSubscribeEntity.class);
                                        break;
                                }
                                // Only groups that produced a payload are kept, each given that
                                // payload as its item.
                                if (object != null) {
                                    itemFind.setItem(object);
                                    newItems.add(itemFind);
                                }
                            }

                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            // Rethrowing as unchecked ends the stream with an error for both
                            // subscribers, so a parse failure changes neither the items nor the
                            // cache.
                            throw new RuntimeException(e);
                        }
                        ResultList<ItemFind> resultList = new ResultList<>();
                        resultList.setResultData(newItems);
                        return resultList;
                    }

                }).publish();

        result.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResultList<ItemFind>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only stops the refresh indicator; the current items stay on screen.
                view.setRefreshing(false);
            }

            @Override
            public void onNext(ResultList<ItemFind> resultList) {
                super.onNext(resultList);
                view.setRefreshing(false);
                // The list is cleared and refilled in place, so the adapter keeps the same list
                // object.
                items.clear();
                items.addAll(resultList.getResultData());
                adapter.notifyDataSetChanged();
                // Recorded after the update so the next call to fetchExplorationList appends,
                // unless refresh() resets it first.
                loadedCount = items.size();
            }
        });
        result.observeOn(Schedulers.io()).map(new Function<ResultList<ItemFind>, ResultList<ItemFind>>() {
            @Override
            public ResultList<ItemFind> apply(ResultList<ItemFind> resultList) {
                // Runs on an IO thread so writing the cache does not block the UI. The stored list
                // is what the offline path of load() reads.
                CacheManager.getInstance().put(resultList.getResultData(), "FIND_LIST");
                return resultList;
            }
        }).subscribe(cached -> { }, Throwable::printStackTrace);
        // Called after both subscribers are attached so each one receives the single response. A
        // subscriber added after connect could miss it.
        result.connect();
    }

    public void refresh() {
        // Zeroing first makes the coming fetch replace the list instead of appending to it.
        loadedCount = 0;
        fetchExplorationList();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Must be called before load(), which passes the view to the new adapter.
        this.recyclerView = recyclerView;
    }
}
