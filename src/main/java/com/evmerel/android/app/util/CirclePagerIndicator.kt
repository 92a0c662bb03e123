/*
 * Draws a drawable that slides under a MagicIndicator tab strip as pages scroll. The navigator
 * hands over each entry's position through onPositionDataProvide. onPageScrolled turns the current
 * entry, the next entry and the scroll fraction into new drawable bounds, then invalidates. onDraw
 * paints the drawable at those bounds. Nothing moves until position data has been provided.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class CirclePagerIndicator(context: Context, private val drawable:Drawable) : View(context), IPagerIndicator {
    var yOffset: Int = 0
    var xOffset: Float = 0.0f
    private var index: Int = 0
    private var dataList: List<PositionData>? = null
    /**
     * The setter swaps null for a LinearInterpolator, which is what lets onPageScrolled use !! on
     * both interpolators.
     */
    var startInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value
            if (field == null) {
                field = LinearInterpolator()
            }
        }
    var endInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value
            if (field == null) {
                field = LinearInterpolator()
            }
        }
    var paint: Paint? = null

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Returns early until onPositionDataProvide has supplied a non-empty list, so the drawable
        // keeps its previous bounds.
        if (dataList.isNullOrEmpty()) return

        val current = FragmentContainerHelper.getImitativePositionData(dataList, position)
        val next = FragmentContainerHelper.getImitativePositionData(dataList, position + 1)
        val itemWidth = drawable.intrinsicWidth
        // Centres the drawable on the entry. Example: mLeft = 100, width() = 80 and a 20 px drawable give
        // left 130 and right 150.
        val leftX = current.mLeft + (current.width() - itemWidth) / 2.0f
        val nextLeftX = next.mLeft + (next.width() - itemWidth) / 2.0f
        val rightX = current.mLeft + (current.width() + itemWidth) / 2.0f
        val nextRightX = next.mLeft + (next.width() + itemWidth) / 2.0f
        // Each edge moves from its spot on the current entry toward its spot on the next by the
        // interpolated offset: leftX 130, nextLeftX 230 and a linear offset of 0.5 give left 180.
        val left = (leftX + (nextLeftX - leftX) * startInterpolator!!.getInterpolation(positionOffset)).toInt()
        val right = (rightX + (nextRightX - rightX) * endInterpolator!!.getInterpolation(positionOffset)).toInt()
        // The drawable sits yOffset px above the view's bottom: height 100, intrinsic height 10
        // and yOffset 4 give top 86 and bottom 96.
        drawable.setBounds(left, height - drawable.intrinsicHeight - yOffset, right, height - yOffset)
        invalidate()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        this.dataList = dataList
    }
}
