/*
 * Shows a horizontally scrolling row of PersonalLive items inside one outer list cell and passes
 * taps on them to one listener. create inflates the layout. The init block gives its recycler view
 * a horizontal layout manager, the inner adapter and a divider. bindPersonalLives replaces the
 * adapter's data. Each child gets its click handler once, when it is created. On a tap the handler
 * reads the child's current adapter position, which indexes the list last given to
 * bindPersonalLives.
 */
package com.evmerel.android.app.live.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemLiveMultiplyListChildBinding
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class LiveMultiplyListViewHolder(binding: ItemVideoSpecialVideoListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * It is created on first access, which happens in the init block, so each outer holder keeps
     * one adapter for its lifetime.
     */
    private val personalLiveAdapter by lazy { PersonalLiveListViewAdapter() }
    /**
     * Only the latest listener is kept, and while it is null, taps on children do nothing.
     */
    private var onClickItemListener: OnClickItemListener? = null

    val binding = binding

    init {
        val layoutManager = MyLinearLayoutManager(binding.root.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL

        this.binding.recyclerView.layoutManager = layoutManager
        this.binding.recyclerView.adapter = personalLiveAdapter
        this.binding.recyclerView.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.HORIZONTAL,
                10f,
                R.color.white,
                false,
                0f
            )
        )
    }

    /**
     * The adapter keeps this list object rather than a copy, and its cast means lives must be an
     * ArrayList at runtime. notifyDataSetChanged then rebinds every child, since no per-item diff
     * is made.
     */
    fun bindPersonalLives(lives: List<PersonalLive>) {
        personalLiveAdapter.setList(lives)
        personalLiveAdapter.notifyDataSetChanged()
    }

    fun addOnClickItemListener(listener: OnClickItemListener) {
        onClickItemListener = listener
    }

    interface OnClickItemListener {
        fun onClick(position: Int)
    }

    companion object LiveMultiplyListViewHolderFactory {
        fun create(parent: ViewGroup): LiveMultiplyListViewHolder {
            val binding = ItemVideoSpecialVideoListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LiveMultiplyListViewHolder(binding)
        }
    }

    inner class PersonalLiveListViewAdapter :
        RecyclerView.Adapter<LiveMultiplyChildViewHolder>() {

        private var list: ArrayList<PersonalLive> = ArrayList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LiveMultiplyChildViewHolder {
            val binding = ItemLiveMultiplyListChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val liveViewHolder = LiveMultiplyChildViewHolder(binding)

            // The position is read at tap time rather than captured here, so a recycled child
            // reports the item it currently shows.
            liveViewHolder.itemView.setOnClickListener {
                handleItemClick(liveViewHolder, this@LiveMultiplyListViewHolder, it)
            }

            return liveViewHolder
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: LiveMultiplyChildViewHolder, position: Int) {
            holder.bind(list[position])
        }

        fun setList(list: List<PersonalLive>) {
            this.list = list as ArrayList<PersonalLive>
        }

        private fun handleItemClick(
            holder: LiveMultiplyChildViewHolder,
            owner: LiveMultiplyListViewHolder,
            view: View
        ) {
            // This can be RecyclerView.NO_POSITION (-1) if the child is no longer bound to the
            // adapter, and it is passed to the listener unchanged.
            val position: Int = holder.bindingAdapterPosition
            owner.onClickItemListener?.let {
                it.onClick(position)
            }
        }
    }
}
