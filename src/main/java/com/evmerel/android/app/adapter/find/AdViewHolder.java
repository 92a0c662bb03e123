/*
 * Caches the view with id image from an inflated row, so an adapter can fill it on each bind
 * without searching the view tree again.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

  ImageView image;

  public AdViewHolder(View itemView, Context context) {
    super(itemView);
    image = itemView.findViewById(R.id.image);
  }
}
