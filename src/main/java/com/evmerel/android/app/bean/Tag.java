/*
 * Holds one tag record read from JSON and adapts it to the RecommendData item contract. Gson fills
 * the raw fields and accepts several alternate key names for the description, the id and the tag
 * image. cover_image and tag_image may arrive as a plain string or as a structured value.
 * getCoverImageUrl and getTagImageUrl turn these into a URL string on first use and cache it in
 * the parsed fields, so later calls skip the conversion. getItemTypeName and getTime_published
 * derive display values from the flags and the two timestamp fields.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签 Bean
 */
@Keep
public class Tag extends RecommendData implements Serializable {

    /**
     * Fixed value, so serialized Tag objects stay readable after the class changes; changing it
     * makes existing serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -4982807671022711074L;

    /**
     * Boxed, so it has three states: null, true or false.
     */
    @Nullable
    public Boolean isFollowAllTag;
    /**
     * Gson reads this from either "description" or "summary", and writes "description" when
     * serializing.
     */
    @SerializedName(value = "description", alternate = {"summary"})
    @Expose
    private String description;
    @Expose
    private List<String> categories;
    /**
     * Raw cover value as parsed. It is a String when the JSON holds a plain string; otherwise it
     * is a structured value that is passed to JsonUtil.getFirstUrl.
     */
    @Expose
    private Object cover_image;
    /**
     * Caches derived from cover_image and tag_image by formCoverImage and formTagImage. Null means
     * either not derived yet or the raw value was null.
     */
    private String parsedCoverImageUrl;
    private String parsedTagImageUrl;
    @Expose
    private boolean is_current_user_following;
    @Expose
    private ArrayList<Article> posts;
    @Expose
    private String tag;
    /**
     * Id returned by getItemId, filled from whichever of the four listed JSON keys is present.
     */
    @SerializedName(value = "tag_guid", alternate = {"guid", "column_guid", "special_column_guid"})
    private String tag_guid;
    @SerializedName(value = "tag_image", alternate = {"tag_avatar"})
    private Object tag_image;
    /**
     * Fallback publish time, used by getTime_published only when time_post_published is 0.
     */
    @SerializedName("time_published")
    private int time_published;
    @Expose
    private int time_post_published;
    @Expose
    private boolean is_special_column = false;
    @Expose
    private boolean is_special_report = false;
    /**
     * Count fields stay 0 when the JSON omits their keys, because the field initializers run in
     * the implicit no-argument constructor.
     */
    @SerializedName("number_of_posts")
    private int numberOfPosts = 0;
    @SerializedName("number_of_words")
    private int numberOfWords = 0;
    @SerializedName("number_of_atlas")
    private int numberOfAtlas = 0;
    @SerializedName("number_of_videos")
    private int numberOfVideos = 0;
    @SerializedName("number_of_fm_audio")
    private int numberOfFmAudio = 0;
    @SerializedName("number_of_images")
    private int numberOfImages = 0;
    private List<Object> mult_entitys;


    private String subtype;
    public Boolean is_allow_push;
    public Boolean is_allow_push_setting;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Sets parsedCoverImageUrl from cover_image: a String is used as is, and any other value goes
     * through JsonUtil.getFirstUrl. When cover_image is null the previously cached value is kept.
     */
    public void formCoverImage() {
        if (cover_image != null) {
            if (cover_image instanceof String) {
                parsedCoverImageUrl = (String) cover_image;
            } else {
                parsedCoverImageUrl = JsonUtil.getFirstUrl(cover_image);
            }
        }
    }

    /**
     * Same conversion as formCoverImage, applied to tag_image and parsedTagImageUrl.
     */
    public void formTagImage() {
        if (tag_image != null) {
            if (tag_image instanceof String) {
                parsedTagImageUrl = (String) tag_image;
            } else {
                parsedTagImageUrl = JsonUtil.getFirstUrl(tag_image);
            }
        }
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * Derives the URL lazily on the first call. The cache is tested for null, so a Tag whose
     * cover_image is null retries formCoverImage on every call. A later setCover_image does not
     * refresh a URL that is already cached.
     */
    public String getCoverImageUrl() {
        if (parsedCoverImageUrl == null) {
            formCoverImage();
        }
        return parsedCoverImageUrl;
    }

    public Object getCover_image() {
        return cover_image;
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    @Override
    public String getItemEntityTitle() {
        return tag;
    }

    @Nullable
    @Override
    public String getItemId() {
        return tag_guid;
    }

    /**
     * Picks one of three fixed labels. The flags are checked in order, so a Tag with both
     * is_special_column and is_special_report set gets the column label. With neither flag set it
     * gets the third, default label.
     */
    @Nullable
    @Override
    public String getItemTypeName() {
        if (is_special_column) {
            return "特色专栏";
        }

        if (is_special_report) {
            return "专题";
        }

        return "话题";
    }

    public List<Object> getMult_entitys() {
        return mult_entitys;
    }

    public int getNumberOfAtlas() {
        return numberOfAtlas;
    }

    public int getNumberOfFmAudio() {
        return numberOfFmAudio;
    }

    public int getNumberOfImages() {
        return numberOfImages;
    }

    public int getNumberOfPosts() {
        return numberOfPosts;
    }

    public int getNumberOfVideos() {
        return numberOfVideos;
    }

    public int getNumberOfWords() {
        return numberOfWords;
    }

    public String getParsedCoverImageUrl() {
        return parsedCoverImageUrl;
    }

    public ArrayList<Article> getPosts() {
        return posts;
    }


    public String getSubtype() {
        return subtype;
    }

    public String getTag() {
        return tag;
    }

    public String getTagImageUrl() {
        if (parsedTagImageUrl == null) {
            formTagImage();
        }
        return parsedTagImageUrl;
    }

    /**
     * Returns the raw tag_image as text, with no URL extraction. A String comes back unchanged,
     * while a structured value yields its toString form.
     */
    public String getTagImageUrlStr() {
        if (tag_image == null) {
            return null;
        } else {
            return tag_image.toString();
        }
    }

    public String getTag_guid() {
        return tag_guid;
    }

    public Object getTag_image() {
        return tag_image;
    }

    public int getTime_post_published() {
        return time_post_published;
    }

    /**
     * Prefers time_post_published and falls back to time_published when it is 0. Example: with
     * time_post_published 0 and time_published 1500 the result is 1500. With time_post_published
     * 1600 the result is 1600, whatever time_published holds.
     */
    public long getTime_published() {
        return time_post_published != 0 ?
                time_post_published : time_published;
    }

    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public boolean isIs_special_column() {
        return is_special_column;
    }

    public boolean isIs_special_report() {
        return is_special_report;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCover_image(Object cover_image) {
        this.cover_image = cover_image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public void setIs_special_column(boolean is_special_column) {
        this.is_special_column = is_special_column;
    }

    public void setIs_special_report(boolean is_special_report) {
        this.is_special_report = is_special_report;
    }

    public void setMult_entitys(List<Object> mult_entitys) {
        this.mult_entitys = mult_entitys;
    }

    public void setNumberOfAtlas(int numberOfAtlas) {
        this.numberOfAtlas = numberOfAtlas;
    }

    public void setNumberOfFmAudio(int numberOfFmAudio) {
        this.numberOfFmAudio = numberOfFmAudio;
    }

    public void setNumberOfImages(int numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public void setNumberOfPosts(int numberOfPosts) {
        this.numberOfPosts = numberOfPosts;
    }

    public void setNumberOfVideos(int numberOfVideos) {
        this.numberOfVideos = numberOfVideos;
    }

    public void setNumberOfWords(int numberOfWords) {
        this.numberOfWords = numberOfWords;
    }

    /**
     * Overrides the cached cover URL directly, and getCoverImageUrl returns it without reading
     * cover_image. Passing null makes the next getCoverImageUrl derive the URL again.
     */
    public void setParsedCoverImageUrl(String parsedCoverImageUrl) {
        this.parsedCoverImageUrl = parsedCoverImageUrl;
    }

    public void setPosts(ArrayList<Article> posts) {
        this.posts = posts;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_guid(String tag_guid) {
        this.tag_guid = tag_guid;
    }

    public void setTag_image(Object tag_image) {
        this.tag_image = tag_image;
    }

    public void setTime_post_published(int time_post_published) {
        this.time_post_published = time_post_published;
    }

    public void setTime_published(int time_published) {
        this.time_published = time_published;
    }
}
