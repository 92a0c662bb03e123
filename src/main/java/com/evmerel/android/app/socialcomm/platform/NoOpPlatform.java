/*
 * Implements Platform with no effect, and its name stays the empty string from BasePlatform. It
 * reports itself installed and available, returns no SDK instance and accepts every callback
 * intent. share() neither sends anything nor calls the callback, so a caller waiting on it gets no
 * result.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Intent;

import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;

public class NoOpPlatform extends BasePlatform {

    @Override
    public void initialize() {

    }

    @Override
    public boolean isPlatformAppInstalled() {
        return true;
    }

    @Override
    public boolean isPlatformAvailable() {
        return true;
    }

    @Override
    public Object getPlatformDefinedInstance() {
        return null;
    }

    @Override
    public void share(ShareContent content, ShareCallback callback) {

    }

    @Override
    public boolean handleCallback(Intent data) {
        return true;
    }

    @Override
    public boolean validateCallback(Intent data) {
        return true;
    }
}
