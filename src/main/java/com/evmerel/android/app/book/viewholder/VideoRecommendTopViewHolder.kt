/*
 * Drives an endlessly looping banner pager of mixed items such as videos, courses, topics, books,
 * columns and ads. bindPages hands the list to the inner adapter and sizes the page indicator.
 * With two or more items the adapter reports Int.MAX_VALUE pages and maps each position back to a
 * list index by modulo. A main-looper handler advances one page every 3 seconds. A drag cancels
 * pending advances, and settling to idle queues the next one. Tapping a page opens the screen for
 * that item's type and records a banner click.
 */
package com.evmerel.android.app.book.viewholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.book.fragment.course.SingleVideoCourseFragment
import com.evmerel.android.app.book.pay.BookPayUtil
import com.evmerel.android.app.databinding.ItemTopImageTitle2Binding
import com.evmerel.android.app.databinding.ItemViewPager2RecommendBinding
import com.evmerel.android.app.kotlin.setVisible
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.zhuge.BannerTracker

class VideoRecommendTopViewHolder(val binding: ItemViewPager2RecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val adapter by lazy { VideoRecommendTopAdapter() }
    private var listener: OnClickItemListener? = null
    /**
     * Count of real items from the last bindPages call; the auto-advance check and the indicator
     * modulo both read it.
     */
    private var pageCount: Int = 0

    // Auto-advances the pager every 3 seconds while there is more than one page
    val handler: Handler = object : Handler(
        Looper.getMainLooper()
    ) {
        // Each message 0 moves to the next adapter position and queues the next message 3 seconds
        // later, so one message keeps the loop going until messages are removed. With one page or
        // none, the message is dropped and the loop stops.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (pageCount > 1) {
                if (msg.what == 0) {
                    binding.viewPager.setCurrentItem(
                        binding.viewPager.currentItem + 1
                    )
                    sendEmptyMessageDelayed(
                        0,
                        3000
                    )
                }
            }
        }
    }

    fun addOnClickItemListener(listener: OnClickItemListener) {
        this.listener = listener
    }

    fun interface OnClickItemListener {
        fun onClick(position: Int)
    }

    init {
        binding.viewPager.apply {
            // Keeps up to three pages on each side laid out; clipChildren false lets page content
            // draw past its own bounds.
            offscreenPageLimit = 3
            clipChildren = false
            adapter = this@VideoRecommendTopViewHolder.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        // Removing every pending message while the user drags stops an
                        // auto-advance from moving the page mid-gesture.
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            if (this@VideoRecommendTopViewHolder.handler.hasMessages(0)) {
                                this@VideoRecommendTopViewHolder.handler.removeCallbacksAndMessages(null)
                            }
                        }
                        // A new advance is queued only if none is pending. A settle after an
                        // auto-advance finds the message handleMessage already queued, so it does
                        // not start a second chain.
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            if (pageCount > 1 && !this@VideoRecommendTopViewHolder.handler.hasMessages(0)) {
                                this@VideoRecommendTopViewHolder.handler.sendEmptyMessageDelayed(0, 3000)
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Maps the virtual position back to an item index: position 7 with 3 pages
                    // selects indicator dot 1.
                    binding.indicator.setCurrentSelection(position % pageCount)
                }
            })
        }
    }

    /**
     * The list is handed to the adapter without copying. The indicator shows only with two or more
     * items, the same point at which the adapter starts looping.
     */
    fun bindPages(list: List<Any>) {
        adapter.setList(list)
        pageCount = list.size
        adapter.notifyDataSetChanged()
        binding.indicator.setTotalPageCount(list.size)
        binding.indicator.setVisible(list.size > 1)
    }

    inner class VideoRecommendTopAdapter : RecyclerView.Adapter<VideoImageTopTitleViewHolder>() {
        private var items = ArrayList<Any>()

        fun setList(list: List<Any>) {
            // Same uncopied ArrayList cast as in the book adapter; any other list type throws
            // ClassCastException.
            items = list as ArrayList<Any>
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VideoImageTopTitleViewHolder {
            val context = parent.context
            val binding = ItemTopImageTitle2Binding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
            return VideoImageTopTitleViewHolder(binding).also { holder ->
                val videoMaskWidth = ScreenUtils2.screenWidth() - ScreenUtils2.THIRTY_DP
                val videoMaskHeight = videoMaskWidth * 3 / 7
                binding.videoMask.layoutParams =
                    ConstraintLayout.LayoutParams(videoMaskWidth, videoMaskHeight)
                holder.itemView.setOnClickListener {
                    onItemClick(holder, context, binding, it)
                }
            }
        }

        override fun onBindViewHolder(holder: VideoImageTopTitleViewHolder, position: Int) {
            // Positions run far past the list size, so modulo picks the item: 4 items at position
            // 10 give index 2. A type not listed below binds a null URL, and the title is always
            // null.
            val listPosition = position % items.size
            val item = items[listPosition]
            holder.bind(
                when (item) {
                    is Video -> item.bannerUrl
                    is VideoCourse -> item.videoCoverImageStr
                    is VideoTopic -> item.getImageUrl()
                    is Book -> item.getHorizontalImgUrl()
                    is MileLinColumn -> item.getCoverImageUrl()
                    is Ad -> item.adImageUrl
                    else -> null
                }, null
            )
        }

        // Pages loop endlessly when there is more than one item
        override fun getItemCount(): Int {
            return if (items.isNotEmpty() && items.size > 1) Int.MAX_VALUE else items.size
        }

        private fun onItemClick(
            holder: VideoImageTopTitleViewHolder, context: Context,
            binding: ItemTopImageTitle2Binding, view: View
        ) {
            // A holder that no longer has a position is ignored before the modulo is taken.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val listPosition = position % items.size
            val item = items[listPosition]
            // Each listed type opens its own screen and then logs the same banner label with the
            // item; any other type does nothing.
            when (item) {
                is Video -> {
                    countNonVideoBefore(listPosition)
                    // Videos whose video_type equals pay open the single-course screen by guid;
                    // all others play in VideoFlipFragment.
                    if ("pay" == item.video_type) {
                        SingleVideoCourseFragment.newInstance(item.guid).start(context)
                    } else {
                        VideoFlipFragment.createSingle(item).start(binding.root.context)
                    }
                    BannerTracker.trackBannerClick("读书首页顶部推荐banner", item)
                }
                is VideoTopic -> {
                    VideoTopicFragment.start(context, item.guid!!)
                    BannerTracker.trackBannerClick("读书首页顶部推荐banner", item)
                }
                is VideoCourse -> {
                    NewCourseDetailFragment.newInstance(item.guid).start(context)
                    BannerTracker.trackBannerClick("读书首页顶部推荐banner", item)
                }

                is Book -> {
                    Book.startDetail(item, context)
                    BannerTracker.trackBannerClick("读书首页顶部推荐banner", item)
                }
                is MileLinColumn -> {
                    BookPayUtil.openWebView(binding.root.context, item.column_pay_url)
                    BannerTracker.trackBannerClick("读书首页顶部推荐banner", item)
                }
                is Ad -> {
                    AdToDetail.toAdDetail(context, item)
                    BannerTracker.trackBannerClick("读书首页顶部推荐banner", item)
                }

            }
        }

        /**
         * Counts the items before listPosition that are not Video: for Book, Video, Ad, Video at
         * index 3 it returns 2.
         */
        private fun countNonVideoBefore(listPosition: Int): Int {
            var count = 0
            for (i in 0 until listPosition) {
                if (items[i] !is Video) {
                    count++
                }
            }
            return count
        }
    }
}
