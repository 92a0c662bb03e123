/*
 * Shows one special-topic screen: a header image and snippet, the topic's entity rows, its latest
 * comments and a list of other recommended topics. Rows use day or night layout variants chosen
 * from the stored mode flag. onCreate picks the layout, binds views, attaches one shared click
 * listener and requests the topic by the guid from the launching intent. The topic request's
 * success callback fills the header and starts the comment and recommendation requests. The
 * mode-change receiver reruns the same setup, because setContentView replaces every view the
 * fields point to.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.Entitys;
import com.evmerel.android.api.bean.SpecialsData;
import com.evmerel.android.api.bean.basis.CommentAuthor;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.service.MyReceiver.ModeChangeListener;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.ui.util.BVSendCommentUtil;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.RoundImageView;
import com.evmerel.android.app.wxapi.WXEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BV_Specials_Activity extends Activity {
	private Context mContext;
	private Intent mIntent;
	private ImageLoader mImageLoader;
	private ImageView mBack,mTitle_img;
	private RelativeLayout mGood_layout,mLoading_layout;
	private LinearLayout mDC_layout,mHC_layout,mRP_layout;
	private TextView mTitle_text,mTitle,mTitle_time,mContent_text,mRight_text;
	private Button mLook_all_btn;
	private OnClickListener mListener;
	private String speials_guid;
	private View mBottomView;
	private RelativeLayout mTitle_layout;
	private BVSendCommentUtil mSendCommentUtil;
	private int mWindth,mHeight;
	private SpecialsData mSp;
	/**
	 * Rounded display options, used only for comment author avatars in addSpecialsComment.
	 */
	DisplayImageOptions build;
	/**
	 * Stays null until the recommended-topics request succeeds, so the look-all button does
	 * nothing before then.
	 */
	private BvData<SpecialsData> mSpecialsDate = null;
	private MyReceiver mReceiver;
	/**
	 * The order matters: initView sets mIntent, mTitle_img and the click targets that initListener
	 * and fillDate use, and initCommentView sets mBottomView before the comment click can hide it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SharedPMananger.getInstance(this).getDayMode()){
			setContentView(R.layout.bv_specials_activity);
		}else{
			setContentView(R.layout.bv_specials_activity_night);
		}
		initLoading();
		initView();
		initCommentView();
		initListener();
		fillDate();
		initMyReciver();
	}
	
	/**
	 * Called only from onCreate here, so the receiver is registered once. The mode-change callback
	 * reruns the layout and setup steps but not this method. Rerunning fillDate sends the topic
	 * request again, because the new views start empty.
	 */
	public void initMyReciver(){
		//夜间模式
		mReceiver = new MyReceiver();
		mReceiver.setOnModeChangeListener(new ModeChangeListener() {
			@Override
			public void doInModeChangeCallBack() {
				// The new mode is read back from preferences rather than passed in by the
				// receiver.
				if(SharedPMananger.getInstance(BV_Specials_Activity.this).getDayMode()){
					setContentView(R.layout.bv_specials_activity);
				}else{
					setContentView(R.layout.bv_specials_activity_night);
				}
				initLoading();
				initView();
				initCommentView();
				initListener();
				fillDate();
			}
		});
		registerReceiver(mReceiver, mReceiver.getIntentFilter());
	}
	
	/**
	 * Starts the spinner rotation; the loading layout stays visible until a topic response hides
	 * it.
	 */
	private void initLoading(){
		mLoading_layout = (RelativeLayout)findViewById(R.id.bv_loading_layout);
		ImageView loading_img = (ImageView)findViewById(R.id.bv_loading_img);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bv_loading_rotate);
		loading_img.setAnimation(anim);
		loading_img.startAnimation(anim);
	}
	
	private void initView(){
		// Read here, so fillDate must not run before initView.
		mIntent = getIntent();
		mContext = this;
		mWindth = ScreenSizeUtil.getScreenWidth(mContext);
		mHeight = ScreenSizeUtil.getScreenHeight(mContext);
		mImageLoader = ImageLoader.getInstance();
		build = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(90)).build();
		mBack = (ImageView)findViewById(R.id.bv_title_back);
		mTitle_text = (TextView)findViewById(R.id.bv_title_text);
		mLook_all_btn = (Button)findViewById(R.id.bv_specials_alltext_btn);
		mGood_layout = (RelativeLayout)findViewById(R.id.bv_special_layout);
		mTitle = (TextView)findViewById(R.id.bv_specials_texttitle_textView);
		mTitle_time = (TextView)findViewById(R.id.bv_specials_texttime_textview);
		mTitle_img = (ImageView)findViewById(R.id.bv_special_imageview);
		mContent_text = (TextView)findViewById(R.id.bv_specials_content_textview);
		mDC_layout = (LinearLayout)findViewById(R.id.bv_specials_dc_linearlayout);
		mHC_layout = (LinearLayout)findViewById(R.id.bv_specials_hc_linearlayout);
		mRP_layout = (LinearLayout)findViewById(R.id.bv_specials_rp_linearlayout);
		mRight_text = (TextView)findViewById(R.id.bv_title_right_text);
	}
	private void initCommentView(){
		mBottomView = findViewById(R.id.bv_view_bottom_comment);
		findViewById(R.id.bv_change_textsize_iv).setVisibility(View.GONE);
	}
	
	private void fillDate(){
		// getStringExtra yields null when the extra is missing. Recommended rows set this same key
		// when they reopen this activity for another topic.
		speials_guid = mIntent.getStringExtra("entry_guid");
		mTitle_text.setText("专题");
		// Sizes the header to full screen width at 16:9. For a 1080-pixel width, 1080*9/16 =
		// 9720/16 = 607 after integer division. The cast requires the image's parent to be a
		// RelativeLayout.
		LayoutParams pa1 = (LayoutParams)mTitle_img.getLayoutParams();
		pa1.width = mWindth;
		pa1.height = mWindth*9/16;
		mTitle_img.setLayoutParams(pa1);
		// Placeholder shown until addDataForNetwork loads the real image.
		mTitle_img.setImageDrawable(getResources().getDrawable(R.drawable.default_580_380));
		BVHttpAPIControl.newInstance().getSpecialsInfo(mContext, speials_guid, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A timeout reply is ignored entirely: no toast appears and the loading layout
				// stays on screen. Any other failure hides the spinner, then shows the parsed
				// error followed by a generic failure toast.
				if(!"connection timed out".equals(content)){
					ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
					mLoading_layout.setVisibility(View.GONE);
					ApplicationUtil.showToastInLogin("加载数据失败");
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// mSp is set only here. Share and the post-comment refresh check it for null
				// because they can be tapped before this runs.
				mLoading_layout.setVisibility(View.GONE);
				mGood_layout.setVisibility(View.VISIBLE);
				mSp = JSONparseUtil.getSpecialsInfo(content);
				addDataForNetwork(mSp);
			}
			
		});
	}
	
	private void initListener(){
        // One listener serves every fixed view and dispatches on the view id. Ids without a case
        // fall to default and do nothing.
        mListener = new OnClickListener(){

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_title_right_text:
					Intent intent = new Intent(mContext,BvCommentActiviry.class);
					intent.putExtra("com.evmerel.KEY_ENTRY_ID", speials_guid);
					startActivity(intent);
					break;
				case R.id.bv_comment_tv:
					// Posting is allowed only when the stored status is 0. The bottom bar is
					// hidden while the send-comment panel is shown.
					if(SharedPMananger.getInstance(mContext).getUpdateSysStatus()==0){
						mBottomView.setVisibility(View.GONE);
						initSendCommentUtil(v);
	            	}else{
	            		Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), Toast.LENGTH_SHORT).show();
	            	}
					break;
					
				case R.id.bv_share_iv:
					if(mSp!=null){
		            	ShareParam shareParam = new ShareParam();
						shareParam.setEntry_guid(mSp.getSpecial_guid());
						shareParam.setTitle(mSp.getSpecial_title());
						// Only the first snippet line is shared, and only when one exists.
						List<String> special_snippet = mSp.getSpecial_snippet();
						if(special_snippet!=null&&special_snippet.size()>0){
							shareParam.setContext(special_snippet.get(0));
						}
						shareParam.setShoreUrl(mSp.getExternal_link());
						shareParam.setImageUrl(mSp.getImageUrl());
						Intent intentshare = new Intent(mContext,WXEntryActivity.class);
						intentshare.putExtra("ShareParam", shareParam);
						mContext.startActivity(intentshare);
		            }else{
		            	ApplicationUtil.showToastInLogin("分享参数初始化失败");
		            }
					break;
				case R.id.bv_specials_alltext_btn:
					// Redraws the recommendations from the cached response with every row. The
					// button is then hidden so it cannot expand twice.
					if(mSpecialsDate!=null){
						adDCSpecials(mSpecialsDate,true);
						v.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				
			}
        	
        };
		mBack.setOnClickListener(mListener);
		mLook_all_btn.setOnClickListener(mListener);
		mRight_text.setOnClickListener(mListener);
		findViewById(R.id.bv_share_iv).setOnClickListener(mListener);
		
		findViewById(R.id.bv_share_iv).setOnClickListener(mListener);
		findViewById(R.id.bv_change_textsize_iv).setOnClickListener(mListener);
		findViewById(R.id.bv_comment_tv).setOnClickListener(mListener);
		
		
	}
	
	/**
	 * Runs with the parsed topic from the request callback. It fills the header, adds the entity
	 * rows at once, and starts two further requests whose callbacks fill the comment and
	 * recommendation sections.
	 */
	private void addDataForNetwork(final SpecialsData sp){
		mTitle.setText(sp.getSpecial_title());
		mTitle_time.setText(DateUtils.formatDate(sp.getTime_created()));
		// The call is made with the image URL as its message text; a missing one is logged as
		// "null".
		Log.e("url", String.valueOf(sp.getImageUrl()));
		mImageLoader.displayImage(sp.getImageUrl(), mTitle_img);
		List<String> items = sp.getSpecial_snippet();
		if(items!=null&&items.size()>0){
			mContent_text.setText(items.get(0));
		}else{
			mContent_text.setVisibility(View.GONE);
		}
		
		mRight_text.setText(sp.getComment_total());
		addDCLayoutView(sp);
		addHCLayoutView(sp);
		addRPlayoutView(sp);
	}
	
	/**
	 * Adds one row per entity and a dashed separator after every row but the last, so three
	 * entities give five child views. Day or night mode is read again for each row.
	 */
	private void addDCLayoutView(final SpecialsData sp){
		final List<Entitys> entities = sp.getEntities();
		View view ;
		for(int i=0;i < entities.size();i++){
			final Entitys entity = entities.get(i);
			if(SharedPMananger.getInstance(this).getDayMode()){
				view = LayoutInflater.from(mContext).inflate(R.layout.bv_dc_layout, null);
			}else{
				view = LayoutInflater.from(mContext).inflate(R.layout.bv_dc_layout_night, null);
			}
			ImageView dc_img = (ImageView)view.findViewById(R.id.bv_dc_imageview);
			TextView dc_title_text = (TextView)view.findViewById(R.id.bv_dc_title);
			TextView dc_time = (TextView)view.findViewById(R.id.bv_dc_time);
			TextView dc_content = (TextView)view.findViewById(R.id.bv_dc_comment_textview);
			dc_title_text.setText(entity.getHeadline());
			dc_time.setText(DateUtils.formatDate(entity.getTime_created()));
			dc_content.setText(entity.getComment_count()+"条评论");
			// The thumbnail is requested only when a URL exists; otherwise the row keeps whatever
			// image the inflated layout shows.
			if(entity.getThumbs()!=null){
				mImageLoader.displayImage(entity.getThumbs(), dc_img);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The article screen receives a one-element guid list in a bundle under lists,
					// and also the guid itself under the entry key.
					ArrayList<String> lists = new ArrayList<String>();
					lists.add(entity.getEntity_guid());
					Intent intent = new Intent(mContext,Bv_ArticleActivity.class);
					Bundle bd = new Bundle();
					bd.putStringArrayList("lists", lists);
					intent.putExtra("bundle", bd);
					intent.putExtra("com.evmerel.KEY_ENTRY_ID", entity.getEntity_guid());
					startActivity(intent);
				}
			});
			mDC_layout.addView(view);
			if(i != (entities.size()-1)){
				mDC_layout.addView(getDashed());
			}
		}
		
	}
	/**
	 * Also called after a comment is posted. addSpecialsComment clears the section first, so a
	 * refresh replaces rows instead of appending them. Failures are ignored and leave the section
	 * as it was.
	 */
	private void addHCLayoutView(final SpecialsData sp){
		Type tp = new TypeToken<BvData<CommentAuthor>>(){}.getType();
		BVHttpAPIControl.newInstance().getCommentS(0, 3, sp.getSpecial_guid(),true, new BvHttpRequset<BvData<CommentAuthor>>(tp,new HttpAsyncListene<BvData<CommentAuthor>>() {

			@Override
			public void onSuccess(BvData<CommentAuthor> t) {
				Log.e("ss",t.toString());
				addSpecialsComment(t);
			}

			@Override
			public void onFailure(ErrorObject e) {
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
	
			}
			
		}));
	}
	
	 /**
	  * The util is built once, with the guid current at that moment, and then reused. Its success
	  * callback reloads the comments from mSp and dismisses the panel; a failure does nothing
	  * here.
	  */
	 private void initSendCommentUtil(View view) {       
		 if (mSendCommentUtil == null) {
	            mSendCommentUtil = new BVSendCommentUtil(this, speials_guid, "0",mBottomView);
	            mSendCommentUtil
	                .setOnSuccessListener(new BVSendCommentUtil.onSuccessListener() {

	                    @Override
	                    public void doInSuccess() {  
	                    	if(mSp!=null){
	                    		addHCLayoutView(mSp);
	                    	}
	                        mSendCommentUtil.dismiss();

	                    }

	                    @Override
	                    public void doInDefeat() {
	                        
	                    }

	                });
	        }
		 mSendCommentUtil.show(view);
	    }
	
	private void addSpecialsComment(BvData<CommentAuthor> t){

		mHC_layout.removeAllViews();
		Integer.parseInt(t.getItem_total_rows());
        final List<CommentAuthor> items = t.getItems();
        // A null list shows the no-comment placeholder. A non-null empty list adds nothing and
        // leaves the section blank.
        if(items!=null){
        	View view;
            for(int i=0;i<items.size();i++){      	
            	final CommentAuthor ca = items.get(i);
            	if(SharedPMananger.getInstance(this).getDayMode()){
            		view = LayoutInflater.from(mContext).inflate(R.layout.bv_hc_layout, null);
            	}else{
            		view = LayoutInflater.from(mContext).inflate(R.layout.bv_hc_layout_night, null);
            	}
            	TextView name_text = (TextView)view.findViewById(R.id.bv_hc_username_text);
            	TextView time_text = (TextView)view.findViewById(R.id.bv_hc_time);
            	TextView content = (TextView)view.findViewById(R.id.bv_hc_contentText);
            	RoundImageView user_img = (RoundImageView)view.findViewById(R.id.bv_hc_imageview);
            	
            	// Comment rows never show a time.
            	time_text.setVisibility(View.INVISIBLE);
            	name_text.setText(ca.getAuthor_name());
            	content.setText(ca.getComments());
            	String avatar = ca.getAuthor_avatar();
            	// Avatars load with the rounded options in build. In day mode the image also gets
            	// a white background; night mode keeps the layout's background.
            	if(avatar!=null){
            		mImageLoader.displayImage(avatar, user_img, build);
            		if(SharedPMananger.getInstance(mContext).getDayMode()){
                		user_img.setBackgroundColor(Color.WHITE);
                	}
            	}
            	
            	mHC_layout.addView(view);
                if(i != (items.size() - 1)){
                	mHC_layout.addView(getDashed());
                }
                user_img.setOnClickListener(new OnClickListener() {
        			
        			@Override
        			public void onClick(View arg0) {
        				// Opens the author page only for a non-null, non-empty author guid;
        				// otherwise the tap is ignored.
        				if(ca.getAuthor_guid()!=null
        						&& !ca.getAuthor_guid().equals("")){
        					Intent author_intent = new Intent();
        					author_intent.putExtra("author_id", ca.getAuthor_guid());
        					author_intent.setClass(mContext, BV_Remark_Activity.class);
        					startActivity(author_intent);
        				}
        			}
        		});
                // A tap on the whole row opens this topic's comment list, with the tapped
                // comment's guid passed under the position key.
                view.setOnClickListener(new OnClickListener() {
        			
        			@Override
        			public void onClick(View arg0) {
        				Intent intent = new Intent(mContext,BvCommentActiviry.class);
        				intent.putExtra("com.evmerel.KEY_ENTRY_ID", speials_guid);
        				intent.putExtra("com.evmerel.KEY_COMMENT_POSITION", ca.getComment_guid());
        				startActivity(intent);
        			}
        		});
            }
        }else{
        	View view_notext =  LayoutInflater.from(mContext).inflate(R.layout.bv_nocomment_layout, null);
        	LinearLayout li = (LinearLayout)view_notext.findViewById(R.id.bv_nocomment_id);
        	TextView text = (TextView)view_notext.findViewById(R.id.bv_nocomment_text);
			// The placeholder has a single layout, so night colours are applied in code.
			if(!SharedPMananger.getInstance(mContext).getDayMode()){
				li.setBackgroundColor(getResources().getColor(R.color.night_bg));
				text.setTextColor(getResources().getColor(R.color.c_141_141_141));
			}
			text.setText("暂无任何评论~~");
           
			mHC_layout.addView(view_notext);
        }

        
	}
	
	/**
	 * Passes 10 and 0 to the recommendation call. On success, the response returned by the
	 * collapsed render is kept in mSpecialsDate, so the look-all button can redraw without a new
	 * request.
	 */
	private void addRPlayoutView(final SpecialsData sp){
		Type tp = new TypeToken<BvData<SpecialsData>>(){}.getType();
		BVHttpAPIControl.newInstance().getRecommendSpecials(10, 0, new BvHttpRequset<BvData<SpecialsData>>(tp,new HttpAsyncListene<BvData<SpecialsData>>() {

			@Override
			public void onSuccess(BvData<SpecialsData> t) {
				mSpecialsDate = adDCSpecials(t,false);
			}

			@Override
			public void onFailure(ErrorObject e) {
				
			}

			@Override
			public void onStart() {
		
			}

			@Override
			public void onFinish() {
				
			}
			
		}));
	}
	
	/**
	 * Clears and redraws the recommendation section from the response, skipping the topic
	 * currently shown. It returns t unchanged on every path. With isAll false it stops after the
	 * first row added: for items [current, B, C] only B appears. With isAll true, B and C both
	 * appear with one separator between them.
	 */
	private BvData<SpecialsData> adDCSpecials(BvData<SpecialsData> t,boolean isAll){
		mRP_layout.removeAllViews();
		final List<SpecialsData> items = t.getItems();
		View view ;
		int count = 0;
        if(items!=null&&items.size()>0){
            for(int i=0;i<items.size();i++){     
            	final SpecialsData sd = items.get(i);
            	// Matching by guid keeps a topic from recommending itself. equals is called on
            	// each item's guid, so that guid must be non-null.
            	if(!sd.getSpecial_guid().equals(speials_guid)){
            		if(SharedPMananger.getInstance(mContext).getDayMode()){
            			view = LayoutInflater.from(mContext).inflate(R.layout.bv_rp_layout, null);
            		}else{
            			view = LayoutInflater.from(mContext).inflate(R.layout.bv_rp_layout_night, null);
            		}
            		TextView title_text = (TextView)view.findViewById(R.id.bv_rp_title_text);
            		title_text.setText(sd.getSpecial_title());
            		view.setOnClickListener(new OnClickListener() {
            			
            			@Override
            			public void onClick(View v) {
            				Intent toSpIntent = new Intent();
            				toSpIntent.setClass(mContext, BV_Specials_Activity.class);
            				toSpIntent.putExtra("entry_guid", sd.getSpecial_guid());
            				startActivity(toSpIntent);
            			}
            		});
                    mRP_layout.addView(view);
                    // The separator check uses the position in the full list, not among the rows
                    // shown. In collapsed mode no separator follows the single row shown.
                    if(isAll && i != (items.size() - 1)){
                    	mRP_layout.addView(getDashed());
                    }
                    count++;
            	}
            	if(count==1&&!isAll){
            		return t;
            	}
            }
            return t;
        }else{        	
        	return t;
        }
	}
	
	/**
	 * Builds a full-width separator 12 pixels tall, since LayoutParams sizes are in pixels. Its
	 * dashed background matches the current mode.
	 */
	private View getDashed(){
		View view = new View(this.mContext);
		LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, 12);  
		view.setLayoutParams(params);
		if(SharedPMananger.getInstance(mContext).getDayMode()){
			view.setBackgroundResource(R.drawable.bv_dashed_bg);     	
    	}else{
    		view.setBackgroundResource(R.drawable.bv_dashed_bg_night);
    	}
		// setLayerType exists from API 11 on, so the check guards the call on older devices. On
		// newer ones the view is drawn in software rather than by the hardware renderer.
		if(ApplicationUtil.getSdkVersion()>=11){
	        view.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}
		return view;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // When the isZhendian flag is set, both the saved time and the start time are reset to now
        // on every resume.
        if (RecordReadUtil.getInstance(getApplicationContext())
                .isZhendian()) {
            RecordReadUtil.getInstance(getApplicationContext())
                    .saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext())
                    .setStart_time(System.currentTimeMillis());
        }     
        
        // Page tracking pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("SpecialsActivity");
        MobclickAgent.onResume(this); 
    }
    
    @Override
    protected void onPause() {
        super.onPause();      
		// Stores the moment the screen is left as the article read time.
		SharedReadManager.getInstance(this).setArticleReadTime(System
				.currentTimeMillis());
        MobclickAgent.onPageEnd("SpecialsActivity"); 
        MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initMyReciver; without it the receiver would stay
		// registered after the activity is destroyed.
		unregisterReceiver(mReceiver);
	}
}
