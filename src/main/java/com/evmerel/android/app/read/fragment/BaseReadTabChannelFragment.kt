/*
 * Drives a read tab made of an auto-scrolling carousel of recommendations above a category pager
 * whose pages are built by subclasses. On first resume, when `needsReload` is set or the pager has
 * no children, it requests the carousel data and the categories together. `refresh()` does the
 * same on pull-to-refresh, but rebuilds the pager only when the categories changed; otherwise it
 * broadcasts a `RefreshPageEvent`. The pull-to-refresh indicator stops only when both requests
 * have cleared their flags: `isLoading` for the carousel and `isInitialLoad` for the categories.
 * Auto-scroll is a loop: handler message 0 moves one item, and the idle scroll state schedules the
 * next message.
 */
package com.evmerel.android.app.read.fragment

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.FragmentRecommendBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.BaseSubscriberCommonV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.adapter.SingleRecommendAdapter
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.network.ReadService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.PageIndicator
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.trackRefreshResult
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseReadTabChannelFragment : BaseNoStatusBarFragment() {
  /**
   * True while the carousel request is outstanding; it is cleared only through `updateLoadState`.
   */
  protected var isLoading = false
  protected var isShowRecommend = false
  /**
   * True while the category request is outstanding; the category `onNext` handlers clear it.
   */
  protected var isInitialLoad = false
  protected var isLoadedAll = false

  /**
   * Starts true so the first `onResume` does a full load; it is cleared only on a successful
   * category response, so a failed load retries on the next resume.
   */
  private var needsReload = true
  var binding: FragmentRecommendBinding? = null
  private val topAdapter by lifecycleLazy { SingleRecommendAdapter() }
  private var autoScrollHandler: WeakReferenceHandler<BaseFragment>? = null
  private var currentCategory: Category? = null

  protected var categories: List<Category> = mutableListOf()
  private val topList = arrayListOf<RecommendData>()
  /**
   * Number of real carousel items, used as the modulus for the indicator; 5 until data arrives.
   */
  private var pageCount = 5
  /**
   * Milliseconds between auto-scroll steps.
   */
  protected val refreshDelay = 5000L

  override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root = inflater.inflate(R.layout.fragment_recommend, container, false)
    EventBusHelper.registerSafely(this)
    val binding = FragmentRecommendBinding.bind(root)
    this.binding = binding
    // Pull-to-refresh is allowed only while the app bar is fully expanded (offset >= 0);
    // collapsing it stops auto-scroll. The `hasMessages` check avoids queueing duplicate steps,
    // because this listener fires on every offset change.
    binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
      binding.refreshLayout.setEnableRefresh(verticalOffset >= 0)
      if (verticalOffset >= 0) {
        if (autoScrollHandler != null && !autoScrollHandler!!.hasMessages(0)) {
          autoScrollHandler!!.sendEmptyMessageDelayed(0, refreshDelay)
        }
      } else {
        autoScrollHandler?.removeCallbacksAndMessages(null)
      }
    })
    binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        onPageChanged(position)
      }
    })
    binding.refreshLayout.setOnRefreshListener { refresh() }

    // The handler is created before the carousel's scroll listener and any data can use it;
    // subclass hooks run only after the top view is in the header.
    initAutoScrollHandler()
    setupTopList(binding.topRecycler, binding.topIndicator)
    val topViewContainer = createTopView()
    binding.header?.addView(topViewContainer)
    onContentReady()
    loadInitialData()

    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with `registerSafely` in `onChildCreateView`.
    EventBus.getDefault().unregister(this)
  }

  override fun onPause() {
    super.onPause()
    // Stops auto-scroll while paused; `onResume` schedules it again.
    autoScrollHandler?.removeCallbacksAndMessages(null)
  }

  override fun onResume() {
    super.onResume()
    // 先判断是否需要全量刷新
    if (needsReload
      || binding?.viewPager?.childCount == 0
    ) {
      isLoading = true
      isInitialLoad = true
      // When offline, only a homepage channel restores the carousel, from the cached
      // `homeTopList`, and categories are not requested.
      if (NetworkUtil2.getInstance().isNetworkConnected()) {
        // 刷新头部
        loadTopRecommend()
        // 刷新分类
        requestCategories().to(RxLife.to(this))
            .subscribe(object : BaseSubscriberCommonV2<TResultList<Category>>(null, binding?.emptyLayout, this) {

              // Passes -1 as the position because there is no earlier selection to restore, unlike
              // `refresh`.
              override fun onNext(result: TResultList<Category>) {
                super.onNext(result)
                needsReload = false
                val categories = filterCategories(result.resultData)
                this@BaseReadTabChannelFragment.categories = categories
                onCategoriesLoaded(categories, -1)
                if (isInitialLoad) {
                  isInitialLoad = false
                  finishLoading()
                }
              }

            })
      } else if (getChannelKey().contains("homepage")) {
        // 首页继续执行头部刷新缓存
        val homeTopList = FileProcessUtil.readObject(context, "homeTopList")
        if (homeTopList is List<*> && homeTopList.isNotEmpty()) {
          // Existing items are cleared and the adapter is notified before new ones are added, so
          // it never sees stale positions.
          if (topList.isNotEmpty()) {
            topList.clear()
            topAdapter.notifyDataSetChanged()
          }
          // The cache holds the list written by `RecommendSubscriber`.
          topList.addAll(homeTopList as List<RecommendData>)
          pageCount = topList.size
          binding?.topIndicator?.setTotalPageCount(pageCount)
          topAdapter.setLoopCount(pageCount)
          topAdapter.notifyDataSetChanged()
          binding?.topLayout?.visibility = View.VISIBLE
        } else {
          binding?.topLayout?.visibility = View.GONE
        }
      }
    } else if (binding?.refreshLayout?.isEnabled == true && autoScrollHandler != null) {
      autoScrollHandler!!.sendEmptyMessageDelayed(0, refreshDelay)
    }
  }

  abstract fun getListType(): String

  abstract fun getChannelKey(): String

  abstract fun requestCategories(): Observable<TResultList<Category>>

  /**
   * `currentPosition` is -1 when there is no previous selection; otherwise it is the index to
   * select.
   */
  abstract fun onCategoriesLoaded(categories: List<Category>, currentPosition: Int)

  /**
   * Called for every pager page selection.
   */
  open fun onPageChanged(position: Int) {
    // 默认空实现，子类可选重写
  }

  /**
   * Runs on every category response before the result is stored or compared.
   */
  open fun filterCategories(categories: List<Category>): List<Category> {
    return categories
  }

  abstract fun loadInitialData()

  open fun onContentReady() {
  }

  abstract fun createTopView(): View

  /**
   * Both flags must be false. For example, if categories arrive first, `isInitialLoad` becomes
   * false but `isLoading` is still true, so nothing happens. When the carousel response then calls
   * `updateLoadState`, the refresh finishes. The tracked result is true only if `isLoadedAll` and
   * `isShowRecommend` are both set.
   */
  fun finishLoading() {
    if (!isInitialLoad && !isLoading) {
      binding?.refreshLayout?.finishRefresh()
      trackRefreshResult(isLoadedAll && isShowRecommend)
    }
  }

  /**
   * Acts only while a carousel load is in progress, so a late callback after loading finished does
   * not finish or track again.
   */
  fun updateLoadState(isLoading: Boolean, isShowRecommend: Boolean) {
    if (this.isLoading) {
      this.isLoading = isLoading
      this.isShowRecommend = isShowRecommend
      finishLoading()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveCategoryErrorEvent(event: RefreshPageEvent) {
    if (isResumed) {
      if (event.msg == "channelRefreshFromError") {
        refresh()
      }
    }
  }

  /**
   * Remembers the selected category so the same category can be reselected if the list changes.
   */
  override fun refresh() {
    binding?.let {
      if (categories.size > 0) {
        currentCategory = categories[it.viewPager.currentItem]
      }
    }
    isLoading = true
    isInitialLoad = true
    loadTopRecommend()
    requestCategories().to(RxLife.to(this))
        .subscribe(object : BaseSubscriberCommonV2<TResultList<Category>>(null, binding?.emptyLayout, this) {

          override fun onNext(result: TResultList<Category>) {
            super.onNext(result)
            val newCategories = filterCategories(result.resultData)
            val oldCategories = categories
            // Categories count as unchanged only when both checks agree. In that case the pager is
            // kept, and the event carries the class name and current page so pages can reload
            // themselves.
            val isCategoryEquals = AppCommonUtils.compareLists(oldCategories, newCategories, true)
                    && AppCommonUtils.isCategoryListSame(oldCategories, newCategories)
            if (isCategoryEquals) {
              EventBus.getDefault()
                  .post(RefreshPageEvent("channelRefresh", this@BaseReadTabChannelFragment.javaClass.simpleName, binding?.viewPager?.currentItem))
            } else {
              categories = newCategories
              // Maps the remembered selection by `guid`. If it sits at index 3 in the new list,
              // the result is 3; if it is missing, the result is 0; if nothing was remembered, the
              // result is -1.
              val targetIndex = currentCategory?.let { current ->
                newCategories.indexOfFirst { it.guid == current.guid }.let { if (it == -1) 0 else it }
              } ?: -1
              onCategoriesLoaded(newCategories, targetIndex)
              if (isInitialLoad) {
                isInitialLoad = false
                finishLoading()
              }
            }
          }

        })
  }

  private fun loadTopRecommend() {
    val channelKey = getChannelKey()
    // The homepage shows the cached carousel immediately, before the network response replaces it.
    if (channelKey.contains("homepage")) {
      val list = FileProcessUtil.readObject(context, "homeTopList") as? List<RecommendData>
      if (list != null && list.isNotEmpty()) {
        if (topList.isNotEmpty()) {
          topList.clear()
          topAdapter.notifyDataSetChanged()
        }
        topList.addAll(list)
        pageCount = topList.size
        binding?.topIndicator?.setTotalPageCount(pageCount)
        topAdapter.setLoopCount(pageCount)
        topAdapter.notifyDataSetChanged()
        binding?.topLayout?.visibility = View.VISIBLE
      } else {
        binding?.topLayout?.visibility = View.GONE
      }
    }
    // Screen width minus a 15dp margin on each side, with height at a 23:9 ratio. Integer division
    // applies: width 1035 gives height 1035*9/23 = 405.
    val width = DensityUtil.SCREEN_WIDTH - DensityUtil.FIFTEEN_DP * 2
    val height = width * 9 / 23
    val params = HashMap<String, String>()
    // The image-size key is prefixed with the channel key.
    params["${channelKey}_image_size"] = DensityUtil.getImageSize(width, height)
    Api.createRX(ReadService::class.java)
        .getSingleRecommend(channelKey, params)
        .to(RxLife.to(this))
        .subscribe(RecommendSubscriber(channelKey, this))
  }

  private fun setupTopList(topRecycler: RecyclerView?, pageIndicatorView: PageIndicator?) {
    if (context != null) {
      // The custom layout manager is installed only while a context is available.
      val horizontalLayoutManager = HorizontalLayoutManager(context!!)
      horizontalLayoutManager.setScrollSpeed(1f)
      topRecycler?.layoutManager = horizontalLayoutManager
    }
    topAdapter.setList(topList)
    topAdapter.setPageName(getListType())
    topRecycler?.adapter = topAdapter
    // Snaps to exactly one item per fling, so each step lands on a whole page.
    val snapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(topRecycler)
    topRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // When idle with more than one item, the indicator shows the first visible position mod
        // `pageCount` (position 7 with 5 items selects dot 2), and the next step is scheduled.
        // Dragging, settling or a single item cancels pending steps; the scroll started by the
        // handler settles, then goes idle, which schedules the next step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && pageCount > 1) {
          val manager = binding?.topRecycler?.layoutManager as? LinearLayoutManager
          val firstVisibleItemPosition = manager?.findFirstVisibleItemPosition()
          if (firstVisibleItemPosition != null) {
            binding?.topIndicator?.setCurrentSelection(firstVisibleItemPosition % pageCount)
          }
          autoScrollHandler?.sendEmptyMessageDelayed(0, refreshDelay)
        } else {
          autoScrollHandler?.removeCallbacksAndMessages(null)
        }
      }
    })
  }

  private fun initAutoScrollHandler() {
    // 自动滚动
    autoScrollHandler = object : WeakReferenceHandler<BaseFragment>(this) {
      override fun dealWithMessage(msg: Message?) {
        // Scrolls one position past the first visible item; the idle state that follows schedules
        // the next message.
        if (msg?.what == 0) {
          val manager = binding?.topRecycler?.layoutManager as? LinearLayoutManager
          val firstVisibleItemPosition = manager?.findFirstVisibleItemPosition()
          if (firstVisibleItemPosition != null) {
            binding?.topRecycler?.smoothScrollToPosition(firstVisibleItemPosition + 1)
          }
        }
      }
    }
  }

  // 重写水平列表，方便调整滑动速度
  class HorizontalLayoutManager(val mContext: Context) : MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
    /**
     * Milliseconds per pixel before the division in `calculateSpeedPerPixel`.
     */
    private var mScrollSpeed = 1f

    fun setScrollSpeed(scrollSpeed: Float) {
      // The stored value is 0.3 times the density, for example 0.9 at density 3.
      mScrollSpeed = 0.3f * mContext.resources.displayMetrics.density
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
      val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
        // Divides out the density again: 0.9 / 3 gives 0.3 ms per pixel, so a 1000px item scrolls
        // in about 300ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
          return mScrollSpeed / displayMetrics.density
        }
      }
      smoothScroller.targetPosition = position
      startSmoothScroll(smoothScroller)
    }
  }

  /**
   * Nested in the fragment, so it writes the fragment's private carousel state directly.
   */
  class RecommendSubscriber(private val channelKey: String, private val fragment: BaseReadTabChannelFragment) : BaseSubscriber<TResultList<RecommendData>>() {

    override fun onNext(result: TResultList<RecommendData>) {
      super.onNext(result)
      val singleRecommendList = HomeDataParser.parseRecommendsByType(result.resultData, channelKey)
      // A non-empty result replaces the list, updates the indicator and loop counts, shows the
      // carousel and starts auto-scroll; an empty result hides it. Either way, the load is
      // reported as finished with recommendations shown.
      if (singleRecommendList.isNotEmpty()) {
        fragment.topList.clear()
        fragment.topList.addAll(singleRecommendList)
        fragment.pageCount = singleRecommendList.size
        fragment.binding?.topIndicator?.setTotalPageCount(fragment.pageCount)
        fragment.topAdapter.setLoopCount(fragment.pageCount)
        fragment.topAdapter.notifyDataSetChanged()
        fragment.binding?.topLayout?.visibility = View.VISIBLE
        fragment.autoScrollHandler?.sendEmptyMessageDelayed(0, fragment.refreshDelay)
        // 缓存
        if (channelKey.contains("homepage")) {
          // Saves the list that the offline and homepage paths read back under the same key.
          FileProcessUtil.saveObject(fragment.context, fragment.topList, "homeTopList")
        }
      } else {
        fragment.binding?.topLayout?.visibility = View.GONE
      }
      fragment.updateLoadState(false, true)
    }

    override fun onError(e: Throwable?) {
      super.onError(e)
      // Reports the carousel load as finished without recommendations, so the tracked result is
      // false.
      fragment.updateLoadState(false, false)
    }

    override fun onLoadAll() {
      super.onLoadAll()
      // Hides the carousel without changing the loading state.
      fragment.binding?.topLayout?.visibility = View.GONE
    }

  }
}
