/*
 * Presents a three-label tab row above a swipeable pager holding a question list, a
 * purchased-course list and, only when a user key is stored and isTmtpro is true, a pro page with
 * its title bar hidden. Label taps and swipes both go through resetTabTextStyles then selectTab,
 * keeping the current page's label dark and bold and the others gray. The view is built, bound and
 * registered for bus events in onChildCreateView. loginEvent swaps in a fresh page list after
 * account info loads or a logout, and returns the pager to its previous index.
 */
package com.evmerel.android.app.fragment.question;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.TabPagerAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class QuestionAllFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.bought)
    TextView bought;
    @BindView(R.id.pro)
    TextView pro;
    Unbinder unbinder;
    @BindView(R.id.id_viewpager)
    NoScrollViewPager mViewpager;
    TabPagerAdapter adapter;
    /**
     * Page list most recently passed to the adapter; rebuilds assign a new list rather than
     * editing this one.
     */
    List<Fragment> fragments = new ArrayList<>();


    /**
     * Creates two pages, plus pro only when the user key is non-empty and the pro flag is set;
     * without it there is no page at index 2.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // 所有订阅页
        fragments.add(QuestionListFragment.newInstance(false));
        // 已购页
        fragments.add(MyCourseFragment.newInstance(false));
        // pro
        if (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            if (UserSettings.getInstance().isTmtpro()) {
                ProFragment proFragment = ProFragment.newInstance(false);
                proFragment.setShowTitleBar(false);
                fragments.add(proFragment);
            }
        }

        return fragments;
    }

    /**
     * Puts all labels back to gray and regular weight. selectTab never clears, so this must run
     * before it.
     */
    public void resetTabTextStyles() {
        all.setTextColor(Color.parseColor("#999999"));
        bought.setTextColor(Color.parseColor("#999999"));
        pro.setTextColor(Color.parseColor("#999999"));

        all.getPaint().setFakeBoldText(false);
        bought.getPaint().setFakeBoldText(false);
        pro.getPaint().setFakeBoldText(false);
    }

    /**
     * Darkens and bolds the label at index 0, 1 or 2; other values do nothing.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                all.setTextColor(Color.parseColor("#333333"));
                all.getPaint().setFakeBoldText(true);
                break;
            case 1:
                bought.setTextColor(Color.parseColor("#333333"));
                bought.getPaint().setFakeBoldText(true);
                break;
            case 2:
                pro.setTextColor(Color.parseColor("#333333"));
                pro.getPaint().setFakeBoldText(true);
                break;
        }
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_question_all_viewpager, null);
        unbinder = ButterKnife.bind(this, view);
        // Matched by the unregister in onDestroyView, so events arrive only while the view is
        // alive.
        EventBusHelper.registerSafely(this);
        fragments = createFragments();
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mViewpager.setPagingEnabled(true);
        mViewpager.setAdapter(adapter);
        // A limit of 4 is larger than the most pages built (three), so no page is destroyed on tab
        // changes.
        mViewpager.setOffscreenPageLimit(4);

        mViewpager.addOnPageChangeListener(this);
        mViewpager.setCurrentItem(0);

        // Called without a reset since nothing is highlighted at creation.
        selectTab(0);

        all.setOnClickListener(this);
        bought.setOnClickListener(this);
        pro.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        resetTabTextStyles();

        switch (view.getId()) {
            case R.id.all:
                selectTab(0);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.bought:
                selectTab(1);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.pro:
                // If only two pages exist the pager clamps 2 down to 1, and reading the index back
                // makes selectTab mark the purchased tab that is actually visible.
                mViewpager.setCurrentItem(2);
                selectTab(mViewpager.getCurrentItem());
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so later code must not use the labels or the pager.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

        // The pager calls this after swipes and after setCurrentItem, so the labels track the page
        // whichever path changed it.
        resetTabTextStyles();


        switch (i) {
            case 0:
                selectTab(0);
                break;

            case 1:
                selectTab(1);
                break;

            case 2:
                selectTab(2);
                break;


        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //登录成功刷新pro页
    @Subscribe
    public void loginEvent(ActionEvent event) {
        // Either action triggers one rebuild, because login state decides whether the pro page
        // exists. Reassigning the adapter forces the pager to drop and reload pages from the new
        // list; the old index is then restored, e.g. 2 becomes 1 after logout removes pro.
        if ("get_info_success".equals(event.getAction())) {
            int selectPosition = mViewpager.getCurrentItem();
            TabPagerAdapter fragmentAdapter = (TabPagerAdapter) mViewpager.getAdapter();
            fragments = createFragments();
            fragmentAdapter.setFragments(fragments);
            mViewpager.setAdapter(fragmentAdapter);
            mViewpager.setCurrentItem(selectPosition);
        } else if ("logout_success".equals(event.getAction())) {
            int selectPosition = mViewpager.getCurrentItem();
            TabPagerAdapter fragmentAdapter = (TabPagerAdapter) mViewpager.getAdapter();
            fragments = createFragments();
            fragmentAdapter.setFragments(fragments);
            mViewpager.setAdapter(fragmentAdapter);
            mViewpager.setCurrentItem(selectPosition);
        }
    }

}
