/*
 * Shows a mixed list of User and Tag entries as follow cards, each with an image or initial, a
 * follower count and a followed marker. onBindViewHolder picks bindUser or bindTag by runtime type
 * and leaves other item types unbound. A tap flips the item's following flag in the shared items
 * list and posts a "currentUserFollowing" payload. The payload overload then only swaps the card
 * background and check mark instead of reloading the image and texts. setData replaces the list
 * without notifying observers, so it must be called before display.
 */
package com.evmerel.android.app.adapter.identityandinterest

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.solrito.skin.SkinManager

class InterestAdapter : RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {
    /**
     * Element types other than User and Tag render nothing on a full bind and toggle nothing on
     * tap.
     */
    private var items = ArrayList<Any>()
    /**
     * Set in onCreateViewHolder, which runs before a holder is bound, so it is initialized by the
     * time the payload path reads it.
     */
    private lateinit var context: Context

    class InterestViewHolder : RecyclerView.ViewHolder {
        /**
         * Assigned from itemView in the constructor and never cleared, so the null checks in the
         * bind methods always pass.
         */
        private var context: Context? = null

        @BindView(R.id.image)
        lateinit var image: ImageView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.subscribe_num)
        lateinit var subscribeNum: TextView

        @BindView(R.id.check_tag)
        lateinit var checkTag: ImageView

        @BindView(R.id.image_text)
        lateinit var imageText: TextView

        constructor(itemView: View) : super(itemView) {
            ButterKnife.bind(this, itemView)
            this.context = itemView.context
        }

        fun bindTag(tag: Tag) {
            title.text = tag.tag

            if (TextUtils.isEmpty(tag.tagImageUrlStr)) {
                // No image: show the first character of the tag instead
                image.visibility = View.INVISIBLE
                imageText.visibility = View.VISIBLE
                // Takes the first character of the tag text, e.g. "Music" shows "M"; an empty tag
                // on this branch would throw StringIndexOutOfBoundsException.
                val showText = tag.tag[0].toString()
                imageText.text = showText
            } else {
                image.visibility = View.VISIBLE
                GlideUtil.loadCirclePic(context, tag.tagImageUrlStr, image)
                imageText.visibility = View.INVISIBLE
            }

            if (context != null) {
                // The follower count goes through NumberFormatUtil.formatWan and is inserted into
                // the number_of_subscribe string resource format.
                subscribeNum.text = String.format(context!!.resources.getString(R.string.number_of_subscribe), NumberFormatUtil.formatWan(tag.number_of_followers))
                if (tag.isIs_current_user_following) {
                    // Full binds take the card backgrounds from SkinManager, while the payload
                    // path loads the same drawables with ContextCompat.
                    itemView.background = SkinManager.getInstance().getDrawable(R.drawable.interest_checked)
                } else {
                    itemView.background = SkinManager.getInstance().getDrawable(R.drawable.interest_uncheck)
                }
            }

            checkTag.visibility = if (tag.isIs_current_user_following) View.VISIBLE else View.GONE
        }

        fun bindUser(user: User) {
            title.text = user.username
            image.visibility = View.VISIBLE
            imageText.visibility = View.INVISIBLE

            // Without a stored avatar string, the image URL is built from user_guid by
            // AppCommonUtils.getAvatarUrl.
            if (TextUtils.isEmpty(user.getAvatarStr())) {
                GlideUtil.loadCirclePic(context, AppCommonUtils.getAvatarUrl(user.user_guid), image)
            } else {
                GlideUtil.loadCirclePic(context, user.getAvatarStr(), image)
            }

            if (context != null) {
                subscribeNum.text = String.format(context!!.resources.getString(R.string.number_of_focused), NumberFormatUtil.formatWan(user.number_of_followers))
                if (user.is_current_user_following) {
                    itemView.background = SkinManager.getInstance().getDrawable(R.drawable.interest_checked)
                } else {
                    itemView.background = SkinManager.getInstance().getDrawable(R.drawable.interest_uncheck)
                }
            }

            checkTag.visibility = if (user.is_current_user_following) View.VISIBLE else View.GONE
        }
    }

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val item = items[position]
        if (item is User) {
            holder.bindUser(item)
        } else if (item is Tag) {
            holder.bindTag(item)
        }
    }

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only refresh the following state
            val payload = payloads.firstOrNull()
            // Only the first payload is looked at; RecyclerView may merge several, and any other
            // value leaves the holder as it is.
            if ("currentUserFollowing" == payload) {
                val item = items[position]
                // Stays false for items that are neither User nor Tag, so they show the unchecked
                // state.
                var currentUserFollowing = false
                if (item is User) {
                    currentUserFollowing = item.is_current_user_following
                } else if (item is Tag) {
                    currentUserFollowing = item.isIs_current_user_following
                }

                if (currentUserFollowing) {
                    holder.itemView.background = ContextCompat.getDrawable(context, R.drawable.interest_checked)
                    holder.checkTag.visibility = View.VISIBLE
                } else {
                    holder.itemView.background = ContextCompat.getDrawable(context, R.drawable.interest_uncheck)
                    holder.checkTag.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        context = parent.getContext()
        val holder = InterestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interest, parent, false))
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // Drops taps while bindingAdapterPosition is NO_POSITION (-1), as during removal or
            // before layout.
            if (pos >= 0 && pos < items.size) {
                val item = items[pos]
                if (item is User) {
                    val user = item as User
                    user.is_current_user_following = !user.is_current_user_following
                } else if (item is Tag) {
                    val tag = item as Tag
                    tag.isIs_current_user_following = !tag.isIs_current_user_following
                }
                // Notifies even for other item types, which then redraw as unchecked through the
                // payload path.
                notifyItemChanged(pos, "currentUserFollowing")
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(list: List<Any>) {
        // Stores the caller's list itself, not a copy; it must be an ArrayList at runtime or the
        // cast throws ClassCastException.
        items = list as ArrayList<Any>
    }
}
