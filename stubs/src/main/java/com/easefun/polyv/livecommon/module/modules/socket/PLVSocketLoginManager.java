// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.socket;

import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livescenes.socket.PolyvSocketWrapper;

/** Logs the room's viewer in to the (local) chat socket. */
public class PLVSocketLoginManager implements IPLVSocketLoginManager {
    private final IPLVLiveRoomDataManager liveRoomDataManager;
    private OnSocketEventListener onSocketEventListener;

    public PLVSocketLoginManager(IPLVLiveRoomDataManager liveRoomDataManager) {
        this.liveRoomDataManager = liveRoomDataManager;
    }

    @Override
    public void login() {
        if (liveRoomDataManager != null && liveRoomDataManager.getConfig() != null) {
            PolyvSocketWrapper.getInstance().login(liveRoomDataManager.getConfig());
        }
    }

    /** Nothing to prepare: the local socket needs no set-up before login. */
    public void init() {
    }

    /** Kept for the socket's events; the local socket sends no kick. */
    public void setOnSocketEventListener(OnSocketEventListener onSocketEventListener) {
        this.onSocketEventListener = onSocketEventListener;
    }

    @Override
    public void destroy() {
    }
}
