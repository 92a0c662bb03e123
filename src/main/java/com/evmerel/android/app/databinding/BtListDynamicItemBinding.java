/*
 * Binds the bt_list_dynamic_item layout to eight final fields, seven TextViews and one
 * LinearLayout, under a LinearLayout root. inflate creates the tree without the inflater attaching
 * it, optionally adds it to the parent, and passes it to bind. bind resolves each child by ID in
 * field order and constructs the binding only after all eight are found. The first absent ID is
 * turned into its resource name and thrown as a NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListDynamicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView dynamic;

  /**
   * Typed as LinearLayout; a view of another type under R.id.id_dynamic makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayout idDynamic;

  @NonNull
  public final TextView idInform;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView idWatchMore;

  @NonNull
  public final TextView informContent;

  @NonNull
  public final TextView informDate;

  private BtListDynamicItemBinding(@NonNull LinearLayout rootView, @NonNull TextView divider,
      @NonNull TextView dynamic, @NonNull LinearLayout idDynamic, @NonNull TextView idInform,
      @NonNull TextView idTitle, @NonNull TextView idWatchMore, @NonNull TextView informContent,
      @NonNull TextView informDate) {
    this.rootView = rootView;
    this.divider = divider;
    this.dynamic = dynamic;
    this.idDynamic = idDynamic;
    this.idInform = idInform;
    this.idTitle = idTitle;
    this.idWatchMore = idWatchMore;
    this.informContent = informContent;
    this.informDate = informDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured by bind, typed as LinearLayout rather than the View declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static BtListDynamicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns the layout's root rather than the
    // parent; attachToParent is honoured by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_list_dynamic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListDynamicItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return; id then names the lookup that came back
    // null.
    missingId: {
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dynamic;
      TextView dynamic = ViewBindings.findChildViewById(rootView, id);
      if (dynamic == null) {
        break missingId;
      }

      id = R.id.id_dynamic;
      LinearLayout idDynamic = ViewBindings.findChildViewById(rootView, id);
      if (idDynamic == null) {
        break missingId;
      }

      id = R.id.id_inform;
      TextView idInform = ViewBindings.findChildViewById(rootView, id);
      if (idInform == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      // Example: if divider through id_title are found but id_watch_more is not, the break here
      // leaves id at R.id.id_watch_more, and inform_content and inform_date are never looked up.
      id = R.id.id_watch_more;
      TextView idWatchMore = ViewBindings.findChildViewById(rootView, id);
      if (idWatchMore == null) {
        break missingId;
      }

      id = R.id.inform_content;
      TextView informContent = ViewBindings.findChildViewById(rootView, id);
      if (informContent == null) {
        break missingId;
      }

      id = R.id.inform_date;
      TextView informDate = ViewBindings.findChildViewById(rootView, id);
      if (informDate == null) {
        break missingId;
      }

      return new BtListDynamicItemBinding((LinearLayout) rootView, divider, dynamic, idDynamic,
          idInform, idTitle, idWatchMore, informContent, informDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
