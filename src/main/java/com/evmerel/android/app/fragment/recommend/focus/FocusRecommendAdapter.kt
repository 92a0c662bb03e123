/*
 * Backs the follow tab's main list: a fixed header row, then the items held in a list of Any, then
 * a loading row at the end. Each item is bound either as an attitude cell or as a feed cell, and a
 * feed cell may also carry an author block. selectedPosition splits the rows: rows before it count
 * as updates and rows from it on count as recommendations. That split decides the group title, the
 * no-content tip and which analytics event a click sends. recyclerViewUtil supplies the loading
 * row's state, and callers must notify the adapter after setList.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.FocusRecommendAdapterItemBinding
import com.evmerel.android.app.databinding.FocusTopListBinding
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.viewholder.ItemAttitudeViewHolder
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.ZhugeUtil

class FocusRecommendAdapter(
    private val context: Context?,
    list: MutableList<Any> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list passed in is kept by reference, not copied, so the caller and the adapter share one
     * list.
     */
    private val items: MutableList<Any> = list
    val normalViewType = 1
    val loadingViewType = 2
    val topViewType = 0
    /**
     * Adapter position of the first recommended row. At -1 no row shows the group title and every
     * row is tracked as recommended, since no position is below -1.
     */
    var selectedPosition = -1
    val attitudeViewType = 3
    /**
     * The no-content tip shows only when this flag is true, selectedPosition is 1 (recommendations
     * start right after the header), the row is that first row and the user is logged in.
     */
    var loginTipVisible = false
    var recyclerViewUtil: RecyclerViewUtil? = null

    // One header row at the top and one loading row at the bottom
    override fun getItemCount(): Int {
        return items.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return topViewType
        }
        // itemCount is items.size + 2. With 3 items, positions 1–3 are items and position 4 is the
        // loading row.
        if (position == itemCount - 1) {
            return loadingViewType
        }
        return if (position in 1..items.size) {
            if (items[position - 1] is Attitude){
                attitudeViewType
            }else normalViewType
        } else {
            normalViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == normalViewType) {
            // Only the row at selectedPosition shows the group title, which marks where
            // recommendations begin.
            if (selectedPosition == position) {
                (holder as ViewHolder).binding.groupTitle.visibility = View.VISIBLE
            } else {
                (holder as ViewHolder).binding.groupTitle.visibility = View.GONE
            }
            if (selectedPosition == 1 && position == selectedPosition && AppCommonUtils.isLoggedIn() && loginTipVisible){
                holder.binding.noContent.visibility = View.VISIBLE
            }else{
                holder.binding.noContent.visibility = View.GONE
            }
            // Items sit one position after their index because the header takes position 0:
            // position 1 binds items[0].
            holder.bind(items[position - 1])
        } else if (getItemViewType(position) == loadingViewType) {
            // If recyclerViewUtil or its load state is null, the loading row keeps whatever state
            // it was last given.
            recyclerViewUtil?.getLoadComplete()?.let { (holder as ProgressBarViewHolder).setLoading(it) }
        }
        else if (getItemViewType(position) == attitudeViewType){
            // The safe casts skip binding when the item or the holder has an unexpected type,
            // instead of throwing as the hard cast in the normal branch would.
            val attitude = items[position - 1] as? Attitude
            if (attitude != null) {
                if (selectedPosition == position) {
                    (holder as? ItemAttitudeViewHolder)?.binding?.groupTitle?.visibility = View.VISIBLE
                } else {
                    (holder as? ItemAttitudeViewHolder)?.binding?.groupTitle?.visibility = View.GONE
                }
                if (selectedPosition == 1 && position == selectedPosition && AppCommonUtils.isLoggedIn() && loginTipVisible){
                    (holder as? ItemAttitudeViewHolder)?.binding?.noContent?.visibility = View.VISIBLE
                }else{
                    (holder as? ItemAttitudeViewHolder)?.binding?.noContent?.visibility = View.GONE
                }
                attitude?.let { (holder as? ItemAttitudeViewHolder)?.bindAttitude(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than normal, top or attitude falls through to the loading-row
        // holder.
        if (viewType == normalViewType) {
            val itemBinding = FocusRecommendAdapterItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return ViewHolder(itemBinding)
        } else if (viewType == topViewType) {
            val itemBinding =
                FocusTopListBinding.inflate(LayoutInflater.from(context), parent, false)
            return TopViewHolder(itemBinding)
        }else if (viewType == attitudeViewType){
            return ItemAttitudeViewHolder.create(parent)
        } else {
            return ProgressBarViewHolder.create(parent)
        }
    }

    /**
     * Replaces the contents of the shared list in place, so the list given to the constructor
     * changes too; observers are not notified.
     */
    fun setList(users: List<Any>) {
        items.clear()
        items.addAll(users)
    }

    /**
     * Declared inner so the click and follow callbacks read the adapter's selectedPosition at the
     * moment they fire, not when the row was bound.
     */
    inner class ViewHolder(val binding: FocusRecommendAdapterItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Any) {
            // Non-IUser items hide the author block explicitly, because a recycled holder may
            // still show it from an earlier item.
            if (item is IUser) {
                binding.userInfoView.visibility = View.VISIBLE
                binding.userInfoView.setFocusStatusCallback(object : UsuallyServiceUtil.Callback {
                    override fun callback(id: Long, isFocus: Boolean) {
                        // Only a follow, not an unfollow, is tracked, and only from a row at or
                        // after selectedPosition; the position is read when the callback fires.
                        if (isFocus && bindingAdapterPosition >= selectedPosition) {
                            ZhugeUtil.getInstance().trackWithAttrs("【关注】推荐关注-点击关注", "作者名称", item.authorUser?.username,"作者ID", item.authorUser?.user_guid)
                        }
                    }
                })
                binding.userInfoView.itemOnClickListener = View.OnClickListener {
                    // This listener is set only inside the IUser branch, so the IUser cast in
                    // trackAuthorClick holds.
                    trackAuthorClick(this, item, it)
                }
                binding.userInfoView.setUserDetail(item.authorUser, null, false, true)
            } else {
                binding.userInfoView.visibility = View.GONE
            }
            binding.feedView.onItemClickListener = View.OnClickListener {
                trackContentClick(item,this, it)
            }
            binding.feedView.setData(item)
        }

        private fun trackAuthorClick(holder: ViewHolder, item: Any, view: View) {
            // Rows above selectedPosition report as update clicks and the rest as recommendation
            // clicks. With selectedPosition 5, row 3 counts as an update and row 5 as a
            // recommendation.
            if (holder.bindingAdapterPosition < selectedPosition) {
                ZhugeUtil.getInstance().trackWithAttrs("【关注】更新列表-点击作者", "作者名称", (item as IUser).authorUser?.username, "作者ID", item.authorUser?.user_guid)
            } else {
                ZhugeUtil.getInstance().trackWithAttrs("【关注】推荐关注-点击作者", "作者名称", (item as IUser).authorUser?.username, "作者ID", item.authorUser?.user_guid)
            }
        }
        private fun trackContentClick(item: Any,holder: ViewHolder, view: View) {
            // Any item that is neither an Article nor a Video gets the third label.
            var type = if (item is Article) {
                "文章"
            } else if (item is Video) {
                "视频"
            } else {
                "直播"
            }
            if (holder.bindingAdapterPosition < selectedPosition) {
                // Only RecommendData items send an event; a click on any other item type is not
                // tracked.
                if (item is RecommendData) {
                    ZhugeUtil.getInstance().trackWithAttrs("【关注】更新列表-点击更新内容", "内容类型", type, "内容名称", item.item_title, "内容ID", item.item_id)
                }
            } else {
                if (item is RecommendData) {
                    ZhugeUtil.getInstance().trackWithAttrs("【关注】推荐关注-点击推荐内容", "内容类型", type, "内容名称", item.item_title, "内容ID", item.item_id)
                }
            }
        }
    }

    /**
     * Holds the header layout only, and nothing is bound to it per position.
     */
    class TopViewHolder(binding: FocusTopListBinding) : RecyclerView.ViewHolder(binding.root)

}
