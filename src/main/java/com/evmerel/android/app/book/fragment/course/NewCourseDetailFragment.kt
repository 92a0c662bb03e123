/*
 * Shows the detail screen for one video course. It fetches the course by guid, fills a collapsible
 * header, and builds an intro/catalogue tab pager. It also drives a bottom buy bar whose price
 * text and button label depend on the course's purchase, free, discount and coupon flags. Two
 * loaders send the same request: loadCourseDetail runs on view creation and builds the tabs, while
 * loadCourseInfo re-fetches only the header and price state after refresh, login or coupon events.
 * The fetched course sits in `course` and is shared by click handlers, event-bus subscribers and
 * skin changes; bookmark callbacks change it in place. onCreate must read the guid before the view
 * creates and starts the first load.
 */
package com.evmerel.android.app.book.fragment.course

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.databinding.FragmentNewCourseDetailBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.payment.OrderPayment
import com.evmerel.android.app.payment.PayOrderFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.util.SwipeRefreshScrollConflictUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.PriceStyler
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyLinkConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.VideoCourseShareContent
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.android.material.appbar.AppBarLayout
import app.navigation.ContentType
import app.navigation.CouponEvent
import com.evmerel.android.app.book.event.RefreshEvent
import price.BookPriceFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class NewCourseDetailFragment : BaseNoStatusBarFragment(), View.OnClickListener {
    /**
     * Assigned in onChildCreateView; every method that touches a view must run after that point.
     */
    private lateinit var binding: FragmentNewCourseDetailBinding

    /**
     * Read in onCreate with `!!`. If the arguments bundle is missing, this stays uninitialised and
     * the first load throws; if the stored guid is null, onCreate itself throws.
     */
    private lateinit var guid: String
    /**
     * Null until the first successful fetch, then replaced on every fetch. Handlers guard with
     * `course?.let`, so clicks made before loading finishes do nothing.
     */
    private var course: VideoCourse? = null
    private var title: String? = null
    private var pagerAdapter: ViewpagerAdapter<BaseFragment>? = null
    /**
     * Filled only by setupViewPagerTabs. loadCourseInfo's error-reload path uses an empty
     * tabFragments to mean the pager was never built.
     */
    val tabTitles = ArrayList<String>()
    private val tabFragments = ArrayList<BaseFragment>()
    /**
     * Kept so bindCollectIconListener can detach the previous collect-icon listener before it adds
     * a new one.
     */
    private var collectIconListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before onChildCreateView, because that method starts loadCourseDetail, which
        // reads guid.
        arguments?.let {
            guid = it.getString("guid")!!
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Re-applies the buy bar for the last fetched course after a skin change; before any fetch
        // there is nothing to redraw.
        course?.let {
            refreshPriceViews(it)
        }

    }

    private fun refreshPriceViews(course: VideoCourse) {

        // The price state is set first, then the coupon banner's visibility. For a bought course,
        // showWatchState also refreshes the banner.
        showPriceState(course)
        updateCouponBanner(course)
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewCourseDetailBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroyView, so this fragment only receives pay, login
        // and coupon events while its view exists.
        EventBusHelper.registerSafely(this)
        // White icons match the initial expanded header over the banner; onAppBarOffsetChanged and
        // the collect listener swap them as the bar collapses.
        binding.collect.setImageResource(R.drawable.ic_white_collect)
        binding.share.setImageResource(R.drawable.ic_share)
        binding.back.setImageResource(R.drawable.back_white_arrow)
        pagerAdapter = ViewpagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // A limit of 2 keeps both tab pages (intro and catalogue) alive when the user switches
        // between them.
        binding.viewPager.offscreenPageLimit = 2

        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        // This listener handles only the status bar, title and back/share icons. The collect icon
        // has its own replaceable listener bound to the current course.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        })
        initListeners()
        // Only the first load builds the tabs; later reloads go through loadCourseInfo.
        loadCourseDetail()
        SwipeRefreshScrollConflictUtil.dealWithAppBarConflict(binding.appBarLayout, binding.swipeRefresh)
        return binding.root
    }

    private fun onRefresh() {
        // Posts RefreshEvent for other subscribers, such as the tab pages, and re-fetches the
        // header without rebuilding the tabs. When offline it stops the spinner straight away,
        // since no request will end it.
        if (NetworkUtil2.getInstance().isNetworkConnected) {
            EventBus.getDefault().post(RefreshEvent())
            loadCourseInfo()
        } else {
            ToastUtils2.showShortText2("网络不可用")
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun onAppBarOffsetChanged(offset: Int) {
        // An AppBarLayout offset is 0 when fully expanded and negative while collapsing.
        // Pull-to-refresh is enabled only at 0, so a swipe on a collapsed bar scrolls instead of
        // refreshing.
        if (offset >= 0) {
            binding.swipeRefresh.isEnabled = true
            MyStatusBarUtil.setTransparentWindow(this, true, binding.titleBar)
            MyStatusBarUtil.setDarkMode(activity)
            binding.back.setImageResource(R.drawable.back_white_arrow)
            binding.share.setImageResource(R.drawable.ic_share)
            binding.headerTitle.visibility = View.GONE
            // Colour 0 is fully transparent, letting the banner show behind the title bar.
            binding.titleBar.setBackgroundColor(0)
        } else {
            binding.swipeRefresh.isEnabled = false

            activity?.let {
                MyStatusBarUtil.setColor(it, ContextCompat.getColor(it, R.color.white))
                MyStatusBarUtil.setLightMode(it)
                // The collapsed state uses a white bar with a light status bar; this is skipped if
                // the fragment has no activity.
                binding.titleBar.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
            }
            binding.back.setImageResource(R.drawable.back)
            binding.share.setImageResource(R.drawable.ic_share)
            binding.headerTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the same request as loadCourseDetail. On success it also shows the content layout and
     * stops the refresh spinner, but it never touches the tabs and records no analytics event.
     */
    private fun loadCourseInfo() {
        val options = java.util.HashMap<String, String>()
        options["fields"] = VideoCourse.fields
        options["author_fields"] = "user_group_id"
        val apiService = Api.createRX(VideoService::class.java)
        apiService.getCourseDetail(guid, options)
                .subscribe(object : BaseSubscriber<TResult<VideoCourse>>() {
                    override fun onNext(videoCourseTResult: TResult<VideoCourse>?) {
                        super.onNext(videoCourseTResult)
                        if (videoCourseTResult != null) {
                            binding.emptyLayout.visibility = View.GONE
                            binding.contentLayout.visibility = View.VISIBLE
                            binding.swipeRefresh.isRefreshing = false
                            course = videoCourseTResult.resultData
                            binding.headerTitle.text = course?.title
                            // Assumes resultData is non-null; `course!!` throws if it is null.
                            bindCourseHeader(course!!)
                            // Rebinds so the collect icon reads the new course object; the old
                            // listener still holds the previous one.
                            bindCollectIconListener(course!!)
                        }
                    }

                    override fun onNetError() {
                        binding.swipeRefresh.isRefreshing = false
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.contentLayout.visibility = View.GONE
                        binding.emptyLayout.showNetErrorFull(reloadListener = EmptyOrNetErrorView.ReloadListener {
                            // If the first load never built the tabs, retrying takes the full path
                            // so the pager gets built; otherwise only the header is refreshed.
                            if (tabFragments.isEmpty()) loadCourseDetail() else loadCourseInfo()
                        }, dismissListener = EmptyOrNetErrorView.DismissListener {
                            dismiss()
                        })

                        super.onNetError()

                    }
                })
    }

    /**
     * The first load for this view. On success it fills the header, builds the tabs once and
     * records an entry analytics event with the course title and guid. Unlike loadCourseInfo, its
     * error path neither hides the content layout nor stops the spinner.
     */
    private fun loadCourseDetail() {
        val options = java.util.HashMap<String, String>()
        options["fields"] = VideoCourse.fields
        options["author_fields"] = "user_group_id"
        val apiService = Api.createRX(VideoService::class.java)
        apiService.getCourseDetail(guid, options)
                .subscribe(object : BaseSubscriber<TResult<VideoCourse>>() {
                    override fun onNext(videoCourseTResult: TResult<VideoCourse>?) {
                        super.onNext(videoCourseTResult)
                        if (videoCourseTResult != null) {
                            binding.emptyLayout.visibility = View.GONE
                            course = videoCourseTResult.resultData
                            binding.headerTitle.text = course?.title

                            bindCourseHeader(course!!)
                            // Runs on every success of this method, and each run appends to
                            // tabTitles and tabFragments.
                            setupViewPagerTabs()
                            bindCollectIconListener(course!!)

                            ZhugeUtil.getInstance().trackWithAttrs("【精品课详情】进入精品课",
                                    "精品课名称", course!!.title,
                                    "精品课ID", course!!.guid)
                        }
                    }

                    override fun onNetError() {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.emptyLayout.showNetErrorFull(reloadListener = EmptyOrNetErrorView.ReloadListener {
                            loadCourseDetail()
                        }, dismissListener = EmptyOrNetErrorView.DismissListener {
                            dismiss()
                        })
                        super.onNetError()
                    }
                })
    }


    /**
     * Intro is page 0 and catalogue is page 1. Titles are added even when course is null, but
     * fragments are added only when it is not.
     */
    private fun setupViewPagerTabs() {
        tabTitles.add("介绍")
        tabTitles.add("目录")
        course?.let {
            val introductionFragment = CourseDetailWebViewFragmentNew.newInstance(it)
            tabFragments.add(introductionFragment)
            val catalogFragment = VideoCatalogFragment.newInstance(it.guid)
            tabFragments.add(catalogFragment)
        }

        // One notify for both lists: a pager on screen instantiates its pages at once, and with the
        // titles set alone it would ask for fragments the adapter does not hold yet.
        pagerAdapter?.setFragmentsAndTitles(tabTitles, tabFragments)
        context?.let {
            // Each indicator tab is 88dp wide; the indicator and pager are linked so that tapping
            // a title switches the page.
            val length = ScreenUtils2.dpToPx(88f)
            IndicatorGenerator.bindIndexedTabs(length, it, tabTitles,
                    binding.magicIndicator, binding.viewPager, false, R.color.text_black_light, R.color.black,
                    R.color.colorAccent)
        }

        // A bought course opens on the catalogue page (index 1) rather than the intro.
        if (course?.is_buy == true) {
            binding.viewPager.currentItem = 1
        }
    }


    /**
     * Each call replaces the listener with one bound to the course it was given. The bookmark flag is read
     * on every offset change, so an icon flip after a bookmark call appears on the next app bar
     * move. White icons are used when expanded over the banner; theme-colour icons are used on the
     * collapsed white bar.
     */
    fun bindCollectIconListener(course: VideoCourse) {
        collectIconListener?.let { binding.appBarLayout.removeOnOffsetChangedListener(it) }
        collectIconListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= 0) {
                if (!course.if_current_user_bookmarked) {
                    binding.collect.setImageResource(R.drawable.ic_white_collect)
                } else {
                    binding.collect.setImageResource(R.drawable.ic_white_collected)
                }
            } else {
                if (!course.if_current_user_bookmarked) {
                    binding.collect.setImageResource(R.drawable.ic_theme_color_collect)
                } else {
                    binding.collect.setImageResource(R.drawable.ic_theme_color_collected)
                }
            }
        }
        binding.appBarLayout.addOnOffsetChangedListener(collectIconListener)
    }

    /**
     * Fills the header from the course. When the author's avatar string is empty, it shows a
     * bundled avatar picked from user_guid; otherwise it loads the image as a circle. It finishes
     * by redrawing the buy bar, so every fetch also updates prices.
     */
    fun bindCourseHeader(course: VideoCourse) {
        binding.fragmentNewCourseDetailTop.title.text = course.title
        GlideUtil.loadPic(context, course.videoCoverImageStr, binding.fragmentNewCourseDetailTop.banner)

        if (TextUtils.isEmpty(course.author?.getAvatarStr())) {
            binding.fragmentNewCourseDetailTop.avatar.setImageResource(AppCommonUtils.getAvatarResId(course.author?.user_guid))
        } else {
            GlideUtil.loadCirclePic(context, course.author?.avatar, binding.fragmentNewCourseDetailTop.avatar)
        }
        binding.fragmentNewCourseDetailTop.author.text = course.author?.username
        binding.fragmentNewCourseDetailTop.description.text = course.author?.signature
        binding.fragmentNewCourseDetailTop.avatarSet.setUsers(course.purchased_users, context)

        // A shelved course shows only the total, e.g. 12 lessons gives "共12课"; otherwise
        // updated/total, e.g. 5 of 12 gives "5/12课".
        if ("shelve" == course.status) {
            binding.fragmentNewCourseDetailTop.status.text = "已下架"
            binding.fragmentNewCourseDetailTop.number.text = String.format("共%d课", course.programmes_total_number)
        } else {
            binding.fragmentNewCourseDetailTop.status.text = "更新/总课数"
            binding.fragmentNewCourseDetailTop.number.text = String.format("%d/%d课", course.programmes_update_number, course.programmes_total_number)
        }

        val scorePostBuilder = SpannableStringBuilder()
        scorePostBuilder.append(NumberFormatUtil.formatCount(course.number_of_purchased.toLong()) + "人")
        // The size and typeface spans cover only the count plus "人". SPAN_INCLUSIVE_EXCLUSIVE
        // keeps text appended at the end, here "已购买", outside the spans, so only the number stands
        // out.
        scorePostBuilder.setSpan(AbsoluteSizeSpan(ScreenUtils2.dpToPxInt(16)), 0, scorePostBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        scorePostBuilder.setSpan(
                TypefaceSpan("tmt_m"), 0, scorePostBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        scorePostBuilder.append("已购买")
        binding.fragmentNewCourseDetailTop.numberOfFollow.text = scorePostBuilder
        refreshPriceViews(course)

    }

    /**
     * Shows the best usable-coupon price next to a struck-through original price.
     */
    private fun showCouponPriceState(course: VideoCourse) {
        binding.layoutBottomBuy.priceLayout.visibility = View.VISIBLE
        binding.layoutBottomBuy.originPrice.visibility = View.VISIBLE
        binding.layoutBottomBuy.price.visibility = View.VISIBLE
        binding.layoutBottomBuy.buy.visibility = View.VISIBLE
        val couponForCourseText: String? = course.available_use_best_coupon_price
        // If the coupon price string is null, the price and button texts keep whatever the
        // previous state set.
        if (couponForCourseText != null) {
            try {
                val couponPrice: Double = java.lang.Double.parseDouble(couponForCourseText)
                // An exact 0.0 uses a dedicated zero-price string. Any other value is inserted as
                // its raw text, e.g. "9.90" stays "9.90" rather than being reformatted.
                if (couponPrice == 0.0) {
                    binding.layoutBottomBuy.price.text = context?.resources?.getString(R.string.after_coupon_price_zero)
                } else {
                    context?.let {
                        binding.layoutBottomBuy.price.text = String.format(it.resources.getString(R.string.after_coupon_price), couponForCourseText)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                context?.let {
                    binding.layoutBottomBuy.price.text = String.format(it.resources.getString(R.string.after_coupon_price), couponForCourseText)
                }
            }


            binding.layoutBottomBuy.buy.text = "立即购买"
        }

        //原价
        PriceStyler.setStrikeThrough(binding.layoutBottomBuy.originPrice)
        // With a null general_price, the original-price view keeps its previous text.
        val generalPrice = course.general_price
        if (generalPrice != null) {
            context?.let {
                binding.layoutBottomBuy.originPrice.text = String.format(it.resources.getString(R.string.num_coin), NumberFormatUtil.formatFloatDigits(2, generalPrice))
            }
            binding.layoutBottomBuy.originPrice.visibility = View.VISIBLE
        }


        // 30dp padding is used for the two-price layouts; the single-price buy state uses 48dp and
        // the free state 65dp.
        val padding = ScreenUtils2.dpToPx(30f)
        binding.layoutBottomBuy.priceLayout.setPadding(padding, 0, padding, 0)
    }

    /**
     * Shows the coupon-entry banner only when the course is neither preferential nor available and
     * a receivable coupon exists. If a usable coupon also exists, the receivable price must be
     * strictly greater than the usable one: receive 30 vs use 25 shows the banner, while 25 vs 30,
     * equal values, or either value null hides it.
     */
    private fun updateCouponBanner(course: VideoCourse) {
        if (!course.is_preferential && !course.available) {
            if (course.is_have_available_receive_coupon) {
                binding.layoutBottomBuy.couponBar.couponName.text = course.available_receive_best_coupon?.coupons_name
                context?.let {
                    binding.layoutBottomBuy.couponBar.afterCouponPrice.text = String.format(it.resources.getString(R.string.coupon_price_for_entrance), BookPriceFormatter.receiveCouponPrice(course))
                }
                if (course.is_have_available_use_coupon) {
                    if (BookPriceFormatter.receiveCouponPrice(course) != null &&
                            BookPriceFormatter.useCouponPrice(course) != null &&
                            BookPriceFormatter.receiveCouponPrice(course)!! > BookPriceFormatter.useCouponPrice(course)!!
                    ) {
                        binding.layoutBottomBuy.couponBar.root.visibility = View.VISIBLE

                    } else {
                        binding.layoutBottomBuy.couponBar.root.visibility = View.GONE
                    }
                } else {
                    binding.layoutBottomBuy.couponBar.root.visibility = View.VISIBLE
                }
            } else {
                binding.layoutBottomBuy.couponBar.root.visibility = View.GONE
            }
        } else {
            binding.layoutBottomBuy.couponBar.root.visibility = View.GONE
        }

        // Set on every call whatever the banner's visibility, capturing the given course.
        // Logged-in users open the coupon list for this guid; others are sent to quick login.
        binding.layoutBottomBuy.couponBar.root.setOnClickListener {
            if (AppCommonUtils.isLoggedIn()) {
                CouponsForGoodsActivity.start(context, course.guid)
            } else {
                context?.let {
                    VerifyLoginUtil.quickLogin(it, "")
                }
            }
        }
    }

    //显示优惠的状态
    private fun showPreferentialState(course: VideoCourse) {
        // A non-zero preferential price is shown to two decimals with "立即购买". Exactly 0 shows "免费"
        // with the claim label "立即领取".
        binding.layoutBottomBuy.priceLayout.visibility = View.VISIBLE
        binding.layoutBottomBuy.originPrice.visibility = View.VISIBLE
        binding.layoutBottomBuy.price.visibility = View.VISIBLE
        binding.layoutBottomBuy.buy.visibility = View.VISIBLE
        if (course.preferential_price != 0f) {
            context?.let {
                binding.layoutBottomBuy.price.text = String.format(it.resources.getString(R.string.num_coin),
                        NumberFormatUtil.formatDoubleDigits(2, course.preferential_price?.toDouble()))
            }

            binding.layoutBottomBuy.buy.text = "立即购买"
        } else {
            binding.layoutBottomBuy.price.text = "免费"
            binding.layoutBottomBuy.buy.text = "立即领取"
        }
        //原价
        PriceStyler.setStrikeThrough(binding.layoutBottomBuy.originPrice)
        val generalPrice = course.general_price
        if (generalPrice != null) {
            context?.let {
                binding.layoutBottomBuy.originPrice.text = String.format(it.resources.getString(R.string.num_coin),
                        NumberFormatUtil.formatFloatDigits(2, generalPrice))
            }
            binding.layoutBottomBuy.originPrice.visibility = View.VISIBLE
        }


        val padding = ScreenUtils2.dpToPx(30f)
        binding.layoutBottomBuy.priceLayout.setPadding(padding, 0, padding, 0)
    }


    //显示已购买的状态，显示立即观看
    private fun showWatchState() {
        // Hides the whole price area and labels the button for watching. It reads the field
        // `course` rather than taking a parameter, then refreshes the coupon banner.
        binding.layoutBottomBuy.priceLayout.visibility = View.GONE
        binding.layoutBottomBuy.buy.visibility = View.VISIBLE
        binding.layoutBottomBuy.buy.text = "立即观看"
        course?.let { updateCouponBanner(it) }

    }

    private fun showFreeState() {
        // Free courses show a single "免费" label with no struck-through original price.
        binding.layoutBottomBuy.priceLayout.visibility = View.VISIBLE
        binding.layoutBottomBuy.originPrice.visibility = View.GONE
        binding.layoutBottomBuy.price.visibility = View.VISIBLE
        binding.layoutBottomBuy.buy.visibility = View.VISIBLE
        binding.layoutBottomBuy.price.text = "免费"
        binding.layoutBottomBuy.buy.text = "立即领取"

        val padding = ScreenUtils2.dpToPx(65f)
        binding.layoutBottomBuy.priceLayout.setPadding(padding, 0, padding, 0)
    }

    private fun showBuyState(course: VideoCourse) {
        // Shows only the general price, to two decimals. If general_price is null, the previous
        // price text stays.
        binding.layoutBottomBuy.priceLayout.visibility = View.VISIBLE
        binding.layoutBottomBuy.originPrice.visibility = View.GONE
        binding.layoutBottomBuy.price.visibility = View.VISIBLE
        binding.layoutBottomBuy.buy.visibility = View.VISIBLE
        course.general_price?.let { generalPrice ->
            context?.let {
                binding.layoutBottomBuy.price.text = String.format(it.resources.getString(R.string.num_coin),
                        NumberFormatUtil.formatFloatDigits(2, generalPrice))
            }
        }
        val padding = ScreenUtils2.dpToPx(48f)
        binding.layoutBottomBuy.priceLayout.setPadding(padding, 0, padding, 0)
        binding.layoutBottomBuy.buy.text = "立即购买"

    }

    /**
     * The order of checks sets priority: bought, then free, then preferential, then usable coupon,
     * then full price. For example, a course that is both preferential and has a usable coupon
     * shows the preferential price.
     */
    private fun showPriceState(course: VideoCourse) {
        if (course.is_buy) {//已购买的状态
            showWatchState()
        } else if (course.isFree()) {//免费的状态
            showFreeState()
        } else if (course.is_preferential) {//显示优惠的状态
            showPreferentialState(course)
        } else if (course.is_have_available_use_coupon) {//优惠券的状态显示
            showCouponPriceState(course)
        } else {
            showBuyState(course)
        }
    }

    /**
     * The callback writes the returned bookmark flag and count back onto the same course object.
     * The collect listener reads that object, so the icon changes on the next app-bar offset
     * change.
     */
    private fun addBookmark(course: VideoCourse) {
        context?.let {
            binding.swipeRefresh.isEnabled

            UsuallyServiceUtil.setBookmark(course.guid, course.number_of_bookmarks.toLong(),
                    course, false, object : UsuallyServiceUtil.Callback {
                override fun callback(number: Long, result: Boolean) {
                    course.if_current_user_bookmarked = result
                    course.number_of_bookmarks = number.toInt()
                }
            }, true)
        }
    }

    private fun cancelBookmark(course: VideoCourse) {
        context?.let {
            binding.swipeRefresh.isEnabled
            // Differs from addBookmark only in passing true as the fourth argument. Its callback
            // sets the flag to false whatever result comes back.
            UsuallyServiceUtil.setBookmark(course.guid, course.number_of_bookmarks.toLong(),
                    course, true, object : UsuallyServiceUtil.Callback {
                override fun callback(number: Long, result: Boolean) {
                    course.if_current_user_bookmarked = false
                    course.number_of_bookmarks = number.toInt()
                }
            }, true)
        }

    }

    private fun initListeners() {
        // All six views share onClick, which dispatches on view id.
        binding.collect.setOnClickListener(this)
        binding.back.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        binding.layoutBottomBuy.buy.setOnClickListener(this)
        binding.fragmentNewCourseDetailTop.avatar.setOnClickListener(this)
        binding.fragmentNewCourseDetailTop.author.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> {
                // The cast throws if the host activity is not a BaseActivity.
                val baseActivity = this.activity as BaseActivity
                baseActivity.lastFragment?.dismiss()
            }
            R.id.collect -> clickCollect()
            R.id.share -> {
                course?.let { course ->
                    val mPopWindow = BtNewShareLinkImagePopWindow(binding.root.context)
                    // An empty share-image string gives a link-only share; otherwise the image
                    // strategy is used. Both are built on the popup's own context.
                    if (TextUtils.isEmpty(course.videoCourseShareImageStr)) {
                        mPopWindow.applyBuilder(
                                ShareLinkImageBuilder(mPopWindow.binding.root.context).withConfig(
                                        OnlyLinkConfigStrategy(mPopWindow.binding.root.context,
                                                mPopWindow,
                                                VideoCourseShareContent(course, mPopWindow.binding.root.context))))
                    } else {
                        mPopWindow.applyBuilder(
                                ShareLinkImageBuilder(mPopWindow.binding.root.context).withConfig(
                                        ImageConfigStrategy(mPopWindow.binding.root.context,
                                                mPopWindow,
                                                VideoCourseShareContent(course, mPopWindow.binding.root.context))))
                    }
                    mPopWindow.showAtBottom(binding.root)

                }
            }
            R.id.buy -> {
                course?.let { course ->
                    if (!course.is_buy) {
                        buy()
                    } else {
                        EventBus.getDefault().post(ActionEvent("play_from_start"))
                    }
                }
            }

            R.id.avatar, R.id.author -> {
                course?.let {
                    // The author page needs both user_guid and user_group_id; the latter is
                    // requested through the "author_fields" option in both loaders.
                    if (it.author != null) {
                        AuthorFragment.openAuthorByGroup(context, it.author!!.user_guid, it.author!!.user_group_id)
                    }
                }
            }
            else -> {
            }
        }
    }

    fun clickCollect() {
        course?.let {
            // An empty user key counts as logged out and leads to quick login. Otherwise the
            // current bookmark flag decides whether to add or cancel.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                context?.let {
                    VerifyLoginUtil.quickLogin(it, "")

                }
            } else {
                if (it.if_current_user_bookmarked) {
                    cancelBookmark(it)
                } else {
                    addBookmark(it)
                }
            }
        }

    }

    /**
     * Uses the default thread mode, so it runs on the posting thread. "login_success" re-fetches
     * so purchase, bookmark and coupon flags reflect the logged-in user.
     */
    @Subscribe
    fun buyEvent(actionEvent: ActionEvent) {
        if ("pay" == actionEvent.action) {
            buy()
        } else if ("login_success" == actionEvent.action) {
            loadCourseInfo()
        }
    }

    private fun buy() {
        // Same login gate as clickCollect; buy() is reached from the buy button and from a "pay"
        // action event.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            context?.let {
                VerifyLoginUtil.quickLogin(it, "")
            }
        } else {
            payCourse(course?.available_use_best_coupon)
        }

    }

    private fun payCourse(coupon: Coupon?) {
        // Needs the fragment's context to be a BaseActivity; otherwise nothing happens.
        course?.let {
            (context as BaseActivity?)?.let { activity ->
                val orderPayment = OrderPayment(activity, "")
                val params = HashMap<String, String>()
                params["goods_guid"] = it.guid
                params["goods_num"] = "1"
                // Free courses are ordered directly through the wallet with goods_guid and
                // goods_num "1".
                if (it.isFree()) {
                    orderPayment.addParams(params)
                    orderPayment.payByWallet()
                } else {
                    // The preferential price is used when is_preferential is set, otherwise the
                    // general price. It is passed on as its string form, e.g. 19.9f gives "19.9".
                    val price = if (it.is_preferential) {
                        it.preferential_price
                    } else {
                        it.general_price
                    }

                    // With a null title, no payment sheet is shown.
                    it.title?.let { it1 ->
                        PayOrderFragment.create(it.guid,
                                it1, price.toString())
                                .show(childFragmentManager, NewCourseDetailFragment::class.java.name)

                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePay(payEvent: ResultEvent) {
        // Only code 0 is acted on. It marks the course bought and available and switches the bar
        // to the watch state without re-fetching. RefreshEvent is posted only once tabs exist to
        // receive it.
        if (payEvent.code == 0) {
            course?.let {
                course?.is_buy = true
            }
            course?.let {
                it.available = true
            }
            if (tabFragments.size > 0) {
                EventBus.getDefault().post(RefreshEvent())
            }
            showWatchState()
            EventBus.getDefault().post(ContentType(0))
        }

    }

    @Subscribe
    fun receiveCouponEvent(couponEvent: CouponEvent) {
        // Re-fetches so coupon prices and the banner reflect the newly received coupon.
        if ("receiveCouponSuccess" == couponEvent.msg) {
            loadCourseInfo()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the subscription started in onChildCreateView, so no handler touches the binding
        // after its views are gone.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The guid is stored under "guid", which onCreate reads back; passing null makes onCreate
         * throw at its `!!`.
         */
        fun newInstance(guid: String?): NewCourseDetailFragment {
            return NewCourseDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("guid", guid)

                }
            }
        }
    }
}
