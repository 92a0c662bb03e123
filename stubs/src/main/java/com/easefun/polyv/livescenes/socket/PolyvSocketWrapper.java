// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livescenes.socket;

import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfig;

/** The chat socket: holds who is logged in to the chat room. */
public class PolyvSocketWrapper {
    private static final PolyvSocketWrapper INSTANCE = new PolyvSocketWrapper();
    private LoginVO loginVO = new LoginVO("", "");

    public static PolyvSocketWrapper getInstance() {
        return INSTANCE;
    }

    public LoginVO getLoginVO() {
        return loginVO;
    }

    public void login(PLVLiveChannelConfig config) {
        loginVO = new LoginVO(config.viewerId == null ? "" : config.viewerId,
                config.viewerName == null ? "" : config.viewerName);
    }

    public static class LoginVO {
        private final String userId;
        private final String nickName;

        public LoginVO(String userId, String nickName) {
            this.userId = userId;
            this.nickName = nickName;
        }

        public String getUserId() { return userId; }
        public String getNickName() { return nickName; }
    }
}
