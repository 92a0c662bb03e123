/*
 * Sends share, login and payment requests to WeChat through its open SDK and routes the responses
 * back to ShareCallbacks. Each outgoing request gets a transaction key. When sendReq succeeds, the
 * callback is stored under that key in the map shared through BasePlatform. handleCallback passes
 * an incoming intent to the SDK, which dispatches to onReq or onResp. onResp removes the callback
 * by the response's transaction and calls it with a mapped ErrCode. getScene and createTransaction
 * are hooks that WeChatTimelinePlatform overrides to target the timeline scene.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.pro.WeChatPayment;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.util.BitmapUtils;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.widget.ToastUtils2;
import com.pelrinex.thirdpart.blankj.utilcode.util.ImageUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信平台
 */
public class WeChatPlatform extends BasePlatform implements IWXAPIEventHandler {

    protected Context context;
    /**
     * Created by the two-argument constructor or lazily by getPlatformDefinedInstance; share, pay
     * and shareMiniProgram read it directly, so one of those must have run first.
     */
    protected IWXAPI api;
    protected String appId;

    public WeChatPlatform() {
        super();
        platformName = "微信";
    }

    public WeChatPlatform(Context context) {
        // Leaves api and appId unset, so a later lazy creation uses a null appId.
        super();
        platformName = "微信";
        this.context = context;
    }

    public WeChatPlatform(Context context, String appId) {
        this();
        this.context = context;
        this.appId = appId;
        // The app is registered with the SDK before any request can be sent.
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    protected WXMediaMessage buildImageMessage(ShareContent content) {
        WXImageObject imgObj;
        // When the client's API level reaches the fixed threshold and file sharing is enabled, the
        // path becomes a FileProvider content URI readable by WeChat; otherwise the raw path is
        // sent, and a missing file leaves imagePath null.
        if (isFileUriSupported(context) && isFileShareEnabled()) {
             imgObj = new WXImageObject();
            imgObj.imagePath = getFileUri(context,new File(content.getImage_url()));
        } else {
             imgObj = new WXImageObject();
            imgObj.imagePath = content.getImage_url();
        }

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.mediaObject = imgObj;
        msg.title = content.getTitle();
        // Title is capped at 512 characters; no description is set for image shares, so the log
        // prints null for it.
        if (!TextUtils.isEmpty(content.getTitle())&&content.getTitle().length() > 512) {
            msg.title = content.getTitle().substring(0, 512);
        }

        Logger.logDebug("WeChatPlatform", "------------------------------------------------------");
        Logger.logDebug("WeChatPlatform", "微信分享:图片分享\n" + "title：" + msg.title + ",\ndescription:" + msg.description + ",\nwebpageUrl:" + content.getUrl() + "\n" + "imagePath:" + imgObj.imagePath);
        Logger.logDebug("WeChatPlatform", "------------------------------------------------------");
        return msg;

    }

    public boolean isFileUriSupported(Context context) {
        // The context argument is not used; only the client's reported API level is compared.
        return api.getWXAppSupportAPI() >= 654314752;
    }

    public boolean isFileShareEnabled() {
        // Returns true here; a subclass can override it to force the plain-path branch.
        return true;
    }

    public String getFileUri(Context context, File file) {
        String ret = null;
        // Returns null unless the file exists; the authority must match the app's declared
        // FileProvider, and read access is granted to the WeChat package so it can open the URI.
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, "com.evmerel.android.app.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ret = uri.toString();
        }
        return ret;
    }


    @Override
    public void initialize() {
        // Registers with the stored appId, creating the API object first if needed.
        getPlatformDefinedInstance().registerApp(appId);
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return getPlatformDefinedInstance().isWXAppInstalled();
    }

    @Override
    public boolean isPlatformAvailable() {
        // Available means the client's API level is at least this fixed threshold; being installed
        // is not enough.
        return getPlatformDefinedInstance().getWXAppSupportAPI() >= 553713665;
    }

    @Override
    public IWXAPI getPlatformDefinedInstance() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
        return api;
    }

    protected int getScene() {
        // Default target is a chat session; the timeline subclass returns its own scene.
        return SendMessageToWX.Req.WXSceneSession;
    }

    protected String createTransaction() {
        // The prefix separates these keys from QQ and timeline keys in the shared map; the first
        // key is wx_transaction:0.
        return "wx_transaction:" + nextTransactionId();
    }

    @Override
    public boolean handleCallback(Intent data) {
        // The SDK parses the intent and calls onReq or onResp on this object.
        return getPlatformDefinedInstance().handleIntent(data, this);
    }

    @Override
    public boolean validateCallback(Intent data) {
        if (data != null && data.getExtras() != null) {
            // The same extras are read both as a response and as a request, since a relevant
            // intent is either a reply to a stored request or a request started from WeChat.
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp(data.getExtras());

            SendMessageToWX.Req req = new SendMessageToWX.Req(data.getExtras());

            boolean hasPendingResp = (resp.transaction != null) && hasCallback(resp.transaction);
            boolean hasReqTransaction = (req.transaction != null);
            // True when the response matches a stored callback, or when the extras carry any
            // request transaction.
            return hasPendingResp || hasReqTransaction;
        }

        return false;
    }

    protected WXMediaMessage buildWebpageMessage(ShareContent content) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = content.getUrl();

        WXMediaMessage msg = new WXMediaMessage(page);

        //标题长度限制为512
        msg.title = content.getTitle();
        // E.g. a 600-character title is cut to its first 512; null or empty titles pass through
        // unchanged.
        if (!TextUtils.isEmpty(content.getTitle())&&content.getTitle().length() > 512) {
            msg.title = content.getTitle().substring(0, 512);
        }

        //描述信息限制为300
        msg.description = content.getContent();
        // Same rule with a 300-character limit, e.g. a 450-character text keeps its first 300.
        if (!TextUtils.isEmpty(content.getContent())&&content.getContent().length() > 300) {
            msg.description = content.getContent().substring(0, 300);
        }

        //缩略图限制为32K
        byte[] b = ImageUtils.bitmap2Bytes(content.getThumb_image(), Bitmap.CompressFormat.PNG);
        // The thumbnail is first encoded as PNG and re-encoded with compressJpegToSize at target
        // 32 only above 32768 bytes, e.g. a 50000-byte PNG is recompressed while a 20000-byte one
        // is kept.
        if (b.length > 32 * 1024) {
            b = BitmapUtils.compressJpegToSize(content.getThumb_image(), 32);
        }
        msg.thumbData = b;
        Logger.logDebug("WeChatPlatform", "------------------------------------------------------");
        Logger.logDebug("WeChatPlatform", "微信分享:链接分享\n" + "title：" + msg.title + ",\ndescription:" + msg.description + ",\nwebpageUrl:" + content.getUrl() + "\n" + "thumbDataSize:" + b.length);
        Logger.logDebug("WeChatPlatform", "------------------------------------------------------");
        return msg;
    }

    /**
     * 登录拿到code
     *
     * @param callback
     */
    public void login(ShareCallback callback) {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "share_login";
        // Fixed key login, which onResp checks for; a second login before the response replaces
        // the stored callback.
        req.transaction = "login";
        // If the SDK refuses to send, the callback fails at once and nothing is stored.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
        } else {
            saveCallback("login", callback);
        }


    }

    public void pay(WeChatPayment payment, ShareCallback callback) {
        // Both checks end with a toast and return without calling the callback.
        if (!api.isWXAppInstalled()) {
            ToastUtils2.showShortText2("未安装微信客户端");
            return;
        }

        // Payment needs the client's API level to reach this fixed threshold.
        if (api.getWXAppSupportAPI() < 570425345) {
            ToastUtils2.showShortText2("当前微信版本不支持支付功能，请升级");
            return;
        }

        final String transaction = createTransaction();
        PayReq req = new PayReq();
        req.transaction = transaction;
        // All request fields are copied unchanged from the payment object.
        req.appId = payment.getAppid();
        req.partnerId = payment.getMch_id();
        req.prepayId = payment.getPrepay_id();
        req.packageValue = payment.getPackage_value();
        req.nonceStr = payment.getNonce_str();
        req.timeStamp = payment.getTimestamp();
        req.sign = payment.getSign();

        // The callback is used only when sending fails; nothing is saved under this transaction.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 4：微信发来的展示消息请求，打开其中携带的链接
        if (baseReq.getType() == 4 && (baseReq instanceof ShowMessageFromWX.Req)) {
            // messageExt holds the link to open; a null value ends handling.
            String s = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            Logger.logTrace("req", s);
            if (s == null) {
                return;
            }
            // The link is handed to MainActivity as an ACTION_VIEW intent with the link as its
            // data.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(s));
            context.startActivity(intent);
        }

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Logger.logTrace("resp", baseResp.toString());
        Logger.logTrace("transaction", baseResp.transaction);

        final String transaction1 = baseResp.transaction;
        // Responses without a transaction are ignored.
        if(transaction1!=null){
            // Removed before use, so a stored callback fires at most once even if the same
            // response arrives again.
            final ShareCallback callback1 = removeCallback(baseResp.transaction);

            Logger.logTrace("WeChatPlatform","callback:"+callback1+",resp.transaction:"+baseResp.transaction);
            if ("login".equals(baseResp.transaction)) {

                // The login response is cast to SendAuth.Resp, and its code becomes the callback
                // message.
                String code = ((SendAuth.Resp) baseResp).code;
                if (callback1 != null) {
                    callback1.callback(toErrCode(baseResp.errCode), code);
                }

            } else {
                if(callback1!=null){
                    Logger.logDebug("WeChatPlatform", "分享状态：" + toErrCode(baseResp.errCode) + ",分享状态码信息:" + baseResp.errStr);
                    // Share results pass the SDK's error text as the message.
                    callback1.callback(toErrCode(baseResp.errCode), baseResp.errStr);
                }else{
                    // With no stored callback the result is only shown as a toast, and codes not
                    // listed are just logged.
                    switch (baseResp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            ToastUtils2.showShortText2("分享成功");
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            ToastUtils2.showShortText2("取消分享");
                            Logger.logDebug("WeChatPlatform", "取消分享");
                            break;
                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            ToastUtils2.showShortText2("认证被否决");
                            Logger.logDebug("WeChatPlatform", "认证被否决");
                            break;
                        case BaseResp.ErrCode.ERR_SENT_FAILED:
                            ToastUtils2.showShortText2("分享失败");
                            Logger.logDebug("WeChatPlatform", "发送失败");
                            break;
                        case BaseResp.ErrCode.ERR_UNSUPPORT:
                            ToastUtils2.showShortText2("分享失败");
                            Logger.logDebug("WeChatPlatform", "不支持的类型");
                            break;
                        case BaseResp.ErrCode.ERR_BAN:
                            ToastUtils2.showShortText2("分享失败");
                            Logger.logDebug("WeChatPlatform", "ERR_BAN");
                            break;
                        default:
                            Logger.logDebug("WeChatPlatform", "微信分享错误：" + baseResp.errCode + ":" + baseResp.errStr);
                            break;
                    }
                }
            }

            // 19：拉起小程序的响应
            if(baseResp.getType() == 19){
                final WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            }
        }

    }

    private ErrCode toErrCode(int errcode) {
        // ERR_OK maps to SUCCESS, ERR_USER_CANCEL to CANCEL, ERR_UNSUPPORT to UNSUPPORT,
        // ERR_AUTH_DENIED to AUTH_ERROR; every other code, such as ERR_SENT_FAILED or ERR_BAN,
        // maps to FAILED.
        switch (errcode) {
            case BaseResp.ErrCode.ERR_OK:
                return ErrCode.SUCCESS;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return ErrCode.CANCEL;

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return ErrCode.UNSUPPORT;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return ErrCode.AUTH_ERROR;
            default:
                return ErrCode.FAILED;
        }
    }

    /**
     * 分享小程序
     *
     * @param content
     * @param callback
     */
    public void shareMiniProgram(ShareContent content, ShareCallback callback) {
        // Missing client: toast only, and the callback is not called.
        if (!api.isWXAppInstalled()) {
            ToastUtils2.showShortText2("未安装微信客户端");
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = content.getUrl(); // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 小程序原始id
        miniProgramObj.path = content.getMiniAppPath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = content.getTitle();                    // 小程序消息title
        msg.description = content.getContent();               // 小程序消息desc
        // The cover is JPEG-encoded and recompressed with target 128 only above 131072 bytes.
        byte[] b = ImageUtils.bitmap2Bytes(content.getMiniAppImgBitmap(), Bitmap.CompressFormat.JPEG);
        if (b.length > 128 * 1024) {
            b = BitmapUtils.compressJpegToSize(content.getMiniAppImgBitmap(), 128);
        }
        msg.thumbData = b;


        String transaction = createTransaction();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = getScene();
        // The callback is stored only after a successful send, so a refused send reports FAILED
        // and leaves no map entry.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
        } else {
            saveCallback(transaction, callback);
        }
        // Logging runs whether or not the send succeeded.
        Logger.logDebug("WeChatPlatform", "------------------------------------------------------");
        Logger.logDebug("WeChatPlatform", "微信分享:小程序分享\n" + "title：" + msg.title + ",\ndescription:" + msg.description + ",\nwebpageUrl:" + content.getUrl() + "\n" + "thumbDataSize:" + b.length);
        Logger.logDebug("WeChatPlatform", "------------------------------------------------------");


    }

    @Override
    public void share(ShareContent content, ShareCallback callback) {
        if (!api.isWXAppInstalled()) {
            ToastUtils2.showShortText2("未安装微信客户端");
            return;
        }
        // Mini-program sharing is chosen when both a page path and a cover bitmap are present;
        // otherwise the content type decides.
        if (!TextUtils.isEmpty(content.getMiniAppPath()) && content.getMiniAppImgBitmap() != null) {
            shareMiniProgram(content, callback);
            return;
        }

        String transaction = createTransaction();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        // 0：链接分享，1：图片分享
        if (content.getType() == 0) {
            // Types other than 0 and 1 leave the message null.
            req.message = buildWebpageMessage(content);
        } else if (content.getType() == 1) {
            req.message = buildImageMessage(content);
        }

        // The scene comes from the overridable hook, so subclasses reuse this flow for another
        // target.
        req.scene = getScene();
        // A failed send calls back at once; a successful one stores the callback for onResp to
        // find by transaction.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
            Logger.logTrace("WeChatPlatform","callbackFAILED:"+callback+",transactionKey:"+transaction);
        } else {
            saveCallback(transaction, callback);
            Logger.logTrace("WeChatPlatform","callback:"+callback+",transactionKey:"+transaction);
        }
    }

}
