/*
 * Shows two web pages, an activity feed and a notice page, under a sliding tab strip.
 * onChildCreateView binds views, picks base_url from the debug flag, sets up the toolbar, then
 * builds the pager and styles the tabs, all inside setupViewPager. Tab styling casts each child of
 * the strip's first child to a TextView: the selected tab is bold in one color and the rest normal
 * in another, redone on each page change. A caller can ask for the second tab through
 * setCurrentItem before the fragment shows; onResume then applies the stored index.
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
import com.evmerel.android.app.activities.MainActivity;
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
 * Host fragment for the two-tab screen; its view fields are filled by the matching ViewBinding
 * class.
 */
public class NoticeFragment extends BaseFragment {
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    PageStripViewPager mViewpager;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Parallel lists: the title at index i labels the fragment at index i.
     */
    private List<BaseFragment> mListFragment = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ViewpagerAdapter mAdapter;
    private String base_url;
    /**
     * Page that onResume selects; stays 0 unless setCurrentItem(1) has been called.
     */
    private int mCurrentItem = 0;

    private void setupViewPager() {
        ProWebviewFragmentWithoutTitle trends = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/dashboard/activity");
        ProWebviewFragmentWithoutTitle announcement = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/dashboard/notice");
        mListFragment.clear();
        mTitles.clear();
        mListFragment.add(trends);
        mListFragment.add(announcement);
        mTitles.add("动态");
        mTitles.add("公告");
        mAdapter = new ViewpagerAdapter(getChildFragmentManager());
        mAdapter.addTitles(mTitles);
        mAdapter.addFragments(mListFragment);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);
        // A limit of 2 exceeds the number of other pages (1), so both pages stay alive while
        // switching tabs.
        mViewpager.setOffscreenPageLimit(2);
        // The cast requires the tab layout's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mSlidingTabLayout.setLayoutParams(params);
        mSlidingTabLayout.setFullTab(false);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100040));
        mSlidingTabLayout.setDividerWidth(1);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), 2131099983));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), 2131100013));
        // Attaching the pager creates the tab views that setTabTextSize and updateTabStyles look
        // up, so it must come first.
        mSlidingTabLayout.setViewPager(mViewpager);
        setTabTextSize(mTitles.size());
        updateTabStyles(0);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyles(position);
            }
        });
    }

    /**
     * Walks every title index. For itemIndex 1, tab 1 becomes bold with the selected color and tab
     * 0 normal; an index outside 0 to 1 leaves both normal.
     */
    private void updateTabStyles(int itemIndex) {
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == itemIndex) {
                ((TextView) (((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))).setTypeface(null, Typeface.BOLD);
                ((TextView) (((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))).setTextColor(ContextCompat.getColor(getContext(), 2131099716));
            } else {
                ((TextView) (((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))).setTypeface(null, Typeface.NORMAL);
                ((TextView) (((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))).setTextColor(ContextCompat.getColor(getContext(), 2131100012));
            }

        }
    }

    /**
     * Sets each of the first tabCount tabs to 13 sp; tabCount must not exceed the tabs the strip
     * holds.
     */
    private void setTabTextSize(int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            ((TextView) (((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))).setTextSize(13);
        }
    }

    /**
     * The back handler casts the host to MainActivity, so this fragment must be shown inside that
     * activity.
     */
    private void setupToolbar(){
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((MainActivity) getActivity()).getLastFragment().dismiss();
            }
        });
        mTitle.setText("动态与公告");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout_ attributes on the layout's root element are not
        // applied against a parent.
        View view = LayoutInflater.from(getContext()).inflate( 2131558644, null);
        ButterKnife.bind(this, view);
        // debug mode points the pages at the test server
        if (AppPreferences.getInstance().isDebugMode())
            base_url = "http://t2.app-test.example/pro";
        else
            base_url = "http://m.app-site.example/pro";
        setupToolbar();
        setupViewPager();

        return view;
    }

    /**
     * On every resume the pager jumps to mCurrentItem, so after setCurrentItem(1) each resume
     * returns to the second tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        mViewpager.setCurrentItem(mCurrentItem);
    }

    /**
     * Only the value 1 is stored; any other value is ignored. For example, setCurrentItem(0) after
     * setCurrentItem(1) leaves mCurrentItem at 1.
     */
    public void setCurrentItem(int currentItem){
        if(currentItem == 1){
            mCurrentItem = currentItem;
        }
    }
}
