/*
 * Feeds a mixed news list into one RecyclerView, turning each element into one of eight row kinds
 * and binding it to a matching holder. getItemType picks the kind from the element's class, or
 * from the item_type string for RecommendData. createItemViewHolder builds the holder for that
 * kind, and bindItem fills it, pushing nested lists into inner adapters where a row holds a list.
 * As a GroupProvider, it tells SectionStockItemDecoration which rows are groups and which divider
 * sizes and colors to use. Attach and detach hooks start and clear delayed handler messages on the
 * announcement-list and word-list holders.
 */
package com.evmerel.android.app.stock.adapter

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseMultiDataRecyclerAdapterWithProgress
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.stock.fragment.PolicyFragment
import com.evmerel.android.app.stock.viewholder.BigConceptPlateGroupViewHolder
import com.evmerel.android.app.stock.viewholder.ImportantNewsAnnouncementListViewHolder
import com.evmerel.android.app.stock.viewholder.ImportantNewsTopGroupViewHolder
import com.evmerel.android.app.stock.viewholder.ImportantNewsWordListViewHolder
import com.evmerel.android.app.stock.viewholder.RecyclerViewWithTitleViewHolder
import com.evmerel.android.app.stock.widget.SectionStockItemDecoration
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil

class ImportantNewsInformationAdapter :
    BaseMultiDataRecyclerAdapterWithProgress<Any, RecyclerView.ViewHolder>(),
    SectionStockItemDecoration.GroupProvider {
    /**
     * View type ids. Each must differ from the others and from whatever getDataViewType returns,
     * because createItemViewHolder and bindItem compare against them directly.
     */
    private val viewTypeTopGroup = 1
    private val viewTypeBigConceptPlate = 2
    private val viewTypeAnnouncementList = 3
    private val viewTypePostGroup = 4
    private val viewTypeArticle = 5
    private val viewTypeWord = 6
    private val viewTypePolicyList = 7
    private val viewTypeWordList = 8

    /**
     * Class checks come first, and only RecommendData is split further by item_type. Example: a
     * RecommendData with item_type "policy_list" gives 7. One with an unknown item_type, or an
     * element of any other class, falls back to getDataViewType.
     */
    override fun getItemType(position: Int): Int {
        val o = list[position]
        return when (o) {
            is BigConceptPlate -> viewTypeBigConceptPlate
            is Word -> viewTypeWord
            is Article -> viewTypeArticle
            is RecommendData -> {
                when (o.item_type) {
                    "kegu_important_news_index_headlines" -> viewTypeTopGroup
                    "announcement_list" -> viewTypeAnnouncementList
                    "kegu_important_news_index_posts" -> viewTypePostGroup
                    "classify_word_list" -> viewTypeWordList
                    "policy_list" -> viewTypePolicyList
                    else -> {
                        getDataViewType()
                    }
                }
            }
            else -> getDataViewType()
        }
    }

    /**
     * Each view type gets its own holder, except that Article and Word share ArticleViewHolder.
     * Any type value not matched below gets a full-width progress bar holder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeTopGroup) {
            return ImportantNewsTopGroupViewHolder.factory.create(parent)
        }

        if (viewType == viewTypeBigConceptPlate) {
            return BigConceptPlateGroupViewHolder.create(parent)
        }

        if (viewType == viewTypeAnnouncementList) {
            return ImportantNewsAnnouncementListViewHolder.FACTORY.create(parent)
        }

        if (viewType == viewTypeWordList) {
            return ImportantNewsWordListViewHolder.factory.create(parent)
        }

        // Post groups and policy lists share one titled-list holder and are told apart only by the
        // key string passed to the factory.
        if (viewType == viewTypePostGroup) {
            return RecyclerViewWithTitleViewHolder.FACTORY.create(
                parent,
                "importantNewsPostGroup"
            )
        }

        if (viewType == viewTypePolicyList) {
            return RecyclerViewWithTitleViewHolder.FACTORY.create(
                parent,
                "policyList"
            )
        }

        if (viewType == viewTypeArticle || viewType == viewTypeWord) {
            return ArticleViewHolder.create(parent)
        }

        return ProgressBarViewHolder.createFullWidth(parent)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // Each branch checks both the holder class and the element class. A mismatched pair binds
        // nothing and leaves the holder showing its old content.
        val type = getItemViewType(position)

        if (type == viewTypeTopGroup) {
            if (holder is ImportantNewsTopGroupViewHolder) {
                if (item is RecommendData) {
                    val data = item
                    // The list and header text are set only when items is non-null, so a group
                    // without items keeps whatever the holder showed before.
                    if (data.items != null) {
                        val topGroupData = data.items as MutableList<Any>
                        holder.updateList(topGroupData)
                        holder.setHeaderText(data.item_title)
                    }
                }
            }
        } else if (type == viewTypeBigConceptPlate) {
            if (holder is BigConceptPlateGroupViewHolder) {
                if (item is BigConceptPlate) {
                    holder.bind(item)
                }
            }
        } else if (type == viewTypeAnnouncementList) {
            if (holder is ImportantNewsAnnouncementListViewHolder) {
                if (item is RecommendData) {
                    if (item.items != null) {
                        (item.items as? List<Announcement>)?.let {
                            holder.setAnnouncements(it)
                        }
                    }
                }
            }
        } else if (type == viewTypeWordList) {
            if (holder is ImportantNewsWordListViewHolder) {
                if (item is RecommendData) {
                    if (item.items != null) {
                        (item.items as? List<Word>)?.let {
                            holder.bindData(it, item)
                        }
                    }
                }
            }
        } else if (type == viewTypePostGroup) {
            if (holder is RecyclerViewWithTitleViewHolder && item is RecommendData) {
                val recyclerViewWithTitle = holder.binding.recyclerViewWithTitle
                // The title is set before the list check, so it shows even when items is not a
                // list.
                recyclerViewWithTitle.setGroupTitleText(item.item_title)
                val articles = item.items as? MutableList<Article>
                if (articles != null) {
                    recyclerViewWithTitle.contentRecyclerView?.let {
                        val adapter = it.adapter
                        // The inner adapter is reused across binds, and its data and tracking
                        // listener are replaced each time. The listener captures this item, so
                        // tracked clicks report this group's title.
                        if (adapter != null && adapter is BigConceptPlateRelateDataAdapterWithoutProgress) {
                            adapter.setArticles(articles)
                            adapter.setZhugeMarkListener(object :
                                BigConceptPlateRelateDataAdapterWithoutProgress.BigConceptPlateExpertOpinionChildViewHolder.ZhugeMarkListener {
                                override fun zhugeMark(any: Any) {
                                    if (any is Article) {
                                        ZhugeUtil.getInstance()
                                            .trackWithAttrs("【科股】要闻-资讯-点击通用组推荐位",
                                                "名称",
                                                any.title,
                                                "ID",
                                                any.postGuid.toString(),
                                                "推荐位名称",
                                                item.item_title)
                                    }
                                }
                            })
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else if (type == viewTypeArticle) {
            // Articles and words bind into the same holder with the same tracking source, so taps
            // in the feed are recorded alike for both.
            if (holder is ArticleViewHolder) {
                if (item is Article) {
                    holder.bindData(item,
                        clickListener = object : ArticleViewHolder.ClickListener {
                            override fun getZhugeSource(): String = "【科股】要闻-资讯-点击信息流"

                        })
                }
            }

        } else if (type == viewTypeWord) {
            if (holder is ArticleViewHolder) {
                if (item is Word) {
                    holder.bindData(item,
                        clickListener = object : ArticleViewHolder.ClickListener {
                            override fun getZhugeSource(): String = "【科股】要闻-资讯-点击信息流"

                        })
                }

            }
        } else if (type == viewTypePolicyList) {
            if (holder is RecyclerViewWithTitleViewHolder && item is RecommendData) {
                val recyclerViewWithTitle = holder.binding.recyclerViewWithTitle
                recyclerViewWithTitle.setGroupTitleText(item.item_title)
                // The look-all visibility, inner data and look-all listener are applied only when
                // items is a list. Otherwise the holder keeps its previous state for all three.
                val articles = item.items as? MutableList<Policy>
                if (articles != null) {
                    // is_more is read from the JSON in item_data. A missing key counts as false,
                    // which hides the look-all control.
                    val obj = JsonUtil.toJsonObject(item.item_data)
                    val is_more = if (obj.has("is_more")) {
                        obj.getBoolean("is_more")
                    } else {
                        false
                    }

                    if (is_more) {
                        recyclerViewWithTitle.setLookAllVisibility(true)
                    }else{
                        recyclerViewWithTitle.setLookAllVisibility(false)
                    }
                    recyclerViewWithTitle.contentRecyclerView?.let {
                        val adapter = it.adapter
                        if (adapter != null && adapter is BigConceptPlateRelateDataAdapterWithoutProgress) {
                            adapter.setPolicies(articles)
                            adapter.setZhugeMarkListener(object :
                                BigConceptPlateRelateDataAdapterWithoutProgress.BigConceptPlateExpertOpinionChildViewHolder.ZhugeMarkListener {
                                override fun zhugeMark(any: Any) {
                                    if (any is Policy) {
                                        ZhugeUtil.getInstance()
                                            .trackWithAttrs("【科股】要闻-资讯-点击政策推荐位",
                                                "政策名称",
                                                any.title,
                                                "政策ID",
                                                any.id
                                            )
                                    }
                                }
                            })

                            adapter.notifyDataSetChanged()
                        }
                    }
                    // This listener is replaced on each bind. Tapping opens PolicyFragment and
                    // records the tap.
                    recyclerViewWithTitle.setLookAllClickListener {
                        PolicyFragment().start(it.context)
                        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击政策推荐位全部按钮")
                    }
                }
            }
        }

    }

    override fun commonDividerPadding(): Int {
        return ScreenUtils2.FIFTEEN_DP
    }

    override fun commonDividerColor(): Int {
        return R.color.shape_out
    }

    /**
     * Ordinary rows use a thin divider whose height is 0.5 dp converted to pixels.
     */
    override fun commonDividerHeight(): Int {
        return ScreenUtils2.dpToPx(0.5f)
    }

    /**
     * Every row except single articles and words counts as a group, so the group divider settings
     * below apply to all other rows.
     */
    override fun isGroup(position: Int): Boolean {
        val c = getItemViewType(position)
        return !(c == viewTypeArticle || c == viewTypeWord)
    }

    override fun groupDividerColor(): Int {
        return R.color.transparent
    }

    override fun groupDividerHeight(): Int {
        return ScreenUtils2.TEN_DP
    }



    /**
     * Clears the progress row's background so the loading indicator shows over the list's own
     * background.
     */
    override fun bindProgressViewHolder(holder: ProgressBarViewHolder) {
        holder.container.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.transparent
            )
        )
    }

    /**
     * Pending messages are cleared before a new one is queued 3000 ms ahead, so repeated attaches
     * never stack several messages on the same handler.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        when (holder) {
            is ImportantNewsAnnouncementListViewHolder -> {
                holder.handler.removeCallbacksAndMessages(null)
                holder.handler.sendEmptyMessageDelayed(0, 3000)
            }
            is ImportantNewsWordListViewHolder -> {
                holder.getHandler().removeCallbacksAndMessages(null)
                holder.getHandler().sendEmptyMessageDelayed(0, 3000)
            }
        }
    }

    /**
     * Clearing the handler on detach leaves no message pending while the row is off screen.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is ImportantNewsAnnouncementListViewHolder -> {
                holder.handler.removeCallbacksAndMessages(null)
            }
            is ImportantNewsWordListViewHolder -> {
                holder.getHandler().removeCallbacksAndMessages(null)
            }
        }
    }
}
