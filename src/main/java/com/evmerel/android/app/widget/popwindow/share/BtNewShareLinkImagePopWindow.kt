/*
 * Bottom-sheet popup that previews shareable content in one of two modes and sends it to the
 * clipboard, the system share sheet, the photo album or one of five social platforms. A secondary
 * constructor wraps a model in an ImageLinkShareFactory; the factory's view is placed in the
 * scroll view, and its title, summary, image and link are cached in fields. In local mode the
 * preview view is rendered into a bitmap and shared as an image; in link mode the factory's image,
 * title, summary and link are used. A channel tap resolves a Platform class and a statistics name
 * by view id and loads the image through Glide, then BitmapShareTarget builds the ShareContent and
 * reports successful shares to the server.
 */
package com.evmerel.android.app.widget.popwindow.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.PopWindowShareLinkImageBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.DingTalkPlatform
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.QqPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.util.AvatarUtil
import com.evmerel.android.app.util.BitmapUtil
import com.evmerel.android.app.util.ImageFileCache
import com.evmerel.android.app.util.LinkUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.widget.ToastUtils
import rx.Observable
import rx.Subscriber
import java.io.File

@SuppressLint("InflateParams")
class BtNewShareLinkImagePopWindow(context: Context) : BasePopWindow(context) {
    /**
     * 监听器
     */
    private var listener: OnSupplyOperationListener? = null

    /**
     * Shows the popup at the bottom, raised by the navigation bar height when a navigation bar is
     * present. The context must be a BaseActivity, or the cast throws.
     */
    fun showAtBottomIn(view: View?, context: Context?) {
        val activity = context as BaseActivity
        if (ScreenUtils.hasNavigationBar(activity.window))
            showAtLocation(view, Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(activity))
        else
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }


    /**
     * Same placement as showAtBottomIn, but the activity comes from the anchor view, so the view
     * must be non-null and its context a BaseActivity.
     */
    fun showAtBottom(view: View?) {
        val activity = view?.context as BaseActivity
        if (ScreenUtils.hasNavigationBar(activity.window))
            showAtLocation(view, Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(activity))
        else
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Assigned in init before any other method runs, so every later access finds it inflated.
     */
    private lateinit var binding: PopWindowShareLinkImageBinding

    /**
     * 分享内容工厂
     */
    private var shareFactory: ImageLinkShareFactory? = null
    /**
     * 分享的链接
     */
    private var shareLink: String? = null

    /**
     * 网络图片模式下渠道分享的title，本地模式不用
     */
    private var shareTitle: String? = null

    /**
     * 网络图片模式下渠道分享的summary，本地模式不用
     */
    private var shareSummary: String? = null

    /**
     * 网络图片模式
     */
    private var image: Any? = null

    /**
     * 是否为本地图片模式，由切换按钮改变
     */
    private var localMode = true

    /**
     * Keyed by channel button view id. shareToChannel reads it and gets null for an id that was
     * never added.
     */
    private val shareButtonToClass: SparseArray<Class<out Platform>> by lazy { SparseArray<Class<out Platform>>() }

    /**
     * Maps a view id to the channel name sent with the share statistics request after a successful
     * share.
     */
    private val channelMap: SparseArray<String> by lazy { SparseArray<String>() }

    /**
     * One listener serves every button and dispatches on view id: the two mode ids set localMode
     * and restyle the views, and the five channel ids all go to shareToChannel.
     */
    private val clickListener = object : View.OnClickListener {

        override fun onClick(view: View) {
            when (view.id) {
                R.id.tvCopyLink -> copyLink()
                R.id.tvMore -> more()
                R.id.tvClose -> dismiss()
                R.id.tvNotNet -> {
                    this@BtNewShareLinkImagePopWindow.localMode = true
                    refreshViews()
                }
                R.id.tvNat -> {
                    this@BtNewShareLinkImagePopWindow.localMode = false
                    refreshViews()
                }
                R.id.tvToAlbum -> {
                    // Capture and album save run on the io scheduler and the toast on the main
                    // thread. The emitted Any only signals that the save finished, and an
                    // exception thrown inside call ends in onError with the failure toast.
                    Observable.create(object : Observable.OnSubscribe<Any> {
                        override fun call(subscriber: Subscriber<in Any>) {
                            val view = binding.scrollView.getChildAt(0)
                            val bitmap = captureBitmap(view)
                            AvatarUtil.saveBitmapToAlbum(mContext, bitmap)
                            subscriber.onNext(Any())
                            subscriber.onCompleted()
                        }

                    }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Any>() {
                        override fun onNext(o: Any?) {
                            ToastUtils.showShortToast(mContext.resources.getString(R.string.save_success))
                        }

                        // Nothing to do here, because the success toast is already shown in
                        // onNext.
                        override fun onCompleted() {

                        }

                        override fun onError(throwable: Throwable) {
                            ToastUtils.showShortToast("保存失败")
                        }
                    })
                }
                R.id.tvToWeChatTalk, R.id.tvToWeChatTimeLine, R.id.tvToWeiBo, R.id.tvToDingDing, R.id.tvToQQ -> {
                    shareToChannel(view.id)
                }
            }
        }
    }

    /**
     * Inflation must come first because refreshViews and bindClickListeners both use binding. The
     * static showing flag set here is cleared again in onChildDismiss.
     */
    init {
        MainActivity.isPopWindowShowing = true
        binding = PopWindowShareLinkImageBinding.inflate((mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater)
        contentView = binding.root
        refreshViews()
        bindClickListeners()
        populateChannelClasses()
        populateChannelNames()
    }

    /**
     * 复制链接
     */
    private fun copyLink() {
        // shareLink stays null until bindShareFactory runs, and becomes an empty string when the
        // factory returns no link.
        LinkUtil.copyToClipboard(mContext, "share_link", shareLink)
        listener?.supplyCopyLink()
    }

    /**
     * 更多分享 ( 在没有集成渠道的情况下 , 可以是本地图片分享 , 也可以是网络链接 )
     */
    private fun more() {
        // Local mode renders the preview and writes it as a PNG named after the current
        // millisecond, so each call produces a new file. Link mode shares the title and link as
        // text.
        if (localMode) {
            // bitmap
            val view = binding.scrollView.getChildAt(0)
            val bitmap = captureBitmap(view)
            // path
            val imgPath = ImageFileCache.getInstance(mContext).saveImageAndGetPath(System.currentTimeMillis().toString() + ".png", bitmap)
            // 分享本地图片
            LinkUtil.shareImage(mContext, Uri.fromFile(File(imgPath)))
        } else {
            LinkUtil.shareText(this, mContext, shareTitle, shareLink)
        }
        listener?.supplyMore()
    }

    /**
     * Restyles both tabs for the current mode: the active tab gets theme-red text and background,
     * the other black text on the shadow colour. In link mode the preview and save button are
     * hidden; emptyView is GONE in local mode but INVISIBLE in link mode, so it keeps its layout
     * space there.
     */
    private fun refreshViews() {
        binding.savePicture.visibility = if (localMode) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (localMode) View.GONE else View.INVISIBLE

        val textThemeRed = ContextCompat.getColor(mContext, R.color.color_text_theme_red)
        val bgThemeRed = ContextCompat.getColor(mContext, R.color.color_bg_theme_red)

        val textBlack = ContextCompat.getColor(mContext, R.color.color_text_black)

        val bgWhite = ContextCompat.getColor(mContext, R.color.color_bg_shadow)
        binding.imageTab.setTextColor(if (localMode) textThemeRed else textBlack)
        binding.imageTab.setBackgroundColor(if (localMode) bgThemeRed else bgWhite)

        binding.linkTab.setTextColor(if (localMode) textBlack else textThemeRed)
        binding.linkTab.setBackgroundColor(if (localMode) bgWhite else bgThemeRed)

        binding.scrollView.visibility = if (localMode) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 分享到五个渠道
     * 微信朋友圈 R.id.share_friends
     * 微信好友 R.id.share_wechat
     * 微博 R.id.share_weibo
     * 钉钉 R.id.share_dd
     * QQ R.id.share_qq
     */
    private fun shareToChannel(shareButton: Int) {
        // Null when the id was not registered in populateChannelClasses; it is passed to
        // SocialComm.getPlatform unchanged.
        val platformClass = shareButtonToClass[shareButton]
        // Local mode sends a byte array of the rendered preview. Link mode sends image, which is
        // either the factory's URL string or the fallback drawable id.
        val targetImg = if (localMode) {
            // bitmap
            val view = binding.scrollView.getChildAt(0)
            val bitmap = captureBitmap(view)
            BitmapUtil.bitmapToByteArray(bitmap, false)
        } else {
            image
        }
        // Glide decodes any of these three source types to a Bitmap and bypasses its memory cache.
        // The source itself is handed to the target so it can tell which mode produced it.
        Glide.with(mContext).asBitmap().load(targetImg).apply(RequestOptions().skipMemoryCache(true)).into(BitmapShareTarget(targetImg, platformClass, this, shareButton))
    }

    /**
     * Called by each secondary constructor after the primary constructor has inflated the layout,
     * so scrollView exists; shareFactory must already be set. Null texts become empty strings, and
     * a null image URL becomes the drawable id.
     */
    private fun bindShareFactory() {
        val view = shareFactory!!.getShareContentView(binding.scrollView)
        // The content view is drawn at 85 percent, so a 1000 px wide view appears 850 px wide.
        view.scaleX = 0.85f
        view.scaleY = 0.85f
        binding.scrollView.addView(view)
        shareTitle = shareFactory!!.getShareTitle() ?: ""
        shareSummary = shareFactory!!.getShareSummary() ?: ""
        image = shareFactory!!.getShareImgUrl() ?: R.drawable.taggingai_icon
        shareLink = shareFactory!!.getShareLink() ?: ""
    }

    private fun captureBitmap(view: View): Bitmap {
        // Width is the screen width rather than the view width, and height is the view's laid-out
        // height. The view must therefore be laid out with a non-zero height, since
        // Bitmap.createBitmap rejects zero. The green fill shows wherever the view draws nothing.
        val bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.GREEN)
        view.draw(canvas)
        return bitmap
    }

    /**
     * 渠道名称
     * 每个分享渠道在服务器上统计使用
     * 注意各分享渠道不重复
     */
    private fun populateChannelNames() {
        // Uses the same five view ids as populateChannelClasses, so a tapped channel finds both
        // its Platform class and its name.
        channelMap.append(R.id.tvToWeChatTimeLine, "wechat_friend_circle")
        channelMap.append(R.id.tvToWeChatTalk, "wechat")
        channelMap.append(R.id.tvToWeiBo, "sina_weibo")
        channelMap.append(R.id.tvToDingDing, "dd")
        channelMap.append(R.id.tvToQQ, "qq")
    }

    /**
     * Besides the buttons, a tap on the root view outside them dismisses the popup.
     */
    private fun bindClickListeners() {
        binding.imageTab.setOnClickListener(clickListener)
        binding.linkTab.setOnClickListener(clickListener)
        binding.shareWeChatTimeline.setOnClickListener(clickListener)
        binding.shareWeChat.setOnClickListener(clickListener)
        binding.shareWeibo.setOnClickListener(clickListener)
        binding.shareQQ.setOnClickListener(clickListener)
        binding.shareDingDing.setOnClickListener(clickListener)
        binding.savePicture.setOnClickListener(clickListener)

        binding.close.setOnClickListener(clickListener)
        binding.more.setOnClickListener(clickListener)
        binding.copyLink.setOnClickListener(clickListener)
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

    }

    /**
     * Registers one Platform class per channel button id; shareToChannel looks the class up by the
     * tapped id.
     */
    private fun populateChannelClasses() {
        shareButtonToClass.append(R.id.tvToWeChatTimeLine, WeChatTimelinePlatform::class.java)
        shareButtonToClass.append(R.id.tvToWeChatTalk, WeChatPlatform::class.java)
        shareButtonToClass.append(R.id.tvToWeiBo, WeiboSharePlatform::class.java)
        shareButtonToClass.append(R.id.tvToQQ, QqPlatform::class.java)
        shareButtonToClass.append(R.id.tvToDingDing, DingTalkPlatform::class.java)
    }

    /**
     * Glide target for one channel tap. It holds the window, the source and the channel id so the
     * share can be built and reported once loading finishes.
     */
    class BitmapShareTarget(private val source: Any?, private val platformClass: Class<out Platform>?, private val window: BtNewShareLinkImagePopWindow, private val channelIndex: Int) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            var imgUrl = ""
            // Only a URL string becomes the image URL; the drawable fallback id leaves it empty.
            if (source is String)
                imgUrl = source
            // The mode is taken from the source captured when the share was tapped: a byte array
            // means local mode, so switching tabs in between does not change which content is built.
            val content = if (source is ByteArray) {
                // Local content has no texts: the bitmap is saved to a PNG whose path becomes
                // image_url, with type 1.
                ShareContent("", "", "", "").apply {
                    bigImage = resource
                    image_url = ImageFileCache.getInstance(window.mContext).saveImageAndGetPath(System.currentTimeMillis().toString() + ".png", resource)
                    type = 1
                    setAddition(window.mContext)
                }
            } else {
                // Link content uses the cached texts and the decoded bitmap as both big image and
                // thumbnail, with type 0.
                ShareContent(window.shareTitle, window.shareSummary, imgUrl, window.shareLink).apply {
                    bigImage = resource
                    thumb_image = resource
                    type = 0
                    setAddition(window.mContext)
                }
            }

            // If getPlatform returns null, the ?. call skips the share, so no callback or toast
            // follows.
            SocialComm.getPlatform(window.mContext, platformClass)?.share(content) { errCode, msg ->
                when (errCode) {
                    Platform.ErrCode.SUCCESS -> {
                        ToastUtils.showShortToast(window.mContext.resources.getString(R.string.share_success))
                        // Statistics are posted only on success and only when the factory supplies
                        // a guid. channelName comes from channelMap and is null for an unmapped
                        // id.
                        val guid = window.shareFactory?.getShareContentGuid()
                        guid?.let {
                            val channelName = window.channelMap.get(channelIndex)
                            Api.createRX(UsuallyService::class.java).postShare(it, channelName).subscribe(ShareResultSubscriber())
                        }
                    }
                    Platform.ErrCode.CANCEL -> ToastUtils.showShortToast(window.mContext.resources.getString(R.string.share_cancel))
                    Platform.ErrCode.AUTH_ERROR -> ToastUtils.showShortToast(window.mContext.resources.getString(R.string.share_auth_failed))
                    else -> ToastUtils.showShortToast("${errCode.name}:$msg")
                }
            }
        }

        /**
         * Adds no handling of its own, so the posted share result gets only BaseSubscriber's
         * behaviour.
         */
        class ShareResultSubscriber : BaseSubscriber<TResult<Any?>>()
    }

    /**
     * Supplies what the popup shares. getShareContentView receives the scroll view as parent and
     * its result is added to that view; bindShareFactory reads the other getters once.
     */
    interface ImageLinkShareFactory {
        fun getShareContentView(parent: ViewGroup): View

        fun getShareContentGuid(): String?

        fun getShareTitle(): String?

        fun getShareSummary(): String?

        /**
         * 网络分享图片地址
         */
        fun getShareImgUrl(): String?

        fun getShareLink(): String?
    }

    /**
     * Each secondary constructor runs the primary constructor and its init first, then picks the
     * factory for its model type and binds it.
     */
    constructor(word: Word, context: Context, zhugeSource: String) : this(context) {
        shareFactory = WordShareFactory(word, mContext, zhugeSource)
        bindShareFactory()
    }

    /**
     * Same flow for a tag special model.
     */
    constructor(tagSpecial: TagSpecial, context: Context) : this(context) {
        shareFactory = TagSpecialImageLinkShareFactory(tagSpecial, mContext)
        bindShareFactory()
    }

    /**
     * A stock together with a prebuilt content bitmap, both passed to the factory.
     */
    constructor(stock: Stock, contentBitmap: Bitmap, context: Context) : this(context) {
        shareFactory = StockShareFactory(stock, contentBitmap, mContext)
        bindShareFactory()
    }

    /**
     * Same flow for a stock index with its content bitmap.
     */
    constructor(stockIndex: StockIndex, contentBitmap: Bitmap, context: Context) : this(context) {
        shareFactory = StockIndexShareFactory(stockIndex, contentBitmap, context)
        bindShareFactory()
    }

    /**
     * Clears the showing flag that init set.
     */
    override fun onChildDismiss() {
        super.onChildDismiss()
        MainActivity.isPopWindowShowing = false
    }

    /**
     * 监听器
     */
    interface OnSupplyOperationListener {

        /**
         * 提供复制链接操作
         */
        fun supplyCopyLink()

        /**
         * 提供更多操作
         * 调用系统框中去处理
         */
        fun supplyMore()

        /**
         * 增加诸葛标记
         *
         * @param channelClass 分享渠道
         * @throws IllegalAccessException 非法访问异常
         * @throws InstantiationException 无法实例化异常
         */
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun channelShareZhugeMark(channelClass: Class<out Platform>)

    }
}
