/*
 * Holds one product entry with the same string fields BVProduct has, minus is_draw, gallery and
 * product_description, and is not Serializable. It does no work beyond storing values and printing
 * them all in toString.
 */
package com.evmerel.android.api.bean.basis;

public class ExchangeAbleGood {
	/**
	 * Two separate link strings; the class does not derive one from the other.
	 */
	private String product_link;
	private String external_link;
	private String product_guid;
	private String product_name;
	/**
	 * product_price, credit_price and draw_price are all strings; compare or add them only after
	 * parsing, since null or non-numeric text can reach them.
	 */
	private String product_price;
	private String credit_price;
	private String product_sku;
	/**
	 * Creation and update times are raw strings; no parsing or ordering is done here.
	 */
	private String time_created;
	private String time_updated;
	/**
	 * Two category labels stored independently; nothing keeps them consistent.
	 */
	private String category_zh;
	private String category_en;
	private String draw_price;
	private String group;
	/**
	 * Holds a single image string, unlike BVProduct's gallery list.
	 */
	private String product_image;
	
	public String getProduct_link() {
		return product_link;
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

	/**
	 * Identifier string for the product. Two instances are not equal because they share it, since
	 * equals is not overridden.
	 */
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

	public String getCategory_en() {
		return category_en;
	}

	public void setCategory_en(String category_en) {
		this.category_en = category_en;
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

	/**
	 * Prints all fourteen fields; a null field appears as the text null.
	 */
	@Override
	public String toString() {
		return "ExchangeAbleGood [product_link=" + product_link + ", external_link=" + external_link + ", product_guid="
				+ product_guid + ", product_name=" + product_name + ", product_price=" + product_price
				+ ", credit_price=" + credit_price + ", product_sku=" + product_sku + ", time_created=" + time_created
				+ ", time_updated=" + time_updated + ", category_zh=" + category_zh + ", category_en=" + category_en
				+ ", draw_price=" + draw_price + ", group=" + group + ", product_image=" + product_image + "]";
	}
	
	

}
