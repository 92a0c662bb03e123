/*
 * Keeps one shared list of videos and fetches further pages into it. load() picks a page loader
 * from `type` and passes itself as the ILoadFun callback. Each page comes back through next(),
 * which appends it to the list, advances `offset` and posts AutoLoadMoreVideoEvent. When a source
 * reports it has nothing more, loadAll() switches to the recommend feed, which keeps its own
 * offset. The list and `authorIndex` live in the companion object, so every instance reads and
 * writes the same data, and creating a loader resets the list.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.RecommendMoreService
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import org.greenrobot.eventbus.EventBus
import com.evmerel.android.app.video.entity.AutoLoadMoreVideoEvent

private const val TAG = "VideoListLoader"

class VideoListLoader(videos: MutableList<Video>, context: Context, offset: Int, type: Int, entityGuid: String? = null) :
    ILoadFun {
    /**
     * Pages through the recommend feed by `recommendOffset`, which grows by the number of items
     * actually returned. It stops for good once a page has fewer than 10 items. For example, a
     * page of 7 moves `recommendOffset` from 20 to 27 and sets `noMoreData`, so every later call
     * does nothing.
     */
    private fun loadRecommend() {
        if (!noMoreData) {
            val map = hashMapOf<String, String>()
            map["type"] = "video"
            map["offset"] = recommendOffset.toString()
            map["video_article_fields"] =
                "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            val imageSize = ScreenUtils2.getSizePair96x72Dp(context)
            map["video_image_size"] = imageSize
            LogUtils.logError(TAG, "loadRecommendMore")
            Api.createRX(RecommendMoreService::class.java)
                .getVideoRecommendData(map)
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                    override fun onNext(t: TResultList<Video>?) {
                        super.onNext(t)
                        t?.resultData?.let {
                            // next() also adds `pageSize` to `offset`, so recommend pages move the
                            // primary offset as well.
                            next(it)
                            recommendOffset += it.size
                            // The threshold is a fixed 10 and is not read from `pageSize`.
                            if (it.size < 10) {
                                noMoreData = true
                            }
                        }
                    }
                })
        }
    }

    /**
     * The values that `type` can hold for load(). A value with no branch there, such as 9 or 10,
     * makes load() fetch nothing.
     */
    class VideoType {
        companion object {
            const val TYPE_ARTICLE = 0
            const val TYPE_SPECIAL = 1
            const val TYPE_FEED = 2
            const val TYPE_TOPIC = 3
            const val TYPE_HOT = 4
            const val TYPE_TOPIC_LIST = 5
            const val TYPE_RECENT = 6
            const val TYPE_AUTHOR = 7
            const val TYPE_SUBSCRIBED = 8
            const val TYPE_LIST_9 = 9
            const val TYPE_LIST_10 = 10
        }
    }

    /**
     * 加载更多标志位
     */
    class LoadFlag {
        companion object {
            /**
             * 64 shl 10 is 65536, far above the VideoType values 0 to 10, so load() can match it
             * in the same `when` as the types. Only FLAG_RECOMMEND is handled there.
             */
            const val FLAG_RECOMMEND = 64 shl 10
            const val FLAG_2 = 64 shl 14
            const val FLAG_3 = 64 shl 18
            const val FLAG_4 = 64 shl 22
        }
    }

    var type: Int
    var entityGuid: String? = null
    /**
     * Passed to each page loader as its starting offset, and advanced by `pageSize` in next().
     */
    var offset: Int
    var recommendOffset = 0
    /**
     * Read only by loadRecommend(). Once it is set, the recommend feed stays finished for this
     * instance.
     */
    var noMoreData = false
    var pageSize = 10
    /**
     * Nullable so that releaseContext() can drop it. After that, load() does nothing.
     */
    var context: Context? = null

    companion object {
        /**
         * Static and shared by all instances, so other loaders and readers see the same list.
         */
        val videoList = mutableListOf<Video>()
        /**
         * Index into `videoList` for the video whose author feeds TYPE_AUTHOR. This class never
         * changes it.
         */
        var authorIndex = 0
    }

    /**
     * Clears the shared list before copying `videos` in, which discards whatever an earlier loader
     * had added.
     */
    init {
        LogUtils.logTrace(TAG, "VideoListLoader init type is :" + type)
        videoList.clear()
        videoList.addAll(videos)
        this.type = type
        this.entityGuid = entityGuid
        this.offset = offset
        this.context = context
    }

    private fun logVideos(videos: MutableList<Video>) {
        // `time_published` is multiplied by 1000, treating it as seconds and formatting it as
        // milliseconds.
        videos?.forEachIndexed { index, _ ->
            run {
                LogUtils.logError(
                    TAG,
                    "视频发布时间：" + DateFormatHelper.formatRelativeTime(videos[index].time_published * 1000) + ",视频guid：" +
                            videos[index].guid + ",视频标题：" + videos[index].title
                )
            }
        }
    }

    /**
     * Each call builds a new page loader and fetches one page at the current `offset`. Results
     * arrive later through next() or loadAll().
     */
    fun load() {
        LogUtils.logTrace(TAG, "load")
        LogUtils.logTrace(TAG, "type:$type")
        LogUtils.logTrace(TAG, "offset:$offset")
        context?.let {
            when (type) {
                VideoType.TYPE_RECENT -> MyLikeVideoLoader(
                    it,
                    pageSize,
                    this
                ).loadMyLikeVideos(offset)
                VideoType.TYPE_TOPIC_LIST -> CollectVideoLoader(
                    it,
                    pageSize,
                    this
                ).loadCollectVideos(offset)
                VideoType.TYPE_SPECIAL -> {
                    LogUtils.logTrace(TAG, "VIDEO_SPECIAL_TAG")
                    LogUtils.logTrace(TAG, "columnGuid:$entityGuid")
                    // Topic and classify loads need `entityGuid`. When it is null, nothing is
                    // requested.
                    entityGuid?.let { column ->
                        VideoTopicLoader(it, pageSize, this).loadTopicVideos(
                            offset,
                            column
                        )
                    }
                }
                VideoType.TYPE_TOPIC, VideoType.TYPE_FEED, VideoType.TYPE_HOT -> {
                    TagVideoLoader(it, pageSize, this).loadTagVideos(offset)
                }
                VideoType.TYPE_ARTICLE -> {
                    entityGuid?.let { guid ->
                        ClassifyVideoLoader(
                            it,
                            pageSize,
                            this
                        ).loadClassifyVideos(offset, guid)
                    }
                }
                VideoType.TYPE_AUTHOR -> {
                    // Reads the author from the video at `authorIndex`. An index past the list
                    // end, or a missing author or user_guid, requests nothing.
                    if (authorIndex < videoList.size) {
                        videoList[authorIndex].author?.user_guid?.let { guid ->
                            UserVideoLoader(
                                it,
                                pageSize,
                                this
                            ).loadUserVideos(offset, guid)
                        }
                    }

                }
                VideoType.TYPE_SUBSCRIBED -> MyVideoLoader(it, pageSize, this).loadMyVideos(offset)
                LoadFlag.FLAG_RECOMMEND -> loadRecommend()
            }
        }
    }

    /**
     * When the primary source reports everything loaded, loading moves on to the recommend feed. A
     * AutoLoadMoreVideoEvent is also posted so listeners refresh.
     */
    override fun loadAll() {
        LogUtils.logError(TAG, "onLoadAll")
        LogUtils.logError(TAG, "开始加载第四范式推荐视频")
        loadRecommend()
        // loadRecommend() returns before its request completes, so this event is posted before any
        // recommend videos arrive. next() posts another event when they do.
        EventBus.getDefault().post(AutoLoadMoreVideoEvent())
    }

    fun releaseContext() {
        context = null
    }

    override fun next(t: List<Video>) {
        // The offset moves by `pageSize`, not by `t.size`. With `pageSize` 10, a page of 4 videos
        // still moves `offset` from 10 to 20.
        offset += pageSize
        videoList.addAll(t)
        LogUtils.logTrace(TAG, "发送AutoLoadMoreVideoEvent")
        EventBus.getDefault().post(AutoLoadMoreVideoEvent())
        LogUtils.logTrace(TAG, "onNext")
        LogUtils.logTrace(TAG, "offset：$offset")
        logVideos(t as MutableList<Video>)
    }
}
