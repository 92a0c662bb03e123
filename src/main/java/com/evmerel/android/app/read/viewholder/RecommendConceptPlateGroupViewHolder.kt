/*
 * Shows a titled group of concept plates as a horizontally scrolling grid with two rows inside a
 * larger list. The constructor sets up the grid, its size and its spacing once per holder, and
 * create inflates the layout for a parent list. bind34 only swaps in the title and plates, so a
 * recycled holder reuses all of that setup.
 */
package com.evmerel.android.app.read.viewholder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.read.adapter.RecommendConceptPlateAdapter
import com.evmerel.android.app.util.ScreenUtils2

class RecommendConceptPlateGroupViewHolder(private val mBinding: RecommendItemSetBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    private val adapter by lazy {
        RecommendConceptPlateAdapter()
    }

    init {
        mBinding.seeMore.visibility = View.GONE
        mBinding.recyclerview.setPadding(
            ScreenUtils2.dpToPxInt(15), 0, ScreenUtils2.dpToPxInt(15), 0
        )
        val layoutParams = mBinding.recyclerview.layoutParams
        layoutParams.height = ScreenUtils2.dpToPxInt(175)
        mBinding.recyclerview.layoutParams = layoutParams
        // Two spans in horizontal orientation give two rows filled column by column. With six
        // items, item 0 fills a whole column, 1 and 2 share the next column (1 on top), 3 and 4
        // share the next, and 5 fills the last column.
        val manager = GridLayoutManager(mBinding.root.context, 2, GridLayoutManager.HORIZONTAL, false)
        // First and last items take both rows
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var spanCount = 1
                // This uses the manager's item count while the decoration below uses the adapter's
                // count; both must agree on the last position for the layout and the spacing to
                // match.
                if (position == 0 || position == manager.itemCount - 1) {
                    spanCount = 2
                }
                return spanCount
            }
        }
        mBinding.recyclerview.layoutManager = manager
        mBinding.recyclerview.adapter = adapter
        mBinding.recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Every item except the last gets a 6dp gap on its right, so there is no trailing
                // gap after the final column.
                if (position != adapter.itemCount - 1) {
                    outRect.right = ScreenUtils2.dpToPxInt(6)
                }
                // Odd positions between the two ends sit in the top row (see the six-item example
                // above), so this 5dp bottom gap separates the rows. The full-height first and
                // last items get none.
                if (position != 0 && position != adapter.itemCount - 1 && position % 2 != 0) {
                    outRect.bottom = ScreenUtils2.dpToPxInt(5)
                }
            }
        })
    }

    fun bind34(recommendList: List<SmallConceptPlate>, title: String) {
        mBinding.title.text = title
        adapter.groupName = title
        adapter.setList(recommendList)
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendConceptPlateGroupViewHolder {
            return RecommendConceptPlateGroupViewHolder(
                RecommendItemSetBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.recommend_item_set,
                        parent,
                        false
                    )
                )
            )
        }
    }
}
