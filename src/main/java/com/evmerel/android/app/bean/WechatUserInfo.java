package com.evmerel.android.app.bean;

/**
 * A third-party profile (WeChat, or QQ parsed into the same bean): nickname and avatar.
 */
public class WechatUserInfo {

    private String openid;
    private String nickname;
    /** WeChat avatar. */
    private String headimgurl;
    /** QQ avatar. */
    private String figureurl_qq_2;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    /** The avatar of either service. */
    public String getAvatar() {
        return headimgurl != null ? headimgurl : figureurl_qq_2;
    }
}
