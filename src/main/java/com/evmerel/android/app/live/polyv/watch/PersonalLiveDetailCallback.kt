/*
 * Acts on a sensitive-word check result: a hit shows the flagged word as a toast, a miss notifies
 * the shared live-data listener.
 */
package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.widget.BtToast
import com.evmerel.android.livedatabridge.LiveDataManager

object PersonalLiveDetailCallback : Function2<Boolean, String?, Unit> {
    override fun invoke(containSensitiveWord: Boolean, sensitiveWord: String?) {
        if (containSensitiveWord) {
            // The word may be null here and is passed on unchanged.
            BtToast.makeText(sensitiveWord)
        } else {
            LiveDataManager.getInstance().checkContainSensitiveResultListener.notContainSensitiveWord()
        }
    }
}
