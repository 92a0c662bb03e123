/*
 * Shows a titled screen of three subscription lists, each on its own page with a tab strip above
 * it. onChildCreateView builds the page fragments and their tab titles as two parallel lists and
 * hands them to an adapter on the pager. It then calls initSlidingTab, which sets up the tabs and
 * links them to the pager. updateTabTextStyle restyles the tab labels whenever a page is selected.
 */
package com.evmerel.android.app.fragment.mine.subscription;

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
import com.evmerel.android.app.adapter.ViewpagerAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.video.fragment.SubVideoTopicListFragment;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment2 extends BaseFragment {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    private List<String> mTitles = new ArrayList<>();
    private ViewpagerAdapter<BaseFragment> mAdapter;
    private List<BaseFragment> mList = new ArrayList<>();

    /**
     * Closes this screen by dismissing the host activity's last fragment; it assumes the host is a
     * BaseActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Reaches each label by index: the tab layout's first child is the strip, strip child i is a
     * LinearLayout, and that layout's first child is the TextView. The selected tab gets bold text
     * in dark_spell_2 and every other tab gets normal text in tv_toolbar_title. The strip must
     * already hold one child per title.
     */
    private void updateTabTextStyle(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) {
                ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.dark_spell_2));
            } else {
                ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.tv_toolbar_title));
            }
        }
    }

    private void initSlidingTab() {
        mTabLayout.setAverage(true);
        // With averaging on, the tab width is split by the title count, three here.
        mTabLayout.setAverageNumber(mTitles.size());
        mTabLayout.setStyle(0);
        ((SlidingTabStrip) mTabLayout.getChildAt(0)).setSameWidthWithTitle(true);
        // Tab items use this layout, and the R.id.text view inside it shows the title.
        mTabLayout.setTabViewLayout(R.layout.item_infor_left_tab, R.id.text);
        ((SlidingTabStrip) mTabLayout.getChildAt(0)).setSelectedDrawable(R.drawable.radio_infor_left_tab);
        // Restyles the labels each time the user moves to a new page.
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabTextStyle(position);
            }
        });
        mTabLayout.setViewPager(mViewPager);
        // Marks tab 0 as selected to match the pager's starting page, after the tabs are linked to
        // the pager.
        updateTabTextStyle(0);
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_subscription2, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.subscription_title));
        SubTagFragment2 subTagFragment = new SubTagFragment2();
        SubFmAlbumFragment subFmAlbumFragment = new SubFmAlbumFragment();
        SubVideoTopicListFragment subVideoTopicListFragment = new SubVideoTopicListFragment();
        // Both lists are fields that outlive the view, so they are cleared first; without this, a
        // recreated view would add duplicate pages.
        mList.clear();
        mTitles.clear();
        mList.add(subTagFragment);
        mList.add(subFmAlbumFragment);
        mList.add(subVideoTopicListFragment);
        // Titles are added in the same order as the fragments, so title i labels page i.
        mTitles.add("话题");
        mTitles.add("FM专辑");
        mTitles.add("视频专题");
        mAdapter = new ViewpagerAdapter<>(getChildFragmentManager());
        mAdapter.setTitles(mTitles);
        mAdapter.setFragments(mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // The limit equals the page count (three), so every page stays loaded when the user swipes
        // away.
        mViewPager.setOffscreenPageLimit(mList.size());
        initSlidingTab();
        return view;
    }
}
