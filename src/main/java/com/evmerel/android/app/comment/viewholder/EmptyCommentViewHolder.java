/*
 * Caches the views of an empty comment-list row: a write-comment prompt, empty-state text and
 * layout, and an optional author comment panel. One constructor finds the views; the other also
 * shows or hides that panel.
 */
package com.evmerel.android.app.comment.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.AuthorCommentLayout;

public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
    public final TextView writeComment;
    public final TextView noContentText;
    public final LinearLayout noContentLayout;
    /**
     * Null when the row layout has no author_comment_layout view, so every use must check it
     * first.
     */
    @Nullable
    public final AuthorCommentLayout authorCommentLayout;


    public EmptyCommentViewHolder(final View view, boolean hasArticleAuthorWithComment) {
        this(view);
        // The flag is ignored when the panel is absent; true shows it, false removes it from the
        // layout as GONE.
        if (authorCommentLayout != null) {
            if (hasArticleAuthorWithComment) {
                authorCommentLayout.setVisibility(View.VISIBLE);
            } else {
                authorCommentLayout.setVisibility(View.GONE);
            }
        }
    }

    public EmptyCommentViewHolder(final View view) {
        super(view);
        writeComment = (TextView) view.findViewById(R.id.id_write_comment);
        noContentText = (TextView) view.findViewById(R.id.id_no_content_text);
        noContentLayout = (LinearLayout) view.findViewById(R.id.id_no_content_layout);
        authorCommentLayout = (AuthorCommentLayout) view.findViewById(R.id.author_comment_layout);
    }
}
