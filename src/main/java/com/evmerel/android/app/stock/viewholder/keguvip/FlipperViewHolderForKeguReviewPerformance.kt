/*
 * Runs a vertical ticker that shows one article at a time and steps forward every 5 seconds. With
 * more than one article, the inner adapter reports Int.MAX_VALUE items and wraps positions with a
 * modulo, so forward scrolling never runs out. A main-looper Handler drives the loop: message 0
 * triggers one smooth scroll and then reposts itself. Window attach and detach, the user dragging
 * or the list going idle, and bindData all start or stop that message, and each checks
 * hasMessages(0) first so ticks never stack. A PagerSnapHelper and a slowed layout manager make
 * every step land on a single entry. A tap on the whole card or on a child entry reads
 * page_jump_setting from the Item's itemData and jumps to it.
 */
package com.evmerel.android.app.stock.viewholder.keguvip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ItemKeguReviewOfPerformanceBinding
import com.evmerel.android.app.databinding.ItemKeguReviewOfPerformanceChildBinding
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class FlipperViewHolderForKeguReviewPerformance(val binding: ItemKeguReviewOfPerformanceBinding) :
    LifecycleViewHolder(binding.root) {

    private val context: Context
    private val adapter = lazy { FlipperAdapter() }

    /**
     * Updated only by the handler tick, from the layout manager's last visible position.
     */
    var currentItem = 0

    /**
     * A pending message 0 is what marks the loop as running.
     */
    val handler: Handler

    init {
        context = binding.root.context
        // Advances the list by one entry every 5 seconds
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    // Example: if position 4 is the last visible one, the list scrolls to 5, which
                    // shows entry 5 % size.
                    currentItem = (binding.recyclerView.layoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition()
                    // The position is -1 when nothing is laid out yet, so the first tick then
                    // targets 2.
                    if (currentItem < 0) {
                        currentItem = 1
                    }
                    currentItem++
                    binding.recyclerView
                        .smoothScrollToPosition(currentItem)
                    // The tick reschedules itself, so only removeCallbacksAndMessages stops the
                    // loop.
                    sendEmptyMessageDelayed(0, 5 * 1000L)
                }
            }
        }
        context.let {
            val layoutManager = VerticalLinearLayoutManager(context)
            layoutManager.setSpeedRatio(1f)
            binding.recyclerView.layoutManager = layoutManager
        }
        // Reading adapter.value here creates the lazy adapter while the holder is being
        // constructed.
        binding.recyclerView.adapter = adapter.value

        // The loop runs only while the list is attached to a window.
        binding.recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // itemCount is above 1 only when the list holds at least two articles, because it
                // is then Int.MAX_VALUE.
                if (adapter.value.itemCount > 1 && !handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, 5 * 1000L)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The null token clears every pending message, which stops the loop while the view
                // is off screen.
                handler.removeCallbacksAndMessages(null)
            }
        })

        val pagerSnapHelper = PagerSnapHelper()
        // A user fling settles on exactly one entry.
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // After a manual swipe the next automatic step waits a full 5 seconds.
                        // After an automatic scroll, the tick has already reposted itself, so
                        // nothing is added here.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            if (!handler.hasMessages(0)) {
                                handler.sendEmptyMessageDelayed(0, 5 * 1000L)
                            }
                        }
                        // A user drag cancels the pending tick so it cannot fight the finger.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            if (handler.hasMessages(0)) {
                                handler.removeCallbacksAndMessages(null)
                            }
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                        }
                    }
                }
            })
        // The card-level tap uses the Item stored as the tag in bindData.
        itemView.setOnClickListener { openPageJump(this, it) }
    }

    fun bindData(list: List<Article>, item: Item) {
        adapter.value.setList(list, item)
        adapter.value.notifyDataSetChanged()
        // The loop is started here only when attached, because an unattached list is started later
        // by onViewAttachedToWindow.
        if (list.size > 1 && binding.recyclerView.isAttachedToWindow && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 5 * 1000L)
        }
        itemView.setTag(R.id.root, item)
    }

    internal class FlipperAdapter : RecyclerView.Adapter<ViewHolder>() {

        private var list: List<Article>

        private var item: Item? = null

        init {
            list = ArrayList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.newInstance(parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The modulo maps virtual positions onto real entries; for example, size 3 and
            // position 7 give entry 1. An empty list reports 0 items, so this line is never
            // reached with size 0.
            holder.bindData(list[position % list.size])
            // A child tap uses the adapter's own item field, not the outer view's tag.
            holder.itemView.setOnClickListener { openPageJump(holder, it) }
        }

        override fun getItemCount(): Int {
            // With zero or one article the real size is returned, so a single entry cannot scroll.
            return if (list.size > 1) {
                Int.MAX_VALUE
            } else list.size
        }

        /**
         * setList does not notify the adapter; the caller must refresh it, as bindData does.
         */
        fun setList(list: List<Article>, item: Item) {
            this.list = list
            this.item = item
        }

        private fun openPageJump(viewHolder: ViewHolder, view: View) {
            // Nothing happens until setList has supplied an Item.
            val item = item ?: return
            // itemData is turned into a JSONObject. Only its nested page_jump_setting object is
            // used, and Gson parses it into a PageJumpSetting.
            val obj = GsonUtil.ObjectToJSONObject(item.itemData)
            if (obj.has("page_jump_setting")) {
                val json = obj.optJSONObject("page_jump_setting")
                json?.let {
                    val pageJumpSetting =
                        GsonUtil.getInstance().fromJson(it.toString(), PageJumpSetting::class.java)
                    pageJumpSetting!!.jump(viewHolder.itemView.context)
                }
            }
        }

    }

    internal class ViewHolder(val binding: ItemKeguReviewOfPerformanceChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(article: Article) {
            // TextUtils.isEmpty treats null and empty text alike, and in either case the title is
            // shown instead.
            val description = article.increase_description
            if (TextUtils.isEmpty(description)) {
                binding.content.text = article.title
            } else {
                binding.content.text = description
            }
        }

        companion object {
            fun newInstance(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    ItemKeguReviewOfPerformanceChildBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_kegu_review_of_performance_child, parent, false)
                    )
                )
            }
        }

    }

    internal class VerticalLinearLayoutManager(val context: Context) :
        MyLinearLayoutManager(context, RecyclerView.VERTICAL, false) {

        private var speedRatio = 1.0f

        fun setSpeedRatio(ratio: Float) {
            // Stores 0.3 times the screen density. After the division in calculateSpeedPerPixel,
            // that gives 0.3 ms per pixel on any screen; for example, density 3 gives 0.9 / 3 =
            // 0.3.
            speedRatio = 0.3f * context.resources.displayMetrics.density
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: RecyclerView.State?,
            position: Int
        ) {

            // Only the scrolling speed is changed. Targeting and snapping keep
            // LinearSmoothScroller's own behaviour.
            val smoothScroller = object : androidx.recyclerview.widget.LinearSmoothScroller(
                recyclerView?.context
            ) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return speedRatio / displayMetrics.density
                }
            }
            // The position can be a very large virtual index, because the adapter count is
            // Int.MAX_VALUE.
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): FlipperViewHolderForKeguReviewPerformance {
            return FlipperViewHolderForKeguReviewPerformance(
                ItemKeguReviewOfPerformanceBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_kegu_review_of_performance, parent, false)
                )
            )
        }

        private fun openPageJump(viewHolder: FlipperViewHolderForKeguReviewPerformance, view: View) {
            // A missing or non-Item tag means a tap does nothing.
            val item = viewHolder.itemView.getTag(R.id.root)
            if (item is Item) {
                val obj = GsonUtil.ObjectToJSONObject(item.itemData)
                if (obj.has("page_jump_setting")) {
                    val json = obj.optJSONObject("page_jump_setting")
                    json?.let {
                        val pageJumpSetting =
                            GsonUtil.getInstance().fromJson(it.toString(), PageJumpSetting::class.java)
                        pageJumpSetting!!.jump(view.context)
                    }
                }
            }
        }
    }

}
