/*
 * Screen where the user writes a comment on an entity, or a reply when a parent comment id is
 * given, and posts it to the server. Factory methods put entity_guid, father_comment_id and from
 * into the arguments, and onCreate reads them back. onChildCreateView inflates the form and routes
 * the back and send buttons to onClick. Sending builds a form body and calls
 * CommentService.createComment bound to this fragment's lifecycle. On success it reports an
 * analytics event, posts a CommentEvent whose type follows from, and dismisses the screen.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.KeyboardUtil;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.R;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Ids read in onCreate: a key missing from the arguments reads as 0, and a father_comment_id
	 * of 0 means a top-level comment.
	 */
	private int entity_guid;
	private int father_comment_id;
	/**
	 * Source screen that picks the analytics text and the event type. onCreate replaces the empty
	 * default with the argument value, which is null when no from was passed.
	 */
	private String from = "";
	@BindView(R.id.comment_content)
	EditText commentContent;
	@BindView(R.id.id_right_text)
	TextView idRightText;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.back)
	ImageView back;
	private View view;

	public static CommentFragment newInstance(int entity_guid) {
		CommentFragment fragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putInt("entity_guid", entity_guid);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The factory variants differ only in which keys they set; keys left out read back as 0 or
	 * null in onCreate.
	 */
	public static CommentFragment newInstance(int entity_guid, int father_comment_id) {
		CommentFragment fragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putInt("entity_guid", entity_guid);
		args.putInt("father_comment_id", father_comment_id);
		fragment.setArguments(args);
		return fragment;
	}
	public static CommentFragment newInstance(int entity_guid, int father_comment_id, String from) {
		CommentFragment fragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putInt("entity_guid", entity_guid);
		args.putInt("father_comment_id", father_comment_id);
		args.putString("from", from);
		fragment.setArguments(args);
		return fragment;
	}
	public static CommentFragment newInstance(int entity_guid, String from) {
		CommentFragment fragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putInt("entity_guid", entity_guid);
		args.putString("from", from);
		fragment.setArguments(args);
		return fragment;
	}




	@Override
	protected View onChildCreateView(LayoutInflater
			inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, then bound by ButterKnife so the annotated fields are filled
		// before the listeners below are set.
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_comment, null);
		ButterKnife.bind(this, view);
		// An empty listener makes the root clickable, so taps on it are consumed instead of
		// reaching views beneath.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		back.setOnClickListener(this);
		idRightText.setOnClickListener(this);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			entity_guid = getArguments().getInt("entity_guid");
			father_comment_id = getArguments().getInt("father_comment_id");
			from = getArguments().getString("from");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_right_text:
				// The send button stays disabled until the request answers, which blocks duplicate
				// posts; both onError and onNext enable it again.
				idRightText.setClickable(false);
				Map<String, String> body = new HashMap<>(4);

				body.put("commentator", Preferences.getInstance().getUserName());
				body.put("entity_guid", entity_guid + "");
				// father_comment_id is sent only when non-zero, so a top-level comment carries no
				// parent.
				if (father_comment_id != 0)
					body.put("father_comment_id", father_comment_id + "");
				body.put("comment", commentContent.getText().toString());
				Api.createRX(CommentService.class)
						.createComment(body)
						.to(RxLife.to(this))
						.subscribe(new BaseSubscriber<Result<Object>>() {
							@Override
							public void onError(Throwable e) {
								super.onError(e);
								ToastUtils.showShortToast("评论失败");
								// Failure events are reported only for video, article and
								// audio_column. Calling equals on the literal lets a null from
								// fall through without error.
								if ("video".equals(from)) {
									Analytics.getInstance().reportEvent("视频-评论-回复评论失败", "评论内容", commentContent.getText().toString());
								} else if ("article".equals(from)) {
									Analytics.getInstance().reportEvent("文章-评论-回复评论失败", "评论内容", commentContent.getText().toString());
								} else if ("audio_column".equals(from)) {
									Analytics.getInstance().reportEvent("通用音频-评论-回复评论失败", "评论内容", commentContent.getText().toString());
								}

								idRightText.setClickable(true);
							}

							@Override
							public void onNext(Result<Object> apiResult) {
								super.onNext(apiResult);
								idRightText.setClickable(true);
								ToastUtils.showShortToast("评论成功");
								KeyboardUtil.hideKeyboard(view);
								// Maps from to the CommentEvent type: article 1 (and it opens the
								// comment list for the entity), video 3, word 4, classic_course 5,
								// 72_question 6, audio_column 7, and anything else, including
								// null, 2. For example, from = "word" posts CommentEvent(4).
								int type = 1;
								String text = "";
								if ("article".equals(from)) {
									text = "文章－评论发布成功";
									// The host context must be a BaseActivity for the cast on the
									// next line to succeed.
									CommentListFragment fragment = CommentListFragment.newInstance(entity_guid);
									((BaseActivity) getContext()).startFragment(fragment, "CommentListFragment");
								} else if ("video".equals(from)) {
									text = "视频－评论发布成功";
									type = 3;
								} else if ("word".equals(from)) {
									text = "瞬眼－评论发布成功";
									type = 4;
								} else if ("classic_course".equals(from)) {
									text = "精品课－评论发布成功";
									type = 5;
								} else if ("72_question".equals(from)) {
									text = "72问－评论发布成功";
									type = 6;
								} else if ("audio_column".equals(from)) {
									text = "通用音频－评论发布成功";
									type = 7;
								} else {
									text = "讨论-评论发布成功";
									type = 2;
								}
								Analytics.getInstance().sendEvent(text, new JSONObject());
								EventBus.getDefault().post(new CommentEvent(type));
								dismiss();
							}
						});


				break;
			case R.id.back:
				// Hides the keyboard opened in onResume before leaving the screen.
				KeyboardUtil.hideKeyboard(view);
				dismiss();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focuses the input and toggles the soft keyboard each time the screen resumes, so the
		// user can type straight away.
		commentContent.requestFocus();
		InputMethodManager imm = (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Applies the status bar once the view exists.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		setStatusBar();
	}
}
