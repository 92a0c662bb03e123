/*
 * Gives typed access to five id-bound views of the fragment_listview_wozao layout: a search list,
 * an add-content text, and an empty-state group made of an image, a text and their container.
 * inflate builds the tree and forwards its root to bind. bind looks the views up in a fixed order
 * and either builds the binding or stops at the first absent one, throwing with its id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.searchlistview.SearchListViewNoText;

public final class FragmentListviewWozaoBinding implements ViewBinding {
  /**
   * Root of the inflated tree; every view below is found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addContent;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final LinearLayout noContentLinear;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final SearchListViewNoText listView;

  private FragmentListviewWozaoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addContent, @NonNull ImageView noContentImg,
      @NonNull LinearLayout noContentLinear, @NonNull TextView noContentText,
      @NonNull SearchListViewNoText listView) {
    this.rootView = rootView;
    this.addContent = addContent;
    this.noContentImg = noContentImg;
    this.noContentLinear = noContentLinear;
    this.noContentText = noContentText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListviewWozaoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListviewWozaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but with attach false, so layout params come from parent, and then adds
    // the view itself. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.fragment_listview_wozao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListviewWozaoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    // id always holds the last id tried, so after a break it names exactly the view that was
    // missing. If addContent is absent, for example, the message names id_add_content.
    missingId: {
      id = R.id.id_add_content;
      TextView addContent = ViewBindings.findChildViewById(rootView, id);
      if (addContent == null) {
        break missingId;
      }

      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.listview;
      SearchListViewNoText listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentListviewWozaoBinding((RelativeLayout) rootView, addContent, noContentImg,
          noContentLinear, noContentText, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
