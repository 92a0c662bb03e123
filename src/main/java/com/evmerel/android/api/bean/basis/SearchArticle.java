/*
 * Holds one search hit: id, headline, creation and update times, link, relevance, subtypes and a
 * list of main strings, all kept as given. It is Java-serializable with a fixed stream version id.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索返回的文章数据
 * */
public class SearchArticle implements Serializable{
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4880338744033907972L;
	
	private String entity_guid;
	private String headline;
	private String time_created;
	private String time_updated;
	private String link;
	private String relevance;
	private String subtypes;
	private List<String> main;
	
	public String getEntity_guid() {
		return entity_guid;
	}
	
	public void setEntity_guid(String entity_guid) {
		this.entity_guid = entity_guid;
	}
	
	public String getHeadline() {
		return headline;
	}
	
	public void setHeadline(String headline) {
		this.headline = headline;
	}
	
	public String getTime_created() {
		return time_created;
	}
	
	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}
	
	/**
	 * Uses an is prefix though it returns a String. JavaBeans introspection accepts is-getters
	 * only for boolean, so property-based tools may not see time_updated as readable.
	 */
	public String isTime_updated() {
		return time_updated;
	}
	
	public void setTime_updated(String time_updated) {
		this.time_updated = time_updated;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getRelevance() {
		return relevance;
	}
	
	public void setRelevance(String relevance) {
		this.relevance = relevance;
	}
	
	public String getSubtypes() {
		return subtypes;
	}
	
	public void setSubtypes(String subtypes) {
		this.subtypes = subtypes;
	}
	
	public List<String> getMain() {
		return main;
	}
	
	public void setMain(List<String> main) {
		this.main = main;
	}

}
