/*
 * Connects the four @BindView fields of QuestionHorizontalViewHolder to their views and later
 * releases them. The constructor looks up each view by id in the source view and casts it, failing
 * with a message that names the field if the view is absent or of the wrong type. unbind nulls the
 * fields and drops the holder, and it may be called only once.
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

public class QuestionHorizontalViewHolder_ViewBinding implements Unbinder {
  private QuestionHorizontalViewHolder target;

  @UiThread
  public QuestionHorizontalViewHolder_ViewBinding(QuestionHorizontalViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.buyOneYear = Utils.findRequiredViewAsType(source, R.id.buy_one_year, "field 'buyOneYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionHorizontalViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
    target.buyOneYear = null;
  }
}
