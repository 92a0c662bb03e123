// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.data;

import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfig;

/** The data of one live room. */
public interface IPLVLiveRoomDataManager {
    PLVLiveChannelConfig getConfig();

    void destroy();
}
