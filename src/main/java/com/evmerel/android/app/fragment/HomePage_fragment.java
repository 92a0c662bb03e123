/*
 * Shows a home feed as a pull-to-refresh list whose header carries one featured article. On
 * creation, the header and the list are filled from the cached JSON under "home_page_top" and
 * "home_page" when present, and otherwise from the network. Pulling down reloads both, and pulling
 * up requests the next page starting at the adapter's current count. getdate and getTop fetch
 * asynchronously and pass the response to initDate and initTop, which parse it with Gson and
 * update the adapter, the list mode and the header views. init must run before initHeadView,
 * because the header is added to the mListView that init looks up.
 */
package com.evmerel.android.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.Home_Content;
import com.evmerel.android.api.bean.HotArticle;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BVMainActivity;
import com.evmerel.android.app.activities.BVWebPageActivity;
import com.evmerel.android.app.activities.BV_Specials_Activity;
import com.evmerel.android.app.activities.Bv_ArticleActivity;
import com.evmerel.android.app.adapters.Home_Content_Adapter;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CaChUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomePage_fragment extends Fragment{
	private int screenWidth;
	private ImageView head_img;
	private TextView head_text,footView;
	private View inflate;
	private View mHeadView;
	private RelativeLayout mHeadview_layout;
	private LayoutInflater mLayoutInflater;
	private ViewGroup mContainer;
	private Home_Content_Adapter mAdapter;
	private ListView refreshableListVieww;
	/**
	 * Wraps the ListView; its mode decides whether pull-up loading is offered, and initDate
	 * switches it after each page.
	 */
	private PullToRefreshListView mListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater=inflater;
		mContainer=container;
		// The day-mode flag picks between the day and night layouts; initHeadView makes the same
		// choice for the header.
		if(SharedPMananger.getInstance(getActivity()).getDayMode()){
			inflate = inflater.inflate(R.layout.bv_fragment_home,container, false);
		}else {
			inflate = inflater.inflate(R.layout.bv_fragment_home_night,container, false);
		}
		init();
		initHeadView();
		inflate.requestFocus();
		return inflate;
	}
	private void init() {
		screenWidth = ScreenSizeUtil.getScreenWidth(getActivity());
		
		mListView = (PullToRefreshListView) inflate.findViewById(R.id.bv_fragment_homeListview);
		mListView.setVerticalScrollBarEnabled(false);//设置滑动时不显示滑动栏
		// Starts with both directions enabled; initDate narrows this to pull-down only once a page
		// returns fewer than ten items.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		//----------------刷新-----------所有数据----------------
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads the featured header and the first page, and the first page gets a
			// new adapter.
			getTop();
			getdate(0, true);
		}

			@Override
			public void onPullUpToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
			MobclickAgent.onEvent(getActivity(), "Scratching screen_6_0");
			// With no adapter yet there is nothing to add to, so a pull-up falls back to a full
			// refresh from offset 0.
			if (mAdapter == null) {
				getdate(0, true);
			} else {
				// The item count serves as the offset, so after 20 loaded items the next request
				// starts at 20.
				getdate(mAdapter.getCount(), false);
			}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the first two positions are the list's header rows
				position=position-2;
				// Taps on the header rows give a negative index and are skipped; the featured
				// header handles its own clicks.
				if (position>=0) {
				Home_Content hc=mAdapter.getItem(position);
				mAdapter.getArticleLists();
				
				// Only "specials" and "ad" items react to a tap; other types do nothing here.
				if (hc.getType().equals("specials")) {
					MobclickAgent.onEvent(getActivity(), "Special topics_6_0");
					Intent toSp_intent=new Intent(getActivity(),BV_Specials_Activity.class);
					toSp_intent.putExtra("entry_guid", hc.getEntry_guid());
					startActivity(toSp_intent);
				}else if (hc.getType().equals("ad")) {
					// The ad click is reported before the link check, so it is sent even when no
					// page opens.
					BVHttpAPIControl.newInstance().sendTweet("first_click_ad",hc.getEntry_guid()+"");
					String external_link = hc.getExternal_link();
					if (external_link!=null&&!external_link.equals("")) {
						Intent intent=new Intent(getActivity(), BVWebPageActivity.class);
						intent.putExtra("com.evmerel.KEY_WEBPAGE_URL", external_link);
						startActivity(intent);
					}
				}
			}
				
		}
		});
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("onSaveInstanceState", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		Log.e("onDestroy", "onDestroy");
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		Log.e("onDestroyView", "onDestroyView");
		super.onDestroyView();
	}
	private void initHeadView( ){
		// The header is two thirds of the screen width, with the integer division done first: 1080
		// gives 1080/3*2 = 720, and 1000 gives 333*2 = 666.
		AbsListView.LayoutParams layoutParams =new AbsListView.LayoutParams(screenWidth, screenWidth/3*2);
		if(SharedPMananger.getInstance(getActivity()).getDayMode()){
			// Inflated with no parent, so the layout parameters built above are set explicitly
			// before the header is added.
			mHeadView = mLayoutInflater.inflate(R.layout.bv_homelistview_head, null);
			
		}else{
			mHeadView = mLayoutInflater.inflate(R.layout.bv_homelistview_head_night, null);
		}
		
		head_img = (ImageView) mHeadView.findViewById(R.id.home_listViewhead_imageView);
		head_text = (TextView) mHeadView.findViewById(R.id.home_listViewhead_textView);
		mHeadView.setLayoutParams(layoutParams);
		refreshableListVieww=mListView.getRefreshableView();
		refreshableListVieww.addHeaderView(mHeadView);
		String topJson = CaChUtil.getCachData("home_page_top");
		// Cached header JSON is used only when it starts with "{"; anything else triggers a
		// network fetch.
		if (topJson != null && topJson.startsWith("{")) {
			initTop(topJson);
		}else {
			getTop();
		}
		
		
		String homeJson = CaChUtil.getCachData("home_page");
		// Cached feed JSON is shown as a refresh, which creates the adapter, and no network
		// request is started.
		if (homeJson != null) {
			initDate(true, homeJson);
		}else {
			getdate(0, true);
		}
		
	}
	private void getdate(int offset, final boolean isRefresh) {
		BVApplication.getInstance().getAPIControl().getHomePageList(offset, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (isRefresh) {
					// Only refresh responses are cached, so the cache holds the page fetched from
					// offset 0 and not the pages added later.
					CaChUtil.cachData("home_page", content);
				}
				initDate(isRefresh, content);
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// A failure only ends the refresh indicator; the list keeps what it showed.
				mListView.onRefreshComplete();
			}
		});
	}
	/**
	 * Parses one feed page and updates the list. Any exception, such as a JSON error or a null
	 * parse result, shows a toast and still ends the refresh.
	 */
	private void initDate(boolean isRefresh ,String content) {
		try {
			Type tp1 = new TypeToken<BvData<Home_Content>>() {}.getType();
		      Gson gs = new Gson();
		      BvData<Home_Content> t = gs
		        .fromJson(content, tp1);
		List<Home_Content> items = t.getItems();
		if (items !=null) {
			// A page of fewer than ten items is taken as the end of the feed, so pull-up is
			// disabled: 7 items gives pull-down only, and 10 restores both directions.
			if (items.size()<10) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// A refresh replaces the adapter. A load-more reuses the adapter built by an earlier
			// refresh and passes it the new items.
			if (isRefresh) {
			mAdapter = new Home_Content_Adapter((BVMainActivity) getActivity());
			mListView.setAdapter(mAdapter);
			}
			mAdapter.setmList(t.getItems());
		}
		// When items is null the adapter is left as it was, but the refresh still completes.
		mListView.onRefreshComplete();
		} catch (Exception e) {
			ApplicationUtil.showToastInLogin("加载失败");
			mListView.onRefreshComplete();
		}
	      
	
	}
	private void getTop() {
		// Only the first returned item is used, by initTop.
		BVApplication.getInstance().getAPIControl().getArticles(0, 1,  "recommended", true, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					initTop(content);
				} catch (Exception e) {
					// If the response cannot be parsed, initTop throws and the cache is left
					// unchanged.
					return;
				}
				// A response that parses is cached even if initTop could not show it, because
				// initTop swallows a missing item.
				CaChUtil.cachData("home_page_top", content);
			}
			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}
	/**
	 * Parsing happens outside the try, so malformed JSON reaches the caller. A missing or empty
	 * item list is swallowed, and the header stays unchanged.
	 */
	private void initTop(String content) {
			Type tp = new TypeToken<BvData<HotArticle>>() {
		}.getType();
		Gson gs = new Gson();
		BvData<HotArticle> bt = gs.fromJson(content, tp);
		try {
			final HotArticle hotArticle=bt.getItems().get(0);
			ImageLoader.getInstance().displayImage(hotArticle.getImageUrl(), head_img, ApplicationUtil.getDisplayImageOptions());
			head_text.setText(hotArticle.getHeadline());
			
			// Each successful call replaces the header's click listener, so a tap opens the latest
			// featured article.
			mHeadView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent article = new Intent(getActivity(),// 文章页面
							Bv_ArticleActivity.class);
					ArrayList<String> lists=new ArrayList<String>();
					// The article screen gets the same guid twice: as a one-element list inside
					// the bundle and as the entry id extra.
					lists.add(hotArticle.getEntity_guid());
					Bundle bd = new Bundle();
					bd.putStringArrayList("lists", lists);
					article.putExtra("bundle", bd);
					article.putExtra("com.evmerel.KEY_ENTRY_ID", hotArticle.getEntity_guid());
					startActivity(article);
				}
			});
			
		} catch (Exception e) {
		}
	
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired: it starts in onResume and ends in onPause under the same name.
		MobclickAgent.onPageStart("homefragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("homefragment");
	}
}
