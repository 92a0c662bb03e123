/*
 * Shows a cursor-paged feed of mixed items and drives video autoplay for it, filling in the
 * loading hooks of WordBaseFragment. createDataObservable sends pageCursor as pageCallback,
 * onDataLoaded appends the page to the shared items list and stores the next cursor, and refresh
 * clears the cursor so the next load counts as a first page. An empty list gets one placeholder
 * Word flagged is_flow_type, and getRequestParams reads it back later. VideoAutoPlayScrollHelper
 * is built in initHeaderView and triggered after resume and visibility events. GSYVideoManager is
 * paused on pause or hide and released on destroy.
 */
package com.evmerel.android.app.word.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.adapter.WordAllAdapter
import com.evmerel.android.app.word.network.WordService
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class WordAllFragment : WordBaseFragment<Any>() {

  /**
   * Created on first use; initHeaderView points it at the shared items list.
   */
  private val adapter by lifecycleLazy {
    WordAllAdapter()
  }

  /**
   * Null means the next load is a first page. onDataLoaded stores the cursor from the response,
   * and refresh sets it back to null.
   */
  private var pageCursor: String? = null

  /**
   * Stays null until initHeaderView runs, so autoplay calls made before then do nothing.
   */
  private var videoScrollHelper: VideoAutoPlayScrollHelper? = null

  private fun scrollToTop() {
    recyclerView?.smoothScrollToPosition(0)
  }


  /**
   * These three autoplay methods all report an idle scroll state, so the helper picks a visible
   * item to play as if scrolling had just stopped. They differ only in which caller uses them.
   */
  private fun autoPlayOnResume() {
    recyclerView?.let { view ->
      videoScrollHelper?.handleScrollState(view, RecyclerView.SCROLL_STATE_IDLE)
    }
  }

  private fun autoPlayOnShow() {
    recyclerView?.let { view ->
      videoScrollHelper?.handleScrollState(view, RecyclerView.SCROLL_STATE_IDLE)
    }
  }

  private fun autoPlayOnUserVisible() {
    recyclerView?.let { view ->
      videoScrollHelper?.handleScrollState(view, RecyclerView.SCROLL_STATE_IDLE)
    }
  }

  /**
   * Because items is cleared only on a first page, a later empty page adds nothing and never
   * creates the placeholder.
   */
  override fun onDataLoaded(t: TResultList<Any>) {
    if (pageCursor == null) {
      items.clear()
      adapter.notifyDataSetChanged()
      //第一页时清空列表并回到顶部
      recyclerView?.postDelayed({
        scrollToTop()
      }, 600L)
    }
    // Taken before appending so the insert notification covers only the new rows; with 20 old and
    // 10 new, rows 20 to 29 are inserted.
    val oldSize = items.size
    val itemList = parseItems(t.resultData)
    // If reading the cursor throws, the assignment is skipped and pageCursor keeps its previous
    // value.
    try {
      //如果cursor字段为空就不设置pageCursor
      pageCursor = t.cursor.getString("pageCallback")
    } catch (e: Exception) {
      e.printStackTrace()
    }
    items.addAll(itemList)

    // 如果没有数据
    // 插入一条空item
    if (items.size == 0) {
      val flowItem = Word()
      flowItem.is_flow_type = true
      // A startTime of 0 means no start was set, so the current time in seconds is used.
      if (startTime == 0L) {
        flowItem.time_published = System.currentTimeMillis() / 1000
      } else {
        flowItem.time_published = startTime
      }
      items.add(flowItem)
      adapter.notifyDataSetChanged()
      noContentLayout?.visibility = View.VISIBLE
      rightLayout?.visibility = View.GONE
    } else {
      noContentLayout?.visibility = View.GONE
      adapter.notifyItemRangeInserted(oldSize, itemList.size)
      rightLayout?.visibility = View.VISIBLE
    }

    // The toast shows once per flagged load, and the flag is cleared.
    if (futureEvent) {
      ToastUtils2.showShortText2("已刷新至最新快报")
      futureEvent = false
    }

    // Only the newly loaded page is passed on, not the whole list.
    addAudioItems(itemList)
  }

  override fun initHeaderView(inflate: View) {
    adapter.list = items
    adapter.setPlayingGuid(audioGuid)
    adapter.setRecyclerViewUtil(recyclerViewUtil)
    decoration?.setFlowMode(true);
    // Needs recyclerView, so it is built here rather than when the field is declared.
    videoScrollHelper = VideoAutoPlayScrollHelper(R.id.player, recyclerView)

  }

  public override fun getName(): String {
    return "WordAllFragment"
  }

  override fun getAudioSourceGuid(): String {
    return WordAllFragment::class.java.name
  }

  /**
   * Field lists are semicolon-separated names. The time window is sent only for nonzero bounds,
   * and pageCallback is sent only after a cursor has been stored.
   */
  override fun createDataObservable(): Observable<TResultList<Any>> {
    val postMap = HashMap<String, Any>()

    postMap["post_fields"] =
      "number_of_bookmarks;is_pro_post;is_paid_special_column_post;post_type;number_of_reads"
    postMap["atlas_fields"] = "number_of_contents;number_of_bookmarks"
    val video_article_fields =
      "is_homeList_bigImage;" +
              "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;" +
      "duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;" +
      "authors;main;title;link_url;link_title"

    if (startTime != 0L) {
      postMap["time_start"] = startTime
    }

    if (endTime != 0L) {
      postMap["time_end"] = endTime
    }

    postMap["video_article_fields"] = video_article_fields
    postMap["live_stream_fields"] =
      "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;" +
              "number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"

    // Sent as a JSON array string holding a single size.
    val video_url = JSONArray()
    video_url.put(OfficialLive.BIG_IMG_SIZE)
    postMap["video_image_size"] = video_url.toString()

    postMap["word_fields"] =
      "word_thumbnail_image;words_column_list;glance_list;special_report;number_of_comments;is_grey_theme;word_comments;stock_list;is_important;" +
              "audio;duration;stock_match;ad;big_plate_guid;share_title;share_link;share_description;share_image;important_word_image;disclaimer;share_miniapp_path;word_list_tag"


    val word_thumbnail_image_size = DensityUtil.getWordImageThumbNailImage()
    postMap["word_thumbnail_image_size"] = word_thumbnail_image_size

    postMap["limit"] = pageSize
    pageCursor?.let {
      postMap["pageCallback"] = it
    }
    postMap["author_fields"] =
      "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"

    return Api.createRX(WordService::class.java).getWordRecommendList(postMap)
  }

  override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    return adapter
  }


  override fun onPause() {
    super.onPause()
    // Pausing happens only when autoplay is on.
    if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
      GSYVideoManager.onPause()
    }
  }

  override fun onResume() {
    super.onResume()
    // Autoplay also needs the parent fragment to be resumed and the grandparent's userVisibleHint
    // to be true. The one-second delay lets the list settle first.
    if (!this.isResumed) return
    val parent = wordParent as? Fragment
    if (parent?.isResumed != true) {
      return
    }
    if ((wordParent as? Fragment)?.parentFragment?.userVisibleHint != true) {
      return
    }
    Handler(Looper.getMainLooper()).postDelayed({
      autoPlayOnResume()
    }, 1000)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases every video the manager holds, not only the ones in this list.
    GSYVideoManager.releaseAllVideos()
  }

  /**
   * Acts only on "readTab" events. Hiding pauses playback, while showing posts autoplay so it runs
   * after pending layout.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveHiddenChange(hiddenChange: HiddenChangeEvent) {
    if (!isResumed) return
    if ("readTab" == hiddenChange.pageType) {
      if (hiddenChange.hidden) {
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
          GSYVideoManager.onPause()
        }
      } else {
        if (isResumed) {
          recyclerView?.post {
            autoPlayOnShow()
          }
        }
      }
    }


  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveUserVisibleEvent(userVisibleEvent: UserVisibleEvent) {
    if (!isResumed) return
    // Mirrors receiveHiddenChange: becoming visible posts autoplay, and becoming invisible pauses
    // when autoplay is on.
    if ("tab" === userVisibleEvent.pageType) {
      if (userVisibleEvent.userVisible) {
        recyclerView?.post {
          autoPlayOnUserVisible()
        }
      } else {
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
          GSYVideoManager.onPause()
        }
      }
    }
  }

  /**
   * 重写这个修改pageCursor
   */
  override fun refresh() {
    // Cleared before super.refresh so the reload is treated as a first page.
    pageCursor = null;
    super.refresh()
  }

  /**
   * Returns null for an empty list, and otherwise a map. The loop stops at the first placeholder
   * Word whatever its date. Its guid is added only if it is non-null and the item was published
   * today, so the map can be empty.
   */
  override fun getRequestParams(): HashMap<String, Any>? {
    if (items.size > 0) {
      val requestParams: HashMap<String, Any> = HashMap<String, Any>()
      // 只看第一个空item，若是今天的则带上它的guid
      for (i in 0 until items.size) {
        val item = items[i]
        if (item is Word) {
          if (item.is_flow_type == true) {
            if (DateUtils.isToday(item.time_published) && item.guid != null) {
              requestParams["guid"] = item.guid!!
            }
            break
          }
        }
      }
      return requestParams
    }
    return null
  }
}
