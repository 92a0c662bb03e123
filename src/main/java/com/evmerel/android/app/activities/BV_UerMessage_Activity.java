/*
 * Shows the signed-in user's stored profile (nickname, description, company, job, phone, email,
 * address and avatar) and lets the user edit each field, replace the avatar or log out. onCreate
 * builds the views, fills them from SharedUserInfoManager and attaches one shared click listener,
 * which also serves the two pop-up windows. Field edits go to BV_ChangeUserMsg_Activity and the
 * page refreshes when it returns. An avatar change runs as a chain of activity results: a gallery
 * pick or camera shot, then a square crop, then an upload on a worker thread. The upload result is
 * posted back to the UI thread through a Handler.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.weight.BVExitLoginPopWindows;
import com.evmerel.android.app.weight.SelectPicPopupWindow;
import com.evmerel.android.copyImage.CropImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BV_UerMessage_Activity extends Activity {

	/**
	 * Assigned in fillDate; the listener, the pop-ups and the image picker flow use it as their
	 * context.
	 */
	private Context mContext ;
	private RelativeLayout mTitle_layout ;
	private TextView  mTitle_text,mNickname_text,mDescription_text,mCompany_text,
	mJob_text,mPhone_text,mEmail_text,mAddress_text ;
	private ImageView mBack ,mPerson_img ;
	private LinearLayout mNickname_text1,mDescription_text1,mCompany_text1,mJob_text1,
	mPhone_text1,mEmail_text1,mAddress_text1 ;
	private Button mExitLogin_btn ;
	/**
	 * Avatar source chooser, created on the first avatar click and reused after that; the photo,
	 * camera and cancel cases dismiss it.
	 */
	private SelectPicPopupWindow mPopWindow;
	/**
	 * One listener handles the page's own views and the buttons of both pop-up windows, so the
	 * switch in onClick covers ids from all three.
	 */
	private OnClickListener mListener ;
	private ImageLoader mImageLoader;
	private SharedUserInfoManager mSharemanager;
	/**
	 * Logout confirmation pop-up, created lazily like mPopWindow.
	 */
	private BVExitLoginPopWindows mPopWindow1;
	 /**
	  * Built in fillDate; refreshDate and UploadImg depend on it, so neither may run before
	  * fillDate.
	  */
	 DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The day/night setting picks between two layouts that are expected to share the same view
		// ids.
		if(SharedPMananger.getInstance(this).getDayMode()){
			setContentView(R.layout.bv_setting_detrail_avtivity); 
		}else{
			setContentView(R.layout.bv_setting_detrail_activity_night); 
		}
		mImageLoader = ImageLoader.getInstance();
		// The order matters: fillDate writes into the views found by initView, and initListener
		// attaches to those same views.
		initView() ;
		fillDate() ;
		initListener() ;
	}
	private void initView() {
		mTitle_layout = (RelativeLayout) findViewById(R.id.bv_login_include); 
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mBack = (ImageView) mTitle_layout.findViewById(R.id.bv_title_back);
		mNickname_text = (TextView) findViewById(R.id.bv_setting_nickname_text); //昵称
		mDescription_text = (TextView) findViewById(R.id.bv_setting_description_text); //简介
		mCompany_text = (TextView) findViewById(R.id.bv_setting_company_text);//公司
		mJob_text = (TextView) findViewById(R.id.bv_setting_job_text);//职位
		mPhone_text = (TextView) findViewById(R.id.bv_setting_phone_text);//电话
		mEmail_text = (TextView) findViewById(R.id.bv_setting_email_text);//邮箱
		mAddress_text = (TextView) findViewById(R.id.bv_setting_address_text);//地址
		
		mNickname_text1 = (LinearLayout) findViewById(R.id.bv_setting_nickname_text1); //昵称
		mDescription_text1 = (LinearLayout) findViewById(R.id.bv_setting_description_text1); //简介
		mCompany_text1 = (LinearLayout) findViewById(R.id.bv_setting_company_text1);//公司
		mJob_text1 = (LinearLayout) findViewById(R.id.bv_setting_job_text1);//职位
		mPhone_text1 = (LinearLayout) findViewById(R.id.bv_setting_phone_text1);//电话
		mEmail_text1 = (LinearLayout) findViewById(R.id.bv_setting_email_text1);//邮箱
		mAddress_text1 = (LinearLayout) findViewById(R.id.bv_setting_address_text1);//地址
		
		mExitLogin_btn = (Button) findViewById(R.id.bv_exit_login_btn);//退出登陆
		mPerson_img = (ImageView) findViewById(R.id.bv_setting_userPhoto_img);	//头像
		// Shows a placeholder avatar that matches the theme until refreshDate loads the stored
		// one.
		if(SharedPMananger.getInstance(mContext).getDayMode()){
			mPerson_img.setImageDrawable(getResources().getDrawable(R.drawable.default_photo));
		}else{
			mPerson_img.setImageDrawable(getResources().getDrawable(R.drawable.default_photo_night));
		}
		 
	}
	private void fillDate() {  
		mContext = BV_UerMessage_Activity.this ;
		// Failed or empty avatar URIs fall back to person_photo, and loaded avatars are drawn with
		// a corner radius of 90 px.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.person_photo)
		.showImageForEmptyUri(R.drawable.person_photo)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(90))
		.build();
		mSharemanager = SharedUserInfoManager.getInstance(mContext);
		mTitle_text.setText("详细信息");

		// Sizes the logout button from the display width: on a 1080 px wide screen it becomes
		// 1080*5/8 = 675 px wide and 1080*3/32 = 101 px high, because integer division drops the
		// fraction.
		LayoutParams btn_pa = (LayoutParams) mExitLogin_btn.getLayoutParams() ;
		btn_pa.width = getWindowManager().getDefaultDisplay().getWidth()*5/8 ;
		btn_pa.height = getWindowManager().getDefaultDisplay().getWidth()*3/32 ;
		mExitLogin_btn.setLayoutParams(btn_pa); 
		refreshDate() ; 
	}

	/**
	 * Copies every stored profile field into its view; this also runs again after an edit screen
	 * reports a change.
	 */
	private void refreshDate() {
		mNickname_text.setText(mSharemanager.getUserScreenname());//昵称
		mCompany_text.setText(mSharemanager.getUserCompany());//公司
		mJob_text.setText(mSharemanager.getUserJob());//职务
		mPhone_text.setText(mSharemanager.getUserMobile());//电话
		mEmail_text.setText(mSharemanager.getUserEmail());//邮箱
		mAddress_text.setText(mSharemanager.getUserAddress());//地址
		mDescription_text.setText(mSharemanager.getUserDescription());//简介
		mImageLoader.displayImage(mSharemanager.getUserAvatar(), mPerson_img, options);
	}

	private void initListener() {
		mListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Status is read again on every click, and a value of 1 blocks the edit and avatar
				// actions.
				int status = SharedPMananger.getInstance(mContext).getUpdateSysStatus();
				// Built for every click but only used by the field-edit cases.
				Intent changeIntent = new Intent();
				changeIntent.setClass(mContext, BV_ChangeUserMsg_Activity.class);
				switch (v.getId()) {
				case R.id.bv_title_back: //返回按钮
					finish() ;
					break;
				// Confirm button of the logout pop-up: clears both preference stores, resets the
				// luck time to 0 and closes the page.
				case R.id.bv_eixtlogin_btn: //确认退出登陆，清除用户信息
					SharedPMananger.getInstance(mContext).delectAllUserMessage();
					SharedUserInfoManager.getInstance(mContext).clearUserMessage();
					SharedPMananger.getInstance(mContext).putLuckTime(0L);
					finish() ;
					break;
				case R.id.bv_setting_userPhoto_layout :
				case R.id.bv_setting_userPhoto_img : //更换头像
					// When status is 1 the click only shows the ganban_msg toast and returns
					// without opening anything.
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					// 实例化SelectPicPopupWindow
					if (mPopWindow == null) {
						mPopWindow = new SelectPicPopupWindow(mContext, mListener); 
					} 
					// 显示窗口
					mPopWindow.showAtLocation((View) findViewById(R.id.bv_setting_userPhoto_img), 
							Gravity.BOTTOM| Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
					break;
				case R.id.bv_setting_nickname_text1: //更换昵称
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					// Each field case sends a display title, a type code from 10000 to 10006 and
					// the current text, all under request code 100010; onActivityResult refreshes
					// only when the editor answers with 100011.
					changeIntent.putExtra("title", "昵称");
					changeIntent.putExtra("type", 10000);
					changeIntent.putExtra("old_text", mNickname_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					break;
				case R.id.bv_setting_description_text1: //简介
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					changeIntent.putExtra("title", "简介");
					changeIntent.putExtra("type", 10001);
					changeIntent.putExtra("old_text", mDescription_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					break;
				case R.id.bv_setting_company_text1: //公司
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					changeIntent.putExtra("title", "公司");
					changeIntent.putExtra("type", 10002);
					changeIntent.putExtra("old_text", mCompany_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					break;
				case R.id.bv_setting_job_text1://职位
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					changeIntent.putExtra("title", "职位");
					changeIntent.putExtra("type", 10003);
					changeIntent.putExtra("old_text", mJob_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					break;
				case R.id.bv_setting_phone_text1: //电话
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					changeIntent.putExtra("title", "电话");
					changeIntent.putExtra("type", 10004);
					changeIntent.putExtra("old_text", mPhone_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					break;
				case R.id.bv_setting_email_text1://邮箱
					if(status == 1) {
						Toast.makeText(mContext, getResources().getString(R.string.ganban_msg), 0).show();
						return;
					}
					changeIntent.putExtra("title", "邮箱");
					changeIntent.putExtra("type", 10005);
					changeIntent.putExtra("old_text", mEmail_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					break;
				case R.id.bv_setting_address_text1://地址
					// For the address field, status 1 returns without showing a toast.
					if(status == 1) {
						return;
					}
					changeIntent.putExtra("title", "地址");
					changeIntent.putExtra("type", 10006);
					changeIntent.putExtra("old_text", mAddress_text.getText().toString());
					startActivityForResult(changeIntent, 100010) ;
					
					break;
					
				case R.id.bv_exit_login_btn ://退出登陆
					if(mPopWindow1 == null ) {
						mPopWindow1 = new BVExitLoginPopWindows(mContext, mListener) ;
					}
					// Places the logout pop-up at the screen height minus 200 dp, converted to
					// pixels, from the top.
					mPopWindow1.showAtLocation((View) findViewById(R.id.bv_exit_login_btn),
							Gravity.NO_GRAVITY, 0, ScreenSizeUtil.getScreenHeight(mContext)- ScreenSizeUtil.Dp2Px(mContext, 200));
					break ;
				case R.id.add_image_from_photo :
					// These cases assume mPopWindow was already created by the avatar click that
					// showed it.
					mPopWindow.dismiss() ;
					add_Image_from_photo() ;
					break;
				case R.id.add_image_from_camera :
					mPopWindow.dismiss() ;
					add_Image_from_camera() ;
					break ;
				case R.id.add_image_from_cancle : //关闭对话框
					mPopWindow.dismiss() ;
					break;
					
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mPerson_img.setOnClickListener(mListener);
		mNickname_text1.setOnClickListener(mListener);
		mDescription_text1.setOnClickListener(mListener);
		mCompany_text1.setOnClickListener(mListener);
		mJob_text1.setOnClickListener(mListener);
		mExitLogin_btn.setOnClickListener(mListener);
		mPhone_text1.setOnClickListener(mListener);
		mEmail_text1.setOnClickListener(mListener);
		mAddress_text1.setOnClickListener(mListener);
		findViewById(R.id.bv_setting_userPhoto_layout).setOnClickListener(mListener);
	}  

	private void add_Image_from_photo() {
		// Request code 10001 marks the gallery pick in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent,10001) ;
	}

	private void add_Image_from_camera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		// The camera writes to a fixed head_photo.png under the app's external storage directory,
		// and case 10002 reads that same path back.
		String path = BVApplication.getInstance().getExternalStorageDirectory().getAbsolutePath()
				+ "/" + "head_photo" + ".png";
		cameraIntent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(path)));
		startActivityForResult(cameraIntent,10002) ;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 10001, 10002 and 10003 are handled only when the result is RESULT_OK.
		if( resultCode == RESULT_OK){
			switch (requestCode) {
			case 10001:  
				try { 
					// Resolves the picked content URI to a file path through the media DATA
					// column, because the crop screen takes a path.
					String[] proj = {MediaStore.Audio.Media.DATA};
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
					cursor.moveToFirst();
					String photo_path = cursor.getString(column_index); 
					zoomeImage(photo_path) ;
				} catch (Throwable t) {
					t.printStackTrace();
				}
				break;
			case 10002:
				String path = BVApplication.getInstance().getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/" + "head_photo" + ".png";
				// If the camera produced no file, nothing happens.
				File file = new File(path);
				if (file.exists()) {
					// Copies the shot to a unique name, for example "<current millis>.png", before
					// cropping, then deletes head_photo.png so a later capture cannot reuse an old
					// file.
					String temp_path = BVApplication.getInstance().getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/"
							+ System.currentTimeMillis() + ".png" ;
					try {
						IoUtils.copyStream(new FileInputStream(path), new FileOutputStream(temp_path));
						zoomeImage(temp_path) ;
						file.delete() ;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break ;
			case 10003 :  
				// The crop screen returns the cropped file path in the result intent's action
				// string.
				String copy_path = data.getAction() ;
				UploadImg(copy_path) ;
				break ;
			default:
				break;
			}
		}
		
		// Checked outside the RESULT_OK block because the edit screen answers with the custom code
		// 100011, not RESULT_OK.
		if(requestCode == 100010){
			if(resultCode == 100011){
				refreshDate();
			}
		}
	}

	private void zoomeImage(String path) {
		// Asks the crop screen for a 1:1 crop scaled to 200x200 without returning bitmap data, so
		// only a path comes back under request 10003.
		Intent intent = new Intent(this,CropImageActivity.class) ;
		intent.putExtra("image-path", path);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", "true");
		startActivityForResult(intent, 10003) ;
	}
	/**
	 * Created on the activity's main thread, so handleMessage runs on the UI thread; it toasts the
	 * message text and then calls updateUserMessage.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ApplicationUtil.showToastInLogin((String) msg.obj) ;
			ApplicationUtil.updateUserMessage() ;
		}
	};
	private void UploadImg(final String path) { //上传图片
		// Shows the cropped local file at once, before the upload finishes.
		mImageLoader.displayImage("file://" + path, mPerson_img, options);
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// The upload runs off the UI thread; only the first returned string is parsed
					// into the toast text, and a null or empty result or any exception posts the
					// failure text instead.
					List<String> uploadSubmit = BVHttpAPIControl.newInstance().uploadSubmit(path);
					if (uploadSubmit != null && uploadSubmit.size() > 0 ) { 
						String string = uploadSubmit.get(0);
						handler.sendMessage(handler.obtainMessage(0, JSONparseUtil.UpLoadImageMessage(string)));
					} else {
						handler.sendMessage(handler.obtainMessage(0,"更新失败"));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(0,"更新失败"));
				}
			}
		}.start();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// When isZhendian is true, the current time is saved both as the stored time and as the
		// start time.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		// Page start and page end are reported under the same page name so that the analytics
		// agent can pair them.
		MobclickAgent.onPageStart("UserMessageActivity"); 
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saves the current time as the article read time every time the page pauses.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("UserMessageActivity");
		MobclickAgent.onPause(this);
	}
	 
}
