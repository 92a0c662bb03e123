/*
 * Shows one large sector screen: a title bar with a share button, a background image and
 * description, and a pager whose first tab lists the whole sector and whose later tabs each show
 * one sub-board. A factory method packs a title plus either "guid" or "boardGuid", and sometimes a
 * type, into the arguments; onCreate reads them back, and creating the view wires the listeners,
 * builds the pager and calls loadData. When only a board id is known, loadData first fetches that
 * board to learn its sector guid and then fetches the sector detail. The detail fills the header,
 * builds the tabs once and picks a starting tab. The companion field ids and the Positions object
 * are static state that outlives the fragment.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate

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
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.databinding.FragmentBigPlateBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.stock.market.fragment.board.AllFragment
import com.evmerel.android.app.stock.market.fragment.board.plate.stock.BoardDetailFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus

/**
 * 大板块
 */
class BigPlateFragment : BaseFragment() {

  companion object {
    //保存当前fragment的子板块Id
    var ids = ""
    @JvmStatic
    fun newInstance(board: BasePlate): BigPlateFragment {
      val bundle = Bundle()
      bundle.putString("title", board.name)
      // A nonzero big_plate_id is used as the sector guid; zero means the sector is unknown, so
      // the board's own id goes in as "boardGuid" and is resolved over the network later.
      if (board.big_plate_id != 0)
          bundle.putString("guid", board.big_plate_id.toString())
      else bundle.putString("boardGuid", board.id.toString())
      // Type is stored only when non-null, so a missing type leaves no tab preselected.
      board.type?.let {
        bundle.putInt("type", it)
      }
      val fragment = BigPlateFragment()
      fragment.arguments = bundle
      return fragment
    }

    /**
     * This always passes boardGuid, so opening from a Board costs an extra request to find the
     * sector guid.
     */
    @JvmStatic
    fun newInstance(board: Board): BigPlateFragment {
      val bundle = Bundle()
      bundle.putString("title", board.name)
      bundle.putString("boardGuid", board.id.toString())
      bundle.putInt("type", board.type)
      val fragment = BigPlateFragment()
      fragment.arguments = bundle
      return fragment
    }

    /**
     * These two factories know the guid directly and pass no type, so the pager stays on the first
     * tab.
     */
    @JvmStatic
    fun newInstance(bigPlate: BigPlate): BigPlateFragment {
      val bundle = Bundle()
      bundle.putString("title", bigPlate.title)
      bundle.putString("guid", bigPlate.guid.toString())
      val fragment = BigPlateFragment()
      fragment.arguments = bundle
      return fragment
    }

    @JvmStatic
    fun newInstance(bigPlateName: String?, guid: String?): BigPlateFragment {
      val bundle = Bundle()
      bundle.putString("title", bigPlateName)
      bundle.putString("guid", guid)
      val fragment = BigPlateFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  lateinit var binding: FragmentBigPlateBinding
  var title: String? = null
  var guid: String? = null
  var boardGuid: String? = null
  /**
   * Holds the market type of the board the screen was opened from; the starting tab is type + 1
   * because tab 0 is "全部".
   */
  var type: Int? = null
  var boardType: String? = null
  private var isRefreshing = false
  var commonNavigator: CommonNavigator? = null
  /**
   * A value of -1 means no page has been chosen yet, by type or by the user.
   */
  var currentPosition = -1
  /**
   * Stays empty until the first successful detail load, and its emptiness decides whether the tabs
   * still need building.
   */
  var fragments: MutableList<BaseFragment> = ArrayList()
  /**
   * The "全部" title lines up with the AllFragment added first to fragments.
   */
  var titles: MutableList<String> = mutableListOf("全部")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = arguments?.getString("title")
    title?.let {
      // The suffix is added once: "新能源" becomes "新能源板块", while "新能源板块" is left as is.
      if (!it.contains("板块"))
          title += "板块"
    }
    guid = arguments?.getString("guid")
    boardGuid = arguments?.getString("boardGuid")
    arguments?.let {
      // The containsKey check matters because getInt returns 0 for a missing key, which would
      // otherwise read as type 0 and preselect the A股 tab.
      if (it.containsKey("type")) {
        type = it.getInt("type")
      }
    }
  }

  override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentBigPlateBinding.inflate(inflater)

    binding.titlebar.title.text = title
    binding.titlebar.back.setOnClickListener(this::onBackClicked)
    binding.titlebar.rightImage.visibility = View.VISIBLE
    binding.titlebar.rightImage.setImageResource(R.drawable.ic_share)
    binding.appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged)
    binding.swipeRefresh.setOnRefreshListener(this::onSwipeRefresh)
    binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      // Remembers the user's page so later reloads restore it instead of the type-derived tab.
      override fun onPageSelected(position: Int) {
        currentPosition = position
      }

    })
    // Builds the pager while the lists are still empty; getBigPlateDetail calls initIndicator
    // again after filling them.
    initIndicator()
    loadData()

    return binding.root
  }

  /**
   * Resets the shared tab indexes so the next sector screen starts from zero.
   */
  override fun onDestroy() {
    super.onDestroy()
    Positions.allPosition = 0
    Positions.aPosition = 0
    Positions.hkPosition = 0
    Positions.usPosition = 0
  }

  override fun setStatusBar() {
    MyStatusBarUtil.setTransparentWindow(this, true, binding.titlebarLayout)
  }

  private fun onBackClicked(v: View) {
    dismiss()
  }

  // 下拉刷新只在顶部栏完全展开时可用
  private fun onAppBarOffsetChanged(layout: AppBarLayout, i: Int) {
    // The offset is 0 when the bar is fully expanded and negative once it starts to collapse.
    binding.swipeRefresh.isEnabled = i >= 0
  }

  private fun onSwipeRefresh() {
    // Set before loadData so the detail callback does not post a second refresh event on top of
    // the one posted below.
    isRefreshing = true
    loadData()
    if (AppMonitor.instance.hasActiveActivity())
        EventBus.getDefault().post(ActionEvent("big_plate_refresh"))
    // The spinner is hidden at once, not when the request finishes.
    binding.swipeRefresh.isRefreshing = false
  }

  private fun initIndicator() {
    val adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
    adapter.setFragments(fragments)
    binding.viewPager.adapter = adapter
    // Keeps two pages on each side of the current one alive while swiping.
    binding.viewPager.offscreenPageLimit = 2
    context?.let {
      commonNavigator = IndicatorGenerator.createPaddedNavigator(it,
          titles, binding.topLayout.firstIndicator, binding.viewPager, true,
          14f, 20f, 9f)
    }
  }

  /**
   * Requests only the big_plate_guid field of the board, then chains into getBigPlateDetail;
   * nothing happens when boardGuid is null.
   */
  private fun loadBigPlateByBoardGuid() {
    val option = HashMap<String, String>()
    option["fields"] = "big_plate_guid"
    boardGuid?.let {
      Api.createRX(StockService::class.java)
          .getBoardDetailTmt(it, option)
          .to(RxLife.toMain(this))
          ?.subscribe(object : BaseSubscriber<TResult<Board>>() {
            override fun onNext(t: TResult<Board>?) {
              super.onNext(t)
              guid = t?.resultData?.big_plate_guid
              title = t?.resultData?.name + "板块"
              getBigPlateDetail()
            }
          })
    }
  }

  fun getBigPlateDetail() {
    val option = HashMap<String, String>()
    option["fields"] = "image;plate;nav_image;description;share_title;share_link;share_description;share_image"
    Api.create(StockService::class.java)
        .getBigPlateDetail(guid, option)
        ?.to(RxLife.toMain(this))
        ?.subscribe(object : BaseSubscriber<TResult<BigPlate>>() {
          override fun onNext(t: TResult<BigPlate>?) {
            super.onNext(t)
            val bigPlate = t?.resultData
            if (bigPlate != null) {
              binding.topLayout.description.text = bigPlate.description
              val titlebarTitle = binding.titlebar.title.text.toString()
              // The header is replaced only when the title bar is empty or reads just "板块"; a
              // sector titled "半导体" is shown as "半导体板块".
              if (TextUtils.isEmpty(titlebarTitle) || titlebarTitle == "板块") {
                val finalTitle = if(bigPlate.title == null || bigPlate.title.contains("板块")) bigPlate.title else bigPlate.title + "板块"
                binding.titlebar.title.text = finalTitle
              }
              GlideUtil.loadPic(binding.root.context, bigPlate.getFirstImageUrl(), binding.background)
              // Tabs are built only on the first successful load. Later loads leave them as they
              // are and post the refresh event (a pull-to-refresh posts its own) so the existing
              // children reload.
              if (fragments.size == 0) {
                bigPlate.guid?.let {
                  val allBoardFragment = AllFragment.newInstance(it)
                  allBoardFragment?.let {
                    fragments.add(it)
                  }
                }
                // Rebuilt as a comma-joined list with no trailing comma, e.g. boards 12 and 34
                // give "12,34".
                ids = ""
                titles = mutableListOf("全部")
                var boards = bigPlate.plate
                for (i in 0 until boards.size) {
                  val board = boards[i] as Board
                  // Type 0 maps to A股 and 1 to 港股; any other value, including null, maps to 美股.
                  var title = when(board.type) {
                    0 -> "A股"
                    1 -> "港股"
                    else -> "美股"
                  }
                  titles.add(title)
                  val id = board.id
                  if (i != boards.size - 1) {
                    ids += id
                    ids += ","
                  } else {
                    ids += id
                  }
                  // Tab order is "全部" first, then the boards in list order, matching the order of
                  // titles.
                  fragments.add(BoardDetailFragment.newInstance(id.toString(), board.type))
                }
                // Rebuilds the adapter and navigator so they pick up the filled lists.
                initIndicator()
              } else {
                if (!isRefreshing && AppMonitor.instance.hasActiveActivity())
                    EventBus.getDefault().post(ActionEvent("big_plate_refresh"))
              }

              // For example, type 1 selects tab 2; this runs only while no page has been chosen,
              // so a page the user picked survives refreshes.
              type?.let {
                if (currentPosition == -1)
                    currentPosition = it + 1
              }

              if (currentPosition != -1) {
                binding.viewPager.currentItem = currentPosition
              }
              // The listener is set again on each load so sharing uses the latest detail.
              binding.titlebar.rightImage.setOnClickListener {
                BtShareLinkPopWindow.Builder()
                  .setContext(context)
                  .setShareTitle(bigPlate.shareTitle)
                  .setShareDescription(bigPlate.shareSummary)
                  .setShareImgUrl(bigPlate.shareImgUrl)
                  .setShareLink(bigPlate.shareLink)
                  .setEntityGuid(bigPlate.guid)
                  .setShareEntity(bigPlate)
                  .build()
                  .showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
              }
            }

            // Cleared after every response, whether or not it carried data, so the next non-pull
            // reload posts the refresh event again.
            if (isRefreshing) {
              isRefreshing = false
            }
          }
        })
  }

  /**
   * Resolves the sector guid first when only a board id was given; otherwise it fetches the detail
   * directly.
   */
  fun loadData() {
    if (boardGuid != null) {
      loadBigPlateByBoardGuid()
    } else {
      getBigPlateDetail()
    }
  }

  /**
   * Redraws the tab indicator so it takes on the new skin's colours.
   */
  override fun onChangeSkin() {
    super.onChangeSkin()
    commonNavigator?.invalidate()
    commonNavigator?.notifyDataSetChanged()
  }
}
