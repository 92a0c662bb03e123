/*
 * Lists recently read articles from the local database page by page and offers an action that
 * clears them. refresh sets offset to 0 and calls loadMore, which asks DBManager for pageSize rows
 * starting at offset and hands them to the onDataLoaded callback. After a non-empty load the list
 * ends with a progress item, which the next paged load removes before appending. offset moves
 * forward by pageSize only when rows come back. RecyclerViewUtil drives further loads through the
 * LoadFunction interface.
 */
package com.evmerel.android.app.recentread;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.autotype.models.article.NoContentModel;
import com.evmerel.android.app.autotype.models.article.ProgressbarModel;
import com.evmerel.android.app.autotype.models.article.RecentArticleModel;
import com.evmerel.android.app.autotype.recyclerview.AutoTypedRecyclerAdapter;
import com.evmerel.android.app.autotype.recyclerview.TypedItem;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerFactory;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecentReadFragment extends BaseFragment implements LoadFunction {
  /**
   * Shared with the adapter by reference; it is changed in place and then notifyDataSetChanged is
   * called.
   */
  private final List<TypedItem> items = new ArrayList<>();
  @BindView(R.id.back) ImageView back;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.right_image) ImageView rightImg;
  @BindView(R.id.id_right_text) TextView rightText;
  @BindView(R.id.recyclerview) RecyclerView listview;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
  View rootView;
  private RecyclerViewUtil recyclerViewUtil;
  private AutoTypedRecyclerAdapter adapter;

  /**
   * Row offset for the next database read; 0 marks the first page and selects the replace branches
   * in onDataLoaded.
   */
  private int offset = 0;

  private int pageSize = 20;

  /**
   * An empty result ends paging. On the first page it adds a no-content item; on later pages it
   * swaps the trailing progress item for one with loading set to true. A non-empty first page
   * replaces all items, while later pages drop the trailing progress item and append.
   */
  private void onDataLoaded(List<RecentReadEntity> articles) {
    recyclerViewUtil.stopRefreshing();

    if (articles.size() == 0) {
      recyclerViewUtil.onLoadComplete();

      if (offset == 0) {
        NoContentModel model = new NoContentModel();
        items.add(model);
        adapter.notifyDataSetChanged();
      } else {
        items.remove(items.size() - 1);
        ProgressbarModel finisheLoading = new ProgressbarModel();
        finisheLoading.setLoading(true);
        items.add(finisheLoading);
        adapter.notifyDataSetChanged();
      }
    } else {

      if (offset == 0) {
        items.clear();
        for (int i = 0; i < articles.size(); i++) {
          RecentArticleModel model = new RecentArticleModel();
          model.setContext(getContext());
          model.setReadEntity(articles.get(i));
          items.add(model);
        }
        ProgressbarModel finisheLoading = new ProgressbarModel();
        finisheLoading.setLoading(false);
        items.add(finisheLoading);
        adapter.notifyDataSetChanged();
      } else {
        items.remove(items.size() - 1); // 删除进度条
        for (int i = 0; i < articles.size(); i++) {
          RecentArticleModel model = new RecentArticleModel();
          model.setContext(getContext());
          model.setReadEntity(articles.get(i));
          items.add(model);
        }
        ProgressbarModel finisheLoading = new ProgressbarModel();
        finisheLoading.setLoading(false);
        items.add(finisheLoading);
        adapter.notifyDataSetChanged();
      }

      // Grows by pageSize even when fewer rows arrive: after a first page of 20, offset is 20, so
      // the next read starts at row 20.
      offset += pageSize;
    }
  }

  @OnClick(R.id.back)
  public void back() {
    BaseActivity baseActivity = ((BaseActivity) getActivity());
    baseActivity.getLastFragment().dismiss();
  }

  /**
   * Clears the database before the in-memory list. The no-content item is shown at once, and
   * RecentReadManager is told to refresh the other adapters.
   */
  @OnClick(R.id.id_right_text)
  public void clearRecent() {
    DBManager.getInstance(getContext()).clearRecentReads();
    items.clear();

    NoContentModel model = new NoContentModel();
    items.add(model);
    adapter.notifyDataSetChanged();

    RecentReadManager.notifyAllAdapters();
    ZhugeUtil.getInstance().sendEvent("首页－清空最近阅读", new JSONObject());
  }

  public void initView() {
    back.setVisibility(View.VISIBLE);
    title.setText(getActivity().getResources().getString(R.string.recent_read));
    title.setVisibility(View.VISIBLE);
    rightImg.setVisibility(View.GONE);
    rightText.setText(getResources().getString(R.string.clear_recent));
    rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    rightText.setVisibility(View.VISIBLE);
  }

  @Override
  public void loadMore() {
    // onDataLoaded is passed as the callback, so the list is updated only when DBManager delivers
    // the rows.
    DBManager.getInstance(getContext()).loadRecentReads(offset, pageSize, this::onDataLoaded);
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
    ButterKnife.bind(this, rootView);
    // Registered with EventBus through the helper's safe registration.
    EventBusHelper.registerSafely(this);

    initView();

    MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    listview.setLayoutManager(layoutManager);

    recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
    recyclerViewUtil.attachListeners();
    adapter = new AutoTypedRecyclerAdapter(getContext(), items);
    listview.setAdapter(adapter);
    listview.addItemDecoration(DividerFactory.createDividerWithPosition(getContext(), 1));

    swipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            refresh();
          }
        });

    // The first load runs before the pull gesture is disabled; after this, reloading happens only
    // through calls to refresh.
    refresh();

    swipeRefreshLayout.setEnabled(false);

    return rootView;
  }

  @Override
  public void refresh() {
    // offset must be 0 before loadMore, so the callback replaces the list instead of appending to
    // it.
    offset = 0;
    recyclerViewUtil.resetState();
    loadMore();
  }
}
