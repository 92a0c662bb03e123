/*
 * Holds the fixed top row of the word category push setting list.
 */
package com.evmerel.android.app.word.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

public class WordCategoryPushSettingTopViewHolder extends RecyclerView.ViewHolder {

    public WordCategoryPushSettingTopViewHolder(View itemView) {
        super(itemView);
    }

    public static WordCategoryPushSettingTopViewHolder create(ViewGroup parent) {
        // Passing false inflates with the parent's layout params but does not attach the row,
        // because `RecyclerView` adds rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.word_category_top, parent, false);
        return new WordCategoryPushSettingTopViewHolder(view);
    }

}
