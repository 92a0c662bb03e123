/*
 * A TypedItem that inflates one fixed layout and wraps the view in ArticleViewHolder2, which adds
 * nothing to TypedItem.ItemBinding.
 */
package com.evmerel.android.app.adapter.models.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.adapter.recyclerview.TypedItem;

public class ArticleAdapter2 extends TypedItem<ArticleAdapter2.ArticleViewHolder2> {


    @Override
    public ArticleViewHolder2 createBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the view is attached
        // later by whoever shows it.
        View view = inflater.inflate(2131558810, parent, false);
        return new ArticleViewHolder2(view);
    }

    @Override
    public void bind(ArticleViewHolder2 holder, int position) {

    }

    public static class ArticleViewHolder2 extends TypedItem.ItemBinding {
        public ArticleViewHolder2(View view) {
            super(view);
        }

    }
}
