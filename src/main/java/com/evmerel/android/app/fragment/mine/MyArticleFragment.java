/*
 * Builds the "my articles" screen as a pager of four child fragments, one per article status
 * (draft, pending, published, rejected), each with its own tab. onChildCreateView inflates the
 * layout, creates the children and pairs each with a status string by index, then hands children
 * and titles to the adapter and pager. initSlidingTab then wires the tab layout to the pager and
 * registers a page listener. That listener calls updateTabStyles on each selection so the chosen
 * tab's text is bold and uses a different colour from the rest.
 */
package com.evmerel.android.app.fragment.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.ViewpagerAdapter;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文章 -- 包含草稿箱、待审核、已发布、被拒
 */

public class MyArticleFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private ViewpagerAdapter mAdapter;
    List<MyArticleChildFragment> mListFragment = new ArrayList<>();
    /**
     * Index-aligned with mListFragment and mTitles: entry i is the status given to child fragment
     * i, so its length caps how many children the loop below may configure.
     */
    private String[] status = {"draft", "pending", "published", "rejected"};
    private List<String> mTitles = new ArrayList<>();
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_article, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.my_articles));
        MyArticleChildFragment draftsFragment = new MyArticleChildFragment();
        MyArticleChildFragment waitingFragment = new MyArticleChildFragment();
        MyArticleChildFragment publishFragment = new MyArticleChildFragment();
        MyArticleChildFragment rejectedFragment = new MyArticleChildFragment();
        // The lists are fields, so a second view creation would otherwise append four more
        // children (eight in total), and the status loop would then read status[4] and throw
        // ArrayIndexOutOfBoundsException.
        mListFragment.clear();
        mTitles.clear();
        mListFragment.add(draftsFragment);
        mListFragment.add(waitingFragment);
        mListFragment.add(publishFragment);
        mListFragment.add(rejectedFragment);
        mTitles.add("草稿");
        mTitles.add("待审核");
        mTitles.add("发布");
        mTitles.add("被拒");
        // Gives child 0 "draft", 1 "pending", 2 "published" and 3 "rejected", matching the title
        // order added above.
        for (int i = 0 ; i < mListFragment.size(); i++) {
            mListFragment.get(i).setStatus(status[i]);
        }
        mAdapter = new ViewpagerAdapter(getChildFragmentManager());
        mAdapter.addTitles(mTitles);
        mAdapter.addFragments(mListFragment);
        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 pages on each side means that from any page all three
        // other pages stay alive.
        mViewPager.setOffscreenPageLimit(3); //保持3个子页面 不会重新加载
        mViewPager.setCurrentItem(0);
        initSlidingTab();
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object mObject) {

    }



    //子页面的tabLayout设置
    private void initSlidingTab() {
        mTabLayout.setAverage(true);
        mTabLayout.setAverageNumber(mTitles.size());
        mTabLayout.setStyle(0);
        mTabLayout.setCustomTabView(R.layout.view_sliding_tab, R.id.text);
        // The tab layout's first child is taken to be its SlidingTabStrip; the cast throws if the
        // layout is built differently.
        SlidingTabStrip slidingTabStrip = (SlidingTabStrip) mTabLayout.getChildAt(0);
        slidingTabStrip.setSelectedDrawable(R.drawable.sliding_tab_my_article);
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyles(position);
            }
        });
        mTabLayout.setViewPager(mViewPager);
        // Styles the first tab directly, matching setCurrentItem(0), so the initial selection
        // looks right before any page change reaches the listener.
        updateTabStyles(0);
    }

    /**
     * 切换tabLayout子页面效果
     */
    private void updateTabStyles(int position) {
        // Each tab in the strip is a LinearLayout whose first child holds the text; this pass
        // clears that child's padding on every tab.
        for (int i = 0; i < mTitles.size(); i++) {
            View view = ((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0);
            view.setPadding(0, 0, 0, 0);
        }
        // Only the tab at position turns bold with c6C7178, and all others become normal with
        // c2D3039; for example, position 2 highlights "发布" and resets the other three.
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) {
                ((TextView)((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null,Typeface.BOLD);
                ((TextView)((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.c6C7178));
            } else {
                ((TextView)((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null,Typeface.NORMAL);
                ((TextView)((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.c2D3039));
            }
        }
    }

    /**
     * Assumes the host activity is a BaseActivity and dismisses whatever fragment its
     * getLastFragment returns.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }
}
