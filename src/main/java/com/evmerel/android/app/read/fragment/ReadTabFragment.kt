/*
 * Hosts the four-page home reading screen: a ViewPager with recommend, 快报, video and live pages
 * under a header holding a logo, search bar, upload button and AI icon. fetchHeader loads header
 * images and live status together. updateHeaderStyle then uses the word_* images on the 快报 page
 * and the new_* images on the others, restyling tabs, indicator line and status bar, or falls back
 * to applyDefaultStyle. A main-looper handler polls live status every 5 seconds while the tab is
 * visible and resumed. EventBus events switch pages, refetch the header and refresh the AI entry.
 */
package com.evmerel.android.app.read.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.ABTestBean
import com.evmerel.android.app.bean.recommend.RecommendHeaderBgNew
import com.evmerel.android.app.databinding.FragmentReadTabBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ContentEvent
import com.evmerel.android.app.event.TitleEvent
import com.evmerel.android.app.event.VisibleEvent
import com.evmerel.android.app.fragment.RecommendFragment
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.finclip.FinClipJsApi
import com.evmerel.android.app.live.fragment.LiveTabFragment
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.RecommendService
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.read.SearchBarHelper
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.read.popwindow.UploadPopWindow
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.stock.market.activity.OptionalFirstRecommendTabFragment
import com.evmerel.android.app.stock.market.widget.indicator.ImageViewTitleView
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.market.widget.indicator.LinePagerIndicator2
import com.evmerel.android.app.stock.market.widget.indicator.RecommendPagerTitleView
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.GreyThemeUtil
import com.evmerel.android.app.util.HotLoader
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.video.fragment.VideoTabFragment
import com.evmerel.android.app.word.fragment.WordHomeFragment
import com.evmerel.android.app.zhuge.HomeTracker
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.app.zhuge.trackReportListEnter
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.backgroundResource
import org.json.JSONObject

/**
 * Receives its own click callbacks for the upload button, logo and AI icon through onClick, and
 * skin changes through onChangeSkin, which reruns the header styling.
 */
class ReadTabFragment : BaseNoStatusBarFragment(), View.OnClickListener, SkinCallback {
    /**
     * Order must match the adapter positions and the scrollTo helpers (0 recommend, 1 快报, 2 video,
     * 3 live). The texts are also compared literally: "快报" selects the word_* header images, "直播"
     * finds the live tab title, and each title is part of the per-tab refresh-time key in
     * onPageSelected.
     */
    private val tabTitles = listOf("推荐", "快报", "视频", "直播")
    private lateinit var binding: FragmentReadTabBinding
    /**
     * True when the pages other than 快报 show the custom new_* header; updateHeaderStyle and
     * updateStatusBar recompute it from headerBg, and it is cleared when the 快报 header is applied.
     */
    private var hasNewHeader = false
    /**
     * Same as hasNewHeader but for the 快报 page's word_* images; cleared whenever the new_* header
     * is applied.
     */
    private var hasWordHeader = false
    /**
     * Last header response; stays null until fetchHeader gets a RecommendHeaderBgNew, and while
     * null both has*Background checks return false, so only the default style is used.
     */
    private var headerBg: RecommendHeaderBgNew? = null
    /**
     * Set by the "shunyan" event and consumed by the next selection of page 1, which reports the
     * alternate entry label and resets it.
     */
    private var shunyanMode = false
    /**
     * Last known live status, written by fetchHeader and by the poller; updateLivingIndicator
     * shows or hides the live tab icon from it.
     */
    private var living = false
    /**
     * Bound to the main looper, so each poll message is handled on the UI thread; a pending
     * message 0 means a poll is scheduled.
     */
    private val refreshHandler = LivingStatusHandler(Looper.getMainLooper())

    /**
     * Position 2 is the video page in the adapter; smooth scrolling is off, so the switch is
     * immediate.
     */
    private fun scrollToVideo(binding: FragmentReadTabBinding) {
        if (binding.viewPager.currentItem != 2) {
            binding.viewPager.setCurrentItem(2, false)
        }
    }

    /**
     * Position 1 is the 快报 page; when it is already current no page selection happens, so a
     * shunyanMode flag set just before stays set until page 1 is next selected.
     */
    private fun scrollToWord(binding: FragmentReadTabBinding) {
        if (binding.viewPager.currentItem != 1) {
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    /**
     * Position 0 is the recommend page; resetToRecommend jumps there directly without this guard.
     */
    private fun scrollToRecommend(binding: FragmentReadTabBinding) {
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    /**
     * Position 3 is the live page, which the adapter also returns for any position above 2.
     */
    private fun scrollToLive(binding: FragmentReadTabBinding) {
        if (binding.viewPager.currentItem != 3) {
            binding.viewPager.setCurrentItem(3, false)
        }
    }

    /**
     * 加载推荐页顶部背景图和活动logo
     */
    private fun fetchHeader() {
        // Same height formula as the header view in onChildCreateView, so the requested image size
        // matches the header: if dpToPx(93f) returns 279 and the status bar is 72 px, topScale is
        // 351.
        val topScale = (DensityUtil.dpToPx(93f) + DensityUtil.statusBarHeight(context))
        val backgroundTopImage = DensityUtil.buildPairSpecOf(DensityUtil.SCREEN_WIDTH, topScale)
        // zip emits only once both the background request and the live-status request have
        // answered; if either fails, onError applies the default style and neither result is
        // stored, so headerBg and living keep their previous values.
        Observable.zip(
            // 获取背景图
            Api.createApi(RecommendService::class.java).getRecommendHeaderBg(
                hashMapOf<String, Any>(
                    "background_top_image_size" to backgroundTopImage
                )
            ),
            // 直播状态（直播中时 tab 上显示图标）
            Api.createApi(RecommendService::class.java).hasLiving()
        ) { recommendHeaderBgResult, livingStatusResult ->
            hashMapOf<String, Any?>().apply {
                // resultData may be null; the map allows null values and onNext skips missing
                // entries.
                put("recommendHeaderBg", recommendHeaderBgResult.resultData)
                put("livingStatus", livingStatusResult.resultData)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(object : AbstractSubscriber<Map<String, Any?>>() {
                // A null or non-RecommendHeaderBgNew background result keeps the previous
                // headerBg. updateHeaderStyle runs even when nothing changed, and the live icon is
                // only redrawn by the styling methods it calls, not directly here.
                override fun onNext(t: Map<String, Any?>) {
                    (t?.get("recommendHeaderBg") as? RecommendHeaderBgNew)?.run {
                        headerBg = this
                    }

                    t?.get("livingStatus")?.let {
                        // The live-status payload is read as a JSON object whose boolean "living"
                        // field carries the status, the same parsing the poller uses.
                        val isLiving = JsonUtil.toJsonObject(it).getBoolean("living")
                        if (living != isLiving) {
                            living = isLiving
                        }
                    }
                    updateHeaderStyle()
                }

                // On failure the header falls back to the default look, whatever style was showing
                // before.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    applyDefaultStyle()
                }
            })
    }

    /**
     * Jumps to the recommend page without animation when the view exists, then always posts
     * "recommendHot", an action that neither ActionEvent handler in this class reacts to.
     */
    private fun resetToRecommend() {
        if (this::binding.isInitialized && binding.viewPager != null) {
            binding.viewPager.setCurrentItem(0, false)
        }
        EventBus.getDefault().post(ActionEvent("recommendHot"))
    }

    /**
     * A logo alone counts as a custom header, so applyHeaderStyle can run with a null background;
     * then only the logo is loaded and the white restyle block is skipped.
     */
    private fun hasNewBackground() =
        headerBg?.new_background_top_image != null || headerBg?.top_logo_image != null

    /**
     * Same rule for the 快报 page's word_* images.
     */
    private fun hasWordBackground() =
        headerBg?.word_background_top_image != null || headerBg?.word_top_logo_image != null


    /**
     * AI 助手入口显示状态
     */
    private fun checkAiAssistantEntry() {
        // The AI icon is shown only when the A/B result holds "homepage_ai_assistant" with
        // strategy "show". A missing key, any other strategy, a parsing exception or a request
        // error all hide it. autoRefresh reruns this after login or logout.
        Api.createRX(UsuallyService::class.java)
            .getAbTest()
            .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(objectTResult: TResult<Any?>) {
                    super.onNext(objectTResult)
                    try {
                        // Parsing exceptions from here through the Gson call land in the catch
                        // below and hide the icon.
                        val resultData: JSONObject =
                            JsonUtil.toJsonObject(objectTResult.resultData)
                        if (resultData.has("homepage_ai_assistant")) {
                            val bean =
                                JsonUtil.getGson().fromJson<ABTestBean>(
                                    resultData.getJSONObject("homepage_ai_assistant")
                                        .toString(), ABTestBean::class.java
                                )
                            // With the literal on the left, a null strategy makes the check false
                            // instead of throwing.
                            if ("show" == bean.strategy) {
                                binding.recommendLogoLayout.aiIcon.visibility = View.VISIBLE
                            } else {
                                binding.recommendLogoLayout.aiIcon.visibility = View.GONE
                            }
                        } else {
                            binding.recommendLogoLayout.aiIcon.visibility = View.GONE
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        binding.recommendLogoLayout.aiIcon.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.recommendLogoLayout.aiIcon.visibility = View.GONE
                }
            })

    }

    /**
     * 更新 header 背景
     */
    private fun updateHeaderStyle() {
        // Guards against calls before onChildCreateView, such as an early skin change.
        if (!this::binding.isInitialized || binding.viewPager == null) return

        // Only the 快报 page uses the word_* pair; the other three pages share the new_* pair.
        // Applying one custom header clears the other flag. Example: on 快报 with
        // word_background_top_image set, hasWordHeader becomes true, hasNewHeader false, and the
        // word images are applied.
        if (tabTitles[binding.viewPager.currentItem] == "快报") {
            if (hasWordHeader != hasWordBackground()) {
                hasWordHeader = hasWordBackground()
            }
            if (hasWordHeader) {
                hasNewHeader = false
                applyHeaderStyle(
                    headerBg?.word_background_top_image,
                    headerBg?.word_top_logo_image
                )
            } else {
                applyDefaultStyle()
            }
        } else {
            if (hasNewHeader != hasNewBackground()) {
                hasNewHeader = hasNewBackground()
            }
            if (hasNewHeader) {
                hasWordHeader = false
                applyHeaderStyle(
                    headerBg?.new_background_top_image,
                    headerBg?.top_logo_image
                )
            } else {
                applyDefaultStyle()
            }
        }
        // 改变状态栏字体颜色（深色、浅色）
        updateStatusBar()
    }

    /**
     * 加载 header 图片
     */
    private fun loadHeaderImage(backgroundTopImage: Any?, targetView: View) {
        // Returns without touching the view when there is no image or the URL that
        // JsonUtil.getFirstUrl yields has no last path segment. That segment is the cache file
        // name, so a path ending in /a/top.png is cached as top.png, and two URLs ending in the
        // same name share one file.
        if (backgroundTopImage == null || Uri.parse(JsonUtil.getFirstUrl(backgroundTopImage)).lastPathSegment == null) return
        val fileName = Uri.parse(JsonUtil.getFirstUrl(backgroundTopImage)).lastPathSegment!!
        val file = FileProcessUtil.getFile(context, fileName)
        val imageUrl = JsonUtil.getFirstUrl(backgroundTopImage)

        // A cached file wins over the network: an ImageView gets its URI, and any other view gets
        // the decoded bitmap as its background.
        if (file.exists()) {
            if (targetView is ImageView) {
                targetView.setImageURI(Uri.fromFile(file))
            } else {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                targetView.background = BitmapDrawable(null, bitmap)
            }
        } else {
            if (imageUrl != null && imageUrl.endsWith(".gif")) {
                if (targetView is ImageView) {
                    Glide.with(this).load(imageUrl).into(targetView)
                    // The image is shown through Glide and downloaded under fileName at the same
                    // time, so the next call takes the cached-file branch.
                    FileProcessUtil.download(context, imageUrl, fileName)
                }
            } else {
                if (targetView is ImageView) {
                    Glide.with(this).load(JsonUtil.getFirstUrl(backgroundTopImage))
                        .into(targetView)
                    FileProcessUtil.download(context, imageUrl, fileName)
                } else {
                    // A view that is not an ImageView loads the bitmap with memory caching skipped
                    // and gets it as its background through BackgroundImageTarget, which starts
                    // the download only after the bitmap arrives.
                    Glide.with(this)
                        .asBitmap()
                        .load(JsonUtil.getFirstUrl(backgroundTopImage)).apply(
                            RequestOptions().skipMemoryCache(true)
                        ).into(BackgroundImageTarget(targetView, this, imageUrl, fileName))

                }
            }
        }
    }

    /**
     * Glide target that puts a loaded bitmap on any view's background and then saves the source
     * URL to the local cache file; a failed load or a clear leaves the current background as it
     * is.
     */
    class BackgroundImageTarget(
        private val targetView: View,
        private val fragment: ReadTabFragment,
        private val url: String?,
        private val fileName: String?
    ) : CustomViewTarget<View, Bitmap>(targetView) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val drawable = BitmapDrawable(null, resource)
            targetView.background = drawable
            // The download starts only after a successful load, so a failed load starts no
            // download from this target.
            FileProcessUtil.download(fragment.context, url, fileName)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
        }
    }

    /**
     * 根据直播状态更新直播 tab 的图标
     */
    private fun updateLivingIndicator(living: Boolean) {
        // Does nothing before the view exists. Walks the tabs from last to first, since the live
        // tab is last in tabTitles, and stops after the first RecommendPagerTitleView titled "直播".
        if (!this::binding.isInitialized) return
        for (i in tabTitles.size - 1 downTo 0) {
            val navigator = binding.indicator.navigator as? CommonNavigator
            val pagerTitleView = navigator?.getPagerTitleView(i)

            if (pagerTitleView is RecommendPagerTitleView) {
                if (pagerTitleView.getTextView().text == "直播") {
                    // The icon is hidden when not living; an image is loaded into it only while
                    // living.
                    pagerTitleView.setIconVisible(living)
                    if (living) {
                        // R.drawable.living is used when the current page has its custom
                        // background (new_* on non-快报 pages, word_* on 快报), and
                        // R.drawable.living_red otherwise. This is recomputed from headerBg rather
                        // than read from the has*Header flags.
                        if ((hasNewBackground() && tabTitles[binding.viewPager.currentItem] != "快报") || (hasWordBackground() && tabTitles[binding.viewPager.currentItem] == "快报")) {
                            ImageLoadUtil.loadImage(
                                pagerTitleView.getIcon(),
                                R.drawable.living,
                                true,
                                context
                            )
                        } else {
                            ImageLoadUtil.loadImage(
                                pagerTitleView.getIcon(),
                                R.drawable.living_red,
                                true,
                                context
                            )
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * 应用默认样式
     */
    private fun applyDefaultStyle() {
        // Resets the icons to their default resources first; if context is null it stops after
        // that, leaving background, tab colours and indicator unchanged.
        if (!this::binding.isInitialized) {
            return
        }
        binding.recommendLogoLayout.recommendLogo.setImageResource(R.drawable.ic_recommend_logo_normal)
        binding.recommendLogoLayout.searchBar.backgroundResource = SkinManager.getInstance()
            .getDrawableId(R.drawable.find_search_bar)
        binding.recommendLogoLayout.uploadButton.setImageResource(R.drawable.ic_recommend_upload)
        binding.recommendLogoLayout.aiIcon.setImageResource(R.drawable.ic_ai)
        val context = context ?: return
        // The header background becomes the skin's white colour drawable, replacing any custom
        // image.
        binding.backgroundImage.setImageDrawable(
            SkinManager.getInstance().getDrawableByType(R.color.white, "color")
        )
        // Text tabs get accent for selected and black for normal, and each tab's text is also set
        // directly, the current one to accent; the image tab gets the 333 word icon, or its night
        // variant when night mode is on.
        for (i in 0 until tabTitles.size) {
            val navigator = binding.indicator.navigator as? CommonNavigator
            val pagerTitleView = navigator?.getPagerTitleView(i)

            if (pagerTitleView is RecommendPagerTitleView) {
                pagerTitleView.setSelectedColorRes(R.color.colorAccent)
                pagerTitleView.setNormalColorRes(R.color.black)
                if (i == binding.viewPager.currentItem) {
                    pagerTitleView.getTextView().setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    )
                } else {
                    pagerTitleView.getTextView().setTextColor(
                        SkinManager.getInstance().getColor(R.color.black)
                    )
                }
            } else if (pagerTitleView is ImageViewTitleView) {
                if (NightModeManager.isNightModeOn()) {
                    pagerTitleView.setImageResource(R.drawable.ic_tab_word_333_night)
                    pagerTitleView.setNormalResource(R.drawable.ic_tab_word_333_night)
                    pagerTitleView.setSelectedResource(R.drawable.ic_tab_word_333_night)
                } else {
                    pagerTitleView.setImageResource(R.drawable.ic_tab_word_333)
                    pagerTitleView.setNormalResource(R.drawable.ic_tab_word_333)
                    pagerTitleView.setSelectedResource(R.drawable.ic_tab_word_333)
                }
            }
        }
        // Redraws the live icon for the current style, then sets the indicator line back to the
        // accent colour.
        updateLivingIndicator(living)

        val navigator = binding.indicator.navigator as? CommonNavigator
        val pagerIndicator = navigator?.pagerIndicator
        val linePagerIndicator2 = pagerIndicator as? LinePagerIndicator2
        linePagerIndicator2?.lineColorRes = R.color.colorAccent
        linePagerIndicator2?.invalidate()
    }

    /**
     * 统一应用 header 样式
     */
    private fun applyHeaderStyle(backgroundTopImage: Any?, logoImage: Any?) {
        // Loads the background first. The logo is then the given logo image, or the white default
        // logo when only a background exists. If the background is null, the search bar, icons and
        // tabs keep their previous style, because the block below needs a background.
        if (!this::binding.isInitialized) {
            return
        }
        loadHeaderImage(backgroundTopImage, binding.backgroundImage)
        if (backgroundTopImage != null) {
            if (logoImage == null) {
                binding.recommendLogoLayout.recommendLogo.setImageResource(R.drawable.ic_recommend_logo_white)
            } else {
                loadHeaderImage(logoImage, binding.recommendLogoLayout.recommendLogo)
            }
        } else {
            loadHeaderImage(logoImage, binding.recommendLogoLayout.recommendLogo)
        }
        if (backgroundTopImage != null) {
            binding.recommendLogoLayout.searchBar.backgroundResource = SkinManager.getInstance()
                .getDrawableId(R.drawable.find_search_bar_always_white)
            binding.recommendLogoLayout.uploadButton.setImageResource(R.drawable.ic_recommend_upload_white)
            binding.recommendLogoLayout.aiIcon.setImageResource(R.drawable.ic_ai_white)
            // Text tabs use white_always for both normal and selected, and the image tab switches
            // to the fff word icon.
            for (i in 0 until tabTitles.size) {
                val navigator = binding.indicator.navigator as? CommonNavigator
                val pagerTitleView = navigator?.getPagerTitleView(i)
                if (pagerTitleView is RecommendPagerTitleView) {
                    pagerTitleView.setNormalColorRes(R.color.white_always)
                    pagerTitleView.setSelectedColorRes(R.color.white_always)
                    context?.let {
                        pagerTitleView.getTextView().setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.white_always
                            )
                        )
                    }
                } else if (pagerTitleView is ImageViewTitleView) {
                    pagerTitleView.setNormalResource(R.drawable.ic_tab_word_fff)
                    pagerTitleView.setSelectedResource(R.drawable.ic_tab_word_fff)
                    pagerTitleView.setImageResource(R.drawable.ic_tab_word_fff)
                }
            }
            updateLivingIndicator(living)
            if (context != null) {
                val navigator = binding.indicator.navigator as? CommonNavigator
                val pagerIndicator = navigator?.pagerIndicator
                val linePagerIndicator2 = pagerIndicator as? LinePagerIndicator2
                linePagerIndicator2?.setColorRes(R.color.white_always)
                linePagerIndicator2?.invalidate()
            }
        }
    }

    /**
     * 深色、浅色状态栏切换
     */
    fun updateStatusBar() {
        // Public; recomputes hasNewHeader from headerBg even before the binding check, but reads
        // hasWordHeader as updateHeaderStyle last set it.
        if (hasNewBackground() != hasNewHeader) {
            hasNewHeader = hasNewBackground()
        }
        if (!this::binding.isInitialized) {
            return
        }
        activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, binding.recommendLogoLayout.content) }
        // The current page picks the flag: 快报 uses hasWordHeader, the others use hasNewHeader. A
        // true flag calls applyStatusIconMode and a false one calls clearDarkStatusIcons.
        if (tabTitles[binding.viewPager.currentItem] == "快报") {
            if (hasWordHeader) {
                StatusBarUtil.applyStatusIconMode(activity)
            } else {
                StatusBarUtil.clearDarkStatusIcons(activity)
            }
        } else {
            if (hasNewHeader) {
                StatusBarUtil.applyStatusIconMode(activity)
            } else {
                StatusBarUtil.clearDarkStatusIcons(activity)
            }
        }
    }

    /**
     * Shares ActionEvent with onEvent: EventBus delivers every ActionEvent to both, and their
     * action strings do not overlap. Neither handles the channel auto-refresh action that
     * onPageSelected posts.
     */
    @Subscribe
    fun autoRefresh(event: ActionEvent) {
        when (event.action) {
            "AUTO_REFRESH_HOME_SWITCH" -> resetToRecommend()
            "login_success", "logout_success" -> {
                // 登录成功或者退出登录后更新 ai 助手状态
                checkAiAssistantEntry()
            }
        }
    }

    /**
     * Both flags are flipped, then updateHeaderStyle recomputes the current page's flag from
     * headerBg and restyles with the new skin's resources.
     */
    override fun onChangeSkin() {
        super<BaseNoStatusBarFragment>.onChangeSkin()
        hasNewHeader = !hasNewHeader
        hasWordHeader = !hasWordHeader
        updateHeaderStyle()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_read_tab, container, false)
        binding = FragmentReadTabBinding.bind(view)
        // Registered right after binding is set, so handlers that touch binding without a guard
        // (onEvent, and checkAiAssistantEntry via autoRefresh) never run before it exists.
        EventBus.getDefault().register(this)
        val headerLayoutParams = binding.header.layoutParams
        // 93 dp plus the status bar height, the same value fetchHeader asks the server to size the
        // background for.
        headerLayoutParams.height = (DensityUtil.dpToPx(93f) + DensityUtil.statusBarHeight(context))
        binding.header.layoutParams = headerLayoutParams

        (binding.recommendLogoLayout.root.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.topMargin = DensityUtil.statusBarHeight(context) + DensityUtil.TEN_DP
            // Together with the top margin above, this places the logo row 10 dp below the status
            // bar, 33 dp tall.
            params.height = DensityUtil.dpToPx(33f)
            binding.recommendLogoLayout.root.layoutParams = params
        }
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Auto-refresh runs only when the switch preference is on. Each tab's last-refresh
                // time is keyed "ReadTabFragment_" plus its title and is saved on every selection,
                // refresh or not. With a 10-minute period, selecting a tab 5 minutes after its
                // stored time posts nothing but still moves the stored time to now, so the next
                // refresh needs another 10 minutes.
                if (AppPreferences.getInstance().isLongValueOne("homeChannelAutoRefresh_switch")) {
                    val lastTime = DBManager.getInstance(context)
                        .getLastRefreshTime("ReadTabFragment_" + tabTitles[position])
                    if (System.currentTimeMillis() - lastTime > AppPreferences.getInstance()
                            .getPeriodMillis("homeChannelAutoRefresh_PERIOD")
                    ) {
                        EventBus.getDefault()
                            .post(ActionEvent("AUTO_REFRESH_CHANNEL_SWITCH"))
                    }
                    DBManager.getInstance(context)
                        .saveLastRefreshTime("ReadTabFragment_" + tabTitles[position])
                }

                // The 快报 page uses different header images, so every page change restyles the
                // header and status bar.
                updateHeaderStyle()

                // Entering page 1 is reported with the alternate label once after a "shunyan"
                // event, and with the top-entry label otherwise.
                if (position == 1) {
                    if (shunyanMode) {
                        trackReportListEnter("App首页推荐页-快报滚动入口")
                        shunyanMode = false
                    } else {
                        trackReportListEnter("App首页顶部快报入口")
                    }
                }

                HomeTracker.trackChannelView(tabTitles[position])
                // VisibleEvent(true) goes out only on page 0 while the hosting BaseActivity's
                // current fragment has the simple class name of OptionalFirstRecommendTabFragment.
                // Every other case, including a host that is not a BaseActivity, posts false.
                if (position == 0) {
                    val recommendTabFragmentSimpleName =
                        OptionalFirstRecommendTabFragment::class.java.simpleName
                    val activity = context as? BaseActivity
                    val currentFragmentSimpleName = activity?.currentFragment?.get()?.javaClass?.simpleName
                    if (recommendTabFragmentSimpleName == currentFragmentSimpleName) {
                        EventBus.getDefault()
                            .post(VisibleEvent(true))
                    } else {
                        EventBus.getDefault()
                            .post(VisibleEvent(false))
                    }
                } else {
                    EventBus.getDefault()
                        .post(VisibleEvent(false))
                }
            }
        })
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed; the others
        // stay created but are held below resumed.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // Creates a new page fragment each time the adapter asks; positions follow tabTitles.
            override fun getItem(position: Int): BaseFragment {
                return when (position) {
                    0 -> RecommendFragment()
                    1 -> WordHomeFragment()
                    2 -> VideoTabFragment()
                    else -> LiveTabFragment()
                }
            }

            override fun getCount(): Int {
                return tabTitles.size
            }
        }
        // A limit of 3 with four pages keeps all four pages instantiated whichever page is
        // current.
        binding.viewPager.offscreenPageLimit = 3
        context?.run {
            // The drawable passed here is the word icon that applyDefaultStyle also restores on
            // ImageViewTitleView titles; binding is skipped when context is null.
            IndicatorGenerator.bindBitmapTabsWithIds(
                this,
                R.drawable.ic_tab_word_333,
                1,
                tabTitles,
                false,
                DensityUtil.FIFTEEN_DP,
                binding.indicator,
                binding.viewPager
            )
        }

        // The auto-scrolling set up here is stopped in onDestroy.
        SearchBarHelper.setupSearchView(context, binding.recommendLogoLayout.searchRecycler)

        ViewUtil.expandTouchArea(binding.recommendLogoLayout.uploadButton, 30)
        ViewUtil.expandTouchArea(binding.recommendLogoLayout.recommendLogo, 30)
        binding.recommendLogoLayout.uploadButton.setOnClickListener(this)
        binding.recommendLogoLayout.recommendLogo.setOnClickListener(this)
        // AI
        binding.recommendLogoLayout.aiIcon.setOnClickListener(this)
        fetchHeader()
        checkAiAssistantEntry()

        // 开启直播状态轮询
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeCallbacksAndMessages(null)
        }
        refreshHandler.sendEmptyMessageDelayed(0, 5000)

        return view
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // A logged-in user flagged isCannotPost gets the suspension popup and everyone else
            // gets the upload popup; the click is tracked in every case where context is non-null.
            R.id.upload -> {
                context?.let {
                    if (AppCommonUtils.isLoggedIn()) {
                        if (AppPreferences.getInstance()
                                .getBooleanByKey("isCannotPost")
                        ) {
                            AppCommonUtils.showAccountSuspendedPopup(context, true)
                        } else {
                            UploadPopWindow(it).showAsDropDown(binding.recommendLogoLayout.uploadButton)
                        }
                    } else {
                        UploadPopWindow(it).showAsDropDown(binding.recommendLogoLayout.uploadButton)
                    }
                    HomeTracker.trackPublishClick()
                }
            }

            R.id.recommend_logo -> resetToRecommend()
            R.id.ai -> {
                context?.let {
                    //启动小程序
                    val param = StringBuilder()
                    // Builds the applet query as key=value pairs joined by &, adding each
                    // logged-in field only when it is non-empty. For example, a logged-in user
                    // with only a guid G and user name N on version V gives
                    // app_version=V&user_id=G&user_name=N.
                    param.append("app_version=" + AppContextHolder.getAppVersion()).apply {
                        if (AppCommonUtils.isLoggedIn()) {
                            if (!TextUtils.isEmpty(AppPreferences.getInstance().lastUserGuid)) {
                                append("&")
                                append("user_id=" + AppPreferences.getInstance().lastUserGuid)
                            }
                            if (!TextUtils.isEmpty(AppPreferences.getInstance().accessToken)) {
                                append("&")
                                append("access_token=" + AppPreferences.getInstance().accessToken)
                            }
                            if (!TextUtils.isEmpty(AppPreferences.getInstance().userUniqueKey)) {
                                append("&")
                                append("user_unique_key=" + AppPreferences.getInstance().userUniqueKey)
                            }
                            if (!TextUtils.isEmpty(AppPreferences.getInstance().userName)) {
                                append("&")
                                append("user_name=" + AppPreferences.getInstance().userName)
                            }
                        }
                    }

                    // Starts the applet with SINGLE process and task modes; FinAppletCallback
                    // registers the JS API once the start succeeds.
                    val request = IFinAppletRequest.fromAppId(Constants.getFanClipAppId())
                        .setStartParams(mapOf("query" to param.toString()))
                        .setProcessMode(IFinAppletRequest.ProcessMode.SINGLE)
                        .setTaskMode(IFinAppletRequest.TaskMode.SINGLE)
                    FinAppClient.appletApiManager.startApplet(
                        it,
                        request, FinAppletCallback(it)
                    )
                }
                // Tracked even when context is null and no applet is started.
                ZhugeUtil.getInstance().trackWithAttrs("【AI小助手】-点击入口", "位置", "首页顶部")
            }
        }
    }

    /**
     * Stops the search bar scrolling set up in onChildCreateView and any pending live-status poll.
     */
    override fun onDestroy() {
        super.onDestroy()
        SearchBarHelper.stopAutoScroll()
        refreshHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Page switches are posted to the pager with a 500 ms delay and run on the UI thread.
     * Everything else runs on the posting thread under EventBus's default POSTING mode.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            "recommend" ->
                binding.viewPager.postDelayed({ scrollToRecommend(binding) }, 500)

            "video_tab" -> {
                binding.viewPager.postDelayed({ scrollToVideo(binding) }, 500)
                EventBus.getDefault().post(TitleEvent())
                EventBus.getDefault().post(ContentEvent())
            }

            "live_tab" ->
                binding.viewPager.postDelayed({ scrollToLive(binding) }, 500)

            "shunyan" -> {
                // Set before the switch so that onPageSelected reports the alternate 快报 entry
                // label.
                shunyanMode = true
                binding.viewPager.postDelayed({ scrollToWord(binding) }, 500)
            }

            "change_gray_theme" -> {
                // Only "partGray" applies grey mode here; onResume also calls applyGrayMode on
                // every resume.
                if (event.data == "partGray") {
                    binding.root?.let { GreyThemeUtil.applyGrayMode(it) }
                }
            }
        }
    }

    /**
     * Stops polling while paused; onResume queues the next poll.
     */
    override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // A resume before the view exists changes nothing; otherwise grey mode is reapplied and a
        // poll is queued 5 seconds out.
        if (!this::binding.isInitialized) return
        binding.root?.let {
            GreyThemeUtil.applyGrayMode(it)
            refreshHandler.sendEmptyMessageDelayed(0, 5000)
        }
    }

    /**
     * Called when this tab is shown or hidden. Child refresh and polling start only when the tab
     * is shown and the user-visible hint is also true; otherwise polling stops.
     */
    fun dispatchHiddenChanged(hidden: Boolean) {
        if (!this::binding.isInitialized) return
        EventBus.getDefault().post(HiddenChangeEvent(hidden, "readTab"))
        if (!hidden && userVisibleHint) {
            HotLoader.refreshChildren(childFragmentManager)
            refreshHandler.sendEmptyMessageDelayed(0, 5000)
        } else {
            refreshHandler.removeCallbacksAndMessages(null)
        }
    }

    inner class LivingStatusHandler(looper: Looper) : Handler(looper) {

        /**
         * Only message 0 triggers a request; LivingStatusSubscriber queues the next one, not this
         * method.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                Api.createRX(RecommendService::class.java)
                    .hasLiving()
                    .subscribe(LivingStatusSubscriber())
            }
        }

        inner class LivingStatusSubscriber : BaseSubscriber<TResult<Any>>() {
            override fun onNext(result: TResult<Any>?) {
                super.onNext(result)
                result?.let { v ->
                    v.resultData?.let {
                        // This local shadows the field, hence the qualified this@ReadTabFragment
                        // reads; the icon is redrawn only when the status changes.
                        val living = JsonUtil.toJsonObject(it).getBoolean("living")
                        if (this@ReadTabFragment.living != living) {
                            this@ReadTabFragment.living = living
                            updateLivingIndicator(this@ReadTabFragment.living)
                        }
                        // Only one poll chain should exist: the next poll is queued only while the
                        // fragment is resumed and no message 0 is already waiting. A failed request or
                        // null resultData queues nothing, so polling stops until onResume,
                        // dispatchHiddenChanged or setUserVisibleHint starts it again.
                        if (this@ReadTabFragment.isResumed && !hasMessages(0)) {
                            sendEmptyMessageDelayed(0, 5000)
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun receiveChannelRefresh(event: RefreshPageEvent) {
        // A channel refresh refetches both the header images and the live status, then restyles
        // the header.
        if ("channelRefresh" == event.msg) {
            fetchHeader()
        }
    }

    /**
     * Can arrive before the view exists, hence the guard. Becoming visible refreshes the children
     * and queues a poll 5 seconds out; becoming invisible stops polling.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!this::binding.isInitialized) return
        EventBus.getDefault().post(UserVisibleEvent(isVisibleToUser, "tab"))
        if (isVisibleToUser) {
            HotLoader.refreshChildren(childFragmentManager)
            refreshHandler.sendEmptyMessageDelayed(0, 5000)
        } else {
            refreshHandler.removeCallbacksAndMessages(null)
        }
    }

    //小程序连接
    class FinAppletCallback(val context: Context) : FinCallback<String> {
        /**
         * Logs the result and the applet's version, then registers FinClipJsApi with the launching
         * context on every successful start.
         */
        override fun onSuccess(result: String?) {
            Logger.logError("FinClipApp", "success$result")

            Logger.logError(
                "FinClipApp",
                FinAppClient.appletApiManager.getAppletInfo(Constants.getFanClipAppId())?.appVersion
            )

            FinAppClient.extensionApiManager.registerApi(FinClipJsApi(context))
        }

        /**
         * Only a fixed message is logged; the code and result are not.
         */
        override fun onError(code: Int, result: String?) {
            Logger.logError("FinClipApp", "error")
        }

        /**
         * Progress updates are ignored.
         */
        override fun onProgress(progress: Int, total: String?) {}
    }
}
