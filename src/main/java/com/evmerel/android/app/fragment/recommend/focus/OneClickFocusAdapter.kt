/*
 * Shows recommended users in a list where each not-yet-followed row can be toggled in or out of a
 * shared selection. setList replaces the rows and preselects every one of them. Row clicks then
 * add or remove users, flip the row's focus mark and report the live selection to the listener.
 * Callers read getSelectedList to act on the choice and call clearSelected afterwards.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.ItemOneClickFocusBinding
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.solrito.skin.SkinManager

class OneClickFocusAdapter : RecyclerView.Adapter<OneClickFocusAdapter.OneClickFocusViewHolder>() {

    /**
     * Replaced wholesale by setList; onBindViewHolder and the click handler index into it by
     * adapter position.
     */
    private var list: List<User> = ArrayList()
    /**
     * Mutated in place and returned as the same object by getSelectedList and to the listener, so
     * anyone holding it sees later changes; contains and remove go by User equality.
     */
    private val selectedList: MutableList<User> = ArrayList()
    private var changeSelectedListener: ChangeSelectedListListener? = null

    fun setChangeSelectedListListener(changeSelectedListener: ChangeSelectedListListener?) {
        this.changeSelectedListener = changeSelectedListener
    }

    /**
     * Every incoming user starts selected, including ones already followed. Does not notify the
     * adapter, so the caller must.
     */
    fun setList(list: List<User>) {
        this.list = list
        selectedList.clear()
        selectedList.addAll(list)
    }

    fun getList() = list

    fun clearSelected() {
        selectedList.clear()
    }

    fun getSelectedList() = selectedList

    inner class OneClickFocusViewHolder(val binding: ItemOneClickFocusBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context

        fun bind(user: User) {
            binding.run {
                username.text = user.username
                description.text = user.signature
                AvatarLoader.loadUserAvatar(avatar, user, context)
                VerifiedBadgeUtil.applyVBadgeForUser(v, user)

                // Followed users get no border; the others get the skin's stroked background.
                if (user.is_current_user_following) {
                    layout.background = null
                } else {
                    layout.background = SkinManager.getInstance().getDrawable(R.drawable.f5_stroke_radius_two_always)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneClickFocusViewHolder {
        return OneClickFocusViewHolder(
            ItemOneClickFocusBinding.bind(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_one_click_focus, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: OneClickFocusViewHolder, position: Int) {
        holder.bind(list[position])

        // A freshly set list therefore shows every mark until rows are clicked.
        if (selectedList.contains(list[position])) {
            holder.binding.focus.visibility = View.VISIBLE
        } else {
            holder.binding.focus.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            val user = list[position]
            // Rows for already-followed users ignore clicks, so their selection state stays as
            // setList left it.
            if (user.is_current_user_following.not()) {
                if (selectedList.contains(user)) {
                    selectedList.remove(user)
                    holder.binding.focus.visibility = View.GONE
                } else {
                    selectedList.add(user)
                    holder.binding.focus.visibility = View.VISIBLE
                }
                // Fires after each toggle with the live list; for example, deselecting one of six
                // preselected users reports five.
                changeSelectedListener?.selectedListChange(selectedList)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    interface ChangeSelectedListListener {
        fun selectedListChange(list: List<User>)
    }
}
