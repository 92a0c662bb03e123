/*
 * Shows a paged vertical list of atlases with pull-to-refresh, requesting 10 at a time. The view
 * is inflated and bound, then initView wires the RecyclerView, a LoadMoreHelper and the presenter
 * before the first page is requested. Results come back through onSuccess, which appends to mList
 * (the list shared with the adapter) and advances offset. loadMore is the LoadFunction callback
 * handed to the helper, and it asks for the next page only while offset is below the total
 * reported with the first page.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.AtlasAdapter;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.presenter.atlas.AtlasListPresenter;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AtlasListFragment extends BaseFragment implements LoadFunction, OperatorView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.listview)
    RecyclerView mRecyclerView;

    private AtlasAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Atlas> mList = new ArrayList<>();
    private LoadMoreHelper mRecyclerViewUtil;
    private AtlasListPresenter mPresenter;
    private View mView;
    /**
     * Number of atlases received so far, used as the offset of the next request; total is read
     * only from the response to the first page.
     */
    private int offset = 0;
    private int limit = 10;
    private int total;
    private String atlasImageSize;

    /**
     * Closes the fragment through the host's last fragment; the host must be a MainActivity, or
     * the cast throws ClassCastException.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void initView() {
        title.setText(getContext().getResources().getString(R.string.atlas_list_fragment_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(getContext(), ScreenUtils.dpToPx(0.5f), R.color.divider_grid_item_gray);
        mRecyclerView.addItemDecoration(dividerGridItemDecoration);

        mRecyclerView.setHasFixedSize(true);

        // The helper must exist before the adapter, which receives it.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipe, mRecyclerView, this);
        mAdapter = new AtlasAdapter(mList, mRecyclerViewUtil);

        mRecyclerView.setAdapter(mAdapter);

        // The presenter is created here, so initView must run before any getAtlases call.
        mPresenter = new AtlasListPresenter();
        mPresenter.attachView(this, getContext());

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over by resetting the helper, setting offset back to 0 and
                // emptying and redrawing the list before the first page is requested again;
                // because offset is 0 when that page returns, total is re-read too.
                mRecyclerViewUtil.reset();
                offset = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getAtlases(atlasImageSize, 0, 10, "number_of_reads;atlas_cover_image");
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                // Returning false leaves the touch to the RecyclerView's own scrolling; the
                // listener only prompts a load check.
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });
    }

    @Override
    public void loadMore() {
        // Example: with a total of 23 and pages of 10, offset goes 0, 10, 20, then 23, where 23 <
        // 23 fails and no further request is made.
        if (offset < total) {
            mPresenter.getAtlases(atlasImageSize, offset, 10, "number_of_reads;atlas_cover_image");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_altas_list, container, false);
        ButterKnife.bind(this, mView);

        initView();

        // The image size is set after initView but before the first request, and the refresh
        // listener reads the field only when it fires, so both requests use this value.
        atlasImageSize = ScreenUtils.getSmallSizeParam(getContext());
        mPresenter.getAtlases(atlasImageSize, offset, 10, "number_of_reads;atlas_cover_image");

        return mView;
    }

    @Override
    public void onSuccess(Object o) {
        // A null result counts as no more data: nothing is appended and the helper is told that
        // loading has ended.
        if (o == null) {
            mAdapter.notifyDataSetChanged();
            mRecyclerViewUtil.setLoadEnded();
            return;
        }
        Result result = (ResultList) o;
        List<Atlas> atlases = (List<Atlas>) result.getResultData();
        mList.addAll(atlases);

        mAdapter.notifyDataSetChanged();
        mRecyclerViewUtil.onLoadFinished();

        // This check runs before offset is advanced, so only the first page's total is stored.
        if (offset == 0) {
            total = result.getTotal();
        }
        offset += atlases.size();
    }
}
