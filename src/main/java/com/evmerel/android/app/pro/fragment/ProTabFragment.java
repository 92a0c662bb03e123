/*
 * Builds a scrolling page of sections. It fetches the section list from ProService, turns each raw
 * item into a typed payload chosen by its view type, and hands the result to ProTabAdapter2. The
 * adapter is given the same pageItems list that parsePageItems clears and refills, and loadProList
 * re-sets it on the adapter after each parse. A floating buy bar is shown to users without the pro
 * flag in UserSettings. The bar is re-evaluated on resume, on visibility changes, on login and
 * logout events, and after a successful payment. An optional title bar, enabled through the
 * arguments read in onCreate, fades from gold to white as the first header section scrolls away.
 */
package com.evmerel.android.app.pro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.AudioSpecial;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.PaySpecialColumn;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.bean.pro.ProPageItem;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.pro.ProRight;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.bean.question.QuestionGroup;
import com.evmerel.android.app.event.TabEvent;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.BaseSubscriberV2;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.payment.PayOrderFragment;
import com.evmerel.android.app.pro.adapter.ProTabAdapter2;
import com.evmerel.android.app.stock.fragment.StockNewTabFragment;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.ColorUtil2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadFunction so the RecyclerViewUtil created in onChildCreateView can call back into
 * refresh().
 */
public class ProTabFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmtpyLayout;

    @BindView(R.id.pro_buy_layout)
    LinearLayout proBuyLayout;

    @BindView(R.id.pro_words)
    TextView proWords;

    @BindView(R.id.pro_words2)
    TextView proWords2;

    @BindView(R.id.pro_price)
    TextView proPrice;

    @BindView(R.id.id_line)
    TextView divider;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.id_title_bar)
    RelativeLayout titlebar;

    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.title_bar_bg)
    View titleBarBg;

    /**
     * Built in onChildCreateView. Methods that call notifyDataSetChanged on it depend on the view
     * having been created first.
     */
    ProTabAdapter2 adapter;

    RecyclerViewUtil recyclerViewUtil;
    View rootView;
    /**
     * Shared by reference with the adapter. parsePageItems swaps its contents in place instead of
     * assigning a new list, so the field can stay final.
     */
    final List<ProPageItem> pageItems = new ArrayList<>();

    /**
     * True when the first parsed section has view type 0. It is recomputed after every successful
     * load and read by the scroll listener and updateTitleBarStyle to pick the title bar style.
     */
    private boolean firstItemIsHeader;

    /**
     * Filled from the "isShowTitle" argument in onCreate, which runs before onChildCreateView
     * reads it to decide whether the title bar is shown.
     */
    boolean showTitle = false;

    /**
     * Records which of the two title bar styles was applied last. True goes with the gold
     * background and white arrow and text; false goes with the white background, dark arrow and
     * black text.
     */
    public boolean isLightStatusBar = true;

    DividerItemDecoration itemDecoration;

    /**
     * Reused across refreshes. loadProList writes the same keys on every call, so repeated loads
     * overwrite entries instead of adding new ones.
     */
    final HashMap<String, String> requestParams = new HashMap<>();

    /**
     * Closes the topmost fragment of the hosting activity, so the context must be a BaseActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro_tab, container, false);
        // Binding has to happen first, because every view field used below, including the buy bar
        // touched by initBuyLayout, is injected here.
        ButterKnife.bind(this, rootView);
        // Registration is what delivers TabEvent and ActionEvent to the @Subscribe methods of this
        // fragment.
        EventBusHelper.registerSafely(this);
        initBuyLayout();
        // Shows the pull-to-refresh spinner during the first load. Both loadProList callbacks call
        // finishRefresh to stop it.
        mSwipeRefreshLayout.autoRefresh(0, 300, 1f, true);
        if (showTitle) {
            titlebar.setVisibility(View.VISIBLE);
            // getArguments is non-null on this path, because showTitle can only become true when
            // arguments were present in onCreate.
            title.setText(getArguments().getString("title"));
            title.setTextColor(Color.WHITE);
        } else {
            titlebar.setVisibility(View.GONE);
        }
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Passing this fragment lets the helper call refresh() through the LoadFunction interface.
        recyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, this);
        itemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, 0);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new ProTabAdapter2(getContext());
        // Hands the shared pageItems list to the adapter before any data exists. It stays empty
        // until the first load is parsed.
        adapter.setList(pageItems);
        adapter.setFragmentManager(getChildFragmentManager());
        mRecyclerView.setAdapter((adapter));
        // Starts the first network load. The listener set just below covers later pull-to-refresh
        // gestures.
        refresh();
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                ZhugeUtil.getInstance().sendEvent("PRO-下拉刷新", new JSONObject());
            }
        });
        // Returning true from a touch listener consumes the event, so the list ignores touches
        // while a refresh is running.
        mRecyclerView.setOnTouchListener(this::isSwipeRefreshing);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fade effect runs only when the page opens with a header section, so pages
                // without a header keep the style set by updateTitleBarStyle.
                if (firstItemIsHeader) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position == 0) {
                        if (showTitle) {
                            View firstVisableChildView = layoutManager.findViewByPosition(position);
                            int itemHeight = firstVisableChildView.getHeight();
                            // Position is always 0 in this branch, so the product term is zero and
                            // the result is simply minus the header's top offset. For example, a
                            // header whose top sits at -300 px gives 300 px scrolled.
                            int toTalScroll = itemHeight * position - firstVisableChildView.getTop();
                            // Fades over three fifths of the screen height. On a 2000 px screen
                            // the threshold is 1200, so 300 px scrolled gives a scale of 0.25 and
                            // alpha round(63.75) = 64.
                            int threshold = (DensityUtil.screenHeight() * 3) / 5;
                            if (toTalScroll < threshold) {
                                float scale = Math.abs(toTalScroll) * 1.0f / threshold;
                                int alpha = Math.round(scale * 255);
                                titlebar.setBackgroundColor(ColorUtil2.colorWithAlpha(alpha));
                                // At or below half of the threshold (600 px scrolled in the
                                // example above), the bar keeps the gold style with white icons.
                                // Past that point it switches to white with dark icons.
                                if (scale <= 0.5) {
                                    isLightStatusBar = true;
                                    ImmersionBar.with(ProTabFragment.this).statusBarColor(R.color.gold_top).init();
                                    // The activity-wide status bar is changed only while this
                                    // fragment is the visible page, so a hidden fragment does not
                                    // restyle another page's status bar.
                                    if (getUserVisibleHint())
                                        MyStatusBarUtil.setDarkMode(getActivity());
                                    back.setImageResource(R.drawable.back_white_arrow);
                                    title.setTextColor(Color.WHITE);
                                } else {
                                    isLightStatusBar = false;
                                    ImmersionBar.with(ProTabFragment.this).statusBarColor(R.color.white).init();
                                    if (getUserVisibleHint()) {
                                        MyStatusBarUtil.setColor(getActivity(), SkinManager.getInstance().getColor(R.color.white));
                                        MyStatusBarUtil.setLightMode(getActivity());
                                    }
                                    back.setImageResource(R.drawable.back);
                                    title.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                                }
                                // The divider stays hidden during the fade and appears once the
                                // scroll passes the threshold.
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Scroll callbacks can still arrive after the fragment is detached, and
                        // SkinManager color lookups need a live context.
                        if (getContext() == null) {
                            return;
                        }
                        titlebar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white));
                        back.setImageResource(R.drawable.back);
                        divider.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        return rootView;
    }

    /**
     * Used as the touch listener. It blocks touches on the list for as long as the refresh layout
     * reports it is refreshing.
     */
    private boolean isSwipeRefreshing(View view, MotionEvent motionEvent) {
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * Handles a repeated tap on the tab. Only a resumed fragment reacts. For the "tabStock"
     * message it jumps to the top and triggers the refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDoubleClickListener(TabEvent tabEvent) {
        if (!isResumed()) {
            return;
        }
        if ("tabStock" == tabEvent.getMsg()) {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched again on every resume, so the buy bar and adapter reflect a pro
        // status that changed elsewhere.
        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them the fragment runs without a title bar.
        if (getArguments() != null) {
            showTitle = getArguments().getBoolean("isShowTitle", false);
        }
    }

    /**
     * The copy text loads asynchronously, while visibility is decided at once from the local pro
     * flag. The click handler is attached to the inner buy_layout view, not to the outer bar.
     */
    public void initBuyLayout() {
        loadCopyWriting();
        updateBuyLayoutVisibility();
        proBuyLayout.findViewById(R.id.buy_layout).setOnClickListener(v -> onBuyLayoutClick(v));
    }

    /**
     * Non-pro users see the bar, and the list gets 60dp of bottom padding to leave room for it.
     * Pro users get the bar hidden and zero padding.
     */
    public void updateBuyLayoutVisibility() {
        if (!UserSettings.getInstance().isTmtpro()) {
            proBuyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setPadding(0, 0, 0, DensityUtil.dp2px(60));
        } else {
            proBuyLayout.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    private void onBuyLayoutClick(View view) {
        // 点击购买
        showPayDialog();
    }

    public StockNewTabFragment stockTabFragment;

    /**
     * 弹出支付窗口
     */
    private void showPayDialog() {
        // Sends an analytics event for the bar click before the login check, so the event is
        // recorded even for users who are not logged in.
        ZhugeUtil.getInstance().track("【PRO】首页-点击PRO购买悬浮条");
        // An empty unique user key is treated as logged out. Such users are sent to the login
        // flow, and no payment request is made.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        } else {
            // Requests the payment details for the "rechargepro" goods. The order dialog is built
            // from the returned guid, title and pro price.
            Api.createRX(QuestionService.class).getProPayment("rechargepro")
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResult<ProPayment>>() {
                        @Override
                        public void onNext(TResult<ProPayment> paymentTResult) {
                            super.onNext(paymentTResult);
                            ProPayment resultData = paymentTResult.getResultData();
                            PayOrderFragment mPayOrderDialog = PayOrderFragment.createWithListeners(resultData.getGoodsGuid()
                                    , resultData.getTitle(), resultData.getProPrice(), new PayOrderFragment.ZhugeInfoListener() {
                                        @Override
                                        public void clickPayNow(@NonNull JSONObject jsonObject) {
                                            ZhugeUtil.getInstance().sendEvent("【PRO】首页-支付弹窗-点击立即支付", jsonObject);
                                        }
                                    }, new PayOrderFragment.PayResultListener() {
                                        @Override
                                        public void payCancel(@NonNull JSONObject jsonObject) {
                                            ZhugeUtil.getInstance().sendEvent("【PRO】首页-支付弹窗-支付状态", jsonObject);
                                        }

                                        @Override
                                        public void payError(@NonNull JSONObject jsonObject) {
                                            ZhugeUtil.getInstance().sendEvent("【PRO】首页-支付弹窗-支付状态", jsonObject);
                                        }

                                        // After a successful payment the pro flag is read again,
                                        // so the buy bar can hide and the adapter redraws its
                                        // sections.
                                        @Override
                                        public void paySuccess(@NonNull JSONObject jsonObject) {
                                            adapter.notifyDataSetChanged();
                                            updateBuyLayoutVisibility();
                                            ZhugeUtil.getInstance().sendEvent("【PRO】首页-支付弹窗-支付状态", jsonObject);
                                        }
                                    });
                            // Shown with the child fragment manager, so the dialog is tied to this
                            // fragment's lifecycle.
                            mPayOrderDialog.show(getChildFragmentManager(), PayOrderFragment.class.getName());
                            return;
                        }
                    });
        }

    }

    /**
     * Called by the first load, by pull-to-refresh, by the network-error retry and by the
     * "updateProStatus" event.
     */
    @Override
    public void refresh() {
        loadProList();
    }

    /**
     * Each result item is serialized back to JSON and then parsed twice: once into a ProPageItem
     * to get its view type, and once into a JSONObject to pull the type-specific payload. Results
     * build up in a separate list and replace pageItems only after the whole loop finishes. If an
     * exception reaches the outer catch, the old contents stay and a short error toast is shown.
     */
    public void parsePageItems(TResultList<ProPageItem> tmtProListResult) {
        int size = tmtProListResult.getResultData().size();
        List<ProPageItem> newPageItems = new ArrayList<>();
        try {
            Gson gson = JsonUtil.getGson();
            for (int i = 0; i < size; i++) {
                String str = gson.toJson(tmtProListResult.getResultData().get(i));
                if (str == null) {
                    continue;
                }
                ProPageItem proPageItem = gson.fromJson(str, ProPageItem.class);
                if (proPageItem == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject(str);
                int itemViewType = ProPageItem.getItemViewType(proPageItem);
                Object ojbect = null;
                // Set only by the default branch. It drops items whose view type this switch does
                // not handle.
                boolean isCatch = false;
                // view types as returned by ProPageItem.getItemViewType
                switch (itemViewType) {
                    // Mixed recommendation list. Each entry's item_type selects the class to parse
                    // into. An unknown type, or a missing item_type that throws JSONException,
                    // leaves recommendData null, and that null is still added to the list.
                    case 0:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            List<RecommendData> list = new ArrayList<>();
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(k);
                                RecommendData recommendData = null;
                                try {
                                    String type = jsonObject1.getString("item_type");
                                    if ("classic_course".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), Course.class);
                                    } else if ("report".equals(type) || "tmtpro_report".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), Report.class);
                                    } else if ("audio".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), Audio.class);
                                    } else if ("audio_special".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), AudioSpecial.class);
                                    } else if ("audio_topic".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), Question.class);
                                    } else if ("ad".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), Ad.class);
                                    } else if ("event".equals(type)) {
                                        recommendData = gson.fromJson(jsonObject1.toString(), Event.class);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                list.add(recommendData);
                            }
                            ojbect = list;
                        }
                        break;
                    // Cases 1, 2, 4 and 5 parse the "items" array into a typed list through a
                    // TypeToken. Without an "items" key the payload stays null and the section is
                    // dropped.
                    case 1:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            ojbect = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<ProRight>>() {
                                    }.getType());
                        }
                        break;
                    case 2:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            ojbect = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<Dynamic>>() {
                                    }.getType());
                        }
                        break;
                    case 4:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            ojbect = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<NewsFlash>>() {
                                    }.getType());
                        }
                        break;
                    case 5:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            ojbect = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<Article>>() {
                                    }.getType());
                        }
                        break;
                    // Here "items" holds a single object rather than an array. Parse errors are
                    // caught and logged, which leaves the payload null, so the section is dropped
                    // without aborting the other items.
                    case 3:
                        try {
                            if (jsonObject.has("items")) {
                                ojbect = gson.fromJson(jsonObject.getJSONObject("items").toString(),
                                        new TypeToken<DataVariation>() {
                                        }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.log("pro", "database error");
                        }
                        break;
                    // Cases 6, 7 and 9 read a single "item" object. getJSONObject throws when the
                    // key is missing, which the catch turns into a dropped section.
                    case 6:
                        try {
                            ojbect = gson.fromJson(jsonObject.getJSONObject("item").toString(),
                                    new TypeToken<Event>() {
                                    }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.log("pro", "database error");
                        }
                        break;
                    case 7:
                        try {
                            ojbect = gson.fromJson(jsonObject.getJSONObject("item").toString(),
                                    new TypeToken<Ad>() {
                                    }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.log("pro", "database error");
                        }
                        break;
                    case 9:
                        try {
                            ojbect = gson.fromJson(jsonObject.getJSONObject("item").toString(),
                                    new TypeToken<DiscountEvent>() {
                                    }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.log("pro", "database error");
                        }
                        break;
                    case 13:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            ojbect = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<Course>>() {
                                    }.getType());
                        }
                        break;
                    case 14:
                        if (jsonObject.has("items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            ojbect = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<Product>>() {
                                    }.getType());
                        }
                        break;
                    // Unlike cases 6, 7 and 9, failures here are only printed, not logged.
                    case 16:
                        try {
                            ojbect = gson.fromJson(jsonObject.getJSONObject("item").toString(), PaySpecialColumn.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The whole object, not just "items", is parsed into QuestionGroup. The
                    // "items" check only decides whether the section is kept.
                    case 8:
                        if (jsonObject.has("items")) {
                            ojbect = gson.fromJson(jsonObject.toString(),
                                    new TypeToken<QuestionGroup>() {
                                    }.getType());
                        }
                        break;
                    // Same as case 8, except the item_data from the already parsed ProPageItem is
                    // copied onto the group afterwards.
                    case 11:
                    case 12:
                        if (jsonObject.has("items")) {
                            try {
                                QuestionGroup questionGroup = gson.fromJson(jsonObject.toString(),
                                        new TypeToken<QuestionGroup>() {
                                        }.getType());
                                ojbect = questionGroup;
                                ((QuestionGroup) ojbect).setItem_data(proPageItem.getItemData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;

                    // A single column is kept only when it has at least one post. Control then
                    // falls into case 18 on purpose.
                    case 17:
                        try {
                            PaySpecialColumn column = gson.fromJson(jsonObject.getJSONObject("item").toString(), PaySpecialColumn.class);
                            if (column.getPosts() != null && !column.getPosts().isEmpty()) {
                                ojbect = column;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // falls through: a non-empty "items" list replaces the single column
                    case 18:
                        if (jsonObject.has("items")) {
                            List<PaySpecialColumn> list = gson.fromJson(jsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<PaySpecialColumn>>() {
                                    }.getType());
                            if (list != null && list.size() > 0) {
                                ojbect = list;
                            }
                        }
                        break;
                    // Gives a non-null placeholder so the section survives the null check below,
                    // even though it carries no parsed data.
                    case 15:
                        ojbect = "data";
                        break;
                    default:
                        isCatch = true;
                        break;
                }
                // A section is kept only when its type is handled and a payload was produced. The
                // payload is stored on the item through setItems.
                if (!isCatch) {
                    if (ojbect != null) {
                        proPageItem.setItems(ojbect);
                        newPageItems.add(proPageItem);
                    }
                }
            }
            // Swapping in place keeps the adapter's reference pointing at the updated contents.
            pageItems.clear();
            pageItems.addAll(newPageItems);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShortText2("出错了");
        }
    }

    /**
     * Has no thread mode, so it runs on the posting thread. Login and logout only redraw and
     * re-check the buy bar. "updateProStatus" also reloads the whole page.
     */
    @Subscribe
    public void refreshLoginStatus(ActionEvent actionEvent) {
        if ("login_success".equals(actionEvent.getAction())) {
            adapter.notifyDataSetChanged();
            updateBuyLayoutVisibility();
        } else if ("logout_success".equals(actionEvent.getAction())) {
            adapter.notifyDataSetChanged();
            updateBuyLayoutVisibility();
        } else if ("updateProStatus".equals(actionEvent.getAction())) {
            refresh();
            updateBuyLayoutVisibility();
        }
    }

    /**
     * Only title mode makes the window transparent behind the status bar, passing titlebar so the
     * helper can lay it out against the status bar.
     */
    @Override
    public void setStatusBar() {
        if (showTitle)
            MyStatusBarUtil.setTransparentWindowForActivity(getActivity(), true, titlebar);
    }

    /**
     * Becoming visible or hidden also re-fetches user info. This also lets the status bar logic in
     * the scroll listener and updateTitleBarStyle see the new hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshUserInfo();
    }

    /**
     * Sets the starting title bar state after each load, which matches the scroll listener at zero
     * scroll. The bar is pushed down by the status bar height. A gold background is used when the
     * first section is a header; otherwise a white background with a light status bar is set
     * immediately.
     */
    private void updateTitleBarStyle() {
        if (showTitle && getUserVisibleHint()) {
            if (firstItemIsHeader) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titlebar.getLayoutParams();
                layoutParams.topMargin = DensityUtil.statusBarHeight(getContext());
                titlebar.setLayoutParams(layoutParams);
                titleBarBg.setVisibility(View.VISIBLE);
                titleBarBg.setBackground(ContextCompat.getDrawable(getContext(), R.color.gold_top));
                isLightStatusBar = true;
                back.setImageResource(R.drawable.back_white_arrow);
                title.setTextColor(Color.WHITE);
                divider.setVisibility(View.GONE);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titlebar.getLayoutParams();
                layoutParams.topMargin = DensityUtil.statusBarHeight(getContext());
                titlebar.setLayoutParams(layoutParams);
                titleBarBg.setVisibility(View.VISIBLE);
                titleBarBg.setBackground(SkinManager.getInstance().getDrawable(R.color.white));
                isLightStatusBar = false;
                MyStatusBarUtil.setColor(getActivity(), SkinManager.getInstance().getColor(R.color.white));
                MyStatusBarUtil.setLightMode(getActivity());
                back.setImageResource(R.drawable.back);
                title.setTextColor(SkinManager.getInstance().getColor(R.color.black));
            }
        }
    }

    /**
     * Fetches the copy for key "Pro_payment_bar". Only the first result is used. Its main field is
     * a JSON string with "first", "second" and "third" keys, used for the two text lines and the
     * price.
     */
    public void loadCopyWriting() {
        Api.createRX(UsuallyService.class).getCopyWriting("Pro_payment_bar")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<CopyWriting>>() {
                    @Override
                    public void onNext(TResultList<CopyWriting> listTResult) {
                        super.onNext(listTResult);
                        if (listTResult.getResultData().size() > 0) {
                            CopyWriting home = listTResult.getResultData().get(0);
                            if (home != null && home.getMain() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(home.getMain());
                                    // All three getString calls run before any setText. A missing
                                    // key throws before any view is touched, so the layout's
                                    // default text stays.
                                    String words1 = jsonObject.getString("first");
                                    String words2 = jsonObject.getString("second");
                                    String price = jsonObject.getString("third");
                                    proWords.setText(words1);
                                    proWords2.setText(words2);
                                    // An empty price hides the price view instead of showing a
                                    // blank one.
                                    if (TextUtils.isEmpty(price)) {
                                        proPrice.setVisibility(View.GONE);
                                    } else {
                                        proPrice.setVisibility(View.VISIBLE);
                                        proPrice.setText(price);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Failures are ignored, so the bar and sections keep their current state. On success the
     * adapter redraws and the buy bar re-reads the pro flag.
     */
    public void refreshUserInfo() {
        NetworkUtil.getUserInfos(new NetworkUtil.GetUserInfos() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {
                adapter.notifyDataSetChanged();
                updateBuyLayoutVisibility();
            }
        });
    }

    /**
     * Creates a configured instance and opens it with the given context.
     */
    public static void start(Context context, boolean isShowTitleBar, String title) {
        ProTabFragment.newInstance(isShowTitleBar, title).start(context);
    }

    /**
     * Stores the title-bar flag and title under the keys that onCreate and onChildCreateView read
     * back.
     */
    public static ProTabFragment newInstance(boolean isShowTitleBar, String title) {
        ProTabFragment proTabFragment = new ProTabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitleBar);
        bundle.putString("title", title);
        proTabFragment.setArguments(bundle);
        return proTabFragment;
    }

    /**
     * Image sizes are converted from dp to pixels for this device and sent as request parameters.
     * Field lists are semicolon-separated strings. The 120dp cover size is shared by topic and
     * product images.
     */
    public void loadProList() {
        int headerWidth = DensityUtil.dp2px(345);
        int headerHeight = DensityUtil.dp2px(123);
        int secHeaderWidth = DensityUtil.dp2px(125);
        int secHeaderHeight = DensityUtil.dp2px(93);
        int coverSize = DensityUtil.dp2px(120);
        int avatarSize = DensityUtil.dp2px(42);
        String coverImageSize = DensityUtil.imageSize(coverSize, coverSize);
        String combineHeaderImageSize = DensityUtil.combinedImageSize(headerWidth, headerHeight, secHeaderWidth, secHeaderHeight);
        requestParams.put("pro_top_group_image_size", combineHeaderImageSize);
        requestParams.put("topic_cover_image_size", coverImageSize);
        requestParams.put("product_show_image_size", coverImageSize);
        String reportSize = DensityUtil.imageSize(DensityUtil.dip2px(getContext(), 220), DensityUtil.dip2px(getContext(), 134));
        requestParams.put("report_image_size", reportSize);
        requestParams.put("avatar_size", DensityUtil.imageSize(avatarSize, avatarSize));
        requestParams.put("paid_special_column_fields", "cover_image;number_of_posts;number_of_update_posts;status;is_pro_exclusive;update_frequency;update_status;number_of_students;type;is_buy;big_image;share_description");
        requestParams.put("big_image_size", PaySpecialColumn.Companion.getBIG_IMAGE_SIZE());
        requestParams.put("cover_image_size", PaySpecialColumn.Companion.getNORMAL_IMAGE_SIZE());
        requestParams.put("thumb_image_size", DensityUtil.thumbImageSize());
        requestParams.put("post_fields", "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
        // RxLife ties the request to this fragment, so results are not delivered after it is
        // destroyed.
        Api.createRX(ProService.class).getProList(requestParams)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriberV2<TResultList<ProPageItem>>() {
                    @Override
                    public void onNext(TResultList<ProPageItem> tmtProListResult) {
                        super.onNext(tmtProListResult);
                        // Order matters. The empty view and spinner are cleared first; the items
                        // are parsed; the header flag is derived from the new first item; and only
                        // then are the title bar and adapter updated.
                        mEmtpyLayout.setVisibility(View.GONE);
                        mSwipeRefreshLayout.finishRefresh();
                        parsePageItems(tmtProListResult);
                        // An empty page gives false. For example, a first section of view type 0
                        // gives true, which turns on the scroll fade.
                        firstItemIsHeader = !pageItems.isEmpty() && ProPageItem.getItemViewType(pageItems.get(0)) == 0;
                        updateTitleBarStyle();
                        adapter.setList(pageItems);
                        adapter.notifyDataSetChanged();
                        updateBuyLayoutVisibility();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        mSwipeRefreshLayout.finishRefresh();
                        if (pageItems.size() == 0) {
                            mEmtpyLayout.setVisibility(View.VISIBLE);
                            // The error view's retry action calls refresh(), so the same request
                            // parameters are rebuilt and sent again.
                            mEmtpyLayout.showNetErrorFull(4, () -> retry());
                        }
                    }

                    private void retry() {
                        refresh();
                    }
                });
    }
}
