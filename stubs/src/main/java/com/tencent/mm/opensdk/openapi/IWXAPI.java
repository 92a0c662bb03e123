// Plain stand-in for the WeChat open SDK, for this project: no WeChat client is reached; see WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The WeChat client as the app talks to it. */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands a WeChat answer that reached an entry activity to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    /** Sends a request to WeChat; false when it is not sent. */
    boolean sendReq(BaseReq req);
}
