/*
 * Edit screen that sends content to Evernote as a note. The launching intent must carry extras:
 * title and source fill the visible fields, and the content string is kept for sending. The book
 * row opens BVEvernoteBookListActivity with the shown notebook name, and onActivityResult writes
 * the chosen name back. The right title button prepends any remark to the content, splits the tags
 * and hands everything to EvernoteNoteCreator before finishing.
 */
package com.evmerel.android.app.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.asynctasks.EvernoteNoteCreator;
import com.evmerel.android.app.util.EvernoteUtil;
import com.evernote.client.oauth.android.EvernoteSession;

public class BVSendEvernoteActivity extends Activity implements
		OnClickListener {

	public static final String KEY_TITLE = "BVSendEvernoteActivity.KEY_TITLE";
	public static final String KEY_SOURCE = "BVSendEvernoteActivity.KEY_SOURCE";
	public static final String KEY_COTENT = "BVSendEvernoteActivity.KEY_CONTENT";
	public static final String KEY_BOOK = "BVSendEvernoteActivity.KEY_BOOK";

	ImageView leftContent;
	TextView rightContent;
	TextView tv_source;
	String content;
	RelativeLayout chooseBook;
	EditText et_title;
	EditText et_tags;
	EditText et_remark;
	TextView tv_book;

	EvernoteSession mEvernoteSession;
	
	public static final int REQUEST_CODE_CHOOSE_BOOK = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bv_activity_evernote_edit);
		et_title = (EditText) findViewById(R.id.title);
		et_tags = (EditText) findViewById(R.id.tags);
		et_remark = (EditText) findViewById(R.id.remark);
		tv_book = (TextView) findViewById(R.id.book);
		tv_source = (TextView) findViewById(R.id.source);
		// getExtras() is dereferenced directly, so the activity has to be started with an extras
		// bundle.
		et_title.setText(getIntent().getExtras().getString(
				BVSendEvernoteActivity.KEY_TITLE));
		tv_source.setText(getIntent().getExtras().getString(
				BVSendEvernoteActivity.KEY_SOURCE));
		content = getIntent().getExtras().getString(
				BVSendEvernoteActivity.KEY_COTENT);
		leftContent = (ImageView) findViewById(R.id.bv_title_back);
		rightContent = (TextView) findViewById(R.id.bv_title_right_text);
		rightContent.setVisibility(View.VISIBLE);
		chooseBook = (RelativeLayout) findViewById(R.id.choose_book);
		chooseBook.setOnClickListener(this);
		leftContent.setOnClickListener(this);
		rightContent.setOnClickListener(this);
		et_title.setTextColor(Color.rgb(0x5d, 0x87, 0xb9));
		et_tags.setTextColor(Color.rgb(0x5d, 0x87, 0xb9));
		et_remark.setTextColor(Color.rgb(0x5d, 0x87, 0xb9));
		mEvernoteSession = EvernoteUtil.initEvernoteSession(BVSendEvernoteActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bv_title_back:
			finish();
			break;
		case R.id.bv_title_right_text:
			String tags = et_tags.getText().toString();
			// Comma split without trimming: "a, b" gives "a" and " b", and an empty field gives
			// one empty tag.
			String[] tagsArray = tags.split(",");
			// A non-empty remark is placed before the original content, separated by a horizontal
			// rule and a line break. With an empty remark the content is sent unchanged.
			if (!TextUtils.isEmpty(et_remark.getText().toString())) {
				content = et_remark.getText().toString() + "<hr/><br/>"
						+ content;
			}
			EvernoteNoteCreator noteCreator = new EvernoteNoteCreator(
					mEvernoteSession,
					BVSendEvernoteActivity.this,
					this.content,
					et_title.getText().toString(),
					tagsArray,
					getIntent().getExtras().getString(
							BVSendEvernoteActivity.KEY_SOURCE));
			noteCreator.execute();
			finish();
			break;
		case R.id.choose_book:
			Intent intent = new Intent(this, BVEvernoteBookListActivity.class);
			// The current label is passed so the list can mark it as already chosen.
			intent.putExtra(BVSendEvernoteActivity.KEY_BOOK, tv_book.getText().toString());
			startActivityForResult(intent, REQUEST_CODE_CHOOSE_BOOK);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_BOOK:
			// Only RESULT_OK updates the label, so a back press in the list returns no data and
			// the label stays as it was.
			if (resultCode == RESULT_OK) {
				tv_book.setText(data.getStringExtra(BVSendEvernoteActivity.KEY_BOOK));
			}
			break;

		default:
			break;
		}
	}
	
}
