/*
 * Holds the relative request paths for video features as compile-time string constants. Segments
 * in braces, such as {video_guid} or {guid}, are placeholders that the caller must fill in before
 * a request is made.
 */
package com.evmerel.android.app.video.network

object VideoConstants {

    /**
     * Has no placeholder, so it is used as written.
     */
    const val LIST_VIDEO = "lists/video"

    /**
     * Carries one placeholder, {video_course_guid}, for the course whose catalog is fetched.
     */
    const val VIDEO_COURSE_CATALOG = "video/list/video_course/{video_course_guid}"

    const val GET_QINIU_TOKEN = "utilities/qiniu_token"

    /**
     * Has no placeholder segment, unlike EDIT_VIDEO_STATUS, which names one video through
     * {video_guid}.
     */
    const val POST_VIDEO = "video"

    const val MY_VIDEO = "video/my/list"

    const val EDIT_VIDEO_STATUS = "video/{video_guid}/edit"

    /**
     * 录播，开始播放回调
     */
    const val RECORD_VIDEO = "video/record_video/{video_guid}"

    /**
     * 录播，播放完毕回调
     */
    const val RECORD_VIDEO_READ = "video/record_video_read/{video_guid}";


    /**
     * 获取视频详情
     */
    const val GET_VIDEO_DETAIL = "video/{guid}/detail"

    /**
     * 获取专栏分类
     */
    const val GET_CLASSIFY_LIST = "video/classify/list"

    /**
     * 获取专栏分类列表
     */
    const val GET_CLASSIFY_VIDEO_LIST = "video/list/video_classify/{video_classify_id}"

    /**
     * 获取关注专题列表
     */
    const val GET_SUBSCRIBE_VIDEO_TOPIC_LIST = "video_topic/subscription/list"

    /**
     * 视频专题-获取多个分类数据
     */
    const val GET_VIDEO_TOPIC_MULTI_CONTENT_LIST = "video_topic/multi_content/list"

    /**
     * 获取专题视频列表
     */
    const val GET_VIDEO_TOPIC_VIDEO_LIST = "video/list/video_topic/{video_topic_guid}"

    /**
     * 获取专题详情
     */
    const val GET_VIDEO_TOPIC_DETAIL = "video_topic/{guid}/detail"

    /**
     * 获取专栏
     */
    const val VIDEO_COURSE_DETAIL = "video_course/{guid}/detail"

    /**
     * 获取产品图集详情
     */
    const val GET_PRODUCT_ATLAS_DETAIL = "new_product/{new_product_guid}/detail"
}
