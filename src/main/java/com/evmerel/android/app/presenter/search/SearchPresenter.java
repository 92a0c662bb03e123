/*
 * Runs keyword searches against the search service and turns each reply into bean objects for the
 * presenter's view. searchAll asks for the first few hits of every subtype in one request and
 * flattens them into a single mixed list headed by per-subtype totals, while searchBySubtype and
 * searchArticles page through a single subtype. Every method reports through view.onSuccess and
 * passes the string "none" when nothing matched, so the view must tell that marker string apart
 * from a list. The subtypes field is the only shared state: searchAll uses it both to build the
 * request and to read totals back from the cursor.
 */
package com.evmerel.android.app.presenter.search;

import android.content.Context;

import com.evmerel.android.app.bean.SearchResult;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fm.FmAudio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.SearchService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends BasePresenter {
    /**
     * Semicolon-joined subtype names, sent as one parameter by searchAll and split again there to
     * read each subtype's total from the cursor; adding a name here means the cursor reply must
     * also carry that key, or the whole parse aborts.
     */
    private String subtypes = "post;auction;user;special_report;product_show;tag;news;video_article;atlas;fm_audios";

    /**
     * 有关键词分页
     */
    public void searchBySubtype(final String keyword, final String subtype, int page) {
        // Requests ten items of one subtype; page is sent unchanged as the offset, so the caller
        // decides what offset value a page maps to.
        Map<String, String> map = new HashMap(5);
        map.put("keyword", keyword);
        map.put("subtype", subtype);
        map.put("limit", "10");
        map.put("offset", String.valueOf(page));
        map.put("if_keyword_highlight", String.valueOf(false));
        Api.createSearchRx(SearchService.class)
                .getSearchAll(map)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> searchResult) {
                        super.onNext(searchResult);
                        List<Object> list = new ArrayList<>();
                        // The reply data is re-read as a JSONObject keyed by subtype, and the
                        // requested entry is taken as raw text so that an empty object can be told
                        // apart from an array.
                        JSONObject json = JsonUtil.toJsonObject(searchResult.getResultData());
                        try {
                            String jsonArray = json.getString(subtype);
                            // An empty result arrives as the text {} rather than as an array, and
                            // this check sends the none marker instead of letting the JSONArray
                            // constructor throw on it.
                            if (("{}").equals(jsonArray)){
                                view.onSuccess("none");//没有结果
                            }else {
                                JSONArray array = new JSONArray(jsonArray);
                                Gson gson = new Gson();
                                // Each element is mapped to a bean class chosen by subtype; a
                                // subtype missing from this chain adds nothing, and an empty array
                                // also leaves the list empty, so in both cases the view gets an
                                // empty list rather than none.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jb = null;
                                    try {
                                        jb = (JSONObject) array.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if ("user".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), User.class));
                                    } else if ("product_show".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), Product.class));
                                    } else if ("tag".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), Tag.class));
                                    } else if ("special_report".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), TagSpecial.class));
                                    } else if ("auction".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), Auction.class));
                                    } else if ("news".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), Word.class));
                                    } else if ("video_article".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), Video.class));
                                    } else if ("atlas".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), Atlas.class));
                                    } else if ("fm_audios".equals(subtype)){
                                        list.add(gson.fromJson(String.valueOf(jb), FmAudio.class));
                                    }
                                }
                                view.onSuccess(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 搜索文章列表
     */
    public void searchArticles(String keyword,Context context,int page){
        // Asks for posts only, ten per request with page as the offset, plus banner images sized
        // for this screen through the given context.
        Map<String ,String> map = new HashMap(7);
        map.put("keyword",keyword);
        map.put("subtype","post");
        map.put("limit","10");
        map.put("offset",String.valueOf(page));
        map.put("need_post_banner_image",String.valueOf(true));
        map.put("post_banner_image_size", ScreenUtils.getSmallSizeParam(context));
        map.put("if_keyword_highlight",String.valueOf(false));
        Api.createSearchRx(SearchService.class)
                .getSearchArticle(map)
                .subscribe(new BaseSubscriber<TResult<List<Article>>>() {
                    @Override
                    public void onNext(TResult<List<Article>> listResult) {
                        super.onNext(listResult);
                        List<Article> list = new ArrayList<>();
                        list = listResult.getResultData();
                        // Emptiness is judged on the typed list itself: a zero-length result sends
                        // none, and anything else is passed on unchanged.
                        if (list.size() == 0){
                            view.onSuccess("none");//没有结果
                        }else {
                            view.onSuccess(list);
                        }
                    }
                });
    }

    /**
     * 搜索全部（首页）
     */
    public void searchAll(final String keyword, int pageSize, int page) {
        // Asks for every subtype in the field at once, with a semicolon-separated limit string
        // that caps each position at three hits.
        Map<String, String> map = new HashMap(6);
        map.put("keyword", keyword);
        map.put("subtype", subtypes);
        map.put("limit", "3;3;3;3;3;3;3;3;3;3;3");//show前三条
        map.put("if_keyword_highlight", String.valueOf(false));
        Api.createSearchRx(SearchService.class)
                .getSearchResult(map)
                .subscribe(new BaseSubscriber<TResult<SearchResult>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(TResult<SearchResult> searchResult) {
                        super.onNext(searchResult);
                        JSONObject obj = JsonUtil.toJsonObject(searchResult.getResultData());
                        List<Object> list = new ArrayList<>();
                        List<Product> buChanList = new ArrayList<>();
                        List<Tag> gongGaoList = new ArrayList<>();
                        List<User> tuanDuiList = new ArrayList<>();
                        try {
                            // getJSONArray throws if any of the ten keys is absent or is not an
                            // array; control then jumps to the catch, and the view receives
                            // nothing.
                            JSONArray daoDuJsonArray = obj.getJSONArray("post");
                            JSONArray buChanJsonArray = obj.getJSONArray("product_show");
                            JSONArray paiMaiJsonArray = obj.getJSONArray("auction");
                            JSONArray zhuantiJsonArray = obj.getJSONArray("special_report");
                            JSONArray gongGaoJsonArray = obj.getJSONArray("tag");
                            JSONArray tuanDuiJsonArray = obj.getJSONArray("user");
                            JSONArray newsJsonArray = obj.getJSONArray("news");
                            JSONArray videoJsonArray = obj.getJSONArray("video_article");
                            JSONArray atlasJsonArray = obj.getJSONArray("atlas");
                            JSONArray fmJsonArray = obj.getJSONArray("fm_audios");
                            Gson gson = new Gson();
                            //初始化分组
                            for (int m = 0; m < tuanDuiJsonArray.length(); m++) {
                                tuanDuiList.add(gson.fromJson(String.valueOf((JSONObject) tuanDuiJsonArray.get(m)), User.class));
                            }
                            if (tuanDuiList.size() != 0) {
                                list.add(tuanDuiList);
                            }
                            for (int n = 0; n < buChanJsonArray.length(); n++) {
                                buChanList.add(gson.fromJson(String.valueOf((JSONObject) buChanJsonArray.get(n)), Product.class));
                            }

                            if (buChanList.size() != 0) {
                                list.add(buChanList);
                            }

                            for (int i = 0; i < gongGaoJsonArray.length(); i++) {
                                gongGaoList.add(gson.fromJson(String.valueOf((JSONObject) gongGaoJsonArray.get(i)), Tag.class));
                            }

                            if (gongGaoList.size() != 0) {
                                list.add(gongGaoList);
                            }
                            // Flat items follow in a fixed order: news, auction, special report,
                            // video, atlas, audio and finally posts. Example: 2 users, no
                            // products, 1 tag and 1 news hit give [[User, User], [Tag], Word]
                            // before the totals map is put in front.
                            for (int i = 0; i < newsJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) newsJsonArray.get(i)), Word.class));
                            }
                            for (int i = 0; i < paiMaiJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) paiMaiJsonArray.get(i)), Auction.class));
                            }
                            for (int i = 0; i < zhuantiJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) zhuantiJsonArray.get(i)), TagSpecial.class));
                            }
                            for (int i = 0; i < videoJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) videoJsonArray.get(i)), Video.class));
                            }
                            for (int i = 0; i < atlasJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) atlasJsonArray.get(i)), Atlas.class));
                            }

                            for (int i = 0; i < fmJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) fmJsonArray.get(i)), FmAudio.class));
                            }

                            for (int i = 0; i < daoDuJsonArray.length(); i++) {
                                list.add(gson.fromJson(String.valueOf((JSONObject) daoDuJsonArray.get(i)), Article.class));
                            }
                            // Totals come from the cursor object, one int per name split from the
                            // subtypes field, for example {user=2, post=15, ...}; a missing name
                            // or total also aborts into the catch.
                            Map<String , Number> cursorMap = new HashMap<>();
                            JSONObject infos = searchResult.getCursor();
                            String []subTypes = subtypes.split(";");
                            for (int i = 0; i < subTypes.length; i++) {
                                cursorMap.put(subTypes[i],infos.getJSONObject(subTypes[i]).getInt("total"));
                            }
                            // The totals are built before this check but are delivered only when
                            // something matched; an empty search yields just the none marker.
                            if (list.size() == 0){
                                view.onSuccess("none");//没有结果
                                // Both branches send the same analytics event with the keyword and
                                // a has/none flag, so the event fires once for each reply that
                                // parses, whether or not anything matched.
                                JSONObject eventAttrs = new JSONObject();
                                try {
                                    eventAttrs.put("关键字",keyword);
                                    eventAttrs.put("数量有无","无");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                StatisticsReporter.getInstance().sendEvent("首页－点击搜索", eventAttrs); //统计
                            }else {
                                // The totals map goes in at index 0, ahead of the grouped and flat
                                // items, so the view reads counts from the head of the list.
                                list.add(0,cursorMap);
                                view.onSuccess(list);
                                JSONObject eventAttrs = new JSONObject();
                                try {
                                    eventAttrs.put("关键字",keyword);
                                    eventAttrs.put("数量有无","有");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               StatisticsReporter.getInstance().sendEvent("首页－点击搜索", eventAttrs); //统计
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
