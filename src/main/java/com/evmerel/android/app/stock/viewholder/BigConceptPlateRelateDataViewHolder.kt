/*
 * Displays one item related to a concept plate in a shared row layout and opens that item's detail
 * screen on tap; the item is an Article, Word, Announcement or Policy. bind dispatches on the
 * runtime type to a per-type bind method, which sets the visibility of the author, read-count, tag
 * and time views and stores the item as the item view's tag under R.id.root; bind then saves the
 * two callbacks. The click handlers are wired once in init and read the tag at click time, so they
 * act on the latest bind. An item click resolves a BaseActivity, starts the matching screen and
 * then notifies the callbacks, while a tag click forwards the stored object to clickTagListener.
 */
package com.evmerel.android.app.stock.viewholder

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.databinding.ItemBigConceptPlateDataBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.pdfviewer.PDFViewActivity
import com.evmerel.android.app.stock.fragment.PolicyDetailFragment
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.widget.textview.span.CenterVerticalImageSpan

class BigConceptPlateRelateDataViewHolder(private val binding: ItemBigConceptPlateDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bind. While it is null, clicks still navigate but no tracking call is
     * made.
     */
    private var zhugeMarkListener: ItemClickZhugeMarkListener? = null
    /**
     * Replaced on every bind. While it is null, clicks still navigate but no after-click or tag
     * callback fires.
     */
    private var itemClickListener: ItemClickListener? = null

    companion object Creator {
        fun create(parent: ViewGroup): BigConceptPlateRelateDataViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_big_concept_plate_data, parent, false)
            val binding = ItemBigConceptPlateDataBinding.bind(view)
            return BigConceptPlateRelateDataViewHolder(binding)
        }

        /**
         * 处理点击事件
         */
        private fun handleItemClick(holder: BigConceptPlateRelateDataViewHolder, view: View) {
            // Accepts the view context as a BaseActivity directly, or after unwrapping one
            // ContextThemeWrapper layer. If neither is a BaseActivity, the click is dropped before
            // any navigation or callback.
            var context: BaseActivity? = null
            val viewContext = view.context
            if (viewContext is BaseActivity) {
                context = viewContext
            }
            if (context == null && view.context is ContextThemeWrapper) {
                val baseContext = (view.context as ContextThemeWrapper).baseContext
                if (baseContext is BaseActivity) {
                    context = baseContext
                }
            }
            if (context == null) {
                return
            }
            // The stored item picks the destination. Any other type, including a null tag, is
            // ignored.
            val relateData = holder.itemView.getTag(R.id.root)
            if (relateData is Article) {
                ArticleContentFragment.newInstance(relateData.postGuid).start(context)
                holder.itemClickListener?.afterItemClickListener(relateData)
                holder.zhugeMarkListener?.zhugeMark(relateData)
            } else if (relateData is Word) {
                ShunYanDetailFragment.newInstanceByGuid(relateData.guid).start(context)
                holder.itemClickListener?.afterItemClickListener(relateData)
                holder.zhugeMarkListener?.zhugeMark(relateData)
            } else if (relateData is Announcement) {
                // 公告详情展示使用PDFView显示
                val intent = Intent(context, PDFViewActivity::class.java)
                // Announcements open PDFViewActivity, with their link passed under the "url"
                // extra.
                intent.putExtra("url", relateData.link)
                context.startActivity(intent)
                // For announcements and policies the tracking call comes before
                // afterItemClickListener, which is the reverse of the Article and Word order.
                holder.zhugeMarkListener?.zhugeMark(relateData)
                holder.itemClickListener?.afterItemClickListener(relateData)
            } else if (relateData is Policy) {
                // Only the type values "third_interpret", which opens the link in a web view, and
                // "policy", which opens the policy detail by id, navigate. Any other type does
                // nothing and fires no callback.
                if ("third_interpret" == relateData.type) {
                    WebViewFragmentNew.newInstanceFull(relateData.link).start(context)
                    holder.zhugeMarkListener?.zhugeMark(relateData)
                    holder.itemClickListener?.afterItemClickListener(relateData)
                } else if ("policy" == relateData.type) {
                    PolicyDetailFragment.newInstance(relateData.id).start(context)
                    holder.zhugeMarkListener?.zhugeMark(relateData)
                    holder.itemClickListener?.afterItemClickListener(relateData)
                }
            }
        }

        private fun handleTagClick(holder: BigConceptPlateRelateDataViewHolder, view1: View?) {
            val relateData = holder.itemView.getTag(R.id.root)
            // Forwards whatever object is in the tag, so the listener must tell the types apart
            // itself. The tag view is only made visible by bindAnnouncement and bindPolicy.
            holder.itemClickListener?.clickTagListener(relateData)
        }


    }

    /**
     * 展示公告
     */
    private fun bindAnnouncement(relateData: Announcement) {
        // Announcements never show the author row or the read count.
        binding.authorLayout.visibility = View.GONE
        binding.numOfReads.visibility = View.GONE
        // 处理置顶
        if (relateData.is_top) {
            // Builds two spaces, a separator space and then the title. The icon span replaces
            // index 0, and the typeface span starts after the separator. For the title "ABC" the
            // text has length 6, the icon covers 0..1 and "tmt_m" covers 3..6.
            val spanString = SpannableStringBuilder()
            spanString.append("  ")
            //设置置顶Span
            val topSpan = CenterVerticalImageSpan(binding.root.context, R.drawable.ic_recommend_stick)
            spanString.setSpan(topSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 添加空格， 隔离置顶图标和具体内容
            spanString.append(" ")
            // 记录指定字体开始位置
            val spanStart = spanString.length
            // 添加数据内容
            spanString.append(relateData.title)
            // 设置
            spanString.setSpan(TypefaceSpan("tmt_m"), spanStart, spanString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.title.text = spanString
        } else {
            // 标题
            binding.title.text = relateData.title
        }
        // The category tag is shown only when classify exists and its title is non-empty.
        if (relateData?.classify != null && !TextUtils.isEmpty(relateData?.classify?.title)) {
            binding.tag.visibility = View.VISIBLE
            binding.tag.text = relateData?.classify?.title
        } else {
            binding.tag.visibility = View.GONE
        }
        // 发布时间
        try {
            val time = relateData.time_published
            // time_published is multiplied by 1000 before formatting, which treats it as seconds.
            // If formatting throws, the time view is hidden instead of the bind failing.
            binding.time.text = DateUtils.formatDateSmart(time * 1000)
            binding.time.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            binding.time.visibility = View.GONE
        }
        // Stored for handleItemClick and handleTagClick to read back.
        itemView.setTag(R.id.root, relateData)
    }

    /**
     * 展示文章
     */
    private fun bindArticle(article: Article) {
        // authorLayout is not reset here; the authors branches below decide it.
        binding.authorName.visibility = View.VISIBLE
        binding.numOfReads.visibility = View.VISIBLE
        binding.tag.visibility = View.GONE
        // 标题
        binding.title.text = article.title
        // 作者
        if (article.author != null && article.author?.username != null) {
            // Names longer than 5 characters are cut to their first 4 plus an ellipsis, so
            // "ABCDEFG" becomes "ABCD…" while a 5-character name stays whole. The authors block
            // below can overwrite this text.
            var userName = article.author?.username
            if (userName != null) {
                if (userName.length > 5) {
                    val needLength = userName.substring(0, 4)
                    userName = "$needLength…"
                }
                binding.authorName.text = userName
            }
        }
        // 作者
        if (article.authors != null) {
            // With two or more authors only the first two are considered, and two non-empty names
            // are shown side by side with the divider. If one name is empty, the other is shown
            // alone; if both are empty, author2's empty name is shown.
            if (article.authors.size > 1) {
                val author1: User = article.authors[0]
                val author2: User = article.authors[1]
                if (!TextUtils.isEmpty(author1.username) && !TextUtils.isEmpty(author2.username)) {
                    binding.authorLayout.visibility = View.VISIBLE
                    binding.authorName.visibility = View.VISIBLE
                    binding.authorNameTwo.visibility = View.VISIBLE
                    binding.authorDivider.visibility = View.VISIBLE
                    binding.authorName.text = author1.username
                    binding.authorNameTwo.text = author2.username
                } else {
                    binding.authorLayout.visibility = View.VISIBLE
                    binding.authorName.visibility = View.VISIBLE
                    binding.authorNameTwo.visibility = View.GONE
                    binding.authorDivider.visibility = View.GONE
                    if (TextUtils.isEmpty(author1.username)) {
                        binding.authorName.text = author2.username
                    } else {
                        binding.authorName.text = author1.username
                    }
                }
            } else {
                // With fewer than two authors this falls back to the single author, untruncated,
                // and hides the row when that name is empty. A null authors list hides the row
                // even if author is set.
                if (article.author != null && !TextUtils.isEmpty(article.author?.username)) {
                    binding.authorLayout.visibility = View.VISIBLE
                    binding.authorName.visibility = View.VISIBLE
                    binding.authorNameTwo.visibility = View.GONE
                    binding.authorDivider.visibility = View.GONE
                    binding.authorName.text = article.author?.username
                } else {
                    binding.authorLayout.visibility = View.GONE
                }
            }
        } else {
            binding.authorLayout.visibility = View.GONE
        }
        // 发布时间
        binding.time.text = DateUtils.formatRelativeTime(article.timePublished * 1000)
        // 阅读数量
        if (article.numberOfReads > 0) {
            binding.numOfReads.visibility = View.VISIBLE
            // Articles use relative time, while announcements and policies use formatDateSmart.
            // The read label comes after the count here, unlike on the plate header card.
            binding.numOfReads.text = NumberFormatUtil.formatWanCount(article.numberOfReads) + "阅读"
        } else {
            binding.numOfReads.visibility = View.GONE
        }
        itemView.setTag(R.id.root, article)
    }

    /**
     * 展示政策
     */
    private fun bindPolicy(policy: Policy) {
        // Mirrors bindAnnouncement, except that the category comes from policy_classify.
        binding.authorLayout.visibility = View.GONE
        binding.numOfReads.visibility = View.GONE
        // 处理置顶
        if (policy.is_top) {
            val spanString = SpannableStringBuilder()
            spanString.append("  ")
            //设置置顶Span
            val topSpan = CenterVerticalImageSpan(binding.root.context, R.drawable.ic_recommend_stick)
            // Same span layout as in bindAnnouncement: the icon is at index 0 and the typeface
            // starts at index 3.
            spanString.setSpan(topSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 添加空格， 隔离置顶图标和具体内容
            spanString.append(" ")
            // 记录指定字体开始位置
            val spanStart = spanString.length
            // 添加数据内容
            spanString.append(policy.title)
            // 设置
            spanString.setSpan(TypefaceSpan("tmt_m"), spanStart, spanString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.title.text = spanString
        } else {
            // 标题
            binding.title.text = policy.title
        }
        if (policy?.policy_classify != null && !TextUtils.isEmpty(policy?.policy_classify?.title)) {
            binding.tag.visibility = View.VISIBLE
            binding.tag.text = policy?.policy_classify?.title
        } else {
            binding.tag.visibility = View.GONE
        }
        // 发布时间
        try {
            val time = policy.time_published
            // Seconds are converted to milliseconds, and an exception hides the time view.
            binding.time.text = DateUtils.formatDateSmart(time * 1000)
            binding.time.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            binding.time.visibility = View.GONE
        }
        itemView.setTag(R.id.root, policy)
    }

    /**
     * 展示顺言
     */
    private fun bindWord(word: Word) {
        // Words show no author row and no category tag.
        binding.authorLayout.visibility = View.GONE
        binding.numOfReads.visibility = View.VISIBLE
        binding.tag.visibility = View.GONE
        // 标题
        binding.title.text = word.title
        // 发布时间
        binding.time.text = DateUtils.formatRelativeTime(word.time_published * 1000)
        // 阅读数量
        if (word.number_of_reads > 0) {
            binding.numOfReads.visibility = View.VISIBLE
            // Reads are shown only when positive, otherwise the view is GONE.
            binding.numOfReads.text = NumberFormatUtil.formatWanCount(word.number_of_reads) + "阅读"
        } else {
            binding.numOfReads.visibility = View.GONE
        }

        itemView.setTag(R.id.root, word)
    }

    /**
     * 点击Item回调接口
     */
    interface ItemClickListener {
        /**
         * Both methods have empty default bodies, so an implementer overrides only what it needs.
         */
        fun afterItemClickListener(any: Any) {}
        fun clickTagListener(any: Any) {}
    }

    /**
     * 点击Item打点接口
     */
    interface ItemClickZhugeMarkListener {
        /**
         * Called with the clicked item after navigation has started.
         */
        fun zhugeMark(content: Any)
    }

    /**
     * 按数据类型绑定内容并保存回调
     */
    fun bind(any: Any, clickListener: ItemClickListener?, deleteListener: ItemClickZhugeMarkListener?) {
        // An object of any other type binds nothing, so the views and the stored tag from the
        // previous bind stay in place.
        when (any) {
            is Article -> {
                bindArticle(any)
            }
            is Word -> {
                bindWord(any)
            }
            is Announcement -> {
                bindAnnouncement(any)
            }
            is Policy -> {
                bindPolicy(any)
            }
        }
        // The callbacks are saved after every bind, so passing null clears any earlier listener.
        // The third parameter is stored as the tracking listener.
        this.itemClickListener = clickListener
        this.zhugeMarkListener = deleteListener
    }

    /**
     * 处理点击事件
     */
    init {
        // Both listeners are wired once, and each reads the data from the tag at click time.
        itemView.setOnClickListener { view ->
            handleItemClick(this, view)
        }
        binding.tag.setOnClickListener { view ->
            handleTagClick(this, view)
        }
    }
}
