/*
 * Serializable holder for the data of one share: the title, context, imageUrl, shoreUrl and
 * entry_guid strings plus two boolean flags. It has no behaviour beyond getters, setters and
 * toString.
 */
package com.evmerel.android.app.share;

import java.io.Serializable;

public class ShareParam implements Serializable{
	
	/**
	 * A fixed serial version keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1534143000743230721L;
	
	private String title;
	private String context;
	private String imageUrl;
	private String shoreUrl;
	private String entry_guid;
	/**
	 * Both flags default to false, so the no-argument constructor yields a non-image,
	 * non-experience share with every string null.
	 */
	private boolean isImageShare = false;
	private boolean isExperince = false;
	
	public ShareParam(){};
	
	/**
	 * Sets every field except isExperince, which stays false until setExperince is called.
	 */
	public ShareParam(String title, String context, String imageUrl,
			String shoreUrl, String entry_guid, boolean isImageShare) {
		super();
		this.title = title;
		this.context = context;
		this.imageUrl = imageUrl;
		this.shoreUrl = shoreUrl;
		this.entry_guid = entry_guid;
		this.isImageShare = isImageShare;
	}

	public boolean isExperince() {
		return isExperince;
	}

	public void setExperince(boolean isExperince) {
		this.isExperince = isExperince;
	}

	public boolean getIsImageShare() {
		return isImageShare;
	}

	public void setIsImageShare(boolean isImageShare) {
		this.isImageShare = isImageShare;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShoreUrl() {
		return shoreUrl;
	}

	public void setShoreUrl(String shoreUrl) {
		this.shoreUrl = shoreUrl;
	}

	public String getEntry_guid() {
		return entry_guid;
	}

	public void setEntry_guid(String entry_guid) {
		this.entry_guid = entry_guid;
	}

	@Override
	public String toString() {
		return "ShareParam [title=" + title + ", context=" + context
				+ ", imageUrl=" + imageUrl + ", shoreUrl=" + shoreUrl
				+ ", entry_guid=" + entry_guid + ", isImageShare="
				+ isImageShare + "]";
	}

	
}
