package com.evmerel.android.app.video.fragment

import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.ResultList
import com.evmerel.android.app.video.bean.VideoTopic

import rx.functions.Func2

// Puts the topic at index 0, followed by its videos
object TopicVideoListCombiner : Func2<Result<VideoTopic>, ResultList<Video>, List<Any>> {
    /**
     * The result always has one more element than the video page. Readers take index 0 as the
     * topic, even when there are no videos.
     */
    override fun call(topicResult: Result<VideoTopic>, videoListResult: ResultList<Video>): MutableList<Any> {
        val videoTopic = topicResult.resultData
        val videoList = videoListResult.resultData
        val viewModelList = mutableListOf<Any>()
        viewModelList.add(0, videoTopic)
        viewModelList.addAll(videoList)
        return viewModelList
    }
}
