/*
 * Shows a four-tab screen of web pages under a tab strip, with a titled bar whose back button
 * dismisses the host's last fragment. On view creation, the views are bound and the base address
 * is set to the site address plus "pro". The title bar is then wired, and the pager is built,
 * which then styles the tab strip. The fragments and titles lists are filled together and read by
 * index during tab styling, so both must keep the same length and order.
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

public class ProItemDataFragment extends BaseFragment {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.viewpager)
    PageStripViewPager mViewPager;
    @BindView(R.id.id_tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * Matched by index with titles; cleared before each refill so every view creation yields
     * exactly four pages.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Prefix for every page address; assigned in onChildCreateView before setupViewPager runs.
     */
    private String baseUrl;

    /**
     * Refills each list from empty with four entries. All paths sit under
     * baseUrl + "/base".
     */
    private void setupViewPager() {
        WebViewFragmentNew wvfn = WebViewFragmentNew.newInstance(baseUrl + "/base", false);
        WebViewFragmentNew wvfn1 = WebViewFragmentNew.newInstance(baseUrl + "/base/fast_news", false);
        WebViewFragmentNew wvfn2 = WebViewFragmentNew.newInstance(baseUrl + "/base/weekly_reports", false);
        WebViewFragmentNew wvfn3 = WebViewFragmentNew.newInstance(baseUrl + "/base/secret", false);
        fragments.clear();
        titles.clear();
        fragments.add(wvfn);
        fragments.add(wvfn1);
        fragments.add(wvfn2);
        fragments.add(wvfn3);
        titles.add("数据库");
        titles.add("每日快讯");
        titles.add("一周小结");
        titles.add("项目密报");
        ViewpagerAdapter adapter = new ViewpagerAdapter(getChildFragmentManager());
        adapter.setFragmentsAndTitles(titles, fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit of 4 with four pages keeps every page retained by the pager, so switching tabs
        // does not destroy and reload a web page.
        mViewPager.setOffscreenPageLimit(titles.size());
        setupTabLayout();
    }

    /**
     * Walks all titles and styles tab i by whether it equals currentPosition; e.g. position 2 of 4
     * leaves tabs 0, 1 and 3 normal gray and tab 2 bold black. Tab i is the i-th child of the
     * layout's first child, cast to SlidingTabStrip and then TextView, so the strip must hold one
     * text view per title.
     */
    private void updateTabStyles(int currentPosition) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == currentPosition) {
                //选中
                ((TextView) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.BOLD);//设置标题加粗
                ((TextView) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));//设置标题颜色
            } else {
                ((TextView) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).setTypeface(null, Typeface.NORMAL);//设置标题常规
                ((TextView) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));//设置标题颜色
            }
        }
    }

    /**
     * Applies 13sp to each of the first childCount tabs; callers pass titles.size().
     */
    private void setTabTextSize(int childCount) {
        for (int i = 0; i < childCount; i++) {
            ((TextView) ((SlidingTabStrip) mTabLayout.getChildAt(0)).getChildAt(i)).setTextSize(13);//tab text size
        }
    }

    private void setupTabLayout() {
        // Requires the tab layout to sit in a LinearLayout; any other parent makes this cast
        // throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mTabLayout.setLayoutParams(layoutParams);
        mTabLayout.setFullTab(false);
        mTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));//背景颜色
        mTabLayout.setDividerWidth(1);
        mTabLayout.setDividerColors(ContextCompat.getColor(getContext(), R.color.shape_out));//分割线色
        mTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.colorAccent));//指示线色
        // Attached before the text size and style passes, which read tab views out of the strip.
        mTabLayout.setViewPager(mViewPager);
        setTabTextSize(titles.size());
        updateTabStyles(0);//设置选中的tab标题样式
        // Restyles the tabs on every page selection so the bold tab tracks the visible page.
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyles(position);//设置选中的tab标题样式
            }
        });
    }

    private void initTitleBar() {
        // The host must be a BaseActivity; the debounced click dismisses its last fragment.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
        mTitle.setText("创投数据");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater lf = LayoutInflater.from(getContext());
        View view = lf.inflate(R.layout.fragment_tab_webview, container, false);
        // Binding must precede initTitleBar and setupViewPager, which both use the bound fields.
        ButterKnife.bind(this, view);
        // Assigned before setupViewPager; if baseUrl were still null, the page addresses would
        // start with "null/base".
        baseUrl = Constants.getWebSiteUrl() + "pro";
        initTitleBar();
        setupViewPager();
        return view;
    }


}
