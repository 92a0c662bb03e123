/*
 * Full-screen action menu for one comment: reply and copy for everyone, plus star or unstar and
 * delete for users whose stored MY_IS_DEL_COMMENT flag is true. init inflates the layout, binds
 * views, chooses which of star, cancel-star and delete are visible from that flag and the
 * comment's starred state, and sends every button and the root view to onClick. Reply either opens
 * the login fragment or posts a create_comment ObjectEvent carrying the entity id and comment.
 * Copy puts the text on the clipboard, and the star, unstar and delete buttons call the comment
 * service and, on success, post a CommentEvent, show a toast and dismiss.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.CopyUtil;
import com.evmerel.android.app.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BtNewCommentPopWindow extends PopupWindow implements View.OnClickListener {
    View view;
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


    /**
     * Read once in init from shared preferences and never refreshed, so a change to the flag shows
     * only in a new popup.
     */
    boolean isManager;
    Comment comment;
    /**
     * Set only by the three-argument constructor; otherwise it stays null and reply sends the
     * string "null" as the entity id.
     */
    String entity_guid;

    Context context;

    /**
     * 创建PopupWindow
     */
    public BtNewCommentPopWindow(Context context, Comment comment) {
        init(context, comment);
    }

    public BtNewCommentPopWindow(Context context, Comment comment, String entity_guid) {
        this.entity_guid = entity_guid;
        init(context, comment);
    }

    /**
     * Public and does the whole setup, so calling it again inflates and binds a fresh layout and
     * replaces the content view.
     */
    public void init(Context context, Comment comment) {
        this.context = context;
        this.comment = comment;
        isManager = SharedPMananger.getInstance().getBoolean("MY_IS_DEL_COMMENT");
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_comment, null);
        ButterKnife.bind(this, view);
        // For these users the comment must be non-null because its starred state is read; a
        // starred comment shows only cancel-star, any other only star. Other users see neither
        // star nor delete, and cancel-star keeps whatever visibility the layout gives it.
        if(isManager){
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
        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // All six buttons and the root share this listener, and onClick branches on the view id.
        reply.setOnClickListener(this);
        copy.setOnClickListener(this);
        star.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancelStar.setOnClickListener(this);
        close.setOnClickListener(this);
        view.setOnClickListener(this);
        this.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:
                // Reply and copy guard a null comment; star, cancel-star and delete call
                // methods on it directly.
                if (comment == null) {
                    BtToast.makeText("该评论已被删除");
                    dismiss();
                } else {
                    // An empty user key opens the login fragment instead of posting the event; the
                    // context must be a MainActivity for that cast, and the popup dismisses in
                    // both cases.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        LoginFragment fragment = new LoginFragment();
                        ((MainActivity) context).startFragment(fragment, "LoginFragment");
                    }else {
                        EventBus.getDefault().post(new ObjectEvent("create_comment",entity_guid+"",comment));
                    }

                    dismiss();
                }
                break;
            case R.id.copy:
                if (comment == null) {
                    BtToast.makeText("该评论已被删除");
                    dismiss();
                    break;
                }
                // Unlike the other branches, a successful copy leaves the popup open.
                CopyUtil.copy(context, comment.getComment());
                BtToast.makeText("复制评论成功");
                break;
            case R.id.star:
                // Only the comment id is sent; nothing on screen changes until onNext, which
                // dismisses the popup.
                Api.create(CommentService.class).starComment(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        EventBus.getDefault().post(new CommentEvent(CommentEvent.STAR_COMMENT_SUCCESS));
                        BtToast.makeText("加精评论成功");
                        dismiss();
                        cancelStar.setVisibility(View.GONE);
                        star.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.cancel_star:
                Api.create(CommentService.class).cancelStarComment(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        // Star and cancel-star post the same STAR_COMMENT_SUCCESS code, so
                        // subscribers cannot tell the two actions apart from the event.
                        EventBus.getDefault().post(new CommentEvent(CommentEvent.STAR_COMMENT_SUCCESS));
                        BtToast.makeText("取消加精成功");
                        dismiss();
                        cancelStar.setVisibility(View.VISIBLE);
                        star.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.delete:
                Map<String, String> map = new HashMap<>();
                // Delete sends a form map with the id turned into a string, whereas star and
                // cancel-star pass the id to the service directly.
                map.put("comment_id", ""+comment.getComment_id());
                Api.create(CommentService.class).deleteComment(map)
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                super.onNext(objectResult);
                                EventBus.getDefault().post(new CommentEvent(CommentEvent.DELETE_COMMENT_SUCCESS));
                                BtToast.makeText("删除评论成功");
                                dismiss();
                            }
                        });
                break;
            default:
                // Reached by root-view and close clicks, which both just close the popup.
                dismiss();
                break;
        }
    }
}
