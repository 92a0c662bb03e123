/*
 * Hosts an atlas in a two-page pager: page 0 shows the atlas itself and page 1 a grid of related
 * atlases, both built for the same guid. The factories store guid and an optional paradigm pair in
 * the arguments, and onCreate reads them back before any page is created. The adapter then calls
 * getPageFragment, which creates each page once and records it in fragmentCache. The back button's
 * visibility follows EnabledEvent messages received from the event bus.
 */
package com.evmerel.android.app.fragment.atlas;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.library.ParentViewPager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AtlasDetailParentFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onChildCreateView and released in onDestroyView, so it holds
     * a binding only between those two calls.
     */
    Unbinder binding;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.view_pager)
    ParentViewPager viewPager;
    /**
     * guid and the two paradigm fields are filled in onCreate from the arguments, before
     * onChildCreateView builds the adapter that reads them.
     */
    int guid;

    private String paradigmType;
    private String paradigmContext;

    AtlasDetailFragment detailFragment;
    HotAtlasFragment hotAtlasFragment;

    public static AtlasDetailParentFragment newInstance(int guid, String atlasName) {
        // Passing null for both paradigm values sends getPageFragment down the plain
        // AtlasDetailFragment.newInstance path.
        return newInstanceWithParadigm(guid, atlasName, null, null);
    }

    public static AtlasDetailParentFragment newInstanceWithParadigm(
        int guid,
        String atlasName,
        String paradigmType,
        String paradigmContext
    ) {
        Bundle bundle = new Bundle();
        bundle.putInt("guid", guid);
        bundle.putString("paradigmType", paradigmType);
        bundle.putString("paradigmContext", paradigmContext);
        AtlasDetailParentFragment fragment = new AtlasDetailParentFragment();
        fragment.setArguments(bundle);

        // The tracking event is sent only when a title is given, with the title and guid as
        // properties; a JSONException is printed and the event is still sent with whatever was put
        // before it.
        if (!TextUtils.isEmpty(atlasName)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("图集标题", atlasName);
                jsonObject.put("guid", guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance().sendEvent("\u70b9\u51fb\u67e5\u770b\u56fe\u96c6", jsonObject);
        }

        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    /**
     * Maps a page position to the page created for it; getPageFragment writes to it and the
     * adapter reads from it.
     */
    final SparseArrayCompat<TabHolderScrollingContent> fragmentCache = new SparseArrayCompat<>();

    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {
        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only a cached ViewPagerListFragment is returned directly; other positions go through
            // getPageFragment, which reuses detailFragment or hotAtlasFragment if it already
            // exists.
            if (fragmentCache.get(position) != null && fragmentCache.get(position) instanceof ViewPagerListFragment) {
                return (Fragment) fragmentCache.get(position);
            }
            // The page gets a bundle holding only its index, set after getPageFragment returns, so
            // it replaces whatever arguments the page's own factory stored.
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            Fragment fragment = getPageFragment(position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages: position 0 is the detail page and any other position is the
            // related-atlas page.
            return 2;
        }
    }

    public BaseFragment getPageFragment(int position) {
        if (position == 0) {
            if (detailFragment == null) {
                // The source-aware factory is used only when both paradigm values are non-empty;
                // if either one is empty, the plain factory is used.
                if (TextUtils.isEmpty(paradigmType) || TextUtils.isEmpty(paradigmContext)) {
                    detailFragment = AtlasDetailFragment.newInstance(guid);
                } else {
                    detailFragment = AtlasDetailFragment.newInstanceWithSource(guid, paradigmType, paradigmContext);
                }

                detailFragment.setParentFragment(this);
                fragmentCache.put(position, detailFragment);
            }
            return detailFragment;
        } else {
            if (hotAtlasFragment == null) {
                hotAtlasFragment = HotAtlasFragment.newInstance(guid);
                fragmentCache.put(position, hotAtlasFragment);
            }
            return hotAtlasFragment;
        }
    }

    public ParentViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not resolved
        // against container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_atlas_detail_parent, null);

        binding = ButterKnife.bind(this, view);

        // Registration is what delivers EnabledEvent to show below.
        EventBusHelper.registerSafely(this);

        SectionPagerBottomAdapter sectionPagerAdapter = new SectionPagerBottomAdapter(getChildFragmentManager());
        // The offscreen limit equals the page count (2), so both pages stay alive once created
        // rather than being destroyed when the other page is shown.
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());
        viewPager.setAdapter(sectionPagerAdapter);

        viewPager.setEnabled(false);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // one of the factory methods.
        guid = getArguments().getInt("guid");
        paradigmType = getArguments().getString("paradigmType");
        paradigmContext = getArguments().getString("paradigmContext");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references set by bind in onChildCreateView.
        binding.unbind();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, back);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }

    @Subscribe
    public void show(EnabledEvent enabledEvent) {
        // An enabled event shows the back button; a disabled one uses GONE, which removes it from
        // the layout rather than only hiding it.
        if (enabledEvent.isEnabled()) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }
}
