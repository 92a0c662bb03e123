/*
 * Shows a horizontal carousel of recommendation items inside a row of a parent list, paging one
 * item at a time with a snap helper and advancing on a 5-second timer run by a main-thread
 * Handler. bindData passes the list to the inner adapter and sizes the page indicator. Scroll
 * callbacks move the indicator and, when scrolling stops, ask the adapter to check ad exposure. Ad
 * exposures that the inner adapter reports are forwarded to the enclosing RecyclerView's adapter,
 * and onDestroy resets the inner adapter's ad visibility state.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseRecommendListAdapter
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.databinding.FragmentSmoothRecyclerviewBinding
import com.evmerel.android.app.read.adapter.SingleRecommendAdapter
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

/**
 * 推荐的轮播条
 *
 */
class RecommendTopViewHolder(val binding: FragmentSmoothRecyclerviewBinding) :
    LifecycleViewHolder(binding.root), SingleRecommendAdapter.OnAdExposureListener {

    private val context: Context = binding.root.context
    /**
     * Runs on the main looper, so the scroll calls it makes happen on the UI thread.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // 每次执行定时器，都让RecycleView滑动到下一条item
                    val currentIndex = layoutManager.findFirstVisibleItemPosition()
                    // Scrolls to one past the first visible item, e.g. from position 2 to 3; if
                    // nothing is visible the index is -1, so the target becomes 0.
                    binding.recyclerview.smoothScrollToPosition(currentIndex + 1)
                }
            }
            // Reschedules itself after every message, whatever its what value, so the loop keeps
            // ticking every 5000 ms until its messages are removed elsewhere.
            sendEmptyMessageDelayed(0, 5000)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): RecommendTopViewHolder {
            val binding = FragmentSmoothRecyclerviewBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_smooth_recyclerview, parent, false)
            )
            return RecommendTopViewHolder(binding)
        }
    }

    val snapHelper: PagerSnapHelper by lazy {
        PagerSnapHelper();
    }

    val adapter: SingleRecommendAdapter by lazy {
        SingleRecommendAdapter().apply {
            setOnAdExposureListener(this@RecommendTopViewHolder)
        }
    }

    // 设置RecycleView的布局管理器
    // Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout
    val layoutManager: MyLinearLayoutManager =
        MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    init {
        // The layout manager is set before the snap helper is attached, because the snap helper
        // works through the RecyclerView's layout manager.
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        // 实现滑动后自动停靠头部的效果
        snapHelper.attachToRecyclerView(binding.recyclerview)
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Checks exposure only once scrolling has settled, so items that are only
                        // passed over mid-scroll are not counted.
                        adapter.checkAdExposure(recyclerView, true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 当前的View在数组中的index
                val currentIndex: Int = layoutManager.findFirstVisibleItemPosition()
                // Returns early when nothing is visible (-1) or the count is zero, which also
                // keeps the modulo below from dividing by zero.
                if (currentIndex < 0 || adapter.count <= 0) return
                // The modulo maps the position onto the indicator's range, e.g. with count 3,
                // position 4 selects page 1.
                binding.indicator.setCurrentSelection(currentIndex % adapter.count)
            }
        })
    }

    /**
     * 给轮播条的数据进行填充
     */
    fun bindData(list: MutableList<Any?>) {
        adapter.setAnyList(list)
        // count is set alongside the list because onScrolled uses it as the modulo divisor.
        adapter.count = list.size
        if(list.size > 1){
            binding.indicator.visibility = View.VISIBLE
            // 设定页面数
            binding.indicator.setTotalPageCount(list.size)
        }else{
            binding.indicator.visibility = View.GONE
        }
    }

    /**
     * 处理广告曝光
     */
    override fun onAdExposure(ad: Ad) {
        // 获取父布局RecyclerView
        val parentRecycler = binding.root.parent as? RecyclerView
        // 通知父布局的adapter处理广告曝光
        parentRecycler?.adapter.let{
            // This type check also skips the call when the parent RecyclerView or its adapter is
            // null.
            if(it is BaseRecommendListAdapter){
                it.reportAdExposure(ad)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Visibility state is cleared first, then every ad is marked invisible, so no ad keeps an
        // exposed state after the holder is destroyed.
        adapter.clearAdVisibilityState() // 清理广告可见状态
        adapter.setAllAdsInvisible() // 确保所有广告状态重置
    }
}
