/*
 * Shows three text tabs over a swipeable pager whose pages are a question list, a purchased-course
 * list and, only for a user with a stored key whose isTmtpro flag is set, a pro page without its
 * own title bar. Tab taps and page swipes both end in resetTabTextStyles followed by selectTab, so
 * the shown page's label is dark and bold and the rest are gray. onChildCreateView builds the
 * pages, binds the views and registers for bus events. loginEvent rebuilds the page list after
 * account info arrives or the user logs out, keeping the current index.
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

public class QuestionAllFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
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
     * Holds the page list last handed to the adapter; each rebuild replaces it with a new list.
     */
    List<Fragment> fragments = new ArrayList<>();


    /**
     * Returns two or three new pages. Pro is appended only when the user key is non-empty and
     * isTmtpro is true, so for a logged-out user index 2 does not exist.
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
     * Clears every label back to gray and non-bold; selectTab only adds a highlight, so callers
     * run this first.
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
     * Highlights the label for index 0, 1 or 2; any other index leaves all labels unchanged.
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
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while its view exists.
        EventBusHelper.registerSafely(this);
        fragments = createFragments();
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mViewpager.setPagingEnabled(true);
        mViewpager.setAdapter(adapter);
        // A limit of 4 is above the three pages at most, so every page stays created while the
        // user switches tabs.
        mViewpager.setOffscreenPageLimit(4);

        mViewpager.addOnPageChangeListener(this);
        mViewpager.setCurrentItem(0);

        // No reset is needed here because no label has been highlighted yet.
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
                // With no pro page the pager clamps index 2 to the last page, 1, so reading
                // getCurrentItem back highlights the label of the page really shown.
                mViewpager.setCurrentItem(2);
                selectTab(mViewpager.getCurrentItem());
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound label and pager fields to null, so nothing may touch them after this
        // point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

        // Called for swipes and for setCurrentItem calls alike, so the highlight follows the pager
        // however the page changed.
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
        // Both actions run the same rebuild, since the pro page appears or disappears as the key
        // and pro flag change. Setting the same adapter again makes the pager reload from the new
        // list, then the saved index is restored; e.g. index 2 after logout becomes 1 because only
        // two pages remain.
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
