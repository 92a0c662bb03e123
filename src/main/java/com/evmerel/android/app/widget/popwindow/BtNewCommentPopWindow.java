/*
 * Shows an action sheet for one comment, offering reply and copy to everyone, plus star, unstar
 * and delete to users allowed to moderate. Both constructors call init, which reads the moderation
 * flag, inflates and binds the layout, chooses which buttons are visible, and sends every button
 * and the root to onClick. onClick handles reply and copy on the device. Star, unstar and delete
 * go to the comment service, and on success each one broadcasts a CommentEvent and dismisses. The
 * close button, the root and any other view simply dismiss.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ReplyCommentEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ClipboardUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.popwindow.share.BasePopWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BtNewCommentPopWindow extends BasePopWindow implements View.OnClickListener {
    @BindView(R.id.reply)
    TextView reply;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.star)
    TextView star;
    @BindView(R.id.cancel_star)
    TextView cancelStar;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.recyclerview)
    RelativeLayout recyclerview;
    @BindView(R.id.close)
    ImageView close;
    Comment comment;
    /**
     * Passed into ReplyCommentEvent. With the two-argument constructor it stays null, and the
     * concatenation in onClick then turns it into the string "null".
     */
    String source;
    View rootView;
    Context context;

    /**
     * Read from the MY_IS_DEL_COMMENT preference; it decides whether the star, unstar and delete
     * buttons are shown.
     */
    boolean canDelete;

    public BtNewCommentPopWindow(final Context context, Comment comment,String source) {
        super(context);
        this.source=source;
        init(context,comment);

    }

    public BtNewCommentPopWindow(final Context context, Comment comment) {
        super(context);
        init(context,comment);
    }

    /**
     * It is public: calling it again inflates a fresh layout, binds the fields to it and replaces
     * the content view.
     */
    public void init(final Context context, Comment comment){
        this.context=context;
        this.comment = comment;
        canDelete = AppPreferences.getInstance().getBooleanForKey("MY_IS_DEL_COMMENT");
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_new_comment, null);
        ButterKnife.bind(this, rootView);
        // For moderators, exactly one of star and cancelStar is shown, depending on whether the
        // comment is already starred. For other users, star and delete are hidden and cancelStar
        // keeps the visibility set in the layout.
        if(canDelete){
            star.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            if(comment.isIs_comment_stared()){
                star.setVisibility(View.GONE);
                cancelStar.setVisibility(View.VISIBLE);
            }else {
                star.setVisibility(View.VISIBLE);
                cancelStar.setVisibility(View.GONE);
            }
        }else {
            star.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        setContentView(rootView);
        reply.setOnClickListener(this);
        copy.setOnClickListener(this);
        star.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancelStar.setOnClickListener(this);
        close.setOnClickListener(this);
        rootView.setOnClickListener(this);
        // Makes the popup slide in from the bottom.
        setAnimationStyle(R.style.Animation_PopupWindow_Slide_From_Bottom);
    }

    @Override
    public void onClick(View v) {
        // Only the delete branch puts anything into this map.
        Map<String, String> map = new HashMap<>(1);
        switch (v.getId()) {
            case R.id.reply:
                // A null comment is treated as deleted: the popup shows a toast, dismisses and
                // returns without posting anything.
                if (comment == null) {
                    ToastUtils.showShortToast("该评论已被删除");
                    dismiss();
                    return;
                }
                // A user with a stored unique key counts as logged in and gets a reply event;
                // otherwise the login flow starts. In both cases the popup closes afterwards.
                if(!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())){
                    EventBus.getDefault().post(new ReplyCommentEvent(ReplyCommentEvent.REPLY_COMMENT,""+source, comment));
                }else{
                    VerifyLoginUtil.instance.startVerifyLogin(context,"");
                }

                dismiss();

                break;

            case R.id.copy:
                if (comment == null) {
                    ToastUtils.showShortToast("该评论已被删除");
                    dismiss();
                    return;
                }
                // Copying leaves the popup open.
                ClipboardUtils.copyToClipboard(context, comment.getComment());
                ToastUtils.showShortToast("复制评论成功");
                break;

            case R.id.star:
                // There is no onError override here, so what happens on failure is left to
                // BaseSubscriber, and the popup stays open.
                Api.create(CommentService.class).starComment(comment.getComment_id())
                        .subscribe(new BaseSubscriber<Result<Object>>(){
                            @Override
                            public void onNext(Result<Object> result) {
                                super.onNext(result);
                                // Code 9 is posted both after starring and after unstarring.
                                EventBus.getDefault().post(new CommentEvent(9));
                                ToastUtils.showShortToast("加精评论成功");
                                BtNewCommentPopWindow.this.dismiss();
                                cancelStar.setVisibility(View.GONE);
                                star.setVisibility(View.VISIBLE);
                            }
                        });

                break;

            case R.id.cancel_star:
                Api.create(CommentService.class).cancelStarComment(comment.getComment_id())
                        .subscribe(new BaseSubscriber<Result<Object>>(){
                            @Override
                            public void onNext(Result<Object> result) {
                                super.onNext(result);
                                EventBus.getDefault().post(new CommentEvent(9));
                                ToastUtils.showShortToast("取消加精成功");
                                BtNewCommentPopWindow.this.dismiss();
                                cancelStar.setVisibility(View.VISIBLE);
                                star.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.delete:
                // The comment id is sent as the comment_id value.
                map.put("comment_id", String.valueOf(comment.getComment_id()));
                Api.create(CommentService.class).deleteComment(map)
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                super.onNext(objectResult);
                                // A successful delete posts code 8.
                                EventBus.getDefault().post(new CommentEvent(8));
                                ToastUtils.showShortToast("删除评论成功");
                                BtNewCommentPopWindow.this.dismiss();
                            }
                        });
                break;

            default:
                dismiss();
                break;
        }
    }
}
