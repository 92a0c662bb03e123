/*
 * Wraps one private SharedPreferences file, "businessvalue.sh", behind a lazily created singleton
 * that is built from the context given to setAppContext. It stores login credentials, the user's
 * profile and statistics copied from User objects, tokens from WeChat, QQ and Sina sign-in, and
 * display and playback settings. Most writes use a separate editor with a synchronous commit for
 * each key, and some use apply. saveUserInfo and logout also bind and unbind the push alias to the
 * stored user guid.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.SinaBean;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.network.Constants;
import com.igexin.sdk.PushManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Preferences {

    /**
     * Starts as null for each new object, so the constructor's null check always passes and the
     * file is opened.
     */
    private SharedPreferences preferences;
    private static Preferences instance;
    /**
     * Set by setAppContext and used both to build the singleton and for the push alias calls.
     */
    private static Context appContext;

    /**
     * These key names and the QQ ones below are instance constants, so they are read through an
     * object, for example getInstance().wechatAccessTokenKey.
     */
    public final String wechatAccessTokenKey = "WECHAT_ACCESS_TOKEN";
    public final String wechatExpiresInKey = "WECHAT_EXPIRES_IN";
    public final String wechatOpenIdKey = "WECHAT_OPEN_ID";

    public static String KEY_TIME_DIFFERENCE = "time_difference";
    private static String KEY_APP_VERSION = "app_version";
    private static String KEY_FIND_MENTION = "find_mention";
    private static String KEY_PRIVACY_POP_VERSION = "privacy_pop_version";
    private static String KEY_IS_DEBUG_MODE = "is_debug_mode";
    public static String KEY_IDENTITY_TAG = "identity_tag";
    public static String KEY_MINE_IDENTITY_TAG = "mineIdentityTag";
    public static String KEY_CLICK_MINE_IDENTITY_TAG = "clickMineIdentityTag";
    public final String qqAccessTokenKey = "QQ_ACCESS_TOKEN";
    public final String qqExpiresInKey = "QQ_EXPIRES_IN";
    public final String qqOpenIdKey = "QQ_OPEN_ID";
    /**
     * Static and unset here. It must be assigned before setSettingFlag or isSettingFlag is called,
     * because it is the key both of them use.
     */
    public static String settingKey;
    public static boolean isEnabled = true;
    private String lastText = "";
    /**
     * Indexed by the stored "audio_speed" value. The default index 2 selects 1.0f, which is normal
     * speed.
     */
    public float[] playbackSpeeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * The context must be non-null, since getSharedPreferences is called on it.
     */
    public Preferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("businessvalue.sh", Context.MODE_PRIVATE);
        }
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * setAppContext must run before the first call here. Otherwise the constructor receives a null
     * appContext and throws. Once created, the same object is returned on every later call.
     */
    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(appContext);
        }
        return instance;
    }

    public boolean isOnlyWifiLoadImg() {
        return preferences.getBoolean("is_only_wifi_load_img", false);
    }

    /**
     * commit writes to disk synchronously on the calling thread. Its boolean result is ignored
     * here, as it is in most setters below.
     */
    public void setPayFrom(String from) {
        preferences.edit().putString("pay_from", from).commit();
    }

    public void setOnlyWifiLoadImg(boolean isOnlyWifiLoadImg) {
        preferences.edit().putBoolean("is_only_wifi_load_img", isOnlyWifiLoadImg).commit();
    }

    public long getLongForKey(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * Returns null when the key was never stored, unlike the string getter, which returns "".
     */
    public Set<String> getStringSetForKey(String key) {
        return preferences.getStringSet(key, null);
    }

    public String getStringForKey(String key) {
        return preferences.getString(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getIntForKey(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * Always returns true, whatever commit reports.
     */
    public boolean setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
        return true;
    }

    public void setSettingFlag(boolean isEnable) {
        preferences.edit().putBoolean(settingKey, isEnable).commit();
    }

    public boolean isSettingFlag() {
        return preferences.getBoolean(settingKey, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanForKey(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * The only setter that passes on commit's success flag.
     */
    public boolean setLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public void setUserName(String username) {
        preferences.edit().putString("MY_USER_NAME", username).commit();
    }

    public long getCiToNextLevel() {
        return preferences.getLong("MY_CI_TO_NEXT_LEVEL", 0);
    }

    public String getUserName() {
        return preferences.getString("MY_USER_NAME", "");
    }


    public void setSignature(String signature) {
        preferences.edit().putString("MY_SIGNATURE", signature).commit();
    }

    public String getSignature() {
        return preferences.getString("MY_SIGNATURE", "");
    }

    /**
     * Returns exactly what getSignature returns. An unset signature gives "".
     */
    public String getSignatureText() {
        String signature = getSignature();
        if (!"".equals(signature)) {


        }
        return signature;
    }

    public void setAvatar(String avatar) {
        preferences.edit().putString("MY_AVATAR", avatar).commit();
    }

    public String getAvatar() {
        return preferences.getString("MY_AVATAR", "");
    }

    public void setMobile(String mobile) {
        preferences.edit().putString("MY_MOBILE", mobile).commit();

    }

    public String getMobile() {
        return preferences.getString("MY_MOBILE", "");
    }

    public void setEmail(String email) {
        preferences.edit().putString("MY_EMAIL", email).commit();
    }

    public String getEmail() {
        return preferences.getString("MY_EMAIL", "");
    }

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    public void setFindMentionEnabled(boolean mIsOpenQQ) {
        preferences.edit().putBoolean(KEY_FIND_MENTION, mIsOpenQQ).apply();
    }

    /**
     * Defaults to true, so the feature counts as enabled until it is switched off.
     */
    public boolean isFindMentionEnabled() {
        return preferences.getBoolean(KEY_FIND_MENTION, true);
    }

    public String getPayFrom() {
        return preferences.getString("pay_from", "");
    }

    public void setPrivacyPopVersion(String versionName) {
        preferences.edit().putString(KEY_PRIVACY_POP_VERSION, versionName).apply();
    }

    public String getPrivacyPopVersion() {
        return preferences.getString(KEY_PRIVACY_POP_VERSION, "");
    }

    /**
     * The stored value carries the last user guid as a prefix. With guid "abc", an unset value
     * reads "abc0", and setNewBulletinTime("123") stores "abc123".
     */
    public String getNewBulletinTime() {
        return preferences.getString("newBulletinTime", getLastUserGuid() + "0");
    }

    public void setNewBulletinTime(String newBulletinTime) {
        preferences.edit().putString("newBulletinTime", getLastUserGuid() + newBulletinTime).commit();
    }

    public int getNumberOfPosts() {
        return preferences.getInt("MY_NUMBER_OF_POSTS", 0);
    }

    public void setNumberOfFeeds(int numberOfFeeds) {
        preferences.edit().putInt("MY_NUMBER_OF_FEEDS", numberOfFeeds).commit();
    }

    public int getNumberOfFeeds() {
        return preferences.getInt("MY_NUMBER_OF_FEEDS", 0);
    }

    public void setNumberOfFollowings(int numberOfFollowings) {
        preferences.edit().putInt("MY_NUMBER_OF_FOLLOWINGS", numberOfFollowings).commit();
    }

    public int getNumberOfFollowings() {
        return preferences.getInt("MY_NUMBER_OF_FOLLOWINGS", 0);
    }

    public int getNumberOfFollowers() {
        return preferences.getInt("MY_NUMBER_OF_FOLLOWERS", 0);
    }

    public int getNumberOfBookmarks() {
        return preferences.getInt("MY_NUMBER_OF_BOOKMARKS", 0);
    }

    public int getWealthIndex() {
        return preferences.getInt("MY_WEALTH_INDEX", 0);
    }

    public boolean isEmailVerified() {
        return preferences.getBoolean("MY_IS_EMAIL_VERIFIED", false);
    }

    public boolean isTmtPro() {
        return preferences.getBoolean("IS_TMTPRO", false);
    }

    public long getTmtProEndTime() {
        return preferences.getLong("TMTPRO_END_TIME", 0);
    }

    public int getLevel() {
        return preferences.getInt("MY_LEVEL", 0);
    }

    public String getTypeOfVerification() {
        return preferences.getString("MY_TYPE_OF_VERIFICATION", "");
    }

    /**
     * Stored as a float, so wallet amounts have float precision.
     */
    public float getWallet() {
        return preferences.getFloat("MY_WALLET", 0);
    }

    public void setWallet(float wallet) {
        preferences.edit().putFloat("MY_WALLET", wallet).commit();
    }

    public void setTextSize(String textSize) {
        preferences.edit().putString("text_size", textSize).commit();
    }

    public String getTextSize() {
        return preferences.getString("text_size", "normal");
    }

    /**
     * Stores the server clock minus the local clock. With a server time of 10000 ms and a local
     * time of 9400 ms it stores 600, so the local time plus this value gave the server time at
     * that moment.
     */
    public void setTimeDifference(long serverTimeStamp) {
        long timeDifference = serverTimeStamp - System.currentTimeMillis();
        preferences.edit().putLong(KEY_TIME_DIFFERENCE, timeDifference).commit();
    }

    public long getTimeDifference() {
        return preferences.getLong(KEY_TIME_DIFFERENCE, 0);
    }

    /**
     * Each key uses its own editor. last_user_guid goes through apply, which updates memory at
     * once, so the bindAlias call at the end already reads the new guid.
     */
    public void saveUserInfo(User user) {
        preferences.edit().putString("last_user_guid", user.getUser_guid()).apply();
        preferences.edit().putString("MY_EMAIL", user.getUser_email()).commit();
        preferences.edit().putInt("MY_NUMBER_OF_BOOKMARKS", user.getNumber_of_bookmarks()).commit();
        preferences.edit().putInt("MY_CONTRIBUTION", user.getContribution_index()).commit();
        preferences.edit().putInt("MY_WEALTH_INDEX", user.getWealth_index()).commit();
        preferences.edit().putBoolean("MY_IS_EMAIL_VERIFIED", user.is_email_verified()).commit();
        // An empty group id is stored as 0. Any other value must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        preferences.edit().putInt("MY_USER_GROUD_ID", TextUtils.isEmpty(user.getUser_group_id()) ? 0 : Integer.parseInt(user.getUser_group_id())).commit();
        preferences.edit().putLong("MY_CI_TO_NEXT_LEVEL", user.getCi_to_next_level()).commit();
        // getPriviledge and getPush_setting must be maps with Boolean values under these keys. An
        // absent key gives null, and unboxing that null throws NullPointerException.
        preferences.edit().putBoolean("MY_IS_DEL_COMMENT", (Boolean) ((Map) user.getPriviledge()).get("delete_comment")).commit();
        preferences.edit().putBoolean("MY_IS_REC_COMMENT", (Boolean) ((Map) user.getPriviledge()).get("recommend_comment")).commit();
        preferences.edit().putBoolean("is_news_notify", (Boolean) ((Map) user.getPush_setting()).get("news")).commit();
        preferences.edit().putBoolean("is_info_notify", (Boolean) ((Map) user.getPush_setting()).get("notify")).commit();
        preferences.edit().putFloat("MY_WALLET", user.getWallet()).apply();
        // Titles are joined with a trailing "、", so titles "A" and "B" give "A、B、", and the guids
        // go into a set. When getIdentity is null, the earlier stored values are kept.
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> hashSet = new HashSet<>();
        if (user.getIdentity() != null) {
            for (int i = 0; i < user.getIdentity().size(); i++) {
                stringBuilder.append(user.getIdentity().get(i).getTitle()).append("、");
                hashSet.add(user.getIdentity().get(i).getGuid());
            }
            preferences.edit().putString("myIdentity", stringBuilder.toString()).apply();
            preferences.edit().putStringSet("myIdentityGuid", hashSet).apply();
        }
        // Binds the push alias to the user guid saved at the start of this method.
        PushManager.getInstance().bindAlias(appContext, Preferences.getInstance().getLastUserGuid());
    }

    /**
     * Copies the public-facing counts and status from User. saveUserInfo handles the account-level
     * fields.
     */
    public void saveUserStats(User user) {
        preferences.edit().putString("MY_USER_NAME", user.getUsername()).commit();
        preferences.edit().putString("MY_AVATAR", user.getAvatarStr()).commit();
        preferences.edit().putString("MY_SIGNATURE", user.getSignature()).commit();
        preferences.edit().putInt("MY_NUMBER_OF_FOLLOWERS", user.getNumber_of_followers()).commit();
        preferences.edit().putInt("MY_NUMBER_OF_FOLLOWINGS", user.getNumber_of_followings()).commit();
        preferences.edit().putInt("MY_NUMBER_OF_PRODUCT_SHOW", user.getNumber_of_product_show()).commit();
        preferences.edit().putInt("MY_NUMBER_OF_POSTS", user.getNumber_of_posts()).commit();
        // The stored feed count is the sum of three counters. For example, 3 feeds, 1 audio album
        // and 2 video topics store 6.
        preferences.edit().putInt("MY_NUMBER_OF_FEEDS", user.getNumber_of_feeds() +
                user.getNumber_of_fm_album_feeds() +
                user.getNumber_of_video_topic_feeds()).commit();
        // Membership fields change only when a status object is present. IS_TMTPRO is true only
        // for the status string "is_vip".
        if (user.getTmtpro_status() != null) {
            preferences.edit().putBoolean("IS_TMTPRO", "is_vip".equals(user.getTmtpro_status().getStatus())).commit();
            preferences.edit().putLong("TMTPRO_END_TIME", user.getTmtpro_status().getTimeEnd()).commit();
        }
        preferences.edit().putInt("MY_CONTRIBUTION", user.getContribution_index()).commit();
        preferences.edit().putInt("MY_LEVEL", user.getLevel()).commit();
        preferences.edit().putString("MY_TYPE_OF_VERIFICATION", user.getType_of_verification()).commit();
    }

    public void saveContactInfo(RealTimeMessage realTimeMessage) {
        preferences.edit().putBoolean("MY_IS_EMAIL_VERIFIED", realTimeMessage.isEmailVerified()).commit();
        preferences.edit().putString("MY_EMAIL", realTimeMessage.getEmail()).commit();
        preferences.edit().putString("MY_MOBILE", realTimeMessage.getLoginMobile()).commit();
    }

    /**
     * Login state depends only on user_unique_key. clearLoginInfo sets it to "", which makes this
     * return false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserUniqueKey());
    }

    public String getAccessToken() {
        return preferences.getString("access_token", "");
    }

    public String getLastUserGuid() {
        return preferences.getString("last_user_guid", "");
    }

    public String getUserUniqueKey() {
        return preferences.getString("user_unique_key", "");
    }

    /**
     * The alias is unbound first because it needs last_user_guid, and clearLoginInfo then blanks
     * that key.
     */
    public void logout() {
        PushManager.getInstance().unBindAlias(appContext, getInstance().getLastUserGuid(), true);
        clearLoginInfo();
        clearUserStats();
        clearProfile();
        clearContactInfo();
    }

    /**
     * All four keys go through one editor and one apply, so they change together in memory.
     */
    public void saveLoginMessage(LoginMessage loginMessage) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("access_token", loginMessage.getAccess_token());
        editor.putString("user_unique_key", loginMessage.getUser_unique_key());
        editor.putString("expiration", loginMessage.getExpiration());
        editor.putString("last_user_guid", loginMessage.getUser_guid());
        editor.apply();
    }

    /**
     * Keys are set to "" rather than removed, so the getters keep returning "" afterwards.
     */
    public void clearLoginInfo() {
        preferences.edit().putString("access_token", "").commit();
        preferences.edit().putString("user_unique_key", "").commit();
        preferences.edit().putString("expiration", "").commit();
        preferences.edit().putString("last_user_guid", "").commit();
    }

    /**
     * Keys not listed here, such as TMTPRO_END_TIME and MY_WALLET, keep their values after logout.
     */
    public void clearUserStats() {
        preferences.edit().putString("MY_USER_NAME", "").commit();
        preferences.edit().putInt("MY_NUMBER_OF_FOLLOWERS", 0).commit();
        preferences.edit().putInt("MY_NUMBER_OF_FOLLOWINGS", 0).commit();
        preferences.edit().putInt("MY_NUMBER_OF_PRODUCT_SHOW", 0).commit();
        preferences.edit().putInt("MY_NUMBER_OF_POSTS", 0).commit();
        preferences.edit().putInt("MY_NUMBER_OF_FEEDS", 0).commit();
        preferences.edit().putInt("MY_CONTRIBUTION", 0).commit();
        preferences.edit().putBoolean("IS_TMTPRO", false).commit();
        preferences.edit().putInt("MY_LEVEL", 0).commit();
        preferences.edit().putString("MY_TYPE_OF_VERIFICATION", "").commit();
    }

    /**
     * Overlaps with clearUserStats on MY_CONTRIBUTION and with clearContactInfo on email, mobile
     * and verification. Writing the same reset values twice has no further effect.
     */
    public void clearProfile() {
        preferences.edit().putString("MY_AVATAR", "").commit();
        preferences.edit().putString("MY_SIGNATURE", "").commit();
        preferences.edit().putString("MY_EMAIL", "").commit();
        preferences.edit().putInt("MY_NUMBER_OF_BOOKMARKS", 0).commit();
        preferences.edit().putInt("MY_CONTRIBUTION", 0).commit();
        preferences.edit().putInt("MY_WEALTH_INDEX", 0).commit();
        preferences.edit().putBoolean("MY_IS_EMAIL_VERIFIED", false).commit();
        preferences.edit().putInt("MY_USER_GROUD_ID", 0).commit();
        preferences.edit().putLong("MY_CI_TO_NEXT_LEVEL", 0).commit();
        preferences.edit().putBoolean("MY_IS_DEL_COMMENT", false).commit();
        preferences.edit().putBoolean("MY_IS_REC_COMMENT", false).commit();
        preferences.edit().putString("MY_MOBILE", "").commit();
    }

    public void clearContactInfo() {
        preferences.edit().putBoolean("MY_IS_EMAIL_VERIFIED", false).commit();
        preferences.edit().putString("MY_EMAIL", "").commit();
        preferences.edit().putString("MY_MOBILE", "").commit();
    }

    /**
     * The expiry is stored as a string, so getWechatExpiresIn returns text such as "7200", or ""
     * if it was never saved.
     */
    public void saveWechatAuth(WechatBean wechatBean) {
        preferences.edit().putString(wechatAccessTokenKey, wechatBean.getAccessToken()).commit();
        preferences.edit().putString(wechatExpiresInKey, String.valueOf(wechatBean.getExpiresIn())).commit();
        preferences.edit().putString(wechatOpenIdKey, wechatBean.getOpenId()).commit();
    }

    public void saveQqAuth(String accessToken, String expiresIn, String openId) {
        preferences.edit().putString(qqAccessTokenKey, accessToken).commit();
        preferences.edit().putString(qqExpiresInKey, expiresIn).commit();
        preferences.edit().putString(qqOpenIdKey, openId).commit();
    }

    public String getWechatAccessToken() {
        return preferences.getString(wechatAccessTokenKey, "");
    }

    public String getQqAccessToken() {
        return preferences.getString(qqAccessTokenKey, "");
    }

    public String getWechatExpiresIn() {
        return preferences.getString(wechatExpiresInKey, "");
    }

    public String getQqExpiresIn() {
        return preferences.getString(qqExpiresInKey, "");
    }

    public String getWechatOpenId() {
        return preferences.getString(wechatOpenIdKey, "");
    }

    public String getQqOpenId() {
        return preferences.getString(qqOpenIdKey, "");
    }

    /**
     * The expiry is turned into a string by concatenating it with "". All three keys are written
     * with apply.
     */
    public void saveSinaAuth(SinaBean bean) {
        preferences.edit().putString("KEY_WEIBO_SINA_TOKEN", bean.getAccess_token()).apply();
        preferences.edit().putString("KEY_WEIBO_SINA_UID", bean.getUid()).apply();
        preferences.edit().putString("KEY_WEIBO_SINA_EXPIRES_IN", bean.getExpires_in() + "").apply();
    }

    public String getSinaToken() {
        return preferences.getString("KEY_WEIBO_SINA_TOKEN", "");
    }

    public String getSinaUid() {
        return preferences.getString("KEY_WEIBO_SINA_UID", "");
    }

    public String getSinaExpiresIn() {
        return preferences.getString("KEY_WEIBO_SINA_EXPIRES_IN", "");
    }

    public void setNightModeStyle(String nightModeStyle) {
        setString("night_mode_style", nightModeStyle);
    }

    /**
     * Returns "night_mode_no" until a style has been saved.
     */
    public String getNightModeStyle() {
        return getStringWithDefault("night_mode_style", "night_mode_no");
    }

    public void setAppVersion(String version) {
        preferences.edit().putString(KEY_APP_VERSION, version).apply();
    }

    public String getAppVersion() {
        return preferences.getString(KEY_APP_VERSION, "");
    }

    /**
     * Falls back to Constants.DEBUG when no value has been saved. The result is boxed as a
     * Boolean.
     */
    public Boolean isDebugMode() {
        return preferences.getBoolean(KEY_IS_DEBUG_MODE, Constants.DEBUG);
    }

    public void setDebugMode(boolean isDebug) {
        preferences.edit().putBoolean(KEY_IS_DEBUG_MODE, isDebug).apply();
    }

    /**
     * Returns a position in playbackSpeeds, not a speed. The default is 2.
     */
    public int getAudioSpeedIndex() {
        return getIntWithDefault("audio_speed", 2);
    }

    public void setAudioSpeed(int index) {
        setInt("audio_speed", index);
    }

    /**
     * Float concatenation gives labels like "1.0X" for index 2 and "1.5X" for index 4. A stored
     * index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public String getAudioSpeedLabel() {
        return playbackSpeeds[getAudioSpeedIndex()] + "X";
    }
}
