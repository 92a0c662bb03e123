// Plain stand-in for the DingTalk share SDK, for this project: no DingTalk client is present, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public int mErrCode;
    public String mErrStr;
    public String mTransaction;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errCode=" + mErrCode + ", errStr=" + mErrStr + "}";
    }
}
