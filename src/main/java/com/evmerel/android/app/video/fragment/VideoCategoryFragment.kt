/*
 * Shows one video category as a paged, pull-to-refresh list, either inside a home tab (TYPE_HOME,
 * title bar hidden) or as a standalone page with a "#title" bar. createDataObservable builds the
 * request from page and pageSize, and onDataLoaded appends the result and advances page by the
 * number of videos received, so page acts as an item offset. Autoplay goes through
 * VideoAutoPlayScrollHelper, and EventBus events pause playback, restart autoplay, or scroll to
 * the top and refresh. onCreate must read the arguments before any other callback reads categoryId
 * or pageType.
 */
package com.evmerel.android.app.video.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringDef
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.video.adapter.VideoRecommendAdapter
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.SimpleCountDownTimer
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCategoryFragment: BaseSmartRefreshNoContentTitleBarFragment<Video>() {

  private var categoryTitle: String? = null
  private var autoPlayHelper: VideoAutoPlayScrollHelper? = null
  private lateinit var categoryId: String
  private lateinit var pageType: String
  /**
   * Built lazily and wraps the fragment's own items list, so changes to items show up once
   * notifyDataSetChanged is called.
   */
  private val adapter = lifecycleLazy {
    VideoRecommendAdapter(12, items as MutableList<Any>)
  }
  private val adapterValue get() = adapter.value
  /**
   * Card width is the screen width minus 15dp on each side. For example, with a 1080px screen and
   * FIFTEEN_DP of 45, the width is 990.
   */
  private val contentWidth: Int = DensityUtil.screenWidth() - DensityUtil.FIFTEEN_DP * 2
  /* x ：y = 16 ：9*/
  private val coverHeight: Int = (contentWidth / 16f * 9).toInt()
  /**
   * Sent as banner_image_size with every list request, so covers are requested at the on-screen
   * 16:9 size.
   */
  private val bannerImageSize = DensityUtil.buildPairSpecOf(contentWidth, coverHeight)

  companion object Launcher {
    // Nothing happens if context is null, because the safe call skips startFragment.
    fun launch(context: Context?, pageType: String, categoryId: String?, categoryTitle: String?) {
      val fragment = newInstance(pageType, categoryId, categoryTitle)
      val activity = context as BaseActivity?
      activity?.startFragment(fragment, fragment.javaClass.name)
    }

    // These argument keys must match the ones onCreate reads. A null categoryId stored here makes
    // the !! in onCreate throw.
    fun newInstance(pageType: String, categoryId: String?, categoryTitle: String?): VideoCategoryFragment {
      val fragment = VideoCategoryFragment()
      val arguments = Bundle()
      arguments.putString("pageType", pageType)
      arguments.putString("categoryId", categoryId)
      arguments.putString("categoryTitle", categoryTitle)
      fragment.arguments = arguments
      return fragment
    }
  }

  @StringDef(PageType.TYPE_HOME, PageType.TYPE_NORMAL)
  @Retention(AnnotationRetention.SOURCE)
  @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
  annotation class PageType {
    companion object {
      const val TYPE_HOME = "homeType"
      const val TYPE_NORMAL = "homeNormal"
    }
  }

  // 倒计时结束后关闭提示并通知刷新视频栏目
  private class CategoryNotFoundTimer : SimpleCountDownTimer(2000, 1000) {

    /**
     * Runs once about 2000 ms after start(). It hides the toast that is still showing and asks the
     * channel page to reload its categories.
     */
    override fun onFinish() {
      super.onFinish()
      val toast = ToastUtils2.getToast()
      toast?.cancel()
      EventBus.getDefault().post(RefreshPageEvent("channelVideoCategoryRefresh"))
    }
  }

  /**
   * Only a home-tab list with exactly this error message handles the error itself and returns
   * true. Every other case returns false.
   */
  override fun onLoadError2(error: String?): Boolean {
    return if (pageType == PageType.TYPE_HOME && error == "video topic no found") {
      ToastUtils2.showShortText2("栏目不存在，即将进行刷新")
      CategoryNotFoundTimer().start()
      true
    } else {
      false
    }
  }

  override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    return adapterValue
  }

  /**
   * Each read of this property builds a new layout manager instead of returning a cached one.
   */
  override val layoutManager: RecyclerView.LayoutManager get() {
    val layoutManager: LinearLayoutManager = MyLinearLayoutManager(context)
    layoutManager.recycleChildrenOnDetach = true
    return layoutManager
  }

  /**
   * offset is the number of items already loaded, not a page index. For example, after two loads
   * of 10 videos, page is 20 and the next request asks from offset 20.
   */
  override fun createDataObservable(): Observable<TResultList<Video>> {
    val params = HashMap<String, String>()
    params["offset"] = page.toString()
    params["limit"] = pageSize.toString()
    params["fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title;video_classify"
    params["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
    params["banner_image_size"] = bannerImageSize

    val videoService: VideoService = Api.createRX(VideoService::class.java)
    return videoService.getClassifyVideoList(categoryId, params)
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Throws if the fragment was created without a categoryId or pageType argument, which is why
    // newInstance is the way to build it.
    categoryId = arguments?.getString("categoryId")!!
    pageType = arguments?.getString("pageType")!!
    categoryTitle = arguments?.getString("categoryTitle")
  }

  /**
   * Home-tab lists are embedded, so they hide the title bar. Other lists show "#title", or "#视频栏目"
   * when no title was given.
   */
  override fun onContentViewReady(view: View) {
    super.onContentViewReady(view)
    if (pageType == PageType.TYPE_HOME) {
      titleBar?.visibility = View.GONE
    } else {
      titleBar?.visibility = View.VISIBLE
      if (TextUtils.isEmpty(categoryTitle)) {
        titleText?.text = "#视频栏目"
      } else {
        titleText?.text = "#$categoryTitle"
      }
      backButton?.setOnClickListener {
        val activity = context as BaseActivity?
        activity?.lastFragment?.dismiss()
      }
    }
    val divideDecoration = DividerItemDecorationTwo(1,
        0.5f, true, 15f)
    recyclerView?.addItemDecoration(divideDecoration)
    // Passes the category id to the adapter. This must run after onCreate has set categoryId.
    adapterValue.setGuid(categoryId)

    //自动播放
    recyclerView?.let {
      // Autoplay looks for the view with id R.id.player inside the list rows.
      autoPlayHelper = VideoAutoPlayScrollHelper(R.id.player, it)
    }

    //注册EventBus
    EventBusHelper.registerSafely(this)

  }

  /**
   * When page is 0, the list is cleared so a refresh replaces the old items. An empty result
   * leaves items and page unchanged, but refreshing still stops. For example, a first load of 10
   * sets page to 10.
   */
  override fun onDataLoaded(data: TResultList<Video>) {
    val newData = data.resultData
    if (newData.isNotEmpty()) {
      if (page == 0) {
        items.clear()
      }
      items.addAll(newData)
      adapterValue.notifyDataSetChanged()
      page += newData.size
    }
    recyclerViewUtil?.stopRefreshing()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases every GSY player, not only the ones this list started.
    GSYVideoManager.releaseAllVideos()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    recyclerView?.clearOnScrollListeners()
    recyclerView?.setOnTouchListener(null)
    // Matches the registration done in onContentViewReady, so events stop arriving once the view
    // is gone.
    EventBus.getDefault().unregister(this)
  }

  override fun onPause() {
    super.onPause()
    // Players are paused only when autoplay is on, matching the other pause paths below.
    if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
      GSYVideoManager.onPause()
    }
  }

  override fun onResume() {
    super.onResume()
    LogUtils.logError("VideoCategoryFragment", " OnResume Category Guid is " +
        "$categoryId, Category Title is $categoryTitle,offset is $page.")
    val activity = context as? BaseActivity
    val currentFragmentName = activity?.currentFragment?.get()?.javaClass?.simpleName
    // Autoplay is triggered only when this fragment is the activity's current fragment by simple
    // class name. It then fires 500 ms later on the main thread.
    if (currentFragmentName == mName && isResumed) {
      val handler = Handler(Looper.getMainLooper())
      val runnable = Runnable { triggerAutoPlayOnShow() }
      handler.postDelayed(runnable, 500)
    }
  }

  /**
   * With no threadMode, EventBus uses its default posting mode, so this runs on whatever thread
   * posted the LabelEvent.
   */
  @Subscribe
  fun receiveRefreshReadTabEvent(event: LabelEvent) {
    if (NetworkUtil2.getInstance().isNetworkAvailable()) {
      if (isResumed) {
        recyclerView?.scrollToPosition(0)
        refreshLayout?.autoRefresh()
      }
    } else {
      ToastUtils2.showShortText2("网络不可用")
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveUserVisibleEvent(event: UserVisibleEvent) {
    // Reacts only to "tab" visibility changes while resumed. Becoming visible restarts autoplay
    // after the next layout pass, and becoming hidden pauses playback.
    if (event.pageType == "tab" && isResumed) {
      if (event.userVisible) {
        recyclerView?.post {
          triggerAutoPlayOnShow()
        }
      } else {
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
          GSYVideoManager.onPause()
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun autoRefresh(event: ActionEvent) {
    // Either switch action refreshes only the resumed instance from the top. Lists in the
    // background ignore it.
    if (("AUTO_REFRESH_CATEGORY_SWITCH" == event.action
            || "AUTO_REFRESH_BACKGROUND_SWITCH" == event.action)
        && isResumed) {
      recyclerView?.scrollToPosition(0)
      refresh()
      LogUtils.logError("VideoCategoryFragment", "autoRefresh Category Guid is " +
          "$categoryId, Category Title is $categoryTitle,offset is $page.")
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveHiddenChangeEvent(event: HiddenChangeEvent) {
    // Reacts only to hide and show changes of the "readTab" page: hiding pauses playback and
    // showing re-runs the autoplay check.
    if (event.pageType == "readTab" && isResumed) {
      if (event.hidden) {
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
          GSYVideoManager.onPause()
        }
      } else {
        recyclerView?.let {
          autoPlayHelper?.handleScrollState(it, RecyclerView.SCROLL_STATE_IDLE)
        }
      }
    }
  }

  /**
   * Pretends the list has just stopped scrolling, so the helper chooses which visible player to
   * start.
   */
  private fun triggerAutoPlayOnShow() {
    recyclerView?.let {
      autoPlayHelper?.handleScrollState(it, RecyclerView.SCROLL_STATE_IDLE)
    }
  }

  override fun refresh() {
    super.refresh()
    // A home-tab refresh also tells the channel page to refresh.
    if (pageType == PageType.TYPE_HOME) {
      EventBus.getDefault().post(RefreshPageEvent("channelRefresh"))
    }
  }

  override fun setStatusBar() {
    // 仅普通页面类型设置状态栏
    if (pageType == PageType.TYPE_NORMAL) {
      super.setStatusBar()
    }
  }
}
