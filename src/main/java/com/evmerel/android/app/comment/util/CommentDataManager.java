/*
 * Holds shared static comment state: root ids, a map from parent id to child ids, and temporary
 * comment text keyed by string. reset clears only the two id collections, leaving tempCommentMap
 * and isOnlyCreateComment as they were.
 */
package com.evmerel.android.app.comment.util;

import com.evmerel.android.app.bean.comment.Comment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CommentDataManager {
    public static Set<Integer> rootCommentIds = new HashSet<>();
    public static Map<Integer, HashSet<Integer>> commentIds = new HashMap<>();
    public static Map<String, String> tempCommentMap = new HashMap<>();
    public static boolean isOnlyCreateComment = false;

    public static void addRootCommentId(int rootCommentId) {
        rootCommentIds.add(rootCommentId);
    }

    public static String getRootCommentIds() {
        // Uses the set's toString, for example "[3, 7]" in hash order, or "[]" when no root ids
        // are stored.
        return rootCommentIds.toString();
    }

    public static void addChildCommentId(int fatherCommentId, int childCommentId) {
        HashSet<Integer> commentIdSet = commentIds.get(fatherCommentId);
        if (commentIdSet == null) {
            // A set is created only when the parent has none yet, and a duplicate child id is
            // counted once.
            commentIdSet = new HashSet<>();
        }
        commentIdSet.add(childCommentId);
        commentIds.put(fatherCommentId, commentIdSet);
    }

    public static int getChildrenCommentIdCount(int fatherCommentId){
        HashSet<Integer> commentIdSet = commentIds.get(fatherCommentId);
        if (commentIdSet != null) {
            return commentIdSet.size();
        } else {
            return 0;
        }
    }

    public static String getChildrenCommentIds(int fatherCommentId) {
        HashSet<Integer> commentIdSet = commentIds.get(fatherCommentId);
        if (commentIdSet != null) {
            return commentIdSet.toString();
        } else {
            // A parent with no entry yields the empty string rather than "[]".
            return "";
        }
    }

    public static void reset() {
        rootCommentIds.clear();
        commentIds.clear();
    }

    public static void removeTempComment(Comment comment, String commentStr) {
        // A nonzero parent id means the key is that id as decimal text; otherwise commentStr
        // itself is the key.
        if (comment.getComment_father_id() != 0) {
            tempCommentMap.remove(String.valueOf(comment.getComment_father_id()));
        } else {
            tempCommentMap.remove(commentStr);
        }
    }
}
