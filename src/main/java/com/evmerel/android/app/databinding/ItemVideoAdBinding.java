/*
 * Binds the item_video_ad layout, a CardView that contains a VideoAdPlayer. inflate builds the
 * tree, optionally adds it to a parent and calls bind. bind looks up the single player ID and
 * throws, naming that ID, if it is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.player.VideoAdPlayer;

public final class ItemVideoAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final VideoAdPlayer player;

  private ItemVideoAdBinding(@NonNull CardView rootView, @NonNull VideoAdPlayer player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; it is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // player is the only required child, so when bind throws, the message always names player.
      id = R.id.player;
      VideoAdPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root must be a CardView; any other root class makes this cast throw
      // ClassCastException.
      return new ItemVideoAdBinding((CardView) rootView, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
