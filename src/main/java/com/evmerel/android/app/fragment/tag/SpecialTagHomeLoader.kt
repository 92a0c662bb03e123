/*
 * Builds and drives the header of a special-tag page shown by AllTagFragment. initData asks the
 * presenter for the tag detail, and initTop later receives the loaded TagSpecial, stores it with
 * the context, and inflates or reuses a header view at index 0 of the parent. Header buttons open
 * a poster share popup or share straight to a platform picked by the clicked view's id, after a
 * privacy prompt if the user has not yet agreed. The subscribe callbacks change the stored
 * TagSpecial's follower count and following flag and rewrite the header views in place. The count
 * getters assert that tagSpecial is set, so call them only after initTop has stored one.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.databinding.FragmentSpecialTagTopBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.presenter.mine.TagPresenter
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.callback.DefaultShareCallback
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.SharePopBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.TagSpecialShareModel
import com.evmerel.android.app.zhuge.clickSpecialTagDetailShare

class SpecialTagHomeLoader(private val guid: String) : AllTagFragment.TagHomeLoader {
    private var tagSpecial: TagSpecial? = null
    private var context: Context? = null
    private var onClickListener: View.OnClickListener? = null
    /**
     * Both arrays are keyed by the same three share button ids. platformClasses picks the class to
     * share with, and platformNames gives the name passed to UsuallyServiceUtil.share. An id
     * missing from platformClasses makes shareToPlatform do nothing.
     */
    private val platformClasses = SparseArray<Class<out Platform>>()
    private val platformNames = SparseArray<String>()

    init {
        platformClasses.append(R.id.share_friends, WXTimelinePlatform::class.java)
        platformClasses.append(R.id.share_wechat, WeChatPlatform::class.java)
        platformClasses.append(R.id.share_weibo, WeiboPlatform::class.java)

        platformNames.append(R.id.share_friends, "wechat_friend_circle")
        platformNames.append(R.id.share_wechat, "wechat")
        platformNames.append(R.id.share_weibo, "sina_weibo")
    }

    override fun getTitleText(): String? {
        return tagSpecial?.tag
    }

    override fun getNumberOfPosts(): Int {
        // Throws a NullPointerException if called before initTop has stored a TagSpecial. The
        // other count getters below behave the same way.
        return tagSpecial!!.numberOfPosts
    }

    override fun getNumberOfVideos(): Int {
        return tagSpecial!!.numberOfVideos
    }

    override fun getNumberOfWords(): Int {
        return tagSpecial!!.numberOfWords
    }

    override fun getNumberOfAtlas() = tagSpecial!!.numberOfAtlas

    override fun getNumberOfFmAudio() = tagSpecial!!.numberOfFmAudio

    /**
     * Returns null until data has arrived, so callers can tell "unknown" apart from "not
     * following".
     */
    override fun isCurrentUserFollowing(): Boolean? {
        return tagSpecial?.isIs_current_user_following
    }

    override fun initTop(any: Any, parent: ViewGroup, context: Context) {
        // If the argument is not a TagSpecial, the whole call is skipped, and earlier state and
        // views are left as they were.
        val tagSpecial = any as? TagSpecial
        if (tagSpecial != null) {
            this.tagSpecial = tagSpecial
            this.context = context
            // The parent must already have a child at index 0. If that child is the
            // special_tag_top_layout header, it is reused, so repeated calls do not stack headers.
            // Otherwise a new header is inflated and inserted at index 0, which is where the
            // subscribe callbacks later look for it.
            val view = if (parent.getChildAt(0).id != R.id.special_tag_top_layout) {
                LayoutInflater.from(context).inflate(R.layout.fragment_special_tag_top, parent, false)
                    .also { parent.addView(it, 0) }
            } else {
                parent.getChildAt(0)
            }
            val rawBinding = FragmentSpecialTagTopBinding.bind(view)
            // With a null URL no load is started, and the background view keeps whatever image it
            // had.
            tagSpecial.tagSpecialBackgroundImageUrl?.let {
                GlideUtil.loadPic(context, it, rawBinding.specialTopBackground)
            }
            rawBinding.specialTopTitle.text = tagSpecial.tag
            // Both null and an empty description hide the view, so no empty gap is shown.
            if (TextUtils.isEmpty(tagSpecial.description)) {
                rawBinding.specialTopDescription.visibility = View.GONE
            } else {
                rawBinding.specialTopDescription.visibility = View.VISIBLE
                rawBinding.specialTopDescription.text = tagSpecial.description
            }
            rawBinding.numberOfSubscribe.text =
                NumberUtil.getReadNumber(tagSpecial.number_of_followers.toLong()) + "订阅"
            if (tagSpecial.isIs_current_user_following) {
                rawBinding.subscribe.setImageResource(R.drawable.ic_subscribed)
            } else {
                rawBinding.subscribe.setImageResource(R.drawable.ic_solid_subscribe)
            }
            rawBinding.subscribe.setOnClickListener { clickSubscribe(context, guid, parent) }

            rawBinding.shareImage.setOnClickListener {
                val shareLinkImagePopWindow = BtNewShareLinkImagePopWindow(context, true)
                // This re-casts the original argument. The poster popup here is built with the
                // extra true flag, which share() does not pass.
                val special = any as TagSpecial
                shareLinkImagePopWindow.setBuilder(
                    SharePopBuilder(context)
                        .setConfigMap(
                            ImageConfigStrategy(context, shareLinkImagePopWindow,
                                TagSpecialShareModel(special, context)))).show(view)
                clickSpecialTagDetailShare("海报分享", special)
            }

            // All three buttons get listeners from the same factory. The clicked view's id picks
            // the platform when the click happens.
            rawBinding.shareWechat.setOnClickListener(getOnClickListener(tagSpecial, context))
            rawBinding.shareFriends.setOnClickListener(getOnClickListener(tagSpecial, context))
            rawBinding.shareWeibo.setOnClickListener(getOnClickListener(tagSpecial, context))
        }
    }

    override fun initData(presenter: TagPresenter) {
        // Requests the detail for this loader's guid at the big full image size.
        presenter.getSpecialTagDetail(guid, ScreenSizeUtil.getBigFullImageSize())
    }

    override fun share(view: View?) {
        // These are copied into locals so the null checks and their later use see the same values.
        // The call does nothing until initTop has stored both.
        val tagSpecial = this.tagSpecial
        val context = this.context
        if (tagSpecial != null && context != null) {
            val shareLinkImagePopWindow = BtNewShareLinkImagePopWindow(context)
            val builder = SharePopBuilder(context)
                    .setConfigMap(
                            ImageConfigStrategy(context, shareLinkImagePopWindow
                                    , TagSpecialShareModel(tagSpecial, context)))
            shareLinkImagePopWindow.setBuilder(builder).show(view)
        }
    }

    override fun subscribeSuccess(parent: ViewGroup) {
        tagSpecial?.run {
            isIs_current_user_following = true
            // A negative stored count is clamped to 0 before the increment. For example, -3
            // becomes 0 and then 1, and 41 becomes 42.
            val followers = number_of_followers.let { if (it < 0) 0 else it } + 1
            number_of_followers = followers
            // Views are found by id on the parent's first child, which relies on initTop having
            // put the header at index 0.
            parent.getChildAt(0).findViewById<TextView>(R.id.number_of_subscribe).text =
                    NumberUtil.getReadNumber(followers.toLong()) + "订阅"
            parent.getChildAt(0).findViewById<ImageView>(R.id.subscribe)
                    .setImageResource(R.drawable.ic_subscribed)
        }
    }

    override fun cancelSubscribeSuccess(parent: ViewGroup) {
        tagSpecial?.run {
            isIs_current_user_following = false
            // The decrement happens first and the result is then clamped. For example, 0 becomes
            // -1 and then 0, and 42 becomes 41.
            val followers = (number_of_followers - 1).let { if (it < 0) 0 else it }
            number_of_followers = followers
            parent.getChildAt(0).findViewById<TextView>(R.id.number_of_subscribe).text =
                    NumberUtil.getReadNumber(followers.toLong()) + "订阅"
            parent.getChildAt(0).findViewById<ImageView>(R.id.subscribe)
                    .setImageResource(R.drawable.ic_solid_subscribe)
        }
    }

    fun getOnClickListener(tagSpecial: TagSpecial, context: Context): View.OnClickListener {
        // Returns the stored listener if one is set. Otherwise it builds a new listener that
        // captures this tagSpecial and context.
        return onClickListener?: View.OnClickListener { v ->
            val id = v.id
            when {
                // Until the user has agreed to the privacy terms, the share runs only after they
                // tap agree in the popup. Otherwise it runs at once.
                !SharedPMananger.getInstance().isClickPrivacyAgree -> PrivacyPopUtil.showPrivacyPop(context, object: PrivacyPopUtil.ClickPrivacyButton {
                    override fun clickAgree() {
                        super.clickAgree()
                        shareToPlatform(id, context, tagSpecial)
                    }
                })
                else -> shareToPlatform(id, context, tagSpecial)
            }
        }
    }
    fun shareToPlatform(viewId: Int, context: Context, tagSpecial: TagSpecial) {
        // An id that is not one of the three share buttons yields null, and the call then does
        // nothing.
        val platformClazz = platformClasses[viewId]
        platformClazz?.let {
            // The share image is loaded as a bitmap without using the memory cache. The share
            // itself is built in the callback, so it happens asynchronously after this method has
            // returned.
            Glide.with(context)
                .asBitmap()
                .load(tagSpecial.shareImgUrl)
                .apply(RequestOptions().skipMemoryCache(true))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val shareContent = ShareContent(tagSpecial)
                        // The same bitmap is used as both the big image and the thumbnail.
                        shareContent.setBigImage(resource)
                        shareContent.thumb_image = resource
                        shareContent.type = 0
                        shareContent.setAddition(context)
                        // If no platform instance is returned, the share is skipped without any
                        // callback.
                        SocialComm.getPlatform(context, it)?.share(shareContent, DefaultShareCallback(tagSpecial, it))
                    }
                })
            // These tracking calls run right after the image load starts, so they are recorded
            // even if the load or the share never completes.
            UsuallyServiceUtil.share(tagSpecial.tag_guid, platformNames[viewId])
            // A fresh instance of the platform class is created by reflection only to read its
            // platformName for the event.
            clickSpecialTagDetailShare(it.newInstance()?.platformName, tagSpecial)
        }
    }
}
