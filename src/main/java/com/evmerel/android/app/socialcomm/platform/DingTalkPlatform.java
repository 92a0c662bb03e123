/*
 * Adapts the DingTalk share SDK to BasePlatform. The context constructor creates and registers the
 * SDK api, and share builds a web-page or local-image request and sends it. A successful send
 * saves the caller's callback under a fresh key kept in pendingTransaction. handleCallback later
 * routes the SDK result to onResp, which removes that callback, maps the error code and clears the
 * key. Only one key is tracked, so a second share before the first response overwrites it.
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
import com.evmerel.android.app.widget.ToastUtils;

import java.io.File;

public class DingTalkPlatform extends BasePlatform implements IDDAPIEventHandler {

    private Context context;
    private String appId;
    private IDDShareApi api;
    /**
     * Null until a send succeeds, and null again once onResp runs.
     */
    private String pendingTransaction;

    public DingTalkPlatform(){
        super();
        this.platformName ="钉钉";
    }

    /**
     * Chains to the no-arg constructor for the display name. That constructor alone leaves
     * context, appId and api null.
     */
    public DingTalkPlatform(final Context context, final String appId){
        this();
        this.context = context;
        this.appId = appId;
        api = DDShareApiFactory.createDDShareApi(context, appId);
        api.registerApp(appId);
    }

    /**
     * Any code not listed here, such as -1, falls back to FAILED.
     */
    private ErrCode toErrCode(int errCode){
        switch(errCode) {
            case 0:
                return ErrCode.SUCCESS;
            case -2:
                return ErrCode.CANCEL;
            case -3:
                return ErrCode.FAILED;
            case -4:
                return ErrCode.AUTH_ERROR;
            case -5:
                return ErrCode.UNSUPPORT;
        }
        return ErrCode.FAILED;
    }

    /**
     * With a nextTransactionId of 3, this gives "dd_transaction:3".
     */
    protected String createTransactionKey() {

        return "dd_transaction:" + nextTransactionId();

    }

    @Override
    public IDDShareApi getPlatformDefinedInstance() {
        // Covers instances built without the context constructor, but unlike that constructor it
        // does not call registerApp.
        if(api == null){
            api = DDShareApiFactory.createDDShareApi(context,appId);
        }
        return api;
    }

    @Override
    public boolean handleCallback(Intent intent) {
        // Passes this object as the SDK event handler, so a parsed response arrives at onResp.
        return getPlatformDefinedInstance().handleIntent(intent, this);
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean isPlatformAppInstalled() {
        return getPlatformDefinedInstance().isDDAppInstalled();
    }

    @Override
    public boolean isPlatformAvailable() {
        return getPlatformDefinedInstance().isDDSupportAPI();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.d("resp", baseResp.toString());
        ShareCallback callback = removeCallback(pendingTransaction);
        if (callback != null) {
            callback.callback(toErrCode(baseResp.mErrCode), baseResp.mErrStr);
        }
        // Cleared even when no callback matched, so a later response cannot reach an old callback.
        pendingTransaction = null;
    }

    @Override
    public void share(ShareContent shareContent, ShareCallback callback) {

        // Reads the api field rather than the lazy getter. When the client is missing, only a
        // toast is shown and the callback is never called.
        if(! api.isDDAppInstalled()){
            ToastUtils.showShortToast("未安装钉钉客户端");
            return ;
        }


        String transaction = createTransactionKey();

        SendMessageToDD.Req request = new SendMessageToDD.Req();
        if (shareContent.getType() == ShareContent.WEB_PAGE) {
            DDWebpageMessage webMessage = new DDWebpageMessage();
            webMessage.mUrl = shareContent.getUrl();

            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = webMessage;

            mediaMessage.mTitle = shareContent.getTitle();
            mediaMessage.mContent = shareContent.getContent();

            mediaMessage.mThumbUrl = shareContent.getImage_url();
            request.mMediaMessage = mediaMessage;
        } else if (shareContent.getType() == ShareContent.IMAGE) {
            // For images, the image URL must be a local file path; a missing file returns with a
            // toast and no callback.
            String path = shareContent.getImage_url();
            File localPath = new File(path);
            if (!localPath.exists()) {
                ToastUtils.showShortToast("no pic path = " + path);
                return;
            }

            DDImageMessage imageMessage = new DDImageMessage();
            imageMessage.mImagePath = shareContent.getImage_url();

            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = imageMessage;
            request.mMediaMessage = mediaMessage;

        }

        // Other content types reach here with mMediaMessage unset. The callback is stored only if
        // sendReq succeeds; otherwise it is called at once with FAILED.
        if (getPlatformDefinedInstance().sendReq(request)) {
            saveCallback(transaction, callback);
            pendingTransaction = transaction;
        } else {
            callback.callback(ErrCode.FAILED, "error");
        }


    }

    @Override
    public boolean validateCallback(Intent intent) {
        // A null intent, missing extras, or an empty DingTalk sender package name gives false.
        boolean b = false;
        if (intent != null && intent.getExtras() != null) {
            final String packageName = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
            if (packageName != null && packageName.length() > 0) {
                b = true;
            }
        }
        return b;
    }
}
