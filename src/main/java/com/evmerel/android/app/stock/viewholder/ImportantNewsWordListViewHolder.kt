/*
 * Shows a vertically auto-scrolling carousel of word titles under a label and a more button, and
 * both lead to the same classify page. The adapter reports an effectively endless item count and
 * wraps positions onto the word list, while a PagerSnapHelper keeps one row snapped in place. A
 * main-looper handler posts message 0 every three seconds to smooth-scroll one row forward. The
 * scroll listener restarts that loop when scrolling goes idle and clears it while the user drags.
 * Skin callbacks are registered only between attach and detach.
 */
package com.evmerel.android.app.stock.viewholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ItemImportantNewsAnnouncementBinding
import com.evmerel.android.app.databinding.ItemImportantNewsAnnouncementListBinding
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.word.fragment.WordHomeClassifyFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class ImportantNewsWordListViewHolder(private val binding: ItemImportantNewsAnnouncementListBinding) : LifecycleViewHolder(binding.root), SkinCallback {

  companion object factory {
    fun create(parent: ViewGroup): ImportantNewsWordListViewHolder {
      val binding = ItemImportantNewsAnnouncementListBinding.bind(
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_important_news_announcement_list, parent, false
        )
      )
      return ImportantNewsWordListViewHolder(binding)
    }
  }

  /**
   * 轮播布局管理器，自定义平滑滚动速度
   */
  class AnnouncementLayoutManager(val context: Context) : MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    /**
     * Numerator of the scroller's milliseconds-per-pixel rate; set by updateSpeedFactor.
     */
    private var speedFactor = 1f
    /**
     * Stores 0.3 times the screen density, and the scroller below divides by density again. With
     * density 3 that is 0.9 / 3 = 0.3 ms per pixel, so a 300 px row takes about 90 ms.
     */
    fun updateSpeedFactor(speedFactor: Float) {
      this.speedFactor = context.resources.displayMetrics.density * 0.3f
    }

    /**
     * Reached through RecyclerView.smoothScrollToPosition. It builds a fresh scroller on each
     * call, so each advance uses the current speed factor.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
      val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
          return speedFactor / displayMetrics.density
        }
      }
      linearSmoothScroller.targetPosition = position
      startSmoothScroll(linearSmoothScroller)
    }
  }

  class ImportantNewsAnnouncementListAdapter : RecyclerView.Adapter<ImportantNewsAnnouncementViewHolder>() {

    private var words: List<Word> = ArrayList()
    private var recommendData: RecommendData? = null

    override fun getItemCount(): Int {
      // Int.MAX_VALUE makes the list effectively endless, so the carousel does not run out of
      // rows. An empty list gives 0 rows, which also keeps the modulo in onBindViewHolder from
      // dividing by zero.
      return if (words.isEmpty()) 0 else Int.MAX_VALUE
    }

    /**
     * Does not notify; bindData calls notifyDataSetChanged right after this.
     */
    fun setData(words: List<Word>, recommendData: RecommendData) {
      this.words = words
      this.recommendData = recommendData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportantNewsAnnouncementViewHolder {
      val binding = ItemImportantNewsAnnouncementBinding.bind(
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_important_news_announcement, parent, false
        )
      )
      return ImportantNewsAnnouncementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImportantNewsAnnouncementViewHolder, position: Int) {
      // Wraps the virtual position onto the real list; with 4 words, position 50 binds words[2].
      val item = words[position % words.size]
      holder.bind(item, recommendData)
    }

  }

  class ImportantNewsAnnouncementViewHolder(private val binding: ItemImportantNewsAnnouncementBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
      // Passes its own holder, so the click reads the tag that this holder's bind stored.
      itemView.setOnClickListener { onItemClick(this, it) }
    }

    /**
     * The tag is the shared RecommendData, not the word, so every row opens the same classify
     * page.
     */
    fun bind(item: Word, data: RecommendData?) {
      binding.title.text = item.title
      // 保存数据标记
      itemView.setTag(R.id.root, data)
    }

    private fun onItemClick(holder: ImportantNewsAnnouncementViewHolder, view: View) {
      val data = holder.itemView.getTag(R.id.root)
      if (data is RecommendData) {
        try {
          // Reads classify_guid from the item_data JSON. Any exception is caught and only logged,
          // so the tap then just records the event.
          val classify = JsonUtil.toJsonObject(data.item_data).optString("classify_guid")
          WordHomeClassifyFragment.newInstance(classify, data.item_title, true).start(view.context)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      // Tracked on every tap, even when no page was opened.
      ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击AI公告推荐位")
    }
  }

  /**
   * Same flow as a row tap, but it reads the tag that bindData put on the outer row, so it opens a
   * page only after bindData has run.
   */
  private fun onRecommendClick(holder: ImportantNewsWordListViewHolder, view: View) {
    val data = holder.itemView.getTag(R.id.root)
    if (data is RecommendData) {
      try {
        val classify = JsonUtil.toJsonObject(data.item_data).optString("classify_guid")
        WordHomeClassifyFragment.newInstance(classify, data.item_title, true).start(view.context)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击AI公告推荐位")
  }

  private val adapter: ImportantNewsAnnouncementListAdapter by lazy { ImportantNewsAnnouncementListAdapter() }

  init {
    val manager = AnnouncementLayoutManager(binding.root.context)
    manager.updateSpeedFactor(1f)
    binding.recyclerView.layoutManager = manager
    binding.recyclerView.adapter = adapter
    // Snaps each scroll to a single row, so the carousel comes to rest on whole titles.
    PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
          // 无操作时
          RecyclerView.SCROLL_STATE_IDLE -> {
            // Starts the three-second loop only if no message is pending, so repeated idle
            // callbacks do not stack messages.
            if (!handler.hasMessages(0)) {
              handler.sendEmptyMessageDelayed(0, 3000)
            }
          }
          // 手指拖动时
          RecyclerView.SCROLL_STATE_DRAGGING -> {
            // Clears every pending message on this handler, which stops auto-advance while the
            // finger is down; the loop resumes on the next idle state.
            if (handler.hasMessages(0)) {
              handler.removeCallbacksAndMessages(null)
            }
          }
        }
      }
    })
    binding.more.setOnClickListener { onRecommendClick(this, it) }
  }

  /**
   * Registers for skin changes while attached; handleDetach removes the callback, so the manager
   * stops holding this holder.
   */
  override fun handleAttach() {
    super.handleAttach()
    SkinManager.getInstance().addCallback(this)
  }

  override fun handleDetach() {
    super.handleDetach()
    SkinManager.getInstance().removeCallback(this)
  }

  /**
   * Resolves each drawable through the current skin and reapplies it.
   */
  override fun onChangeSkin() {
    binding.more.setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.stock_arrow))
    binding.announcementLabel.setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_announcement_label))
  }

  /**
   * Declared after init, but the scroll listener reads it only when called, which is after
   * construction has finished.
   */
  private val handler: Handler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      if (msg.what == 0) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // Moves to one row past the first visible one, so each tick advances the carousel by one
        // title.
        binding.recyclerView.smoothScrollToPosition(firstVisibleItem + 1)
        // Reposts itself, so the loop keeps running until a drag removes the message.
        sendEmptyMessageDelayed(0, 3000)
      }
    }
  }

  fun bindData(words: List<Word>, recommendData: RecommendData) {
    adapter.setData(words, recommendData)
    adapter.notifyDataSetChanged()
    // Starts at position 50, so there are earlier rows to drag back to; with 4 words, the first
    // title shown is words[2].
    binding.recyclerView.scrollToPosition(50)
    // 保存数据标记
    itemView.setTag(R.id.root, recommendData)
  }

  /**
   * Exposes the handler so code outside this class can post or remove message 0.
   */
  fun getHandler(): Handler {
    return handler
  }

}
