/*
 * Gives typed access to the LinearLayout root of layout_pro_news_flash_item and its four TextView
 * children. Both inflate overloads end in bind, which can also be called on a view inflated
 * elsewhere. bind looks the children up by id in a fixed order. It either returns a fully
 * populated binding or throws, naming the first id it could not find, so no field of a returned
 * instance is null.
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

public final class LayoutProNewsFlashItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idHeadline;

  @NonNull
  public final TextView idProNfDay;

  @NonNull
  public final TextView idProNfMonth;

  @NonNull
  public final TextView idProNfWeek;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutProNewsFlashItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idHeadline, @NonNull TextView idProNfDay, @NonNull TextView idProNfMonth,
      @NonNull TextView idProNfWeek) {
    this.rootView = rootView;
    this.idHeadline = idHeadline;
    this.idProNfDay = idProNfDay;
    this.idProNfMonth = idProNfMonth;
    this.idProNfWeek = idProNfWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProNewsFlashItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated with no parent to build its layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProNewsFlashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because inflating with true returns the parent instead of the new
    // root that bind needs. The parent is still passed so the root gets layout params for it, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_pro_news_flash_item, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProNewsFlashItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.id_headline;
      TextView idHeadline = ViewBindings.findChildViewById(rootView, id);
      if (idHeadline == null) {
        break missingId;
      }

      id = R.id.id_pro_nf_day;
      TextView idProNfDay = ViewBindings.findChildViewById(rootView, id);
      if (idProNfDay == null) {
        break missingId;
      }

      id = R.id.id_pro_nf_month;
      TextView idProNfMonth = ViewBindings.findChildViewById(rootView, id);
      if (idProNfMonth == null) {
        break missingId;
      }

      id = R.id.id_pro_nf_week;
      TextView idProNfWeek = ViewBindings.findChildViewById(rootView, id);
      if (idProNfWeek == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even after all four children were found.
      return new LayoutProNewsFlashItemBinding((LinearLayout) rootView, idHeadline, idProNfDay,
          idProNfMonth, idProNfWeek);
    }
    // The message names the missing view in full, e.g.
    // "com.evmerel.android.app:id/id_headline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
