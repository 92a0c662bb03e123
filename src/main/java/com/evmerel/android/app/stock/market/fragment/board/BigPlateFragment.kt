/*
 * Shows a big plate: a header with its description and background image, a title bar with a share
 * button, and a ViewPager whose first tab is an all-stocks page followed by one page per plate.
 * When opened with a boardGuid, it first fetches that board's big_plate_guid and then loads the
 * big-plate detail; otherwise it loads the detail by guid directly. The first successful detail
 * load builds the page list and rebuilds the pager and indicator. Later loads only update the
 * header and post "big_plate_refresh" so the existing pages reload. Pull-to-refresh repeats the
 * same load chain and uses the refreshing flag so that event is posted once.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.databinding.FragmentBigPlateBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource

class BigPlateFragment: BaseFragment() {

    lateinit var binding: FragmentBigPlateBinding
    var title: String? = null
    var guid: String? = null
    var boardGuid: String? = null
    /**
     * True from a pull-to-refresh until the next detail response arrives; it stops the response
     * handler from posting a second "big_plate_refresh" after onRefreshRequested has already
     * posted one.
     */
    private var refreshing = false
    var navigator: CommonNavigator? = null
    /**
     * Page to show after a load, where -1 means none has been chosen yet; it follows the pager's
     * selection so a later load returns to the page the user is on.
     */
    var currentPosition = -1
    /**
     * Shared by reference with the pager adapter built in setupPagerAndIndicator, so pages added
     * here appear once that method runs again.
     */
    var fragments = mutableListOf<BaseFragment>()
    /**
     * Tab labels for the indicator; index 0 is always the 全部 page, so plate tabs start at index 1.
     */
    var tabTitles = mutableListOf<String>("全部")
    /**
     * Stays null when the argument key is absent, because getInt alone would give 0 and be taken
     * as a real type.
     */
    var type: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        // Makes the title end with 板块, so 新能源 becomes 新能源板块; an empty title becomes just 板块, which
        // the detail load later treats as no title.
        title?.let {
            if (!it.contains("板块")) {
                title += "板块"
            }
        }
        guid = arguments?.getString("guid")
        boardGuid = arguments?.getString("boardGuid")
        if (arguments?.containsKey("type") == true) {
            type = arguments?.getInt("type")
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBigPlateBinding.inflate(inflater)
        binding.titlebar.title.text = title
        binding.titlebar.back.setOnClickListener { onCloseClicked(it) }

        binding.titlebar.rightImage.visibility = View.VISIBLE
        binding.titlebar.rightImage.imageResource = R.drawable.ic_share

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })

        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Builds the pager with the still-empty page list and the single 全部 tab so the layout
        // exists before data arrives; the first detail load rebuilds it once pages exist.
        setupPagerAndIndicator()

        if (boardGuid != null) { // 从板块进来的 先找 bigPlate
            loadBoardDetail()
        } else {
            loadBigPlateDetail()
        }

        return binding.root
    }
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0; any
        // collapse gives a negative offset and turns it off, so dragging the header back does not
        // start a refresh.
        binding.swipeRefresh.setEnabled(verticalOffset >= 0)
    }

    private fun onRefreshRequested() {
        refreshing = true
        if (boardGuid != null)
            loadBoardDetail()
        else
            loadBigPlateDetail()
        // The pages are told to reload right away here, and the spinner is cleared at once rather
        // than when the requests finish.
        if (AppMonitor.instance.hasActiveActivity())
            EventBus.getDefault().post(ActionEvent("big_plate_refresh"))
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Redraws the indicator so its tabs pick up the new skin's colors.
        navigator?.invalidate()
        navigator?.notifyDataSetChanged()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun setupPagerAndIndicator() {
        // A new adapter is created on every call, which is how the second call after the first
        // load picks up the added pages.
        val viewpagerAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        viewpagerAdapter.fragments = fragments
        binding.viewPager.adapter = viewpagerAdapter
        binding.viewPager.offscreenPageLimit = 2

        context?.let {
            // The navigator is created only while a context is available; otherwise it keeps its
            // old value and onChangeSkin skips it when null.
            navigator = IndicatorGenerator.createPaddedNavigator(it, tabTitles, binding.topLayout.firstIndicator, binding.viewPager, true, 14f, 20f, 9f)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, binding.titlebarLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared InsetsHolder values to 0 when this fragment is destroyed.
        InsetsHolder.leftInset = 0
        InsetsHolder.rightInset = 0
        InsetsHolder.bottomInset = 0
        InsetsHolder.topInset = 0
    }

    private fun loadBoardDetail() {
        val map = HashMap<String, String>()
        // Requests only the big_plate_guid field, which is all the next step needs.
        map["fields"] = "big_plate_guid"
        boardGuid?.let {
            val api = Api.createRX(StockService::class.java)
            api.getBoardDetailTmt(it, map)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<Board>>() {
                        override fun onNext(result: TResult<Board>?) {
                            super.onNext(result)
                            // Replaces guid with the value from the board response and then chains
                            // into the big-plate load, so on this path that load always uses the
                            // fetched guid, which is null if the response carried none.
                            guid = result?.resultData?.big_plate_guid
                            title = "${result?.resultData?.name}板块"
                            loadBigPlateDetail()
                        }
                    })
        }


    }

    private fun loadBigPlateDetail() {
        val map = HashMap<String, String>()
        // Fetches the header, plate list and share fields in one call; the field names are
        // separated by semicolons.
        map["fields"] = "image;plate;nav_image;description;share_title;share_link;share_description;share_image"
        Api.create(StockService::class.java)
                .getBigPlateDetail(guid, map)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<BigPlate>>() {
                    override fun onNext(result: TResult<BigPlate>?) {
                        super.onNext(result)

                        result?.resultData?.let {bigPlate ->

                            binding.topLayout.description.text = bigPlate.description
                            val t = binding.titlebar.title.text.toString()
                            // Falls back to the plate's own title only when the arguments gave no
                            // usable title, and adds 板块 if that title lacks it.
                            if (TextUtils.isEmpty(t) || t == "板块") {
                                val plateTitle = bigPlate.title
                                binding.titlebar.title.text = if (plateTitle != null && !plateTitle.contains("板块")) plateTitle + "板块" else plateTitle
                            }
                            GlideUtil.loadPic(binding.root.context, bigPlate.getFirstImageUrl(), binding.background)

                            // Tabs are built only on the first successful load. Later loads leave
                            // the pages in place and post "big_plate_refresh" (a pull-to-refresh
                            // posts its own) so the pages can reload.
                            if (fragments.size == 0) {
                                // The all-stocks page goes first to match the 全部 tab at index 0;
                                // it is added only when the plate has a guid and newInstance
                                // returns non-null.
                                bigPlate.guid?.let { plateGuid ->
                                    val all = AllFragment.newInstance(plateGuid)
                                    all?.let {
                                        fragments.add(all)
                                    }
                                }

                                // Clears the comma-joined id list before rebuilding it; because it
                                // lives in the companion object, all instances share one value.
                                boardIds = ""
                                tabTitles = mutableListOf("全部")

                                for ( i in 0 until bigPlate.plate.size ) {
                                    val plate = bigPlate.plate[i]
                                    // Each plate gets a tab labeled by its type: 0 is A股, 1 is 港股,
                                    // and any other value is 美股.
                                    val tabTitle = when(plate.type) {
                                        0 -> "A股"
                                        1 -> "港股"
                                        else -> "美股"
                                    }
                                    tabTitles.add(tabTitle)
                                    val board = plate
                                    val boardId = board.id
                                    // Joins the ids with commas and no trailing comma, so plates
                                    // with ids 12, 15 and 20 give "12,15,20".
                                    if (i != bigPlate.plate.size-1) {
                                        boardIds += boardId
                                        boardIds += ","
                                    } else {
                                        boardIds += boardId
                                    }
                                    fragments.add(BoardDetailFragment.newInstanceByGuid(boardId.toString()))
                                }
                                // Rebuilds the adapter and indicator now that fragments and
                                // tabTitles hold one entry per page.
                                setupPagerAndIndicator()
                            } else {
                                // Skipped during a pull-to-refresh because onRefreshRequested has
                                // already posted the same event.
                                if (!refreshing && AppMonitor.instance.hasActiveActivity())
                                    EventBus.getDefault().post(ActionEvent("big_plate_refresh"))
                            }

                            if (type != null) {
                                // The type picks the starting page only once, and adding 1 skips
                                // the 全部 tab, so type 1 selects page 2; after that the user's own
                                // selection is kept.
                                if (currentPosition == -1) {
                                    currentPosition = type!!+1
                                }
                            }
                            if (currentPosition != -1)
                                binding.viewPager.currentItem = currentPosition

                            // The listener is replaced on every load so sharing always uses the
                            // most recent plate data.
                            binding.titlebar.rightImage.setOnClickListener { v ->
                                BtShareLinkPopWindow.Builder()
                                        .setContext(context)
                                        .setShareTitle(bigPlate.shareTitle)
                                        .setShareDescription(bigPlate.shareSummary)
                                        .setShareImgUrl(bigPlate.shareImgUrl)
                                        .setShareLink(bigPlate.shareLink)
                                        .setEntityGuid(bigPlate.guid)
                                        .setShareEntity(bigPlate)
                                        .build()
                                        .showAtLocation(view, 0, 0, 0)
                            }
                        }
                        // Cleared after any response, including one with no resultData.
                        if (refreshing) refreshing = false
                    }
                })
    }

    companion object {
        /**
         * Comma-joined ids of the current plates, rebuilt on the first detail load of each
         * instance.
         */
        var boardIds = ""

        @JvmStatic
        fun createFromBoard(board: Board): BigPlateFragment {
            val args = Bundle()
            args.putString("title", board.name)
            args.putString("boardGuid", board.id.toString())
            args.putInt("type", board.type)
            val fragment = BigPlateFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun createFromPlate(bigPlate: BigPlate): BigPlateFragment {
            val args = Bundle()
            args.putString("title", bigPlate.title)
            args.putString("guid", bigPlate.guid.toString())
            val fragment = BigPlateFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun createWithTitleAndGuid(bigPlateName: String?, guid: String?): BigPlateFragment {
            val args = Bundle()
            args.putString("title", bigPlateName)
            args.putString("guid", guid)
            val fragment = BigPlateFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
