// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.config;

import com.pelrinex.livescenes.config.PLVLiveChannelType;

/** Collects the settings of the next live room; each room takes a copy of them. */
public class PLVLiveChannelConfigFiller {
    private static final PLVLiveChannelConfig CONFIG = new PLVLiveChannelConfig();

    public static void setupAccount(String userId, String appId, String appSecret) {
        CONFIG.setupAccount(userId, appId, appSecret);
    }

    public static void setupUser(String viewerId, String viewerName, String viewerAvatar) {
        setupUser(viewerId, viewerName, viewerAvatar, "student");
    }

    public static void setupUser(String viewerId, String viewerName, String viewerAvatar, String viewerType) {
        setupUser(viewerId, viewerName, viewerAvatar, viewerType, null);
    }

    public static void setupUser(String viewerId, String viewerName, String viewerAvatar, String viewerType, String viewerParam) {
        CONFIG.setupUser(viewerId, viewerName, viewerAvatar, viewerType, viewerParam);
    }

    public static void setupChannelId(String channelId) {
        CONFIG.channelId = channelId;
    }

    public static void setupVid(String vid) {
        CONFIG.vid = vid;
    }

    public static void setupVideoListType(int videoListType) {
        CONFIG.videoListType = videoListType;
    }

    public static void setIsLive(boolean isLive) {
        CONFIG.isLive = isLive;
    }

    public static void setChannelType(PLVLiveChannelType channelType) {
        CONFIG.channelType = channelType;
    }

    public static PLVLiveChannelConfig generateNewChannelConfig() {
        return CONFIG.copy();
    }
}
