/*
 * Shows two web pages under a tab strip, with a title bar whose back button dismisses the host's
 * last fragment. View creation binds the views, sets the base address, wires the title bar, and
 * builds both the pager and the tab strip in a single method. Through setCurrentItem, a caller can
 * ask for the second tab to be shown. The request is stored in currentItem and applied on each
 * onResume, after the pager has opened at the first page.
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
import com.evmerel.android.app.activities.MainActivity;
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

public class ProItemNoticeFragment extends BaseFragment {

    @BindView(R.id.id_tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    PageStripViewPager mViewpager;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Matched by index with titles; both lists are cleared before refilling.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private String baseUrl;
    /**
     * Page that onResume moves to; starts at 0 and setCurrentItem can only change it to 1.
     */
    private int currentItem = 0;

    /**
     * Refills the lists from empty. Pages load baseUrl + "/dashboard/activity"
     * and "/dashboard/notice".
     */
    private void setupViewPager() {
        WebViewFragmentNew wvfn = WebViewFragmentNew.newInstance(baseUrl + "/dashboard/activity", false);
        WebViewFragmentNew wvfn1 = WebViewFragmentNew.newInstance(baseUrl + "/dashboard/notice", false);
        fragments.clear();
        titles.clear();
        fragments.add(wvfn);
        fragments.add(wvfn1);
        titles.add("动态");
        titles.add("公告");
        ViewpagerAdapter adapter = new ViewpagerAdapter(getChildFragmentManager());
        adapter.setFragmentsAndTitles(titles, fragments);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);
        // Fixed at 2, which equals the current page count, so both pages stay retained; a third
        // page would fall outside this limit from the far end.
        mViewpager.setOffscreenPageLimit(2);//左右的缓存页面数
        // From here the tab strip is styled inline; this cast needs the tab layout's parent to be
        // a LinearLayout.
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
        // Attached before the size and style passes, which read tab views from the strip.
        mSlidingTabLayout.setViewPager(mViewpager);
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
     * Bold black for currentPosition and normal gray for the rest; e.g. position 1 gives tab 0
     * normal gray and tab 1 bold black. Tabs are read as children of the layout's first child, so
     * the strip must hold one TextView per title.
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
     * Applies 13sp to each of the first childCount tabs; callers pass titles.size().
     */
    private void setTabTextSize(int childCount) {
        for (int i = 0; i < childCount; i++) {
            ((TextView) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).getChildAt(i)).setTextSize(13);//tab text size
        }
    }


    private void initTitleBar() {
        // The host is cast to MainActivity rather than BaseActivity, so this fragment must be
        // hosted there; the click is debounced.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((MainActivity) getActivity()).getLastFragment().dismiss();
            }
        });
        mTitle.setText("动态与公告");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater lf = LayoutInflater.from(getContext());
        // Inflated with a null parent, so container is not used and the view is not attached here.
        View view = lf.inflate(R.layout.fragment_tab_webview, null);
        // Binding must come before initTitleBar and setupViewPager, which use the bound fields.
        ButterKnife.bind(this, view);
        // Set before setupViewPager builds the page addresses from it; a null value would yield
        // "null/dashboard/activity".
        baseUrl = Constants.getWebSiteUrl() + "pro";
        initTitleBar();
        setupViewPager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewpager.setCurrentItem(currentItem);
    }

    /**
     * Only the value 1 is stored; any other value, including 0, leaves the field unchanged. The
     * stored page takes effect at the next onResume.
     */
    public void setCurrentItem(int currentItem) {
        if (currentItem == 1) {
            this.currentItem = currentItem;
        }
    }
}
