/*
 * Builds and updates the header of a special-tag page and handles its subscribe and share buttons.
 * initData asks the presenter to load the tag by guid, and initTop receives the loaded TagSpecial,
 * stores it with the context, inflates or reuses the header view and wires its buttons. The stored
 * special is shared state: the count getters, share, subscribeSuccess and cancelSubscribeSuccess
 * read or change it, so they depend on initTop having run with a TagSpecial first. Platform share
 * buttons pass a privacy check, then load the share image with Glide, which hands it to
 * ShareImageTarget.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.databinding.FragmentSpecialTagTopBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.presenter.mine.TagDetailPresenter
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.TagSpecialShareModel
import com.evmerel.android.app.zhuge.trackSpecialDetailPageToChannel

/**
 * guid identifies the tag both when loading its data and when subscribing.
 */
class SpecialTagTopLoader(private val guid: String) : AllTagFragment.TagHomeLoader {
    private var context: Context? = null
    /**
     * Set only by initTop; it stays null until data has arrived.
     */
    private var currentSpecial: TagSpecial? = null
    private var clickListener: View.OnClickListener? = null
    private val platformClasses: SparseArray<Class<out Platform>> = SparseArray()
    private val platformNames: SparseArray<String> = SparseArray()

    init {
        // Both arrays are keyed by the same share-button view ids. shareToPlatform ignores any id that
        // has no platform class here.
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform::class.java)
        platformClasses.append(R.id.share_wechat, WeChatPlatform::class.java)
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform::class.java)
        platformNames.append(R.id.share_friends, "wechat_friend_circle")
        platformNames.append(R.id.share_wechat, "wechat")
        platformNames.append(R.id.share_weibo, "sina_weibo")
    }

    /**
     * Counts down after an unsubscribe and never goes below zero: 0 followers gives -1, which is
     * clamped back to 0.
     */
    override fun cancelSubscribeSuccess(parent: ViewGroup) {
        val currentSpecial = this.currentSpecial
        if (currentSpecial != null) {
            currentSpecial.isIs_current_user_following = false
            var followers = currentSpecial.number_of_followers - 1
            if (followers < 0) {
                followers = 0
            }
            currentSpecial.number_of_followers = followers
            // Assumes the header is the parent's first child, which is where initTop places it.
            parent.getChildAt(0).findViewById<TextView>(R.id.number_of_subscribe).text =
                "${NumberFormatUtil.formatWan(followers.toLong())}订阅"
            parent.getChildAt(0).findViewById<ImageView>(R.id.subscribe).setImageResource(R.drawable.ic_solid_subscribe)
        }
    }

    override fun clickSubscribe(context: Context?, guid: String, rootView: ViewGroup) {
        super.clickSubscribe(context, guid, rootView)
    }

    /**
     * This getter and the four below throw if initTop has not yet stored a TagSpecial.
     */
    override fun getNumberOfAtlas(): Int {
        return currentSpecial!!.numberOfAtlas
    }

    override fun getNumberOfFmAudio(): Int {
       return  currentSpecial!!.numberOfFmAudio
    }

    override fun getNumberOfPosts(): Int {
        return  currentSpecial!!.numberOfPosts
    }

    override fun getNumberOfVideos(): Int {
        return  currentSpecial!!.numberOfVideos
    }

    override fun getNumberOfWords(): Int {
        return  currentSpecial!!.numberOfWords
    }

    fun getShareClickListener(tagSpecial: TagSpecial, context: Context): View.OnClickListener {
        // A stored clickListener is returned as is; otherwise a new listener is built that
        // captures this tagSpecial and context and forwards the clicked view.
        return clickListener?.also {}?: View.OnClickListener {
            onShareClick(context,this,tagSpecial,it)
        }
    }

    private fun onShareClick(context: Context, self: SpecialTagTopLoader, tagSpecial: TagSpecial, v: View) {
        // The id is read now so the privacy callback can share to the button that was actually
        // clicked.
        val viewId = v.id
        // Sharing waits for privacy consent; if the dialog's agree button is never pressed,
        // nothing is shared.
        if (!UserSettings.getInstance().isPrivacyAgreed) {
            PrivacyPopUtil.showPrivacyDialogWithCallback(context, object:PrivacyPopUtil.ClickPrivacyButton{
                override fun clickAgree() {
                    super.clickAgree()
                    self.shareToPlatform(viewId, context, tagSpecial)
                }
            })
        } else {
            self.shareToPlatform(viewId, context, tagSpecial)
        }
    }

    private fun shareToPlatform(id: Int, context: Context, tagSpecial: TagSpecial) {
        // A view id with no registered platform class gives null, and then nothing happens.
        val platformClass = platformClasses[id]
        if (platformClass != null) {
            // The actual share is asynchronous and happens in ShareImageTarget once the bitmap
            // loads; skipMemoryCache makes Glide bypass its memory cache for this image.
            Glide.with(context).asBitmap().load(tagSpecial.shareImgUrl).apply(RequestOptions()
                .skipMemoryCache(true)).into(ShareImageTarget(tagSpecial,context, platformClass))
            // The service report and tracking below run right away, whether or not the image later
            // loads.
            UsuallyServiceUtil.share(tagSpecial.tag_guid,platformNames[id])
            // Reflection builds a platform instance only to read its name for tracking, so each
            // platform class needs a public no-argument constructor.
            val newInstance = platformClass.newInstance()
            trackSpecialDetailPageToChannel(newInstance?.platformName,tagSpecial)
        }
    }

    override fun getTitleText(): String? {
        return currentSpecial?.tag
    }

    /**
     * The result comes back through the presenter, which is expected to end up in initTop.
     */
    override fun initData(presenter: TagDetailPresenter) {
        presenter.loadSpecialTagInfo(guid, DensityUtil.getSizeParam())
    }

    override fun initTop(any: Any, parent: ViewGroup, context: Context) {
        // Any other data type is ignored, so nothing is stored and the header is left as it was.
        if (any is TagSpecial) {
            currentSpecial = any
            this.context = context
            var view: View? = null
            // Reuses the header if it is already the first child, so a repeated initTop refreshes
            // it instead of adding a second copy.
            if (parent.getChildAt(0).id != R.id.special_tag_top_layout) {
                view = LayoutInflater.from(context).inflate(R.layout.fragment_special_tag_top, parent, false)
                parent.addView(view, 0)
            } else {
                view = parent.getChildAt(0)
            }
            val binding = FragmentSpecialTagTopBinding.bind(view!!)
            any.tagSpecialBackgroundImageUrl?.let {
                GlideUtil.loadPic(context, it, binding.specialTopBackground)
            }
            binding.specialTopTitle.text = any.tag
            // Hides the description for both null and empty text.
            if (TextUtils.isEmpty(any.description)) {
                binding.specialTopDescription.visibility = View.GONE
            } else {
                binding.specialTopDescription.visibility = View.VISIBLE
                binding.specialTopDescription.text = any.description
            }

            binding.numberOfSubscribe.text = NumberFormatUtil.formatWan(any.number_of_followers.toLong()) + "订阅"
            if (any.isIs_current_user_following) {
                binding.subscribe.setImageResource(R.drawable.ic_subscribed)
            } else {
                binding.subscribe.setImageResource(R.drawable.ic_solid_subscribe)
            }

            // The whole parent is passed on as rootView so the subscribe handling can reach the
            // header inside it.
            binding.subscribe.setOnClickListener { onSubscribeClick(this,context, parent, it) }
            // The poster window is anchored to the header view.
            binding.shareImage.setOnClickListener { onPosterClick(context, any, view!!, it) }
            // All three platform buttons share one handler; platformClasses tells them apart by
            // the clicked view's id.
            binding.shareWechat.setOnClickListener(getShareClickListener(any,context))
            binding.shareFriends.setOnClickListener(getShareClickListener(any,context))
            binding.shareWeibo.setOnClickListener(getShareClickListener(any,context))
        }
    }

    private fun onSubscribeClick(self: SpecialTagTopLoader, context: Context, rootView: ViewGroup, view: View) {
        self.clickSubscribe(context, self.guid, rootView)
    }


    /**
     * The tag argument is cast to TagSpecial, so passing anything else throws a
     * ClassCastException.
     */
    private fun onPosterClick(context: Context, tag: Any, view: View, view1: View) {
        val newShareLinkImagePopWindow = BtNewShareLinkImagePopWindow(context, true)
        newShareLinkImagePopWindow.applyBuilder(
            ShareLinkImageBuilder(context)
                .withConfig(
                    ImageConfigStrategy(
                        context,
                        newShareLinkImagePopWindow, TagSpecialShareModel(tag as TagSpecial,context)
                    )
                )
        ).showAtBottom(view)
        // Poster sharing is tracked under a fixed label instead of a platform name.
        trackSpecialDetailPageToChannel("海报分享", tag)
    }

    override fun isCurrentUserFollowing(): Boolean? {
        return currentSpecial?.isIs_current_user_following
    }

    /**
     * Does nothing until initTop has stored both a special and a context.
     */
    override fun share(view: View?) {
        currentSpecial?.let {
            context?.apply {
                val newShareLinkImagePopWindow = BtNewShareLinkImagePopWindow(this)
                newShareLinkImagePopWindow.applyBuilder(
                    ShareLinkImageBuilder(this)
                        .withConfig(
                            ImageConfigStrategy(
                                this,
                                newShareLinkImagePopWindow,
                                TagSpecialShareModel(it,this)
                            )
                        )
                ).showAtBottom(view)
            }
        }
    }

    /**
     * A negative stored count is treated as zero before adding one: -3 becomes 1, and 5 becomes 6.
     */
    override fun subscribeSuccess(parent: ViewGroup) {
        val currentSpecial = this.currentSpecial
        if (currentSpecial != null) {
            currentSpecial.isIs_current_user_following = true
            val followers = currentSpecial.number_of_followers
            currentSpecial.number_of_followers = (if (followers < 0) 0 else followers) + 1
            parent.getChildAt(0).findViewById<TextView>(R.id.number_of_subscribe).text =
                "${NumberFormatUtil.formatWan(currentSpecial.number_of_followers.toLong())}订阅"
            // Switches the icon to the subscribed state, matching what initTop shows for a
            // followed tag.
            parent.getChildAt(0).findViewById<ImageView>(R.id.subscribe)
                .setImageResource(R.drawable.ic_subscribed)
        }
    }

}
