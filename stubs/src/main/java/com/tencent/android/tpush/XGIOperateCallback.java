// Plain stand-in for the Tencent TPNS (XG) push SDK, for this project: no push server is reached.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
