/*
 * Holds one auction record mapped from JSON by Gson, with its counters, texts, timestamps and two
 * image fields, and plugs into RecommendData through getItemId, getItemEntityTitle and
 * getItemTypeName so the record can be handled alongside other RecommendData subclasses. Image
 * fields are stored as raw Object values. JsonUtil.getFirstUrl converts them on read, while the
 * plain getters return them untouched. Getters and setters only read and write fields; nothing is
 * validated, and the only derived value is the id string.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 竞拍
 */
@Keep
public class Auction extends RecommendData implements Serializable {
    /**
     * Fixed so Java deserialization compares against this value rather than one computed from the
     * class shape; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 7850333951602946861L;

    @Expose
    private int number_of_talks;
    @Expose
    private int number_of_posts;
    /**
     * Gson reads the id from either the guid or the auction_guid key and writes it back as guid.
     */
    @Expose
    @SerializedName(value = "guid", alternate = "auction_guid")
    private int guid;
    /**
     * Kept as Object because the shape of the JSON value is not fixed here;
     * getAuctionSpecialBackgroundImageUrl turns it into a String through JsonUtil.
     */
    @Expose
    private Object auction_special_background_image;
    @Expose
    private long time_ended;
    @Expose
    private String summary;
    @Expose
    private Object hero_image;
    @Expose
    private String link_title;
    @Expose
    private long time_started;
    @Expose
    private String award;
    @Expose
    private String title;
    @Expose
    private String link_url;
    @Expose
    private long time_created;
    @Expose
    private String status;
    @Expose
    private String description;

    public String getAuctionSpecialBackgroundImageUrl() {
        return JsonUtil.getFirstUrl(auction_special_background_image);
    }

    public Object getAuction_special_background_image() {
        return auction_special_background_image;
    }

    public String getAward() {
        return award;
    }

    public String getDescription() {
        return description;
    }

    public int getGuid() {
        return guid;
    }

    public String getHeroImageUrl() {
        return JsonUtil.getFirstUrl(hero_image);
    }

    public Object getHero_image() {
        return hero_image;
    }

    public String getLink_title() {
        return link_title;
    }

    public String getLink_url() {
        return link_url;
    }

    private List<Article> mult_entitys;

    public List<Article> getMult_entitys() {
        return mult_entitys;
    }

    public int getNumber_of_posts() {
        return number_of_posts;
    }

    public int getNumber_of_talks() {
        return number_of_talks;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public long getTime_created() {
        return time_created;
    }

    public long getTime_ended() {
        return time_ended;
    }

    public long getTime_started() {
        return time_started;
    }

    public String getTitle() {
        return title;
    }

    public void setAuction_special_background_image(
            Object auction_special_background_image) {
        this.auction_special_background_image = auction_special_background_image;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setHero_image(Object hero_image) {
        this.hero_image = hero_image;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setNumber_of_posts(int number_of_posts) {
        this.number_of_posts = number_of_posts;
    }

    public void setNumber_of_talks(int number_of_talks) {
        this.number_of_talks = number_of_talks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public void setTime_ended(long time_ended) {
        this.time_ended = time_ended;
    }

    public void setTime_started(long time_started) {
        this.time_started = time_started;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public String getItemId() {
        // Concatenation turns the int id into its decimal text, so 1024 becomes "1024"; an absent
        // id gives "0", so this never returns null.
        return guid + "";
    }

    @Nullable
    @Override
    public String getItemEntityTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getItemTypeName() {
        // A fixed label naming this kind of item, the same for every instance.
        return "竞拍";
    }
}
