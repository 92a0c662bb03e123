/*
 * Shows one status tab of the user's articles as a paged, pull-to-refresh list. onChildCreateView
 * reads the status argument, hands this fragment to RecyclerViewUtil as its LoadFunction, and asks
 * MyArticlePresenter for the first batch. The presenter answers through onSuccess with either a
 * list of articles or the string "none". Scrolling and touching call autoLoad, and swiping calls
 * refresh(). Every request path sends the shared page offset.
 */
package com.evmerel.android.app.fragment.mine;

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

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.MyArticleChildAdapter;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.presenter.mine.MyArticlePresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyArticleChildFragment extends BaseNoStatusBarFragment
    implements OperatorView, LoadFunction {

  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
  @BindView(R.id.id_no_content_linear) LinearLayout mNoContentLinear;
  @BindView(R.id.id_no_content_img) ImageView mNoContentImg;
  @BindView(R.id.id_no_content_text) TextView mNoContentText;
  @BindView(R.id.id_add_content) TextView mAddText;

  /**
   * Set from the arguments in onChildCreateView and passed unchanged with every request.
   */
  public String status;

  private RecyclerViewUtil recyclerViewUtil;
  /**
   * Holds the number of articles loaded so far, not a page index, because onSuccess adds each
   * batch size to it.
   */
  private int page = 0;
  private final List<Article> articles = new ArrayList<>();

  private MyArticleChildAdapter adapter;

  private MyArticlePresenter presenter;

  /**
   * onChildCreateView reads getArguments() without a null check, so the fragment must be created
   * this way.
   */
  public static MyArticleChildFragment newInstance(String status) {
    Bundle arg = new Bundle();
    arg.putString("status", status);
    MyArticleChildFragment fragment = new MyArticleChildFragment();
    fragment.setArguments(arg);
    return fragment;
  }

  @Override
  public void initView() {
  }

  @Override
  protected View onChildCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
    ButterKnife.bind(this, view);
    status = this.getArguments().getString("status");
    mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
    mSwipeRefreshLayout.setRefreshing(true);
    adapter = new MyArticleChildAdapter();
    adapter.setRecyclerViewUtil(recyclerViewUtil);
    adapter.setStatus(status);
    mRecyclerView.setAdapter(adapter);
    presenter = new MyArticlePresenter();
    presenter.attachView(this, getActivity());
    presenter.loadArticles(status, page);
    // A null status would make this switch throw NullPointerException. Any status not listed here,
    // including unknown ones, gets the last label.
    switch (status) {
      case "published":
        mName = "我的文章-已发布";
        break;
      case "su-version":
        mName = "我的文章-已下架";
        break;
      case "draft":
        mName = "我的文章-草稿";
        break;
      case "pending":
        mName = "我的文章-审核中";
        break;
      case "pre-publish":
        mName = "我的文章-定时发布";
        break;
      default:
        mName = "我的文章-被拒";
        break;
    }

    MyArticleChildFragment fragment = this;
    // Returning false from onRecyclerTouch lets the RecyclerView still handle the touch and
    // scroll.
    mRecyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerViewUtil.autoLoad();
      }
    });
    mSwipeRefreshLayout.setOnRefreshListener(() -> fragment.refresh());
    return view;
  }




  @Override
  public void onSuccess(Object object) {
    // "none" means nothing more came back. At page 0, on a first load or refresh, the list is
    // emptied and the empty-state views are shown; at a later offset the loaded articles stay
    // visible.
    if ("none".equals(object)) {
      if (page == 0) {
        articles.clear();
        adapter.setList(this.articles);
      }
      if (articles.size() == 0) {
        mRecyclerView.setVisibility(View.GONE);
        mNoContentLinear.setVisibility(View.VISIBLE);
        mNoContentImg.setVisibility(View.VISIBLE);
        mNoContentImg.setImageResource(R.drawable.ic_no_collection);
        mAddText.setVisibility(View.GONE);
        mNoContentText.setText("暂无数据");
      } else {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoContentLinear.setVisibility(View.GONE);
      }
      recyclerViewUtil.stopRefreshing();
      recyclerViewUtil.onLoadComplete();
    } else {
      if (page == 0) {
        articles.clear();
      }
      mRecyclerView.setVisibility(View.VISIBLE);
      mNoContentLinear.setVisibility(View.GONE);
      // Any result other than "none" is taken to be a List<Article>; a different type fails with
      // ClassCastException. For example, a first batch of 10 sets page to 10, so the next loadMore
      // requests offset 10.
      List<Article> list = (List<Article>) object;
      this.articles.addAll(list);
      page += list.size();
      adapter.setList(this.articles);
      recyclerViewUtil.stopRefreshing();
    }
  }

  @Override
  public void loadMore() {
    presenter.loadArticles(status, page);
  }

  private boolean onRecyclerTouch(View view, MotionEvent motionEvent) {
    recyclerViewUtil.autoLoad();
    return false;
  }

  public void refresh () {
    // Resetting page to 0 makes the next onSuccess clear the old articles before adding the fresh
    // batch.
    page = 0;
    recyclerViewUtil.resetState ();
    presenter.loadArticles(status, page);
  }
}
