/*
 * Shares a web page to the Alipay client and reports the outcome through a ShareCallback. share
 * checks that the client is installed, builds a web-page message under a fresh transaction id and
 * sends it; after a successful send the callback is cached under that id, which is also kept as
 * the last transaction key. When the client answers, handleCallback passes the intent to the SDK,
 * which calls onResp; onResp takes the callback cached under the last key, maps the SDK error code
 * and calls it. validateCallback decides whether an intent carries a package name.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alipay.share.sdk.Constant;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.widget.BtToast;

/**
 * 支付宝平台实现。
 */
public class AliPayPlatform extends VoidPlatform implements IAPAPIEventHandler {

    private String mAppId;

    /**
     * Created in the constructor; getPlatformDefinedInstance rebuilds it with the two-argument
     * factory only if it has become null.
     */
    private IAPApi mPlatformInstance;
    /* 事务缓存，绑定当前平台一次性事务处理 */
    private String mCachedLastTransactionKey;
    private Context mContext;

    public AliPayPlatform(Context context, String appKey) {
        mContext = context;
        mAppId = appKey;
        mPlatformInstance = APAPIFactory.createZFBApi(mContext, mAppId, false);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void share(ShareContent data, ShareCallback callback) {
        // With no client installed a toast is shown and the callback is not called at all.
        if (!mPlatformInstance.isZFBAppInstalled()) {
            //提示尚未安装支付宝客户端。
            BtToast.makeText("未安装支付宝客户端");
            return;
        }
        String transactionId = getTransactionId();
        APWebPageObject webPage = new APWebPageObject();
        webPage.webpageUrl = data.getUrl();
        APMediaMessage message = new APMediaMessage();
        message.title = data.getTitle();
        message.description = data.getContent();
        message.thumbUrl = data.getImage_url();
        message.mediaObject = webPage;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();

        req.transaction = transactionId;
        req.message = message;
        // A refused send reports FAILED at once and caches nothing for this transaction.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
            return;
        }
        // 缓存回调，等待应答时回调
        cacheShareCallback(transactionId, callback);
        // Only one key is remembered, so a second share sent before the first response replaces
        // it.
        mCachedLastTransactionKey = transactionId;
    }

    /**
     * 获取事务。
     */
    protected String getTransactionId() {
        // Ids are the fixed prefix plus the value returned by transactionKeyReturnAndIncrease, so
        // successive calls get distinct ids.
        return "ap_transaction:" + transactionKeyReturnAndIncrease();
    }

    @Override
    public boolean isPlatformAvailable() {
        return getPlatformDefinedInstance().isZFBSupportAPI();
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return getPlatformDefinedInstance().isZFBAppInstalled();
    }

    @Override
    public IAPApi getPlatformDefinedInstance() {
        if (mPlatformInstance == null) {
            mPlatformInstance = APAPIFactory.createZFBApi(mContext, mAppId);
        }

        return mPlatformInstance;
    }

    @Override
    public boolean handleCallback(Intent intent) {
        return getPlatformDefinedInstance().handleIntent(intent, this);
    }

    @Override
    public boolean validateCallback(Intent intent) {
        // Returns true only for an intent with extras whose package-name extra is non-empty; a
        // null intent, no extras or a missing extra gives false.
        if (intent != null && intent.getExtras() != null) {
            String package_name = intent.getStringExtra(Constant.EXTRA_MESSAGE_APP_PACKAGE_NAME);
            if (package_name != null && package_name.length() > 0) {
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
        // 在这里处理回调
        Log.d("resp", baseResp.toString());
        // The callback is found through the last transaction key rather than any id in baseResp;
        // clearing the key afterwards means a repeated response has no key to look up.
        ShareCallback callback = removeShareCallbackCache(mCachedLastTransactionKey);
        if (callback != null) {
            callback.callback(errCodeTransfer(baseResp.errCode),
                              baseResp.errStr);
        }
        mCachedLastTransactionKey = null;
    }

    /**
     * 错误码转换。
     */
    private ErrCode errCodeTransfer(int errCode) {
        // Maps SDK codes: -2 gives CANCEL, -5 gives UNSUPPORT, and -3 as well as any unlisted code
        // such as 1 gives FAILED.
        switch (errCode) {
            case 0:
                return ErrCode.SUCCESS;
            case -4:
                return ErrCode.AUTH_ERROR;
            case -3:
                return ErrCode.FAILED;
            case -2:
                return ErrCode.CANCEL;
            case -5:
                return ErrCode.UNSUPPORT;
            default:
                return ErrCode.FAILED;
        }
    }
}
