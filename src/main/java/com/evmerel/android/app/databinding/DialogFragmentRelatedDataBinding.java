/*
 * Gives typed access to the twelve child views of the dialog_fragment_related_data layout, among
 * them an edit field, a recycler view and the has-key and no-key layouts. inflate builds the tree
 * and passes its root to bind. bind looks up each child in turn and stops at the first one that is
 * absent. Only when all twelve are found does it wrap them, with the FrameLayout root, in a new
 * binding. Every field is final and set once in the private constructor, so a binding stays tied
 * to the tree it was made from.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.ClearEditText;

public final class DialogFragmentRelatedDataBinding implements ViewBinding {
  /**
   * getRoot returns this view. It is private, while the children are exposed as public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ClearEditText edit;

  @NonNull
  public final RelativeLayout hasKeyLayout;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView nameAndCode;

  @NonNull
  public final TextView newestPriceLabel;

  @NonNull
  public final LinearLayout noKeyLayout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final TextView stockRangeLabel;

  /**
   * The constructor is private, so bind is the only way in, and bind passes it only views it has
   * found.
   */
  private DialogFragmentRelatedDataBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView close, @NonNull LinearLayout contentLayout, @NonNull ClearEditText edit,
      @NonNull RelativeLayout hasKeyLayout, @NonNull LinearLayout labelLayout,
      @NonNull TextView nameAndCode, @NonNull TextView newestPriceLabel,
      @NonNull LinearLayout noKeyLayout, @NonNull BaseRecyclerView recyclerView,
      @NonNull ImageView searchImage, @NonNull TextView stockRangeLabel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.contentLayout = contentLayout;
    this.edit = edit;
    this.hasKeyLayout = hasKeyLayout;
    this.labelLayout = labelLayout;
    this.nameAndCode = nameAndCode;
    this.newestPriceLabel = newestPriceLabel;
    this.noKeyLayout = noKeyLayout;
    this.recyclerView = recyclerView;
    this.searchImage = searchImage;
    this.stockRangeLabel = stockRangeLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRelatedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRelatedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still take layout params
    // from it. The next lines attach by hand, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_fragment_related_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRelatedDataBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the missing one is reported.
    int id;
    // Lookups run in the order below, so when several ids are absent only the first is reported.
    // For example, if both close and search_image are missing, the exception names close.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      ClearEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.has_key_layout;
      RelativeLayout hasKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasKeyLayout == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.name_and_code;
      TextView nameAndCode = ViewBindings.findChildViewById(rootView, id);
      if (nameAndCode == null) {
        break missingId;
      }

      id = R.id.newest_price_label;
      TextView newestPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (newestPriceLabel == null) {
        break missingId;
      }

      id = R.id.no_key_layout;
      LinearLayout noKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (noKeyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_image;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.stock_range_label;
      TextView stockRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stockRangeLabel == null) {
        break missingId;
      }

      // This cast runs only after all twelve lookups succeed. It throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new DialogFragmentRelatedDataBinding((FrameLayout) rootView, cancel, close,
          contentLayout, edit, hasKeyLayout, labelLayout, nameAndCode, newestPriceLabel,
          noKeyLayout, recyclerView, searchImage, stockRangeLabel);
    }
    // id still holds the last id tried, which is the missing one. The name has the form
    // package:id/name, e.g. com.evmerel.android.app:id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the numeric id, e.g. "Missing required
    // view with ID: com.evmerel.android.app:id/edit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
