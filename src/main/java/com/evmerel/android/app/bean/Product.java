/*
 * Holds one product record that arrives as JSON through Gson and can also travel by Java
 * serialization, and acts as a RecommendData by supplying its title, id and a fixed type label.
 * Most members only read or write one field. getImagesUrl turns the loosely typed images value
 * into a flat list of url strings and keeps that list in images_url, so images is the source and
 * images_url the stored result. setProduct copies another instance's fields into this one. The two
 * boolean getters convert integer flags under different rules.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class Product extends RecommendData implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes in compatible ways.
     */
    private static final long serialVersionUID = 4203778050193345461L;

    @Expose
    private String attitude;
    /**
     * Declared as Object so any JSON shape can be stored; getImagesUrl expects an object whose
     * values are arrays of objects, each carrying a url key.
     */
    @Expose
    private Object images;
    private ArrayList<String> images_url;
    @Expose
    private String introduction;
    @Expose
    private int is_financing;
    @Expose
    private int is_recommend;
    @Expose
    private String logo;
    @Expose
    private int phase;
    @Expose
    private String product_tmt_link;
    @Expose
    private String product_url;
    @Expose
    private String recommend_type;
    @Expose
    private int score;
    @Expose
    private String simple_desc;
    @Expose
    private long time_created;
    @Expose
    private long time_published;
    @Expose
    private String title;
    @Expose
    private long time_updated;
    @Expose
    private int guid; // 项目id
    @Expose
    private String founder; // 创建人
    @Expose
    private String financing;
    @Expose
    private List<Sector> sector;
    @Expose
    private List<Tag> tags;
    @Expose
    private boolean if_current_user_bookmarked;
    @Expose
    private Stage stage;
    /**
     * An int, unlike the other time fields, which are long, so it holds values only up to
     * Integer.MAX_VALUE.
     */
    @Expose
    private int time_collected;
    @Expose
    private long time_start;
    @Expose
    private long time_end;
    /**
     * Raw map from Gson. getBanner returns it as Object and getBannerUrl passes it to
     * JsonUtil.getFirstUrl.
     */
    @Expose
    private LinkedTreeMap banner;

    public Product() {
    }

    /**
     * Builds an instance carrying only an id, with every other field at its default.
     */
    public Product(int guid) {
        this.guid = guid;
    }

    public String getAttitude() {
        return attitude;
    }

    public Object getBanner() {
        return this.banner;
    }

    public String getBannerUrl() {
        return JsonUtil.getFirstUrl(banner);
    }

    public String getFinancing() {
        return financing;
    }

    public String getFounder() {
        return founder;
    }

    public int getGuid() {
        return guid;
    }

    /**
     * A list already in images_url is returned as is only while images is null; otherwise the list
     * is rebuilt from images on every call, replacing the stored one. The images value is turned
     * into a JSON tree with the shared Gson and reparsed as an org.json object. Each url from each
     * array entry is then appended in key iteration order, so {"a":[{"url":"u1"},{"url":"u2"}]}
     * yields [u1, u2].
     */
    public ArrayList<String> getImagesUrl() {
        if (images == null && images_url != null) {
            return images_url;
        }
        // A fresh list is stored before parsing, so a failure part way through leaves the urls
        // gathered so far. A null images with no stored list ends as an empty list, because a JSON
        // null is not an object and the conversion throws into the catch.
        images_url = new ArrayList<>();
        try {
            Gson singletonGson = GsonFactory.getSingletonGson();
            JSONObject jsonObject = new JSONObject(String.valueOf(singletonGson.toJsonTree(images).getAsJsonObject()));
            if (jsonObject.length() > 0) {
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    // getJSONArray throws when a value is not an array, and getString below throws
                    // when an entry lacks url. Either one ends the whole loop through the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray(it.next());
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject1;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject1 = jsonArray.getJSONObject(i);
                            images_url.add(jsonObject1.getString("url")); // 不为空才设置
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images_url;
    }

    public String getIntroduction() {
        return introduction;
    }

    @Nullable
    @Override
    public String getItemEntityTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getItemId() {
        // String form of the numeric guid, so an instance never given an id reports "0".
        return String.valueOf(guid);
    }

    @Nullable
    @Override
    public String getItemTypeName() {
        // Fixed label, the same for every product.
        return "产品";
    }

    public String getLogo() {
        return logo;
    }

    public int getPhase() {
        return phase;
    }

    public String getProduct_tmt_link() {
        return product_tmt_link;
    }

    public String getProduct_url() {
        return product_url;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public int getScore() {
        return score;
    }

    public List<Sector> getSector() {
        return sector;
    }

    public String getSimple_desc() {
        return simple_desc;
    }

    public Stage getStage() {
        return stage;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public int getTime_collected() {
        return time_collected;
    }

    public long getTime_created() {
        return time_created;
    }

    public long getTime_end() {
        return time_end;
    }

    public long getTime_published() {
        return time_published;
    }

    public long getTime_start() {
        return time_start;
    }

    public long getTime_updated() {
        return time_updated;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIf_current_user_bookmarked() {
        return if_current_user_bookmarked;
    }

    public boolean isRecommend() {
        // Only the value 1 counts as recommended, so 2 gives false.
        return is_recommend == 1;
    }

    public boolean is_financing() {
        // Any nonzero value counts, so 2 gives true, unlike isRecommend.
        return is_financing != 0;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setBanner(LinkedTreeMap banner) {
        this.banner = banner;
    }

    public void setFinancing(String financing) {
        this.financing = financing;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
        this.if_current_user_bookmarked = if_current_user_bookmarked;
    }

    public void setImages(Object images) {
        this.images = images;
    }

    public void setImages_url(ArrayList<String> images_url) {
        this.images_url = images_url;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Copies fields from product into this instance, replacing them. Lists, stage, banner and
     * images are shared by reference rather than copied, and product_url and time_collected keep
     * this instance's values. product must not be null.
     */
    public void setProduct(Product product) {
        this.guid = product.guid;
        this.score = product.score;
        this.title = product.title;
        this.simple_desc = product.simple_desc;
        this.time_created = product.time_created;
        this.time_updated = product.time_updated;
        this.time_published = product.time_published;

        this.phase = product.phase;
        this.time_start = product.time_start;
        this.time_end = product.time_end;
        this.introduction = product.introduction;
        this.logo = product.logo;
        this.is_recommend = product.is_recommend;
        this.banner = product.banner;
        this.recommend_type = product.recommend_type;
        this.financing = product.financing;
        this.is_financing = product.is_financing;
        this.product_tmt_link = product.product_tmt_link;
        this.tags = product.tags;
        this.stage = product.stage;
        this.founder = product.founder;
        this.images = product.images;
        this.sector = product.sector;
        // Copied together with images, so getImagesUrl here starts from the same source and stored
        // list as on product.
        this.images_url = product.images_url;
        this.if_current_user_bookmarked = product.if_current_user_bookmarked;
        this.attitude = product.attitude;
    }

    public void setProduct_tmt_link(String product_tmt_link) {
        this.product_tmt_link = product_tmt_link;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSector(List<Sector> sector) {
        this.sector = sector;
    }

    public void setSimple_desc(String simple_desc) {
        this.simple_desc = simple_desc;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTime_collected(int time_collected) {
        this.time_collected = time_collected;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }

    public void setTime_published(long time_published) {
        this.time_published = time_published;
    }

    public void setTime_start(long time_start) {
        this.time_start = time_start;
    }

    public void setTime_updated(long time_updated) {
        this.time_updated = time_updated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
