// Plain stand-in for the QQ open SDK, for this project: no QQ client or server is reached; sign-in and share report cancel/failure.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
