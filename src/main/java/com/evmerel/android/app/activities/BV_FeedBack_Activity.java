/*
 * Shows the feedback page: a title bar with a back arrow and a send text, plus an edit box for the
 * message. onCreate inflates the layout, then runs initView, fillDate and initListener in that
 * order, because the listener needs the views found first. Tapping send checks the edit box and
 * shows a prompt toast when it is empty, while back closes the page. onResume and onPause update
 * the shared reading-time records and the analytics page tracking.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedReadManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置用户反馈页
 */
public class BV_FeedBack_Activity extends Activity {

	private RelativeLayout mTitle_layout;
	private View.OnClickListener mListener;
	private ImageView mBack;
	private TextView mTitle_text, mSend_text;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bv_setting_feedback_activity);
		initView();
		fillDate();
		initListener();
	}

	private void initView() {
		mTitle_layout = (RelativeLayout) this
				.findViewById(R.id.bv_login_include);
		// The back, title and send views are looked up inside the included title bar, not in the
		// whole layout.
		mBack = (ImageView) mTitle_layout.findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) mTitle_layout
				.findViewById(R.id.bv_title_text);
		mEditText = (EditText) this
				.findViewById(R.id.bv_setting_feedback_edit);
		mSend_text = (TextView) mTitle_layout
				.findViewById(R.id.bv_title_right_text);
		// The right-hand title text is made visible here so it can act as the send button.
		mSend_text.setVisibility(View.VISIBLE);
	}

	private void fillDate() {
		mTitle_text.setText("");
		mSend_text.setText("发送");
	}

	private void initListener() {
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					BV_FeedBack_Activity.this.finish();
					break;
				case R.id.bv_title_right_text:
					if (!isHaveValueforContent()) {
						ApplicationUtil.showToastInLogin("请输入内容");
					}
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mSend_text.setOnClickListener(mListener);
	}

	/**
	 * Returns true only when the edit box text is non-null and is not the empty string; whitespace
	 * alone counts as content.
	 */
	private boolean isHaveValueforContent() {
		boolean isHave = false;
		if (mEditText.getText() != null
				&& !mEditText.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}

	protected void onResume() {
		super.onResume();
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("FeedBackActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("FeedBackActivity");
		MobclickAgent.onPause(this);
	}
}
