/*
 * Keeps old type constants and factory methods, mapping them onto the comment dialog's parameter
 * builder: the target id becomes the entity guid, the type the source, an optional reply id and
 * name the parent comment and user name, and the listener the cancel callback; the previous draft
 * then goes into the fragment's arguments.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;

import com.evmerel.android.app.comment.CreateCommentDialogFragment;
import com.evmerel.android.app.util.CommentUtil;

/**
 * The comment input dialog under its older name and factories: the target id and type, the saved
 * draft, and a listener that gets the text back when the dialog closes unsent.
 */
public class CreateCommentDialogFragement extends CreateCommentDialogFragment {
    public static final String TYPE_ARTICLE = ARTICLE_TYPE;
    public static final String TYPE_WORD = WORD_TYPE;
    public static final String TYPE_VIDEO = VIDEO_TYPE;
    public static final String TYPE_COMMENT = VIDEO_TYPE;
    public static final String TYPE_REPLY = "reply";

    public static CreateCommentDialogFragment newInstance(Context context, String targetId, String targetType,
                                                          String lastContent, CommentUtil.OnMarkCancelStashTextListener listener) {
        // A plain comment is a reply with no parent comment id and no user name.
        return newReplyInstance(context, targetId, targetType, null, null, lastContent, listener);
    }

    public static CreateCommentDialogFragment newReplyInstance(Context context, String targetId, String targetType,
                                                               String replyId, String replyName, String lastContent,
                                                               CommentUtil.OnMarkCancelStashTextListener listener) {
        // The bound method reference evaluates listener at once, so a null listener throws
        // NullPointerException here.
        CreateCommentDialogFragment fragment = newInstance(new com.evmerel.android.app.comment.util.CommentUtil.CommentParams()
                .setEntityGuid(targetId).setFrom(targetType).setFatherCommentId(replyId).setUserName(replyName)
                .setMarkCancelListener(listener::markCancelContent));
        // Added after construction under the key "lastContent", into the arguments bundle the
        // fragment already carries.
        fragment.getArguments().putString("lastContent", lastContent);
        return fragment;
    }
}
