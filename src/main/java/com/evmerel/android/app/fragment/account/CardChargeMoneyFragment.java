/*
 * Redeems a prepaid card key for wallet credit. The user types the key and taps charge, which
 * posts it to PaymentService.postCardPass. On a reply, the fragment reads recharge_price, adds it
 * to the cached wallet balance and saves the new total. It then swaps the input layout for the
 * success layout and posts a ChargeResultEvent so other subscribers can react. Back and finish
 * both dismiss the fragment. The know-more link opens an info page in a WebViewFragment.
 */
package com.evmerel.android.app.fragment.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.event.ChargeResultEvent;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CardChargeMoneyFragment extends BaseFragment {
  private View mView;

  @BindView(R.id.fragment_account_charge_money_layout)
  LinearLayout mChargeLayout;
  @BindView(R.id.fragment_card_charge_input_password)
  EditText mInputPassword;
  @BindView(R.id.fragment_account_btn_charge)
  TextView mCharge;
  @BindView(R.id.fragment_card_charge_know_more)
  TextView mKnowMore;

  @BindView(R.id.fragment_account_charge_money_success_layout)
  LinearLayout mChargeSuccessLayout;
  @BindView(R.id.fragment_account_charge_balance)
  TextView mBalance;
  @BindView(R.id.fragment_account_charge_recharge_amount)
  TextView mRechargeAmount;
  @BindView(R.id.fragment_account_btn_finish)
  TextView mChargeFinish;

  private void initView() {
    // Underlining plus anti-aliasing makes the know-more text look like a link; this needs
    // mKnowMore bound first.
    mKnowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    mKnowMore.getPaint().setAntiAlias(true);
  }

  @OnClick(R.id.fragment_account_btn_charge)
  public void charge() {
    String code = mInputPassword.getText().toString();
    // An empty key shows a toast and sends no request.
    if (TextUtils.isEmpty(code)) {
      ToastUtils.show(getContext().getResources().getString(R.string.card_charge_money_empty_code));
      return;
    }
    Map<String, String> params = new HashMap<>(1);
    params.put("cardkey", code);

    Api.createRX(PaymentService.class).postCardPass(params).subscribe(new BaseSubscriber<Result<Object>>() {
      @Override
      public void onNext(Result<Object> result) {
        super.onNext(result);

        // The result data arrives as a Gson LinkedTreeMap, so the recharge_price field is read by
        // its key.
        LinkedTreeMap treeMap =(LinkedTreeMap) result.getResultData();
        String rechargePrice = (String) treeMap.get("recharge_price");
        // If recharge_price is not a number, price stays 0, so the balance is redisplayed without
        // change.
        Double price =0d;
        try {
          price = Double.parseDouble(rechargePrice) ;
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        // add the recharged amount to the cached wallet balance
        double money = AppPreferences.getInstance().getWallet() + price;
        // Two fixed decimals: a wallet of 12.5 plus a price of 30.0 shows "42.50".
        String showMoney = new DecimalFormat("0.00").format(money);
        mBalance.setText(showMoney);

        // Stores the total rounded to cents, e.g. 42.456 * 100 = 4245.6, which rounds to 4246,
        // giving 42.46f.
        AppPreferences.getInstance().setWallet(Math.round(money * 100) / 100.0f);

        mRechargeAmount.setText("本次充值金额为：¥" + rechargePrice);
        mChargeLayout.setVisibility(View.GONE);
        mChargeSuccessLayout.setVisibility(View.VISIBLE);

        // Result code 1 is the value ChargeMoneyFragment.chargeSuccess treats as success.
        EventBus.getDefault()
                .post(new ChargeResultEvent(1));
      }
    });
  }

  @OnClick(R.id.back)
  public void close() {
    dismiss();
  }

  @OnClick(R.id.fragment_account_btn_finish)
  public void finish() {
    dismiss();
  }

  @OnClick(R.id.fragment_card_charge_know_more)
  public void knowMore() {
    // Debug mode selects the test host; otherwise the production page is loaded.
    WebViewFragment fragment = WebViewFragment.newInstance(AppPreferences
            .getInstance().isDebugMode() ? "http://test.news-portal.example/about_72card" : "http://m.news-portal.example/about_72card");
    ((BaseActivity) getActivity()).startFragment(fragment, WebViewFragment.class.getName());
  }

  @Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Views are bound before initView runs, because the @BindView fields stay null until
    // ButterKnife.bind.
    mView = inflater.inflate(R.layout.fragment_account_card_charge_money, container, false);
    ButterKnife.bind(this, mView);
    initView();
    return mView;
  }
}
