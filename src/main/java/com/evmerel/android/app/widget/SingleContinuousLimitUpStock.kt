/*
 * Shows a plate's name, its limit-up count and a four-column grid of limit-up stocks, grouped by a
 * days label. setIndustryPlate and setSmallConceptPlate flatten the plate's groups into one mixed
 * list of a String label, the Stock entries and blank String padding. GridAdapter renders that
 * list, picking one of two view holders by each item's runtime type, while GridItemDecoration adds
 * the gaps and draws cell borders. The child views are looked up only in onFinishInflate, so the
 * setters and setGroupTitleClickListener throw UninitializedPropertyAccessException if called
 * before it runs.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.IndustryBoard
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemStringBinding
import com.evmerel.android.app.databinding.ItemStringStockBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.talrovex.base.util.ScreenSizeUtil
import com.solrito.skin.SkinManager

import org.greenrobot.eventbus.EventBus

class SingleContinuousLimitUpStock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var plateNameTextView: TextView
    private lateinit var limitUpCountTextView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var groupTitleLayout: LinearLayout
    /**
     * One adapter instance is reused for every plate; the setters replace its list rather than
     * creating a new adapter.
     */
    private val adapter: GridAdapter by lazy { GridAdapter() }

    init {
        // Attaching to this makes the layout's views direct children of this LinearLayout, so
        // findViewById can reach them.
        LayoutInflater.from(context)
            .inflate(R.layout.view_single_continuous_limit_up_stock, this, true)
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        plateNameTextView = findViewById(R.id.plate_name)
        limitUpCountTextView = findViewById(R.id.limit_up_count)
        recyclerView = findViewById(R.id.recycler_view)
        groupTitleLayout = findViewById(R.id.group_title_layout)

        // The column count 4 must agree with the padding modulus in both setters and the column
        // constant in GridItemDecoration, or labels stop starting new rows.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.addItemDecoration(GridItemDecoration())
        recyclerView.adapter = adapter
    }

    fun setGroupTitleClickListener(listener: OnClickListener) {
        groupTitleLayout.setOnClickListener(listener)
    }

    /**
     * For example, a group with a label and 5 stocks is 6 items, padded with 2 blanks to 8, so it
     * fills two rows and the next label starts column 0. If hlimite_stock_list is null, the grid
     * keeps showing the previous plate's items.
     */
    fun setIndustryPlate(board: IndustryBoard) {
        plateNameTextView.text = board.name
        limitUpCountTextView.text = "${board.hlimite_count}家涨停"
        if (board.hlimite_stock_list != null) {
            val list = ArrayList<Any>()
            board.hlimite_stock_list?.forEach {
                val group = ArrayList<Any>()
                group.add(it.hlimite_days_cn)
                group.addAll(it.list)
                // pad each group to fill whole rows of the 4-column grid
                while (group.size % 4 != 0) {
                    group.add("")
                }
                list.addAll(group)
            }
            adapter.list = list
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the grid the same way as setIndustryPlate, from a SmallConceptPlate's groups.
     */
    fun setSmallConceptPlate(smallConceptPlate: SmallConceptPlate) {
        plateNameTextView.text = smallConceptPlate.name
        limitUpCountTextView.text = "${smallConceptPlate.hlimite_count}家涨停"
        if (smallConceptPlate.hlimite_stock_list != null) {
            val list = ArrayList<Any>()
            smallConceptPlate.hlimite_stock_list?.forEach {
                val group = ArrayList<Any>()
                group.add(it.hlimite_days_cn)
                group.addAll(it.list)
                // pad each group to fill whole rows of the 4-column grid
                while (group.size % 4 != 0) {
                    group.add("")
                }
                list.addAll(group)
            }
            adapter.list = list
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Spacing and border lines for the four-column grid, drawn in the skin's colour.
     */
    class GridItemDecoration : RecyclerView.ItemDecoration() {

        private val paint: Paint = Paint().apply {
            color = SkinManager.getInstance().getColor(R.color._d1d1d)
            strokeWidth = 1f
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = 4
            // Only the first column gets a left inset and only the first row a top inset; every
            // cell gets right and bottom, so neighbours share one gap instead of two.
            val left = if (position % column == 0) ScreenSizeUtil.DP_TINY else 0
            val top = if (position < column) ScreenSizeUtil.DP_TINY else 0
            val right = ScreenSizeUtil.DP_TINY
            val bottom = ScreenSizeUtil.DP_TINY
            outRect.set(left, top, right, bottom)
        }

        /**
         * i is the index among currently attached children, not the adapter position, so the
         * first-row and first-column checks below count from the first attached child.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val left = child.left.toFloat()
                val right = child.right.toFloat()
                val top = child.top.toFloat()
                val bottom = child.bottom.toFloat()

                // Every cell gets its right and bottom edges, which also serve as the left and top
                // edges of the next cell, so only outer edges need extra lines.
                c.drawLine(right, top, right, bottom, paint)
                c.drawLine(left, bottom, right, bottom, paint)
                if (i < 4) {
                    c.drawLine(left, top, right, top, paint)
                }
                if (i % 4 == 0) {
                    c.drawLine(left, top, left, bottom, paint)
                }
            }
        }
    }

    /**
     * Items are Any because the list mixes Stock objects with String labels and blank padding
     * strings.
     */
    class GridAdapter : BaseRecyclerAdapterWithoutProgress<Any, RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            // Labels and "" padding both map to the string type; only Stock items get the
            // clickable stock cell.
            return if (list[position] is Stock) stockViewType else stringViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            // A holder whose item has an unexpected type is left unbound and keeps its previous
            // contents.
            when (holder) {
                is StockStringViewHolder -> {
                    if (item is Stock) {
                        holder.bindData(item)
                    }
                }

                is StringViewHolder -> {
                    if (item is String) {
                        holder.bindData(item)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == stockViewType) {
                StockStringViewHolder.newInstance(parent)
            } else {
                StringViewHolder.newInstance(parent)
            }
        }

        /**
         * View type 0 is the string cell and 1 the stock cell; onCreateViewHolder treats any value
         * other than 1 as a string cell.
         */
        private var stringViewType: Int = 0
        private val stockViewType: Int = 1
    }

    class StockStringViewHolder(private val binding: ItemStringStockBinding) :
        LifecycleViewHolder(binding.root) {

        /**
         * The listener is set once per holder and reads the stock from the view tag, so it always
         * acts on the most recently bound item.
         */
        init {
            itemView.setOnClickListener {
                handleItemClick(it)
            }
        }

        fun bindData(stock: Stock) {
            binding.stockName.text = stock.stockname
            // Stores the stock under R.id.root so handleItemClick can retrieve it on click.
            itemView.setTag(R.id.root, stock)
        }

        companion object {
            fun newInstance(parent: ViewGroup): StockStringViewHolder {
                val context = parent.context
                val layoutInflater = LayoutInflater.from(context)
                val binding = ItemStringStockBinding.inflate(layoutInflater, parent, false)
                return StockStringViewHolder(binding)
            }

            /**
             * Does nothing unless the tag holds a Stock with a non-null stockcode; only then does
             * it open the detail screen and post the event.
             */
            private fun handleItemClick(view: View) {
                when (val data = view.getTag(R.id.root)) {
                    is Stock -> {
                        data.stockcode?.run {
                            StockDetailFragment.launch(view.context, this)
                            // The event is posted after the launch call, so it is sent only for
                            // clicks that open a detail screen.
                            EventBus.getDefault().post(MarketZhugeEvent("连板股"))
                        }
                    }
                }
            }
        }

    }

    class StringViewHolder(private val binding: ItemStringBinding) :
        LifecycleViewHolder(binding.root) {

        /**
         * Receives both the days label and the blank padding strings, so padding cells show empty
         * text.
         */
        fun bindData(string: String) {
            binding.text.text = string
        }

        companion object {
            fun newInstance(parent: ViewGroup): StringViewHolder {
                val context = parent.context
                val layoutInflater = LayoutInflater.from(context)
                val binding = ItemStringBinding.inflate(layoutInflater, parent, false)
                return StringViewHolder(binding)
            }
        }

    }

}
