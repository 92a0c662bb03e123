/*
 * Binds the four view fields of QuestionListAdapter.ViewHolder from a row view by resource id, and
 * throws if any view is missing or has the wrong type. unbind clears those fields again and drops
 * the holder reference.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class QuestionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionListAdapter.ViewHolder holder;

  @UiThread
  public QuestionListAdapter$ViewHolder_ViewBinding(QuestionListAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    holder.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    holder.buyOneYear = Utils.findRequiredViewAsType(source, R.id.buy_one_year, "field 'buyOneYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the holder already null and throws, so each binding can be cleared
    // only once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.title = null;
    holder.recyclerView = null;
    holder.seeMore = null;
    holder.buyOneYear = null;
  }
}
