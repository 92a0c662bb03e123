/*
 * Holds one comment with its author, vote and reply-to data, plus view state: an open flag and a
 * link to the parent comment object. getTime turns time_created into a display string through
 * DateUtils and caches it in zTime_created. setFatherOpen passes an open flag up to the parent if
 * one is linked.
 */
package com.evmerel.android.api.bean.basis;

import com.evmerel.android.app.util.DateUtils;

/**
 * 评论作者信息
 * */
public class CommentAuthor {
	private String comment_guid;
	private String author_guid;
	private String author_name;
	private String author_avatar;
	private String time_created;
	/**
	 * Display-form time, written only by getTime or its setter; it stays null until getTime has
	 * run.
	 */
	private String zTime_created;
	private String votes_count;
	private String father_guid;
	private String father_author_guid;
	private String father_author_name;
	private String comments;
	/**
	 * These ints default to 0 when absent, unlike the string fields, which default to null.
	 */
	private int have_vote;
	private int is_recommended;

	/**
	 * Boolean wrapper starting at false; setOpen accepts null, so callers unboxing getOpen must
	 * handle that.
	 */
	private Boolean open = false;
	/**
	 * Direct reference to the parent comment object. father_guid and the father_author fields are
	 * separate strings and are not kept in step with it.
	 */
	private CommentAuthor fatherComment;
	
	public String getzTime_created() {
		return zTime_created;
	}

	public void setzTime_created(String zTime_created) {
		this.zTime_created = zTime_created;
	}

	public String getComment_guid() {
		return comment_guid;
	}

	public void setComment_guid(String comment_guid) {
		this.comment_guid = comment_guid;
	}
	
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

	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}

	public String getVotes_count() {
		return votes_count;
	}

	public void setVotes_count(String votes_count) {
		this.votes_count = votes_count;
	}

	public String getFather_guid() {
		return father_guid;
	}

	public void setFather_guid(String father_guid) {
		this.father_guid = father_guid;
	}

	public String getFather_author_guid() {
		return father_author_guid;
	}

	public void setFather_author_guid(String father_author_guid) {
		this.father_author_guid = father_author_guid;
	}

	public String getFather_author_name() {
		return father_author_name;
	}

	public void setFather_author_name(String father_author_name) {
		this.father_author_name = father_author_name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getHave_vote() {
		return have_vote;
	}

	public void setHave_vote(int have_vote) {
		this.have_vote = have_vote;
	}

	public int getIs_recommended() {
		return is_recommended;
	}

	public void setIs_recommended(int is_recommended) {
		this.is_recommended = is_recommended;
	}

	/**
	 * Example: a time_created that DateUtils.isToday reports as today yields 今天 (today); any other
	 * value yields DateUtils.formatDateL's result. Either way the result is also stored in
	 * zTime_created, so this getter has a side effect.
	 */
	public String getTime() {
		boolean today = DateUtils.isToday(time_created);
		
		String time;
		if(today){
			time = "今天";
		}else{
			time = DateUtils.formatDateL(time_created);
		}
		setzTime_created(time);
		return time;
	}

	/**
	 * Prints the server fields only; open, fatherComment and zTime_created are left out.
	 */
	@Override
	public String toString() {
		return "CommentAuthor [comment_guid=" + comment_guid + ", author_guid=" + author_guid + ", author_name="
				+ author_name + ", author_avatar=" + author_avatar + ", time_created=" + time_created
				+ ", votes_count=" + votes_count + ", father_guid=" + father_guid + ", father_author_guid="
				+ father_author_guid + ", father_author_name=" + father_author_name + ", comments=" + comments
				+ ", have_vote=" + have_vote + ", is_recommended=" + is_recommended + "]";
	}

	
	public Boolean getOpen() {
		return open;
	}

	public void setOpen(Boolean open) {
		this.open = open;
	}
	
	public CommentAuthor getFatherComment() {
		return fatherComment;
	}

	public void setFatherComment(CommentAuthor fatherComment) {
		this.fatherComment = fatherComment;
	}
	
	/**
	 * Does nothing when no parent is linked; otherwise it sets the parent's own open flag, not
	 * this comment's.
	 */
	public void setFatherOpen(Boolean open){
		if(this.fatherComment!=null){
			this.fatherComment.setOpen(open);
		}
	}
	

}
