/*
 * Shares links and images to QQ through the Tencent SDK and reports the outcome to a
 * ShareCallback. share() checks for the QQ client, builds a parameter bundle and passes it to
 * shareToQQ with this object as listener. It then stores the callback under a new transaction key
 * and remembers that key in pendingTransaction. onComplete uses that key to remove and invoke the
 * stored callback, while onError and onCancel use the callback field set by the last share. The
 * Context must be an Activity, because it is cast for SDK calls.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.android.app.R;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.widget.ToastUtils2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqPlatform extends BasePlatform implements IUiListener {


    /**
     * Callback of the most recent share, used by onError and onCancel rather than looked up in the
     * map.
     */
    ShareCallback callback;

    private Context context;
    private Tencent tencent;

    //临时变量
    private String pendingTransaction;

    public QqPlatform() {
        super();
        platformName = "QQ";
    }

    public QqPlatform(Context context, String appId) {
        this();
        this.context = context;
        tencent = Tencent.createInstance(appId, context, "com.evmerel.android.app.fileprovider");
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean isPlatformAppInstalled() {
        // Asks the SDK whether the QQ client supports SSO login; the same test serves as the
        // availability check.
        return getPlatformDefinedInstance().isSupportSSOLogin((Activity) context);
    }

    @Override
    public boolean isPlatformAvailable() {
        return getPlatformDefinedInstance().isSupportSSOLogin((Activity) context);
    }

    @Override
    public Tencent getPlatformDefinedInstance() {
        // Only reached when the two-argument constructor did not already create the instance.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        return tencent;
    }

    private Platform.ErrCode toErrCode(int i) {
        // Maps the SDK ret value: 0 gives SUCCESS, -2 gives CANCEL, anything else, e.g. 100, gives
        // FAILED.
        switch (i) {
            case 0:
                return Platform.ErrCode.SUCCESS;
            case -2:
                return Platform.ErrCode.CANCEL;
            default:
                return Platform.ErrCode.FAILED;
        }
    }

    protected String createTransaction() {
        // The prefix separates QQ keys from WeChat keys in the shared static map; the first key is
        // qq_transaction:0.
        return "qq_transaction:" + nextTransactionId();
    }

    public void login(IUiListener callback){
        tencent.login((Activity) context, "get_user_info", callback);
    }


    @Override
    public boolean handleCallback(Intent data) {
        return false;
    }

    @Override
    public boolean validateCallback(Intent data) {
        // Reads the extras as a WeChat response and returns true only when they carry a
        // transaction that still has a saved callback.
        if (data != null && data.getExtras() != null) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp(data.getExtras());
            return ((resp.transaction != null) && hasCallback(resp.transaction));
        }
        return false;
    }


    @Override
    public void onComplete(Object o) {
        JSONObject response = null;

        Logger.logTrace("resp", o.toString());
        try {

            response = new JSONObject(o.toString());
            // pendingTransaction is the key saved by the last share; removing it ensures the
            // callback runs once.
            ShareCallback callback1 = removeCallback(pendingTransaction);

            if (callback1 != null){
                // Only the ret field decides the result, and the message passed on is always
                // empty.
                callback1.callback(toErrCode(response.getInt("ret")),"");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared even after a parse failure, so a later completion finds no pending key.
        pendingTransaction = null;

    }

    @Override
    public void onError(UiError uiError) {
        callback.callback(Platform.ErrCode.FAILED, uiError.errorMessage);

    }

    @Override
    public void onCancel() {
        callback.callback(Platform.ErrCode.CANCEL, "cancel");

    }

    @Override
    public void onWarning(int i) {

    }

    @Override
    public void share(ShareContent content, ShareCallback callback) {

        // Without a QQ client the share ends with a toast and the callback is never called.
        if (!tencent.isSupportSSOLogin((Activity) context)) {
            ToastUtils2.showShortText2("未安装QQ客户端");
            return;
        }
        this.callback = callback;

        final String transaction = createTransaction();
        Bundle params = new Bundle();

        params.putString("appName", context.getString(R.string.app_name));
        // 0：链接分享，1：图片分享
        if (content.getType() == 0) {
            // Link share uses req_type 1, with the title cut to 30 characters and the summary to
            // 40, e.g. a 45-character title keeps its first 30; both must be non-null since
            // length() is called.
            params.putInt("req_type", 1);
            String title = content.getTitle();
            if (title.length() > 30) {
                title = title.substring(0, 30);
            }
            params.putString("title", title);
            String content1 = content.getContent();
            if (content1.length() > 40) {
                content1 = content1.substring(0, 40);
            }
            params.putString("summary", content1);
            params.putString("targetUrl", content.getUrl());
            params.putString("imageUrl", content.getImage_url());
        } else if (content.getType() == 1) {
            // Image share sends a local file path with req_type 5; any other type sends only
            // appName.
            params.putString("imageLocalUrl", content.getImage_url());
            params.putInt("req_type", 5);
        }
        final Tencent tencent = getPlatformDefinedInstance();
        tencent.shareToQQ((Activity) context, params, this);
        // Saved after shareToQQ returns, under the key onComplete will later remove.
        saveCallback(transaction, callback);
        pendingTransaction = transaction;
    }
}
