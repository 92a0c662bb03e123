/*
 * Shows a recommendation block of video courses in one of two layouts, with a see-more button.
 * applyMode picks the layout: a two-column grid backed by GridAdapter, or a vertical list backed
 * by Reverse7Adapter, in which the first course gets a large row and the rest get normal rows.
 * showCourses then hands the course list to whichever adapter applyMode installed, so applyMode
 * must run first; before it the adapter is null and the list is dropped. Row taps reach the
 * listener registered with addOnClickItemListener as an adapter position, and each row tap and the
 * see-more tap also send a ZhugeUtil tracking event.
 */
package com.evmerel.android.app.book.viewholder.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.SeeMoreCourseEvent
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.viewholder.CourseViewHolder
import com.evmerel.android.app.databinding.ItemCourseBigBinding
import com.evmerel.android.app.databinding.ItemCourseBinding
import com.evmerel.android.app.databinding.ItemCourseGridBinding
import com.evmerel.android.app.databinding.ItemGroupRecommendBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.greenrobot.eventbus.EventBus

class GroupCourseViewHolder(val binding: ItemGroupRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * GRID_TYPE and LIST_TYPE are the values applyMode expects; any value other than GRID_TYPE
     * takes the list branch.
     */
    companion object {
        const val GRID_TYPE = 0
        const val LIST_TYPE = 1

        /**
         * Posts a SeeMoreCourseEvent with "course" and then an ActionEvent with "to_course" on the
         * default EventBus, then logs a tracking event; the view argument is not read.
         */
        private fun onRootClick(view: View) {
            EventBus.getDefault().post(SeeMoreCourseEvent("course"))
            EventBus.getDefault().post(ActionEvent("to_course"))
            ZhugeUtil.getInstance5()
                .trackWithAttrs("【首页】精品课列表推荐位-点击查看全部")
        }
    }

    /**
     * The adapters read this field when a row is tapped, not when the row is created, so a
     * listener set after applyMode still receives taps; while it is null, taps only send tracking.
     */
    private var clickListener: OnClickItemListener? = null

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun addOnClickItemListener(listener: OnClickItemListener) {
        this.clickListener = listener
    }

    /**
     * The casts below follow mode, so they hold only while mode and the installed adapter were
     * both set by the same applyMode call.
     */
    fun showCourses(list: List<VideoCourse>) {
        val adapter = binding.recyclerView.adapter
        if (null != adapter) {
            if (mode == GRID_TYPE) {
                val gridAdapter = adapter as GridAdapter
                gridAdapter.setList(list)
            } else {
                // This cast requires the RecyclerView to sit in a ConstraintLayout. In list mode
                // its margins are zeroed on every call, while grid mode leaves them as the layout
                // set them.
                val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                val reverseAdapter = adapter as Reverse7Adapter
                reverseAdapter.setList(list)
            }
            // A full refresh is used because setList swaps the whole list and no per-item change
            // is known.
            adapter.notifyDataSetChanged()
        }
        // This is assigned on every call, even when there is no adapter, so the see-more button
        // works before applyMode has run.
        binding.seeMore.setOnClickListener {
            onRootClick(it)
        }
    }

    /**
     * Written by applyMode and read by showCourses to choose the adapter cast. Changing it
     * directly, without applyMode, leaves it out of step with the installed adapter.
     */
    var mode: Int = 0

    /**
     * Each call builds a new layout manager and a new empty adapter, which drops any list shown
     * before, so showCourses must be called again afterwards.
     */
    fun applyMode(mode: Int) {
        this.mode = mode
        val context = binding.root.context
        if (mode == GRID_TYPE) {
            //grid 列表
            val layoutManager = GridLayoutManager(context, 2)
            // Two spans per row, so five courses fill three rows and the last row has one cell.
            binding.recyclerView.setLayoutManager(layoutManager)
            val adapter = GridAdapter()
            binding.recyclerView.setAdapter(adapter)
            // The same converted value pads the left and right sides; top and bottom padding stay
            // zero.
            val padding = ScreenUtils2.dpToPxInt(10)
            binding.recyclerView.setPadding(padding, 0, padding, 0)
        } else {
            //7反向排列列表
            val layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.setLayoutManager(layoutManager)
            val adapter = Reverse7Adapter()
            // Padding is reset here because the same RecyclerView may still carry grid padding
            // from an earlier applyMode call.
            binding.recyclerView.setPadding(0, 0, 0, 0)
            binding.recyclerView.setAdapter(adapter)
        }
    }

    /**
     * Declared as an inner class so it can reach the holder's clickListener field.
     */
    inner class GridAdapter : RecyclerView.Adapter<GridCourseViewHolder>() {
        private var items = ArrayList<VideoCourse>()

        /**
         * Keeps the given list by reference after casting it, so the caller must pass an
         * ArrayList. Later changes to that list appear after the next refresh.
         */
        fun setList(list: List<VideoCourse>) {
            items = list as (ArrayList<VideoCourse>)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: GridCourseViewHolder, position: Int) {
            holder.bindCourse(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridCourseViewHolder {
            val binding = ItemCourseGridBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
            val holder = GridCourseViewHolder(binding)
            // The position is read when the tap happens, so it follows items moved since binding.
            // The same position indexes items for the tracked title and guid.
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (null != clickListener) {
                    clickListener?.onClick(position)
                }
                val hashMap = ZhugeUtil.getInstance5()
                hashMap.trackWithAttrs("【首页】精品课列表推荐位-点击精品课",
                    "精品课名称", items[position].title,
                    "精品课ID", items[position].guid)
            }
            return holder
        }

    }

    /**
     * Position 0 always uses the large layout and every other position uses the normal course row;
     * four courses give one large row and three normal ones.
     */
    inner class Reverse7Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items = ArrayList<VideoCourse>()
        var bigViewType = 0
            private set
        val listViewType = 1

        fun setList(list: List<VideoCourse>) {
            items = list as (ArrayList<VideoCourse>)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The view type depends only on position, and onBindViewHolder relies on this when it
         * casts the holder.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                bigViewType
            } else {
                listViewType
            }
        }

        /**
         * The holder is cast by position rather than by its type; this matches because
         * getItemViewType also decides by position 0.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                val bigCourseViewHolder = holder as BigCourseViewHolder
                bigCourseViewHolder.bindCourse(items[position])
            } else {
                val courseViewHolder = holder as CourseViewHolder
                courseViewHolder.bind(items[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == bigViewType) {
                val binding = ItemCourseBigBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
                val holder = BigCourseViewHolder(binding)
                // Large and normal rows make the same listener call and send the same tracking
                // event; only the inflated layout and the holder class differ.
                holder.itemView.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    if (null != clickListener) {
                        clickListener?.onClick(position)
                    }
                    val hashMap = ZhugeUtil.getInstance5()
                    hashMap.trackWithAttrs("【首页】精品课列表推荐位-点击精品课",
                        "精品课名称", items[position].title,
                        "精品课ID", items[position].guid)
                }
                holder
            } else {
                val binding = ItemCourseBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
                val holder = CourseViewHolder(binding)
                holder.itemView.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    if (null != clickListener) {
                        clickListener?.onClick(position)
                    }
                    val hashMap = ZhugeUtil.getInstance5()
                    hashMap.trackWithAttrs("【首页】精品课列表推荐位-点击精品课",
                        "精品课名称", items[position].title,
                        "精品课ID", items[position].guid)
                }
                holder
            }
        }

    }

    /**
     * Receives the adapter position of the tapped row, counted within the adapter that applyMode
     * installed.
     */
    interface OnClickItemListener {
        fun onClick(position: Int)
    }
}
