/*
 * Keeps the app's persistent key-value state in one private SharedPreferences file: login
 * credentials, a cached profile of the signed-in user, Sina Weibo, WeChat and QQ tokens, reading
 * and notification settings, and assorted flags. Callers share one instance, and a context must be
 * supplied through init or getInstance(Context) before the no-argument getInstance is used.
 * Sign-in stores credentials with addUserMessage, which makes hasLogin true. Then
 * addPublicMessage, addPrivateMessage and addRealTimeMessage cache profile fields, and logout
 * unbinds the push alias and resets all four groups. Writes mix commit and apply, and both change
 * the in-memory map at once, so a read right after a write sees the new value. A last section
 * serves the older app, keeping its uid, night-mode flag and other settings in the same file.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.android.api.bean.basis.UserMessage;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.SinaBean;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.igexin.sdk.PushManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Most members are thin typed getters and setters keyed by the constants below; a missing key
 * reads as the default each getter passes to SharedPreferences.
 */
@SuppressWarnings("ALL")
public class SharedPMananger {
    /**
     * Set by init and used both to open the preferences file and to bind or unbind the push alias;
     * getInstance(Context) stores the application context here.
     */
    private static Context mContext;
    /**
     * Created on the first getInstance() call and returned unchanged to every later caller.
     */
    private static SharedPMananger instance;
    /**
     * Name of the single preferences file, opened in MODE_PRIVATE; every key in this class lives
     * in it.
     */
    private static final String PREFERENCE_NAME = "businessvalue.sh";
    public static final String SUBMIT_EMAIL = "submit_email";
    public static final String IS_INFO_NOTIFY = "is_info_notify";
    public static final String IS_ONLY_WIFI_LOAD_IMG = "is_only_wifi_load_img";
    private static final String IS_NIGHT_MODE = "is_night_mode";
    public static final String IS_NEWS_NOTIFY = "is_news_notify";
    public static final String IS_NEWS_NOTIFY_UNLOGIN = "is_news_notify_unlogin";
    public static final String TEXT_SIZE = "text_size";
    /**
     * Same key string as TEXT_SIZE, so both constants read and write the same entry.
     */
    public static final String BV_TEXTSIZE = "text_size";

    public static final String USER_UNIQUE_KEY = "user_unique_key";//此状态码保持统一

    /**
     * Keys for the cached profile of the signed-in user, written by addPublicMessage and
     * addPrivateMessage and reset by the delete methods.
     */
    public static final String MY_USER_NAME = "MY_USER_NAME";
    public static final String MY_USER_GUID = "MY_USER_GUID";
    public static final String MY_AVATAR = "MY_AVATAR";
    public static final String MY_SIGNATURE = "MY_SIGNATURE";
    public static final String MY_NUMBER_OF_FOLLOWERS = "MY_NUMBER_OF_FOLLOWERS";
    public static final String MY_NUMBER_OF_FOLLOWINGS = "MY_NUMBER_OF_FOLLOWINGS";
    public static final String MY_NUMBER_OF_PRODUCT_SHOW = "MY_NUMBER_OF_PRODUCT_SHOW";
    public static final String MY_NUMBER_OF_POSTS = "MY_NUMBER_OF_POSTS";
    public static final String MY_NUMBER_OF_FEEDS = "MY_NUMBER_OF_FEEDS";
    public static final String MY_CONTRIBUTION = "MY_CONTRIBUTION";
    public static final String MY_LEVEL = "MY_LEVEL";
    public static final String MY_TYPE_OF_VERIFICATION = "MY_TYPE_OF_VERIFICATION";

    public static final String MY_EMAIL = "MY_EMAIL";
    public static final String MY_NUMBER_OF_BOOKMARKS = "MY_NUMBER_OF_BOOKMARKS";
    public static final String MY_WEALTH_INDEX = "MY_WEALTH_INDEX";
    public static final String MY_IS_EMAIL_VERIFIED = "MY_IS_EMAIL_VERIFIED";
    public static final String MY_USER_GROUD_ID = "MY_USER_GROUD_ID";
    public static final String MY_CI_TO_NEXT_LEVEL = "MY_CI_TO_NEXT_LEVEL";
    public static final String MY_IS_DEL_COMMENT = "MY_IS_DEL_COMMENT";
    public static final String MY_IS_REC_COMMENT = "MY_IS_REC_COMMENT";
    public static final String MY_MOBILE = "MY_MOBILE";
    public static final String MY_WALLET = "MY_WALLET";
    public static final String SIGN_UP_EMAIL = "sign_up_email";
    public static final String SIGN_UP_PASSWORD = "sign_up_password";

    public static final String MY_DISPLAY_NAME = "MY_DISPLAY_NAME";
    public static final String MY_BIO = "MY_BIO";
    public static final String MY_LAST_POST_TIME_UPDATED = "MY_LAST_POST_TIME_UPDATED";


    public static final String IS_EMAIL_CHANGED = "IS_EMAIL_CHANGED";


    /**
     * Keys for the Sina Weibo binding; addSinaUserMessage writes the token, uid and expires-in
     * entries among them.
     */
    public static final String IS_BIND_SINA = "IS_BIND_SINA";
    public static final String IS_BIND_WECHAT = "IS_BIND_WECHAT";
    public static final String KEY_WEIBO_SINA_AVATAR = "KEY_WEIBO_SINA_AVATAR";
    public static final String KEY_WEIBO_SINA_UID = "KEY_WEIBO_SINA_UID";
    public static final String KEY_WEIBO_SINA_TOKEN_SECRET = "KEY_WEIBO_SINA_TOKEN_SECRET";
    public static final String KEY_WEIBO_SINA_TOKEN = "KEY_WEIBO_SINA_TOKEN";
    public static final String KEY_WEIBO_SINA_GENDUR = "KEY_WEIBO_SINA_GENDUR";
    public static final String KEY_WEIBO_SINA_EXPIRES_IN = "KEY_WEIBO_SINA_EXPIRES_IN";
    public static final String KEY_WEIBO_SINA_EXPIRES_TIME = "KEY_WEIBO_SINA_EXPIRES_TIME";

    /**
     * Key for the server-minus-device clock offset written by setTimeDifference.
     */
    public static String TIME_DIFFERENCE = "time_difference";
    public static String TIME_CLIENT = "time_client";
    public static String IDENTITY_TAG = "identity_tag";
    public static String MINE_IDENTITY_TAG = "mineIdentityTag";
    public static String CLICK_MINE_IDENTITY_TAG = "clickMineIdentityTag";


    public static final String COMMEND_ID = "command_id";
    public static final String ORDER_ID = "order_id";
    /**
     * LAST_USER_GUID serves as the current user's guid: getUserGuid reads it, addUserMessage sets
     * it and deleteUserMessage blanks it.
     */
    public static final String LAST_USER_GUID = "last_user_guid";
    public static final String LAST_USER_NAME = "last_user_name";

    /**
     * ACCESS_TOKEN and EXPIRATION are written together with USER_UNIQUE_KEY by addUserMessage and
     * blanked by deleteUserMessage.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRATION = "expiration";

    public static final String TAG_OR_SPECIAL = "tag_or_special";
    public static final String SPINNER_SLUG = "spinner_slug";
    public static final String CHOOSE_ORDERBY = "choose_orderby";
    public static final String BY_RECOMMEND = "by_recommend";
    public static final String BY_TIME = "time_created";
    public static final String BY_HOT = "score";
    public static final String PRODUCT_ORDER_BY = "product_order_by";
    public static final String HAS_TALK_LIST = "has_talk_list";
    public static final String HAS_ARTICLE_LIST = "has_article_list";
    public static final String TMTPRO_END_TIME = "TMTPRO_END_TIME";
    public static final String IS_TMTPRO = "IS_TMTPRO";
    public static final String MY_IDENTITY = "myIdentity";
    public static final String MY_IDENTITY_GUID = "myIdentityGuid";
    public static final String WEALTHY_NUM = "WEALTHY_NUM";
    public static final String PAY_FROM = "pay_from";
    private static String FIND_MENTION = "find_mention";
    private static String DISTURB_SETTING = "disturb_status";
    private static String IS_DISTURB_TAG_ADD = "disturb_tag_open";
    /**
     * Held in memory only and never written to the preferences file, so it is true again whenever
     * the class is loaded anew.
     */
    public static boolean IsCommitVisible = true;

    /**
     * Instance fields rather than static, so these keys are reached through an instance such as
     * getInstance().
     */
    public final String WECHAT_ACCESS_TOKEN = "WECHAT_ACCESS_TOKEN";
    public final String WECHAT_EXPIRES_IN = "WECHAT_EXPIRES_IN";
    public final String WECHAT_OPEN_ID = "WECHAT_OPEN_ID";

    //QQ
    public final String QQ_ACCESS_TOKEN = "QQ_ACCESS_TOKEN";
    public final String QQ_EXPIRES_IN = "QQ_EXPIRES_IN";
    public final String QQ_OPEN_ID = "QQ_OPEN_ID";

    public static final String INSIDE_AUTHOR_TOTAL = "inside_author_total";
    public static final String OUTSIDE_AUTHOR_TOTAL = "outside_author_total";
    public static final String PRODUCT_SORT_LAST_POSITION = "product_sort_last_position";
    public static final String SPINNER_LAST_SELECT_POSITION = "spinner_last_select_position";
    public static final String TOTAL = "total";
    public static final String LATEST_AUTHOR_TOTAL = "latest_author_total";
    public static final String HOME_LAST_SORT = "home_last_sort";
    public static final String MESSAGE_CODE = "message_code";
    public static final String LATEST_ARTICLE_START_TIME = "LATEST_ARTICLE_START_TIME";

    public static final String ENTITY_GUID = "entity_guid";
    public static final String TYPE_OF_VERIFICATION = "type_of_verification";

    public static final String MY_SCORE = "MY_SCORE";
    private static String APP_VERSION = "app_version";
    private static String PRIVACY_POP_VERSION = "privacy_pop_version";

    /**
     * Opened in the constructor; all reads and writes of this class go through it.
     */
    private SharedPreferences sp;

    /**
     * The context must be non-null; getInstance() passes the static mContext, so init has to run
     * first.
     */
    public SharedPMananger(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 判断是否是登录状态
     */
    public boolean hasLogin() {
        // Logged in means a non-empty unique key: addUserMessage sets it, and deleteUserMessage
        // writes "", which turns this back to false.
        return !TextUtils.isEmpty(getUserUniqueKey());
    }

    /**
     * 初始化Context
     *
     * @param context
     */
    public static void init(Context context) {
        // getInstance(Context) passes the application context here, so no short-lived context is
        // kept in the static field.
        mContext = context;
    }

    public static SharedPMananger getInstance() {
        // Without a prior init, mContext is null and the constructor fails on
        // getSharedPreferences, so init or getInstance(Context) must come first.
        if (instance == null) {
            instance = new SharedPMananger(mContext);
        }
        return instance;
    }

    public static SharedPMananger getInstance(Context context) {
        // Only the first context is stored; once mContext is set, later contexts are ignored and
        // the existing instance is returned.
        if (mContext == null) {
            init(context.getApplicationContext());
        }
        return getInstance();
    }

    public boolean putString(String key, String value) {
        // apply queues the disk write and returns nothing, so this always reports true; the new
        // value is readable at once from memory.
        sp.edit().putString(key, value).apply();
        return true;
    }

    public boolean putLong(String key, long value) {
        // commit writes synchronously, and its boolean result is passed on, unlike in putString.
        return sp.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        // Missing keys read as 0.
        return sp.getLong(key, 0);
    }

    public String getString(String key) {
        // Missing keys read as an empty string, never null.
        return sp.getString(key, "");
    }

    public String getString(String key, String currentUserGuid) {
        // The second argument is only the default returned when the key is absent.
        return sp.getString(key, currentUserGuid);
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false.
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /** The privacy consent, under the key UserSettings.setPrivacyAgree writes in the same file. */
    public boolean isClickPrivacyAgree() {
        return sp.getBoolean("is_click_privacy_agree", false);
    }

    public void putBoolean(String key, boolean value) {
        // commit blocks on the disk write; its result is dropped.
        sp.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        // Missing keys read as 0.
        return sp.getInt(key, 0);
    }

    public Set<String> getStringSet(String key) {
        // Returns null, not an empty set, when the key was never written; callers must null-check
        // and must not modify the returned set.
        return sp.getStringSet(key, null);
    }

    public void setStringSet(String key, Set<String> IdentityGuidList) {
        // Replaces any set stored under the key; apply makes it readable at once through
        // getStringSet.
        sp.edit().putStringSet(key, IdentityGuidList).apply();
    }

    public void addPublicMessage(User user) {
        // One commit per field, so a failure partway through leaves the earlier fields written.
        sp.edit().putString(MY_USER_NAME, user.getUsername()).commit();
        sp.edit().putString(MY_AVATAR, user.getAvatarStr()).commit();
        sp.edit().putString(MY_SIGNATURE, user.getSignature()).commit();
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWERS, user.getNumber_of_followers()).commit();
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWINGS, user.getNumber_of_followings()).commit();
        sp.edit().putInt(MY_NUMBER_OF_PRODUCT_SHOW, user.getNumber_of_product_show()).commit();
        sp.edit().putInt(MY_NUMBER_OF_POSTS, user.getNumber_of_posts()).commit();
        sp.edit().putInt(MY_NUMBER_OF_FEEDS, user.getNumber_of_feeds()).commit();
        // When the user carries no pro status, IS_TMTPRO and TMTPRO_END_TIME keep whatever was
        // stored before.
        if (user.getTmtpro_status() != null) {
            // Pro only when the status string is exactly "is_vip"; any other status, including
            // null, stores false.
            sp.edit().putBoolean(IS_TMTPRO, "is_vip".equals(user.getTmtpro_status().getStatus())).commit();
            sp.edit().putLong(TMTPRO_END_TIME, user.getTmtpro_status().getTimeEnd()).commit();
        }
        // MY_CONTRIBUTION is also written by addPrivateMessage from the same getter, so either
        // call leaves it current.
        sp.edit().putInt(MY_CONTRIBUTION, user.getContribution_index()).commit();
        sp.edit().putInt(MY_LEVEL, user.getLevel()).commit();
        sp.edit().putString(MY_TYPE_OF_VERIFICATION, user.getType_of_verification()).commit();
    }

    /**
     * Caches the private half of the profile and then binds the push alias to the stored guid.
     */
    public void addPrivateMessage(User user) {
        // apply updates memory before returning, so the getUserGuid call at the end of this method
        // already sees this guid.
        sp.edit().putString(LAST_USER_GUID, user.getUser_guid()).apply();
        sp.edit().putString(MY_EMAIL, user.getUser_email()).commit();
        sp.edit().putInt(MY_NUMBER_OF_BOOKMARKS, user.getNumber_of_bookmarks()).commit();
        sp.edit().putInt(MY_CONTRIBUTION, user.getContribution_index()).commit();
        sp.edit().putInt(MY_WEALTH_INDEX, user.getWealth_index()).commit();
        sp.edit().putBoolean(MY_IS_EMAIL_VERIFIED, user.is_email_verified()).commit();
        // An empty group id is stored as 0; a non-numeric one makes parseInt throw
        // NumberFormatException, and the writes after it do not run.
        sp.edit().putInt(MY_USER_GROUD_ID, TextUtils.isEmpty(user.getUser_group_id()) ? 0 : Integer.parseInt(user.getUser_group_id())).commit();
        sp.edit().putLong(MY_CI_TO_NEXT_LEVEL, user.getCi_to_next_level()).commit();
        // getPriviledge must be a Map holding Boolean values under delete_comment and
        // recommend_comment; a missing key unboxes null and throws NullPointerException.
        sp.edit().putBoolean(MY_IS_DEL_COMMENT, (Boolean) ((Map) user.getPriviledge()).get("delete_comment")).commit();
        sp.edit().putBoolean(MY_IS_REC_COMMENT, (Boolean) ((Map) user.getPriviledge()).get("recommend_comment")).commit();
        // Likewise getPush_setting must map news and notify to Booleans; these overwrite the
        // switches that setISNewsNotify and setISInfoNotify control.
        sp.edit().putBoolean(IS_NEWS_NOTIFY, (Boolean) ((Map) user.getPush_setting()).get("news")).commit();
        sp.edit().putBoolean(IS_INFO_NOTIFY, (Boolean) ((Map) user.getPush_setting()).get("notify")).commit();
        // The wallet is stored as a float; setWallet writes the same key with commit.
        sp.edit().putFloat(MY_WALLET, user.getWallet()).apply();
        // Joins the identity titles into one string, each followed by the separator, so titles A
        // and B give "A、B、", and collects the guids into a set, where a repeated guid is kept
        // once.
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> identityGuidList = new HashSet<>();
        // With no identity list, the previous MY_IDENTITY and MY_IDENTITY_GUID values stay as they
        // were; an empty list stores "" and an empty set.
        if (user.getIdentity() != null) {
            for (int i = 0; i < user.getIdentity().size(); i++) {
                stringBuilder.append(user.getIdentity().get(i).getTitle());
                stringBuilder.append("、");
                identityGuidList.add((user.getIdentity().get(i).getGuid()));
            }
            sp.edit().putString(MY_IDENTITY, stringBuilder.toString()).apply();
            sp.edit().putStringSet(MY_IDENTITY_GUID, identityGuidList).apply();
        }
        // Registers the stored guid as the push alias; logout unbinds the same alias.
        PushManager.getInstance().bindAlias(mContext, SharedPMananger.getInstance().getUserGuid());

    }

    public void addRealTimeMessage(RealTimeMessage realTimeMessage) {
        // Refreshes the verified flag, email and mobile from the real-time profile;
        // deleteRealTimeMessage resets these same three keys.
        sp.edit().putBoolean(MY_IS_EMAIL_VERIFIED, realTimeMessage.isEmailVerified()).commit();
        sp.edit().putString(MY_EMAIL, realTimeMessage.getEmail()).commit();
        sp.edit().putString(MY_MOBILE, realTimeMessage.getLoginMobile()).commit();
    }

    public String getUserName() {
        return sp.getString(MY_USER_NAME, "");
    }

    public long getProEndTime() {
        // 0 until addPublicMessage stores an end time from a pro status.
        return sp.getLong(TMTPRO_END_TIME, 0);
    }

    public void setUserName(String userName) {
        sp.edit().putString(MY_USER_NAME, userName).commit();
    }

    public int getNumberOfFollowers() {
        return sp.getInt(MY_NUMBER_OF_FOLLOWERS, 0);
    }

    public void setNumberOfFollowers(int sNumberOfFollowers) {
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWERS, sNumberOfFollowers).apply();
    }

    public int getNumOfFollowings() {
        return sp.getInt(MY_NUMBER_OF_FOLLOWINGS, 0);
    }

    public void setNumberOfFollowings(int num) {
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWINGS, num).commit();
    }

    public int getNumberOfProductShow() {
        return sp.getInt(MY_NUMBER_OF_PRODUCT_SHOW, 0);
    }

    public int getNumberOfPosts() {
        return sp.getInt(MY_NUMBER_OF_POSTS, 0);
    }

    public void setNumberOfPosts(int sNumberOfPosts) {
        sp.edit().putInt(MY_NUMBER_OF_POSTS, sNumberOfPosts).commit();
    }

    public int getNumberOfFeeds() {
        return sp.getInt(MY_NUMBER_OF_FEEDS, 0);
    }

    public void setNumberOfFeeds(int sNumberOfFeeds) {
        sp.edit().putInt(MY_NUMBER_OF_FEEDS, sNumberOfFeeds).commit();
    }

    public int getMyContribution() {
        return sp.getInt(MY_CONTRIBUTION, 0);
    }

    public int getLevel() {
        return sp.getInt(MY_LEVEL, 0);
    }

    public String getTypeOfVerification() {
        return sp.getString(MY_TYPE_OF_VERIFICATION, "");
    }

    public String getSignature() {
        return sp.getString(MY_SIGNATURE, "");
    }

    public void setSignature(String SSignature) {
        sp.edit().putString(MY_SIGNATURE, SSignature).commit();
    }

    public String getEmail() {
        return sp.getString(MY_EMAIL, "");
    }

    public void setEmail(String SEmail) {
        sp.edit().putString(MY_EMAIL, SEmail).commit();
    }

    public int getNumberOfBookmarks() {
        return sp.getInt(MY_NUMBER_OF_BOOKMARKS, 0);
    }

    public int getNumberOfContribution() {
        return sp.getInt(MY_CONTRIBUTION, 0);
    }

    public int getWealthIndex() {
        return sp.getInt(MY_WEALTH_INDEX, 0);
    }

    public boolean getIsEmailVerified() {
        return sp.getBoolean(MY_IS_EMAIL_VERIFIED, false);
    }

    public int getUserGroupId() {
        // 6 comes back only when the key was never written, since addPrivateMessage and
        // deletePrivateMessage both store 0 for no group.
        return sp.getInt(MY_USER_GROUD_ID, 6);
    }

    public long getCitoNextLevel() {
        return sp.getLong(MY_CI_TO_NEXT_LEVEL, 0);
    }

    public boolean getIsDelComment() {
        return sp.getBoolean(MY_IS_DEL_COMMENT, false);
    }

    public boolean getIsRecComment() {
        return sp.getBoolean(MY_IS_REC_COMMENT, false);
    }

    public String getMobile() {
        return sp.getString(MY_MOBILE, "");
    }

    public void setMobile(String mobile) {
        sp.edit().putString(MY_MOBILE, mobile).commit();
    }

    public void setWallet(float wallet) {
        // Written with commit here, while addPrivateMessage uses apply; both change memory at
        // once.
        sp.edit().putFloat(MY_WALLET, wallet).commit();
    }

    public float getWallet() {
        return sp.getFloat(MY_WALLET, 0);
    }

    public String getMy_avatar() {
        return sp.getString(MY_AVATAR, "");
    }

    public void setMy_avatar(String avatar) {
        sp.edit().putString(MY_AVATAR, avatar).commit();
    }

    public String getAccessToken() {
        // "" before sign-in and after logout, since deleteUserMessage blanks it.
        return sp.getString(ACCESS_TOKEN, "");
    }

    public boolean getIsPro() {
        return sp.getBoolean(IS_TMTPRO, false);
    }

    public String getUserUniqueKey() {
        return sp.getString(USER_UNIQUE_KEY, "");
    }

    public void setTimeDifference(long createdAt) {
        // Stores server time minus device time in ms: createdAt 1,000,500 with the clock at
        // 1,000,000 stores 500, so device time plus the offset gives createdAt at that moment.
        long diff = createdAt - System.currentTimeMillis();
        sp.edit().putLong(TIME_DIFFERENCE, diff).commit();
    }

    public long getTimeDifference() {
        return sp.getLong(TIME_DIFFERENCE, 0);
    }

    public String getExpiration() {
        return sp.getString(EXPIRATION, "");
    }

    public String getUserGuid() {
        return sp.getString(LAST_USER_GUID, "");
    }

    public void addUserMessage(LoginMessage user) {
        // One editor carries all four values, so they are applied together; afterwards hasLogin is
        // true whenever the unique key is non-empty.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ACCESS_TOKEN, user.getAccess_token());
        editor.putString(USER_UNIQUE_KEY, user.getUser_unique_key());
        editor.putString(EXPIRATION, user.getExpiration());
        editor.putString(LAST_USER_GUID, user.getUser_guid());
        editor.apply();
    }

    public void deleteUserMessage() {
        // Blanks the login values with "" instead of removing them; the getters and hasLogin read
        // "" the same as absent.
        sp.edit().putString(ACCESS_TOKEN, "").commit();
        sp.edit().putString(USER_UNIQUE_KEY, "").commit();
        sp.edit().putString(EXPIRATION, "").commit();
        sp.edit().putString(LAST_USER_GUID, "").commit();
    }

    public void deletePrivateMessage() {
        // Resets the fields to zero values rather than removing them, so getUserGroupId afterwards
        // returns 0, not its default 6.
        sp.edit().putString(MY_AVATAR, "").commit();
        sp.edit().putString(MY_SIGNATURE, "").commit();
        sp.edit().putString(MY_EMAIL, "").commit();
        sp.edit().putInt(MY_NUMBER_OF_BOOKMARKS, 0).commit();
        sp.edit().putInt(MY_CONTRIBUTION, 0).commit();
        sp.edit().putInt(MY_WEALTH_INDEX, 0).commit();
        sp.edit().putBoolean(MY_IS_EMAIL_VERIFIED, false).commit();
        sp.edit().putInt(MY_USER_GROUD_ID, 0).commit();
        sp.edit().putLong(MY_CI_TO_NEXT_LEVEL, 0).commit();
        sp.edit().putBoolean(MY_IS_DEL_COMMENT, false).commit();
        sp.edit().putBoolean(MY_IS_REC_COMMENT, false).commit();
        sp.edit().putString(MY_MOBILE, "").commit();
    }

    public void deletePublicMessage() {
        sp.edit().putString(MY_USER_NAME, "").commit();
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWERS, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWINGS, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_PRODUCT_SHOW, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_POSTS, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_FEEDS, 0).commit();
        sp.edit().putInt(MY_CONTRIBUTION, 0).commit();
        sp.edit().putBoolean(IS_TMTPRO, false).commit();
        sp.edit().putInt(MY_LEVEL, 0).commit();
        sp.edit().putString(MY_TYPE_OF_VERIFICATION, "").commit();
    }

    public void deleteRealTimeMessage() {
        sp.edit().putBoolean(MY_IS_EMAIL_VERIFIED, false).commit();
        sp.edit().putString(MY_EMAIL, "").commit();
        sp.edit().putString(MY_MOBILE, "").commit();
    }

    public void logout() {
        // The alias is unbound before deleteUserMessage blanks LAST_USER_GUID; run afterwards,
        // getUserGuid would return "" and the old alias would not be named.
        PushManager.getInstance().unBindAlias(mContext, SharedPMananger.getInstance().getUserGuid(), true);
        deleteUserMessage();
        deletePublicMessage();
        deletePrivateMessage();
        deleteRealTimeMessage();
    }

    public String getDescription() {
        String sb;
        sb = sp.getString(MY_SIGNATURE, "");
        if (!"".equals(sb)) {
        }
        return sb;
    }

    public void addSinaUserMessage(SinaBean sinaBean) {
        // Three separate apply calls; expires-in is stored as text, so 7200 becomes "7200", and
        // getSinaExpiresIn returns that string.
        sp.edit().putString(KEY_WEIBO_SINA_TOKEN, sinaBean.getAccess_token()).apply();
        sp.edit().putString(KEY_WEIBO_SINA_UID, sinaBean.getUid()).apply();
        sp.edit().putString(KEY_WEIBO_SINA_EXPIRES_IN, sinaBean.getExpires_in() + "").apply();
    }

    public String getSinaToken() {
        return sp.getString(KEY_WEIBO_SINA_TOKEN, "");
    }

    public String getSinaUid() {
        return sp.getString(KEY_WEIBO_SINA_UID, "");
    }

    public String getSinaExpiresIn() {
        return sp.getString(KEY_WEIBO_SINA_EXPIRES_IN, "");
    }


    public void addWechatUserMessage(WechatBean weChatBean) {
        sp.edit().putString(WECHAT_ACCESS_TOKEN, weChatBean.getAccessToken()).commit();
        // String.valueOf turns the expiry into text, so getWechatExpiresIn returns a string such
        // as "7200".
        sp.edit().putString(WECHAT_EXPIRES_IN, String.valueOf(weChatBean.getExpiresIn())).commit();
        sp.edit().putString(WECHAT_OPEN_ID, weChatBean.getOpenId()).commit();
    }

    public String getWechatAccessToken() {
        return sp.getString(WECHAT_ACCESS_TOKEN, "");
    }

    public String getWechatExpiresIn() {
        return sp.getString(WECHAT_EXPIRES_IN, "");
    }

    public String getWechatOpenId() {
        return sp.getString(WECHAT_OPEN_ID, "");
    }

    //qq
    public void addQQUserMessage(String accessToken, String expiresIn, String openId) {
        sp.edit().putString(QQ_ACCESS_TOKEN, accessToken).commit();
        sp.edit().putString(QQ_EXPIRES_IN, expiresIn).commit();
        sp.edit().putString(QQ_OPEN_ID, openId).commit();
    }

    public void addQQUserMessage(WechatBean weChatBean) {
        // Fills the QQ keys from a WechatBean's token, expiry and open id, the same three values
        // that the string overload takes.
        sp.edit().putString(QQ_ACCESS_TOKEN, weChatBean.getAccessToken()).commit();
        sp.edit().putString(QQ_EXPIRES_IN, String.valueOf(weChatBean.getExpiresIn())).commit();
        sp.edit().putString(QQ_OPEN_ID, weChatBean.getOpenId()).commit();
    }

    public String getQQAccessToken() {
        return sp.getString(QQ_ACCESS_TOKEN, "");
    }

    public String getQQExpiresIn() {
        return sp.getString(QQ_EXPIRES_IN, "");
    }

    public String getQQOpenId() {
        return sp.getString(QQ_OPEN_ID, "");
    }

    public String getTextSize() {
        // "normal" is returned until setTextSize stores another size.
        return sp.getString(TEXT_SIZE, "normal");

    }

    public void setTextSize(String size) {
        sp.edit().putString(TEXT_SIZE, size).commit();

    }

    public boolean getIsOnlyWifiLoadImg() {
        return sp.getBoolean(IS_ONLY_WIFI_LOAD_IMG, false);
    }

    public void setIsOnlyWifiLoadImg(boolean value) {
        sp.edit().putBoolean(IS_ONLY_WIFI_LOAD_IMG, value).commit();
    }

    public void setISNewsNotify(boolean value) {
        sp.edit().putBoolean(IS_NEWS_NOTIFY, value).commit();
    }

    public boolean getISNewsNotify() {
        // The notification switches default to on: a fresh install reads true until a value is
        // stored.
        return sp.getBoolean(IS_NEWS_NOTIFY, true);
    }

    public void setIsNewsNotifyUnlogin(boolean value) {
        sp.edit().putBoolean(IS_NEWS_NOTIFY_UNLOGIN, value).commit();
    }

    public boolean getIsNewsNotifyUnlogin() {
        return sp.getBoolean(IS_NEWS_NOTIFY_UNLOGIN, true);
    }

    public void setISInfoNotify(boolean value) {
        sp.edit().putBoolean(IS_INFO_NOTIFY, value).commit();
    }

    public boolean getISInfoNotify() {
        return sp.getBoolean(IS_INFO_NOTIFY, true);
    }


    /**
     * 判断APP是否为第一次打开
     */
    public static String isFirstOpen = "isFirstOpen";

    public boolean getIsFirstOpen() {
        // Reads true until setIsFirstOpen stores a value, so a fresh install counts as a first
        // open.
        return sp.getBoolean(isFirstOpen, true);
    }

    public void setIsFirstOpen(boolean isFirstOpen) {
        // The parameter shadows the static key field, so this.isFirstOpen is what reaches the key
        // string; the boolean goes in as the value.
        sp.edit().putBoolean(this.isFirstOpen, isFirstOpen).apply();

    }

    /** The push device token that the start screen posts to the server ("" until one is stored). */
    public String getDeviceToken() {
        return sp.getString("device_token", "");
    }

    /**
     * 判断用户是否已经加载过首页的数据
     */
    public static String isDataFirst = "isDataFirst";

    public void setIsDataFirst(boolean isDataFirst) {
        // As in setIsFirstOpen, this.isDataFirst names the static key while the parameter is the
        // stored value.
        sp.edit().putBoolean(this.isDataFirst, isDataFirst).commit();
    }


    public void setAppVersion(String versionName) {
        sp.edit().putString(APP_VERSION, versionName).apply();
    }

    public String getAppVersion() {
        return sp.getString(APP_VERSION, "");
    }


    public static String isInterestedTagRecommend;

    public boolean getIsInterestedTagRecommend() {
        return sp.getBoolean(isInterestedTagRecommend, false);
    }

    public void setIsInterestedTagRecommend(boolean value) {
        sp.edit().putBoolean(isInterestedTagRecommend, value).commit();

    }


    public void setBulletinTime(String newBulletinTime) {
        // Stores the user guid followed by the time, so guid abc and time 123 give "abc123", and
        // the same time saved under another account is a different value.
        sp.edit().putString("newBulletinTime", getUserGuid() + newBulletinTime).commit();

    }

    public String getBulletinTime() {
        // With nothing stored, the default is the current guid with 0 appended, such as "abc0".
        return sp.getString("newBulletinTime", getUserGuid() + 0);

    }

    /**
     * Held only on this instance and never written to the preferences file, so it is lost when the
     * process ends.
     */
    private String lastOpenTime = "";

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(String lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public String getPayFrom() {
        return sp.getString(PAY_FROM, "");
    }

    public void setPayFrom(String payFrom) {
        sp.edit().putString(PAY_FROM, payFrom).commit();
    }

    public boolean getFindMention() {
        // Defaults to true until setFindMention stores a value.
        return sp.getBoolean(FIND_MENTION, true);
    }

    public void setFindMention(boolean state) {
        sp.edit().putBoolean(FIND_MENTION, state).apply();
    }

    public boolean getDisturbStatus() {
        return sp.getBoolean(DISTURB_SETTING, false);
    }

    public void setDisturbStatus(boolean state) {
        sp.edit().putBoolean(DISTURB_SETTING, state).apply();
    }

    public boolean getDisturbTagAdd() {
        return sp.getBoolean(IS_DISTURB_TAG_ADD, false);
    }

    public void setDisturbTagAdd(boolean state) {
        sp.edit().putBoolean(IS_DISTURB_TAG_ADD, state).apply();
    }

    /**
     * The share-card background ad (post or word) keeps its guid and exposure link, so that a card
     * drawn with the ad later reports the exposure; a null ad clears them.
     */
    public void putPostShareBgAd(OpenAd ad) {
        putShareBgAd("post_share_bg_ad", ad);
    }

    public void putWordShareBgAd(OpenAd ad) {
        putShareBgAd("word_share_bg_ad", ad);
    }

    private void putShareBgAd(String prefix, OpenAd ad) {
        // One editor writes both entries together, and the prefix "post_share_bg_ad" yields the
        // keys the post getters read; a null ad stores "" for both, which reads the same as never
        // set.
        sp.edit().putString(prefix + "_guid", ad == null ? "" : ad.getAd_guid())
                .putString(prefix + "_exposure_link", ad == null ? "" : ad.getAd_sync_exposure_link()).apply();
    }

    public String getPostShareBgAdGuid() {
        return sp.getString("post_share_bg_ad_guid", "");
    }

    public String getPostShareAdExposureLink() {
        return sp.getString("post_share_bg_ad_exposure_link", "");
    }

    public String getPrivacyPopVersion() {
        return sp.getString(PRIVACY_POP_VERSION, "");
    }

    public void setPrivacyPopVersion(String state) {
        sp.edit().putString(PRIVACY_POP_VERSION, state).apply();
    }

    // ---------------------------------------------------------------- the older app's settings

    /** Day mode unless night mode was chosen. */
    public boolean getDayMode() {
        // The file stores the night flag, so this inverts it, and an absent flag reads as day
        // mode.
        return !sp.getBoolean(IS_NIGHT_MODE, false);
    }

    public void setDayMode(boolean dayMode) {
        // Stores the inverse, so setDayMode(false) writes true under the night-mode key.
        sp.edit().putBoolean(IS_NIGHT_MODE, !dayMode).commit();
    }

    /** The older app's review status: 0 normal, 1 shop and sign-up hidden, 2 update required. */
    public int getUpdateSysStatus() {
        return sp.getInt("update_sys_status", 0);
    }

    /** A stored text, "0" when it was never set (the older app's "uid" reads as signed out). */
    public String getSelectMessage(String key) {
        return sp.getString(key, "0");
    }

    public String getUser_id() {
        // Returns "0" before any legacy sign-in and after delectAllUserMessage removes the key.
        return getSelectMessage("uid");
    }

    public void setUser_id(String uid) {
        sp.edit().putString("uid", uid).commit();
    }

    /** The sign-in answer of the older app: the same login values as addUserMessage(LoginMessage), and its uid. */
    public void addUserMessage(UserMessage user) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ACCESS_TOKEN, user.getAccess_token());
        editor.putString(USER_UNIQUE_KEY, user.getUser_unique_key());
        editor.putString(EXPIRATION, user.getExpiration());
        editor.putString(LAST_USER_GUID, user.getUser_guid());
        // uid mirrors the guid, so getUser_id and getUserGuid agree after this call.
        editor.putString("uid", user.getUser_guid());
        editor.apply();
    }

    /** Signs the older app's user out: the login values and the uid. */
    public void delectAllUserMessage() {
        deleteUserMessage();
        // uid is removed rather than blanked, so getUser_id falls back to "0".
        sp.edit().remove("uid").commit();
    }

    public boolean getISCloseNotify() {
        return sp.getBoolean("is_close_notify", false);
    }

    public void addISCloseNotify(boolean value) {
        sp.edit().putBoolean("is_close_notify", value).commit();
    }

    /** Whether unread articles are downloaded for offline reading on Wi-Fi. */
    public boolean getWifiIsLoadUnRead() {
        return sp.getBoolean("is_wifi_load_unread", false);
    }

    public void addWifiLoadUnRead(boolean value) {
        sp.edit().putBoolean("is_wifi_load_unread", value).commit();
    }

    /** When the next daily draw may be made, in ms. */
    public long getLuckTime() {
        // Reads 0 until putLuckTime stores a time.
        return sp.getLong("luck_time", 0);
    }

    public void putLuckTime(long time) {
        sp.edit().putLong("luck_time", time).commit();
    }
}
