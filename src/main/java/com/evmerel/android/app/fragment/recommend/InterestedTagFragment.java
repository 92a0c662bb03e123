/*
 * Shows a pull-to-refresh list of tags that loads in batches and has an empty-state view.
 * onChildCreateView wraps the refresh layout and list in a RecyclerViewUtil, attaches an
 * InterestedPresenter, requests the batch at offset 0 and hooks scroll, touch and refresh events.
 * Results come back through onSuccess, which either appends tags and moves the offset forward or
 * handles the "none" marker. A refresh resets the offset, so the next result replaces the list.
 */
package com.evmerel.android.app.fragment.recommend;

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
import com.evmerel.android.app.adapter.SubscriptionAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.presenter.recommend.InterestedPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 感兴趣的话题列表
 */

public class InterestedTagFragment extends BaseFragment implements OperatorView, LoadFunction {

  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.id_no_content_linear)
  LinearLayout mNoContentLinear;
  @BindView(R.id.id_no_content_img)
  ImageView mNoContentImg;
  @BindView(R.id.id_no_content_text)
  TextView mNoContentText;
  @BindView(R.id.id_add_content)
  TextView mAddContentText;

  // 已加载的条数，作为下次请求的偏移
  private int page = 0;
  private RecyclerViewUtil recyclerViewUtil;
  private SubscriptionAdapter adapter;
  /**
   * Holds every tag loaded so far, typed as Object; this same list is passed to the adapter
   * through setData.
   */
  private final List<Object> items = new ArrayList<>();
  private InterestedPresenter presenter;

  /**
   * Returning false leaves the touch unconsumed, so the list still scrolls; the event only
   * triggers autoLoad.
   */
  private boolean handleTouch(View view, MotionEvent event) {
    recyclerViewUtil.autoLoad();
    return false;
  }

  /**
   * Bound to the swipe-refresh gesture. With page back at 0, the next onSuccess clears the old
   * tags.
   */
  public void refresh() {
    this.page = 0;
    recyclerViewUtil.resetState();
    presenter.loadTags(page);
  }

  /**
   * Asks for the batch at the current offset; until onSuccess advances page, repeated calls repeat
   * that offset.
   */
  @Override
  public void loadMore() {
    presenter.loadTags(page);
  }

  @Override
  public void initView() {

  }

  @Override
  public void onSuccess(Object object) {
    // "none" means no more results. The empty view shows only when the list has no items.
    if ("none".equals(object)) {
      if (page == 0) {
        items.clear();
        // The adapter is given the emptied list, so the old tags stop showing even when no new
        // ones arrive.
        adapter.setData(items);
      }
      // If page was above 0, earlier batches are kept, and the list stays visible rather than the
      // empty view.
      if (items.size() == 0) {
        mNoContentLinear.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mNoContentImg.setVisibility(View.INVISIBLE);
        mNoContentText.setText("暂无话题");
        mAddContentText.setVisibility(View.GONE);
      } else {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoContentLinear.setVisibility(View.GONE);
      }
      // A "none" response also calls onLoadComplete, which a normal batch does not.
      recyclerViewUtil.stopRefreshing();
      recyclerViewUtil.onLoadComplete();
    } else {
      // A page-0 reply is a first load or a refresh, so it replaces the list instead of extending
      // it.
      if (page == 0) {
        items.clear();
      }
      mNoContentLinear.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      List<Object> tags = (List<Object>) object;
      // page counts loaded tags: a refresh that gets 20 tags sets page to 20, and loadMore then
      // calls loadTags(20).
      page = page + tags.size();
      items.addAll(tags);
      adapter.setData(items);
      recyclerViewUtil.stopRefreshing();
    }
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
    ButterKnife.bind(this, rootView);
    mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // The fragment passes itself as the LoadFunction, so loads triggered through RecyclerViewUtil
    // come back to loadMore.
    recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
    presenter = new InterestedPresenter();
    // The presenter gets this view before the first loadTags call.
    presenter.attachView(this, getActivity());
    adapter = new SubscriptionAdapter();
    adapter.setSource("感兴趣列表页");
    adapter.setRecyclerViewUtil(recyclerViewUtil);
    mRecyclerView.setAdapter(adapter);
    // Shows the spinner for the first request; onSuccess stops it.
    mSwipeRefreshLayout.setRefreshing(true);
    presenter.loadTags(page);
    // autoLoad runs on every scroll callback as well as on each touch.
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerViewUtil.autoLoad();
      }
    });
    mRecyclerView.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
    mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
    return rootView;
  }
}
