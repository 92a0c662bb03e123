/*
 * Feeds a RecyclerView a fixed sequence of row kinds chosen purely by position: a top row of two
 * swipeable charts with a week/month toggle, a center row of two fragment tabs, a row of figures
 * in a two-column grid, and report rows for every later position. The item list is positional too:
 * index 0 must hold a List<EventChange> and index 2 a DataVariation, while the center and report
 * rows read nothing from it. Holders are built in onCreateViewHolder and filled in
 * onBindViewHolder, but only the top and figures rows are filled there; the others set themselves
 * up once, when created. The chart choice and the chart page last shown live in adapter fields, so
 * a rebind restores them. setFragmentManager must run before the center row is created, because
 * that row builds its pager adapter from the manager.
 */
package com.evmerel.android.app.adapter.data;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.evmerel.android.app.R;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImage;
import com.evmerel.android.app.adapter.pro.NumberAdapter;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.data.HotIndustryFragment;
import com.evmerel.android.app.fragment.data.HotIndustryFragment2;
import com.evmerel.android.app.fragment.data.HotInvestorFragment;
import com.evmerel.android.app.fragment.data.HotInvestorFragment2;
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ChartView;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;
import com.evmerel.android.app.widget.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The size of this list alone decides how many rows appear, and onBindViewHolder reads its
     * entries by fixed index.
     */
    List<Object> items = new ArrayList<>();
    /**
     * getItemViewType maps positions 0, 1 and 2 to TOP, CENTER and NUMBER, so BOTTOM serves
     * position 3 onward despite its lower id.
     */
    int TYPE_TOP = 0;
    int TYPE_CENTER = 1;
    int TYPE_BOTTOM = 2;
    int TYPE_NUMBER = 3;
    Context context;
    /**
     * These are the pages of the top row's chart pager, rebuilt on each top bind. ChartView
     * instances are added here, so ChartView is a LinearLayout.
     */
    List<LinearLayout> chartContainers = new ArrayList<>();
    ViewpagerAdapterForImage imageAdapter;
    /**
     * SectionPagerBottomAdapter.getItem checks this first, to reuse a ViewPagerListFragment at a
     * tab position instead of creating a new fragment.
     */
    SparseArrayCompat<TabHolderScrollingContent> scrollingContents = new SparseArrayCompat<>();
    FragmentManager fragmentManager;
    /**
     * This is replaced each time a center holder is created, so it refers to the pager adapter of
     * the most recently created center row.
     */
    SectionPagerBottomAdapter bottomAdapter;
    /**
     * Holds the top row's week/month choice: false shows the last seven events, true the full
     * list. The segment control sets it, and every top bind reads it, so the choice survives
     * rebinds.
     */
    boolean showMonthly = false;
    /**
     * Index of the chart page last selected, 0 or 1; the top bind restores it with setCurrentItem.
     */
    int bannerPosition = 0;

    public DataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pager adapter for the center row's tabs. Its page count is the size of the titles list, so
     * the titles passed to setTitles decide how many fragments the pager asks for.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {
        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A stored ViewPagerListFragment at this position is handed back as it is, skipping
            // the new fragment and its arguments below.
            if (scrollingContents.get(position) != null && scrollingContents.get(position) instanceof ViewPagerListFragment)
                return (ViewPagerListFragment) scrollingContents.get(position);
            // New fragments carry their tab position in their arguments under the key index.
            Bundle args = new Bundle();
            args.putInt("index", position);
            BaseFragment fragment;
            fragment = createFragment(position);
            fragment.setArguments(args);
            return fragment;
        }

        private List<String> titles = new ArrayList<>();

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }
    }

    /**
     * Position 0 yields HotIndustryFragment2 and every other position yields HotInvestorFragment2,
     * so with two titles tab 1 gets the investor page.
     */
    public BaseFragment createFragment(int position) {
        if (position == 0) {
            return new HotIndustryFragment2();
        } else {
            return new HotInvestorFragment2();
        }
    }

    /**
     * Replaces the row data without notifying the RecyclerView; callers must call a notify method
     * afterwards for the change to show.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * This must be set before the center holder is created, since CenterViewHolder builds its
     * pager adapter from this manager in its constructor.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind depends only on position, never on the item's class; for example, position
        // 5 returns TYPE_BOTTOM.
        switch (position) {
            case 0:
                return TYPE_TOP;
            case 1:
                return TYPE_CENTER;
            case 2:
                return TYPE_NUMBER;
            default:
                return TYPE_BOTTOM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TOP) {
            // The top row supplies exactly two pages, so the pair from a previous bind is removed
            // before the new charts are added.
            chartContainers.clear();

            TopViewHolder topHolder = (TopViewHolder) holder;
            List<EventChange> events = (List<EventChange>) items.get(0);
            // the weekly view shows only the last 7 entries
            if (!showMonthly) {
                // With 10 events this keeps indexes 3 to 9. With fewer than seven events the start
                // index is negative and subList throws IndexOutOfBoundsException.
                topHolder.events = events.subList(events.size() - 7, events.size());
            } else {
                topHolder.events = events;
            }
            topHolder.chartFirst.setList(topHolder.events);
            // The order of the adds fixes the pager indexes: chartFirst is page 0 and chartSecond
            // is page 1.
            chartContainers.add(topHolder.chartFirst);
            topHolder.chartSecond.setList(topHolder.events);
            chartContainers.add(topHolder.chartSecond);
            // The listener captures this bind's full event list and updates both charts together.
            // It records the choice in showMonthly, so the next bind starts from it.
            topHolder.mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
                @Override
                public void onSegmentControlClick(int index) {
                    if (index == 0) {
                        topHolder.chartFirst.setList(events.subList(events.size() - 7, events.size()));
                        topHolder.chartSecond.setList(events.subList(events.size() - 7, events.size()));
                        showMonthly = false;
                        StatisticsReporter.getInstance().reportEvent("切换图表日期", "时间区间", "周");
                    } else {
                        topHolder.chartSecond.setList(events);
                        topHolder.chartFirst.setList(events);
                        showMonthly = true;
                        StatisticsReporter.getInstance().reportEvent("切换图表日期", "时间区间", "月");
                    }
                }
            });
            // Selects the segment that matches the stored choice, so the control agrees with the
            // list just given to the charts.
            if (!showMonthly) {
                topHolder.mSegmentControl.setSelectedIndex(0);
            } else {
                topHolder.mSegmentControl.setSelectedIndex(1);
            }

            // A fresh image adapter is made on every top bind from the two charts just collected.
            imageAdapter = new ViewpagerAdapterForImage(chartContainers);
            topHolder.mViewPager.setAdapter(imageAdapter);
            // Restores the last chart page. This runs before the page listener below is attached,
            // so the indicator images are set separately after the listener.
            topHolder.mViewPager.setCurrentItem(bannerPosition);
            topHolder.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override

                public void onPageSelected(int position) {
                    // With two pages, position % 2 equals the position itself. Page 0 gives the
                    // first image yuandian and the second yuandian_a, page 1 swaps them, and the
                    // index is kept in bannerPosition. The reported banner slot is one-based.
                    int pos = position % 2;
                    if (pos == 0) {
                        topHolder.mImgOne.setImageResource(R.drawable.yuandian);
                        topHolder.mImgTwo.setImageResource(R.drawable.yuandian_a);
                        bannerPosition = 0;
                    } else {
                        topHolder.mImgOne.setImageResource(R.drawable.yuandian_a);
                        topHolder.mImgTwo.setImageResource(R.drawable.yuandian);
                        bannerPosition = 1;
                    }

                    StatisticsReporter.getInstance().reportEvent("切换图表内容", "banner位置", String.valueOf(pos + 1));
                }

                @Override

                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override

                public void onPageScrollStateChanged(int arg0) {

                }

            });
            // Sets the indicator for the page restored above, because setCurrentItem ran before
            // the listener existed. For example, with bannerPosition 1 the first image gets
            // yuandian_a and the second gets yuandian.
            if (topHolder.mViewPager.getCurrentItem() == 0) {
                topHolder.mImgOne.setImageResource(R.drawable.yuandian);
                topHolder.mImgTwo.setImageResource(R.drawable.yuandian_a);
            } else {
                topHolder.mImgOne.setImageResource(R.drawable.yuandian_a);
                topHolder.mImgTwo.setImageResource(R.drawable.yuandian);
            }
        } else if (getItemViewType(position) == TYPE_NUMBER) {
            // Index 2 must hold a DataVariation. It replaces the grid adapter's data, and the
            // whole grid is then redrawn.
            DataVariation dataVariation = (DataVariation) items.get(position);
            NumberViewHolder numberHolder = (NumberViewHolder) holder;
            numberHolder.numberAdapter.setVariation(dataVariation);
            numberHolder.numberAdapter.notifyDataSetChanged();
            numberHolder.title.setText("TMTBASE");
            // This row's layout has a footer, which is hidden here.
            numberHolder.footer.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; any type other than the three checked, in
        // practice TYPE_BOTTOM, gets the report layout.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_data_trading_layout, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == TYPE_CENTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_data_rank_layout, parent, false);
            return new CenterViewHolder(view);
        } else if (viewType == TYPE_NUMBER) {
            {
                View view = LayoutInflater.from(context).inflate(R.layout.pro_number_fragment, parent, false);
                return new NumberViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.home_data_report_layout, parent, false);
            return new BottomViewHolder(view);
        }
    }

    /**
     * This class is static, so it cannot read adapter fields. Its two ChartView pages are created
     * once per holder, and only their data changes on bind.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131363106)
        SegmentControl mSegmentControl;
        @BindView(2131363414)
        ViewPager mViewPager;
        @BindView(R.id.img_one)
        ImageView mImgOne;
        @BindView(R.id.img_two)
        ImageView mImgTwo;
        ChartView chartFirst, chartSecond;
        List<EventChange> events;

        public TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            chartFirst = new ChartView(view.getContext(), false);
            chartSecond = new ChartView(view.getContext(), true);
            // Fixes the pager's height at 254dp converted to pixels. RelativeLayout params take
            // effect only if the pager's parent is a RelativeLayout.
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxWithContext(view.getContext(), 254)));
        }

    }
    /**
     * Finds its views with findViewById rather than ButterKnife and sets up a grid whose
     * NumberAdapter is filled later, in onBindViewHolder.
     */
    class NumberViewHolder extends RecyclerView.ViewHolder {
        TextView footer;
        TextView title;
        NumberAdapter numberAdapter;
        RecyclerView numberList;

        NumberViewHolder(View view) {
            super(view);
            numberList = (RecyclerView) view.findViewById(R.id.number_list);
            // Uses two columns, so the figures are laid out in pairs.
            numberList.setLayoutManager(new GridLayoutManager(context, 2));
            numberAdapter = new NumberAdapter(view.getContext(), "fromData");
            numberList.setAdapter(numberAdapter);
            // Nested scrolling is off, so the inner grid does not scroll on its own and moves with
            // the outer list.
            numberList.setNestedScrollingEnabled(false);
            title = (TextView) view.findViewById(R.id.title);
            footer = (TextView) view.findViewById(R.id.footer);
        }
    }
    /**
     * Each bottom row gets its own ReportAdapter here, once; onBindViewHolder never touches this
     * holder, so bottom rows take nothing from items.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.number_list)
        RecyclerView mRecyclerView;
        public BottomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRecyclerView.setAdapter(new ReportAdapter(context));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView
                    .VERTICAL, false));
        }
    }
    /**
     * The center row builds its tabs and pager completely at creation. onBindViewHolder does
     * nothing for it, so rebinding keeps whichever tab is selected.
     */
    class CenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131363242)
        SlidingTabLayout mTabStrip;
        @BindView(2131363409)
        PageStripViewPager mViewPager;
        @BindView(R.id.footer)
        TextView mSeeMore;
        public CenterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            initPager();
        }

        void setupTabStrip() {
            mTabStrip.setHalfFullTab(true);
            mTabStrip.setSelectedIndicatorColors(ContextCompat.getColor(context, R.color.red_v4));
            // A divider color of 0 is fully transparent.
            mTabStrip.setDividerColors(0);
            mTabStrip.h(R.layout.home_data_tab_item, R.id.text);
            int tabWidth = ScreenUtils.getScreenWidth() / 2;
            int tabMargin = ScreenUtils.dpToPxWithContext(context, 39);
            mTabStrip.setViewPager(mViewPager);
            // The strip's first child is treated as a SlidingTabStrip whose children 0 and 1 are
            // the tabs. The starting state gives tab 0 a transparent background and tab 1 the
            // other resource, which is what onPageSelected does for page 0.
            mTabStrip.getChildAt(0).setBackgroundResource(2131100040);
            ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(1).setBackgroundResource(2131099986);
            ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(0).setBackgroundColor(0x00ffffff);
            // The footer starts in the industry state, so it matches page 0 before any page
            // change.
            mSeeMore.setText("查看更多热门行业");
            mSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotIndustryFragment fragment = new HotIndustryFragment();
                    ((BaseActivity)context).startFragment(fragment, "SevenHotIndustryFragment");
                    StatisticsReporter.getInstance().sendEvent("查看更多三十日热门行业", new JSONObject());
                }
            });

            mTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    if (positionOffsetPixels > 0) {
                        PageStripViewPager.State state = mViewPager.getState();
                        if (state == PageStripViewPager.State.GOING_RIGHT) {
                        }
                    }
                }

                @Override
                public void onPageSelected(final int position) {
                    // Assumes exactly two tabs, so 1 - position is the other tab. Selecting 1
                    // makes tab 1 bold and gives tab 0 normal text and the unselected background.
                    super.onPageSelected(position);
                    ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                    ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(1 - position)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                    ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(1 - position).setBackgroundResource(2131099986);
                    ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(position).setBackgroundColor(0x00ffffff);
                    // Each page change replaces the footer text and click listener, so the footer
                    // opens the full list for the tab now shown, and the switch is reported.
                    if (position == 0) {
                        mSeeMore.setText("查看更多热门行业");
                        mSeeMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HotIndustryFragment fragment = new HotIndustryFragment();
                                ((BaseActivity)context).startFragment(fragment, "SevenHotIndustryFragment");
                                StatisticsReporter.getInstance().sendEvent("查看更多三十日热门行业", new JSONObject());
                            }
                        });
                        StatisticsReporter.getInstance().reportEvent("切换三十日热门", "事件分类", "行业");
                    } else {
                        mSeeMore.setText("查看更多热门投资机构");
                        mSeeMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HotInvestorFragment fragment = new HotInvestorFragment();
                                ((BaseActivity)context).startFragment(fragment, "SevenHotInvestorFragment");
                                StatisticsReporter.getInstance().sendEvent("查看更多三十日热门投资机构", new JSONObject());
                            }
                        });
                        StatisticsReporter.getInstance().reportEvent("切换三十日热门", "事件分类", "投资机构");
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        /**
         * Builds the center pager: two titles give two tabs, and the tab strip is styled only
         * after the adapter is set.
         */
        public void initPager() {
            bottomAdapter = new SectionPagerBottomAdapter(fragmentManager);
            List<String> titles = new ArrayList<>();
            titles.add("三十日热门行业");
            titles.add("三十日热门投资机构");
            bottomAdapter.setTitles(titles);
            bottomAdapter.notifyDataSetChanged();
            // Keeping as many offscreen pages as there are tabs, here 2, keeps both fragments
            // alive while switching.
            mViewPager.setOffscreenPageLimit(bottomAdapter.getCount());
            int width = ScreenUtils.getScreenWidth();
            // The height is three times the pixel size of 65sp; if 65sp is 195px, the pager is
            // 585px tall. The width is the full screen width.
            int height = ScreenUtils.spToPx(65, context) * 3;
            mViewPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            // The adapter is attached before setupTabStrip, which hands this pager to the tab
            // strip.
            mViewPager.setAdapter(bottomAdapter);
            setupTabStrip();
        }
    }
}
