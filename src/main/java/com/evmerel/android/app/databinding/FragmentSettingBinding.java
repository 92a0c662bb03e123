/*
 * Binds the fragment_setting layout: a LinearLayout root holding TextViews, RelativeLayout groups,
 * two SwitchSettingView toggles, a SeekBar, an AppCompatButton and an included title bar. inflate
 * builds the tree and passes its root to bind. bind looks up 39 views one after another by id,
 * wraps the include in TitlebarOtherBinding and hands everything to the private constructor. If
 * any lookup returns null, bind stops there and throws naming that id, so a binding either has
 * every field set or is never created.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.mine.SwitchSettingView;

/**
 * Fields are public and final: callers read the views directly, and nothing reassigns them after
 * construction.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout, the type bind
   * casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView accountWriteOff;

  @NonNull
  public final RelativeLayout cleanCache;

  @NonNull
  public final TextView cleanCatheData;

  @NonNull
  public final TextView cleanCatheText;

  /**
   * The numbered dividers run from divider2 to divider9. Like the four named divider fields they
   * are typed TextView, so they are handled with TextView methods.
   */
  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView divider3;

  @NonNull
  public final TextView divider4;

  @NonNull
  public final TextView divider5;

  @NonNull
  public final TextView divider6;

  @NonNull
  public final TextView divider7;

  @NonNull
  public final TextView divider8;

  @NonNull
  public final TextView divider9;

  @NonNull
  public final TextView dividerAccountWriteOff;

  @NonNull
  public final TextView dividerAgreement;

  @NonNull
  public final TextView dividerConvention;

  @NonNull
  public final TextView dividerPrivacy;

  /**
   * SwitchSettingView is an app type and the lookup assigns straight to it, so the layout must
   * declare that class, or a subclass of it, at float_window_setting.
   */
  @NonNull
  public final SwitchSettingView floatWindowSetting;

  @NonNull
  public final TextView infoSetting;

  @NonNull
  public final RelativeLayout infoSettingLayout;

  @NonNull
  public final SwitchSettingView isOnlyWifiLoadImg;

  @NonNull
  public final TextView mayMissImportantMessage;

  @NonNull
  public final TextView nightMode;

  @NonNull
  public final TextView privacySetting;

  @NonNull
  public final AppCompatButton quit;

  @NonNull
  public final TextView recommendToFriends;

  @NonNull
  public final TextView scoreForUs;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout settingText;

  /**
   * settingTextSize is a LinearLayout like the root, but it is a separate child found by id, not
   * the root itself.
   */
  @NonNull
  public final LinearLayout settingTextSize;

  @NonNull
  public final TextView textView1;

  /**
   * Holds a TitlebarOtherBinding, not a view. It is bound from the id title_bar, so the field name
   * and the id differ.
   */
  @NonNull
  public final TitlebarOtherBinding titlebar;

  @NonNull
  public final ImageView updateArrow;

  @NonNull
  public final TextView updateError;

  @NonNull
  public final TextView updateLabel;

  @NonNull
  public final RelativeLayout updateLayout;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView userConvention;

  @NonNull
  public final TextView userPrivacy;

  /**
   * Private, with forty parameters in the same order as the fields. Only bind calls it, passing
   * views already checked for null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUs,
      @NonNull TextView accountWriteOff, @NonNull RelativeLayout cleanCache,
      @NonNull TextView cleanCatheData, @NonNull TextView cleanCatheText,
      @NonNull TextView divider2, @NonNull TextView divider3, @NonNull TextView divider4,
      @NonNull TextView divider5, @NonNull TextView divider6, @NonNull TextView divider7,
      @NonNull TextView divider8, @NonNull TextView divider9,
      @NonNull TextView dividerAccountWriteOff, @NonNull TextView dividerAgreement,
      @NonNull TextView dividerConvention, @NonNull TextView dividerPrivacy,
      @NonNull SwitchSettingView floatWindowSetting, @NonNull TextView infoSetting,
      @NonNull RelativeLayout infoSettingLayout, @NonNull SwitchSettingView isOnlyWifiLoadImg,
      @NonNull TextView mayMissImportantMessage, @NonNull TextView nightMode,
      @NonNull TextView privacySetting, @NonNull AppCompatButton quit,
      @NonNull TextView recommendToFriends, @NonNull TextView scoreForUs, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout settingText, @NonNull LinearLayout settingTextSize,
      @NonNull TextView textView1, @NonNull TitlebarOtherBinding titlebar,
      @NonNull ImageView updateArrow, @NonNull TextView updateError, @NonNull TextView updateLabel,
      @NonNull RelativeLayout updateLayout, @NonNull TextView userAgreement,
      @NonNull TextView userConvention, @NonNull TextView userPrivacy) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.accountWriteOff = accountWriteOff;
    this.cleanCache = cleanCache;
    this.cleanCatheData = cleanCatheData;
    this.cleanCatheText = cleanCatheText;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.dividerAccountWriteOff = dividerAccountWriteOff;
    this.dividerAgreement = dividerAgreement;
    this.dividerConvention = dividerConvention;
    this.dividerPrivacy = dividerPrivacy;
    this.floatWindowSetting = floatWindowSetting;
    this.infoSetting = infoSetting;
    this.infoSettingLayout = infoSettingLayout;
    this.isOnlyWifiLoadImg = isOnlyWifiLoadImg;
    this.mayMissImportantMessage = mayMissImportantMessage;
    this.nightMode = nightMode;
    this.privacySetting = privacySetting;
    this.quit = quit;
    this.recommendToFriends = recommendToFriends;
    this.scoreForUs = scoreForUs;
    this.seekBar = seekBar;
    this.settingText = settingText;
    this.settingTextSize = settingTextSize;
    this.textView1 = textView1;
    this.titlebar = titlebar;
    this.updateArrow = updateArrow;
    this.updateError = updateError;
    this.updateLabel = updateLabel;
    this.updateLayout = updateLayout;
    this.userAgreement = userAgreement;
    this.userConvention = userConvention;
    this.userPrivacy = userPrivacy;
  }

  /**
   * Returns the same LinearLayout the binding was built from; no new view is created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form of the three-argument inflate below.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflater has no parent to build layout params for the
    // root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false: parent only supplies layout params, and the manual addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both cases yield the same kind of
    // binding.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup leave with break and share one error path; only a
    // full pass reaches the return.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was
      // missing.
      id = R.id.about_us;
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account_write_off;
      TextView accountWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (accountWriteOff == null) {
        break missingId;
      }

      // clean_cache is a RelativeLayout group. clean_cathe_data and clean_cathe_text, spelled as
      // they stand, are looked up next as separate TextViews.
      id = R.id.clean_cache;
      RelativeLayout cleanCache = ViewBindings.findChildViewById(rootView, id);
      if (cleanCache == null) {
        break missingId;
      }

      id = R.id.clean_cathe_data;
      TextView cleanCatheData = ViewBindings.findChildViewById(rootView, id);
      if (cleanCatheData == null) {
        break missingId;
      }

      id = R.id.clean_cathe_text;
      TextView cleanCatheText = ViewBindings.findChildViewById(rootView, id);
      if (cleanCatheText == null) {
        break missingId;
      }

      id = R.id.divider2;
      TextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      TextView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      TextView divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      TextView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      TextView divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      TextView divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      TextView divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      TextView divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.divider_account_write_off;
      TextView dividerAccountWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountWriteOff == null) {
        break missingId;
      }

      id = R.id.divider_agreement;
      TextView dividerAgreement = ViewBindings.findChildViewById(rootView, id);
      if (dividerAgreement == null) {
        break missingId;
      }

      id = R.id.divider_convention;
      TextView dividerConvention = ViewBindings.findChildViewById(rootView, id);
      if (dividerConvention == null) {
        break missingId;
      }

      id = R.id.divider_privacy;
      TextView dividerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrivacy == null) {
        break missingId;
      }

      // The generic lookup takes its type from this variable, so a view with this id but a
      // different class throws ClassCastException here instead of taking the missing-id path.
      id = R.id.float_window_setting;
      SwitchSettingView floatWindowSetting = ViewBindings.findChildViewById(rootView, id);
      if (floatWindowSetting == null) {
        break missingId;
      }

      id = R.id.info_setting;
      TextView infoSetting = ViewBindings.findChildViewById(rootView, id);
      if (infoSetting == null) {
        break missingId;
      }

      id = R.id.info_setting_layout;
      RelativeLayout infoSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoSettingLayout == null) {
        break missingId;
      }

      // Second SwitchSettingView, under the same rule: the view at is_only_wifi_load_img must be
      // that class.
      id = R.id.is_only_wifi_load_img;
      SwitchSettingView isOnlyWifiLoadImg = ViewBindings.findChildViewById(rootView, id);
      if (isOnlyWifiLoadImg == null) {
        break missingId;
      }

      id = R.id.may_miss_important_message;
      TextView mayMissImportantMessage = ViewBindings.findChildViewById(rootView, id);
      if (mayMissImportantMessage == null) {
        break missingId;
      }

      id = R.id.night_mode;
      TextView nightMode = ViewBindings.findChildViewById(rootView, id);
      if (nightMode == null) {
        break missingId;
      }

      id = R.id.privacy_setting;
      TextView privacySetting = ViewBindings.findChildViewById(rootView, id);
      if (privacySetting == null) {
        break missingId;
      }

      // The field type is AppCompatButton, so the layout's quit view must be one.
      id = R.id.quit;
      AppCompatButton quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.recommend_to_friends;
      TextView recommendToFriends = ViewBindings.findChildViewById(rootView, id);
      if (recommendToFriends == null) {
        break missingId;
      }

      id = R.id.score_for_us;
      TextView scoreForUs = ViewBindings.findChildViewById(rootView, id);
      if (scoreForUs == null) {
        break missingId;
      }

      // Lookups go in field order, so when several views are absent only the first is reported.
      // With both seekBar and user_privacy missing, the error names seekBar.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.setting_text;
      RelativeLayout settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.setting_text_size;
      LinearLayout settingTextSize = ViewBindings.findChildViewById(rootView, id);
      if (settingTextSize == null) {
        break missingId;
      }

      // textView1 gets the same null check as the rest; none of the 39 lookups is optional.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include's root is fetched as a plain View, since only the nested binding needs its
      // concrete type.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // TitlebarOtherBinding.bind resolves the title bar's own children, and its result, not the
      // View, goes to the constructor.
      TitlebarOtherBinding binding_titlebar = TitlebarOtherBinding.bind(titlebar);

      // update_arrow is the only ImageView lookup, and its check comes after the title bar has
      // already been bound.
      id = R.id.update_arrow;
      ImageView updateArrow = ViewBindings.findChildViewById(rootView, id);
      if (updateArrow == null) {
        break missingId;
      }

      id = R.id.update_error;
      TextView updateError = ViewBindings.findChildViewById(rootView, id);
      if (updateError == null) {
        break missingId;
      }

      id = R.id.update_label;
      TextView updateLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateLabel == null) {
        break missingId;
      }

      id = R.id.update_layout;
      RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_convention;
      TextView userConvention = ViewBindings.findChildViewById(rootView, id);
      if (userConvention == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every local passed below is non-null.
      id = R.id.user_privacy;
      TextView userPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacy == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-id error.
      return new FragmentSettingBinding((LinearLayout) rootView, aboutUs, accountWriteOff,
          cleanCache, cleanCatheData, cleanCatheText, divider2, divider3, divider4, divider5,
          divider6, divider7, divider8, divider9, dividerAccountWriteOff, dividerAgreement,
          dividerConvention, dividerPrivacy, floatWindowSetting, infoSetting, infoSettingLayout,
          isOnlyWifiLoadImg, mayMissImportantMessage, nightMode, privacySetting, quit,
          recommendToFriends, scoreForUs, seekBar, settingText, settingTextSize, textView1,
          binding_titlebar, updateArrow, updateError, updateLabel, updateLayout, userAgreement,
          userConvention, userPrivacy);
    }
    // Reached only after a break; getResourceName converts the int id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means inflate and bind never return a partly filled binding; the caller gets the
    // exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
