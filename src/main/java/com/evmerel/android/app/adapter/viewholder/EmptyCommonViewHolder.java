/*
 * Holds the empty-state row: a message text and an image inflated from item_empty_common_view,
 * which callers fill in after either factory creates it.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;

public class EmptyCommonViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.id_no_content_text)
    public TextView noContentText;
    @BindView(R.id.id_no_content_img)
    public ImageView noContentImage;

    public EmptyCommonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates with the given context instead of the parent's. The parent supplies layout params,
     * and attachToRoot false leaves adding the view to RecyclerView.
     */
    public static EmptyCommonViewHolder createWithContext(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_empty_common_view, parent, false);
        return new EmptyCommonViewHolder(view);
    }

    /**
     * Does the same inflation, but takes the context from parent.
     */
    public static EmptyCommonViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_common_view, parent, false);
        return new EmptyCommonViewHolder(view);
    }
}
