/*
 * Holds typed references to the views of the activity_pdf_view layout. Its root is a LinearLayout,
 * and its children are a web view, a loader, a PDF view and a title bar. The inflate methods build
 * the tree from that layout and pass its root to bind. Bind looks up each child by id in a fixed
 * order and builds the object only when all four are present. Otherwise it throws at the first
 * absent id, so a returned binding never holds a null view field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.TitleBarCommon;
import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.smtt.sdk.WebView;

public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This web view comes from the com.tencent.smtt.sdk package, not android.webkit, so the htmlView
   * element in the layout must be of that class.
   */
  @NonNull
  public final WebView htmlView;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TitleBarCommon titlebar;

  private ActivityPdfViewBinding(@NonNull LinearLayout rootView, @NonNull WebView htmlView,
      @NonNull MyMKLoader loading, @NonNull PDFView pdfView, @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.htmlView = htmlView;
    this.loading = loading;
    this.pdfView = pdfView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be resolved from it, but attaching is
    // done in the next step. When attachToParent is true, the parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.htmlView;
      WebView htmlView = ViewBindings.findChildViewById(rootView, id);
      if (htmlView == null) {
        break missingId;
      }

      id = R.id.loading;
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPdfViewBinding((LinearLayout) rootView, htmlView, loading, pdfView,
          titlebar);
    }
    // id still holds the id of the lookup that failed. For example, if htmlView was found but
    // loading was not, it names R.id.loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
