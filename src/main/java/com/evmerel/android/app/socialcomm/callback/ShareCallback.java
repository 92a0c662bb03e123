/*
 * Receives a platform's result code and message after a share, login or payment request.
 */
package com.evmerel.android.app.socialcomm.callback;

import com.evmerel.android.app.socialcomm.platform.Platform;

/**
 * 分享平台回调接口
 */
public interface ShareCallback {
    void callback(Platform.ErrCode errCode, String message);
}
