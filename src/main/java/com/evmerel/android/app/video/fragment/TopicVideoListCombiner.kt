/*
 * Serves as the zip function in the fragment's refresh. It merges one topic-detail response and
 * one page of videos into a single mixed list, which refresh later splits apart again.
 */
package com.evmerel.android.app.video.fragment

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.video.bean.VideoTopic

import io.reactivex.rxjava3.functions.BiFunction

// Puts the topic at index 0, followed by its videos
object TopicVideoListCombiner : BiFunction<TResult<VideoTopic>, TResultList<Video>, List<Any>> {
    override fun apply(topicResult: TResult<VideoTopic>, videoListResult: TResultList<Video>): MutableList<Any> {
        val videoTopic = topicResult.resultData
        val videoList = videoListResult.resultData
        val viewModelList = mutableListOf<Any>()
        // refresh reads the topic back from this slot with list[0] and strips it off with
        // subList(1, size). For example, a topic plus a page of 10 videos gives an 11-element
        // list.
        viewModelList.add(0, videoTopic)
        viewModelList.addAll(videoList)
        return viewModelList
    }
}
