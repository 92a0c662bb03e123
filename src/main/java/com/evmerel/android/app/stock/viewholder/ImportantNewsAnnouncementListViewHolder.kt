/*
 * Shows announcement titles in a one-row vertical carousel that advances every 3 seconds. The
 * inner adapter reports an effectively endless item count and wraps positions onto the list. A
 * main-thread Handler scrolls to the next row and re-posts itself. Dragging cancels the pending
 * step and going idle schedules a new one. Attach and detach pause and resume the loop and
 * register the holder for skin changes, which swap the two icons.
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
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.databinding.ItemImportantNewsAnnouncementBinding
import com.evmerel.android.app.databinding.ItemImportantNewsAnnouncementListBinding
import com.evmerel.android.app.stock.fragment.AnnouncementFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class ImportantNewsAnnouncementListViewHolder(private val binding: ItemImportantNewsAnnouncementListBinding) :
    LifecycleViewHolder(binding.root), SkinCallback {

    companion object FACTORY {
        private fun onMoreClick(v: View) {
            val fragment = AnnouncementFragment()
            fragment.start(v.context)
            ZhugeUtil.getInstance().trackWithAttrs(
                "【科股】要闻-资讯-点击公告推荐位",
            )
        }

        /**
         * Inflates the list row without attaching it, and wraps it in a new holder.
         */
        fun create(parent: ViewGroup): ImportantNewsAnnouncementListViewHolder {
            val layout =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_important_news_announcement_list,
                    parent,
                    false
                )
            val holder = ImportantNewsAnnouncementListViewHolder(ItemImportantNewsAnnouncementListBinding.bind(layout))
            return holder
        }
    }

    /**
     * Vertical layout manager whose smooth scrolls run at a fixed rate.
     */
    class AnnouncementLayoutManager constructor(val context: Context) :
        MyLinearLayoutManager(context, RecyclerView.VERTICAL, false) {
        private var scrollSpeed = 1.0F

        /**
         * 滚动速度固定为屏幕密度的 0.3 倍，factor 参数不参与计算
         */
        fun setScrollSpeedFactor(factor: Float) {
            scrollSpeed = context.resources.displayMetrics.density * 0.3F
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: RecyclerView.State?,
            position: Int
        ) {
            val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                // scrollSpeed is 0.3 × density, so dividing by density gives 0.3 ms per pixel on
                // every screen. For example, a 120 px row takes about 36 ms.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return scrollSpeed / displayMetrics.density
                }
            }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }

    /**
     * Every announcement row opens the same announcement screen and logs the same event as the
     * more button.
     */
    class ImportantNewsAnnouncementViewHolder constructor(private val binding: ItemImportantNewsAnnouncementBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            private fun onItemClick(v: View) {
                val fragment = AnnouncementFragment()
                fragment.start(v.context)
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【科股】要闻-资讯-点击公告推荐位",
                )
            }
        }

        init {
            itemView.setOnClickListener { v -> onItemClick(v) }
        }

        fun bind(announcement: Announcement) {
            binding.title.text = announcement.title
            itemView.setTag(R.id.root, announcement)
        }
    }

    class ImportantNewsAnnouncementListAdapter : RecyclerView.Adapter<ImportantNewsAnnouncementViewHolder>() {
        private var list: List<Announcement> = ArrayList()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImportantNewsAnnouncementViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_important_news_announcement, parent, false)
            return ImportantNewsAnnouncementViewHolder(ItemImportantNewsAnnouncementBinding.bind(view))
        }

        override fun onBindViewHolder(holder: ImportantNewsAnnouncementViewHolder, position: Int) {
            // Positions wrap onto the list: with 3 items, position 50 shows index 2 and position
            // 51 shows index 0.
            holder.bind(list[position % list.size])
        }

        override fun getItemCount(): Int {
            // Returns a huge count whenever there is data, so auto-scrolling forward never reaches
            // an end; an empty list shows nothing.
            return if (list.isEmpty()) 0 else Int.MAX_VALUE
        }

        /**
         * Only swaps the reference; the caller must notify the adapter.
         */
        fun setList(list: List<Announcement>) {
            this.list = list
        }
    }

    private val adapter: ImportantNewsAnnouncementListAdapter by lazy {
        ImportantNewsAnnouncementListAdapter()
    }

    /**
     * Message 0 is the auto-scroll step. Each step re-posts itself 3 seconds later, so one pending
     * message keeps the loop running until it is removed.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // Moves one row past the first visible one; because the count is endless, index +
                // 1 is always a valid position.
                var index = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                index += 1
                binding.recyclerView.smoothScrollToPosition(index)
                sendEmptyMessageDelayed(0, 3000)
            }
        }
    }

    init {
        binding.recyclerView.layoutManager = AnnouncementLayoutManager(binding.root.context).apply {
            setScrollSpeedFactor(1f)
        }
        binding.recyclerView.adapter = adapter
        // Snapping keeps a drag from stopping between two titles.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // A user drag clears every pending message, which stops the loop while the
                    // finger is down.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (handler.hasMessages(0)) {
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Scheduling only when nothing is pending stops the loop from doubling up
                        // after each automatic scroll settles.
                        if (!handler.hasMessages(0)) {
                            handler.sendEmptyMessageDelayed(0, 3000)
                        }
                    }
                }
            }
        })
        binding.more.setOnClickListener { v -> onMoreClick(v) }
    }

    /**
     * Records on detach whether a step was pending, so attach restarts only a loop that was
     * running.
     */
    private var autoScrollPaused = false

    /**
     * Resumes auto-scroll if it was paused by detach, and starts listening for skin changes.
     */
    override fun handleAttach() {
        super.handleAttach()
        if (autoScrollPaused) {
            autoScrollPaused = false
            handler.sendEmptyMessageDelayed(0, 3000)
        }
        SkinManager.getInstance().addCallback(this)
    }

    /**
     * Reads the pending state before clearing all messages; the opposite order would always record
     * false.
     */
    override fun handleDetach() {
        super.handleDetach()
        autoScrollPaused = handler.hasMessages(0)
        handler.removeCallbacksAndMessages(null)
        SkinManager.getInstance().removeCallback(this)
    }

    /**
     * Reloads both icons from the current skin's drawable ids.
     */
    override fun onChangeSkin() {
        binding.more.setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.stock_arrow))
        binding.announcementLabel.setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_announcement_label))
    }

    /**
     * Replaces the data, redraws, and jumps to position 50, which shows list[50 % size] with rows
     * available above it for backward drags.
     */
    fun setAnnouncements(list: List<Announcement>) {
        adapter.setList(list)
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(50)
    }
}
