/*
 * Shows titles for a mix of Article, Word and Policy items and opens a detail screen for the
 * tapped item. Each holder stores its bound item as a view tag under R.id.root. The click listener
 * set in init reads that tag back to decide which fragment to start, then reports the item to an
 * optional ZhugeMarkListener. The listener is handed to each holder once, in onCreateViewHolder,
 * so setZhugeMarkListener has to be called before rows are created for it to reach every holder.
 */
package com.evmerel.android.app.stock.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapter
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.databinding.ItemBigConceptPlateExpertOpinionChildBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.stock.fragment.PolicyDetailFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

class BigConceptPlateRelateDataAdapterWithoutProgress :
    BaseRecyclerAdapterWithoutProgress<Any, BigConceptPlateRelateDataAdapterWithoutProgress.BigConceptPlateExpertOpinionChildViewHolder>() {
    private var zhugeMarkListener: BigConceptPlateExpertOpinionChildViewHolder.ZhugeMarkListener? =
        null

    override fun onBindViewHolder(holder: BigConceptPlateExpertOpinionChildViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BigConceptPlateExpertOpinionChildViewHolder {
        val holder = BigConceptPlateExpertOpinionChildViewHolder.create(parent)
        // The holder keeps this reference, so a null here stays null for this holder even if a
        // listener is set on the adapter later.
        holder.setZhugeMarkListener(zhugeMarkListener)
        return holder
    }

    fun setArticles(list: MutableList<Article>) {
        // Widens the typed list into a new list of Any; the caller's list itself is not kept.
        val objects: MutableList<Any> = mutableListOf()
        for (article in list) {
            objects.add(article)
        }
        this.list = objects
    }

    fun setPolicies(list: MutableList<Policy>) {
        val objects: MutableList<Any> = mutableListOf()
        for (policy in list) {
            objects.add(policy)
        }
        this.list = objects
    }

    fun setZhugeMarkListener(zhugeMarkListener: BigConceptPlateExpertOpinionChildViewHolder.ZhugeMarkListener?) {
        this.zhugeMarkListener = zhugeMarkListener
    }

    class BigConceptPlateExpertOpinionChildViewHolder(private val binding: ItemBigConceptPlateExpertOpinionChildBinding) :
        BaseRecyclerAdapter.BaseViewHolder(binding.root) {
        private var zhugeMarkListener: ZhugeMarkListener? = null
        /**
         * Article opens by postGuid and Word by guid. A Policy of type third_interpret opens its
         * link in a web view, and one of type policy opens its detail by id. Any other Policy type
         * or tag does nothing and is not reported.
         */
        private fun onItemClick(holder: BigConceptPlateExpertOpinionChildViewHolder, view: View) {
            val tag = holder.itemView.getTag(R.id.root)
            if (tag is Article) {
                ArticleContentFragment.newInstance(tag.postGuid).start(view.context)
                zhugeMarkListener?.zhugeMark(tag)
            } else if (tag is Word) {
                ShunYanDetailFragment.newInstanceByGuid(tag.guid).start(view.context)
                zhugeMarkListener?.zhugeMark(tag)
            } else if (tag is Policy) {
                if ("third_interpret" == tag.type) {
                    WebViewFragmentNew.newInstanceFull(tag.link).start(view.context)
                    zhugeMarkListener?.zhugeMark(tag)
                } else if ("policy" == tag.type) {
                    PolicyDetailFragment.newInstance(tag.id).start(view.context)
                    zhugeMarkListener?.zhugeMark(tag)
                }
            }
        }

        fun setZhugeMarkListener(zhugeMarkListener: ZhugeMarkListener?) {
            this.zhugeMarkListener = zhugeMarkListener
        }

        interface ZhugeMarkListener {
            fun zhugeMark(item: Any)
        }

        /**
         * Only these three types set the title, but the tag is stored for data of any type.
         */
        fun bind(data: Any) {
            if (data is Article) {
                binding.title.text = data.title
            } else if (data is Word) {
                binding.title.text = data.title
            } else if (data is Policy) {
                binding.title.text = data.title
            }
            // The bound item is read back by the click listener
            itemView.setTag(R.id.root, data)
        }

        companion object {
            fun create(parent: ViewGroup): BigConceptPlateExpertOpinionChildViewHolder {
                val binding = ItemBigConceptPlateExpertOpinionChildBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_big_concept_plate_expert_opinion_child, parent, false)
                )
                return BigConceptPlateExpertOpinionChildViewHolder(binding)
            }
        }

        init {
            // Registered once per holder. The item is looked up at click time, so a recycled
            // holder opens whatever it was last bound to.
            itemView.setOnClickListener { view: View ->
                onItemClick(
                    this,
                    view
                )
            }
        }
    }

    /**
     * Unlike setArticles and setPolicies, this keeps the caller's list object itself rather than a
     * copy.
     */
    fun setData(list: MutableList<Any>) {
        this.list = list
    }
}
