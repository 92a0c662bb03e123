/*
 * Holds relative request path templates for video, course, topic, classify, record and token
 * endpoints as compile-time string constants. Segments in braces, such as {guid} or {video_guid},
 * are placeholders that a caller must substitute before use, while paths without braces are used
 * as they are.
 */
package app.api.video

/**
 * Const members are inlined at each use site, so changing a value needs every caller recompiled;
 * not every path shares the video prefix, as the list, topic, new product and utilities paths
 * show.
 */
object VideoApiPaths {

    //视频详情页
    const val VIDEO_DETAIL                = "video/{guid}/detail"
    //视频课程列表页
    const val VIDEO_COURSE_LIST           = "video/list/video_course/{video_course_guid}"
    //七牛token更新
    const val QINIU_TOKEN                 = "utilities/qiniu_token"
    //视频
    const val VIDEO                       = "video"
    //我的视频
    const val MY_VIDEO_LIST                  = "video/my/list"
    //编辑我的视频
    const val VIDEO_EDIT                  = "video/{video_guid}/edit"
    //视频列表
    const val VIDEO_LIST                  = "lists/video"
    //视频专栏列表
    const val VIDEO_CLASSIFY_LIST         = "video/classify/list"
    //视频专栏列表下的视频
    const val VIDEO_CLASSIFY_VIDEOS       = "video/list/video_classify/{video_classify_id}"
    //视频专题详情
    const val VIDEO_TOPIC_DETAIL          = "video_topic/{guid}/detail"
    //视频专题下的视频
    const val VIDEO_TOPIC_VIDEOS          = "video/list/video_topic/{video_topic_guid}"
    //精选列表
    const val MULTI_CONTENT_LIST          = "video_topic/multi_content/list"
    //订阅列表
    const val SUBSCRIPTION_LIST           = "video_topic/subscription/list"
    //记录视频
    const val RECORD_VIDEO                = "video/record_video/{video_guid}"
    //保存视频阅读记录
    const val RECORD_VIDEO_READ           = "video/record_video_read/{video_guid}"
    //上新详情
    const val NEW_PRODUCT_DETAIL          = "new_product/{new_product_guid}/detail"
    //视频课程详情
    const val VIDEO_COURSE_DETAIL         = "video_course/{guid}/detail"
}
