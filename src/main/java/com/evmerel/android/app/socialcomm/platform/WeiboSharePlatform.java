/*
 * Connects the app to the Weibo SDK for login and sharing: it turns a ShareContent into a Weibo
 * message and routes the SDK's result back to the caller's ShareCallback. The Context constructor
 * registers the app and stores the SDK handle in a static field, so every instance uses the handle
 * from the latest such construction. A share saves the caller's callback under a generated
 * transaction key and remembers that key in pendingKey. When handleCallback is given the result
 * Intent, the SDK calls onComplete, onError or onCancel on this object, and each of these removes
 * and fires that callback. The static flags awaitingCallback and authorizing show whether a share
 * result or a login result is still pending.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.android.app.presenter.account.LoginPresenter;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.BitmapUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import com.evmerel.android.app.account.listener.SinaAuthListener;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class WeiboSharePlatform extends BasePlatform implements WbShareCallback {

    /**
     * Static, so it is shared by all instances and replaced by each Context constructor; it is
     * null until one has run, because the no-argument constructor sets only the platform name.
     */
    private static IWBAPI wbApi;
    /**
     * Set true when share saves a callback; cleared by handleCallback and by share when it reports
     * failure at once to a non-null callback.
     */
    public static boolean awaitingCallback = false;
    /**
     * Key of the last callback saved by share; the three SDK result methods look up only this key,
     * so only the latest pending share on this instance is answered.
     */
    private String pendingKey;
    public static boolean authorizing = false;
    private Context context;

    public WeiboSharePlatform() {
        this.platformName = "新浪微博";
    }

    /**
     * The Context is kept for authorize and handleAuthResult, which cast it to Activity; sharing
     * uses the Activity carried in the ShareContent instead.
     */
    public WeiboSharePlatform(Context context) {
        this();
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example/sns/session/weibo", "");
        wbApi = WBAPIFactory.createWBAPI(context);
        wbApi.registerApp(context, authInfo);
        this.context = context;
    }

    public void authorize(LoginPresenter loginPresenter) {
        wbApi.authorize((Activity) context, new SinaAuthListener(context, loginPresenter));
        authorizing = true;
    }

    /**
     * Hands the login result to the SDK for the listener given in authorize; the flag is cleared
     * after the hand-off whatever the outcome.
     */
    public void handleAuthResult(int requestCode, int resultCode, Intent data) {
        wbApi.authorizeCallback((Activity) context, requestCode, resultCode, data);
        authorizing = false;
    }

    private WeiboMultiMessage buildImageMessage(ShareContent shareContent) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(shareContent.getBigImage());
        weiboMessage.imageObject = imageObject;
        return weiboMessage;
    }

    private WeiboMultiMessage buildWebpageMessage(ShareContent shareContent) {
        WebpageObject webpageObject = new WebpageObject();
        // A fresh random UUID gives each web-page object its own identifier.
        webpageObject.identify = UUID.randomUUID()
                .toString();
        webpageObject.title = shareContent.getTitle();
        webpageObject.description = shareContent.getContent();
        webpageObject.thumbData = BitmapUtils.compressJpegToSize(shareContent.getThumb_image(), 32);

        webpageObject.actionUrl = shareContent.getUrl();
        webpageObject.defaultText = "Webpage 默认文案";

        TextObject textObject = new TextObject();
        // Title in corner brackets followed by the content, e.g. title "News" and content "Today"
        // give "【News】Today".
        String text = "【" + shareContent.getTitle() + "】" + shareContent.getContent();
        try {
            // Limited to 280 bytes as counted in GBK, where each corner bracket takes two bytes
            // and ASCII one, so the example above is 13 bytes and well under the limit; if the
            // charset is refused the text becomes null.
            text = AppCommonUtils.truncateByBytes(text, 280, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            text = null;
        }
        textObject.text = text;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = webpageObject;
        message.textObject = textObject;
        return message;
    }

    @Override
    public boolean validateCallback(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // A null Intent or action gives false; otherwise only the SDK's request-activity
            // action counts as a Weibo callback.
            return "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(intent.getAction());
        } else {
            return false;
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean isPlatformAvailable() {
        // Availability is taken from whether the installed Weibo app supports multiple images.
        return getPlatformDefinedInstance().isWBAppSupportMultipleImage();
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return getPlatformDefinedInstance().isWBAppInstalled();
    }

    @Override
    public IWBAPI getPlatformDefinedInstance() {
        return wbApi;
    }

    /**
     * Key that share stores the callback under: the fixed prefix plus the base class's next id.
     */
    protected String transactionId() {
        return "weibo_transaction:" + nextTransactionId();
    }

    @Override
    public boolean handleCallback(Intent intent) {
        // The SDK reads the result and calls one of the three result methods on this object; true
        // is returned for any Intent.
        wbApi.doResultIntent(intent, this);
        awaitingCallback = false;
        return true;
    }

    @Override
    public void share(ShareContent shareContent, ShareCallback shareCallback) {
        // The addition is only checked for being an Activity. The message itself is sent through
        // that Activity.
        if (shareContent.getAddition() != null && shareContent.getAddition() instanceof Activity) {
            String transaction = transactionId();
            // For a type other than 0 or 1 this empty message is what gets sent.
            WeiboMultiMessage wbMessage = new WeiboMultiMessage();
            // type 0: web page, type 1: image
            if (shareContent.getType() == 0) {
                wbMessage = buildWebpageMessage(shareContent);
            } else if (shareContent.getType() == 1) {
                wbMessage = buildImageMessage(shareContent);
            }

            // The share is requested first; the check below only decides whether the callback
            // waits for an SDK result or gets FAILED at once.
            wbApi.shareMessage((Activity) shareContent.getAddition(), wbMessage, true);
            if (getPlatformDefinedInstance().isWBAppSupportMultipleImage()) {
                if (shareCallback != null) {
                    // Nothing is stored for a null callback, and pendingKey then keeps its
                    // previous value.
                    saveCallback(transaction, shareCallback);
                    pendingKey = transaction;
                    awaitingCallback = true;
                }
            } else {
                if (shareCallback != null) {
                    shareCallback.callback(Platform.ErrCode.FAILED, "failed");
                    awaitingCallback = false;
                }
            }
        } else {
            if (shareCallback != null) {
                shareCallback.callback(Platform.ErrCode.FAILED, "must pass Activity instance");
                awaitingCallback = false;
            }
        }
    }

    @Override
    public void onComplete() {
        // The removed callback gets SUCCESS with an empty message.
        ShareCallback shareCallback = removeCallback(pendingKey);
        if (shareCallback != null) {
            shareCallback.callback(Platform.ErrCode.SUCCESS, "");
        }
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's error message is passed through with FAILED.
        ShareCallback shareCallback = removeCallback(pendingKey);
        if (shareCallback != null) {
            shareCallback.callback(Platform.ErrCode.FAILED, uiError.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        ShareCallback shareCallback = removeCallback(pendingKey);
        if (shareCallback != null) {
            shareCallback.callback(Platform.ErrCode.CANCEL, "");
        }
    }
}
