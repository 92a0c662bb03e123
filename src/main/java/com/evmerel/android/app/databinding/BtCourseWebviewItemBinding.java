/*
 * Binds bt_course_webview_item, a LinearLayout root holding a WebView and a plain View with id
 * id_bottom_line. bind requires both ids to be present below the root and throws a
 * NullPointerException naming the first absent one. Otherwise it wraps the root and both views in
 * a binding whose fields are final.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtCourseWebviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View idBottomLine;

  @NonNull
  public final WebView idCourseSummary;

  private BtCourseWebviewItemBinding(@NonNull LinearLayout rootView, @NonNull View idBottomLine,
      @NonNull WebView idCourseSummary) {
    this.rootView = rootView;
    this.idBottomLine = idBottomLine;
    this.idCourseSummary = idCourseSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtCourseWebviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtCourseWebviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply to the
    // root. The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_course_webview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtCourseWebviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.id_bottom_line;
      View idBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (idBottomLine == null) {
        break missingId;
      }

      id = R.id.id_course_summary;
      WebView idCourseSummary = ViewBindings.findChildViewById(rootView, id);
      if (idCourseSummary == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast. The cast runs only after
      // id_bottom_line and id_course_summary have both been found.
      return new BtCourseWebviewItemBinding((LinearLayout) rootView, idBottomLine, idCourseSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
