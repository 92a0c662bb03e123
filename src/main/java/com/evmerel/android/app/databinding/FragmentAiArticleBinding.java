/*
 * Holds typed references to the views of the fragment_ai_article layout: close and more buttons,
 * title and declaration texts, an input text view, an empty-or-error view, a loading view, a top
 * bar and two frame containers. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves ten child views by ID in a fixed order and either builds the binding or
 * throws an exception naming the first ID it could not find. The root is expected to be a
 * FrameLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;

public final class FragmentAiArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TextView etInput;

  @NonNull
  public final LoadingView loader;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvAiDeclaration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout webviewLayout;

  @NonNull
  public final FrameLayout webviewParent;

  /**
   * Private; only bind calls it, after all ten lookups have returned non-null views, so no field
   * is ever null.
   */
  private FragmentAiArticleBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnMore, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull TextView etInput, @NonNull LoadingView loader, @NonNull LinearLayout topBar,
      @NonNull TextView tvAiDeclaration, @NonNull TextView tvTitle,
      @NonNull FrameLayout webviewLayout, @NonNull FrameLayout webviewParent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.emptyLayout = emptyLayout;
    this.etInput = etInput;
    this.loader = loader;
    this.topBar = topBar;
    this.tvAiDeclaration = tvAiDeclaration;
    this.tvTitle = tvTitle;
    this.webviewLayout = webviewLayout;
    this.webviewParent = webviewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the view explicitly, so bind always receives the
    // inflated root and not the parent; a non-null parent here only provides layout params.
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ai_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiArticleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and the first null one breaks out with id left at that
    // view's ID. For example, if btn_close and btn_more are found but empty_layout is not, the
    // block exits with id equal to R.id.empty_layout. The message then names empty_layout even if
    // later views are also absent.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // findChildViewById is generic and its result type comes from this assignment. A view with
      // this ID but of another class fails with ClassCastException instead of taking the
      // missing-view path.
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.et_input;
      TextView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.loader;
      LoadingView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_ai_declaration;
      TextView tvAiDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDeclaration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webview_layout;
      FrameLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      id = R.id.webview_parent;
      FrameLayout webviewParent = ViewBindings.findChildViewById(rootView, id);
      if (webviewParent == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentAiArticleBinding((FrameLayout) rootView, btnClose, btnMore, emptyLayout,
          etInput, loader, topBar, tvAiDeclaration, tvTitle, webviewLayout, webviewParent);
    }
    // The resolved name, such as "com.evmerel.android.app:id/loader", is appended so the exception
    // identifies which required view was absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
