/*
 * A page of comments, held as an ordered id list plus a map of Comment objects keyed by id.
 * addNewComment merges another page by appending its ids and putting its map entries. getCount
 * reports the number of ids, not map entries.
 */
package com.evmerel.android.app.bean.comment;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

@Deprecated
@Keep
public class NewComment {
    @Expose
    private List<String> commentIds;

    @Expose
    private HashMap<String, Comment> comments;

    public void addCommentIds(List<String> commentIds) {
        this.commentIds.addAll(commentIds);
    }

    public void addComments(HashMap<String, Comment> comments) {
        this.comments.putAll(comments);
    }

    /**
     * Both collections on this object must already be set, since addAll and putAll run on the
     * fields directly. Duplicate ids are appended again, while a repeated map key is overwritten
     * by the incoming comment.
     */
    public void addNewComment(NewComment comment) {
        addCommentIds(comment.getCommentIds());
        addComments(comment.getComments());
    }


    public List<String> getCommentIds() {
        return commentIds;
    }

    public HashMap<String, Comment> getComments() {
        return comments;
    }

    public int getCount() {
        if (commentIds == null) return 0;

        return commentIds.size();
    }

    public void setCommentIds(List<String> commentIds) {
        this.commentIds = commentIds;
    }

    public void setComments(HashMap<String, Comment> comments) {
        this.comments = comments;
    }
}
