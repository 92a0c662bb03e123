/*
 * Binds fragment_board_detail_top, a LinearLayout root, to six text views, a LinearLayout, a
 * MagicIndicator and a ThreeProgressBar. Callers can inflate it on its own.
 * FragmentBoardDetailBinding also uses it as a nested binding, passing its included view straight
 * to bind. bind checks the nine IDs in a fixed order and creates the binding only when every view
 * is found. Otherwise it throws a NullPointerException naming the first ID that is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.ThreeProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentBoardDetailTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five field names add a Text suffix that their IDs lack: downText is R.id.down, and the same
   * holds for flat, percent, price and up.
   */
  @NonNull
  public final TextView downText;

  @NonNull
  public final TextView flatText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView moneyType;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView priceText;

  /**
   * Bound from R.id.progressbar and typed as ThreeProgressBar, so the layout must declare that
   * class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ThreeProgressBar progressBar;

  @NonNull
  public final TextView upText;

  private FragmentBoardDetailTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downText, @NonNull TextView flatText, @NonNull LinearLayout infoLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView moneyType,
      @NonNull TextView percentText, @NonNull TextView priceText,
      @NonNull ThreeProgressBar progressBar, @NonNull TextView upText) {
    this.rootView = rootView;
    this.downText = downText;
    this.flatText = flatText;
    this.infoLayout = infoLayout;
    this.magicIndicator = magicIndicator;
    this.moneyType = moneyType;
    this.percentText = percentText;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.upText = upText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so below, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_board_detail_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDetailTopBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // down is checked first, so a layout missing every view reports R.id.down.
      id = R.id.down;
      TextView downText = ViewBindings.findChildViewById(rootView, id);
      if (downText == null) {
        break missingId;
      }

      id = R.id.flat;
      TextView flatText = ViewBindings.findChildViewById(rootView, id);
      if (flatText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The same magic_indicator ID is also looked up in fragment_board; the search here covers
      // only this root's children.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.money_type;
      TextView moneyType = ViewBindings.findChildViewById(rootView, id);
      if (moneyType == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ThreeProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.up;
      TextView upText = ViewBindings.findChildViewById(rootView, id);
      if (upText == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a LinearLayout throws ClassCastException
      // here, after all nine lookups have passed.
      return new FragmentBoardDetailTopBinding((LinearLayout) rootView, downText, flatText,
          infoLayout, magicIndicator, moneyType, percentText, priceText, progressBar, upText);
    }
    // With up as the only missing view, for example, id is R.id.up, since that is the last lookup
    // before construction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
