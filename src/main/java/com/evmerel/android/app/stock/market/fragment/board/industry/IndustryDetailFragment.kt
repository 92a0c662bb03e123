/*
 * Shows an industry board's detail screen from the title, guid and type passed in its arguments.
 * Creating the view sets up the title bar, listeners and an empty pager, then requests the board
 * detail from StockService. The first response with a board fills in the description, title and
 * background, adds one IndustryChildFragment for the guid and rebuilds the tab indicator. Later
 * responses post a "big_plate_refresh" event instead, unless a pull-to-refresh is running, since
 * that listener posts its own. Each response rebinds the share button to the latest board.
 */
package com.evmerel.android.app.stock.market.fragment.board.industry

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.BasePlate
import com.evmerel.android.app.bean.stock.IndustryBoard
import com.evmerel.android.app.databinding.FragmentBigPlateBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.stock.market.fragment.board.industry.stock.IndustryChildFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class IndustryDetailFragment : BaseFragment() {

    var title: String? = null

    var guid: String? = null

    lateinit var binding: FragmentBigPlateBinding

    var type: Int? = null

    private var refreshing: Boolean = false

    var commonNavigator: CommonNavigator? = null

    /**
     * Stays -1 until the pager reports its first page selection.
     */
    var currentPosition: Int = -1

    var fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * Starts with a single tab label to match the single child fragment that onNext adds.
     */
    var titles: MutableList<String> = mutableListOf("A股")

    companion object {

        // Shared by every instance, and cleared each time an instance first builds its pager.
        var ids: String = ""

        // This variant always stores type, so onCreate always sets it, even when it is 0.
        @JvmStatic
        fun newInstance(guid: String?, title: String?, type: Int) =
                IndustryDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("title", title)
                        putString("guid", guid)
                        putInt("type", type)
                    }
                }

        // The board's type is stored only when it is non-null, so onCreate leaves type null
        // otherwise.
        @JvmStatic
        fun newInstance(board: BasePlate): IndustryDetailFragment {
            val args = Bundle()
            args.putString("title", board.name)
            args.putString("guid", board.id.toString())
            board.type?.let {
                args.putInt("type", it)
            }
            val fragment = IndustryDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resets the shared Positions values so the next detail screen starts at zero.
     */
    override fun onDestroy() {
        super.onDestroy()
        Positions.allPosition = 0
        Positions.aPosition = 0
        Positions.hkPosition = 0
        Positions.usPosition = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        // A "板块" suffix is added unless it is already there, so "银行" becomes "银行板块" and "银行板块" is
        // unchanged.
        title?.let {
            if (!it.contains("板块")) {
                title = it + "板块"
            }
        }
        guid = arguments?.getString("guid")
        // Checked first because getInt would return 0 for a missing key, which would hide the
        // null.
        if (arguments?.containsKey("type") == true) {
            type = arguments?.getInt("type")
        }
    }

    /**
     * initView runs before loadData so the title, listeners and pager exist before any response
     * can arrive.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBigPlateBinding.inflate(inflater)

        initView()
        loadData()
        return binding.root
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Redraws the tab navigator so it picks up the new skin's colours.
        commonNavigator?.invalidate()
        commonNavigator?.notifyDataSetChanged()
    }

    private fun fetchIndustryDetail() {
        val params: MutableMap<String, String> = HashMap()
        params["fields"] = "cover_image;plate;nav_image;description;share_title;share_link;share_description;share_image"
        // The requested cover width follows the screen width.
        params["cover_image_size"] = ScreenSizeUtil.getImageSizeOnlyW(ScreenSizeUtil.SCREEN_WIDTH)
        Api.create(StockService::class.java)
            .getIndustryDetail(guid.toString(), params)
                .to(RxLife.toMain(this))
                .subscribe(object : BaseSubscriber<TResult<IndustryBoard>>() {

                    override fun onNext(t: TResult<IndustryBoard>?) {
                        super.onNext(t)
                        // With no result data the screen is left as it is, but refreshing is still
                        // cleared below.
                        val board = t?.resultData
                        board?.let { it ->
                            binding.topLayout.description.text = it.description
                            val text = binding.titlebar.title.text.toString()
                            // The title is replaced only when the argument gave none: a null title
                            // leaves the text empty, and an empty title turns into the bare "板块"
                            // through onCreate.
                            if (TextUtils.isEmpty(text) || text == "板块") {
                                binding.titlebar.title.text = it.name?.let { name->
                                    if (!name.contains("板块")) {
                                        return@let "${name}板块"
                                    }
                                    name
                                }
                            }
                            GlideUtil.loadPic(binding.root.context, it.image, binding.background)

                            // Only the first response builds the pager. Later ones post an event
                            // instead (a pull-to-refresh posts its own) so no second child fragment
                            // is added.
                            if (fragments.size == 0) {
                                // The pager is built only once per instance, so the shared ids are
                                // reset and the tab labels are rebuilt with it.
                                ids = ""
                                titles = mutableListOf("A股")
                                guid?.let { plateGuid ->
                                    fragments.add(IndustryChildFragment.newInstance(plateGuid))
                                }
                                // Replaces the empty adapter set up in initView with one that
                                // holds the new child fragment.
                                initIndicator()
                            } else {
                                if (!refreshing && AppMonitor.instance.hasActiveActivity()) {
                                    EventBus.getDefault().post(ActionEvent("big_plate_refresh"))
                                }
                            }

                            // Set again on each response, so sharing always uses the most recent
                            // board.
                            binding.titlebar.rightImage.setOnClickListener { _ ->

                                val builder = BtShareLinkPopWindow.Builder().setContext(context)
                                        .setShareTitle(it.shareTitle)
                                        .setShareDescription(it.shareSummary)
                                        .setShareImgUrl(it.shareImgUrl)
                                        .setShareLink(it.shareLink)
                                        .setEntityGuid(it.big_concept_plate_guid.toString())
                                        .setShareEntity(it)
                                val btShareFooterPopWindow = builder.build()
                                // Shown over the fragment's root view, with the position left to
                                // the popup.
                                btShareFooterPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
                            }
                        }

                        // Cleared only when a response arrives, so the flag stays set from the
                        // pull until then.
                        if (refreshing) {
                            refreshing = false
                        }
                    }

                })
    }

    /**
     * Builds a new adapter over the current fragments list each time it runs. The navigator is
     * created only while the fragment is attached to a context.
     */
    private fun initIndicator() {
        val stockBoardTabAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        stockBoardTabAdapter.setFragments(fragments)
        binding.viewPager.adapter = stockBoardTabAdapter
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        context?.let {
            commonNavigator = IndicatorGenerator.createPaddedNavigator(
                it,
                titles,
                binding.topLayout.firstIndicator,
                binding.viewPager,
                false,
                14.0f,
                20.0f,
                9.0f
            )
        }
    }

    fun initView() {
        // Shows the title as adjusted in onCreate, which onNext may later fill in from the server.
        binding.titlebar.title.text = title
        binding.titlebar.back.setOnClickListener {
            dismiss()
        }
        binding.titlebar.rightImage.visibility = View.VISIBLE
        binding.titlebar.rightImage.setImageResource(R.drawable.ic_share)


        // A negative offset means the app bar is partly collapsed. Pull-to-refresh is turned off
        // until the app bar is fully expanded again.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset >= 0
        })

        // The spinner is cleared at once rather than when the request finishes. The refresh event
        // for a pull-to-refresh is posted here, not in onNext.
        binding.swipeRefresh.setOnRefreshListener {
            refreshing = true
            loadData()
            if (AppMonitor.instance.hasActiveActivity()) {
                EventBus.getDefault().post(ActionEvent("big_plate_refresh"))
            }
            // The spinner is hidden straight away rather than when the request ends.
            binding.swipeRefresh.isRefreshing = false
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

        })

        // At this point fragments is empty, so the pager starts with no pages until the first
        // response.
        initIndicator()
    }

    /**
     * Called when the view is created and on each pull-to-refresh.
     */
    fun loadData() {
        fetchIndustryDetail()
    }

    override fun setStatusBar() {
        // Makes the window transparent, with the title bar layout passed in for the status bar
        // padding.
        MyStatusBarUtil.setTransparentWindow(this, true, binding.titlebarLayout)
    }
}
