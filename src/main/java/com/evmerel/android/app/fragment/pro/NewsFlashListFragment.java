/*
 * Shows a paged list of news items with pull-to-refresh and load-on-scroll. ProPresenter fetches a
 * page through getNewsFlashList(page), and the result returns through onSuccess. onSuccess appends
 * to mList, advances page and tells LoadMoreHelper whether more data exists. The helper calls
 * loadMore when the user scrolls or touches near the end, which requests the current page. Refresh
 * resets page, mList and the helper before asking for page 1 again.
 */
package com.evmerel.android.app.fragment.pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.pro.NewsFlashListAdapter;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.pro.presenter.ProPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashListFragment extends BaseFragment implements OperatorView ,LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right)
    ImageView mRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.iv_no_content)
    ImageView noContentImg;
    @BindView(R.id.tv_no_content)
    TextView noContentText;
    @BindView(R.id.add_content)
    TextView addContent;

    /**
     * Number of the next page to request; starts at 1 and rises by one after each non-empty
     * result.
     */
    private int page = 1;
    /**
     * A page with fewer items than this marks the end. With 10, a result of 10 items allows
     * another load and a result of 7 ends loading.
     */
    private int pageSize = 10;
    /**
     * All items loaded so far; the adapter is always given this whole list, not just the latest
     * page.
     */
    private List<NewsFlash> mList = new ArrayList<>();
    private NewsFlashListAdapter mAdapter;

    private ProPresenter mProPresenter;
    private LoadMoreHelper mRecyclerViewUtil;

    /**
     * Wired to the back view by the binding class, not by a listener set here.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( 2131558643, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText("投融资事件");
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The helper coordinates the refresh spinner and load-more state, and calls loadMore on
        // this fragment when more rows are needed.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);

        // Shows the spinner for the first load, which is started a few lines below before any data
        // arrives.
        mSwipeRefreshLayout.setRefreshing(true);

        mAdapter = new NewsFlashListAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        mProPresenter = new ProPresenter();
        // The view is attached before the first request so the presenter has somewhere to deliver
        // onSuccess.
        mProPresenter.attachView(this, getActivity());
        mProPresenter.getNewsFlashList(page);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event lets the helper decide whether the list is near its end and a
                // further page should load.
                mRecyclerViewUtil.tryLoadMore();
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // normally.
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page, list and helper together keeps the next result from being
                // appended after stale items.
                page = 1;
                mList.clear();
                mRecyclerViewUtil.reset();
                mProPresenter.getNewsFlashList(page);
            }
        });

        return view;
    }

    @Override
    public void initView() {

    }

    /**
     * An empty result re-sets the adapter with the current list and marks loading ended. Otherwise
     * the items are appended and page advances. For example, page 1 returning 10 items moves to
     * page 2 with loading open, and page 2 returning 4 items moves to page 3 but ends loading.
     */
    @Override
    public void onSuccess(Object object) {
        // The cast checks only that the object is a List; the element type is not verified at
        // runtime.
        List<NewsFlash> newsFlashes = (List<NewsFlash>) object;
        if (newsFlashes.size() == 0) {
            mAdapter.setNewsFlashes(mList);
            mRecyclerViewUtil.setLoadEnded();
            mRecyclerViewUtil.onLoadFinished();
        } else {
            mList.addAll(newsFlashes);
            mAdapter.setNewsFlashes(mList);
            page++;
            mRecyclerViewUtil.onLoadFinished();
            if (newsFlashes.size() < pageSize) {
                mRecyclerViewUtil.setLoadEnded();
            }
        }
    }

    @Override
    public void loadMore() {
        // Asks for page as already advanced by the last onSuccess, so the following page is
        // fetched.
        mProPresenter.getNewsFlashList(page);
    }
}
