/*
 * Comment is a data holder whose fields Gson fills from JSON, and which Android can pass between
 * components as a Parcelable. writeToParcel flattens fifteen of its sixteen fields into a Parcel.
 * The protected constructor, reached through CREATOR, reads them back in the same order to build a
 * new instance. The two methods form one format: any field added, removed or moved must change in
 * both at the same position, or every later value will be read into the wrong field.
 */
package com.evmerel.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Comment implements Parcelable {

    @Expose
    private String attitude;
    @Expose
    private int build_level;
    @Expose
    private String comment;
    @Expose
    private int comment_father_id;
    @Expose
    private int comment_id;
    @Expose
    private String device_type;
    @Expose
    private int father_commentator_id;
    @Expose
    private String father_commentator_username;
    @Expose
    private boolean if_current_user_downvotes;
    @Expose
    private boolean if_current_user_upvoted;
    @Expose
    private boolean is_comment_stared;
    @Expose
    private boolean is_del;
    @Expose
    private int number_of_downvotes;
    @Expose
    private int number_of_upvotes;
    @Expose
    private long time_created;
    /**
     * The nested User comes only from Gson: writeToParcel does not write it and the Parcel
     * constructor does not read it.
     */
    @Expose
    private User user;

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a Parcel has no field
     * names, only a sequence of typed values. Reading an int where a string was written, or
     * skipping one read, shifts every field after it.
     */
    protected Comment(Parcel in) {
        comment_id = in.readInt();
        device_type = in.readString();
        time_created = in.readLong();
        comment_father_id = in.readInt();
        father_commentator_id = in.readInt();
        father_commentator_username = in.readString();
        comment = in.readString();
        // Booleans travel as one byte each: a stored 1 reads back as true and 0 as false, and any
        // other nonzero byte would also give true.
        is_comment_stared = in.readByte() != 0;
        number_of_upvotes = in.readInt();
        number_of_downvotes = in.readInt();
        if_current_user_upvoted = in.readByte() != 0;
        if_current_user_downvotes = in.readByte() != 0;
        attitude = in.readString();
        is_del = in.readByte() != 0;
        build_level = in.readInt();
    }

    /**
     * Android finds this static field by its name when it unparcels a Comment, so it must stay
     * public, static and named CREATOR. newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getAttitude() {
        return attitude;
    }

    public int getBuild_level() {
        return build_level;
    }

    public String getComment() {
        return comment;
    }

    public int getComment_father_id() {
        return comment_father_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getFather_commentator_id() {
        return father_commentator_id;
    }

    public String getFather_commentator_username() {
        return father_commentator_username;
    }

    public int getNumber_of_downvotes() {
        return number_of_downvotes;
    }

    public int getNumber_of_upvotes() {
        return number_of_upvotes;
    }

    public long getTime_created() {
        return time_created;
    }

    public User getUser() {
        return user;
    }

    public boolean isIf_current_user_downvotes() {
        return if_current_user_downvotes;
    }

    public boolean isIf_current_user_upvoted() {
        return if_current_user_upvoted;
    }

    public boolean isIs_comment_stared() {
        return is_comment_stared;
    }

    public boolean isIs_del() {
        return is_del;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setBuild_level(int build_level) {
        this.build_level = build_level;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_father_id(int comment_father_id) {
        this.comment_father_id = comment_father_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFather_commentator_id(int father_commentator_id) {
        this.father_commentator_id = father_commentator_id;
    }

    public void setFather_commentator_username(String father_commentator_username) {
        this.father_commentator_username = father_commentator_username;
    }

    public void setIf_current_user_downvotes(boolean if_current_user_downvotes) {
        this.if_current_user_downvotes = if_current_user_downvotes;
    }

    public void setIf_current_user_upvoted(boolean if_current_user_upvoted) {
        this.if_current_user_upvoted = if_current_user_upvoted;
    }

    public void setIs_comment_stared(boolean is_comment_stared) {
        this.is_comment_stared = is_comment_stared;
    }

    public void setIs_del(boolean is_del) {
        this.is_del = is_del;
    }

    public void setNumber_of_downvotes(int number_of_downvotes) {
        this.number_of_downvotes = number_of_downvotes;
    }

    public void setNumber_of_upvotes(int number_of_upvotes) {
        this.number_of_upvotes = number_of_upvotes;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag a
     * Parcelable reports here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(comment_id);
        dest.writeString(device_type);
        dest.writeLong(time_created);
        dest.writeInt(comment_father_id);
        dest.writeInt(father_commentator_id);
        dest.writeString(father_commentator_username);
        dest.writeString(comment);
        // Each boolean becomes the byte 1 or 0. For example, a starred comment writes 1 here, and
        // the constructor turns that byte back into true.
        dest.writeByte((byte) (is_comment_stared ? 1 : 0));
        dest.writeInt(number_of_upvotes);
        dest.writeInt(number_of_downvotes);
        dest.writeByte((byte) (if_current_user_upvoted ? 1 : 0));
        dest.writeByte((byte) (if_current_user_downvotes ? 1 : 0));
        dest.writeString(attitude);
        dest.writeByte((byte) (is_del ? 1 : 0));
        dest.writeInt(build_level);
    }
}
