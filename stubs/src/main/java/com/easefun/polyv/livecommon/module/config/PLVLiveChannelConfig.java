// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.config;

import com.pelrinex.livescenes.config.PLVLiveChannelType;

/** The settings of one live room: account, viewer, channel and replay. */
public class PLVLiveChannelConfig {
    public String accountUserId;
    public String appId;
    public String appSecret;
    public String viewerId;
    public String viewerName;
    public String viewerAvatar;
    public String viewerType;
    public String viewerParam;
    public String channelId;
    public String vid;
    public int videoListType;
    public boolean isLive = true;
    public PLVLiveChannelType channelType = PLVLiveChannelType.ALONE;

    public void setupAccount(String userId, String appId, String appSecret) {
        this.accountUserId = userId;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setupUser(String viewerId, String viewerName, String viewerAvatar, String viewerType, String viewerParam) {
        this.viewerId = viewerId;
        this.viewerName = viewerName;
        this.viewerAvatar = viewerAvatar;
        this.viewerType = viewerType;
        this.viewerParam = viewerParam;
    }

    public PLVLiveChannelConfig copy() {
        PLVLiveChannelConfig c = new PLVLiveChannelConfig();
        c.setupAccount(accountUserId, appId, appSecret);
        c.setupUser(viewerId, viewerName, viewerAvatar, viewerType, viewerParam);
        c.channelId = channelId;
        c.vid = vid;
        c.videoListType = videoListType;
        c.isLive = isLive;
        c.channelType = channelType;
        return c;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isLive() {
        return isLive;
    }
}
