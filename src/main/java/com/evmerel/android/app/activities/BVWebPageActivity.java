/*
 * Shows a web page in a WebView, taking the URL from the launching Intent. When the "isCanShare"
 * flag is set, the page-URL extra holds a HotActivity and its external link is used; otherwise the
 * same key holds a plain string. The layout follows the day/night setting. The title bar's right
 * image serves as a loading spinner, which the WebViewClient starts when a page starts and hides
 * when it finishes. onResume and onPause record reading start and end times and report the page to
 * analytics.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evmerel.android.api.bean.basis.HotActivity;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ResourceUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.umeng.analytics.MobclickAgent;

public class BVWebPageActivity extends Activity implements View.OnClickListener{
	WebView webview;
	ImageView mBack;
	ImageView mRightImage;
	Animation progressAnim;//加载动画背景图
	String url;//网址url
	private boolean isCanShare = false;
	private HotActivity topShow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!NetWorkUtils.isConnectInternet(this)) {
			ApplicationUtil.showToastInLogin("无网络连接");
			finish();
		}
		//获取跳转条件
		isCanShare = getIntent().getBooleanExtra("isCanShare", false); 
		// With sharing enabled, the caller must put a serialized HotActivity under this key, since
		// topShow is dereferenced directly to get the link.
		if(isCanShare==true){
			topShow = (HotActivity)getIntent().getSerializableExtra("com.evmerel.KEY_WEBPAGE_URL");
			url=topShow.getExternal_link();
		}else{
			url=getIntent().getStringExtra("com.evmerel.KEY_WEBPAGE_URL");
		}
		// The layout must be set before any findViewById call, and both layouts have to supply the
		// same view ids.
		if(SharedPMananger.getInstance(BVWebPageActivity.this).getDayMode()){//当前为白天模式
			setContentView(R.layout.bv_layout_activity_webpage);
		}else{//显示夜间模式的布局
			setContentView(R.layout.bv_layout_activity_webpage_night);
		}
		mBack=(ImageView)findViewById(R.id.bv_title_back);
		mRightImage=(ImageView)findViewById(R.id.bv_title_right_image);
		mRightImage.setOnClickListener(this);
		//设置右侧加载动画
		progressAnim=AnimationUtils.loadAnimation(this, R.anim.bv_loading_rotate);
		mRightImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.loading));
		webview=(WebView)findViewById(R.id.webview);
		webview.setWebViewClient(new BusinessValueWebViewClient());
		webview.setWebChromeClient(new BusinessValueWebChromeClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(false);
		// A wide viewport combined with overview mode scales wide pages down to fit the screen
		// width.
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Color 0 is fully transparent, so the day or night layout background shows behind the
        // page.
        webview.setBackgroundColor(0);
		// A null or empty URL loads nothing and only shows a toast, leaving the WebView blank.
		if(!TextUtils.isEmpty(url)){
			webview.loadUrl(url);//加载url
		}else {
			ApplicationUtil.showToastInLogin("无法打开，网络地址为空");
		}
		findViewById(R.id.bv_title_back).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bv_title_back:
			finish();
			break;	
		case R.id.bv_title_right_image:
			if(topShow!=null){
			}
		  
			break;
		default:
			break;
		}
	}
	   @Override
	    protected void onResume() {
		   super.onResume();
		 //判断是否要记录真点
			if(RecordReadUtil.getInstance(this.getApplicationContext()).isZhendian()){
				RecordReadUtil.getInstance(this.getApplicationContext()).saveTime(System.currentTimeMillis());//记录阅读开始时间
				RecordReadUtil.getInstance(this.getApplicationContext()).setStart_time(System.currentTimeMillis());
				
			}
		   // The page name must match the one passed to onPageEnd in onPause so analytics can pair
		   // the start and end.
		   MobclickAgent.onPageStart("WebPageActivity"); //统计页面
	       MobclickAgent.onResume(this); 
	 }
	   
	 @Override
	    protected void onPause() {
	       super.onPause();
	     //记录阅读时间
			SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
			MobclickAgent.onPageEnd("WebPageActivity");
	        MobclickAgent.onPause(this);
	    }
	 
	private class BusinessValueWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from loading the URL itself, so for mp4 and mailto
			// links the current page stays shown whether or not an app handles the intent.
			boolean retValue = true;
			if(url.endsWith(".mp4")){
			   Intent intent = new Intent(Intent.ACTION_VIEW); 
			   intent.setDataAndType(Uri.parse(url), "video/mp4"); 
			   try {
				   startActivity(intent);
			   } catch (ActivityNotFoundException e) {
				   // No app on the device can play the video; stay on the page.
			   }
			}
			else if (url.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				try {
					BVWebPageActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No mail app on the device; stay on the page.
				}
			} else {// 页面设置不需要shouldOverrideUrlLoading做任何处理
				// The default WebViewClient returns false here, so every other URL loads inside
				// this WebView.
				retValue = super.shouldOverrideUrlLoading(view, url);
			}
			return retValue;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 显示加载进度动画
			super.onPageStarted(view, url, favicon);
			mRightImage.startAnimation(progressAnim);
			mRightImage.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Each finished load stops the spinner and hides it; with sharing enabled, the
			// drawable is replaced by the publish selector.
			mRightImage.setAnimation(null);
			mRightImage.setVisibility(View.GONE);
			if(isCanShare){
				mRightImage.setImageResource(R.drawable.bv_selector_publish);
			}
		}
	}

	private class BusinessValueWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}//内部类结束
}
