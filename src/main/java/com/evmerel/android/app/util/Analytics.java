/*
 * Builds event and user-profile payloads as JSONObjects and hands them to the AnalyticsAgent
 * singleton, through one shared Analytics instance. Each report method fills a fresh JSONObject
 * and catches any JSONException by printing it. The payload is still sent with whatever keys were
 * put before the failure. Events go out through track with an event id, and profile data through
 * setUserProfile keyed by the last user guid from Preferences. initialize has to run first,
 * because appContext is passed on every agent call and is only set there.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.android.app.fm.FmAudio;
import com.evmerel.android.app.socialcomm.platform.Platform;

import analytics.agent.sdk.core.AnalyticsAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {
    /**
     * Holds the application context, never the context handed to initialize, so the singleton
     * keeps no Activity alive. It stays null until initialize runs.
     */
    private Context appContext;

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * creates the instance exactly once, even with concurrent callers.
     */
    private static class InstanceHolder {
        private static Analytics instance = new Analytics();
    }

    public static Analytics getInstance() {
        return InstanceHolder.instance;
    }

    public void reportFmAudioPlay(String source,FmAudio audio){
        JSONObject jsonObject=new JSONObject();
        // A JSONException from one put skips the remaining puts, but the event below is still sent
        // with the keys put so far. audio must be non-null because getTitle is called on it.
        try {
            jsonObject.put("来源",source);
            jsonObject.put("音频标题",audio.getTitle());
            jsonObject.put("guid",audio.getGuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("用户-点击播放FM音频",jsonObject);
    }

    public void reportFollowAuthor(String authorName,String source){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("作者名称",authorName);
            jsonObject.put("来源",source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("用户－关注作者",jsonObject);
    }

    public void reportSubscribeColumn(String columnName,String source){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("栏目名称",columnName);
            jsonObject.put("来源",source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.getInstance().sendEvent("用户－订阅特色栏目",jsonObject);
    }

    public void reportSubscribeTopic(String topicName,String source){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("话题名称",topicName);
            jsonObject.put("来源",source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("用户－订阅话题",jsonObject);
    }

    /**
     * Creates a throwaway instance through the no-argument constructor just to read its name. It
     * returns null for a null class, or when instantiation fails with either caught exception.
     * Exceptions thrown inside the constructor itself are not caught here.
     */
    public String getPlatformName(Class<? extends Platform> clazz){
        if (clazz==null){
            return null;
        }
        String platformName=null;
        try {
            platformName=clazz.newInstance().getPlatformName();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return platformName;
    }

    /**
     * Counters and flags go through String.valueOf, so every profile value is a string; for
     * example, a level of 3 is sent as "3". Mobile and email are never sent raw, and each is
     * reduced to a fixed status label.
     */
    public void reportUserProfile() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("name", Preferences.getInstance().getUserName());
            jsonObject.put("avatar", Preferences.getInstance().getAvatar());
            jsonObject.put("订阅", String.valueOf(Preferences.getInstance().getNumberOfFeeds()));
            jsonObject.put("关注", String.valueOf(Preferences.getInstance().getNumberOfFollowings()));
            jsonObject.put("收藏数量", String.valueOf(Preferences.getInstance().getNumberOfBookmarks()));
            jsonObject.put("钛粉", String.valueOf(Preferences.getInstance().getNumberOfFollowers()));
            jsonObject.put("钛币", String.valueOf(Preferences.getInstance().getWealthIndex()));
            jsonObject.put("账号等级", String.valueOf(Preferences.getInstance().getLevel()));
            jsonObject.put("发布文章数", String.valueOf(Preferences.getInstance().getNumberOfPosts()));
            jsonObject.put("是否Pro用户", String.valueOf(Preferences.getInstance().isTmtPro()));
            // A null or empty mobile picks the first label, and anything else picks the second.
            if (TextUtils.isEmpty(Preferences.getInstance().getMobile())) {
                jsonObject.put("手机号","未绑定");
            } else {
                jsonObject.put("手机号","已绑定");
            }
            // Email has three outcomes: empty, present and verified, or present and not verified.
            // Verification is only checked when an email exists.
            if (TextUtils.isEmpty(Preferences.getInstance().getEmail())) {
                jsonObject.put("邮箱","未绑定");
            } else {
                if (Preferences.getInstance().isEmailVerified()) {
                    jsonObject.put("邮箱","已验证");
                } else {
                    jsonObject.put("邮箱","未验证");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.getInstance().sendProfile(jsonObject);

    }

    public void sendProfile(JSONObject jsonObject) {
        // The profile is keyed by the last user guid, which is read from Preferences at call time
        // rather than cached here.
        String user = Preferences.getInstance().getLastUserGuid();
        AnalyticsAgent.getInstance().setUserProfile(appContext,user,jsonObject);
    }

    /**
     * Sends one key/value pair as a profile update under the same user key as sendProfile, whereas
     * reportEvent tracks a pair as an event.
     */
    public void reportUserProperty(String key, String value) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String user = Preferences.getInstance().getLastUserGuid();
        AnalyticsAgent.getInstance().setUserProfile(appContext,user,jsonObject);
    }

    public void initialize(Context context) {
        // The application context is stored so that the long-lived singleton holds no Activity.
        // init must happen before any track or setUserProfile call.
        this.appContext = context.getApplicationContext();
        AnalyticsAgent.getInstance().init(appContext);

    }

    public void sendEvent(String event_id, JSONObject jsonObject){
        AnalyticsAgent.getInstance().track(appContext,event_id, jsonObject);
    }

    public void reportEvent(String event_id, String key, String value){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(event_id,jsonObject);
    }

    public void reportEventWithSuffix(String event_id, String suffix,String key, String value){
        // A null event id drops the event silently. A null suffix is not checked, and Java string
        // concatenation would append the text "null". For example, id "open" with suffix "_home"
        // is sent as "open_home".
        if (event_id==null){
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(event_id+suffix,jsonObject);
    }

    public void reportArticleClick(int id,String title,String source) {
        JSONObject jsonObject=new JSONObject();
        try {
            // The numeric id is sent as its decimal string, so 42 becomes "42".
            jsonObject.put("guid",String.valueOf(id));
            jsonObject.put("文章标题",title);
            jsonObject.put("来源位置",source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Calls the agent directly instead of going through sendEvent; the result is the same
        // track call with appContext.
        AnalyticsAgent.getInstance().track(appContext, "用户－点击查看文章", jsonObject);
    }

    /**
     * Resolves the platform name the same way getPlatformName does, then reports it as the
     * channel, using key as the event id. It returns that name. If the class is null or
     * instantiation fails, it returns null and nothing is sent.
     */
    public String reportPlatformEvent(Class<? extends Platform> clazz, String title, String url, String key) {
        String platformName=null;
        if (clazz == null) {
            return platformName;
        }
        try {
            platformName=clazz.newInstance().getPlatformName();
            reportChannelEvent(platformName,title,url,key);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return platformName;
    }

    /**
     * sendMode is used as the event id, and the url is stored under the guid key.
     */
    public void reportChannelEvent(String channel, String articleTitle, String url, String sendMode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("标题", articleTitle);
            jsonObject.put("guid", url);
            jsonObject.put("渠道", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.getInstance().sendEvent(sendMode, jsonObject);
    }

    /**
     * Keys are put in order, so if two keys are equal the later value wins. For example, if oneKey
     * and thirdKey are both "a", only thirdValue remains under "a".
     */
    public void reportEventPairs(String key,String oneKey,String oneKeyValue,String secondKey,String secondValue,
                                 String thirdKey,String thirdValue){

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(oneKey,oneKeyValue);
            jsonObject.put(secondKey,secondValue);
            jsonObject.put(thirdKey,thirdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(key,jsonObject);
    }

    public void reportEventPair(String key, String oneKey, String oneKeyValue, String secondKey, String secondValue) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(oneKey,oneKeyValue);
            jsonObject.put(secondKey,secondValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(key,jsonObject);
    }

    /**
     * The caller's JSONObject goes to track as-is. A null eventId drops the call, just as in
     * reportEventWithSuffix.
     */
    public void reportEventWithJson(String eventId, String suffix, JSONObject jsonObject) {
        if (eventId==null){
            return;
        }
        AnalyticsAgent.getInstance().track(appContext, eventId+suffix, jsonObject);
    }
}
