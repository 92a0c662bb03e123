/*
 * Shows a membership header for a column: avatar, user name, a status line, an action button label
 * and a rights blurb, chosen by login state and the column's VIP status. bind fills the views and
 * stores the column in the item view's tag under R.id.root as its last step. The click listeners
 * attached in init read that tag. Taps on the card or the action button open the column's pay URL.
 * Taps on the avatar or name start quick login when logged out, or otherwise open the current
 * user's author page.
 */
package com.evmerel.android.app.book.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.pay.BookPayUtil
import com.evmerel.android.app.databinding.ItemUserStatusForDrHomeBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.zhuge.ZhugeUtil

class HomeUserStatusViewHolder(val binding: ItemUserStatusForDrHomeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are attached once per holder. They read the column from the view tag written in
     * bind, so they always act on the last bound column. Before any bind the tag is not a
     * MileLinColumn, and the pay click does nothing.
     */
    init {
        // Opens the pay URL and logs the column's title and type, in that order.
        val openPayPage: (v: View) -> Unit = {
            val tag = itemView.getTag(R.id.root)
            if (tag is MileLinColumn) {
                BookPayUtil.openWebViewWithPrivacy(binding.root.context,tag.column_pay_url)
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【讲书专栏】首页-头像区域-点进立即开通",
                    "专栏名称", tag.title,
                    "专栏ID", tag.type
                )
            }
        }

        // Login or the author page runs even before any bind; only the analytics event needs a
        // bound column.
        val onActionClick: (v: View) -> Unit = {
            if (!AppCommonUtils.isLoggedIn()) {
                VerifyLoginUtil.quickLogin(binding.root.context, "")
            } else {
                val guid = UserSettings.getInstance().lastUserGuid
                AuthorFragment.newInstance(guid).start(binding.root.context)
            }
            val tag = itemView.getTag(R.id.root)
            if (tag is MileLinColumn) {
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【讲书专栏】首页-头像区域-点进头像/名称",
                    "专栏名称", tag.title,
                    "专栏ID", tag.type
                )
            }
        }

        // The card and the action button share one handler, so both lead to the pay page.
        itemView.setOnClickListener(openPayPage)
        binding.action.setOnClickListener(openPayPage)
        binding.avatar.setOnClickListener(onActionClick)
        binding.name.setOnClickListener(onActionClick)
    }

    fun bind(column: MileLinColumn?) {
        // A null column returns early, leaving the views and tag as the previous bind set them.
        if (column == null) {
            return
        }
        // Only the type "dr_guo" gets the explain background; every other type, including null,
        // gets the other drawable.
        binding.copyWritingBg.background = if ("dr_guo" == column.type) {
            ContextCompat.getDrawable(binding.root.context, R.drawable.solid_explain)
        } else {
            ContextCompat.getDrawable(binding.root.context, R.drawable.solid_f7eedf)
        }
        if (AppCommonUtils.isLoggedIn()) {
            val avatar = UserSettings.getInstance().avatar
            val userName = UserSettings.getInstance().userName
            // With no stored avatar URL, a resource id derived from lastUserGuid is shown instead.
            if (TextUtils.isEmpty(avatar)) {
                GlideUtil.loadCirclePic(
                    binding.avatar.context,
                    AppCommonUtils.getAvatarResId(UserSettings.getInstance().lastUserGuid),
                    binding.avatar
                )
            } else {
                GlideUtil.loadCirclePic(binding.avatar.context, avatar, binding.avatar)
            }
            binding.name.text = userName

            val des: String?
            val buttonText: String
            val copyWriting: String?
            val vipInfo = column.user_classic_reading_vip
            // Only status "is_vip" counts as a member. time_end is multiplied by 1000 before date
            // formatting, so 1700000000 becomes 1700000000000 ms; a null end falls back to 0L.
            if ("is_vip" == vipInfo?.status) {
                val dueTime = vipInfo.time_end
                des = String.format(
                    binding.des.context.getString(
                        R.string.member_due_day,
                        DateUtils.formatIsoDate(if (dueTime != null) dueTime * 1000 else 0L)
                    )
                )
                buttonText = binding.action.context.getString(R.string.look_right)
                copyWriting = column.vip_rights_tips_y
            } else {
                // Non-members get the head tips as the description, the "open now" label and the
                // non-member rights text.
                des = column.vip_head_tips
                buttonText = binding.action.context.getString(R.string.open_now)
                copyWriting = column.vip_rights_tips_n
            }
            binding.des.text = des
            binding.action.text = buttonText
            binding.copyWriting.text = copyWriting

        } else {
            // The logged-out case uses a fixed avatar and name and the same texts as non-members,
            // whatever the VIP status.
            GlideUtil.loadCirclePic(
                binding.avatar.context,
                R.drawable.avatar_unlogin_for_book,
                binding.avatar
            )

            binding.action.text = binding.action.context.getString(R.string.open_now)
            binding.name.text = "未登录"
            binding.des.text = column.vip_head_tips
            binding.copyWriting.text = column.vip_rights_tips_n
        }
        // Written after all views are filled; the listeners in init depend on this tag to know the
        // column.
        itemView.setTag(R.id.root, column)
    }

    companion object {
        fun create(parent: ViewGroup): HomeUserStatusViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_status_for_dr_home, parent, false)
            return HomeUserStatusViewHolder(ItemUserStatusForDrHomeBinding.bind(view))
        }
    }
}
