/*
 * WeChat share variant named "朋友圈" that sends to the timeline scene and prefixes its transaction
 * keys with "timeline:". It counts as available only when the installed client reports a support
 * level at or above the given constant.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 *
 * 朋友圈
 *
 */

public class WXTimelinePlatform extends WeChatPlatform {

    public WXTimelinePlatform() {
        super();
        platformName = "朋友圈";
    }

    public WXTimelinePlatform(Context context, String appId) {
        super(context, appId);
        platformName = "朋友圈";
    }

    @Override
    public boolean isPlatformAvailable() {
        return getPlatformDefinedInstance().getWXAppSupportAPI() >= 0x21020001;
    }

    @Override
    protected String createTransaction() {
        return "timeline:" + nextTransactionId();
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

}
