/*
 * Shows four web pages under a sliding tab strip, each loaded from a path below one base address.
 * onChildCreateView binds the views, picks base_url from the debug flag, then calls setupToolbar
 * and setupViewPager. setupViewPager needs base_url already set, and it hands off to
 * setupTabLayout only after the adapter is attached, because the strip builds its tab views from
 * the pager. The tab styling code reaches into the strip's first child and casts each tab to a
 * TextView. The selected tab is drawn bold in one color and the others normal in another, and this
 * is redone on every page change.
 */
package com.evmerel.android.app.fragment.pro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.ViewpagerAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Host fragment for the data screen; its view fields are filled by the matching ViewBinding class
 * when ButterKnife.bind runs.
 */
public class DataFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.view_pager)
    PageStripViewPager mViewPager;
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be filled
     * in the same order.
     */
    private List<BaseFragment> mListFragment = new ArrayList<>();
    private List<String> mListTitle = new ArrayList<>();
    private ViewpagerAdapter mAdapter;
    /**
     * Set in onChildCreateView before setupViewPager reads it; if it were still null, Java
     * concatenation would yield URLs starting with "null".
     */
    private String base_url;

    private void setupViewPager() {
        ProWebviewFragmentWithoutTitle database = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/base");
        ProWebviewFragmentWithoutTitle newsEvent = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/base/fast_news");
        ProWebviewFragmentWithoutTitle weekly = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/base/weekly_reports");
        ProWebviewFragmentWithoutTitle projectReveal = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/base/secret");
        // Clearing first keeps a second view creation from appending a duplicate set of pages and
        // titles.
        mListFragment.clear();
        mListTitle.clear();
        mListFragment.add(database);
        mListFragment.add(newsEvent);
        mListFragment.add(weekly);
        mListFragment.add(projectReveal);
        mListTitle.add("数据库");
        mListTitle.add("每日快讯");
        mListTitle.add("一周小结");
        mListTitle.add("项目密报");
        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the activity.
        mAdapter = new ViewpagerAdapter(getChildFragmentManager());
        mAdapter.addTitles(mListTitle);
        mAdapter.addFragments(mListFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With the limit equal to the page count (4), every page stays alive, so swiping back does
        // not recreate a page and reload its web view.
        mViewPager.setOffscreenPageLimit(mListTitle.size());
        // Must run after setAdapter, since the tab layout reads its tabs from the pager's adapter.
        setupTabLayout();
    }

    /**
     * Walks every title index and styles the strip's child at that index. For itemIndex 2, tab 2
     * becomes bold with the selected color and tabs 0, 1 and 3 become normal. An index outside the
     * range, such as -1, leaves every tab normal.
     */
    private void updateTabStyles(int itemIndex) {
        for (int i = 0; i < mListTitle.size(); i++) {
            if (i == itemIndex) {
                ((TextView) (((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i))).setTypeface(null, Typeface.BOLD);
                ((TextView) (((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i))).setTextColor(ContextCompat.getColor(getContext(), 2131099716));
            } else {
                ((TextView) (((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i))).setTypeface(null, Typeface.NORMAL);
                ((TextView) (((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i))).setTextColor(ContextCompat.getColor(getContext(), 2131100012));
            }

        }
    }
    /**
     * Sets each of the first tabCount tabs to 13 (sp, the default unit of
     * TextView.setTextSize(float)). tabCount must not exceed the number of tabs the strip holds.
     */
    private void setTabTextSize(int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            ((TextView) (((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i))).setTextSize(13);
        }
    }

    private void setupTabLayout() {
        // The cast requires the tab layout's parent in the inflated layout to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mTabLayout.setLayoutParams(params);
        mTabLayout.setFullTab(false);
        mTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100040));
        mTabLayout.setDividerWidth(1);
        mTabLayout.setDividerColors(ContextCompat.getColor(getContext(), 2131099983));
        mTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), 2131100013));
        // Attaching the pager creates the tab views, so this must precede setTabTextSize and
        // updateTabStyles, which look those views up.
        mTabLayout.setViewPager(mViewPager);
        setTabTextSize(mListTitle.size());
        // Matches the initial styling to page 0, which setupViewPager selected.
        updateTabStyles(0);
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyles(position);
            }
        });
    }

    /**
     * The back button closes whatever fragment the host activity reports as last; the cast
     * requires the host to be a BaseActivity.
     */
    private void setupToolbar(){
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
        mTitle.setText("创投数据");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container with attachToRoot false, so layout parameters are
        // resolved but the fragment machinery adds the view.
        View view = LayoutInflater.from(getContext()).inflate( 2131558644, container, false);
        ButterKnife.bind(this, view);
        // debug mode points the pages at the test server
        if (AppPreferences.getInstance().isDebugMode())
            base_url = "http://t2.app-test.example/pro";
         else
        base_url = "https://m.app-site.example/pro";
        // base_url has been chosen above, so setupViewPager can build the page URLs from it.
        setupToolbar();
        setupViewPager();

        return view;
    }

}
