/*
 * Shows a screen with a title bar and two swipeable web pages under a tab strip. When the view is
 * created, the bound views are filled and the base address is built from the site address plus
 * "pro". The back button is then wired, and the pager is built, which in turn styles the tab
 * strip. The fragments and titles lists are shared by the pager setup and the tab styling. Both
 * index the tabs by title position, so the two lists must keep the same length and order.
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProItemClassFragment extends BaseFragment {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title_bar)
    ConstraintLayout mTitleBar;
    @BindView(R.id.viewpager)
    PageStripViewPager mViewPager;
    @BindView(R.id.id_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * Pages shown by the pager, matched by index with titles; cleared and refilled on each view
     * creation so a recreated view does not append duplicates.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Site address plus "pro"; assigned in onChildCreateView before any page address is built from
     * it.
     */
    private String baseUrl;

    /**
     * Refills the lists from empty. Each page loads baseUrl plus its
     * path, e.g. baseUrl + "/groups".
     */
    private void setupViewPager() {
        WebViewFragmentNew wvfn = WebViewFragmentNew.newInstance(baseUrl + "/groups", false);
        WebViewFragmentNew wvfn1 = WebViewFragmentNew.newInstance(baseUrl + "/groups/extracted", false);
        fragments.clear();
        titles.clear();
        fragments.add(wvfn);
        fragments.add(wvfn1);
        titles.add("在线课堂");
        titles.add("往期精彩内容");
        ViewpagerAdapter adapter = new ViewpagerAdapter(getChildFragmentManager());
        adapter.setFragmentsAndTitles(titles, fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit equal to the page count (2 here) keeps both web pages retained by the pager
        // while swiping, so neither is torn down on a page change.
        mViewPager.setOffscreenPageLimit(titles.size());
        setupTabLayout();
    }

    private void setupTabLayout() {
        // The cast requires the tab layout's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mSlidingTabLayout.setLayoutParams(layoutParams);
        mSlidingTabLayout.setFullTab(false);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));//背景颜色
        mSlidingTabLayout.setDividerWidth(1);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), R.color.shape_out));//分割线色
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.colorAccent));//指示线色
        // The text size and style passes below index the strip's tab views, so they come after the
        // pager is attached to the tab layout.
        mSlidingTabLayout.setViewPager(mViewPager);
        setTabTextSize(titles.size());
        updateTabStyles(0);//设置选中的tab标题样式
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyles(position);//设置选中的tab标题样式
            }
        });
    }


    /**
     * Makes the tab at currentPosition bold black and every other tab normal gray; with two titles
     * and position 1, tab 0 becomes normal gray and tab 1 bold black. Tab i is read as the i-th
     * child of the layout's first child, so the strip must hold one TextView per title, in title
     * order.
     */
    private void updateTabStyles(int currentPosition) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == currentPosition) {
                //选中
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.BOLD);//设置标题加粗
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));//设置标题颜色
            } else {
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.NORMAL);//设置标题常规
                ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));//设置标题颜色
            }
        }
    }

    /**
     * Applies 15sp to each of the first childCount tabs; callers pass titles.size(), which must
     * not exceed the number of tab views in the strip.
     */
    private void setTabTextSize(int childCount) {
        for (int i = 0; i < childCount; i++) {
            ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextSize(15);//tab text size
        }
    }


    private void initTitleBar() {
        mTitle.setText("在线课堂");
        // The click is debounced and dismisses the host's last fragment; the host must be a
        // BaseActivity or the cast throws.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater lf = LayoutInflater.from(getContext());
        View view = lf.inflate(R.layout.fragment_tab_webview, container,false);
        // Binding must come before initTitleBar and setupViewPager, which both read the bound view
        // fields.
        ButterKnife.bind(this, view);
        // Must be set before setupViewPager: with baseUrl still null, Java string concatenation
        // would build "null/groups".
        baseUrl = Constants.getWebSiteUrl() + "pro";
        initTitleBar();
        setupViewPager();
        return view;
    }

}
