/*
 * Holds one bookmarked entry: id, headline, link, type, bookmark and creation times, and a list of
 * summary strings, with accessors and a toString.
 */
package com.evmerel.android.api.bean.basis;

import java.util.List;

public class Collect {
	private String entity_guid;
	private String headline;
	private String link;
	private String time_bookmarked;
	private String type;
	private String time_created;
	/**
	 * Null until set; setSummaries stores the given list itself, so later changes to that list
	 * show through getSummaries.
	 */
	private List<String> summaries;
	public String getEntity_guid() {
		return entity_guid;
	}
	public void setEntity_guid(String entity_guid) {
		this.entity_guid = entity_guid;
	}
	/**
	 * Named getHeadLine/setHeadLine while the field is headline, so bean-property tools see
	 * headLine but field-based mapping uses headline.
	 */
	public String getHeadLine() {
		return headline;
	}
	public void setHeadLine(String headLine) {
		this.headline = headLine;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getTime_bookmarked() {
		return time_bookmarked;
	}
	public void setTime_bookmarked(String time_bookmarked) {
		this.time_bookmarked = time_bookmarked;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime_created() {
		return time_created;
	}
	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}
	public List<String> getSummaries() {
		return summaries;
	}
	public void setSummaries(List<String> summaries) {
		this.summaries = summaries;
	}
	
	/**
	 * Labels the headline as headLine, matching the accessors rather than the field.
	 */
	@Override
	public String toString() {
		return "Collect [entity_guid=" + entity_guid + ", headLine="
				+ headline + ", link=" + link + ", time_bookmarked="
				+ time_bookmarked + ", type=" + type + ", time_created="
				+ time_created + ", summaries=" + summaries + "]";
	}

}
