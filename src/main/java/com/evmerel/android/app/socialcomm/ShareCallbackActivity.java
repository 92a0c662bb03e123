/*
 * Receives share results returned to the app, offers each intent to the registered platforms in
 * turn until one handles it, and then closes itself; the first launch and any later intent take
 * the same path.
 */
package com.evmerel.android.app.socialcomm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.util.Logger;

/**
 * 分享回调activity，将收到的回调依次交给已注册的各平台处理，处理完毕后关闭。
 */
public class ShareCallbackActivity extends Activity {

    private static boolean checkPlatformCallback(Intent intent, Platform platform) {

        Logger.logTrace("platform", platform.getClass().getName());
        // handleCallback runs only when validateCallback accepts the intent, and a true result
        // stops the dispatch at this platform.
        return platform.validateCallback(intent) && platform.handleCallback(intent);
    }

    protected void handleShareCallback(Intent data) {

        Logger.logTrace("handleShareCallback", data.toString());
        SocialComm.getInstance(this).accessAllPlatforms(platform -> checkPlatformCallback(data, platform));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        handleShareCallback(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        handleShareCallback(intent);
    }

}
