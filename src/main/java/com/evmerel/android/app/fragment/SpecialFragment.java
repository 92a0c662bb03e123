/*
 * Shows one special column as a pull-to-refresh list: a header built from the column record and
 * its subscribers, followed by pages of related posts, atlases and videos. When the view is
 * created, initData chains three requests: column, then subscribers, then the first related page.
 * Along the way it stores the column and subscribers in fields, then hands column, subscribers and
 * items to the adapter together. Later pages come from loadMore, the LoadFunction callback handed
 * to RecyclerViewUtil, whose autoLoad runs on every scroll and touch. Both paths turn raw JSON
 * items into typed beans and advance offset by pageSize, the paging state that a refresh resets.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.SpecialAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SpecialFragment extends BaseFragment implements LoadFunction {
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
  RecyclerView recyclerView;
  /**
   * Parsed from the string argument in onCreate, and turned back into a string for every request.
   */
  int columnGuid;
  String tag;

  private Unbinder unbinder;

  RecyclerViewUtil recyclerViewUtil;

  SpecialAdapter adapter;
  /**
   * Replaced wholesale by fetchRelatedData, so the adapter sees the new list only when initData's
   * onNext calls setData again.
   */
  List<User> subscribers = new ArrayList<>();
  /**
   * Holds Article, Atlas and Video beans in server order. It is never reassigned: it is cleared on
   * the first page and appended to afterwards.
   */
  final List<Object> items = new ArrayList<>();
  SpecialColumn column;

  int pageSize = 10;
  /**
   * Start index of the next page request: 0 after a refresh, then 10, 20 and so on, since each
   * successful page adds pageSize whatever the page's real length.
   */
  int offset = 0;

  private void onBackClick(View view) {
    dismiss();
  }

  /**
   * Returns false so the RecyclerView still handles the touch itself; the call only gives the
   * loader a chance to fetch the next page.
   */
  private boolean onListTouch(View view, MotionEvent event) {
    recyclerViewUtil.autoLoad();
    return false;
  }

  /**
   * Arguments are kept in the fragment's Bundle; columnGuid travels as a string here and must
   * parse as an int in onCreate.
   */
  public static SpecialFragment newInstance(String columnGuid, String tag) {
    SpecialFragment fragment = new SpecialFragment();

    Bundle args = new Bundle();
    args.putString("column_guid", columnGuid);
    args.putString("tag", tag);
    fragment.setArguments(args);

    return fragment;
  }

  public void setSourceZhuge(String zhugeDesc) {

  }

  /**
   * Converts each raw item to JSON and picks the bean class by item_type: post becomes Article,
   * atlas becomes Atlas, video_article becomes Video. Items of any other type are dropped, and an
   * item without item_type is logged and skipped, so the result can be shorter than the input.
   * Null or empty input yields an empty list.
   */
  public List<Object> parseItems(List<Object> items) {
    List<Object> list = new ArrayList<>();
    if (items != null && items.size() > 0) {
      Gson gson = GsonFactory.getSingletonGson();
      for (int i = 0; i < items.size(); i++) {
        Object item = items.get(i);
        JSONObject object = JsonUtil.toJsonObject(item);
        try {
          String type = object.getString("item_type");
          switch (type) {
            case "post":
              list.add(gson.fromJson(JsonUtil.toJsonObject(item).toString(), Article.class));
              break;
            case "atlas":
              list.add(gson.fromJson(JsonUtil.toJsonObject(item).toString(), Atlas.class));
              break;
            case "video_article":
              list.add(gson.fromJson(JsonUtil.toJsonObject(item).toString(), Video.class));
              break;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return list;
  }

  /**
   * Restarts paging at offset 0 and reloads the whole screen: column, subscribers and the first
   * related page.
   */
  public void initData() {
    offset = 0;
    pageSize = 10;
    recyclerViewUtil.resetState();
    Map<String, String> maps = new HashMap<>(5);
    maps.put("fields", "number_of_followers;is_current_user_following");
    maps.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
    maps.put("special_column_cover_image_size", DensityUtil.build16x9Spec());
    maps.put("thumb_image_size", DensityUtil.getSizePair96x72Dp(getContext()));
    // The header avatar size is 35dp converted to pixels, sent as a square pair spec.
    int avatarSizePx = DensityUtil.dpToPxWithContext(getContext(), 35.0F);
    maps.put("avatar_size", DensityUtil.buildPairSpecOf(avatarSizePx, avatarSizePx));

    // column info, then its subscribers, then the related content
    Api.createApi(TagService.class).getSpecialColumn(String.valueOf(columnGuid), maps)
        .subscribeOn(Schedulers.io())
        .flatMap(specialColumnTResult -> fetchSubscribers(specialColumnTResult))
        // 获取相关数据
        .flatMap(subscriberList -> fetchRelatedData(subscriberList))
        .observeOn(AndroidSchedulers.mainThread())
        .to(RxLife.to(this))
        .subscribe(new BaseSubscriber<TResultList<Object>>() {
          @Override
          public void onNext(TResultList<Object> t) {
            super.onNext(t);
            List<Object> list = parseItems(t.getResultData());
            // Only the first page after a refresh sees offset 0, so old items are cleared here
            // rather than before the request, and they stay visible while it runs.
            if (offset == 0) {
              items.clear();
            }
            items.addAll(list);
            offset += pageSize;
            recyclerViewUtil.stopRefreshing();
            // setData is called again because the flatMap steps replaced column and subscribers.
            adapter.setData(column, subscribers, items);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onLoadAll() {
            super.onLoadAll();
            recyclerViewUtil.onLoadComplete();
            recyclerViewUtil.stopRefreshing();
            adapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
    // The Unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, view);


    initView();

    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
    recyclerView.setHasFixedSize(true);
    // Built after binding because it needs swipeRefreshLayout and recyclerView. It must exist
    // before initData runs, since initData calls resetState on it.
    recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, recyclerView, this);
    adapter = new SpecialAdapter(getContext());
    // The adapter starts with a null column and the empty lists; initData supplies the real data
    // later.
    adapter.setData(column, subscribers, items);
    adapter.setColumnId(columnGuid);
    adapter.setRecyclerViewUtil(recyclerViewUtil);
    recyclerView.setAdapter(adapter);

    // Shows the spinner by hand for the first load, because setRefreshing does not fire the
    // refresh listener; the listener then reruns initData on each pull.
    swipeRefreshLayout.setRefreshing(true);
    initData();
    swipeRefreshLayout.setOnRefreshListener(this::initData);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerViewUtil.autoLoad();
      }
    });

    recyclerView.setOnTouchListener((v, event) -> onListTouch(v, event));

    return view;
  }

  public void initView() {
    rightImage.setVisibility(View.GONE);
    leftImage.setVisibility(View.VISIBLE);
    title.setVisibility(View.VISIBLE);
    title.setText(tag);
    leftImage.setOnClickListener(this::onBackClick);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws if the fragment was made without newInstance's arguments (getArguments returns null)
    // or if column_guid is not a decimal int.
    columnGuid = Integer.parseInt(getArguments().getString("column_guid"));
    tag = getArguments().getString("tag");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Builds the paging query shared by the first page and loadMore. One size is used for thumb,
   * atlas cover and banner images alike, results are ordered by time_published, and limit and
   * offset come from pageSize and offset.
   */
  private Map buildRelatedParams(String guid, String size, int offset, int pageSize) {
    Map maps = new HashMap(10);

    maps.put("guid", guid);
    maps.put("limit", String.valueOf(pageSize));
    maps.put("post_fields", "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
    maps.put("atlas_fields", "atlas_cover_image;number_of_reads;authors;");
    maps.put("video_article_fields", "authors;number_of_reads;video_link");

    maps.put("thumb_image_size", size);
    maps.put("atlas_cover_image_size", size);
    maps.put("banner_image_size", size);
    maps.put("orderby", "time_published");
    maps.put("offset", String.valueOf(offset));
    return maps;
  }

  @Override
  public void loadMore() {
    // Uses the current offset, so after a first page of 10 this asks for items 10 to 19.
    Map<String, String> maps = buildRelatedParams(String.valueOf(columnGuid), DensityUtil.getSizePair96x72Dp(getContext()), offset, pageSize);
    Api.createRX(MineService.class)
        .getTagRelateData(maps)
        .to(RxLife.to(this))
        .subscribe(new BaseSubscriber<TResultList<Object>>() {
          @Override
          public void onNext(TResultList<Object> t) {
            super.onNext(t);
            List<Object> list = parseItems(t.getResultData());
            // offset is 0 here only if loadMore runs before any page has succeeded.
            if (offset == 0) {
              items.clear();
            }
            items.addAll(list);
            offset += pageSize;
            recyclerViewUtil.stopRefreshing();
            // Unlike initData, this only notifies: items changed in place and the column header
            // did not change.
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onLoadAll() {
            recyclerViewUtil.onLoadComplete();
            recyclerViewUtil.stopRefreshing();
            adapter.notifyDataSetChanged();
          }

        });
  }

  /**
   * Second flatMap step: records the subscribers for the header, then requests the related page at
   * the current offset, which initData has just set to 0.
   */
  private Observable<TResultList<Object>> fetchRelatedData(TResultList<User> subscribers) throws Throwable {
    this.subscribers = subscribers.getResultData();
    Map<String, String> map = buildRelatedParams(String.valueOf(columnGuid),
        DensityUtil.getSizePair96x72Dp(getContext()), offset, pageSize);
    return Api.createApi(MineService.class).getTagRelateData(map);
  }

  /**
   * First flatMap step: records the column, then asks for its subscribers with only the avatar
   * field, sized from 25dp; a size of 50 px becomes the JSON array string ["50_50"].
   */
  private Observable<TResultList<User>> fetchSubscribers(TResult<SpecialColumn> specialColumnTResult) throws Throwable {
    this.column = specialColumnTResult.getResultData();
    Map<String, String> maps1 = new HashMap<>(2);
    maps1.put("fields", "avatar");
    int avatarSizePx1 = DensityUtil.dpToPxWithContext(getContext(), 25.0F);
    maps1.put("avatar_size", "[\"" + avatarSizePx1 + "_" + avatarSizePx1 + "\"]");
    return Api.createApi(TagService.class).getTagSubscribers(String.valueOf(columnGuid), maps1);
  }
}
