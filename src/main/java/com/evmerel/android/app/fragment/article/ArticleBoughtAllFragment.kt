/*
 * Lists the user's paid articles with swipe refresh and paging. createRequest builds each page
 * request, and onDataLoaded merges the result into the base class's shared list.
 * BoughtArticleAdapter renders that same list. Tapping a row opens the article's content page.
 */
package com.evmerel.android.app.fragment.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ItemBoughtArticleBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.ArticleService
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable

class ArticleBoughtAllFragment : BaseSwipeRefreshNoContentFragment<Article>() {

    /**
     * The Lazy is kept so the adapter is created once on first use and the same instance is shared
     * by createAdapter and onSetupComplete.
     */
    private val adapterLazy = lazy {
        BoughtArticleAdapter()
    }

    private val boughtAdapter by adapterLazy

    /**
     * page is used as an item offset rather than a page index; with pageSize 20, the requests use
     * offsets 0, 20, 40 and so on.
     */
    override fun createRequest(): Observable<TResultList<Article>>? {
        val map = HashMap<String, String>()
        map["fields"] = "available;description;paid_special_column"
        map["offset"] = page.toString()
        map["limit"] = pageSize.toString()
        return Api.createRX(ArticleService::class.java).getBoughtArticleList(map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return boughtAdapter
    }

    /**
     * An offset of 0 means a refresh, so the list is replaced; later pages are appended.
     */
    override fun onDataLoaded(t: TResultList<Article>) {
        val resultData = t.resultData
        if (page == 0) {
            list.clear()
            list.addAll(resultData)
            boughtAdapter.notifyDataSetChanged()
        } else {
            val size = list.size
            list.addAll(resultData)
            // Only the new range is announced; for example, 20 existing items plus 20 loaded gives
            // an insert at position 20 with count 20.
            boughtAdapter.notifyItemRangeInserted(size, resultData.size)
        }
        // Moves the offset forward for the next request.
        page += pageSize
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        // The adapter gets the same list object, so the edits in onDataLoaded are what it
        // displays.
        boughtAdapter.list = list
        // Hands over the base class's recyclerViewUtil.
        boughtAdapter.recyclerViewUtil = recyclerViewUtil
        binding?.recyclerview?.addItemDecoration(DividerItemDecorationTwo(1, 5.toFloat(), R.color._f9f9f9_night_333, true, 0f))
    }


    class BoughtArticleAdapter : BaseRecyclerAdapterWithProgress<Article, BoughtArticleViewHolder>() {
        override fun createItemViewHolder(parent: ViewGroup): BoughtArticleViewHolder {
            return BoughtArticleViewHolder.CREATOR.create(parent)
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BoughtArticleViewHolder) {
                holder.bind(list[position])
            }
        }
    }

    class BoughtArticleViewHolder(private val binding: ItemBoughtArticleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder and reads the Article from the view tag, so it
            // always targets the item bound most recently.
            itemView.setOnClickListener {
                val tag = it.getTag(R.id.root)
                if (tag is Article) {
                    ArticleContentFragment.newInstance(tag.postGuid).start(it.context)
                }
            }
        }


        fun bind(article: Article) {
            binding.title.text = article.title
            binding.paySpecialColumnTitle.text = "所属栏目：${article.paid_special_column.title}"
            // payment_time is multiplied by 1000, so it is taken as seconds and converted to
            // milliseconds.
            binding.buyTime.text = "解锁时间：${DateUtils.formatDateTimeDotSeconds(article.payment_time * 1000)}"
            // Stores the article for the click listener set up in init.
            itemView.setTag(R.id.root, article)
        }

        companion object CREATOR {

            /**
             * Inflates item_bought_article into the parent without attaching it, as RecyclerView
             * requires.
             */
            fun create(parent: ViewGroup): BoughtArticleViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bought_article, parent, false)
                val binding = ItemBoughtArticleBinding.bind(view)
                return BoughtArticleViewHolder(binding)
            }
        }
    }
}
