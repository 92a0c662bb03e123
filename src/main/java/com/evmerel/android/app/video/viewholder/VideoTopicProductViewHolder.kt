/*
 * Shows one tile that is either an Article or a VideoTopicProduct and opens the matching detail
 * screen when tapped. bind stores the bound object as a view tag under R.id.root. The click
 * handler reads that tag back to choose between ArticleContentFragment and
 * ProductAtlasDetailParentFragment.
 */
package com.evmerel.android.app.video.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.video.VideoTopicProduct
import com.evmerel.android.app.databinding.ItemVideoTopicProductBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.fragment.ProductAtlasDetailParentFragment

class VideoTopicProductViewHolder(private val binding: ItemVideoTopicProductBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val imageWidth = ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPx(30f)
        // Multiplying before dividing keeps integer precision: a width of 1050 gives 1050 * 9 / 16
        // = 590.
        val imageHeight = imageWidth * 9 / 16
        val layoutParams = binding.image.layoutParams
        layoutParams.width = imageWidth
        layoutParams.height = imageHeight
        binding.image.layoutParams = layoutParams

        // This init block runs before the context property below is initialized, so only the
        // deferred click lambda may reach context from here.
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    private val context: Context = binding.root.context

    companion object {
        fun create(parent: ViewGroup): VideoTopicProductViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_topic_product, parent, false)
            val binding = ItemVideoTopicProductBinding.bind(view)
            return VideoTopicProductViewHolder(binding)
        }
    }

    private fun onItemClick(holder: VideoTopicProductViewHolder, view: View) {
        // An untagged view, or a tag of any other type, does nothing on click.
        val data = holder.itemView.getTag(R.id.root)
        if (data is Article) {
            ArticleContentFragment.newInstance(data.postGuid).start(holder.context)
        } else if (data is VideoTopicProduct) {
            val fragment = ProductAtlasDetailParentFragment.newInstance(data.guid)
            fragment.start(holder.context)
        }
    }

    private fun bindArticle(article: Article) {
        GlideUtil.loadPic(context, article.thumbImageUrl, binding.image)
        binding.title.text = article.title
        // onItemClick reads this tag, so every bind path has to set it.
        itemView.setTag(R.id.root, article)
    }

    private fun bindProduct(product: VideoTopicProduct) {
        GlideUtil.loadPic(context, product.productCoverImageUrl, binding.image)
        binding.title.text = product.title
        itemView.setTag(R.id.root, product)
    }

    /**
     * Only the two known types are bound; for anything else, the views and the tag are left
     * untouched.
     */
    fun bind(any: Any) {
        if (any is Article) {
            bindArticle(any)
        } else if (any is VideoTopicProduct) {
            bindProduct(any)
        }
    }
}
