/*
 * Hosts a screen with a title bar and two pages in a ViewPager, an authors list and a tags list,
 * labelled by a SlidingTabLayout. onChildCreateView binds the views, fills the parallel fragments
 * and titles lists, hands them to the pager adapter and then calls initSlidingTab. initSlidingTab
 * configures the tab strip, attaches it to the pager and styles the first tab. Each later page
 * change reaches highlightTab through the tab layout's page-change listener, and highlightTab
 * restyles the text of every tab. The back button dismisses the activity's last fragment.
 */
package com.evmerel.android.app.fragment.recommend;

import android.graphics.Typeface;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.ViewpagerAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AuthorAndTagFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.id_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Parallel to titles: page i of the pager is fragments.get(i), and its tab is labelled
     * titles.get(i), so both lists must be filled in the same order.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    // 选中的标签加粗变黑，其余标签恢复常规灰色
    private void highlightTab(int position) {
        // Each tab is reached as the first child of a LinearLayout inside the SlidingTabStrip,
        // which is child 0 of the tab layout. This walk assumes the strip holds one tab per title.
        for (int i = 0; i < titles.size(); i++) {
            ((LinearLayout) ((SlidingTabStrip)mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0).setPadding(0, 0, 0, 0);
        }

        // With two titles and position 1, the second tab turns bold and black, and the first turns
        // normal weight and gray.
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                ((TextView) ((LinearLayout) ((SlidingTabStrip)mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip)mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.black));
            } else {
                ((TextView) ((LinearLayout) ((SlidingTabStrip)mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                ((TextView) ((LinearLayout) ((SlidingTabStrip)mTabLayout.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_gray));
            }
        }
    }

    /**
     * Reads titles.size(), so it must run only after onChildCreateView has added every title.
     */
    private void initSlidingTab() {
        mTabLayout.setAverage(true);
        mTabLayout.setAverageNumber(titles.size());
        mTabLayout.setStyle(0);
        mTabLayout.setTabViewLayout(R.layout.sliding_tab_recommend_item_view1, R.id.text);

        ((SlidingTabStrip) mTabLayout.getChildAt(0)).setSelectedDrawable(R.drawable.home_tab_selected_icon);

        // The listener is given to the tab layout rather than to the pager, and it restyles the
        // tabs on each page selection.
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                highlightTab(position);
            }
        });

        mTabLayout.setViewPager(mViewPager);

        // setCurrentItem(0) ran before this listener was registered, so the first page's tab is
        // styled here directly.
        highlightTab(0);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * getActivity() must be a BaseActivity, or the cast throws ClassCastException.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_with_title_top, container, false);
        ButterKnife.bind(this, rootView);

        mRight.setVisibility(View.GONE);
        mTitle.setText(getActivity().getResources().getString(R.string.author_and_tag));

        // The tab layout is given the full width and its own content height inside a LinearLayout
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTabLayout.setLayoutParams(params);

        // The child fragment manager is used so that the two pages belong to this fragment rather
        // than to the activity.
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(getChildFragmentManager());

        // The authors page goes first, so it is index 0 and is the page selected at start.
        InterestedAuthorFragment interestedAuthorFragment = new InterestedAuthorFragment();
        fragments.add(interestedAuthorFragment);
        titles.add(getActivity().getResources().getString(R.string.author));

        InterestedTagFragment interestedTagFragment = new InterestedTagFragment();
        fragments.add(interestedTagFragment);
        titles.add(getActivity().getResources().getString(R.string.tag));

        viewpagerAdapter.setFragmentsAndTitles(titles, fragments);
        mViewPager.setAdapter(viewpagerAdapter);
        mViewPager.setCurrentItem(0);

        // Runs after the adapter is set, so the tabs are set up with both titles already in place.
        initSlidingTab();

        return rootView;
    }

}
