// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.pelrinex.livescenes.linkmic.manager;

import com.pelrinex.livescenes.config.PLVLiveChannelType;

public class PLVLinkMicConfig {
    private static final PLVLinkMicConfig INSTANCE = new PLVLinkMicConfig();
    private String rtcType;
    private PLVLiveChannelType liveChannelTypeNew = PLVLiveChannelType.ALONE;

    public static PLVLinkMicConfig getInstance() {
        return INSTANCE;
    }

    public void setRtcType(String rtcType) {
        this.rtcType = rtcType;
    }

    public String getRtcType() {
        return rtcType;
    }

    /** The type of the channel being watched; a plain video channel unless set. */
    public PLVLiveChannelType getLiveChannelTypeNew() {
        return liveChannelTypeNew;
    }

    public void setLiveChannelTypeNew(PLVLiveChannelType type) {
        liveChannelTypeNew = type;
    }
}
