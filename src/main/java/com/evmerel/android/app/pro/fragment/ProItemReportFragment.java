/*
 * Shows a title bar and three swipeable tabs, each tab a web view that loads a different report
 * path under the site's base URL. onChildCreateView binds the views, builds baseUrl, and then sets
 * up the title bar and the pager. initViewPager builds the fragments and their titles in matching
 * order, hands both to the adapter, and then calls initTabLayout. initTabLayout styles the tab
 * strip only after setViewPager, because the styling code reads the strip's child text views by
 * index. The selected tab is drawn black and bold and the others gray and normal, and this is
 * refreshed on every page change.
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
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProItemReportFragment extends BaseFragment {

  /**
   * Parallel to tabTitles: index i in both lists describes the same tab, so the two lists must be
   * appended in the same order.
   */
  private final List<WebViewFragmentNew> webFragments = new ArrayList<>();
  private final List<String> tabTitles = new ArrayList<>();
  /**
   * Assigned in onChildCreateView before initViewPager reads it to build the page URLs.
   */
  private String baseUrl;

  @BindView(R.id.viewpager) PageStripViewPager mViewPager;
  @BindView(R.id.id_tab_layout) SlidingTabLayout mSlidingTabLayout;
  @BindView(R.id.back) ImageView mBack;
  @BindView(R.id.title) TextView mTitle;

  /**
   * Creates one web fragment per report path, with false passed as newInstance's second argument
   * to all three. The adapter receives the title and fragment lists together and shows page 0
   * first.
   */
  private void initViewPager() {
    WebViewFragmentNew reportWvf =
        WebViewFragmentNew.newInstance(baseUrl + "/report/periodical", false);
    WebViewFragmentNew researchWvf =
        WebViewFragmentNew.newInstance(baseUrl + "/report/research", false);
    WebViewFragmentNew industryWvf =
        WebViewFragmentNew.newInstance(baseUrl + "/report/industrial_report", false);

    webFragments.add(reportWvf);
    webFragments.add(researchWvf);
    webFragments.add(industryWvf);

    tabTitles.add("独家研报");
    tabTitles.add("行业年报");
    tabTitles.add("行研精选");

    ViewpagerAdapter adapter = new ViewpagerAdapter(getChildFragmentManager());
    adapter.setFragmentsAndTitles(tabTitles, webFragments);
    mViewPager.setAdapter(adapter);
    mViewPager.setCurrentItem(0);
    // A limit equal to the tab count (3) keeps every other page within the retained range, so
    // switching tabs does not destroy the other web fragments' views.
    mViewPager.setOffscreenPageLimit(tabTitles.size());

    initTabLayout();
  }

  private void initTabLayout() {
    // The cast assumes the tab layout's parent is a LinearLayout; any other parent type throws
    // ClassCastException here.
    LinearLayout.LayoutParams llParam =
        (LinearLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
    llParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    llParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    llParam.gravity = Gravity.CENTER_HORIZONTAL;
    mSlidingTabLayout.setLayoutParams(llParam);

    mSlidingTabLayout.setFullTab(false);
    mSlidingTabLayout.setDividerWidth(1);
    mSlidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), R.color.shape_out));
    mSlidingTabLayout.setSelectedIndicatorColors(
        ContextCompat.getColor(getContext(), R.color.colorAccent));
    mSlidingTabLayout.setViewPager(mViewPager);

    // Runs after setViewPager because both helpers cast child i of the strip's first child to
    // TextView, one for each title.
    updateTabTextSize(tabTitles.size());
    updateTabStyles(0);

    // The listener is set on the tab layout, not the pager; each selection restyles all tabs
    // against the new position.
    mSlidingTabLayout.setOnPageChangeListener(
        new ViewPager.SimpleOnPageChangeListener() {
          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
            updateTabStyles(position);
          }
        });
  }

  /**
   * For example, position 1 makes tab 1 black and bold and tabs 0 and 2 gray and normal. Every tab
   * is reset on each call, so the previous selection needs no tracking.
   */
  private void updateTabStyles(int currentPosition) {
    for (int i = 0; i < tabTitles.size(); i++) {
      if (i == currentPosition) {
        ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))
            .setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))
            .setTypeface(null, Typeface.BOLD);
      } else {
        ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))
            .setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i))
            .setTypeface(null, Typeface.NORMAL);
      }
    }
  }

  private void updateTabTextSize(int tabCount) {
    // setTextSize(float) treats the value as scaled pixels, so 13 means 13sp on every tab.
    float textSize = 13;

    for (int i = 0; i < tabCount; i++) {
      TextView textView = (TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i);
      textView.setTextSize(textSize);
    }
  }

  private void initTitleBar() {
    mTitle.setText("研究报告");
    mBack.setOnClickListener(
        new DebouncedClickListener() {
          @Override
          protected void onDebouncedClick(View v) {
            // Requires the host activity to be a BaseActivity, and dismisses whichever fragment it
            // reports as last.
            BaseActivity baseActivity = ((BaseActivity) getActivity());
            baseActivity.getLastFragment().dismiss();
          }
        });
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_webview, container, false);
    ButterKnife.bind(this, rootView);
    // Page URLs become the site URL followed by "pro" and then the path, e.g.
    // "pro/report/research" appended to the site URL.
    baseUrl = Constants.getWebSiteUrl() + "pro";
    initTitleBar();
    initViewPager();
    return rootView;
  }
}
