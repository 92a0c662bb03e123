/*
 * Holds one exchange record: the creation time and a product's id, name, credit price and image.
 * These are a subset of ExchangeAbleGood's fields, all strings, with accessors and toString.
 */
package com.evmerel.android.api.bean.basis;

public class ExchangeRecord {
	/**
	 * Raw time string; records are not sorted or compared by it here.
	 */
	private String  time_created;
	private String product_guid;
    private String product_name;
    /**
     * Credit price stays text, so totalling records needs parsing and handling of null or
     * malformed values.
     */
    private String credit_price;
    private String product_image;
    
	
	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}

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

	public String getCredit_price() {
		return credit_price;
	}

	public void setCredit_price(String credit_price) {
		this.credit_price = credit_price;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	@Override
	public String toString() {
		return "ExchangeRecord [time_created=" + time_created + ", product_guid=" + product_guid + ", product_name="
				+ product_name + ", credit_price=" + credit_price + ", product_image=" + product_image + "]";
	}

}
