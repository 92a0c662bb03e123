/*
 * Shows a paged, pull-to-refresh list of goods that can be exchanged, loaded from the server ten
 * at a time, and opens a detail screen when a row is tapped. onCreate picks a day or night layout
 * from the stored mode, then wires the views, the back button, the image options and the list, and
 * fillDate starts the first load. A broadcast receiver repeats that same sequence when the mode
 * changes. Each server reply either replaces the adapter's rows on refresh or appends to them on
 * load-more, and the reply size decides whether pull-up loading stays on.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.ExchangeAbleGood;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BV_ExchangeAble_Activity extends Activity {
	
	private PullToRefreshListView mListView;
	private ExchangeAdapter mAdapter;
	private ImageView mBack;
	private Intent mIntent;
	private Context mContext;
	
	private View.OnClickListener mListener;
	DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Screen width in pixels, read in initView; each row's image is drawn as a square a quarter of
	 * this wide.
	 */
	private int mWindth;
	private TextView mTitle_text;
	
	private MyReceiver mReceiver;
	/**
	 * Created on the first blocked tap and reused afterwards.
	 */
	private Dialog cannotDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up views by id in the
		// current content view.
		if (SharedPMananger.getInstance(BV_ExchangeAble_Activity.this).getDayMode()) {
			setContentView(R.layout.bv_exchangerecord_activity);
		} else {
			setContentView(R.layout.bv_exchangerecord_activity_night);
		}
		initView();
		initListener();
		options();
		// fillDate must run after initView and options, since it uses the list, the title view and
		// the image options they set; it also fires the first page request.
		fillDate();
		// Registered here and unregistered in onDestroy, so the pair stays balanced over the
		// activity's life.
		initMyReciver();
	}
	
	/**
	 * 广播接收器  根据广播来修改界面的显示内容
	 * */
	public void initMyReciver() {
		mReceiver = new MyReceiver();
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
			
			@Override
			public void doInModeChangeCallBack() {
				// Replacing the content view discards the old widgets, so every setup step is
				// repeated to bind the new ones; fillDate builds a fresh adapter and reloads from
				// offset zero, so rows loaded before the switch are dropped.
				if (SharedPMananger.getInstance(BV_ExchangeAble_Activity.this).getDayMode()) {
					BV_ExchangeAble_Activity.this.setContentView(R.layout.bv_exchangerecord_activity);
				} else {
					BV_ExchangeAble_Activity.this.setContentView(R.layout.bv_exchangerecord_activity_night);
				}
				initView();
				initListener();
				options();
				fillDate();
			}
		});
		registerReceiver(mReceiver, mReceiver.getIntentFilter());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	
	private void initView() {
		mContext = BV_ExchangeAble_Activity.this;
		mIntent = getIntent();
		mImageLoader = ImageLoader.getInstance();
		mWindth = ScreenSizeUtil.getScreenWidth(mContext);
		
		mBack = (ImageView)findViewById(R.id.bv_title_back);
		mTitle_text = (TextView)findViewById(R.id.bv_title_text);
		mListView = (PullToRefreshListView)findViewById(R.id.listview);
	}
	
	private void fillDate() {
		mAdapter = new ExchangeAdapter();
		// BOTH allows pull-down refresh and pull-up loading; the reply handler narrows it to
		// pull-down only when a page comes back short.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(mAdapter);
		mTitle_text.setText("可兑换商品");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from offset zero and flags a refresh, so the adapter is
				// cleared before the new rows go in.
				getExchangeAbleProduct(0, 10, true);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current row count is the offset, e.g. after two full pages of 10 this asks
				// for items from 20 onward and appends them.
				getExchangeAbleProduct(mAdapter.getCount(), 10, false);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// 判断是否有正在执行得到更新 ，如果有就不让点击
				if (SharedPMananger.getInstance(mContext).getUpdateSysStatus()==1) {
					if (cannotDialog==null) {
						cannotDialog = DialogUtil.getNoExchangeDialog(mContext);
					}
					cannotDialog.show();
					return;
				}
				// The pull-to-refresh list counts its header row in click positions, so the first
				// product arrives as pos 1 and maps to adapter index 0.
				ExchangeAbleGood ea = mAdapter.getItem(pos-1);
				Intent intent = new Intent();
				intent.putExtra("product_guid", ea.getProduct_guid());
				intent.setClass(mContext, BV_Integral_Detials_Activity.class);
				startActivity(intent);
			}
		});
		getExchangeAbleProduct(0, 10, true);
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

//	获取可兑换商品
	private void getExchangeAbleProduct(int offset,final int limit,
			final boolean isRefesh) {
		// The TypeToken keeps the generic type BvData<ExchangeAbleGood> at run time so the reply
		// can be parsed into that wrapper.
		Type tp = new TypeToken<BvData<ExchangeAbleGood>>(){}.getType();
		BVHttpAPIControl.newInstance().getExchangeAbleGood(offset, limit, new BvHttpRequset<BvData<ExchangeAbleGood>>(tp, new HttpAsyncListene<BvData<ExchangeAbleGood>>() {

			@Override
			public void onStart() {}

			@Override
			public void onSuccess(BvData<ExchangeAbleGood> t) {
				List<ExchangeAbleGood> items = t.getItems();
				mListView.onRefreshComplete();
				// A short page means the server has no more items, so pull-up loading is switched
				// off. A full page switches it back on.
				if (items.size()<limit) {
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Clearing only after a successful reply keeps the old rows on screen when a
				// refresh fails.
				if (isRefesh) {
					mAdapter.clean();
				}
				// setLists appends to the current rows and then tells the list to redraw.
				mAdapter.setLists(items);
			}

			@Override
			public void onFailure(ErrorObject e) {
				mListView.onRefreshComplete();
			}

			@Override
			public void onFinish() {
				mListView.onRefreshComplete();
			}
		}));
	}
	
	private void options() {
        // Images are cached in memory and on disk; a failed download shows the same default
        // picture that getView sets as the placeholder.
        options = new DisplayImageOptions.Builder()
        		.cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnFail(R.drawable.default_160_210)
                .build();
	}
	
	class ExchangeAdapter extends BaseAdapter {

		List<ExchangeAbleGood> lists = new ArrayList<ExchangeAbleGood>();
		
		public List<ExchangeAbleGood> getLists() {
			return lists;
		}

		/**
		 * Appends rather than replaces; callers wanting a fresh list call clean first, which
		 * clears without notifying, so the redraw comes from this call.
		 */
		public void setLists(List<ExchangeAbleGood> lists) {
			this.lists.addAll(lists);
			notifyDataSetChanged();
		}

		public void clean() {
			lists.clear();
		}
		
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public ExchangeAbleGood getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Recycled rows are reused as they are; new rows inflate the day or night item layout
			// according to the mode stored now.
			if (convertView!=null) {
				view = convertView;
			} else {
				if (SharedPMananger.getInstance(mContext).getDayMode()) {
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_record_item, null);
				} else {
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_record_item_night, null);
				}
			}
			ExchangeAbleGood ea = lists.get(position);
			ImageView record_img=(ImageView)view.findViewById(R.id.bv_record_image);
			RelativeLayout.LayoutParams pa=(RelativeLayout.LayoutParams) record_img.getLayoutParams();
			// A square a quarter of the screen wide, e.g. 270 by 270 pixels on a 1080-pixel-wide
			// screen.
			pa.width=mWindth/4; 
			pa.height=pa.width; 
			record_img.setLayoutParams(pa);
			// Setting the default picture first stops a recycled row from showing the previous
			// item's image while the new one loads, or when this item has no image URL.
			record_img.setImageDrawable(getResources().getDrawable(R.drawable.default_160_210));
			TextView title_text = (TextView)view.findViewById(R.id.bv_record_titletext);
			TextView time_text = (TextView)view.findViewById(R.id.bv_record_time_text);
			TextView inte_text = (TextView)view.findViewById(R.id.bv_record_integral_text);
			String url=ea.getProduct_image();
			// A null or empty URL skips loading and leaves the default picture in place.
			if(url!=null&&!url.equals("")){
			mImageLoader.displayImage(url, record_img, options);}
			title_text.setText(ea.getProduct_name());
			time_text.setText("价格："+ea.getProduct_price());
			inte_text.setText("积分："+ea.getCredit_price());
			return view;
		}
	}
	
	
	/** -------------------------记录阅读时间----------------------------------- */
	@Override
	protected void onResume() {
		super.onResume();
		// Reading time is recorded only when isZhendian is true; the saved time and the start time
		// both become the current moment.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}

		// The page name matches the one in onPause so the analytics start and end events pair up.
		MobclickAgent.onPageStart("ExchangeAbleActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The current time is stored as the article read time on every pause, whatever onResume's
		// check found.
		SharedReadManager.getInstance(BV_ExchangeAble_Activity.this)
				.setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("ExchangeAbleActivity");
		MobclickAgent.onPause(this);
	}
}
