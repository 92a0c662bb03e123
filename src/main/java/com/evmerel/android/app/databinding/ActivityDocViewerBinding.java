/*
 * Binds the activity_doc_viewer layout: a LinearLayout root holding one required SuperFileView.
 * The inflate overloads create the tree and delegate to bind. bind either returns a binding that
 * exposes both views or throws with the resource name of the missing child.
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
import com.evmerel.android.app.pdfviewer.SuperFileView;

public final class ActivityDocViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through findChildViewById, which searches the root's descendants for the pdfView ID. It
   * is then cast to SuperFileView, so a view of another class under that ID throws
   * ClassCastException.
   */
  @NonNull
  public final SuperFileView pdfView;

  private ActivityDocViewerBinding(@NonNull LinearLayout rootView, @NonNull SuperFileView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. addView runs afterwards only on request, so attachToParent
   * true requires a non-null parent.
   */
  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doc_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdfView;
      SuperFileView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new ActivityDocViewerBinding((LinearLayout) rootView, pdfView);
    }
    // Only reachable by breaking out of the labeled block. The stored ID is turned into a readable
    // resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
