/*
 * Hosts a nested two-column grid of Live items inside a row of an outer list, with a divider
 * decoration and left and right padding. The nested LiveListViewAdapter shows PersonalLive and
 * OfficialLive entries through LiveGridSingleViewHolder. When a RecyclerViewUtil is set, the
 * adapter adds one ProgressBarViewHolder footer at the end that shows the load state. updateList
 * replaces the adapter's list and then refreshes the whole grid. A click reads the holder's
 * adapter position at the moment of the click: an avatar tap opens the author, and a card tap
 * opens the matching live detail.
 */
package com.evmerel.android.app.live.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerGridItemDecoration

class LiveMultiplyGridListViewHolder(
    val binding: ItemVideoSpecialVideoListBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on first access, which happens in init when the adapter is attached to the grid.
     */
    private val liveAdapter by lazy { LiveListViewAdapter() }

    init {
        val mLayoutManager = GridLayoutManager(binding.root.context, 2)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = liveAdapter
        binding.recyclerView.addItemDecoration(
            DividerGridItemDecoration(
                binding.root.context,
                0,
                DensityUtil.dpToPx(10f),
                R.color.white
            )
        )

    }

    fun updateList(lives: MutableList<Live>) {
        liveAdapter.setList(lives)
        // setList only swaps the list reference, so this notify is what makes the grid redraw;
        // calling setList alone would leave the old rows on screen.
        liveAdapter.notifyDataSetChanged()
    }

    companion object {
        fun create(parent: ViewGroup): LiveMultiplyGridListViewHolder {
            val binding = ItemVideoSpecialVideoListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // Padding is applied once, at creation, and only on the left and right of the inner
            // grid.
            binding.recyclerView.setPadding(
                DensityUtil.paddingPx,
                0,
                DensityUtil.paddingPx,
                0
            )
            return LiveMultiplyGridListViewHolder(binding)
        }
    }

    class LiveListViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var list: List<Live> = mutableListOf()
        /**
         * When non-null, the adapter reserves one extra position at the end for a loading footer;
         * when null, there is no footer.
         */
        var recyclerViewUtil: RecyclerViewUtil? = null
        val viewTypeNormal = 0
        val viewTypeFooter = 1

        override fun getItemCount(): Int {
            // For example, 4 lives give a count of 4 without a footer and 5 with one.
            return if (recyclerViewUtil == null) {
                list.size
            } else {
                list.size + 1
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (recyclerViewUtil == null) {
                viewTypeNormal
            } else {
                // The footer always takes the last position, so with 5 items, position 4 is the
                // footer.
                if (position == itemCount - 1) {
                    viewTypeFooter
                } else {
                    viewTypeNormal
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder's type, not its position, decides which bind runs; a Live that is neither
            // subtype leaves the card unbound.
            if (holder is LiveGridSingleViewHolder) {

                val live = list[position]
                if (live is PersonalLive) {
                    holder.bindPersonal(live)
                } else if (live is OfficialLive) {
                    holder.bindOfficial(live)
                }
            } else {
                // Any holder that is not a grid card is treated as the footer created in
                // onCreateViewHolder.
                recyclerViewUtil?.let {
                    val loadingComplete = it.getLoadComplete()
                    (holder as ProgressBarViewHolder).setLoading(loadingComplete)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == viewTypeNormal) {
                val holder = LiveGridSingleViewHolder.create(parent)
                //点击作者头像，打开作者页面
                holder.binding.avatar.setOnClickListener {
                    // Reading the position at click time, rather than capturing it at creation,
                    // keeps the click pointing at the right item after the list changes or the
                    // holder is recycled.
                    val position: Int = holder.bindingAdapterPosition
                    // The bounds check rejects NO_POSITION, negative values and the footer index,
                    // which equals list.size.
                    if (position < list.size && position >= 0 && position != RecyclerView.NO_POSITION) {
                        // Tapping the avatar of a live with no user does nothing.
                        val user = list[position].user
                        if (user != null) {
                            AuthorFragment.openAuthorUser(parent.context, user)
                        }
                    }
                }

                holder.itemView.setOnClickListener{
                    val position: Int = holder.bindingAdapterPosition
                    if (position < list.size && position >= 0 && position != RecyclerView.NO_POSITION) {
                        val live = list[position]
                        // The subtype picks the detail flow: official and personal lives each open
                        // through their own companion helper, using the guid.
                        if (live is OfficialLive) {
                            OfficialLive.getDetailAndOpenOfficialByGuid(live.guid, parent.context)
                        } else if (live is PersonalLive) {
                            PersonalLive.getDetailAndStartPersonalLive(live.guid, parent.context)
                        }
                    }
                }
                holder
            } else {
                ProgressBarViewHolder.create(parent)
            }
        }

        fun setList(list: List<Live>) {
            // Stores the caller's list by reference without notifying the grid, so the caller must
            // trigger the refresh, as updateList does.
            this.list = list
        }
    }
}
