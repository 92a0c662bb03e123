/*
 * Connects the app's share abstraction to the Weibo SDK. It builds a Weibo message from
 * ShareContent, hands it to the SDK, and routes the SDK's result back to the caller's
 * ShareCallback. share stores the callback under a transaction key and remembers that key in
 * pendingTransaction. onCancel, onComplete and onError each remove that key and report cancel,
 * success or failure, so result intents must be passed to handleCallback for these to run. Static
 * methods handle login authorization through a separate, lazily created SDK instance and toggle
 * the authorizing flag around it.
 */
package com.evmerel.android.app.socialcomm.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evmerel.android.app.account.listener.SinaAuthListener;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.presenter.account.LoginPresenter;
import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.util.AvatarUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class WeiboPlatform extends BasePlatform implements WbShareCallback {


	private IWBAPI api;
	private String pendingTransaction;

	/**
	 * Set to true by authorize2 and back to false by authorizeCallback2, so it stays true from the
	 * start of a login until its activity result is delivered.
	 */
	public static boolean authorizing = false;

	/**
	 * Only this constructor sets api; an object built with the no-argument constructor has a null
	 * api, so share, handleCallback and the availability checks need this one.
	 */
	public WeiboPlatform(Context context) {
		this();
		AuthInfo authInfo = new AuthInfo(context, Constants.SINA_APP_KEY, Constants.SINA_REDIRECT_URL, "");
		IWBAPI wbAPI = WBAPIFactory.createWBAPI(context);
		this.api = wbAPI;
		api.registerApp(context, authInfo);
	}

	public WeiboPlatform() {
		super();
		this.platformName = "新浪微博";


	}

	@Override
	public boolean isPlatformAvailable() {
		// Availability means the installed Weibo app supports multiple images, which is stricter
		// than isPlatformAppInstalled.
		return getPlatformDefinedInstance().isWBAppSupportMultipleImage();
	}

	private WeiboMultiMessage buildImageMessage(ShareContent shareContent) {
		WeiboMultiMessage multiMessage = new WeiboMultiMessage();
		ImageObject imageObject = new ImageObject();
		imageObject.setImageData(shareContent.getBigImage());
		multiMessage.imageObject = imageObject;

		return multiMessage;
	}

	private WeiboMultiMessage buildWebpageMessage(ShareContent shareContent) {
		WebpageObject webpageObj = new WebpageObject();
		// A fresh random identify is generated on each call, so no two webpage objects share one.
		webpageObj.identify = UUID.randomUUID().toString();
		webpageObj.title = shareContent.getTitle();
		webpageObj.description = shareContent.getContent();
		Bitmap bitmap = shareContent.getThumb_image();
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			//设置缩略图
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			webpageObj.thumbData = baos.toByteArray();


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		webpageObj.actionUrl = shareContent.getUrl();
		webpageObj.defaultText = "Webpage 默认文案";

		TextObject textObject = new TextObject();
		// For example, title "A" and content "b" give "【A】b", which is then passed to
		// truncateByBytes with 280 and "GBK"; if that charset throws, the text stays null.
		String message = "【" + shareContent.getTitle() + "】" + shareContent.getContent();
		String encode = null;
		try {
			encode = AvatarUtil.truncateByBytes(message, 280, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		textObject.text = encode;

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.mediaObject = webpageObj;
		weiboMessage.textObject = textObject;
		// The large image is attached only when one is present, so a plain webpage share has no
		// imageObject.
		if (shareContent.getBigImage() != null) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageData(shareContent.getBigImage());
			weiboMessage.imageObject = imageObject;
		}

		return weiboMessage;
	}

	@Override
	public IWBAPI getPlatformDefinedInstance() {

		return this.api;
	}

	@Override
	public boolean handleCallback(Intent intent) {
		// doResultIntent calls back onCancel, onComplete or onError on this object; true is
		// returned whatever the outcome.
		api.doResultIntent(intent, this);

		return true;
	}


	protected String createTransaction() {
		return "weibo_transaction:" + nextTransactionId();
	}

	@Override
	public void initialize() {
	}

	@Override
	public void onCancel() {
		// pendingTransaction holds only the latest share's key, and removing it means a second
		// result for the same share finds no callback.
		ShareCallback callback = removeCallback(pendingTransaction);
		if (callback != null) {
			callback.callback(Platform.ErrCode.CANCEL, "");
		}
	}

	@Override
	public void onComplete() {
		ShareCallback callback = removeCallback(pendingTransaction);
		if (callback != null) {
			callback.callback(Platform.ErrCode.SUCCESS, "");
		}
	}

	@Override
	public void onError(UiError uiError) {
		ShareCallback callback = removeCallback(pendingTransaction);
		if (callback != null) {
			callback.callback(Platform.ErrCode.FAILED, uiError.errorMessage);
		}
	}


	@Override
	public boolean isPlatformAppInstalled() {
		return getPlatformDefinedInstance().isWBAppInstalled();
	}

	@Override
	public void share(ShareContent content, ShareCallback callback) {
		// The instanceof test also rejects null, because the SDK needs an Activity to start the
		// share.
		if (content.getAddition() != null && content.getAddition() instanceof Activity) {
			String transaction = createTransaction();
			WeiboMultiMessage message = new WeiboMultiMessage();
			// Type 0 builds a webpage message and type 1 an image message; any other type sends
			// the empty message.
			if (content.getType() == 0) {
				message = buildWebpageMessage(content);
			} else if (content.getType() == 1) {
				message = buildImageMessage(content);
			}
			api.shareMessage((Activity) content.getAddition(), message, true);
			// The callback is stored only after the message has been sent; without multi-image
			// support it is told FAILED at once, even though shareMessage was already called.
			if(getPlatformDefinedInstance().isWBAppSupportMultipleImage()){
				if(callback!=null){
					saveCallback(transaction, callback);// callback注入
					pendingTransaction = transaction;
				}
			}else{
				if(callback!=null){
					callback.callback(Platform.ErrCode.FAILED, "failed");
				}
			}

		} else {
			if (callback != null) {
				callback.callback(Platform.ErrCode.FAILED, "must pass Activity instance");
			}
		}
	}


	@Override
	public boolean validateCallback(Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return false;
		} else {
			// Only the SDK's request-activity action is treated as a Weibo result.
			return "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(intent.getAction());

		}

	}
	/**
	 * Shared by every login call and created once on first use, independent of each object's api
	 * field.
	 */
	private static IWBAPI sdkInstance;
	private static IWBAPI getSdkInstance(Context context){
		if(sdkInstance==null){
			AuthInfo authInfo = new AuthInfo(context, Constants.SINA_APP_KEY, Constants.SINA_REDIRECT_URL, "");
			IWBAPI wbAPI = WBAPIFactory.createWBAPI(context);
			sdkInstance = wbAPI;
			sdkInstance.registerApp(context,authInfo);
		}
		return sdkInstance;
	}
	public static void authorize2(Context context, LoginPresenter weiboLoginPresenter){
		// context must be an Activity, or the cast fails before the flag is set.
		getSdkInstance(context).authorize((Activity) context, new SinaAuthListener(context,weiboLoginPresenter));
		authorizing = true;
	}
	public static void authorizeCallback2(Context context,int requestCode, int resultCode, Intent data){
		// Forwards the activity result so the SinaAuthListener given in authorize2 can receive the
		// login outcome.
		getSdkInstance(context).authorizeCallback((Activity) context, requestCode, resultCode, data);
		authorizing = false;

	}

}
