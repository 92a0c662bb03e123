/*
 * Loads a video's details by guid from VideoService and opens the video in a single-video
 * VideoFlipFragment. One overload starts the fragment from a context behind a loading dialog. The
 * other passes the fragment to a caller-supplied callback. The remaining functions forward a link
 * to UrlToOriginalPageUtil3 or fire play and read records whose responses get only
 * BaseSubscriber's handling. A null guid skips the request in every function.
 */
package com.evmerel.android.app.video.util

import android.content.Context
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.DialogUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.widget.urltooriginal.UrlToOriginalPageUtil3
import com.rxjava.rxlife.RxLife
import kotlin.jvm.JvmStatic

object VideoUtil
{

    // Shows a loading dialog, fetches the video and starts the flip fragment from context; a null
    // guid shows no dialog and sends nothing.
    @JvmStatic
    fun getVideoDetailAndStartFlip(
        videoGuid: String?,
        context: Context?
    )
    {
        videoGuid?.let {
            // Shown before the request and dismissed in both onNext and onError, so either outcome
            // closes it.
            val dialog = DialogUtil.showLoadingDialog(context)
            val params = HashMap<String, String>(3)
            // These fields, is_record_read and author_fields match the other overload's map
            // exactly; change both together to keep the two entry points returning the same data.
            params["fields"] =
                "original_type;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            params["is_record_read"] = "0"
            params["author_fields"] =
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
            // The cast requires context to be a BaseActivity or null; RxLife ties the subscription
            // to that activity.
            Api.createRX(VideoService::class.java).getVideoDetail(videoGuid, params)
                .to(RxLife.toMain(context as BaseActivity?))
                .subscribe(object : BaseSubscriber<TResult<Video>>()
                {
                    override fun onNext(t: TResult<Video>)
                    {
                        super.onNext(t)
                        val video = t.resultData
                        // A null resultData starts nothing, but the dialog is still dismissed
                        // below.
                        if (video != null) VideoFlipFragment.createSingle(video).start(context)
                        dialog.dismiss()
                    }

                    override fun onError(e: Throwable?)
                    {
                        super.onError(e)
                        dialog.dismiss()
                    }
                })
        }

    }


    // Same request without a dialog or lifecycle binding; the caller decides how to show the
    // fragment it receives.
    @JvmStatic
    fun getVideoDetailAndStartFlip(
        videoGuid: String?,
        startVideoFlip: (fragment: VideoFlipFragment) -> Unit
    )
    {
        videoGuid?.let {
            val params = HashMap<String, String>(3)
            params["fields"] =
                "original_type;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            params["is_record_read"] = "0"
            params["author_fields"] =
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
            Api.createRX(VideoService::class.java).getVideoDetail(videoGuid, params)
                .subscribe(object : BaseSubscriber<TResult<Video>>()
                {
                    override fun onNext(t: TResult<Video>)
                    {
                        super.onNext(t)
                        val video = t.resultData
                        // The elvis return leaves onNext early when resultData is null, so the
                        // callback is skipped; it is also never called on error.
                        val videoFlipFragment = VideoFlipFragment.createSingle(video ?: return)
                        startVideoFlip.invoke(videoFlipFragment)

                    }

                    override fun onError(e: Throwable?)
                    {
                        super.onError(e)
                    }
                })
        }

    }


    // Delegates entirely to UrlToOriginalPageUtil3.
    @JvmStatic
    fun clickVideoLink(context: Context, linkUrl: String)
    {
        UrlToOriginalPageUtil3.toOriginalPage(context, linkUrl)
    }

    // Fire-and-forget record; the empty subscriber keeps BaseSubscriber's default handling for
    // both success and error.
    @JvmStatic
    fun recordVideo(videoGuid: String?)
    {
        videoGuid?.let {
            Api.createRX(VideoService::class.java).recordVideo(it).subscribe(object :
                BaseSubscriber<TResult<Any>>()
            {

            })
        }
    }

    @JvmStatic
    fun recordVideoRead(videoGuid: String?)
    {
        videoGuid?.let {
            Api.createRX(VideoService::class.java).recordVideoRead(it).subscribe(object :
                BaseSubscriber<TResult<Any>>()
            {
                // Only delegates to BaseSubscriber; the result is otherwise unused.
                override fun onNext(t: TResult<Any>?)
                {
                    super.onNext(t)
                }
            })
        }
    }
}
