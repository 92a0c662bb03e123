/*
 * Binds bt_list_collect_item_post_note_item, a layout made of one TextView that is both the root
 * and the itemTitle field, so bind searches for no child ids.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class BtListCollectItemPostNoteItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemTitle;

  private BtListCollectItemPostNoteItemBinding(@NonNull TextView rootView,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCollectItemPostNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCollectItemPostNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bt_list_collect_item_post_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCollectItemPostNoteItemBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail first, the null check is the only guard, and it names
    // the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemTitle and rootView are the same object. A root that is not a TextView fails here with
    // ClassCastException.
    TextView itemTitle = (TextView) rootView;

    return new BtListCollectItemPostNoteItemBinding((TextView) rootView, itemTitle);
  }
}
