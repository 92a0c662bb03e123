/*
 * Displays a list of comments, each with an avatar, text, date, vote count and recommended star,
 * plus a heading row at the split between earlier and latest comments. Each row also shows a chain
 * of quoted parent comments that opens one level at a time. A hint row fetches the parent from the
 * server and fills a reply view, then is rebound to the next parent, while a close control
 * rebuilds the chain. Rows and quoted parents share one setup for their reply and vote buttons,
 * which checks a blocking status flag, login state and authorship before replying or voting. Open
 * flags stored on the comment objects let a recycled row restore its expanded chain.
 */
package com.evmerel.android.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.CommentAuthor;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BV_Login_Activity;
import com.evmerel.android.app.ui.util.BVSendCommentUtil;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentsListAdapter extends BaseAdapter {

	private List<CommentAuthor> list = new ArrayList<CommentAuthor>();
	private Context context;
	/**
	 * Index of the row that carries the latest-comments heading. When it is nonzero, row 0 also
	 * shows a heading row, with blank text.
	 */
	private int division_position;
	private String entry_guid;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	private BVSendCommentUtil mSendCommentUtil;
	/**
	 * Guid of the comment that mSendCommentUtil was built for, so a tap on a different comment
	 * builds a new util.
	 */
	private String mSendCommentGuid;
	/**
	 * When true, the heading at division_position is shown with blank text.
	 */
	private boolean isGone = false;

	public CommentsListAdapter(
			Context context,
			List<CommentAuthor> list,
			String entry_guid,
			int division_position) {

		this.context = context;
		// Uses the given list object itself, replacing the empty list from the field initializer.
		this.list = list;
		this.entry_guid = entry_guid;
		this.division_position = division_position;

		mImageLoader = ImageLoader.getInstance();

		// The default photo stands in while an avatar loads, when loading fails and when the URI
		// is empty. Avatars are cached in memory and on disk and drawn with rounded corners.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defalut_photo1)
				.showImageOnFail(R.drawable.defalut_photo1)
				.showImageForEmptyUri(R.drawable.defalut_photo1)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(90))
				.build();

	}

	public List<CommentAuthor> getList() {
		return list;
	}

	public void setList(List<CommentAuthor> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentAuthor getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Notifies only when hiding, or when the heading was hidden before. Going from false to false
	 * stores nothing and skips the redraw, while true to true still redraws.
	 */
	public void setTextTitleGone(boolean isGone) {
		if (isGone || this.isGone) {
			this.isGone = isGone;
			this.notifyDataSetChanged();
		}
	}

	public View getView(final int position, View view, ViewGroup parent) {

		final CommentAuthor comment = getItem(position);

		ViewHolder holder;
		// Child views are looked up once per inflated row and kept in a ViewHolder tag, so
		// recycled rows can reuse them.
		if (view == null) {
			if (SharedPMananger.getInstance(context).getDayMode()) {
				view = LayoutInflater.from(context).inflate(
						R.layout.bv_view_item_comments, null);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.bv_view_item_comments_night, null);
			}
			holder = new ViewHolder();

			holder.item_title = (TextView) view.findViewById(R.id.item_title);

			holder.author_icon = (ImageView) view
					.findViewById(R.id.bv_item_comments_author_icon);
			holder.tv_content = (TextView) view
					.findViewById(R.id.bv_item_comments_content);
			holder.tv_date = (TextView) view
					.findViewById(R.id.bv_item_comments_date);
			holder.tv_name = (TextView) view
					.findViewById(R.id.bv_item_comments_name);
			holder.tv_reply = (TextView) view
					.findViewById(R.id.bv_item_comments_reply);
			holder.tv_up = (TextView) view
					.findViewById(R.id.bv_item_comments_up);

			holder.replyLayout = (LinearLayout) view
					.findViewById(R.id.bv_item_comments_reply_layout);

			holder.image_star = (ImageView) view
					.findViewById(R.id.bv_comment_star_left_icon);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 设置当前是否为最新评论
		if (position == 0 && division_position != 0) {
			// Row 0 gets a blank heading row when the split lies further down. For example, with
			// division_position 3, row 0 shows blank text, row 3 shows the heading and every other
			// row hides it. With division_position 0, only the second branch applies to row 0.
			holder.item_title.setVisibility(View.VISIBLE);
			holder.item_title.setText("");
		} else if (position == division_position) {
			holder.item_title.setVisibility(View.VISIBLE);
			if (isGone) {
				holder.item_title.setText("");
			} else {
				holder.item_title.setText("最新评论");
			}
		} else {
			holder.item_title.setVisibility(View.GONE);
		}
		LinearLayout replyLayout = (LinearLayout) view
				.findViewById(R.id.bv_item_comments_reply_layout);

		LinearLayout replyContents = (LinearLayout) replyLayout
				.findViewById(R.id.bv_item_comments_reply_contents);
		// Recycled rows still hold reply views from their previous comment, so these are removed
		// before initReplyView adds the current chain.
		replyContents.removeAllViews();

		initReplyView(replyLayout, comment.getFatherComment(), position);
		mImageLoader.displayImage(comment.getAuthor_avatar(),
				holder.author_icon, options);
		holder.tv_content.setText(comment.getComments());
		holder.tv_date.setText(comment.getTime());
		holder.tv_name.setText(comment.getAuthor_name());

		String upCount = comment.getVotes_count();

		// A null or "0" count shows the label alone, and any other value is appended to it in
		// parentheses.
		if (upCount != null && !upCount.equals("0")) {
			holder.tv_up.setText("赞 (" + upCount + ")");
		} else {
			holder.tv_up.setText("赞 ");
		}

		if (comment.getHave_vote() == 1) {
			holder.tv_up.setSelected(true);
		} else {
			holder.tv_up.setSelected(false);
		}

		if (comment.getIs_recommended() == 1) {
			holder.image_star.setVisibility(View.VISIBLE);
		} else {
			holder.image_star.setVisibility(View.INVISIBLE);
		}

		initUpButton(holder.tv_up, holder.tv_reply, comment);

		return view;
	}

	private void initUpButton(
			TextView upButton,
			TextView replyButton,
			final CommentAuthor comment) {

		// A stored update status of 1 blocks both replying and voting, showing a toast instead.
		replyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int status = SharedPMananger
						.getInstance(context).getUpdateSysStatus();
				if (status == 1) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.ganban_msg),
							Toast.LENGTH_SHORT).show();
				} else {
					initSendCommentUtil(v, comment);
				}

			}
		});

		upButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int status = SharedPMananger
						.getInstance(context).getUpdateSysStatus();
				if (status == 1) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.ganban_msg),
							Toast.LENGTH_SHORT).show();
				} else {

					String user_guid = SharedPMananger
							.getInstance(context).getSelectMessage("uid");
					// A uid of "0" counts as logged out and opens the login screen. Voting on
					// one's own comment is refused locally, without a request.
					if (user_guid.equals("0")) {
						ApplicationUtil
								.showToastInLogin(
										"您还未登录");
						Intent intent = new Intent();
						intent.setClass(context,
								BV_Login_Activity.class);
						context.startActivity(intent);

					} else if (user_guid.equals(comment
							.getAuthor_guid())) {
						ApplicationUtil
								.showToastInLogin(
										"不能对自己赞");
					} else {
						MobclickAgent
								.onEvent(
										context,
										"approve_comment_6_0");
						upComment(comment);
					}
				}

			}
		});
	}

	private void initSendCommentUtil(
			View view,
			CommentAuthor comment) {
		// The util is built again whenever the tapped comment differs from the one it was built
		// for. Later taps on the same comment only show it at the new view. The analytics event
		// fires on each build.
		if (mSendCommentUtil == null
				|| !TextUtils.equals(mSendCommentGuid, comment.getComment_guid())) {
			MobclickAgent
					.onEvent(context,
							"reply_comment_6_0");
			mSendCommentGuid = comment.getComment_guid();
			mSendCommentUtil = new BVSendCommentUtil(context, entry_guid,
					comment.getComment_guid(), view);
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
		// Shows the util at the view just tapped, even when it was built while handling an earlier
		// tap.
		mSendCommentUtil.show(view);
	}

	/**
	 * Sends the vote for this comment within entry_guid. On success the comment object is changed
	 * in place and all rows are redrawn.
	 */
	private void upComment(final CommentAuthor comment) {
		BVHttpAPIControl.newInstance().upComment(entry_guid,
				comment.getComment_guid(), new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

						Log.e("点赞1", String.valueOf(content));
						// A timeout message is dropped silently. Other failure bodies are parsed
						// for an error message, which is shown only when one is found.
						if (!"connection timed out".equals(content)) {
							String errorMessage = JSONparseUtil
									.getErrorMessage(content);
							if (errorMessage != null)
								ApplicationUtil.showToastInLogin(errorMessage);
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ApplicationUtil.showToastInLogin("点赞成功");
						comment.setHave_vote(1);
						// The count is bumped locally instead of being refetched. For example, "5"
						// becomes "6". A null count counts as 0. A non-numeric count throws here.
						String votes = comment.getVotes_count();
						comment.setVotes_count((Integer
								.valueOf(votes == null ? "0" : votes) + 1) + "");
						notifyDataSetChanged();
					}
				});
	}

	/**
	 * Sets up the hint row for one quoted parent comment and adds that parent's reply view,
	 * hidden, to the contents container.
	 */
	private void initReplyView(
			LinearLayout replyLayout,
			CommentAuthor item,
			final int position) {
		LinearLayout hint = (LinearLayout) replyLayout
				.findViewById(R.id.bv_item_comments_reply_layout_hint);
		LinearLayout content = (LinearLayout) replyLayout
				.findViewById(R.id.bv_item_comments_reply_contents);

		// The hint is shown only for a parent whose author name is neither empty nor the text
		// "null". Otherwise the hint is hidden and the chain ends here.
		if (item != null && !item.getAuthor_name().equals("null") && !item.getAuthor_name().equals("")) {

			LinearLayout inflate = null;
			if (SharedPMananger.getInstance(context).getDayMode()) {
				inflate = (LinearLayout) View.inflate(context,
						R.layout.bv_view_item_comments_reply, null);
			} else {
				inflate = (LinearLayout) View.inflate(context,
						R.layout.bv_view_item_comments_reply_night, null);
			}

			// Each call rebinds the same hint row, so after one level opens, the hint points to
			// the next parent in the chain.
			HintViewOnclick lister = new HintViewOnclick(replyLayout, inflate,
					item, position);
			content.addView(inflate);
			inflate.setVisibility(View.GONE);
			hint.setOnClickListener(lister);
			TextView comment_name = (TextView) hint
					.findViewById(R.id.author_name);
			setText(comment_name, item.getFather_author_name(),
					item.getAuthor_name());

			hint.setVisibility(View.VISIBLE);

			// A level already marked open is filled from stored data without a request, which
			// restores an expanded chain when the row is rebound. Through initReplyViewContent,
			// this repeats for each open parent in turn.
			if (item.getOpen()) {
				initReplyViewContent(replyLayout, inflate, item, position);
				inflate.setVisibility(View.VISIBLE);
			}

		} else {
			hint.setVisibility(View.GONE);
		}

	}

	/**
	 * Opens one quoted level on tap by fetching that comment again and copying its fields into the
	 * stored object.
	 */
	class HintViewOnclick implements View.OnClickListener {

		private LinearLayout parent;
		private LinearLayout content;
		private CommentAuthor item;
		private int position;

		public HintViewOnclick(
				LinearLayout parent,
				LinearLayout content,
				CommentAuthor item,
				int position) {
			this.parent = parent;
			this.content = content;
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			getComment();
		}

		private void getComment() {

			BVHttpAPIControl.newInstance().getSingleComments(entry_guid,
					item.getComment_guid(), new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String json) {
							super.onSuccess(statusCode, json);

							List<CommentAuthor> items = JSONparseUtil
									.parseArticleComments(json);

							// Only the first parsed comment is used. A null or empty result leaves
							// the level closed and changes nothing.
							if (items != null && items != null
									&& items.size() > 0) {
								CommentAuthor newitem = items.get(0);

								item.setComments(newitem.getComments());
								item.setTime_created(newitem.getTime_created());
								item.setVotes_count(newitem.getVotes_count());
								item.setHave_vote(newitem.getHave_vote());
								item.setIs_recommended(newitem
										.getIs_recommended());
								item.setAuthor_avatar(newitem.getAuthor_avatar());
								item.setFatherComment(newitem.getFatherComment());
								item.setOpen(true);
								initReplyViewContent(parent, content, item,
										position);
							}
						}
					});
		}
	}

	/**
	 * Fills one reply view with the quoted comment and wires its own reply, vote and close
	 * controls, then shows it. It then calls initReplyView with this comment's parent, so the
	 * chain grows by one level below.
	 */
	private void initReplyViewContent(
			LinearLayout parent,
			LinearLayout content,
			CommentAuthor item,
			final int position) {

		TextView tv_content = (TextView) content
				.findViewById(R.id.bv_item_comments_content);

		TextView father_author_name = (TextView) content
				.findViewById(R.id.bv_item_father_author_name);
		TextView tv_reply = (TextView) content
				.findViewById(R.id.bv_item_comments_reply);
		TextView tv_up = (TextView) content
				.findViewById(R.id.bv_item_comments_up);

		LinearLayout colse = (LinearLayout) content
				.findViewById(R.id.reply_colse);

		colse.setOnClickListener(new ColseViewOnclick(parent, content, item,
				position));

		tv_content.setText(item.getComments());
		// The four-argument setText appends the comment's time uncolored.
		setText(father_author_name, item.getFather_author_name(),
				item.getAuthor_name(), item.getTime());

		String upCount = item.getVotes_count();

		if (upCount != null && !upCount.equals("0")) {
			tv_up.setText("赞 (" + upCount + ")");
		} else {
			tv_up.setText("赞 ");
		}

		if (item.getHave_vote() == 1) {
			tv_up.setSelected(true);
		} else {
			tv_up.setSelected(false);
		}

		initUpButton(tv_up, tv_reply, item);
		content.setVisibility(View.VISIBLE);
		initReplyView(parent, item.getFatherComment(), position);

		// Marking the level open lets getView expand it again when the row is rebuilt.
		item.setOpen(true);
	}

	/**
	 * Collapses the chain from the tapped level down. All reply views are removed and the chain is
	 * rebuilt from the row's first parent. Levels above whose open flag is still set expand again,
	 * and the rebuild stops at the tapped level, whose flag is now false.
	 */
	class ColseViewOnclick implements View.OnClickListener {

		LinearLayout parent, content;
		CommentAuthor item;
		int position;

		public ColseViewOnclick(
				LinearLayout parent,
				LinearLayout content,
				CommentAuthor item,
				int position) {
			this.parent = parent;
			this.content = content;
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			LinearLayout replyContents = (LinearLayout) parent
					.findViewById(R.id.bv_item_comments_reply_contents);
			replyContents.removeAllViews();
			item.setOpen(false);
			item.setFatherOpen(false);
			initReplyView(parent, list.get(position).getFatherComment(),
					position);
		}
	}

	/**
	 * Caches a row's child views, so rebinding a recycled row skips findViewById for them.
	 */
	static class ViewHolder {
		ImageView image_star, author_icon;
		TextView tv_up, tv_name, tv_date, tv_content, tv_reply;
		TextView item_title;
		LinearLayout replyLayout;
	}

	/**
	 * Colors both names and leaves the three-character joining word between them uncolored. For
	 * example, with content1 "ab", the first span covers 0 to 2, the joining word 2 to 5, and the
	 * second span runs from 5 to the end.
	 */
	private void setText(
			TextView textview,
			String content1,
			String content2) {

		int color;
		// Day mode uses a fixed RGB value, and night mode reads the color from a resource.
		if (SharedPMananger.getInstance(context).getDayMode()) {
			color = Color.rgb(61, 183, 163);
		} else {
			color = context.getResources().getColor(
					R.color.night_greencolor);
		}
		SpannableString ss = new SpannableString(content1 + "回复了"
				+ content2);
		ss.setSpan(new ForegroundColorSpan(color), 0, content1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(color), content1.length() + 3,
				ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.setText(ss);
	}

	/**
	 * Colors the same way, with a time appended after two spaces, and stops the second span before
	 * the time. With "ab", "cd" and "xyz", the text has 12 characters and the spans cover 0 to 2
	 * and 5 to 9. The two spaces are colored and the time is not.
	 */
	private void setText(
			TextView textview,
			String content1,
			String content2,
			String content3) {

		int color;
		if (SharedPMananger.getInstance(context).getDayMode()) {
			color = Color.rgb(61, 183, 163);
		} else {
			color = context.getResources().getColor(
					R.color.night_greencolor);
		}
		SpannableString ss = new SpannableString(content1 + "回复了"
				+ content2 + "  "
				+ content3);
		ss.setSpan(new ForegroundColorSpan(color), 0, content1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(color), content1.length() + 3,
				ss.length() - content3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.setText(ss);
	}
}
