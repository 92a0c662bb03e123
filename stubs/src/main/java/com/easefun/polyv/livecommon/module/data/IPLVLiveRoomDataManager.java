// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.data;

import androidx.lifecycle.LiveData;

import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfig;
import com.easefun.polyv.livescenes.model.PolyvLiveClassDetailVO;

/** The data of one live room. */
public interface IPLVLiveRoomDataManager {
    PLVLiveChannelConfig getConfig();

    void destroy();

    /** Counts one more view of the room's page. */
    void requestPageViewer();

    /** Fills {@link #getClassDetailVO()} with the channel's details. */
    void requestChannelDetail();

    /** Asks for the channel's feature switches; with no live server they stay as configured. */
    default void requestChannelSwitch() {
    }

    LiveData<PLVStatefulData<PolyvLiveClassDetailVO>> getClassDetailVO();

    /** Asks for the room's first page of products (the SDK's own shop; this app lists its goods itself). */
    void requestProductList();

    void requestProductList(int offset);
}
