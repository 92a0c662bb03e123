/*
 * Adapts a mixed list to a data screen whose row kind depends only on position. Row 0 is a chart
 * pager, row 1 a two-tab fragment pager, and row 2 a two-column grid of figures. Every later row
 * is a report list. Callers pass rows through setList, where slot 0 must be a list of chart points
 * and slot 2 a DataVariation; the center and bottom rows read nothing from the list.
 * setFragmentManager must be called before the center row is created, because its pager adapter is
 * built from that manager in the holder's constructor. shouldShow7 and currentPage live on the
 * adapter, so a rebound top row restores the chart range and page.
 */
package com.evmerel.android.app.data.adapter;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImage;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.LifecycleViewHolder;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.data.fragment.HotIndustryFragment;
import com.evmerel.android.app.data.fragment.HotIndustryFragment2;
import com.evmerel.android.app.data.fragment.HotInvestorFragment;
import com.evmerel.android.app.data.fragment.HotInvestorFragment2;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.pro.adapter.NumberAdapter;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.ChartView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;
import com.evmerel.android.app.widget.segmentcontrol.SegmentControl;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids are what getItemViewType returns. typeVariation is 3 but sits at
     * position 2, so type numbers and positions differ.
     */
    final int typeTop = 0;
    final int typeCenter = 1;
    final int typeBottom = 2;
    final int typeVariation = 3;
    final Context context;
    /**
     * Holds the current top row's two chart views, which become the pages of imageAdapter. It is
     * rebuilt on every bind of row 0.
     */
    final List<LinearLayout> topViews = new ArrayList<>();
    /**
     * SectionPagerBottomAdapter.getItem looks these up by tab position and reuses an entry only if
     * it is a ViewPagerListFragment.
     */
    final SparseArrayCompat<TabHolderScrollingContent> fragments = new SparseArrayCompat<>();
    ViewpagerAdapterForImage imageAdapter;
    SectionPagerBottomAdapter bottomAdapter;
    /**
     * Row data indexed by adapter position; the branches of onBindViewHolder fix the type each
     * slot must hold.
     */
    List<Object> items = new ArrayList<>();
    /**
     * When false, the charts show the last seven points; when true, the full list. It also decides
     * which segment (0 or 1) is reselected on bind.
     */
    boolean shouldShow7 = false;
    /**
     * Page of the top chart pager (0 for the week chart, 1 for the month chart). The page listener
     * writes it and each rebind reapplies it.
     */
    int currentPage = 0;
    FragmentManager fragmentManager;
    RecyclerViewUtil recyclerViewUtil;


    public DataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Runs when the segment control is tapped. Index 0 trims both charts to the last seven points
     * and clears shouldShow7. Any other index gives both charts the full list and sets the flag.
     * The choice is then logged to the analytics tracker. With 30 points, index 0 passes
     * subList(23, 30). The list needs at least seven points, or the start index is negative and
     * subList throws IndexOutOfBoundsException.
     */
    private void switchChartRange(TopViewHolder mTopViewHolder, List dataList, int index) {
        if (index == 0) {
            mTopViewHolder.weekChart.setList(dataList.subList(dataList.size() - 7, dataList.size()));
            mTopViewHolder.monthChart.setList(dataList.subList(dataList.size() - 7, dataList.size()));
            shouldShow7 = false;
            ZhugeUtil.getInstance().trackEvent("切换图表日期", "时间区间", "周");
        } else {
            mTopViewHolder.monthChart.setList(dataList);
            mTopViewHolder.weekChart.setList(dataList);
            shouldShow7 = true;
            ZhugeUtil.getInstance().trackEvent("切换图表日期", "时间区间", "月");
        }
    }

    /**
     * Position 0 gets HotIndustryFragment2 and any other position HotInvestorFragment2. With the
     * two titles set in setupPager, only 0 and 1 occur.
     */
    public BaseFragment createTabFragment(int position) {
        if (position == 0) {
            return new HotIndustryFragment2();
        } else {
            return new HotInvestorFragment2();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        // The row count is items.size(). With fewer than three items the variation row never
        // appears, and each item past index 2 adds another bottom row.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the position alone, not from the object stored there. Items must
        // therefore be ordered as chart list, center placeholder, DataVariation, then bottom rows.
        switch (position) {
            case 0:
                return typeTop;
            case 1:
                return typeCenter;
            case 2:
                return typeVariation;
            default:
                return typeBottom;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only top and variation rows are filled here. Center and bottom rows configure themselves
        // once in their constructors.
        if (getItemViewType(position) == typeTop) {
            // Cleared because each bind adds the two charts again; otherwise the pager adapter
            // would be given four or more pages.
            topViews.clear();
            TopViewHolder mTopViewHolder = (TopViewHolder) holder;
            // Only position 0 reaches this branch, so the chart data is always read from slot 0.
            List dataList = (List) items.get(0);
            if (!shouldShow7) {
                mTopViewHolder.dataList = dataList.subList(dataList.size() - 7, dataList.size());
            } else {
                mTopViewHolder.dataList = dataList;
            }
            mTopViewHolder.weekChart.setList(mTopViewHolder.dataList);
            topViews.add(mTopViewHolder.weekChart);
            mTopViewHolder.monthChart.setList(mTopViewHolder.dataList);
            topViews.add(mTopViewHolder.monthChart);
            // The listener is replaced on every bind. It captures the untrimmed dataList, so
            // switching to the full range has every point even while the holder shows only seven.
            mTopViewHolder.mSegmentControl.setOnSegmentControlClickListener((index) -> {
                switchChartRange(mTopViewHolder, dataList, index);
            });
            // Reselects the segment that matches shouldShow7, so the control agrees with the range
            // just drawn.
            if (!shouldShow7) {
                mTopViewHolder.mSegmentControl.setSelectedIndex(0);
            } else {
                mTopViewHolder.mSegmentControl.setSelectedIndex(1);
            }

            // A new image adapter is made on each bind over the two chart views. Those views
            // belong to the holder and are reused across binds.
            imageAdapter = new ViewpagerAdapterForImage(topViews);
            mTopViewHolder.mViewPager.setAdapter(imageAdapter);
            // Reapplies the page last recorded by the listener, so scrolling the row off screen
            // and back keeps the same chart showing.
            mTopViewHolder.mViewPager.setCurrentItem(currentPage);
            // The holder and its pager are reused, so without this each bind would stack another
            // listener that logs the same page change again.
            mTopViewHolder.mViewPager.clearOnPageChangeListeners();
            mTopViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // With two pages, position % 2 equals the position. Page 0 lights the first
                    // dot and page 1 the second; the page is stored in currentPage and logged as 1
                    // or 2.
                    int realPosition = position % 2;
                    if (realPosition == 0) {
                        mTopViewHolder.mImgOne.setImageResource(R.drawable.data_circle_selected);
                        mTopViewHolder.mImgTwo.setImageResource(R.drawable.data_circle_unselected);
                        currentPage = 0;
                    } else {
                        mTopViewHolder.mImgOne.setImageResource(R.drawable.data_circle_unselected);
                        mTopViewHolder.mImgTwo.setImageResource(R.drawable.data_circle_selected);
                        currentPage = 1;

                    }
                    ZhugeUtil.getInstance().trackEvent("切换图表内容", "banner位置", String.valueOf(realPosition + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The listener was attached after setCurrentItem, so the dots for the restored page
            // are set here directly rather than through onPageSelected.
            if (mTopViewHolder.mViewPager.getCurrentItem() == 0) {
                mTopViewHolder.mImgOne.setImageResource(R.drawable.data_circle_selected);
                mTopViewHolder.mImgTwo.setImageResource(R.drawable.data_circle_unselected);
            } else {
                mTopViewHolder.mImgOne.setImageResource(R.drawable.data_circle_unselected);
                mTopViewHolder.mImgTwo.setImageResource(R.drawable.data_circle_selected);
            }


        } else if (getItemViewType(position) == typeVariation) {
            // The cast requires slot 2 of items to hold a DataVariation; any other type throws
            // ClassCastException.
            DataVariation dataVariation = (DataVariation) items.get(position);
            VariationViewHolder vh = (VariationViewHolder) holder;
            vh.numberAdapter.setDataVariation(dataVariation);
            vh.numberAdapter.notifyDataSetChanged();
            vh.titleView.setText("TMTBASE");
            // The layout's "see more" view is hidden in this row.
            vh.seeMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout without attaching it, since the RecyclerView attaches
        // the row itself. Any type not matched above gets the bottom layout.
        if (viewType == typeTop) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_data_top, parent, false));
        } else if (viewType == typeCenter) {
            return new CenterViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_data_center, parent, false));

        } else if (viewType == typeVariation) {
            return new VariationViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_item_set, parent, false));
        } else {
            return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_data_bottom, parent, false));
        }

    }

    /**
     * The list reference is kept without notifying observers, so callers must trigger a refresh
     * afterwards. Later changes to the passed list show through because the reference itself is
     * stored.
     */
    public void setList(List<Object> items) {
        this.items = items;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Each bottom row gets its own ReportAdapter in a vertical list with nested scrolling off, so
     * the outer RecyclerView does the scrolling. onBindViewHolder never changes this row.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because mRecyclerView stays null until it is filled here.
            ButterKnife.bind(this, itemView);
            mRecyclerView.setAdapter(new ReportAdapter(context));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
    }


    /**
     * Two-tab pager row whose tab colors follow the current skin. It listens for skin changes only
     * while attached.
     */
    class CenterViewHolder extends LifecycleViewHolder implements SkinCallback {
        @BindView(R.id.tabstrip)
        SlidingTabLayout mTabStrip;
        @BindView(R.id.view_pager)
        PageStripViewPager mViewPager;
        @BindView(R.id.see_more)
        TextView mSeeMore;

        public CenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupPager();
        }

        /**
         * Opens the full industry list in the hosting activity. context must be a BaseActivity, or
         * the cast throws.
         */
        private void openIndustryFragment(View v) {
            HotIndustryFragment fragment = new HotIndustryFragment();
            ((BaseActivity) context).startFragment(fragment, "SevenHotIndustryFragment");
            ZhugeUtil.getInstance().trackEventWithProperties("查看更多三十日热门行业", new JSONObject());
        }

        /**
         * Colors the selected tab and the other tab, with values chosen by night mode. 1 - current
         * picks the other tab, so this assumes exactly two tabs: current 0 colors tabs 0 and 1,
         * and current 1 colors tabs 1 and 0.
         */
        private void refreshTabColors() {
            int selectedColor = NightModeManager.isNightModeOn() ? 0xFF1F1C19 : 0xFFFFFFFF;
            int deselectedColor = NightModeManager.isNightModeOn() ? 0xFF191919 : 0xFFf4f4f4;

            // Child 0 of the tab layout is the strip that holds one view per tab.
            SlidingTabStrip stripLayout = (SlidingTabStrip)mTabStrip.getChildAt(0);
            stripLayout.getChildAt(mViewPager.getCurrentItem())
                    .setBackgroundColor(selectedColor);

            stripLayout.getChildAt(1 - mViewPager.getCurrentItem())
                    .setBackgroundColor(deselectedColor);
        }

        @Override
        public void handleAttach() {
            super.handleAttach();
            // Paired with handleDetach, so the SkinManager holds this holder only while it is
            // attached and detached rows are not recolored.
            SkinManager.getInstance().addCallback(this);
        }

        @Override
        public void handleDetach() {
            super.handleDetach();
            SkinManager.getInstance().removeCallback(this);
        }

        /**
         * Posting to the strip defers the recolor to its message queue, after the skin-change call
         * has returned.
         */
        @Override
        public void onChangeSkin() {
            ((SlidingTabStrip)mTabStrip.getChildAt(0)).post(() -> {
                refreshTabColors();
            });
        }

        /**
         * The tab view layout is set before setViewPager, and the strip's children are read only
         * after that call. Those reads rely on setViewPager having created both tab views.
         */
        void setupTabStrip() {
            mTabStrip.setHalfFullTab(true);
            mTabStrip.setSelectedIndicatorColors(SkinManager.getInstance().getColor(R.color.colorAccent));
            mTabStrip.setDividerColors(0);

            mTabStrip.setTabViewLayout(R.layout.sliding_tab_auction_item_view2, R.id.text);

            mTabStrip.setViewPager(mViewPager);

            ((SlidingTabStrip)mTabStrip.getChildAt(0)).getChildAt(0).setBackgroundResource(SkinManager.getInstance().getColorId(R.color.white));
            ((SlidingTabStrip)mTabStrip.getChildAt(0)).getChildAt(1).setBackgroundResource(SkinManager.getInstance().getColorId(R.color.stand_background));
            // The initial text and click target match tab 0; onPageSelected swaps both when the
            // tab changes.
            mSeeMore.setText("查看更多热门行业");
            mSeeMore.setOnClickListener((v) -> {
                openIndustryFragment(v);
            });
            mTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    if (positionOffsetPixels > 0) {
                        mViewPager.getState();
                        PageStripViewPager.State goingRight = PageStripViewPager.State.GOING_RIGHT;
                    }
                }

                // On each selection the chosen tab's label turns bold and the other turns normal.
                // Backgrounds are recolored the same way as in refreshTabColors. The "see more"
                // text, its click target and the analytics event then switch between industries
                // (0) and investors (1).
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                    ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabStrip.getChildAt(0)).getChildAt(1 - position)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                    ((SlidingTabStrip)mTabStrip.getChildAt(0)).getChildAt(mViewPager.getCurrentItem()).setBackgroundColor(NightModeManager.isNightModeOn() ? 0xFF1F1C19 : 0xFFFFFFFF);
                    ((SlidingTabStrip)mTabStrip.getChildAt(0)).getChildAt(1-mViewPager.getCurrentItem()).setBackgroundColor(NightModeManager.isNightModeOn() ? 0xFF191919 : 0xFFf4f4f4);

                    if (position == 0) {
                        mSeeMore.setText("查看更多热门行业");
                        mSeeMore.setOnClickListener((v) -> {
                            HotIndustryFragment fragment = new HotIndustryFragment();
                            ((BaseActivity) context).startFragment(fragment, "SevenHotIndustryFragment");
                            ZhugeUtil.getInstance().trackEventWithProperties("查看更多三十日热门行业", new JSONObject());
                        });
                        ZhugeUtil.getInstance().trackEvent("切换三十日热门", "事件分类", "行业");
                    } else {
                        mSeeMore.setText("查看更多热门投资机构");
                        mSeeMore.setOnClickListener((v) -> {
                            HotInvestorFragment fragment = new HotInvestorFragment();
                            ((BaseActivity) context).startFragment(fragment, "SevenHotInvestorFragment");
                            ZhugeUtil.getInstance().trackEventWithProperties("查看更多三十日热门投资机构", new JSONObject());
                        });
                        ZhugeUtil.getInstance().trackEvent("切换三十日热门", "事件分类", "投资机构");
                    }
                }
            });
        }

        /**
         * Builds the pager adapter from fragmentManager, so that field must be set before this
         * holder is constructed. The offscreen limit equals the page count (2), which keeps both
         * tab fragments alive. The pager spans the screen width and is three times 65sp tall: if
         * 65sp is 195px, the pager is 585px.
         */
        public void setupPager() {
            bottomAdapter = new SectionPagerBottomAdapter(fragmentManager);
            List<String> stringList = new ArrayList<>();
            stringList.add("三十日热门行业");
            stringList.add("三十日热门投资机构");
            bottomAdapter.setTitles(stringList);
            bottomAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(bottomAdapter.getCount());

            int width = ScreenUtils2.screenWidth();
            int singleHeight = ScreenUtils2.spToPx(65.0F, context);

            int height = singleHeight * 3;
            mViewPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            mViewPager.setAdapter(bottomAdapter);
            // Tab strip setup runs last because it needs the pager adapter already in place.
            setupTabStrip();
        }


    }

    /**
     * Static, so it has no access to the adapter's context and takes one from itemView. The two
     * charts are created once here and persist across binds, each built with its own boolean flag.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.segment_control)
        SegmentControl mSegmentControl;
        @BindView(R.id.viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_img_one)
        ImageView mImgOne;
        @BindView(R.id.id_img_two)
        ImageView mImgTwo;
        final ChartView weekChart;
        final ChartView monthChart;
        /**
         * Points currently drawn: either the last seven or the full list, as decided in
         * onBindViewHolder.
         */
        List<EventChange> dataList;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            weekChart = new ChartView(itemView.getContext(), false);
            monthChart = new ChartView(itemView.getContext(), true);
            // Fixes the chart pager at full width and 254dp tall. The RelativeLayout params type
            // assumes a RelativeLayout parent.
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPxWithContext(itemView.getContext(), 254)));
        }
    }

    /**
     * Pages over fragments, one per title, so getCount follows the titles list.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {

        private List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return titles.size();
        }

        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is reused only if it is a ViewPagerListFragment. Otherwise a new
            // fragment from createTabFragment receives its position under the "index" argument.
            if (fragments.get(position) != null && fragments.get(position) instanceof ViewPagerListFragment) {
                return ((ViewPagerListFragment) fragments.get(position));
            } else {
                Bundle args = new Bundle();
                args.putInt("index", position);
                Fragment fragment = createTabFragment(position);
                fragment.setArguments(args);
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * getCount reads this list directly, so callers must call notifyDataSetChanged afterwards,
         * as setupPager does.
         */
        public void setTitles(List<String> titles) {
            this.titles = titles;
        }
    }

    /**
     * Shows the DataVariation figures through NumberAdapter in a two-column grid with nested
     * scrolling off. Its views are looked up with findViewById instead of binding annotations.
     */
    class VariationViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;
        final NumberAdapter numberAdapter;
        final TextView titleView;
        final TextView seeMoreView;

        VariationViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            numberAdapter = new NumberAdapter(itemView.getContext(), "fromData");
            recyclerView.setAdapter(numberAdapter);
            recyclerView.setNestedScrollingEnabled(false);

            titleView = itemView.findViewById(R.id.title);
            seeMoreView = itemView.findViewById(R.id.see_more);
        }
    }


}
