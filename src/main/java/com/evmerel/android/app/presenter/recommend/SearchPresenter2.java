/*
 * Runs keyword searches against the search service and turns the JSON replies into typed beans for
 * the view. getSearchList makes one combined request over every key in subtype, flattens the
 * results into one mixed list headed by a map of per-type totals, and logs a search analytics
 * event. getSearchArticle and getSearchAll page through a single type, ten items at a time from an
 * offset. Every outcome reaches the view through operatorView.onSuccess, either a list or the
 * string "none" for empty or unparseable replies, so the view has to check what kind of object it
 * received.
 */
package com.evmerel.android.app.presenter.recommend;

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
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.SearchService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.GsonUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.ZhugeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter2 extends BasePresenter {
    /**
     * Semicolon-separated type keys, sent as the combined search's subtype and split again when
     * reading totals from the cursor, so every key here must appear both as an array in the result
     * data and as an entry holding "total" in the cursor, or the whole combined search reports
     * "none".
     */
    private String subtype = "post;auction;user;special_report;product_show;tag;news;video_article;atlas";

    public void getSearchList(final String keyword, int searchWidth, int searchHeight) {
        Map<String, String> params = new HashMap<>(6);
        params.put("keyword", keyword);
        params.put("subtype", subtype);
        // Per-type limits of 3, semicolon-separated in the same style as subtype.
        params.put("limit", "3;3;3;3;3;3;3;3;3;3;3");
        // Highlighting is turned off and sent as the text "false".
        params.put("if_keyword_highlight", String.valueOf(false));
        Api.createSearchRx(SearchService.class).getSearchResult(params)
                .subscribe(new BaseSubscriber<TResult<SearchResult>>() {
                    @Override
                    public void onNext(TResult<SearchResult> objectResult) {
                        super.onNext(objectResult);
                        // The result data is converted to an org.json object so that each type's
                        // array can be read by its key.
                        JSONObject resultJson = GsonUtil.ObjectToJSONObject(objectResult.getResultData());
                        List<Object> list = new ArrayList<>();
                        JSONArray userArray, productArray, newsArray, auctionArray, specialArray, tagArray, videoArray, atlasArray, articleArray;
                        // Users, products and tags are gathered into their own lists, and each
                        // list is added to the result as one nested element; every other type is
                        // added item by item.
                        List<User> userList = new ArrayList<User>();
                        List<Product> productsList = new ArrayList<Product>();
                        List<Tag> tagList = new ArrayList<Tag>();
                        // Any subtype missing from the result, or not an array, throws and drops
                        // the whole response, which then reaches the view as "none".
                        try {
                            //文章
                            articleArray = resultJson.getJSONArray("post");
                            //产品
                            productArray = resultJson.getJSONArray("product_show");
                            //拍卖
                            auctionArray = resultJson.getJSONArray("auction");
                            //精选
                            specialArray = resultJson.getJSONArray("special_report");
                            //标签
                            tagArray = resultJson.getJSONArray("tag");
                            //用户
                            userArray = resultJson.getJSONArray("user");
                            //新闻
                            newsArray = resultJson.getJSONArray("news");
                            //视频
                            videoArray = resultJson.getJSONArray("video_article");
                            //图集
                            atlasArray = resultJson.getJSONArray("atlas");
                            // One Gson instance decodes every element: each JSON object is turned
                            // back into text and mapped onto its bean class.
                            Gson gson = new Gson();
                            //一、解析用户列表
                            for (int i = 0; i < userArray.length(); i++) {
                                JSONObject searchUser = (JSONObject) userArray.get(i);
                                User tempUser = gson.fromJson(String.valueOf(searchUser), User.class);
                                userList.add(tempUser);
                            }
                            // An empty category adds no element, so the view never receives an
                            // empty nested list.
                            if (userList.size() != 0) {
                                list.add(userList);
                            }
                            //二、解析产品列表
                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject searchproduct = (JSONObject) productArray.get(i);
                                Product tempProduct = gson.fromJson(String.valueOf(searchproduct), Product.class);
                                productsList.add(tempProduct);
                            }
                            if (productsList.size() != 0) {
                                list.add(productsList);
                            }
                            //三、解析标签列表
                            for (int i = 0; i < tagArray.length(); i++) {
                                JSONObject searchTag = (JSONObject) tagArray.get(i);
                                Tag tempTag = gson.fromJson(String.valueOf(searchTag), Tag.class);
                                tagList.add(tempTag);
                            }
                            if (tagList.size() != 0) {
                                list.add(tagList);
                            }
                            //四、解析新闻列表
                            for (int i = 0; i < newsArray.length(); i++) {
                                // From here on, news, auction, special, video, atlas and article
                                // items go straight into the flat list in that order, after the
                                // nested lists, with articles last.
                                JSONObject searchnews = (JSONObject) newsArray.get(i);
                                Word tempNews = gson.fromJson(String.valueOf(searchnews), Word.class);
                                list.add(tempNews);
                            }
                            //五、解析拍卖列表
                            for (int i = 0; i < auctionArray.length(); i++) {
                                JSONObject searchAuction = (JSONObject) auctionArray.get(i);
                                Auction tempAuction = gson.fromJson(String.valueOf(searchAuction), Auction.class);
                                list.add(tempAuction);
                            }
                            //六、解析精选列表
                            for (int i = 0; i < specialArray.length(); i++) {
                                JSONObject searchspecial = (JSONObject) specialArray.get(i);
                                TagSpecial tempSpecial = gson.fromJson(String.valueOf(searchspecial), TagSpecial.class);
                                list.add(tempSpecial);
                            }
                            //七、解析视频列表
                            for (int i = 0; i < videoArray.length(); i++) {
                                JSONObject searchVideo = (JSONObject) videoArray.get(i);
                                Video tempVideo = gson.fromJson(String.valueOf(searchVideo), Video.class);
                                list.add(tempVideo);
                            }
                            //八、解析图集列表
                            for (int i = 0; i < atlasArray.length(); i++) {
                                JSONObject searchAtlas = (JSONObject) atlasArray.get(i);
                                Atlas tempAtlas = gson.fromJson(String.valueOf(searchAtlas), Atlas.class);
                                list.add(tempAtlas);
                            }
                            //九、解析文章列表 放在最后
                            for (int i = 0; i < articleArray.length(); i++) {
                                JSONObject searchArticle = (JSONObject) articleArray.get(i);
                                Article tempArticle = gson.fromJson(String.valueOf(searchArticle), Article.class);
                                list.add(tempArticle);
                            }
                            // 获取每种类型的总数
                            Map<String, Integer> num = new HashMap<>();
                            JSONObject numObject = objectResult.getCursor();
                            String[] newsearch = subtype.split(";");
                            for (int i = 0; i < newsearch.length; i++) {
                                int p = numObject.getJSONObject(newsearch[i]).getInt("total");
                                num.put(newsearch[i], p);
                            }
                            // For example, 2 users, no products, 1 tag, 1 news item and 3 articles
                            // give [totals, [u1, u2], [t1], news1, a1, a2, a3]; the totals map is
                            // inserted only after this check, so it never counts as a result.
                            if (list.size() != 0) {//查找到列表中数据不为空，考虑加载跟多时，将每种类型数据总数传递到页面
                                list.add(0, num);
                                operatorView.onSuccess(list);
                                // Analytics event carrying the keyword and a has-results flag; a
                                // failed put is only logged, and the event is still sent with
                                // whatever fields were set.
                                JSONObject searchEvent = new JSONObject();
                                try {
                                    searchEvent.put("关键字", keyword);
                                    searchEvent.put("数量有无", "有");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //埋点 “首页－点击搜索”,参数为 “关键字”、“数量有无”
                                ZhugeUtil.getInstance().usualEvent("首页－点击搜索", searchEvent);
                            } else {//查找到列表中数据为空
                                // No category held any item, so the view gets the string "none"
                                // and the event is sent with the no-results flag.
                                operatorView.onSuccess("none");
                                //埋点 “首页－点击搜索”,参数为 “关键字”、“数量有无”
                                JSONObject searchEvent = new JSONObject();
                                try {
                                    searchEvent.put("关键字", keyword);
                                    searchEvent.put("数量有无", "无");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ZhugeUtil.getInstance().usualEvent("首页－点击搜索", searchEvent);

                            }

                        } catch (JSONException e) {
                            // On this parse-failure path the view is told "none", but no analytics
                            // event is sent.
                            e.printStackTrace();
                            operatorView.onSuccess("none");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion only defers to the base subscriber.
                        super.onComplete();

                    }
                });
    }

    /**
     * Pages through articles only, ten per request starting at offset, asking for banner images
     * sized from the screen of the given context.
     */
    public void getSearchArticle(final String keyword, Context context, int offset) {
        Map<String, String> params = new HashMap<>(7);
        params.put("keyword", keyword);
        params.put("subtype", "post");
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset));
        params.put("need_post_banner_image", String.valueOf(true));
        params.put("post_banner_image_size", ScreenSizeUtil.getThumbImageSize(context));
        params.put("if_keyword_highlight", String.valueOf(false));
        Api.createSearchRx(SearchService.class).getSearchArticle(params)
                .subscribe(new BaseSubscriber<TResult<List<Article>>>() {
                    @Override
                    public void onNext(TResult<List<Article>> listResult) {
                        super.onNext(listResult);
                        List<Object> list = new ArrayList<Object>();

                        List<Article> tempList = listResult.getResultData();
                        // An empty page is reported as "none" rather than as an empty list;
                        // otherwise the article list is passed to the view as returned.
                        if (tempList.size() == 0) {
                            operatorView.onSuccess("none");
                        } else {
                            operatorView.onSuccess(tempList);
                        }
                    }
                });
    }

    /**
     * Pages through the single type named by type, ten per request from offset, and maps its items
     * to that type's bean class.
     */
    public void getSearchAll(final String keyword, final String type, int offset) {
        Map<String, String> params = new HashMap<>(5);
        params.put("keyword", keyword);
        params.put("subtype", type);
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset));
        params.put("if_keyword_highlight", String.valueOf(false));
        Api.createSearchRx(SearchService.class).getSearchAll(params)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectResult) {
                        super.onNext(objectResult);
                        List<Object> list = new ArrayList<Object>();
                        JSONObject resultJson = GsonUtil.ObjectToJSONObject(objectResult.getResultData());

                        try {

                            // The type's value is read as text; a reply that holds an empty object
                            // "{}" for this type means no results.
                            String typeObject = resultJson.getString(type);
                            if ("{}".equals(typeObject)) {
                                operatorView.onSuccess("none");
                            } else {
                                // Any other text must parse as a JSON array, or a JSONException
                                // sends "none"; an empty array passes through as an empty list
                                // rather than as "none".
                                JSONArray typeArray = new JSONArray(typeObject);
                                Gson gson = new Gson();
                                for (int i = 0; i < typeArray.length(); i++) {
                                    JSONObject jsonType = null;
                                    try {
                                        jsonType = (JSONObject) typeArray.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The bean class is picked by type; a type with no branch
                                    // here, such as "post", adds nothing, so the view receives an
                                    // empty list.
                                    if ("user".equals(type)) {
                                        User tempUser = gson.fromJson(String.valueOf(jsonType), User.class);
                                        list.add(tempUser);
                                    } else if ("product_show".equals(type)) {
                                        Product tempProduct = gson.fromJson(String.valueOf(jsonType), Product.class);
                                        list.add(tempProduct);
                                    } else if ("tag".equals(type)) {
                                        Tag tempTag = gson.fromJson(String.valueOf(jsonType), Tag.class);
                                        list.add(tempTag);
                                    } else if ("news".equals(type)) {
                                        Word tempNews = gson.fromJson(String.valueOf(jsonType), Word.class);
                                        list.add(tempNews);
                                    } else if ("special_report".equals(type)) {
                                        TagSpecial tempSpecial = gson.fromJson(String.valueOf(jsonType), TagSpecial.class);
                                        list.add(tempSpecial);
                                    } else if ("auction".equals(type)) {
                                        Auction tempAuction = gson.fromJson(String.valueOf(jsonType), Auction.class);
                                        list.add(tempAuction);
                                    } else if ("video_article".equals(type)) {
                                        Video tempVideo = gson.fromJson(String.valueOf(jsonType), Video.class);
                                        list.add(tempVideo);
                                    } else if ("atlas".equals(type)) {
                                        Atlas tempAtlas = gson.fromJson(String.valueOf(jsonType), Atlas.class);
                                        list.add(tempAtlas);
                                    }
                                }
                                // Unlike getSearchList, there is no totals map and there are no
                                // nested lists: the list holds only beans of the one type.
                                operatorView.onSuccess(list);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            operatorView.onSuccess("none");
                        }

                    }
                });
    }
}
