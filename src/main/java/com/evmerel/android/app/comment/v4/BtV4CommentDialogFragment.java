/*
 * Shows a full-screen action menu for one comment, offering reply, copy, report, delete and pin
 * ("置顶") or unpin. The comment, source and owner GUID travel in the fragment arguments and are
 * read back in onCreateView, which then shows or hides each action by comparing the current user's
 * GUID with the owner's and the comment author's. Each action either posts an EventBus event for
 * other screens, opens another dialog, or calls CommentService and posts a CommentEvent when the
 * call succeeds. The static MainActivity.isPopWindowShowing flag is set true when the fragment is
 * built and set false in onDismiss.
 */
package com.evmerel.android.app.comment.v4;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.fragment.report.ReportDialogFromApi;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ClipboardUtil;
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment;
import com.evmerel.android.app.widget.ToastUtils2;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BtV4CommentDialogFragment extends BaseFullScreenDialogFragment {

    private Context context;
    /**
     * Null until onCreateView reads it from the arguments, so every action handler depends on the
     * view having been created first.
     */
    private Comment comment;
    private String source;
    private String ownerGuid;

    @BindView(R.id.comment_content)
    TextView mCommentContent;
    @BindView(R.id.star_comment)
    TextView mStarComment;
    @BindView(R.id.star_comment_layout)
    LinearLayout mStarCommentLayout;
    @BindView(R.id.report_comment_layout)
    LinearLayout mReportCommentLayout;
    @BindView(R.id.delete_comment)
    TextView mDeleteComment;

    /**
     * Holds the inflated menu, and every network call is bound to this view's lifetime through
     * RxLife.to(rootView).
     */
    View rootView;
    private String tag;

    /**
     * Raises the shared flag as soon as the fragment is built, before it is shown; only onDismiss
     * lowers it again.
     */
    public BtV4CommentDialogFragment() {
        MainActivity.isPopWindowShowing = true;
    }

    /** The comment, source and owner are kept in the arguments; the context is the host activity. */
    public BtV4CommentDialogFragment(Context context, Comment comment, String source, String ownerGuid, String tag) {
        this();
        Bundle args = new Bundle();
        args.putSerializable("comment", comment);
        args.putString("source", source);
        args.putString("ownerGuid", ownerGuid);
        setArguments(args);
    }

    public BtV4CommentDialogFragment(Context context, Comment comment, String source, String ownerGuid) {
        this(context, comment, source, ownerGuid, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Reading the values from the arguments, not from constructor fields, lets them come back
        // when the system rebuilds the fragment with its no-argument constructor.
        comment = (Comment) requireArguments().getSerializable("comment");
        source = requireArguments().getString("source");
        ownerGuid = requireArguments().getString("ownerGuid");
        // Inflated with the host activity and no parent, so the layout's root params are not
        // applied from a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_window_comment_v4, null);
        ButterKnife.bind(this, rootView);
        mCommentContent.setText(comment.getComment());
        // A tap on the root dismisses the menu, but child views that have their own click
        // listeners handle their taps first, so only taps on empty areas reach this listener.
        rootView.setOnClickListener(this::dismissOnOutsideClick);
        // Order matters: the preference sets the baseline, the owner check below can only widen
        // it, and the author check runs last. For example, with the preference false and the user
        // neither owner nor author, delete and pin stay hidden and report is shown.
        setDeleteCommentVisible(AppPreferences.getInstance().getBoolean("MY_IS_DEL_COMMENT"));
        updateStarCommentVisibility(AppPreferences.getInstance().getBoolean("MY_IS_DEL_COMMENT"), comment);
        if (AppPreferences.getInstance().getUserGuid().equals(ownerGuid)) {
            updateStarCommentVisibility(true, comment); // 所有者可看到置顶和删除按钮
            setDeleteCommentVisible(true);
        }

        // Assumes comment.getUser() is non-null; authors can delete their own comment but cannot
        // report it.
        if (AppPreferences.getInstance().getUserGuid().equals(comment.getUser().user_guid)) {
            setDeleteCommentVisible(true);
            setReportCommentVisible(false);
        }else{
            setReportCommentVisible(true);
        }

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        MainActivity.isPopWindowShowing = false;
    }

    private void dismissOnOutsideClick(View v) {
        dismiss();
    }


    @OnClick(R.id.delete_comment)
    public void deleteComment() {
        // The negative button closes only this alert, so the menu stays open; confirming runs the
        // delete request.
        new AlertDialog.Builder(getActivity())
                .setMessage("确认删除此评论?")
                .setPositiveButton("确认", (dialog, which) -> deleteCommentConfirmed(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                .create()
                .show();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.reply_comment)
    public void replyComment() {
        // Guards the case where the comment is null: the user sees a toast and the menu closes
        // without posting a reply event.
        if (comment == null) {
            ToastUtils2.showShortText2("该评论已被删除");
            dismiss();
            return;
        }
        EventBus.getDefault().post(new ObjectEvent("reply_comment", source, comment));
        dismiss();
    }

    @OnClick(R.id.report_comment)
    public void reportComment() {
        // Requires the host activity to be a BaseActivity, or the cast throws; the comment ID is
        // sent as a string with the type "comment".
        ReportDialogFromApi.show(((BaseActivity) context).getSupportFragmentManager(), comment.getComment_id() + "", "comment");
        dismiss();
    }

    @OnClick(R.id.copy_comment)
    public void copyComment() {
        ClipboardUtil.copy(context, comment.getComment());
        ToastUtils2.showShortText2("复制评论成功");
        dismiss();
    }

    /**
     * The success branch posts code 8 with the deleted comment so listeners can act on that exact
     * item, then closes the menu. Nothing happens in this class if the request fails, which is
     * left to BaseSubscriber.
     */
    private void deleteCommentConfirmed(DialogInterface dialog, int which) {
        // Capacity 1 because the request carries only the comment_id parameter.
        Map<String, String> param = new HashMap<>(1);
        param.put("comment_id", comment.getComment_id() + "");
        ApiV4.createRX(CommentService.class)
                .deleteComment(param)
                .to(RxLife.to(rootView))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> data) {
                        super.onNext(data);

                        // 通知刷新界面
                        EventBus.getDefault().post(new CommentEvent(8, comment));
                        ToastUtils2.showShortText2("删除评论成功");
                        dismiss();
                    }
                });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @OnClick(R.id.star_comment)
    public void clickStarComment() {
        // Picks the request from the comment's current flag, so a pinned comment is unpinned and
        // an unpinned one is pinned.
        if (comment.is_comment_stared()) {
            cancelStarComment();//已置顶点击取消置顶
        } else {
            starComment();
        }
    }

    public void starComment() {
        ApiV4.createRX(CommentService.class)
                .starComment(comment.getComment_id())
                .to(RxLife.to(rootView))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> data) {
                        super.onNext(data);

                        //重新刷新
                        EventBus.getDefault().post(new CommentEvent(9));
                        ToastUtils2.showShortText2("置顶成功");
                        // The label and flag below are set after dismiss, on the same comment
                        // object that onCreateView read. A later updateStarCommentVisibility call
                        // on that object then shows "取消置顶".
                        dismiss();
                        mStarComment.setText("取消置顶");
                        comment.set_comment_stared(true);
                    }
                });
    }

    public void cancelStarComment() {
        ApiV4.createRX(CommentService.class)
                .cancelStarComment(comment.getComment_id())
                .to(RxLife.to(rootView))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> data) {
                        super.onNext(data);

                        //重新刷新
                        EventBus.getDefault().post(new CommentEvent(9));
                        ToastUtils2.showShortText2("已取消置顶");
                        dismiss();
                        // Mirrors starComment: the flag set to false makes the next dialog offer
                        // "置顶" again.
                        mStarComment.setText("置顶");
                        comment.set_comment_stared(false);
                    }
                });
    }

    /**
     * Shows the pin row only when the first argument is true and the comment's build level is 1.
     * For example, an owner looking at a level-2 comment gets no pin row; at level 1 the label
     * follows the comment's current pin state.
     */
    public void updateStarCommentVisibility(boolean isMyNovel, Comment comment) {
        if (isMyNovel && comment.getBuild_level() == 1) {
            mStarCommentLayout.setVisibility(View.VISIBLE);
            if (comment.is_comment_stared()) {
                mStarComment.setText("取消置顶");
            } else {
                mStarComment.setText("置顶");
            }
        } else {
            mStarCommentLayout.setVisibility(View.GONE);
        }
    }

    public void setDeleteCommentVisible(boolean visible) {
        if (visible) {
            mDeleteComment.setVisibility(View.VISIBLE);
        } else {
            mDeleteComment.setVisibility(View.GONE);
        }
    }

    public void setReportCommentVisible(boolean visible) {
        if (visible) {
            mReportCommentLayout.setVisibility(View.VISIBLE);
        } else {
            mReportCommentLayout.setVisibility(View.GONE);
        }
    }
}
