/*
 * Keeps stored settings and account state in one lazily created singleton over UserSettings,
 * mostly renaming its getters and setters. The debug flag and the saving of user info, stats and
 * contact info go to the older Preferences singleton through old(). setAppContext has to run
 * before the first getInstance, because it hands the context to both preference classes and the
 * instance is built from that context once and then kept.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.SinaBean;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.WechatBean;

/**
 * The app's stored settings and account state: {@link UserSettings} (the "businessvalue.sh"
 * preferences file), with the names the newer code calls. Members of the older
 * {@link Preferences}, which keeps the same file, are reached through it.
 */
public class AppPreferences extends UserSettings {

    /**
     * Keys of the "mine" identity tag, taken from UserSettings and given constant-style names.
     */
    public static final String KEY_MINE_IDENTITY_TAG = mineIdentityTagKey;
    public static final String KEY_CLICK_MINE_IDENTITY_TAG = clickMineIdentityTagKey;
    /** Prefix of the flag that marks a permission the user refused for good. */
    public static final String KEY_PERMISSION_REFUSED = "permission_refused_";

    /**
     * Created on the first getInstance and reused afterwards; a later setAppContext does not
     * rebuild it.
     */
    private static AppPreferences instance;
    private static Context appContext;

    public AppPreferences(Context context) {
        super(context);
    }

    public static void setAppContext(Context context) {
        // The same context goes to this class and to both parent stores, so the UserSettings and
        // Preferences singletons are built from it too.
        appContext = context;
        UserSettings.setAppContext(context);
        Preferences.setAppContext(context);
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(appContext);
        }
        return instance;
    }

    private static Preferences old() {
        return Preferences.getInstance();
    }

    public boolean getBoolean(String key) {
        return getBooleanByKey(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBooleanOrDefault(key, defValue);
    }

    public boolean getBooleanForKey(String key) {
        return getBooleanByKey(key);
    }

    public void setBoolean(String key, boolean value) {
        putBooleanByKey(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putBooleanByKey(key, value);
    }

    public int getInt(String key) {
        return getIntByKey(key);
    }

    public String getStringForKey(String key) {
        return getStringByKey(key);
    }

    public boolean setString(String key, String value) {
        return putStringByKey(key, value);
    }

    public boolean putString(String key, String value) {
        return putStringByKey(key, value);
    }

    /** A switch from the remote config, stored as the long 1 when on. */
    public boolean isSwitchOpen(String key) {
        return isLongValueOne(key);
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getUserGuid() {
        return getLastUserGuid();
    }

    public String getUserPhone() {
        return getMobile();
    }

    public boolean isClickPrivacyAgree() {
        // Boolean.TRUE.equals turns anything but true, null included, into false.
        return Boolean.TRUE.equals(isPrivacyAgreed());
    }

    public boolean isTmtPro() {
        // isTmtPro, isProUser and isProMember are three names for the one stored membership flag.
        return isTmtpro();
    }

    public boolean isProUser() {
        return isTmtpro();
    }

    public boolean isProMember() {
        return isTmtpro();
    }

    public long getTmtProEndTime() {
        return getTmtproEndTime();
    }

    public void setProStatus(String status) {
        setTmtproVip(status);
    }

    public void setProTimeEnd(long timeEnd) {
        setTmtproEndTime(timeEnd);
    }

    public boolean isPushEnabled() {
        return isNewsNotify();
    }

    /** Images load only on Wi-Fi: the data-saving mode of the settings screen. */
    public boolean isNoImageMode() {
        return isOnlyWifiLoadImg();
    }

    public boolean isSaveDataMode() {
        // isSaveDataMode and isSavingFlow read the same Wi-Fi-only image flag as isNoImageMode.
        return isOnlyWifiLoadImg();
    }

    public boolean isSavingFlow() {
        return isOnlyWifiLoadImg();
    }

    public boolean isPermissionRefused(String permission) {
        // The key is the prefix plus the permission string, e.g.
        // "permission_refused_android.permission.CAMERA", so each permission has its own flag.
        return getBooleanByKey(KEY_PERMISSION_REFUSED + permission);
    }

    public void setPermissionRefused(String permission, boolean refused) {
        // Passing false overwrites the mark for that one permission only.
        putBooleanByKey(KEY_PERMISSION_REFUSED + permission, refused);
    }

    public int getFollowCount() {
        // Two name pairs, getFollowCount/setFollowCount and
        // getNumberOfFollowings/setNumberOfFollowings, share one stored following count.
        return getFollowingsCount();
    }

    public void setFollowCount(int count) {
        setFollowings(count);
    }

    public int getNumberOfFollowings() {
        return getFollowingsCount();
    }

    public void setNumberOfFollowings(int count) {
        setFollowings(count);
    }

    public int getNumberOfFeeds() {
        return getFeedsCount();
    }

    public boolean isDebugMode() {
        // The older store's value goes through Boolean.TRUE.equals, so anything but true counts as
        // false.
        return Boolean.TRUE.equals(old().isDebugMode());
    }

    public void setDebugMode(boolean debug) {
        old().setDebugMode(debug);
    }

    public void saveUserInfo(User user) {
        // User profile, stats and contact info are written by the older Preferences, not by
        // UserSettings.
        old().saveUserInfo(user);
    }

    public void saveUserStats(User user) {
        old().saveUserStats(user);
    }

    public void saveContactInfo(RealTimeMessage realTimeMessage) {
        old().saveContactInfo(realTimeMessage);
    }

    public void saveQqAuth(String accessToken, String expiresIn, String openId) {
        // Third-party login tokens go to UserSettings' own save methods, unlike the user info
        // above.
        saveQqTokenFields(accessToken, expiresIn, openId);
    }

    public void saveSinaAuth(SinaBean bean) {
        saveSinaToken(bean);
    }

    public void saveWechatAuth(WechatBean bean) {
        saveWechatToken(bean);
    }
}
