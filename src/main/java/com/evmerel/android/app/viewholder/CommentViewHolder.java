/*
 * A RecyclerView row holder for one comment. It exposes the row's views as public fields for the
 * code that fills them, and it sets up a nested vertical list of parent comments. The constructor
 * binds the fields first, then builds a ParentCommentAdapter from the caller's comment map. It
 * attaches that adapter to the parentComments list.
 */
package com.evmerel.android.app.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.comment.ParentCommentAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.widget.RoundImageView;

import java.util.HashMap;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.leave_message_layout)
    public RelativeLayout leaveMessageLayout;
    @BindView(R.id.leave_a_message)
    public ImageView leaveAMessage;
    @BindView(R.id.avatar)
    public RoundImageView avatar;
    @BindView(R.id.image_layout)
    public FrameLayout imageLayout;
    @BindView(R.id.author)
    public TextView author;
    @BindView(R.id.author_tag)
    public ImageView authorTag;
    @BindView(R.id.is_star)
    public ImageView isStar;
    @BindView(R.id.author_layout)
    public LinearLayout authorLayout;
    @BindView(R.id.like_image)
    public ImageView likeImage;
    @BindView(R.id.number_of_like)
    public TextView numberOfLike;
    @BindView(R.id.like)
    public LinearLayout like;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.parent_comments)
    public RecyclerView parentComments;
    @BindView(R.id.comment_content)
    public TextView commentContent;

    /**
     * One nested adapter per holder, created once in the constructor and kept while RecyclerView
     * reuses this holder for other rows.
     */
    public ParentCommentAdapter parentCommentAdapter ;
    public CommentViewHolder(final View view, HashMap<String, Comment> comments) {
        super(view);
        // Must run before the parentComments calls below, because that field is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, view);
        parentCommentAdapter = new ParentCommentAdapter(view.getContext());
        // The caller's String-keyed map goes to the nested adapter; how its entries are looked up
        // is decided inside ParentCommentAdapter.
        parentCommentAdapter.setComments(comments);
        // Vertical and not reversed, so parent comments stack top to bottom in adapter order.
        parentComments.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        parentComments.setAdapter(parentCommentAdapter);
    }
}
