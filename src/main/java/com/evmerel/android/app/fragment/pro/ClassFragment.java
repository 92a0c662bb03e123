/*
 * Shows a titled screen with two tabs whose web page fragments load two paths under a base address
 * chosen by the debug-mode preference. Setup runs in a fixed order: bind the views, choose the
 * address, set the title and back action, fill the pager, then attach and style the tabs. The tab
 * styling reads the tab views only after setViewPager has run. The title list decides how many
 * tabs get styled.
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

import androidx.constraintlayout.widget.ConstraintLayout;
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

public class ClassFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    PageStripViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.mTitleBar)
    ConstraintLayout mTitleBar;

    /**
     * These are parallel lists: title i labels page i. Both are emptied and refilled on each view
     * creation.
     */
    private List<BaseFragment> mListFragment = new ArrayList<>();
    private List<String> mListTitle = new ArrayList<>();
    private ViewpagerAdapter mAdapter;
    private String base_url;


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View out = LayoutInflater.from(getContext()).inflate(2131558644, container, false);

        // Must run before initTitleBar and initViewPager, which use the bound fields.
        ButterKnife.bind(this, out);

        // Debug mode points the pages at the test server
        if (AppPreferences.getInstance().isDebugMode()) {
            base_url = "http://staging.newsapp.example/pro";
        } else {
            base_url = "https://m.newsapp.example/pro";
        }

        initTitleBar();
        initViewPager();

        return out;
    }

    private void initViewPager() {
        // Each page URL is base_url plus a path, so base_url has to be assigned first.
        ProWebviewFragmentWithoutTitle webviewFragment = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/groups");
        ProWebviewFragmentWithoutTitle webviewFragment2 = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/groups/extracted");
        // Clearing first means a rebuilt view gets exactly two pages and two titles, rather than
        // adding more to the old ones.
        mListFragment.clear();
        mListTitle.clear();
        mListFragment.add(webviewFragment);
        mListFragment.add(webviewFragment2);
        mListTitle.add("在线课堂");
        mListTitle.add("往期精彩内容");
        // The child fragment manager places the page fragments under this fragment.
        mAdapter = new ViewpagerAdapter(getChildFragmentManager());
        mAdapter.addTitles(mListTitle);
        mAdapter.addFragments(mListFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // A limit equal to the page count (2) keeps both web pages loaded while switching tabs.
        mViewPager.setOffscreenPageLimit(mListTitle.size());
        initTabLayout();
    }

    private void initTabLayout() {
        // The cast requires a LinearLayout parent; any other parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
        // -2 is WRAP_CONTENT; with horizontal centre gravity, the tabs sit centred at their
        // natural width.
        params.width = -2;
        params.height = -2;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mSlidingTabLayout.setLayoutParams(params);
        mSlidingTabLayout.setFullTab(false);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100040));
        mSlidingTabLayout.setDividerWidth(1);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), 2131099983));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), 2131100013));
        // Must come before setTabTextSize and updateTabStyle, which read the tab views it
        // provides.
        mSlidingTabLayout.setViewPager(mViewPager);
        setTabTextSize(mListTitle.size());
        // Tab 0 is styled to match setCurrentItem(0), and the listener then keeps the style in
        // step with page changes.
        updateTabStyle(0);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyle(position);
            }
        });
    }

    /**
     * Each tab is styled bold with one colour when selected, and normal with another otherwise.
     * For currentIndex 0 of 2 tabs, tab 0 is bold and tab 1 normal.
     */
    private void updateTabStyle(int currentIndex) {
        for (int i = 0; i < mListTitle.size(); i++) {
            if (i == currentIndex) {
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), 2131099716));
            } else {
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.NORMAL);
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), 2131100012));
            }
        }
    }

    /**
     * Applies size 15, read as sp by TextView.setTextSize, to the first size tabs.
     */
    private void setTabTextSize(int size) {
        for (int i = 0; i < size; i++) {
            ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextSize(15);
        }
    }

    private void initTitleBar() {
        mTitle.setText("在线课堂");
        // Back casts the host activity to BaseActivity and dismisses its last fragment.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
    }
}
