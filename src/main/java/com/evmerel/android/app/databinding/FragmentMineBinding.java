/*
 * Gives typed access to the views of the fragment_mine layout so callers need no lookups of their
 * own. Both inflate overloads build the tree from R.layout.fragment_mine and pass its root to
 * bind. bind looks up each required id under that root and stops at the first one it cannot find.
 * Only when every lookup succeeds does it call the private constructor, which stores the views in
 * final fields. getRoot returns the same root view, so one binding instance always corresponds to
 * exactly one view tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MineLineView;
import com.evmerel.android.app.widget.MineTabView;
import com.evmerel.android.app.widget.RoundImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the bound tree: the view passed to bind, returned by getRoot, and the view whose
   * descendants were searched for every field below.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once by the private constructor, which bind calls only after
   * that field's lookup came back non-null. The fields therefore never hold null and never change,
   * so a caller can keep the binding rather than repeating lookups.
   */
  @NonNull
  public final RelativeLayout avaterLayout;

  @NonNull
  public final TextView bindPhoneLabel;

  @NonNull
  public final LinearLayout bindPhoneLayout;

  @NonNull
  public final MineLineView bought;

  @NonNull
  public final TextView certificationName;

  @NonNull
  public final TextView desMyIdentity;

  @NonNull
  public final View fansRightLine;

  @NonNull
  public final View focusRightLine;

  @NonNull
  public final MineTabView idFocus;

  @NonNull
  public final MineLineView idMineAccount;

  @NonNull
  public final MineLineView idMineAccountInfo;

  @NonNull
  public final MineLineView idMineArticle;

  @NonNull
  public final MineLineView idMineAttitude;

  @NonNull
  public final MineLineView idMineCollect;

  @NonNull
  public final MineLineView idMineCoupon;

  @NonNull
  public final MineLineView idMineCourse;

  @NonNull
  public final RelativeLayout idMineInfo;

  @NonNull
  public final MineLineView idMineLike;

  @NonNull
  public final MineLineView idMineMarket;

  @NonNull
  public final MineLineView idMineRecentlyRead;

  @NonNull
  public final MineLineView idMineSetting;

  @NonNull
  public final MineLineView idMineSuggest;

  @NonNull
  public final MineLineView idMineVideo;

  @NonNull
  public final ImageView idMsgArrow;

  @NonNull
  public final ImageView idMsgIcon;

  @NonNull
  public final View idMsgLine;

  @NonNull
  public final TextView idMsgText;

  @NonNull
  public final MineTabView idSubscription;

  @NonNull
  public final MineTabView idTFans;

  @NonNull
  public final MineTabView idTMoney;

  @NonNull
  public final RoundImageView idUserPhoto;

  @NonNull
  public final ImageView imageMyIdentity;

  @NonNull
  public final ImageView imgBindPhoneLabel;

  @NonNull
  public final ImageView isAddV;

  @NonNull
  public final TextView isNew;

  @NonNull
  public final TextView loginDes;

  @NonNull
  public final ImageView mineBackground;

  @NonNull
  public final RelativeLayout myIdentity;

  @NonNull
  public final TextView myIdentityText;

  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final View proDivider;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final TextView proWord;

  @NonNull
  public final View subscriptionRightLine;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleMyIdentity;

  @NonNull
  public final TextView toLogin;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null. Many parameters share a type, such as the run of MineLineView arguments. A
   * swapped argument in the call inside bind would still compile but would wire a field to the
   * wrong view, so the order here and at that call must change together.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avaterLayout, @NonNull TextView bindPhoneLabel,
      @NonNull LinearLayout bindPhoneLayout, @NonNull MineLineView bought,
      @NonNull TextView certificationName, @NonNull TextView desMyIdentity,
      @NonNull View fansRightLine, @NonNull View focusRightLine, @NonNull MineTabView idFocus,
      @NonNull MineLineView idMineAccount, @NonNull MineLineView idMineAccountInfo,
      @NonNull MineLineView idMineArticle, @NonNull MineLineView idMineAttitude,
      @NonNull MineLineView idMineCollect, @NonNull MineLineView idMineCoupon,
      @NonNull MineLineView idMineCourse, @NonNull RelativeLayout idMineInfo,
      @NonNull MineLineView idMineLike, @NonNull MineLineView idMineMarket,
      @NonNull MineLineView idMineRecentlyRead, @NonNull MineLineView idMineSetting,
      @NonNull MineLineView idMineSuggest, @NonNull MineLineView idMineVideo,
      @NonNull ImageView idMsgArrow, @NonNull ImageView idMsgIcon, @NonNull View idMsgLine,
      @NonNull TextView idMsgText, @NonNull MineTabView idSubscription,
      @NonNull MineTabView idTFans, @NonNull MineTabView idTMoney,
      @NonNull RoundImageView idUserPhoto, @NonNull ImageView imageMyIdentity,
      @NonNull ImageView imgBindPhoneLabel, @NonNull ImageView isAddV, @NonNull TextView isNew,
      @NonNull TextView loginDes, @NonNull ImageView mineBackground,
      @NonNull RelativeLayout myIdentity, @NonNull TextView myIdentityText,
      @NonNull RelativeLayout pro, @NonNull View proDivider, @NonNull ImageView proIcon,
      @NonNull TextView proWord, @NonNull View subscriptionRightLine, @NonNull TextView time,
      @NonNull TextView titleMyIdentity, @NonNull TextView toLogin, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avaterLayout = avaterLayout;
    this.bindPhoneLabel = bindPhoneLabel;
    this.bindPhoneLayout = bindPhoneLayout;
    this.bought = bought;
    this.certificationName = certificationName;
    this.desMyIdentity = desMyIdentity;
    this.fansRightLine = fansRightLine;
    this.focusRightLine = focusRightLine;
    this.idFocus = idFocus;
    this.idMineAccount = idMineAccount;
    this.idMineAccountInfo = idMineAccountInfo;
    this.idMineArticle = idMineArticle;
    this.idMineAttitude = idMineAttitude;
    this.idMineCollect = idMineCollect;
    this.idMineCoupon = idMineCoupon;
    this.idMineCourse = idMineCourse;
    this.idMineInfo = idMineInfo;
    this.idMineLike = idMineLike;
    this.idMineMarket = idMineMarket;
    this.idMineRecentlyRead = idMineRecentlyRead;
    this.idMineSetting = idMineSetting;
    this.idMineSuggest = idMineSuggest;
    this.idMineVideo = idMineVideo;
    this.idMsgArrow = idMsgArrow;
    this.idMsgIcon = idMsgIcon;
    this.idMsgLine = idMsgLine;
    this.idMsgText = idMsgText;
    this.idSubscription = idSubscription;
    this.idTFans = idTFans;
    this.idTMoney = idTMoney;
    this.idUserPhoto = idUserPhoto;
    this.imageMyIdentity = imageMyIdentity;
    this.imgBindPhoneLabel = imgBindPhoneLabel;
    this.isAddV = isAddV;
    this.isNew = isNew;
    this.loginDes = loginDes;
    this.mineBackground = mineBackground;
    this.myIdentity = myIdentity;
    this.myIdentityText = myIdentityText;
    this.pro = pro;
    this.proDivider = proDivider;
    this.proIcon = proIcon;
    this.proWord = proWord;
    this.subscriptionRightLine = subscriptionRightLine;
    this.time = time;
    this.titleMyIdentity = titleMyIdentity;
    this.toLogin = toLogin;
    this.userName = userName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout. This is valid only because bind casts
   * the root to RelativeLayout before constructing the binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to generate LayoutParams from, so the root's XML
    // layout attributes are dropped and the tree stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When false, parent may be null or may only serve to supply layout parameters.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return the parent instead of the
    // new root, and bind would then search the wrong view. Passing false but still passing the
    // parent keeps the parent-generated LayoutParams.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching by hand after inflation yields the same result as attachToRoot true, while still
    // keeping a reference to the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the inflated root even when it was added to a parent, so getRoot never
    // returns the parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated by either inflate overload or a tree inflated elsewhere from the same
   * layout. It fails with NullPointerException naming the first required id that is absent, or
   * with ClassCastException when a view has an unexpected class. That includes a root that is not
   * a RelativeLayout.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup is still readable
    // after a break leaves the block.
    int id;
    // Any break jumps to the error code after the block. Execution reaches the return inside the
    // block only when all lookups succeed, so there is no partially built binding.
    missingId: {
      // id is overwritten before every lookup, so at a break it always names the lookup that just
      // failed rather than one that succeeded earlier.
      id = R.id.avater_layout;
      // Searches the views under rootView and returns null when no view carries the id. A missing
      // view is therefore detected by the null check, not by an exception.
      RelativeLayout avaterLayout = ViewBindings.findChildViewById(rootView, id);
      if (avaterLayout == null) {
        break missingId;
      }

      id = R.id.bind_phone_label;
      TextView bindPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneLabel == null) {
        break missingId;
      }

      id = R.id.bind_phone_layout;
      LinearLayout bindPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneLayout == null) {
        break missingId;
      }

      id = R.id.bought;
      // The lookup's result type comes from the variable it is assigned to. If a view has this id
      // but is not a MineLineView, a ClassCastException is thrown here instead of reaching the
      // missing-id error below.
      MineLineView bought = ViewBindings.findChildViewById(rootView, id);
      if (bought == null) {
        break missingId;
      }

      id = R.id.certification_name;
      TextView certificationName = ViewBindings.findChildViewById(rootView, id);
      if (certificationName == null) {
        break missingId;
      }

      id = R.id.des_my_identity;
      TextView desMyIdentity = ViewBindings.findChildViewById(rootView, id);
      if (desMyIdentity == null) {
        break missingId;
      }

      id = R.id.fans_right_line;
      View fansRightLine = ViewBindings.findChildViewById(rootView, id);
      if (fansRightLine == null) {
        break missingId;
      }

      id = R.id.focus_right_line;
      View focusRightLine = ViewBindings.findChildViewById(rootView, id);
      if (focusRightLine == null) {
        break missingId;
      }

      id = R.id.id_focus;
      MineTabView idFocus = ViewBindings.findChildViewById(rootView, id);
      if (idFocus == null) {
        break missingId;
      }

      id = R.id.id_mine_account;
      MineLineView idMineAccount = ViewBindings.findChildViewById(rootView, id);
      if (idMineAccount == null) {
        break missingId;
      }

      id = R.id.id_mine_account_info;
      MineLineView idMineAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (idMineAccountInfo == null) {
        break missingId;
      }

      id = R.id.id_mine_article;
      MineLineView idMineArticle = ViewBindings.findChildViewById(rootView, id);
      if (idMineArticle == null) {
        break missingId;
      }

      id = R.id.id_mine_attitude;
      MineLineView idMineAttitude = ViewBindings.findChildViewById(rootView, id);
      if (idMineAttitude == null) {
        break missingId;
      }

      id = R.id.id_mine_collect;
      MineLineView idMineCollect = ViewBindings.findChildViewById(rootView, id);
      if (idMineCollect == null) {
        break missingId;
      }

      id = R.id.id_mine_coupon;
      MineLineView idMineCoupon = ViewBindings.findChildViewById(rootView, id);
      if (idMineCoupon == null) {
        break missingId;
      }

      id = R.id.id_mine_course;
      MineLineView idMineCourse = ViewBindings.findChildViewById(rootView, id);
      if (idMineCourse == null) {
        break missingId;
      }

      id = R.id.id_mine_info;
      RelativeLayout idMineInfo = ViewBindings.findChildViewById(rootView, id);
      if (idMineInfo == null) {
        break missingId;
      }

      id = R.id.id_mine_like;
      MineLineView idMineLike = ViewBindings.findChildViewById(rootView, id);
      if (idMineLike == null) {
        break missingId;
      }

      id = R.id.id_mine_market;
      MineLineView idMineMarket = ViewBindings.findChildViewById(rootView, id);
      if (idMineMarket == null) {
        break missingId;
      }

      id = R.id.id_mine_recently_read;
      MineLineView idMineRecentlyRead = ViewBindings.findChildViewById(rootView, id);
      if (idMineRecentlyRead == null) {
        break missingId;
      }

      id = R.id.id_mine_setting;
      MineLineView idMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (idMineSetting == null) {
        break missingId;
      }

      id = R.id.id_mine_suggest;
      MineLineView idMineSuggest = ViewBindings.findChildViewById(rootView, id);
      if (idMineSuggest == null) {
        break missingId;
      }

      id = R.id.id_mine_video;
      MineLineView idMineVideo = ViewBindings.findChildViewById(rootView, id);
      if (idMineVideo == null) {
        break missingId;
      }

      id = R.id.id_msg_arrow;
      ImageView idMsgArrow = ViewBindings.findChildViewById(rootView, id);
      if (idMsgArrow == null) {
        break missingId;
      }

      id = R.id.id_msg_icon;
      ImageView idMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (idMsgIcon == null) {
        break missingId;
      }

      id = R.id.id_msg_line;
      View idMsgLine = ViewBindings.findChildViewById(rootView, id);
      if (idMsgLine == null) {
        break missingId;
      }

      id = R.id.id_msg_text;
      TextView idMsgText = ViewBindings.findChildViewById(rootView, id);
      if (idMsgText == null) {
        break missingId;
      }

      id = R.id.id_subscription;
      MineTabView idSubscription = ViewBindings.findChildViewById(rootView, id);
      if (idSubscription == null) {
        break missingId;
      }

      id = R.id.id_t_fans;
      MineTabView idTFans = ViewBindings.findChildViewById(rootView, id);
      if (idTFans == null) {
        break missingId;
      }

      id = R.id.id_t_money;
      MineTabView idTMoney = ViewBindings.findChildViewById(rootView, id);
      if (idTMoney == null) {
        break missingId;
      }

      id = R.id.id_user_photo;
      RoundImageView idUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idUserPhoto == null) {
        break missingId;
      }

      id = R.id.image_my_identity;
      ImageView imageMyIdentity = ViewBindings.findChildViewById(rootView, id);
      if (imageMyIdentity == null) {
        break missingId;
      }

      id = R.id.img_bind_phone_label;
      ImageView imgBindPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgBindPhoneLabel == null) {
        break missingId;
      }

      id = R.id.is_add_V;
      ImageView isAddV = ViewBindings.findChildViewById(rootView, id);
      if (isAddV == null) {
        break missingId;
      }

      id = R.id.is_new;
      TextView isNew = ViewBindings.findChildViewById(rootView, id);
      if (isNew == null) {
        break missingId;
      }

      id = R.id.login_des;
      TextView loginDes = ViewBindings.findChildViewById(rootView, id);
      if (loginDes == null) {
        break missingId;
      }

      id = R.id.mine_background;
      ImageView mineBackground = ViewBindings.findChildViewById(rootView, id);
      if (mineBackground == null) {
        break missingId;
      }

      id = R.id.my_identity;
      RelativeLayout myIdentity = ViewBindings.findChildViewById(rootView, id);
      if (myIdentity == null) {
        break missingId;
      }

      id = R.id.my_identity_text;
      TextView myIdentityText = ViewBindings.findChildViewById(rootView, id);
      if (myIdentityText == null) {
        break missingId;
      }

      id = R.id.pro;
      RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.pro_divider;
      View proDivider = ViewBindings.findChildViewById(rootView, id);
      if (proDivider == null) {
        break missingId;
      }

      id = R.id.pro_icon;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.pro_word;
      TextView proWord = ViewBindings.findChildViewById(rootView, id);
      if (proWord == null) {
        break missingId;
      }

      id = R.id.subscription_right_line;
      View subscriptionRightLine = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRightLine == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_my_identity;
      TextView titleMyIdentity = ViewBindings.findChildViewById(rootView, id);
      if (titleMyIdentity == null) {
        break missingId;
      }

      id = R.id.to_login;
      TextView toLogin = ViewBindings.findChildViewById(rootView, id);
      if (toLogin == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view. The cast is where a root of another
      // class fails. The argument order must line up with the constructor's parameters, because
      // same-typed neighbours would not be caught by the compiler.
      return new FragmentMineBinding((RelativeLayout) rootView, avaterLayout, bindPhoneLabel,
          bindPhoneLayout, bought, certificationName, desMyIdentity, fansRightLine, focusRightLine,
          idFocus, idMineAccount, idMineAccountInfo, idMineArticle, idMineAttitude, idMineCollect,
          idMineCoupon, idMineCourse, idMineInfo, idMineLike, idMineMarket, idMineRecentlyRead,
          idMineSetting, idMineSuggest, idMineVideo, idMsgArrow, idMsgIcon, idMsgLine, idMsgText,
          idSubscription, idTFans, idTMoney, idUserPhoto, imageMyIdentity, imgBindPhoneLabel,
          isAddV, isNew, loginDes, mineBackground, myIdentity, myIdentityText, pro, proDivider,
          proIcon, proWord, subscriptionRightLine, time, titleMyIdentity, toLogin, userName);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, if
    // avater_layout is found but bind_phone_label is missing, id holds R.id.bind_phone_label and
    // the name ends in ":id/bind_phone_label".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the number, so the failing entry in the layout
    // can be found directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
