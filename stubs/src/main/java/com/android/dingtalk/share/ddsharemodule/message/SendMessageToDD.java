// Plain stand-in for the DingTalk share SDK, for this project: no DingTalk client is present, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {
    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }

    public static class Resp extends BaseResp {
    }
}
