/*
 * Wraps the item_word_custom_category layout in a typed holder whose fields reference its five
 * required child views. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated view straight to bind. bind looks up each child by id in a
 * fixed order and builds the holder only when every one is found. Otherwise it throws, naming the
 * first missing id, so a partly bound holder is never returned.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioImageView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ItemWordCustomCategoryBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final ImageView wordCategoryFocus;

  @NonNull
  public final RelativeLayout wordCategoryHeader;

  @NonNull
  public final RatioImageView wordCategoryLogo;

  @NonNull
  public final TextView wordCategoryTitle;

  @NonNull
  public final BaseRecyclerView wordList;

  /**
   * Private, so bind is the only place instances are created, and every field is non-null once it
   * returns.
   */
  private ItemWordCustomCategoryBinding(@NonNull RatioLinearLayout rootView,
      @NonNull ImageView wordCategoryFocus, @NonNull RelativeLayout wordCategoryHeader,
      @NonNull RatioImageView wordCategoryLogo, @NonNull TextView wordCategoryTitle,
      @NonNull BaseRecyclerView wordList) {
    this.rootView = rootView;
    this.wordCategoryFocus = wordCategoryFocus;
    this.wordCategoryHeader = wordCategoryHeader;
    this.wordCategoryLogo = wordCategoryLogo;
    this.wordCategoryTitle = wordCategoryTitle;
    this.wordList = wordList;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordCustomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordCustomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the addView
    // below does the attaching. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_word_custom_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordCustomCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.word_category_focus;
      ImageView wordCategoryFocus = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryFocus == null) {
        break missingId;
      }

      id = R.id.word_category_header;
      RelativeLayout wordCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryHeader == null) {
        break missingId;
      }

      id = R.id.word_category_logo;
      RatioImageView wordCategoryLogo = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryLogo == null) {
        break missingId;
      }

      id = R.id.word_category_title;
      TextView wordCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryTitle == null) {
        break missingId;
      }

      id = R.id.word_list;
      BaseRecyclerView wordList = ViewBindings.findChildViewById(rootView, id);
      if (wordList == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RatioLinearLayout, and another view type throws
      // ClassCastException only after all children were found.
      return new ItemWordCustomCategoryBinding((RatioLinearLayout) rootView, wordCategoryFocus,
          wordCategoryHeader, wordCategoryLogo, wordCategoryTitle, wordList);
    }
    // getResourceName turns the numeric id into a readable name for the message, e.g. a missing
    // wordList yields a name ending in id/word_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
