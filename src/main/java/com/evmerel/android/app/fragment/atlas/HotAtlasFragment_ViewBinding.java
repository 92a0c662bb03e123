/*
 * Connects the grid and back image of HotAtlasFragment's layout to its fields and sends clicks on
 * three views, back, atlas_list and reread, to the matching methods. Each clickable view is kept
 * in a private field so unbind can detach its listener. unbind clears the two fragment fields,
 * removes all three listeners, and throws when called on a binding that was already cleared.
 */
package com.evmerel.android.app.fragment.atlas;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HotAtlasFragment_ViewBinding implements Unbinder {
  private HotAtlasFragment target;

  private View backView;

  private View atlasListView;

  private View rereadView;

  @UiThread
  public HotAtlasFragment_ViewBinding(final HotAtlasFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_atlas_list, "field 'mRecyclerView'", RecyclerView.class);
    // back is both a field and a click target, so one lookup feeds both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // atlas_list and reread have handlers but no fields, so they are only found and never cast to
    // a type.
    view = Utils.findRequiredView(source, R.id.atlas_list, "method 'toAtlasList'");
    atlasListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toAtlasList();
      }
    });
    view = Utils.findRequiredView(source, R.id.reread, "method 'reread'");
    rereadView = view;
    // As with the other listeners, DebouncingOnClickListener ignores a quick second tap, so reread
    // runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reread();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAtlasFragment target = this.target;
    // Because target was set to null on the first call, a repeated unbind fails here before
    // touching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBack = null;

    backView.setOnClickListener(null);
    backView = null;
    atlasListView.setOnClickListener(null);
    atlasListView = null;
    rereadView.setOnClickListener(null);
    rereadView = null;
  }
}
