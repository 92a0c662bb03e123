/*
 * Shows a mixed list of Article, Word, Atlas and other items with one load-more progress row after
 * them, and opens a detail fragment when an article, word or atlas row is tapped. getItemViewType
 * maps each position to a layout type, onCreateViewHolder inflates the matching holder and records
 * the parent's context, and onBindViewHolder casts the holder back and binds the item. The list
 * and RecyclerViewUtil come from setData, and the progress row reads its loading state from that
 * util on each bind.
 */
package com.evmerel.android.app.adapter.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.AtlasViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class SpecialTagSingleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_SMALL_IMAGE = 0
        const val TYPE_PROGRESS_BAR = 1
        const val TYPE_ATLAS = 2
        const val TYPE_VIDEO_ARTICLE = 3
    }

    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, and cast to
     * BaseActivity in the click listeners to start fragments.
     */
    private lateinit var context: Context
    private var list = ArrayList<Any>()
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Keeps the caller's list object rather than a copy, so later changes by the caller show up
     * here; no notify call is made, so the caller must refresh the adapter itself.
     */
    fun setData(list: ArrayList<Any>, recyclerViewUtil: RecyclerViewUtil) {
        this.list = list
        this.recyclerViewUtil = recyclerViewUtil
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        // Article and Word rows share the small-image layout; any type other than 0, 1 or 2 gets
        // the big-image holder.
        return when (viewType) {

            TYPE_SMALL_IMAGE -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.recommend_article_item, parent, false)
                ArticleViewHolder(itemView)
            }

            TYPE_PROGRESS_BAR -> {
                val loadMoreView = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false)
                ProgressBarViewHolder(loadMoreView)
            }

            TYPE_ATLAS -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.recommend_atlas_item, parent, false)
                AtlasViewHolder(itemView, context)
            }

            else -> {
                val videoView = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false)
                BigImageViewHolder(videoView, context)
            }
        }
    }

    override fun getItemCount(): Int {
        // A non-empty list gets one extra trailing row for the progress bar, e.g. 10 items give 11
        // rows with the bar at position 10; an empty list shows no rows at all, not even the bar.
        return if (list.size > 0) {
            list.size + 1
        } else {
            list.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_PROGRESS_BAR) {
            val viewHolder = holder as ProgressBarViewHolder
            // Without a util from setData the progress row keeps whatever loading state its holder
            // already had.
            if (recyclerViewUtil != null) {
                viewHolder.setLoading(recyclerViewUtil!!.getLoadComplete())
            }

        } else {

            // Each cast below relies on getItemViewType having chosen the holder type from the
            // same item's class.
            when (val data = list[position]) {

                is Article -> {
                    val viewHolder = holder as ArticleViewHolder
                    viewHolder.bindStickData(data)

                    viewHolder.itemView.setOnClickListener {
                        val newFragment: BaseFragment = ArticleContentFragment.newInstance(data.postGuid)
                        (context as BaseActivity).startFragment(newFragment, ArticleContentFragment::class.java.name)
                    }
                }

                is Word -> {
                    val viewHolder = holder as ArticleViewHolder
                    viewHolder.bindStickData(data)

                    viewHolder.itemView.setOnClickListener {
                        val newFragment: BaseFragment = ShunYanDetailFragment.newInstanceByGuid(data.guid)
                        (context as BaseActivity).startFragment(newFragment, ShunYanDetailFragment::class.java.name)
                    }
                }

                is Atlas -> {
                    val viewHolder = holder as AtlasViewHolder
                    viewHolder.bindAtlas(data)

                    viewHolder.itemView.setOnClickListener {
                        val newFragment: BaseFragment = AtlasDetailParentFragment.newInstance(data.guid, data.title)
                        (context as BaseActivity).startFragment(newFragment, AtlasDetailParentFragment::class.java.name)
                    }
                }

                is Video -> {
                    // Video rows are bound but get no click listener.
                    val viewHolder = holder as BigImageViewHolder
                    viewHolder.bindVideo(data)
                }
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last item is the progress row; anything that is not an
        // Article, Word or Atlas, such as a Video, falls into TYPE_VIDEO_ARTICLE.
        return if (position == list.size) {
            TYPE_PROGRESS_BAR
        } else {
            when (list[position]) {
                is Article -> {
                    TYPE_SMALL_IMAGE
                }
                is Word -> {
                    TYPE_SMALL_IMAGE
                }
                is Atlas -> {
                    TYPE_ATLAS
                }
                else -> {
                    TYPE_VIDEO_ARTICLE
                }
            }
        }
    }

}
