// Plain stand-in for old Weibo SDK classes missing from the served io.github.sinaweibosdk:core:11.11.1, for this project:
// no Weibo client or server is reached; sign-in reports cancel.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
