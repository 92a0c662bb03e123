/*
 * Data holder for one comment, with Gson @Expose fields for the id, text, author and parent
 * information, vote counts and the current user's vote state. Parcelable is implemented by hand:
 * the constructor reads values in the same order that writeToParcel writes them. The class can
 * also go through Java serialization with a fixed serialVersionUID.
 */
package com.evmerel.android.app.comment.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmerel.android.app.bean.User;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 评论的bean
 */
public class CommentV1 implements Parcelable, Serializable {
    /**
     * A fixed value keeps data serialized earlier readable after edits, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 6625049036173955730L;
    @Expose
    private int comment_id;                 //评论编号
    @Expose
    private String device_type;             //设备类型
    @Expose
    private long time_created;              //发布时间
    @Expose
    private int comment_father_id;    //被评论的评论ID
    @Expose
    private int father_commentator_id;      //被评论的用户
    @Expose
    private String father_commentator_username;          //被评论的用户 用户昵称
    @Expose
    private String father_commentator_user_group_id;   //被评论的用户 用户组ID
    @Expose
    private String comment;                 //评论内容
    @Expose
    private boolean is_comment_stared;      //当前用户是否收藏了这一评论
    @Expose
    private int number_of_upvotes;          //点赞次数
    @Expose
    private int number_of_downvotes;        //踩次数
    @Expose
    private boolean if_current_user_upvoted;   //当前用户是否赞过这一评论
    @Expose
    private boolean if_current_user_downvotes; //当前用户是否踩过这一评论
    @Expose
    private String attitude;         //用户态度
    @Expose
    private boolean is_del;            // 是否删除

    @Expose
    private int build_level;  // 评论评价的楼层等级

    @Expose
    private User user;   //用户bean

    /**
     * The read order must match writeToParcel exactly. father_commentator_user_group_id and user
     * are neither written nor read here, so they come back null after a parcel round trip.
     */
    protected CommentV1(Parcel in) {
        comment_id = in.readInt();
        device_type = in.readString();
        time_created = in.readLong();
        comment_father_id = in.readInt();
        father_commentator_id = in.readInt();
        father_commentator_username = in.readString();
        comment = in.readString();
        // Booleans travel as single bytes; any non-zero byte reads back as true.
        is_comment_stared = in.readByte() != 0;
        number_of_upvotes = in.readInt();
        number_of_downvotes = in.readInt();
        if_current_user_upvoted = in.readByte() != 0;
        if_current_user_downvotes = in.readByte() != 0;
        attitude = in.readString();
        is_del = in.readByte() != 0;
        build_level = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored in the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must stay at the same position as its read in the constructor. A new field
        // has to be added to both methods at matching positions, or every later value is read into
        // the wrong field.
        dest.writeInt(comment_id);
        dest.writeString(device_type);
        dest.writeLong(time_created);
        dest.writeInt(comment_father_id);
        dest.writeInt(father_commentator_id);
        dest.writeString(father_commentator_username);
        dest.writeString(comment);
        dest.writeByte((byte) (is_comment_stared ? 1 : 0));
        dest.writeInt(number_of_upvotes);
        dest.writeInt(number_of_downvotes);
        dest.writeByte((byte) (if_current_user_upvoted ? 1 : 0));
        dest.writeByte((byte) (if_current_user_downvotes ? 1 : 0));
        dest.writeString(attitude);
        dest.writeByte((byte) (is_del ? 1 : 0));
        dest.writeInt(build_level);
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<CommentV1> CREATOR = new Creator<CommentV1>() {
        @Override
        public CommentV1 createFromParcel(Parcel in) {
            return new CommentV1(in);
        }

        @Override
        public CommentV1[] newArray(int size) {
            return new CommentV1[size];
        }
    };

    /**
     * Gson reads and writes the fields directly, so these accessor names do not affect the JSON
     * keys.
     */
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

    public String getFather_commentator_user_group_id() {
        return father_commentator_user_group_id;
    }

    public String getFather_commentator_username() {
        return father_commentator_username;
    }

    public boolean getIf_current_user_downvotes() {
        return if_current_user_downvotes;
    }

    public boolean getIf_current_user_upvoted() {
        return if_current_user_upvoted;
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

    public boolean isIs_del() {
        return is_del;
    }

    public boolean is_comment_stared() {
        return is_comment_stared;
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
     * Sets the same flag that is_comment_stared() returns.
     */
    public void set_comment_stared(boolean is_comment_stared) {
        this.is_comment_stared = is_comment_stared;
    }
}
