/*
 * Prepares every word in a fetched result list for audio playback by calling generateAudioObject
 * on it in place. As an Rx Function, it can sit as a map step in a request chain and passes the
 * same list object on.
 */
package com.evmerel.android.app.fragment

import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.functions.Function

internal class AudioPrepare : Function<TResultList<Word>, TResultList<Word>> {
    companion object {
        val instance = AudioPrepare()
    }

    override fun apply(wordResultList: TResultList<Word>): TResultList<Word> {
        prepareAudio(wordResultList)
        return wordResultList
    }

    fun prepareAudio(wordResultList: TResultList<Word>): TResultList<Word> {
        val list = wordResultList.resultData
        val size = list.size
        for (i in 0 until size) {
            list[i].generateAudioObject()
        }
        wordResultList.resultData = list
        return wordResultList
    }
}
