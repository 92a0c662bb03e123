/*
 * Binds the views of the fragment_stock_column_pay_order layout to typed, final fields, so callers
 * can reach each widget without doing their own lookups. Callers either use inflate, which builds
 * the tree from the layout and passes its root to bind, or call bind directly on a tree they
 * already hold. bind looks up thirty-two required child views by resource id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when every
 * lookup succeeds does it build an instance through the private constructor, which then holds
 * these references and nothing else.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * therefore non-null, since bind builds no instance when any lookup returns null.
 */
public final class FragmentStockColumnPayOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received as rootView,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView alipaySelect;

  @NonNull
  public final ImageView articleBuySelected;

  @NonNull
  public final LinearLayout articleLayout;

  @NonNull
  public final LinearLayout articlePaySpecialColumnLayout;

  @NonNull
  public final TextView articlePrice;

  @NonNull
  public final LinearLayout articlePriceLayout;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView balanceSelect;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView charge;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView finalGeneralPrice;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final TextView paySpecialColumnDes;

  @NonNull
  public final RatioImageView paySpecialColumnImg;

  @NonNull
  public final RelativeLayout paySpecialColumnLayout;

  @NonNull
  public final TextView paySpecialColumnTitle;

  @NonNull
  public final TextView postButtonCopy;

  @NonNull
  public final TextView purchaseAndPaymentText;

  @NonNull
  public final TextView stockColumnLabel;

  /**
   * Bound as found; nothing here attaches an adapter or layout manager, so whatever the list shows
   * is set up by the caller.
   */
  @NonNull
  public final RecyclerView stockColumnList;

  @NonNull
  public final TextView subscriptionAgreementLabel;

  @NonNull
  public final ImageView subscriptionAgreementSrc;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final ImageView wechatSelect;

  /**
   * Only copies each argument into the field of the same name and does no null checks of its own;
   * it relies on bind having rejected every null first.
   */
  private FragmentStockColumnPayOrderBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout alipayLayout, @NonNull ImageView alipaySelect,
      @NonNull ImageView articleBuySelected, @NonNull LinearLayout articleLayout,
      @NonNull LinearLayout articlePaySpecialColumnLayout, @NonNull TextView articlePrice,
      @NonNull LinearLayout articlePriceLayout, @NonNull TextView articleTitle,
      @NonNull TextView balance, @NonNull ImageView balanceSelect,
      @NonNull LinearLayout bottomLayout, @NonNull TextView charge, @NonNull ImageView close,
      @NonNull LinearLayout containerLayout, @NonNull TextView finalGeneralPrice,
      @NonNull TextView finalPrice, @NonNull TextView pageTitle, @NonNull TextView payNow,
      @NonNull TextView paySpecialColumnDes, @NonNull RatioImageView paySpecialColumnImg,
      @NonNull RelativeLayout paySpecialColumnLayout, @NonNull TextView paySpecialColumnTitle,
      @NonNull TextView postButtonCopy, @NonNull TextView purchaseAndPaymentText,
      @NonNull TextView stockColumnLabel,
      @NonNull RecyclerView stockColumnList, @NonNull TextView subscriptionAgreementLabel,
      @NonNull ImageView subscriptionAgreementSrc, @NonNull LinearLayout subscriptionLayout,
      @NonNull LinearLayout walletLayout, @NonNull LinearLayout wechatLayout,
      @NonNull ImageView wechatSelect) {
    this.root = root;
    this.alipayLayout = alipayLayout;
    this.alipaySelect = alipaySelect;
    this.articleBuySelected = articleBuySelected;
    this.articleLayout = articleLayout;
    this.articlePaySpecialColumnLayout = articlePaySpecialColumnLayout;
    this.articlePrice = articlePrice;
    this.articlePriceLayout = articlePriceLayout;
    this.articleTitle = articleTitle;
    this.balance = balance;
    this.balanceSelect = balanceSelect;
    this.bottomLayout = bottomLayout;
    this.charge = charge;
    this.close = close;
    this.containerLayout = containerLayout;
    this.finalGeneralPrice = finalGeneralPrice;
    this.finalPrice = finalPrice;
    this.pageTitle = pageTitle;
    this.payNow = payNow;
    this.paySpecialColumnDes = paySpecialColumnDes;
    this.paySpecialColumnImg = paySpecialColumnImg;
    this.paySpecialColumnLayout = paySpecialColumnLayout;
    this.paySpecialColumnTitle = paySpecialColumnTitle;
    this.postButtonCopy = postButtonCopy;
    this.purchaseAndPaymentText = purchaseAndPaymentText;
    this.stockColumnLabel = stockColumnLabel;
    this.stockColumnList = stockColumnList;
    this.subscriptionAgreementLabel = subscriptionAgreementLabel;
    this.subscriptionAgreementSrc = subscriptionAgreementSrc;
    this.subscriptionLayout = subscriptionLayout;
    this.walletLayout = walletLayout;
    this.wechatLayout = wechatLayout;
    this.wechatSelect = wechatSelect;
  }

  /**
   * Returns the top of the bound tree, typed as RelativeLayout. This is the view a caller adds to
   * a container or returns as content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not apply
   * the layout_ parameters of the layout's root element, so whoever later adds the root supplies
   * its layout params.
   */
  @NonNull
  public static FragmentStockColumnPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards. The parent is then
   * used only to build layout params, and the inflater returns the layout root rather than the
   * parent, so bind always gets the tree's own root.
   */
  @NonNull
  public static FragmentStockColumnPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_column_pay_order, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent directly;
    // with a null parent this throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any View whose descendants carry the expected ids, including a tree inflated
   * elsewhere. rootView must be a RelativeLayout, or the cast in the final return throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static FragmentStockColumnPayOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when control breaks out it still names exactly
    // the view that was not found.
    int id;
    // Labeled block serving as the single exit for failed lookups: each break skips the remaining
    // lookups and the return and lands on the error code below. Because lookups run in the written
    // order, only the first missing view is reported; if both alipay_layout and wechat_select were
    // absent, the message would name alipay_layout.
    missingId: {
      id = R.id.alipay_layout;
      // ViewBindings.findChildViewById searches inside rootView's children, not rootView itself.
      // Its result is assigned to the declared type unchecked, so a view with this id but a
      // different class fails here with ClassCastException, not with the missing-id error.
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_select;
      ImageView alipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.article_buy_selected;
      ImageView articleBuySelected = ViewBindings.findChildViewById(rootView, id);
      if (articleBuySelected == null) {
        break missingId;
      }

      id = R.id.article_layout;
      LinearLayout articleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.article_pay_special_column_layout;
      LinearLayout articlePaySpecialColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (articlePaySpecialColumnLayout == null) {
        break missingId;
      }

      id = R.id.article_price;
      TextView articlePrice = ViewBindings.findChildViewById(rootView, id);
      if (articlePrice == null) {
        break missingId;
      }

      id = R.id.article_price_layout;
      LinearLayout articlePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (articlePriceLayout == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_select;
      ImageView balanceSelect = ViewBindings.findChildViewById(rootView, id);
      if (balanceSelect == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.charge;
      TextView charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.final_general_price;
      TextView finalGeneralPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalGeneralPrice == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.pay_special_column_des;
      TextView paySpecialColumnDes = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnDes == null) {
        break missingId;
      }

      id = R.id.pay_special_column_img;
      RatioImageView paySpecialColumnImg = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnImg == null) {
        break missingId;
      }

      id = R.id.pay_special_column_layout;
      RelativeLayout paySpecialColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnLayout == null) {
        break missingId;
      }

      id = R.id.pay_special_column_title;
      TextView paySpecialColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnTitle == null) {
        break missingId;
      }

      id = R.id.post_button_copy;
      TextView postButtonCopy = ViewBindings.findChildViewById(rootView, id);
      if (postButtonCopy == null) {
        break missingId;
      }

      id = R.id.purchase_and_payment_text;
      TextView purchaseAndPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAndPaymentText == null) {
        break missingId;
      }

      id = R.id.stock_column_label;
      TextView stockColumnLabel = ViewBindings.findChildViewById(rootView, id);
      if (stockColumnLabel == null) {
        break missingId;
      }

      id = R.id.stock_column_list;
      RecyclerView stockColumnList = ViewBindings.findChildViewById(rootView, id);
      if (stockColumnList == null) {
        break missingId;
      }

      id = R.id.subscription_agreement_label;
      TextView subscriptionAgreementLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAgreementLabel == null) {
        break missingId;
      }

      id = R.id.subscription_agreement_src;
      ImageView subscriptionAgreementSrc = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAgreementSrc == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      LinearLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.wallet_layout;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_select;
      ImageView wechatSelect = ViewBindings.findChildViewById(rootView, id);
      if (wechatSelect == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast of rootView is the one
      // remaining assumption about the tree.
      return new FragmentStockColumnPayOrderBinding((RelativeLayout) rootView, alipayLayout,
          alipaySelect, articleBuySelected, articleLayout, articlePaySpecialColumnLayout,
          articlePrice, articlePriceLayout, articleTitle, balance, balanceSelect, bottomLayout,
          charge, close, containerLayout, finalGeneralPrice, finalPrice, pageTitle, payNow,
          paySpecialColumnDes, paySpecialColumnImg, paySpecialColumnLayout, paySpecialColumnTitle,
          postButtonCopy, purchaseAndPaymentText, stockColumnLabel, stockColumnList,
          subscriptionAgreementLabel, subscriptionAgreementSrc, subscriptionLayout, walletLayout,
          wechatLayout, wechatSelect);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if the id has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning a partly filled binding, keeps every public field
    // non-null; the message carries the name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
