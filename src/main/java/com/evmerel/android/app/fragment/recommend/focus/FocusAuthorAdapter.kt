/*
 * Shows followed users as a row of cells with avatar, verified badge and name, capped at twenty.
 * Tapping a cell opens that user's author page and records an analytics event with the user's name
 * and guid. The whole list is replaced through setList, and the caller must notify the adapter
 * afterwards.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.ItemAuthorBinding
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.zhuge.ZhugeUtil

class FocusAuthorAdapter(private val context: Context) : RecyclerView.Adapter<FocusAuthorAdapter.ViewHolder>() {
    private val users: MutableList<User> = ArrayList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemAuthorBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        // Caps the visible count at twenty: with 35 users only positions 0–19 are bound, and the
        // rest stay in the list unbound.
        return if (users.size <= 20) users.size else 20
    }

    fun setList(users: List<User>) {
        // Clearing first means a call with an empty list empties the row, and items from an
        // earlier call never linger.
        this.users.clear()
        this.users.addAll(users)
    }

    class ViewHolder(val binding: ItemAuthorBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(author: User) {
            AvatarLoader.loadUserAvatar(binding.avatar, author, binding.root.context)
            VerifiedBadgeUtil.applyVBadgeForUser(binding.vIcon, author)
            binding.name.text = author.username
            // The listener is replaced on every bind, so a recycled cell opens the user it now
            // shows, not the one it showed before.
            itemView.setOnClickListener {
                trackAuthorClick(this, author, it)
            }
        }
        companion object {
            private fun trackAuthorClick(holder: ViewHolder, author: User, view: View) {
                AuthorFragment.openAuthorUser(holder.binding.root.context, author)
                ZhugeUtil.getInstance().trackWithAttrs("【关注】全部关注-点击作者", "作者名称", author.username, "作者ID", author.user_guid)
            }
        }
    }
}
