/*
 * Connects the four @BindView fields of QuestionReportViewHolder to views found by id in the
 * source view and clears them again on unbind. Each lookup fails with a message that names the
 * field if the view is missing or has another type. After unbind the binding holds no target, and
 * a second call throws.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class QuestionReportViewHolder_ViewBinding implements Unbinder {
  private QuestionReportViewHolder target;

  @UiThread
  public QuestionReportViewHolder_ViewBinding(QuestionReportViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.buyOneYear = Utils.findRequiredViewAsType(source, R.id.buy_one_year, "field 'buyOneYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionReportViewHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
    target.buyOneYear = null;
  }
}
