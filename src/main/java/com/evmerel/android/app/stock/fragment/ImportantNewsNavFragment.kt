/*
 * A drawer screen that shows a list of plates in a three-column grid and lets the user reorder
 * them by dragging, with the first item pinned in place. The list is handed in through create
 * before the view exists, and onChildCreateView gives that same list object to the adapter. The
 * ItemTouchHelper callback swaps entries of plateList in place and sets orderChanged. The title
 * bar buttons then call commitSortOrder, which saves and broadcasts the new order only if a move
 * happened, then dismisses the host activity's lastFragment. EventBus registration spans
 * onChildCreateView to onDestroy, and a JumpNavEvent closes the screen.
 */
package com.evmerel.android.app.stock.fragment

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.FragmentImportantNewsNavBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.adapter.ImportantNewsNavAdapter
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.talrovex.base.util.FileProcessUtil
import com.solrito.skin.SkinManager
import com.evmerel.android.app.stock.event.JumpNavEvent
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImportantNewsNavFragment : BaseFragment() {

    private val adapter by lifecycleLazy {
        ImportantNewsNavAdapter()
    }

    private var binding: FragmentImportantNewsNavBinding? = null
    /**
     * Shared by reference with the adapter, so swaps made in onMove change what the grid shows.
     * setList must run before onChildCreateView, because adapter.list is assigned only there.
     */
    private var plateList: List<BigConceptPlate> = ArrayList()

    //是否修改过标签页排序
    private var orderChanged = false

    /**
     * Persists plateList under the key "importantNewsNav" and posts a refresh event. The analytics
     * string lists every title except entries whose guid is "all", so titles A, B give "A、B、" with
     * a trailing separator.
     */
    private fun commitSortOrder() {
        if (orderChanged) {
            FileProcessUtil.saveObject(context, plateList, "importantNewsNav")
            EventBus.getDefault().post(RefreshPageEvent("refreshImportantNewsNav"))
            val sb = java.lang.StringBuilder()
            for (conceptPlate in plateList) {
                if (conceptPlate.guid != "all") {
                    sb.append(conceptPlate.title).append("、")
                }
            }
            ZhugeUtil.getInstance()
                .trackWithAttrs("【科股】要闻-导航抽屉-排序结果", "排序结果", sb.toString())
        }
        // If the context is not a BaseActivity, nothing is dismissed.
        val parent = context
        val activity = if (parent is BaseActivity) parent else null
        activity?.lastFragment?.dismiss()
    }

    private fun openConceptPlateList(view: View?) {
        val url = Constants.getWebSiteUrl() + "kegu/plate_list/concept"
        WebViewFragmentNew.newInstanceFull(url).start(context)
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-导航抽屉-点击全部板块按钮")
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_important_news_nav, container, false)

        binding = FragmentImportantNewsNavBinding.bind(view)
        // Unregistered in onDestroy rather than when the view is destroyed, so registration
        // follows the fragment's lifetime.
        EventBus.getDefault().register(this)

        binding?.run {
            titlebar.setHeaderTitleTextColor(SkinManager.getInstance().getColor(R.color.black))
            titlebar.setRightTextColor(SkinManager.getInstance().getColor(R.color.black))
            titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                override fun clickLeft() {
                    commitSortOrder()
                }
            })
            titlebar.setRightClickListener(object : TitleBarCommon.RightClickListener {
                override fun clickRight() {
                    commitSortOrder()
                    ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-导航抽屉-点击完成")
                }
            })
            allBigConceptPlate.setOnClickListener { openConceptPlateList(it) }
            // The span count of 3 here must match the span count given to
            // GridSpacingItemDecoration below, or the spacing will not line up with the columns.
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    ScreenUtils2.TEN_DP,
                    false
                )
            )
            adapter.list = plateList
            // Position 0 is never dragged. The holder is null when that position has no laid-out
            // view, and then the drag is skipped.
            adapter.setItemLongClickListener(object : ImportantNewsNavAdapter.ItemLongClickListener {
                override fun onItemLongClick(position: Int) {
                    val holder: RecyclerView.ViewHolder? =
                        binding?.recyclerView?.findViewHolderForAdapterPosition(position)
                    //第一项不进行拖动排序
                    if (position != 0 && holder != null) {
                        itemTouchHelper.startDrag(holder)
                        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-导航抽屉-拖动排序")
                    }
                }
            })
            adapter.list = plateList
            recyclerView.adapter = adapter

            // Attached after the adapter is set, so drags work on the bound list.
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJumpToBigConceptPlateEvent(event: JumpNavEvent) {
        // Runs on the main thread, because dismiss touches the UI.
        dismiss()
    }

    private val itemTouchHelper: ItemTouchHelper by lazy {
        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Drag is allowed in all four directions because items move across a grid. Swipe
                // flags are 0, so onSwiped is never reached.
                return makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT,
                    0
                )
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                // Position 0 is left untouched. Other items get their drag state cleared and are
                // rebound through notifyItemChanged.
                if (viewHolder.absoluteAdapterPosition != 0) {
                    super.clearView(recyclerView, viewHolder)
                    adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
                }
            }

            // Long-press drag by the helper stays on. Because of this, the pinned first item is
            // held in place by onChildDraw and onMove, not here.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Skipping drawing for position 0 keeps the pinned item still even if the helper
                // lifts it.
                if (viewHolder.absoluteAdapterPosition != 0) {
                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                try {
                    //第一项不动
                    val toPosition = target.absoluteAdapterPosition
                    val fromPosition = viewHolder.absoluteAdapterPosition
                    // Returning false rejects any move into or out of the pinned first slot.
                    if (fromPosition == 0 || toPosition == 0) {
                        return false
                    }

                    // Bubbles the item one step at a time. Moving from 1 to 3 swaps (1,2) and then
                    // (2,3), so the item lands at 3 and the old items 2 and 3 shift to 1 and 2.
                    // Moving from 3 to 1 swaps (3,2) and then (2,1).
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(plateList, i, i + 1)
                        }
                    } else {
                        for (i in (fromPosition downTo toPosition + 1)) {
                            Collections.swap(plateList, i, i - 1)
                        }
                    }
                    // Called after the list has been rearranged, so the move animation matches the
                    // data.
                    adapter.notifyItemMoved(fromPosition, toPosition)
                    orderChanged = true
                } catch (e: Exception) {
                    // Any exception is only printed, and the method still returns true.
                    e.printStackTrace()
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }
        ItemTouchHelper(callback)
    }

    /**
     * Replaces only the reference. An adapter that is already bound keeps the old list.
     */
    fun setList(bigConceptPlateList: List<BigConceptPlate>) {
        plateList = bigConceptPlateList
    }

    companion object Factory {
        /**
         * Sets the list before the fragment creates its view, as onChildCreateView requires.
         */
        fun create(list: List<BigConceptPlate>): ImportantNewsNavFragment {
            val importantNewsNavFragment = ImportantNewsNavFragment()
            importantNewsNavFragment.setList(list)
            return importantNewsNavFragment
        }
    }
}
