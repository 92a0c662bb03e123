/*
 * Shows a paged history of point changes, grouped by day, in a pull-to-refresh list with day or
 * night layouts. Each request passes an offset equal to the number of detail rows already loaded.
 * The success callback updates the total-score header and chooses whether pull-up stays enabled.
 * It then hands the groups to addDate, which joins a group that continues the last loaded day
 * before appending the rest. IntegralAdapter holds the group list and renders each group as a date
 * header with one inflated row per detail.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.IntegralSubsidiary;
import com.evmerel.android.api.bean.basis.Details;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.TextParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BV_Integral_Subsidiary_Activity extends Activity{
	private ImageView mBack,mLoading_img;
	private TextView mTitle_text,mUser_text;
	private View.OnClickListener mListener;
	private PullToRefreshListView mListView;
	private IntegralAdapter mAdapter;
	/**
	 * This is the inner ListView of mListView, set in fillDate; onStart uses it to check for and
	 * remove footers.
	 */
	private ListView refreshableListVieww;
	private Context mContext;
	/**
	 * The footer is inflated once in initView; onStart removes it from the list whenever any
	 * footer is attached.
	 */
	private TextView footView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SharedPMananger.getInstance(BV_Integral_Subsidiary_Activity.this).getDayMode()){
			setContentView(R.layout.bv_integral_subsidiary_activity);
		}else{
			setContentView(R.layout.bv_integral_subsidiary_activity_night);
		}
		initView();
		initListener();
		// fillDate runs last because it sends the first request, and that request's callbacks need
		// the views and adapter that initView creates.
		fillDate();
	}

	private void initView() {
		mContext = this;
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mLoading_img = (ImageView) findViewById(R.id.bv_title_rightloading_image);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bv_loading_rotate);
		mLoading_img.setAnimation(anim);
		footView = (TextView) LayoutInflater.from(BV_Integral_Subsidiary_Activity.this).inflate(R.layout.bv_listview_foot, null);
		mUser_text = (TextView) findViewById(R.id.bv_userIntegralSub_textview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setVerticalScrollBarEnabled(false);
		mAdapter = new IntegralAdapter();
	}

	private void addUserMessage(BvData<IntegralSubsidiary> t){
		TextParser textParser = new TextParser();
		textParser.append("积分   ", ScreenSizeUtil.Dp2Px(mContext, 15),getResources().getColor(R.color.c_86_86_86));
		// The total score arrives as a string and is parsed as a float, then cut to an int, so
		// "152.7" is shown as 152.
		float x = Float.parseFloat(t.getTotal_score());
		int x1 = (int)x;
		textParser.append(x1+"", ScreenSizeUtil.Dp2Px(mContext, 18),getResources().getColor(R.color.c_246_97_104));
		textParser.parse(mUser_text);
		
	}
	private void fillDate() {
		mTitle_text.setText("积分明细");
		// This must be set before any request is sent, because onStart reads it.
		refreshableListVieww = mListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		// Both pull directions start enabled; each successful response then decides whether
		// pull-up stays on.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from offset 0 with isRefresh true, so the adapter is cleared
				// when the response arrives.
				getDate(0,true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of detail rows currently held by the adapter.
				getDate(mAdapter.getOffset(),false);
			}
		});
		// The first load follows the same path as a pull-down refresh.
		getDate(0,true);
	}
	private void initListener() {
		mListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
	}
	

	/**
	 * offset is a count of detail rows, not groups; isRefresh chooses whether loaded data is
	 * replaced or extended.
	 */
	private void getDate(int offset, final boolean isRefresh){
		Type tp = new TypeToken<BvData<IntegralSubsidiary>>() {}.getType();
		BVHttpAPIControl.newInstance().getIntegralSubsidiary(offset,
				new BvHttpRequset<BvData<IntegralSubsidiary>>(tp, new HttpAsyncListene<BvData<IntegralSubsidiary>>() {
				@Override
				public void onFailure(ErrorObject e) {
					mLoading_img.clearAnimation();
					mListView.onRefreshComplete();
				}

				@Override
				public void onFinish() {
					mListView.onRefreshComplete();
				}
				
				@Override
				public void onStart() {
					if(refreshableListVieww.getFooterViewsCount() > 0) {
						refreshableListVieww.removeFooterView(footView);
					}
				}

				@Override
				public void onSuccess(BvData<IntegralSubsidiary> t) {
					addUserMessage(t);
					mLoading_img.clearAnimation();
					List<IntegralSubsidiary> items = t.getItems();
					mListView.onRefreshComplete();
					// Counts detail rows over all groups, not the groups themselves: groups
					// holding 4, 4 and 1 details give 9, so pull-up is switched off.
					int count = 0;
					for(int i = 0; i < items.size(); i++) {
						count = count + items.get(i).getDetail().size();
					}
					// 不足一页时关闭上拉加载
					if(count < 10) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// The clear happens only once a response succeeds, so the old list stays
					// visible during the request and through a failure.
					if(isRefresh){
						mAdapter.clean();
					}
					addDate(t);
					
				}
			}));
	}

	/**
	 * When the first new group has the same time_created as the last loaded group, its details go
	 * onto that group. For example, loaded [A, B] with new [B', C] becomes [A, B+B', C]. Otherwise
	 * every new group is appended. A null or empty response changes nothing.
	 */
	private void addDate(BvData<IntegralSubsidiary> t){
		List<IntegralSubsidiary> new_items =  t.getItems();
		List<IntegralSubsidiary> old_items = mAdapter.getLists();
		if(null != new_items && new_items.size() > 0){
			if(old_items.size()>0){
				IntegralSubsidiary old_s = old_items.get(old_items.size()-1);
				IntegralSubsidiary new_s = new_items.get(0);
				// 同一天的明细合并到已有条目
				if(old_s.getTime_created().equals(new_s.getTime_created())){
					List<Details> lists  = old_s.getDetail();
					// The old group's detail list is extended in place, so the row count from
					// getOffset grows by the same amount.
					lists.addAll(new_s.getDetail());
					for(int pos = 1; pos < new_items.size(); pos ++) {
						mAdapter.getLists().add(new_items.get(pos));
					}
					mAdapter.notifyDataSetChanged();
				}else{
					// setLists adds to the existing list rather than replacing it, so this branch
					// also appends.
					mAdapter.setLists(new_items);
				}
			}else{
				mAdapter.setLists(new_items);
			}


		}
	}
	class IntegralAdapter extends BaseAdapter{
		/**
		 * getLists returns this list itself, and addDate appends to it directly before calling
		 * notifyDataSetChanged.
		 */
		private List<IntegralSubsidiary> lists = new ArrayList<IntegralSubsidiary>();
		public List<IntegralSubsidiary> getLists() {
			return lists;
		}
		public void setLists(List<IntegralSubsidiary> lists) {
			this.lists.addAll(lists);
			notifyDataSetChanged();
		}
		private int count = 0;
		private void clean(){ 
			this.lists.clear();
			this.count = 0;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return this.lists.size();
		}
		/**
		 * Adds up detail rows across all groups: groups with 3 and 5 details give an offset of 8
		 * for the next page.
		 */
		public int getOffset(){
			int total = 0;
			for(IntegralSubsidiary s : this.lists) {
				total = total + s.getDetail().size();
			}
			return total;
		}
		@Override
		public IntegralSubsidiary getItem(int position) {
			return this.lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewhodler;
			// A recycled view already carries its ViewHolder as a tag, so lookups by ID are only
			// needed for newly inflated views.
			if(convertView != null){
				viewhodler = (ViewHolder) convertView.getTag();
			}else{
				if(SharedPMananger.getInstance(BV_Integral_Subsidiary_Activity.this).getDayMode()){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.bv_subsidiary_listview_item, null);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(R.layout.bv_subsidiary_listview_item_night, null);
				}
				viewhodler = new ViewHolder();
				viewhodler.time_text= (TextView) convertView.findViewById(R.id.bv_subsidiary_time_textview);
				viewhodler.msgLayout = (LinearLayout) convertView.findViewById(R.id.bv_subsidiary_listview_layout);
				convertView.setTag(viewhodler);
			}
			// A recycled view still holds the detail rows of the group it showed before, so they
			// are cleared before new rows are added.
			viewhodler.msgLayout.removeAllViews();
			IntegralSubsidiary isub = lists.get(position);
			// time_created holds seconds, so it is multiplied by 1000 to get the milliseconds that
			// Date expects: "60" becomes 60000.
			viewhodler.time_text.setText(DateUtils.formatDateF(new Date(Long.parseLong(isub.getTime_created())*1000+0)));
			List<Details> details = isub.getDetail();
			// A group with no details shows only its date header.
			if(details.size() == 0){
				return convertView;
			}else{
				for(int pos = 0; pos < details.size(); pos ++) {
					Details de  = details.get(pos);
					View lview ;
					if(SharedPMananger.getInstance(BV_Integral_Subsidiary_Activity.this.mContext).getDayMode()){
						lview = LayoutInflater.from(mContext).inflate(R.layout.bv_subsidiary_item_layout, null);
					}else{
						lview = LayoutInflater.from(mContext).inflate(R.layout.bv_subsidiary_item_layout_night, null);
					}
					TextView left_text = (TextView) lview.findViewById(R.id.bv_subsidiary_item_left_text);
					TextView right_text = (TextView) lview.findViewById(R.id.bv_subsidiary_item_right_text);
					left_text.setText(de.getDescription());
					right_text.setText(de.getAmount());
					viewhodler.msgLayout.addView(lview);
					// count rises by one for each rendered detail row and is reset to 0 only in
					// clean.
					count = count + 1;
				}
			}
			return convertView;
		}
	}
	class ViewHolder{
		TextView time_text;
		LinearLayout msgLayout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same read-time bookkeeping as the rules screen: both times are set only when isZhendian
		// returns true.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());

		}

		MobclickAgent.onPageStart("IntegralSubActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The article read time is written on every pause.
		SharedReadManager.getInstance(BV_Integral_Subsidiary_Activity.this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("IntegralSubActivity");
		MobclickAgent.onPause(this);
	
	}
}
