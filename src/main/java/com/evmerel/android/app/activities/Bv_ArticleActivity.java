/*
 * Shows one article in a WebView and lets the reader swipe to the next article in a list passed in
 * by the launching intent. Article JSON comes from a file cache first and is then refreshed from
 * the network, each response keyed by the article id it was requested for. The parsed article is
 * rendered by ArticlePageViewUtil, and comments, related and also-read lists are pushed into the
 * page through JavaScript calls. The page calls back through the JSCallBack methods to open
 * images, authors, comments and other articles, and to bookmark or rate. A stored status flag
 * chooses between two bottom-bar layouts, and the choice decides which views exist later.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.AdView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.ArticleInfo;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.AlsoReadOtherArticle;
import com.evmerel.android.api.bean.basis.ArticleAuthor;
import com.evmerel.android.api.bean.basis.CommentAuthor;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.api.bean.basis.Paragraphs;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.api.request.DownloadWebImgTask;
import com.evmerel.android.app.R;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.ui.util.ArticlePageViewUtil;
import com.evmerel.android.app.ui.util.BVSendCommentUtil;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CaChUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.ArticleModePopWindow;
import com.evmerel.android.app.weight.BVArticleLineaLayout;
import com.evmerel.android.app.weight.BVMoveCloseLinearLayout;
import com.evmerel.android.app.weight.LoadingDialog;
import com.evmerel.android.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Bv_ArticleActivity extends Activity implements ArticlePageViewUtil.JSCallBack, View.OnClickListener {
	/**
	 * Current font step, one of "small", "normal" or "big"; read from preferences in initView and
	 * stepped one level at a time by the double-touch gestures.
	 */
	private String mText_size;
	/**
	 * Id of the article on screen; it changes when the reader swipes to the next article, so async
	 * callbacks copy it first and compare on return.
	 */
	private String entry_guid;
	private ArticleInfo mArticleInfo;
	private TextView mRightText;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	/**
	 * Ordered article ids for swiping; position indexes into it and stays 0 when entry_guid is not
	 * found.
	 */
	private ArrayList<String> lists;
	private View mBottomView;
	private BVSendCommentUtil mSendCommentUtil;
	private LoadingDialog dialog;
	private WebView mWebView;
	/**
	 * Last comment count from the stats request, shown in mRightText; stays at its old value if
	 * the stats body does not parse.
	 */
	private int comment_count=0;
	private TextView collect_text;
	private ImageView collect_img;
	private ImageView collect_shoucang;
	private ImageView day_img;
	/**
	 * Mode-change broadcast created in initView; the day-mode click handlers send it before
	 * reload, which is safe because clicks only come after initView has run.
	 */
	private Intent intent;
	private int position=0;
	/**
	 * True until the first article response; only a failure before any success clears the ad view
	 * on mLinea.
	 */
	private boolean isFrist=true;
	private ArticleModePopWindow mPopWindows;
	private  RelativeLayout mLoading_layout;
	private BVArticleLineaLayout mLinealayout;
	private Bv_ArticleActivity mInstance;
	private LinearLayout mGood_layout;
	private LinearLayout dibu_linear;
	private BVMoveCloseLinearLayout mLinea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entry_guid = getIntent().getStringExtra("com.evmerel.KEY_ENTRY_ID");
		// Must be set before initLoading, which loads its animation with mInstance as the context.
		mInstance=Bv_ArticleActivity.this;
		// Day or night layout is fixed here, so a mode toggle needs the full restart done by
		// reload.
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_activity_articlepage);
		} else {
			setContentView(R.layout.bv_activity_articlepage_night);
		}
		// Order matters: changeZhuantai builds the popup views that initCommentView wires up, and
		// initDialog must run before initView because initView calls getdata, which dismisses the
		// dialog.
		initLoading();
		changeZhuantai();
		initDialog();
		initView();
		MobclickAgent.onPageStart("Residence time");
		
	}
	
	private void initLoading(){
		mLoading_layout=(RelativeLayout) findViewById(R.id.bv_loading_layout);
		ImageView loading_img=(ImageView) findViewById(R.id.bv_loading_img);
		Animation anim=AnimationUtils.loadAnimation(mInstance, R.anim.bv_loading_rotate);
		loading_img.setAnimation(anim);
	}
	
	/**
	 * Status 1 replaces the bottom bar with a single layout holding only share and day-mode
	 * buttons, and skips the popup and comment bar entirely. Then collect_text, mPopWindows and
	 * mBottomView stay null, which is why initNetDate and onBackPressed check for them.
	 */
	private void changeZhuantai() {
		dibu_linear = (LinearLayout) findViewById(R.id.article_dibu_layout);
		if (SharedPMananger.getInstance(mInstance).getUpdateSysStatus() == 1) {
			dibu_linear.removeAllViews();
			View view;
			if (SharedPMananger.getInstance(this).getDayMode()) {
				view = LayoutInflater.from(mInstance).inflate(
						R.layout.status_one_comment_layout, null);
			} else {
				view = LayoutInflater.from(mInstance).inflate(
						R.layout.status_one_comment_layout_night, null);
			}
			dibu_linear.addView(view);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(p);
			ImageView share = (ImageView) view.findViewById(R.id.bv_share_iv);
			share.setOnClickListener(this);
			ImageView mode_day =(ImageView) view.findViewById(R.id.daymode_img);
			mode_day.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mInstance, "Click_nightMode_6_0");
					// Flips the stored day mode; the new layout only shows after reload restarts
					// the activity.
					if (SharedPMananger.getInstance(mInstance).getDayMode()) {
						SharedPMananger.getInstance(mInstance).setDayMode(false);
					} else {
						SharedPMananger.getInstance(mInstance).setDayMode(true);
					}
					sendBroadcast(intent);
					reload();
					
				}
			});
			
		} else {
			initPow();
			initCommentView();
		}
	}
	
	/**
	 * Depends on initPow having already assigned collect_img and collect_shoucang.
	 */
	private void initCommentView(){
		mBottomView = findViewById(R.id.bv_view_bottom_comment);
		findViewById(R.id.bv_share_iv).setOnClickListener(this);
		collect_img.setOnClickListener(this);
		collect_shoucang.setOnClickListener(this);
		findViewById(R.id.bv_comment_tv).setOnClickListener(this);
	}
	
	/**
	 * The bookmark image and label and the day-mode image live in the popup window, not in the
	 * activity layout; only the font-size button that opens the popup comes from the layout.
	 */
	private void initPow(){
		mPopWindows=new ArticleModePopWindow(Bv_ArticleActivity.this);
		collect_shoucang=mPopWindows.getCollect_img();
		collect_text=mPopWindows.getCollect_text();
		day_img=mPopWindows.getMode_img();
		collect_img=(ImageView) findViewById(R.id.bv_change_textsize_iv);
		day_img.setOnClickListener(this);
		
	}

	private void initView() {
		intent = new Intent("com.businessValue.app.MODE");
		findViewById(R.id.bv_title_back).setOnClickListener(this);
		mGood_layout=(LinearLayout) findViewById(R.id.bv_article_page_layout);
		mLinea=(BVMoveCloseLinearLayout) findViewById(R.id.bv_move_close_view);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.bv_view_article_webview);
		// Pull-to-refresh always bypasses the cache.
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getdata(true);
			}
		});
		mLinealayout=(BVArticleLineaLayout) findViewById(R.id.bv_article_linearlayout);
		mLinealayout.setListener(new BVArticleLineaLayout.onDoubleTouchListener() {

			@Override
			public void doInToSmall() {
				// One step per gesture, with no wrap: big goes to normal, normal to small, and
				// small stays small with no toast. Each step updates the page, the field and the
				// stored preference together.
				if (mText_size.equals("big")) {
					loadtextUrl("normal");
					mText_size = "normal";
					SharedPMananger.getInstance(mInstance).setTextSize(mText_size);
					ApplicationUtil.showToastInLogin("当前字号为普通字号");
				} else if (mText_size.equals("normal")) {
					loadtextUrl("small");
					mText_size = "small";
					SharedPMananger.getInstance(mInstance).setTextSize(mText_size);
					ApplicationUtil.showToastInLogin("当前字号为小字号");
				}
				
				
			}

			@Override
			public void doInToBig() {
				// Mirror of doInToSmall: small goes to normal, normal to big, and big stays big.
				if (mText_size.equals("small")) {
					loadtextUrl("normal");
					mText_size = "normal";
					SharedPMananger.getInstance(mInstance).setTextSize(mText_size);
					ApplicationUtil.showToastInLogin("当前字号为普通字号");
				} else if (mText_size.equals("normal")) {
					loadtextUrl("big");
					mText_size = "big";
					SharedPMananger.getInstance(mInstance).setTextSize(mText_size);
					ApplicationUtil.showToastInLogin("当前字号为大字号");
				}
				
			}
			
			@Override
			public void slidingToLeft() {
				
			}

			// A swipe to the right ends the reading-time page and moves to the next article in
			// lists.
			@Override
			public void slidingToRight() {
				MobclickAgent.onPageEnd("Residence time");
				toLeft();
				
			}
		});
		adbannerAd_Top();
		adbannerAd_Bottom();
		mText_size = SharedPMananger.getInstance(mInstance).getTextSize();
		mRightText = (TextView) findViewById(R.id.bv_title_right_text);
		mWebView = (WebView) findViewById(R.id.webview);
		// Requires the launching intent to carry a bundle named "bundle" holding "lists"; both
		// reload and viewArticleOnJavascript build one this way.
		lists = getIntent().getBundleExtra("bundle").getStringArrayList("lists");
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).equals(entry_guid)) {
				position = i;
				break;
			}
		}
		mRightText.setText(comment_count + "");
		mRightText.setOnClickListener(this);
		// First load reads the cache, which also starts a network refresh.
		getdata(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * A refresh fetches comments and both article lists from the network. A first load takes each
	 * from its cache and falls back to the network on a miss. A null article, for example when the
	 * JSON parsed to nothing, triggers a fresh network load.
	 */
	private void setArticleToWebView(ArticleInfo t, boolean isRefresh) {
		if (t != null) {
			ArticlePageViewUtil articlePageViewUtil = new ArticlePageViewUtil(
					this, mWebView, t, this);
			articlePageViewUtil.initSetcionView();
			if (isRefresh) {
				getComments();
				gettRelatedArticleForInternet();
				getAlsoReadOtherForInternet();
			} else {
				getRelatedArticle();
				getAlsoReadOther();
				getCommentArticle();
			}
			
			
		}else{
			getdata(true);
		}
	}

	/**
	 * With a cached copy and no refresh requested, the cached article is shown at once and
	 * getdata(true) then fetches a fresh copy, so a normal open produces two renders. Without a
	 * cache, or on refresh, it only goes to the network.
	 */
	private void getdata(boolean isRefresh) {
		String json = getDataFromCache("acticle" + entry_guid);
		if (json != null && !isRefresh) {
			dialog.dismiss();
			mLoading_layout.setVisibility(View.GONE);
			mGood_layout.setVisibility(View.VISIBLE);
			initNetDate(json, false);
			getdata(true);
		} else {
			// Captured so a response that arrives after the reader swiped to another article still
			// caches under its own id but is not rendered over the newer article.
			final String requestId = entry_guid;
			BVHttpAPIControl.newInstance().getArticleDetails(entry_guid, false,
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error,
								String content) {
							super.onFailure(error, content);
							mLoading_layout.setVisibility(View.GONE);
							if (isFrist)  {
								
								mLinea.setAdsView(null);
								isFrist=false;
							}
							mPullToRefreshScrollView.onRefreshComplete();
							dialog.dismiss();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							isFrist=false;
							dialog.dismiss();
							SharedReadManager.getInstance(mInstance).setReadCount();
							mLoading_layout.setVisibility(View.GONE);
							// Only bodies starting with "{" are cached and shown; anything else
							// just ends the refresh spinner, leaving the current view as it is.
							if (content != null&&content.startsWith("{")) {
								CaChUtil.cachData("acticle" + requestId,
										content);
								if (requestId.equals(entry_guid)) {
									mGood_layout.setVisibility(View.VISIBLE);
									initNetDate(content, true);
								}
							} 
							mPullToRefreshScrollView.onRefreshComplete();
						}
					});
		}
	}
	
	/**
	 * Parses the article, sets the bookmark label, requests the comment count and hands the
	 * article to setArticleToWebView, passing isReFresh through to pick network or cache for the
	 * extra sections.
	 */
	private void initNetDate(String content,boolean isReFresh){
		Type tp = new TypeToken<ArticleInfo>() {
		}.getType();
		Gson gs = new Gson();
		mArticleInfo = gs.fromJson(content, tp);
		// collect_text exists only when the popup was built, that is when the status is not 1.
		if (SharedPMananger.getInstance(mInstance).getUpdateSysStatus() != 1) {
			if (mArticleInfo != null&&mArticleInfo.getIs_bookmarked().equals("1")) {	
				collect_text.setText("取消收藏");
			} else {
				collect_text.setText("收藏");
			}
		}
		mPullToRefreshScrollView.onRefreshComplete();
		getArticleCommentNum(entry_guid);
		setArticleToWebView(mArticleInfo, isReFresh);
	}
	
	/**
	 * The list is re-serialized so that only the parsed items reach the page. A null or empty list
	 * makes no JavaScript call, so the page keeps whatever section it had.
	 */
	private void initRelativeArticle(String content) {
		Type tp = new TypeToken<BvData<AlsoReadOtherArticle>>() {
		}.getType();
		Gson gs = new Gson();
		BvData<AlsoReadOtherArticle> t = gs.fromJson(content, tp);
		List<AlsoReadOtherArticle> items = t == null ? null : t.getItems();
		Gson gson = new Gson();
		String json = gson.toJson(items);
		if (items != null && items.size() > 0) {
			mWebView.loadUrl("javascript:addRelatedArticles(" + json + ")");
		}
	}

	/**
	 * Same as initRelativeArticle but fills the also-read section through addAlsoReadOther.
	 */
	private void initRelativeArticleLike(String content) {
		Type tp = new TypeToken<BvData<AlsoReadOtherArticle>>() {
		}.getType();
		Gson gs = new Gson();
		BvData<AlsoReadOtherArticle> t = gs.fromJson(content, tp);
		List<AlsoReadOtherArticle> items = t == null ? null : t.getItems();
		Gson gson = new Gson();
		String json = gson.toJson(items);
		if (items != null && items.size() > 0) {
			mWebView.loadUrl("javascript:addAlsoReadOther(" + json + ")");
		}
	}

	/**
	 * The string is spliced straight into the script, so it must already be a JSON array, as
	 * produced by commentcometoNet or read back from its cache.
	 */
	private void initComment(String comments) {
		mWebView.loadUrl("javascript:addComments(" + comments + ")");
	}

	/**
	 * Builds a parallel array of avatar URLs, so urlStrArray[i] belongs to comment i. Then it
	 * renders and caches the JSON and starts the avatar download, which is told the day mode. With
	 * null items nothing is rendered or cached; an empty list renders and caches "[]" and starts
	 * the task with no URLs.
	 */
	private void commentcometoNet(List<CommentAuthor> items) {
		List<CommentAuthor> newitmes = new ArrayList<CommentAuthor>();
		if (items != null) {
			String[] urlStrArray = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				CommentAuthor commentAuthor = items.get(i);
				urlStrArray[i] = commentAuthor.getAuthor_avatar();
				commentAuthor.getTime();
				newitmes.add(commentAuthor);
			}
			Gson gson = new Gson();
			String json = gson.toJson(newitmes);
			initComment(json);
			CaChUtil.cachData("acticle_comment" + entry_guid, json);
			DownloadWebImgTask downloadTask = new DownloadWebImgTask(mInstance,
					mWebView, SharedPMananger.getInstance(mInstance).getDayMode());
			downloadTask.execute(urlStrArray);
		}
	}

	private void getArticleCommentNum(String entryId) {
		BVHttpAPIControl.newInstance().getArticleSTATS(entryId,
				new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// optInt gives 0 when the "comments" key is missing; a body that is
							// not JSON is ignored and the old count stays.
							comment_count = jsonObject.optInt("comments");
							mRightText.setText(comment_count + "");
						} catch (JSONException e) {
						}

					};
				});
	}

	private void getComments() {
		Type tp = new TypeToken<BvData<CommentAuthor>>() {
		}.getType();
		BVHttpAPIControl.newInstance().getCommentS(0, 10, entry_guid, false,
				new BvHttpRequset<BvData<CommentAuthor>>(tp,
						new HttpAsyncListene<BvData<CommentAuthor>>() {

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(BvData<CommentAuthor> t) {
								if (t != null) {
									List<CommentAuthor> items = t.getItems();
									commentcometoNet(items);
								}

							}

							@Override
							public void onFailure(ErrorObject e) {

							}

							@Override
							public void onFinish() {

							}
						}));
	}

	private void gettRelatedArticleForInternet() {
		final String requestId = entry_guid;
		BVHttpAPIControl.newInstance().getRelatedArticle(entry_guid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
						// A body equal to "connection timed out" gets no toast. A JSON body shows
						// the server's error message, and any other body shows a generic network
						// message.
						if (!"connection timed out".equals(content)) {
							JSONparseUtil.getErrorMessage(content);
							if (content != null&&content.startsWith("{")) {
								ApplicationUtil.showToastInLogin(JSONparseUtil
										.getErrorMessage(content));
							} else {
								ApplicationUtil.showToastInLogin("网络不给力");
							}
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (requestId.equals(entry_guid)) {
							initRelativeArticle(content);
						}
						// Cached even when the reader has moved on, so the list is ready if they
						// come back to this article.
						CaChUtil.cachData("acticle_Related" + requestId,
								content);
					}
				});
	}

	private void getAlsoReadOtherForInternet() {
		final String requestId = entry_guid;
		BVHttpAPIControl.newInstance().getAlsoReadOther(entry_guid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						// Unlike the related-article request, this one toasts on a timeout too.
						JSONparseUtil.getErrorMessage(content);
						if (content != null&&content.startsWith("{")) {
							ApplicationUtil.showToastInLogin(JSONparseUtil
									.getErrorMessage(content));
						} else {
							ApplicationUtil.showToastInLogin("网络不给力");
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						CaChUtil.cachData("acticle_Related_Like" + requestId,
								content);
						if (requestId.equals(entry_guid)) {
							initRelativeArticleLike(content);
						}
					}
				});
	}

	/**
	 * A cache hit renders without any network call; getCommentArticle and getAlsoReadOther follow
	 * the same pattern.
	 */
	private void getRelatedArticle() {

		String json = getDataFromCache("acticle_Related" + entry_guid);
		if (json == null) {
			gettRelatedArticleForInternet();
		} else {
			initRelativeArticle(json);
		}
	}

	private void getCommentArticle() {
		String json = getDataFromCache("acticle_comment" + entry_guid);
		if (json == null) {
			getComments();
		} else {
			initComment(json);
		}
	}

	private void getAlsoReadOther() {
		String json = getDataFromCache("acticle_Related_Like" + entry_guid);
		if (json == null) {
			getAlsoReadOtherForInternet();
		} else {
			initRelativeArticleLike(json);
		}
		// Last step of the non-refresh path in setArticleToWebView, so the loading dialog shown by
		// toLeft is closed here as well.
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bv_title_back:
			finish();
			break;
		case R.id.bv_title_right_text: {
			MobclickAgent.onEvent(mInstance, "Inside_Comment");
			Intent intent = new Intent(this, BvCommentActiviry.class);
			intent.putExtra("com.evmerel.KEY_ENTRY_ID", entry_guid);
			startActivity(intent);
			break;
		}
		case R.id.bv_comment_tv:
			mBottomView.setVisibility(View.GONE);
			initSendCommentUtil(v);
			break;
		// The server flag "1" means bookmarked, so this click removes the bookmark; any other
		// value, or no article yet, adds one.
		case R.id.collect_img:
			if (mArticleInfo!=null&&mArticleInfo.getIs_bookmarked().equals("1")) {
				MobclickAgent.onEvent(mInstance, "uncollect_article");
				delectFavorite(entry_guid);
			} else {
				MobclickAgent.onEvent(mInstance, "collect_article");
				initFavour();
			}
			break;
		case R.id.day_img:
			MobclickAgent.onEvent(mInstance, "Click_nightMode_6_0");
			if (SharedPMananger.getInstance(mInstance).getDayMode()) {
				SharedPMananger.getInstance(mInstance).setDayMode(false);
			} else {
				SharedPMananger.getInstance(mInstance).setDayMode(true);
			}
			sendBroadcast(this.intent);
			reload();
			break;
		case R.id.bv_share_iv:
			MobclickAgent.onEvent(mInstance, "Inside_share_6_0");
			initShaer(v);
			break;
		// The font-size button toggles the popup that holds the bookmark and day-mode controls.
		case R.id.bv_change_textsize_iv:
			if (mPopWindows.isShowing()) {
				mPopWindows.dismiss();
				
			} else {
				mPopWindows.showPow(v);
				
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the comment box is open the bottom bar is hidden, so the first back press restores
		// the bar and a second one leaves. When mBottomView is null (status 1 layout) back works
		// as usual.
		if (mBottomView!=null) {
			if (mBottomView.getVisibility()==View.GONE) {
				mBottomView.setVisibility(View.VISIBLE);
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * Restarts the activity on the same intent, updated with the current list and the article now
	 * on screen, so the article reached by swiping survives a day/night switch. The transition
	 * overrides around finish and startActivity remove the close and open animations.
	 */
	public void reload() {
		Intent intent = getIntent();
		Bundle bd = new Bundle();
		bd.putStringArrayList("lists", lists);
		intent.putExtra("bundle", bd);
		intent.putExtra("com.evmerel.KEY_ENTRY_ID", entry_guid);
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	private void initSendCommentUtil(View view) {
		// Created once and reused on later clicks; a successful send closes the box.
		if (mSendCommentUtil == null) {
			mSendCommentUtil = new BVSendCommentUtil(Bv_ArticleActivity.this,
					entry_guid, "0", mBottomView);
			mSendCommentUtil
					.setOnSuccessListener(new BVSendCommentUtil.onSuccessListener() {
						@Override
						public void doInSuccess() {
							mSendCommentUtil.dismiss();
						}

						@Override
						public void doInDefeat() {
						}
					});
		}
		mSendCommentUtil.show(view);
			
	}
	
	/**
	 * Needs a loaded article; the image is added only when there is a top image, and the text only
	 * from the first summary.
	 */
	private void initShaer(View view) {
		if (mArticleInfo!=null) {
			ShareParam param = new ShareParam();
			param.setTitle(mArticleInfo.getHeadline());
			param.setEntry_guid(mArticleInfo.getEntity_guid());
			param.setShoreUrl(mArticleInfo.getExternal_link());
			ImageData topImage = mArticleInfo.getTopImage();
			if (topImage != null) {
				param.setImageUrl(topImage.getUrl());
			}
			List<String> summaries = mArticleInfo.getSummaries();
			if (summaries != null && summaries.size() > 0) {
				param.setContext(summaries.get(0));
			}
			Intent intent = new Intent(mInstance, WXEntryActivity.class);
			intent.putExtra("ShareParam", param);
			startActivity(intent);
		} else {
			ApplicationUtil.showToastInLogin("分享数据初始化失败");
		}
			
	}

	/**
	 * Called from the page; unlike initFavour it neither changes collect_text nor the article's
	 * bookmark flag.
	 */
	private void addFavicons() {
		BVHttpAPIControl.newInstance().addFavorite(entry_guid,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ApplicationUtil.showToastInLogin("收藏成功");
					};
				});
	}

	private void addRating(String scroe) {
		BVHttpAPIControl.newInstance().addRating(entry_guid, scroe,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						MobclickAgent.onEvent(mInstance, "Score_6_0");
						ApplicationUtil.showToastInLogin("评分成功");

					};

					@Override
					public void onFailure(Throwable error,
							String content) {
						String message = JSONparseUtil
								.getErrorMessage(content);
						// The server message is shown only when the failure carries a Throwable.
						if (error != null) {
							ApplicationUtil.showToastInLogin(message);
						}
					}
				});
	}

	@Override
	@JavascriptInterface
	public void viewPicOnJavascript(int postion) {
		Intent intent = new Intent(this, BVViewpagerImageActivity.class);
		ArrayList<ImageData> images = new ArrayList<ImageData>();
		ImageData topImage = mArticleInfo.getOriginal();
		if (topImage != null) {
			if (postion == -1) {
				postion = 0;
			}
			images.add(topImage);
		} else {
			if (postion == -1) {
				return;
			} else {
				postion = postion - 1;
			}
		}
		intent.putExtra("com.evmerel.KEY_ARTICLE_LOOK_PIC_POSITION", postion);
		List<Paragraphs> paragraphs = mArticleInfo.getParagraphs();
		if (paragraphs != null) {
			for (Paragraphs itme : paragraphs) {
				ImageData original = itme.getOriginal();
				if (original != null) {
					images.add(original);
				}
			}
		}
		intent.putExtra("com.evmerel.KEY_VIEW_PIC_URLS", images);
		// Nothing opens when the article has no images at all.
		if (images.size() > 0) {
			startActivity(intent);
		}
	}

	@Override
	@JavascriptInterface
	public void viewArticleOnJavascript(String mentity_guid) {
		MobclickAgent.onEvent(mInstance, "Related articles_6_0");
		ArrayList<String> lists = new ArrayList<String>();
		lists.add(mentity_guid);
		Intent intent = new Intent(this, Bv_ArticleActivity.class);
		Bundle bd = new Bundle();
		bd.putStringArrayList("lists", lists);
		intent.putExtra("bundle", bd);
		intent.putExtra("com.evmerel.KEY_ENTRY_ID", mentity_guid);
		startActivity(intent);
	}
	@Override
	@JavascriptInterface
	public void addFavicon(String share) {
		addFavicons();
	}
	@Override
	@JavascriptInterface
	public void addScroe(String scroe) {
		// Status 1 shows a fixed resource message instead of sending the rating; addScoreNo shows
		// the same message and otherwise does nothing.
		if (SharedPMananger.getInstance(mInstance).getUpdateSysStatus() == 1) {
			Toast.makeText(mInstance, getResources().getString(R.string.ganban_msg), 0).show();
		} else {
			addRating(scroe);
		}

	}

	@Override
	@JavascriptInterface
	public void addScoreNo() {
		if (SharedPMananger.getInstance(mInstance).getUpdateSysStatus() == 1) {
			Toast.makeText(mInstance, getResources().getString(R.string.ganban_msg), 0).show();
		}
	}

	@Override
	@JavascriptInterface
	public void viewAuthorcOnJavascript() {
		// Only the first author is opened, and only when the list is non-empty.
		List<ArticleAuthor> authors = mArticleInfo.getAuthors();
		if (authors != null&&authors.size()>0) {
			MobclickAgent.onEvent(mInstance, "Inside_Author_6_0");
			ArticleAuthor articleAuthor = authors.get(0);
			Intent author_intent = new Intent();
			author_intent.putExtra("author_id", articleAuthor.getAuthor_guid());
			author_intent.setClass(mInstance, BV_Remark_Activity.class);
			mInstance.startActivity(author_intent);
		}
	}

	@Override
	@JavascriptInterface
	public void viewGetHtmlHJavascript(int height) {

	}

	@Override
	@JavascriptInterface
	public void viewCommentOnJavascript(String comment_guid) {
		// Opens the comment list for this article positioned at the tapped comment.
		Intent intent = new Intent(this, BvCommentActiviry.class);
		intent.putExtra("com.evmerel.KEY_ENTRY_ID", entry_guid);
		intent.putExtra("com.evmerel.KEY_COMMENT_POSITION", comment_guid);
		startActivity(intent);
	}
	
	private void initFavour() {
		BVHttpAPIControl.newInstance().addFavorite(entry_guid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						// A server reply saying the article is already bookmarked sets the label
						// to the remove state, although the article's bookmark flag is left as it
						// was.
						String js = JSONparseUtil.getErrorMessage(content);
						if (js!=null&&js.equals("你已经收藏了该文章")) {
							collect_text.setText("取消收藏");
						}
						if (content != null&&content.startsWith("{")) {
							ApplicationUtil.showToastInLogin(JSONparseUtil
									.getErrorMessage(content));
						} else {
							ApplicationUtil.showToastInLogin("网络不给力");
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ApplicationUtil.showToastInLogin(JSONparseUtil
								.getSucessMessage(content));
						collect_text.setText("取消收藏");
						// Keeps the local flag in step so the next click on the bookmark button
						// removes instead of adding again.
						mArticleInfo.setIs_bookmarked("1");
					}
				});
	}

	/**
	 * After the font change the page is asked for its new height through getHtmlHeight.
	 */
	private void loadtextUrl(String obj) {
		mWebView.loadUrl("javascript:setFontSize('" + obj + "')");
		mWebView.loadUrl("javascript:getHtmlHeight()");
	}

	/**
	 * Returns null when nothing is cached under the name; every caller treats null as a cache
	 * miss.
	 */
	private String getDataFromCache(String cacheFileName) {
		String cachData = CaChUtil.getCachData(cacheFileName);
		return cachData;
	}
	
	/**
	 * Advances to the next id and loads it through the cache path. At the end of the list the
	 * index is clamped back, for example size 3 at position 2 goes to 3 and then back to 2, so
	 * nothing loads.
	 */
	private void toLeft(){
		position++;
		if (position<lists.size()) {
			dialog.show();
			entry_guid=lists.get(position);
			getdata(false);
		}else{
			position=lists.size()-1;
		}
	}
	
	private void initDialog() {
		dialog = new LoadingDialog(mInstance, R.style.AsyncTaskDialog, "加载中");
	}
	
	/**
	 * Both banners are added at runtime and centred horizontally in their layout containers.
	 */
	private void adbannerAd_Top() {
		RelativeLayout mAdContainer_Top = (RelativeLayout) findViewById(R.id.adcontainer_top);
		AdView mAdviewAdView = new AdView(this, "YOUR_DOMOB_PUBLISHER_ID","YOUR_DOMOB_PLACEMENT_ID_TOP");
		mAdviewAdView.setKeyword("ad_top");
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAdviewAdView.setLayoutParams(layout);
		mAdContainer_Top.addView(mAdviewAdView);
	}
	
	private void adbannerAd_Bottom() {
		RelativeLayout mAdContainer_Bottom = (RelativeLayout) findViewById(R.id.adcontainer_bottom);// 获取广告条的容器
		AdView mAdviewAdView = new AdView(this,
				"YOUR_DOMOB_PUBLISHER_ID","YOUR_DOMOB_PLACEMENT_ID_BOTTOM");// 实例化广告条
		mAdviewAdView.setKeyword("ad_bottom");
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAdviewAdView.setLayoutParams(layout);
		mAdContainer_Bottom.addView(mAdviewAdView);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The start time is recorded only when the RecordReadUtil check passes.
		if (RecordReadUtil.getInstance(mInstance).isZhendian()) {
			RecordReadUtil.getInstance(mInstance).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(mInstance).setStart_time(System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("ArticleActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends both the reading-time page started in onCreate and the page started in onResume,
		// and stores the read time.
		MobclickAgent.onPageEnd("Residence time");
		SharedReadManager.getInstance(mInstance).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("ArticleActivity");
		MobclickAgent.onPause(this);
	}

	private void delectFavorite(String entity_guid) {
		BVHttpAPIControl.newInstance().deleteFavorite(entity_guid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						JSONparseUtil.getErrorMessage(content);
						if (content != null&&content.startsWith("{")) {
							ApplicationUtil.showToastInLogin(JSONparseUtil
									.getErrorMessage(content));
						} else {
							ApplicationUtil.showToastInLogin("网络不给力");
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ApplicationUtil.showToastInLogin(JSONparseUtil
								.getSucessMessage(content));
						collect_text.setText("收藏");
						// Resets the local flag so the next click adds the bookmark again.
						mArticleInfo.setIs_bookmarked("0");
					}
				});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("Residence time");
	}


}
