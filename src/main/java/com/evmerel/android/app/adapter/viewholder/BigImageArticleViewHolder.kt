/*
 * Renders one large-image card for an Article, a Video or a Word and opens the matching detail
 * screen when the card is tapped. bind picks bindArticle, bindVideo or bindWord by the item's
 * runtime type. Each of these sets every view it uses (tag, counts, bottom tag, time, title, mask
 * and play icon), so a recycled holder keeps nothing from its previous item. Each one also stores
 * the item as the itemView tag under R.id.root. The click listener set in init reads that tag
 * back, so a card that was never bound, or whose tag holds another type, does nothing on tap.
 */
package com.evmerel.android.app.adapter.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.RecommendBigArticleImageItemBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import kotlin.jvm.JvmStatic

class BigImageArticleViewHolder(val binding: RecommendBigArticleImageItemBinding):RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        @JvmStatic
        fun create(parent: ViewGroup): BigImageArticleViewHolder {
            // The view is inflated with attachToRoot false because the RecyclerView adds the
            // holder's root itself.
            val binding = RecommendBigArticleImageItemBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommend_big_article_image_item, parent, false))
            return BigImageArticleViewHolder(binding)
        }
    }

    init {
        // The listener is set once per holder and looks up the item only at click time, so it
        // always opens whatever item was bound last.
        itemView.setOnClickListener { view ->
            val articleOrVideo = view.getTag(R.id.root)
            if (articleOrVideo is Article) {
                ArticleContentFragment.newInstance(articleOrVideo.postGuid).start(itemView.context)
            } else if (articleOrVideo is Video) {
                VideoFlipFragment.createSingle(articleOrVideo).start(itemView.context)
            }
            else if (articleOrVideo is Word){
                ShunYanDetailFragment.newInstance(articleOrVideo).start(itemView.context)
            }
        }
    }

    fun bindArticle(article: Article){

        // Tag priority is ad, then proBigRes, then the recommend badge, then no tag. Only the
        // value 1 counts as an ad, and ad cards hide the counters.
        if (article.isPopularize == 1){
            binding.tag.visibility = View.VISIBLE
            binding.tag.setImageResource(R.drawable.tag_ad)
            binding.numberOfView.visibility = View.GONE

        }else{
            // A value of -1 means no promo drawable; any other value is passed straight to
            // setImageResource as a drawable id.
            if (article.proBigRes != -1) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setImageResource(article.proBigRes)
            } else {
                if (article.is_recommend_type) {
                    binding.tag.visibility = View.VISIBLE
                    binding.tag.setImageResource(R.drawable.home_tag_recommend)
                } else {
                    binding.tag.visibility = View.GONE
                }
            }
            binding.numberOfView.visibility = View.VISIBLE
            // formatWan formats both counts, and the label joins reads and bookmarks into a single
            // line.
            binding.numberOfView.text = NumberFormatUtil.formatWan(article.numberOfReads) + "阅读 | " + NumberFormatUtil.formatWan(article.numberOfBookmarks) + "收藏"
        }
        if (article.isPaidSpecialColumnPost){
            binding.bottomEndTag.visibility = View.VISIBLE
        }else{
            binding.bottomEndTag.visibility = View.GONE
        }

        binding.time.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        binding.title.text = article.item_title
        binding.imageMask.visibility = View.VISIBLE
        // The tag is what the click listener in init reads to choose the detail screen.
        itemView.setTag(R.id.root, article)
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // thumbnail URL.
        if (!TextUtils.isEmpty(article.bigImageUrl)){
            GlideUtil.loadPic(binding.root.context,article.bigImageUrl,binding.image)
        }else{
            GlideUtil.loadPic(binding.root.context,article.thumbImageUrl,binding.image)
        }
        binding.playIcon.visibility = View.GONE
    }

    /**
     * An item of any other type is ignored, and the views keep their previous content.
     */
    fun bind(item:Any){

        when(item){
            is Article->{
                bindArticle(item)
            }
            is Video->{
                bindVideo(item)
            }
            is Word->{
                bindWord(item)
            }
        }
    }

    fun bindVideo(v:Video){
        if (v.is_recommend_type) {
            binding.tag.visibility = View.VISIBLE
            binding.tag.setImageResource(R.drawable.home_tag_recommend)
        }else{
            binding.tag.visibility = View.GONE
        }
        binding.numberOfView.visibility = View.VISIBLE
        // Videos use a different reads label from articles but the same bookmarks label.
        binding.numberOfView.text = NumberFormatUtil.formatWan(v.number_of_reads) + "浏览 | " + NumberFormatUtil.formatWan(v.number_of_bookmarks) + "收藏"
        binding.bottomEndTag.visibility = View.GONE
        binding.time.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        binding.title.text = v.title
        binding.imageMask.visibility = View.VISIBLE
        itemView.setTag(R.id.root, v)
        if (!TextUtils.isEmpty(v.bigImageUrl)) {
            GlideUtil.loadPic(binding.root.context, v.bigImageUrl, binding.image)
        } else {
            GlideUtil.loadPic(binding.root.context, v.thumbImageUrl, binding.image)
        }
        // Only video cards show the play icon.
        binding.playIcon.visibility = View.VISIBLE
    }

    fun bindWord(v:Word){
        if (v.is_recommend_type) {
            binding.tag.visibility = View.VISIBLE
            binding.tag.setImageResource(R.drawable.home_tag_recommend)
        }else{
            binding.tag.visibility = View.GONE
        }
        binding.numberOfView.visibility = View.VISIBLE
        binding.numberOfView.text = NumberFormatUtil.formatWan(v.number_of_reads) + "浏览"
        binding.bottomEndTag.visibility = View.GONE
        binding.time.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        binding.title.text = v.title
        binding.imageMask.visibility = View.VISIBLE
        itemView.setTag(R.id.root, v)
        // A Word has no big or thumbnail URL choice, so its cover image is always loaded.
        GlideUtil.loadPic(binding.root.context, v.wordCoverImage, binding.image)
        binding.playIcon.visibility = View.GONE
    }
}
