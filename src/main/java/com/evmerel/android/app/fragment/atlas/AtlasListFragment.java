/*
 * Shows a vertical, pull-to-refresh list of atlases loaded page by page from AtlasPresenter.
 * onChildCreateView binds the views, builds the list machinery in initView, and requests the first
 * page at offset 0. Each onSuccess appends a page and advances offset by its size. Scrolling and
 * touches ask RecyclerViewUtil to auto-load, which comes back through loadMore, and
 * pull-to-refresh empties the list and starts again at offset 0.
 */
package com.evmerel.android.app.fragment.atlas;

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
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.presenter.atlas.AtlasPresenter;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerGridItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AtlasListFragment extends BaseFragment implements LoadFunction, OperatorView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.title)
    TextView title;

    private RecyclerViewUtil recyclerViewUtil;
    private AtlasAdapter adapter;
    private AtlasPresenter presenter;
    /**
     * The adapter is given this same list, so the screen changes by appending to or clearing it
     * and then notifying the adapter.
     */
    private final List<Atlas> atlases = new ArrayList<>();

    private String listKey;
    /**
     * offset counts the atlases received so far and is the start of the next request; totalCount
     * is read only from the first page's response.
     */
    private int offset = 0;
    private int totalCount;
    private final int pageSize = 10;

    @Override
    public void onSuccess(Object o) {
        // A null result ends loading: the list is redrawn and the loader is told loading is
        // complete, with offset left unchanged.
        if (o == null) {
            adapter.notifyDataSetChanged();
            recyclerViewUtil.onLoadComplete();
            return;
        }
        TResult tResultList = (TResultList) o;
        List<Atlas> items = (List<Atlas>) tResultList.getResultData();
        atlases.addAll(items);
        adapter.notifyDataSetChanged();
        recyclerViewUtil.stopRefreshing();
        // The total is taken only from a response that started at offset 0, which is the first
        // page after creation or after refresh.
        if (offset == 0) {
            totalCount = tResultList.getTotal();
        }
        // Example: with pageSize 10 and a total of 23, offsets go 0, 10, 20 and then 23, after
        // which loadMore sends no further request.
        offset += items.size();
    }

    public void refresh() {
        // Order matters: offset is reset before the request so that it starts at 0, and the list
        // is cleared before the response is appended so that no old items remain.
        recyclerViewUtil.resetState();
        offset = 0;
        atlases.clear();
        adapter.notifyDataSetChanged();
        presenter.loadAtlases(listKey, offset, pageSize, "number_of_reads;atlas_cover_image");
    }

    private boolean handleTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        // Returning false leaves the touch unconsumed, so the list still scrolls normally.
        return false;
    }

    @OnClick(R.id.back)
    public void back() {
        // Assumes the host activity is a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getLastFragment().dismiss();
    }

    @Override
    public void initView() {
        title.setText(getContext().getResources().getString(R.string.atlas));

        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerGridItemDecoration decoration = new DividerGridItemDecoration(
            getContext(),
            DensityUtil.dpToPx(0.5f),
            R.color.shape_out);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setHasFixedSize(true);
        recyclerViewUtil = new RecyclerViewUtil(mSwipe, mRecyclerView, this);

        adapter = new AtlasAdapter();
        adapter.setList(atlases);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);

        presenter = new AtlasPresenter();
        presenter.attachView(this, getContext());

        // Pull-to-refresh calls refresh, and both scroll and touch give RecyclerViewUtil a chance
        // to trigger loadMore.
        mSwipe.setOnRefreshListener(this::refresh);
        mRecyclerView.setOnTouchListener(this::handleTouch);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
    }

    @Override
    public void loadMore() {
        // Until the first page answers, totalCount is still 0, so no further page is requested.
        if (offset < totalCount) {
            presenter.loadAtlases(listKey, offset, pageSize, "number_of_reads;atlas_cover_image");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        ButterKnife.bind(this, view);
        initView();
        // listKey is set after initView and before the first request, and every later request,
        // including refresh, reuses it.
        listKey = DensityUtil.build16x9Spec();
        presenter.loadAtlases(listKey, offset, pageSize, "number_of_reads;atlas_cover_image");
        return view;
    }
}
