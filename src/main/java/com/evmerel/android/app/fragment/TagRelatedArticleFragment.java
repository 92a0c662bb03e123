/*
 * Shows a pull-to-refresh list of articles related to a tag, paged by offset and pageSize. The tag
 * comes through the constructor and the source string through setSourceZhuge, which must be called
 * before the view is created for the adapter to receive it. initData resets paging and calls
 * loadMore. Later pages come from loadMore, the LoadFunction handed to RecyclerViewUtil, whose
 * autoLoad runs on every scroll and touch. Each page is appended to the shared articles list, and
 * the adapter is told either that everything changed or that a range was inserted.
 */
package com.evmerel.android.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.TagRelatedArticleAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class TagRelatedArticleFragment extends BaseFragment  implements LoadFunction{

  @BindView(R.id.back)
  ImageView leftImage;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.right_image)
  ImageView rightImage;
  @BindView(R.id.title_bar)
  RelativeLayout titleBar;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerview)
  RecyclerView listview;
  /**
   * Used both as the request path value and as the title text.
   */
  final String tagName;
  private String source;

  RecyclerViewUtil recyclerViewUtil;
  TagRelatedArticleAdapter adapter;

  /**
   * Cleared only when a page arrives at offset 0, so the previous list stays on screen during a
   * refresh.
   */
  final List<Article> articles = new ArrayList<>();

  int pageSize = 10;
  int offset = 0;

  @SuppressLint("ValidFragment")
  public TagRelatedArticleFragment(String tagName) {
    this.tagName = tagName;
  }

  private void onBackClick(View view) {
    dismiss();
  }

  /**
   * Returning false lets the list keep handling the touch; the call only lets the loader check for
   * the next page.
   */
  private boolean onListTouch(View view, MotionEvent motionEvent) {
    recyclerViewUtil.autoLoad();
    return false;
  }

  public void setSourceZhuge(String zhugeDesc) {
    this.source = zhugeDesc;
  }

  /**
   * Resets paging so loadMore requests the first 10 articles and its success handler clears the
   * old ones.
   */
  public void initData() {
    offset = 0;
    pageSize = 10;
    recyclerViewUtil.resetState();
    loadMore();
  }

  @Override
  public void loadMore() {
    Map<String, String> map = new HashMap<>(4);
    map.put("fields", "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
    // limit and offset are read at call time, so a refresh through initData always sends offset 0.
    map.put("limit", "" + pageSize);
    map.put("offset", "" + offset);
    map.put("thumb_image_size", DensityUtil.getSizePair96x72Dp(getContext()));

    Api.createRX(ArticleService.class).getTagRelatedArticles(tagName, map)
        .to(RxLife.to(this))
        .subscribe(new BaseSubscriber<TResultList<Article>>() {
          @Override
          public void onNext(TResultList<Article> t) {
            super.onNext(t);
            if (offset == 0) {
              articles.clear();
            }
            articles.addAll(t.getResultData());
            adapter.setData(articles);
            // The first page replaces everything; later pages announce only the new tail. With 10
            // old and 10 new articles the range starts at 20 - 10 = 10 and spans 10.
            if (offset == 0) {
              adapter.notifyDataSetChanged();
            } else {
              adapter.notifyItemRangeInserted(articles.size() - t.getResultData().size(), t.getResultData().size());
            }

            // Advances by pageSize even if fewer items came back.
            offset += pageSize;
            recyclerViewUtil.stopRefreshing();
          }

          @Override
          public void onError(Throwable e) {
            // Stops the spinner on failure; offset is unchanged, so the next load asks for the
            // same page again.
            super.onError(e);
            recyclerViewUtil.stopRefreshing();
          }

          @Override
          public void onLoadAll() {
            super.onLoadAll();
            // Tells the loader that no more pages remain.
            recyclerViewUtil.onLoadComplete();
            adapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
    ButterKnife.bind(this, view);

    rightImage.setVisibility(View.GONE);
    leftImage.setVisibility(View.VISIBLE);
    title.setVisibility(View.VISIBLE);
    title.setText(tagName);
    leftImage.setOnClickListener(this::onBackClick);

    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    listview.setLayoutManager(linearLayoutManager);
    listview.setHasFixedSize(true);
    // Uses the androidx DividerItemDecoration with the app's own divider drawable.
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recommend_divider_line));
    listview.addItemDecoration(dividerItemDecoration);
    recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
    adapter = new TagRelatedArticleAdapter(getContext());
    // source must already be set through setSourceZhuge; otherwise the adapter receives null.
    adapter.setMode(source);
    adapter.setData(articles);
    adapter.setRecyclerViewUtil(recyclerViewUtil);
    listview.setAdapter(adapter);

    // setRefreshing does not trigger the listener, so the spinner is shown by hand and initData is
    // called directly for the first page.
    swipeRefreshLayout.setRefreshing(true);
    initData();
    swipeRefreshLayout.setOnRefreshListener(this::initData);

    listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerViewUtil.autoLoad();
      }
    });
    listview.setOnTouchListener((view1, motionEvent) -> onListTouch(view1, motionEvent));

    return view;
  }
}
