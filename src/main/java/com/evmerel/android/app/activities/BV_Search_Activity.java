/*
 * An Android screen that searches articles by keyword and lists the results in pages of 10, with
 * pull-down to reload and pull-up to load more. Typing switches the title button from cancel to
 * search, and pressing search stores the keyword, shows a loading dialog and calls getdata from
 * offset 0. getdata's listener builds a new adapter on a refresh, fills it with the returned
 * items, and uses a short page to show an end footer and turn off pull-up. A registered receiver
 * re-inflates the day or night layout on a mode change and reruns initView, which rebinds every
 * view field and listener.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.SearchArticle;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.adapters.DiscoveryHotAdapter;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BV_Search_Activity extends Activity implements View.OnClickListener {

	private ImageView mBack;

	private PullToRefreshListView mListview;
	private EditText mEditText;
	private Button mOption;
	private ImageView mEt_cancle;
	private View mSearch_null;

	/**
	 * True while the edit text holds text; it decides whether the option button searches or
	 * finishes, and lets the back button and label change only when the text goes from empty to
	 * non-empty.
	 */
	private boolean isSearch = false;

	/**
	 * Static, so the keyword outlives this instance until onDestroy clears it; pull refreshes
	 * reuse it rather than the current text, so editing without pressing search keeps paging the
	 * old query.
	 */
	public static String mKeyWord = "";

	/**
	 * Null until the first successful refresh, so a pull-up before any search does nothing.
	 */
	private DiscoveryHotAdapter<SearchArticle> mAdapter;

	private BV_Search_Activity mInstance;

	private LoadingDialog dialog;

	private TextView footView;
	private MyReceiver mReceiver;

	public static final String COME_FROM_SEARCH = "COME_FROM_SEARCH";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_activity_search);
		} else {
			setContentView(R.layout.bv_activity_search_night);
		}
		initView();
		initMyReciver();
	}

	public void initMyReciver() {
		mReceiver = new MyReceiver();
		// On a mode change the layout is replaced and initView rebinds all view fields, listeners
		// and the dialog to the new views.
		mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
			@Override
			public void doInModeChangeCallBack() {
				if (SharedPMananger.getInstance(BV_Search_Activity.this)
						.getDayMode()) {
					setContentView(R.layout.bv_activity_search);
				} else {
					setContentView(R.layout.bv_activity_search_night);
				}
				initView();
			}
		});
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(mReceiver, mReceiver.getIntentFilter());
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Used as the Context inside the anonymous listeners below.
		mInstance = BV_Search_Activity.this;
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mEditText = (EditText) findViewById(R.id.bv_title_et);
		mEt_cancle = (ImageView) findViewById(R.id.bv_title_ib_et_cancle);
		mOption = (Button) findViewById(R.id.bv_title_bt_option);
		mSearch_null = findViewById(R.id.bv_search_null);
		mSearch_null.setVisibility(View.GONE);
		mListview = (PullToRefreshListView) findViewById(R.id.listview);
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		// Inflated without a parent; it is added to the list only when a short page arrives.
		footView = (TextView) View.inflate(this, R.layout.bv_listview_foot,
				null);
		mOption.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mEt_cancle.setOnClickListener(this);
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Reloads the first page with isRefresh true, so the adapter is replaced rather
				// than added to.
				getdata(0, 10, true, mKeyWord);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mAdapter != null) {
					// The next offset is the number of items already shown, e.g. with 20 loaded it
					// asks for offset 20, limit 10.
					getdata(mAdapter.getCount(), 10, false, mKeyWord);
				}
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mInstance, Bv_ArticleActivity.class);
				// The list reports positions one past the adapter index, so position 1 maps to
				// item 0.
				SearchArticle item = mAdapter.getItem(position - 1);
				List<SearchArticle> lists = mAdapter.getLists();
				// The ids of all loaded results are sent in order along with the chosen id, so the
				// article screen receives the whole result list.
				ArrayList<String> list = new ArrayList<String>();
				for (SearchArticle sra : lists) {
					list.add(sra.getEntity_guid());
				}
				Bundle bd = new Bundle();
				bd.putStringArrayList("lists", list);
				intent.putExtra("bundle", bd);
				intent.putExtra("com.evmerel.KEY_ENTRY_ID",
						item.getEntity_guid());
				startActivity(intent);

			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					if (mEt_cancle.getVisibility() == View.GONE) {
						mEt_cancle.setVisibility(View.VISIBLE);
					}
					if (!isSearch) {
						mBack.setVisibility(View.VISIBLE);
						isSearch = true;
						mOption.setText("搜索");
					}
				} else {
					// Empty text returns the screen to cancel mode and hides the back and clear
					// icons.
					isSearch = false;
					mBack.setVisibility(View.GONE);
					mOption.setText("取消");
					mEt_cancle.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		initDialog();

	}

	/**
	 * 响应控件事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bv_title_back:
			finish();
			break;
		case R.id.bv_title_ib_et_cancle:
			mEditText.setText("");
			break;
		case R.id.bv_title_bt_option:
			// In search mode the button starts a fresh search from offset 0; otherwise it acts as
			// cancel and closes the screen.
			if (isSearch) {
				if (dialog == null) {
					dialog = new LoadingDialog(mInstance,
							R.style.AsyncTaskDialog, "正在搜索");
				}
				dialog.show();
				// The keyword is captured only here, so later pull refreshes page through this
				// same query.
				mKeyWord = mEditText.getText().toString();
				//友盟统计----6.0列表搜索按钮点击量
				MobclickAgent.onEvent(mInstance, "research_6_0");
				getdata(0, 10, true, mKeyWord);
			} else {
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 对请求的Dailog进行初始化
	 */
	private void initDialog() {
		// A new dialog is built on each initView call, so a mode change replaces the old one.
		dialog = new LoadingDialog(mInstance, R.style.AsyncTaskDialog, "正在搜索");
	}

	/**
	 * 开启搜索请求
	 */
	private void getdata(int offset, int limit, final boolean isRefresh,
			final String keyWord) {

		// The anonymous TypeToken subclass keeps the generic type BvData<SearchArticle>, which
		// erasure would otherwise lose for parsing.
		Type tp = new TypeToken<BvData<SearchArticle>>() {
		}.getType();

		BVApplication.getInstance().getAPIControl()
				.getSearch(
						offset,
						limit,
						true,
						keyWord,
						new BvHttpRequset<BvData<SearchArticle>>(tp,
								new HttpAsyncListene<BvData<SearchArticle>>() {

									@Override
									public void onStart() {
										// A footer left by an earlier short page is removed before
										// each request, so it does not stay under newly loaded
										// rows.
										int footerViewsCount = mListview
												.getRefreshableView()
												.getFooterViewsCount();
										if (footerViewsCount > 0) {
											mListview
													.getRefreshableView()
													.removeFooterView(footView);
										}

									}

									@Override
									public void onSuccess(
											BvData<SearchArticle> t) {
										mListview.onRefreshComplete();
										if (mSearch_null.getVisibility() == View.VISIBLE) {
											mSearch_null
													.setVisibility(View.GONE);
										}
										// A refresh replaces the adapter and restores BOTH, which
										// turns pull-up back on after a short page had disabled
										// it.
										if (isRefresh) {
											mAdapter = new DiscoveryHotAdapter<SearchArticle>(
													mInstance, COME_FROM_SEARCH);
											mListview.setAdapter(mAdapter);
											mListview
													.setMode(PullToRefreshBase.Mode.BOTH);
										}
										List<SearchArticle> items = t.getItems();
										if (items != null) {
											mAdapter.setDate(items);
											// A page shorter than the limit of 10 is taken as the
											// last one: the footer is shown and pull-up is
											// switched off until the next refresh sets the mode
											// back to BOTH.
											if (items.size() < 10) {
												footView.setVisibility(View.VISIBLE);

												mListview
														.getRefreshableView()
														.addFooterView(footView, null, false);

												mListview
														.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
											}
										} else {
											// Only a null item list shows the no-result view; an
											// empty list goes to the adapter and, since 0 < 10,
											// shows the end footer.
											mSearch_null
													.setVisibility(View.VISIBLE);
										}
										// Dismissed on both success and failure; pull-triggered
										// requests reach this too although they never showed the
										// dialog.
										dialog.dismiss();

									}

									@Override
									public void onFailure(ErrorObject e) {

										mListview.onRefreshComplete();
										dialog.dismiss();
									}

									@Override
									public void onFinish() {
										// The refresh indicator is also closed here, so it stops
										// whichever callback ends the request.
										mListview.onRefreshComplete();

									}
								}));
	}

	@Override
	protected void onDestroy() {
		// Cleared so the next search screen does not start with this keyword for its pull
		// refreshes.
		mKeyWord = "";
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 清空文档在时间
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil
					.getInstance(getApplicationContext())
					.saveTime(System.currentTimeMillis());
			RecordReadUtil
					.getInstance(getApplicationContext())
					.setStart_time(System.currentTimeMillis());
		}
		//友盟统计----6.0搜索UV
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The current time is stored as the article read time whenever the screen is paused.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		//友盟统计----6.0搜索UV
		MobclickAgent.onPageEnd("SearchActivity");
		MobclickAgent.onPause(this);
	}

}
