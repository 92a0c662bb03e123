/*
 * Builds a membership purchase page with a scrolling list, a price line and a buy button. On
 * creation, and again on pull-to-refresh, it fills the shared mList through a chain of network
 * requests run one after another. It also fetches the current price on its own. Tapping buy asks
 * the presenter for payment details, and the answer arrives in onSuccess, which opens the pay
 * dialog. The title bar fades from transparent to opaque as the first row scrolls away. EventBus
 * messages update the page after a login or a purchase.
 */
package com.evmerel.android.app.fragment.pro;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.adapter.pro.ProBuyAdapter;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.pro.ProRight2;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.fragment.nightmode.NightModeHelper;
import com.evmerel.android.app.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.course.CoursePresenter;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.PayDialogs;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.ColorUtils;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ProBuyFragment extends BaseFragment implements LoadFunction, OperatorView {
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.buyPro) TextView buyPro;
  @BindView(R.id.price) TextView mPrice;
  @BindView(R.id.share) ImageView mShare;
  @BindView(R.id.back) ImageView mBack;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.line) TextView mLine;
  @BindView(R.id.title_bar) FrameLayout mTitleBar;
  CoursePresenter mPresenter;
  List<Object> mList;
  private MyLinearLayoutManager mLayoutManager;
  ProBuyAdapter mAdapter;
  DividerItemDecoration mDividerItemDecoration;
  LoadMoreHelper recyclerViewUtil;
  boolean isTop;
  boolean isShowTitle;
  View view;

  public ProBuyFragment() {
    mList = new ArrayList<>();
    isTop = true;
    isShowTitle = false;
  }

  /**
   * Lays the title bar under a translucent status bar so the header can reach the top edge of the
   * screen.
   */
  @Override protected void setStatusBar() {
    StatusBarUtil.setTranslucentStatusInsetLegacy(getActivity(), mTitleBar);
  }

  @Override public void initView() {

  }

  @OnClick(R.id.back) public void back() {
    ((BaseActivity) getContext()).getLastFragment().dismiss();
  }

  /**
   * A non-empty unique key counts as logged in; otherwise the login flow starts and no payment is
   * requested. Current members request the "renewpro" payment and others request "rechargepro".
   * The presenter reports the result through onSuccess.
   */
  @OnClick(R.id.buy_layout) public void buy() {
    if (!TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
      if (Preferences.getInstance().isTmtPro()) {
        mPresenter.getProPayment2("renewpro");
        Analytics.getInstance().sendEvent("开通Pro会员-续费", new JSONObject());
      } else {
        mPresenter.getProPayment2("rechargepro");
        Analytics.getInstance().sendEvent("开通Pro会员-开通", new JSONObject());
      }
    } else {
      VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
    }
  }

  /**
   * Binding must come before any use of the views below. When no arguments are given, the title
   * bar keeps whatever visibility the layout sets.
   */
  @Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro_buy, container, false);
    ButterKnife.bind(this, view);
    EventBusHelper.registerSafely(this);
    if (getArguments() != null) {
      isShowTitle = getArguments().getBoolean("isShowTitle", false);
      if (isShowTitle) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitle.setText(getArguments().getString("title"));
      } else {
        mTitleBar.setVisibility(View.GONE);
      }
    }
    mPresenter = new CoursePresenter();
    mPresenter.attachView(this, getActivity());
    mDividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    mRecyclerView.addItemDecoration(mDividerItemDecoration);
    mLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    recyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
    mAdapter = new ProBuyAdapter(getContext());
    // The adapter is given the same mList instance that getProList fills, so clearing or adding to
    // mList changes what the adapter shows once it is notified.
    mAdapter.setItems(mList);
    mRecyclerView.setAdapter(mAdapter);
    mList.clear();
    // Turns the spinner on before the first load; the subscriber in getProList turns it off on
    // success or error.
    mSwipeRefreshLayout.setRefreshing(true);
    loadMore();
    // Pull-to-refresh clears the list and reloads only when the network is available. Otherwise
    // the helper ends the refresh so the spinner does not stay on.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
          mList.clear();
          loadMore();
          Analytics.getInstance().sendEvent("PRO-下拉刷新", new JSONObject());
        } else {
          recyclerViewUtil.onLoadFinished();
        }
      }
    });

    // Returning true consumes every touch while a refresh runs, so the list cannot be scrolled or
    // tapped until loading ends.
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (mSwipeRefreshLayout.isRefreshing()) {
          return true;
        } else {
          return false;
        }
      }
    });

    // The fade is computed only while row 0 is the first visible row. Since the position is 0,
    // scrolledY is just the negative of that row's top. Example: on a 1080-pixel-wide screen
    // transHeight is 648. A top of -324 gives scrolledY 324 and radio 0.5, so alpha is
    // round(127.5) = 128. That is still at most 0.5, so the white icons and white title are kept.
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager mLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstVisibleItemPosition =
            mLayoutManager.findFirstVisibleItemPosition();// 当前屏幕看到的子项中最靠上的子项的position
        if (firstVisibleItemPosition == 0) {
          View firstView =
              mLayoutManager.findViewByPosition(firstVisibleItemPosition);
          int firstItemBottom =
              firstView.getTop();// 当前屏幕看到的子项中最靠上的子项的顶部坐标
          final int scrolledY =
              firstVisibleItemPosition * firstView.getHeight() - firstItemBottom;
          final int transHeight = ScreenUtils.getScreenWidth() * 3 / 5;// 随手滑动的距离
          if (scrolledY < transHeight) {
            float radio = Math.abs(scrolledY) * 1.0f / (transHeight);
            int alpha = Math.round(255 * radio);
            mTitleBar.setBackgroundColor(
                ColorUtils.withAlphaNightColor(alpha));
            if (radio <= 0.5) {
              isTop = true;
              StatusBarUtil.applyFragmentStatusBarStyle(ProBuyFragment.this,
                  true, mTitleBar);
              mBack.setImageResource(R.drawable.back_white);
              mShare.setImageResource(R.drawable.ic_gen_white);
              mTitle.setTextColor(
                  Color.WHITE);
            } else {
              isTop = false;
              if (!NightModeHelper.isNightModeEnabled()) {
                StatusBarUtil.setStatusBarColorWithAlpha(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.white), 0);
                StatusBarUtil.applyStatusIconMode(getActivity());
                mBack.setImageResource(R.drawable.back);
                mShare.setImageResource(R.drawable.ic_gen);
              } else {
                StatusBarUtil.setStatusBarColorWithAlpha(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.white), 0);
                StatusBarUtil.clearDarkStatusIcons(getActivity());
              }
              mTitle.setTextColor(
                  ContextCompat.getColor(getContext(), R.color.db_text_blackish));
            }
            mLine.setVisibility(View.GONE);
          } else {
            isTop = false;
            mTitleBar.setBackgroundColor(ColorUtils.withAlphaNightColor(255));
            if (!NightModeHelper.isNightModeEnabled()) {
              mBack.setImageResource(R.drawable.back);
              mShare.setImageResource(R.drawable.ic_gen);
            }
            mTitle.setTextColor(
                ContextCompat.getColor(getContext(), R.color.db_text_blackish));
            mLine.setVisibility(View.VISIBLE);
          }
        } else {
          // Scroll callbacks can arrive after the fragment has lost its context, and the color
          // lookup below needs one.
          if (getContext() == null) {
            return;
          }
          mTitleBar.setBackgroundColor(
              ContextCompat.getColor(getContext(), R.color.white));
          if (!NightModeHelper.isNightModeEnabled()) {
            mBack.setImageResource(R.drawable.back);
            mShare.setImageResource(R.drawable.ic_gen);
          }
          mLine.setVisibility(View.VISIBLE);
        }
      }
    });
    // The button text follows membership at creation time. refreshLoginStatus updates it later.
    if (Preferences.getInstance().isTmtPro()) {
      buyPro.setText("立即续费");
    } else {
      buyPro.setText("立即开通");
    }
    return view;
  }

  /**
   * Both this method and refreshLoginStatus subscribe to MessageEvent, so each event reaches both
   * methods and each one acts only on its own messages. An error message is ignored on purpose,
   * and any unmatched message does nothing.
   */
  @Subscribe
  public void chargeMoney(MessageEvent event) {
    if ("wallet insufficient balance".equals(event.getMessage())) {
      PayDialogs.showInsufficientBalanceDialog(getContext());
      return;
    }
    if ("buy_pro_error".equals(event.getMessage())) {
      return;
    }
    if ("buy_pro_success".equals(event.getMessage())) {
      ToastUtils.showShortToast("开通成功");
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override public void loadMore() {
    getProList();
  }

  /**
   * The list grows in a fixed order. An empty Object is added first as slot 0. The rights data is
   * added next, then the copy text when it is non-null, and finally the course list. Because
   * concatMap is used, each request starts only after the previous one has emitted.
   */
  public void getProList() {
    final HashMap<String, String> params = new HashMap<>();
    params.put("fields", "pro_free;respondent");
    mList.add(new Object());
    Api.createRX(ProService.class)
        .getProRights()
        .concatMap(new Func1<ResultList<ProRight2>, Observable<ResultList<CopyWriting>>>() {
          @Override public Observable<ResultList<CopyWriting>> call(ResultList<ProRight2> listResult) {
            mList.add(listResult.getResultData());
            return Api.createRX(UsuallyService.class).getCopyWriting("pro_server_statement");
          }
        })
        .concatMap(new Func1<ResultList<CopyWriting>, Observable<ResultList<Course>>>() {
          @Override public Observable<ResultList<Course>> call(ResultList<CopyWriting> listResult) {
            // Skipping null copy text moves the course list from index 3 to index 2.
            if (listResult.getResultData() != null){
              mList.add(listResult.getResultData());
            }
            return Api.createRX(QuestionService.class).getCourseList(params);
          }
        })
        .subscribe(new BaseSubscriber<ResultList<Course>>() {
          // On error the adapter still shows whatever the chain added before the failure, at least
          // the slot-0 placeholder.
          @Override public void onError(Throwable t) {
            super.onError(t);
            mAdapter.setItems(mList);
            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
          }

          @Override public void onNext(ResultList<Course> listResult) {
            super.onNext(listResult);
            mList.add(listResult.getResultData());
            mAdapter.setItems(mList);
            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
          }
        });
    // Runs right away, alongside the request chain rather than after it.
    setBuyProPrice();
  }

  /**
   * Only ProPayment results are handled. Members are shown the member price and everyone else the
   * general price, for the goods named by the payment.
   */
  @Override public void onSuccess(Object model) {
    if (model instanceof ProPayment) {
      ProPayment payment = (ProPayment) model;
      if (Preferences.getInstance().isTmtPro()) {
        PayDialogs.showBuyDialog(getContext(), payment.getGoodsGuid(),
            payment.getTitle(), payment.getProPrice());
      } else {
        PayDialogs.showBuyDialog(getContext(), payment.getGoodsGuid(),
            payment.getTitle(), payment.getGeneralPrice());
      }
    }
  }

  /**
   * After a login the rows are redrawn and the price is fetched again, because membership may have
   * changed. The button text is switched to renew only for members and is otherwise left as it
   * was.
   */
  @Subscribe
  public void refreshLoginStatus(MessageEvent event) {
    if ("login_success".equals(event.getMessage())) {
      mAdapter.notifyDataSetChanged();
      if (Preferences.getInstance().isTmtPro()) {
        buyPro.setText("立即续费");
      }
      setBuyProPrice();
    }
  }

  /**
   * Uses the same type choice as buy(). The line always shows the general price number per year. A
   * null result leaves the previous text in place.
   */
  public void setBuyProPrice() {
    String type = "rechargepro";
    if (Preferences.getInstance().isTmtPro()) {
      type = "renewpro";
    }
    Api.createRX(QuestionService.class).getProPayment(type).subscribe(new BaseSubscriber<Result<ProPayment>>() {
          @Override public void onNext(Result<ProPayment> listResult) {
            super.onNext(listResult);
            ProPayment result = listResult.getResultData();
            if (result != null) {
              mPrice.setText("蓝帆资讯专业版 " + result.getGeneralPriceNumber() + "元/年");
            }
          }
        });
  }
}
