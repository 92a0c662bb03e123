/*
 * Shows an article's comments in a pull-to-refresh list, with a block of hot comments followed by
 * comments in time order. Loading is chained. The first request fetches hot comments, clears the
 * shared list and records their count in division_position. A handler message then starts the
 * time-ordered request, which appends to the same list and builds the adapter. Pulling up pages in
 * more time-ordered comments, and a scroll listener moves a pinned section title at the boundary
 * between the two blocks, while resume and pause report page timing to analytics.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.CommentAuthor;
import com.evmerel.android.app.R;
import com.evmerel.android.app.adapters.CommentsListAdapter;
import com.evmerel.android.app.ui.util.BVSendCommentUtil;
import com.evmerel.android.app.ui.util.BVSendCommentUtil.onSuccessListener;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页面
 * 
 * 
 */
public class BvCommentActiviry extends Activity {
	private PullToRefreshListView mLsitview;
	private ImageView mBack;
	private TextView mtitle;
	private TextView mRight;
	private String entry_guid;
	private boolean mISComeHot;
	private TextView titleLayout;
	private TextView footView;
	/**
	 * Comment guid from the intent to scroll to once loaded; when it is set, the time-ordered load
	 * asks for up to 1000 items instead of 10.
	 */
	private String commentID_position = null;
	/**
	 * Backing list shared with the adapter: hot comments fill indexes 0 to division_position-1,
	 * and time-ordered ones follow them.
	 */
	private List<CommentAuthor> mComments = new ArrayList<CommentAuthor>();
	protected int lastFirstVisibleItem;
	/**
	 * Count of hot comments from the last hot load; it is the section boundary used for scroll
	 * handling, selection and paging offsets.
	 */
	private int division_position = 0;
	private CommentsListAdapter adapter = null;
	private View mbottomView;
	private TextView bv_comment_tv;
	private BVSendCommentUtil mSendCommentUtil;

	/**
	 * Starts the time-ordered request as a queued message, so it begins only after the hot-comment
	 * success callback has finished rebuilding mComments.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (commentID_position != null) {
				getComments(0, 1000, true, true);
			} else {
				getComments(0, 10, true, true);
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_activity_comment);
		} else {
			setContentView(R.layout.bv_activity_comment_night);
		}
		mISComeHot = getIntent().getBooleanExtra("come_frome_hot", false);
		entry_guid = getIntent().getStringExtra("com.evmerel.KEY_ENTRY_ID");
		commentID_position = getIntent().getStringExtra("com.evmerel.KEY_COMMENT_POSITION");
		initview();
		initListview();
	}

	private void initview() {

		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mtitle = (TextView) findViewById(R.id.bv_title_text);
		mRight = (TextView) findViewById(R.id.bv_title_right_text);
		// The original-article link appears only when the page was opened from the hot list; it
		// passes the entry as a one-item list plus the entry id.
		if (mISComeHot) {
			mRight.setText("原文");
			mRight.setVisibility(View.VISIBLE);
			mRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> lists = new ArrayList<String>();
					Intent intent = new Intent(BvCommentActiviry.this, Bv_ArticleActivity.class);
					lists.add(entry_guid);
					Bundle bd = new Bundle();
					bd.putStringArrayList("lists", lists);
					intent.putExtra("bundle", bd);
					intent.putExtra("com.evmerel.KEY_ENTRY_ID", entry_guid);
					startActivity(intent);
				}
			});
		}
		mtitle.setText("评论");
		mLsitview = (PullToRefreshListView) findViewById(R.id.listview);
		titleLayout = (TextView) findViewById(R.id.item_title);

		if (SharedPMananger.getInstance(this).getDayMode()) {
			footView = (TextView) View.inflate(this, R.layout.bv_listview_foot, null);
		} else {
			footView = (TextView) View.inflate(this, R.layout.bv_listview_foot_night, null);
		}
		mbottomView = findViewById(R.id.bv_bottom_comment);
		bv_comment_tv = (TextView) findViewById(R.id.bv_comment_tv);
		// 大版本回复控制.
		if (SharedPMananger.getInstance(this).getUpdateSysStatus() == 1) {
			bv_comment_tv.setText(getResources().getString(R.string.cannotcomment));
			bv_comment_tv.setBackgroundDrawable(null);
		}
		// The composer opens only when the update status is 0, so status 1 both relabels the
		// comment box and makes taps do nothing.
		bv_comment_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPMananger.getInstance(BvCommentActiviry.this).getUpdateSysStatus() == 0) {
					initSendCommentUtil(mbottomView);
				}

			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initSendCommentUtil(View v) {
		// The sender is created once and reused on later taps; a successful send hides it, and a
		// failed one leaves it open.
		if (mSendCommentUtil == null) {
			mSendCommentUtil = new BVSendCommentUtil(this, entry_guid, "0", v);
			mSendCommentUtil.setOnSuccessListener(new onSuccessListener() {

				@Override
				public void doInSuccess() {
					mSendCommentUtil.dismiss();
				}

				@Override
				public void doInDefeat() {

				}
			});
		}
		mSendCommentUtil.show(v);

	}

	private void initListview() {
		mLsitview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads the hot comments, which clears the list and then, through
				// mHandler, reloads the time-ordered ones as well.
				getComments(0, 5, true, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset skips the hot block. With 3 hot and 10 time-ordered comments the
				// adapter count is 13, so the next page starts at offset 10.
				getComments(adapter.getCount() - division_position, 10, false, true);
			}
		});
		mLsitview.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int nextSecPosition = firstVisibleItem + 1;
				// One row past the boundary, the pinned title reads latest and the adapter's
				// setTextTitleGone is set true; on any other row it is reset to false.
				if (firstVisibleItem == division_position + 1) {
					MarginLayoutParams layoutParams = (MarginLayoutParams) titleLayout.getLayoutParams();
					layoutParams.topMargin = 0;
					titleLayout.setLayoutParams(layoutParams);
					titleLayout.setText("最新评论");
					if (adapter != null) {
						adapter.setTextTitleGone(true);
					}
				} else {
					if (adapter != null) {
						adapter.setTextTitleGone(false);
					}
				}
				if (firstVisibleItem == division_position) {
					MarginLayoutParams layoutParams = (MarginLayoutParams) titleLayout.getLayoutParams();
					layoutParams.topMargin = 0;
					titleLayout.setLayoutParams(layoutParams);
					titleLayout.setText("热门评论");
				}

				// When the boundary row is first visible, the title is pushed up by how far that
				// row's bottom sits above the title height. For example, a 40 px title and a
				// bottom of 25 px give a topMargin of -15, and once the bottom reaches 40 the
				// margin goes back to 0.
				if (nextSecPosition == division_position + 1) {
					View firstview = view.getChildAt(0);
					if (firstview != null) {
						int titleHeight = titleLayout.getHeight();
						int bottom = firstview.getBottom();
						MarginLayoutParams layoutParams = (MarginLayoutParams) titleLayout.getLayoutParams();
						if (bottom < titleHeight) {
							float pushedDistance = bottom - titleHeight;
							layoutParams.topMargin = (int) pushedDistance;
							titleLayout.setLayoutParams(layoutParams);
						} else {
							if (layoutParams.topMargin != 0) {
								layoutParams.topMargin = 0;
								titleLayout.setLayoutParams(layoutParams);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});
		// The first load asks for five hot comments without time ordering; setRefreshing shows the
		// spinner while it runs.
		getComments(0, 5, true, false);
		mLsitview.setRefreshing(true);
	}

	private void getComments(int offset, int limit, final boolean isRefresh, final boolean isTime) {
		BVHttpAPIControl.newInstance().getCommentS(offset, limit, entry_guid, isTime, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Removing the footer at each request start keeps it from being added twice, since
				// a success adds it again whenever fewer than 10 items arrive.
				int footerViewsCount = mLsitview.getRefreshableView().getFooterViewsCount();
				if (footerViewsCount > 0) {
					mLsitview.getRefreshableView().removeFooterView(footView);
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.e("pinglun" + isTime, content);
				mLsitview.onRefreshComplete();
				List<CommentAuthor> items = JSONparseUtil.parseArticleComments(content);
				// A null parse result leaves the list and the adapter as they were; only the
				// refresh indicator stops.
				if (items != null) {
					if (isRefresh) {
						if (!isTime) {// 热门评论
							mComments.clear();
							// The list is cleared before the hot items go in, so a pull-down
							// refresh rebuilds both blocks from scratch.
							division_position = items.size();
							mComments.addAll(items);
							mHandler.sendEmptyMessage(0);
						} else {
							mComments.addAll(items);
							// A new adapter is built on each full refresh. Pull-up is enabled only
							// here, after the adapter exists.
							adapter = new CommentsListAdapter(BvCommentActiviry.this, mComments, entry_guid, division_position);
							mLsitview.setAdapter(adapter);
							mLsitview.setMode(Mode.BOTH);
							if (commentID_position != null) {
								for (int i = 0; i < items.size(); i++) {
									CommentAuthor commentAuthor = items.get(i);
									if (commentAuthor.getComment_guid().equals(commentID_position)) {
										// The position adds header views and the hot block to the
										// item's index in this batch. For example, 1 header, 3 hot
										// comments and a match at i=2 give position 6. Returning
										// here skips the footer check below.
										mLsitview.getRefreshableView().setSelection(mLsitview.getRefreshableView().getHeaderViewsCount() + division_position + i);
										return;
									}
								}
							}
						}
					} else {
						mComments.addAll(items);
						adapter.notifyDataSetChanged();
					}

					// Fewer than 10 items is treated as the end: the footer is shown and pull-up
					// is disabled. A hot load that returns fewer than 10 also lands here, but the
					// chained request's onStart removes that footer and setting its adapter
					// restores BOTH mode.
					if (items.size() < 10) {
						mLsitview.getRefreshableView().addFooterView(footView);
						mLsitview.setMode(Mode.PULL_FROM_START);
						footView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure only the refresh indicator stops, and comments already loaded stay in
				// the list.
				mLsitview.onRefreshComplete();
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When isZhendian is true, both the saved time and the start time are set to the current
		// time on every resume.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {

			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			// 设置查看评论开始时间
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("CommentActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pause time is stored as the article read time each time the page leaves the
		// foreground.
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("CommentActivity");
		MobclickAgent.onPause(this);
	}
}
