/*
 * Shows a titled, pull-to-refresh list of articles that grows ten at a time through an
 * ArticlePresenter, with every page appended to the articles list that backs the adapter.
 * onChildCreateView inflates and binds the layout, sets the title, reads userId, then creates and
 * attaches the presenter before initView sets up the RecyclerView and scroll and refresh listeners
 * and requests the first page. Replies arrive in onSuccess: a TResultList page is appended and
 * advances offset, while the string "none" shows the empty layout or ends loading. loadMore
 * requests another page only while offset is below the total taken from the first page.
 */
package com.evmerel.android.app.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.ArticleAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.presenter.article.ArticlePresenter;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewestArticleFragment extends BaseFragment implements LoadFunction,OperatorView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.id_no_content_linear)
    NestedScrollView mNoContentLinear; //空布局
    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmptyLayout;

    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Number of articles received so far; it is both the start index sent with the next request
     * and the adapter position where the next page is inserted.
     */
    private int offset = 0;
    /**
     * Total reported by the server, read only when the page for offset 0 arrives; loadMore
     * compares offset against it.
     */
    private int total = 0;
    /**
     * Final because ArticleAdapter holds this same list, so it is cleared and filled in place
     * instead of being replaced.
     */
    private final List<Article> articles = new ArrayList<>();
    private ArticleAdapter adapter;
    private ArticlePresenter presenter;
    private String userId;

    /**
     * Asks for ten articles from offset; the reply comes back later through onSuccess, not as a
     * return value.
     */
    private void loadArticles() {
        presenter.loadNewestArticles(offset, 10, userId);
    }

    /**
     * Offset and the list are reset and the adapter notified before the request, so the reply is
     * treated as a first page: total is read again and items are inserted from position 0.
     */
    public void refresh() {
        recyclerViewUtil.resetState();
        offset = 0;
        articles.clear();
        adapter.notifyDataSetChanged();
        loadArticles();
    }

    /**
     * The title is stored under the "title" key, which onChildCreateView reads back.
     */
    public static NewestArticleFragment newInstance(String title) {
        final NewestArticleFragment fragment = new NewestArticleFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The host context must be a BaseActivity or the cast throws; the activity's last fragment is
     * dismissed.
     */
    @OnClick({R.id.back})
    public void back(){
        ((BaseActivity)getContext()).getLastFragment().dismiss();
    }

    @Override
    public void initView() {
        mTitle.setText(getResources().getString(R.string.newest_article));
        LinearLayoutManager manager = new MyLinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(), 1));
        // Created before the scroll listener and the adapter because both use it; passing this
        // lets it call back into loadMore.
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefresh, mRecyclerView, this);

        mSwipeRefresh.setOnRefreshListener(this::refresh);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event lets recyclerViewUtil decide whether to trigger loadMore.
                recyclerViewUtil.autoLoad();
            }
        });
        adapter = new ArticleAdapter(articles,recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        loadArticles();
    }

    @Override
    public void loadMore() {
        // With a total of 25, pages of 10, 10 and 5 bring offset to 25, which is not below 25, so
        // loading is marked complete instead of requesting again.
        if (offset < total) {
            loadArticles();
        } else {
            recyclerViewUtil.onLoadComplete();
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_swiperefresh_titlebar_no_content, container,false);
        // Fields must be bound before mTitle is used below and before initView touches the views.
        ButterKnife.bind(this,view);
        if(getArguments()!= null){
            mTitle.setText(getArguments().getString("title","最新文章"));
        }else{
            mTitle.setText("最新文章");
        }
        userId = DensityUtil.getSizePair96x72Dp(getContext());
        presenter = new ArticlePresenter();
        // The presenter is attached before initView because initView already requests the first
        // page.
        presenter.attachView(this, getContext());
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewUtil = null;
    }

    @Override
    public void onSuccess(Object result) {
        if(result instanceof String){
            String string = (String) result;
            // "none" with nothing loaded swaps the list area for the empty view; with items
            // already shown it only ends further loading.
            if("none".equals(string)){
                if(articles.size() == 0){
                    mNoContentLinear.setVisibility(View.VISIBLE); //显示空布局
                    mEmptyLayout.showEmpty();
                    mSwipeRefresh.setVisibility(View.GONE);
                }else{
                    recyclerViewUtil.onLoadComplete();
                }
            }
        }else if(result instanceof TResultList){
            // Leaves the empty state when data arrives after an earlier "none", for example after
            // a refresh.
            if(mNoContentLinear.getVisibility() == View.VISIBLE){
                mNoContentLinear.setVisibility(View.GONE);
                mSwipeRefresh.setVisibility(View.VISIBLE);
            }
            TResult articleTResultList = (TResultList) result;
            // Only the first page sets total, so later pages cannot change the end point of
            // paging.
            if (offset == 0) {
                total = articleTResultList.getTotal();
            }
            List temp = (List) articleTResultList.getResultData();
            articles.addAll(temp);
            // Insertion uses offset before it advances: with offset 10 and a page of 10, positions
            // 10 to 19 are inserted and offset becomes 20.
            adapter.notifyItemRangeInserted(offset, temp.size());
            offset += temp.size();
            // Ends the refresh indicator once a page has been added.
            recyclerViewUtil.stopRefreshing();
        }
    }
}
