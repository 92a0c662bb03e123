/*
 * Shows a two-column grid of other atlases as the second page of AtlasDetailParentFragment,
 * leaving out the atlas being viewed. The atlas guid comes from the factory and is restored from
 * arguments or saved state when the view is created. initView then asks AtlasPresenter for five
 * atlases with covers sized to one column, and onSuccess filters them and adds them to the grid.
 * Buttons leave the screen, open the full atlas list, or return to the start of the current atlas.
 */
package com.evmerel.android.app.fragment.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.HotAtlasAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.presenter.atlas.AtlasPresenter;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotAtlasFragment extends BaseFragment implements OperatorView, TabHolderScrollingContent {
    /**
     * Set directly by newInstance and also stored under "atlasGuid" in the arguments and the saved
     * state, so it survives recreation.
     */
    private int atlasGuid;
    private final List<Atlas> atlases = new ArrayList<>();

    @BindView(R.id.more_atlas_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;

    private HotAtlasAdapter adapter;

    public static HotAtlasFragment newInstance(int atlasGuid) {
        HotAtlasFragment fragment = new HotAtlasFragment();
        Bundle args = new Bundle();
        args.putInt("atlasGuid", atlasGuid);
        fragment.setArguments(args);
        // Setting the field as well as the argument keeps the value if the arguments are later
        // replaced by a bundle without "atlasGuid", as the parent's adapter does with its
        // index-only bundle.
        fragment.atlasGuid = atlasGuid;
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hot_atlas, container, false);

        ButterKnife.bind(this, view);
        // Saved state is read first and arguments second, so an argument value wins; each getInt
        // defaults to the current field, so a missing key keeps the existing value.
        if (savedInstanceState != null) {
            atlasGuid = savedInstanceState.getInt("atlasGuid", atlasGuid);
        }
        if (getArguments() != null) {
            atlasGuid = getArguments().getInt("atlasGuid", atlasGuid);
        }

        initView();

        return view;
    }

    @OnClick(R.id.back)
    public void back() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getLastFragment().dismiss();
    }

    @OnClick(R.id.atlas_list)
    public void toAtlasList() {
        AtlasListFragment listFragment = new AtlasListFragment();

        // Assumes the context is a BaseActivity.
        BaseActivity activity = (BaseActivity) getContext();
        activity.startFragment(listFragment, AtlasListFragment.class.getName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("atlasGuid", atlasGuid);
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(
            getContext(),
            DensityUtil.dpToPxInt(25),
            DensityUtil.dpToPxInt(15),
            android.R.color.transparent);
        mRecyclerView.addItemDecoration(decoration);

        // Clearing the list before the adapter is created means a recreated view starts empty,
        // which is why onSuccess can insert at position 0.
        atlases.clear();
        adapter = new HotAtlasAdapter(getContext(), atlases);
        mRecyclerView.setAdapter(adapter);

        AtlasPresenter presenter = new AtlasPresenter();
        presenter.attachView(this, getContext());
        // Example: on a 1080-pixel-wide screen where 40dp is 120 pixels, each cover is (1080 -
        // 120) / 2 = 480 wide and 480 * 9 / 16 = 270 tall.
        int targetWidth = (DensityUtil.SCREEN_WIDTH - DensityUtil.dpToPxInt(40)) / 2;
        int targetHeight = targetWidth * 9 / 16;
        // Requests five items from offset 0; onSuccess trims them to at most four.
        presenter.loadAtlases(DensityUtil.buildPairSpecOf(targetWidth, targetHeight), 0, 5, "atlas_cover_image");
    }

    @Override
    public void adjustScroll(int scrollHeight, int maxScrollHeight) {

    }

    @Override
    public void onSuccess(Object o) {
        // the presenter marks the end of the list with null: nothing more to add
        if (o == null) {
            return;
        }
        List<Atlas> items = (List<Atlas>) ((TResultList) o).getResultData();

        // The current atlas is removed, or the last item is dropped if it is absent. Either way
        // five items become four. Fewer than five are kept apart from the current atlas.
        if (items.size() <= 5) {
            // i is stepped back after each removal so that the item shifted into slot i is also
            // checked; a result of more than five items skips this filtering entirely.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getGuid() == atlasGuid) {
                    items.remove(i);
                    i--;
                }
            }

            if (items.size() == 5) {
                items.remove(items.size() - 1);
            }
        }

        atlases.addAll(items);
        // The range starts at 0 because atlases was empty before this add.
        adapter.notifyItemRangeInserted(0, items.size());
    }

    @OnClick(R.id.reread)
    public void reread() {
        // Works only when this fragment is a page of AtlasDetailParentFragment; anywhere else the
        // button does nothing.
        if (getParentFragment() instanceof AtlasDetailParentFragment) {
            // getPageFragment(0) returns the existing detail page, whose image pager is moved to
            // its first item; the parent pager then switches back to that page.
            AtlasDetailParentFragment fragment = (AtlasDetailParentFragment) getParentFragment();
            ((AtlasDetailFragment) fragment.getPageFragment(0)).getViewPager().setCurrentItem(0);
            fragment.getViewPager().setCurrentItem(0);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mBack);
    }
}
