/*
 * Displays an author's timeline as a RecyclerView list, followed by one trailing progress row;
 * each item is rendered and made tappable according to the type string in its data map. updateData
 * fills the shared timelines list and user, and getItemCount and getItemViewType append the
 * progress row after the content. onCreateViewHolder inflates either the shared item layout or the
 * progress bar and attaches the tap listeners. ContentViewHolder.bind decides, per type, which
 * text views show and what they contain. onItemClick and onCommentClick look up the tapped item by
 * its current adapter position and open a matching fragment through the context captured at holder
 * creation, and the two apply*Source helpers label opened article and product fragments by
 * comparing the timeline owner with the stored last user guid.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.UserCenterBean.TimelineBean
import com.evmerel.android.app.comment.v2.NewCommentListFragment
import com.evmerel.android.app.databinding.BtListDynamicItemBinding
import com.evmerel.android.app.fragment.ProductFragment
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class AuthorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the content rows. updateData replaces its contents in place, and bind and
     * the click handlers index it directly by position, so content positions run from 0 up to size
     * minus one.
     */
    private var timelines: MutableList<TimelineBean> = mutableListOf()
    /**
     * Captured from the parent in onCreateViewHolder and cast to BaseActivity by the click
     * handlers. It is null until the first holder is created, and the host must be a BaseActivity
     * for most taps to open anything.
     */
    private var context: Context? = null
    /**
     * Supplies getLoadComplete for the progress row. It must be assigned before a progress row is
     * bound, because onBindViewHolder dereferences it with !!.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Owner of the timeline being shown. Only the apply*Source helpers read it, and they set no
     * source while it is null.
     */
    private var user: User? = null

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's reference,
     * so later changes to the argument are not seen. No change notification is sent here, so the
     * caller has to notify the adapter before the new rows appear.
     */
    fun updateData(user: User, list: List<TimelineBean>) {
        timelines.clear()
        timelines.addAll(list)
        this.user = user
    }

    override fun getItemCount(): Int {
        // One extra row follows the content whenever there is any: 3 items give a count of 4, with
        // position 3 as the progress row. An empty list gives 0, so no progress row shows at all.
        return if (timelines.isNotEmpty()) timelines.size + 1 else timelines.size
    }

    override fun getItemViewType(position: Int): Int {
        // The only position equal to the list size is the extra row appended by getItemCount, so
        // it alone gets TYPE_PROGRESS.
        return if (position == timelines.size) TYPE_PROGRESS else TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val bean = timelines[position]
            holder.bind(bean, position)
        } else {
            // getLoadComplete from recyclerViewUtil alone drives the progress row's state: true
            // passes true to setLoading, and false passes false.
            if (recyclerViewUtil!!.getLoadComplete()) {
                (holder as ProgressBarViewHolder).setLoading(true)
            } else {
                (holder as ProgressBarViewHolder).setLoading(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored for the click handlers, which run later and need an activity to start fragments
        // from.
        context = parent.context
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_CONTENT) {
            val binding = BtListDynamicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val contentViewHolder = ContentViewHolder(binding)
            holder = contentViewHolder
            // Listeners are attached once per holder here rather than in bind. They read the
            // holder's position at click time, so recycling cannot leave them holding a stale
            // position.
            holder.itemView.setOnClickListener {
                onItemClick(contentViewHolder, this, it)
            }
            // Only the reply-comment case in bind makes this view visible, so this handler fires
            // for new_comment rows whose comment_father_id is not the string "0".
            contentViewHolder.binding.idWatchMore.setOnClickListener {
                onCommentClick(contentViewHolder, this, it)
            }
        } else {
            // Any view type other than TYPE_CONTENT gets the progress layout.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.progress_bar, parent, false)
            holder = ProgressBarViewHolder(view)
        }
        return holder
    }

    private fun onCommentClick(holder: ContentViewHolder, adapter: AuthorAdapter, view: View) {
        // bindingAdapterPosition is -1 (NO_POSITION) while an item is being removed or before
        // layout, and it equals the list size on the progress row. The bounds check rejects both
        // cases.
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= adapter.timelines.size) {
            return
        }
        val bean = adapter.timelines[position]
        // Fields come from an untyped map on the bean, with ids stored as strings and converted
        // with toInt. A missing entity_guid throws on the non-null cast, and a non-numeric one
        // throws NumberFormatException.
        if ("new_comment" == (bean.data as Map<*, *>)["type"] as String?) {
            val entity_guid = (bean.data as Map<*, *>)["entity_guid"] as String
            val newCommentListFragment = NewCommentListFragment.newInstance(entity_guid.toInt())
            (adapter.context as BaseActivity).startFragment(newCommentListFragment, NewCommentListFragment::class.java.name)
        }
    }

    private fun onItemClick(holder: ContentViewHolder, adapter: AuthorAdapter, view: View) {
        // Same position guard as in onCommentClick: a tap that lands during removal or on an
        // out-of-range row is ignored.
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= adapter.timelines.size) {
            return
        }
        val bean = adapter.timelines[position]
        // Dispatch uses the string in the data map's type entry. Types with no branch here, such
        // as upvote_word, and a null type fall through, so tapping those rows does nothing.
        when ((bean.data as Map<*, *>)["type"] as String?) {
            "new_post" -> {
                // The guid string becomes the article id, so "1024" becomes 1024. A missing key
                // throws on the non-null cast.
                val post_guid = (bean.data as Map<*, *>)["post_guid"] as String
                val fragment = ArticleContentFragment.newInstance(post_guid.toInt())
                // Source labelling depends on user, so a row tapped before updateData has run
                // opens the article without a source.
                applyArticleSource(fragment)
                (adapter.context as BaseActivity).startFragment(fragment, ArticleContentFragment::class.java.name)
            }
            "new_comment" -> {
                val entity_guid = (bean.data as Map<*, *>)["entity_guid"] as String
                val id = entity_guid.toInt()
                // For comments, the subtype decides what entity_guid refers to. Subtypes other
                // than post, product and atlas open nothing.
                when ((bean.data as Map<*, *>)["subtype"] as String?) {
                    "post" -> {
                        val articleContentFragment = ArticleContentFragment.newInstance(id)
                        applyArticleSource(articleContentFragment)
                        (adapter.context as BaseActivity).startFragment(articleContentFragment, ArticleContentFragment::class.java.name)
                    }
                    "product" -> {
                        // Only guid and title are set on the Product handed to ProductFragment,
                        // and the title comes from the row's objectTitle.
                        val product = Product().apply {
                            guid = id
                            title = bean.objectTitle
                        }
                        val productFragment = ProductFragment.newInstance(product)
                        applyProductSource(productFragment)
                        (adapter.context as BaseActivity).startFragment(productFragment, ProductFragment::class.java.name)
                    }
                    "atlas" -> {
                        val atlasParentFragment = AtlasDetailParentFragment.newInstance(id, bean.objectTitle)
                        (adapter.context as BaseActivity).startFragment(atlasParentFragment, AtlasDetailParentFragment::class.java.name)
                    }
                }
            }
            "new_tag_feed" -> {
                val tag_guid = (bean.data as Map<*, *>)["tag_guid"] as String
                // The tag guid stays a string here, while most other ids are converted to Int.
                val allTagFragment = AllTagFragment.createForGuid(tag_guid, "", "tag")
                (adapter.context as BaseActivity).startFragment(allTagFragment, AllTagFragment::class.java.name)
            }
            "new_product_show" -> {
                val product = Product().apply {
                    // Product shows use their own guid and title keys in the data map instead of
                    // entity_guid and objectTitle.
                    guid = ((bean.data as Map<*, *>)["product_show_guid"] as String).toInt()
                    title = (bean.data as Map<*, *>)["product_show_title"] as String?
                }
                val productFragment = ProductFragment.newInstance(product)
                applyProductSource(productFragment)
                (adapter.context as BaseActivity).startFragment(productFragment, ProductFragment::class.java.name)
            }
            "new_follower" -> {
                // The nullable cast means a missing user_guid reaches AuthorFragment.newInstance
                // as null. This branch launches through AuthorFragment's own start with the
                // context instead of casting it to BaseActivity.
                val userGuid = (bean.data as Map<*, *>)["user_guid"] as String?
                AuthorFragment.newInstance(userGuid).start(adapter.context)
            }
            "new_audio_question" -> {
                val audioTopicGuid = (bean.data as Map<*, *>)["audio_topic_guid"] as String?
                val audioFragment = CourseDetailFragment.newInstance(audioTopicGuid)
                (adapter.context as BaseActivity).startFragment(audioFragment, CourseDetailFragment::class.java.name)
            }
            "new_atlas" -> {
                val atlas_guid = (bean.data as Map<*, *>)["atlas_guid"] as String
                // The atlas title comes from the data map here, while the atlas subtype under
                // new_comment uses objectTitle.
                val atlasParentFragment = AtlasDetailParentFragment.newInstance(atlas_guid.toInt(), (bean.data as Map<*, *>)["atlas_title"] as String?)
                (adapter.context as BaseActivity).startFragment(atlasParentFragment, AtlasDetailParentFragment::class.java.name)
            }
            "post_reward" -> {
                val post_guid = (bean.data as Map<*, *>)["post_guid"] as String
                val articleContentFragment = ArticleContentFragment.newInstance(post_guid.toInt())
                applyArticleSource(articleContentFragment)
                (adapter.context as BaseActivity).startFragment(
                    articleContentFragment,
                    ArticleContentFragment::class.java.name
                )
            }
            "upvote_post" -> {
                //文章详情界面
                val post_guid = (bean.data as Map<*, *>)["post_guid"] as String
                val articleContentFragment = ArticleContentFragment.newInstance(post_guid.toInt())
                (adapter.context as BaseActivity).startFragment(articleContentFragment, ArticleContentFragment::class.java.name)
                applyArticleSource(articleContentFragment)
            }
            "upvote_atlas" -> {
                val atlas_guid = (bean.data as Map<*, *>)["atlas_guid"] as String
                val atlasParentFragment = AtlasDetailParentFragment.newInstance(atlas_guid.toInt(), (bean.data as Map<*, *>)["atlas_title"] as String?)
                (adapter.context as BaseActivity).startFragment(atlasParentFragment, AtlasDetailParentFragment::class.java.name)
            }
        }
    }

    /**
     * Applies the same labelling rule as applyArticleSource, but to product pages; despite the
     * parameter's name, it receives a ProductFragment.
     */
    private fun applyProductSource(articleContentFragment: ProductFragment) {
        if (null != user) {
            if (user!!.user_guid == AppPreferences.getInstance().getLastUserGuid()) {
                articleContentFragment.setSourceZhuge("动态页")
            } else {
                articleContentFragment.setSourceZhuge("作者主页")
            }
        }
    }

    private fun applyArticleSource(articleContentFragment: ArticleContentFragment) {
        if (null != user) {
            // The timeline owner's user_guid is compared with the last user guid stored in
            // AppPreferences. A match picks the first label and any other guid picks the second.
            if (user!!.user_guid == AppPreferences.getInstance().getLastUserGuid()) {
                articleContentFragment.setSourceZhuge("动态页")
            } else {
                articleContentFragment.setSourceZhuge("作者主页")
            }
        }
    }

    /**
     * Holds the generated binding so the adapter can attach listeners to its child views and bind
     * can fill them. A single layout serves every content type, with views shown or hidden per
     * type.
     */
    class ContentViewHolder
        (val binding: BtListDynamicItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: TimelineBean, position: Int) {
            // Holders are recycled across types, so the branches set visibility along with text. A
            // view whose visibility a branch leaves untouched keeps whatever the previous row set.
            when ((bean.data as Map<*, *>)["type"] as String?) {
                "new_audio_question" -> {
                    //新语音回答
                    binding.idInform.text = bean.headline
                    binding.informContent.text = bean.objectTitle
                    binding.idTitle.text = (bean.data as Map<*, *>)["audio_topic_title"] as CharSequence?
                    binding.idTitle.visibility = View.VISIBLE
                    binding.idWatchMore.visibility = View.GONE
                    binding.informContent.visibility = View.VISIBLE
                    val time = bean.timeCreated.toLong()
                    // timeCreated counts seconds and formatRelativeTime takes milliseconds, so the
                    // value is multiplied by 1000: 120 becomes 120000.
                    binding.informDate.text = DateFormatHelper.formatRelativeTime(time * 1000)
                }
                "new_post" -> {
                    //新文章
                    binding.informContent.visibility = View.GONE
                    binding.idTitle.visibility = View.VISIBLE
                    binding.idWatchMore.visibility = View.GONE
                    binding.idInform.text = bean.headline
                    binding.idTitle.text = bean.objectTitle
                    (bean.data as Map<*, *>)["time_published"].let {
                        // Published posts show time_published from the data map, a numeric string
                        // of seconds, instead of timeCreated. The block reads the entry again with
                        // a non-null cast, so a missing key throws.
                        val time = (bean.data as Map<*, *>)["time_published"] as String
                        binding.informDate.text = DateFormatHelper.formatRelativeTime(time.toLong() * 1000)
                    }
                }
                "new_product_show" -> {
                    //新产品
                    binding.idTitle.visibility = View.VISIBLE
                    binding.informContent.visibility = View.GONE
                    binding.idInform.text = bean.headline
                    binding.idWatchMore.visibility = View.GONE
                    binding.idTitle.text = bean.objectTitle
                    (bean.data as Map<*, *>)["time_published"].let {
                        val time = (bean.data as Map<*, *>)["time_published"] as String
                        // Same time_published handling as in new_post, converted from seconds to
                        // milliseconds.
                        binding.informDate.text = DateFormatHelper.formatRelativeTime(time.toLong() * 1000)
                    }
                }
                "new_atlas" -> {
                    //新图集
                    binding.idTitle.visibility = View.VISIBLE
                    binding.informContent.visibility = View.GONE
                    binding.idInform.text = bean.headline
                    binding.idWatchMore.visibility = View.GONE
                    binding.idTitle.text = bean.objectTitle
                    (bean.data as Map<*, *>)["time_published"].let {
                        val time = (bean.data as Map<*, *>)["time_published"] as String
                        // Same time_published handling as in new_post.
                        binding.informDate.text = DateFormatHelper.formatRelativeTime(time.toLong() * 1000)
                    }
                }
                "new_comment" -> {
                    //新评论
                    binding.idInform.text = bean.headline
                    // The comment text from the data map goes in the content line, and the title
                    // line holds the commented object's title.
                    binding.informContent.text = (bean.data as Map<*, *>)["comment"] as CharSequence?
                    binding.idTitle.text = bean.objectTitle
                    binding.idTitle.visibility = View.VISIBLE
                    binding.informContent.visibility = View.VISIBLE
                    binding.informDate.text = DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                    //判断评论是否为评论的评论
                    if (("0" != (bean.data as Map<*, *>)["comment_father_id"] as String?)) {
                        binding.idInform.text = binding.root.context.resources.getString(R.string.reply_comment)
                        binding.idWatchMore.visibility = View.VISIBLE
                        binding.idWatchMore.setText(R.string.watch_more)
                    } else {
                        binding.idWatchMore.visibility = View.GONE
                    }
                }
                "new_follower" -> {
                    //新粉丝
                    binding.idInform.visibility = View.VISIBLE
                    binding.informContent.visibility = View.VISIBLE
                    binding.idInform.text = bean.headline
                    binding.informContent.text = bean.objectTitle
                    binding.idTitle.visibility = View.GONE
                    binding.idWatchMore.visibility = View.GONE
                    binding.informDate.visibility = View.VISIBLE
                    binding.informDate.text = DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
                "new_tag_feed" -> {
                    //新的tag动态
                    binding.idInform.text = bean.headline
                    binding.idTitle.visibility = View.GONE
                    binding.informContent.text = bean.objectTitle
                    binding.informContent.visibility = View.VISIBLE
                    binding.idWatchMore.visibility = View.GONE
                    binding.informDate.text = DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
                "upvote_post" -> {
                    binding.informContent.visibility = View.GONE
                    binding.idTitle.visibility = View.VISIBLE
                    binding.idInform.text = bean.headline
                    binding.idWatchMore.visibility = View.GONE
                    binding.idTitle.text = bean.objectTitle
                    binding.informDate.text =
                        DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
                "upvote_word" -> {
                    binding.informContent.visibility = View.GONE
                    binding.idInform.text = bean.headline
                    binding.idWatchMore.visibility = View.GONE
                    // TextUtils.isEmpty treats null and an empty string alike, so the title line
                    // is hidden in both cases.
                    if (TextUtils.isEmpty(bean.objectTitle)) {
                        binding.idTitle.visibility = View.GONE
                    } else {
                        binding.idTitle.visibility = View.VISIBLE
                        binding.idTitle.text = bean.objectTitle
                    }
                    binding.informDate.text =
                        DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
                "upvote_atlas" -> {
                    binding.informContent.visibility = View.GONE
                    binding.idTitle.visibility = View.VISIBLE
                    binding.idInform.text = bean.headline
                    binding.idWatchMore.visibility = View.GONE
                    binding.idTitle.text = bean.objectTitle
                    binding.informDate.text =
                        DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
                "post_reward" -> {
                    binding.informContent.visibility = View.VISIBLE
                    binding.idTitle.visibility = View.VISIBLE
                    binding.idInform.text = bean.headline
                    //打赏金额
                    binding.informContent.text = (bean.data as Map<*, *>)["price"].toString() + "元"
                    binding.idWatchMore.visibility = View.GONE
                    binding.idTitle.text = bean.objectTitle
                    binding.informDate.text =
                        DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
                else -> {
                    // Fallback for unknown or null types, showing headline and title, like the
                    // upvote layouts.
                    binding.idTitle.visibility = View.VISIBLE
                    binding.idTitle.text = bean.objectTitle
                    binding.informContent.visibility = View.GONE
                    binding.idInform.text = bean.headline
                    binding.idWatchMore.visibility = View.GONE
                    binding.informDate.text = DateFormatHelper.formatRelativeTime(bean.timeCreated.toLong() * 1000)
                }
            }
        }
    }

    companion object {
        /**
         * getItemViewType and onCreateViewHolder both compare against these values, so they only
         * need to differ from each other.
         */
        private const val TYPE_CONTENT = 1
        private const val TYPE_PROGRESS = 2
    }
}
