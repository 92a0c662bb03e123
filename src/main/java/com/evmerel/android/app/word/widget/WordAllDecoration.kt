/*
 * Groups the list items into runs that share a publication date and draws a date header above the
 * first item of each run, a divider below every item but the last, and a sticky header pinned to
 * the top of the list. getItemOffsets reserves the header height and divider height around each
 * item, and onDraw paints into that reserved space, so both must agree on which positions start a
 * group (isGroupStart). Headers are rendered by binding text into an inflated view, measuring and
 * laying it out, then drawing a bitmap of it. In flow mode only Word items with is_flow_type set
 * count when grouping; other items are skipped when scanning.
 */
package com.evmerel.android.app.word.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.DateFormatHelper
import com.solrito.skin.SkinManager
import kotlin.math.roundToInt

class WordAllDecoration(val context: Context?, val callback: WordAllDecorationCallback) :
        RecyclerView.ItemDecoration() {

    private val rect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Inflated once with no parent and reused for every inline header; it is re-bound, measured
     * and laid out before each draw.
     */
    private val groupView: View = LayoutInflater.from(context).inflate(callback.groupView, null)
    /**
     * A separate view for the sticky header, so binding it never changes the text of the inline
     * group view.
     */
    val drawOverGroupView: View = LayoutInflater.from(context).inflate(callback.drawOverGroupView, null)

    val drawOverGroupName: TextView = drawOverGroupView.findViewById(R.id.group_name)
    val groupName: TextView = groupView.findViewById(R.id.group_name)
    /**
     * Publication time of the Word last bound to the sticky header, in the same units as
     * time_published; it stays 0 until onDrawOver first binds a Word.
     */
    var groupTime: Long = 0
    private var flowMode = false

    interface WordAllDecorationCallback {

        val groupView: Int // 获取GroupView布局

        val drawOverGroupView: Int

        fun getGroupText(realPosition: Int): String?

        fun getPositionObject(realPosition: Int): Any?

        val dividerHeight: Int

        val dividerPadding: Int

        val dividerColor: Int
    }

    /**
     * 判断当前item是否是组的开始
     *
     * @param realPosition RecyclerView真实位置（包括Header）
     * @param parent
     * @return true：是组的开始
     */
    private fun isGroupStart(realPosition: Int, parent: RecyclerView): Boolean {
        // Position 0 always opens a group, so the list begins with a header whatever item sits
        // there.
        if (realPosition == 0) {
            return true
        }
        val adapter = parent.adapter ?: return false
        // The last adapter position never opens a group.
        if (realPosition == adapter.itemCount - 1) {
            return false
        }
        val `object` = callback.getPositionObject(realPosition)
        if (isWord(`object`)) {
            // Walks back to the nearest preceding item that counts as a Word; non-Word rows in
            // between are skipped.
            for (i in realPosition - 1 downTo 0) {
                val previousObject = callback.getPositionObject(i)
                if (isWord(previousObject)) {
                    // time_published is multiplied by 1000, so it is taken as seconds and
                    // formatted as milliseconds; two items that format to the same date string
                    // share a group.
                    val previousDate: String? = DateFormatHelper.formatDateDot((previousObject as Word).time_published * 1000L)
                    val currentDate: String? = DateFormatHelper.formatDateDot((`object` as Word).time_published * 1000L)
                    if (previousDate != currentDate) {
                        return true
                    }
                    // Only the nearest counted Word is compared; an equal date means the same
                    // group, so the result is false.
                    break
                }

            }
        }
        // Items that do not count as Words, and Words with no counted Word before them, never open
        // a group except at position 0.
        return false
    }

    private fun isWord(any: Any?): Boolean {
        if (flowMode) {
            // In flow mode a Word whose is_flow_type is false or null is treated like a non-Word
            // row.
            return any is Word && any.is_flow_type == true
        } else {
            return any is Word
        }
    }

    private fun bindDrawOverGroup(position: Int) {
        drawOverGroupName.text = callback.getGroupText(position)
        val `object` = callback.getPositionObject(position)
        if (`object` is Word) {
            groupTime = `object`.time_published
        }
    }

    private fun bindGroupView(position: Int) {
        groupName.text = callback.getGroupText(position)
    }

    private fun layoutView(view: View, left: Int, top: Int, right: Int) {
        // Width is forced to the drawing bounds and height left free, so the header takes its
        // natural height; layout must follow measure.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(left, top, right, top + view.measuredHeight)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val realPosition = parent.getChildAdapterPosition(view)
        if (isGroupStart(realPosition, parent)) {
            // Both specs are unspecified, so the reserved top space is the header's natural height
            // with whatever text it last held.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            groupView.measure(widthSpec, heightSpec)
            outRect.top = groupView.measuredHeight
        }
        val adapter = parent.adapter
        // Divider space is reserved below every item except the last, matching the divider drawn
        // in onDraw.
        if (adapter != null && realPosition != adapter.itemCount - 1) {
            outRect.bottom = callback.dividerHeight
        }
    }

    fun setFlowMode(flowMode: Boolean) {
        this.flowMode = flowMode
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, rect)
            var realPosition = parent.getChildAdapterPosition(child)
            // Adding translationY keeps the header attached to its item while the item is
            // animated.
            val y = rect.top + child.translationY.roundToInt()
            if (isGroupStart(realPosition, parent)) {
                if (isWord(callback.getPositionObject(realPosition))) {
                    bindGroupView(realPosition)
                } else {
                    // A group start that is not a Word, such as a non-Word row at position 0,
                    // takes its text from the first counted Word after it; if none exists the
                    // header keeps its previous text.
                    val adapter = parent.adapter
                    if (adapter != null) {
                        val count = adapter.itemCount
                        while (realPosition < count) {
                            if (isWord(callback.getPositionObject(realPosition))) {
                                bindGroupView(realPosition)
                                break
                            }
                            realPosition++
                        }
                    }
                }
                layoutView(groupView, left, y, right)
                val b = BitmapUtils.viewToBitmapSized(groupView, groupView.measuredWidth, groupView.measuredHeight)
                canvas.drawBitmap(b, left.toFloat(), y.toFloat(), paint)
            }
            // The paint is shared with the header bitmaps; with a null context the divider keeps
            // whatever color was last set.
            if (context != null) {
                paint.color = SkinManager.getInstance().getColor(callback.dividerColor)
            }
            // The position is queried again because realPosition may have been advanced by the
            // forward scan above.
            if (parent.getChildAdapterPosition(child) != (parent.adapter?.itemCount ?: 0) - 1) {
                canvas.drawRect(left + callback.dividerPadding.toFloat(), (rect.bottom - callback.dividerHeight).toFloat(),
                        right - callback.dividerPadding.toFloat(), rect.bottom.toFloat(), paint)
            }
        }
        canvas.restore()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        // The sticky header follows the first attached child, the topmost visible row.
        val view = parent.getChildAt(0)
        var realPosition = parent.getChildAdapterPosition(view)
        if (view != null) {
            val `object` = callback.getPositionObject(realPosition)
            if (!isWord(`object`)) {
                var foundGroup = false
                // The backward scan finds the group the visible row belongs to; the forward scan
                // covers non-Word rows that come before any Word.
                for (i in realPosition downTo 0) {
                    if (isWord(callback.getPositionObject(i))) {
                        foundGroup = true
                        bindDrawOverGroup(i)
                        break
                    }
                }
                if (!foundGroup) {
                    val adapter = parent.adapter
                    if (adapter != null) {
                        val count = adapter.itemCount
                        for (i in realPosition until count) {
                            if (isWord(callback.getPositionObject(i))) {
                                bindDrawOverGroup(i)
                                break
                            }
                        }
                    }
                }
            } else {
                bindDrawOverGroup(realPosition)
            }
            layoutView(drawOverGroupView, left, 0, right)
            val b = BitmapUtils.viewToBitmapSized(drawOverGroupView, drawOverGroupView.measuredWidth, drawOverGroupView.measuredHeight)
            // When the next row opens a group and the top row is shorter than the header, the
            // header is pushed up: a 40 px header over a row whose bottom is at 25 is drawn at
            // -15.
            if (view.bottom < drawOverGroupView.measuredHeight && isGroupStart(realPosition + 1, parent)) {
                canvas.drawBitmap(b, left.toFloat(), (view.bottom - drawOverGroupView.measuredHeight).toFloat(), paint)
            } else {
                canvas.drawBitmap(b, left.toFloat(), 0f, paint)
            }
        }
        canvas.restore()
    }
}
