/*
 * Shows a paged, refreshable list of bought articles, and tapping a row opens that article.
 * createRequest asks for one page using the base's page and pageSize values. onDataLoaded puts the
 * results into the base's shared list and moves page forward. onViewReady gives the adapter that
 * same list object, so the adapter binds rows straight from what onDataLoaded writes. Each view
 * holder stores its bound Article in its item view's tag, and the click listener reads it back
 * from there.
 */
package com.evmerel.android.app.fragment.article

import android.view.LayoutInflater
import android.view.View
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
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

class BoughtArticleFragment : BaseSwipeRefreshNoContentFragment<Article>() {

    /**
     * Created lazily so that createAdapter and onViewReady both get the same instance.
     */
    private val adapter: BoughtArticleAdapter by lazy {
        BoughtArticleAdapter()
    }
    override fun createRequest(): Observable<TResultList<Article>>? {
        // Here page is an item offset, not a page number, because onDataLoaded adds pageSize to
        // it; with a pageSize of 10 the third request sends offset 20.
        val map = HashMap<String, String>().apply {
            put("fields", "available;description;paid_special_column")
            put("offset", page.toString())
            put("limit", pageSize.toString())
        }
        return Api.createRX(ArticleService::class.java).getBoughtArticleList(map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onDataLoaded(t: TResultList<Article>) {
        val data = t.resultData
        // Offset (the base's page) 0 is the first page or a refresh, so the list is replaced and fully redrawn.
        // Later pages append and notify only the new range. A null resultData throws on either
        // path.
        if (page == 0) {
            list.clear()
            list.addAll(data!!)
            adapter.notifyDataSetChanged()
        } else {
            val oldCount = list.size
            list.addAll(data!!)
            adapter.notifyItemRangeInserted(oldCount, data.size)
        }
        // The offset grows by the page size, not by the number returned. With a page size of 10 the
        // next request after offset 0 uses offset 10.
        page += pageSize
    }

    override fun onViewReady() {
        super.onViewReady()
        // The adapter keeps a reference to the fragment's own list, so the notify calls in
        // onDataLoaded describe exactly the rows that bindContentHolder reads.
        adapter.list = this.list
        adapter.recyclerViewUtil = this.recyclerViewUtil
        binding?.recyclerview?.addItemDecoration(
            DividerItemDecorationTwo(
                1,
                5f,
                R.color._f9f9f9_night_333,
                true,
                0f
            )
        )
    }

    class BoughtArticleAdapter : BaseRecyclerAdapterWithProgress<Article, BoughtArticleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): BoughtArticleViewHolder {
            return BoughtArticleViewHolder.newInstance(parent)
        }

        override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A holder of any other type is left unbound.
            if (holder is BoughtArticleViewHolder) {
                holder.bindData(list[position])
            }
        }
    }

    class BoughtArticleViewHolder(private val binding: ItemBoughtArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {

            /**
             * Reads back the Article that bindData stored under R.id.root; if the view has no
             * Article tag, nothing happens.
             */
            private fun openArticleDetail(view: View) {
                val article = view.getTag(R.id.root)
                if (article is Article) {
                    ArticleNavigator.openArticleContent(view.context, article.postGuid)
                }
            }

            fun newInstance(parent: ViewGroup): BoughtArticleViewHolder {
                val binding = ItemBoughtArticleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_bought_article, parent, false
                    )
                )
                return BoughtArticleViewHolder(binding)
            }
        }

        /**
         * The listener is set once, when the holder is created. It stays correct after recycling
         * because it reads the tag set by the most recent bindData instead of capturing an
         * article.
         */
        init {
            itemView.setOnClickListener {
                openArticleDetail(it)
            }
        }

        fun bindData(article: Article) {
            binding.run {
                title.text = article.title
                paySpecialColumnTitle.text = "所属栏目：${article.paid_special_column.title}"
                // payment_time is multiplied by 1000 before formatting, so it is treated as
                // seconds and passed on as milliseconds; for example, 1700000000 becomes
                // 1700000000000.
                buyTime.text = "解锁时间：${TimeUtil.LongToFullStringFormatWithSecond(article.payment_time * 1000)}"
                itemView.setTag(R.id.root, article)
            }
        }
    }
}
