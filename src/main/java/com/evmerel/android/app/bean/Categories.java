/*
 * Holds one tag entry: its guid, name, description, follower count, image and whether the current
 * user follows it, all read and set without logic.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

@Keep
public class Categories {
    private String tag_guid;
    /**
     * Zero when the key is absent, since Gson leaves int fields at their default.
     */
    private int number_of_followers;
    private String tag;
    private String description;
    /**
     * Returned raw by getTag_image with no JsonUtil conversion, so callers must handle the JSON
     * shape themselves.
     */
    private Object tag_image;
    private boolean is_current_user_following;

    public String getDescription() {
        return description;
    }

    public int getNumber_of_followers() {
        return number_of_followers;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_guid() {
        return tag_guid;
    }

    public Object getTag_image() {
        return tag_image;
    }

    /**
     * Gson maps by field name, so the doubled "is" prefix on this getter does not affect parsing.
     */
    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public void setNumber_of_followers(int number_of_followers) {
        this.number_of_followers = number_of_followers;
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
}
