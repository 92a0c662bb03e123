// Plain stand-in for the Weibo SDK (io.github.sinaweibosdk:core is served, but its core loads Weibo's native
// library and signs in through Weibo's servers, neither of which this host has): no Weibo client is installed,
// so shares are not offered and sign-in is refused.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
