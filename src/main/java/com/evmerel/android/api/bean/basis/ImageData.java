package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * An image of the older app's responses: its URL and caption.
 */
public class ImageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String description;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
