/*
 * Sizes and paints the gaps between rows of a RecyclerView feed, and pins a "最新音频" header at the
 * top. getDividerType classifies each adapter position by asking the callback for its model
 * object. getItemOffsets reserves that many pixels below the row, and onDraw fills the reserved
 * strip with white and gray bands and a title background. onDrawOver then paints the header over
 * the rows while the audio list is at the top of the screen. Both draw passes share one Paint and
 * one bounds Rect, and both clip to the padding when clipToPadding is set.
 */
package com.evmerel.android.app.fm

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class FmHomePageDecoration(
    val context: Context?,
     val callback: FmHomeDecorationCallback
) : RecyclerView.ItemDecoration() {
    /**
     * Read through get() on every pass. When it yields null, every row except the last falls back
     * to TYPE_NORMAL_LINE and no pinned header is drawn.
     */
    private var callbackRef = WeakReference(callback);

    /**
     * Divider types map to these heights in both getDividerHeight methods: ZERO 0; WHITE_AND_GRAY
     * 40dp (20 white over 20 gray); GRAY 20dp; GRAY_AND_NEWEST_TITLE 66dp (a 20dp gray gap plus a
     * 46dp title band); NORMAL_LINE and any other value 1dp.
     */
    companion object {
        private const val TYPE_ZERO = 0
        private const val TYPE_WHITE_AND_GRAY = 1
        private const val TYPE_GRAY = 2
        private const val TYPE_GRAY_AND_NEWEST_TITLE = 3
        private const val TYPE_NORMAL_LINE = 5
    }

    private val mBounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Classifies the position, then maps the type to pixels. The mapping must stay identical to
     * the overload below, which onDraw uses, or the painted strip will not match the reserved
     * space.
     */
    private fun getDividerHeight(itemPosition: Int, parent: RecyclerView): Int {
        return when (getDividerType(itemPosition, parent)) {
            TYPE_ZERO -> 0
            TYPE_WHITE_AND_GRAY -> DensityUtil.dpToPx(40f)
            TYPE_GRAY -> DensityUtil.dpToPx(20f)
            TYPE_GRAY_AND_NEWEST_TITLE -> DensityUtil.dpToPx(66f)
            else -> DensityUtil.dpToPx(1f)
        }
    }

    private fun getDividerHeight(type: Int): Int {
        return when (type) {
            TYPE_ZERO -> 0
            TYPE_WHITE_AND_GRAY -> DensityUtil.dpToPx(40f)
            TYPE_GRAY -> DensityUtil.dpToPx(20f)
            TYPE_GRAY_AND_NEWEST_TITLE -> DensityUtil.dpToPx(66f)
            else -> DensityUtil.dpToPx(1f)
        }
    }

    /**
     * Paints a header band between top and bottom: a gray fill, the skinned title background
     * ending 1dp above bottom, and the bold 16dp title 15dp from the left with its baseline 32dp
     * below top. onDrawOver calls it with a 46dp band at the top of the list.
     */
    private fun drawNewestTitle(
        context: Context,
        canvas: Canvas,
        left: Int,
        top: Float,
        right: Int,
        bottom: Float
    ) {
        paint.color = SkinManager.getInstance().getColor(R.color.stand_background)
        canvas.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)
        val bgDrawable = SkinManager.getInstance().getDrawable(R.drawable.newest_title_bg)
        bgDrawable.setBounds(
            left,
            top.toInt(),
            right,
            bottom.toInt() - DensityUtil.dpToPx(1f)
        )
        bgDrawable.draw(canvas)
        paint.color = SkinManager.getInstance().getColor(R.color.black)
        paint.textSize = DensityUtil.dpToPx(16f).toFloat()
        paint.setFakeBoldText(true)
        canvas.drawText(
            "最新音频",
            left.toFloat() + DensityUtil.dpToPx(15f),
            top + DensityUtil.dpToPx(32f),
            paint
        )
    }

    /**
     * The last row gets no gap. An Item whose itemType is fm_top_group gets WHITE_AND_GRAY. Any
     * other Item gets GRAY, raised to GRAY_AND_NEWEST_TITLE when the next row is an FmAudio and
     * itemPosition + 1 < count - 2. For example, with 10 items an Item at 6 followed by audio gets
     * the title, but one at 7 does not. Other objects, a missing adapter or a cleared callback
     * give TYPE_NORMAL_LINE.
     */
    private fun getDividerType(itemPosition: Int, parent: RecyclerView): Int {
        var count = parent.adapter?.itemCount
        var realType = TYPE_NORMAL_LINE
        count?.let {
            if (itemPosition == count - 1)
                return TYPE_ZERO
            return callbackRef.get()?.let { callback ->
                val obj = callback.getPositionObject(itemPosition)
                if (obj is Item) {
                    if (obj.itemType == "fm_top_group") {
                        realType = TYPE_WHITE_AND_GRAY
                    } else {
                        realType = TYPE_GRAY
                        if (itemPosition + 1 < count - 2) {
                            val nextObj = callback.getPositionObject(itemPosition + 1)
                            if (nextObj is FmAudio) {
                                realType = TYPE_GRAY_AND_NEWEST_TITLE
                            }
                        }
                    }
                }
                realType
            } ?: realType
        }
        return realType
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is set, so each gap sits below its row and the last row's gap is zero.
        outRect.bottom = getDividerHeight(parent.getChildAdapterPosition(view), parent)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        var left: Int
        var right: Int
        // With clipToPadding, the strips span only the content area and are clipped to it;
        // otherwise they run the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adding translationY keeps the strip attached to a row while it animates.
            val bottom: Int = mBounds.bottom + child.translationY.roundToInt()
            val dividerType = getDividerType(parent.getChildAdapterPosition(child), parent)
            // Strips are measured upward from the decorated bottom, so they fill exactly the
            // offset reserved in getItemOffsets.
            val top: Float = bottom - getDividerHeight(type = dividerType).toFloat()
            when (dividerType) {
                TYPE_WHITE_AND_GRAY -> {
                    // With a null context nothing is painted, though the space is still reserved.
                    if (context != null) {
                        paint.color = SkinManager.getInstance().getColor(R.color.white)
                        canvas.drawRect(
                            left.toFloat(), top,
                            right.toFloat(),
                            top + DensityUtil.dpToPx(20f).toFloat(), paint
                        )

                        paint.color =
                            SkinManager.getInstance().getColor(R.color.stand_background)
                        canvas.drawRect(
                            left.toFloat(),
                            top + DensityUtil.dpToPx(20f).toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            paint
                        )
                    }
                }
                TYPE_GRAY_AND_NEWEST_TITLE -> {
                    if (context != null) {
                        paint.color =
                            SkinManager.getInstance().getColor(R.color.stand_background)
                        canvas.drawRect(
                            left.toFloat(),
                            top,
                            right.toFloat(),
                            bottom.toFloat(),
                            paint
                        )
                        val bgDrawable = SkinManager.getInstance()
                            .getDrawable(R.drawable.newest_title_bg)
                        // The title background starts below the 20dp gray gap and stops 1dp above
                        // the strip bottom, leaving a thin gray line under it.
                        bgDrawable.setBounds(
                            left,
                            top.toInt() + DensityUtil.dpToPx(20f),
                            right,
                            bottom - DensityUtil.dpToPx(1f)
                        )
                        bgDrawable.draw(canvas)
                        paint.color = SkinManager.getInstance().getColor(R.color.black)
                        paint.textSize = DensityUtil.dpToPx(16f).toFloat()
                        paint.setFakeBoldText(true)
                        canvas.drawText(
                            "最新音频",
                            left.toFloat() + DensityUtil.dpToPx(15f),
                            top + DensityUtil.dpToPx(50f),
                            paint
                        )
                    }
                }
                TYPE_GRAY -> {
                    if (context != null) {
                        paint.color =
                            SkinManager.getInstance().getColor(R.color.stand_background)
                        canvas.drawRect(
                            left.toFloat(),
                            top,
                            right.toFloat(),
                            bottom.toFloat(),
                            paint
                        )
                    }
                }
                TYPE_NORMAL_LINE -> {
                    if (context != null) {
                        paint.color =
                            SkinManager.getInstance().getColor(R.color.stand_background)
                        canvas.drawRect(
                            left.toFloat(),
                            top,
                            right.toFloat(),
                            bottom.toFloat(),
                            paint
                        )
                    }
                }
            }
        }
        // Restores the canvas so the clip does not carry into later drawing.
        canvas.restore()
    }

    /**
     * Runs after the rows are drawn, so the header covers them. If the first visible row is an
     * FmAudio, the header is pinned at 0 to 46dp. If instead the next row is an FmAudio and the
     * first row's decorated bottom, which includes its 66dp title strip, has risen above 46dp, the
     * pinned header takes over from the scrolling one. Only first positions below count - 2 are
     * checked.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        canvas.save()
        var left: Int
        var right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        val firstView = parent.getChildAt(0)
        var position = parent.getChildAdapterPosition(firstView)
        val count = parent.adapter?.itemCount
        if (count != null) {
            var realCount = count
            callbackRef.get()?.let { callback ->
                if (position >= 0 && position < realCount - 2) {
                    val obj = callback.getPositionObject(position)
                    if (obj is FmAudio) {
                        context?.let { context ->
                            drawNewestTitle(
                                context,
                                canvas,
                                left,
                                0f,
                                right,
                                DensityUtil.dpToPx(46f).toFloat()
                            )
                        }
                    } else {
                        val nextObj = callback.getPositionObject(position + 1)
                        if (nextObj is FmAudio) {
                            val bounds = Rect()
                            parent.getDecoratedBoundsWithMargins(firstView, bounds)
                            if (bounds.bottom < DensityUtil.dpToPx(46f)) {
                                context?.let { context ->
                                    drawNewestTitle(
                                        context,
                                        canvas,
                                        left,
                                        0f,
                                        right,
                                        DensityUtil.dpToPx(46f).toFloat()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        canvas.restore()
    }

    /**
     * Supplies the model object at an adapter position. The decoration only tells Item and FmAudio
     * apart, and getDividerType treats anything else, null included, as a plain row.
     */
    interface FmHomeDecorationCallback {
        fun getPositionObject(position: Int): Any?
    }

}
