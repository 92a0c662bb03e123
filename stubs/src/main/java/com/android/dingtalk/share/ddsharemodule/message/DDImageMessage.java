// Plain stand-in for the DingTalk share SDK, for this project: no DingTalk client is present, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage {
    public String mImagePath;
}
