/*
 * Binds one topic card in a RecyclerView. The card shows a rounded cover image sized to a 3:7 box
 * and the first post's title. Below that it shows either the publish time with one author, or two
 * shortened author names. bindData fills the views and stores the topic as a view tag under
 * R.id.root. The click listener set once in init reads that tag back, so a click opens the detail
 * for whichever topic was bound last. Holders are built through newInstance, which inflates the
 * binding without attaching it to the parent.
 */
package com.evmerel.android.app.stock.viewholder.keguvip

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.stock.KeguTopic
import com.evmerel.android.app.databinding.ItemKeguVipTopicArticleBinding
import com.evmerel.android.app.finclip.startKeguVIPTopicDetail
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TimeUtil

class KeguVIPTopicArticleViewHolder(private val binding: ItemKeguVipTopicArticleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * Card width in pixels: the screen width less 52dp of horizontal space.
     */
    private val contentWidth = ScreenSizeUtil.SCREEN_WIDTH - ScreenSizeUtil.Dp2Px(52)

    /**
     * Height keeps a 3:7 ratio to the width; for example, a 700px width gives a 300px cover.
     */
    private val coverHeight = (3f * contentWidth / 7).toInt()

    init {
        // Set once per holder; the type check ignores clicks that come before any topic has been
        // bound.
        itemView.setOnClickListener { view ->
            val tag = view.getTag(R.id.root)
            if (tag is KeguTopic) {
                startKeguVIPTopicDetail(context, tag.guid)
            }
        }
    }

    /**
     * 是否是双作者
     */
    private fun hasTwoAuthors(article: Article): Boolean {
        // True only when there are at least two authors and the first two both have non-empty
        // usernames.
        val authors = article.authors
        if (authors != null &&
            authors.size > 1 &&
            authors[0] != null &&
            authors[1] != null &&
            !TextUtils.isEmpty(authors[0].username) &&
            !TextUtils.isEmpty(authors[1].username)
        ) {
            return true
        }
        return false
    }

    /**
     * 设置作者信息
     */
    private fun setAuthorName(view: TextView, str: String?) {
        // An empty or null name hides the view instead of showing blank text.
        if (!TextUtils.isEmpty(str)) {
            view.visibility = View.VISIBLE
            // Names longer than five characters are cut to their first four plus an ellipsis, so
            // "abcdefg" becomes "abcd…"; a five-character name is shown whole.
            if (str != null && str.length > 5) {
                val sub = str.substring(0, 4)
                view.text = "${sub}…"
            } else {
                view.text = str
            }
        } else {
            view.visibility = View.GONE
        }
    }

    fun bindData(keguTopic: KeguTopic) {
        //设置 主题专辑图片
        val style = "${contentWidth}_${coverHeight}"
        GlideUtil.loadPic(
            context,
            JsonUtil.getUrl(keguTopic.cover_image, style),
            binding.image,
            6
        )
        val firstPost = keguTopic.first_post
        if (firstPost != null) {
            binding.title.text = firstPost.title
            // timePublished is multiplied by 1000, so it is read as seconds and turned into
            // milliseconds.
            binding.time.text = TimeUtil.newTimeDisparity(firstPost.timePublished * 1000L)
            // Both branches set every affected visibility, because a recycled holder may still
            // show the other layout.
            if (hasTwoAuthors(firstPost)) {
                binding.time.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.authorDivider.visibility = View.VISIBLE
                binding.authorNameTwo.visibility = View.VISIBLE
                binding.authorNameOne.visibility = View.VISIBLE
                setAuthorName(binding.authorNameOne, firstPost.authors[0].username)
                setAuthorName(binding.authorNameTwo, firstPost.authors[1].username)
            } else {
                binding.time.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.time.text = TimeUtil.newTimeDisparity(firstPost.timePublished * 1000)
                binding.authorNameTwo.visibility = View.GONE
                binding.authorDivider.visibility = View.GONE
                // With a single author the name comes from author, not authors; a null author
                // hides the name view.
                if (firstPost.author != null) {
                    binding.authorNameOne.visibility = View.VISIBLE
                    binding.authorNameOne.text = firstPost.author.username
                } else {
                    binding.authorNameOne.visibility = View.GONE
                }
            }
        }
        // Written after the views are filled, so the click listener always sees the topic from the
        // latest bind.
        itemView.setTag(R.id.root, keguTopic)
    }

    companion object {
        fun newInstance(parent: ViewGroup): KeguVIPTopicArticleViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = ItemKeguVipTopicArticleBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return KeguVIPTopicArticleViewHolder(binding)
        }
    }
}
