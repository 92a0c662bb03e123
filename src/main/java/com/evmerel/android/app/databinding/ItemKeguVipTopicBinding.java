/*
 * Binds the item_kegu_vip_topic layout, whose LinearLayout root holds a group title, a
 * MagicIndicator, a see-more ImageView and a ViewPager2. inflate always creates the tree detached,
 * optionally adds it to the parent, and then hands it to bind. bind resolves the four children in
 * a fixed order and builds the holder only when all are found. Otherwise it throws with the
 * resource name of the first one that is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ItemKeguVipTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView seeMore;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemKeguVipTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTitle,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView seeMore,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.magicIndicator = magicIndicator;
    this.seeMore = seeMore;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguVipTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeguVipTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while keeping attach false yields layout params from that parent and still
    // returns the topic root for bind.
    View root = inflater.inflate(R.layout.item_kegu_vip_topic, parent, false);
    if (attachToParent) {
      // attachToParent true assumes a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguVipTopicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves id holding the view that was just looked up, which the code after the
    // block turns into a name.
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.see_more;
      ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The view found under view_pager is returned as a ViewPager2; a view of another type under
      // that id would fail when assigned here.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ItemKeguVipTopicBinding((LinearLayout) rootView, groupTitle, magicIndicator,
          seeMore, viewPager);
    }
    // Example: if group_title and magic_indicator resolve but see_more does not, id equals
    // R.id.see_more and view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
