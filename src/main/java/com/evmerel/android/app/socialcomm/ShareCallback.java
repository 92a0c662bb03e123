/*
 * Narrows the same-named callback-package interface to one method that takes a platform error code
 * and message.
 */
package com.evmerel.android.app.socialcomm;

import com.evmerel.android.app.socialcomm.platform.Platform;

public interface ShareCallback extends com.evmerel.android.app.socialcomm.callback.ShareCallback {

    void callback(Platform.ErrCode err, String errMsg);
}
