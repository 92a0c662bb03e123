/*
 * Shows one recommended-reading group with up to two tabs, each filling a horizontal list of
 * books. bind decides from the two item lists which tabs stay visible and which list appears.
 * showBookList and showVerticalList each rebuild the RecyclerView's layout manager and adapter,
 * recolor the tabs and store the current tab in tabIndex. Because tabIndex survives between bind
 * calls, a rebind with both lists present reopens the last tab when DrGuoDataManager is enabled.
 */
package com.evmerel.android.app.book.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.book.adapter.DrGuoVerticalAdapter
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.ReadingRecommendData
import com.evmerel.android.app.book.fragment.reading.MyReadingFragment
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.databinding.ItemDrGuoBinding
import com.evmerel.android.app.databinding.ItemGroupReadingBinding
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class ReadingGroupViewHolder(val binding: ItemGroupReadingBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until addOnClickItemListener is called, and book clicks are ignored until then.
     */
    private var listener: OnClickItemListener? = null
    /**
     * 0 while the first-items list is shown and 1 while the second-items list is shown; set this
     * way by showVerticalList and showBookList.
     */
    var tabIndex = 0

    fun addOnClickItemListener(listener: OnClickItemListener) {
        this.listener = listener
    }

    fun interface OnClickItemListener {
        fun onClick(position: Int)
    }

    init {
        binding.seeMore.setOnClickListener { openReadingFragment(it) }
    }

    fun setTitle(title: String?) {
        title?.let {
            binding.groupTitle.text = title
        }
    }


    /**
     * With no items the row collapses to height 0. Otherwise it wraps its content and shows
     * see-more only above five items: 3 first plus 3 second items makes 6, which shows it.
     */
    fun bind(items: ReadingRecommendData.ReadingItems) {
        val totalItems = items.getSecondItems().size + items.getFirstItems().size
        if (totalItems == 0) {
            binding.root.layoutParams.height = 0
        } else {
            binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (totalItems > 5) {
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.seeMore.visibility = View.VISIBLE
            } else {
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.seeMore.visibility = View.GONE
            }

        }
        // An empty first list hides tabDrguo and the divider and shows the second list. An empty
        // second list hides tabBossTalk and shows the first. With both empty, the first branch
        // runs and shows an empty book list.
        if (items.getFirstItems().isEmpty()) {
            binding.tabDrguo.visibility = View.GONE
            binding.tabDivider.visibility = View.GONE
            showBookList(items.getSecondItems())
        } else if (items.getSecondItems().isEmpty()) {
            binding.tabBossTalk.visibility = View.GONE
            binding.tabDivider.visibility = View.GONE
            showVerticalList(items.getFirstItems())
        } else {
            if (items.getFirstItems().isNotEmpty() && items.getSecondItems().isNotEmpty()) {
                binding.tabDivider.visibility = View.VISIBLE
                binding.tabBossTalk.visibility = View.VISIBLE
                binding.tabDrguo.visibility = View.VISIBLE
            }
            // With both tabs present, tabIndex picks the list only when DrGuoDataManager is
            // enabled; otherwise the first list opens.
            if (DrGuoDataManager.instance.enabled) {
                if (tabIndex == 0) {
                    showVerticalList(items.getFirstItems())
                } else {
                    showBookList(items.getSecondItems())
                }
            } else {
                showVerticalList(items.getFirstItems())
            }
        }

        // Listeners are set again on every bind, so a tab click uses the items from the latest
        // bind.
        binding.tabBossTalk.setOnClickListener {
            onBooksTabClick(items, it)
        }

        binding.tabDrguo.setOnClickListener {
            onVerticalTabClick(items, it)
        }
    }

    private fun openReadingFragment(view: View) {
        val context = binding.root.context
        MyReadingFragment().start(context)
    }

    private fun onBooksTabClick(items: ReadingRecommendData.ReadingItems, view: View) {
        showBookList(items.getSecondItems())
    }

    private fun onVerticalTabClick(items: ReadingRecommendData.ReadingItems, view: View) {
        showVerticalList(items.getFirstItems())
    }

    /**
     * Shows the second-items list in BossTalkAdapter and marks tabBossTalk selected. Each call
     * creates a fresh layout manager and adapter, so the list starts again from the beginning
     * after a tab switch.
     */
    private fun showBookList(list: List<Book>) {
        binding.tabBossTalk.visibility = View.VISIBLE
        tabIndex = 1
        val manager = MyLinearLayoutManager(
            binding.root.context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = BossTalkAdapter().apply {
            setList(list)
        }
        val padding = ScreenUtils2.dpToPxInt(10)
        binding.recyclerView.setPadding(padding, 0, padding, 0)
        binding.recyclerView.adapter?.run {
            (this as BossTalkAdapter).setList(list)
            notifyDataSetChanged()
        }
        // The selected tab gets the first color and the other tab the second; showVerticalList
        // applies the reverse pair.
        binding.tabBossTalk.setTextColor((Color.parseColor("#FFC5002B")))
        binding.tabDrguo.setTextColor((Color.parseColor("#FF999999")))
    }

    /**
     * Same steps as showBookList, but with DrGuoVerticalAdapter and the first-items list, and it
     * sets tabIndex to 0.
     */
    private fun showVerticalList(list: List<Book>) {
        binding.tabDrguo.visibility = View.VISIBLE
        tabIndex = 0

        val manager = MyLinearLayoutManager(
            binding.root.context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.recyclerView.layoutManager = manager
        val adapter = DrGuoVerticalAdapter().apply {
            setList(list)
        }
        binding.recyclerView.adapter = adapter
        val padding = ScreenUtils2.dpToPxInt(10)
        binding.recyclerView.setPadding(padding, 0, padding, 0)
        binding.recyclerView.adapter?.run {
            (this as DrGuoVerticalAdapter).setList(list)
            notifyDataSetChanged()
        }
        binding.tabDrguo.setTextColor((Color.parseColor("#FFC5002B")))
        binding.tabBossTalk.setTextColor((Color.parseColor("#FF999999")))
    }

    /**
     * An inner class, so that taps on book cards can reach the holder's listener.
     */
    inner class BossTalkAdapter : RecyclerView.Adapter<GridBookViewHolder>() {

        private var items = ArrayList<Book>()

        /**
         * Keeps the given list without copying it; the caller must pass an ArrayList, otherwise
         * the cast throws ClassCastException.
         */
        fun setList(list: List<Book>) {
            items = list as ArrayList<Book>
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridBookViewHolder {
            val binding = ItemDrGuoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            // Every card is fixed at 197 by 198 dp, whatever size the layout declares.
            binding.root.layoutParams.apply {
                width = ScreenUtils2.dpToPxInt(197)
                height = ScreenUtils2.dpToPxInt(198)
                binding.root.layoutParams = this
            }
            return GridBookViewHolder(binding).apply {
                itemView.setOnClickListener {
                    onItemClick(this, it)
                }
            }
        }

        override fun onBindViewHolder(holder: GridBookViewHolder, position: Int) {
            holder.bindAll(items[position])
        }

        override fun getItemCount(): Int = items.size

        private fun onItemClick(holder: GridBookViewHolder, view: View) {
            // The adapter position, which is the index into items, is passed to the outer listener
            // unchanged.
            val position = holder.bindingAdapterPosition
            listener?.onClick(position)
        }
    }
}
