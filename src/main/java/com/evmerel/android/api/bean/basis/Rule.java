/*
 * Serializable bean holding one rule as three strings: the rule, its credit and a description,
 * each read and set through a plain getter and setter.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * One rule of how credits are earned.
 */
public class Rule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rule;
	/**
	 * Credit is kept as a String, so any numeric use must parse it first.
	 */
	private String rule_credit;
	private String rule_description;

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getRule_credit() {
		return rule_credit;
	}

	public void setRule_credit(String rule_credit) {
		this.rule_credit = rule_credit;
	}

	public String getRule_description() {
		return rule_description;
	}

	public void setRule_description(String rule_description) {
		this.rule_description = rule_description;
	}

}
