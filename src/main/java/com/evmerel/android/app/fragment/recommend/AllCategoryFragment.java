/*
 * Shows two groups of categories in one list: a navigation group fetched first, then a second
 * group fetched after it. Each group is tagged with its type and passed to AllCategoryAdapter as
 * the items that are new since the last stored copy. onChildCreateView binds the views, builds the
 * adapter over the shared mList and calls initData. initData chains the two requests so the
 * navigation result is handled and stored at mList index 0 before the second request is sent and
 * its result placed at index 1. Each group is compared with its CacheManager copy, then that copy
 * is replaced, and onDestroyView cancels the chain and releases the bindings.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.AllCategoryAdapter;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.RecommendService;
import com.evmerel.android.app.util.CacheManager;
import com.evmerel.android.app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AllCategoryFragment extends BaseFragment {

  private Unbinder unbinder;
  @BindView(com.evmerel.android.app.R.id.back)
  ImageView mBack;
  @BindView(com.evmerel.android.app.R.id.title)
  TextView mTitle;
  @BindView(2131363046)
  ImageView mClose;
  @BindView(2131363031)
  RecyclerView categoryRecyclerView;

  AllCategoryAdapter mAdapter;
  /**
   * Holds the two groups by position: index 0 is the navigation list and index 1 the other list;
   * the adapter is built over this same list object.
   */
  private List<List<Category>> mList = new ArrayList<>();

  private String imageSize;
  private int imageWidth;
  /**
   * Kept so onDestroyView can cancel the whole chained request.
   */
  private Subscription mSubscription;

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(2131558619, container, false);
    unbinder = ButterKnife.bind(this, view);

    mBack.setVisibility(View.GONE);
    mTitle.setText(getContext().getResources().getString(2131820583));

    mClose.setVisibility(View.VISIBLE);
    mClose.setImageResource(2131230947);

    imageWidth = ScreenUtils.dpToPx(200);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    categoryRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new AllCategoryAdapter(mList);
    categoryRecyclerView.setAdapter(mAdapter);
    // Multiplying before the integer division keeps the 300:130 aspect for any width.
    // For example, a width of 600 px gives 600 * 130 / 300 = 260.
    imageSize = ScreenUtils.buildSizeParam(imageWidth, (imageWidth * 130) / 300);

    initData();

    return view;
  }

  private void initData() {
    Map<String, String> navListParams = new HashMap<>(3);
    navListParams.put("type", "nav_list");
    navListParams.put("logo_image_size", imageSize);
    navListParams.put("sort", "asc");
    navListParams.put("limit", "200");
    final Map<String, String> notNavListParams = new HashMap<>(3);
    notNavListParams.put("type", "not_nav_list");
    notNavListParams.put("logo_image_size", imageSize);
    notNavListParams.put("sort", "asc");
    notNavListParams.put("limit", "200");
    // The second request is issued only from flatMap, after doOnNext has handled the first
    // response, so if the first request fails neither group is shown.
    mSubscription = Api.createRX(RecommendService.class).getCategoryList(navListParams)
        .doOnNext(new Action1<ResultList<Category>>() {
          @Override
          public void call(ResultList<Category> result) {
            List<Category> list = result.getResultData();
            // Three fixed entries go at positions 0, 1 and 2 ahead of the server's categories,
            // shifting every server item down by three.
            Category category = new Category();
            category.setTitle("推荐");
            category.setGuid("recommend");
            list.add(0, category);
            Category recent = new Category();
            recent.setTitle("瞬眼");
            recent.setGuid("shunyan");
            list.add(1, recent);
            Category fm = new Category();
            fm.setTitle("FM");
            fm.setGuid("fm");
            list.add(2, fm);
            // The type is set after the insertions, so the fixed entries are tagged nav_list too.
            for (int i = 0; i < list.size(); i++) {
              list.get(i).setType("nav_list");
            }
            mList.add(0, list);
            // The previous snapshot is read before the save below replaces it; swapping these
            // steps would compare the list with itself and always give an empty result.
            List<Category> cacheList = (List<Category>) CacheManager.getInstance().readObject("CATEGORY");
            // Example: cached [A, B] and fresh [A, B, C] give [C]; with no cached copy (null or
            // empty) the adapter receives an empty list.
            List<Category> ints = compareList(cacheList, list);
            mAdapter.setNavCategories(ints);
            mAdapter.notifyDataSetChanged();
            CacheManager.getInstance().saveObject(list, "CATEGORY");
          }
        })
        .flatMap(new Func1<ResultList<Category>, Observable<ResultList<Category>>>() {
          @Override
          public Observable<ResultList<Category>> call(ResultList<Category> arrayResult) {
            return Api.createRX(RecommendService.class)
                .getCategoryList(notNavListParams);
          }
        })
        .subscribe(new BaseSubscriber<ResultList<Category>>() {
          @Override
          public void onNext(ResultList<Category> result) {
            super.onNext(result);
            List<Category> list = result.getResultData();
            for (int i = 0; i < list.size(); i++) {
              list.get(i).setType("not_nav_list");
            }
            // Index 1 is valid here because the navigation group was inserted at index 0 before
            // this request was made.
            mList.add(1, list);
            List<Category> cacheList = (List<Category>) CacheManager.getInstance().readObject(
                "CATEGORY_NOT_NAV");
            List<Category> ints = compareList(cacheList, list);
            mAdapter.setOtherCategories(ints);
            mAdapter.notifyDataSetChanged();
            CacheManager.getInstance().saveObject(list, "CATEGORY_NOT_NAV");
          }
        });
  }

  //返回changeList中不在cacheList里的元素；任一列表为空时返回空列表。
  List<Category> compareList(List<Category> cacheList, List<Category> changeList) {
    if (cacheList == null || cacheList.size() == 0 || changeList == null
        || changeList.size() == 0) {
      return new ArrayList<>();
    }
    List<Category> copyCache = new ArrayList<>(cacheList);
    List<Category> copyChange = new ArrayList<>(changeList);
    for (int i = 0; i < cacheList.size(); i++) {
      // List.remove(Object) matches by equals and drops only the first match, so a category that
      // appears twice in the fresh list but once in the cache remains once.
      copyChange.remove(copyCache.get(i));
    }
    return copyChange;
  }

  @OnClick({2131363046})
  public void clickClose() {
    ((BaseActivity) getContext()).getLastFragment().dismiss();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unsubscribing stops pending responses from updating mAdapter and the cache after the view is
    // gone.
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
    // Nulls the bound view fields; a second unbind on the same binder throws.
    unbinder.unbind();
  }
}
