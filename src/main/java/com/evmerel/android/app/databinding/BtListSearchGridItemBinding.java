/*
 * Binds a search-grid section row whose LinearLayout root contains a BaseRecyclerView, a
 * RelativeLayout header, three TextViews and an included title bar. bind looks up each child by id
 * in order. For the title bar it passes the found View to TitlebarOtherBinding.bind and stores
 * that nested binding instead of the raw view. Any missing id ends the lookups and is reported in
 * a NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class BtListSearchGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView idGv;

  @NonNull
  public final RelativeLayout idHeader;

  @NonNull
  public final TextView idLine;

  @NonNull
  public final TextView idTag;

  /**
   * A nested binding rather than a view, built in bind from the child that carries id_title.
   */
  @NonNull
  public final TitlebarOtherBinding idTitle;

  @NonNull
  public final TextView idWatchMore;

  private BtListSearchGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView idGv, @NonNull RelativeLayout idHeader, @NonNull TextView idLine,
      @NonNull TextView idTag, @NonNull TitlebarOtherBinding idTitle,
      @NonNull TextView idWatchMore) {
    this.rootView = rootView;
    this.idGv = idGv;
    this.idHeader = idHeader;
    this.idLine = idLine;
    this.idTag = idTag;
    this.idTitle = idTitle;
    this.idWatchMore = idWatchMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListSearchGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListSearchGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row itself is returned. Attaching, if requested, follows, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_list_search_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListSearchGridItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw can name a missing child.
    int id;
    missingId: {
      id = R.id.id_gv;
      BaseRecyclerView idGv = ViewBindings.findChildViewById(rootView, id);
      if (idGv == null) {
        break missingId;
      }

      id = R.id.id_header;
      RelativeLayout idHeader = ViewBindings.findChildViewById(rootView, id);
      if (idHeader == null) {
        break missingId;
      }

      id = R.id.id_line;
      TextView idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.id_tag;
      TextView idTag = ViewBindings.findChildViewById(rootView, id);
      if (idTag == null) {
        break missingId;
      }

      id = R.id.id_title;
      // Fetched as a plain View, since only its presence is checked here. Its inner views are
      // resolved by the nested binding below.
      View idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view,
      // and it runs before id_watch_more is looked up.
      TitlebarOtherBinding binding_idTitle = TitlebarOtherBinding.bind(idTitle);

      id = R.id.id_watch_more;
      TextView idWatchMore = ViewBindings.findChildViewById(rootView, id);
      if (idWatchMore == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a LinearLayout for the cast.
      return new BtListSearchGridItemBinding((LinearLayout) rootView, idGv, idHeader, idLine, idTag,
          binding_idTitle, idWatchMore);
    }
    // If id_watch_more were missing, id would hold R.id.id_watch_more here, and that resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
