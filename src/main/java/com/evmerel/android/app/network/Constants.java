package com.evmerel.android.app.network;

import android.text.TextUtils;

import com.evmerel.android.app.util.UserSettings;

/**
 * Hosts, environments and app ids of the app.
 * <p>
 * The hosts written here are the defaults. The system property {@code app.host} (for example
 * {@code -Dapp.host=http://127.0.0.1:8089/}), read once when this class loads, points every host at
 * that address instead: {@link #resolve} keeps the path of a URL and swaps its scheme, host and
 * port, so {@code https://api.news.example/v1/} becomes {@code http://127.0.0.1:8089/v1/}.
 */
public class Constants {

    /** Release build: no debug-only behaviour unless the stored debug mode says otherwise. */
    public static final boolean DEBUG = false;

    /** The setting that points every host at this machine; empty for the real hosts. */
    public static final String HOST_OVERRIDE = System.getProperty("app.host", "");

    public static final String API_V1_URL = "https://api.news.example/v1/";
    public static final String API_V2_URL = "https://api.news.example/v2/";
    public static final String PRO_URL = "https://tbn.news.example/api/";
    public static final String SEARCH_URL = "https://search.news.example";
    public static final String SERVER_URL = "https://api.news.example/";

    public static final String WEBSITE_RELEASE = resolve("https://m.newsportal.example/");
    public static final String WEBSITE_PRE = resolve("https://prem.newsportal.example/");
    public static final String WEBSITE_DEBUG = resolve("https://demom.altportal.example/");

    public static String BASE_URL = resolve(API_V1_URL);
    public static String BASE_URL_2 = resolve(API_V2_URL);
    public static String BASE_PRO_URL = resolve(PRO_URL);
    public static String BASE_SEARCH_URL = resolve(SEARCH_URL);

    /** Website root of the current environment, as a field for Kotlin callers. */
    public static String webSiteUrl = WEBSITE_RELEASE;

    // Ids of the outside services (sign-in, share, mini programs); their SDKs are stand-ins here.
    public static final String APP_KEY = "android_app_key";
    public static final String APP_SECRET = "android_app_secret";
    public static final String QQ_APP_ID = "qq_app_id";
    public static final String SINA_APP_KEY = "sina_app_key";
    public static final String SINA_REDIRECT_URL = resolve("https://m.newsportal.example/oauth/sina");
    public static final String WECHAT_APP_ID = "wx_app_id";
    public static final String WECHAT_APP_SECRET = "wx_app_secret";
    private static final String FINCLIP_APP_ID = "finclip_app_id";
    private static final String FINCLIP_KEGU_VIP_APP_ID = "finclip_kegu_vip_app_id";
    private static final String UNI_AI_AGENT_APP_ID = "__UNI__AIAGENT";
    private static final String UNI_AI_CHAT_APP_ID = "__UNI__AICHAT";

    /**
     * The URL itself, or with the host setting given, the same path on the set host.
     */
    public static String resolve(String url) {
        if (TextUtils.isEmpty(HOST_OVERRIDE) || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        String base = HOST_OVERRIDE.endsWith("/") ? HOST_OVERRIDE : HOST_OVERRIDE + "/";
        return base + path;
    }

    public static boolean isDebugMode() {
        return UserSettings.debugKey.equals(UserSettings.getInstance().getEnvironment());
    }

    public static boolean isPreMode() {
        return UserSettings.preEnvironment.equals(UserSettings.getInstance().getEnvironment());
    }

    /** Root of the API host, "scheme://host/". */
    public static String getServerUrl() {
        return resolve(SERVER_URL);
    }

    public static String getWebSiteUrl() {
        if (isDebugMode()) {
            webSiteUrl = WEBSITE_DEBUG;
        } else if (isPreMode()) {
            webSiteUrl = WEBSITE_PRE;
        } else {
            webSiteUrl = WEBSITE_RELEASE;
        }
        return webSiteUrl;
    }

    public static String getWechatAppId() {
        return WECHAT_APP_ID;
    }

    public static String getWechatAppSecret() {
        return WECHAT_APP_SECRET;
    }

    public static String getFanClipAppId() {
        return FINCLIP_APP_ID;
    }

    public static String getFinClipKeguVIPAppId() {
        return FINCLIP_KEGU_VIP_APP_ID;
    }

    public static String getAIAgentUniAppId() {
        return UNI_AI_AGENT_APP_ID;
    }

    public static String getAiChatUniAppId() {
        return UNI_AI_CHAT_APP_ID;
    }
}
