/*
 * Builds titles for a ViewPager2 in which the positions listed in imageIds show a bitmap and all
 * other positions show a text title, with a rounded white line indicator. imageIds and bitmaps
 * work as parallel lists: the bitmap for a position sits at the same index in bitmaps as that
 * position has in imageIds. Every title, image or text, moves the pager to its own position when
 * tapped.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * imageIds 中包含的位置显示图片标题,其余位置显示文字标题
 **/
class ImageOrTextTitleAdapter(
    private val titles: List<String>,
    private val imageIds: List<Int>,
    private val bitmaps: List<Bitmap>,
    private val padding: Int,
    private val pager: ViewPager2
) : IndicatorAdapter() {
    /**
     * The count comes from titles alone, so titles needs an entry even for image positions; with
     * four titles and imageIds [0], position 0 shows a bitmap and titles 1 to 3 show text.
     */
    override fun getCount(): Int = titles.size

    override fun getIndicator(context: Context): IPagerIndicator? =
        LinePagerIndicator2(context).apply {
            mode = 3
            lineWidth = DensityUtil.dpToPx(16f).toFloat()
            roundRadius = DensityUtil.ONE_DP.toFloat()
            lineColor = R.color.white_always
            // The line is moved by 3 dp, converted to pixels, on the Y axis.
            setYOffset(DensityUtil.dpToPx(3f).toFloat())
        }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // indexOf returns the first match, so the bitmap at that index is used; with imageIds [2,
        // 5], position 5 shows bitmaps[1], and bitmaps must hold at least as many entries as that
        // index needs.
        return if (imageIds.contains(index)) {
            ImageViewTitleView(context).apply {
                // Both states get the same bitmap, so an image title looks the same whether or not
                // it is selected.
                normalBitmap = bitmaps[imageIds.indexOf(index)]
                selectedBitmap = bitmaps[imageIds.indexOf(index)]
                setPadding(padding, 0, padding, 0)
                setOnClickListener { v ->
                    selectPage(pager, index, v)
                }
            }
        } else {
            RecommendPagerTitleView(context).apply {
                setTextSize(16f)
                setText(titles[index])
                setNormalTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
                // Both states load the same font resource, so selecting a text title does not
                // change its font.
                setSelectedTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
                setNormalColorRes(SkinManager.getInstance().getColorId(R.color.white_always))
                setSelectedColorRes(R.color.white_always)
                setPadding(padding, 0, padding, 0)
                setOnClickListener { v ->
                    selectPage(pager, index, v)
                }
            }
        }
    }

    private fun selectPage(pager: ViewPager2, index: Int, view: View) {
        pager.currentItem = index
    }
}
