/*
 * Shows topic categories as swipeable pages under a sliding tab strip, with a title taken from the
 * arguments and a back button that dismisses the fragment. When the view is created, the fragment
 * binds its views, builds a pager adapter over the shared categories list, sets up the tab strip
 * and requests up to 100 categories from RecommendService. The response is appended to that list.
 * The adapter, tab strip and tab scroll position are then refreshed in that order. Selecting a
 * page makes its tab label bold. Views are unbound in onDestroyView, so the network callback
 * checks for a null tab layout before it touches them.
 */
package com.evmerel.android.app.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.TopicListAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.RecommendService;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.library.SlidingTabStrip;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListFragment extends BaseFragment implements LoadFunction {

    /**
     * This same list is handed to TopicListAdapter and is never reassigned, only cleared when the
     * view is created and appended to, so notifyDataSetChanged sees new items.
     */
    private final List<Category> categories = new ArrayList<>();

    /**
     * TopicListFragment_ViewBinding assigns these views when ButterKnife.bind runs and sets them
     * back to null on unbind.
     */
    @BindView(R.id.page_strip_viewpager) PageStripViewPager viewPager;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.header) RelativeLayout header;
    @BindView(R.id.tabstrip) SlidingTabLayout slidingTab;
    /**
     * Kept so that onDestroyView can release the view bindings.
     */
    Unbinder binder;
    private TopicListAdapter adapter;

    /**
     * Asks for the first 100 categories, sorted ascending by weight, with hero images sized to 375
     * by 165 dp converted to pixels for this screen.
     */
    private void initData() {
        Map<String, String> param = new HashMap<>(6);
        param.put("limit", String.valueOf(100));
        param.put("offset", String.valueOf(0));
        param.put("fields", "hero_image");
        param.put("sort", "asc");
        param.put("orderby", "weight");
        param.put("hero_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(getContext(), 375f), ScreenUtils2.dpToPxWithContext(getContext(), 165f)));
        // RxLife.to(this) ties the subscription to this fragment's lifecycle.
        Api.createRX(RecommendService.class)
                .getCategoryList(param)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Category>>() {
                    @Override
                    public void onNext(TResultList<Category> categoryTResultList) {
                        super.onNext(categoryTResultList);
                        // slidingTab is null once onDestroyView has unbound the views, so a
                        // response that arrives late is dropped here and never touches released
                        // views.
                        if (slidingTab == null) {
                            return;
                        }
                        // Results are appended rather than replacing earlier entries, because the
                        // adapter holds this same list object.
                        categories.addAll(categoryTResultList.getResultData());
                        adapter.notifyDataSetChanged();
                        // The strip is rebuilt only after the adapter has been notified of the new
                        // pages, and is then scrolled back to the current page.
                        slidingTab.populateTabStrip();
                        restoreTabSelection();
                    }
                });
    }

    @OnClick(R.id.back)
    public void back(){
        dismiss();
    }

    private void initSlidingTab() {
        // The divider colour is 0, which is fully transparent as an Android ARGB int, so the 32 dp
        // divider width shows only as a gap.
        int dp32 = ScreenUtils2.dpToPxWithContext(getContext(), 32f);
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.black));
        slidingTab.setDividerColors(0);
        slidingTab.setDividerWidth(dp32);
        slidingTab.setTabViewLayout(R.layout.sliding_tab_recommend_item_view1, R.id.text);
        slidingTab.setViewPager(viewPager);
        slidingTab.setAverage(false);
        ((SlidingTabStrip) slidingTab.getChildAt(0)).setSameWidthWithTitle(true);
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Caches the header height on the first scroll-state change, where 0 means it has
                // not been read yet; later calls keep that first value.
                headerHeight = headerHeight == 0 ? header.getHeight() : headerHeight;
                // True only while the user is dragging the pager; settling and idle both clear it.
                dragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The casts expect each tab to be a LinearLayout whose first child is its label
                // TextView.
                LinearLayout vlinear = (LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position);
                TextView textView = (TextView) vlinear.getChildAt(0);
                textView.setTypeface(null, Typeface.BOLD);
                // Every other tab is reset to normal weight, so only the selected label stays
                // bold; for example, selecting page 2 of 4 bolds tab 2 and resets tabs 0, 1 and 3.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (position != i) {
                        vlinear = (LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i);
                        textView = (TextView) vlinear.getChildAt(0);
                        textView.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }
        });
    }

    /**
     * Stores the title under the "title" key, which onChildCreateView reads back.
     */
    public static TopicListFragment newInstance(String type) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * context must be a BaseActivity, because it is cast to start the fragment; a null or empty
     * type is replaced with a fixed default title.
     */
    public static void show(String type, Context context) {
        if (TextUtils.isEmpty(type)) {
            type = "话题";
        }
        TopicListFragment fragment = newInstance(type);
        ((BaseActivity) context).startFragment(fragment, TopicListFragment.class.getName());
    }

    private int headerHeight;
    private boolean pendingLoad;
    private boolean dragging;

    /**
     * Scrolls the strip so the tab of the pager's current page is in view, at offset 0; this does
     * nothing when the views are unbound.
     */
    public void restoreTabSelection() {
        if (viewPager != null) {
            slidingTab.scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    @Override
    public void loadMore() {
        initData();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_topic_list, container, false);
        binder = ButterKnife.bind(this, view);
        // Falls back to a fixed default title when there are no arguments or no "title" entry.
        if (getArguments() != null) {
            title.setText(getArguments().getString("title", "全部话题"));
        } else {
            title.setText("全部话题");
        }
        // The list lives longer than the view, so without this clear a recreated view would show
        // the earlier categories again before the new ones were appended.
        categories.clear();
        adapter = new TopicListAdapter(getChildFragmentManager(), categories);
        viewPager.setAdapter(adapter);
        // Runs after the adapter is set so the strip attaches to a pager that already has pages;
        // initData runs last so its callback finds both adapter and slidingTab ready.
        initSlidingTab();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which initData's callback checks for.
        binder.unbind();
    }
}
