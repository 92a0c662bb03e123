/*
 * Supplies a list view with one of four row kinds: hot comments, hot articles, hot activities or
 * search results. The constructor's tag string picks the row kind for the adapter's whole life.
 * getView builds the matching holder, or reuses the one a recycled row carries as its tag. It then
 * casts the item at that position to the type the tag implies and fills the holder's views.
 */
package com.evmerel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.android.api.bean.HotArticle;
import com.evmerel.android.api.bean.basis.HotActivity;
import com.evmerel.android.api.bean.basis.HotComment;
import com.evmerel.android.api.bean.basis.SearchArticle;
import com.evmerel.android.app.activities.BV_Search_Activity;
import com.evmerel.android.app.adapters.viewhodler.HotActivityHolder;
import com.evmerel.android.app.adapters.viewhodler.HotArticleHolder;
import com.evmerel.android.app.adapters.viewhodler.HotCommentHolder;
import com.evmerel.android.app.adapters.viewhodler.SearchHolder;
import com.evmerel.android.app.adapters.viewhodler.ViewHodler;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHotAdapter <T> extends BaseAdapter {

	/**
	 * Grows only by appending in setDate; getLists hands out this same list, so changes made
	 * through it skip notifyDataSetChanged.
	 */
	private List<T> mDate = new ArrayList<T>();
	private Context context;
	/**
	 * Must equal one of the four tags checked in getView, and every item must be of the type that
	 * tag implies, or the casts there fail.
	 */
	private String come_from_tag;
	private ImageLoader mImageLoader;
	
	private DisplayImageOptions options; 

	public DiscoveryHotAdapter(Context context, String come_from_tag) {

		this.context = context;
		this.come_from_tag  = come_from_tag;
		
		mImageLoader = ImageLoader.getInstance();
		options = ApplicationUtil.getDisplayImageOptions();
	}

	/**
	 * Appends rather than replaces; ArrayList.addAll returns true only when more is non-empty, so
	 * an empty batch causes no redraw.
	 */
	public void setDate(List<T> more) {
		boolean addAll = mDate.addAll(more);
		if(addAll){
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDate.size();
	}

	@Override
	public  T getItem(int position) {
		return  mDate.get(position);
	}
	public List<T> getLists(){
		return mDate;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler viewHodler = null;
		if (convertView == null) {
			
			if (come_from_tag.equals("come_from_comment")) {
				viewHodler = new HotCommentHolder(context);
				
			} else if (come_from_tag.equals("come_from_article")) {
				viewHodler = new HotArticleHolder(context);
				
			} else if (come_from_tag.equals("come_from_activity")) {
				viewHodler = new HotActivityHolder(context);
				
			} else if(come_from_tag.equals("COME_FROM_SEARCH")) {
				viewHodler = new SearchHolder(context);
				
			} 
		}else {
			// Each holder sets itself as its view's tag, so a recycled row returns its holder;
			// since the tag string never changes, the holder type always matches the branch below.
			viewHodler = (ViewHodler) convertView.getTag();
		}

		if (come_from_tag.equals("come_from_comment")) {
			HotComment hotComment = (HotComment) getItem(position);
			HotCommentHolder hotCommentHolder =(HotCommentHolder) viewHodler;
			hotCommentHolder.content.setText(hotComment.getContent());
			hotCommentHolder.person.setText(hotComment.getMember_name());
			hotCommentHolder.articleName.setText(hotComment.getEntry_title());
			
		}else if (come_from_tag.equals("come_from_article")) {
			HotArticle hotArticle  = (HotArticle) getItem(position);
			HotArticleHolder holder = (HotArticleHolder) viewHodler;
			
			mImageLoader.displayImage(hotArticle.getImageUrl(), holder.image, options);
			holder.title.setText(hotArticle.getHeadline());
			setTimeText(hotArticle.getTime_created(),holder.time);
			
		} else if (come_from_tag.equals("come_from_activity")) {
			HotActivity hotActivity = (HotActivity) getItem(position);
			HotActivityHolder holder = (HotActivityHolder) viewHodler;

			mImageLoader.displayImage(hotActivity.getEvent_image(), holder.image, options);
			holder.title.setText(hotActivity.getEntry_title());
			
		}else if (come_from_tag.equals("COME_FROM_SEARCH")) {
			SearchArticle searchArticle = (SearchArticle) getItem(position);
			SearchHolder holder = (SearchHolder) viewHodler;
			// Read from a static field on the search activity rather than from the item, so every
			// row highlights the latest keyword.
			String keyWord = BV_Search_Activity.mKeyWord;
			String headline = searchArticle.getHeadline();
			
			setTimeText(searchArticle.getTime_created(),holder.time);
			holder.title.setText(headline);
			
			// Replaces the plain text set just above with a version that colors the keyword when
			// it occurs.
			setTagText(headline, keyWord ,holder.title);
		} 

		return viewHodler.view;
	}
	
	/**
	 * Shows a fixed label when DateUtils judges the date to be today, otherwise
	 * DateUtils.formatDateL's formatting of it.
	 */
	private void setTimeText(String date,TextView tv){
		boolean today = DateUtils.isToday(date);
		if (today){
			tv.setText("今天");
		}else {
			tv.setText(DateUtils.formatDateL(date));
		}
	}
	/**
	 * Colors only the first match: for "abcde" and keyword "cd", indexOf gives 2, so characters 2
	 * and 3 turn blue; with no match the text is shown unchanged.
	 */
	private void setTagText(String allText, String tagText, TextView tv ){
		int startIndex = allText.indexOf(tagText);
		if (startIndex != - 1) {
			SpannableString mText = new SpannableString (allText);
			ForegroundColorSpan span = new ForegroundColorSpan (Color.rgb(93, 153, 200)); 
			mText.setSpan(span, startIndex, startIndex + tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(mText);
		}else {
			tv.setText(allText);
		}
	}
}
