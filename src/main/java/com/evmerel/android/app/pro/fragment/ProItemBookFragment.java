/*
 * Shows a "前沿书库" page with two swipeable web-view tabs, one for the latest book picks and one for
 * book reviews, under the site's pro URL. onChildCreateView binds views, builds the base URL, and
 * then sets up the title bar, the pager and the tab strip in that order. setupViewPager must run
 * first, because setupTabLayout attaches the tab layout to the pager and then reaches into its
 * strip by position. updateTabStyles keeps the selected tab bold and black and the rest normal and
 * grey, on first show and on every page change.
 */
package com.evmerel.android.app.pro.fragment;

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
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;
import com.evmerel.android.app.widget.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProItemBookFragment extends BaseFragment {

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.viewpager)
    PageStripViewPager mViewPager;

    @BindView(R.id.id_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * Parallel to tabTitles: fragment i is the page under tab i. Both lists are cleared before
     * refilling, so a recreated view does not get duplicates.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();

    private String baseUrl;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_webview, container, false);
        ButterKnife.bind(this, view);
        // Rebuilt on every view creation from Constants.getWebSiteUrl() followed by "pro"; both
        // page URLs append their paths to it.
        baseUrl = Constants.getWebSiteUrl() + "pro";

        initTitleBar();
        setupViewPager();
        return view;
    }

    private void initTitleBar() {
        mTitle.setText("前沿书库");
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
    }

    private void setupViewPager() {
        // Each page is a WebViewFragmentNew at baseUrl + "/books" or baseUrl + "/books/reviews",
        // both created with false.
        WebViewFragmentNew fragmentBook = WebViewFragmentNew.newInstance(baseUrl + "/books", false);
        WebViewFragmentNew fragmentBookRec = WebViewFragmentNew.newInstance(baseUrl + "/books/reviews", false);

        fragments.clear();
        tabTitles.clear();
        fragments.add(fragmentBook);
        fragments.add(fragmentBookRec);

        tabTitles.add("最新荐书");
        tabTitles.add("书评推荐");

        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        ViewpagerAdapter adapter = new ViewpagerAdapter(getChildFragmentManager());
        adapter.setFragmentsAndTitles(tabTitles, fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit equal to the tab count (2) keeps both web pages alive, so switching tabs does
        // not reload them.
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        setupTabLayout();
    }

    private void setupTabLayout() {

        // The cast requires the tab layout's parent to be a LinearLayout. WRAP_CONTENT sits the
        // tabs centred at their natural width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mSlidingTabLayout.setLayoutParams(layoutParams);

        // setFullTab(false) goes with the WRAP_CONTENT width set above.
        mSlidingTabLayout.setFullTab(false);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mSlidingTabLayout.setDividerWidth(1);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), R.color.shape_out));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mSlidingTabLayout.setViewPager(mViewPager);

        // Runs after setViewPager and assumes the strip (child 0) holds one TextView per title by
        // then.
        setTabTextSize(tabTitles.size());
        // Styles tab 0 to match the setCurrentItem(0) call in setupViewPager.
        updateTabStyles(0);

        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Restyles every tab on each selection, so exactly one stays bold and black.
                updateTabStyles(position);
            }
        });
    }

    /**
     * Reaches each tab as child i of the SlidingTabStrip at child 0. The casts require that layout
     * and that every tab view is a TextView.
     */
    private void updateTabStyles(int position) {
        for (int i = 0; i < tabTitles.size(); i++) {
            if (i == position) {
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.NORMAL);
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            }
        }
    }

    /**
     * Applies a text size of 15 to the first size tabs; the caller passes the title count, so
     * every tab is covered.
     */
    private void setTabTextSize(int size) {
        for (int i = 0; i < size; i++) {
            ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextSize(15);
        }
    }

}
