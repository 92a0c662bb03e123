/*
 * Shows one category of search results for a keyword as a vertical, paged list with
 * pull-to-refresh. newInstance puts type and keyword into the argument bundle, and onCreate reads
 * them back before onChildCreateView uses them to pick the title and send the first request.
 * SearchPresenter returns each page through onSuccess, which appends it to mList and advances
 * offset by the number of items received. Touch and scroll events ask LoadMoreHelper to try
 * loading more, and this fragment is that helper's LoadFunction. A refresh sets offset back to
 * zero so that the next result replaces the list.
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
import com.evmerel.android.app.adapter.SearchAllGridAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.search.SearchPresenter;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAllGridFragment2 extends BaseFragment implements OperatorView, LoadFunction {


    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_search_all_grid2)
    RecyclerView mRecyclerView;
    SearchAllGridAdapter mAdapter;
    private SearchPresenter mPresenter;
    private LoadMoreHelper mRecyclerViewUtil;
    @BindView(R.id.sp_search_all_grid)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private List<Object> mList = new ArrayList<>();
    /**
     * Count of results received so far, sent as the paging position; zero marks a first-page
     * request whose result replaces mList.
     */
    private int offset = 0;
    private String type;
    private String keyword;

    /**
     * Fragment arguments survive recreation by the framework, so type and keyword travel in the
     * bundle rather than through a constructor.
     */
    public static SearchAllGridFragment2 newInstance(String type, String keyword) {

        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("keyword", keyword);
        SearchAllGridFragment2 searchAllFragment = new SearchAllGridFragment2();
        searchAllFragment.setArguments(b);
        return searchAllFragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadMore() {
        // Asks for the page after the items already held; after two full pages of 10, offset is
        // 20.
        mPresenter.searchBySubtype(AvatarUtil.formatKeyword(keyword), type, offset);
    }

    @Nullable
    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_all_grid, container, false);
        ButterKnife.bind(this, view);
        // Any type other than the two matched here gets the author title.
        if ("product_show".equals(type)) {
            mTitle.setText(getResources().getString(R.string.product_show));
        } else if ("tag".equals(type)) {
            mTitle.setText(getResources().getString(R.string.tag));
        } else {
            mTitle.setText(getResources().getString(R.string.author));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This fragment is passed as the LoadFunction, so loadMore is the request the helper can
        // trigger.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner shows before the first request, and onSuccess finishes the load through
        // onLoadFinished.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new SearchAllGridAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        // The adapter gets the same list instance that onSuccess changes, and setItems is called
        // again after each change.
        mAdapter.setItems(mList);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this, getActivity());
        // The presenter must be attached before this first request at offset 0.
        mPresenter.searchBySubtype(AvatarUtil.formatKeyword(keyword), type, offset);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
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
                // Offset is cleared before the request so that its response, seen at offset 0,
                // replaces the old items.
                offset = 0;
                mRecyclerViewUtil.reset();
                mPresenter.searchBySubtype(AvatarUtil.formatKeyword(keyword), type, offset);
            }
        });
        return view;
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onChildCreateView, so type and keyword are set by the time the title is
        // chosen and the first request is sent.
        type = getArguments().getString("type");
        keyword = getArguments().getString("keyword");
    }

    @Override
    public void onSuccess(Object data) {
        // "none" means there are no further results. Anything else is cast to a List.
        if ("none".equals(data)) {
            // A "none" on a first page means zero results, so stale items from before a refresh
            // are removed.
            if (offset == 0) {
                mList.clear();
                mAdapter.setItems(mList);
            }
            mRecyclerViewUtil.onLoadFinished();
            mRecyclerViewUtil.setLoadEnded();
        } else {
            if ( offset == 0){
                mList.clear();
            }
            List<Object> mNewList = (List<Object>) data;
            // Offset grows by the page length, so it always equals the number of items appended
            // since the last reset.
            offset += mNewList.size();
            mList.addAll(mNewList);
            mAdapter.setItems(mList);
            mRecyclerViewUtil.onLoadFinished();
            // A short page is taken as the last one: 7 items raise offset by 7 and end loading,
            // while exactly 10 allow another request, which may come back "none".
            if (mNewList.size() < 10) {
                mRecyclerViewUtil.setLoadEnded();
            }
        }
    }
}
