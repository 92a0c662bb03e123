/*
 * Forwards analytics events to MobclickAgent through one shared instance. A holder class builds it
 * lazily on the first getInstance call.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import com.evmerel.android.app.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengUtil {
    /**
     * Captured once when the instance is built, and every later event reuses this context.
     */
    Context mContext = BaseApplication.getInstance();
    private static class SingleInstance{
        private static UmengUtil instance=new UmengUtil();
    }
    public static UmengUtil getInstance(){
        return SingleInstance.instance;
    }

    /**
     * 注册事件
     * @param eventId
     */
    public void onEvent(String eventId){
        MobclickAgent.onEvent(mContext,eventId);
    };

    /**
     * 带属性
     * @param eventId
     * @param map
     */
    public void onEvent(String eventId, Map<String,String> map){
        MobclickAgent.onEvent(mContext,eventId,map);
    };
}
