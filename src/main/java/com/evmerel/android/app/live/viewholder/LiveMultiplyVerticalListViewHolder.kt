/*
 * Shows a vertical list of Live items, personal or official, inside one outer list cell. create
 * inflates the same layout used by the horizontal row but zeroes the inner recycler view's
 * padding. The init block attaches a vertical layout manager, the inner adapter and a divider.
 * bindLives swaps in a new list and redraws all rows. Each row is a LiveSingleRecommendViewHolder
 * whose bind method is chosen by the runtime type of its item, and whose top and bottom padding
 * depend on where it sits in the list.
 */
package com.evmerel.android.app.live.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.topPadding

class LiveMultiplyVerticalListViewHolder(binding: ItemVideoSpecialVideoListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val binding = binding

    private val liveAdapter by lazy {
        LiveListViewAdapter()
    }

    init {
        val layoutManager = MyLinearLayoutManager(binding.root.context)
        layoutManager.orientation = RecyclerView.VERTICAL
        this.binding.recyclerView.layoutManager = layoutManager
        this.binding.recyclerView.adapter = liveAdapter
        this.binding.recyclerView.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.VERTICAL,
                0.5f,
                R.color.shape_out,
                false,
                15f
            )
        )
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged then rebinds every row because no
     * per-item diff is made.
     */
    fun bindLives(lives: List<Live>) {
        liveAdapter.setList(lives)
        liveAdapter.notifyDataSetChanged()
    }


    companion object LiveMultiplyVerticalListViewHolderFactory {
        fun create(parent: ViewGroup): LiveMultiplyVerticalListViewHolder {
            val binding = ItemVideoSpecialVideoListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The padding is zeroed before the holder is built, so the inner list has no inset of
            // its own. The spacing between rows comes only from the per-row padding set in
            // onBindViewHolder.
            binding.recyclerView.setPadding(0, 0, 0, 0)
            return LiveMultiplyVerticalListViewHolder(binding)
        }
    }

    inner class LiveListViewAdapter :
        RecyclerView.Adapter<LiveSingleRecommendViewHolder>() {

        private var list: List<Live> = ArrayList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LiveSingleRecommendViewHolder {
            return LiveSingleRecommendViewHolder.create(
                parent,
                object : LiveSingleRecommendViewHolder.ClickListener {
                    // The item is looked up in the adapter's current list when the row asks for
                    // it, so after a bindLives the index refers to the new list.
                    override fun getClickData(position: Int): Live? {
                        return list[position]
                    }
                }
            )
        }


        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: LiveSingleRecommendViewHolder, position: Int) {
            val live = list[position]

            // Only PersonalLive and OfficialLive items get a data bind, and any other Live subtype
            // gets only the padding below. For personal lives the status image is hidden before
            // binding.
            when (live) {
                is PersonalLive -> {
                    holder.binding.liveStatusImg.visibility = View.GONE
                    holder.bindPersonalLive(live)
                }
                is OfficialLive -> {
                    holder.bindOfficialLive(live)
                }
            }

            // the first and the last item get 0 instead of 20dp on their outer side
            if (position == 0) {
                holder.binding.root.topPadding = 0
            } else {
                holder.binding.root.topPadding = ScreenUtils2.dpToPx(20f)
            }
            // Padding is set in both branches on every bind because holders are reused and would
            // otherwise keep an earlier row's values. With three items, row 0 gets top 0 and
            // bottom 20dp, row 1 gets 20dp on both sides, and row 2 gets top 20dp and bottom 0. A
            // single item gets 0 on both sides.
            if (position == list.size - 1) {
                holder.binding.root.bottomPadding = 0
            } else {
                holder.binding.root.bottomPadding = ScreenUtils2.dpToPx(20f)
            }
        }

        fun setList(list: List<Live>) {
            this.list = list
        }
    }
}
