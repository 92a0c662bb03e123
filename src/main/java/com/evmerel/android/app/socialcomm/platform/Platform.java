/*
 * Declares what each sharing platform provides: setup, name and availability checks, access to its
 * native SDK object, sending a share with a result callback, and recognising and handling the
 * intent that carries the result back. ErrCode is the platform-neutral result handed to every
 * ShareCallback.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Intent;

import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;

public interface Platform {
    void initialize();

    /**
     * 分享平台名称
     */
    String getPlatformName();

    /**
     * 分享平台是否安装
     */
    boolean isPlatformAppInstalled();

    /**
     * 分享平台是否可用
     */
    boolean isPlatformAvailable();

    /**
     * 获取平台SDK
     */
    <T> T getPlatformDefinedInstance();

    /**
     * 分享
     */
    void share(ShareContent content, ShareCallback callback);

    /**
     * 处理回调
     */
    boolean handleCallback(Intent data);

    /**
     * 校验分享是否有效
     */
    boolean validateCallback(Intent data);

    /**
     * SDK-specific codes are folded into these values by each platform's own toErrCode.
     */
    enum ErrCode {
        SUCCESS, CANCEL, FAILED, UNSUPPORT, AUTH_ERROR
    }
}
