/*
 * Bundles a gallery: a count and a size, both as strings, and a list of ImageData items, with
 * accessors and toString.
 */
package com.evmerel.android.api.bean.basis;

import java.util.List;

public class Gallley {
	/**
	 * Set independently of gallery_items; nothing makes it equal the list's size.
	 */
	private String gallery_count;
	private String size;
	private List<ImageData> gallery_items;
	
	public String getGallery_count() {
		return gallery_count;
	}
	public void setGallery_count(String gallery_count) {
		this.gallery_count = gallery_count;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public List<ImageData> getGallery_items() {
		return gallery_items;
	}
	public void setGallery_items(List<ImageData> gallery_items) {
		this.gallery_items = gallery_items;
	}
	@Override
	public String toString() {
		return "Gallley [gallery_count=" + gallery_count + ", size=" + size + ", gallery_items=" + gallery_items + "]";
	}
	
}
