/*
 * Shows a membership purchase screen: a pull-to-refresh list filled by a chain of network
 * requests, a title bar that turns opaque as the list scrolls, and a buy button that leads to an
 * order dialog. loadData adds a placeholder and then runs the rights, ad banner, copywriting and
 * course requests one after another. Each step appends the previous response's data to the shared
 * items list, which the adapter also holds. The final subscriber adds the course list and, for
 * logged-in users, refreshes membership status before notifying the adapter and stopping the
 * spinner. Purchase and login events arriving over EventBus trigger a full reload or a price
 * refresh.
 */
package com.evmerel.android.app.pro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.AdService;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.payment.PayOrderFragment;
import com.evmerel.android.app.presenter.audio.QuestionPresenter;
import com.evmerel.android.app.pro.adapter.ProBuyAdapter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.ColorUtil2;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the LoadFunction given to RecyclerViewUtil and as the OperatorView attached to the
 * presenter, so the presenter's results arrive in onSuccess.
 */
public class ProBuyFragment extends BaseFragment implements LoadFunction, OperatorView {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.buy)
    TextView buyPro;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mShare;
    @BindView(R.id.line)
    TextView mLine;
    @BindView(R.id.titlebar)
    FrameLayout mTitleBar;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.buy_layout)
    RelativeLayout buyLayout;
    /**
     * Non-view fields below are set up in onChildCreateView; the view fields above are filled by
     * ButterKnife.bind there.
     */
    View rootView;
    ProBuyAdapter adapter;
    RecyclerViewUtil recyclerViewUtil;
    DividerItemDecoration dividerItemDecoration;
    /**
     * The adapter reads this same list instance, so it is cleared in place and never replaced.
     * After a full load its order follows the request chain: placeholder, rights, ad banner,
     * copywriting, then courses. A null ad or copywriting payload is skipped, which shifts the
     * later entries forward.
     */
    final List<Object> items = new ArrayList<>();
    QuestionPresenter presenter;

    /**
     * Read by setStatusBar and rewritten by the scroll listener whenever the title bar crosses the
     * halfway fade point.
     */
    boolean isTitleTransparent = true;
    boolean isShowTitle = false;
    /**
     * Set only by the factory methods and checked once, at the end of onChildCreateView.
     */
    boolean autoBuy = false;

    @Override
    public void initView() {

    }

    /**
     * Adds the rights result, then requests the banner. Height is screenWidth * 123 / 345 in
     * integer math: 1080 gives 385.
     */
    private Observable<? extends TResult<?>> loadAdBanner(TResultList<?> result1) throws Throwable {
        // Unlike the later steps, this appends the rights data even when it is null, so that slot
        // is always occupied.
        items.add(result1.getResultData());

        Map<String, String> params = new HashMap<>(2);
        params.put("position_type", "pro-banner-ad");
        int screenWidth = ScreenUtils2.screenWidth();
        params.put("ad_image_size",
                ScreenUtils2.buildPairSpecOf(screenWidth, screenWidth * 123 / 345));
        return Api.createRX(AdService.class)
                .getAd(params)
                .onErrorReturn(ProBuyFragment::emptyResult);
    }

    /**
     * Appends the copywriting data from the previous step, then requests the course list. There is
     * no error fallback here, so a failure reaches the subscriber's onError with only the earlier
     * items collected.
     */
    private Observable<TResultList<Course>> loadCourseList(Map<String, String> parameters, TResultList<?> result3) throws Throwable {
        if (null != result3.getResultData()) {
            items.add(result3.getResultData());
        }

        return Api.createRX(QuestionService.class)
                .getCourseList(parameters);
    }

    /**
     * Appends the ad banner data if present, then fetches the copy text stored under the
     * "pro_server_statement" key.
     */
    private Observable<? extends TResultList<?>> loadCopyWriting(TResult<?> result2) throws Throwable {
        if (null != result2.getResultData()) {
            items.add(result2.getResultData());
        }
        return Api.createRX(UsuallyService.class)
                .getCopyWriting("pro_server_statement");
    }


    /**
     * Discards the error and returns a result with default contents, so the stream emits a value
     * instead of terminating.
     */
    private static <T> TResult<T> emptyResult(Throwable it) throws Throwable {
        return new TResult<>();
    }

    /**
     * With no network, the spinner stops and the current items stay on screen. Otherwise the list
     * is emptied in place and the whole chain is rerun.
     */
    private void onPullRefresh() {
        if (!NetworkUtil2.getInstance().isNetworkAvailable()) {
            recyclerViewUtil.stopRefreshing();
            return;
        }

        items.clear();
        loadMore();
        ZhugeUtil.getInstance().sendEvent("PRO-下拉刷新", new JSONObject());
    }

    /**
     * Returning true consumes every touch while a refresh runs. The items list is emptied when a
     * refresh starts, but the adapter is notified only when the data arrives.
     */
    private boolean shouldBlockTouch(View v, MotionEvent event) {
        return mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    protected void setStatusBar() {
        // The transparent case lets the title bar draw under the status bar; otherwise the status
        // bar gets a solid white colour with dark icons.
        if (isTitleTransparent) {
            MyStatusBarUtil.setTransparentWindowForActivity(getActivity(), true, mTitleBar);
        } else {
            MyStatusBarUtil.setColor(getActivity(), SkinManager.getInstance().getColor(R.color.white));
            MyStatusBarUtil.setLightMode(getActivity());
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container with attachToRoot false lets the layout use the parent's layout
        // params without adding the view twice.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_vip, container, false);
        ButterKnife.bind(this, rootView);
        // Registration is needed for chargeMoney to receive ActionEvents.
        EventBusHelper.registerSafely(this);

        // Only newInstanceWithTitle supplies arguments; with newInstance the title bar keeps the
        // visibility set in the layout.
        if (null != getArguments()) {
            isShowTitle = getArguments().getBoolean("isShowTitle", false);
            if (isShowTitle) {
                mTitleBar.setVisibility(View.VISIBLE);
                mTitle.setText(getArguments().getString("title"));
            } else {
                mTitleBar.setVisibility(View.GONE);
            }
        }

        // Attaching this as the view is what routes loadProPayment results into onSuccess.
        presenter = new QuestionPresenter();
        presenter.attachView(this, getActivity());

        dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        adapter = new ProBuyAdapter(getContext());
        // The adapter shares the items list, so appends made during loading become visible at each
        // notifyDataSetChanged.
        adapter.setList(items);
        mRecyclerView.setAdapter(adapter);
        items.clear();
        // Shows the spinner for the first load, since it is not started by a pull gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        loadMore();

        mSwipeRefreshLayout.setOnRefreshListener(this::onPullRefresh);
        mRecyclerView.setOnTouchListener(this::shouldBlockTouch);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only the first item's scroll position drives the fade; once it leaves the
                // screen, the else branch keeps the bar fully white.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    View view = layoutManager.findViewByPosition(position);
                    int top = view.getTop();
                    int bottom = view.getHeight();
                    //获取需要的偏移量，滑动RecyclerView的shouldOffset距离
                    int shouldOffset = position * bottom - top;

                    // Fade distance is three fifths of the screen width: 1080 gives 648. Scrolling
                    // 324 of 648 gives a ratio of 0.5 and alpha round(127.5) = 128.
                    int canOffset = ScreenUtils2.screenWidth() * 3 / 5;
                    if (shouldOffset < canOffset) {
                        float offsetRatio = 1.0f * Math.abs(shouldOffset) / canOffset;
                        int shouldAlpha = Math.round(offsetRatio * 255);
                        mTitleBar.setBackgroundColor(ColorUtil2.whiteAlphaByNightMode(shouldAlpha));
                        // Past the halfway point the bar switches to dark icons and dark text. In
                        // night mode only the status bar changes and the icons stay as they are.
                        if (offsetRatio > 0.5) {
                            isTitleTransparent = false;
                            if (!NightModeManager.isNightModeOn()) {
                                MyStatusBarUtil.setColor(getActivity(), SkinManager.getInstance().getColor(R.color.white));
                                MyStatusBarUtil.setLightMode(getActivity());
                                mBack.setImageResource(R.drawable.back);
                                mShare.setImageResource(R.drawable.share_black);
                            } else {
                                MyStatusBarUtil.setColor(getActivity(), SkinManager.getInstance().getColor(R.color.white));
                                MyStatusBarUtil.setDarkMode(getActivity());
                            }

                            mTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                        } else {
                            isTitleTransparent = true;
                            MyStatusBarUtil.setTransparentWindow(ProBuyFragment.this, true, mTitleBar);
                            mBack.setImageResource(R.drawable.back_white_arrow);
                            mShare.setImageResource(R.drawable.ic_share);
                            mTitle.setTextColor(Color.WHITE);
                        }
                        mLine.setVisibility(View.GONE);
                    } else {
                        isTitleTransparent = false;
                        mTitleBar.setBackgroundColor(ColorUtil2.whiteAlphaByNightMode(255));
                        if (!NightModeManager.isNightModeOn()) {
                            mBack.setImageResource(R.drawable.back);
                            mShare.setImageResource(R.drawable.share_black);
                        }
                        mTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                        mLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The listener can still fire after the fragment has been detached, when
                    // resources and the activity are unavailable.
                    if (getContext() == null) return;
                    mTitleBar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white));
                    if (!NightModeManager.isNightModeOn()) {
                        mBack.setImageResource(R.drawable.back);
                        mShare.setImageResource(R.drawable.share_black);
                    }
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        });
        // With autoBuy, a non-member goes straight to buy() through the bound click listener,
        // while a member only sees a toast.
        if (AppPreferences.getInstance().isTmtpro()) {
            buyPro.setText("立即续费");
            if (autoBuy) {
                ToastUtils2.showShortText2("你已是会员");
            }
        } else {
            buyPro.setText("立即开通");
            if (autoBuy) {
                buyLayout.performClick();
            }
        }

        return rootView;
    }

    /**
     * concatMap keeps the four requests strictly sequential, so items are appended in a fixed
     * order. refreshPrice at the end is started at once and does not wait for this chain.
     */
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("fields", "pro_free;respondent");
        // Reserves the first slot before any response arrives; the scroll listener's fade logic
        // works on position 0.
        items.add(new Object());
        Api.createRX(ProService.class)
                .getProRights()
                .concatMap(this::loadAdBanner)
                .concatMap(this::loadCopyWriting)
                .concatMap(result4 -> loadCourseList(params, result4))
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Course>>() {
                    @Override
                    public void onNext(TResultList<Course> courseTResultList) {
                        super.onNext(courseTResultList);
                        items.add(courseTResultList.getResultData());
                        // For logged-in users the stored membership status is refreshed before the
                        // list is shown. The spinner keeps running until that second request
                        // finishes.
                        if (AppCommonUtils.isLoggedIn()) {
                            Map<String, String> parameters = new HashMap<>(1);
                            parameters.put("fields", "tmtpro_status");
                            Api.createRX(LoginService.class)
                                    .getPublicInfo(AppPreferences.getInstance().getLastUserGuid(), parameters).to(RxLife.to(ProBuyFragment.this))
                                    .subscribe(new BaseSubscriber<TResult<User>>() {
                                        @Override
                                        public void onNext(TResult<User> result) {
                                            super.onNext(result);
                                            User user = result.getResultData();
                                            // A missing status leaves the stored end time and flag
                                            // unchanged and posts no updateProStatus event.
                                            if (user.getTmtpro_status() != null) {
                                                AppPreferences.getInstance().setTmtproEndTime(user.getTmtpro_status().getTimeEnd());
                                                AppPreferences.getInstance().setTmtproVip(user.getTmtpro_status().getStatus());
                                                adapter.setList(items);
                                                adapter.notifyDataSetChanged();
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                EventBus.getDefault().post(new ActionEvent("updateProStatus"));
                                            } else {
                                                adapter.setList(items);
                                                adapter.notifyDataSetChanged();
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            adapter.setList(items);
                                            adapter.notifyDataSetChanged();
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                        } else {
                            adapter.setList(items);
                            adapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    // A failure in the rights, copywriting or course request lands here. The items
                    // gathered so far are still shown, and the spinner is stopped.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.setList(items);
                        adapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        // The price label is refreshed in parallel with the list chain. Failures there are left to
        // BaseSubscriber's default handling.
        refreshPrice();
    }


    /**
     * Appends a full new set of items without clearing the list. Each caller shown here clears
     * items first; otherwise entries would be duplicated.
     */
    @Override
    public void loadMore() {
        loadData();
    }


    /**
     * autoBuy is stored as a plain field rather than in the arguments Bundle, and no title
     * arguments are set.
     */
    public static ProBuyFragment newInstance(boolean autoBuy) {
        ProBuyFragment fragment = new ProBuyFragment();
        fragment.autoBuy = autoBuy;
        return fragment;
    }

    /**
     * The Bundle keys here are the ones onChildCreateView reads to show the title bar and set its
     * text.
     */
    public static ProBuyFragment newInstanceWithTitle(boolean autoBuy, boolean isShowTitle, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putString("title", title);
        ProBuyFragment fragment = new ProBuyFragment();
        fragment.autoBuy = autoBuy;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without a stored user key the login screen opens instead. Otherwise the payment type follows
     * membership: "renewpro" for members and "rechargepro" for others. onSuccess receives the
     * result.
     */
    @OnClick(R.id.buy_layout)
    public void buy() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            if (AppPreferences.getInstance().isTmtpro()) {
                presenter.loadProPayment("renewpro");
                ZhugeUtil.getInstance().sendEvent("开通Pro会员-续费", new JSONObject());
            } else {
                presenter.loadProPayment("rechargepro");
                ZhugeUtil.getInstance().sendEvent("开通Pro会员-开通", new JSONObject());
            }
        } else {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        }
    }

    /**
     * Dismisses the activity's topmost fragment. This assumes the context is a BaseActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        BaseFragment lastFragment = ((BaseActivity) (getContext())).getLastFragment();
        lastFragment.dismiss();
    }

    /**
     * Members are charged getProPrice and non-members getGeneralPrice. The dialog is shown in the
     * child fragment manager, so it is tied to this fragment.
     */
    @Override
    public void onSuccess(Object tResult) {
        if (tResult instanceof ProPayment) {
            ProPayment payment = (ProPayment) tResult;
            if (AppPreferences.getInstance().isTmtpro()) {
                PayOrderFragment.create(payment.getGoodsGuid(), payment.getTitle(), payment.getProPrice()).show(getChildFragmentManager(), PayOrderFragment.class.getName());
            } else {
                PayOrderFragment.create(payment.getGoodsGuid(), payment.getTitle(), payment.getGeneralPrice()).show(getChildFragmentManager(), PayOrderFragment.class.getName());
            }
        }
    }

    /**
     * The low-balance prompt runs only when this fragment is on top. This keeps other registered
     * instances from opening it too.
     */
    @Subscribe
    public void chargeMoney(ActionEvent actionEvent) {
        if ("wallet insufficient balance".equals(actionEvent.getAction())) {
            BaseFragment lastFragment = ((BaseActivity) (getActivity())).getLastFragment();
            if (lastFragment instanceof ProBuyFragment) {
                BuyUtil.charge(getContext());
            }
        } else if ("buy_pro_error".equals(actionEvent.getAction())) {
            return;
        } else if ("buy_pro_success".equals(actionEvent.getAction())) {
            // The flag is read at event time, so a user who was not yet a member gets the "opened"
            // toast, and the button text switches to renew.
            if (AppPreferences.getInstance().isTmtpro()) {
                ToastUtils2.showShortText2("续费成功");
            } else {
                ToastUtils2.showShortText2("开通成功");
                buyPro.setText("立即续费");
            }
            items.clear();
            loadMore();
        } else if ("login_success".equals(actionEvent.getAction())) {
            // After login, the adapter is redrawn, the renew label is set for members, and the
            // price is re-requested for the new membership type.
            adapter.notifyDataSetChanged();
            if (AppPreferences.getInstance().isTmtpro()) {
                buyPro.setText("立即续费");
            }
            refreshPrice();
        }
    }

    /**
     * The payment type follows the same membership rule as buy(). The label always shows
     * getGeneralPriceNumber, and a null payment leaves the previous text in place.
     */
    public void refreshPrice() {
        String type = AppPreferences.getInstance().isTmtpro() ? "renewpro" : "rechargepro";
        Api.createRX(QuestionService.class)
                .getProPayment(type)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<ProPayment>>() {
                    @Override
                    public void onNext(TResult<ProPayment> tResult) {
                        super.onNext(tResult);
                        ProPayment payment = tResult.getResultData();
                        if (payment != null) {
                            mPrice.setText("示例资讯专业版 " + payment.getGeneralPriceNumber() + "元/年");
                        }
                    }
                });
    }
}
