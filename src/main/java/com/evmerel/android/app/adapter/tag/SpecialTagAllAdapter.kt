/*
 * Feeds a RecyclerView with a mixed list of items, where each item's itemType string picks one of
 * eight view types, plus a trailing progress-bar row when the list is not empty. getItemViewType
 * maps each position to a type constant, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the item's payload to the class that type implies and binds it.
 * Multi-content rows hold their own nested RecyclerView, and its adapter is rebuilt on each bind.
 * Binding reads state set earlier through setData and setDoRefresh, and the click handlers open
 * fragments through the host context, which must be a BaseActivity.
 */
package com.evmerel.android.app.adapter.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter
import com.evmerel.android.app.adapter.find.FindAutoPlayArticleRecommendAdapter
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.Item
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.tag.SpecialTagFragment
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class SpecialTagAllAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by setData; the position equal to its size is the footer row.
     */
    private var mList= ArrayList<Item>()
    /**
     * Holds the adapter of the vertical multi-content row bound last; each such bind makes a new
     * one with its own list, refresh flag and column title.
     */
    private var hotListAdapter: FindAutoPlayArticleRecommendAdapter?
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Passed to each vertical row's adapter as its pending auto-play flag when that row is bound,
     * so it affects only rows bound after it is set.
     */
    private var doRefresh: Boolean = false

    init {
        // This first instance is used only until a vertical multi-content row is bound, which
        // replaces it.
        hotListAdapter = FindAutoPlayArticleRecommendAdapter(mContext)
    }

    /**
     * Swaps the list reference without notifying the adapter, so the caller has to trigger a
     * refresh; the util is kept so the footer can read its load-complete state.
     */
    fun setData(list: ArrayList<Item>, recyclerViewUtil: RecyclerViewUtil) {
        mList = list
        this.recyclerViewUtil = recyclerViewUtil
    }

    fun setDoRefresh(doRefresh: Boolean) {
        this.doRefresh = doRefresh
    }

    /**
     * The four article-like types and unknown types share one layout, and ads and events share the
     * big-image layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VIDEO_ARTICLE ->
                ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false))
            TYPE_WORD ->
                ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false))
            TYPE_ATLAS ->
                ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false))
            TYPE_ARTICLE ->
                ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false))
            TYPE_MULTI_CONTENT_LIST ->
                ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set_nested, parent, false))
            TYPE_PROGRESS_BAR ->
                ProgressBarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false))
            TYPE_AD ->
                BigImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_big_image_item, parent, false), parent.context)
            TYPE_EVENT ->
                BigImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_big_image_item, parent, false), parent.context)
            else ->
                ArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // 多出一条用于底部加载更多
        return if (mList.size > 0) {
            // For example, three items give a count of four, and position 3 is the progress row;
            // an empty list gives zero, so no footer shows.
            mList.size + 1
        } else {
            mList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch casts the holder without checking, so it relies on onCreateViewHolder having
        // built the holder for the same view type.
        if (getItemViewType(position) == TYPE_MULTI_CONTENT_LIST) {
            //每一条多文章的
            val item = mList[position]
            val h = holder as ViewHolder

            // Unchecked cast: the payload of a multi-content item must be a list of articles.
            val list = item.item as List<Article>

            // Any itemStyle other than this exact string, including null, takes the vertical
            // branch.
            if ("horizontal_scrolling" == item.itemStyle) {
                // A new adapter is made on every bind of a horizontal row, as for a vertical
                // row.
                val adapter = FindArticleRecommendAdapter(mContext, list)
                h.recyclerView.adapter = adapter
            } else {//垂直滑动
                // Overwrites the field, so it refers to the last vertical row bound; the ready
                // flag comes from the item and the auto-play flag from doRefresh at bind time.
                hotListAdapter = FindAutoPlayArticleRecommendAdapter(mContext)
                hotListAdapter?.setReady(item.isItemNeedRefresh)
                hotListAdapter?.setArticles(list, "special_column_posts", item.specialColumnTitle)
                hotListAdapter?.setPendingAutoPlay(doRefresh)
                h.recyclerView.adapter = hotListAdapter
            }
            h.title.text = item.itemTitle

            h.seeMore.visibility = View.VISIBLE
            // Opens the tag page for the item's tag_guid entry, turned into a string.
            h.seeMore.setOnClickListener { v ->
                val fragment = SpecialTagFragment.newInstance(item.itemData["tag_guid"].toString(), "")
                (mContext as BaseActivity).startFragment(fragment, SpecialTagFragment::class.java.name)

            }
        } else if (getItemViewType(position) == TYPE_VIDEO_ARTICLE) {
            val item = mList[position]
            val h = holder as ArticleViewHolder
            val video = item.item as Video
            h.bindStickData(video)

            //跳转到视频列表
            h.itemView.setOnClickListener {
                // Opens a video pager built from this one video.
                val fragment = VideoFlipFragment.createSingle(video)
                (mContext as BaseActivity).startFragment(fragment, VideoFlipFragment::class.java.name)
            }

        } else if (getItemViewType(position) == TYPE_WORD) {
            val item = mList[position]
            val h = holder as ArticleViewHolder
            val word = item.item as Word

            h.bindStickData(word)
            h.itemView.setOnClickListener {
                val fragment = ShunYanDetailFragment.newInstanceByGuid(word.guid)
                (mContext as BaseActivity).startFragment(fragment, ShunYanDetailFragment::class.java.name)
            }
        } else if (getItemViewType(position) == TYPE_ATLAS) {//图集
            val item = mList[position]
            val h = holder as ArticleViewHolder
            val atlas = item.item as Atlas

            h.bindStickData(atlas)
            h.itemView.setOnClickListener {
                val fragment = AtlasDetailParentFragment.newInstance(atlas.guid, atlas.title)
                (mContext as BaseActivity).startFragment(fragment, AtlasDetailParentFragment::class.java.name)

            }
        } else if (getItemViewType(position) == TYPE_ARTICLE) {//文章
            val item = mList[position]
            val h = holder as ArticleViewHolder
            val article = item.item as Article

            h.bindStickData(article)
            h.itemView.setOnClickListener {
                val fragment = ArticleContentFragment.newInstance(article.postGuid)
                (mContext as BaseActivity).startFragment(fragment, ArticleContentFragment::class.java.name)
            }

        } else if (getItemViewType(position) == TYPE_AD) {//广告
            val item = mList[position]
            val h = holder as BigImageViewHolder
            // Ads are bound with an empty source argument.
            h.bindAdWithSource(item.item as Ad, "")
        } else if (getItemViewType(position) == TYPE_EVENT) {//活动
            val item = mList[position]
            val h = holder as BigImageViewHolder
            h.bindEvent(item.item as Event)
        } else if (getItemViewType(position) == TYPE_PROGRESS_BAR) {//加载更多
            val h = holder as ProgressBarViewHolder
            // Without a util from setData, the footer keeps whatever loading state it already had.
            if (recyclerViewUtil != null) {
                h.setLoading(recyclerViewUtil!!.getLoadComplete())
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checked before indexing, so the footer position never reads past the end of the list.
        return if (position == mList.size) {
            TYPE_PROGRESS_BAR
        } else {
            val item = mList[position]
            // Strings not listed map to -1. onCreateViewHolder then makes an article holder, but
            // no branch in onBindViewHolder handles -1, so such rows get no data bound.
            when (item.itemType) {
                "word" -> TYPE_WORD
                "post" -> TYPE_ARTICLE
                "ad" -> TYPE_AD
                "special_report_multi_content_list" -> TYPE_MULTI_CONTENT_LIST
                "video_article" -> TYPE_VIDEO_ARTICLE
                "atlas" -> TYPE_ATLAS
                "event" -> TYPE_EVENT
                else -> -1

            }

        }
    }


    /**
     * Holder for a multi-content row: title, nested list, see-more link and the row's container
     * layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.title)
        lateinit var title: TextView
        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView
        @BindView(R.id.see_more)
        lateinit var seeMore: TextView
        @BindView(R.id.mRecommend_item_set)
        lateinit var mRecommend: LinearLayout


        init {
            // Must run before the layout manager is set, because recyclerView is a lateinit field
            // filled by this bind.
            ButterKnife.bind(this, itemView)
            // This manager is horizontal for both row styles, including rows that take the
            // vertical branch in onBindViewHolder.
            val manager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = manager
        }
    }

    companion object {

        /**
         * The values must stay distinct from each other and from -1, which getItemViewType returns
         * for unknown items.
         */
        const val TYPE_VIDEO_ARTICLE = 3
        const val TYPE_ARTICLE = 0
        const val TYPE_WORD = 1
        const val TYPE_ATLAS = 2
        const val TYPE_MULTI_CONTENT_LIST = 4
        const val TYPE_PROGRESS_BAR = 5
        const val TYPE_AD = 6
        const val TYPE_EVENT = 7
    }
}
