/*
 * Shows the about screen: a title, a version label and four image buttons that share one click
 * listener. onCreate picks the day or night layout, then calls initView, fillDate and initListener
 * in that order, because the last two use the views that initView looks up. The buttons open a map
 * search, open the website or the weibo page in BVWebPageActivity as a plain URL string, or show a
 * dialog that copies an account name to the clipboard. onResume and onPause record reading times
 * and analytics in the same way as the web page screen.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.UniversalTwoButtonDialogUtil;
import com.umeng.analytics.MobclickAgent;

public class BV_AboutUs_Activity extends Activity {
	private UniversalTwoButtonDialogUtil dialog;
	private RelativeLayout mTitle_layout;//标题布局
    private ImageView mBack;//返回，左上角
    private TextView mTitle_text;
    private ImageButton mIB_map,mIB_web,mIB_weibo,mIB_wechat;
    private View.OnClickListener mListener;
    private TextView  about_qq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SharedPMananger.getInstance(this).getDayMode()){//当前为白天模式
			setContentView(R.layout.bv_setting_aboutus_activity);
		}else{//显示夜间模式的布局
			setContentView(R.layout.bv_setting_aboutus_activity_night);
		}
		 //初始化控件
		 initView();
		 //填充数据
		 fillDate();
		 //添加监听
		 initListener();
		
	}

	private void initView() {
		mTitle_layout=(RelativeLayout)findViewById(R.id.bv_login_include);
		// The back and title views are looked up inside the included title layout, so that include
		// id must exist in both the day and night layouts.
		mBack=(ImageView)mTitle_layout.findViewById(R.id.bv_title_back);
		mTitle_text=(TextView)mTitle_layout.findViewById(R.id.bv_title_text);
		mIB_map=(ImageButton)findViewById(R.id.bv_layout_activity_about_map);
		mIB_web=(ImageButton)findViewById(R.id.bv_layout_activity_about_web);
		mIB_weibo=(ImageButton)findViewById(R.id.bv_layout_activity_about_weibo);
		mIB_wechat=(ImageButton)findViewById(R.id.bv_layout_activity_about_weixin);
		about_qq=(TextView)findViewById(R.id.bv_about_qq);
	}

	private void fillDate() {
		mTitle_text.setText("关于我们");
		// The version part of the label comes from ApplicationUtil.getVersionName at runtime.
		about_qq.setText("qq群:100000000;版本号:"+ApplicationUtil.getVersionName());
	}
	private void initListener(){
		// One listener serves the back view and all four buttons, dispatching on view id; an id
		// without a case does nothing.
		mListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_layout_activity_about_map:
					try {
						// A geo URI with coordinates 0,0 and a q parameter asks a map app to
						// search the address text; any exception, including having no map app,
						// shows a toast instead.
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
							    Uri.parse("geo:0,0?q=示例市示例区示例路1号示例大厦1楼"));
						startActivity(intent);
					} catch (Exception e) {
						ApplicationUtil.showToastInLogin("你手机尚未安装地图应用程序");
					}
					break;
				case R.id.bv_layout_activity_about_web:
					// No isCanShare extra is set here, so BVWebPageActivity reads this key as a
					// plain URL string.
					Intent viewSourceIntent=new Intent(BV_AboutUs_Activity.this,BVWebPageActivity.class);
					viewSourceIntent.putExtra("com.evmerel.KEY_WEBPAGE_URL", "http://www.publisher.example");
					startActivity(viewSourceIntent);
					break;
				case R.id.bv_layout_activity_about_weibo:
					Intent viewSourceIntent_weibo=new Intent(BV_AboutUs_Activity.this,BVWebPageActivity.class);
					viewSourceIntent_weibo.putExtra("com.evmerel.KEY_WEBPAGE_URL", "http://weibo.com/sample_publisher");
					startActivity(viewSourceIntent_weibo);
					break;
				case R.id.bv_layout_activity_about_weixin:
					     // A new dialog is built on each tap and kept in the field so the confirm
					     // listener can dismiss that same instance.
					     dialog=new UniversalTwoButtonDialogUtil(BV_AboutUs_Activity.this);
						dialog.setTitle("关注我们");
					    dialog.setContent("在微信搜索“示例刊物”关注我们，随时随地传递内容醇厚的商业与科技信息。");
					    dialog.setConfirmButtonText("复制微信号");
					    dialog.setOnConfirmClickListener(new View.OnClickListener() {
							// The deprecated android.text.ClipboardManager is used, hence the
							// suppression; setText replaces whatever is on the clipboard.
							@SuppressWarnings("deprecation")
							@Override
							public void onClick(View arg0) {
								//保存到系统剪切板
								ClipboardManager clipboardManager=(ClipboardManager)BV_AboutUs_Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
								clipboardManager.setText("sample_account");
								ApplicationUtil.showToastInLogin("复制成功");
							    dialog.dismiss();
							}
						});
					    dialog.show();
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mIB_map.setOnClickListener(mListener);
		mIB_web.setOnClickListener(mListener);
		mIB_weibo.setOnClickListener(mListener);
		mIB_wechat.setOnClickListener(mListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		 //判断是否要记录真点
		if(RecordReadUtil.getInstance(this).isZhendian()){
			RecordReadUtil.getInstance(this).saveTime(System.currentTimeMillis());//记录阅读开始时间
			RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
			
		}
		 MobclickAgent.onPageStart("AboutActivity"); //统计页面
       MobclickAgent.onResume(this); 
	}
	 @Override
		protected void onPause() {
	       super.onPause();
	       // The pause time is stored as the article read time on every pause, and the page name
	       // matches onPageStart so analytics can pair the two calls.
	       SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
	       MobclickAgent.onPageEnd("AboutActivity");
	        MobclickAgent.onPause(this);
	    }
}
