/*
 * Shows the report, auction, video, atlas or audio search results for a keyword in a paged,
 * refreshable list built on SearchAuctionAdapter. Type and keyword come from the argument bundle
 * and are read in onCreate, before onChildCreateView titles the view and sends the first request.
 * Each response reaches onSuccess, which appends list pages to mList and moves offset past them.
 * Scroll and touch events prompt LoadMoreHelper, which may call loadMore with the current offset.
 * Pull-to-refresh zeroes offset so that the next page replaces the list.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.SearchAuctionAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.search.SearchPresenter;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAllListFragment extends BaseFragment implements OperatorView, LoadFunction {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_search_all_list)
    RecyclerView mRecyclerView;

    private LoadMoreHelper mRecyclerViewUtil;
    private SearchAuctionAdapter mAdapter;
    private SearchPresenter mPresenter;
    @BindView(R.id.sp_search_all_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private List<Object> mList = new ArrayList<>();
    /**
     * Number of items received so far and the paging position for the next request; zero means the
     * next list replaces mList.
     */
    private int offset = 0;
    private String type;
    private String keyword;

    public static SearchAllListFragment newInstance(String type, String keyword) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("keyword", keyword);
        SearchAllListFragment searchAllFragment = new SearchAllListFragment();
        searchAllFragment.setArguments(b);
        return searchAllFragment;
    }

    /**
     * Closes by dismissing whatever fragment the host returns from getLastFragment; the host must
     * be a BaseActivity.
     */
    @OnClick(R.id.iv_close)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void loadMore() {
        // Requests results starting after the items already shown, for example at offset 10 after
        // one full page.
        mPresenter.searchBySubtype(AvatarUtil.formatKeyword(keyword), type, offset);
    }

    @Nullable
    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This inflates the grid fragment's layout, so the list and refresh IDs bound above must
        // exist in that layout.
        View view = inflater.inflate(R.layout.fragment_search_all_grid, container, false);
        ButterKnife.bind(this, view);

        // A type matching none of these branches leaves the title as the layout defines it.
        if ("special_report".equals(type)) {
            mTitle.setText(getActivity().getResources().getString(R.string.report));
        } else if ("auction".equals(type)) {
            mTitle.setText(getActivity().getResources().getString(R.string.auction));
        } else if ("video_article".equals(type)) {
            mTitle.setText(getActivity().getResources().getString(R.string.video));
        } else if ("atlas".equals(type)) {
            mTitle.setText(getActivity().getResources().getString(R.string.war_map_obsn));
        } else if ("fm_audios".equals(type)) {
            mTitle.setText("FM音频");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);

        mSwipeRefreshLayout.setRefreshing(true);
        // No items are set here; the adapter first receives mList when a page arrives in
        // onSuccess.
        mAdapter = new SearchAuctionAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this, getActivity());
        // The first request uses offset 0 and requires the presenter to be attached on the line
        // before.
        mPresenter.searchBySubtype(AvatarUtil.formatKeyword(keyword), type, offset);

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                // The touch is not consumed, so normal scrolling continues after the load check.
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset is reset first so that the response is treated as a first page and clears
                // the old items.
                offset = 0;
                mRecyclerViewUtil.reset();
                mPresenter.searchBySubtype(AvatarUtil.formatKeyword(keyword), type, offset);
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values are needed before the view is created, where they choose the title and form
        // the first request.
        type = getArguments().getString("type");
        keyword = getArguments().getString("keyword");
    }

    @Override
    public void onSuccess(Object data) {
        // Only list results are appended; "none" just stops paging, and any other value changes
        // neither the list nor the helper.
        if (data instanceof List) {
            if (offset == 0) {
                mList.clear();
            }
            List<Object> mNewList = (List<Object>) data;
            mList.addAll(mNewList);
            offset += mNewList.size();
            mAdapter.setItems(mList);
            mRecyclerViewUtil.onLoadFinished();
            // Fewer than 10 items marks the end: a page of 4 raises offset by 4 and stops further
            // loads.
            if (mNewList.size() < 10) {
                mRecyclerViewUtil.setLoadEnded();
            }
        } else if ("none".equals(data)) {
            // Here mList stays as it is even when offset is 0; only the loading state is finished
            // and paging is stopped.
            mRecyclerViewUtil.onLoadFinished();
            mRecyclerViewUtil.setLoadEnded();
        }
    }

    @Override
    public void initView() {
    }
}
