/*
 * Connects WordListFragment's bound fields to the inflated layout and routes clicks on the back
 * view to the fragment's back method. The back view is looked up once and serves both as the mBack
 * field and as the click source, with its reference kept so unbind can detach the listener. unbind
 * nulls all nine fields and fails if called a second time.
 */
package com.evmerel.android.app.fragment.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WordListFragment_ViewBinding implements Unbinder {
  private WordListFragment target;
  private View backView;

  @UiThread
  public WordListFragment_ViewBinding(WordListFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // The description names both uses so a missing back view is reported for the field and the
    // method together.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    // castView checks that the already-found view is an ImageView and throws with the field name
    // if not.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mRight = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.right, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.fresh_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.nocontent_linear, "field 'noContentLinear'", LinearLayout.class);
    target.noContentImg = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.nocontent_img, "field 'noContentImg'", ImageView.class);
    target.noContentText = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.nocontent_text, "field 'noContentText'", TextView.class);
    target.addContent = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.add_content, "field 'addContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListFragment target = this.target;
    // A null target means unbind already ran, so repeated calls are rejected instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.noContentImg = null;
    target.noContentText = null;
    target.addContent = null;

    // Removing the listener drops the view's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
