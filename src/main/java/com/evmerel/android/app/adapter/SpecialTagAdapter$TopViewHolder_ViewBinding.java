/*
 * Binds the seven view fields of a SpecialTagAdapter.TopViewHolder to child views of a source
 * view, each found by its layout id and cast to the field's view type, and clears them again on
 * unbind. The constructor does all lookups at once. unbind hands the fields back to null so the
 * holder no longer refers to its views.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SpecialTagAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private SpecialTagAdapter.TopViewHolder target;

  public SpecialTagAdapter$TopViewHolder_ViewBinding(SpecialTagAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the call fail, and
    // the quoted field name identifies which binding broke.
    target.specialTopBackground = Utils.findRequiredViewAsType(source, R.id.special_top_background, "field 'specialTopBackground'", ImageView.class);
    target.specialTopTitle = Utils.findRequiredViewAsType(source, R.id.special_top_title, "field 'specialTopTitle'", TextView.class);
    target.specialTopTime = Utils.findRequiredViewAsType(source, R.id.special_top_time, "field 'specialTopTime'", TextView.class);
    target.specialTopDescription = Utils.findRequiredViewAsType(source, R.id.special_top_description, "field 'specialTopDescription'", TextView.class);
    target.numberOfFocus = Utils.findRequiredViewAsType(source, R.id.number_of_focus, "field 'numberOfFocus'", TextView.class);
    target.textFocus = Utils.findRequiredViewAsType(source, R.id.text_focus, "field 'textFocus'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialTagAdapter.TopViewHolder target = this.target;
    // Binding is one-shot: the first unbind nulls target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialTopBackground = null;
    target.specialTopTitle = null;
    target.specialTopTime = null;
    target.specialTopDescription = null;
    target.numberOfFocus = null;
    target.textFocus = null;
    target.focus = null;
  }
}
