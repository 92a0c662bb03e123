/*
 * Collects video-related actions and exposes them to Java callers as static methods. Two detail
 * loaders fetch a Video by guid with the same field and author-field lists and wrap it in a
 * single-item VideoFlipFragment. showVideoDetail shows a loading dialog, ties the request to the
 * activity lifecycle and starts the fragment itself. loadVideoDetail hands the fragment to a
 * callback instead. The two record methods send a request and ignore the response, and every
 * method that takes a guid does nothing when it is null.
 */
package com.evmerel.android.app.video.util

import android.content.Context
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.network.VideoService
import com.rxjava.rxlife.RxLife
import app.router.UrlRouter
import java.util.HashMap
import kotlin.jvm.JvmStatic

object VideoActions {

    @JvmStatic
    fun openLink(context: Context, linkUrl: String) {
        UrlRouter.tryOpenUrl(context, linkUrl)
    }

    @JvmStatic
    fun showVideoDetail(guid: String?, context: Context?) {
        if (guid == null) return
        // The dialog is created only after the null check, so a null guid never leaves a dialog on
        // screen; both onNext and onError dismiss it.
        val dialog = LoadingDialogHelper.createLoadingDialog(context)
        // The initial capacity of 3 matches the three parameters put below.
        val params = HashMap<String, String>(3)
        params["fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments" +
                ";number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title" +
                ";share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        params["is_record_read"] = "0"
        params["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id" +
                ";type_of_verification;tmtpro_status;certification_name;level"
        // context must be a BaseActivity or null: any other Context fails the cast with
        // ClassCastException before the request is sent. RxLife binds the subscription to that
        // activity's lifecycle.
        Api.createRX(VideoService::class.java)
            .getVideoDetail(guid, params)
            .to(RxLife.to(context as BaseActivity?))
            .subscribe(object : BaseSubscriber<TResult<Video>>() {
            override fun onNext(result: TResult<Video>) {
                super.onNext(result)
                val item = result.resultData
                val builder = VideoFlipFragment
                builder.createSingle(item)
                    .start(context)
                // The dialog is dismissed only after the fragment has been started with the same
                // context.
                dialog.dismiss()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // On failure no fragment is created; only the dialog is closed.
                dialog.dismiss()
            }
        })
    }

    @JvmStatic
    fun loadVideoDetail(guid: String?, startVideoFlip: (fragment: VideoFlipFragment) -> Unit) {
        if (guid == null) return
        val params = HashMap<String, String>(3)
        // These parameters duplicate those in showVideoDetail, so a change to the requested fields
        // must be made in both places.
        params["fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments" +
                ";number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title" +
                ";share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        params["is_record_read"] = "0"
        params["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id" +
                ";type_of_verification;tmtpro_status;certification_name;level"
        // There is no dialog and no lifecycle binding here, so the callback runs whenever the
        // response arrives, even if the caller has gone away.
        Api.createRX(VideoService::class.java)
            .getVideoDetail(guid, params)
            .subscribe(object : BaseSubscriber<TResult<Video>>() {
                override fun onNext(result: TResult<Video>) {
                    super.onNext(result)
                    val item = result.resultData
                    val builder = VideoFlipFragment
                    val fragment = builder.createSingle(item)
                    // The fragment is handed over unstarted; starting or attaching it is the
                    // callback's job.
                    startVideoFlip(fragment)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                }
            })
    }

    @JvmStatic
    fun recordVideo(guid:String?) {
        if (guid != null) {
            val outObservable = Api.createRX(VideoService::class.java)
                .recordVideo(guid)
            // The empty subscriber keeps only BaseSubscriber's default handling, so the response
            // is ignored.
            outObservable.subscribe(object : BaseSubscriber<TResult<Any>>() {})
        }
    }

    @JvmStatic
    fun recordVideoRead(guid:String?) {
        if (guid != null) {
            val outObservable = Api.createRX(VideoService::class.java)
                .recordVideoRead(guid)
            // This override only calls super, so it behaves the same as the empty subscriber in
            // recordVideo.
            outObservable.subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun onNext(result: TResult<Any>) {
                    super.onNext(result)
                }
            })
        }
    }

}
