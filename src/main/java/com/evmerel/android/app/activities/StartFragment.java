/*
 * Runs a five-page image introduction in a pager with a page indicator, and shows an enter button
 * and the app version only on the final page. onChildCreateView inflates the layout, binds the
 * views, builds one page per drawable in imageResIds and hands the pages to the pager adapter,
 * sizing the indicator to the same count. Selecting a page updates the indicator. Tapping enter
 * calls the dismiss listener, if one is set, then dismisses the host activity's last fragment and
 * removes this one. setStatusBar clears the full-screen flag and makes the window transparent.
 */
package com.evmerel.android.app.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ViewpagerAdapterForImage;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.SplashFragment;
import com.evmerel.android.app.fragment.identityandinterest.IdentityAndInterestFragment;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class StartFragment extends BaseFragment {
    @BindView(R.id.id_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.indicator)
    PageIndicator mIndicator;
    @BindView(R.id.enter)
    TextView mEnter;
    @BindView(R.id.version)
    TextView mVersion;
    /**
     * Pages for the pager, one per entry in imageResIds and in the same order.
     */
    private final List<View> pageViews = new ArrayList<>();
    private ViewpagerAdapterForImage adapter;
    private SplashFragment.OnDismissListener dismissListener;
    /**
     * Its length sets both the number of pages and the indicator's page count.
     */
    final int[] imageResIds = new int[]{R.drawable.start_1, R.drawable.start_2, R.drawable.start_3, R.drawable.start_4, R.drawable.start_5};
    private Unbinder unbinder;
    
    void dismissFragment() {
        // Without an attached activity there is no BaseActivity to act on, so neither the listener
        // nor the removal runs.
        if (getActivity() == null) {
            return;
        }
        if (dismissListener != null) {
            // The listener fires before this fragment is dismissed and removed.
            dismissListener.onDismiss();
        }
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
        ((BaseActivity) getActivity()).removeFragment(this);
    }
    
    void createPageViews() {
        for (int imageResId : imageResIds) {
            // The page is inflated with no parent, so the pager supplies its layout parameters
            // instead of the XML root.
            LinearLayout frameLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_start, null);
            ImageView imageView = frameLayout.findViewById(R.id.image);
            imageView.setImageResource(imageResId);
            pageViews.add(frameLayout);
        }
    }
    
    @OnClick(R.id.enter)
    void enter() {
        dismissFragment();
    }
    
    /**
     * Passes the listener on to the next screen instead of calling it here. The new screen,
     * created with the argument "home", starts before this fragment is removed.
     */
    void gotoIdentityAndInterestFragment(SplashFragment.OnDismissListener dismissListener) {
        IdentityAndInterestFragment identityAndInterestFragment = IdentityAndInterestFragment.Companion.create("home");
        identityAndInterestFragment.setDismissListener(dismissListener);
        ((BaseActivity) getActivity()).startFragment(identityAndInterestFragment, IdentityAndInterestFragment.class.getName());
        ((BaseActivity) getActivity()).removeFragment(this);
    }
    
    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_without_title_top, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
    
        createPageViews();
        adapter = new ViewpagerAdapterForImage<>(pageViews);
        mViewPager.setAdapter(adapter);
        mIndicator.setTotalPageCount(imageResIds.length);
        mIndicator.setBlockType(PageIndicator.BlockType.BITMAP);
        // A gap of 27 dp is converted to pixels for the current screen density.
        mIndicator.setBlockGap(DensityUtil.dp2px(27));
        // The version name is saved into UserSettings and also written into the version label,
        // which stays hidden until the last page.
        UserSettings.getInstance().setAppVersion(AppCommonUtils.getVersionName());
        mVersion.setText("Version " + AppCommonUtils.getVersionName());
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    
    @OnPageChange(value = R.id.id_viewpager, callback = OnPageChange.Callback.PAGE_SCROLLED)
    public void onPageScrollStateChanged(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @OnPageChange(value = R.id.id_viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // With five pages, position 4 is the last one: the indicator hides and the enter button
        // and version appear, while positions 0 to 3 reverse this.
        mIndicator.setCurrentSelection(position);
        // the enter button and version only show on the last page
        if (position == adapter.getCount() - 1) {
            mIndicator.setVisibility(View.GONE);
            mEnter.setVisibility(View.VISIBLE);
            mVersion.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mEnter.setVisibility(View.GONE);
            mVersion.setVisibility(View.GONE);
        }
    }
    
    public void setDismissListener(SplashFragment.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    
    @Override
    protected void setStatusBar() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Only the full-screen flag is cleared; every other window flag keeps its value.
        lp.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(lp);
        
        MyStatusBarUtil.setTransparentWindow(this, true, null);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }
}
