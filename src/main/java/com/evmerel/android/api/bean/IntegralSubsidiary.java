package com.evmerel.android.api.bean;

import java.io.Serializable;

/**
 * One line of the user's credits statement: what it was for, the change and the total after it.
 */
public class IntegralSubsidiary implements Serializable {

	private static final long serialVersionUID = 1L;

	private String detail;
	private String score;
	private String total_score;
	private String time_created;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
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
