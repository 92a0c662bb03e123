/*
 * Redeems a prepaid card by its password. charge() sends the password to the payment service; on a
 * result it adds the returned recharge amount to the locally stored wallet balance, shows the new
 * balance and the amount, and replaces the input layout with the success layout. The success is
 * also announced on EventBus and on the LiveData bus. The close and finish buttons dismiss the
 * screen, and the know-more link opens a web page.
 */
package com.evmerel.android.app.account.fragment;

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
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.PayEvent;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.livedatabus.LiveDataUtils;
import com.evmerel.android.app.widget.BtToast;
import com.google.gson.internal.LinkedTreeMap;
import com.rxjava.rxlife.RxLife;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CardChargeMoneyFragment extends BaseFragment {
    @BindView(R.id.id_charge_layout)
    LinearLayout mChargeLayout;
    @BindView(R.id.id_input_password)
    EditText mInputPassword;
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.id_know_more)
    TextView mKnowMore;
    @BindView(R.id.id_charge_success_layout)
    LinearLayout mChargeSuccessLayout;
    @BindView(R.id.id_balance)
    TextView mBalance;
    @BindView(R.id.recharge_amount)
    TextView mRechargeAmount;
    @BindView(R.id.charge_finish)
    TextView mChargeFinish;

    /**
     * Underlines the know-more text so it reads as a link.
     */
    private void initView() {
        mKnowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
//        设置抗锯齿
        mKnowMore.getPaint().setAntiAlias(true);
    }

    @OnClick(R.id.charge)
    public void charge() {
        String cardPassword = mInputPassword.getText().toString();
        // An empty password is rejected here with a toast, and no request is made.
        if (TextUtils.isEmpty(cardPassword)) {
            BtToast.makeText(getContext().getResources().getString(R.string.input_card_password));
        } else {
            // The request body has the single key cardkey, which holds the typed password.
            Map<String, String> map = new HashMap<>(1);
            map.put("cardkey", cardPassword);
            Api.createRX(PaymentService.class)
                    .postCardPass(map)
                    .to(RxLife.toMain(this))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {

                        @Override
                        public void onNext(TResult<Object> objectTResult) {
                            super.onNext(objectTResult);
                            // The result data is read as a string-keyed map, and recharge_price
                            // holds the amount as text.
                            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) objectTResult.getResultData();
                            String rechargePrice = map.get("recharge_price");
                            double recharge = 0;
                            try {
                                // If the price text is not a number, recharge stays 0. The balance
                                // is then unchanged, but the amount line still shows the raw text.
                                recharge = Double.parseDouble(rechargePrice);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            double wallet = SharedPMananger.getInstance().getWallet();
                            double balance = wallet + recharge;
                            // Example: a wallet of 10.5 plus a recharge of 20 gives 30.5, which is
                            // shown as 30.50.
                            mBalance.setText(new DecimalFormat("0.00").format(balance));

//                          更新余额
                            SharedPMananger.getInstance().setWallet((float) (Math.round(balance*100))/100);
                            mRechargeAmount.setText("本次充值金额为：¥" + rechargePrice);
                            mChargeLayout.setVisibility(View.GONE);
                            mChargeSuccessLayout.setVisibility(View.VISIBLE);

                            // Both notifications carry 1 and "card", so listeners on either bus
                            // can react to the card top-up.
                            EventBus.getDefault().post(new PayEvent(1, "card"));
                            LiveDataUtils.post("1","card",null);
                        }
                    });
        }
    }

    @OnClick(R.id.close)
    public void close() {
        this.dismiss();
    }

    @OnClick(R.id.charge_finish)
    public void finish() {
        this.dismiss();
    }

    @OnClick(R.id.id_know_more)
    public void knowMore() {
        // The page address is the site base URL from Constants with about_72card appended.
        WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "about_72card").start(getContext());
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_charge_money, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
}
