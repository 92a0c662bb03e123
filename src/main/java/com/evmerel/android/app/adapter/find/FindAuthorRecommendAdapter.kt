/*
 * Shows recommended authors in a RecyclerView, one row per User with an avatar, a name, a
 * signature and a follow icon. The adapter holds a mutable list that setList refills, and it
 * builds holders through ViewHolder.create, passing each one the tracking source that is set at
 * the moment the holder is created. Each holder wires its two click listeners once, in init, and
 * finds its author through a view tag that bind writes, so a recycled holder acts on whichever
 * author it was last bound to. A follow click requires login and swaps the icon in the follow or
 * unfollow callback.
 */
package com.evmerel.android.app.adapter.find

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.AuthorRecommendItemBinding
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.zhuge.ZhugeUtil

class FindAuthorRecommendAdapter(val mContext: Context, items: MutableList<User>) : RecyclerView.Adapter<FindAuthorRecommendAdapter.ViewHolder>() {

    /**
     * The list given to the primary constructor is kept as the same object, not copied, so the
     * caller and the adapter share one list.
     */
    var items: MutableList<User> = items

    /**
     * Read only in onCreateViewHolder, so a value set after holders exist reaches only holders
     * created later; null turns off the tracking call on row clicks.
     */
    var zhugeSource: String? = null

    constructor(context: Context): this(context, mutableListOf())

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent, zhugeSource)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Refills the shared list in place and does not notify the adapter, so callers must call a
     * notify method afterwards. The list must not be null, because the !! is reached after the old
     * items are already cleared.
     */
    fun setList(list: List<User>?) {
        items.clear()
        items.addAll(list!!)
    }

    class ViewHolder(private val binding: AuthorRecommendItemBinding,
                     private val zhugeSource: String?) : RecyclerView.ViewHolder(binding.root) {

        private val context = itemView.context

        init {
            // Listeners are set once when the holder is created and never capture an author; they
            // read the tag written in bind.
            itemView.setOnClickListener(this::onItemClick)
            binding.focus.setOnClickListener(this::onFollowClick)
        }

        private fun onItemClick(view: View) {
            // If the tag is missing or is not a User, as happens before the first bind, the click
            // does nothing.
            val user = itemView.getTag(R.id.root)
            if (user is User) {
                AuthorFragment.openAuthorUserWithSource(context, user, null, null)
                if (zhugeSource != null) {
                    ZhugeUtil.getInstance().trackWithAttrs(zhugeSource, "作者名字", user.username);
                }
            }
        }

        private fun onFollowClick(view: View) {
            if (AppCommonUtils.isLoggedIn()) {
                val item = itemView.getTag(R.id.root)
                if (item is User) {
                    // The branch follows the cached flag on the bound User, and each callback sets
                    // the opposite icon whatever its success argument is.
                    if (item.is_current_user_following) {
                        UsuallyServiceUtil.unfollow(item, object : UsuallyServiceUtil.Callback {
                            override fun callback(id: Long, success: Boolean) {
                                binding.focus.setImageResource(R.drawable.ic_focus)
                            }
                        })
                    } else {
                        UsuallyServiceUtil.follow(item, object : UsuallyServiceUtil.Callback {
                            override fun callback(id: Long, success: Boolean) {
                                binding.focus.setImageResource(R.drawable.ic_focused)
                            }
                        })
                    }
                }
            } else {
                // When the user is not logged in, no follow request is sent and the login check
                // flow starts instead.
                VerifyLoginUtil.verifyLoginWithFlagAndSource(itemView.context)
            }
        }

        fun bind(author: User) {
            AvatarLoader.loadUserAvatar(binding.avatar, author, context)
            binding.nameText.text = author.username
            // A null or empty signature shows the no_description placeholder.
            if (TextUtils.isEmpty(author.signature)) {
                binding.signatureText.setText(R.string.no_description)
            } else {
                binding.signatureText.text = author.signature
            }
            if (author.is_current_user_following) {
                binding.focus.setImageResource(R.drawable.ic_focused)
            } else {
                binding.focus.setImageResource(R.drawable.ic_focus)
            }
            // Both click listeners read this tag, so it must stay in step with the fields set
            // above.
            itemView.setTag(R.id.root, author)
        }

        companion object {
            fun create(parent: ViewGroup, zhugeSource: String?): ViewHolder {
                // The view is inflated without attaching it to the parent, because RecyclerView
                // attaches item views itself.
                val binding = AuthorRecommendItemBinding.bind(LayoutInflater.from(parent.context)
                        .inflate(R.layout.author_recommend_item, parent, false))
                return ViewHolder(binding, zhugeSource)
            }
        }
    }

}
