/*
 * Holds one top-show entry as both an ORMLite row in the TopShow table and a Serializable value
 * object. Each persisted field takes its column name from one of the FIELD_ constants, and entryId
 * is the primary key. close_title and is_login_required carry no @DatabaseField, so they live only
 * in memory and in serialized copies, and are not written to or read from the table.
 */
package com.evmerel.android.api.bean.basis;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TopShow")
public class TopShow implements Serializable {

	/**
	 * Column names shared by the annotations below and by any code that builds queries against
	 * this table; changing a value changes the column the field maps to.
	 */
	public final static String FIELD_ENTRY_ID = "entry_id";
	public final static String FIELD_TITLE = "title";
	public final static String FIELD_AUTHOR_ID = "author_id";
	public final static String FIELD_ENTRY_DATE = "entry_date";
	public final static String FIELD_DEAD_LINE = "deadline";
	public final static String FIELD_IMAGE = "image";
	/**
	 * Not used by any annotation here, because close_title is not persisted.
	 */
	public final static String FIELD_CLOSE_TITLE = "close_title";
	public final static String FIELD_ENTRY_URL = "entry_url";
	/**
	 * Explicit stream version, so serialized copies stay readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes entry_id the primary key, so saving an entry with an existing id targets the
	 * same row; being a Long, it is null until set.
	 */
	@DatabaseField(columnName = FIELD_ENTRY_ID, id = true)
	private Long entryId;

	@DatabaseField(columnName = FIELD_TITLE)
	private String title;

	/**
	 * Primitive int, so a newly built object starts at 0 rather than null.
	 */
	@DatabaseField(columnName = FIELD_AUTHOR_ID)
	private int authorId;

	@DatabaseField(columnName = FIELD_ENTRY_DATE)
	private Long entryDate;

	@DatabaseField(columnName = FIELD_DEAD_LINE)
	private Long deadLine;

	@DatabaseField(columnName = FIELD_IMAGE)
	private String image;
	
	@DatabaseField(columnName = FIELD_ENTRY_URL)
	private String entry_url;
	
	private String close_title;
	
	/**
	 * Also unmapped; an int kept only in memory and in serialized form, starting at 0.
	 */
	private int is_login_required;

	
	
	/**
	 * @return the is_login_required
	 */
	public int getIs_login_required() {
		return is_login_required;
	}

	/**
	 * @param is_login_required the is_login_required to set
	 */
	public void setIs_login_required(int is_login_required) {
		this.is_login_required = is_login_required;
	}

	/**
	 * @return the entryId
	 */
	public Long getEntryId() {
		return entryId;
	}

	/**
	 * @param entryId
	 *            the entryId to set
	 */
	public void setEntryId(Long entryId) {
		this.entryId = entryId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the authorId
	 */
	public int getAuthorId() {
		return authorId;
	}

	/**
	 * @param authorId
	 *            the authorId to set
	 */
	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	/**
	 * @return the entryDate
	 */
	public Long getEntryDate() {
		return entryDate;
	}

	/**
	 * @param entryDate
	 *            the entryDate to set
	 */
	public void setEntryDate(Long entryDate) {
		this.entryDate = entryDate;
	}

	/**
	 * @return the deadLine
	 */
	public Long getDeadLine() {
		return deadLine;
	}

	/**
	 * @param deadLine
	 *            the deadLine to set
	 */
	public void setDeadLine(Long deadLine) {
		this.deadLine = deadLine;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getClose_title() {
		return close_title;
	}

	public void setClose_title(String close_title) {
		this.close_title = close_title;
	}
	public String getEntry_url() {
		return entry_url;
	}

	public void setEntry_url(String entry_url) {
		this.entry_url = entry_url;
	}

	@Override
	public String toString() {
		// Includes the two unmapped fields as well, so the output can show values that a database
		// round trip would not keep.
		return "TopShow [entryId=" + entryId + ", title=" + title
				+ ", authorId=" + authorId + ", entryDate=" + entryDate
				+ ", deadLine=" + deadLine + ", image=" + image + ", entry_url="
				+ entry_url + ", close_title=" + close_title
				+ ", is_login_required=" + is_login_required + "]";
	}

}
