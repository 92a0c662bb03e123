/*
 * Shows a vertical ticker of Word titles, two per page, that advances by itself and wraps around.
 * bindList splits the words into pages through FlipperAdapter.setList. With more than one page the
 * adapter reports Int.MAX_VALUE items and maps each position back to a page modulo the page count.
 * A main-looper Handler moves forward one page per message 0 and queues the next one 5 seconds
 * later. The scroll listener starts that loop when scrolling goes idle and stops it when the user
 * drags. handleDetach and handleAttach pause and resume the loop and register the holder for skin
 * changes. Any tap posts ActionEvent("shunyan") on the default EventBus.
 */
package com.evmerel.android.app.adapter.viewholder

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
import com.evmerel.android.app.databinding.RecommendWordFlipperBinding
import com.evmerel.android.app.databinding.RecommendWordListItemBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class FlipperViewHolder2(val binding: RecommendWordFlipperBinding) :LifecycleViewHolder(binding.root), SkinCallback {


    companion object Factory {

        @JvmStatic
        fun create(parent: ViewGroup): FlipperViewHolder2 {
            val binding = RecommendWordFlipperBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommend_word_flipper, parent, false))
            return FlipperViewHolder2(binding)
        }
    }

    private val context:Context = binding.root.context

    private val adapter:FlipperAdapter by lazy { FlipperAdapter() }
    /**
     * Records whether an advance was queued at detach, so that attach only restarts a loop that
     * was actually running.
     */
    private var advancePaused = false
    // Scrolls to the next page every 5 seconds
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // PagerSnapHelper keeps one page in view, so first visible plus one is the next
                // page. For example, page 3 leads to position 4, which the adapter maps back to a
                // page with a modulo.
                val position = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
                binding.recyclerView.smoothScrollToPosition(position)
                // The handler queues its own next message, so the loop runs until something
                // removes the pending messages.
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }
    init {
        // The speed comes from setScrollSpeed below, and this layout manager overrides
        // smoothScrollToPosition to use it.
        val layoutManager = VerticalLinearLayoutManager(context)
        layoutManager.setScrollSpeed(1.0f)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Snapping makes a manual drag settle on a whole page, which keeps the
        // first-visible-plus-one step aligned.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // The hasMessages check stops a second message from being queued; two chains
                    // would advance twice every 5 seconds.
                    RecyclerView.SCROLL_STATE_IDLE -> if (!handler.hasMessages(0)) {
                        handler.sendEmptyMessageDelayed(0, 5000)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> if (handler.hasMessages(0)) {
                        // Passing null clears every pending message and callback on this handler,
                        // including the queued advance.
                        handler.removeCallbacksAndMessages(null)
                    }
                }
            }
        })

        itemView.setOnClickListener { onItemClick(it) }

    }

    private fun onItemClick(view: View) {
        EventBus.getDefault().post(ActionEvent("shunyan"))
    }

    override fun handleAttach() {
        super.handleAttach()
        SkinManager.getInstance().addCallback(this)
        if (advancePaused && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 5000)
        }
        advancePaused = false
    }


    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)
        // Whether an advance was pending must be read before the messages are cleared, otherwise
        // it would always be false.
        advancePaused = handler.hasMessages(0)
        handler.removeCallbacksAndMessages(null)
    }

    class VerticalLinearLayoutManager(val context: Context) : MyLinearLayoutManager(context, RecyclerView.VERTICAL, false) {

        private var scrollSpeed = 1.0f
        fun setScrollSpeed(speed: Float) {
            // scrollSpeed is set to density × 0.3; for example, density 2.0 gives 0.6.
            this.scrollSpeed = context.resources.displayMetrics.density * 0.3f
        }

        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
            val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Dividing by density cancels the factor from setScrollSpeed. Density 3.0
                    // gives 0.9 / 3.0 = 0.3 ms per pixel, the same as on every other screen.
                    return scrollSpeed / displayMetrics.density
                }
            }
            // A custom LinearSmoothScroller is started here so that
            // recyclerView.smoothScrollToPosition in the handler uses the speed above.
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

    }

    fun bindList(list:List<Word>){
        adapter.setList(list)
        // setList only rebuilds the pages, so a full refresh is needed for the RecyclerView to
        // show them.
        adapter.notifyDataSetChanged()
    }

    override fun onChangeSkin() {
        // The background is set again from the active skin's color whenever the skin changes.
        binding.root.setBackgroundResource(SkinManager.getInstance().getColorId(R.color.article_image_background))
    }


    class FlipperAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * Each inner list is one page holding one or two words, never zero.
         */
        private val data = arrayListOf<ArrayList<Word>>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.create(parent)
        }

        // More than one page loops endlessly
        override fun getItemCount(): Int {
            if (data.size > 1) {
                // The near-unbounded count lets forward scrolling keep going, and onBindViewHolder
                // wraps it. With three pages, position 7 shows page 7 % 3 = 1. With zero or one
                // page the real size is returned, so there is no wrapping and no bind with a
                // modulo of zero.
                return Int.MAX_VALUE
            }
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindWords(data[position % data.size])
        }

        // Groups the words into pages of two
        fun setList(datas:List<Word>){
            this.data.clear()
            // The page count rounds up: 5 words give 5 / 2 + 1 = 3 pages, and the last page has
            // one word.
            val size:Int= if (datas.size % 2 == 0) datas.size/2 else datas.size/2 +1
            for (item in 0 until size){
                val list = arrayListOf<Word>()
                for (childItem in 0 until 2 ){
                    // Page index 2 reads words 4 and 5; with 5 words, index 5 fails the bound
                    // check and is skipped.
                    val realPosition = item*2+childItem
                    if (realPosition < datas.size){
                        list.add(datas[realPosition])
                    }
                }
                data.add(list)
            }
        }

    }

    class ViewHolder(val binding:RecommendWordListItemBinding):RecyclerView.ViewHolder(binding.root) {
        companion object Factory{
            fun create(parent: ViewGroup):ViewHolder {
                val parent = RecommendWordListItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.recommend_word_list_item, parent, false))
                return ViewHolder(parent)
            }
        }


        init {
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            EventBus.getDefault().post(ActionEvent("shunyan"))
        }

        fun bindWords(wordList:List<Word>){
            // A one-word page clears the second row so a recycled page shows nothing stale. The
            // timestamps are multiplied by 1000L to turn seconds into milliseconds as a Long.
            if (wordList.size == 2){
                binding.timeOne.text = DateFormatHelper.formatHourMinute(wordList[0].time_published*1000L)
                binding.mainTitleOne.text = wordList[0].title

                binding.timeTwo.text = DateFormatHelper.formatHourMinute(wordList[1].time_published*1000L)
                binding.mainTitleTwo.text = wordList[1].title

            }else if (wordList.size == 1){
                binding.timeOne.text = DateFormatHelper.formatHourMinute(wordList[0].time_published*1000L)
                binding.mainTitleOne.text = wordList[0].title
                binding.timeTwo.text = ""
                binding.mainTitleTwo.text = ""
            }
        }

    }
}
