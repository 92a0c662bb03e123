/*
 * Connects a SpecialTagFragment's fields to views inside the given root view and wires the
 * right-hand title-bar image to the fragment's share method. Each lookup throws if a view id is
 * missing or the view has the wrong type. unbind nulls the fields and detaches the click listener;
 * it can run only once, and later calls throw IllegalStateException.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SpecialTagFragment_ViewBinding implements Unbinder {
  private SpecialTagFragment target;

  private View view7f0900f8;

  /**
   * This is the only constructor, so the caller must supply the fragment's root view; there is no
   * default search root as with the activity bindings.
   */
  public SpecialTagFragment_ViewBinding(final SpecialTagFragment target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'share'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    view7f0900f8 = view;
    // A debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap calls share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.rightImage = null;
    target.idRightText = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Detaching the listener drops the view's reference to the fragment held through the click
    // handler.
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
  }
}
