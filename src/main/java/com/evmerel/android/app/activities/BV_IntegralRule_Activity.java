/*
 * Shows the points rules screen, using a day or night layout chosen from a stored preference. Once
 * the views are bound, the header shows the user's total score read from locally stored user info,
 * and a request then fetches the rules list. A successful response inflates one row per rule into
 * the container layout. Success and failure both stop the title-bar loading spinner. The resume
 * and pause hooks record times through the read-tracking helpers and report the page to the
 * analytics agent.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.Rule;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.util.TextParser;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

public class BV_IntegralRule_Activity extends Activity {
	private Context mContext;
	private ImageView mBack,mLoading_img;
	private View.OnClickListener mListener;
	private TextView mTitle_text;
	private TextView mTitle_integral;
	private LinearLayout mLinearlayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts are looked up with the same view IDs in initView, so each variant must
		// define all of them.
		if(SharedPMananger.getInstance(BV_IntegralRule_Activity.this).getDayMode()) {
			setContentView(R.layout.bv_activity_integralrule);
		}else {
			setContentView(R.layout.bv_activity_integralrule_night);
		}
		initView();
		// The score comes from cached user info, so it appears before the rules request and does
		// not depend on it.
		fillDate();
		initListener();
		// The request is sent last because its callbacks use mLoading_img and mLinearlayout, which
		// initView must already have set.
		getRuleMessage();
	}

	private void initView() {
		mContext = this;
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mLoading_img = (ImageView) findViewById(R.id.bv_title_rightloading_image);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bv_loading_rotate);
		mLoading_img.setAnimation(anim);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mLinearlayout = (LinearLayout) findViewById(R.id.bv_integralRule_linearlayout);
		mTitle_integral = (TextView) findViewById(R.id.bv_idetailrule_title_textview);
	}
	private void fillDate() {
		mTitle_text.setText("积分规则");
		addUserMessage();       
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

	private void addUserMessage(){
		TextParser textParser = new TextParser();
		// The text is built in two styled pieces: the label at 15dp in grey, then the score at
		// 18dp in a second colour; Dp2Px turns each size into pixels before TextParser renders
		// both into one TextView.
		textParser.append("积分   ", ScreenSizeUtil.Dp2Px(mContext, 15),getResources().getColor(R.color.c_86_86_86));
		textParser.append(SharedUserInfoManager.getInstance(mContext).getUserTotalScore(), ScreenSizeUtil.Dp2Px(mContext, 18),getResources().getColor(R.color.c_246_97_104));
		textParser.parse(mTitle_integral);
	}
	//获取积分规则
	private void getRuleMessage() {
		// The anonymous TypeToken subclass keeps the generic type BvData<Rule>, so the response
		// can be parsed into that type instead of a raw class.
		Type tp = new TypeToken<BvData<Rule>>() {}.getType();
		BVHttpAPIControl.newInstance().getProductsRules(new BvHttpRequset<BvData<Rule>>(tp, new HttpAsyncListene<BvData<Rule>>() {
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(BvData<Rule> t) {
				// The spinner is cleared in onSuccess and again in onFailure because onFinish does
				// nothing, so each outcome has to stop it.
				mLoading_img.clearAnimation();
				addRuleView(t);
			}

			@Override
			public void onFailure(ErrorObject e) {
				mLoading_img.clearAnimation();
			}

			@Override
			public void onFinish() {}
		}));
	}

	/**
	 * Returns with no change when the response has a null or empty item list; otherwise each Rule
	 * adds one row after any children the container already holds.
	 */
	private void addRuleView(BvData<Rule> t) {
		List<Rule> items = t.getItems();
		if(items == null || items.size() == 0) {
			return;
		}
		for(int pos = 0; pos < items.size(); pos ++) {
			Rule ru = items.get(pos);
			View view ;
			// The day or night row layout is chosen again for each row, from the same preference
			// that picked the page layout.
			if(SharedPMananger.getInstance(mContext).getDayMode()){
				view = LayoutInflater.from(this).inflate(R.layout.bv_integral_layout, null);
			}else{
				view = LayoutInflater.from(this).inflate(R.layout.bv_integral_layout_night, null);
			}
			TextView action = (TextView) view.findViewById(R.id.bv_integralRule_action);
			TextView integral = (TextView) view.findViewById(R.id.bv_integralRule_integral);
			TextView limit = (TextView) view.findViewById(R.id.bv_integralRule_limit);
			// Each row shows the rule text, its credit value and its description, in that order.
			action.setText(ru.getRule());
			integral.setText(ru.getRule_credit());
			limit.setText(ru.getRule_description());
			mLinearlayout.addView(view);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only when isZhendian returns true are saveTime and setStart_time both given the current
		// time.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());

		}
		MobclickAgent.onPageStart("IntegralRuleActivity"); // 统计页面
		MobclickAgent.onResume(this);
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The pause time is stored as the article read time, whatever the isZhendian state.
		SharedReadManager.getInstance(BV_IntegralRule_Activity.this).setArticleReadTime(System.currentTimeMillis());	
		MobclickAgent.onPageEnd("IntegralRuleActivity");
		MobclickAgent.onPause(this);
	
	}
	
}
