/*
 * Lets the user choose a wallet top-up amount from a three-column grid and pay for it.
 * getGoodsInfos loads the charge items and preselects one. Taps on the grid travel as
 * ChargeSelectEvent through the EventBus back to changeMoney, which updates the shown amount and
 * currentPosition. The charge button opens a PayPopWindow for the selected item. A
 * ChargeResultEvent with result 1 makes chargeSuccess add the amount to the cached wallet, show
 * the success layout and report a statistic. On dismissal, an optional listener is notified.
 */
package com.evmerel.android.app.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ChargeMoneyAdapter;
import com.evmerel.android.app.bean.pro.GoodsInfo;
import com.evmerel.android.app.event.ChargeResultEvent;
import com.evmerel.android.app.event.ChargeSelectEvent;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.PaymentService;
import com.evmerel.android.app.pay.PaymentManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.DividerGridItemDecoration;
import com.evmerel.android.app.widget.popwindow.PayPopWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChargeMoneyFragment extends BaseFragment {

  @BindView(R.id.fragment_account_charge_list) RecyclerView mRecyclerView;
  @BindView(R.id.fragment_acount_charge_money) TextView mChargeMoney;
  @BindView(R.id.fragment_account_btn_charge) TextView mCharge;
  @BindView(R.id.fragment_account_charge_money_layout) LinearLayout mChargeLayout;
  @BindView(R.id.fragment_account_charge_money_success_layout) LinearLayout mChargeSuccessLayout;
  @BindView(R.id.fragment_account_charge_balance) TextView mBalance;
  @BindView(R.id.fragment_account_charge_recharge_amount) TextView mRechargeAmount;
  @BindView(R.id.fragment_account_btn_finish) TextView mChargeFinish;
  @BindView(R.id.charge_money_text_tip) TextView mTextTip;

  /**
   * Index into mGoodsInfos of the selected item. It starts at 1, and falls back to 0 when the
   * loaded item list holds a single entry.
   */
  int currentPosition = 1;
  Unbinder unbinder;
  /**
   * Price text of the selected item; it is set by getGoodsInfos or changeMoney, and while it is
   * empty the charge button does nothing.
   */
  String chargeMoney;
  ChargeMoneyAdapter mAdapter;
  PayPopWindow pop;

  /**
   * The list is replaced when items load; the adapter's click lambda reads this field at click
   * time, so it sees the loaded list.
   */
  List<GoodsInfo> mGoodsInfos = new ArrayList<>();
  private OnChargeMoneyFragmentDismissListener listener;
  private String from = "";

  /**
   * The from tag decides which statistics event chargeSuccess sends.
   */
  public static ChargeMoneyFragment newInstance(String from) {
    ChargeMoneyFragment fragment = new ChargeMoneyFragment();
    Bundle bundle = new Bundle();
    bundle.putString("from", from);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Expects arguments from newInstance; without them, getArguments returns null.
    from = getArguments().getString("from");
  }

  @Subscribe
  public void changeMoney(ChargeSelectEvent event) {
    mChargeMoney.setVisibility(View.VISIBLE);
    chargeMoney = event.getMoney();
    mChargeMoney.setText("充值金额：￥" + chargeMoney);
    currentPosition = event.getPosition();
  }

  @Subscribe
  public void chargeSuccess(ChargeResultEvent event) {
    if (event.getResult() == 1) {
      mChargeLayout.setVisibility(View.GONE);
      mChargeSuccessLayout.setVisibility(View.VISIBLE);
      Double price = 0d;
      try {
        // A chargeMoney that cannot be parsed leaves price at 0, so the balance is redisplayed
        // without change.
        price = Double.parseDouble(chargeMoney);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      double money = AppPreferences.getInstance().getWallet() + price;
      String showMoney = new DecimalFormat("0.00").format(money);
      mBalance.setText(showMoney);

      double carMoney = money;
      // Rounds to cents before storing, e.g. 50.005 becomes 5000.5, which rounds to 5001, giving
      // 50.01f.
      float newBalance = Math.round(carMoney * 100) / 100.0f;
      AppPreferences.getInstance().setWallet(newBalance);

      mRechargeAmount.setText("本次充值金额为：¥" + chargeMoney);

      // A statistic is sent only when from is "buy" or "charge".
      if ("buy".equals(from)) {
        StatisticsReporter.getInstance()
                .sendEvent("购买流程中充值成功", new JSONObject());
      } else if ("charge".equals(from)) {
        StatisticsReporter.getInstance()
                .sendEvent("购买流程中充值成功", new JSONObject());
      }
    }
  }

  @Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view =
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_account_charge_money, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Registration must happen before the grid is clickable, or ChargeSelectEvent would not reach
    // changeMoney.
    EventBusHelper.registerSafely(this);
    // Three items per row; the decoration spacing is 20dp and 15dp converted to pixels.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    DividerGridItemDecoration itemDecoration =
        new DividerGridItemDecoration(getContext(), ScreenUtils.dpToPxWithContext(getContext(), 20),
            ScreenUtils.dpToPxWithContext(getContext(), 15), R.color.bg_item_decoration_color);
    mRecyclerView.addItemDecoration(itemDecoration);
    mAdapter = new ChargeMoneyAdapter();
    mAdapter.setList(mGoodsInfos);
    // Clicks do not update the fields directly; the event goes through the bus back into
    // changeMoney.
    mAdapter.setClickListener(position -> EventBus.getDefault().post(new ChargeSelectEvent(mGoodsInfos.get(position).getActual_price(), position)));
    mRecyclerView.setAdapter(mAdapter);
    getGoodsInfos();
    mCharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No item has been selected or loaded yet, so there is nothing to pay for.
        if (TextUtils.isEmpty(chargeMoney)) return;

        // The popup gets the selected item's guid and params, with a quantity of one.
        GoodsInfo good = mGoodsInfos.get(currentPosition);
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("goods_guid", good.getGoods_guid());
        paramsMap.put("goods_num", "1");
        paramsMap.put("params", good.getParams());

        // A new popup and PaymentManager are built on each tap, and the manager becomes the
        // popup's pay callback.
        pop = new PayPopWindow(getContext());
        PaymentManager paymentManager =
            new PaymentManager(getActivity(), "charge");
        paymentManager.addParams(paramsMap);
        pop.setPayCallback(paymentManager);
        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
      }
    });

    if (mRecyclerView != null) {
      // Runs after each layout pass, so the tip follows the grid's measured width.
      mRecyclerView.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
              // keep the tip as wide as the grid of charge items
              if (mRecyclerView != null) {
                int width = mRecyclerView.getWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextTip.getLayoutParams();
                params.width = width;
                mTextTip.setLayoutParams(params);
              }
            }
          });
    }

    return view;
  }

  public void getGoodsInfos() {
    HashMap<String, String> paramsMap = new HashMap<>(0);
    Api.createRX(PaymentService.class)
        .getPaymentChargeItems(paramsMap)
        .subscribe(new BaseSubscriber<ResultList<GoodsInfo>>() {
          @Override public void onNext(ResultList<GoodsInfo> goodsInfoList) {
            super.onNext(goodsInfoList);
            // The reply can arrive after unbind has nulled the views; in that case the result is
            // dropped.
            if (mChargeMoney == null) return;
            mGoodsInfos = goodsInfoList.getResultData();
            // Keeps the preselection in range, e.g. a one-item list with currentPosition 1 gives 1
            // >= 1, so the index becomes 0.
            if (currentPosition >= mGoodsInfos.size()) currentPosition = 0;
            mAdapter.setList(
                mGoodsInfos);
            mChargeMoney.setVisibility(View.VISIBLE);
            mChargeMoney.setText("充值金额：￥" + mGoodsInfos.get(currentPosition).getActual_price());
            // Keeps chargeMoney equal to the shown price, so a charge tap works without any grid
            // click.
            chargeMoney = String.valueOf(mGoodsInfos.get(currentPosition).getActual_price());
          }
        });
  }

  @OnClick(R.id.back) public void close() {
    dismiss();
  }

  /**
   * Both back and finish route here, so the listener hears every dismissal made through these
   * buttons.
   */
  @Override public void dismiss() {
    super.dismiss();
    if (listener != null) {
      listener.onChargeMoneyFragmentDismiss();
    }
  }

  @OnClick(R.id.fragment_account_btn_finish)
  public void finish() {
    dismiss();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregistering first stops bus events from reaching views that unbind is about to null.
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  public void setOnChargeMoneyFragmentDismissListener(
      OnChargeMoneyFragmentDismissListener listener) {
    this.listener = listener;
  }

  public interface OnChargeMoneyFragmentDismissListener {
    void onChargeMoneyFragmentDismiss();
  }
}
