/*
 * Builds an abstract home screen for a column-type book section. It shows a RecyclerView list
 * headed by items from a home-list request and followed by paged book rows, and a bottom purchase
 * bar filled from a column-detail request. Subclasses supply the layout manager, the adapter and
 * the `type` key that every request is scoped to. The rows live in `list`, which the adapter
 * renders, and `offset` is the paging cursor: `refresh` resets the cursor and reruns both
 * requests, and `loadMore` appends from the current cursor. EventBus events for payment, login,
 * coupons and page visibility trigger refreshes and pause or re-evaluate video autoplay through
 * GSYVideoManager and VideoAutoPlayScrollHelper.
 */
package com.evmerel.android.app.book.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.netwatch.BaseNetWatchFragment
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity
import com.evmerel.android.app.book.adapter.BaseDrGuoHomeAdapter
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.OriginalImage
import com.evmerel.android.app.book.network.BookService
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.book.pay.BookPayUtil
import com.evmerel.android.app.databinding.FragmentDrGuoHomeBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.kotlin.setVisible
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import app.navigation.CouponEvent
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import price.BookPriceFormatter

abstract class BaseDrGuoHomeFragment : BaseNetWatchFragment(), LoadFunction {

    protected var binding: FragmentDrGuoHomeBinding? = null
    protected var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Rows rendered by the subclass adapter: after a successful home load it holds one placeholder
     * object at index 0, then the parsed home items, then Book rows tagged "latest".
     */
    protected var list: MutableList<Any> = arrayListOf()
    private val sideMarginDp = 30
    private var page = 0
    private val itemWidth = DensityUtil.screenWidth() - DensityUtil.dpToPxInt(sideMarginDp)
    private val pageLimit = 10
    /**
     * Number of books received since the last refresh, sent as the "offset" parameter. For
     * example, after a first page of 10 books it is 10, so the next load-more asks for offset=10.
     */
    private var offset = 0

    abstract val layoutManager: LinearLayoutManager
    /**
     * Read again after `initAdapter`, so the getter must return the same instance each time for
     * `list` changes and `notify*` calls to reach the attached adapter.
     */
    abstract val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    /**
     * Sent as the "type" parameter of both list requests and as the column key of the
     * column-detail request.
     */
    abstract val type: String

    /**
     * Called after `recyclerViewUtil` is created and before `adapter` is attached to the
     * RecyclerView, so it can build the adapter and may use `recyclerViewUtil`.
     */
    abstract fun initAdapter()

    private var homeTitle: String? = null
    private var videoHelper: VideoAutoPlayScrollHelper? = null

    open fun onTitleChanged(title: String) {}

    /**
     * Order matters: `binding` must exist before the title bar and list setup read it. Both
     * requests are asynchronous, so their results arrive after the video helper is created on the
     * fully configured RecyclerView.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dr_guo_home, container, false)
        binding = FragmentDrGuoHomeBinding.bind(view)
        EventBusHelper.registerSafely(this)
        initTitleBar()
        initRecyclerView()
        requestHomeList()
        requestColumnDetail()
        videoHelper = VideoAutoPlayScrollHelper(R.id.player, binding!!.recyclerview)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases every GSY player so no video keeps playing after the screen is gone.
        GSYVideoManager.releaseAllVideos()
    }


    override fun onNetConnected(connected: Boolean) {
        // When the network comes back, an empty screen gets a full reload, while a populated one
        // only fetches the next page at the current offset.
        if (list.isEmpty()) refresh() else loadMore()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whether or not autoplay is enabled.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // With autoplay on, plain resume is skipped; the delayed scroll-state check below decides
        // which player, if any, should play.
        if (!VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            GSYVideoManager.onResume()
        }
        if (!isResumed) return
        // The autoplay re-check runs only when there is a parent fragment whose user-visible hint
        // is set. The 1000 ms delay lets the list settle first, and 0 matches
        // RecyclerView.SCROLL_STATE_IDLE, so the helper treats the list as having stopped
        // scrolling.
        parentFragment?.let { parent ->
            if (parent.userVisibleHint) {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.recyclerview?.let { videoHelper?.handleScrollState(it, 0) }
                }, 1000)
            }
        }
    }

    private fun initTitleBar() {
        // A non-empty "homeTitle" argument also changes pull-to-refresh routing in `onRefresh` and
        // enables `setStatusBar`; without it, the title bar stays hidden.
        homeTitle = arguments?.getString("homeTitle")
        binding?.titleBar?.root?.setVisible(!TextUtils.isEmpty(homeTitle))
        binding?.titleBar?.title?.text = homeTitle
        binding?.titleBar?.back?.setOnClickListener { dismissLastFragment(this) }
    }

    open fun setupExtras() {
    }

    private fun initRecyclerView() {
        binding?.run {
            recyclerview.layoutManager = layoutManager
            setupExtras()
            // Passes this fragment as the LoadFunction, which is the interface that declares the
            // `loadMore` and `refresh` overrides below.
            recyclerViewUtil = RecyclerViewUtil(null, recyclerview, this@BaseDrGuoHomeFragment)
            initAdapter()
            recyclerview.adapter = adapter

            recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // `autoLoad` is asked on every scroll step and every touch, so paging can
                    // start even when a touch does not scroll the list.
                    recyclerViewUtil?.autoLoad()
                }
            })

            recyclerview.setOnTouchListener { _: View?, _: MotionEvent? ->
                recyclerViewUtil?.autoLoad()
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // normally.
                false
            }

            swipeRefresh.setOnRefreshListener { onRefresh(this@BaseDrGuoHomeFragment, it) }
        }
    }

    /**
     * Chains two requests: the home list first, then the first book page through flatMap. `list`
     * is replaced only when the book page arrives, so both parts show up in one swap and old rows
     * stay visible until then.
     */
    private fun requestHomeList() {
        val newList: MutableList<Any> = arrayListOf()
        val params: HashMap<String, Any> = HashMap()
        params["type"] = type
        val imageWidth = DensityUtil.screenWidth() - DensityUtil.dpToPx(30f)
        params["classic_reading_original_image_display_image_size"] =
            DensityUtil.buildBracketedSpec(imageWidth)
        // Ad images get a 7:3 aspect request. For example, a 700 px width gives a height of 300.
        params["ad_image_size"] =
            DensityUtil.buildPairSpecOf(imageWidth, (3f * imageWidth / 7).toInt())
        params.putAll(PersonalLive.map)
        params.putAll(OfficialLive.map)
        Api.createRX(BookService::class.java).getMileLinHomeList(params)
            .flatMap { book: TResultList<Any> ->
                newList.add(Any())
                val books: List<Book> = book.resultData as List<Book>
                val newItems = HomeDataParser.parseItems(books)
                if (newItems.isNotEmpty()) newList.addAll(newItems)
                // Reads `offset` when the first response arrives; after `refresh` it is 0, so this
                // fetches the first book page.
                buildBookListRequest()
            }.subscribe(object : BaseSubscriber<TResultList<Book>>() {
                override fun onNext(bookList: TResultList<Book>) {
                    super.onNext(bookList)
                    val books = bookList.resultData
                    books.forEach { it.group_title = "latest" }
                    list.clear()
                    // Holds the placeholder and the home items built inside flatMap; they are
                    // copied in only here, after the book page arrives.
                    list.addAll(newList)
                    list.addAll(books)
                    adapter.notifyDataSetChanged()
                    // Advances the cursor by the page actually returned, not by `pageLimit`, so a
                    // short page keeps the next offset exact.
                    offset += books.size
                    recyclerViewUtil?.stopRefreshing()
                    binding?.swipeRefresh?.finishRefresh()
                }

                // On failure, `list` keeps its previous rows and only the refresh indicators are
                // stopped.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding?.swipeRefresh?.finishRefresh()
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onNetError() {
                    // The full-screen network error stays up until a column-detail response
                    // arrives, which sets `emptyLayout` back to GONE.
                    binding?.emptyLayout?.showNetErrorFull()
                    binding?.emptyLayout?.visibility = View.VISIBLE
                }
            })
    }

    private fun buildBookListRequest(): Observable<TResultList<Book>> {
        val params: HashMap<String, Any> = HashMap()
        params["type"] = type // 专栏
        params["limit"] = pageLimit
        params["offset"] = offset
        params["fields"] =
            "next_book_guid;duration_format;reading_progress_percentage;is_preferential;" +
                    "classic_reading_horizontal_image;author_name;author_signature;is_buy;" +
                    "classic_reading_section_list;section_num;is_single_buy;classic_reading_column"
        params["classic_reading_column_fields"] = "logo_superscrip"
        val imageWidth = DensityUtil.screenWidth() - DensityUtil.dpToPx(30f)
        // Horizontal and column cover images are requested at 16:9. For example, a 1600 px width
        // gives 900.
        val imageHeight = imageWidth * 9 / 16
        params["classic_reading_horizontal_image_size"] =
            DensityUtil.buildPairSpecOf(imageWidth, imageHeight)
        params["classic_reading_column_cover_image_size"] =
            DensityUtil.buildPairSpecOf(imageWidth, imageHeight)
        // Book covers use a fixed 57 × 81 dp size regardless of screen width.
        params["classic_reading_cover_image_size"] =
            DensityUtil.buildPairSpecOf(DensityUtil.dpToPx(57f), DensityUtil.dpToPx(81f))
        return Api.createRX(BookService::class.java).getMileLinList(params)
    }

    override fun loadMore() {
        loadMoreBooks()
    }

    private fun loadMoreBooks() {
        buildBookListRequest().subscribe(object : BaseSubscriber<TResultList<Book>>() {
            override fun onNext(bookTResultList: TResultList<Book>) {
                val bookList = bookTResultList.resultData
                // A null result is treated as the end of the data. An empty but non-null page
                // appends nothing and leaves `offset` unchanged.
                if (bookList != null) {
                    bookList.forEach { it.group_title = "latest" }
                    list.addAll(bookList)
                    adapter.notifyDataSetChanged()
                    offset += bookList.size
                    recyclerViewUtil?.stopRefreshing()
                    super.onNext(bookTResultList)
                } else {
                    onLoadAll()
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }

            override fun onLoadAll() {
                super.onLoadAll()
                // When the adapter reports more items than `list` holds, the extra last item is
                // redrawn so it can show the finished state.
                recyclerViewUtil?.onLoadComplete()
                if (adapter.itemCount > list.size) adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        })
    }

    private fun parseAdItems(books: List<Any>): List<Any> {
        val items: MutableList<Any> = ArrayList()
        val length = books.size
        for (i in 0 until length) {
            val t = books[i]
            val itemType = JsonUtil.toJsonObject(t).getString("item_type")
            when (itemType) {
                "classic_reading_original_image_display" -> {
                    val json = JsonUtil.toJson(t)
                    val obj = GsonFactory.singletonGson.fromJson(json, OriginalImage::class.java)
                    items.add(obj)
                }

                "ad", "video_ad" -> {
                    val json = JsonUtil.toJson(t)
                    val obj = GsonFactory.singletonGson.fromJson(json, Ad::class.java)
                    items.add(obj)
                }
            }
        }
        return items
    }

    /**
     * Loads column data: price, VIP status, purchase state, guide-bar JSON and pay URL. It updates
     * the header at index 0 and the bottom purchase bar, and it also runs on refresh, after a
     * successful coupon claim and on "update_views".
     */
    private fun requestColumnDetail() {
        val params: HashMap<String, String> = HashMap()
        params["fields"] =
            "is_preferential;user_classic_reading_vip;is_buy;vip_head_tips;vip_rights_tips_n;vip_rights_tips_y;column_homepage_guid_bar;column_pay_url"
        Api.createRX(DrGuoService::class.java).getMileLinColumnDetail(
            type, params
        ).subscribe(object : BaseSubscriber<TResult<MileLinColumn>>() {
            override fun onNext(columnTResult: TResult<MileLinColumn>?) {
                super.onNext(columnTResult)
                // Any successful response clears a network-error screen left by `requestHomeList`.
                binding?.emptyLayout?.visibility = View.GONE
                columnTResult?.resultData?.let { column ->
                    if (adapter is BaseDrGuoHomeAdapter) {
                        (adapter as BaseDrGuoHomeAdapter).mileLinColumn = column
                        adapter.notifyItemChanged(0)
                    }
                    // The coupon bar is hidden on every column load.
                    binding?.bottomLayout?.couponBar?.root?.visibility = View.GONE
                    // VIP users never see the purchase bar; everyone else gets prices filled into
                    // the active and original price views.
                    if (column.user_classic_reading_vip?.status == "is_vip") {
                        binding?.bottomLayout?.root?.visibility = View.GONE
                    } else {
                        BookPriceFormatter.formatPrices(
                            column,
                            binding?.bottomLayout?.activePrice,
                            binding?.bottomLayout?.originalPrice
                        )

                        // `column_homepage_guid_bar` is a JSON string. If it does not parse, the
                        // exception is caught and the bar keeps its current state.
                        try {
                            if (!TextUtils.isEmpty(column.column_homepage_guid_bar)) {
                                val jsonguide = column.column_homepage_guid_bar
                                val jobguide = JSONObject(jsonguide)
                                // Uses the "third" key; a missing key gives an empty string, which
                                // hides the copy text but still shows the bar.
                                val copyWriting = jobguide.optString("third")
                                binding?.bottomLayout?.bottomCopyWriting?.setText(copyWriting)
                                binding?.bottomLayout?.bottomCopyWriting?.setVisible(!TextUtils.isEmpty(copyWriting))
                                binding?.bottomLayout?.root?.visibility = View.VISIBLE
                                binding?.bottomLayout?.root?.setOnClickListener {
                                    // A tap opens the column's pay URL and logs a tracking event
                                    // with the column title and type.
                                    BookPayUtil.openWebViewWithPrivacy(
                                        context,
                                        column.column_pay_url
                                    )
                                    ZhugeUtil.getInstance().trackWithAttrs(
                                        "【讲书专栏】首页-点击底部悬浮条立即开通",
                                        "专栏名称", column.title, "专栏ID", column.type
                                    )
                                }
                            } else {
                                // An empty guide bar hides only the copy text; the bottom bar's
                                // own visibility is left as it was.
                                binding?.bottomLayout?.bottomCopyWriting?.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    private fun updateCouponBar(column: MileLinColumn) {
        val hasCoupon = BookPriceFormatter.hasAvailableCoupon(column)
        if (hasCoupon) {
            binding?.bottomLayout?.couponBar?.root?.visibility = View.VISIBLE
        } else {
            binding?.bottomLayout?.couponBar?.root?.visibility = View.GONE
        }
        binding?.bottomLayout?.couponBar?.couponName?.text =
            column.available_receive_best_coupon?.coupons_name
        binding?.bottomLayout?.couponBar?.afterCouponPrice?.text =
            BookPriceFormatter.formatAfterCouponPrice(column, context)
        binding?.bottomLayout?.couponBar?.root?.setOnClickListener { onCouponBarClick(this, column) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayEvent(resultEvent: ResultEvent) {
        if (resultEvent.code == 0) {
            // `autoRefresh` with animationOnly=true only plays the pull animation without firing
            // the refresh listener, which is why `refresh()` is called explicitly. Result code 0
            // is the only one that reloads.
            binding?.swipeRefresh?.autoRefresh(0, 300, 1f, true)
            refresh()
        }
    }

    @Subscribe
    fun receiveCouponEvent(event: CouponEvent) {
        if ("receiveCouponSuccess" == event.msg) {
            // Only the column detail is reloaded, so prices and coupon state update without
            // reloading the list.
            requestColumnDetail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsualEvent(event: ActionEvent) {
        when (event.action) {
            "update_views" -> {
                // Position 0 is redrawn at once with the current column, and again when the new
                // detail arrives.
                requestColumnDetail()
                adapter.notifyItemChanged(0)
            }

            "login_success", "logout_success" -> {
                // Login state changes reload both the list and the column, because fields such as
                // "is_buy" and the VIP status depend on the user.
                binding?.swipeRefresh?.autoRefresh(0, 300, 1f, true)
                refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenPageEvent(event: HiddenChangeEvent) {
        // Ignored unless this fragment is resumed and the event targets "bookTab". Hiding pauses
        // video only when autoplay is on, and showing re-runs the idle-state check to pick a
        // player.
        if (!isResumed || "bookTab" != event.pageType) return
        if (event.hidden) {
            if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                GSYVideoManager.onPause()
            }
        } else {
            binding?.recyclerview?.let { videoHelper?.handleScrollState(it, 0) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUserVisiblePageEvent(event: UserVisibleEvent) {
        if (!isResumed || event.pageType != "tab") return
        if (event.userVisible) {
            // The check runs once now and once more after the next layout pass, so rows laid out
            // late are also considered.
            binding?.recyclerview?.let { videoHelper?.handleScrollState(it, 0) }
            binding?.recyclerview?.post {
                binding?.recyclerview?.let { videoHelper?.handleScrollState(it, 0) }
            }
        } else {
            if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                GSYVideoManager.onPause()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        if ("refreshBookTabRefreshError" == event.msg) {
            // Only stops the spinner; no data is reloaded.
            if (isResumed) binding?.swipeRefresh?.finishRefresh()
            return
        }
        if ("refreshBookChildPage" == event.msg) {
            if (isResumed) {
                // Only a resumed page reloads, so hidden sibling pages ignore the broadcast.
                binding?.swipeRefresh?.autoRefresh(0, 300, 1f, true)
                refresh()
            }
        }
    }

    /**
     * Resets the cursor and scroll position, then reruns both requests; `list` itself is cleared
     * only when the new home data arrives.
     */
    override fun refresh() {
        page = 0
        offset = 0
        recyclerViewUtil?.resetState()
        binding?.recyclerview?.scrollToPosition(0)
        requestHomeList()
        requestColumnDetail()
    }

    private fun onRefresh(fragment: BaseDrGuoHomeFragment, swipeRefreshLayout: RefreshLayout) {
        // Untitled pages refresh themselves. A titled page does not; it posts "refreshBookTabPage"
        // for a handler outside this class.
        if (TextUtils.isEmpty(fragment.homeTitle)) {
            fragment.refresh()
        } else {
            EventBus.getDefault().post(RefreshPageEvent("refreshBookTabPage"))
        }
    }

    private fun onCouponBarClick(fragment: BaseDrGuoHomeFragment, column: MileLinColumn) {
        if (AppCommonUtils.isLoggedIn()) {
            CouponsForGoodsActivity.start(fragment.context, column.guid)
        } else {
            context?.let { ctx ->
                VerifyLoginUtil.quickLogin(ctx, "")
            }
        }
    }

    private fun dismissLastFragment(fragment: BaseDrGuoHomeFragment) {
        // The back button closes the activity's last fragment; if the context is not a
        // BaseActivity, nothing happens.
        val activity = fragment.context as? BaseActivity
        activity?.lastFragment?.dismiss()
    }

    override fun setStatusBar() {
        // The base status bar setup runs only for titled pages, matching when the title bar is
        // visible.
        if (!TextUtils.isEmpty(arguments?.getString("homeTitle"))) {
            super.setStatusBar()
        }
    }
}
