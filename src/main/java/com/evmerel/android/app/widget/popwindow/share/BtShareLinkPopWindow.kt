/*
 * Shows a share menu for a link and routes each button tap to a platform share, a link copy or a
 * more-options action. Every constructor first runs the one-argument one, which inflates the
 * layout and fills two id-keyed tables: one maps buttons to Platform classes, the other to channel
 * strings for UsuallyServiceUtil.share. The other constructors and the Builder then store the
 * title, description, link and image, and record a share-button click. On a platform tap, onClick
 * loads the image as a bitmap with Glide and builds a ShareContent once it arrives. It hands that
 * to the matching platform, whose result comes back through PlatformShareCallback.
 */
package com.evmerel.android.app.widget.popwindow.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowShareWithoutImageBinding
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.socialcomm.platform.WhatsAppSender as sender
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.ShareZhugeMarkListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.PrivacyCheckPopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.zhuge.trackShareButtonClick
import com.evmerel.android.app.zhuge.trackShareDialogClick

class BtShareLinkPopWindow : PrivacyCheckPopWindow, View.OnClickListener {

    /**
     * Maps a button view id to the Platform class that performs the share. The share_whatsapp id
     * has no entry, so onClick gets null for it and uses its own sender branch instead.
     */
    private val shareButtonToClass by lazy { SparseArray<Class<out Platform>>() }

    /**
     * Maps a button view id to the channel string sent to UsuallyServiceUtil.share. An id without
     * an entry yields null from SparseArray.get.
     */
    private val postShareChannel by lazy { SparseArray<String>() }

    private lateinit var binding: PopWindowShareWithoutImageBinding


    /**
     * Only the non-primary constructors set this. While it is null, a platform tap loads nothing
     * and shares nothing, but it still dismisses the window.
     */
    private var context: Context? = null
    private var shareTitle: String? = null
    private var shareDescription: String? = null
    private var shareLink: String? = null
    /**
     * Holds either an image URL String or a drawable resource id, and Glide's load accepts both.
     * Only a String is forwarded as the ShareContent image URL.
     */
    private var shareImgUrl: Any? = null
    private var shareEntity: ShareEntity? = null
    /**
     * Only the Builder path sets this, so windows made from a ShareEntity pass null to
     * UsuallyServiceUtil.share.
     */
    private var entityGuid: String? = null

    /**
     * PlatformShareCallback reads this after a platform share reports back, and onClick reads it
     * for copy and more taps.
     */
    internal var zhugeMarkListener: ShareZhugeMarkListener? = null

    var callback: Callback? = null

    /**
     * Every other constructor delegates here, so the layout and both lookup tables exist before
     * any share field is assigned.
     */
    constructor(context: Context?) : super(context) {
        binding = PopWindowShareWithoutImageBinding.inflate(context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        contentView = binding.root

        initClickListeners()

        initShareButtonToClass()

        initPostShareChannels()
    }

    /**
     * Copies the entity's texts and falls back to the launcher drawable when the entity has no
     * image. It then records the share-button click once for this window.
     */
    constructor(context: Context?, shareEntity: ShareEntity) : this(context) {
        this.context = context
        shareTitle = shareEntity.share_title
        shareDescription = shareEntity.share_description
        shareLink = shareEntity.share_link
        shareImgUrl = shareEntity.shareImgUrl ?: R.drawable.ic_launcher_with_word
        this.shareEntity = shareEntity
        trackShareButtonClick(this.shareEntity)
    }

    constructor(context: Context?, shareEntity: ShareEntity, callback: Callback) : this(context, shareEntity) {
        this.callback = callback
    }

    /**
     * Only Builder.build calls this, and it has already applied its own fallbacks for description,
     * link and image.
     */
    private constructor(context: Context?, shareTitle: String?, shareDes: String?, shareLink: String?,
                        shareImgUrl: Any?, entityGuid: String?, entity: ShareEntity?) : this(context) {
        this.context = context
        this.shareTitle = shareTitle
        shareDescription = shareDes
        this.shareLink = shareLink
        this.shareImgUrl = shareImgUrl
        this.entityGuid = entityGuid
        shareEntity = entity
        trackShareButtonClick(this.shareEntity)
    }

    private fun initClickListeners() {
        binding.shareWechatButton.setOnClickListener(this)
        binding.shareFriendsButton.setOnClickListener(this)
        binding.shareWeiboButton.setOnClickListener(this)
        binding.shareWhatsappButton.setOnClickListener(this)
        binding.copyLinkButton.setOnClickListener(this)
        binding.moreButton.setOnClickListener(this)
        // Tapping the root view or the cancel button closes the window without sharing or
        // tracking.
        binding.root.setOnClickListener { dismiss() }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    /**
     * The keys must match the ids that onClick switches on; a missing key sends a null channel.
     */
    private fun initPostShareChannels() {
        postShareChannel.append(R.id.share_friends, "wechat_friend_circle")
        postShareChannel.append(R.id.share_wechat, "wechat")
        postShareChannel.append(R.id.share_weibo, "sina_weibo")
        postShareChannel.append(R.id.share_whatsapp, "whatsapp")
    }

    private fun initShareButtonToClass() {
        shareButtonToClass.append(R.id.share_friends, WeChatTimelinePlatform::class.java)
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform::class.java)
        shareButtonToClass.append(R.id.share_weibo, WeiboSharePlatform::class.java)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share_whatsapp,
            R.id.share_friends,
            R.id.share_wechat,
            R.id.share_weibo -> {
                // An empty or null title blocks every platform share with a toast and leaves the
                // window open.
                if (TextUtils.isEmpty(shareTitle)) {
                    ToastUtils2.showShortText2("分享标题不能为空")
                    return
                }

                // This is null for share_whatsapp, which the inner when handles before cls is ever
                // used.
                val cls: Class<out Platform>? = shareButtonToClass.get(v.id)

                context?.let { loadContext ->
                    Glide.with(loadContext)
                        .asBitmap()
                        .load(shareImgUrl)
                        .apply(RequestOptions().skipMemoryCache(true))
                        .into(object : CustomTarget<Bitmap>() {
                            // Sharing starts only once the bitmap has loaded. A failed load shares
                            // nothing and shows a failure toast.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // A drawable id fails the String cast, so the default image
                                // reaches ShareContent only as a bitmap, not as a URL.
                                val shareContent = ShareContent(shareTitle, shareDescription, shareImgUrl as? String
                                    ?: "", shareLink, shareEntity)
                                // The one loaded bitmap serves as both the big image and the
                                // thumbnail.
                                shareContent.setBigImage(resource)
                                shareContent.setThumb_image(resource)
                                shareContent.type = ShareContent.WEB_PAGE
                                shareContent.setAddition(mContext)
                                when (v.id) {
                                    R.id.share_whatsapp -> {
                                        sender.shareContentOrImage(mContext, shareContent)
                                        trackShareDialogClick(shareEntity, "whatsapp")
                                    }
                                    else -> {
                                        // newInstance needs a public no-argument constructor on
                                        // each Platform class; the fresh instance is made only to
                                        // read platformName for tracking.
                                        cls?.let {
                                            trackShareDialogClick(shareEntity, it.newInstance().platformName)
                                            // If getPlatform returns null, the share is skipped
                                            // silently, although the dialog click has already been
                                            // tracked.
                                            SocialComm.getPlatform(mContext, cls)?.share(
                                                    shareContent,
                                                    PlatformShareCallback(cls, this@BtShareLinkPopWindow, shareEntity)
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                ToastUtils2.showShortText2("分享失败")
                            }
                        })
                    // This runs right after the load is queued, not after the share finishes, so
                    // the channel is reported even when the image load later fails.
                    UsuallyServiceUtil.share(entityGuid, postShareChannel.get(v.id))
                }
                // The window is dismissed while the image may still be loading; the pending target
                // still reads this window's fields when it fires.
                dismiss()
            }
            R.id.copy_link -> {
                // Unlike platform taps, this branch neither checks the title nor calls dismiss
                // itself.
                copyLink("share_link", shareTitle, shareLink, entityGuid)
                zhugeMarkListener?.onClickChannelZhugeMark("复制链接")
                UsuallyServiceUtil.share(entityGuid, "copy_link")
            }
            R.id.more -> {
                if (TextUtils.isEmpty(shareTitle)) {
                    ToastUtils2.showShortText2("分享标题不能为空")
                    return
                }
                // Like platform shares, this needs a non-empty title, but it needs no context or
                // image load.
                baseMore(shareTitle, shareLink)
                zhugeMarkListener?.onClickChannelZhugeMark("更多")
                UsuallyServiceUtil.share(entityGuid, "more")
            }
            else -> {
            }
        }
    }

    /**
     * Collects values, with fallbacks in some setters, and passes them to the private constructor
     * in build.
     */
    class Builder {
        private var shareTitle: String? = null
        private var shareDescription: String? = null
        private var shareLink: String? = null
        private var shareImgUrl: Any? = null
        private var context: Context? = null
        private var entityGuid: String? = null
        private var shareEntity: ShareEntity? = null
        private var zhugeMarkListener: ShareZhugeMarkListener? = null
        private var callback: Callback? = null

        fun setShareEntity(entity: ShareEntity?): Builder {
            shareEntity = entity
            return this
        }

        fun setEntityGuid(entityGuid: String?): Builder {
            this.entityGuid = entityGuid
            return this
        }

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun setZhugeMarkListener(listener: ShareZhugeMarkListener): Builder {
            this.zhugeMarkListener = listener
            return this
        }

        fun setShareTitle(shareTitle: String?): Builder {
            this.shareTitle = shareTitle
            return this
        }

        /**
         * This falls back to the title held at call time, so setShareTitle must come first. For
         * example, setShareDescription("") before any title leaves the description null.
         */
        fun setShareDescription(shareDes: String?): Builder {
            if (TextUtils.isEmpty(shareDes)) {
                shareDescription = shareTitle
            } else {
                shareDescription = shareDes
            }
            return this
        }

        /**
         * An empty or null link is replaced by a fixed default site address.
         */
        fun setShareLink(shareLink: String?): Builder {
            if (TextUtils.isEmpty(shareLink)) {
                this.shareLink = "https://www.talrovex.com/"
            } else {
                this.shareLink = shareLink
            }
            return this
        }

        /**
         * An empty or null URL becomes the launcher drawable id, which Glide then loads as a
         * resource.
         */
        fun setShareImgUrl(shareImgUrl: String?): Builder {
            if (TextUtils.isEmpty(shareImgUrl)) {
                this.shareImgUrl = R.drawable.ic_launcher_with_word
            } else {
                this.shareImgUrl = shareImgUrl
            }
            return this
        }

        fun setCallback(callback: Callback?): Builder {
            this.callback = callback
            return this
        }

        /**
         * The listener is set only when present, but the callback is always set, even to null.
         * Both are assigned after the constructor has already tracked the click.
         */
        fun build(): BtShareLinkPopWindow {
            return BtShareLinkPopWindow(context, shareTitle, shareDescription, shareLink, shareImgUrl,
                    entityGuid, shareEntity).also { window ->
                zhugeMarkListener?.let { window.zhugeMarkListener = it }
                window.callback = callback
            }
        }

    }

    /**
     * Receives the platform name after a platform share reports any result, success or not,
     * through PlatformShareCallback.
     */
    interface Callback {
        fun clickShare(platformName: String)
    }
}
