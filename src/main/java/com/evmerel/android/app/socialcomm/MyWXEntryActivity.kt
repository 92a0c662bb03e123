/*
 * Receives WeChat SDK callbacks in an activity. It creates the WeChat API handle from the
 * configured app id before the parent's onCreate runs. Each incoming intent goes straight to the
 * SDK when SocialComm has no platforms registered, and to the parent's share-callback handling
 * otherwise.
 */
package com.evmerel.android.app.socialcomm

import android.content.Intent
import android.os.Bundle
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.socialcomm.platform.WXApiEventImpl
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调Activity
 */
open class MyWXEntryActivity : ShareCallbackActivity() {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化微信API
        wxApi = WXAPIFactory.createWXAPI(
            this,
            Constants.getWechatAppId(),
            false
        )

        // Runs after wxApi is assigned, so a callback reached from the parent's onCreate would
        // find a non-null handle.
        super.onCreate(savedInstanceState)
    }

    override fun handleShareCallback(intent: Intent?) {
        val socialComm = SocialComm.getInstance(this)
        if (socialComm.getPlatformCount() <= 0) {
            // 直接使用微信SDK处理
            wxApi?.handleIntent(intent, WXApiEventImpl(this))
            // Closes the activity once the SDK has dispatched the intent; the same branch in
            // onNewIntent does not finish.
            finish()
        } else {
            super.handleShareCallback(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        val socialComm = SocialComm.getInstance(this)
        if (socialComm.getPlatformCount() <= 0) {
            // 直接使用微信SDK处理
            wxApi?.handleIntent(intent, WXApiEventImpl(this))
        } else {
            super.handleShareCallback(intent)
        }
    }
}
