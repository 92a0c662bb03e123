/*
 * Reuses WeChatPlatform but targets the timeline scene, uses its own key prefix and requires a
 * higher API level to count as available. share() repeats the parent's flow without the
 * mini-program branch, so timeline shares are built only as link or image messages, and responses
 * still arrive through the inherited onResp.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Context;

import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.widget.ToastUtils2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatTimelinePlatform extends WeChatPlatform {

    /**
     * Runs the parent's no-argument constructor, so api stays unset until
     * getPlatformDefinedInstance creates it.
     */
    public WeChatTimelinePlatform() {
        platformName = "朋友圈";
    }

    public WeChatTimelinePlatform(Context context, String appId) {
        super(context, appId);
        platformName = "朋友圈";
    }

    @Override
    public boolean isPlatformAvailable() {
        // The threshold is higher than the one the parent uses for chat sharing.
        if (getPlatformDefinedInstance().getWXAppSupportAPI() >= 553779201) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    protected String createTransaction() {
        // First key is timeline:0, distinct from the parent's wx_transaction keys.
        return "timeline:" + nextTransactionId();
    }

    @Override
    public void share(ShareContent content, ShareCallback callback) {
        if (!api.isWXAppInstalled()) {
            ToastUtils2.showShortText2("未安装微信客户端");
            return;
        }
        String transaction = createTransaction();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;

        // 0：链接分享，1：图片分享
        if (content.getType() == 0) {
            req.message = buildWebpageMessage(content);
        } else if (content.getType() == 1) {
            req.message = buildImageMessage(content);
        }

        req.scene = getScene();
        // A refused send reports FAILED at once; otherwise the callback waits in the shared map
        // for onResp.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
        } else {
            saveCallback(transaction, callback);
        }
    }
}
