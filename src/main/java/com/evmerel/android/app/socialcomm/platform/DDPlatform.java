/*
 * Shares web pages or local images to the DingTalk client through its share SDK and reports the
 * result to the caller's ShareCallback. share builds a SendMessageToDD request and sends it. If
 * the send is accepted, share stores the callback under a fresh transaction key and remembers that
 * key. When the client returns, handleCallback hands the intent to the SDK, which calls onResp on
 * this object. onResp finds the callback by the remembered key, maps the SDK error code and clears
 * the key.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.widget.BtToast;

import java.io.File;

public class DDPlatform extends VoidPlatform implements IDDAPIEventHandler {

    private Context mContext;
    private String mAppId;
    private IDDShareApi mPlatformInstance;
    /**
     * Key of the most recently accepted request, which onResp uses to find the pending callback;
     * one field means only one outstanding share is tracked.
     */
    private String mCachedLastTransactionKey;


    public DDPlatform() {
        super();
        mPlatformName = "钉钉";
    }

    public DDPlatform(Context context, String appId) {
        this();
        this.mContext = context;
        this.mAppId = appId;
        // The SDK instance is created and registered with the app id here, and
        // getPlatformDefinedInstance reuses it.
        mPlatformInstance = DDShareApiFactory.createDDShareApi(context, appId);
        mPlatformInstance.registerApp(mAppId);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void share(ShareContent shareContent, ShareCallback callback) {
        // Without the client installed, a toast is shown and the method returns without calling
        // the callback.
        if(!mPlatformInstance.isDDAppInstalled()){
            BtToast.makeText("未安装钉钉客户端");
            return;
        }

        // The key is taken before the content checks, so an early return still uses up a counter
        // value; keys read "dd_transaction:0", "dd_transaction:1" and so on.
        String key = getTransactionId();
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        // type 0: web page, type 1: local image
        if (shareContent.getType() == 0) {
            DDWebpageMessage webPage = new DDWebpageMessage();
            webPage.mUrl = shareContent.getUrl();
            DDMediaMessage dingMessage = new DDMediaMessage();
            dingMessage.mMediaObject = webPage;
            dingMessage.mTitle = shareContent.getTitle();
            dingMessage.mContent = shareContent.getContent();
            dingMessage.mThumbUrl = shareContent.getImage_url();

            req.mMediaMessage = dingMessage;
        } else if (shareContent.getType() == 1) {
            String path = shareContent.getImage_url();

            File file = new File(path);
            // A missing local file ends the share with a toast and no callback.
            if (!file.exists()) {
                BtToast.makeText("no pic path = " + path);
                return;
            }

            DDImageMessage pic = new DDImageMessage();
            pic.mImagePath = shareContent.getImage_url();
            DDMediaMessage dingMessage = new DDMediaMessage();
            dingMessage.mMediaObject = pic;

            req.mMediaMessage = dingMessage;
        }

        // A false return from sendReq reports FAILED at once and caches nothing; only an accepted
        // request stores the callback for onResp.
        if(!getPlatformDefinedInstance().sendReq(req)){
            callback.callback(Platform.ErrCode.FAILED,"error");
        } else {
            cacheShareCallback(key, callback);
            // Replaces any earlier key, so a response is matched to the latest accepted share.
            mCachedLastTransactionKey = key;
        }

    }

    protected String getTransactionId() {
        return "dd_transaction:" + transactionKeyReturnAndIncrease();
    }

    @Override
    public boolean isPlatformAvailable() {
        return getPlatformDefinedInstance().isDDSupportAPI();
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return getPlatformDefinedInstance().isDDAppInstalled();
    }

    /**
     * Builds the SDK instance from the stored context and app id only when none exists, then keeps
     * returning that same instance.
     */
    @Override
    public IDDShareApi getPlatformDefinedInstance() {
        if (mPlatformInstance == null) {
            mPlatformInstance = DDShareApiFactory.createDDShareApi(mContext, mAppId);
        }
        return mPlatformInstance;
    }

    @Override
    public boolean handleCallback(Intent data) {
        // The SDK parses the intent and dispatches to onReq or onResp on this object; its boolean
        // result is passed through.
        return getPlatformDefinedInstance().handleIntent(data, this);
    }

    @Override
    public boolean validateCallback(Intent data) {
        // Returns true only when extras exist and the package name extra is a non-empty string; a
        // null intent gives false.
        if (data != null && data.getExtras() != null) {
            // 此处的 android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME 用来识别请求发起的客户端
            String packageName = data.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
            if (packageName != null && packageName.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("resp", baseResp.toString());
        // With no remembered key, the lookup yields null and no callback runs; a found callback is
        // removed from the cache, so a repeated response finds nothing.
        ShareCallback callback = removeShareCallbackCache(mCachedLastTransactionKey);
        if (callback != null) {
            callback.callback(errCodeTransfer(baseResp.mErrCode), baseResp.mErrStr);
        }
        mCachedLastTransactionKey = null;
    }

    /**
     * Maps 0 to SUCCESS, -2 to CANCEL, -3 to FAILED, -4 to AUTH_ERROR and -5 to UNSUPPORT; any
     * other value, such as -1, falls through to FAILED.
     */
    private Platform.ErrCode errCodeTransfer(int errCode) {
        switch (errCode) {
            case 0:
                return Platform.ErrCode.SUCCESS;
            case -2:
                return Platform.ErrCode.CANCEL;
            case -3:
                return Platform.ErrCode.FAILED;
            case -4:
                return Platform.ErrCode.AUTH_ERROR;
            case -5:
                return Platform.ErrCode.UNSUPPORT;
        }

        return Platform.ErrCode.FAILED;
    }

}
