/*
 * Opens comment input UI from a view. It offers a comment or reply dialog, whose draft text lives
 * in a caller-owned map keyed by target id, and a comment popup window. The comment dialog and the
 * popup need a logged-in user and otherwise start login verification; the reply dialog has no
 * login check. The view's context must be a BaseActivity.
 */
package com.evmerel.android.app.util;

import android.view.Gravity;
import android.view.View;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.widget.popwindow.BtNewCommentPopWindow;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;

import java.util.Map;

public class CommentUtil {
    /**
     *
     * @param target_id             评论目标的id，也是map的key
     * @param targetType            评论目标的类型
     * @param map                   保存评论输入内容的map
     */
    public static void showCommentDialog(View view, String target_id, String targetType,
                                 Map<String, String> map){

        if (Utils.isLogin()) {
            // The dialog is seeded with the draft saved under target_id, which is null when there
            // is none. The callback writes the dialog's text back under the same key, so reopening
            // for that target restores it.
            CreateCommentDialogFragement.newInstance(view.getContext(), target_id, targetType,
                    map.get(target_id), content -> {
                        String content1 = map.put(target_id, content);
                    })
                    .show(((BaseActivity) view.getContext()).getSupportFragmentManager(), "CreateCommentDialogFragement");
        } else {
            VerifyLoginUtil.INSTANCE.startVerifyLogin(view.getContext(), "");
        }
    }
    public static void showReplyDialog(View view, String target_id, String targetType,
                         String reply_id, String replyName, Map<String, String> map){
        // Replies keep their draft under target_id, not reply_id, so a reply draft and a comment
        // draft for one target overwrite each other.
        CreateCommentDialogFragement.newReplyInstance(view.getContext(), target_id,
                targetType, reply_id, replyName, map.get(target_id),
                content -> {
                    String content1 = map.put(target_id, content);
                })
                .show(((BaseActivity) view.getContext()).getSupportFragmentManager(), "CreateCommentDialogFragement");
    }


    //已登录时显示评论弹窗，否则跳转登录验证
    public static void showCommentPopWindow(View v, Comment comment, String creator) {
        if(Utils.isLogin()){
            BtNewCommentPopWindow newCommentPopWindow = new BtNewCommentPopWindow(v.getContext(),comment,creator);
            // Shown at offset 0,0 with no gravity in the window of v.
            newCommentPopWindow.showAtLocation(v, Gravity.NO_GRAVITY,0,0);
        } else {
            VerifyLoginUtil.INSTANCE.startVerifyLogin(v.getContext(), "");
        }
    }

    public interface OnMarkCancelStashTextListener{
        void markCancelContent(String markCancelContent);
    }
}
