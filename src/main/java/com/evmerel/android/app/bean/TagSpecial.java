/*
 * Adapts a Tag to the names the special-topic pages use. Most getters forward to Tag's own fields
 * under another name, and two new fields add the background picture and the image share title.
 * Image fields may hold either a plain URL string or a structured image object, and the private
 * url helper turns either into a single URL string through JsonUtil.
 */
package com.evmerel.android.app.bean;

import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;

/**
 * A special topic ("tag-special"): a tag with a background picture, a follower count and its
 * share texts.
 */
public class TagSpecial extends Tag {

    /**
     * Declared as Object because the parsed value is either a string or a size map. The getters
     * below branch on which of the two was parsed.
     */
    @Expose
    private Object tag_special_background_image;
    @Expose
    private String img_share_title;

    public String getGuid() {
        return getTag_guid();
    }

    public String getTitle() {
        return getTag();
    }

    public String getTagImage() {
        return getTagImageUrl();
    }

    /** The background picture's URL (a plain string, or the first of a size map). */
    public String getTagSpecialBackgroundImage() {
        return url(tag_special_background_image);
    }

    public String getTagSpecialBackgroundImageUrl() {
        return url(tag_special_background_image);
    }

    public int getTagSpecialBackgroundImageWidth() {
        // A plain string carries no size, so width and height are 0 for it. Otherwise JsonUtil
        // reads them from the object.
        return tag_special_background_image instanceof String ? 0 : JsonUtil.getImageWidth(tag_special_background_image);
    }

    public int getTagSpecialBackgroundImageHeight() {
        return tag_special_background_image instanceof String ? 0 : JsonUtil.getImageHeight(tag_special_background_image);
    }

    public int getNumberOfFollowers() {
        return getNumber_of_followers();
    }

    public void setNumberOfFollowers(int count) {
        setNumber_of_followers(count);
    }

    public boolean isCurrentUserFollowing() {
        return isIs_current_user_following();
    }

    public void setCurrentUserFollowing(boolean following) {
        setIs_current_user_following(following);
    }

    public String getImgShareTitle() {
        return img_share_title;
    }

    // the share texts are ShareEntity's fields (one JSON field a name)
    public String getShareTitle() {
        return getShare_title();
    }

    public String getShareLink() {
        return getShare_link();
    }

    public String getShareSummary() {
        return getShare_description();
    }

    public String getShareImgUrl() {
        return url(getShare_image());
    }

    /**
     * Null gives null, a string is returned as it is, and any other object goes to
     * JsonUtil.getFirstUrl.
     */
    private static String url(Object image) {
        if (image == null) {
            return null;
        }
        return image instanceof String ? (String) image : JsonUtil.getFirstUrl(image);
    }
}
