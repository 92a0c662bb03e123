/*
 * Lets the user pick an Evernote notebook and hands its name back to the caller. onCreate reads
 * the current name from the launching intent, opens a session and starts GetBooksAsyncTask. That
 * task fetches the notebooks in the background, creates a fixed-name notebook when it is missing,
 * and builds the adapter that onPostExecute attaches to the list. Tapping a row stores its name in
 * selectedBook, and the right title button returns selectedBook as a RESULT_OK extra.
 */
package com.evmerel.android.app.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.EvernoteUtil;
import com.evernote.client.oauth.android.EvernoteSession;
import com.evernote.edam.type.Notebook;

import java.util.List;

public class BVEvernoteBookListActivity extends Activity implements
		OnClickListener, OnItemClickListener {

	public static final String KEY_BOOK = "BVEvernoteBookListActivity.KEY_BOOK";

	View loadView;
	ImageView leftContent;
	TextView rightContent;
	LinearLayout loaddingLinearLayout;
	LinearLayout loadFailedLayout;
	TextView loadingType;
	Button btnRetry;
	ImageView ivLoadingbar;
	ListView list;

	MyArrayAdapter adapter;

	EvernoteSession mEvernoteSession;
	/**
	 * Name of the marked notebook: it starts as the caller's extra, is replaced on each row tap
	 * and is compared by name in getView.
	 */
	String selectedBook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bv_layout_activity_evernote_booklist);
		// Read under BVSendEvernoteActivity's key, the same key that activity puts here and reads
		// back from the result.
		selectedBook = getIntent().getStringExtra(
				BVSendEvernoteActivity.KEY_BOOK);
		leftContent = (ImageView) findViewById(R.id.bv_title_back);
		rightContent = (TextView) findViewById(R.id.bv_title_right_text);
		rightContent.setVisibility(View.VISIBLE);
		leftContent.setOnClickListener(this);
		rightContent.setOnClickListener(this);
		list = (ListView) findViewById(R.id.listview);
		list.setOnItemClickListener(this);
		// 初始化印象笔记会话
		mEvernoteSession = EvernoteUtil.initEvernoteSession(BVEvernoteBookListActivity.this);
		new GetBooksAsyncTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void hideLoadView(boolean isAnimation) {
		if (this.loadView == null) {
			return;
		} else {
			try {
				if (isAnimation) {
					loadView.startAnimation(AnimationUtils.loadAnimation(this,
							android.R.anim.fade_out));
				}
				this.loadView.setVisibility(View.GONE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bv_title_back:
			finish();
			break;
		case R.id.bv_title_right_text:
			// Returns the initial or last tapped name. Leaving through the back arrow or the back
			// button sets no result, so the caller sees RESULT_CANCELED.
			Intent intent = new Intent();
			intent.putExtra(BVSendEvernoteActivity.KEY_BOOK, selectedBook);
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	class GetBooksAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				List<Notebook> data = mEvernoteSession.createNoteStore()
						.listNotebooks(mEvernoteSession.getAuthToken());
				// An account with no notebooks yields false, so no adapter is set and the list
				// stays empty.
				if (data.size() == 0) {
					return false;
				}
				boolean flag = false;
				// Inner try: a failure while checking for or creating the fixed notebook is
				// printed, and the fetched list is still shown.
				try {
					for (Notebook tmp : data) {
						if (tmp.getName().equals("商业价值")) {
							flag = true;
							break;
						}
					}
					// The fixed-name notebook is created on the server and appended, so it appears
					// as the last row.
					if (!flag) {
						Notebook book = new Notebook();
						book.setName("商业价值");
						book = mEvernoteSession.createNoteStore().createNotebook(
								mEvernoteSession.getAuthToken(), book);
						data.add(book);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter is built off the UI thread but only handed to the ListView in
				// onPostExecute, which runs on the main thread.
				adapter = new MyArrayAdapter(BVEvernoteBookListActivity.this,
						data);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			hideLoadView(false);
			if (result) {
				list.setAdapter(adapter);
				hideLoadView(false);
			}
		}
	}

	class MyArrayAdapter extends BaseAdapter {
		List<Notebook> list;

		public MyArrayAdapter(Context context, List<Notebook> objects) {
			this.list = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			TextView tv;
			ImageView checkImage;
			if (convertView == null) {
				view = LayoutInflater.from(BVEvernoteBookListActivity.this)
				.inflate(R.layout.bv_view_evernote_booklist_item, null);
			} else {
				view = convertView;
			}
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.layout);
			// The layout's original background is stored in its tag only on first inflation. A
			// recycled view whose background was replaced by an end-row drawable can then restore
			// it when reused for a middle row.
			if (convertView == null) {
				layout.setTag(layout.getBackground());
			}
			// Example with three notebooks: row 0 gets the top-corner drawable, row 2 the
			// bottom-corner one, and row 1 its stored original. A single notebook gets only the
			// top drawable, because the first branch wins.
			if (position == 0) {
				layout.setBackgroundResource(R.drawable.bv_selector_ever_bg_corner_top);
			} else if (position == getCount() - 1) {
				layout.setBackgroundResource(R.drawable.bv_selector_ever_bg_corner_bottom);
			} else {
				layout.setBackgroundDrawable((Drawable) layout.getTag());
			}
			tv = (TextView) view.findViewById(R.id.book);
			tv.setText(getItem(position).getName());
			checkImage = (ImageView) view.findViewById(R.id.checkbox);
			if (selectedBook.equals(getItem(position).getName())) {
				checkImage.setVisibility(View.VISIBLE);
			} else {
				checkImage.setVisibility(View.GONE);
			}
			return view;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Notebook getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The name is taken from the row's TextView, then notifyDataSetChanged re-runs getView so
		// the check mark moves to that row.
		selectedBook = ((TextView)view.findViewById(R.id.book)).getText().toString();
		adapter.notifyDataSetChanged();
	}

}
