// Plain stand-in for the WeChat open SDK, for this project: no WeChat client is reached; see WXAPIFactory.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    static final String KEY_TRANSACTION = "wxapi_req_transaction";

    public String transaction;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
