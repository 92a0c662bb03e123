/*
 * Holds one user's profile as a serializable bean built from JSON through Gson annotations:
 * counts, flags, scores, identity entries, avatar and pro status. Most getters and setters read or
 * write one field directly, with no checks. Two getters derive their result instead. getAvatar
 * turns an avatar stored as either a string or a nested JSON object into a single URL string.
 * isPro recomputes the pro flag from tmtpro_status whenever that object is present, so setIsPro
 * and setTmtProStatus interact.
 */
package com.evmerel.android.app.bean;

import android.text.TextUtils;

import com.evmerel.android.app.bean.identityandinterest.Identity;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

	/**
	 * Fixes the Java serialization version, so instances serialized earlier keep deserializing
	 * only while this value stays the same.
	 */
	private static final long serialVersionUID = -8207100373409567870L;

	@Expose
	private boolean is_current_user_following;
	@Expose
	private boolean is_email_verified;
	private boolean isPro;
	@Expose
	private float wallet;
	@Expose
	private int wealth_index;
	@Expose
	private int level;
	@Expose
	private int contribution_index;

    /**
     * Public and filled from either the "user_guid" or the "guid" JSON key; if both appear, Gson
     * keeps the value of the last one it reads.
     */
    @SerializedName(value = "user_guid", alternate = "guid")
    public String user_guid;
	@Expose
	private String username;
	@Expose
	private String type_of_verification;
	@Expose
	private String signature;
	@Expose
	private String login_mobile;
	@Expose
	private String job_title;
	@Expose
	private String type;
    /**
     * Public like user_guid, so callers may bypass getUser_type and setUser_type.
     */
    @Expose
    public String user_type;
	@Expose
	private String user_email;
	@Expose
	private int number_of_followers;
	@Expose
	private int number_of_followings;
	@Expose
	private int number_of_atlases;
	@Expose
	private int number_of_timelines;
    @Expose
	private int number_of_feeds;
	@Expose
	private int number_of_fm_audios;
	@Expose
	private int number_of_videos;
    @Expose
    private int number_of_posts;
	@Expose
	private int number_of_bookmarks;
	@Expose
	private int number_of_fm_album_feeds;
	@Expose
	private int number_of_video_topic_feeds;
	@Expose
	private int number_of_special_column_feeds;
    @Expose
    private int number_of_special_report_feeds;
	@Expose
	private int number_of_product_show;
	@Expose
	private int user_group_id;

	@Expose
	private long ci_to_next_level;
	@Expose
	private double score;

	/**
	 * Declared as Object, so Gson fills it with generic maps, lists, numbers or strings matching
	 * the JSON shape, and callers must cast the result of getPriviledge themselves; push_setting
	 * below works the same way.
	 */
	@Expose
	private Object priviledge;
	@Expose
	private Object push_setting;
	@Expose
	private TmtProStatus tmtpro_status;

	/**
	 * Filled from the "avatar" or "user_avatar" key and typed Object so that either a plain JSON
	 * string or a nested object can be stored; getAvatar reconciles the two forms.
	 */
	@SerializedName(value = "avatar", alternate = "user_avatar")
	private Object avatar;
	
	private List<Identity> identity;

	/**
	 * Returns null for a missing avatar, a String unchanged, and hands any other shape, such as
	 * the map Gson builds from a JSON object, to JsonUtil.toImageUrl to extract a URL.
	 */
	public String getAvatar() {
		if (avatar == null) {
			return null;
		} else if (avatar instanceof String) {
			return avatar.toString();
		} else {
			return JsonUtil.toImageUrl(avatar);
		}
	}

	public long getCi_to_next_level() {
		return ci_to_next_level;
	}

	public int getContribution_index() {
		return contribution_index;
	}
	
	public List<Identity> getIdentity() {
		return identity;
	}

	public String getJob_title() {
		return job_title;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Maps to the login_mobile field; the method name differs from the JSON key.
	 */
	public String getMobile() {
		return login_mobile;
	}

	public int getNumber_of_atlases() {
		return number_of_atlases;
	}

	public int getNumber_of_bookmarks() {
		return number_of_bookmarks;
	}

    public int getNumber_of_feeds(){
	    return number_of_feeds;
    }

	public int getNumber_of_fm_album_feeds() {
		return number_of_fm_album_feeds;
	}

	public int getNumber_of_fm_audios() {
		return number_of_fm_audios;
	}

	public int getNumber_of_followers() {
		return number_of_followers;
	}

	public int getNumber_of_followings() {
		return number_of_followings;
	}

    public int getNumber_of_posts() {
        return number_of_posts;
    }

    public int getNumber_of_product_show() {
		return number_of_product_show;
	}

	public int getNumber_of_special_column_feeds() {
		return number_of_special_column_feeds;
	}

	public int getNumber_of_special_report_feeds(){return number_of_special_report_feeds;}

	public int getNumber_of_timelines() {
		return number_of_timelines;
	}

	public int getNumber_of_video_topic_feeds() {
		return number_of_video_topic_feeds;
	}

	public int getNumber_of_videos() {
		return number_of_videos;
	}

	public Object getPriviledge() {
		return priviledge;
	}

	public Object getPush_setting() {
		return push_setting;
	}

	public double getScore() {
		return score;
	}

	public String getSignature() {
		return signature;
	}

	public TmtProStatus getTmtProStatus() {
		return tmtpro_status;
	}

	public String getType() {
		return type;
	}

	public String getType_of_verification() {
		return type_of_verification;
	}

	public String getUser_email() {
		return user_email;
	}

	public int getUser_group_id() {
		return user_group_id;
	}

	public String getUser_guid() {
	    return user_guid;
	}

	public String getUser_type() {
	    return user_type;
	}

	public String getUsername() {
		return username;
	}

	public float getWallet() {
		return wallet;
	}

	public int getWealth_index() {
		return wealth_index;
	}

	/**
	 * With a status object present, the result is true only when getStatus() is exactly "is_vip";
	 * TextUtils.equals treats a null status as unequal. The result is stored back into isPro, so,
	 * for example, setIsPro(true) followed by a status of "expired" yields false, and that false
	 * persists if tmtpro_status is later set to null.
	 */
	public boolean isPro() {
		if (tmtpro_status != null) {
			isPro = (TextUtils.equals( "is_vip", tmtpro_status.getStatus()));
		}
		return isPro;
	}

	public boolean is_current_user_following() {
		return is_current_user_following;
	}

	public boolean is_email_verified() {
		return is_email_verified;
	}

	/**
	 * Accepts only a String, so after this call getAvatar takes its String branch and returns the
	 * value unchanged.
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCi_to_next_level(long ci_to_next_level) {
		this.ci_to_next_level = ci_to_next_level;
	}

	public void setContribution_index(int contribution_index) {
		this.contribution_index = contribution_index;
	}

	/**
	 * The stored flag wins only while tmtpro_status is null; any later isPro() call with a status
	 * object overwrites it.
	 */
	public void setIsPro(boolean isPro) {
		this.isPro = isPro;
	}

	public void setIs_current_user_following(boolean is_current_user_following) {
		this.is_current_user_following = is_current_user_following;
	}

	public void setIs_email_verified(boolean is_email_verified) {
		this.is_email_verified = is_email_verified;
	}

	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMobile(String mobile) {
		this.login_mobile = mobile;
	}

	public void setNumber_of_atlases(int number_of_atlases) {
		this.number_of_atlases = number_of_atlases;
	}

	public void setNumber_of_bookmarks(int number_of_bookmarks) {
		this.number_of_bookmarks = number_of_bookmarks;
	}

	public void setNumber_of_feeds(int number_of_feeds) {
		this.number_of_feeds = number_of_feeds;
	}

	public void setNumber_of_fm_album_feeds(int number_of_fm_album_feeds) {
		this.number_of_fm_album_feeds = number_of_fm_album_feeds;
	}

	public void setNumber_of_followers(int number_of_followers) {
		this.number_of_followers = number_of_followers;
	}

	public void setNumber_of_followings(int number_of_followings) {
		this.number_of_followings = number_of_followings;
	}

    public void setNumber_of_posts(int number_of_posts) {
        this.number_of_posts = number_of_posts;
    }

    public void setNumber_of_product_show(int number_of_product_show) {
		this.number_of_product_show = number_of_product_show;
	}

	public void setNumber_of_special_column_feeds(
			int number_of_special_column_feeds) {
		this.number_of_special_column_feeds = number_of_special_column_feeds;
	}

	public void setNumber_of_special_report_feeds(int number_of_special_report_feeds){
		this.number_of_special_report_feeds = number_of_special_report_feeds;
	}

	public void setNumber_of_timelines(int number_of_timelines) {
		this.number_of_timelines = number_of_timelines;
	}

	public void setNumber_of_video_topic_feeds(int number_of_video_topic_feeds) {
		this.number_of_video_topic_feeds = number_of_video_topic_feeds;
	}

	public void setNumber_of_videos(int number_of_videos) {
		this.number_of_videos = number_of_videos;
	}

	public void setPriviledge(Object priviledge) {
		this.priviledge = priviledge;
	}

	public void setPush_setting(Object push_setting) {
		this.push_setting = push_setting;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * A non-null status makes isPro() derive its answer from the status from then on; passing null
	 * makes isPro() return the last stored or computed flag.
	 */
	public void setTmtProStatus(TmtProStatus object) {
		tmtpro_status = object;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType_of_verification(String type_of_verification) {
		this.type_of_verification = type_of_verification;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public void setUser_group_id(int user_group_id) {
		this.user_group_id = user_group_id;
	}

	public void setUser_guid(String user_guid) {
	    this.user_guid = user_guid;
	}

	public void setUser_type(String user_type) {
	    this.user_type = user_type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWallet(float wallet) {
		this.wallet = wallet;
	}

	public void setWealth_index(int wealth_index) {
		this.wealth_index = wealth_index;
	}


}
