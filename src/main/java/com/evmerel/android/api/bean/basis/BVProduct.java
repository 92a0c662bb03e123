/*
 * Holds one product record as Java-serializable strings plus a raw gallery list. getGrallery_Count
 * reports how many raw gallery entries exist, while getGalleryItem turns only the first entry into
 * a list of ImageData through JSONparseUtil; neither helper changes any field.
 */
package com.evmerel.android.api.bean.basis;

import com.evmerel.android.app.util.JSONparseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BVProduct implements Serializable{

	/**
	 * Fixed stream version id; changing it makes instances serialized with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * One of two link strings, alongside external_link; nothing here chooses between them.
	 */
	private String product_link;
	private String is_draw;
	/**
	 * Untyped entries as they arrive; for Java serialization of this object to succeed, each
	 * element must itself be serializable.
	 */
	private ArrayList<Object> gallery;
	private String product_guid;
	private String product_name;
	private String product_price;
	private String credit_price;
	private String external_link;
	public String getProduct_link() {
		return product_link;
	}
	
	public ArrayList<Object> getGallery() {
		return gallery;
	}

	public String getIs_draw() {
		return is_draw;
	}

	public void setIs_draw(String is_draw) {
		this.is_draw = is_draw;
	}

	public void setGallery(ArrayList<Object> gallery) {
		this.gallery = gallery;
	}

	public void setProduct_link(String product_link) {
		this.product_link = product_link;
	}

	public String getExternal_link() {
		return external_link;
	}

	public void setExternal_link(String external_link) {
		this.external_link = external_link;
	}
	private String product_sku;

	private String time_created;
	private String time_updated;
	private String category_zh;
	private String category_en;
	private String draw_price;
	private String group;
	private String product_image;
	private String product_description;
	public String getProduct_guid() {
		return product_guid;
	}

	public void setProduct_guid(String product_guid) {
		this.product_guid = product_guid;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_price() {
		return product_price;
	}

	public String getProduct_description() {
		return product_description;
	}

	public void setProduct_description(String product_description) {
		this.product_description = product_description;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getCredit_price() {
		return credit_price;
	}

	public void setCredit_price(String credit_price) {
		this.credit_price = credit_price;
	}

	public String getProduct_sku() {
		return product_sku;
	}

	public void setProduct_sku(String product_sku) {
		this.product_sku = product_sku;
	}

	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}

	public String getTime_updated() {
		return time_updated;
	}

	public void setTime_updated(String time_updated) {
		this.time_updated = time_updated;
	}

	public String getCategory_zh() {
		return category_zh;
	}

	public void setCategory_zh(String category_zh) {
		this.category_zh = category_zh;
	}

	public String getDraw_price() {
		return draw_price;
	}

	public void setDraw_price(String draw_price) {
		this.draw_price = draw_price;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	
	public String getCategory_en() {
		return category_en;
	}

	public void setCategory_en(String category_en) {
		this.category_en = category_en;
	}

	/**
	 * Null-safe count of raw entries: a null gallery gives 0, and a gallery of three elements
	 * gives 3. This is not the number of images inside the first entry.
	 */
	public int getGrallery_Count(){
		return gallery!=null? gallery.size():0;
	}

	/**
	 * Returns null both when gallery is null and when it is empty, so callers must null-check
	 * rather than expect an empty list.
	 */
	public List<ImageData> getGalleryItem(){
		if(gallery==null){
			return null;
		}
		if(gallery.size()==0){
			return null;
		}
		// Only element 0 is converted; any later elements are ignored, and the list
		// JSONparseUtil.getGralley produces is returned as is.
		List<ImageData> galleryItems =  JSONparseUtil.getGralley(gallery.get(0));
		return galleryItems;
	}
}
