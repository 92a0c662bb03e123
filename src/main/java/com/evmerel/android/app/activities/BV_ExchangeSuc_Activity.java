/*
 * Shows the result screen after a points exchange or a lottery entry, using a day or night layout
 * chosen from the stored mode. onCreate inflates the layout, then initView reads the views and the
 * isLottery extra, initListener wires the three click targets, and fillDate sets the texts that
 * depend on isLottery and the user's total score. A MyReceiver is registered in onCreate and
 * unregistered in onDestroy; on a mode change it repeats that same three-step sequence so the
 * screen is rebuilt in place. The look button opens the record list, and the share button passes
 * the product to the share activity.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.android.api.bean.basis.BVProduct;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

public class BV_ExchangeSuc_Activity extends Activity {

	/**
	 * One listener instance is shared by the back, share and look views, and it picks its action
	 * by the clicked view's id.
	 */
	private View.OnClickListener mListener;
	private ImageView mBack;
	private Button mShare_btn, mLook_btn;
	private TextView mRemain_text, exchange_text, lottery_text;
	private Context mContext;
	/**
	 * Read from the "isLottery" intent extra in initView; false selects the exchange wording and
	 * the exchange record list.
	 */
	private boolean isLottery = false;
	private MyReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_exchange_sucess_activity);
		}
		else {
			setContentView(R.layout.bv_exchange_sucess_activity_night);
		}
		initView();
		initListener();
		fillDate();
		initMyReciver();
	}

	public void initMyReciver() {
		mReceiver = new MyReceiver();
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
			@Override
			public void doInModeChangeCallBack() {
				// setContentView replaces the whole view tree, so the views must be looked up
				// again and the listeners and texts applied again; otherwise the fields would
				// still point at the detached old views.
				if(SharedPMananger.getInstance(BV_ExchangeSuc_Activity.this).getDayMode()) {
					BV_ExchangeSuc_Activity.this.setContentView(R.layout.bv_exchange_sucess_activity);
				}
				else {
					BV_ExchangeSuc_Activity.this.setContentView(R.layout.bv_exchange_sucess_activity_night);
				}
				initView();
				initListener();
				fillDate();
			}
		});
		this.registerReceiver(mReceiver,
				mReceiver.getIntentFilter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made from onCreate.
		unregisterReceiver(mReceiver);
	}

	private void initView() {
		mContext = this;
		isLottery = getIntent().getBooleanExtra("isLottery", false);
		mBack = (ImageView) this.findViewById(R.id.bv_title_back);
		mShare_btn = (Button) this.findViewById(R.id.bv_exchangeSuc_share_btn);
		mLook_btn = (Button) this.findViewById(R.id.bv_exchangeSuc_look_btn);
		mRemain_text = (TextView) this
				.findViewById(R.id.bv_exchangeSuc_remian_text);
		exchange_text = (TextView) this.findViewById(R.id.bv_exchange_suc_text);
		lottery_text = (TextView) this
				.findViewById(R.id.bv_exchangeSuc_lottery_text);
	}

	private void fillDate() {
		// Only the lottery case changes the texts; the exchange case keeps the layout's own
		// wording and its hidden lottery text.
		if (isLottery) {
			exchange_text.setText("恭喜您成功参与抽奖");
			lottery_text.setVisibility(View.VISIBLE);
			mLook_btn.setText("查看抽奖");
		}
		// The remaining-points line is the location_integral string followed directly by the
		// stored total score, e.g. the label and then 350.
		mRemain_text.setText(getResources().getString(
				R.string.location_integral)
				+ SharedUserInfoManager.getInstance(mContext)
						.getUserTotalScore());
	}

	private void initListener() {
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					BV_ExchangeSuc_Activity.this.finish();
					break;
				case R.id.bv_exchangeSuc_share_btn:
					initShaer(v);
					break;
				case R.id.bv_exchangeSuc_look_btn:
					Intent toExRec_intent = new Intent();
					toExRec_intent.setClass(mContext,
							BV_ExchangeRecord_Activity.class);
					// flag 0 with the exchange title selects the exchange records, and flag 1 with
					// the lottery title selects the lottery records; record is true in both cases.
					if (!isLottery) {
						toExRec_intent.putExtra("flag", 0);
						toExRec_intent.putExtra("record", true);
						toExRec_intent.putExtra("title", "兑换记录");
					} else {
						toExRec_intent.putExtra("flag", 1);
						toExRec_intent.putExtra("record", true);
						toExRec_intent.putExtra("title", "抽奖记录");
					}
					startActivity(toExRec_intent);
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mShare_btn.setOnClickListener(mListener);
		mLook_btn.setOnClickListener(mListener);
	}

	private void initShaer(View view) {
		// Expects the launching intent to carry a BVProduct under "product"; its guid, name, link
		// and image fill the share parameters, together with a fixed promotional text.
		BVProduct mProduct = (BVProduct) getIntent().getSerializableExtra(
				"product");
		ShareParam shareParam = new ShareParam();
		shareParam.setEntry_guid(mProduct.getProduct_guid());
		shareParam.setContext("上商业价值客户端看精品文章攒积分兑大奖，真是爽爽爽！");
		shareParam.setTitle(mProduct.getProduct_name());
		shareParam.setShoreUrl(mProduct.getProduct_link());
		shareParam.setImageUrl(mProduct.getProduct_image());
		Intent intent = new Intent(mContext,
				WXEntryActivity.class);
		intent.putExtra("ShareParam", shareParam);
		// Sent along with the parameters so the share activity is told the share came from this
		// flow.
		intent.putExtra("shareComeAd", true);
		mContext.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onResume() {
		super.onResume();
		// When RecordReadUtil reports isZhendian, the current time is stored both as the saved
		// time and as the start time.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("ExchangeSucActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// Records the pause moment as the article read time, then ends the analytics page that
		// onResume started.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("ExchangeSucActivity");
		MobclickAgent.onPause(this);
	}
}
