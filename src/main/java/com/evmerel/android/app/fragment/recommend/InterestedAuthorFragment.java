/*
 * Shows a pull-to-refresh list of authors that loads in batches and has an empty-state view.
 * onChildCreateView wraps the refresh layout and list in a RecyclerViewUtil, attaches an
 * InterestedPresenter and requests the batch at offset 0. Scrolling or touching the list calls
 * autoLoad, and this fragment is the LoadFunction whose loadMore asks for the next batch. Every
 * response comes to onSuccess, which either appends users and moves the offset forward or handles
 * the "none" marker. A pull-to-refresh resets the offset to 0, so the next response replaces the
 * list.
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
import com.evmerel.android.app.adapter.FocusAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.presenter.recommend.InterestedPresenter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InterestedAuthorFragment extends BaseFragment implements OperatorView, LoadFunction {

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
  private FocusAdapter adapter;
  private InterestedPresenter presenter;

  /**
   * Holds the authors from all batches loaded so far; the adapter is handed this same list on each
   * batch.
   */
  private final List<User> users = new ArrayList<>();

  /**
   * Returns false, so the touch is not consumed and the list still scrolls; the touch is only used
   * as a moment to run autoLoad.
   */
  private boolean handleTouch(View view, MotionEvent event) {
    recyclerViewUtil.autoLoad();
    return false;
  }

  /**
   * Bound to the swipe-refresh gesture. Resetting page to 0 makes onSuccess drop the old authors
   * when the reply arrives.
   */
  public void refresh() {
    this.page = 0;
    recyclerViewUtil.resetState();
    presenter.loadAuthors(page);
  }

  /**
   * page moves only when onSuccess adds a batch, so repeated calls made before a reply ask for the
   * same offset.
   */
  @Override
  public void loadMore() {
    presenter.loadAuthors(page);
  }

  @Override
  public void initView() {

  }

  @Override
  public void onSuccess(Object object) {
    // "none" means no more results. A first page (page 0) drops the old authors, and the empty
    // view appears only if the list is then empty; otherwise the list stays and loading ends.
    if ("none".equals(object)) {
      if (page == 0) {
        users.clear();
      }
      // When page was above 0, users still holds earlier batches, so the list stays visible
      // instead of the empty view.
      if (users.size() == 0) {
        mRecyclerView.setVisibility(View.GONE);
        mNoContentLinear.setVisibility(View.VISIBLE);
        mNoContentImg.setVisibility(View.INVISIBLE);
        mNoContentText.setText("暂无作者");
        mAddContentText.setVisibility(View.GONE);
      } else {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoContentLinear.setVisibility(View.GONE);
      }
      // Unlike a normal batch, a "none" response also calls onLoadComplete on top of
      // stopRefreshing.
      recyclerViewUtil.stopRefreshing();
      recyclerViewUtil.onLoadComplete();
      adapter.notifyDataSetChanged();
    } else {
      // A page-0 response comes from the first load or a refresh, so the old authors are dropped
      // before the new batch is added.
      if (page == 0) {
        users.clear();
      }
      mNoContentLinear.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      // Any response other than "none" is taken as a list of users.
      List<User> authors = (List<User>) object;
      // The offset counts items, not pages: after batches of 10 and 7 authors, page is 17, and
      // loadMore then calls loadAuthors(17).
      page = page + authors.size();
      users.addAll(authors);
      adapter.setList(users);
      recyclerViewUtil.stopRefreshing();
    }
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
    ButterKnife.bind(this, rootView);
    mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // The fragment passes itself as the LoadFunction, so RecyclerViewUtil's loading reaches
    // loadMore here.
    recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
    adapter = new FocusAdapter();
    adapter.setSourcePage("感兴趣列表页");
    // The adapter shares the same RecyclerViewUtil instance as the scroll and touch handlers.
    adapter.setRecyclerViewUtil(recyclerViewUtil);
    mRecyclerView.setAdapter(adapter);
    presenter = new InterestedPresenter();
    // attachView gives the presenter this OperatorView before the first request is sent.
    presenter.attachView(this, getActivity());
    // Shows the spinner for the first load; the first onSuccess stops it through stopRefreshing.
    mSwipeRefreshLayout.setRefreshing(true);
    presenter.loadAuthors(page);
    // autoLoad runs on every scroll callback, so checks for more items happen as the list moves.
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
