/*
 * Shows a recommendation block of single videos, plus a see-more button, either in a two-column
 * grid or in a list whose first video gets a large row. applyMode installs the layout manager and
 * adapter for the chosen mode, and showVideos must come after it to fill that adapter; before
 * applyMode the adapter is null and the list is dropped. Row taps report an adapter position to
 * the listener set by addOnClickItemListener, and no tracking event is sent from this holder.
 */
package com.evmerel.android.app.book.viewholder.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.SeeMoreCourseEvent
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.ItemGroupRecommendBinding
import com.evmerel.android.app.databinding.ItemSingleVideoBigBinding
import com.evmerel.android.app.databinding.ItemSingleVideoBinding
import com.evmerel.android.app.databinding.ItemSingleVideoGridBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class GroupVideoViewHolder(val binding: ItemGroupRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val GRID_TYPE = 0
        const val LIST_TYPE = 1

        /**
         * Posts SeeMoreCourseEvent with "video", then ActionEvent with "to_course", on the default
         * EventBus; the view argument is not read.
         */
        private fun onRootClick(view: View) {
            EventBus.getDefault().post(SeeMoreCourseEvent("video"))
            EventBus.getDefault().post(ActionEvent("to_course"))
        }
    }

    /**
     * Read inside each row's click handler at tap time, so the listener may be set before or after
     * applyMode.
     */
    private var clickListener: OnClickItemListener? = null

    fun addOnClickItemListener(listener: OnClickItemListener) {
        this.clickListener = listener
    }

    /**
     * The casts below depend on mode matching the adapter that applyMode installed; no margins are
     * changed in this holder.
     */
    fun showVideos(list: List<Video>) {
        val adapter = binding.recyclerView.adapter
        if (null != adapter) {
            if (mode == GRID_TYPE) {
                val gridAdapter = adapter as GridAdapter
                gridAdapter.setList(list)
            } else {
                val reverseAdapter = adapter as Reverse7Adapter
                reverseAdapter.setList(list)
            }
            // Redraws all rows, since setList replaces the whole list.
            adapter.notifyDataSetChanged()
        }
        // Assigned even when no adapter exists yet, so see-more works before any list is shown.
        binding.seeMore.setOnClickListener {
            onRootClick(it)
        }
    }


    /**
     * Set by applyMode and read by showVideos to pick the adapter cast.
     */
    var mode: Int = 0

    /**
     * Each call replaces the adapter with an empty one, so the list must be passed again with
     * showVideos.
     */
    fun applyMode(mode: Int) {
        this.mode = mode
        val context = binding.root.context
        if (mode == GRID_TYPE) {
            //grid 列表
            val layoutManager = GridLayoutManager(context, 2)
            // Two spans per row, so six videos make three full rows.
            binding.recyclerView.setLayoutManager(layoutManager)
            val adapter = GridAdapter()
            binding.recyclerView.setAdapter(adapter)
            // The left and right sides get the same padding, and the top and bottom get none.
            val padding = ScreenUtils2.dpToPxInt(10)
            binding.recyclerView.setPadding(padding, 0, padding, 0)
        } else {
            //7反向排列列表
            val layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.setLayoutManager(layoutManager)
            val adapter = Reverse7Adapter()
            binding.recyclerView.setAdapter(adapter)
        }

    }


    inner class GridAdapter : RecyclerView.Adapter<GridVideoViewHolder>() {
        private var items = ArrayList<Video>()

        /**
         * Keeps the given list by reference after casting it, so the runtime list must be an
         * ArrayList.
         */
        fun setList(list: List<Video>) {
            items = list as (ArrayList<Video>)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: GridVideoViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridVideoViewHolder {
            val binding = ItemSingleVideoGridBinding.inflate(LayoutInflater.from(
                parent.context), parent, false)
            val holder = GridVideoViewHolder(binding)
            // A tap only calls the listener, and the position is read at tap time.
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (null != clickListener) {
                    clickListener?.onClick(position)
                }
            }
            return holder
        }

    }

    /**
     * Position 0 gets the large video layout and each later position gets a VideoListViewHolder
     * row; three videos give one large row and two list rows.
     */
    inner class Reverse7Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items = ArrayList<Video>()
        var bigViewType = 0
            private set
        val listViewType = 1

        fun setList(list: List<Video>) {
            items = list as (ArrayList<Video>)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                bigViewType
            } else {
                listViewType
            }
        }

        /**
         * The holder is cast by position, which lines up with getItemViewType because both test
         * position 0.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                val bigVideoViewHolder = holder as BigVideoViewHolder
                bigVideoViewHolder.bind(items[position])
            } else {
                val videoListViewHolder = holder as VideoListViewHolder
                videoListViewHolder.bindVideo(items[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == bigViewType) {
                val binding = ItemSingleVideoBigBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                val holder = BigVideoViewHolder(binding)
                holder.itemView.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    if (null != clickListener) {
                        clickListener?.onClick(position)
                    }
                }
                holder
            } else {
                val binding = ItemSingleVideoBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                val holder = VideoListViewHolder(binding)
                // VideoListViewHolder.bindVideo sets its own listener on this same root view, and
                // a view keeps only one click listener. After binding, a tap on these rows
                // therefore runs bindVideo's handler instead of this one.
                holder.itemView.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    if (null != clickListener) {
                        clickListener?.onClick(position)
                    }
                }
                holder
            }
        }
    }

    interface OnClickItemListener {
        fun onClick(position: Int)
    }
}
