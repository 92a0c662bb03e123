/*
 * Takes a list of copywriting entries from a network response and copies the main text of the
 * first entry keyed live_friendly_tips into LiveDataManager.anchorId.
 */
package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.livedatabridge.LiveDataManager

class FriendlyTipsSubscriber : BaseSubscriber<TResultList<CopyWriting>>() {
    override fun onNext(t: TResultList<CopyWriting>) {
        super.onNext(t)
        t.resultData.forEach {
            if (it.key == "live_friendly_tips") {
                LiveDataManager.anchorId = it.main
                // This return leaves onNext itself, so any later entry with the same key is
                // ignored.
                return
            }
        }
    }
}
