/*
 * Builds and attaches tab navigators for MagicIndicator strips. Each entry point creates a
 * CommonNavigator, sets its layout flags and installs a title adapter that matches the wanted
 * visual style. It then assigns the navigator to the indicator and links the indicator to a pager,
 * so page scrolls and selections move the tabs. ViewPager pagers are linked through the library's
 * ViewPagerHelper; ViewPager2 pagers are linked by registering a page-change callback, either
 * through bind or directly. Many entry points are thin wrappers that fill in fixed sizes, colour
 * resources and fonts before delegating, while IndicatorOptions and its builder gather the same
 * settings into one object for the options-driven paths.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmOverloads
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Holds no state of its own: all behaviour sits in the companion object, and the nested types are
 * the listener contracts and the options object that those functions take.
 */
class IndicatorGenerator {
    /**
     * Callback type handed to the adapters built by bindTabsWithSelection and
     * bindTabsWithListener; when it fires is decided inside those adapters.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
    /**
     * Click callback carried to the options-driven adapters through
     * IndicatorOptions.onTitleClickListener.
     */
    interface OnTitleClickListener {
        fun onClick(position: Int)
    }

    /**
     * Every function here builds a fresh CommonNavigator on each call and assigns it over whatever
     * navigator the indicator had, so calling one again on the same indicator rebuilds the tabs
     * rather than updating them in place.
     */
    companion object {
        fun bindSimpleTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int
        ) {
            // Passes true for flag; what that flag changes is decided by CircleIndicatorAdapter.
            bindSimpleTabsWithFlag(context, titles, magicIndicator, viewPager, adjustMode, normalColorId, selectedColorId, true)
        }

        fun bindSimpleTabsWithFlag(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            flag: Boolean = true
        ) {
            // The ViewPager variants below all keep this order: flags first, then the adapter,
            // then the assignment to the indicator, and the pager binding last, so page events
            // reach a navigator that already has its adapter.
            val commonNavigator = CommonNavigator(context)
            // Adjust mode makes the tabs share the navigator's width instead of laying out at
            // their own widths in a scrollable row.
            commonNavigator.isAdjustMode = adjustMode
            // Argument order follows the adapter's constructor, with the flag placed before the
            // two colour ids.
            commonNavigator.adapter = CircleIndicatorAdapter(titles, flag, normalColorId, selectedColorId, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * currentIndex is passed only to BoldLineTitleAdapter; the pager's current item is not
         * changed here, so the caller has to keep the pager and this index in step.
         */
        fun bindIndexedTabs(
            currentIndex: Int,
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // The adapter takes the pager before the indicator colour, which is the reverse of
            // this function's own parameter order.
            commonNavigator.adapter = BoldLineTitleAdapter(titles, normalColorId, selectedColorId, currentIndex, viewPager, indicatorColorId)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * General ViewPager text-tab binder that the size and font wrappers delegate to; both
         * typefaces default to null, which is what bindTabsWithTextSize ends up passing.
         */
        fun bindStyledTabs(
            context: Context,
            titles: List<String>,
            normalSize: Float,
            magicIndicator: MagicIndicator,
            adjustMode: Boolean,
            viewPager: ViewPager,
            selectedSize: Float,
            indicatorWidth: Float,
            normalColorId: Int,
            selectedColorId: Int,
            normalTypeface: Typeface? = null,
            selectedTypeface: Typeface? = null
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isSkimOver = true
            commonNavigator.isAdjustMode = adjustMode
            // Argument order differs from the parameter order: sizes and indicator width come
            // first, then the typefaces, then the colour ids and the pager, matching
            // ColorTextTitleAdapter's own order.
            commonNavigator.adapter = ColorTextTitleAdapter(titles, normalSize, selectedSize, indicatorWidth, normalTypeface, selectedTypeface, normalColorId, selectedColorId, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * ViewPager2 twin of bindStyledTabs, with ColorTextViewPager2Adapter and the
         * callback-based bind in place of ViewPagerHelper.
         */
        fun bindStyledTabsToViewPager2(
            context: Context,
            titles: List<String>,
            normalSize: Float,
            magicIndicator: MagicIndicator,
            adjustMode: Boolean,
            viewPager: ViewPager2,
            selectedSize: Float,
            indicatorWidth: Float,
            normalColorId: Int,
            selectedColorId: Int,
            normalTypeface: Typeface? = null,
            selectedTypeface: Typeface? = null
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isSkimOver = true
            commonNavigator.isAdjustMode = adjustMode
            commonNavigator.adapter = ColorTextViewPager2Adapter(titles, normalSize, selectedSize, indicatorWidth, normalTypeface, selectedTypeface, normalColorId, selectedColorId, viewPager)
            magicIndicator.navigator = commonNavigator
            // ViewPagerHelper.bind only accepts a ViewPager, so a ViewPager2 is linked through
            // this class's bind, which registers a page-change callback on it.
            bind(magicIndicator, viewPager)
        }

        /**
         * Text-only variant: its adapter receives nothing but the titles and the pager.
         */
        fun bindSkimTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            adjustMode: Boolean,
            viewPager: ViewPager
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isSkimOver = true
            commonNavigator.isAdjustMode = adjustMode
            // Only the titles and the pager are passed to ClipTitleAdapter, so colours and sizes
            // come from that adapter alone.
            commonNavigator.adapter = ClipTitleAdapter(titles, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * Binds like bindTabsWithListener, but with the listener-last adapter, and then moves both
         * the pager and the indicator to a starting tab.
         */
        fun bindTabsWithSelection(
            context: Context,
            initialIndex: Int,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            onItemSelectedListener: OnItemSelectedListener
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isSkimOver = true
            // Adjust mode is fixed on for both listener variants, whatever the number of titles.
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = ListenerLastTitleAdapter(titles, onItemSelectedListener, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
            // Only the upper end is clamped: with 3 titles, an initialIndex of 5 becomes 2, while
            // a negative index passes through unchanged. The clamp runs after binding, so the
            // pager already carries the helper's listener when its item is set.
            val safeIndex = if (initialIndex >= titles.size) titles.size - 1 else initialIndex
            viewPager.currentItem = safeIndex
            // The indicator is also told directly, so it shows the chosen tab even when setting
            // currentItem dispatches no selection event, as when the pager already sits on that
            // page.
            magicIndicator.onPageSelected(safeIndex)
        }

        fun bindTabsWithListener(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            onItemSelectedListener: OnItemSelectedListener
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isSkimOver = true
            commonNavigator.isAdjustMode = true
            // This adapter takes the pager before the listener, which is the reverse of
            // ListenerLastTitleAdapter's argument order.
            commonNavigator.adapter = ListenerFirstTitleAdapter(titles, viewPager, onItemSelectedListener)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        fun bindTabsWithTextSize(
            context: Context,
            titles: List<String>,
            size: Float,
            magicIndicator: MagicIndicator,
            adjustMode: Boolean,
            viewPager: ViewPager
        ) {
            // Positionally, this is normalSize = size, adjustMode as given, selectedSize = 14f and
            // indicatorWidth = 14f, with grey normal and accent selected colours and no typefaces,
            // so both typefaces stay null.
            bindStyledTabs(context, titles, size, magicIndicator, adjustMode, viewPager, 14f, 14f, R.color.tab_text_gray, R.color.colorAccent)
        }

        /**
         * No adjust mode is set, so the navigator keeps the library default and scrolls when the
         * titles are wider than the strip.
         */
        fun bindScrollingTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager
        ) {
            val commonNavigator = CommonNavigator(context)
            // scrollPivotX is a fraction of the navigator's width; at 0.8f the scroller keeps the
            // current tab near 80% of the width from the left edge.
            commonNavigator.scrollPivotX = 0.8f
            commonNavigator.adapter = ScaleTitleAdapter(titles, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * ViewPager2 twin of bindScrollingTabs, with the same pivot and linking through bind.
         */
        fun bindScrollingTabsToViewPager2(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.scrollPivotX = 0.8f
            commonNavigator.adapter = ScaleTitleViewPager2Adapter(titles, viewPager)
            magicIndicator.navigator = commonNavigator
            bind(magicIndicator, viewPager)
        }

        fun bindTextTabs(
            context: Context,
            titles: List<String>,
            size: Float,
            magicIndicator: MagicIndicator?,
            viewPager: ViewPager
        ) {
            // A null indicator returns before any font is loaded, so callers can pass an optional
            // view without checking it first.
            magicIndicator ?: return
            // Positionally, this is normalSize = size, adjust mode off, selectedSize and
            // indicatorWidth both 14f, text_black_light for normal and colorAccent for selected
            // text, tmt_r for normal titles and tmt_m for the selected one.
            bindStyledTabs(
                context, titles, size, magicIndicator, false, viewPager, 14f, 14f, R.color.text_black_light, R.color.colorAccent,
                StockFontUtil.loadFontRes(context, R.font.tmt_r),
                StockFontUtil.loadFontRes(context, R.font.tmt_m)
            )
        }

        fun bindTextTabsToViewPager2(
            context: Context,
            titles: List<String>,
            size: Float,
            magicIndicator: MagicIndicator?,
            viewPager: ViewPager2,
            hideNavigationOnSingle: Boolean = false
        ) {
            // Same null guard and the same sizes, colours and fonts as bindTextTabs, but for a
            // ViewPager2.
            magicIndicator ?: return
            bindStyledTabsToViewPager2(
                context, titles, size, magicIndicator, hideNavigationOnSingle, viewPager, 14f, 14f, R.color.text_black_light, R.color.colorAccent,
                StockFontUtil.loadFontRes(context, R.font.tmt_r),
                StockFontUtil.loadFontRes(context, R.font.tmt_m)
            )
        }

        /**
         * Wraps the single icon ids into one-element lists. Only the coloured ids are decoded to
         * bitmaps further down; the grey id list is passed on unchanged as resource ids.
         */
        fun bindBitmapTabsWithIds(
            context: Context,
            iconRes: Int,
            iconGrayRes: Int,
            titles: List<String>,
            adjustMode: Boolean,
            activeColorId: Int,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager
        ) {
            bindBitmapTabs(context, listOf(iconRes), listOf(iconGrayRes), titles, adjustMode, activeColorId, magicIndicator, viewPager)
        }

        /**
         * ViewPager2 twin of bindBitmapTabsWithIds.
         */
        fun bindBitmapTabsWithIdsToViewPager2(
            context: Context,
            iconRes: Int,
            iconGrayRes: Int,
            titles: List<String>,
            adjustMode: Boolean,
            activeColorId: Int,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2
        ) {
            bindBitmapTabsToViewPager2(context, listOf(iconRes), listOf(iconGrayRes), titles, adjustMode, activeColorId, magicIndicator, viewPager)
        }

        private fun bindBitmapTabs(
            context: Context,
            iconRes: List<Int>,
            iconGrayRes: List<Int>,
            titles: List<String>,
            adjustMode: Boolean,
            activeColorId: Int,
            magicIndicator: MagicIndicator,
            pager: ViewPager
        ) {
            // Icon ids are decoded in list order, so bitmaps[i] belongs to iconRes[i] and lines up
            // with iconGrayRes[i] in the adapter.
            val bitmaps = ArrayList<Bitmap>()
            for (res in iconRes) {
                // decodeResource returns null for a resource it cannot decode as a bitmap, such as
                // a vector or other XML drawable; those are rendered through their Drawable
                // instead.
                val bitmap = BitmapFactory.decodeResource(context.resources, res)
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                } else {
                    bitmaps.add(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, res)))
                }
            }
            // The callee takes magicIndicator before activeColorId, which is the reverse of this
            // function's order, so the two swap places here.
            bindBitmapNavigator(context, bitmaps, iconGrayRes, titles, adjustMode, magicIndicator, activeColorId, pager)
        }

        private fun bindBitmapTabsToViewPager2(
            context: Context,
            iconRes: List<Int>,
            iconGrayRes: List<Int>,
            titles: List<String>,
            adjustMode: Boolean,
            activeColorId: Int,
            magicIndicator: MagicIndicator,
            pager: ViewPager2
        ) {
            // Same decoding as bindBitmapTabs; the two functions differ only in the navigator
            // function they end in.
            val bitmaps = ArrayList<Bitmap>()
            for (res in iconRes) {
                val bitmap = BitmapFactory.decodeResource(context.resources, res)
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                } else {
                    bitmaps.add(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, res)))
                }
            }
            bindBitmapNavigatorToViewPager2(context, bitmaps, iconGrayRes, titles, adjustMode, magicIndicator, activeColorId, pager)
        }

        private fun bindBitmapNavigator(
            context: Context,
            bitmaps: List<Bitmap>,
            iconGrayRes: List<Int>,
            titles: List<String>,
            adjustMode: Boolean,
            magicIndicator: MagicIndicator,
            activeColorId: Int,
            pager: ViewPager
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.scrollPivotX = 0.8f
            commonNavigator.isAdjustMode = adjustMode
            // The adapter gets the decoded bitmaps for the active state and the grey icons as
            // resource ids, together with the active colour id.
            commonNavigator.adapter = IndicatorAdapter(titles, iconGrayRes, bitmaps, activeColorId, pager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, pager)
        }

        private fun bindBitmapNavigatorToViewPager2(
            context: Context,
            bitmaps: List<Bitmap>,
            iconGrayRes: List<Int>,
            titles: List<String>,
            adjustMode: Boolean,
            magicIndicator: MagicIndicator,
            activeColorId: Int,
            pager: ViewPager2
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.scrollPivotX = 0.8f
            commonNavigator.isAdjustMode = adjustMode
            // ViewPager2 counterpart of IndicatorAdapter, fed the same titles, grey ids, bitmaps
            // and colour.
            commonNavigator.adapter = ImageOrTextTitleAdapter(titles, iconGrayRes, bitmaps, activeColorId, pager)
            magicIndicator.navigator = commonNavigator
            bind(magicIndicator, pager)
        }

        fun bindLargeTextTabs(
            context: Context,
            titles: List<String>,
            size: Float,
            magicIndicator: MagicIndicator?,
            viewPager: ViewPager
        ) {
            magicIndicator ?: return
            // Same mapping as bindTextTabs, except that the selected size and the indicator width
            // are 15f instead of 14f.
            bindStyledTabs(
                context, titles, size, magicIndicator, false, viewPager, 15f, 15f, R.color.text_black_light, R.color.colorAccent,
                StockFontUtil.loadFontRes(context, R.font.tmt_r),
                StockFontUtil.loadFontRes(context, R.font.tmt_m)
            )
        }

        fun bindLargeTextTabsToViewPager2(
            context: Context,
            titles: List<String>,
            size: Float,
            magicIndicator: MagicIndicator?,
            viewPager: ViewPager2
        ) {
            magicIndicator ?: return
            // ViewPager2 twin of bindLargeTextTabs, using the same 15f sizes, colours and fonts.
            bindStyledTabsToViewPager2(
                context, titles, size, magicIndicator, false, viewPager, 15f, 15f, R.color.text_black_light, R.color.colorAccent,
                StockFontUtil.loadFontRes(context, R.font.tmt_r),
                StockFontUtil.loadFontRes(context, R.font.tmt_m)
            )
        }

        /**
         * Reconfigures a navigator the caller already owns instead of creating one. No pager is
         * bound here, so page events reach it only through links made elsewhere. A null
         * options.magicIndicator leaves the navigator unattached, but it is still returned.
         */
        fun applyOptions(
            commonNavigator: CommonNavigator,
            options: IndicatorOptions
        ): CommonNavigator {
            commonNavigator.isAdjustMode = options.isAdjustMode
            commonNavigator.scrollPivotX = 0.8f
            commonNavigator.adapter = OptionsTabAdapter(options)
            options.magicIndicator?.navigator = commonNavigator
            // Makes the navigator rebuild its tabs from the adapter that was just set, since this
            // navigator may already have shown tabs from an earlier adapter.
            commonNavigator.notifyDataSetChanged()
            return commonNavigator
        }

        /**
         * Each call registers one more BindPageChangeListener. ViewPager2 keeps every registered
         * callback, so calling this twice for the same pair delivers each page event to the
         * indicator twice.
         */
        fun bind(magicIndicator: MagicIndicator, viewPager2: ViewPager2) {
            viewPager2.registerOnPageChangeCallback(BindPageChangeListener(magicIndicator))
        }

        fun bindAdjustableTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // LineTabAdapter gets only the titles and the pager; its look is not configurable from
            // here.
            commonNavigator.adapter = LineTabAdapter(titles, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        fun bindColoredTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // The colour ids are handed over as given, with no skin lookup at this point.
            commonNavigator.adapter = ColorLineTabAdapter(titles, normalColorId, selectedColorId, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * Default palette: grey normal text, black selected text and a black indicator, with
         * adjust mode off when called from the two default entry points.
         */
        private fun setupDefaultTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            pager: ViewPager,
            adjustMode: Boolean
        ) {
            setupTabs(context, titles, magicIndicator, pager, adjustMode, R.color.tab_text_gray, R.color.black, R.color.black)
        }

        fun setupTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            pager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // BoldColorTabAdapter takes the pager before the indicator colour, unlike setupTabs'
            // own parameter order.
            commonNavigator.adapter = BoldColorTabAdapter(titles, normalColorId, selectedColorId, pager, indicatorColorId)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, pager)
        }

        /**
         * The two font ids have defaults but sit before required parameters, so a Kotlin caller
         * must pass the later arguments by name to use those defaults.
         */
        fun bindFontTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            selectedColorId: Int,
            defaultColorId: Int,
            fixedIndicatorColorId: Int,
            @FontRes defaultTypefaceResId: Int = R.font.tmt_r,
            @FontRes selectedTypefaceResId: Int = R.font.tmt_m,
            indicatorWidth: Float,
            sizeFont: Float,
            selectedSize: Float
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // Argument order follows RecommendLineTabAdapter, not this function: selectedSize
            // comes first, the selected font before the default one, and sizeFont after the font
            // ids. Neighbours of the same type (the Float sizes, the font ids and the colour ids)
            // would still compile if swapped.
            commonNavigator.adapter = RecommendLineTabAdapter(
                titles, selectedSize, defaultColorId, selectedColorId, selectedTypefaceResId, defaultTypefaceResId, sizeFont, viewPager,
                fixedIndicatorColorId, indicatorWidth
            )
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        /**
         * Returns the navigator so the caller can keep adjusting it after it has been attached and
         * bound.
         */
        fun createColoredNavigator(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            normalColorRes: Int,
            selectedColorRes: Int,
            textSize: Float,
            isAdjustMode: Boolean
        ): CommonNavigator {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = isAdjustMode
            // textSize reaches the adapter between the colour ids and the pager.
            commonNavigator.adapter = RecommendColorTabAdapter(titles, normalColorRes, selectedColorRes, textSize, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
            return commonNavigator
        }

        fun bindDefaultTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager
        ) {
            // Always uses adjust mode off and the default palette from setupDefaultTabs.
            setupDefaultTabs(context, titles, magicIndicator, viewPager, false)
        }

        fun bindDefaultTabsForPager(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager
        ) {
            // Same arguments as bindDefaultTabs, so the two entry points have the same effect.
            setupDefaultTabs(context, titles, magicIndicator, viewPager, false)
        }

        /** The navigator for the options' pager: the ViewPager2 one when a ViewPager2 is set. */
        fun generate(options: IndicatorOptions): CommonNavigator =
            if (options.viewPager2 != null) createNavigatorForViewPager2(options) else createNavigatorFromOptions(options)

        /**
         * Options-driven path for a ViewPager, and the one generate picks when no ViewPager2 is
         * set.
         */
        fun createNavigatorFromOptions(options: IndicatorOptions): CommonNavigator {
            val commonNavigator = CommonNavigator(options.context)
            commonNavigator.isAdjustMode = options.isAdjustMode
            commonNavigator.scrollPivotX = 0.8f
            // OptionsClickTabAdapter reads its titles, colours, sizes and click listener from the
            // options object itself.
            commonNavigator.adapter = OptionsClickTabAdapter(options)
            options.magicIndicator?.navigator = commonNavigator
            // The helper is bound only when both magicIndicator and viewPager are set; if either
            // is null, the navigator is still built and returned, but without page linking.
            options.magicIndicator?.let { indicator -> options.viewPager?.let { ViewPagerHelper.bind(indicator, it) } }
            return commonNavigator
        }

        /**
         * ViewPager2 counterpart of createNavigatorFromOptions, with ViewPager2TabAdapter as its
         * adapter.
         */
        fun createNavigatorForViewPager2(options: IndicatorOptions): CommonNavigator {
            val commonNavigator = CommonNavigator(options.context)
            commonNavigator.isAdjustMode = options.isAdjustMode
            commonNavigator.scrollPivotX = 0.8f
            commonNavigator.adapter = ViewPager2TabAdapter(options)
            options.magicIndicator?.navigator = commonNavigator
            // Registered directly instead of through bind, so this pager gets a
            // PaddingTabPageChangeCallback built from the whole options object rather than an
            // BindPageChangeListener. With no viewPager2 set, no callback is registered.
            options.viewPager2?.registerOnPageChangeCallback(PaddingTabPageChangeCallback(options))
            return commonNavigator
        }

        /**
         * Adjust mode is always off here. clickListener may be null, since it is passed straight
         * to RecommendIndicatorAdapter.
         */
        fun bindCategoryTabs(
            context: Context?,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            iconRes: List<Int>? = null,
            categoryList: List<Category>,
            normalColorId: Int,
            selectedColorId: Int,
            clickListener: OnClickIndicatorListener?,
            fontStyle: Int = -1
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = false
            commonNavigator.adapter = RecommendIndicatorAdapter(titles, normalColorId, selectedColorId, clickListener, viewPager)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        fun createGreyPaddedNavigator(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            isAdjustMode: Boolean,
            testSize: Float,
            horizontalPadding: Float,
            verticalPadding: Float
        ): CommonNavigator {
            // Paints the strip with the skin's _f7f7f7 colour from SkinManager before the
            // navigator is attached.
            magicIndicator.setBackgroundColor(SkinManager.getInstance().getColor(R.color._f7f7f7))
            val commonNavigator = CommonNavigator(context)
            // A pivot of 0.5f keeps the current tab near the middle of the strip while scrolling.
            commonNavigator.scrollPivotX = 0.5f
            // leftPadding insets the first tab from the strip's left edge by TEN_DP.
            commonNavigator.leftPadding = ScreenUtils2.TEN_DP
            commonNavigator.isAdjustMode = isAdjustMode
            // testSize and both paddings go straight to BackgroundTitleAdapter, which decides how
            // they are applied to each title.
            commonNavigator.adapter = BackgroundTitleAdapter(titles, testSize, viewPager, horizontalPadding, verticalPadding)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
            return commonNavigator
        }

        /**
         * Same set-up as createGreyPaddedNavigator, but with a white skin background and
         * WrapPagerAdapter.
         */
        fun createPaddedNavigator(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            isAdjustMode: Boolean,
            testSize: Float,
            horizontalPadding: Float,
            verticalPadding: Float
        ): CommonNavigator {
            magicIndicator.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white))
            val commonNavigator = CommonNavigator(context)
            commonNavigator.scrollPivotX = 0.5f
            commonNavigator.leftPadding = ScreenUtils2.TEN_DP
            commonNavigator.isAdjustMode = isAdjustMode
            commonNavigator.adapter = WrapPagerAdapter(titles, testSize, viewPager, horizontalPadding, verticalPadding)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
            return commonNavigator
        }

        /**
         * ViewPager2 twin of createPaddedNavigator, using WrapPager2Adapter and linking through
         * bind.
         */
        fun createPaddedNavigatorForViewPager2(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2,
            isAdjustMode: Boolean,
            testSize: Float,
            horizontalPadding: Float,
            verticalPadding: Float
        ): CommonNavigator {
            magicIndicator.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white))
            val commonNavigator = CommonNavigator(context)
            commonNavigator.scrollPivotX = 0.5f
            commonNavigator.leftPadding = ScreenUtils2.TEN_DP
            commonNavigator.isAdjustMode = isAdjustMode
            commonNavigator.adapter = WrapPager2Adapter(titles, testSize, viewPager, horizontalPadding, verticalPadding)
            magicIndicator.navigator = commonNavigator
            bind(magicIndicator, viewPager)
            return commonNavigator
        }

        fun bindPaddedTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            selectedSize: Float
        ) {
            // Fixed paddings of 10f horizontal and 5f vertical with adjust mode off; selectedSize
            // is passed in the testSize slot.
            createPaddedNavigator(context, titles, magicIndicator, viewPager, false, selectedSize, 10f, 5f)
        }

        /**
         * The pager is optional. Without one, the navigator is still styled, attached and
         * returned, but no page callback is registered.
         */
        fun createOptionalPaddedNavigator(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2?,
            isAdjustMode: Boolean,
            testSize: Float
        ): CommonNavigator {
            magicIndicator.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white))
            val commonNavigator = CommonNavigator(context)
            commonNavigator.scrollPivotX = 0.5f
            commonNavigator.leftPadding = ScreenUtils2.TEN_DP
            commonNavigator.isAdjustMode = isAdjustMode
            commonNavigator.adapter = RoundTitleAdapter(titles, testSize, viewPager)
            magicIndicator.navigator = commonNavigator
            // Registers the page callback only when a pager was given.
            viewPager?.let { bind(magicIndicator, it) }
            return commonNavigator
        }

        @JvmOverloads
        fun bindSimplePaddedTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int
        ) {
            // Delegates with autoPadding true, so the tab inset is worked out from the title
            // lengths unless adjust mode is on.
            bindAutoPaddedTabs(context, titles, magicIndicator, viewPager, adjustMode, normalColorId, selectedColorId, indicatorColorId, true)
        }

        fun bindSizedTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int,
            indicatorWidth: Float,
            indicatorHeight: Float
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // The indicator width and height go to ColorLineAdapter on either side of the
            // indicator colour id, in the adapter's own order.
            commonNavigator.adapter = ColorLineAdapter(titles, normalColorId, selectedColorId, viewPager, indicatorWidth, indicatorColorId, indicatorHeight)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        @JvmOverloads
        fun bindAutoPaddedTabs(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int,
            autoPadding: Boolean = true
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            // left stays 0 in adjust mode, because the tabs then share the width themselves.
            var left = 0
            if (!adjustMode) {
                if (autoPadding) {
                    // Spread the screen width left over by the titles evenly around each tab
                    var totalWidth = 0
                    for (title in titles) {
                        // Each title is estimated at 14 dp per character, without measuring the
                        // rendered text.
                        totalWidth += ScreenUtils2.dpToPxInt(title.length * 14)
                    }
                    // count falls back to 1 so that empty titles cannot divide by zero; in that
                    // case left is half the screen width.
                    val count = if (titles.isEmpty()) 1 else titles.size
                    // For example, with two titles estimated at 84 px and 126 px on a 1080 px wide
                    // screen, left = (1080 - 210) / 2 / 2 = 217 after integer truncation. Titles
                    // wider than the screen make left negative.
                    left = (ScreenUtils2.SCREEN_WIDTH - totalWidth) / count / 2
                } else {
                    // Without auto padding, a fixed TEN_DP inset is used instead.
                    left = ScreenUtils2.TEN_DP
                }
            }
            // The computed inset is passed to BoldLinePagerAdapter together with the colour ids
            // and the pager.
            commonNavigator.adapter = BoldLinePagerAdapter(titles, left, normalColorId, selectedColorId, viewPager, indicatorColorId)
            magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        @JvmOverloads
        fun bindSimplePaddedTabsToViewPager2(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int
        ) {
            // ViewPager2 twin of bindSimplePaddedTabs, also with autoPadding true.
            bindAutoPaddedTabsToViewPager2(context, titles, magicIndicator, viewPager, adjustMode, normalColorId, selectedColorId, indicatorColorId, true)
        }

        @JvmOverloads
        fun bindAutoPaddedTabsToViewPager2(
            context: Context,
            titles: List<String>,
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2,
            adjustMode: Boolean,
            normalColorId: Int,
            selectedColorId: Int,
            indicatorColorId: Int,
            autoPadding: Boolean = true
        ) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = adjustMode
            var left = 0
            if (!adjustMode) {
                if (autoPadding) {
                    // Spread the screen width left over by the titles evenly around each tab
                    var totalWidth = 0
                    for (title in titles) {
                        totalWidth += ScreenUtils2.dpToPxInt(title.length * 14)
                    }
                    val count = if (titles.isEmpty()) 1 else titles.size
                    left = (ScreenUtils2.SCREEN_WIDTH - totalWidth) / count / 2
                } else {
                    left = ScreenUtils2.TEN_DP
                }
            }
            // Same inset handed to BoldLinePager2Adapter, the ViewPager2 version of the adapter.
            commonNavigator.adapter = BoldLinePager2Adapter(titles, left, normalColorId, selectedColorId, viewPager, indicatorColorId)
            magicIndicator.navigator = commonNavigator
            bind(magicIndicator, viewPager)
        }
    }

    /**
     * Settings object read by the options-driven adapters and by PaddingTabPageChangeCallback. The
     * primary constructor takes every value as a parameter, and init copies each one into a
     * same-named var property, so the properties can still be changed after construction.
     */
    class IndicatorOptions(
        context: Context?,
        titles: List<String>,
        magicIndicator: MagicIndicator?,
        viewPager: ViewPager?,
        viewPager2: ViewPager2?,
        isAdjustMode: Boolean,
        normalColor: Int,
        selectedColor: Int,
        indicatorColor: Int,
        selectedTextSize: Float,
        normalTextSize: Float,
        padding: Int,
        typeface: Typeface?,
        selectedTypeface: Typeface?,
        normalTypeface: Typeface?,
        indicatorDrawableRes: Int?,
        minScale: Float?,
        showIndicatorForOneTab: Boolean?,
        yOffsetIndicator: Int,
        indicatorVisible: Boolean,
        onTitleClickListener: OnTitleClickListener?
    ) {
        /**
         * These initializers run before init, which overwrites each of them; only
         * indicatorDrawableRes, minScale and isShowIndicatorForOneTab keep their value from here,
         * and only when the matching parameter is null.
         */
        var context: Context? = null
        var titles: List<String> = emptyList()
        var magicIndicator: MagicIndicator? = null
        var viewPager: ViewPager? = null
        var viewPager2: ViewPager2? = null
        var isAdjustMode: Boolean = false
        var normalColor: Int = 0
        var selectedColor: Int = 0
        var indicatorColor: Int = 0
        var indicatorDrawableRes: Int = R.drawable.indicator
        var selectedTextSize: Float = 14f
        var normalSize: Float = 14f
        var padding: Int = 0
        var normalTypeface: Typeface? = null
        var selectedTypeface: Typeface? = null
        var typeface: Typeface? = null
        var minScale: Float = 1f
        var isShowIndicatorForOneTab: Boolean = true
        var yOffsetIndicator: Int = 0
        var isIndicatorVisible: Boolean = true
        var onTitleClickListener: OnTitleClickListener? = null

        init {
            this.context = context
            this.titles = titles
            this.magicIndicator = magicIndicator
            this.viewPager = viewPager
            this.viewPager2 = viewPager2
            this.isAdjustMode = isAdjustMode
            // normalColor and selectedColor are mapped through SkinManager.getColorId here, while
            // indicatorColor is stored exactly as passed.
            this.normalColor = SkinManager.getInstance().getColorId(normalColor)
            this.selectedColor = SkinManager.getInstance().getColorId(selectedColor)
            this.indicatorColor = indicatorColor
            this.selectedTextSize = selectedTextSize
            this.normalSize = normalTextSize
            this.padding = padding
            this.selectedTypeface = selectedTypeface
            this.normalTypeface = normalTypeface
            this.typeface = typeface
            this.yOffsetIndicator = yOffsetIndicator
            // A null parameter keeps the default from the property declarations:
            // R.drawable.indicator, a scale of 1f, and showing the indicator for a single tab.
            if (indicatorDrawableRes != null) {
                this.indicatorDrawableRes = indicatorDrawableRes
            }
            if (minScale != null) {
                this.minScale = minScale
            }
            if (showIndicatorForOneTab != null) {
                this.isShowIndicatorForOneTab = showIndicatorForOneTab
            }
            // indicatorVisible is copied unconditionally, unlike the three nullable settings
            // above.
            this.isIndicatorVisible = indicatorVisible
            this.onTitleClickListener = onTitleClickListener
        }

        /**
         * Positional, so it must follow the primary constructor's order exactly; neighbours of the
         * same type, such as the two Float sizes and the three Typefaces, would still compile if
         * swapped. selectedSize maps to selectedTextSize and showIndicator to indicatorVisible.
         */
        private constructor(builder: IndicatorConfigBuilder) : this(
            builder.context,
            builder.titles,
            builder.magicIndicator,
            builder.viewPager,
            builder.viewPager2,
            builder.isAdjustMode,
            builder.normalColor,
            builder.selectedColor,
            builder.indicatorColor,
            builder.selectedSize,
            builder.normalSize,
            builder.padding,
            builder.typeface,
            builder.selectedTypeface,
            builder.normalTypeface,
            builder.indicatorDrawableRes,
            builder.minScale,
            builder.showIndicatorForOneTab,
            builder.yOffsetIndicator,
            builder.showIndicator,
            builder.onTitleClickListener
        )

        /**
         * The no-arg constructor is private, so a builder can only be made through the lambda
         * constructor, as Factory.create does.
         */
        class IndicatorConfigBuilder private constructor() {
            var context: Context? = null
            var titles: List<String> = emptyList()
            var magicIndicator: MagicIndicator? = null
            var viewPager: ViewPager? = null
            var viewPager2: ViewPager2? = null
            var isAdjustMode: Boolean = false
            // Callers that give no colours or padding (the stock and index detail tabs) get the
            // text tabs' pair and 15dp on each side of a title.
            var normalColor: Int = R.color.text_black_light
            var selectedColor: Int = R.color.colorAccent
            var indicatorColor: Int = 0
            var indicatorDrawableRes: Int = 0
            var selectedSize: Float = 14f
            var normalSize: Float = 14f
            // The builder's default padding is FIFTEEN_DP, while an IndicatorOptions built without
            // a builder starts from 0.
            var padding: Int = ScreenUtils2.FIFTEEN_DP
            var normalTypeface: Typeface? = null
            var selectedTypeface: Typeface? = null
            var typeface: Typeface? = null
            var minScale: Float = 1f
            var showIndicatorForOneTab: Boolean = true
            var yOffsetIndicator: Int = 0
            var showIndicator: Boolean = true
            var onTitleClickListener: OnTitleClickListener? = null

            // Runs after the property initializers above, in declaration order, and sets the same
            // defaults again, with titles becoming a fresh empty ArrayList.
            init {
                this.titles = ArrayList()
                this.indicatorDrawableRes = R.drawable.indicator
                this.selectedSize = 14f
                this.normalSize = 14f
                this.minScale = 1f
                this.showIndicatorForOneTab = true
                this.showIndicator = true
            }

            // Delegates to the private constructor first, so every default is in place before the
            // block runs, and the block can override any of them.
            constructor(init: (IndicatorConfigBuilder) -> Unit) : this() {
                init.invoke(this)
            }

            // Each configure function stores the block's result and returns the builder, so calls
            // can be chained; the block receives the builder and can read values set earlier.
            fun configureAdjustMode(init: (IndicatorConfigBuilder) -> Boolean): IndicatorConfigBuilder {
                isAdjustMode = init.invoke(this)
                return this
            }

            fun configureContext(init: (IndicatorConfigBuilder) -> Context?): IndicatorConfigBuilder {
                // A null result falls back to the application instance, so the context is non-null
                // whenever this function has been called.
                context = init.invoke(this) ?: BaseApplication.getInstance()
                return this
            }

            fun configureMagicIndicator(init: (IndicatorConfigBuilder) -> MagicIndicator?): IndicatorConfigBuilder {
                magicIndicator = init.invoke(this)
                return this
            }

            fun configureMinScale(init: (IndicatorConfigBuilder) -> Float): IndicatorConfigBuilder {
                minScale = init.invoke(this)
                return this
            }

            fun configureNormalColor(init: (IndicatorConfigBuilder) -> Int): IndicatorConfigBuilder {
                // Colour ids pass through SkinManager.getColorId before they are stored, and the
                // same applies to the selected and indicator colours below.
                normalColor = SkinManager.getInstance().getColorId(init.invoke(this))
                return this
            }

            fun configureNormalSize(init: (IndicatorConfigBuilder) -> Float): IndicatorConfigBuilder {
                normalSize = init.invoke(this)
                return this
            }

            fun configureNormalTypeface(init: (IndicatorConfigBuilder) -> Typeface?): IndicatorConfigBuilder {
                normalTypeface = init.invoke(this)
                return this
            }

            fun configureOnTitleClickListener(init: (IndicatorConfigBuilder) -> OnTitleClickListener?): IndicatorConfigBuilder {
                onTitleClickListener = init.invoke(this)
                return this
            }

            fun configurePadding(init: (IndicatorConfigBuilder) -> Int): IndicatorConfigBuilder {
                padding = init.invoke(this)
                return this
            }

            fun configureSelectedColor(init: (IndicatorConfigBuilder) -> Int): IndicatorConfigBuilder {
                selectedColor = SkinManager.getInstance().getColorId(init.invoke(this))
                return this
            }

            fun configureSelectedSize(init: (IndicatorConfigBuilder) -> Float): IndicatorConfigBuilder {
                selectedSize = init.invoke(this)
                return this
            }

            fun configureSelectedTypeface(init: (IndicatorConfigBuilder) -> Typeface?): IndicatorConfigBuilder {
                selectedTypeface = init.invoke(this)
                return this
            }

            fun configureIndicatorColor(init: (IndicatorConfigBuilder) -> Int): IndicatorConfigBuilder {
                indicatorColor = SkinManager.getInstance().getColorId(init.invoke(this))
                return this
            }

            fun configureIndicatorDrawableRes(init: (IndicatorConfigBuilder) -> Int): IndicatorConfigBuilder {
                indicatorDrawableRes = SkinManager.getInstance().getColorId(init.invoke(this))
                return this
            }

            fun configureShowIndicator(init: (IndicatorConfigBuilder) -> Boolean): IndicatorConfigBuilder {
                showIndicator = init.invoke(this)
                return this
            }

            fun configureShowIndicatorForOneTab(init: (IndicatorConfigBuilder) -> Boolean): IndicatorConfigBuilder {
                showIndicatorForOneTab = init.invoke(this)
                return this
            }

            fun configureTitles(init: (IndicatorConfigBuilder) -> List<String>): IndicatorConfigBuilder {
                titles = init.invoke(this)
                return this
            }

            fun configureTypeface(init: (IndicatorConfigBuilder) -> Typeface?): IndicatorConfigBuilder {
                typeface = init.invoke(this)
                return this
            }

            fun configureViewPager(init: (IndicatorConfigBuilder) -> ViewPager?): IndicatorConfigBuilder {
                viewPager = init.invoke(this)
                return this
            }

            fun configureViewPager2(init: (IndicatorConfigBuilder) -> ViewPager2?): IndicatorConfigBuilder {
                viewPager2 = init.invoke(this)
                return this
            }

            fun configureYOffsetIndicator(init: (IndicatorConfigBuilder) -> Int): IndicatorConfigBuilder {
                yOffsetIndicator = init.invoke(this)
                return this
            }

            // The short names the build { } blocks of the callers use, one for each configure function.
            fun context(init: () -> Context?) = configureContext { init() }
            fun titles(init: () -> List<String>) = configureTitles { init() }
            fun magicIndicator(init: () -> MagicIndicator?) = configureMagicIndicator { init() }
            fun viewPager(init: () -> ViewPager?) = configureViewPager { init() }
            fun viewPager2(init: () -> ViewPager2?) = configureViewPager2 { init() }
            // These short forms ignore the builder argument that the configure blocks receive, so
            // their blocks cannot read values set earlier.
            fun isAdjustMode(init: () -> Boolean) = configureAdjustMode { init() }
            fun normalColor(init: () -> Int) = configureNormalColor { init() }
            fun selectedColor(init: () -> Int) = configureSelectedColor { init() }
            fun indicatorColor(init: () -> Int) = configureIndicatorColor { init() }
            fun padding(init: () -> Int) = configurePadding { init() }
            // selectedTextSize and normalTextSize set the builder's selectedSize and normalSize.
            fun selectedTextSize(init: () -> Float) = configureSelectedSize { init() }
            fun normalTextSize(init: () -> Float) = configureNormalSize { init() }
            fun selectedTypeface(init: () -> Typeface?) = configureSelectedTypeface { init() }
            fun normalTypeface(init: () -> Typeface?) = configureNormalTypeface { init() }
            fun typeface(init: () -> Typeface?) = configureTypeface { init() }
            // indicatorVisible sets showIndicator, which becomes
            // IndicatorOptions.isIndicatorVisible.
            fun indicatorVisible(init: () -> Boolean) = configureShowIndicator { init() }
            fun indicatorDrawableRes(init: () -> Int) = configureIndicatorDrawableRes { init() }
            fun yOffsetIndicator(init: () -> Int) = configureYOffsetIndicator { init() }
            fun showIndicatorForOneTab(init: () -> Boolean) = configureShowIndicatorForOneTab { init() }

            // Each call creates a new IndicatorOptions from the builder's current values; number
            // and flag settings changed on the builder afterwards do not reach an options object
            // that has already been built.
            fun build(): IndicatorOptions {
                return IndicatorOptions(this)
            }
        }

        companion object Factory {
            /**
             * Runs the block against a new builder, then builds the options from it.
             */
            fun create(init: (IndicatorConfigBuilder) -> Unit): IndicatorOptions {
                return IndicatorConfigBuilder(init).build()
            }

            /** The same, with the builder as the block's receiver. */
            fun build(init: IndicatorConfigBuilder.() -> Unit): IndicatorOptions = create { it.init() }
        }
    }

    /**
     * Click callback passed as clickListener to RecommendIndicatorAdapter by bindCategoryTabs.
     */
    interface OnClickIndicatorListener {
        fun clickIndicator(index: Int)
    }
}
