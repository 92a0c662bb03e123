/*
 * Keeps process-wide static comment state: a set of marked comment ids, a map from each parent
 * comment id to the set of its reply ids, and a map of text entries keyed by string. addReply and
 * markId fill the two id collections, countReplies and the describe methods read them back, and
 * removeContent drops one text entry chosen by the comment's parent id.
 */
package com.evmerel.android.app.comment.util;

import com.evmerel.android.app.bean.comment.Comment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 评论的本地缓存
 */
public class CommentCache {
    public static Set<Integer> markedIds = new HashSet<>();

    public static Map<Integer, HashSet<Integer>> repliesByParent = new HashMap<>();

    public static Map<String, String> contentByKey = new HashMap<>();

    public static boolean enabled = false;

    /**
     * Creates the reply set the first time a parent is seen; the set ignores a repeated replyId,
     * so adding the same reply twice leaves countReplies unchanged.
     */
    public static void addReply(int parentId, int replyId) {
        HashSet<Integer> replies = repliesByParent.get(parentId);
        if (replies == null) {
            replies = new HashSet<>();
        }
        replies.add(replyId);
        repliesByParent.put(parentId, replies);
    }

    public static void markId(int commentId) {
        markedIds.add(commentId);
    }

    public static int countReplies(int commentId) {
        HashSet<Integer> ids = repliesByParent.get(commentId);
        // An unknown parent has no map entry, so it reports 0 replies rather than failing.
        return ids == null ? 0 : ids.size();
    }

    public static String describeReplies(int commentId) {
        HashSet<Integer> ids = repliesByParent.get(commentId);
        return ids == null ? "" : ids.toString();
    }

    public static String describeMarkedIds() {
        return markedIds.toString();
    }

    public static void removeContent(Comment comment, String from) {
        // A reply is keyed by its parent id as text, so a parent id of 42 removes "42"; a
        // top-level comment (parent id 0) removes the entry under the caller's from key instead.
        if (comment.getComment_father_id() != 0) {
            contentByKey.remove(String.valueOf(comment.getComment_father_id()));
        }else {
            contentByKey.remove(from);
        }
    }

    /**
     * Only the two id collections are emptied; contentByKey and enabled keep their values.
     */
    public static void clearAll() {
        markedIds.clear();
        repliesByParent.clear();
    }
}
