/*
 * A do-nothing platform that reports itself installed and available and has no SDK instance. It
 * accepts and handles every callback intent by returning true, and its share does nothing, so any
 * callback passed in is never called.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Intent;

import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;

public class EmptyPlatform extends BasePlatform {
    @Override
    public Object getPlatformDefinedInstance() {
        return null;
    }

    @Override
    public boolean handleCallback(Intent intent) {
        return true;
    }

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
    public void share(ShareContent shareContent, ShareCallback callback) {

    }

    @Override
    public boolean validateCallback(Intent intent) {
        return true;
    }
}
