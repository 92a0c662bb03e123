// Plain stand-in for the Weibo SDK (io.github.sinaweibosdk:core is served, but its core loads Weibo's native
// library and signs in through Weibo's servers, neither of which this host has): no Weibo client is installed,
// so shares are not offered and sign-in is refused.
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
