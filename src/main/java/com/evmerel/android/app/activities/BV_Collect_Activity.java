/*
 * Shows the user's favourites in a pull-to-refresh scroll view, loading them from getFavorites in
 * pages of 10. initView creates an empty CollectAdapter, and fillDate binds it, wires the refresh,
 * click and delete handlers, and loads the first page. Pulling down reloads from offset 0, and
 * pulling up requests from an offset equal to the current item count. Deleting through either the
 * adapter's image or the list's delete button calls deleteFavorite and removes that row when it
 * succeeds. The list's height is recomputed after each data change. A MyReceiver registered in
 * onCreate reruns the whole setup when the day/night mode changes, and onDestroy unregisters it.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.Collect;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.adapters.CollectAdapter;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.CollectListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BV_Collect_Activity extends Activity {

	private Context mContext;
	private ImageView mBack,mLoading_img;
	private TextView mTitle_text,mTitle_righttext;
	/**
	 * True means the next tap on the right title text enters delete mode; each tap flips it.
	 */
	private boolean isChange = true;
	private RelativeLayout mNoMsg_layout;
	private CollectListView mListView;
	private CollectAdapter mAdapter;
	private PullToRefreshScrollView mScrollView;
	private View.OnClickListener mListener;
	
	private MyReceiver mReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_collect_activity);
		} else {
			setContentView(R.layout.bv_collect_activity_night);
		}
		
		initView();
		fillDate();
		initListener();
		initMyReciver();
	}
	
	public void initMyReciver() {
		mReceiver = new MyReceiver();
		// On a mode change the layout is replaced and initView runs again, so every view field and
		// the adapter are recreated empty and fillDate fetches the first page anew.
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {

			@Override
			public void doInModeChangeCallBack() {
				if (SharedPMananger.getInstance(BV_Collect_Activity.this)
						.getDayMode()) {
					setContentView(R.layout.bv_collect_activity);
				} else {
					setContentView(R.layout.bv_collect_activity_night);
				}
				initView();
				fillDate();
				initListener();
			}
		});
		// Registration here is balanced by unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, mReceiver.getIntentFilter());
	}
	
	public void initNomsg(){
	}
	
	private void initView(){
		mContext = this;
		
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mLoading_img = (ImageView) findViewById(R.id.bv_title_rightloading_image);
		
		
		// The loading spinner keeps rotating until a response, a failure or the offline branch
		// clears its animation.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bv_loading_rotate);
		mLoading_img.setAnimation(anim);
		
		mNoMsg_layout = (RelativeLayout) findViewById(R.id.bv_noCollect_layout);
		mListView = (CollectListView) findViewById(R.id.bv_collect_listview);
		mTitle_righttext = (TextView) findViewById(R.id.bv_title_right_text);
		mTitle_righttext.setVisibility(View.GONE);
		mScrollView = (PullToRefreshScrollView)findViewById(R.id.bv_collect_scrollview);
		// BOTH allows pull-down and pull-up; getDate later narrows this to pull-down only when a
		// short page arrives.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		List<Collect> lists = new ArrayList<Collect>();
		mAdapter  = new CollectAdapter(mContext, lists, ScreenSizeUtil.getScreenWidth(this));
	}
	
	private void fillDate(){
		
		mTitle_text.setText("我的收藏");
		
		if (SharedPMananger.getInstance(mContext).getDayMode()) {
			mTitle_righttext.setTextColor(getResources().getColor( R.color.c_0_155_126));
		} else {
			mTitle_righttext.setTextColor(getResources().getColor( R.color.night_greencolor));
		}
		
		mTitle_righttext.setText("编辑");

		// An update status of 1 keeps the edit button hidden; onSuccess applies the same check
		// after each load.
		if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {
			mTitle_righttext.setVisibility(View.INVISIBLE);
		}
		
		mListView.setAdapter(mAdapter);
		// Called while the adapter is still empty, so the height starts at 0 until data arrives.
		changeListViewHeight();
		
		mAdapter.setListener(new CollectAdapter.onDeleteImageListener() {
			
			@Override
			public void onImageDeleteListener(int position) {
				Collect ca = mAdapter.getItem(position);
				// Both delete triggers resolve the Collect at the given position and pass its guid
				// and index to delectFavorite.
				delectFavorite(ca.getEntity_guid(), position);
			}
		});
		
		mListView.setDelButtonClickListener(new CollectListView.DelButtonClickListener() {
			
			@Override
			public void clickHappend(int position) {
				Collect ca = mAdapter.getItem(position);
				delectFavorite(ca.getEntity_guid(), position);
			}
		});
		
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
				// Refresh mode (true) makes onSuccess clear the adapter before the new first page
				// is handed to it.
				getDate(0, 10,true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
				// The offset is the number of rows already loaded; with 20 rows the request asks
				// for items 20 through 29.
				getDate(mAdapter.getCount(), 10,false);
			}
			
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position , long id) {
				
				Collect ca = mAdapter.getItem(position );
				// The adapter's article id list is bundled so the article screen receives the
				// whole list along with the chosen guid.
				ArrayList<String> lists = mAdapter.getArticleLists();
				String type = ca.getType();
				// Types other than "article" and "specials" do nothing on click.
				if(type.equals("article")){
					Intent intent = new Intent(mContext, Bv_ArticleActivity.class);
					Bundle bd = new Bundle();
					bd.putStringArrayList("lists", lists);
					intent.putExtra("bundle", bd);
					intent.putExtra("com.evmerel.KEY_ENTRY_ID", ca.getEntity_guid());		
					startActivity(intent);
				}else if(type.equals("specials")){
					Intent toSp_intent = new Intent(mContext,
							BV_Specials_Activity.class);
					toSp_intent.putExtra("entry_guid", ca.getEntity_guid());
					startActivity(toSp_intent);
				}
			}
		});
		getDate(0, 10,true);
	}
	private void initListener(){
		
		mListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_title_right_text:
					//编辑
					MobclickAgent.onEvent(mContext, "Collect_Editor_6_0");
					// Toggles the adapter's delete mode and swaps the button label between "完成"
					// and "编辑".
					if(isChange){
						mTitle_righttext.setText("完成");
						
						mAdapter.setDelete(true);
						isChange = false;
					}else{
						mTitle_righttext.setText("编辑");
						
						mAdapter.setDelete(false);
						isChange = true;
					}
					break;

				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mTitle_righttext.setOnClickListener(mListener);
	}
	
	private void changeListViewHeight(){
		
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) mListView.getLayoutParams();
		// The height is a fixed per-row share of screen width times row count, using integer
		// arithmetic from left to right; width 1080 gives 1080*136/630 = 233 per row, so 5 rows
		// give 1165.
		pa.height = ScreenSizeUtil.getScreenWidth(mContext) * 136 / 630 * mAdapter.getCount();
		mListView.setLayoutParams(pa);
	}
	
	/**
	 * Fetches one page; isRefresh decides whether existing rows are discarded first. The offline
	 * branch only stops the refresh indicator and spinner.
	 */
	private void getDate(int offset,int limit,final boolean isRefresh){
		if(NetWorkUtils.isConnectInternet(mContext)){
			Type tp = new TypeToken<BvData<Collect>>() {
			}.getType();
			BVHttpAPIControl.newInstance().getFavorites(offset, limit,
					new BvHttpRequset<BvData<Collect>>(tp,
							new HttpAsyncListene<BvData<Collect>>() {
			    @Override
			    public void onStart() {

			    }
				
				@Override
				public void onSuccess(BvData<Collect> t) {
					List<Collect> items = t.getItems();
					mScrollView.onRefreshComplete();	
					mLoading_img.clearAnimation();
					if (SharedPMananger.getInstance(mContext)
							.getUpdateSysStatus() == 1) {
						mTitle_righttext.setVisibility(View.INVISIBLE);
					} else {
						mTitle_righttext.setVisibility(View.VISIBLE);
					}

					// A page shorter than 10 items is taken as the end of the list, so pull-up is
					// turned off, and a full page turns it back on. A null item list leaves the
					// mode unchanged.
					if (items != null && items.size() < 10) {
						mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else if (items != null) {
						mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					
					// On a refresh the adapter is emptied; if the first page is null or empty, the
					// scroll view is hidden and the no-favourites layout is shown instead.
					if (isRefresh) {
						mAdapter.clean();
						if (items == null
								|| t.getItems().size() == 0) {
							mLoading_img.clearAnimation();
							mTitle_righttext
									.setVisibility(View.VISIBLE);
							mScrollView.setVisibility(View.INVISIBLE);
							mNoMsg_layout.setVisibility(View.VISIBLE);
						}
					}
					// Called even when items is null, and also after the empty-page branch above.
					mAdapter.setLists(items);
					changeListViewHeight();
				}
				
				@Override
				public void onFinish() {
					// Completing the refresh here as well covers responses that reach neither
					// onSuccess nor onFailure.
					mScrollView.onRefreshComplete();
				}

				@Override
				public void onFailure(ErrorObject e) {
					mScrollView.onRefreshComplete();	
					mLoading_img.clearAnimation();
					mTitle_righttext.setVisibility(View.VISIBLE);
				}
			}));
		}else{
			ApplicationUtil.showToastInLogin("网络连接失败");
			mScrollView.onRefreshComplete();	
			mLoading_img.clearAnimation();
			mTitle_righttext.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * The position is captured when the row is tapped and removed by index once the server
	 * confirms the delete; the height is then recomputed for the shorter list.
	 */
	private void delectFavorite(final String entity_guid,final int position){
		
		BVHttpAPIControl.newInstance().deleteFavorite(entity_guid, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				
				super.onFailure(error, content);
				// A "connection timed out" failure shows no toast; any other failure shows the
				// parsed server error.
				if(!"connection timed out".equals(content)){
					ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				mAdapter.remove(position);
				mAdapter.notifyDataSetChanged();
				changeListViewHeight();
			}
			
		});
	}
	protected void onResume() {
		 super.onResume();  
		// When isZhendian is true, the current time is saved and the start time reset; unlike the
		// edit screen, the start time is not set otherwise.
		if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()){
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
		}
		
		MobclickAgent.onPageStart("CollectActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("CollectActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
