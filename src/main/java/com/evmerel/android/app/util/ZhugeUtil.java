/*
 * Wraps the Zhuge analytics SDK in a lazily created singleton that builds JSONObject property maps
 * and sends them either as named events or as user identity updates. init must run first, because
 * every track, flush and identify call passes the SDK the context that init stores. Most helpers
 * build their properties and then go through usualEvent. The share overloads turn a Platform class
 * into a channel name by instantiating it. The identify methods key the profile by the user guid
 * read from SharedPMananger.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.android.app.socialcomm.platform.Platform;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeUtil {
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive; it stays null until init runs.
     */
    private Context mContext;

    /**
     * The holder defers creating the instance until getInstance first touches it, and class
     * initialization guarantees that creation happens once, even across threads.
     */
    private static class SingletonHolder{
        private static ZhugeUtil instance = new ZhugeUtil();
    }

    public static ZhugeUtil getInstance(){
        return ZhugeUtil.SingletonHolder.instance;
    }

    public void init(Context context){
        mContext = context.getApplicationContext();
        ZhugeSDK.getInstance().init(mContext);
    }
    public void flush(){
        ZhugeSDK.getInstance().flush(mContext);
    }

    /**
     * 读取文章
     */
    public void readArticle(int guid,String title,String source){
        JSONObject properties = new JSONObject();
        try {
            // The guid is sent as a string, matching the string guid used by the share events.
            properties.put("guid",String.valueOf(guid));
            properties.put("文章标题",title);
            properties.put("来源位置",source);
        } catch (JSONException e) {
            // A JSONException leaves properties partly filled, and the event is still tracked with
            // whatever was put before it.
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext,"用户－点击查看文章",properties);
    }


    /**
     * 分享功能点击量
     */
    public String share(Class<?extends Platform> platform, String title, String guid, String select){
        // Returns the channel name, or null when platform is null or cannot be instantiated; the
        // event is sent only after instantiation succeeds.
        if (platform == null)
            return null;

        String channel = null;
        try {
            // newInstance needs an accessible no-argument constructor; failing that, control lands
            // in the catch blocks below and no event is sent.
            channel = platform.newInstance().getPlatformName();
            share(channel, title, guid, select);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return channel;
    }
    /**
     * select is the event name, so the caller chooses which event this title, guid and channel are
     * recorded under.
     */
    public void share(String platform, String title, String guid, String select){
        JSONObject properties = new JSONObject();
        try {
            properties.put("标题",title);
            properties.put("guid",guid);
            properties.put("渠道",platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance().usualEvent(select,properties);
    }
    /**
     * Unlike the overload above, properties are sent exactly as given; the channel is only
     * returned, never added to them.
     */
    public String share(Class<?extends Platform> platform, String name, JSONObject properties){
        if (platform == null)
            return null;

        String channel = null;
        try {
            channel = platform.newInstance().getPlatformName();

            ZhugeUtil.getInstance().usualEvent(name, properties);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return channel;
    }
    /**
     * Same lookup as the share overloads, but nothing is tracked.
     */
    public String getShareChannel(Class<?extends Platform> platform){
        if (platform == null) {
            return null;
        }
        try {
            return platform.newInstance().getPlatformName();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void usualEvent(String name,JSONObject properties){
        ZhugeSDK.getInstance().track(mContext,name,properties);
    }
    /**
     * A null prefix drops the event; otherwise the event name is a plain concatenation, e.g. pre
     * "A" and name "B" track "AB".
     */
    public void usualEvent(String pre, String name, JSONObject properties){
        if (pre == null)
            return;

        ZhugeSDK.getInstance().track(mContext,pre+name,properties);
    }
    /**
     * The identity key is read from the stored user guid at call time, so it reflects whoever is
     * signed in when this runs.
     */
    public void identifyUser(JSONObject properties){
        String user = SharedPMananger.getInstance().getUserGuid();
        ZhugeSDK.getInstance().identify(mContext, user, properties);
    }

    /**
     * oneElementObject, twoElementObject and threeElementObject differ only in how many pairs they
     * put; a repeated key keeps the later value.
     */
    public void oneElementObject(String name,String key, String value){
        JSONObject properties = new JSONObject();
        try {
            properties.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        usualEvent(name, properties);
    }
    public void twoElementObject(String name,String key1, String value1, String key2, String value2){
        JSONObject properties = new JSONObject();
        try {
            properties.put(key1,value1);
            properties.put(key2,value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        usualEvent(name, properties);
    }
    public void threeElementObject(String name,String key1, String value1, String key2, String value2, String key3, String value3){
        JSONObject properties = new JSONObject();
        try {
            properties.put(key1,value1);
            properties.put(key2,value2);
            properties.put(key3,value3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        usualEvent(name, properties);
    }
    /**
     * Same null-prefix rule as usualEvent(pre, name, properties), checked before any properties
     * are built.
     */
    public void oneElementObject(String pre,String name,String key, String value){
        if (pre == null)
            return;

        JSONObject properties = new JSONObject();
        try {
            properties.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        usualEvent(pre+name, properties);
    }

    /**
     * focusAuthor, focusTag and focusSpecial share one shape: a name and a source put under fixed
     * keys and sent under a fixed event name.
     */
    public void focusAuthor(String name,String from){
        JSONObject properties = new JSONObject();
        try {
            properties.put("作者名称",name);
            properties.put("来源",from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        usualEvent("用户－关注作者",properties);
    }
    public void focusTag(String name,String from){
        JSONObject properties = new JSONObject();
        try {
            properties.put("话题名称",name);
            properties.put("来源",from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        usualEvent("用户－订阅话题",properties);
    }
    public void focusSpecial(String name,String from){
        JSONObject properties = new JSONObject();
        try {
            properties.put("栏目名称",name);
            properties.put("来源",from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance().usualEvent("用户－订阅特色栏目",properties);
    }

    /**
     * Sends a single property and reads the guid itself rather than going through identifyUser.
     */
    public void identifyUserOneElement(String key, String value){
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String user = SharedPMananger.getInstance().getUserGuid();
        ZhugeSDK.getInstance().identify(mContext, user, properties);
    }

    /**
     * Builds the profile from SharedPMananger, with every count and flag converted to a string
     * before it is put.
     */
    public void identifyAfterLogin(){
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", SharedPMananger.getInstance().getUserName());
            properties.put("avatar", SharedPMananger.getInstance().getMy_avatar());
            properties.put("订阅", String.valueOf(SharedPMananger.getInstance().getNumberOfFeeds()));
            properties.put("关注", String.valueOf(SharedPMananger.getInstance().getNumOfFollowings()));
            properties.put("收藏数量", String.valueOf(SharedPMananger.getInstance().getNumberOfBookmarks()));
            properties.put("钛粉", String.valueOf(SharedPMananger.getInstance().getNumberOfFollowers()));
            properties.put("钛币", String.valueOf(SharedPMananger.getInstance().getWealthIndex()));
            properties.put("账号等级", String.valueOf(SharedPMananger.getInstance().getLevel()));
            properties.put("发布文章数",String.valueOf(SharedPMananger.getInstance().getNumberOfPosts()));
            properties.put("是否Pro用户",String.valueOf(SharedPMananger.getInstance().getIsPro()));

            // Only whether a phone number exists is sent, never the number itself.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getMobile()))
                properties.put("手机号", "未绑定");
            else
                properties.put("手机号", "已绑定");

            // Three outcomes: an empty email is checked first, then the verified flag decides; the
            // address itself is never sent.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getEmail())) {
                properties.put("邮箱", "未绑定");
            } else if (SharedPMananger.getInstance().getIsEmailVerified()) {
                properties.put("邮箱", "已验证");
            } else {
                properties.put("邮箱", "未验证");
            }

        } catch (JSONException e) {
            // If a put throws, the remaining keys are skipped, but identification still goes ahead
            // with the keys already set.
            e.printStackTrace();
        }
        ZhugeUtil.getInstance().identifyUser(properties);
    }
}
