/*
 * Holds one day's credit lines as a list of Details, together with that day's total, all set and
 * read through plain accessors.
 */
package com.evmerel.android.api.bean;

import com.evmerel.android.api.bean.basis.Details;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the user's credits statement: the day (epoch seconds) and its lines.
 */
public class IntegralSubsidiary implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Details> detail;
	/**
	 * The total is text; parse it before any arithmetic.
	 */
	private String total_score;
	private String time_created;

	public List<Details> getDetail() {
		return detail;
	}

	public void setDetail(List<Details> detail) {
		this.detail = detail;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}

}
