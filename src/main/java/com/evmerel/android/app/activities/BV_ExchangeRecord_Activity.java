/*
 * Shows one of two paged lists, exchange records when the intent's "flag" extra is 0 and lottery
 * records otherwise, titled by the intent's "title" extra. onCreate picks a day or night layout,
 * finds the views, wires the back button and fillDate chooses the adapter and pull mode, then
 * either shows the empty-state panel or requests the first page. Each page is fetched by offset
 * through BVHttpAPIControl, and the success callback appends rows to the matching inner adapter
 * and narrows the pull mode when fewer than 10 rows arrive. A registered MyReceiver re-runs the
 * whole view setup when the display mode changes.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.ExchangeLotteryRecord;
import com.evmerel.android.api.bean.basis.ExchangeRecord;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 兑换记录类
 */
public class BV_ExchangeRecord_Activity extends Activity {
	private PullToRefreshListView mListView;
	/**
	 * Screen width in pixels, read in initView; both adapters size the row image to a quarter of
	 * it.
	 */
	private int mWindth;
	private TextView mNoRec_text;
	private RelativeLayout mNoRec_layout;
	private TextView mTitle_text;
	private RecordAdapter mAdapter;
	private ImageView mBack;
	private ListView refreshableListVieww;
	private TextView footView;
	private ImageLoader mImageLoader;
	private LotteryRecordAdapter mLotteryAdapter;
	/**
	 * 0 selects exchange records and RecordAdapter; any other value selects lottery records and
	 * LotteryRecordAdapter, here and in every callback.
	 */
	private int flag = 0;
	private Intent mIntent;

	/**
	 * Taken from the intent's "record" extra; false shows the empty-state panel instead of
	 * requesting data.
	 */
	private boolean isHaveRec = false;
	/**
	 * Created on the first blocked item click and reused for later ones.
	 */
	private Dialog cannotDialog;
	private View.OnClickListener mListener;

	/**
	 * Registered in initMyReciver and unregistered in onDestroy.
	 */
	private MyReceiver mReceiver;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same day/night check runs again in the mode-change callback, so both layouts must
		// hold the same view ids for initView to find them.
		if(SharedPMananger.getInstance(this).getDayMode()){

			setContentView(R.layout.bv_exchangerecord_activity);
		}else{
			setContentView(R.layout.bv_exchangerecord_activity_night);
		}

		initView();
		initListener();
		fillDate();
		initMyReciver();
	}

	public void initMyReciver(){

		mReceiver = new MyReceiver();
		// A mode change replaces the content view, so the widgets must be looked up again, given
		// their listeners and refilled; the same three steps in the same order as onCreate.
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
			@Override
			public void doInModeChangeCallBack() {

				if(SharedPMananger.getInstance(BV_ExchangeRecord_Activity.this).getDayMode()){

					setContentView(R.layout.bv_exchangerecord_activity);
				}else{
					setContentView(R.layout.bv_exchangerecord_activity_night);
				}
				initView();
				initListener();
				fillDate();
			}
		});

		// Registration uses the filter MyReceiver supplies; the paired unregister in onDestroy
		// keeps the receiver from outliving the activity.
		registerReceiver(mReceiver,mReceiver.getIntentFilter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Called again after each mode change, so every view field is rebound to the newly set
		// layout.
		mContext = this;
		mIntent = getIntent();
		mImageLoader = ImageLoader.getInstance();
		mWindth = ScreenSizeUtil.getScreenWidth(mContext);
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mNoRec_layout = (RelativeLayout) findViewById(R.id.bv_norecord_layout);
		mNoRec_text = (TextView) findViewById(R.id.bv_norecord_text);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		footView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.bv_listview_foot, null);

	}

	/**
	 * 填充数据
	 */
	private void fillDate() {
		mAdapter = new RecordAdapter();
		mLotteryAdapter = new LotteryRecordAdapter();
		// fillDate re-reads the intent each time, so a layout reload after a mode change restores
		// the same list type and title.
		flag = mIntent.getIntExtra("flag", 0);
		isHaveRec = mIntent.getBooleanExtra("record", false);
		refreshableListVieww = mListView.getRefreshableView();
		// Exchange lists start with both pulls enabled; lottery lists start with pulling off, and
		// only a full first page turns pull-up on.
		if (flag == 0) {
			mListView.setMode(Mode.BOTH);
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setMode(Mode.DISABLED);
			mListView.setAdapter(mLotteryAdapter);
		}
		mTitle_text.setText(mIntent.getStringExtra("title"));
		// Pull-down reloads from offset 0 and replaces the rows; pull-up uses the current row
		// count as the offset, so after 20 rows the next request asks from 20.
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (flag == 0) {
					// 加载兑换记录
					getExchangeDate(0, true);
				} else {
					// 加载抽奖记录
					getLotteryDate(0, true);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				if (flag == 0) {
					// 加载兑换记录
					getExchangeDate(mAdapter.getCount(), false);
				} else {
					// 加载抽奖记录
					getLotteryDate(mLotteryAdapter.getCount(), false);
				}
			}
		});
		// With no records the list is hidden and no request is made, so the refresh listener never
		// fires until the activity is reopened.
		addDate(flag, isHaveRec);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parant, View v, int pos, long id) {
				// While the status flag is 1, a tapped row shows a notice instead of opening the
				// product detail screen.
				if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {
					if (cannotDialog == null) {
						cannotDialog = DialogUtil.getNoExchangeDialog(mContext);
					}
					cannotDialog.show();
				} else {
					if (flag == 0) {
						// The tapped position is one higher than the adapter index, so pos - 1 is
						// used; positions past the last row are ignored.
						if(pos-1<mAdapter.getCount()) {
							// 获取点击的兑换记录
							ExchangeRecord ec = mAdapter.getItem(pos - 1);
							Intent inte = new Intent();
							inte.setClass(mContext, BV_Integral_Detials_Activity.class);
							inte.putExtra("product_guid", ec.getProduct_guid());
							startActivity(inte);
						}
					} else {
						if(pos-1<mLotteryAdapter.getCount()) {
							// 获取点击的抽奖记录
							ExchangeLotteryRecord ec = mLotteryAdapter.getItem(pos - 1);
							Intent inte = new Intent();
							inte.setClass(mContext, BV_Integral_Detials_Activity.class);
							inte.putExtra("product_guid", ec.getProduct_guid());
							startActivity(inte);
						}
					}

				}
			}
		});
	}

	private void initListener() {
		mListener = new OnClickListener() {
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
	 * Dispatches on the intent's "record" flag to either the empty-state panel or the first page
	 * request.
	 */
	private void addDate(int flag, boolean ishaveRec) {
		if (ishaveRec) {
			addHaveRecord(flag);
		} else {
			addNoRecord(flag);
		}
	}

	/**
	 * 添加"没有记录"到页面
	 */
	private void addNoRecord(int flag) {
		// The list is hidden but keeps its layout space while the message panel shows; flag values
		// other than 0 and 1 leave the text unchanged.
		mListView.setVisibility(View.INVISIBLE);
		mNoRec_layout.setVisibility(View.VISIBLE);
		switch (flag) {
		case 0:
			mNoRec_text.setText(getResources().getString(R.string.noexchange_record));
			break;
		case 1:
			mNoRec_text.setText(getResources().getString(R.string.nolottery_record));
			break;
		default:
			break;
		}
	}

	/**
	 * 添加"有记录"到页面
	 */
	private void addHaveRecord(int flag) {
		// Both branches request the first page as a refresh, so the adapter is cleared before the
		// rows are added.
		switch (flag) {
		case 0:
			// 获取兑换记录
			getExchangeDate(0, true);

			break;
		case 1:
			// 获取抽奖记录
			getLotteryDate(0, true);

			break;

		default:
			break;
		}
	}

	/**
	 * 获取兑换记录
	 * 
	 * @param isRefresh 是刷新还是加载更多 true:刷新=下拉，false:加载更多=上拉
	 */
	private void getExchangeDate(final int offset, final boolean isRefresh) {
		// The TypeToken keeps the generic type BvData<ExchangeRecord> at runtime so the request
		// can parse the response into it.
		Type tp = new TypeToken<BvData<ExchangeRecord>>() {
		}.getType();
		BVHttpAPIControl.newInstance().getExchangeRecord(offset,
				new BvHttpRequset<BvData<ExchangeRecord>>(tp, new HttpAsyncListene<BvData<ExchangeRecord>>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(BvData<ExchangeRecord> t) {
						List<ExchangeRecord> items = t.getItems();
						mListView.onRefreshComplete();
						// Fewer than 10 rows is taken as the last page: pull-up is turned off and
						// only pull-down refresh stays, so 7 rows disable loading more while 10
						// keep it.
						if (items.size() < 10) {
							mListView.setMode(Mode.PULL_FROM_START);

						} else {
							mListView.setMode(Mode.BOTH);
						}
						// A refresh drops the old rows first; a load-more keeps them and appends
						// the new page after them.
						if (isRefresh) {
							mAdapter.clean();
						}

						mAdapter.setLists(items);

					}

					@Override
					public void onFailure(ErrorObject e) {
						// The pull indicator is reset on failure and again in onFinish, so it
						// stops spinning whichever callback arrives.
						mListView.onRefreshComplete();
					}

					@Override
					public void onFinish() {
						mListView.onRefreshComplete();
					}
				}));
	}

	/**
	 * 获取抽奖记录
	 */
	private void getLotteryDate(final int offset, final boolean isRefresh) {
		Type tp = new TypeToken<BvData<ExchangeLotteryRecord>>() {
		}.getType();
		BVHttpAPIControl.newInstance().getLotteryRecord(offset, new BvHttpRequset<BvData<ExchangeLotteryRecord>>(tp,
				new HttpAsyncListene<BvData<ExchangeLotteryRecord>>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(BvData<ExchangeLotteryRecord> t) {
						List<ExchangeLotteryRecord> items = t.getItems();
						Log.e("sdadas", t.toString());
						mListView.onRefreshComplete();
						// For lottery records a short page turns pulling off entirely and a full
						// page allows only pull-up, so this list never offers pull-down refresh.
						if (items.size() < 10) {
							mListView.setMode(Mode.DISABLED);

						}else{
							mListView.setMode(Mode.PULL_FROM_END);
						}
						if (isRefresh) {

							mLotteryAdapter.clean();
						}
						mLotteryAdapter.setLists(items);

					}

					@Override
					public void onFailure(ErrorObject e) {
						Log.e("false", e.toString());
						mListView.onRefreshComplete();
					}

					@Override
					public void onFinish() {
						mListView.onRefreshComplete();
					}
				}));
	}

	/**
	 * Backs the exchange list; rows are appended by setLists and removed only by clean, so the
	 * order matches the order the pages arrived in.
	 */
	class RecordAdapter extends BaseAdapter {
		List<ExchangeRecord> lists = new ArrayList<ExchangeRecord>();

		public List<ExchangeRecord> getLists() {
			return lists;
		}

		/**
		 * Appends rather than replaces, then notifies the list so new rows appear.
		 */
		public void setLists(List<ExchangeRecord> lists) {
			this.lists.addAll(lists);
			notifyDataSetChanged();
		}

		/**
		 * Clears without notifying; callers follow it with setLists, whose notify redraws the
		 * list.
		 */
		public void clean() {
			this.lists.clear();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public ExchangeRecord getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row keeps the day or night layout it was inflated with; only newly inflated
		 * rows use the current mode.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			if (convertView != null) {
				view = convertView;
			} else {
				if(SharedPMananger.getInstance(mContext).getDayMode()){
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_record_item, null);
				}else{
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_record_item_night, null);
				}
			}
			ExchangeRecord er = lists.get(position);

			ImageView record_img = (ImageView) view.findViewById(R.id.bv_record_image);
			// The image is made square at a quarter of screen width, e.g. 1080 pixels wide gives
			// 270 by 270.
			LayoutParams pa = (LayoutParams) record_img.getLayoutParams();
			pa.width = mWindth / 4;
			pa.height = pa.width;
			record_img.setLayoutParams(pa);
			// Cancelling the recycled view's pending load and showing the placeholder first stops
			// an image for an earlier row from landing on this one; a null or empty URL leaves the
			// placeholder.
			mImageLoader.cancelDisplayTask(record_img);
			record_img.setImageDrawable(getResources().getDrawable(R.drawable.default_160_210));
			TextView title_text = (TextView) view.findViewById(R.id.bv_record_titletext);
			TextView time_text = (TextView) view.findViewById(R.id.bv_record_time_text);
			TextView inte_text = (TextView) view.findViewById(R.id.bv_record_integral_text);

			String url = er.getProduct_image();
			if (url != null) {
				if(!url.equals("")) {
					mImageLoader.displayImage(url, record_img);
				}
			}

			title_text.setText(er.getProduct_name());
			// The creation time is a string of seconds since the epoch, multiplied by 1000 for
			// Date's milliseconds, e.g. "120" becomes 120000.
			time_text.setText("时间：" + DateUtils.formatDateCN(new Date(Long.parseLong(er.getTime_created()) * 1000)));
			inte_text.setText("积分：" + er.getCredit_price());

			return view;
		}

	}

	/**
	 * Same paging and recycling as RecordAdapter, for lottery records, with a winning indicator
	 * per row.
	 */
	class LotteryRecordAdapter extends BaseAdapter {
		List<ExchangeLotteryRecord> lists = new ArrayList<ExchangeLotteryRecord>();

		public List<ExchangeLotteryRecord> getLists() {
			return lists;
		}

		public void setLists(List<ExchangeLotteryRecord> lists) {
			this.lists.addAll(lists);
			notifyDataSetChanged();
		}

		public void clean() {
			this.lists.clear();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public ExchangeLotteryRecord getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			if (convertView != null) {
				view = convertView;
			} else {
				if(SharedPMananger.getInstance(mContext).getDayMode()){
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_lottery_record_item, null);
				}else{
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_lottery_record_item_night, null);
				}
			}
			ExchangeLotteryRecord er = lists.get(position);

			ImageView title_img = (ImageView) view.findViewById(R.id.bv_lottery_item_img);
			LayoutParams pa = (LayoutParams) title_img.getLayoutParams();
			pa.width = mWindth / 4;
			pa.height = pa.width;
			title_img.setLayoutParams(pa);
			mImageLoader.cancelDisplayTask(title_img);
			title_img.setImageDrawable(getResources().getDrawable(R.drawable.default_160_210));
			ImageView isLottery_img = (ImageView) view.findViewById(R.id.bv_lottery_img);
			TextView title_text = (TextView) view.findViewById(R.id.bv_lottery_record_titletext);
			TextView price_text = (TextView) view.findViewById(R.id.bv_lottery_record_price_text);
			TextView time_text = (TextView) view.findViewById(R.id.bv_lottery_record_time_text);

			String url = er.getImageUrl();
			if (url != null) {
				if(!url.equals("")) {

					mImageLoader.displayImage(url, title_img);
				}
			}
			title_text.setText(er.getProduct_name());
			price_text.setText("使用抽奖积分：" + er.getDraw_price());
			time_text.setText(DateUtils.formatDateCN(new Date(Long.parseLong(er.getTime_created()) * 1000)));
			// "0" shows the no-win icon and "1" the win icon; null or any other value leaves the
			// icon as the row already had it.
			String isLottery = er.getIs_winning();
			if (isLottery != null) {
				// 判断是否中奖记录
				if (isLottery.equals("0")) {
					// 没有中奖
					isLottery_img.setImageResource(R.drawable.no_lottery);
				} else if (isLottery.equals("1")) {
					// 中奖
					isLottery_img.setImageResource(R.drawable.lottery);
				}
			}

			return view;
		}

	}

	/**
	 * 统计页面的使用频率和统计时长
	 */
	@Override
	protected void onResume() {
		// The read time is stored only when RecordReadUtil's isZhendian check passes; the
		// analytics page timer starts on every resume.
		super.onResume();
		//判断是否是整点
		if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()){

			//存储整点时间
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			//记录页面开始浏览的时间
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());

		}
		// 采用Activity的方式手动统计时长
		MobclickAgent.onPageStart("ExchangeRecordActivity");
		// The page name passed to onPageStart must match the one in onPageEnd in onPause for the
		// duration to be paired.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the current time as the article read time each time the page is paused.
		SharedReadManager.getInstance(BV_ExchangeRecord_Activity.this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("ExchangeRecordActivity");
		MobclickAgent.onPause(this);
	}

}
