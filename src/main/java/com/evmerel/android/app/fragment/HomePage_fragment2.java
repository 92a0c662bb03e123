/*
 * Shows the home feed and a featured header in a plain ListView inside a custom RefreshableView,
 * filling both from the "home_page_top" and "home_page" caches or from the network on creation.
 * The refresh gesture is the only reload path: it fetches the header and the page at offset 0, and
 * no further pages are requested. getdate and getTop pass their responses to initDate and initTop,
 * which parse them with Gson and update the adapter and the header. Every feed outcome ends with
 * finishRefresh, whether it is a success, a parse failure or a network failure, so the refreshing
 * state is released.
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
import com.evmerel.android.app.weight.RefreshableView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomePage_fragment2 extends Fragment{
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
	 * A custom container that raises the refresh callback; finishRefresh must be called to end its
	 * refreshing state.
	 */
	private RefreshableView mRefreshableView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater=inflater;
		mContainer=container;
		// A single layout serves both themes here; only the header follows the day-mode setting.
		inflate = inflater.inflate(R.layout.bv_a_test_pullview, container, false);
		
		init();
		initHeadView();
		inflate.requestFocus();
		return inflate;
	}
	private void init() {
		screenWidth = ScreenSizeUtil.getScreenWidth(getActivity());
		
		mRefreshableView = (RefreshableView) inflate.findViewById(R.id.my_RefreshableView);
		refreshableListVieww = (ListView) inflate.findViewById(R.id.bv_fragment_homeListview);
		
		mRefreshableView.setRefreshListener(new RefreshableView.RefreshListener() {
			@Override
			public void onRefresh(RefreshableView view) {
				// Reloads the header and the first page together; with no load-more path, the list
				// holds only what offset 0 returns.
				getTop();
				getdate(0, true);
			}
		});

		refreshableListVieww.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the first position is the list's header row
				position=position-1;
				// Taps on the header row give a negative index and are ignored. The header's own
				// listener is set in initTop.
				if (position>=0) {
				Home_Content hc=mAdapter.getItem(position);
				mAdapter.getArticleLists();
				
				// Only "specials" and "ad" items react to a tap; other types do nothing.
				if (hc.getType().equals("specials")) {
					MobclickAgent.onEvent(getActivity(), "Special topics_6_0");
					Intent toSp_intent=new Intent(getActivity(),BV_Specials_Activity.class);
					toSp_intent.putExtra("entry_guid", hc.getEntry_guid());
					startActivity(toSp_intent);
				}else if (hc.getType().equals("ad")) {
					// The ad click is reported before the link check, so it is sent even when the
					// link is empty and no page opens.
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
	@SuppressWarnings("deprecation")
	private void initHeadView( ){
		// The header height is two thirds of the width, with the integer division done first: 1080
		// gives 360*2 = 720.
		AbsListView.LayoutParams layoutParams =new AbsListView.LayoutParams(screenWidth, screenWidth/3*2);
		if(SharedPMananger.getInstance(getActivity()).getDayMode()){
			mHeadView = mLayoutInflater.inflate(R.layout.bv_homelistview_head, null);
			
		}else{
			mHeadView = mLayoutInflater.inflate(R.layout.bv_homelistview_head_night, null);
		}
		
		head_img = (ImageView) mHeadView.findViewById(R.id.home_listViewhead_imageView);
		head_text = (TextView) mHeadView.findViewById(R.id.home_listViewhead_textView);
		mHeadView.setLayoutParams(layoutParams);
		refreshableListVieww.addHeaderView(mHeadView);
		String topJson = CaChUtil.getCachData("home_page_top");
		// Cached header JSON counts only if it starts with "{"; otherwise the header is fetched.
		if (topJson != null && topJson.startsWith("{")) {
			initTop(topJson);
		}else {
			getTop();
		}
		
		
		String homeJson = CaChUtil.getCachData("home_page");
		// A cached feed builds the adapter directly and skips the network request.
		if (homeJson != null) {
			initDate(true, homeJson);
		}else {
			getdate(0, true);
		}
		
	}
	/**
	 * Every call shown here passes isRefresh true, so each response replaces the adapter and the
	 * cached first page.
	 */
	private void getdate(int offset, final boolean isRefresh) {
		BVApplication.getInstance().getAPIControl().getHomePageList(offset, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (isRefresh) {
					CaChUtil.cachData("home_page", content);
				}
				initDate(isRefresh, content);
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// A network failure only ends the refresh state; the list keeps its content.
				mRefreshableView.finishRefresh();
			}
		});
	}
	/**
	 * Any parse exception shows a toast and still finishes the refresh. Null items leave the
	 * adapter unchanged.
	 */
	private void initDate(boolean isRefresh ,String content) {
		try {
			Type tp1 = new TypeToken<BvData<Home_Content>>() {}.getType();
		      Gson gs = new Gson();
		      BvData<Home_Content> t = gs
		        .fromJson(content, tp1);
		List<Home_Content> items = t.getItems();
		if (items !=null) {
			// A refresh replaces the adapter with a new one built for the host activity, which is
			// cast to BVMainActivity.
			if (isRefresh) {
			mAdapter = new Home_Content_Adapter((BVMainActivity) getActivity());
			refreshableListVieww.setAdapter(mAdapter);
			}
			mAdapter.setmList(t.getItems());
		}
		mRefreshableView.finishRefresh();
		} catch (Exception e) {
			ApplicationUtil.showToastInLogin("ssssss");
			mRefreshableView.finishRefresh();
		}
	      
	
	}
	/**
	 * 头部
	 */
	private void getTop() {
		// Only the first returned item is used. There is no failure handler, so a failed request
		// leaves the header unchanged.
		BVApplication.getInstance().getAPIControl().getArticles(0, 1,  "recommended", true, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				initTop(content);
				// Because initTop swallows every error, any successful response is cached, even
				// unparsable text; initHeadView's "{" check screens the cached value on a later
				// creation.
				CaChUtil.cachData("home_page_top", content);
			}
		});
	}
	private void initTop(String content) {
			Type tp = new TypeToken<BvData<HotArticle>>() {
		}.getType();
		Gson gs = new Gson();
		// Parsing sits inside the try, so malformed JSON and a missing or
		// empty item list are both swallowed.
		try {
		BvData<HotArticle> bt = gs.fromJson(content, tp);
			final HotArticle hotArticle=bt.getItems().get(0);
			ImageLoader.getInstance().displayImage(hotArticle.getImageUrl(), head_img, ApplicationUtil.getDisplayImageOptions());
			head_text.setText(hotArticle.getHeadline());
			
			// Each successful parse replaces the header's click listener, so a tap opens the
			// latest featured article.
			mHeadView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent article = new Intent(getActivity(),// 文章页面
							Bv_ArticleActivity.class);
					ArrayList<String> lists=new ArrayList<String>();
					// The same guid is passed twice: as a one-element list in the bundle and as
					// the entry id extra.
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
		// Page tracking starts here and ends in onPause under the same name that HomePage_fragment
		// uses.
		MobclickAgent.onPageStart("homefragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("homefragment");
	}
	
}
