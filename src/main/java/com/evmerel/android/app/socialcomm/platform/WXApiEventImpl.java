/*
 * Turns WeChat SDK callbacks into app actions. onReq acts only on a ShowMessageFromWX request with
 * a messageExt, which it parses as a URI and hands to MainActivity as ACTION_VIEW; any other
 * request is ignored. onResp maps the response's errCode to one of three toasts.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.widget.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

/**
 * WeChat SDK callbacks when no platform is registered: a shown message opens its link in
 * MainActivity, a response is told as a toast.
 */
public class WXApiEventImpl implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    /**
     * Used only to start MainActivity from onReq.
     */
    private final Context context;

    public WXApiEventImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof ShowMessageFromWX.Req && ((ShowMessageFromWX.Req) baseReq).message.messageExt != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(((ShowMessageFromWX.Req) baseReq).message.messageExt));
            context.startActivity(intent);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK and ERR_USER_CANCEL have their own toast; any other code falls to the
        // failure toast, and the kind of response is not checked.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils2.showShortText2("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils2.showShortText2("取消分享");
                break;
            default:
                ToastUtils2.showShortText2("分享失败");
                break;
        }
    }
}
