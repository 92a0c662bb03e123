/*
 * Stub platform that reports itself available and installed, accepts and handles any callback
 * intent, exposes no SDK instance and ignores share requests.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Intent;

import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;

public class FakePlatform extends VoidPlatform {
    @Override
    public void initialize() {

    }

    /**
     * Does nothing and never calls the callback, so a caller waiting on it gets no result.
     */
    @Override
    public void share(ShareContent shareContent, ShareCallback callback) {

    }

    @Override
    public boolean isPlatformAvailable() {
        return true;
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return true;
    }

    @Override
    public Object getPlatformDefinedInstance() {
        return null;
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
