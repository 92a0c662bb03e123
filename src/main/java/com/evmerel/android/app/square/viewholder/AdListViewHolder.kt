/*
 * Shows a horizontal, auto-advancing ad carousel with a page indicator. The inner adapter reports
 * Int.MAX_VALUE rows and maps each position onto the ad list by modulo, so scrolling looks
 * endless. PagerSnapHelper snaps the carousel to one ad at a time. When a scroll settles, the
 * scroll listener posts a delayed message; the handler then scrolls one page forward, and the next
 * settle posts the following message. Any other scroll state clears pending messages, so a user
 * drag stops auto-advance until the carousel is idle again.
 */
package com.evmerel.android.app.square.viewholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.FragmentSmoothRecyclerviewAdListBinding
import com.evmerel.android.app.databinding.ItemQuestionTopBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class AdListViewHolder(val binding: FragmentSmoothRecyclerviewAdListBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context: Context = itemView.context
    private val adapter by lazy { AdItemAdapter() }
    /**
     * Created lazily on first use, so it binds to the Looper of whichever thread first reads it;
     * in this class that is the scroll callback.
     */
    val handler: Handler by lazy {
        object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    val layoutManager = binding.recyclerview.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
                        // Moves one page past the first visible item; because positions wrap by
                        // modulo, this never has to jump back to the start.
                        binding.recyclerview.smoothScrollToPosition(firstVisiblePosition + 1)
                    }
                }
            }
        }
    }

    init {

        val layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerview.layoutManager = layoutManager

        binding.recyclerview.adapter = adapter

        PagerSnapHelper().apply {
            attachToRecyclerView(binding.recyclerview)
        }

        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // The first auto-advance message is posted only here, after a scroll has
                        // settled into the idle state.
                        handler.sendEmptyMessageDelayed(0, 5000)
                        // 停止滚动后按第一个可见位置更新指示器
                        val firstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
                        // Maps the endless position back to an ad index, e.g. 3 ads at position 31
                        // gives 31 % 3 = 1, the second dot.
                        binding.indicator.setCurrentSelection(firstVisiblePosition % adapter.list.size)
                    }
                    else -> {
                        // Removes every pending message, so a drag or fling does not trigger an
                        // extra auto-scroll when it ends.
                        handler.removeCallbacksAndMessages(null)
                    }
                }
            }
        })
    }

    fun showAds(list: List<Ad>) {
        adapter.list = list
        // A full refresh is needed because a new list can change the item count between 0, 1 and
        // Int.MAX_VALUE.
        adapter.notifyDataSetChanged()
        if (list.size > 1) {
            binding.indicator.visibility = View.VISIBLE
            binding.indicator.setTotalPageCount(list.size)
            // 从第 10 轮开始，便于双向循环滑动
            binding.recyclerview.scrollToPosition(list.size * 10)
        } else {
            // One ad (or none) gets no indicator, and getItemCount returns that size, so nothing
            // loops.
            binding.indicator.visibility = View.GONE
        }
    }

    class AdItemViewHolder(val binding: ItemQuestionTopBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            private fun openAdDetail(view: View) {
                // The tag is written by bindAd, so the single listener set in init always opens
                // the ad bound most recently.
                val any = view.getTag(R.id.root)
                if (any is Ad) {
                    val ad: Ad? = any
                    ad!!.extraPageTitle = "钛度号推荐位"
                    AdToDetail.toAdDetail(view.context, ad)
                }
            }

            fun create(parent: ViewGroup): AdItemViewHolder {
                val binding = ItemQuestionTopBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_question_top, parent, false)
                )
                return AdItemViewHolder(binding)
            }
        }

        init {
            // Integer division runs before the multiply, giving a height of about 4/23 of the
            // inner width; for example, 1035 px wide gives 1035 / 23 = 45, and 45 * 4 = 180 px.
            val imageHeight =
                (DensityUtil.SCREEN_WIDTH - DensityUtil.FIFTEEN_DP * 2) / 23 * 4
            val layoutParams = binding.image.layoutParams
            layoutParams.height = imageHeight
            binding.image.layoutParams = layoutParams
            itemView.setOnClickListener { view: View ->
                openAdDetail(view)
            }
        }

        fun bindAd(ad: Ad) {
            GlideUtil.loadPic(
                GlideOptions()
                    .context(itemView.context)
                    .url(ad.adImageUrl)
                    .imageView(binding.image)
                    .radius(6)
            )
            itemView.setTag(R.id.root, ad)
        }

    }

    class AdItemAdapter : RecyclerView.Adapter<AdItemViewHolder>() {

        var list: List<Ad> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdItemViewHolder {
            return AdItemViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: AdItemViewHolder, position: Int) {
            // The modulo is only needed past the first round; with the looping count, position 31
            // over 3 ads binds ad 1.
            holder.bindAd(list[position % list.size])
        }

        override fun getItemCount(): Int {
            return when (list.size) {
                0 -> {
                    0
                }
                1 -> {
                    1
                }
                else -> {
                    // More than one ad gives a huge count, so the user can scroll in either
                    // direction from the start offset of size * 10.
                    Int.MAX_VALUE
                }
            }
        }

    }

    companion object {
        fun create(parent: ViewGroup): AdListViewHolder {
            val binding = FragmentSmoothRecyclerviewAdListBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_smooth_recyclerview_ad_list, parent, false)
            )
            return AdListViewHolder(binding)
        }
    }
}
