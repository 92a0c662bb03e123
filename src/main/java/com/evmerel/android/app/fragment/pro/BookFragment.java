/*
 * Builds a screen with a title bar and two swipeable tabs, each tab a web page fragment loading
 * its own path under one base address. onChildCreateView binds the layout, picks the base address
 * from the debug-mode preference, then sets up the title bar and the pager, in that order, because
 * the pages are built from that address. The pager gets its adapter before the tab layout is
 * attached. Tab text size and bold styling run only after setViewPager, since they read the tab
 * layout's child views as TextViews.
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
import butterknife.Unbinder;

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

public class BookFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    PageStripViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;

    /**
     * These are parallel lists: title i labels page i. The title count also bounds the tab styling
     * loops.
     */
    private List<BaseFragment> mListFragment = new ArrayList<>();
    private List<String> mListTitle = new ArrayList<>();
    private ViewpagerAdapter mAdapter;
    private String base_url;
    /**
     * This is kept from the bind call so onDestroyView can clear the bound view fields.
     */
    private Unbinder mUnbinder;


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View out = LayoutInflater.from(getContext()).inflate(2131558644, container, false);

        // Binding must happen before initTitleBar and initViewPager, which both dereference the
        // bound fields.
        mUnbinder = ButterKnife.bind(this, out);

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is nulled after unbinding, so a second onDestroyView skips unbind instead
        // of hitting the binding's IllegalStateException for cleared bindings.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void initViewPager() {
        // Each page loads base_url plus its own path, so base_url must already be set when this
        // runs.
        ProWebviewFragmentWithoutTitle webviewFragment = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/books");
        ProWebviewFragmentWithoutTitle webviewFragment2 = ProWebviewFragmentWithoutTitle.newInstance(base_url + "/books/reviews");
        mListFragment.add(webviewFragment);
        mListFragment.add(webviewFragment2);
        mListTitle.add("最新荐书");
        mListTitle.add("书评推荐");
        // The child fragment manager makes this fragment the owner of the page fragments.
        mAdapter = new ViewpagerAdapter(getChildFragmentManager());
        mAdapter.setTitles(mListTitle);
        mAdapter.setFragments(mListFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With two pages, a limit of 2 keeps both web page fragments alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(mListTitle.size());
        initTabLayout();
    }

    private void initTabLayout() {
        // The cast assumes the tab layout sits inside a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
        // -2 is WRAP_CONTENT, so the tabs take only their own width and the gravity centres them.
        params.width = -2;
        params.height = -2;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mSlidingTabLayout.setLayoutParams(params);
        mSlidingTabLayout.setFullTab(false);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100040));
        mSlidingTabLayout.setDividerWidth(1);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), 2131099983));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), 2131100013));
        // setViewPager comes before the two styling calls, which read the tab views out of the tab
        // layout.
        mSlidingTabLayout.setViewPager(mViewPager);
        setTabTextSize(mListTitle.size());
        // Page 0 is styled first to match setCurrentItem(0); after that, the listener restyles on
        // each page change.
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
     * This bolds and colours the selected tab and resets all the others. With two tabs and
     * currentIndex 1, tab 0 gets the normal face and tab 1 the bold one. An index out of range
     * leaves every tab normal.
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
     * Sets the first size tabs to 15, which TextView.setTextSize reads as sp.
     */
    private void setTabTextSize(int size) {
        for (int i = 0; i < size; i++) {
            ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextSize(15);
        }
    }

    private void initTitleBar() {
        mTitle.setText("前沿书库");
        // The back click casts the host activity to BaseActivity and dismisses its last fragment.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
    }
}
