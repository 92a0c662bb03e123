/*
 * Holds the title, body and extra text views of one service row, and bind fills the first two.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

public class ServiceViewHolder extends RecyclerView.ViewHolder {

  public TextView bodyText;
  public TextView titleText;
  public TextView extraText;


  ServiceViewHolder(View v) {
    super(v);
    bodyText = (TextView) v.findViewById(R.id.text);
    titleText = (TextView) v.findViewById(R.id.title);
    // bind never sets this view; it is public so it can be reached directly.
    extraText=(TextView) v.findViewById(2131363104);
  }

  public void bind(String title, String detail) {
    titleText.setText(title);

    bodyText.setText(detail);
  }
}
