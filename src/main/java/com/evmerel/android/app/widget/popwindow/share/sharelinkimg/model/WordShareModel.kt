/*
 * Builds the shareable poster view for a single Word and reports which share action the user
 * picked. getShareContentView inflates the poster layout and fills it with the word's content via
 * setWordToView. It then applies remotely configured colours and images from SharedPMananger via
 * getCopyWritingAndSet, and finally greys the result when the word asks for it. The share getters
 * read straight from word, and each click callback that records an event routes through zhugeShare
 * with a channel label. When a word image finishes loading and is laid out, a "loadShareImgReady"
 * ActionEvent is posted on the default EventBus.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemStockTagBinding
import com.evmerel.android.app.databinding.WordShareBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.GrayThemeUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.RelatedTagLayout
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.zhugeShareClickChannelEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * @Description: 快报分享图 model
 */
open class WordShareModel(open val word: Word, open val context: Context, @ZhugeSource open val zhugeSource: String) : MatchWidthShareModel(), OnClickActionListener {

    /**
     * 存储事件来源
     */
    @StringDef(SHUNYAN_DETAIL, SHUNYAN_LIST)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ZhugeSource

    /**
     * These two constants are the only values listed in the ZhugeSource StringDef, so the
     * zhugeSource constructor argument is expected to be one of them.
     */
    companion object {
        /**
         * 快报详情页
         */
        const val SHUNYAN_DETAIL = "shunyan_detail"

        /**
         * 快报列表
         */
        const val SHUNYAN_LIST = "shunyan_list"
    }

    /**
     * Records a share event for this word and channel, also passing whether config is an
     * IImageConfigStrategy and two label/value pairs chosen from whether word.ad is null and
     * whether word.is_important is set.
     */
    private fun zhugeShare(channel: String) {
        zhugeShareClickChannelEvent(word, channel,
                config is IImageConfigStrategy, "有无图片广告", if (word.ad == null) "无" else "有",
                "是否重要快报", if (word.is_important) "是" else "否")
    }

    /**
     * Word is returned as the Serializable entity, so Word has to implement Serializable for this
     * override to compile.
     */
    override fun getEntity(): Serializable? {
        return word
    }

    override fun onClickRefresh() {
        super.onClickRefresh()
    }


    /**
     * Order matters here: setWordToView runs first so the tag views exist before
     * getCopyWritingAndSet recolours them, and the grey theme is applied last so it covers
     * everything set up by both calls.
     */
    override fun getShareContentView(viewGroup: ViewGroup): View {
        val binding = WordShareBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        setWordToView(binding.root, word)
        getCopyWritingAndSet(binding.root)
        if (word.is_grey_theme) {
            GrayThemeUtil.changeToGrayTheme(binding.root)
        }
        return binding.root
    }

    override fun getShareContentGuid(): String? {
        return word.guid
    }

    override fun getShareLink(): String? {
        return word.shareLink
    }

    override fun getShareMiniAppUrl(): String? {
        return word.shareMiniAppUrl
    }

    override fun getShareTitle(): String? {
        return word.shareTitle
    }

    override fun getShareSummary(): String? {
        return word.shareSummary
    }

    override fun getShareImgUrl(): String? {
        return word.shareImgUrl
    }

    /**
     * The mini share image uses the word's cover image, not shareImgUrl.
     */
    override fun getShareMiniImgUrl(): String? {
        return word.wordCoverImage
    }

    /**
     * Base height is 476dp minus 78dp. With an image ad, an ad height is subtracted: the screen
     * width minus 2 × DP_15 minus 69dp, scaled by 200/1280. For example, at 3px per dp with DP_15
     * at 45px and a 1080px screen, this gives 1428 − 234 = 1194, ad (1080 − 90 − 207) × 200 / 1280
     * = 122 with integer division, so the result is 1072.
     */
    open fun getMinHeight(hasImageAd: Boolean): Int {
        return if (hasImageAd) {
            val wordShareMinHeight = ScreenSizeUtil.Dp2Px(476) - ScreenSizeUtil.Dp2Px(78)
            val adHeight = (ScreenSizeUtil.SCREEN_WIDTH - 2 * ScreenSizeUtil.DP_15 - ScreenSizeUtil.Dp2Px(69)) * 200 / 1280
            wordShareMinHeight - adHeight
        } else {
            ScreenSizeUtil.Dp2Px(476) - ScreenSizeUtil.Dp2Px(78)
        }
    }


    /**
     * time_published is multiplied by 1000 before each TimeUtil call. The content falls back to
     * word.main when word.detail is null or empty.
     */
    fun setWordToView(view: View, word: Word) {
        val date = view.findViewById<View>(R.id.date) as TextView
        date.text = TimeUtil.longToStringFormat(word.time_published.times(1000))
        val time = view.findViewById<View>(R.id.time) as TextView
        time.text = TimeUtil.getHourAndMinute(word.time_published.times(1000))
        val weekDay = view.findViewById<View>(R.id.week_day) as TextView
        weekDay.text = TimeUtil.getWeekStr(word.time_published.times(1000))
        val title = view.findViewById<View>(R.id.title) as TextView
        title.text = word.title
        val content = view.findViewById<View>(R.id.content) as TextView
        content.text = if (TextUtils.isEmpty(word.detail)) word.main else word.detail
        val disclaimer = view.findViewById<View>(R.id.disclaimer) as TextView
        disclaimer.text = word.disclaimer
        val imageView = view.findViewById<ImageView>(R.id.image)
        // Image source priority: wordImage when non-empty, otherwise importantWordImageUrl for
        // important words, otherwise none. If the chosen URL is null the image view is hidden.
        val imageUrl = when {
            !TextUtils.isEmpty(word.wordImage) -> {
                // The image height keeps the source aspect ratio: a 600px-wide view showing a
                // 1200×800 image gets 600 * 800 / 1200 = 400px. The height is set once the view
                // has been laid out with a width, and is skipped when wordImageWidth is 0.
                if (word.wordImageWidth > 0) {
                    imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // Layout passes that report zero width are ignored, so the listener
                            // stays registered until a pass with a real width arrives.
                            if (right - left <= 0) return
                            // The listener removes itself before changing the height, so the
                            // requestLayout below cannot trigger another resize.
                            imageView.removeOnLayoutChangeListener(this)
                            imageView.layoutParams.height = (right - left) * word.wordImageHeight / word.wordImageWidth
                            imageView.requestLayout()
                        }
                    })
                }
                word.wordImage
            }
            word.is_important -> word.importantWordImageUrl
            else -> null
        }
        if(imageUrl == null) {
          imageView.visibility = View.GONE
        }else {
          imageView.visibility = View.VISIBLE
          // Loads with full disk caching, the default placeholder and 5dp rounded corners, and
          // fills the image view via into(imageView).
          Glide.with(imageView.context).load(imageUrl).apply(RequestOptions()
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .placeholder(GlideUtil.defaultBg)
                  .transforms(RoundedCorners(ScreenSizeUtil.Dp2Px(5)))
          ).addListener(object : RequestListener<Drawable> {
              override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                  // The ready event is posted only after the loaded image has gone through a
                  // layout change, so whoever captures the poster sees the final size. A failed
                  // load posts nothing.
                  imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                      override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                          imageView.removeOnLayoutChangeListener(this)
                          //图片布局完成后通知分享图已就绪
                          EventBus.getDefault().post(ActionEvent("loadShareImgReady"))
                          TLog.e("imageView", "layoutChange")
                      }
                  })
                  // Returning false lets Glide go on to put the drawable into the image view
                  // itself.
                  return false
              }

              override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                  return false
              }

          }).into(imageView)
        }


        val tagLayout = view.findViewById<View>(R.id.tag_layout) as RelatedTagLayout
        tagLayout.setTagsForShare(word)
        val stockTagLayout = view.findViewById<View>(R.id.stock_tag_layout) as RecyclerView
        // A null stock_list is treated the same as an empty one, and the stock grid is hidden.
        if (word.stock_list?.isNotEmpty() == true) {
            stockTagLayout?.layoutManager = GridLayoutManager(stockTagLayout.context, 2)
            val adapter = StockAdapter()
            // The list is set before the adapter is attached to the RecyclerView, which is why
            // StockAdapter can skip any notify call.
            adapter.setStockList(word.stock_list!! as MutableList<Stock>)
            stockTagLayout?.adapter = adapter
            // The span count of 2 in the decoration matches the two columns of the
            // GridLayoutManager above, with 10dp spacing between items.
            stockTagLayout.addItemDecoration(GridSpacingItemDecoration(2, ScreenSizeUtil.Dp2Px(10), false))
            stockTagLayout.visibility = View.VISIBLE
        } else {
            stockTagLayout.visibility = View.GONE
        }

        val ad = view.findViewById<View>(R.id.ad) as ImageView
        // The ad is shown only when both ad_poster_bot and its adImageUrl are non-null. In that
        // case the left column's minimum height is reduced to make room for it, and an exposure is
        // synced using the ad's guid and link. Otherwise the ad is hidden and the taller no-ad
        // minimum applies.
        word.ad_poster_bot?.adImageUrl?.let {
            ad.visibility = View.VISIBLE
            val options = GlideOptions().context(ad.context).url(it)
            GlideUtil.loadPic(options.imageView(ad!!).radius(GlideUtil.DEFAULT_ROUND_CORNERS))
            view.findViewById<ConstraintLayout>(R.id.left_content).minHeight = getMinHeight(true)
            word.ad_poster_bot?.apply {
                AdToDetail.syncAdExposure(this.ad_guid, this.ad_sync_exposure_link)
            }
        } ?: run {
            ad.visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.left_content).minHeight = getMinHeight(false)
        }
        val qrCode = view.findViewById<View>(R.id.qr_code) as ImageView
        val url = "https://m.share.example/nictation?source=app_poster_entity"


        // The QR bitmap is 50dp square and is created synchronously on the calling thread.
        val bitmap: Bitmap = QRCode.createQRCode(url, ScreenSizeUtil.Dp2Px(50), 1)
        qrCode.setImageBitmap(bitmap)

    }

    /**
     * Each setting is read from SharedPMananger with a built-in fallback. Colour strings go
     * through Color.parseColor, which throws IllegalArgumentException for a malformed stored
     * value.
     */
    fun getCopyWritingAndSet(view: View) {
        val rightBar = view.findViewById<ImageView>(R.id.imageView2)
        val rightBGColor = SharedPMananger.getInstance().getString("right_bar_color", "#C5002B")
        rightBar.setImageDrawable(ColorDrawable(Color.parseColor(rightBGColor)))

        val topImageUrl = SharedPMananger.getInstance().getString("right_top_image")
        // A null or empty stored URL falls back to the bundled title drawable. The same drawable
        // is also the default background while the remote image loads.
        if (topImageUrl?.isNotEmpty() == true) {
            val options = GlideOptions().context(context).url(topImageUrl).centerInside(true).defaultBgRes(R.drawable.word_share_title)
            GlideUtil.loadPic(options.imageView(view.findViewById(R.id.top_image)))
        } else {
            view.findViewById<ImageView>(R.id.top_image).setImageResource(R.drawable.word_share_title)
        }

        val bottomImageUrl = SharedPMananger.getInstance().getString("right_bottom_image")
        if (bottomImageUrl?.isNotEmpty() == true) {
            val options = GlideOptions().context(context).url(bottomImageUrl).centerInside(true).defaultBgRes(R.drawable.word_share_text)
            GlideUtil.loadPic(options.imageView(view.findViewById(R.id.right_slogan_image)))
        } else {
            view.findViewById<ImageView>(R.id.right_slogan_image).setImageResource(R.drawable.word_share_text)
        }

        val disclaimer = view.findViewById<TextView>(R.id.disclaimer)
        disclaimer.setTextColor(Color.parseColor(SharedPMananger.getInstance().getString("word_disclaimer_text_color", "#cccccc")))
        val contentUrl = SharedPMananger.getInstance().getString("content_bg_image")
        if (contentUrl?.isNotEmpty() == true) {
            // The target is bound to the root view. Both a failed load and a cleared request
            // restore the bundled word_share_bg background, so the poster is never left without
            // one.
            Glide.with(context).asDrawable().load(contentUrl).into(object : CustomViewTarget<View, Drawable?>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    view.backgroundDrawable = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    view.backgroundResource = R.drawable.word_share_bg
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    view.backgroundResource = R.drawable.word_share_bg
                }
            })
        } else {
            view.backgroundResource = R.drawable.word_share_bg
        }

        val tagBgColor = SharedPMananger.getInstance().getString("tag_bg_color", "#F2F3F7")
        val tagLayout = view.findViewById<TagLayout>(R.id.tag_layout)
        // Only tag children that already exist are recoloured, which is why this must run after
        // setWordToView has filled the tag layout.
        for (i in 0 until tagLayout.childCount) {
            tagLayout.getChildAt(i).setBackgroundColor(Color.parseColor(tagBgColor))
        }
    }

    /**
     * Adapter for the two-column stock grid. The list is replaced by reference and no change
     * notification is sent, so it should be set before the adapter is attached.
     */
    class StockAdapter : RecyclerView.Adapter<StockViewHolder>() {
        private var stockList: MutableList<Stock> = ArrayList()

        override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
            holder.bindData(stockList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
            return StockViewHolder.newInstance(parent)
        }

        override fun getItemCount(): Int {
            return stockList.size
        }

        fun setStockList(stockList: MutableList<Stock>) {
            this.stockList = stockList
        }

    }

    class StockViewHolder(private val binding: ItemStockTagBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun newInstance(parent: ViewGroup): StockViewHolder {
                val binding = ItemStockTagBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_stock_tag, parent, false))
                return StockViewHolder(binding)
            }
        }

        /**
         * The tag background colour is read again from SharedPMananger on every bind, so it
         * matches the value used for the word tags in getCopyWritingAndSet.
         */
        fun bindData(stock: Stock) {
            binding.stockTagView.setStockData(stock)
            val tagBgColor = SharedPMananger.getInstance().getString("tag_bg_color", "#F2F3F7")
            binding.stockTagView.setBackgroundLocal(tagBgColor!!)
        }
    }

    /**
     * Every platform channel is recorded with the channel string it is given. The platform class
     * is not used here.
     */
    override fun onClickChannel(clazz: Class<out Platform>, channel: String) {
        zhugeShare(channel)
    }

    /**
     * Only delegates; no share event is recorded for this action.
     */
    override fun onClickOther(channel: String) {
        super.onClickOther(channel)
    }

    /**
     * The superclass handles the save first, then the save-image action is recorded.
     */
    override fun onClickSaveImg() {
        super.onClickSaveImg()
        zhugeShare("保存图片")
    }

    override fun onClickForwardToAttitude() {
        super.onClickForwardToAttitude()
        zhugeShare("转发到广场")
    }

    /**
     * Records the event only; the superclass implementation is not called.
     */
    override fun onClickMore() {
        zhugeShare("更多")
    }

    /**
     * Records the event only; the superclass implementation is not called.
     */
    override fun onClickCopyLink() {
        zhugeShare("复制链接")
    }

    /**
     * Only delegates; opening in a browser records no share event.
     */
    override fun onClickBrowserOpen() {
        super.onClickBrowserOpen()
    }
}
