package com.evmerel.android.app.fragment

import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.network.ResultList
import rx.functions.Func1

/**
 * Holds no state, so one shared instance serves every request.
 */
internal class AudioPrepare : Func1<ResultList<Word>, ResultList<Word>> {
    companion object {
        val instance = AudioPrepare()
    }

    override fun call(wordResultList: ResultList<Word>): ResultList<Word> {
        prepareAudio(wordResultList)
        return wordResultList
    }

    fun prepareAudio(wordResultList: ResultList<Word>): ResultList<Word> {
        val list = wordResultList.resultData
        val size = list.size
        // Builds each Word's audio object before the page reaches later steps.
        for (i in 0 until size) {
            list[i].generateAudioObject()
        }
        wordResultList.resultData = list
        return wordResultList
    }
}
