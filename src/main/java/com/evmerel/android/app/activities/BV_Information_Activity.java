/*
 * Runs the basic-information step, where the user sets a nickname and an avatar. The nickname goes
 * to the server through updateMyProfile; on success it is stored locally and BV_Company_Activity
 * opens. The avatar is chosen through a popup offering the gallery or the camera. The choice comes
 * back to onActivityResult under request code 10001 or 10002 and is sent to CropImageActivity
 * under 10003. The cropped file is shown at once and uploaded on a background thread, which
 * reports the result as a toast through handler. The back button and the "跳过" text both just
 * finish the screen.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.MyProfile;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.evmerel.android.app.weight.RoundImageView;
import com.evmerel.android.app.weight.SelectPicPopupWindow;
import com.evmerel.android.copyImage.CropImageActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 基本信息 activity
 * 
 */

public class BV_Information_Activity extends Activity {
	private RelativeLayout mTitle_layout;
	private ImageView mBack;
	private TextView mTitle_text, mRight;
	private RoundImageView mPerson_img;
	private EditText mNickName_text;
	private Button mToNext_btn;
	/**
	 * Created on the first avatar tap and reused after that; its buttons report clicks to
	 * mListener.
	 */
	private SelectPicPopupWindow mPopWindow;
	private OnClickListener mListener;
	private ImageLoader mImageLoader;

	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SharedPMananger.getInstance(BV_Information_Activity.this).getDayMode()) {
			setContentView(R.layout.bv_basicinformation_activity);
		} else {
			setContentView(R.layout.bv_basicinformation_activity_night);
		}

		mImageLoader = ImageLoader.getInstance();

		initView();
		fillDate();
		initListener();
	}

	private void initView() {
		mTitle_layout = (RelativeLayout) findViewById(R.id.bv_basicinformation_include);
		mBack = (ImageView) mTitle_layout.findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) mTitle_layout.findViewById(R.id.bv_title_text);
		mPerson_img = (RoundImageView) findViewById(R.id.bv_basicinformation_photo_img);
		mNickName_text = (EditText) findViewById(R.id.bv_nickName_editText);
		mToNext_btn = (Button) findViewById(R.id.bv_information_next_btn);
		mRight = (TextView) mTitle_layout.findViewById(R.id.bv_title_right_text);
		// The skip text is hidden by default in the shared title layout, so it is made visible
		// here; tapping it finishes the screen without saving.
		mRight.setVisibility(View.VISIBLE);
		mRight.setText("跳过");

		// The avatar view is sized to the intrinsic width and height of the default person_photo
		// drawable, so later images loaded into it keep that size.
		Drawable da = getResources().getDrawable(R.drawable.person_photo);
		LayoutParams img_pa = (LayoutParams) mPerson_img.getLayoutParams();
		img_pa.width = da.getIntrinsicWidth();
		img_pa.height = da.getIntrinsicHeight();
		mPerson_img.setLayoutParams(img_pa);
	}

	private void fillDate() {
		mTitle_text.setText("基本信息");
	}

	private void initListener() {
		mListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_title_right_text:
					finish();
					break;
				case R.id.bv_basicinformation_photo_img:
					if (mPopWindow == null) {
						// Inside the anonymous class, this is the listener itself, so the popup's
						// three buttons are routed to the add_image cases below.
						mPopWindow = new SelectPicPopupWindow(
								BV_Information_Activity.this, this);
					}
					mPopWindow
							.showAtLocation(
									(View) findViewById(R.id.bv_basicinformation_photo_img),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;

				case R.id.bv_information_next_btn:
					putNickName();
					break;

				// These IDs come only from the popup's buttons; each one dismisses the popup
				// before acting.
				case R.id.add_image_from_photo:
					mPopWindow.dismiss();
					add_Image_from_photo();
					break;
				case R.id.add_image_from_camera:
					mPopWindow.dismiss();
					add_Image_from_camera();
					break;
				case R.id.add_image_from_cancle:
					mPopWindow.dismiss();
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mPerson_img.setOnClickListener(mListener);
		mToNext_btn.setOnClickListener(mListener);
		mRight.setOnClickListener(mListener);
	}

	/**
	 * 从相册中获取
	 */
	private void add_Image_from_photo() {
		// Request code 10001 asks any picker app for an image from external media storage.
		Intent intent = new Intent("android.intent.action.PICK", null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 10001);
	}

	/**
	 * 从照相中获取
	 */
	private void add_Image_from_camera() {
		Intent cameraIntent = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		// The camera writes to a fixed head_photo.png under the app's external storage directory;
		// case 10002 rebuilds the same path, so the two must stay identical.
		String path = BVApplication.getInstance()
				.getExternalStorageDirectory().getAbsolutePath() + "/" + "head_photo" + ".png";
		cameraIntent
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		startActivityForResult(cameraIntent, 10002);
	}

	private boolean isHaveValueforNick() {
		boolean isHave = false;
		if (mNickName_text.getText() == null
				|| mNickName_text.getText().toString().equals("")) {
			isHave = false;
		} else {
			isHave = true;
		}
		return isHave;
	}

	private void putNickName() {
		// When the nickname is empty, a toast is shown and no request is sent; otherwise the
		// dialog opens before the network check and is dismissed on every branch.
		if (!TextUtils.isEmpty(mNickName_text.getText())) {
			initDialog("提交中");
			MyProfile myProfile = new MyProfile();
			myProfile.setScreen_name(mNickName_text.getText().toString());
			if (NetWorkUtils.isConnectInternet(this)) {
				BVHttpAPIControl.newInstance().updateMyProfile(myProfile,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								dialog.dismiss();
								// The stored nickname is read from the field when the reply
								// arrives, not when the request was sent.
								SharedUserInfoManager.getInstance(BV_Information_Activity.this).setUserScreenname(
										mNickName_text.getText().toString());
								Intent intent = new Intent();
								intent.setClass(BV_Information_Activity.this,
										BV_Company_Activity.class);
								startActivity(intent);
								finish();
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								dialog.dismiss();
								// A null reply body or a timeout only dismisses the dialog; no
								// toast is shown.
								if (content != null && !content.equals("connection timed out")) {
									Log.e("false", content);
									ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
								}
							}

						});
			} else {
				ApplicationUtil.showToastInLogin("网络连接失败");
				dialog.dismiss();
			}
		} else {
			ApplicationUtil.showToastInLogin("昵称不能为空");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result is ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10001:// 相册
				try {
					String[] proj = { MediaStore.Images.Media.DATA };
					// The picked content URI is turned into a file path through the DATA column;
					// any exception from the query or cursor is caught and printed, and no crop
					// starts.
					Cursor cursor = managedQuery(data.getData(), proj, null,
							null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String photo_path = cursor.getString(column_index);
					zoomeImage(photo_path);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				break;
			case 10002:// 照相
				String path = BVApplication.getInstance()
						.getExternalStorageDirectory().getAbsolutePath() + "/" + "head_photo" + ".png";
				File file = new File(path);
				if (file.exists()) {
					// The capture is copied to a file named after the current time in
					// milliseconds, and the fixed file is deleted only after the copy succeeds and
					// the crop starts, so the next capture writes a fresh head_photo.png.
					String temp_path = BVApplication.getInstance()
							.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
					try {
						// Try-with-resources closes both streams before zoomeImage reads the copy.
						try (FileInputStream in = new FileInputStream(path);
								FileOutputStream out = new FileOutputStream(temp_path)) {
							IoUtils.copyStream(in, out);
						}
						zoomeImage(temp_path);
						file.delete();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case 10003:// 裁切图片
				// The crop screen returns the cropped file's path in the result intent's action
				// string, not in an extra.
				String copy_path = data.getAction();
				UploadImg(copy_path);
				break;
			}
		}
	}

	/**
	 * 图片裁剪
	 */
	private void zoomeImage(String path) {
		// Asks for a 1:1 crop at 200×200 with return-data false, so the result comes back as a
		// file path handled under request code 10003.
		Intent intent = new Intent(BV_Information_Activity.this,
				CropImageActivity.class);
		intent.putExtra("image-path", path);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", "true");
		startActivityForResult(intent, 10003);
	}

	/**
	 * 上传图片
	 */
	private void UploadImg(final String path) {
		mImageLoader.displayImage("file://" + path, mPerson_img,
				ApplicationUtil.getDisplayImageOptions());
		// uploadSubmit is called synchronously, so it runs on a plain thread. Only the first
		// returned string is parsed for a message; a null or empty list, or any exception, sends
		// "更新失败" instead.
		new Thread() {
			public void run() {
				super.run();
				try {
					List<String> uploadSubmit = BVHttpAPIControl.newInstance()
							.uploadSubmit(path);
					if (uploadSubmit != null && uploadSubmit.size() > 0) {
						String string = uploadSubmit.get(0);
						handler.sendMessage(handler.obtainMessage(
								0,
								JSONparseUtil.UpLoadImageMessage(string)));
					} else {
						handler.sendMessage(handler.obtainMessage(0, "更新失败"));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(0, "更新失败"));
				}
			}
		}.start();
	}

	/**
	 * Created when the activity object is built on the main thread, so the toasts run on the UI
	 * thread; every message sent to it carries a String in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ApplicationUtil.showToastInLogin((String) msg.obj);
		}
	};

	/**
	 * Each call replaces the dialog field; the profile callbacks dismiss the most recently shown
	 * one.
	 */
	private void initDialog(String content) {
		dialog = DialogUtil.createDialog(BV_Information_Activity.this, content);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When isZhendian() is true, the saved time and start time are both reset to now when the
		// screen becomes visible.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("InformationdActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing only records the article read time and ends the analytics page; the isZhendian()
		// timing update is done on resume alone.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("InformationdActivity");
		MobclickAgent.onPause(this);
	}
}
