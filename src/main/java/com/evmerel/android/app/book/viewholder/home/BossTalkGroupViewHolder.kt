/*
 * Renders a recommendation group whose books are laid out in a two-column grid. The first book
 * spans the full width and has a larger button. setStyle runs from init and installs the grid
 * layout and a GridAdapter, and bindBooks later feeds that same adapter. The first book's column
 * is stored as a view tag, which the "see more" click reads to post a navigation event and log a
 * tracking event. Taps on grid items are forwarded by adapter position to a listener that can be
 * registered at any time.
 */
package com.evmerel.android.app.book.viewholder.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.viewholder.GridBookViewHolder
import com.evmerel.android.app.databinding.ItemDrGuoBinding
import com.evmerel.android.app.databinding.ItemDrguoGroupRecommendBinding
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import app.navigation.MileLinRoute
import org.greenrobot.eventbus.EventBus

class BossTalkGroupViewHolder(val binding: ItemDrguoGroupRecommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
    private var listener: OnClickItemListener? = null


    /**
     * Receives the tapped book's position within the grid adapter.
     */
    fun interface OnClickItemListener {
        fun onClick(position: Int)
    }


    private fun onItemClick(holder: BossTalkGroupViewHolder, view: View) {
        // The tag is cleared when the new first book has no column. With no tag, the click does
        // nothing.
        val tag = holder.itemView.getTag(R.id.root)
        if (tag is MileLinColumn) {
            val column = tag
            EventBus.getDefault().post(MileLinRoute("mileLin", column))
            ZhugeUtil.getInstance().trackWithAttrs(
                    "【读书首页】通用专栏推荐位-点击全部",
                    "专栏名称", column.title)
        }
    }

    /**
     * Because the adapter is installed here, bindBooks always finds one on the RecyclerView.
     */
    init {
        binding.seeMore.setOnClickListener { onItemClick(this, it) }
        setStyle()
    }

    fun addOnClickItemListener(listener: OnClickItemListener) {
        this.listener = listener
    }


    fun bindBooks(list: List<Book>) {
        // The adapter is the GridAdapter installed by setStyle. After the list is swapped, the
        // full-refresh notification rebinds every cell.
        val adapter = binding.recyclerView.adapter
        if (adapter != null) {
            (adapter as GridAdapter).setList(list)
            adapter.notifyDataSetChanged()
        }
        // The buy-pro area is hidden on every bind.
        binding.buyProLayout.visibility = View.GONE
        // The first book's column is kept on the item for the "see more" click
        if (!list.isEmpty()) {
            if (list[0].classic_reading_column != null) {
                itemView.setTag(R.id.root, list[0].classic_reading_column)
            } else {
                itemView.setTag(R.id.root, null)
            }
        }
    }

    fun setTitle(title: String?) {
        // A null title keeps whatever text the view already shows.
        if (title != null) {
            binding.groupTitle.text = title
        }
    }

    fun setStyle() {
        val gridLayoutManager = GridLayoutManager(binding.root.context, 2)
        // Position 0 takes both spans and each later book takes one. With 5 books, this gives one
        // full-width row and then two rows of two.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    2
                } else 1
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        val gridAdapter = GridAdapter()
        binding.recyclerView.adapter = gridAdapter
        // Adds 10dp of horizontal padding on both sides of the grid.
        val spaceInt = DensityUtil.dpToPxInt(10)
        binding.recyclerView.setPadding(spaceInt, 0, spaceInt, 0)
    }


    inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var list: ArrayList<Book> = ArrayList()
        private var buttonWidth = 0
        private var buttonHeight = 0


        /**
         * The listener is read from the group holder at click time, so a listener added after
         * cells were created still receives clicks.
         */
        private fun onItemClick(holder: GridBookViewHolder, groupHolder: BossTalkGroupViewHolder, view: View) {
            val position = holder.bindingAdapterPosition
            val listener = groupHolder.listener
            listener?.onClick(position)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The full-width first item gets a 50dp button. Other positions get the button size
            // from the layout.
            if (position == 0) {
                //适配第一行布局
                val params = (holder as GridBookViewHolder).binding.button.layoutParams
                // Holders are recycled across positions, so a holder sized to 50dp here is reset
                // to the layout's size when it is bound at a later position.
                params.width = DensityUtil.dpToPx(50f)
                params.height = DensityUtil.dpToPx(50f)
                holder.binding.button.layoutParams = params
            } else {
                val params = (holder as GridBookViewHolder).binding.button.layoutParams
                params.width = buttonWidth
                params.height = buttonHeight
                holder.binding.button.layoutParams = params
            }
            (holder as GridBookViewHolder).bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = GridBookViewHolder(ItemDrGuoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            val buttonParams = holder.binding.button.layoutParams
            // Records the button size from freshly inflated layout params, before any bind has
            // changed them. These values are what positions other than 0 restore.
            buttonWidth = buttonParams.width
            buttonHeight = buttonParams.height
            holder.itemView.setOnClickListener { onItemClick(holder, this@BossTalkGroupViewHolder, it) }
            return holder
        }

        fun setList(list: List<Book>) {
            // Keeps the passed list object itself, so bindBooks must be followed by a notify for
            // the grid to show the change.
            this.list = list as ArrayList<Book>
        }
    }
}
