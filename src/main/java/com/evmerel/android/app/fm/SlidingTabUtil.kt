/*
 * Binds a SlidingTabLayout to a ViewPager and keeps the selected tab's title bold and black while
 * the other titles are normal weight and gray. Setup goes through one of the two init methods.
 * Each stores the collaborators, sets the adapter on the pager, configures the strip in initView
 * and then styles the starting tab in initTabSelected. Afterwards, swipes reach the page listener
 * installed in initView, and code-driven selection goes through selectTab; both paths update
 * currentPosition and can report the position to onTabSelectedListener. The nested adapter
 * supplies one page per title, and SlidingTabBuilder gathers the values for the builder-based
 * init.
 */
package com.evmerel.android.app.fm

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.fragment.TestFragment
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.widget.library.SlidingTabLayout
import com.evmerel.android.app.widget.library.SlidingTabStrip
import com.solrito.skin.SkinManager

/**
 * All styling reaches a title by the same casts: the layout's first child is a SlidingTabStrip,
 * its child at index i is a LinearLayout, and that layout's first child is the title TextView.
 */
class SlidingTabUtil {
    private var indicatorDrawableRes: Int? = null
    var viewPager: ViewPager? = null
    var context: Context? = null
    var adapter: SectionPagerBottomAdapter? = null
    var childFragmentManager: FragmentManager? = null
    var titles: List<String>? = null
    var onTabSelectedListener: OnTabSelectedListener? = null
    var slidingTab: SlidingTabLayout? = null
    /**
     * Index of the selected tab, written by the builder init, the page listener and selectTab, and
     * read by initTabSelected.
     */
    var currentPosition: Int = 0
    /**
     * Both colors are read from SkinManager once, when the instance is constructed, and stored.
     */
    val COLOR_BLACK = SkinManager.getInstance().getColor(R.color.black)
    val COLOR_TEXT_GRAY = SkinManager.getInstance().getColor(R.color.text_gray)

    /**
     * Creates its own adapter from the titles, and currentPosition keeps its present value (0 on a
     * fresh instance).
     */
    fun init(slidingTab: SlidingTabLayout, viewpager: ViewPager, context: Context, childFragmentManager: FragmentManager, titles: List<String>) {
        this.slidingTab = slidingTab
        this.context = context
        viewPager = viewpager
        this.childFragmentManager = childFragmentManager
        this.titles = titles
        // The adapter gets its titles before it is set on the pager, because getCount returns
        // titles.size.
        adapter = SectionPagerBottomAdapter(childFragmentManager).also { it.setDatas(titles) }
        viewPager?.adapter = this.adapter
        initView()
        initTabSelected()

    }

    /**
     * Copies currentPosition from the builder so initTabSelected styles that tab, and takes the
     * builder's adapter field, which none of the builder's chaining methods assign.
     */
    fun init(builder: SlidingTabBuilder) {
        slidingTab = builder.slidingTab
        context = builder.context
        viewPager = builder.viewPager
        childFragmentManager = builder.childFragmentManager
        titles = builder.titles
        currentPosition = builder.currentPosition
        adapter = builder.adapter
        viewPager?.adapter = adapter
        initView()
        initTabSelected()
    }

    /**
     * initTabSelected reads the strip child at currentPosition, so it runs after initView has
     * configured and bound the strip.
     */
    private fun initTabSelected() {
        // Only the current tab view is styled here.
        slidingTab?.scrollToTab(currentPosition, 0)
        (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(currentPosition)
            .also {
                ((it as LinearLayout).getChildAt(0)as TextView).setTypeface(null, Typeface.BOLD)
            }
        // Both init paths assign context, but through the builder it stays null unless withContext
        // was called, and then the title keeps its layout color.
        if (context != null) {
            (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(currentPosition)
                .also {  ((it as LinearLayout).getChildAt(0)as TextView).setTextColor(COLOR_BLACK)}

        }
    }

    /**
     * initView dereferences slidingTab with !!, so it must not be called after detach; selectTab
     * checks slidingTab for null and returns early.
     */
    fun detach() {
        childFragmentManager = null
        viewPager = null
        adapter = null
        slidingTab = null
        context = null
        indicatorDrawableRes = 0
        titles = null
    }

    fun initView() {
        slidingTab?.setStyle(1)
        slidingTab?.setAverage(true)
        (slidingTab!!.getChildAt(0)as SlidingTabStrip).setSameWidthWithTitle(true)

        //设置tab布局
        slidingTab?.setTabViewLayout(R.layout.sliding_tab_recommend_item_view2, R.id.text)
        // Black is the default indicator color and is replaced by colorAccent whenever a context
        // is set.
        slidingTab?.setSelectedIndicatorColors(COLOR_BLACK)
        if (context != null) {
            //设置底部滚动条颜色
            val colorId = SkinManager.getInstance().getColor(R.color.colorAccent)
            slidingTab?.setSelectedIndicatorColors(colorId)
        }
        slidingTab?.setViewPager(viewPager)
        slidingTab?.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps currentPosition in step with swipes, so a later selectTab or
                // initTabSelected starts from the page actually shown.
                currentPosition = position
                (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(position)
                    .also { ((it as LinearLayout).getChildAt(0)as TextView).setTypeface(null, Typeface.BOLD) }
                (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(position)
                    .also { ((it as LinearLayout).getChildAt(0)as TextView).setTextColor(COLOR_BLACK) }
                // Restyles every other index; for three titles and position 1, indices 0 and 2
                // become normal and gray. The adapter must be non-null here.
                adapter?.titles?.indices!!.forEach {
                    if (position!=it) {
                        (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(it)
                            .also { ((it as LinearLayout).getChildAt(0)as TextView).setTypeface(null, Typeface.NORMAL)}
                        (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(it)
                            .also { ((it as LinearLayout).getChildAt(0)as TextView).setTextColor(COLOR_TEXT_GRAY) }
                    }
                }
                // The listener is told only after all titles are restyled.
                onTabSelectedListener?.onTabSeleted(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Moves the indicator straight to position with offset 0 and restyles the titles without
     * calling the ViewPager; notify decides whether the listener hears of it.
     */
    fun selectTab(position: Int, notify: Boolean) {
        currentPosition = position
        if (slidingTab != null) {
            val tabStrip = (slidingTab as SlidingTabLayout).getChildAt(0) as SlidingTabStrip?
            if (tabStrip != null) {
                tabStrip.setIndicatorPosition(position, 0f)
                if (tabStrip.getChildAt(position) != null && (tabStrip.getChildAt(position) as LinearLayout).getChildAt(0) != null) {
                    ((tabStrip.getChildAt(position) as LinearLayout).getChildAt(0) as TextView).setTypeface(null, Typeface.BOLD)
                    ((tabStrip.getChildAt(position) as LinearLayout).getChildAt(0) as TextView).setTextColor(COLOR_BLACK)
                }
                (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(currentPosition)
                    .also { ((it as LinearLayout).getChildAt(0)as TextView).setTypeface(null, Typeface.BOLD) }
                (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(currentPosition)
                    .also { ((it as LinearLayout).getChildAt(0)as TextView).setTextColor(COLOR_BLACK) }
                adapter?.titles?.indices!!.forEach {
                    if (position!=it) {
                        (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(it)
                            .also { ((it as LinearLayout).getChildAt(0)as TextView).setTypeface(null, Typeface.NORMAL)}
                        (slidingTab?.getChildAt(0)as SlidingTabStrip).getChildAt(it)
                            .also { ((it as LinearLayout).getChildAt(0)as TextView).setTextColor(COLOR_TEXT_GRAY) }
                    }
                }
                // With notify false, the tabs can be brought in line without the listener
                // reacting.
                if (notify) {
                    onTabSelectedListener?.onTabSeleted(position)
                }
            }
        }
    }

    /**
     * The page count equals the number of titles, and pages are managed by
     * FragmentStatePagerAdapter.
     */
    class SectionPagerBottomAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var titles: List<String> = ArrayList()

        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            // Every position gets a new TestFragment, and the title is not passed to it.
            return TestFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Logs every title lookup; a position outside titles throws.
            LogUtils.logError("slidingtab", "pageTitle is:" + titles[position])
            return titles[position]
        }

        fun setDatas(list: List<String>) {
            // Keeps the list as given; nothing here tells the pager that the data changed.
            titles = list
        }
    }


    /**
     * Receives the selected index from swipes, and from selectTab when notify is true.
     */
    interface OnTabSelectedListener {
        /**
         * 标签页被选中
         *
         * @param position 位置
         */
        fun onTabSeleted(position: Int)
    }

    /**
     * Each chaining method returns the same builder; init(builder) copies its fields. slidingTab
     * and adapter have no chaining method and are set through their properties.
     */
    class SlidingTabBuilder {
        private var indicatorDrawableRes: Int? = null
        var viewPager: ViewPager? = null
        var context: Context? = null
        var adapter: SectionPagerBottomAdapter? = null
        var childFragmentManager: FragmentManager? = null
        var titles: List<String>? = null
        var slidingTab: SlidingTabLayout? = null
        var currentPosition: Int = 0

        fun withContext(context: Context): SlidingTabBuilder {
            this.context = context
            return this
        }

        /**
         * The value must be a valid tab index, since initTabSelected casts the strip child at that
         * index.
         */
        fun withCurrentPosition(currentPosition: Int): SlidingTabBuilder {
            this.currentPosition = currentPosition
            return this
        }

        fun withTitles(titles: List<String>): SlidingTabBuilder {
            this.titles = titles
            return this
        }

        fun withViewPager(viewPager: ViewPager): SlidingTabBuilder {
            this.viewPager = viewPager
            return this
        }

        fun setFragmentManger(childFragmentManager: FragmentManager): SlidingTabBuilder {
            this.childFragmentManager = childFragmentManager
            return this
        }

        fun setIndicatorDrawableRes(indicatorDrawableRes: Int): SlidingTabBuilder {
            this.indicatorDrawableRes = indicatorDrawableRes
            return this
        }
    }


}
