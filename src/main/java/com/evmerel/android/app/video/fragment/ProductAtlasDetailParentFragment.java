/*
 * Hosts the product atlas detail as the only page of an outer pager and passes it the guid read
 * from this fragment's arguments. The child is created lazily through the adapter, registered in
 * fragments and given a back-reference to this parent, which the child needs before building its
 * view. Bus events showing or hiding the child's bars also show or hide the back button here.
 */
package com.evmerel.android.app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.EnabledEvent;
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.library.ParentViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductAtlasDetailParentFragment extends BaseFragment {
    /**
     * Unlike the child, the guid travels in the arguments bundle, and onCreate reads it back.
     */
    public static ProductAtlasDetailParentFragment newInstance(String guid) {
        ProductAtlasDetailParentFragment fragment = new ProductAtlasDetailParentFragment();
        Bundle args = new Bundle();
        args.putString("guid", guid);
        fragment.setArguments(args);
        return fragment;
    }

    //图片
    ProductAtlasDetailFragment fragment;
    /**
     * Positions mapped to their pages; getItem checks this map before creating a page.
     */
    final SparseArrayCompat<TabHolderScrollingContent> fragments = new SparseArrayCompat<>();
    @BindView(R.id.view_pager)
    ParentViewPager viewPager;
    Unbinder unbinder;
    String guid;

    @BindView(R.id.back)
    ImageView back;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_atlas_detail_parent, null);
        unbinder = ButterKnife.bind(this, view);
        EventBusHelper.registerSafely(this);
        SectionPagerBottomAdapter pagerAdapter = new SectionPagerBottomAdapter(getChildFragmentManager());
        // The offscreen limit equals the page count, which is 1, so the only page is kept alive.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        // The outer pager starts disabled, while the child pager is linked to it for scrolling.
        viewPager.setEnabled(false);
        return view;
    }

    /**
     * Creates the child only on the first call and records it only under that first position;
     * setParentFragment runs before the adapter attaches the child, so the child's view creation
     * finds its parent.
     */
    public BaseFragment getOrCreateFragment(int position) {
        if (fragment == null) {
            fragment = ProductAtlasDetailFragment.newInstance(guid);
            fragment.setParentFragment(this);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, because newInstance always sets a bundle.
        guid = getArguments().getString("guid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @Override
    protected void setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this, true, back);
        StatusBarUtil.clearDarkStatusIcons(getActivity());
    }

    /**
     * Mirrors the child's bar animation: the back button is visible when enabled and gone
     * otherwise.
     */
    @Subscribe
    public void show(EnabledEvent event) {
        if (event.isEnabled()) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    public ParentViewPager getViewPager() {
        return viewPager;
    }

    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {

        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A cached entry is returned directly only when it is a ViewPagerListFragment;
            // otherwise the code falls through to getOrCreateFragment, which returns the cached
            // child.
            if (fragments.get(position) != null && fragments.get(position) instanceof ViewPagerListFragment) {
                return (Fragment) fragments.get(position);
            }
            Bundle bundle = new Bundle();
            // Each page receives its position under "index" in a new arguments bundle.
            bundle.putInt("index", position);
            final Fragment fragment = getOrCreateFragment(position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
