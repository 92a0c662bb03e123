/*
 * Shows one product that can be bought with points, chosen by the "product_guid" intent extra,
 * together with its user comments. onCreate picks a day or night layout, binds views and click
 * handling, then fillDate starts two requests. The product reply fills the texts, the main image
 * and the gallery, and builds the exchange dialog. The comment reply rebuilds the comment list.
 * Tapping exchange checks login, compares the stored user score with the product's credit price,
 * and shows either the low-balance dialog or the confirm dialog, whose confirm button opens
 * BV_AffirmUserMessage_Activity. A registered receiver repeats the whole setup when the display
 * mode changes.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.BVProduct;
import com.evmerel.android.api.bean.basis.CommentAuthor;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.ui.util.BVSendCommentUtil;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ResourceUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.util.TextParser;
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

public class BV_Integral_Detials_Activity extends Activity {

	/**
	 * Launching intent, read in fillDate only to get the product id.
	 */
	private Intent mIntent;

	private RelativeLayout mTitle_layout;
	private ImageView mBack;

	/**
	 * Recreated by initGrally on every fillDate; it stays empty until the product reply hands it
	 * the gallery images.
	 */
	private GalleryAdapter mAdapter;
	
	private TextView mTitle_text;
	private ImageView mTitle_img;

	//显示商品图片
	private ImageView mPro_img1;
	private RoundImageView mPro_img3;
	//商品的剩余数量
	private TextView mPro_remaining_text;
	//商品的积分
	private TextView mPro_value_text;
	//商品的描述
	private TextView mPro_content_text;
	//商品的标题
	private TextView mPro_title_text;

	private Gallery mGallery;
	//兑换标题
	private TextView mExchangeCom_text;
	private LinearLayout mExchange_layout;
	//兑换积分
	private TextView mExchange_text;
	private Button mExchange_btn;
	//原价
	private TextView mPro_market_text;

	//商品信息的布局
	private RelativeLayout mGood_layout;
	/**
	 * Spinning indicator shown from the start; only a successful product reply hides it and
	 * reveals mGood_layout.
	 */
	private RelativeLayout mLoading_layout;
	
	/**
	 * Assigned only in fillDate; initDefeatDialog, the adapter and the click handlers use it, so
	 * fillDate must run before any of them.
	 */
	private Context mContext;
	/**
	 * Product link from the latest product reply; until then it is null and tapping the title does
	 * nothing.
	 */
	private String url = null;
	/**
	 * Screen width in pixels, the base for every computed image size on this page.
	 */
	private int mWindth;
	private int mHeight;

	/**
	 * Bottom comment bar; hidden when comment entry opens and handed to BVSendCommentUtil.
	 */
	private View mBottomView;
	private TextView mComment_btn;
	private EditText mComment_edit;
	private BVSendCommentUtil mSendCommentUtil;

	/**
	 * Single click handler that dispatches on view id; it is also attached to the low-balance
	 * dialog's earn button, so it must exist before initDefeatDialog runs.
	 */
	private View.OnClickListener mListener;

	/**
	 * Null until the product reply arrives; checkExchangeCondition treats null as "no info", and
	 * sharing reads its fields.
	 */
	private BVProduct mProduct;
	// 商品id
	private String mProduct_guid;
	//余额不足Dialog
	private Dialog defeat_dialog;
	//兑换Dialog
	private Dialog exchange_dialog;
	private ImageLoader mImageLoader;
	/**
	 * Registered in initMyReciver and unregistered in onDestroy, so its lifetime matches this
	 * activity.
	 */
	private MyReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored day/night flag selects which of the two layouts is inflated; every later
		// lookup binds to views of this layout.
		if (SharedPMananger.getInstance(BV_Integral_Detials_Activity.this).getDayMode()) {
			setContentView(R.layout.bv_integraldetails_activity);
		} else {
			setContentView(R.layout.bv_integraldetails_activity_night);
		}
		// Order matters: views must be bound before listeners, the listener and mContext (set in
		// fillDate) must exist before initDefeatDialog.
		initLoading();
		initView();
		initListener();
		fillDate();
		initDefeatDialog();

		//用于处理模式切换的广播
		initMyReciver();
	}


	/**
	 * Registers a receiver whose callback rebuilds the page in the newly stored mode; it is called
	 * once, so the rebuild does not register a second receiver.
	 */
	public void initMyReciver() {
		mReceiver = new MyReceiver();
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
			@Override
			public void doInModeChangeCallBack() {
				// Repeats the onCreate sequence against the new layout, which refetches the
				// product and the comments and recreates both dialogs.
				if (SharedPMananger.getInstance(BV_Integral_Detials_Activity.this).getDayMode()) {
					setContentView(R.layout.bv_integraldetails_activity);
				} else {
					setContentView(R.layout.bv_integraldetails_activity_night);
				}
				initLoading();
				initView();
				initListener();
				fillDate();
				initDefeatDialog();
			}
		});
		registerReceiver(mReceiver,mReceiver.getIntentFilter());

	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Binds the loading overlay and starts its rotation animation; rerun after a mode switch
	 * because the old views are discarded.
	 */
	private void initLoading() {
		mLoading_layout = (RelativeLayout) findViewById(R.id.bv_loading_layout);

		ImageView loading_img = (ImageView) findViewById(R.id.bv_loading_img);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.bv_loading_rotate);
		loading_img.setAnimation(anim);
		loading_img.startAnimation(anim);
	}

	/**
	 * Binds every view field from the current content view, so it must follow setContentView.
	 */
	private void initView() {
		mGood_layout = (RelativeLayout) findViewById(R.id.bv_good_layout);

		mBottomView = findViewById(R.id.bv_view_bottom_comment);

		// The share and text-size icons are hidden on this page; sharing goes through the title
		// bar image instead.
		findViewById(R.id.bv_share_iv).setVisibility(View.GONE);
		findViewById(R.id.bv_change_textsize_iv).setVisibility(View.GONE);

		mComment_btn = (TextView) mBottomView.findViewById(R.id.bv_comment_tv);

		mTitle_layout = (RelativeLayout) findViewById(R.id.bv_login_include);
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mTitle_img = (ImageView) findViewById(R.id.bv_title_right_image);
		mGallery = (Gallery) findViewById(R.id.bv_integer_gallery);

		mPro_title_text = (TextView) findViewById(R.id.bv_idetails_title_textview);
		mPro_content_text = (TextView) findViewById(R.id.bv_idetailsGood_content_textview);
		mPro_value_text = (TextView) findViewById(R.id.bv_idetails_GoodsValue_text);
		mPro_market_text = (TextView) findViewById(R.id.bv_idetailsGoods_marketprice);
		mPro_remaining_text = (TextView) findViewById(R.id.bv_idetailsGoods_remaining_textview);
		mPro_img1 = (ImageView) findViewById(R.id.bv_idetails_title_img);
		mExchange_layout = (LinearLayout) findViewById(R.id.bv_idetails_exchangeComment_layout);
		mExchange_text = (TextView) findViewById(R.id.bv_exchangeLayout_textview); 
		mExchange_btn = (Button) findViewById(R.id.bv_exchangeLayout_btn); 
		mExchangeCom_text = (TextView) findViewById(R.id.bv_idetails_exchangeComment_titletext);
	}

	/**
	 * Reads the product id, measures the screen, sets up image options and starts both network
	 * requests.
	 */
	private void fillDate() {
		// Needs mGallery, so initView has to have run first.
		initGrally();
		mIntent = getIntent();
		mImageLoader = ImageLoader.getInstance();
		mProduct_guid = mIntent.getStringExtra("product_guid");
		
		mContext = this;
		mWindth = ScreenSizeUtil.getScreenWidth(mContext);
		mHeight = ScreenSizeUtil.getScreenHeight(mContext);
		
		// Needs mWindth, which is assigned just above.
		exchangImageViewSize();

		//标题
		mTitle_img.setVisibility(View.VISIBLE);
		// The share icon uses a different drawable for day and night mode.
		if (SharedPMananger.getInstance(this).getDayMode()) {
			mTitle_img.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bv_selector_share));
		} else {
			mTitle_img.setImageDrawable(ResourceUtil.getDrawable(R.drawable.share1_night));
		}


		// Used for the main image and the gallery images; it caches in memory and on disc and
		// shows a default drawable if loading fails.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showImageOnFail(R.drawable.default_160_210)
		.build();

		// Used for comment avatars; it draws them with rounded corners of radius 90.
		option = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(90))  
		.build();
		
		// Both requests run independently, so the comments may appear before or after the product.
		getProductMessage();
		getCommentDate();
	}

	/**
	 * Scales the main image to full width at a 32:19 ratio; for example a 640 px screen gives 640
	 * × 19 / 32 = 380 px of height.
	 */
	private void exchangImageViewSize() {
		RelativeLayout.LayoutParams pa1 = (RelativeLayout.LayoutParams) mPro_img1.getLayoutParams();
		pa1.width = mWindth;
		pa1.height = (mWindth * 19) / 32;
		mPro_img1.setLayoutParams(pa1);
	}

	/**
	 * Called on the product reply; it stores the product, fills the labels, loads images and
	 * builds the exchange dialog.
	 */
	private void addProductMessage(BVProduct bp) {
		mProduct = bp;
		url = bp.getProduct_link();
		List<ImageData> lists = bp.getGalleryItem();

		mPro_title_text.setText(bp.getProduct_name());
		mPro_content_text.setText(bp.getProduct_description());

		// A null or empty description hides its text view instead of leaving an empty gap.
		if (bp.getProduct_description() == null || bp.getProduct_description().equals("")) {
			mPro_content_text.setVisibility(View.GONE);
		}
		mExchange_text.setText("积分："+bp.getCredit_price());
		mPro_market_text.setText("价格:  " + bp.getProduct_price()+"元");
		mPro_remaining_text.setText("剩余:  " + bp.getProduct_sku());
		// This local variable holds the image address and hides the url field inside this method;
		// the field keeps the product link.
		String url = bp.getProduct_image();
		if (url != null && !url.equals("")) {
			mImageLoader.displayImage(bp.getProduct_image(), mPro_img1, options);	
		}

		// With no gallery images the gallery is hidden; otherwise the adapter is given the list
		// and redraws.
		if (lists != null && lists.size() > 0) {
			mAdapter.setLists(lists);
		} else {
			mGallery.setVisibility(View.GONE);
		}

		//处理积分的textview,分开字号不同的字符
		TextParser parser = new TextParser();
		// The label is drawn at 14 dp and the point value at 18 dp, both in one orange tone by day
		// and one darker red by night.
		if (SharedPMananger.getInstance(mContext).getDayMode()) {
			parser.append("积分：", ScreenSizeUtil.Dp2Px(mContext,14), Color.rgb(232, 108, 70));
			parser.append(bp.getCredit_price(),ScreenSizeUtil.Dp2Px(mContext,18),Color.rgb(232, 108, 70));
		} else {
			parser.append("积分：", ScreenSizeUtil.Dp2Px(mContext,14), Color.rgb(119, 44, 45));
			parser.append(bp.getCredit_price(),ScreenSizeUtil.Dp2Px(mContext,18),Color.rgb(119, 44, 45));
		}
		parser.parse(mPro_value_text);

		// Must come after mProduct is set, because initExchangeDialog reads the credit price from
		// mProduct.
		initExchangeDialog(bp);
	}

	private void initListener() {
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				// Opens comment entry and hides the bottom bar while it is shown.
				case R.id.bv_comment_tv:
					mBottomView.setVisibility(View.GONE);
					initSendCommentUtil(v);
					break;
				// This id belongs to the low-balance dialog's button, which sends the user to the
				// points rules screen.
				case R.id.bv_exchange_defeat_earn_btn:
					defeat_dialog.dismiss();
					startActivity(new Intent(mContext,BV_IntegralRule_Activity.class));
					break;
				case R.id.bv_exchangeLayout_btn:
					exchangeProduct();
					break;
					//点击标题跳转到商品网页
				case R.id.bv_idetails_title_textview:
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent();
						intent.putExtra("com.evmerel.KEY_WEBPAGE_URL", url);
						intent.setClass(mContext,BVWebPageActivity.class);
						startActivity(intent);
					}
					break;
					//分享
				case R.id.bv_title_right_image:
					// mGood_layout becomes visible only after a successful product reply, so
					// mProduct is set whenever sharing starts.
					if (mGood_layout.getVisibility() == View.VISIBLE) {
						initShaer(v);
					}
					break;
				}
			}
		};
		mPro_title_text.setOnClickListener(mListener);
		mBack.setOnClickListener(mListener);
		mExchange_btn.setOnClickListener(mListener);

		mComment_btn.setOnClickListener(mListener);
		mTitle_img.setOnClickListener(mListener);
	}

	/**
	 * Rebuilds the comment list from a reply; it clears old rows first, so a refresh after posting
	 * does not duplicate entries.
	 */
	private void addCommentView(BvData<CommentAuthor> t) {
		mExchange_layout.removeAllViews();
		List<CommentAuthor> items = t.getItems();
		// A null list shows a "no comments" placeholder; an empty list shows the header and no
		// rows.
		if (items != null) {
			mExchangeCom_text.setVisibility(View.VISIBLE);
			for (int i = 0; i < items.size(); i++) {
				final CommentAuthor ca = items.get(i);
				View view = null;
				if (SharedPMananger.getInstance(BV_Integral_Detials_Activity.this).getDayMode()) {
					 view = LayoutInflater.from(mContext).inflate(R.layout.bv_hc_layout, null);
				} else {
					view = LayoutInflater.from(mContext).inflate(R.layout.bv_hc_layout_night, null);
				}
				TextView name_text = (TextView) view.findViewById(R.id.bv_hc_username_text);
				TextView time_text = (TextView) view.findViewById(R.id.bv_hc_time);
				TextView content = (TextView) view.findViewById(R.id.bv_hc_contentText);
				ImageView user_img = (ImageView) view.findViewById(R.id.bv_hc_imageview);

				time_text.setVisibility(View.INVISIBLE);
				name_text.setText(ca.getAuthor_name());
				content.setText(ca.getComments());
				mExchange_layout.addView(view);
				RelativeLayout.LayoutParams pa =(RelativeLayout.LayoutParams) user_img.getLayoutParams();
				// The avatar is square at 90/640 of the screen width, for example 90 px on a 640
				// px screen or 67 px on a 480 px screen.
				pa.width = (mWindth * 90) / 640;
				pa.height = pa.width;
				user_img.setLayoutParams(pa);
				// Without an avatar address the image view keeps its layout default; a white
				// background is added only in day mode.
				if (ca.getAuthor_avatar() != null) {
					mImageLoader.displayImage(ca.getAuthor_avatar(), user_img, option);
					if (SharedPMananger.getInstance(mContext).getDayMode()) {
						user_img.setBackgroundColor(Color.WHITE);
					}
				}
				//点击头像进入作者页面
				user_img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Avatar tap opens the author's page, keyed by the author guid.
						Intent author_intent = new Intent();
						author_intent.putExtra("author_id", ca.getAuthor_guid());
						author_intent.setClass(mContext, BV_Remark_Activity.class);
						startActivity(author_intent);
						
					}
				});
				
				//点击进入评论的详情页面
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Row tap opens the comment screen for this product, positioned by the
						// comment's guid.
						Intent intent = new Intent(mContext,BvCommentActiviry.class);
						intent.putExtra("com.evmerel.KEY_ENTRY_ID", mProduct_guid);
						intent.putExtra("com.evmerel.KEY_COMMENT_POSITION", ca.getComment_guid());
						startActivity(intent);
					}
				});
			}
		} else {
			// Placeholder row used when the reply has no item list.
			View view_notext = LayoutInflater.from(mContext).inflate(R.layout.bv_nocomment_layout,null);
			TextView nocomment_text = (TextView)view_notext.findViewById(R.id.bv_nocomment_text);
			nocomment_text.setText("暂无任何评论~~");
			mExchange_layout.addView(view_notext);
		}
	}

	/**
	 * Caches the gallery image view on a recycled row, so findViewById runs once per created row.
	 */
	public class ImageViewHolder {
		ImageView imageview;
	}

	/**
	 * Supplies gallery pages from the product's image list; each page loads its address through
	 * the shared image loader.
	 */
	class GalleryAdapter extends BaseAdapter {

		private List<ImageData> lists = new ArrayList<ImageData>();

		public List<ImageData> getLists() {
			return lists;
		}

		/**
		 * Swaps in the new list and makes the gallery redraw.
		 */
		public void setLists(List<ImageData> lists) {
			this.lists = lists;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ImageViewHolder holder = null;
			// New rows are inflated and sized once; recycled rows reuse the holder stored in their
			// tag.
			if (convertView == null) {
				holder = new ImageViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.bv_gallery_layout, null);
				holder.imageview = (ImageView) convertView
						.findViewById(R.id.bv_gallery_imageview);

				LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) holder.imageview.getLayoutParams();
				// Each page spans the screen width minus 30 dp, with a height of 9/16 of the full
				// width; for example a 640 px screen gives 360 px.
				pa.width = mWindth - ScreenSizeUtil.Dp2Px(mContext, 30);
				pa.height = (mWindth * 9) / 16;
				holder.imageview.setLayoutParams(pa);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();

			}
			// The image address is set on every call, because recycled rows still show the
			// previous position's image.
			ImageData ida = lists.get(arg0);
			String url = ida.getUrl();
			mImageLoader.displayImage(url, holder.imageview, options);
			return convertView;
		}
	}

	private DisplayImageOptions options;
	DisplayImageOptions option;

	/**
	 * 是否评论框是否有填写信息
	 * @return 
	 */
	private boolean isHaveValueforEdit() {
		// True only when the comment field holds at least one character; whitespace counts as
		// content.
		boolean isHave = false;
		if (mComment_edit.getText() != null
				&& !mComment_edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}
	/**
	 * Fetches the product's comments and passes them to addCommentView; failures leave the current
	 * list unchanged.
	 */
	private void getCommentDate(){
    	// The TypeToken keeps the generic BvData<CommentAuthor> type, which the request uses to
    	// parse the reply.
    	Type tp = new TypeToken<BvData<CommentAuthor>>() {}.getType();
    	BVHttpAPIControl.newInstance().getProductComment(mContext, mProduct_guid,
        		new BvHttpRequset<BvData<CommentAuthor>>(tp, new HttpAsyncListene<BvData<CommentAuthor>>(){

        	@Override
        	public void onStart() {
        		
        	}

        	@Override
        	public void onSuccess(BvData<CommentAuthor> t) {
        		addCommentView(t);
        	}

    		@Override
    		public void onFailure(ErrorObject e) {
    			
    		}

    		@Override
    		public void onFinish() {
    			
    		}
        }));
    	
    }
	/**
	 * Fetches the product; on failure the loading overlay stays and the product section stays
	 * hidden.
	 */
	private void getProductMessage() {
		BVHttpAPIControl.newInstance().getProductMessage(this, mProduct_guid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						mLoading_layout.setVisibility(View.GONE);
						mGood_layout.setVisibility(View.VISIBLE);
						Log.e("true", content);
						// JSONparseUtil turns the raw reply into the product that fills the page.
						addProductMessage(JSONparseUtil.getOneProduct(content));
					}
				});
	}

	/**
	 * 兑换商品
	 */
	private void exchangeProduct() {
		// Users who are not logged in get a toast and the login screen instead of any score check.
		if (!SharedPMananger.getInstance(mContext).hasLogin()) {
			ApplicationUtil.showToastInLogin("您还未登录");
			Intent intent = new Intent();
			intent.setClass(mContext, BV_Login_Activity.class);
			startActivity(intent);
		} else {
			int addcondition = checkExchangeCondition();
			//根据返回的condition值，来判断下一步所作的事情
			switch (addcondition) {
			// -1 means no product or no credit price; 0 means too few points; 1 means enough
			// points.
			case -1:
				ApplicationUtil.showToastInLogin("无任何商品信息");
				break;
			case 0:
				defeat_dialog.show();
				break;
			case 1:
				exchange_dialog.show();
				break;
			}
		}
	}

	/**
	 * Passes the product to the confirmation screen, then closes the exchange dialog.
	 */
	private void getProductByIntegral(){
		Intent intent = new Intent();
		intent.putExtra("product", mProduct);
		intent.setClass(mContext, BV_AffirmUserMessage_Activity.class);
		startActivity(intent);
		exchange_dialog.dismiss();
	}
	/**
	 * Builds the low-balance dialog once per setup; its earn button uses mListener, which
	 * navigates to the rules screen.
	 */
	private void initDefeatDialog() {
		View view = null;
		if (SharedPMananger.getInstance(BV_Integral_Detials_Activity.this).getDayMode()) {
			view = LayoutInflater.from(mContext).inflate(R.layout.bv_exchange_defeat_dialog, null);
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.bv_exchange_defeat_dialog_night, null);
		}

		defeat_dialog = new Dialog(mContext, R.style.AsyncTaskDialog);
		defeat_dialog.setContentView(view);

		TextView content_text = (TextView) view.findViewById(R.id.bv_exchangeFeat_textview);
		Button  cancle_text = (Button) view.findViewById(R.id.bv_exchange_defeat_cancle_btn);
		Button earn_text = (Button) view.findViewById(R.id.bv_exchange_defeat_earn_btn);
		// The text uses the score stored when the dialog is built and is only rebuilt on the next
		// setup.
		content_text.setText(getResources().getString(R.string.integral_short_message1)+
				SharedUserInfoManager.getInstance(mContext).getUserTotalScore()+
				getResources().getString(R.string.integral_short_message2));
		cancle_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				defeat_dialog.dismiss();
			}
		});
		earn_text.setOnClickListener(mListener);
	}

	/**
	 * Rejects an empty comment, then requires login, then posts it and reloads the comment list on
	 * success.
	 */
	private void addComment() {
		if (!isHaveValueforEdit()) {
			ApplicationUtil.showToastInLogin("不能发送空评论");
		} else {
			if (!SharedPMananger.getInstance(mContext).hasLogin()) {
				ApplicationUtil.showToastInLogin("您还未登录");
				Intent intent = new Intent();
				intent.setClass(mContext, BV_Login_Activity.class);
				startActivity(intent);
			} else {
				BVHttpAPIControl.newInstance().addComment(mProduct_guid,
						"0", mComment_edit.getText().toString(),
						new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ApplicationUtil.showToastInLogin("评论成功");
						getCommentDate();
					}

				});
			} 
		}
	}
	
	
	/**
	 * 检测兑换商品的积分是否足够
	 * @return  0:积分不足；1:积分足够；-1:无任何信息。
	 */
	private int checkExchangeCondition() {
		// Returns -1 unless a product with a credit price is loaded.
		int condition = -1;
		if (mProduct != null && !TextUtils.isEmpty(mProduct.getCredit_price())) {
			float total_score = 0;
			//判断积分是否足够
			String total_s = SharedUserInfoManager.getInstance(mContext).getUserTotalScore();
			// An empty stored score counts as 0; for example a score of "120" against a price of
			// "150" gives 0, and the low-balance dialog is shown.
			if (!total_s.equals("")) {
				total_score = Float.parseFloat(total_s);
			}
			float need_score = Float.parseFloat(mProduct.getCredit_price());
			if (total_score < need_score) {
				condition = 0;
			} else {
				condition = 1;
			}
		}
		return condition;
	}
	
	/**
	 * Builds the confirm dialog showing the current score, the score left after exchange and the
	 * product name.
	 */
	private void initExchangeDialog(BVProduct bp) {
		float total_score = 0;
		//计算兑换后剩余的积分
		String total_s = SharedUserInfoManager.getInstance(mContext).getUserTotalScore();
		if (!total_s.equals("")) {
			total_score = Float.parseFloat(total_s);
		}
		// With no credit price this returns before any dialog is built; checkExchangeCondition
		// then returns -1, so exchange_dialog.show is not reached.
		if (mProduct.getCredit_price() == null || mProduct.getCredit_price().equals("")) {
			return ;
		}
		float need_score = Float.parseFloat(mProduct.getCredit_price());
		// The cast drops the fraction; for example 200 − 150.5 = 49.5 is shown as 49.
		int remain_score = (int) (total_score - need_score);
		View view = null;
		if (SharedPMananger.getInstance(BV_Integral_Detials_Activity.this).getDayMode()) {
			// Reuses the low-balance layout and replaces its title and button texts for the
			// exchange prompt.
			view = LayoutInflater.from(mContext).inflate(R.layout.bv_exchange_defeat_dialog, null);
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.bv_exchange_defeat_dialog_night, null);
		}
		exchange_dialog = new Dialog(mContext, R.style.AsyncTaskDialog);
		exchange_dialog.setContentView(view);

		TextView title_text = (TextView)view.findViewById(R.id.bv_exchange_dialog_title);
		title_text.setText(getResources().getString(R.string.integral_exchange));

		TextView content_text = (TextView) view.findViewById(R.id.bv_exchangeFeat_textview);
		content_text.setText(getResources().getString(R.string.exchange_integral1)+
				SharedUserInfoManager.getInstance(mContext).getUserTotalScore()+
				getResources().getString(R.string.exchange_integral2)+
				remain_score+
				getResources().getString(R.string.exchange_integral3)+
				bp.getProduct_name()+
				getResources().getString(R.string.exchange_integral4));

		Button  left_btn = (Button) view.findViewById(R.id.bv_exchange_defeat_cancle_btn);
		Button right_btn = (Button) view.findViewById(R.id.bv_exchange_defeat_earn_btn);
		left_btn.setText(getResources().getString(R.string.no_exchange));
		right_btn.setText(getResources().getString(R.string.exchange));
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				exchange_dialog.dismiss();
			}
		});
		// The confirm button leads on to the confirmation screen through getProductByIntegral.
		right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getProductByIntegral();
			}
		});
	}

	private void getProduct() {
		// Requests products with the arguments 0, 3 and null; the reply is only logged.
		BVHttpAPIControl.newInstance().getProduct(0, 3, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("true", content);
					}
				});

	}

	/**
	 * Creates the comment sender once and reuses it; after a successful post it reloads the
	 * comments and closes itself.
	 */
	private void initSendCommentUtil(View view) {
		if (mSendCommentUtil == null) {
			mSendCommentUtil = new BVSendCommentUtil(BV_Integral_Detials_Activity.this,
					mProduct_guid, "0", mBottomView);
			mSendCommentUtil
			.setOnSuccessListener(new BVSendCommentUtil.onSuccessListener() {

				@Override
				public void doInSuccess() {
					getCommentDate();
					mSendCommentUtil.dismiss();
				}

				@Override
				public void doInDefeat() {
				}
			});

		}
		mSendCommentUtil.show(view);
	}

	private void initShaer(View view) {
		ShareParam shareParam = new ShareParam();
			// All share fields come from mProduct, which is set once the product section is
			// visible.
			shareParam.setEntry_guid(mProduct.getProduct_guid());
			shareParam.setContext(mProduct.getProduct_description());
			shareParam.setTitle(mProduct.getProduct_name());
			shareParam.setShoreUrl(mProduct.getProduct_link());
			shareParam.setImageUrl(mProduct.getProduct_image());

		Intent intent = new Intent(mContext,WXEntryActivity.class);
		intent.putExtra("ShareParam", shareParam);
		// The "shareComeAd" flag is passed to WXEntryActivity alongside the share data.
		intent.putExtra("shareComeAd", true);
		mContext.startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Gives the gallery a fresh, empty adapter.
	 */
	private void initGrally() { 
		mAdapter = new GalleryAdapter();
		mGallery.setAdapter(mAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When RecordReadUtil reports isZhendian, the current time is stored as both the saved
		// time and the start time.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("IntegralDetialsdActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stores the time of leaving the page and closes the analytics page session opened in
		// onResume.
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("IntegralDetialsdActivity");
		MobclickAgent.onPause(this);
	}
}
