package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.livedatabridge.LiveDataManager

/**
 * Shown with `message` when `containsSensitive` is true; otherwise the shared listener is told the text has no
 * sensitive words.
 */
object PersonalLiveSensitiveCheckCallback: (Boolean, String?)-> Unit {
    override fun invoke(containsSensitive: Boolean, message: String?) {
        if (containsSensitive) {
            // 存在敏感字
            ToastUtils2.showShortText2(message)
        } else {
            // 不存在敏感字
            LiveDataManager.getInstance().checkContainSensitiveResultListener.notContainSensitiveWord()
        }

    }

}
