/*
 * Stores a fuller author profile than ArticleAuthor: identity, title, rating, email, creation and
 * update times, article count and linked accounts. Every scalar is a string, and there is no logic
 * beyond getters and setters and no toString override.
 */
package com.evmerel.android.api.bean.basis;

public class Author {
	private String author_guid;
	private String author_name;
	private String author_avatar;
	private String author_description;
	private String author_title;
	/**
	 * Rating and article count are strings, so callers must parse them and handle null when the
	 * value was never set.
	 */
	private String rating_score;
	private String email;
	/**
	 * Times are kept as raw strings; no formatting or parsing happens here.
	 */
	private String time_created;
	private String time_updated;
	private String articles_count;
	/**
	 * This is the top-level Accounts with a single sina string, not the nested Accounts-with-Sina
	 * type that ArticleAuthor uses.
	 */
	private Accounts accounts;

	public String getAuthor_guid() {
		return author_guid;
	}

	public void setAuthor_guid(String author_guid) {
		this.author_guid = author_guid;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getAuthor_description() {
		return author_description;
	}

	public void setAuthor_description(String author_description) {
		this.author_description = author_description;
	}

	public String getAuthor_title() {
		return author_title;
	}

	public void setAuthor_title(String author_title) {
		this.author_title = author_title;
	}

	public String getRating_score() {
		return rating_score;
	}

	public void setRating_score(String rating_score) {
		this.rating_score = rating_score;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getArticles_count() {
		return articles_count;
	}

	public void setArticles_count(String articles_count) {
		this.articles_count = articles_count;
	}

	public Accounts getAccounts() {
		return accounts;
	}

	public void setAccounts(Accounts accounts) {
		this.accounts = accounts;
	}
	
}
