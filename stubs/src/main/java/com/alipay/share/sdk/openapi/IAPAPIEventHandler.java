// Plain stand-in for the Alipay share SDK, for this project: no Alipay client is present, so nothing is sent.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
