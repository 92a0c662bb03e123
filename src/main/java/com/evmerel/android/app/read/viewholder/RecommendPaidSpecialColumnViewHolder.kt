/*
 * Builds and binds the recommendation-feed card for a paid special column: a fixed header image
 * and icon, a title, a relative "updated" time and a nested vertical list of that column's
 * articles. Each bind stores the PaySpecialColumn as the item view's tag under R.id.root, and the
 * click handler reads that tag back to open the column detail, so a click only navigates after
 * bind has run. The holder registers with SkinManager on attach and unregisters on detach. While
 * registered, a skin change rebuilds the article list's divider and resets the header image.
 */
package com.evmerel.android.app.read.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemRecommendGroupBinding
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.read.adapter.RecommendPaySpecialColumnGroupAdapter
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class RecommendPaidSpecialColumnViewHolder(val binding: ItemRecommendGroupBinding) :
        LifecycleViewHolder(binding.root), SkinCallback {
    /**
     * Taken once from the root view and used later by the click handler to start the detail
     * fragment.
     */
    private val context = binding.root.context

    /**
     * Built on first access, which happens in init, and reused for every later bind of this
     * holder.
     */
    private val adapter: RecommendPaySpecialColumnGroupAdapter by lazy {
        RecommendPaySpecialColumnGroupAdapter()
    }

    init {
        with(binding) {
            articleList.layoutManager = MyLinearLayoutManager(context)
            articleList.adapter = adapter
            // This is the only decoration the holder adds, so onChangeSkin can treat index 0 as
            // this divider.
            articleList.addItemDecoration(DividerItemDecorationTwo(RecyclerView.VERTICAL, 0.5F, false, 15F))
            container.setPadding(0, 0, 0, DensityUtil.dpToPx(6F))
            itemView.setOnClickListener { onItemClick(this@RecommendPaidSpecialColumnViewHolder, it) }
        }
    }

    /**
     * A null list becomes an empty one, and notifyDataSetChanged rebinds every nested row instead
     * of diffing.
     */
    private fun updateArticles(list: List<Article>?) {
        adapter.run {
            setList(list ?: emptyList())
            notifyDataSetChanged()
        }
    }

    /**
     * Null or empty text hides the signature view with GONE, so it takes no space; bind always
     * passes null here, so the signature is always hidden on this card.
     */
    private fun setTagText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.signature.visibility = View.GONE
        } else {
            binding.signature.visibility = View.VISIBLE
            binding.signature.text = text
        }
    }

    override fun handleAttach() {
        super.handleAttach()
        // Paired with removeCallback in handleDetach, so SkinManager only calls onChangeSkin while
        // this holder is attached.
        SkinManager.getInstance().addCallback(this)
    }

    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)
    }

    fun bind(articles: List<Article>?, data: PaySpecialColumn) {
        with(binding) {
            headerImage.setImageResource(R.drawable.recommend_top_bg_de9639)
            tag.setImageResource(R.drawable.ic_group_pay_special_column)
            // Prefers item_title and falls back to title only when item_title is null or empty.
            if (TextUtils.isEmpty(data.item_title)) {
                title.text = data.title
            } else {
                title.text = data.item_title
            }
            setTagText(null)
            // time_updated is in seconds and formatRelativeTime takes milliseconds, so
            // 1,700,000,000 becomes 1,700,000,000,000.
            numberOfReads.text = DateUtils.formatRelativeTime(data.time_updated * 1000) + "更新"
            // The color comes from the skin active at bind time.
            numberOfReads.setTextColor(SkinManager.getInstance().getColor(R.color._cb8b45))
            numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_yellow)
            // For null or empty articles the list is only hidden, and the adapter keeps the rows
            // it had from an earlier bind.
            if (articles.isNullOrEmpty()) {
                articleList.visibility = View.GONE
            } else {
                articleList.visibility = View.VISIBLE
                updateArticles(articles)
            }
            // Read back by onItemClick, so the click follows the column from the latest bind.
            itemView.setTag(R.id.root, data)
        }
    }

    override fun onChangeSkin() {
        // The old divider is removed before a new one is added, so repeated skin changes do not
        // stack dividers.
        if (binding.articleList.itemDecorationCount > 0) {
            binding.articleList.removeItemDecorationAt(0)
        }
        binding.articleList.addItemDecoration(DividerItemDecorationTwo(RecyclerView.VERTICAL, 0.5f, false, 15f))
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_de9639)
    }

    companion object {
        /**
         * If no PaySpecialColumn has been bound yet, the as? cast gives null and the click does
         * nothing.
         */
        private fun onItemClick(holder: RecommendPaidSpecialColumnViewHolder, it: View) {
            (holder.itemView.getTag(R.id.root) as? PaySpecialColumn)?.also { data ->
                PaySpecialColumnDetailFragment.newInstance(data.guid)
                    .start(holder.context)
            }
        }

        /**
         * Lets Java callers call create directly on the class.
         */
        @JvmStatic
        fun create(group: ViewGroup): RecommendPaidSpecialColumnViewHolder {
            // Passing attachToRoot false leaves attaching the view to RecyclerView.
            val inflate = LayoutInflater.from(group.context).inflate(R.layout.item_recommend_group, group, false)
            val binding = ItemRecommendGroupBinding.bind(inflate)
            return RecommendPaidSpecialColumnViewHolder(binding)
        }
    }

}
