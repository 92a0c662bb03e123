/*
 * Sends a note to Evernote on a background thread. doInBackground first looks up the account's
 * notebooks by name and creates the fixed-name notebook if none matches. It then wraps the given
 * body in an ENML en-note document, attaches the source URL and any tags, and creates the note
 * through the session's note store. onPostExecute picks a success or failure toast by whether a
 * created note came back.
 */
package com.evmerel.android.app.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evmerel.android.app.util.ApplicationUtil;
import com.evernote.client.oauth.android.EvernoteSession;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.NoteAttributes;
import com.evernote.edam.type.Notebook;

import java.util.ArrayList;
import java.util.List;

public class EvernoteNoteCreator extends AsyncTask<Void, Void, Note> {

	private EvernoteSession mEvernoteSession;

	private String content, title;

	private Context context;

	private List<String> tagNames;

	private String sourceUrl;

	
	/** 设置便签 标签
	 * @param tagNames
	 */
	public void setTagNames(List<String> tagNames) {
		this.tagNames = tagNames;
	}
	
	public EvernoteNoteCreator(EvernoteSession  mEvernoteSession, Context context,
			String content, String title, String[] tagsArray, String sourceUrl) {
		super();
		this.mEvernoteSession = mEvernoteSession;
		this.context = context;
		this.content = content;
		this.title = title;
		this.tagNames = new ArrayList<String>();
		this.sourceUrl = sourceUrl;
		
		// Tags are kept only when the array is non-null, non-empty and its first entry is not an
		// empty string; e.g. {"", "a"} yields no tags, while {"a", ""} keeps both entries.
		if(tagsArray != null && tagsArray.length > 0 && !tagsArray[0].equals("")) {
			for(int i=0; i < tagsArray.length; i++) {
				this.tagNames.add(tagsArray[i]);
			}
		}
	}	
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Note doInBackground(Void... params) {

		boolean hasBVNotebook = false;
		Notebook bVNotebook = null;
		try {
			
			// 查找Notebooks
			List<Notebook> bookList = mEvernoteSession.createNoteStore().listNotebooks(mEvernoteSession.getAuthToken());
			for (Notebook notebook : bookList) {
				if (notebook.getName().equals("商业价值")) {
					hasBVNotebook = true;
					bVNotebook = notebook;
					break;
				}
			}

			// 不存在，则创建Notebook
			if (!hasBVNotebook) {
				Notebook newNotebook = new Notebook();
				newNotebook.setName("商业价值");
				bVNotebook = mEvernoteSession.createNoteStore().createNotebook( mEvernoteSession.getAuthToken(), newNotebook);
			}
		} catch (Exception e1) {
			// A failure in the notebook lookup or creation is only logged, and the note is still
			// sent, with bVNotebook left null or holding whatever was found before the failure.
			e1.printStackTrace();
		}

		// 创建笔记
		Note createdNote = null;
		Note note = new Note();

		note.setTitle(title); //设置标题
		

		// The body is placed as-is between the en-note tags without escaping, so callers must pass
		// markup that is already valid inside en-note.
		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<!DOCTYPE en-note SYSTEM "
				+ "\"http://xml.evernote.com/pub/enml2.dtd\">" + "<en-note>"
				+ this.content + "</en-note>";
		note.setContent(content); // 设置内容

		// When the notebook step produced nothing, no notebook GUID is set on the note.
		if (bVNotebook != null) {
			note.setNotebookGuid(bVNotebook.getGuid()); // 设置NoteBook
		}
		
		NoteAttributes attr = new NoteAttributes();
		attr.setSourceURL(this.sourceUrl);
		note.setAttributes(attr);
		
		
		// 标记发送，有标签时添加标签
		if (tagNames.size() > 0) {
			note.setTagNames(this.tagNames); // 设置标签
		}

		try {
			createdNote = mEvernoteSession.createNoteStore().createNote( mEvernoteSession.getAuthToken(), note);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null when createNote threw; onPostExecute turns that null into the failure toast.
		return createdNote;
	}

	@Override
	protected void onPostExecute(Note result) {
		super.onPostExecute(result);
		if (result != null) {
			ApplicationUtil.showToastInLogin("成功发送到印象笔记");
		} else {
			ApplicationUtil.showToastInLogin("发送到印象笔记失败");
		}
	}

}
