/*
 * Drives a mixed feed list in which each Item's itemType string picks one of five view types, and
 * each holder is bound with the payload cast to the type it expects. It also reports ad exposures.
 * checkAdExposure scans the visible positions through the LinearLayoutManager stored by
 * setRecyclerViewUtil. It reports an ad once it is at least half on screen, then marks it in
 * adExposureStates so it is not reported again. Detaching the ad resets that mark.
 * setRecyclerViewUtil must run first, because until then every exposure check returns without
 * doing anything. The review-performance holder's handler gets a delayed message while attached,
 * and all its messages are cleared on detach.
 */
package com.evmerel.android.app.stock.adapter.keguvip

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.adapter.tag.TagMultiContentListHorizontalAdapter
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.bean.stock.KeguTopic
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.read.viewholder.RecommendHorizontalItemSetViewHolder
import com.evmerel.android.app.stock.viewholder.keguvip.FlipperViewHolderForKeguReviewPerformance
import com.evmerel.android.app.stock.viewholder.keguvip.KeguVIPAdViewHolder
import com.evmerel.android.app.stock.viewholder.keguvip.KeguVIPTopicViewHolder
import com.evmerel.android.app.stock.viewholder.keguvip.PaySpecialColumnListViewHolder
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.solrito.skin.SkinManager

class KeguVIPAdapter : BaseRecyclerAdapterWithoutProgress<Item, RecyclerView.ViewHolder>() {
    /**
     * onCreateViewHolder dispatches on these values. Any unknown itemType maps to -1, which falls
     * through to a full-width ProgressBarViewHolder.
     */
    private val paySpecialColumnNavViewType = 0
    private val reviewPerformanceViewType = 1
    private val topicViewType = 2
    private val featuredPostViewType = 3
    private val adViewType = 4
    /**
     * The attach, detach and scan code all test membership in this set rather than comparing with
     * adViewType directly.
     */
    private val adViewTypes = setOf(adViewType)
    /**
     * Keyed by Ad.hashCode(); true means the exposure was already reported while the ad stayed
     * attached. A missing key reads as false.
     */
    private val adExposureStates = mutableMapOf<Int, Boolean>()
    
    /**
     * Stays null until setRecyclerViewUtil runs; while null, checkAdExposure returns early and
     * isItemHalfVisible returns false.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * For example, "ad" gives 4 and builds a KeguVIPAdViewHolder, while an unrecognised string
     * gives -1 and a progress bar.
     */
    override fun getItemViewType(position: Int): Int = when (list[position].itemType) {
        "paid_special_column_nav_list" -> paySpecialColumnNavViewType
        "kegu_review_of_performance_post_list" -> reviewPerformanceViewType
        "paid_special_column_topic_list" -> topicViewType
        "kegu_featured_post_list" -> featuredPostViewType
        "ad" -> adViewType
        else -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        paySpecialColumnNavViewType -> PaySpecialColumnListViewHolder.newInstance(parent)
        reviewPerformanceViewType -> FlipperViewHolderForKeguReviewPerformance.newInstance(parent)
        topicViewType -> KeguVIPTopicViewHolder.newInstance(parent)
        featuredPostViewType -> RecommendHorizontalItemSetViewHolder.newInstance(parent)
        adViewType -> KeguVIPAdViewHolder.newInstance(parent)
        else -> ProgressBarViewHolder.createFullWidth(parent)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // 处理不同的 ViewHolder 类型
        when (holder) {
            is FlipperViewHolderForKeguReviewPerformance -> {
                // Sends what=0 to the holder's handler after 5000 ms. The detach callback removes
                // every pending message and callback from the same handler, so nothing stays
                // queued once the view leaves the window.
                holder.handler.sendEmptyMessageDelayed(0, 5000L)
            }
        }

        // 如果是广告 item，也要检查一下曝光
        if (holder.itemViewType in adViewTypes) {
            // Checks the whole visible range, not only this holder, using the same half-visible
            // rule as the scroll listener.
            checkAdExposure()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        when (holder) {
            is FlipperViewHolderForKeguReviewPerformance -> {
                holder.handler.removeCallbacksAndMessages(null)
            }
        }

        // 如果是广告 item 离开屏幕，重置其曝光状态，以便下次重新进入时可再次上报
        if (holder.itemViewType in adViewTypes) {
            // bindingAdapterPosition is NO_POSITION when the item is no longer in the adapter; the
            // exposure flag is then left as it is.
            val holderAdapterPosition = holder.bindingAdapterPosition
            if (holderAdapterPosition != RecyclerView.NO_POSITION) {
                val item = list[holderAdapterPosition].item
                if (item is Ad) {
                    // Storing false has the same effect as removing the key, since lookups default
                    // to false; the next half-visible check reports again.
                    adExposureStates[item.hashCode()] = false

                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each payload is cast with as? to match its holder. If the cast gives null, the holder is
        // left unbound. For the List casts, only the List type is checked at runtime, not the
        // element type.
        val listItem = list[position]
        val item = listItem.item
        when (holder) {
            is PaySpecialColumnListViewHolder -> {
                val list = item as? List<PaySpecialColumn>
                if (list != null) {
                    holder.bindData(list)
                }
            }
            is FlipperViewHolderForKeguReviewPerformance -> {
                val list = item as? List<Article>
                if (list != null) {
                    holder.bindData(list, listItem)
                }
            }
            is KeguVIPTopicViewHolder -> {
                val list = item as? List<KeguTopic>
                if (list != null) {
                    holder.bindData(list, listItem)
                }
            }
            is KeguVIPAdViewHolder -> {
                val ad = item as? Ad
                if (ad != null) {
                    holder.bindData(ad)
                    // 曝光上报由滑动监听处理
                }
            }
            is RecommendHorizontalItemSetViewHolder -> {
                // The Article objects are changed in place: their reads count is set to 0 and the
                // paid-column flag is cleared before they are handed to the horizontal adapter.
                val articles = item as? MutableList<Any?>
                if (articles != null) {
                    articles.forEach { article ->
                        if (article is Article) {
                            article.numberOfReads = 0
                            article.setIsPaidSpecialColumnPost(false)
                        }
                    }
                    // A fresh adapter is created on every bind. Null entries are dropped by
                    // filterNotNull before setList.
                    val adapter = TagMultiContentListHorizontalAdapter()
                    adapter.setList(articles.filterNotNull())
                    holder.binding.recyclerview.adapter = adapter
                    holder.binding.title.text = listItem.itemTitle
                    holder.binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinManager.getInstance().getDrawable(R.drawable.ic_kegu_vip_featured_post),
                        null,
                        null,
                        null)
                    holder.binding.title.compoundDrawablePadding = ScreenSizeUtil.Dp2Px(8)
                    // The "see more" text is blanked, but the view still gets a click listener
                    // that follows page_jump_setting.
                    holder.binding.seeMore.text = ""
                    holder.binding.seeMore.setOnClickListener { view ->
                        onSeeMoreClicked(listItem, holder, view)
                    }
                }
            }
        }
    }

    /**
     * 检查广告的可见性并处理曝光上报。
     */
    private fun checkAdExposure() {
        val layoutMgr = linearLayoutManager ?: return

        // Both positions come from the stored layout manager, so the scan covers only rows it
        // currently reports as visible.
        val firstVisibleItemPosition = layoutMgr.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutMgr.findLastVisibleItemPosition()

        // NO_POSITION is returned when nothing is laid out; the range check below also guards an
        // inverted range.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) return
        if (firstVisibleItemPosition > lastVisibleItemPosition) return

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            getItemViewType(i).let { type ->
                if (type !in adViewTypes) return@let

                val item = list[i].item
                if (item is Ad) {
                    // Example: ad A is first half visible, so it is reported and set to true.
                    // Later scrolls while it stays attached do not report it again. After it
                    // detaches the flag becomes false, and reappearing reports it once more.
                    val lastExposureState = adExposureStates[item.hashCode()] ?: false // 获取上次曝光状态

                    if (!lastExposureState && isItemHalfVisible(i)) { // 如果之前未曝光且当前一半可见
                        reportAdExposure(item)
                        adExposureStates[item.hashCode()] = true // 更新曝光状态
                    }
                }
            }
        }
    }

    /**
     * 上报广告曝光。
     */
    private fun reportAdExposure(ad: Ad) {
        AdToDetail.syncAdExposure(ad.guid, ad.sync_link)
    }

    /**
     * 判断指定位置的 ItemView 是否在屏幕上可见一半。
     *
     * @param position Item 的位置。
     * @return 如果一半可见则返回 true，否则返回 false。
     */
    private fun isItemHalfVisible(position: Int): Boolean {
        val recyclerView = linearLayoutManager ?: return false
        val itemView = recyclerView.findViewByPosition(position) ?: return false

        val itemRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible; the rect holds
        // only the on-screen, parent-clipped part.
        val isVisible = itemView.getGlobalVisibleRect(itemRect) // 内容在屏幕中的可见区域

        // Example: a 1000×400 view has an area of 400000. A visible 1000×200 part gives 200000 ≥
        // 200000, which is true; 1000×199 is false.
        val itemViewArea = itemView.width * itemView.height
        val visibleArea = itemRect.width() * itemRect.height()

        // 当可见面积大于等于 View 总面积的一半时，认为它是可见一半的
        return isVisible && visibleArea >= (itemViewArea * 0.5)
    }

    /**
     * 清理广告可见性状态。
     */
    fun clearAdVisibilityState() {
        // Every currently visible ad that is at least half shown will be reported again on the
        // next check.
        adExposureStates.clear()
    }

    fun setRecyclerViewUtil(recyclerView: RecyclerView, ) {
        // The RecyclerView must already have a LinearLayoutManager set; any other manager, or
        // none, makes this cast throw. Each call adds another scroll listener.
        linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滑动停止时进行检查
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Catches positions that settle after a fling or a programmatic scroll.
                    checkAdExposure()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll delta, so an ad is reported as soon as it crosses half
                // visibility, even mid-scroll.
                checkAdExposure() // 滚动过程中也会触发，高频率可能影响性能，可以考虑加个防抖
            }
        })
    }

    companion object {
        private fun onSeeMoreClicked(
            listItem: Item,
            holder: RecyclerView.ViewHolder,
            view: View,
        ) {
            try {
                // itemData is turned into a JSONObject, and only its page_jump_setting key is
                // used. A parse failure, or a null result hitting setting!!, is caught and
                // printed.
                val itemData = GsonUtil.ObjectToJSONObject(listItem.itemData)
                if (itemData.has("page_jump_setting")) {
                    itemData.optJSONObject("page_jump_setting")?.let {
                        val setting = GsonUtil.getInstance().fromJson(it.toString(), PageJumpSetting::class.java)
                        setting!!.jump(holder.itemView.context)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
