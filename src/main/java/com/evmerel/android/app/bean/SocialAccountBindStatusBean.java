/*
 * Records, for each social platform, whether an account is bound, plus the bound account name and
 * link where the source supplies them. objectFromData builds an instance from a JSON string
 * through the shared Gson; every other member reads or writes one field.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.network.factory.GsonFactory;

@Keep
public class SocialAccountBindStatusBean {

    /**
     * Bound flags for each platform. They are primitives, so a missing key reads as false.
     */
    private boolean mp_weixin;
    private boolean sina_weibo;
    private boolean tencent_qq;
    private boolean tencent_weibo;
    private boolean wechat;
    /**
     * Account and link values are typed String here but Object for the other platforms, so those
     * can hold any JSON value and callers must check the runtime type.
     */
    private String sina_weibo_account;
    private String sina_weibo_link;
    private Object tencent_qq_account;
    private Object tencent_qq_link;
    private Object tencent_weibo_account;
    private Object tencent_weibo_link;
    private String wechat_account;
    private Object wechat_link;

    /**
     * Gson returns null for a null string and throws JsonSyntaxException on malformed JSON. Keys
     * that match no field name are ignored.
     */
    public static SocialAccountBindStatusBean objectFromData(String str) {

        return GsonFactory.getSingletonGson().fromJson(str, SocialAccountBindStatusBean.class);
    }

    public String getSinaWeiboAccount() {
        return sina_weibo_account;
    }

    public String getSinaWeiboLink() {
        return sina_weibo_link;
    }

    public Object getTencentQQAccount() {
        return tencent_qq_account;
    }

    public Object getTencentQQLink() {
        return tencent_qq_link;
    }

    public Object getTencentWeiboAccount() {
        return tencent_weibo_account;
    }

    public Object getTencentWeiboLink() {
        return tencent_weibo_link;
    }

    public String getWechatAccount() {
        return wechat_account;
    }

    public Object getWechatLink() {
        return wechat_link;
    }

    /**
     * mp_weixin and wechat are separate flags, each with its own getter and setter, so one can be
     * true while the other is false.
     */
    public boolean isMpWeixin() {
        return mp_weixin;
    }

    public boolean isSinaWeibo() {
        return sina_weibo;
    }

    public boolean isTencentQQ() {
        return tencent_qq;
    }

    public boolean isTencentWeibo() {
        return tencent_weibo;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setMpWeixin(boolean mp_weixin) {
        this.mp_weixin = mp_weixin;
    }

    public void setSinaWeibo(boolean sina_weibo) {
        this.sina_weibo = sina_weibo;
    }

    public void setSinaWeiboAccount(String sina_weibo_account) {
        this.sina_weibo_account = sina_weibo_account;
    }

    public void setSinaWeiboLink(String sina_weibo_link) {
        this.sina_weibo_link = sina_weibo_link;
    }

    public void setTencentQQ(boolean tencent_qq) {
        this.tencent_qq = tencent_qq;
    }

    public void setTencentQQAccount(Object tencent_qq_account) {
        this.tencent_qq_account = tencent_qq_account;
    }

    public void setTencentQQLink(Object tencent_qq_link) {
        this.tencent_qq_link = tencent_qq_link;
    }

    public void setTencentWeibo(boolean tencent_weibo) {
        this.tencent_weibo = tencent_weibo;
    }

    public void setTencentWeiboAccount(Object tencent_weibo_account) {
        this.tencent_weibo_account = tencent_weibo_account;
    }

    public void setTencentWeiboLink(Object tencent_weibo_link) {
        this.tencent_weibo_link = tencent_weibo_link;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public void setWechatAccount(String wechat_account) {
        this.wechat_account = wechat_account;
    }

    public void setWechatLink(Object wechat_link) {
        this.wechat_link = wechat_link;
    }
}
