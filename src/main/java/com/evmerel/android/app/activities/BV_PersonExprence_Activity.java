/*
 * Shows a signed-in user's reading statistics as an animated, scrolling page, with a prompt to log
 * in otherwise. onCreate builds the views and picks day or night drawables. onResume then fetches
 * the record with loadReadRecord while no stat rows exist. A successful response is stored in
 * mExperience. If its read count exceeds 10, the percentile counts up and addView inflates stat
 * rows that alternate left and right: three at first, then one more each time scrolling stops at
 * the bottom. After the rows, remark bubbles appear one by one through animation-end callbacks.
 * Number count-ups run on background threads that post messages to handler, which updates the text
 * views on the main thread.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.Experience;
import com.evmerel.android.app.R;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.TextParser;
import com.evmerel.android.app.weight.CusormView;
import com.evmerel.android.app.weight.LoadingDialog;
import com.evmerel.android.app.weight.RLScrollView;
import com.evmerel.android.app.wxapi.WXEntryActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BV_PersonExprence_Activity extends Activity {
	
	private Context mContext;
	private ImageView mBack;
	private TextView mTitle_text, mText1, mText2, mText3,mText4,mNoLogin_text;
	private RelativeLayout  mGood_layout,mCus_layout,mNoLogin_layout,mRecord_layout,mLoading_layout,mTitle_layout;
	private LinearLayout mLinealayout,mShare_layout;
	/**
	 * Seven drawables in a fixed order: index 0 is the header image and indices 1 to 6 belong to
	 * the stat rows (addView reads count+1). The whole list is also handed to each CusormView.
	 */
	private List<Drawable> imgs;
	private Button mShare_btn;
	private View.OnClickListener mListener;
	/**
	 * handler draws the counting text that runa posts; mHandler, created in initHander, reacts to
	 * the screenshot result using bitmap1.
	 */
	private Handler handler,mHandler;
	/**
	 * count is how many stat rows have been added (0 to 6) and picks both the row content and the
	 * next drawable; count1 makes the scroll-triggered remark bubbles start only once.
	 */
	private int count = 0,count1 = 0,article_count = 0;
	String title = "",content = "";
	private LoadingDialog mDialog;
	private RLScrollView mScrollView;
	/**
	 * Null until loadReadRecord succeeds; the scroll listener checks it before adding rows.
	 */
	private Experience mExperience;
	/**
	 * The title_text, content_text, text_layout and image fields point at the views of the row
	 * addView is currently building and are reassigned on every call.
	 */
	TextView title_text;
	TextView content_text;
	RelativeLayout text_layout;
	private Bitmap bitmap1;
	ImageView image;
	/**
	 * Created on the first share tap and reused for later taps.
	 */
	ShareParam shareParam;
	private ImageView erweima_img;
	private LinearLayout erweima_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SharedPMananger.getInstance(mContext).getDayMode()){
			setContentView(R.layout.bv_personexperience_activity);	
		}else{
			setContentView(R.layout.bv_personexperience_activity_night);
		}
		
		// Order matters: initView creates imgs and finds the views that fillDate fills,
		// initListener needs the views found, and initHandelr must exist before any runa thread
		// posts to handler.
		initLoading();
		initHandelr();
		initView();
		fillDate();
		initListener();
		initHander();
	}
	private void initLoading(){
		mLoading_layout = (RelativeLayout) findViewById(R.id.bv_loading_layout);
		ImageView loading_img = (ImageView) findViewById(R.id.bv_loading_img);
		/* 加载动画 */
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bv_loading_rotate);
        // setAnimation only attaches the rotation; the spinner keeps turning until
        // loadReadRecord's callbacks hide mLoading_layout.
        loading_img.setAnimation(anim);
	}
	private void initView(){
		// mContext is first assigned here; every later helper uses it.
		mContext = this;
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		erweima_layout = (LinearLayout) findViewById(R.id.erweima_layout);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mTitle_layout = (RelativeLayout) findViewById(R.id.bv_title_layout);
		mGood_layout = (RelativeLayout) findViewById(R.id.bv_personexperince_layout);
		mLinealayout = (LinearLayout) findViewById(R.id.bv_personEx_linealayout);
		mText1 = (TextView) findViewById(R.id.bv_person_message1);
		mText2 = (TextView) findViewById(R.id.bv_person_message2);
		mText3 = (TextView) findViewById(R.id.bv_person_message3);
		mText4 = (TextView) findViewById(R.id.bv_person_message4);
		mCus_layout = (RelativeLayout) findViewById(R.id.bv_personpen_cusView);
		mScrollView = (RLScrollView) findViewById(R.id.bv_personex_scrollview);
		mNoLogin_layout = (RelativeLayout) findViewById(R.id.bv_nopersonLogin_layout);
		mNoLogin_text = (TextView) findViewById(R.id.bv_personex_login_text);
		mShare_btn = (Button) findViewById(R.id.bv_experience_share);
		mRecord_layout = (RelativeLayout) findViewById(R.id.bv_record_layout);
		mShare_layout = (LinearLayout) findViewById(R.id.bv_experenceShareLayout);
		imgs = new ArrayList<Drawable>();
		erweima_img = (ImageView) findViewById(R.id.bv_experince_img);
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) erweima_img.getLayoutParams();
		// Square image sized from screen width, e.g. 1080 px wide gives 1080*20/64 = 337 px
		// (integer division) for both sides.
		pa.width = ScreenSizeUtil.getScreenWidth(mContext)*20/64;
		pa.height = pa.width;
		erweima_img.setLayoutParams(pa);
		RelativeLayout.LayoutParams pa_scroll = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
		// The scroll view fills the screen below a 48 dp title bar less one pixel, e.g. 1920 px
		// high with 48 dp = 144 px gives 1775 px.
		pa_scroll.height = ScreenSizeUtil.getScreenHeight(this)-ScreenSizeUtil.Dp2Px(this, 48)-1;
		mScrollView.setLayoutParams(pa_scroll);
		
	}
	
	private void fillDate(){
		mTitle_text.setText("阅读记录");
		if(SharedPMananger.getInstance(mContext).getDayMode()){
			// The fill order fixes the meaning of each index: initMessage reads index 0 and
			// addView reads count+1, so rows 0 to 5 get indices 1 to 6.
			imgs.add(getResources().getDrawable(R.drawable.person_title_img));
			imgs.add(getResources().getDrawable(R.drawable.person_read_img));
			imgs.add(getResources().getDrawable(R.drawable.person_comment_img));
			imgs.add(getResources().getDrawable(R.drawable.person_read1_img));
			imgs.add(getResources().getDrawable(R.drawable.person_favour_img));
			imgs.add(getResources().getDrawable(R.drawable.person_read2_img));
			imgs.add(getResources().getDrawable(R.drawable.person_collect_img));		
		}else{
			imgs.add(getResources().getDrawable(R.drawable.person_title_img_night));
			imgs.add(getResources().getDrawable(R.drawable.person_read_img_night));
			imgs.add(getResources().getDrawable(R.drawable.person_comment_img_night));
			imgs.add(getResources().getDrawable(R.drawable.person_read1_img_night));
			imgs.add(getResources().getDrawable(R.drawable.person_favour_img_night));
			imgs.add(getResources().getDrawable(R.drawable.person_read2_img_night));
			imgs.add(getResources().getDrawable(R.drawable.person_collect_img_night));
		}
		
		
		// initMessage positions the header texts from imgs.get(0), so it must run after the list
		// above is filled.
		if(ApplicationUtil.isLoginSuccess()){
			mNoLogin_layout.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
			if(SharedPMananger.getInstance(mContext).getDayMode()){
			mTitle_layout.setBackgroundColor(Color.WHITE);
			mTitle_text.setTextColor(Color.BLACK);	
			}	
			
			initMessage();
		}else{
			mNoLogin_layout.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
			if(SharedPMananger.getInstance(mContext).getDayMode()){
			mTitle_layout.setBackgroundColor(Color.WHITE);
			mTitle_text.setTextColor(Color.BLACK);
			}
		}
		
	 
			// These run whether or not the user is logged in, so the prompt text and the bubble
			// area are ready if onResume later switches views.
			initTextView();
			initRecordLayout();
			
		mScrollView.setOnScrollListener(new RLScrollView.OnScrollListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				Log.d("@", "x:" + oldl + "->" + l + ", y:" + oldt + "->" + t);
			}

			@Override
			public void onScrolling() {

			}

			@Override
			public void onScrollStopped() {
				// Only a stop at the bottom does anything; stops at the top or in the middle are
				// ignored.
				if (!mScrollView.isAtTop()) {
					 if (mScrollView.isAtBottom()) {
						 Log.e("top", "dibu");
						 // imgs.size()-1 is 6, so while fewer than six rows exist and data has
						 // arrived, one more row is added. After that, the share area and remark
						 // bubbles are shown once, guarded by count1.
						 if(count<imgs.size()-1&&mExperience!=null){
							 addView(mExperience);
						 }else{
							if(count1==0){
								 mShare_layout.setVisibility(View.VISIBLE);
								 List<String> lists = mExperience.getRemarks();
								 if(lists!=null){
									 initRecord_text(0, lists);	
								 }
								 count1++;
							}
						
							 
						 }
				 	}
					
				}
			}
			
		});
		
	}
	private void initRecordLayout(){
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) mRecord_layout.getLayoutParams();
		// Width is 58/64 of the screen and height keeps a 580:404 ratio, e.g. 1080 px gives 978 px
		// wide and 978*404/580 = 681 px high.
		pa.width = ScreenSizeUtil.getScreenWidth(mContext)*58/64;
		pa.height = pa.width*404/580;
		mRecord_layout.setLayoutParams(pa);
	}
	/**
	 * Shows the remark at pos as a round, colored bubble, then recurses from the animation-end
	 * callback. The chain stops when pos equals lists.size(), so an empty list shows nothing.
	 */
	private void initRecord_text(final int pos,final List<String> lists){
		if(pos!=lists.size()){
			int winth = ScreenSizeUtil.getScreenWidth(mContext);
			int roundRadius=15;
			int strokeWidth = 1;
			int strokeColor = Color.parseColor("#2E3135");
			int fillColor = Color.parseColor("#DFDFE0");
			GradientDrawable gd = new GradientDrawable();
			TextView textview = new TextView(mContext);
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textview.setPadding(10, 0, 10, 0);
			// pos 0 to 3 each get their own size, place and color. Any later position falls to
			// default, which keeps wrap-content size, radius 15 and the grey colors set above.
			switch (pos) {
			case 0:
				// Large circle: on a 1080 px screen the width and height are 1080*300/640 = 506
				// px, the radius is 253, the left margin is 249 and the top margin is 118.
				pa.width = winth*300/640;
				pa.height=pa.width;
				roundRadius=pa.width/2;
				pa.leftMargin = winth*148/640;
				pa.topMargin = winth*7/64;
				if(SharedPMananger.getInstance(mContext).getDayMode()){
					strokeColor = Color.parseColor("#0965a8");
					fillColor = Color.parseColor("#0965a8");
				}else{
					strokeColor = Color.parseColor("#043253");
					fillColor = Color.parseColor("#043253");
				}
				
				textview.setTextSize(ScreenSizeUtil.Dp2Px(mContext, 7));
				break;
			case 1:
				pa.width = winth*162/640;
				pa.height=pa.width;
				roundRadius=pa.width/2;
				// Anchored to the bottom-left of mRecord_layout, since no horizontal rule or
				// margin is set.
				pa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if(SharedPMananger.getInstance(mContext).getDayMode()){
				strokeColor = Color.parseColor("#eb6f55");
				fillColor = Color.parseColor("#eb6f55");
				}else{
					strokeColor = Color.parseColor("#75372a");
					fillColor = Color.parseColor("#75372a");
				}
				textview.setTextSize(ScreenSizeUtil.Dp2Px(mContext, 5));
				break;
			case 2:
				pa.width = winth*120/640;
				pa.height=pa.width;
				roundRadius=pa.width/2;
				pa.leftMargin = winth*9/64;
				
				if(SharedPMananger.getInstance(mContext).getDayMode()){
				strokeColor = Color.parseColor("#71c1e2");
				fillColor = Color.parseColor("#71c1e2");
				}else{
					strokeColor = Color.parseColor("#386070");
					fillColor = Color.parseColor("#386070");
				}
				
				textview.setTextSize(ScreenSizeUtil.Dp2Px(mContext, 4));
				
				break;
			case 3:
				// Pinned to the right edge, 1080*11/64 = 185 px down on a 1080 px screen.
				pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				pa.width = winth*13/64;
				pa.height=pa.width;
				roundRadius=pa.width/2;
				
				pa.topMargin = winth*11/64;
				if(SharedPMananger.getInstance(mContext).getDayMode()){
				strokeColor = Color.parseColor("#67c7bb");
				fillColor = Color.parseColor("#67c7bb");
				}else{
					strokeColor = Color.parseColor("#33635d");
					fillColor = Color.parseColor("#33635d");
				}
				textview.setTextSize(ScreenSizeUtil.Dp2Px(mContext, 4));
				
				break;
			default:
				break;
			}
			
			// A corner radius of half the width makes the rectangle a circle; the stroke and fill
			// colors are equal in each case, so the outline blends in.
			gd.setCornerRadius(roundRadius);
			gd.setColor(fillColor);
			gd.setStroke(strokeWidth, strokeColor);
			textview.setLayoutParams(pa);
			textview.setBackgroundDrawable(gd);
			// In night mode, the white text set earlier is replaced with a grey resource color.
			if(!SharedPMananger.getInstance(mContext).getDayMode()){
				textview.setTextColor(getResources().getColor(R.color.c_141_141_141));
			}
			textview.setText(lists.get(pos));
			mRecord_layout.addView(textview);
			// pos+1 is copied to a final local so the anonymous listener can use it.
			final int c = pos+1;
			Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bv_view_out);
			
			textview.setAnimation(loadAnimation);
			textview.startAnimation(loadAnimation);
			// The QR area appears together with the first bubble.
			if(pos==0){
				erweima_layout.setVisibility(View.VISIBLE);			
			}
			loadAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					// show the next bubble once this one has appeared
					initRecord_text(c, lists);
				}
			});
		}
	
	}
	
	private void initListener() {
		// One listener serves all three buttons and dispatches on the clicked view's id.
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_personex_login_text:
					startActivity(new Intent(mContext,BV_Login_Activity.class));
					
					break;
				case R.id.bv_experience_share:
					MobclickAgent.onEvent(mContext, "Shared_read the record_6_0\t");
					if(shareParam==null){
						shareParam = new ShareParam();
					}
					// stat_percent is a fraction; scaling by 100 and casting truncates it, e.g.
					// "0.857" gives 85. The same number goes into both the share text and the
					// title.
					float c = Float.parseFloat(mExperience.getStat_percent());
					int s = (int)(c*100);
					shareParam.setEntry_guid("0");
					shareParam.setContext("我在商业价值一共阅读了"+mExperience.getRead_num()+"篇文章，共超越了"+s+"%"+"的阅读者。");
					shareParam.setTitle("我在商业价值超越了"+s+"%"+"的阅读者。");
					// This is a text and link share: image sharing is off, there is no image URL,
					// and the link comes from the record's share_link.
					shareParam.setIsImageShare(false);
					shareParam.setExperince(true);
					shareParam.setShoreUrl(mExperience.getShare_link());
					Log.e("url", mExperience.getShare_link());
					Log.e("shareParam", shareParam.toString());
			        shareParam.setImageUrl(null);
			        Intent intent = new Intent(mContext, WXEntryActivity.class);
					intent.putExtra("ShareParam", shareParam);
					mContext.startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mNoLogin_text.setOnClickListener(mListener);
		mShare_btn.setOnClickListener(mListener);
	}
	private void initDialog() {
		mDialog = DialogUtil.createDialog(mContext, "正在加载,请稍候...");
		mDialog.show();
	}

	private void initHander() {
		// Expects mDialog to be showing. On a message it dismisses the dialog, then either shows a
		// toast when bitmap1 is null or opens the share activity with the experience flag and
		// share link.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mDialog.dismiss();
				if (bitmap1 == null) {
					ApplicationUtil.showToastInLogin("截图失败，请稍候重试");
				} else {
					Intent intent = new Intent(mContext, WXEntryActivity.class);
					intent.putExtra("ShareParam", shareParam);
					intent.putExtra("isExperience", true);
					intent.putExtra("share_link",mExperience.getShare_link());
					mContext.startActivity(intent);
				}

			}
		};
	}

	private void initTextView(){
		// Builds the two-run login prompt: each append gives text, a pixel size from Dp2Px and a
		// color, and parse writes the styled result into mNoLogin_text.
		TextParser pare = new TextParser();
		
		if(SharedPMananger.getInstance(mContext).getDayMode()){
		pare.append("登录",ScreenSizeUtil.Dp2Px(mContext, 18),Color.RED);
		pare.append(getResources().getString(R.string.person_nologin),ScreenSizeUtil.Dp2Px(mContext, 18),Color.rgb(202, 202, 202));
		}else{
		pare.append("登录",ScreenSizeUtil.Dp2Px(mContext, 18),getResources().getColor(R.color.night_red_color));
		pare.append(getResources().getString(R.string.person_nologin),ScreenSizeUtil.Dp2Px(mContext, 18),getResources().getColor(R.color.c_141_141_141));	
		}
		pare.parse(mNoLogin_text);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// An empty mLinealayout means no stat rows were added yet. The record is therefore fetched
		// on the first resume after login, including a return from BV_Login_Activity, but not
		// again once rows exist.
		if(ApplicationUtil.isLoginSuccess()){
				if(mLinealayout.getChildCount()<1){
				mNoLogin_layout.setVisibility(View.GONE);
				mScrollView.setVisibility(View.VISIBLE);
				initMessage();
				loadReadRecord();			
				}
							
			}else{
				mNoLogin_layout.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.GONE);
				if(SharedPMananger.getInstance(mContext).getDayMode()){
				mTitle_layout.setBackgroundColor(Color.WHITE);
				}
			}
		
		// When isZhendian is true, both the saved time and the start time are reset to the same
		// current moment.
		if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()==true){		
					RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
					RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());//同时把开始时间也赋值成当前时间
				}
		MobclickAgent.onPageStart("PersonExperenceActivity");
		MobclickAgent.onResume(this);
	}
	private void addView(final Experience ep){
		// At six or more rows it switches to the custom view and bubbles instead of inflating
		// another row.
		if(count>=imgs.size()-1){
			addCustormView(ep);
		}else{
			View view;
				title_text=null;
				content_text =null;
				text_layout =null;
				 image= null;
				// count==0 is already even, so even rows use the left layout and odd rows the
				// right one, alternating down the page.
				if(count==0||count%2==0){
					if(SharedPMananger.getInstance(mContext).getDayMode()){
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_personex_left_layout, null);
					}else{
						view = LayoutInflater.from(mContext).inflate(R.layout.bv_personex_left_layout_night, null);
					}
					image = (ImageView) view.findViewById(R.id.bv_personex_left_imageview);
					title_text = (TextView) view.findViewById(R.id.bv_personex_left_titletext);
					content_text =(TextView) view.findViewById(R.id.bv_personex_left_contenttext);
					text_layout = (RelativeLayout) view.findViewById(R.id.bv_personsex_left_layout);
					
				}else{
					if(SharedPMananger.getInstance(mContext).getDayMode()){
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_personex_right_layout, null);
					}else{
						view = LayoutInflater.from(mContext).inflate(R.layout.bv_personex_right_layout_night, null);
					}
					image = (ImageView) view.findViewById(R.id.bv_personex_right_imageview);
					title_text = (TextView) view.findViewById(R.id.bv_personex_right_titletext);
					content_text =(TextView) view.findViewById(R.id.bv_personex_right_contenttext);
					text_layout = (RelativeLayout) view.findViewById(R.id.bv_personsex_right_layout);
				}
				
				
				// count+1 skips the header image: row 0 shows imgs[1] and row 5 shows imgs[6].
				image.setImageDrawable(imgs.get(count+1));	
				 RelativeLayout.LayoutParams title_pa = (RelativeLayout.LayoutParams) title_text.getLayoutParams();
				 RelativeLayout.LayoutParams content_pa = (RelativeLayout.LayoutParams) content_text.getLayoutParams();
				 RelativeLayout.LayoutParams img_pa = (RelativeLayout.LayoutParams) image.getLayoutParams();
				 title = "";content = "";
				article_count = Integer.parseInt(ep.getRead_num());
				// count picks the stat shown: 0 read count, 1 comments, 2 the reading period from
				// getTime_detail().getMAX(), 3 likes, 4 reading duration, 5 collects. Each case
				// also sets that row's margins and alignment.
				switch (count) {
				case 0:
					title = "阅读数";
					getContent(count,content_text,ep.getRead_num());
					title_pa.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
					content_pa.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 30);
				
					content_pa.topMargin =  ScreenSizeUtil.Dp2Px(mContext, 25);
					// Stacking the content under the title depends on title_text having an id in
					// the inflated layout.
					content_pa.addRule(RelativeLayout.BELOW,title_text.getId());
					break;
				case 1:
					title = "评论";
					getContent(count,content_text,ep.getComment_num());
					title_pa.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
					title_pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					title_pa.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 30);
				
					
					content_pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					content_pa.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 30);
					
					content_pa.addRule(RelativeLayout.BELOW,title_text.getId());
					break;
				case 2:
					title = "阅读时段";
					getContent(count,content_text,ep.getTime_detail().getMAX());
					
					
					
					title_pa.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 50);
					
					
					
					
					content_pa.leftMargin =  ScreenSizeUtil.Dp2Px(mContext, 50);
					content_pa.topMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
				
					
					content_pa.addRule(RelativeLayout.BELOW,title_text.getId());
					
					img_pa.leftMargin = 0;
					break;
				case 3:
					title = "点赞数";
					getContent(count,content_text,ep.getVote_num());
					title_pa.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
					title_pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					title_pa.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 30);
				
					
					content_pa.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
					
					content_pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					content_pa.addRule(RelativeLayout.BELOW,title_text.getId());
					break;
				case 4:
					title = "阅读时长";
					getContent(count,content_text,ep.getRead_times());
					title_pa.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 50);
					
					content_pa.leftMargin =  ScreenSizeUtil.Dp2Px(mContext, 10);
					content_pa.topMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
					
					content_pa.addRule(RelativeLayout.BELOW,title_text.getId());
					break;
				case 5:
					title = "收藏";
					getContent(count,content_text,ep.getCollect_num());
					title_pa.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
					title_pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					title_pa.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 30);
					
					
					content_pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					content_pa.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 30);
					content_pa.addRule(RelativeLayout.BELOW,title_text.getId());
					
					break;
				default:
					break;
				}
				
				
				title_text.setText(title);
				title_text.setLayoutParams(title_pa);
				content_text.setLayoutParams(content_pa);
				image.setLayoutParams(img_pa);
				Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bv_view_out);
				Animation loadAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.bv_textview_out);
				// setAnimation on the row starts once it is drawn; the text block gets its own
				// animation through startAni.
				view.setAnimation(loadAnimation);
				text_layout.setVisibility(View.VISIBLE);
				// Incremented before the check below, so the first call from loadReadRecord builds
				// rows 0, 1 and 2 (count ends at 3) and later rows come one per scroll stop.
				count++;
				
				startAni(loadAnimation1,text_layout,ep);
				
				
				
			
		
			// Every row is followed by a full-size CusormView built from the same drawables.
			CusormView cus = new CusormView(mContext, imgs);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			cus.setLayoutParams(p);
			mLinealayout.addView(view);
			mLinealayout.addView(cus );
			if(count<3){
				addView(ep);
			}
		}
		
	
		
	}
	
	

	private void startAni(Animation loadAnimation1,RelativeLayout relativeLayout,final Experience ep){
		// Starts the text block animation; the listener's callbacks are empty, so nothing is
		// chained after it.
		relativeLayout.startAnimation(loadAnimation1);
		loadAnimation1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
	}
	
	public void loadReadRecord() {
		BVHttpAPIControl.newInstance().getUserReadRecord(
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The failure text is compared with an exact literal. On that timeout text
						// there is no toast and the spinner stays visible; any other failure shows
						// the parsed error and hides the spinner.
						if(!"connection timed out".equals(content)){
							ApplicationUtil.showToastInLogin(JSONparseUtil
									.getErrorMessage(content));	
						mLoading_layout.setVisibility(View.GONE);
							
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("true", content);
						mLoading_layout.setVisibility(View.GONE);
						mGood_layout.setVisibility(View.VISIBLE);
						// Stored in mExperience before the branch, so the scroll listener and
						// share button read this same record.
						Experience ep = JSONparseUtil.getExperience(content);
						mExperience = ep;
						// The stats appear only when more than 10 articles were read; e.g. "10"
						// shows the not-enough message by reusing the no-login layout.
						// Integer.parseInt throws on a non-numeric read_num.
						if(Integer.parseInt(ep.getRead_num())>10){
							initText2(ep.getStat_percent());
							addView(ep);	
						}else{
							mNoLogin_layout.setVisibility(View.VISIBLE);
							mScrollView.setVisibility(View.GONE);
							if(SharedPMananger.getInstance(mContext).getDayMode()){
							mTitle_layout.setBackgroundColor(Color.WHITE);
							mTitle_text.setTextColor(Color.BLACK);
							}
							mNoLogin_text.setText(getResources().getString(R.string.noenough_score));
						}
						
					}
				});
	}
	
	/**
	 * Zero counts are drawn at once. Nonzero counts for cases 0, 1, 3 and 5 are animated by runa
	 * with what = pagecount, and handler draws the same wording for that case, so both paths end
	 * looking alike. Cases 2 and 4 are always drawn directly.
	 */
	private void getContent(int pagecount, TextView text,String content){
		TextParser paser = new TextParser();
		int color = 0;
		if(SharedPMananger.getInstance(mContext).getDayMode()){
			color = Color.rgb(70, 70, 70);
		}else{
			color = getResources().getColor(R.color.c_74_74_74);
		}
		switch (pagecount) {
		case 0:
			int count = Integer.parseInt(content);
			if(count!=0){
				runa(text,count,pagecount);
			}else{
				paser.append("阅读", ScreenSizeUtil.Dp2Px(mContext, 15), color);
				paser.append(count+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
				paser.append("篇文章", ScreenSizeUtil.Dp2Px(mContext, 15), color);
				paser.parse(text);
			}
			
			break;
		case 1:
			int count1 = Integer.parseInt(content);
			if(count1!=0){
				runa(text,count1,pagecount);	
			}else{
				paser.append(count1+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
				paser.append("篇文章评论", ScreenSizeUtil.Dp2Px(mContext, 15), color);
				paser.parse(text);
			}

			break;
		case 2:
			paser.append(content, ScreenSizeUtil.Dp2Px(mContext, 18), color);
			paser.parse(text);
			break;
		case 3:
			int count3 = Integer.parseInt(content);
			if(count3!=0){
				runa(text,count3,pagecount);	
			}else{
				paser.append(count3+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
				paser.append("篇喜欢的评论", ScreenSizeUtil.Dp2Px(mContext, 15), color);
				paser.parse(text);
			}

			break;
		case 4:
			// Integer division by 60 truncates before rounding, e.g. "150" gives 2 and "59" gives
			// 0; the round and rint calls leave a whole number unchanged.
			long count4 = Long.parseLong(content)/60;
			int con = (int) (Math.rint(Math.round(count4)));
			
			paser.append("每次", ScreenSizeUtil.Dp2Px(mContext, 15), color);
			paser.append(con+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
			paser.append("分钟", ScreenSizeUtil.Dp2Px(mContext, 15), color);
			paser.parse(text);
			break;
		case 5:
			int count5 = Integer.parseInt(content);
			if(count5!=0){
				runa(text,count5,pagecount);
			}else{
				paser.append("收藏", ScreenSizeUtil.Dp2Px(mContext, 15), color);
				paser.append(count5+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
				paser.append("篇文章", ScreenSizeUtil.Dp2Px(mContext, 15), color);
				paser.parse(text);
			}
			
			break;

		default:
			break;
		}
		
	}
	
	private void addCustormView(Experience sp){
		
		// The CusormView goes into mCus_layout here, unlike in addView, where it goes into
		// mLinealayout.
		CusormView cus = new CusormView(mContext, imgs);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cus.setLayoutParams(p);
		
		mCus_layout.addView(cus);
		
		mShare_layout.setVisibility(View.VISIBLE);
		// A null remark list leaves the share area visible with no bubbles.
		List<String> lists = sp.getRemarks();
		if(lists!=null){
			 initRecord_text(0, lists);	
		}
		
	}
	
	private void initMessage(){
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams pa1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		Drawable d = imgs.get(0);

		d.getIntrinsicWidth();
		// Header texts are placed from the header drawable's intrinsic height h: mText1 sits h/3
		// from the top and mText2 gets h*6/37 bottom padding, e.g. h = 300 gives 100 and 48.
		int height = d.getIntrinsicHeight();
		pa.topMargin = height/3;
		pa.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
		mText1.setLayoutParams(pa);

		pa1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pa1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pa1.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
		mText2.setLayoutParams(pa1);
		mText2.setPadding(0, 0, 0, (height*6)/37);
		mText3.setText(getResources().getString(R.string.startrecord));
		mText4.setVisibility(View.VISIBLE);
		
	}
	
	private void initText2(String content){
		new TextParser();
		// content comes from stat_percent; Float.parseFloat throws NumberFormatException on text
		// that is not a number.
		float c = Float.parseFloat(content);
		int s = (int)(c*100);
		if(s>0){
			// Passes s because runa ends at its target, so the final text shows s. For
			// example, 0.857 gives s = 85 and counts 1..85. When s is 0, the three texts stay
			// hidden.
			runa(mText2, s,100);
			mText1.setVisibility(View.VISIBLE);
			mText2.setVisibility(View.VISIBLE);
			mText3.setVisibility(View.VISIBLE);
		}
	}
	
	private void initHandelr() {
		// Created on the main thread, so the no-argument Handler binds to its Looper and all of
		// runa's background messages are handled there, where touching views is allowed.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				TextView text = (TextView) msg.obj;
				TextParser paser = new TextParser();
				int color = 0;
				if(SharedPMananger.getInstance(mContext).getDayMode()){
					color = Color.rgb(70, 70, 70);
				}else{
					color = getResources().getColor(R.color.c_74_74_74);
				}
				// what is the addView row index for counts, or 100 for the national percentile,
				// which runa(mText2, s, 100) sends.
				switch (msg.what) {
				case 0:
					
					paser.append("阅读", ScreenSizeUtil.Dp2Px(mContext, 15), color);
					paser.append(msg.arg1+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
					paser.append("篇文章", ScreenSizeUtil.Dp2Px(mContext, 15), color);
					break;
				case 1:
					paser.append(msg.arg1+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
					paser.append("篇文章评论", ScreenSizeUtil.Dp2Px(mContext, 15), color);
					break;
				case 3:
					paser.append(msg.arg1+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
					paser.append("篇喜欢的评论", ScreenSizeUtil.Dp2Px(mContext, 15), color);
					break;
				case 5:
					paser.append("收藏", ScreenSizeUtil.Dp2Px(mContext, 15), color);
					paser.append(msg.arg1+"", ScreenSizeUtil.Dp2Px(mContext, 18), color);
					paser.append("篇文章", ScreenSizeUtil.Dp2Px(mContext, 15), color);
					break;
				// Day mode draws the percentile in white over the header image; night mode uses
				// the grey resource color.
				case 100:
					int color1 ;
					if(SharedPMananger.getInstance(mContext).getDayMode()){
					color1 = Color.rgb(255, 255, 255);	
					}else{
						color1 = getResources().getColor(R.color.c_74_74_74);
					}
					
					paser.append("全国", ScreenSizeUtil.Dp2Px(mContext, 18), color1);
					paser.append(msg.arg1+"%", ScreenSizeUtil.Dp2Px(mContext, 20), color1);
					paser.append("的用户", ScreenSizeUtil.Dp2Px(mContext, 18), color1);
					paser.parse(mText2);
					break;
				default:
					break;
				}
				// Case 100 has already parsed into mText2, and msg.obj is that same view, so this
				// repeats the same text; unknown codes parse an empty parser.
				paser.parse(text);
			}

		};
		
	}
	

	// counts up from 1 to page_count on the text view over about two seconds
	private void runa(final TextView text,final int page_count,final int page) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				
				int count = 0 ;
				try {
					
					// The loop sends arg1 values 1 through page_count, so the last value shown
					// is page_count.
					while(count<page_count){
						if(page_count==0){
							
							break ;
						}
						count++;
						
						// obtainMessage reuses pooled Message objects; obj, what and arg1 carry
						// the target view, the format case and the current value.
						Message msg = handler.obtainMessage();
						msg.obj = text;
						msg.what = page;
						msg.arg1 = count;
						handler.sendMessage(msg);
						// The delay is 2000/page_count ms in integer division, e.g. 85 gives 23 ms
						// per step and about 1955 ms in all. Above 2000 the delay is 0 and all
						// values are posted at once.
						Thread.sleep(2000/page_count);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Records the moment this page is left as the article read time in SharedReadManager, then
		// ends the analytics page begun in onResume.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("PersonExperenceActivity");
		MobclickAgent.onPause(this);
	
	}
	
	
}
