/*
 * An action popup for one existing comment: reply, copy, star, cancel star, delete and close.
 * setupView, shared by both constructors, reads a stored flag to decide whether the star and
 * delete actions appear. The comment's starred state picks which of star or cancel star is
 * visible. Reply posts a bus event and copy writes to the clipboard; star, cancel star and delete
 * call CommentService, and on success post a CommentEvent, show a toast and close. Every other
 * click closes.
 */
package com.evmerel.android.app.widget.popwindow.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.ClipboardUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BtNewCommentPopWindow extends BasePopupWindow implements View.OnClickListener {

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


    Context context;
    Comment comment;
    /**
     * Read from the UserSettings key in setupView, not worked out from the comment.
     */
    boolean isOwnComment;

    View rootView;


    /**
     * Stays null with the two-argument constructor; reply then sends replyTarget + "", which is
     * the text "null".
     */
    String replyTarget;


    public BtNewCommentPopWindow(Context context, Comment comment) {
        super(context);
        setupView(context, comment);
    }

    public BtNewCommentPopWindow(Context context, Comment comment,String text) {
        super(context);
        this.replyTarget = text;
        setupView(context, comment);
    }

    /**
     * Calling this again re-inflates the layout and rebinds every field. The comment is
     * dereferenced here only when the stored flag is true.
     */
    public void setupView(Context context, Comment comment){
        this.context = context;
        this.comment=comment;

        this.isOwnComment= UserSettings.getInstance().getBooleanByKey("MY_IS_DEL_COMMENT");
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_window_comment_two, null);
        ButterKnife.bind(this, rootView);

        // Flag true and starred: cancel star and delete visible, star gone. Flag true and not
        // starred: star and delete visible, cancel star gone. Flag false: star and delete gone,
        // and cancel star keeps its layout visibility.
        if(isOwnComment){
            star.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            if(comment.is_comment_stared()){
                star.setVisibility(View.GONE);
                cancelStar.setVisibility(View.VISIBLE);
            }else{
                star.setVisibility(View.VISIBLE);
                cancelStar.setVisibility(View.GONE);
            }
        }else{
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
        // The root view also gets the listener, so taps outside the buttons reach the final
        // dismiss branch.
        rootView.setOnClickListener(this);

        // Replaces the PopWindow animation set by the base constructor.
        setAnimationStyle(R.style.PopWindow2);


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.reply) {
            // Reply and copy check for a null comment and close with a toast.
            if(comment==null){
                ToastUtils2.showShortText2("该评论已被删除");
                dismiss();
                return;
            }
            // The "reply_comment" tag carries the reply target text and the comment to
            // subscribers, which handle the actual reply.
            EventBus.getDefault().post(new ObjectEvent("reply_comment",replyTarget+"", comment));
            dismiss();
        } else if (i == R.id.copy) {
            if(comment==null){
                ToastUtils2.showShortText2("该评论已被删除");
                dismiss();
                return;
            }
            ClipboardUtil.copy(context,comment.getComment());
            ToastUtils2.showShortText2("复制评论成功");
            dismiss();
        } else if (i == R.id.star) {
            // Star, cancel star and delete override only onNext, so errors go to BaseSubscriber's
            // default handling and the popup stays open.
            ApiV4.createRX(CommentService.class)
                    .starComment(comment.getComment_id())
                    .to(RxLife.to(getContentView()))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> o) {
                            super.onNext(o);
                            EventBus.getDefault().post(new CommentEvent(9));
                            ToastUtils2.showShortText2("加精评论成功");
                            dismiss();

                            cancelStar.setVisibility(View.GONE);
                            star.setVisibility(View.VISIBLE);

                        }
                    });
        } else if (i == R.id.delete) {
            // Delete sends the id as text in a one-entry map, while star and cancel star pass it
            // directly.
            Map<String, String> map = new HashMap<>(1);
            map.put("comment_id", comment.getComment_id()+"");
            ApiV4.createRX(CommentService.class)
                    .deleteComment( map)
                    .to(RxLife.to(getContentView()))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> o) {
                            super.onNext(o);
                            // Delete posts event code 8; star and cancel star share code 9.
                            EventBus.getDefault().post(new CommentEvent(8));
                            ToastUtils2.showShortText2("删除评论成功");
                            dismiss();
                        }
                    });
        } else if (i == R.id.cancel_star) {
            ApiV4.createRX(CommentService.class)
                    .cancelStarComment(comment.getComment_id())
                    .to(RxLife.to(getContentView()))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> o) {
                            super.onNext(o);
                            EventBus.getDefault().post(new CommentEvent(9));
                            ToastUtils2.showShortText2("取消加精成功");
                            dismiss();
                            cancelStar.setVisibility(View.VISIBLE);
                            star.setVisibility(View.GONE);
                        }
                    });

        } else {
            // Reached by the close button and by taps on the root view.
            dismiss();
        }
    }
}
