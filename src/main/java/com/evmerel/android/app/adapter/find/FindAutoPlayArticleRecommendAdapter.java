/*
 * Shows a single big-image card chosen from a mixed list of articles, videos and words, and picks
 * which item to show from read marks kept in the "has_read" table through DBManager. The ready and
 * pendingAutoPlay flags, set by the caller before a rebind, choose the mode. Before ready is set,
 * the first item is shown. With pendingAutoPlay set, the first unread item is shown and marked
 * read. Otherwise the last item of the leading run of read items is shown again. The chosen item
 * is stored both as currentItem and as the view's tag, so click handling and click tracking act on
 * whatever was last bound.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.BigImageArticleViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.video.fragment.VideoFlipFragment;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindAutoPlayArticleRecommendAdapter extends RecyclerView.Adapter<BigImageArticleViewHolder> {
	/**
	 * Source keys that callers pass to setArticles and setItems; in this class only
	 * SPECIAL_COLUMN_KEY changes behaviour, by turning on click tracking.
	 */
	public static final String SPECIAL_COLUMN_KEY = "special_column_posts";
	public static final String HOMEPAGE_KEY = "homepage_posts";
	public static final String TIVITV_KEY = "tivitv_posts";
	public static final String HOTLIST_KEY = "hotlist_posts";
	public static final String INTERESTED_KEY = "interested_posts";
	String source;
	String columnName;

	final Context context;
	List<Object> items = new ArrayList<>();
	Object currentItem;
	/**
	 * While false, onBindViewHolder shows items.get(0) without looking at any read marks.
	 */
	boolean ready = false;
	/**
	 * One-shot flag: the next bind after ready is true uses it and then clears it.
	 */
	boolean pendingAutoPlay = false;
	/**
	 * position holds the index of the item last bound and is sent as the slot number when a click
	 * is tracked.
	 */
	int position, lastIndex;
	int count;

	public FindAutoPlayArticleRecommendAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
	}

	public FindAutoPlayArticleRecommendAdapter(Context context) {
		this.context = context;
	}

	@Retention(RetentionPolicy.RUNTIME)
	private @interface SourceKey {
	}

	@Override
	public void onBindViewHolder(@NonNull BigImageArticleViewHolder holder, int position) {
		if (!ready) {
			currentItem = items.get(0);
		} else if (pendingAutoPlay) {
			// The adapter position argument is overwritten because getItemCount is at most 1.
			// Example: A read, B unread, C unread gives 1, so B is shown and marked read. A later
			// bind without autoplay then finds the read run A, B and shows B again.
			position = this.position = findFirstUnread();
			currentItem = items.get(position);
			if (currentItem instanceof Article) {
				// Marks the shown item read so the next autoplay moves past it; Word items get no
				// mark.
				DBManager.getInstance(context).addIfAbsent("has_read", "" + ((Article) currentItem).getPostGuid());
			} else if (currentItem instanceof Video) {
				DBManager.getInstance(context).addIfAbsent("has_read", "" + ((Video) currentItem).getGuid());
			}
			pendingAutoPlay = false;
		} else {
			position = this.position = findLastRead();
			currentItem = items.get(position);
		}
		holder.bind(currentItem);
		holder.itemView.setTag(R.id.root, currentItem);
	}


	@NonNull
	@Override
	public BigImageArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		BigImageArticleViewHolder holder = BigImageArticleViewHolder.create(parent);
		// Adds 15dp of horizontal padding on each side of the card.
		holder.itemView.setPadding(ScreenUtils2.dpToPx(15.0F), 0, ScreenUtils2.dpToPx(15.0F), 0);
		// Each new holder resets the tracked position to 0.
		position = 0;
		holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
		return holder;
	}

	private void onItemClick(BigImageArticleViewHolder holder, View v) {
		// Reads the item from the tag set in onBindViewHolder rather than from items, so the click
		// acts on what is on screen.
		Object object = holder.itemView.getTag(R.id.root);
		if (object instanceof Article) {
			ArticleContentFragment.newInstance(((Article) object).getPostGuid()).start(context);
			// Only article clicks are reported to analytics.
			trackSpecialColumnClick(source);
		} else if (object instanceof Video) {
			VideoFlipFragment.VideoFlipFactory.createSingle((Video) object).start(context);
		} else if ((object instanceof Word)) {
			ShunYanDetailFragment.newInstance((Word) object).start(context);

		}
	}

	// Index of the first unread item; when all are read, clears their read marks and starts over at 0.
	int findFirstUnread() {
		// First pass: items with no guid, such as Word items, are skipped and cannot be returned
		// here.
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			String guid = "";
			if (item instanceof Article) {
				guid += ((Article) item).getPostGuid();
			} else if (item instanceof Video) {
				guid = ((Video) item).getGuid();
			}
			if (TextUtils.isEmpty(guid)) {
				continue;
			}
			boolean b = DBManager.getInstance(context).existsGuid("has_read", guid);
			if (!b) {
				return i;
			}
		}
		// Reached only when every item with a guid is already read. All their marks are deleted so
		// the cycle starts over, and 0 is returned even if item 0 has no guid. Example: three read
		// articles lose their marks and the method returns 0.
		for (int j = 0; j < items.size(); j++) {
			Object item = items.get(j);
			String guid = "";
			if (item instanceof Article) {
				guid += ((Article) item).getPostGuid();
			} else if (item instanceof Video) {
				guid = ((Video) item).getGuid();
			}
			if (!TextUtils.isEmpty(guid)) {
				DBManager.getInstance(context).deleteByGuid("has_read", guid);
			}
		}
		return 0;
	}

	// Index of the last item in the leading run of read items, skipping items without a guid.
	int findLastRead() {
		// Stays 0 when the first item with a guid is unread. Example: A read, B without a guid, C
		// read, D unread gives 2.
		int lastRead = 0;
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			String guid = "";
			if (item instanceof Article) {
				guid += ((Article) item).getPostGuid();
			} else if (item instanceof Video) {
				guid = ((Video) item).getGuid();
			}
			if (TextUtils.isEmpty(guid)) {
				continue;
			}
			boolean b = DBManager.getInstance(context).existsGuid("has_read", guid);
			if (!b) {
				break;
			}
			lastRead = i;
		}
		return lastRead;
	}


	@Override
	public int getItemCount() {
		// At most one card is shown, whatever the list size; onBindViewHolder decides which item
		// it is.
		return items.size() > 0 ? 1 : 0;
	}

	/**
	 * Sends the column name, the current item's title and position (as a string) as one analytics
	 * event through ZhugeUtil, and only for the special column source.
	 */
	public void trackSpecialColumnClick(String source) {
		if (SPECIAL_COLUMN_KEY.equals(source)) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("专栏名称", columnName);
				jsonObject.put("文章名称", ((Article) currentItem).getTitle());
				jsonObject.put("推荐位数", String.valueOf(position));
			} catch (JSONException e) {
				// A JSON failure is logged and the event is still sent with whatever keys were
				// added.
				e.printStackTrace();
			}
			ZhugeUtil.getInstance5().sendEvent("首页-查看特色专栏文章", jsonObject);
		}

	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Refills the existing list in place, so a list passed to the two-argument constructor is
	 * cleared and refilled too. The caller must notify the adapter afterwards.
	 */
	public void setArticles(List<Article> list, @SourceKey String source, String columnName) {
		this.items.clear();
		this.items.addAll(list);
		this.source = source;
		this.columnName = columnName;
	}

	public void setItems(List<Object> list, @SourceKey String source, String columnName) {
		this.items.clear();
		this.items.addAll(list);
		this.source = source;
		this.columnName = columnName;
	}

	/**
	 * Compares null status, then size, then only the first elements with equals. Example: [A, B]
	 * and [A, C] count as the same.
	 */
	public boolean isSameList(List<Article> list1, List<Article> list2) {
		if (list1 == null && list2 == null) {
			return true;
		}
		if (list1 == null || list2 == null) {
			return false;
		}

		if (list1.size() != list2.size()) {
			return false;
		}

		if (list1.isEmpty()) {
			return true;
		}

		return list1.get(0).equals(list2.get(0));
	}

	/**
	 * Set this before asking for a rebind; it takes effect only when ready is also true.
	 */
	public void setPendingAutoPlay(boolean pendingAutoPlay) {
		this.pendingAutoPlay = pendingAutoPlay;
	}

}
