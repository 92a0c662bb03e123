/*
 * Shows one category as a pull-to-refresh list whose first row is the category itself, followed by
 * pages of its related articles. onCreate reads the guid and title set by newInstance.
 * onChildCreateView wires the RecyclerView, adapter and LoadMoreHelper, and starts loading when
 * mList is empty. Loading always runs in two steps: getCategoryDetail adds the category, then
 * getCategoryRelateArticle requests limit articles starting at offset. Later pages come through
 * loadMore, which LoadMoreHelper calls, and a refresh clears mList and repeats both steps unless a
 * request is already running.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.CategoryAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.CategoryService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends ViewPagerListFragment implements OperatorView, LoadFunction {

  LoadMoreHelper recyclerViewUtil;

  private CategoryAdapter mAdapter;
  /**
   * Mixed rows, typed as Object for that reason: the Category header at index 0, then Article
   * items.
   */
  private List<Object> mList = new ArrayList<>();
  private LinearLayoutManager mLayoutManager;

  /**
   * Number of articles already loaded, sent as the offset of the next page.
   */
  private int offset = 0;
  private int limit = 10;
  private String categoryGuid;
  private Category category;
  private String titleText;

  /**
   * The arguments bundle is required because onCreate reads it without a null check, so the
   * fragment should be created through this method.
   */
  public static CategoryFragment newInstance(String guid,String title) {
    CategoryFragment fragment = new CategoryFragment();
    Bundle bundle = new Bundle();
    bundle.putString("guid", guid);
    bundle.putString("title", title);
    fragment.setArguments(bundle);
    return fragment;
  }

  @OnClick({com.evmerel.android.app.R.id.back})
  public void back() {
    dismiss();
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(2131558638, container, false);
    ButterKnife.bind(this, view);

    // A null or empty title hides the title bar; otherwise the bar is shown with that text.
    if (TextUtils.isEmpty(titleText)){
      titleBar.setVisibility(View.GONE);
    }else{
      titleBar.setVisibility(View.VISIBLE);
      title.setText(titleText);
    }

    mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
        LinearLayoutManager.VERTICAL);
    mRecyclerView.addItemDecoration(dividerItemDecoration);
    recyclerViewUtil = new LoadMoreHelper(swipeRefreshLayout, mRecyclerView,this);
    mAdapter = new CategoryAdapter(getContext());
    mAdapter.setRecyclerViewUtil(recyclerViewUtil);
    mAdapter.setItems(mList);
    mRecyclerView.setAdapter(mAdapter);

    // Skips loading when mList already has rows, so a recreated view reuses the data held by the
    // fragment instead of requesting it again.
    if (mList.size() == 0) {
      swipeRefreshLayout.setRefreshing(true);
      String size = ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.dpToPxWithContext(getActivity(), 165));
      getCategoryDetail(categoryGuid,size);
    }

    //刷新
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh is ignored while a page request is running, so the list is not cleared beneath
        // it; only the spinner is turned off.
        if (!recyclerViewUtil.requesting) {
          offset = 0;
          recyclerViewUtil.reset();
          mList.clear();
          offset = 0;
          String size = ScreenUtils.buildSizeParam(ScreenUtils.getScreenWidth(), ScreenUtils.dpToPxWithContext(getActivity(), 165));
          getCategoryDetail(categoryGuid,size);
        } else {
          swipeRefreshLayout.setRefreshing(false);
        }
      }
    });

    //列表滑动
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerViewUtil.tryLoadMore();
      }
    });

    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the list neither scrolls nor triggers load-more
        // during a refresh.
        if (swipeRefreshLayout.isRefreshing()) {
          return true;
        }
        recyclerViewUtil.tryLoadMore();
        return false;
      }
    });
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    categoryGuid = getArguments().getString("guid");
    titleText = getArguments().getString("title");
  }

  @Override
  public void initView() {

  }

  @Override
  public void onSuccess(Object obj) {

  }

  public void getCategoryDetail(String guid,String size) {
    Api.createRX(CategoryService.class)
        .getCategoryDetail(guid, size)
        .subscribe(new BaseSubscriber<TResult<Category>>() {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            recyclerViewUtil.onLoadFinished();
          }

          @Override
          public void onNext(TResult<Category> result) {
            super.onNext(result);
            category = result.getResultData();
            // The header must be added before any article so it stays at index 0, which is why the
            // article request is chained from here.
            mList.add(category);
            // The article request uses the categoryGuid field, not the guid argument.
            getCategoryRelateArticle(categoryGuid);
          }
        });
  }

  public void getCategoryRelateArticle(String guid) {
    // The refresh listener reads this flag; onLoadFinished is called on both success and error.
    recyclerViewUtil.setRequesting(true);

    Map<String, String> params = new HashMap<>(4);
    params.put("limit", String.valueOf(limit));
    params.put("offset", String.valueOf(offset));
    params.put("fields", "authors;thumb_image;number_of_reads");
    params.put("thumb_image_size",  ScreenUtils.getSmallSizeParam(getContext()));

    Api.createRX(CategoryService.class)
        .getCategoryRelateArticleList(guid, params)
        .subscribe(new BaseSubscriber<TResultList<Article>>() {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            recyclerViewUtil.onLoadFinished();
          }

          @Override
          public void onLoadAll() {
            super.onLoadAll();
            // Once the subscriber reports that everything is loaded, the helper is told that no
            // further pages exist.
            recyclerViewUtil.setLoadEnded();
            mAdapter.notifyDataSetChanged();
          }

          @Override
          public void onNext(TResultList<Article> result) {
            super.onNext(result);
            mList.addAll(result.getResultData());
            mAdapter.notifyDataSetChanged();
            // Subtracts one for the header row so offset counts only articles: a header plus 10
            // articles gives a size of 11 and an offset of 10.
            offset = mList.size() - 1;
            recyclerViewUtil.onLoadFinished();
          }
        });
  }

  @Override
  public void loadMore() {
    getCategoryRelateArticle(categoryGuid);
  }
}
