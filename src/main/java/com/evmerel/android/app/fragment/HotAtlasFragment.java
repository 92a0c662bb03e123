/*
 * Shows a two-column grid of atlases with a back button, a replay button and an 'all' link.
 * Creation runs onChildCreateView, which binds views, restores guid from the arguments and calls
 * initView. initView builds the grid and an adapter over mList and asks AtlasListPresenter for
 * atlases. The presenter's result arrives in onSuccess, which filters out the atlas matching guid
 * and appends the rest to mList. Replay returns an enclosing AtlasDetailParentFragment to its
 * first page, and 'all' opens AtlasListFragment.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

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
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.presenter.atlas.AtlasListPresenter;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotAtlasFragment extends BaseFragment implements OperatorView, TabHolderScrollingContent {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;
    /**
     * Shared with the adapter, which is built over this same list; onSuccess adds to it and then
     * notifies the adapter.
     */
    private List<Atlas> mList = new ArrayList<>();
    private HotAtlasAdapter mAdapter;
    private AtlasListPresenter mPresenter;
    /**
     * Guid of the atlas currently shown; results with this guid are left out of the grid.
     */
    private int guid;

    public static HotAtlasFragment newInstance(int guid) {
        HotAtlasFragment fragment = new HotAtlasFragment();
        Bundle args = new Bundle();
        args.putInt("guid", guid);
        fragment.setArguments(args);
        // The field is set directly and also stored in the arguments. onChildCreateView reads the
        // arguments with the field as fallback, so the value survives the fragment being recreated
        // from its arguments.
        fragment.guid = guid;
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        // Throws ClassCastException if the host activity is not a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        activity.getLastFragment().dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(getContext(),
                ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(15.0F), android.R.color.transparent);
        //设置item之间的间隔
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new HotAtlasAdapter(getContext(), mList);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new AtlasListPresenter();
        mPresenter.attachView(this, getContext());
        String smallSize = ScreenUtils.getSmallSizeParam(getContext());
        // The 5 here is the same count that onSuccess checks the result size against.
        mPresenter.getAtlases(smallSize, 0, 5, "atlas_cover_image");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hotatlas, container, false);
        // Views must be bound before initView runs, since initView uses mRecyclerView.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            guid = getArguments().getInt("guid", guid);
        }
        initView();
        return view;
    }

    @Override
    public void onSuccess(Object bean) {
        ResultList result = (ResultList) bean;
        List<Atlas> atlases = (List<Atlas>) result.getResultData();
        // Example: five are returned and one has this guid, so four are kept. If none match, the
        // last is dropped, also leaving four. Fewer than five are kept apart from any that match
        // guid.
        if(atlases.size() <= 5) {	//有可能包含当前正在显示的atlas
            for(int i=0; i<atlases.size(); i++) {
                Atlas atlas = atlases.get(i);
                if(atlas.getGuid() == guid) {
                    // Decrementing i makes the next pass look at the element that shifted into
                    // index i, so adjacent matches are all removed.
                    atlases.remove(i);
                    i--;
                }
            }
            //未包含当前atlas时去掉最后一个
            if(atlases.size() == 5) {
                atlases.remove(atlases.size() - 1);
            }
        }
        // Lists longer than five skip the filtering above and are added whole.
        mList.addAll(atlases);
        mAdapter.notifyItemRangeInserted(0, atlases.size());
    }

    @OnClick(R.id.replay)
    public void reread() {
        // Outside an AtlasDetailParentFragment the replay button does nothing.
        if (getParentFragment() instanceof AtlasDetailParentFragment) {
            AtlasDetailParentFragment fragment = (AtlasDetailParentFragment) getParentFragment();
            AtlasDetailFragment detailFragment = (AtlasDetailFragment) fragment.getFragment(0);
            // Resets the pager inside the parent's first child before the parent's own pager
            // switches back to that child; the cast throws if that child is not an
            // AtlasDetailFragment.
            detailFragment.getPager().setCurrentItem(0);
            fragment.getViewPager().setCurrentItem(0);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mBack);
    }

    @OnClick(R.id.all)
    public void toAtlasList() {
        AtlasListFragment fragment = new AtlasListFragment();
        ((BaseActivity)getContext()).startFragment(fragment, AtlasListFragment.class.getName());
    }

    @Override
    public void adjustScroll(int scrollHeight, int minOverlayTransitionY) {

    }
}
