/*
 * Holds one talk entry: its author, like and comment counters, status, creation time, and the
 * current user's upvote and star flags, as plain fields with getters and setters and no derived
 * logic.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

@Keep
public class Talk {
    private int auction_guid;
    private int comment_num;
    private boolean if_current_user_upvoted;
    private boolean is_comment_stared;
    private int like_num;
    private String status;
    private String talk;
    private int talk_guid;
    /**
     * Creation time is kept as a long, while the ids and counters are ints.
     */
    private long time_created;
    private User user;

    public int getAuction_guid() {
        return auction_guid;
    }

    public int getComment_num() {
        return comment_num;
    }

    public boolean getIf_current_user_upvoted() {
        return if_current_user_upvoted;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getStatus() {
        return status;
    }

    public String getTalk() {
        return talk;
    }

    public int getTalk_guid() {
        return talk_guid;
    }

    public long getTime_created() {
        return time_created;
    }

    public User getUser() {
        return user;
    }

    /**
     * is_comment_stared and set_comment_stared are the accessors for the star flag. Their names do
     * not follow the get/is/set pattern, so tools that pair bean properties by accessor name will
     * not match them.
     */
    public boolean is_comment_stared() {
        return is_comment_stared;
    }

    public void setAuction_guid(int auction_guid) {
        this.auction_guid = auction_guid;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setIf_current_user_upvoted(boolean if_current_user_upvoted) {
        this.if_current_user_upvoted = if_current_user_upvoted;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public void setTalk_guid(int talk_guid) {
        this.talk_guid = talk_guid;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void set_comment_stared(boolean is_comment_stared) {
        this.is_comment_stared = is_comment_stared;
    }
}
