/*
 * Wraps one private SharedPreferences file as a single shared instance. The file holds the
 * signed-in user's session tokens, profile counters, certification and ban flags, third-party
 * login tokens and assorted app preferences. setAppContext must run before the first getInstance,
 * because the instance opens the file from that stored context. On login, saveLoginMessage stores
 * the session, and saveLoginUser and saveUserProfile fill the account and profile fields. logout
 * snapshots the session into the logout* keys, unbinds the push alias and blanks each group of
 * fields; restoreLogoutInfo copies the snapshot back. Getters fall back to per-key defaults when
 * an entry is absent.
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
import com.evmerel.android.app.bean.certification.LiveCertificationInfo;
import com.evmerel.android.app.word.widget.CustomExpandableText;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.igexin.sdk.PushManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** 用户存储在本地的变量 */
public class UserSettings {

    /**
     * Kept only in memory on this instance and never written to the preferences file, so it starts
     * empty again whenever a new instance is created.
     */
    private String currentTag = "";

    /**
     * Marker placed on setEnvironment's parameter. It has no members and does not limit the
     * accepted strings at compile time; the values shown in this class are preEnvironment,
     * releaseEnvironment and the "debug" fallback.
     */
    @Retention(RetentionPolicy.RUNTIME)
    private @interface EnvironmentValue {
    }

    /**
     * Values that setEnvironment can store under the literal "environment" key.
     */
    public final static String preEnvironment = "pre";
    public final static String releaseEnvironment = "release";

    /**
     * Created lazily by getInstance and reused afterwards, so every caller of getInstance shares
     * one prefs handle and one currentTag.
     */
    private static UserSettings instance = null;

    /**
     * Application context captured by setAppContext. getInstance builds the instance from it, and
     * saveLoginUser and logout pass it to the push SDK's PushManager.
     */
    private static Context appContext;

    /**
     * Handle to the single file named by prefsFileName; every getter and setter below reads or
     * writes through it.
     */
    private SharedPreferences prefs;



    /**
     * Every key declared below lives in this one file, which is opened with MODE_PRIVATE so it
     * stays private to this app.
     */
    private static final String prefsFileName = "businessvalue" + ".sh";// storage
    // filename
    /** 本地保存的变量 */
    // 用户基本信息
    public static final String accessTokenKey = "access_token";
    public static final String expirationKey = "expiration";
    public static final String messageCodeKey = "message_code";

    public static final String signUpEmailKey = "sign_up_email";
    public static final String submitEmailKey = "submit_email";
    public static final String signUpPasswordKey = "sign_up_password";


    // 用户主页信息
    public static final String displayNameKey = "MY_DISPLAY_NAME";
    public static final String userNameKey = "MY_USER_NAME";
    public static final String uniqueKeyKey = "user_unique_key";
    public static final String idCardKey = "my_id_card";
    public static final String realNameKey = "my_real_name";
    public static final String frontImageUrlKey = "front_image_url";
    public static final String backImageUrlKey = "back_image_url";
    public static final String holdImageUrlKey = "hold_image_url";
    public static final String bioKey = "MY_BIO";
    public static final String identityTagKey = "identity_tag";
    public static final String mineIdentityTagKey = "mineIdentityTag";
    public static final String clickMineIdentityTagKey = "clickMineIdentityTag";
    public static final String enterBackgroundAutoRefreshSwitchKey = "enterBackgroundAutoRefresh_switch";
    public static final String homeTabAutoRefreshSwitchKey = "homeTabAutoRefresh_switch";
    public static final String homeCategoryAutoRefreshSwitchKey = "homeCategoryAutoRefresh_switch";
    public static final String homeChannelAutoRefreshSwitchKey = "homeChannelAutoRefresh_switch";
    public static final String enterBackgroundAutoRefreshPeriodKey = "enterBackgroundAutoRefresh_PERIOD";
    public static final String homeTabAutoRefreshPeriodKey = "homeTabAutoRefresh_PERIOD";
    public static final String homeCategoryAutoRefreshPeriodKey = "homeCategoryAutoRefresh_PERIOD";
    public static final String homeChannelAutoRefreshPeriodKey = "homeChannelAutoRefresh_PERIOD";
    public static final String showLaunchAdEnterBackgroundSwitchKey = "showLaunchAdEnterBackground_switch";
    public static final String showLaunchAdEnterBackgroundPeriodKey = "showLaunchAdEnterBackground_PERIOD";
    public static final String hasShowNewTagKey = "hasShowNewTag";
    public static final String hasArticleListKey = "has_article_list";
    public static final String hasTalkListKey = "has_talk_list";
    public static final String entityGuidKey = "entity_guid";
    /**
     * Audio playback rates addressed by the index stored under audioSpeedKey. Index 1 (1x) is the
     * default, so valid stored indices are 0 to 3.
     */
    public final float[] speedOptions = new float[]{0.75f, 1f, 1.5f, 2f};
    public static final String weitaiduCertificationKey = "is_weitaidu_certification";
    public static final String liveStreamCertificationKey = "is_liveStream_certification";
    public static final String organizationCertificationKey = "is_organization_certification";
    public static final String personalCertificationKey = "is_personal_certification";
    public static final String certificationNameKey = "certification_name";
    public static final String myIdentityKey = "myIdentity";
    public static final String myIdentityGuidKey = "myIdentityGuid";
    public static final String logoffStatusKey = "my_logoff_status";
    //用户身份信息
    public static final String verificationTypeKey = "type_of_verification";
    public static final String personalStatusKey = "personal_certification_status";
    public static final String organizationStatusKey = "organization_certification_status";
    public static final String liveStreamStatusKey = "liveStream_certification_status";
    //用户不可做的操作
    public static final String userIsBanKey = "userIsBan";
    public static final String cannotPostKey = "isCannotPost";
    public static final String cannotCommentKey = "isCannotComment";
    public static final String cannotFollowKey = "isCannotFollow";
    public static final String cannotEditUserInfoKey = "isCannotEditUserInfo";
    public static final String hiddenUserContentKey = "isHiddenUserContent";
    public static final String cannotSearchUserKey = "isCannotSearchUser";
    public static final String hiddenUserCertificationKey = "isHiddenUserCertification";
    public static final String firstClickCertInfoKey = "isFirstClickCertInfo";
    public static final String currentUserBanIdKey = "currentUserBanId";
    public static final String lastShownUserBanIdKey = "lastedShowUserBanId";
    //用户信息变更
    public static final String certificationChangeKey = "is_certification_change";
    public static final String pushSettingDialogKey = "is_show_push_setting_dialog";
    public static final String bindWechatKey = "IS_BIND_WECHAT";
    public static final String bindSinaKey = "IS_BIND_SINA";
    public static final String emailChangedKey = "IS_EMAIL_CHANGED";
    public static final String productSortLastPositionKey = "product_sort_last_position";
    public static final String productOrderByKey = "product_order_by";
    public static final String homeLastSortKey = "home_last_sort";
    public static final String latestArticleStartTimeKey = "LATEST_ARTICLE_START_TIME";


    // 实名认证
    public static final String liveCertStatusKey = "live_cert_status";
    public static final String liveReasonKey = "live_reason";
    public static final String liveRejectMsgKey = "live_reject_msg";

    // 用户公开信息
    public static final String userGuidKey = "MY_USER_GUID";
    public static final String groupIdKey = "MY_USER_GROUD_ID";
    public static final String levelKey = "MY_LEVEL";
    public static final String typeOfVerificationKey = "MY_TYPE_OF_VERIFICATION";
    public static final String tmtproKey = "IS_TMTPRO";
    public static final String tmtproEndTimeKey = "TMTPRO_END_TIME";
    public static final String avatarKey = "MY_AVATAR";
    public static final String signatureKey = "MY_SIGNATURE";
    public static final String followersCountKey = "MY_NUMBER_OF_FOLLOWERS";
    public static final String followingsCountKey = "MY_NUMBER_OF_FOLLOWINGS";
    public static final String productShowCountKey = "MY_NUMBER_OF_PRODUCT_SHOW";
    public static final String postsCountKey = "MY_NUMBER_OF_POSTS";
    public static final String feedsCountKey = "MY_NUMBER_OF_FEEDS";
    public static final String contributionKey = "MY_CONTRIBUTION";
    public static final String lastPostTimeUpdatedKey = "MY_LAST_POST_TIME_UPDATED";

    // 用户邮箱或手机号等
    public static final String walletKey = "MY_WALLET";
    public static final String bookmarksCountKey = "MY_NUMBER_OF_BOOKMARKS";
    public static final String wealthyNumKey = "WEALTHY_NUM";
    public static final String emailVerifiedKey = "MY_IS_EMAIL_VERIFIED";
    public static final String wealthIndexKey = "MY_WEALTH_INDEX";
    public static final String ciToNextLevelKey = "MY_CI_TO_NEXT_LEVEL";
    public static final String deleteCommentKey = "MY_IS_DEL_COMMENT";
    public static final String recommendCommentKey = "MY_IS_REC_COMMENT";
    public static final String emailKey = "MY_EMAIL";
    public static final String mobileKey = "MY_MOBILE";

    // setting 设置
    public static final String newsNotifyKey = "is_news_notify";
    public static final String infoNotifyKey = "is_info_notify";
    public static final String newsNotifyUnloginKey = "is_news_notify_unlogin";
    public static final String recommendSwitchKey = "recommend_switch";

    /**
     * These third-party token keys are instance fields rather than static ones, so they are
     * reached through an object, unlike most keys around them.
     */
    public final String wechatAccessTokenKey = "WECHAT_ACCESS_TOKEN";
    public final String wechatRefreshTokenKey = "WECHAT_REFRESH_TOKEN";
    public final String wechatExpiresInKey = "WECHAT_EXPIRES_IN";
    public final String wechatOpenIdKey = "WECHAT_OPEN_ID";

    public final String qqAccessTokenKey = "QQ_ACCESS_TOKEN";
    public final String qqExpiresInKey = "QQ_EXPIRES_IN";
    public final String qqOpenIdKey = "QQ_OPEN_ID";

    /**
     * Precomputed fallbacks for getPeriodMillis: 300000, 600000 and 1800000 ms. They are instance
     * fields set by calling minutesToMillis while the object is constructed.
     */
    public final long fiveMinutesMillis = minutesToMillis(5L);
    public final long tenMinutesMillis = minutesToMillis(10L);
    public final long thirtyMinutesMillis = minutesToMillis(30L);

    public static final String sinaTokenKey = "KEY_WEIBO_SINA_TOKEN";
    public static final String sinaUidKey = "KEY_WEIBO_SINA_UID";
    public static final String sinaAvatarKey = "KEY_WEIBO_SINA_AVATAR";
    public static final String sinaExpiresInKey = "KEY_WEIBO_SINA_EXPIRES_IN";
    public static final String sinaExpiresTimeKey = "KEY_WEIBO_SINA_EXPIRES_TIME";
    public static final String sinaTokenSecretKey = "KEY_WEIBO_SINA_TOKEN_SECRET";
    public static final String sinaGenderKey = "KEY_WEIBO_SINA_GENDUR";

    private static final String disturbStatusKey = "disturb_status";
    public static final String textSizeKey = "text_size";
    public static final String tagOrSpecialKey = "tag_or_special";
    /**
     * Holds the same string as textSizeKey, so reads and writes through either constant touch the
     * same entry.
     */
    public static final String textSizeKey2 = "text_size";
    public static final String autoFloatWindowKey = "auto_float_window";
    private static final String findMentionKey = "find_mention";
    public static final String chooseOrderByKey = "choose_orderby";
    public static final String onlyWifiLoadImgKey = "is_only_wifi_load_img";
    public static final String scoreKey = "MY_SCORE";
    public static final String scoreValueKey = "score";
    public static final String timeCreatedKey = "time_created";

    public static final String lastUserGuidKey = "last_user_guid";
    public static final String lastUserNameKey = "last_user_name";
    public static final String drGuoVipTimeStartKey = "drGuoVipTimeStart";
    public static final String drGuoVipTimeEndKey = "drGuoVipTimeEnd";
    public static final String drGuoVipStatusKey = "drGuoVipStatus";
    public static final String bossTalkVipTimeStartKey = "bossTalkVipTimeStart";
    public static final String bossTalkVipTimeEndKey = "bossTalkVipTimeEnd";
    public static final String bossTalkVipStatusKey = "bossTalkVipStatus";

    public static final String byRecommendKey = "by_recommend";
    public static final String commandIdKey = "command_id";

    //audio
    public static final String audioSpeedKey = "audio_speed";
    public static final String audioIsAscKey = "audio_is_asc";

    public static final String polyvAppSecretKey = "polyv_app_secret";

    //pay
    public static final String orderIdKey = "order_id";
    public static final String payFromKey = "pay_from";

    public static final String spinnerSlugKey = "spinner_slug";
    public static final String spinnerLastSelectPositionKey = "spinner_last_select_position";
    public static final String logoutUserAvatarKey = "logoutUserAvatar";
    public static final String logoutUserNameKey = "logoutUserName";
    public static final String logoutUserGuidKey = "logoutUserGuid";
    public static final String logoutUniqueKeyKey = "logoutUserUniqueKey";
    public static final String logoutAccessTokenKey = "logoutAccessToken";
    public static final String logoutExpirationKey = "logoutExpiration";

    public static final String showStockNewGuideKey = "isShowStockNewGuidePage";
    public static final String showStockNewTabKey = "isShowStockNewTabFragment";
    public static final String stockKlineMinuteKey = "STOCK_KLINE_MINUTE";

    public static final String homeCategoryLastCreatedTimeKey = "homeCategoryLastCreatedTime";
    public static final String findCategoryLastCreatedTimeKey = "findCategoryLastCreatedTime";
    public static final String drawerBigPlateLastCreatedTimeKey = "drawerBigPlateLastCreatedTime";

    private static final String videoTopicVideoSpeedKey = "videoTopicVideoSpeed";
    private static final String speedGlobalKey = "isSpeedGlobal";//视频速度是否同步
    private static final String wordFeedStatusKey = "wordFeedStatusKey";
    public static String time_client = "time_client";
    public static final String timeDifferenceKey = "time_difference";
    public static final String nightModeStyleKey = "night_mode_style";
    public static String defaultFlagKey;
    public static final String dataFirstKey = "isDataFirst";
    public static final String firstOpenKey = "isFirstOpen";
    public static final String isLogoutKey = "IS_LOGOUT";
    private static final String appVersionKey = "app_version";

    private static final String clickPrivacyPopKey = "is_click_privacy_pop";
    private static final String privacyPopVersionKey = "privacy_pop_version";
    private static final String privacyAgreeKey = "is_click_privacy_agree";

    private static final String disturbTagOpenKey = "disturb_tag_open";

    public static final String total = "total";
    public static final String out = "outside_author_total";
    public static final String in = "inside_author_total";
    public static final String latestAuthorTotalKey ="latest_author_total";
    public static final String debugKey ="debug";

    public static boolean isEnabled = true;

    /**
     * Opens the preference file from the given context. A null context throws here, which is what
     * getInstance hits if it runs before setAppContext has stored one.
     */
    public UserSettings(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * Builds the shared instance on the first call and returns that same object on every later
     * call. The first call needs appContext to be set already.
     */
    public static UserSettings getInstance() {
        if (instance == null)
            instance = new UserSettings(appContext);
        return instance;
    }

    /**
     * Reads the expandable-text state and defaults to 0 when nothing is stored;
     * isWordFeedStatusDefault compares against that same 0.
     */
    @CustomExpandableText.Companion.State
    private int getWordFeedStatus() {
        return getIntOrDefault(wordFeedStatusKey, 0);
    }

    /**
     * 保存应用上下文，供单例创建时使用
     *
     * @param context 上下文
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }


    /**
     * 保存退出前的用户信息和Token信息
     */
    private void saveLogoutInfo(){
        // Snapshots the display name, avatar and four session values into the logout* keys so
        // restoreLogoutInfo can bring the session back. logout calls this before any clearing,
        // because afterwards these getters would return empty strings. The guid comes from
        // lastUserGuidKey, and each put commits on its own.
        putStringByKey(logoutUserNameKey,getUserName());
        putStringByKey(logoutUserAvatarKey,getAvatar());
        putStringByKey(logoutUserGuidKey,getLastUserGuid());
        putStringByKey(logoutUniqueKeyKey,getUserUniqueKey());
        putStringByKey(logoutAccessTokenKey,getAccessToken());
        putStringByKey(logoutExpirationKey,getExpiration());
    }

    /**
     * Returns the stored string, which setNewBulletinTime prefixes with the last user guid. When
     * nothing is stored, it returns that guid followed by "0"; for example, guid "u1" gives "u10".
     * Callers get the prefixed string, not the bare time.
     */
    public String getNewBulletinTime() {
        return prefs.getString("newBulletinTime", getLastUserGuid()+"0");
    }

    public String getQqAccessToken() {
        return prefs.getString(qqAccessTokenKey, "");
    }

    public void setAutoFloatWindow(boolean switchStatus) {
        prefs.edit().putBoolean(autoFloatWindowKey, switchStatus).commit();
    }

    public String getCertificationName() {
        return prefs.getString(certificationNameKey, "");
    }

    public String getQqExpiresIn() {
        return prefs.getString(qqExpiresInKey, "");
    }


    /**
     * Prefixes the time with the current last user guid before storing; for example, guid "u1" and
     * time "1700" store "u11700". A different signed-in user therefore yields a different stored
     * value.
     */
    public void setNewBulletinTime(String time) {
        prefs.edit().putString("newBulletinTime", getLastUserGuid()+time).commit();
    }

    public long getCiToNextLevel(){
        return prefs.getLong(ciToNextLevelKey, 0L);
    }

    public String getQqOpenId() {
        return prefs.getString(qqOpenIdKey, "");
    }

    /**
     * Only ever sets the flag to true. apply updates the in-memory value at once and writes to
     * disk in the background; isPrivacyPopClicked reads it back with false as the default.
     */
    public void setClickPrivacyPop() {
        prefs.edit().putBoolean(clickPrivacyPopKey, true).apply();
    }

    public String getSignatureChecked() {
        String signature = prefs.getString(signatureKey, "");
        if("".equals(signature)) return "";
        return signature;
    }

    public String getSignature() {
        return prefs.getString(signatureKey, "");
    }


    /**
     * Records agreement through setPrivacyAgree, so isPrivacyAgreed returns true afterwards.
     */
    public void agreePrivacy() {
        setPrivacyAgree(true);
    }

    public boolean isDisturbStatus() {
        return prefs.getBoolean(disturbStatusKey, false);
    }

    public String getSinaExpiresIn() {
        return prefs.getString(sinaExpiresInKey, "");
    }

    public void setPrivacyAgree(boolean agree) {
        prefs.edit().putBoolean(privacyAgreeKey, agree).apply();
    }

    public boolean isDisturbTagOpen() {
        return prefs.getBoolean(disturbTagOpenKey, false);
    }

    public String getSinaToken() {
        return prefs.getString(sinaTokenKey, "");
    }

    public void setDisturbStatus(boolean disturbStatus) {
        prefs.edit().putBoolean(disturbStatusKey, disturbStatus).apply();
    }

    /**
     * Stored as a long under its own key; getLongByKey yields 0 when it was never set. The
     * find-category and home-category timestamps below follow the same pattern.
     */
    public long getDrawerBigPlateLastCreatedTime() {
        return getLongByKey(drawerBigPlateLastCreatedTimeKey);
    }

    public String getSinaUid() {
        return prefs.getString(sinaUidKey, "");
    }

    public void setDisturbTagOpen(boolean disturbTagOpen) {
        prefs.edit().putBoolean(disturbTagOpenKey, disturbTagOpen).apply();
    }

    public String getEmail() {
        return prefs.getString(emailKey, "");
    }

    /**
     * Generic read with an empty string as the fallback, so an absent key and a stored empty value
     * look the same to callers.
     */
    public String getStringByKey(String key) {
        return prefs.getString(key, "");
    }

    public void setDrawerBigPlateLastCreatedTime(long lastCreatedTime) {
        putLongByKey(drawerBigPlateLastCreatedTimeKey, lastCreatedTime);
    }

    public String getExpiration() {
        return prefs.getString(expirationKey, "");
    }

    public String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setEmail(String email) {
        prefs.edit().putString(emailKey, email).commit();
    }

    public long getFindCategoryLastCreatedTime() {
        return getLongByKey(findCategoryLastCreatedTimeKey);
    }

    /**
     * Returns null rather than an empty set when the key is absent, so callers must check for
     * null.
     */
    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    public void setFindCategoryLastCreatedTime(long lastCreatedTime) {
        putLongByKey(findCategoryLastCreatedTimeKey, lastCreatedTime);
    }

    /**
     * Defaults to true until setFindMention stores a value.
     */
    public boolean isFindMention() {
        return prefs.getBoolean(findMentionKey, true);
    }

    /**
     * Defaults to "normal" when no size has been saved; textSizeKey2 names the same entry.
     */
    public String getTextSize() {
        return prefs.getString(textSizeKey, "normal");
    }

    public void setFindMention(boolean findMention) {
        prefs.edit().putBoolean(findMentionKey, findMention).apply();
    }

    public float getFloatByKey(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /**
     * Offset in milliseconds stored by setTimeDifference; 0 when it was never set.
     */
    public long getTimeDifference(){
        return prefs.getLong(timeDifferenceKey,0);
    }

    public void setHomeCategoryLastCreatedTime(long lastCreatedTime) {
        putLongByKey(homeCategoryLastCreatedTimeKey, lastCreatedTime);
    }


    public long getHomeCategoryLastCreatedTime() {
        return getLongByKey(homeCategoryLastCreatedTimeKey);
    }

    /**
     * Reads typeOfVerificationKey, which saveUserProfile fills; isVerifiedUser compares this value
     * with "inside" and "outside".
     */
    public String getVerificationType() {
        return prefs.getString(typeOfVerificationKey, "");
    }

    public void setInfoNotify(boolean infoNotify) {
        prefs.edit().putBoolean(infoNotifyKey, infoNotify).commit();
    }

    /**
     * Defaults to true; saveLoginUser overwrites it from the user's push settings.
     */
    public boolean isInfoNotify() {
        return prefs.getBoolean(infoNotifyKey, true);
    }


    /**
     * Falls back to "6" only when the key is absent. After clearUserInfo, the key holds "" and
     * that empty string is returned instead.
     */
    public String getGroupId() {
        return prefs.getString(groupIdKey, "6");
    }

    public void setNewsNotify(boolean newsNotify) {
        prefs.edit().putBoolean(newsNotifyKey, newsNotify).commit();
    }

    public boolean isNewsNotify() {
        return prefs.getBoolean(newsNotifyKey, true);
    }

    /**
     * Written by saveLoginMessage and saveLoginUser and blanked by clearUserMessage and
     * clearUserToken. It also serves as the prefix of the bulletin time and the push alias.
     */
    public String getLastUserGuid() {
        return prefs.getString(lastUserGuidKey, "");
    }

    public void setDataFirst(boolean dataFirst) {
        prefs.edit().putBoolean(dataFirstKey, dataFirst).commit();
    }

    public String getUserName() {
        return prefs.getString(userNameKey, "");
    }

    public void setFirstOpen(boolean first) {
        prefs.edit().putBoolean(firstOpenKey, first).commit();
    }

    /**
     * Reads with 0 as the fallback; use getIntOrDefault when 0 is a meaningful stored value.
     */
    public int getIntByKey(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Whether this value is non-empty is exactly what isLoggedIn tests.
     */
    public String getUserUniqueKey() {
        return prefs.getString(uniqueKeyKey, "");
    }

    public void setDefaultFlag(boolean defaultFlag) {
        prefs.edit().putBoolean(defaultFlagKey, defaultFlag).commit();
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Playback rate for video topics, 1.0 when never stored; setVideoSpeed writes the same key.
     */
    public float getVideoTopicVideoSpeed() {
        return getFloatByKey(videoTopicVideoSpeedKey, 1f);
    }

    public void setNewsNotifyUnlogin(boolean newsNotifyUnlogin) {
        prefs.edit().putBoolean(newsNotifyUnloginKey, newsNotifyUnlogin).commit();
    }

    public boolean isDeleteComment() {
        return prefs.getBoolean(deleteCommentKey, false);
    }

    /**
     * Stored as a float and 0 when absent. None of the clear methods called by logout resets this
     * key, so it keeps its last value after logout.
     */
    public float getWallet() {
        return prefs.getFloat(walletKey, 0);
    }

    public void setOnlyWifiLoadImg(boolean onlyWifiLoadImg) {
        prefs.edit().putBoolean(onlyWifiLoadImgKey, onlyWifiLoadImg).commit();
    }

    public boolean isEmailVerified() {
        return prefs.getBoolean(emailVerifiedKey, false);
    }

    public int getWealthIndex() {
        return prefs.getInt(wealthIndexKey, 0);
    }

    /**
     * Stores true only for the exact string "is_vip"; any other value, including null, stores
     * false.
     */
    public void setTmtproVip(String tmtpro_status) {
        prefs.edit().putBoolean(tmtproKey, "is_vip".equals(tmtpro_status)).commit();
    }

    /**
     * Defaults to true, so the value reads as first open until setFirstOpen(false) is stored.
     */
    public boolean isFirstOpen() {
        return prefs.getBoolean(firstOpenKey, true);
    }

    public String getWechatAccessToken() {
        return prefs.getString(wechatAccessTokenKey, "");
    }

    /**
     * Read back by isSpeedGlobal, which defaults to false.
     */
    public void setSpeedGlobal(boolean speedGlobal) {
        putBooleanByKey(speedGlobalKey, speedGlobal);
    }

    public boolean isDefaultFlag() {
        return prefs.getBoolean(defaultFlagKey, false);
    }

    public String getWechatExpiresIn() {
        return prefs.getString(wechatExpiresInKey, "");
    }

    /**
     * Changes only the in-memory tag; nothing is committed to the file.
     */
    public void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public boolean isLiveStreamCertification() {
        return prefs.getBoolean(liveStreamCertificationKey, false);
    }

    public String getWechatOpenId() {
        return prefs.getString(wechatOpenIdKey, "");
    }




    /**
     * Sets the logoff status to "review"; saveLoginUser later overwrites it with the user's
     * logoff_status.
     */
    public void markLogoffReview() {
        putStringByKey(logoffStatusKey, "review");
    }

    public boolean isNewsNotifyUnlogin() {
        return prefs.getBoolean(newsNotifyUnloginKey, true);
    }

    public String getWechatRefreshToken() {
        return prefs.getString(wechatRefreshTokenKey, "");
    }

    public void setMobile(String mobile) {
        prefs.edit().putString(mobileKey, mobile).commit();
    }

    public boolean isOnlyWifiLoadImg() {
        return prefs.getBoolean(onlyWifiLoadImgKey, false);
    }

    public void setAvatar(String avatar) {
        prefs.edit().putString(avatarKey, avatar).commit();
    }

    public boolean isOrganizationCertification() {
        return prefs.getBoolean(organizationCertificationKey, false);
    }

    /**
     * Toggle stored under the literal key "zhugeSwitch" with default false; setZhugeSwitch writes
     * the same key.
     */
    public boolean isZhugeSwitch(){
        return getBooleanOrDefault("zhugeSwitch",false);
    }

    /**
     * Stores the style string read back by getNightModeStyle, whose default is "night_mode_no".
     */
    public void setNightModeStyle(String style){
        putStringByKey(nightModeStyleKey,style);
    }


    /**
     * Writes the ID card, name, reason, reject message and status in one commit. Each image URL is
     * written only when its image object is present. A missing image therefore leaves the
     * previously stored URL in place rather than clearing it.
     */
    public void saveLiveCertification(LiveCertificationInfo info) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(idCardKey, info.getIdCard());
        editor.putString(realNameKey, info.getName());

        if (info.getIdCard_front_image() != null) {
            editor.putString(frontImageUrlKey,info.getIdCardFrontImageUrl());
        }
        if (info.getIdCard_back_image() != null) {
            editor.putString(backImageUrlKey,info.getIdCardBackImageUrl());
        }
        if (info.getIdCard_Holding_image() != null) {
            editor.putString(holdImageUrlKey,info.getIdCardHoldingImageUrl());
        }
        editor.putString(liveReasonKey, info.getReason());
        editor.putString(liveRejectMsgKey, info.getReject_msg());
        editor.putString(liveCertStatusKey, info.getStatus());
        editor.commit();
    }


    public boolean isPersonalCertification() {
        return prefs.getBoolean(personalCertificationKey, false);
    }

    /**
     * Logged in means a non-empty unique key. clearUserMessage and clearUserToken blank it, which
     * makes this false, while saveLoginMessage or restoreLogoutInfo can make it true again.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserUniqueKey());
    }

    public void setNumberOfFeeds(int feeds) {
        prefs.edit().putInt(feedsCountKey, feeds).commit();
    }

    /**
     * Copies the account fields of a fetched user into one editor and commits them together, then
     * binds the push alias to the stored last user guid. The privilege and push-setting maps are
     * cast raw and their entries unboxed, so delete_comment, recommend_comment, news and notify
     * must hold Boolean values; a missing entry throws.
     */
    public void saveLoginUser(User user) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(lastUserGuidKey, user.user_guid);

        editor.putString(emailKey, user.user_email);
        editor.putInt(bookmarksCountKey, user.getNumber_of_bookmarks());
        editor.putInt(contributionKey, user.contribution_index);
        editor.putInt(wealthIndexKey, user.wealth_index);
        editor.putString(mobileKey, user.getMobile());
        editor.putBoolean(emailVerifiedKey, user.is_email_verified());
        editor.putString(groupIdKey, user.user_group_id);
        editor.putLong(ciToNextLevelKey, user.ci_to_next_level);
        editor.putBoolean(deleteCommentKey, (Boolean) ((Map) user.priviledge).get("delete_comment"));
        editor.putBoolean(recommendCommentKey, (Boolean) ((Map) user.priviledge).get("recommend_comment"));
        editor.putBoolean(newsNotifyKey, (Boolean) ((Map) user.push_setting).get("news"));
        editor.putBoolean(infoNotifyKey, (Boolean) ((Map) user.push_setting).get("notify"));
        editor.putString(logoffStatusKey, user.logoff_status);

        editor.putFloat(walletKey, user.wallet).apply();

        // Each title is followed by "、", so titles A and B give "A、B、". Guids go into a set, so
        // duplicates collapse. When identity is null, both keys keep their earlier values.
        StringBuilder idendityLisr = new StringBuilder();
        Set<String> guidStringList = new HashSet<>();
        if (user.identity != null) {
            for (int i = 0; i < user.identity.size(); i++) {
                idendityLisr.append(user.identity.get(i).getTitle());
                idendityLisr.append("、");
                guidStringList.add(user.identity.get(i).getGuid());
            }
            editor.putString(myIdentityKey, idendityLisr.toString());
            editor.putStringSet(myIdentityGuidKey, guidStringList);
        }

        // The pending status puts below are not visible through prefs until the commit, so
        // hasCertificationChanged compares the incoming statuses with the previously stored ones.
        boolean change = hasCertificationChanged(user);

        editor.putBoolean(certificationChangeKey, change);

        // A missing certification info stores "" as its status, which hasCertificationChanged
        // later treats as having nothing to compare.
        if (user.liveStream_certification_info != null) {
            editor.putString(liveStreamStatusKey, user.liveStream_certification_info.status);
        } else {
            editor.putString(liveStreamStatusKey, "");
        }

        if (user.organization_certification_info != null) {
            editor.putString(organizationStatusKey, user.organization_certification_info.status);
        }else {
            editor.putString(organizationStatusKey, "");
        }

        if (user.personal_certification_info != null) {
            editor.putString(personalStatusKey, user.personal_certification_info.status);
        }else {
            editor.putString(personalStatusKey, "");
        }

        editor.commit();

        // Runs after the commit, so the alias read back from lastUserGuidKey is the guid saved
        // above.
        PushManager.getInstance().bindAlias(appContext,getInstance().getLastUserGuid());
    }

    public boolean isTmtpro() {
        return prefs.getBoolean(tmtproKey, false);
    }

    /**
     * Read-modify-write of the cached following count, committed at once; decrementFollowings
     * mirrors it.
     */
    public void incrementFollowings() {
        int num = prefs.getInt(followingsCountKey, 0);
        num++;
        putIntByKey(followingsCountKey, num);
    }

    public void setFollowers(int followers) {
        prefs.edit().putInt(followersCountKey, followers).apply();
    }

    /**
     * Writes the fields shown on the user page in one commit, then calls the analytics profile
     * tracker once the values are stored.
     */
    public void saveUserProfile(User user) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(userNameKey, user.username);
        editor.putString(avatarKey, user.getAvatarStr());
        editor.putString(signatureKey, user.signature);
        editor.putInt(followersCountKey, user.getNumber_of_followers());
        editor.putInt(followingsCountKey, user.number_of_followings);
        editor.putInt(productShowCountKey, user.number_of_product_show);
        editor.putInt(postsCountKey, user.number_of_posts);
        // The stored feed count is the sum of four per-type counts; for example, 2 glance + 3
        // feeds + 1 album + 0 video topic gives 6.
        int feedsCount = user.number_of_glance_feeds + user.number_of_feeds + user.number_of_fm_album_feeds + user.number_of_video_topic_feeds;
        editor.putInt(feedsCountKey, feedsCount);
        // Membership and end time are updated only when a status object is present; otherwise the
        // old values stay.
        if (user.getTmtpro_status() != null) {
            editor.putBoolean(tmtproKey, "is_vip".equals(user.getTmtpro_status().getStatus()));
            editor.putLong(tmtproEndTimeKey, user.getTmtpro_status().getTimeEnd());
        }
        editor.putInt(contributionKey, user.contribution_index);
        editor.putInt(levelKey, user.level);
        editor.putString(typeOfVerificationKey, user.getType_of_verification());
        editor.putBoolean(liveStreamCertificationKey, user.is_liveStream_certification());
        editor.putBoolean(organizationCertificationKey, user.is_organization_certification());
        editor.putBoolean(personalCertificationKey, user.is_personal_certification());
        editor.putBoolean(weitaiduCertificationKey, user.is_weitaidu_certification());
        editor.putString(certificationNameKey, user.certification_name);

        // getUser_ban_status() is called for every flag, so it must return a non-null object. All
        // ban flags and the ban id are replaced together in the same commit.
        editor.putBoolean(userIsBanKey, user.getUser_is_ban());
        editor.putBoolean(cannotPostKey, user.getUser_ban_status().is_cannot_post());
        editor.putBoolean(cannotCommentKey, user.getUser_ban_status().is_cannot_comment());
        editor.putBoolean(cannotFollowKey, user.getUser_ban_status().is_cannot_follow());
        editor.putBoolean(cannotEditUserInfoKey, user.getUser_ban_status().is_cannot_edit_userinfo());
        editor.putBoolean(hiddenUserContentKey, user.getUser_ban_status().is_hidden_user_content());
        editor.putBoolean(cannotSearchUserKey, user.getUser_ban_status().is_cannot_search_user());
        editor.putBoolean(hiddenUserCertificationKey, user.getUser_ban_status().is_hidden_user_certification());
        editor.putString(currentUserBanIdKey,user.getUser_ban_status().getId());
        editor.commit();

        UserAnalyticsKt.trackUserProfile();
    }

    public boolean isRecommendComment() {
        return prefs.getBoolean(recommendCommentKey, false);
    }

    public void setFollowings(int followings) {
        prefs.edit().putInt(followingsCountKey, followings).commit();
    }

    /**
     * Reuses the token bean type for QQ; expires-in is stored as its string form.
     */
    public void saveQqToken(WechatBean accessToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(qqAccessTokenKey, accessToken.getAccessToken());
        editor.putString(qqExpiresInKey, String.valueOf(accessToken.getExpiresIn()));
        editor.putString(qqOpenIdKey, accessToken.getOpenId());
        editor.commit();
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * True only when none of the personal, organization and live-stream flags is set; the weitaidu
     * flag is not considered.
     */
    public boolean isNotCertified() {
        return !isPersonalCertification() && !isOrganizationCertification() && !isLiveStreamCertification();
    }

    public void setPosts(int posts) {
        prefs.edit().putInt(postsCountKey, posts).commit();
    }

    /**
     * Stores the three QQ values as given, under the same keys saveQqToken uses.
     */
    public void saveQqTokenFields(String qqAccessToken, String qqExpiresIn, String qqOpenId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(qqAccessTokenKey, qqAccessToken);
        editor.putString(qqExpiresInKey, qqExpiresIn);
        editor.putString(qqOpenIdKey, qqOpenId);
        editor.commit();
    }

    public int getLevel() {
        return prefs.getInt(levelKey, 0);
    }

    /**
     * Absent keys read as 0, so this returns false for them.
     */
    public boolean isLongValueOne(String key) {
        return getLongByKey(key) == 1;
    }

    public void setPayFrom(String from) {
        prefs.edit().putString(payFromKey, from).commit();
    }

    /**
     * Overwrites the verified flag, email and mobile with the latest values from the message, in
     * one commit.
     */
    public void saveRealTimeMessage(RealTimeMessage realTimeMessage) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(emailVerifiedKey, realTimeMessage.isEmailVerified());
        editor.putString(emailKey, realTimeMessage.getEmail());
        editor.putString(mobileKey, realTimeMessage.getLoginMobile());
        editor.commit();
    }

    public String getLogoffStatus() {
        return getStringByKey(logoffStatusKey);
    }

    /**
     * Returns the same value as isOrganizationCertification and isOrganizationStored; all three
     * read organizationCertificationKey.
     */
    public boolean isOrganizationVerified() {
        return isOrganizationCertification();
    }

    /**
     * The flag is unboxed on its way to putBooleanByKey, so it must be non-null.
     */
    public void putBooleanFlag(String key, Boolean flag) {
        putBooleanByKey(key, flag);
    }

    /**
     * Stores the token, uid and expires-in, converting expires-in to a string by concatenation.
     * The other sina keys are not touched here.
     */
    public void saveSinaToken(SinaBean sinaBean) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(sinaTokenKey, sinaBean.getAccess_token());
        editor.putString(sinaUidKey, sinaBean.getUid());
        editor.putString(sinaExpiresInKey, sinaBean.getExpires_in() + "");
        editor.commit();
    }

    public long getLongByKey(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * Boxed return that is never null, because the primitive read has a false default.
     */
    public Boolean isPrivacyPopClicked() {
        return prefs.getBoolean(clickPrivacyPopKey, false);
    }

    public void setPolyvAppSecret(String polyvAppKey) {
        putStringByKey(polyvAppSecretKey, polyvAppKey);
    }

    /**
     * Stores the four session values from login in one commit; once committed, isLoggedIn turns
     * true if the unique key is non-empty.
     */
    public void saveLoginMessage(LoginMessage loginMessage) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(accessTokenKey, loginMessage.getAccess_token());
        editor.putString(uniqueKeyKey, loginMessage.getUser_unique_key());
        editor.putString(expirationKey, loginMessage.getExpiration());
        editor.putString(lastUserGuidKey, loginMessage.getUser_guid());
        editor.commit();
    }

    public long getLongOrDefault(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public Boolean isPrivacyAgreed() {
        return prefs.getBoolean(privacyAgreeKey, false);
    }

    /**
     * Stored with apply; getPrivacyPopVersion returns "" until a version is set.
     */
    public void setPrivacyPopVersion(String version) {
        prefs.edit().putString(privacyPopVersionKey, version).apply();
    }

    /**
     * Stores the four WeChat token values in one commit, keeping expires-in as a string.
     */
    public void saveWechatToken(WechatBean accessToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(wechatAccessTokenKey, accessToken.getAccessToken());
        editor.putString(wechatRefreshTokenKey, accessToken.getRefreshToken());
        editor.putString(wechatExpiresInKey, String.valueOf(accessToken.getExpiresIn()));
        editor.putString(wechatOpenIdKey, accessToken.getOpenId());
        editor.commit();
    }

    public String getMobile() {
        return prefs.getString(mobileKey, "");
    }

    public boolean isOrganizationStored() {
        return prefs.getBoolean(organizationCertificationKey, false);
    }

    public void setTmtproEndTime(long tmtpro_end_time) {
        prefs.edit().putLong(tmtproEndTimeKey, tmtpro_end_time).commit();
    }

    /**
     * Checks live stream, organization, then personal, and returns true at the first type whose
     * stored status is non-empty and differs from the incoming one. For example, stored "pending"
     * and incoming "pass" give true. A null info object or an empty stored status skips that type.
     * When the stored status is non-empty, the incoming status must be non-null. Reads prefs
     * directly, so it must run before new statuses are committed.
     */
    boolean hasCertificationChanged(User user) {
        String old;
        String new1;
        if (user.liveStream_certification_info != null) {
            old = prefs.getString(liveStreamStatusKey, "");
            if (!TextUtils.isEmpty(old)) {
                new1 = user.liveStream_certification_info.status;
                if (!new1.equals(old)) {
                    Logger.logError("new1","getLiveStream_certification_info:");
                    Logger.logError("new1","new1:"+new1);
                    Logger.logError("new1","old1:"+old);
                    return true;
                }
            }
        }

        if (user.organization_certification_info != null) {
            old = prefs.getString(organizationStatusKey, "");
            if (!TextUtils.isEmpty(old)) {
                new1 = user.organization_certification_info.status;
                if (!new1.equals(old)) {
                    Logger.logError("new1","getOrganization_certification_info:");
                    Logger.logError("new1","new1:"+new1);
                    Logger.logError("new1","old1:"+old);
                    return true;
                }


            }
        }

        if (user.personal_certification_info != null) {
            old = prefs.getString(personalStatusKey, "");
            if (!TextUtils.isEmpty(old)) {
                new1 = user.personal_certification_info.status;
                if (!new1.equals(old)) {
                    Logger.logError("new1","getPersonal_certification_info:");
                    Logger.logError("new1","new1:"+new1);
                    Logger.logError("new1","old1:"+old);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns the stored environment, or debugKey's value "debug" when none has been set.
     */
    public String getEnvironment() {
        return getStringOrDefault("environment", debugKey);
    }

    /**
     * Boxes the primitive result of getBooleanByKey, so it never returns null and reads an absent
     * key as false.
     */
    public Boolean getBooleanFlag(String key) {
        return getBooleanByKey(key);
    }

    public void setSignature(String signature) {
        prefs.edit().putString(signatureKey, signature).commit();
    }

    /**
     * Has no lower bound, so a stored 0 becomes -1.
     */
    public void decrementFollowings() {
        int num = prefs.getInt(followingsCountKey, 0);
        num--;
        putIntByKey(followingsCountKey, num);
    }

    /**
     * Plain multiplication; for example, 5 gives 5 × 1000 × 60 = 300000. A negative input gives a
     * negative result.
     */
    public long minutesToMillis(long minutes) {
        return minutes * 1000 * 60;
    }

    public boolean isPersonalCertified() {
        return prefs.getBoolean(personalCertificationKey, false);
    }

    /**
     * Written with apply, so the call returns before the disk write finishes.
     */
    public void putStringSet(String key, Set<String> stringSet) {
        prefs.edit().putStringSet(key, stringSet).apply();
    }



    /**
     * Blanks all six logout* snapshot keys, each with its own commit. After this,
     * restoreLogoutInfo would restore empty session values.
     */
    public void clearLogoutInfo() {

        putStringByKey(logoutUserNameKey,"");
        putStringByKey(logoutUserAvatarKey,"");
        putStringByKey(logoutUserGuidKey,"");
        putStringByKey(logoutUniqueKeyKey,"");
        putStringByKey(logoutAccessTokenKey,"");
        putStringByKey(logoutExpirationKey,"");



    }

    public int getContribution() {
        return prefs.getInt(contributionKey, 0);
    }

    /**
     * True when the verification type is "inside" or "outside", or when the personal certification
     * flag is set.
     */
    public boolean isVerifiedUser() {
        return getVerificationType().equals("inside") || getVerificationType().equals("outside") || isPersonalCertified();
    }

    public void setTextSize(String size) {
        prefs.edit().putString(textSizeKey, size).commit();
    }


    /**
     * Resets account fields, certification statuses and ban flags in one commit, then logs the
     * result. The three statuses become "", so the next hasCertificationChanged call skips every
     * comparison. groupIdKey becomes "" rather than being removed, so getGroupId no longer falls
     * back to its default.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = prefs.edit();

        //User Info
        editor.putString(avatarKey, "");
        editor.putString(signatureKey, "");
        editor.putString(emailKey, "");
        editor.putInt(bookmarksCountKey, 0);
        editor.putInt(contributionKey, 0);
        editor.putInt(wealthIndexKey, 0);
        editor.putBoolean(emailVerifiedKey, false);
        editor.putString(groupIdKey, "");
        editor.putLong(ciToNextLevelKey,0);
        editor.putBoolean(deleteCommentKey,false);
        editor.putBoolean(recommendCommentKey,false);
        editor.putString(mobileKey, "");

        editor.putString(liveStreamStatusKey, "");
        editor.putString(organizationStatusKey, "");
        editor.putString(personalStatusKey, "");
        editor.putBoolean(certificationChangeKey,false);

        editor.putBoolean(userIsBanKey, false);
        editor.putBoolean(cannotPostKey, false);
        editor.putBoolean(cannotCommentKey, false);
        editor.putBoolean(cannotFollowKey, false);
        editor.putBoolean(cannotEditUserInfoKey, false);
        editor.putBoolean(hiddenUserContentKey, false);
        editor.putBoolean(cannotSearchUserKey, false);
        editor.putBoolean(hiddenUserCertificationKey, false);
        editor.putString(currentUserBanIdKey,"");

        boolean result = editor.commit();


        // The first line reports the commit result; the other three read back the statuses that
        // were just cleared.
        Logger.logError("sharedp", "deletePrivateMessage：" + result);
        Logger.logError("sharedp", "live_status：" +prefs.getString(liveStreamStatusKey,""));
        Logger.logError("sharedp", "org_status：" +prefs.getString(organizationStatusKey,""));
        Logger.logError("sharedp", "personal_status：" +prefs.getString(personalStatusKey,""));
    }

    public String getAvatar() {
        return prefs.getString(avatarKey, "");
    }

    public boolean isSpeedGlobal() {
        return getBooleanOrDefault(speedGlobalKey, false);
    }

    /**
     * Stores server time minus the current device time. For example, server 1,000,500 and device
     * 1,000,000 give 500; a negative value means the device clock is ahead.
     */
    public void setTimeDifference(long time) {

        long dif = time - System.currentTimeMillis();

        prefs.edit().putLong(timeDifferenceKey, dif).commit();

    }


    /**
     * Resets the public profile fields in one commit. The weitaidu flag, tmtpro end time, avatar
     * and signature are left untouched here; clearUserInfo blanks the avatar and signature.
     */
    public void clearPublicInfo() {
        SharedPreferences.Editor editor = prefs.edit();

        // User Member
        editor.putString(userNameKey, "");
        editor.putInt(followersCountKey, 0);
        editor.putInt(followingsCountKey, 0);
        editor.putInt(productShowCountKey, 0);
        editor.putInt(postsCountKey, 0);
        editor.putInt(feedsCountKey, 0);
        editor.putInt(contributionKey, 0);
        editor.putBoolean(tmtproKey, false);
        editor.putInt(levelKey, 0);
        editor.putString(typeOfVerificationKey, "");
        editor.putBoolean(liveStreamCertificationKey, false);
        editor.putBoolean(organizationCertificationKey, false);
        editor.putBoolean(personalCertificationKey, false);
        editor.putString(certificationNameKey, "");

        boolean result = editor.commit();

        Logger.logError("sharedp", "deletePublicMessage：" + result);
    }

    public String getNightModeStyle() {
        return getStringOrDefault(nightModeStyleKey,"night_mode_no");
    }

    public boolean isWeitaiduCertified() {
        return prefs.getBoolean(weitaiduCertificationKey, false);
    }

    public void setUserName(String username) {
        prefs.edit().putString(userNameKey, username).commit();

    }

    /**
     * Clears the verified flag, email and mobile in one commit; clearUserInfo also blanks these
     * three, and logout calls it just before this method.
     */
    public void clearEmailInfo() {
        SharedPreferences.Editor editor = prefs.edit();

        //邮箱 手机号
        editor.putBoolean(emailVerifiedKey, false);
        editor.putString(emailKey, "");
        editor.putString(mobileKey, "");
        editor.commit();
    }

    public int getFollowings() {
        return prefs.getInt(followingsCountKey, 0);
    }

    /**
     * True when the stored word feed state is 0 or absent.
     */
    public boolean isWordFeedStatusDefault() {
        return getWordFeedStatus()==0;
    }

    /**
     * Writes the key that getVideoTopicVideoSpeed reads.
     */
    public void setVideoSpeed(float videoSpeed) {
        putFloatByKey(videoTopicVideoSpeedKey, videoSpeed);
    }

    /**
     * Blanks the same four session keys as clearUserMessage, but with a separate commit for each.
     */
    public void clearUserToken(){

        putStringByKey(accessTokenKey,"");
        putStringByKey(uniqueKeyKey,"");
        putStringByKey(lastUserGuidKey,"");
        putStringByKey(expirationKey,"");




    }

    public int getBookmarks() {
        return prefs.getInt(bookmarksCountKey, 0);
    }

    /**
     * Order matters here. The session snapshot and push unbinding both read lastUserGuidKey, so
     * they run before clearUserMessage blanks it. The logout flag is committed next, and then four
     * clear methods each commit on their own, so a failure partway leaves some groups cleared and
     * others not. The trailing reads only log the statuses after clearing.
     */
    public void logout() {
        saveLogoutInfo();
        PushManager.getInstance().unBindAlias(appContext,getInstance().getLastUserGuid(),true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(isLogoutKey,true).commit();

        clearUserMessage();
        clearPublicInfo();
        clearUserInfo();
        clearEmailInfo();

        String liveStreamStatus = prefs.getString(liveStreamStatusKey,"");
        String organizationStatus = prefs.getString(organizationStatusKey,"");
        String personalStatus = prefs.getString(personalStatusKey,"");
        Logger.logError("sharep","s1:"+liveStreamStatus);
        Logger.logError("sharep","s2:"+organizationStatus);
        Logger.logError("sharep","s3:"+personalStatus);

    }

    public void setWallet(float wallet) {
        prefs.edit().putFloat(walletKey, wallet).commit();
    }

    public void clearUserMessage() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(accessTokenKey, "");
        editor.putString(uniqueKeyKey, "");
        editor.putString(expirationKey, "");
        editor.putString(lastUserGuidKey, "");

        boolean result = editor.commit();
        Logger.logError("sharedp", "deleteUserMessage：" + result);
    }

    public int getBookmarkNum() {
        return prefs.getInt(bookmarksCountKey, 0);
    }

    /**
     * Commits synchronously and drops the commit result.
     */
    public void putBooleanByKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();

    }

    /**
     * Persists the expandable-text state that getWordFeedStatus reads.
     */
    public void setWordFeedStatus(@CustomExpandableText.Companion.State int status) {
        putIntByKey(wordFeedStatusKey, status);
    }

    public String getAccessToken() {
        return prefs.getString(accessTokenKey, "");
    }

    public int getFeedsCount() {
        return prefs.getInt(feedsCountKey, 0);
    }

    public void putFloatByKey(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public void setZhugeSwitch(boolean zhugeSwitch) {
        putBooleanByKey("zhugeSwitch",zhugeSwitch);
    }

    public String getAppVersion() {
        return prefs.getString(appVersionKey, "");
    }

    public int getFollowersCount() {
        return prefs.getInt(followersCountKey, 0);
    }

    public void putIntByKey(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * Formats the rate as Java float text plus "X"; for example, index 0 gives "0.75X" and the
     * default index 1 gives "1.0X". An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public String getSpeedLabel() {
        return speedOptions[getAudioSpeedIndex()] + "X";
    }

    public int getFollowingsCount() {
        return prefs.getInt(followingsCountKey, 0);
    }

    /**
     * Returns the commit result, which is false if the write failed.
     */
    public boolean putLongByKey(String key, long value) {
        return prefs.edit().putLong(key, value).commit();

    }

    /**
     * Same lookup as getSpeedLabel, without the suffix.
     */
    public float getSpeed() {
        return speedOptions[getAudioSpeedIndex()];
    }

    public int getPostsCount() {
        return prefs.getInt(postsCountKey, 0);
    }

    public void setEnvironment(@EnvironmentValue String environment) {
        putStringByKey("environment", environment);
    }

    /**
     * Defaults to index 1, the 1x entry of speedOptions.
     */
    public int getAudioSpeedIndex() {
        return getIntOrDefault(audioSpeedKey, 1);
    }

    public int getProductShowCount() {
        return prefs.getInt(productShowCountKey, 0);
    }

    /**
     * Returns true whatever commit reports.
     */
    public boolean putStringByKey(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return true;
    }

    /**
     * Defaults to true until setAutoFloatWindow stores a value.
     */
    public boolean isAutoFloatWindow() {
        return prefs.getBoolean(autoFloatWindowKey, true);
    }

    public String getPayFrom() {
        return prefs.getString(payFromKey, "");
    }

    /**
     * Copies the four session values back from the logout* snapshot, each with its own commit; the
     * name and avatar snapshots are not copied. If the snapshot was cleared, the session keys
     * become empty and isLoggedIn stays false.
     */
    public void restoreLogoutInfo(){

        putStringByKey(uniqueKeyKey,getStringByKey(logoutUniqueKeyKey));
        putStringByKey(accessTokenKey,getStringByKey(logoutAccessTokenKey));
        putStringByKey(lastUserGuidKey,getStringByKey(logoutUserGuidKey));
        putStringByKey(expirationKey,getStringByKey(logoutExpirationKey));

    }

    /**
     * A stored value is taken as minutes and converted; for example, 15 gives 900000 ms. -1 marks
     * absence, so a stored -1 also falls back to the defaults. The defaults are 30 minutes for
     * background refresh, 10 for the home tab, and 5 for channel, category, launch ad and any
     * other key.
     */
    public long getPeriodMillis(String key) {
        long result = getLongOrDefault(key,-1L);

        if (result != -1L) {
            return minutesToMillis(result);
        }

        // A switch on a String compares with equals, so only the exact key strings match; anything
        // else takes the default branch.
        switch (key) {
            case enterBackgroundAutoRefreshPeriodKey:
                return thirtyMinutesMillis;
            case homeTabAutoRefreshPeriodKey:
                return tenMinutesMillis;
            case homeChannelAutoRefreshPeriodKey:
                return fiveMinutesMillis;
            case homeCategoryAutoRefreshPeriodKey:
                return fiveMinutesMillis;
            case showLaunchAdEnterBackgroundPeriodKey:
                return fiveMinutesMillis;
            default:
                return fiveMinutesMillis;
        }

    }

    public String getPolyvAppSecret() {
        return getStringByKey(polyvAppSecretKey);
    }

    public boolean getBooleanByKey(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getPrivacyPopVersion() {
        return prefs.getString(privacyPopVersionKey, "");
    }

    /**
     * Written with apply; getAppVersion returns "" until a version is set.
     */
    public void setAppVersion(String version) {
        prefs.edit().putString(appVersionKey, version).apply();

    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getTmtproEndTime() {
        return prefs.getLong(tmtproEndTimeKey, 0L);
    }

    /**
     * Stores the index, not the rate. Values outside 0 to 3 make getSpeed and getSpeedLabel throw.
     */
    public void setAudioSpeed(int speedIndex) {
        putIntByKey(UserSettings.audioSpeedKey, speedIndex);
    }
}
