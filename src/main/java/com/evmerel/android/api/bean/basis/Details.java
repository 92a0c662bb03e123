/*
 * Holds one logged record: log id, user id, creation time, amount and description. All are stored
 * as strings, with accessors and a toString that prints each field.
 */
package com.evmerel.android.api.bean.basis;

public class Details {
	private String log_id;
	private String user_guid;
	private String time_created;
	/**
	 * Amount is text, so summing or comparing entries requires parsing it and handling null or
	 * malformed values.
	 */
	private String amount;
	private String description;
	public String getLog_id() {
		return log_id;
	}
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}
	public String getUser_guid() {
		return user_guid;
	}
	public void setUser_guid(String user_guid) {
		this.user_guid = user_guid;
	}
	public String getTime_created() {
		return time_created;
	}
	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public String toString() {
		return "Details [log_id=" + log_id + ", user_guid=" + user_guid
				+ ", time_created=" + time_created + ", amount=" + amount
				+ ", description=" + description + "]";
	}
	
}
