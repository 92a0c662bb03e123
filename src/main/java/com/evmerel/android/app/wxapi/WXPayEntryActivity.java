/*
 * Receives the result of a WeChat payment through the SDK callback, tells the user by toast and
 * broadcasts the outcome as a ResultEvent on EventBus. onCreate and onNewIntent pass the launching
 * intent to the SDK, which calls onResp. A stored pay-from value chooses between recharge and
 * payment wording and event codes. Failures also report the response details built by
 * getPayInfoMessage.
 */
package com.evmerel.android.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ResultEvent;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    /**
     * Puts the heading on the first line, then one line each for errCode, errStr, openId and
     * transaction, and ends with the stored wechat_payment preference, with no trailing newline.
     */
    public StringBuilder getPayInfoMessage(String message, BaseResp resp) {
        StringBuilder builder = new StringBuilder(message + "\n");
        builder.append("errCode:" + resp.errCode + "\n");
        builder.append("errStr:" + resp.errStr + "\n");
        builder.append("openId:" + resp.openId + "\n");
        builder.append("transaction:" + resp.transaction + "\n");
        builder.append("wechatPayment:" + AppPreferences.getInstance().getStringByKey("wechat_payment"));
        return builder;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Creates and registers the API with the configured app id, then hands the launching
        // intent to the SDK, which calls back into onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, Constants.getWechatAppId());
        api.registerApp(Constants.getWechatAppId());
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent, and the reused activity then
        // handles that result the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(final BaseResp resp) {
        LogUtils.logTrace(TAG, "onPayFinish, errCode = " + resp.errCode);
        LogUtils.logTrace(TAG, "class:" + resp.getClass().getName());
        // Any other stored value, or none, counts as a payment rather than a recharge.
        boolean isCharge = "charge".equals(AppPreferences.getInstance().getPayFrom());
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // Event codes are 1 for a successful recharge and 0 for a successful payment, 3 and 2
            // for a cancel, and 5 and 4 for a failure. Any other errCode matches no case and only
            // closes the activity.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM: {
                    if (isCharge) {
                        ToastUtils2.showShortText2("充值失败");
                        UsuallyServiceUtil.stackTrace(getPayInfoMessage("【微信充值失败】", resp).toString());
                        EventBus.getDefault().post(new ResultEvent(5));
                    } else {
                        ToastUtils2.showShortText2("支付失败");
                        UsuallyServiceUtil.stackTrace(getPayInfoMessage("【微信支付失败】", resp).toString());
                        EventBus.getDefault().post(new ResultEvent(4));
                    }
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    if (isCharge) {
                        ToastUtils2.showShortText2("充值成功");
                        EventBus.getDefault().post(new ResultEvent(1));
                    } else {
                        ToastUtils2.showShortText2("支付成功");
                        EventBus.getDefault().post(new ResultEvent(0));
                    }
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    if (isCharge) {
                        ToastUtils2.showShortText2("充值取消");
                        EventBus.getDefault().post(new ResultEvent(3));
                    } else {
                        ToastUtils2.showShortText2("支付取消");
                        EventBus.getDefault().post(new ResultEvent(2));
                    }
                    break;
                }
            }

            // Only pay responses finish the activity; other response types leave it open.
            finish();
        }
    }
}
