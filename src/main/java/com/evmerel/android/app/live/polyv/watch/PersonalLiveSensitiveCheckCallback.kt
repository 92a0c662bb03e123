package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.livedatabridge.LiveDataManager

/**
 * Shown with `p2` when `p1` is true; otherwise the shared listener is told the text has no
 * sensitive words.
 */
object PersonalLiveSensitiveCheckCallback: (Boolean, String?)-> Unit {
    override fun invoke(p1: Boolean, p2: String?) {
        if (p1) {
            // 存在敏感字
            ToastUtils2.showShortText2(p2)
        } else {
            // 不存在敏感字
            LiveDataManager.getInstance().checkContainSensitiveResultListener.notContainSensitiveWord()
        }

    }

}
