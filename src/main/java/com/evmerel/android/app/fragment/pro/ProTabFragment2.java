/*
 * Shows a vertically scrolling page of mixed sections fetched from ProService, optionally with its
 * own toolbar. onChildCreateView binds the views and sets up the RecyclerView, the adapter, and
 * the refresh, touch and scroll listeners. It then calls loadMore, which runs getProList. On each
 * response, dealWithData turns every raw section into a payload typed by its view type and refills
 * mList, and the adapter is then redrawn. Scrolling fades the toolbar in over the first item and
 * records in isTop which status bar style setStatusBar should reapply. Login and logout events
 * from the event bus only redraw the list.
 */
package com.evmerel.android.app.fragment.pro;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.pro.ProTabAdapter2;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.AudioSpecial;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.bean.pro.ProRight;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.ColorUtils;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProTabFragment2 extends BaseFragment implements LoadFunction {
	/**
	 * dealWithData clears and refills this same instance in place, and onNext hands it to the
	 * adapter again after every load.
	 */
	List<ProPageItem> mList = new ArrayList<>();
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(com.evmerel.android.app.R.id.divider)
	TextView divider;
	@BindView(com.evmerel.android.app.R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(com.evmerel.android.app.R.id.swipe_refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(com.evmerel.android.app.R.id.titlebar)
	Toolbar titlebar;
	DividerItemDecoration mDividerItemDecoration;
	ProTabAdapter2 mAdapter;
	LoadMoreHelper recyclerViewUtil;
	/**
	 * Read from the arguments in onCreate, which runs before onChildCreateView uses it to show or
	 * hide the toolbar.
	 */
	boolean isShowTitle = false;
	/**
	 * Stays true while the scroll fade is at most half way, and starts true so setStatusBar
	 * applies the over-image style before any scrolling.
	 */
	boolean isTop = true;
	/**
	 * Query parameters for getProList; the map is reused, and each call overwrites the same five
	 * keys.
	 */
	HashMap<String, String> map = new HashMap<>();
	View view;
	private MyLinearLayoutManager mLayoutManager;

	/**
	 * The context must be a BaseActivity or the cast throws ClassCastException; the two argument
	 * keys are read back in onCreate and onChildCreateView.
	 */
	public static void startProTabFragment2(Context context, boolean showTitle, String title) {
		ProTabFragment2 fragment = new ProTabFragment2();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowTitle", showTitle);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		((BaseActivity) (context)).startFragment(fragment, ProTabFragment2.class.getName());
	}

	/**
	 * Closes the fragment that the host BaseActivity reports as its last one.
	 */
	@OnClick(R.id.back)
	public void back(){
		((BaseActivity)getContext()).getLastFragment().dismiss();
	}

	/**
	 * Works per section: text from Gson is read once as a ProPageItem to get its view type, and
	 * once as a JSONObject to reach the raw payload. Sections with an unknown view type are
	 * dropped, and sections without the payload key are kept with null items. Parse errors are
	 * caught per section only for types 3, 6, 7, 9, 11 and 12. Any other exception ends the loop,
	 * leaves mList untouched and shows a toast.
	 */
	public void dealWithData(ResultList<ProPageItem> result) {

		int len = result.getResultData().size();
		List<ProPageItem> tList = new ArrayList<>();
		Gson gson;
		ProPageItem item;
		try {
			gson = JsonUtil.getGson();
			item = null;
			for (int i = 0; i < len; i++) {
				Object objectList = null;
				boolean skip = false;
				// Each element is serialised back to JSON text so that both of the parses below
				// can work on it.
				String itemStr = gson.toJson(result.getResultData().get(i));
				if (itemStr == null) {
					continue;
				}
				item = gson.fromJson(itemStr, ProPageItem.class);
				if (item == null) {
					continue;
				}
				JSONObject jsonObject = new JSONObject(itemStr);
				// Where the payload comes from depends on the type: most types read an "items"
				// array, type 3 reads an "items" object, types 6, 7 and 9 read a single "item"
				// object, and types 8, 11 and 12 parse the whole section as a QuestionGroup.
				switch (ProPageItem.getItemViewType(item)) {
					case 0:
						if (jsonObject.has("items")) {
							JSONArray jsonArray = jsonObject.getJSONArray("items");
							// Type 0: each array entry becomes its own ProPageItem with the
							// parent's type and title, and its data class is chosen by the entry's
							// own item_type. For example, "report" or "tmtpro_report" is read as a
							// Report. An unknown or missing item_type gives null data, but the
							// entry is still added.
							List<ProPageItem> subItems = new ArrayList<>();
							for (int j = 0; j < jsonArray.length(); j++) {
								// If an entry is not a JSON object, this cast throws, the outer
								// catch fires, and the whole batch is discarded.
								JSONObject subObject = (JSONObject) jsonArray.get(j);
								ProPageItem subItem = new ProPageItem();
								subItem.setItem_type(item.getItem_type());
								subItem.setItem_title(item.getItem_title());
								Object subData;
								try {
									// each entry is parsed according to its own item_type
									String type = subObject.getString("item_type");
									if ("classic_course".equals(type)) {
										subData = gson.fromJson(subObject.toString(), Course.class);
									} else if ("report".equals(type) || "tmtpro_report".equals(type)) {
										subData = gson.fromJson(subObject.toString(), Report.class);
									} else if ("audio".equals(type)) {
										subData = gson.fromJson(subObject.toString(), Audio.class);
									} else if ("audio_special".equals(type)) {
										subData = gson.fromJson(subObject.toString(), AudioSpecial.class);
									} else if ("audio_topic".equals(type)) {
										subData = gson.fromJson(subObject.toString(), Question.class);
									} else if ("ad".equals(type)) {
										subData = gson.fromJson(subObject.toString(), Ad.class);
									} else if ("event".equals(type)) {
										subData = gson.fromJson(subObject.toString(), Event.class);
									} else {
										subData = null;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									subData = null;
								}
								subItem.setItems(subData);
								subItems.add(subItem);
							}
							objectList = subItems;
						}
						break;
					case 3:
						try {
							if (jsonObject.has("items")) {
								// Unlike the list types, this payload is a single object, so
								// getJSONObject is used.
								objectList = gson.fromJson(jsonObject.getJSONObject("items").toString(), new TypeToken<DataVariation>() {
								}.getType());
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("pro", "database error");
						}
						break;
					case 1:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<ProRight>>() {
							}.getType());
						}
						break;
					case 2:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Dynamic>>() {
							}.getType());
						}
						break;
					case 9:
						try {
							// There is no has() check here. getJSONObject throws when "item" is
							// absent, the catch leaves objectList null, and the section is still
							// added.
							JSONObject object = jsonObject.getJSONObject("item");
							objectList = gson.fromJson(object.toString(), new TypeToken<DiscountEvent>() {
							}.getType());
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("pro", "database error");
						}
						break;
					case 4:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<NewsFlash>>() {
							}.getType());
						}
						break;
					case 5:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Article>>() {
							}.getType());
						}
						break;
					case 6:
						try {
							JSONObject object = jsonObject.getJSONObject("item");
							objectList = gson.fromJson(object.toString(), new TypeToken<Event>() {
							}.getType());
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("pro", "database error");
						}
						break;
					case 7:
						try {
							JSONObject object = jsonObject.getJSONObject("item");
							objectList = gson.fromJson(object.toString(), new TypeToken<Ad>() {
							}.getType());
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("pro", "database error");
						}
						break;
					case 14:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Product>>() {
							}.getType());
						}
						break;
					case 13:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<Course>>() {
							}.getType());
						}
						break;
					case 11:
					case 12:
						if (jsonObject.has("items")) {
							try {
								// The whole section is parsed, then the item data already parsed
								// into ProPageItem is copied onto the group.
								objectList = gson.fromJson(jsonObject.toString(), new TypeToken<QuestionGroup>() {
								}.getType());
								((QuestionGroup) objectList).setItem_data(item.getItemData());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case 8:
						if (jsonObject.has("items")) {
							objectList = gson.fromJson(jsonObject.toString(), new TypeToken<QuestionGroup>() {
							}.getType());
						}
						break;
					default:
						// Unknown view types never reach tList, so the adapter never sees them.
						skip = true;
						break;
				}
				if (!skip) {
					item.setItems(objectList);
					tList.add(item);
				}
			}
			// The list is replaced only after the whole loop has finished, so a failure part-way
			// keeps the previous content on screen.
			mList.clear();
			mList.addAll(tList);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show("出错了");
		}
	}

	/**
	 * Converts dp sizes to pixels, stores them as size parameters in map, and requests the page.
	 * Every callback stops the refresh spinner. Only onNext parses and redraws, so an error leaves
	 * the previous list in place.
	 */
	public void getProList() {
		int w1 = ScreenUtils.dpToPx(690);
		int h1 = ScreenUtils.dpToPx(246);
		int w2 = ScreenUtils.dpToPx(250);
		int h2 = ScreenUtils.dpToPx(186);
		int w3 = ScreenUtils.dpToPx(120);
		int w4 = ScreenUtils.dpToPx(42);
		// A square of w3 pixels serves as the size for both the topic cover and the product image.
		String image_rectangle_02_2_1_s = ScreenUtils.buildSizeParam(w3, w3);
		String image_rectangle_02_688_246_m = ScreenUtils.buildSizeParam(w1, h1);
		String image_rectangle_02_250_186_m = ScreenUtils.buildSizeParam(w2, h2);
		map.put("pro_top_group_image_size", image_rectangle_02_688_246_m);
		map.put("topic_cover_image_size", image_rectangle_02_2_1_s);
		map.put("product_show_image_size", image_rectangle_02_2_1_s);
		// Uses the fragment's context, so this must run while the fragment is attached.
		map.put("report_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(getContext(), 220f),ScreenUtils.dpToPxWithContext(getContext(), 134f)));
		map.put("avatar_size",ScreenUtils.buildSizeParam(w4,w4));
		Api.createRX(ProService.class).getProList(map).subscribe(new BaseSubscriber<ResultList<ProPageItem>>() {

			@Override
			public void onCompleted() {
				mSwipeRefreshLayout.setRefreshing(false);
				super.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onNext(ResultList<ProPageItem> result) {
				super.onNext(result);
				mSwipeRefreshLayout.setRefreshing(false);
				// Parsing must finish before setItems, so the adapter receives the refilled list.
				dealWithData(result);
				mAdapter.setItems(mList);
				mAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Reloads the whole page rather than appending to it. It is passed to LoadMoreHelper as the
	 * LoadFunction and is also what pull-to-refresh calls.
	 */
	@Override
	public void loadMore() {
		getProList();
	}

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_pro2, container, false);
		ButterKnife.bind(this, view);
		// Registration lets refreshLoginStatus receive MessageEvent posts.
		EventBusHelper.registerSafely(this);
		if (isShowTitle) {
			titlebar.setVisibility(View.VISIBLE);
			title.setText(getArguments().getString("title"));
			title.setTextColor(Color.WHITE);
		} else {
			titlebar.setVisibility(View.GONE);
		}
		mLayoutManager = new MyLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		recyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
		//分割线
		mDividerItemDecoration = new DividerItemDecoration(getContext(), 1, 0);
		mRecyclerView.addItemDecoration(mDividerItemDecoration);
		mAdapter = new ProTabAdapter2(getContext());
		mAdapter.setItems(mList);
		mRecyclerView.setAdapter(mAdapter);
		// The first load starts only after the adapter is attached, so onNext always finds
		// mAdapter set.
		loadMore();
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// When offline, no request is sent; the helper's onLoadFinished is called instead.
				if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
					loadMore();
					Analytics.getInstance().sendEvent("PRO-下拉刷新", new JSONObject());
				} else {
					recyclerViewUtil.onLoadFinished();
				}
			}
		});
		// Returning true while a refresh runs consumes touches, so the list cannot be scrolled or
		// tapped until the load ends.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mSwipeRefreshLayout.isRefreshing();
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int position = manager.findFirstVisibleItemPosition();
				int distance;
				// The fade is driven only while the first item is visible. With position 0,
				// distance works out to -top, which is how far that item has scrolled up. Example:
				// on a 1080 px wide screen the range is 648 px; top = -324 gives percent 0.5 and
				// alpha round(127.5) = 128, which still counts as top.
				if (position == 0) {
					View firstVisiableChildView = manager.findViewByPosition(position);
					int itemHeight = firstVisiableChildView.getHeight();
					distance = (position) * itemHeight - firstVisiableChildView.getTop();
					int halfPicHeightByRatio = ScreenUtils.getScreenWidth() * 3 / 5;
					if (distance < halfPicHeightByRatio) {
						float percent = Math.abs(distance) * 1.0f / halfPicHeightByRatio;
						int alpha = Math.round(percent * 0xff);
						titlebar.setBackgroundColor(ColorUtils.withAlphaNightColor(alpha));
						if (percent <= 0.5) {
							isTop = true;
							StatusBarUtil.applyFragmentStatusBarStyle(ProTabFragment2.this, true, titlebar);
							back.setImageResource(R.drawable.ic_actionbar_home_back_onimage_selectable_background);
							title.setTextColor(Color.WHITE);
						} else {
							// The ContextCompat calls below need an attached fragment, so a
							// detached fragment stops here.
							if (getContext() == null) {
								return;
							}
							isTop = false;
							StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), ContextCompat.getColor(getActivity(), R.color.ui_at_toolbar_background), 0);
							StatusBarUtil.applyStatusIconMode(getActivity());
							back.setImageResource(R.drawable.ic_actionbar_home_back_selectable_background);
							title.setTextColor(ContextCompat.getColor(getContext(), R.color.bv_bgcolor_level_2));
						}
						divider.setVisibility(View.GONE);
					} else {
						divider.setVisibility(View.VISIBLE);
					}
				} else {
					if (getContext() == null) {
						return;
					}
					titlebar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ui_at_toolbar_background));
					back.setImageResource(R.drawable.ic_actionbar_home_back_selectable_background);
					divider.setVisibility(View.VISIBLE);
				}
			}
		});
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			isShowTitle = getArguments().getBoolean("isShowTitle", false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets the adapter when its views go away, while the fragment itself may live on.
		mAdapter.reset();
	}

	/**
	 * Both login and logout redraw every row; other event types are ignored.
	 */
	@Subscribe
	public void refreshLoginStatus(MessageEvent messageEvent) {
		if ("login_success".equals(messageEvent.getType())) {
			mAdapter.notifyDataSetChanged();
		} else if ("logout_success".equals(messageEvent.getType())) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reapplies the status bar style that matches the toolbar's fade state recorded in isTop.
	 */
	@Override
	public void setStatusBar() {
		if (isTop) {
			StatusBarUtil.applyFragmentStatusBarStyle(this, true, titlebar);
		} else {
			StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), ContextCompat.getColor(getActivity(), R.color.ui_at_toolbar_background), 0);
			StatusBarUtil.applyStatusIconMode(getActivity());
		}
	}
}
