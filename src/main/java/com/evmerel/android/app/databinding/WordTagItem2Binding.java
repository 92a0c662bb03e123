/*
 * Gives typed access to the word_tag_item2 layout, a RatioFrameLayout root that holds one TextView
 * with the id tag, which is exposed as tagText. inflate builds the tree detached and then adds it
 * to the parent only when asked, and bind does the single lookup. If tag is missing, bind throws a
 * NullPointerException that names the id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class WordTagItem2Binding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final TextView tagText;

  /**
   * Only bind calls this, after it has checked that tagText is non-null.
   */
  private WordTagItem2Binding(@NonNull RatioFrameLayout rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordTagItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordTagItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the inflated root, not the parent, reaches bind; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.word_tag_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordTagItem2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a failed lookup leaves R.id.tag in it for the exception
    // message.
    missingId: {
      id = R.id.tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a RatioFrameLayout.
      return new WordTagItem2Binding((RatioFrameLayout) rootView, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
