/*
 * Runs the app's main screen: three pages in a swipeable pager, with a radio-group tab bar and a
 * title that follow the selected page. A stored day/night setting picks the layout. The same
 * setting drives a broadcast that later re-inflates the screen and rebinds everything through
 * init. A daily lottery button is shown or hidden from the stored update status and the stored
 * time of the next allowed draw. A successful or refused draw pushes that time forward. A
 * two-image flip animation loops on its own: initGift rotates one image out, SwapViews rotates the
 * other in, and mHandler restarts the cycle two seconds later.
 */
package com.evmerel.android.app.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.DiscoveryPage_fragment;
import com.evmerel.android.app.fragment.HomePage_fragment;
import com.evmerel.android.app.fragment.UserPage_fragment;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.CustormViewPager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.evmerel.android.app.weight.MyBroadcastReceiver;
import com.evmerel.android.app.weight.Rotate3dAnimation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BVMainActivity extends FragmentActivity {
	private Dialog dialog;
	private CustormViewPager mPager;

	private boolean isChangeMode=false;
	private RadioGroup mRadioGroup;
	private MyMainPagerAdapter mPagerAdapter;
	/**
	 * Indexed by pager position: 0 user, 1 home, 2 discovery. The titles array and the radio
	 * group's child order must use the same indices.
	 */
	private Fragment[] fragments;
	private TextView mTitle;
	private String[] mtitles;
	private Button mSearch;
	/**
	 * Bound to the same view as mContainer; it acts as the lottery entry, and clicking it starts a
	 * draw.
	 */
	private View img;
	/**
	 * Loading dialog shown while a draw request is pending; every draw replaces it, and both
	 * response callbacks dismiss it.
	 */
	private LoadingDialog dialog1;
	private Dialog needUpdate_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isChangeMode=SharedPMananger.getInstance(BVMainActivity.this).getDayMode();
		
		if(SharedPMananger.getInstance(BVMainActivity.this).getDayMode()){
			setContentView(R.layout.bv_activity_main);
		}else{
			setContentView(R.layout.bv_activity_main_night);
		}

		// Sends the sign-in event each time the screen is built; the mode-change callback repeats
		// it.
		BVHttpAPIControl.newInstance().sendTweet("everyday_sign_in",  "0");
		// Must run before initGift, which reads mContainer and mStartAnimView as set by init.
		init();
		
		initMyReciver();
		initReciver();
		BVApplication.getInstance().startServerLog();
		ApplicationUtil.updateUserMessage();
		initGift();
		
		// Status 2 blocks the screen with the update dialog; status 0 is the only value that lets
		// the lottery entry appear.
		if (SharedPMananger.getInstance(BVMainActivity.this).getUpdateSysStatus() == 2) {
			showUpdateDialog();
		}
	}
	/**
	 * Two images take turns in the flip animation; mStartAnimView holds the one that rotates out
	 * next.
	 */
	ImageView mImageView1 = null;
	ImageView mImageView2 = null;
	ImageView mStartAnimView = null;
	View mContainer = null;
	private MyReceiver mReceiver;
	public void initMyReciver() {
		mReceiver = new MyReceiver();
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
			
			@Override
			public void doInModeChangeCallBack() {
				if(SharedPMananger.getInstance(BVMainActivity.this).getDayMode()){
					setContentView(R.layout.bv_activity_main);
				}else{
					setContentView(R.layout.bv_activity_main_night);
				}
				BVHttpAPIControl.newInstance().sendTweet("everyday_sign_in",  "0");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
				}
				init();
				ApplicationUtil.updateUserMessage();
				initGift();
				
			}
		});
		// MyReceiver supplies its own filter; onDestroy unregisters it.
		registerReceiver(mReceiver, mReceiver.getIntentFilter());
	}
	private void showUpdateDialog() {
		// Built once and reused; it cannot be cancelled, so back presses do not close it.
		if (needUpdate_dialog == null) {
			needUpdate_dialog = DialogUtil.getUpdateDialog(BVMainActivity.this);
			needUpdate_dialog.setCancelable(false);
		}
		needUpdate_dialog.show();
	}

	private MyBroadcastReceiver mCloseDialogsReceiver;

	private void initReciver() {
		mCloseDialogsReceiver = new MyBroadcastReceiver();
		registerReceiver(mCloseDialogsReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 以下部分代碼是信鸽服務端推送處理
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			// Push messages without custom content open nothing.
			if (customContent == null || customContent.length() == 0) {
				return;
			}
			JSONObject json;
			try {
				json = new JSONObject(customContent);
				// If "ID" is missing, getString throws; the catch below only logs it, and no
				// article opens.
				String customValue1 = json.getString("ID");
				// The article screen receives a one-element list holding the ID, plus the same ID
				// under its own extra key.
				ArrayList<String> lists = new ArrayList<String>();
				Intent intent = new Intent(this, Bv_ArticleActivity.class);
				lists.add(customValue1);
				Bundle bd = new Bundle();
				bd.putStringArrayList("lists", lists);
				intent.putExtra("bundle", bd);
				intent.putExtra("com.evmerel.KEY_ENTRY_ID", customValue1);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private Handler mHandler;

	/**
	 * 初始化数据
	 */
	private void init() {
		
		mImageView1 = (ImageView) findViewById(R.id.imageView1);
		mImageView2 = (ImageView) findViewById(R.id.imageView2);
		mContainer = findViewById(R.id.container);
		img = findViewById(R.id.container);
		// After every init the flip starts from the first image.
		mStartAnimView = mImageView1;
		mPager = (CustormViewPager) findViewById(R.id.viewpager);
		// With three pages, a limit of 3 keeps every page's fragment alive while swiping.
		mPager.setOffscreenPageLimit(3);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		mSearch = (Button) findViewById(R.id.bv_ib_user_search);
		mTitle = (TextView) findViewById(R.id.bv_tv_main_title_name);
		mtitles = new String[3];
		mtitles[1] = "首页";
		mtitles[0] = "我的";
		mtitles[2] = "发现";
		fragments = new Fragment[3];
		fragments[1] = new HomePage_fragment();// 首页
		fragments[0] = new UserPage_fragment();// 我的
		fragments[2] = new DiscoveryPage_fragment();// 发现

		mPagerAdapter = new MyMainPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// Opens on the home page, with its tab checked to match.
		mPager.setCurrentItem(1);
		mRadioGroup.check(R.id.bv_rb_main);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Assumes the radio group's child at index n is the tab for page n.
				RadioButton childAt = (RadioButton) mRadioGroup.getChildAt(arg0);
				childAt.setChecked(true);
				mTitle.setText(mtitles[arg0]);
				// The search button is shown only on the discovery page.
				if (arg0==2) {
					mSearch.setVisibility(View.VISIBLE);
				}else{
					mSearch.setVisibility(View.GONE);
				}
				
				// The lottery entry can appear only on the home page with status 0; initLuck then
				// also hides it until the stored draw time has passed.
				int status = SharedPMananger.getInstance(BVMainActivity.this).getUpdateSysStatus();
				if (status == 0) {
						if (arg0 == 1) {
							img.setVisibility(View.VISIBLE);
							initLuck();
						} else {
							img.setVisibility(View.GONE);
						}
				} else {
					img.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getLuckletter();
			}
		});

		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BVMainActivity.this,
						BV_Search_Activity.class);
				startActivity(intent);
			}
		});
		// Any message restarts the flip; SwapViews sends one 2000 ms after each rotate-in ends.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				initGift();
			}
		};
		// Sets the lottery entry's first visibility from the stored draw time.
		initLuck();
	}

	/**
	 * 抽奖的方法
	 */
	private void getLuckletter() {
		// Offline shows a toast, logged out opens the login screen, and otherwise the loading
		// dialog appears and the draw request is sent.
		if (NetWorkUtils.isConnectInternet(BVMainActivity.this)) {
				if (ApplicationUtil.isLoginSuccess()) {
					initDialog();
					BVHttpAPIControl.newInstance().lucky_Draws(new AsyncHttpResponseHandler() {
								public void onFailure(Throwable error, String content) {
									super.onFailure(error, content);
									// A timeout skips parsing. A server message starting with the
									// "already drew today" text hides the entry and blocks it for
									// 86,400,000 ms from now. The dialog is dismissed on every
									// failure.
									if (!"connection timed out".equals(content)) {
										String cont = JSONparseUtil.getErrorMessage(content);
										if (cont != null && cont.startsWith("你今天已经")) {
											img.setVisibility(View.GONE);
											long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
											SharedPMananger.getInstance(BVMainActivity.this).putLuckTime(time);
											ApplicationUtil.showToastInLogin(cont);
										}
									}
									dialog1.dismiss();
								};
									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onSuccess(String content) {
										super.onSuccess(content);
										dialog1.dismiss();
										MobclickAgent.onEvent(BVMainActivity.this, "lucky_6_0");
										ApplicationUtil.updateUserMessage();
										// The next draw is allowed from the next local midnight.
										// For a draw at 15:30, the date-only Date is 00:00 today,
										// and adding 24 h gives 00:00 tomorrow.
										Long luckyTime = System.currentTimeMillis();
										Date date = new Date(luckyTime);
										Date date2 = new Date(date.getYear(),date.getMonth(),date.getDate());
										long time = date2.getTime() + 24 * 60 * 60 * 1000;
										SharedPMananger.getInstance(BVMainActivity.this).putLuckTime(time);
										String parsLucky_Draws = JSONparseUtil.parsLucky_Draws(content);
										String s = "今天你获得" + parsLucky_Draws + "个积分，";
										Integer s1 = Integer.valueOf(parsLucky_Draws);
										// The remark depends on the points: 1 to 3 is average, 4
										// to 7 is good, 8 or more is great, and 0 adds no remark.
										// For example, 5 points takes the middle branch.
										if (s1 > 0 && s1 <= 3) {
											s += "手气一般，明天再来试试。";
										} else if (s1 > 3 && s1 < 8) {
											s += "手气不错，请再接再厉。";
										} else if (s1 > 7) {
											s += "你的手气太棒啦！";
										}
										addToalScore(s);

									}
								});
				} else {
					startActivity(new Intent(BVMainActivity.this,BV_Login_Activity.class));
				}
		} else {
			ApplicationUtil.showToastInLogin("网络不给力");
		}
	}

	/**
	 * Refreshes user data before showing the result dialog, so the new score is requested at once.
	 */
	private void addToalScore(String content) {
		ApplicationUtil.updateUserMessage();
		initDialog(content);
	}

	/**
	 * Each call builds a new result dialog in the current theme and overwrites the dialog field,
	 * which both buttons dismiss. One button also opens the credits shop. Showing the dialog hides
	 * the lottery entry.
	 */
	private void initDialog(String content) {
		View view ;
		if (SharedPMananger.getInstance(BVMainActivity.this).getDayMode()) {
			view = LayoutInflater.from(BVMainActivity.this).inflate(R.layout.bv_pay_layout,
					null);
		} else {
			 view = LayoutInflater.from(BVMainActivity.this).inflate(
					R.layout.bv_pay_layout_night, null);
		}
		TextView text2 = (TextView) view.findViewById(R.id.bv_pay_msg_text);
		text2.setText(content);
		Button btn = (Button) view.findViewById(R.id.bv_pay_btn);
		btn.setText("去积分商城看看");
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BVMainActivity.this,
						BV_Credits_ShoppingActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		Button cancle_btn = (Button) view.findViewById(R.id.bv_paycancle_btn);
		cancle_btn.setText("好");
		cancle_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(BVMainActivity.this, R.style.AsyncTaskDialog);
		dialog.setContentView(view);
		dialog.show();
		img.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The entry is visible only when status is 0 and the stored next-draw time is earlier than
	 * now.
	 */
	private void initLuck() {
		int status = SharedPMananger.getInstance(BVMainActivity.this).getUpdateSysStatus();
		if (status == 0) {
			long time = SharedPMananger.getInstance(BVMainActivity.this).getLuckTime();
			long time2 = System.currentTimeMillis();
			if (time < time2) {
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
			}
		} else {
			img.setVisibility(View.GONE);
		}
	}

	/**
	 * Time of the last back press that showed the exit hint.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key pressed away from home returns to home and is consumed. On home, two back
		// presses within 2000 ms finish the activity. For example, presses at t and t+1500 exit,
		// while t and t+2500 show the hint again.
		if (mPager.getCurrentItem() != 1) {
			mPager.setCurrentItem(1);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (System.currentTimeMillis() - exitTime > 2000) {
					ApplicationUtil.showToastInLogin("再按一次返回键退出商业价值");
					exitTime = System.currentTimeMillis();
				} else {
					MobclickAgent.onEvent(BVMainActivity.this, "quit_6_0");
					finish();
				}

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	// 显示抽奖中的加载对话框
	private void initDialog() {
		dialog1 = new LoadingDialog(this, R.style.AsyncTaskDialog, "正在抽奖,请稍候...");
		dialog1.show();

	}

	// 主页面各个Fragment的适配器
	class MyMainPagerAdapter extends FragmentStatePagerAdapter {

		public MyMainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int postion) {
			// Positions 0 to 2 map straight onto the fragments array.
			return fragments[postion];
		}

		@Override
		public int getCount() {
			return fragments.length;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The start time stored here on resume pairs with the read time stored on pause and the
		// time saved on destroy.
		RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		SharedReadManager.getInstance(BVMainActivity.this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		unregisterReceiver(mCloseDialogsReceiver);
		// Stops the flip loop so no delayed initGift runs after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
	}

	/**
	 * 最新礼物的特效
	 */
	int mDuration = 500;
	/**
	 * Centre values are set by getDepthZ from the container size. mIndex counts swaps, and its
	 * parity chooses the image.
	 */
	float mCenterX = 0L;
	float mCenterY = 0L;
	float mDepthZ = 0L;
	int mIndex = 0;

	private void initGift() {
		getDepthZ();
		applyRotation(mStartAnimView, 0, 90);
	}

	/**
	 * The integer halving comes before the float conversion, so a width of 101 gives a centre of
	 * 50. Called before layout, the size is 0 and the centre is 0. The depth always comes out as
	 * 0.
	 */
	private void getDepthZ() {
		mCenterX = mContainer.getWidth() / 2;
		mCenterY = mContainer.getHeight() / 2;
		try {
			mDepthZ = Integer.parseInt("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rotates 0 to 90 degrees with acceleration. Fill-after leaves the view edge-on until the swap
	 * hides it, and the listener triggers that swap.
	 */
	private void applyRotation(View animView, float start, float end) {
		// Find the center of the container
		final float centerX = mCenterX;
		final float centerY = mCenterY;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY,
				mDepthZ, true);
		rotation.setDuration(mDuration);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());

		animView.startAnimation(rotation);
	}

	private final class DisplayNextView implements Animation.AnimationListener {
		public DisplayNextView() {

		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting defers the swap to the next pass of the UI loop, after the animation has
			// fully ended.
			mContainer.post(new SwapViews());
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		public SwapViews() {
		}

		public void run() {
			// Both images are hidden and only the chosen one is shown. The first swap makes mIndex
			// 1, so the second image turns in.
			mImageView1.setVisibility(View.GONE);
			mImageView2.setVisibility(View.GONE);
			mIndex++;
			if (mIndex % 2 == 0) {
				mStartAnimView = mImageView1;
			} else {
				mStartAnimView = mImageView2;
			}
			mStartAnimView.setVisibility(View.VISIBLE);
			mStartAnimView.requestFocus();

			// Rotates in from -90 to 0 with deceleration. One full cycle is 500 ms out, 500 ms in
			// and a 2000 ms pause before the handler calls initGift again.
			Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, mCenterX, mCenterY, mDepthZ,
					false);

			rotation.setDuration(mDuration);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mHandler.sendEmptyMessageDelayed(0, 2000);
				}
			});
			mStartAnimView.startAnimation(rotation);
		}
	}
}
