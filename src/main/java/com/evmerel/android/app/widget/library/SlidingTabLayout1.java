package com.evmerel.android.app.widget.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.util.ScreenUtils2;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface.
 * <p>
 * The views used as tabs can be customized by calling {@link #setTabViewLayout(int, int)},
 * providing the layout ID of your custom layout and the ID of its title view.
 */
public class SlidingTabLayout1 extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the width of the dividers.
         */
        int getDividerWidth();

        /**
         * @return return the color of the divider for {@code position}.
         */
        int getDividerColor(int position);

    }

    /**
     * Default style for {@link SlidingTabLayout1}.
     */
    public static final int STYLE_NORMAL = 0;

    /**
     * Style in which the tabs get horizontal padding.
     */
    public static final int STYLE_PADDED = 1;
    /**
     * 24dp kept between the left edge and the selected tab. At density 3 this is 72px.
     */
    private static final int SCROLL_OFFSET_DP = 24;

    /**
     * Style for {@link SlidingTabLayout1}.
     */
    public @interface Style {
    }

    private static final int TEXT_PADDING_DP = 12;
    private static final int TAB_PADDING_DP = 16;

    /**
     * Read only while populateTabStrip builds the tabs, so set it before setViewPager.
     */
    public int tabStyle = STYLE_NORMAL;
    private int tabLayoutId;
    private int tabTitleId;
    private final SlidingTabStrip1 tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private InternalPageListener internalPageListener;
    private final int scrollOffset;
    private View selectedTab = null;
    private boolean fullTab = false;
    private boolean halfFullTab = false;
    private boolean average = false;
    private int averageNumber = 2;
    int leftRightPadding = ScreenUtils2.dpToPxInt(TEXT_PADDING_DP);

    public SlidingTabLayout1(Context context) {
        this(context, null);
    }

    public SlidingTabLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        scrollOffset = (int) (getResources().getDisplayMetrics().density * SCROLL_OFFSET_DP);

        tabStrip = new SlidingTabStrip1(context);
        // Together with setFillViewport(true), the strip is at least as wide as this view.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void clearSelection() {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setTabViewLayout(int, int)}.
     */
    @SuppressLint("NewApi")
    protected TextView createDefaultTabView(Context context) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // TEXT_PADDING_DP doubles as the text size here: 12sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_PADDING_DP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        // 16dp in pixels, truncated: density 2.75 gives 44.
        int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);


        textView.setPadding(padding, padding, padding, padding);
        // Only default tab views honor fullTab. Custom layouts use halfFullTab or average.
        if (fullTab) {
            textView.setWidth(ScreenUtils2.screenWidth() / 2);
        }

        return textView;
    }

    /**
     * Keeps the strip and the scroll position in step with the pager, then forwards each event to
     * pageChangeListener.
     */
    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
                // Ignore positions outside the tab strip
                return;
            }


            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Scrolls past the tab in proportion to the drag: an offset of 0.5 on a 200px tab adds
            // 100px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Acts only when idle, such as after a jump through setCurrentItem. During drags
            // onPageScrolled has already moved the strip.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Sets the layout used for the tabs and the ID of the {@link TextView} in it that shows the title.
     */
    public void setTabViewLayout(int layoutId, int titleId) {
        this.tabLayoutId = layoutId;
        this.tabTitleId = titleId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Set the custom {@link SlidingTabLayout1.TabColorizer} to be used.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setAverage(boolean average) {
        this.average = average;
    }

    public void setAverageNumber(int averageNumber) {
        this.averageNumber = averageNumber;
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers.
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    public void setDividerWidth(int width) {
        tabStrip.setDividerWidth(width);
    }

    public void setFullTab(boolean fullTab) {
        this.fullTab = fullTab;
    }

    public void setHalfFullTab(boolean halfFullTab) {
        this.halfFullTab = halfFullTab;
    }

    /**
     * The argument is in dp and is stored in pixels.
     */
    public void setLeftRightPadding(int leftRightPadding) {
        this.leftRightPadding = ScreenUtils2.dpToPxInt(leftRightPadding);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener} that receives the page events forwarded by
     * this layout.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setStyle(@Style int style) {
        tabStyle = style;
    }

    /**
     * Set the {@link ViewPager} for use in conjunction with this layout.
     */
    public void setViewPager(ViewPager viewPager) {
        // Each call removes the previous InternalPageListener before adding a new one.
        if (this.viewPager != null && internalPageListener != null) {
            this.viewPager.removeOnPageChangeListener(internalPageListener);
        }
        internalPageListener = null;
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            internalPageListener = new InternalPageListener();
            viewPager.addOnPageChangeListener(internalPageListener);
            populateTabStrip();
        }
    }

    /**
     * Creates a tab for every page of the adapter of the {@link ViewPager}.
     */
    public void populateTabStrip() {
        // The pager must already have an adapter when this runs.
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
                if (halfFullTab)
                    tabView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils2.screenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Applied after halfFullTab, so it wins when both are set. 1080px over 3 gives
                // 360px. An averageNumber of 0 throws ArithmeticException.
                if (average)
                    tabView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils2.screenWidth() / averageNumber, ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // A custom layout must contain tabTitleId or have a TextView root; otherwise
            // tabTitleView is still null at setText.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }

            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            // Middle tabs get 12dp on both sides, the last tab only 12dp on the left, and the
            // first 10dp left and 12dp right. A lone tab counts as the last.
            if (tabStyle == STYLE_PADDED) {
                if (i > 0 && i < adapter.getCount() - 1) {
                    tabView.setPadding(ScreenUtils2.dpToPxInt(12), 0, ScreenUtils2.dpToPxInt(12), 0);
                } else if (i == adapter.getCount() - 1) {
                    tabView.setPadding(ScreenUtils2.dpToPxInt(12), 0, 0, 0);
                } else {
                    tabView.setPadding(ScreenUtils2.dpToPxInt(10), 0, ScreenUtils2.dpToPxInt(12), 0);
                }
            }
            tabStrip.addView(tabView);
        }
    }

    public void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if ((tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Selection changes only at rest, so the previous tab stays selected during a drag.
            if (positionOffset == 0 && selectedChild != selectedTab) {
                selectedChild.setSelected(true);
                // clearSelection still sees the old tab because selectedTab is replaced only
                // afterwards.
                clearSelection();
                selectedTab = selectedChild;
            }
            int targetScrollX = selectedChild.getLeft() + positionOffset;


            // Example: a tab left of 300 with scrollOffset 72 gives scrollTo(228). The first tab
            // at rest is not offset.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child or are mid-scroll, make sure we obey the offset
                targetScrollX -= scrollOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Tabs are matched by identity among the direct children of the strip. Any other view
            // is ignored.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
