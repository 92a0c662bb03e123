/*
 * Builds the app's main screen: a pager of four child pages that cannot be swiped, driven by a
 * five-button bottom bar in which tab3 opens a separate screen instead of a page. On view creation
 * it starts the splash screen, wires the pager, and starts one-off requests for an update check, a
 * pop-up ad, an auto-login log and the hot keyword list, whose results go to a dialog, a popup
 * window or the first page. Tab highlighting always goes through reset(), which greys every tab,
 * followed by coloring one tab; clicks, pager callbacks and skin changes all use this path. The
 * Mine tab's red dot depends on the shared hasInfo flag, which EventBus messages set, and on two
 * preference flags. Each onResume checks the privacy dialog, any pending push jump and the status
 * bar again.
 */
package com.evmerel.android.app.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.ClickRecommendEvent;
import com.evmerel.android.app.event.RefreshEvent;
import com.evmerel.android.app.event.RefreshEvent3;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.event.JumpToFirstRecommendEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.adapter.TabPagerAdapter;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.HotEntity;
import com.evmerel.android.app.bean.UpdateInfo;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.fragment.mine.MineFragment;
import com.evmerel.android.app.fragment.mine.UpdateFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.AdService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.SearchService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.stock.market.activity.StockTabFragment;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.SchemeJumpUtil;
import com.evmerel.android.app.util.ActivityFinisher;
import com.evmerel.android.app.util.AppInfoUtils;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.EventTracker;
import com.evmerel.android.app.util.CacheManager;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.video.fragment.SelectedVideoFragment;
import com.evmerel.android.app.video.fragment.VideoTabFragment;
import com.evmerel.android.app.widget.MainBottomView;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.popwindow.PopAdPopupWindow;
import com.evmerel.android.app.widget.popwindow.UsualDialogFragment;
import com.solrito.skin.SkinCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 主页面，包含推荐、视频、科股宝和我的四个 Tab，属于包含 ViewPager 的 Fragment。
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener, SkinCallback {

    /**
     * Bound by ButterKnife in onChildCreateView and null before that, so every method that touches
     * these views assumes the view has already been created.
     */
    @BindView(R.id.viewMain)
    RelativeLayout viewMain;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.tab5)
    TextView tab5;
    /**
     * Paging is turned off in setupViewPager, so pages change only through setCurrentItem calls
     * made by tab taps and events.
     */
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Bottom bar container, made visible at the end of onChildCreateView.
     */
    @BindView(R.id.tabLayout)
    MainBottomView tabLayout;
    /**
     * Root view inflated in onChildCreateView; it also anchors the pop-up ad window.
     */
    View view;
    /**
     * Pages in fixed order: 0 recommend, 1 video, 2 stock, 3 mine. Other methods cast by index (0
     * to RecommendFragment, the last entry to the mine page), so any change to createTabFragments
     * must be matched there. setupViewPager replaces this list.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept so that showPrivacyDialog can skip building a second dialog while one is showing,
     * because onResume reaches that path on every resume.
     */
    private UsualDialogFragment usualDialogFragment;

    /**
     * Set by a has_info message and cleared by read_info or logout_success; onClick,
     * onPageScrolled and reset use it to choose between the dotted and the plain person icon.
     */
    private boolean hasInfo = false; // 我的页面是否有红点

    /**
     * Cleared and refilled on each successful load rather than replaced, then handed to the
     * recommend page.
     */
    private List<HotEntity.HotBean> hotList = new ArrayList<>();//推荐页面使用的标签词

    /**
     * Views are bound first because setupViewPager and later callbacks need them. The splash
     * fragment is started before the pager is set up. The requests only start here; their results
     * are handled in their subscribers.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned, so the fragment framework attaches it; the
        // container argument goes unused.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        //注册监听小红点或是更改用户名称
        EventBusHelper.registerSafely(this);
        //显示闪屏页
        SplashFragment splashFragment = new SplashFragment();
        ((BaseActivity) getActivity()).startFragment(splashFragment, SplashFragment.class.getName());
        // Records that the splash has been started for this view creation.
        isSplashShown = true;
        setupViewPager();
        checkUpdate();
        loadOpenAd();
        reportAutoLogin();
        loadHotList();

        // Defers the WebView warm-up to the first moment the main looper is idle, so it does not
        // delay this first layout.
        doIdleWork();
        //显示底部tab栏
        tabLayout.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * 上报自动登录
     *
     */
    private void reportAutoLogin() {
        // Only a user with a stored unique key, meaning a logged-in user, produces an auto_login
        // log entry. related_guid is sent empty, and the map's capacity of 2 matches its two
        // entries.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            Map<String, String> params = new HashMap<>(2);
            params.put("action", "auto_login");
            params.put("related_guid", "");
            // The response body is not examined; only the base subscriber's handling runs.
            Api.createRX(MineService.class)
                    .postLog(params)
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            super.onNext(objectResult);
                        }
                    });
        }
    }

    /**
     * Shows the update dialog only when the server reports the android device and isNewerVersion
     * accepts the server version against the installed version name; in every other case nothing
     * is shown.
     */
    private void checkUpdate() {
        Api.createRX(MineService.class)
                .getUpdate()
                .subscribe(new BaseSubscriber<Result<UpdateInfo>>() {
                    @Override
                    public void onNext(Result<UpdateInfo> updateInfoResult) {
                        super.onNext(updateInfoResult);
                        UpdateInfo data = updateInfoResult.getResultData();
                        // The literal comes first, so a null device compares false instead of
                        // throwing.
                        if ("android".equals(data.getDevice()) &&
                                AvatarUtil.isNewerVersion(data.getVersion(), AppInfoUtils.getVersionName())) {
                            UpdateFragment updateFragment = new UpdateFragment();
                            updateFragment.setUpdateInfo(data);
                            // Shown through the activity's platform fragment manager, while the
                            // privacy dialog uses the support fragment manager.
                            updateFragment.show(getActivity().getFragmentManager(), UpdateFragment.class.getName());
                        }
                    }
                });
    }

    /**
     * 处理离线推送的跳转
     *
     */
    private void handlePushType() {
        // Runs from onResume, when the fragment may already be detached.
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();

            // The push type and params are stored on MainActivity and consumed here once.
            String pushType = activity.getPushType();
            if (!TextUtils.isEmpty(pushType)) {
                //有离线消息需要推送
                SchemeJumpUtil.jumpByType(pushType, activity.getPushParams(), getContext());

                // Cleared after the jump, so the next onResume does not repeat the same jump.
                activity.setPushType("");
                activity.setPushParams("");
            }
        }
    }

    private void loadHotList() {
        // When offline nothing is requested. This method is called only from onChildCreateView, so
        // the list is not loaded again until the view is recreated.
        if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
            Api.createSearchRx(SearchService.class)
                    .getHotList()
                    .subscribe(new BaseSubscriber<Result<HotEntity>>() {
                        @Override
                        public void onNext(Result<HotEntity> hotEntityResult) {
                            super.onNext(hotEntityResult);
                            hotList.clear();
                            hotList.addAll(hotEntityResult.getResultData().getHot());
                            // Index 0 holds the recommend page because of the order in
                            // createTabFragments; this cast fails if that order changes.
                            RecommendFragment recommendFragment = (RecommendFragment) fragments.get(0);
                            recommendFragment.setHotList(hotList);
                        }
                    });
        }
    }

    /**
     * 隐私保护
     *
     */
    private void loadPrivacyPolicy() {
        // Has three paths. Offline, the cached text is shown with fromCache true. On a request
        // error, the same cached text is used. On success, each returned item keyed
        // user_privacy_policy_summary is passed with fromCache false. In each path,
        // showPrivacyDialog still decides whether anything actually appears.
        if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
            Api.createRX(UsuallyService.class)
                    .getCopyWriting("user_privacy_policy_summary")
                    .subscribe(new BaseSubscriber<ResultList<CopyWriting>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            CopyWriting copyWriting = AvatarUtil.getCachedCopyWriting(getActivity(), "user_privacy_policy_summary");
                            showPrivacyDialog(copyWriting, true);
                        }

                        @Override
                        public void onNext(ResultList<CopyWriting> copyWritingResultList) {
                            super.onNext(copyWritingResultList);
                            List<CopyWriting> datas = copyWritingResultList.getResultData();
                            // If several items match, each one goes separately through the version
                            // and showing checks in showPrivacyDialog.
                            for (int i = 0; i < datas.size(); i++) {
                                CopyWriting copyWriting = datas.get(i);
                                if ("user_privacy_policy_summary".equals(copyWriting.getKey())) {
                                    showPrivacyDialog(copyWriting, false);
                                }
                            }
                        }
                    });
        } else {
            CopyWriting copyWriting = AvatarUtil.getCachedCopyWriting(getActivity(), "user_privacy_policy_summary");
            showPrivacyDialog(copyWriting, true);
        }
    }

    /**
     * Creates new instances on every call. The order here sets the page indexes used elsewhere: 0
     * is cast to RecommendFragment, 2 is used by setProFragmentStatusBar, and the last is treated
     * as the mine page.
     */
    private List<Fragment> createTabFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(new VideoTabFragment());
        fragments.add(StockTabFragment.Companion.newInstance(false));
        fragments.add(new MineFragment());
        return fragments;
    }

    private void setupViewPager() {
        fragments = createTabFragments();
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // With swiping off, the bottom bar is the only way the user changes pages.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(adapter);
        // A limit of 4 covers every other page of the four, so no page is torn down when switching
        // tabs and each page keeps its state.
        viewPager.setOffscreenPageLimit(4);
        // This fragment listens for page changes so it can repaint the tabs and switch the status
        // bar style.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        // Only tab1 and tab2 get a touch listener, and onTouch acts only on tab1.
        tab1.setOnTouchListener(this);
        tab2.setOnTouchListener(this);
    }

    /**
     * Returns early on null text, when an agreed version is stored and the new version is not
     * newer, or when the previous dialog is still showing. For example, a stored "1.0" with an
     * incoming "1.0" shows nothing, while an empty stored value always leads to the dialog.
     */
    private void showPrivacyDialog(@NonNull final CopyWriting copyWriting, final boolean fromCache) {
        if (copyWriting == null) {
            return;
        }
        final String version = copyWriting.getVersion();
        String cache = AppPreferences.getInstance().getPrivacyPopVersion();
        if (!TextUtils.isEmpty(cache) &&
                !AvatarUtil.isNewerVersion(version, cache)) {
            return;
        }
        if (usualDialogFragment != null && usualDialogFragment.getDialog() != null && usualDialogFragment.getDialog().isShowing()) {
            return;
        }

        UsualDialogFragment.Builder builder = new UsualDialogFragment.Builder();
        // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.setContent(copyWriting.getMain());
        builder.setTitle(copyWriting.getTitle());
        builder.setPositiveButton("同意", new UsualDialogFragment.OnClickListener() {
            @Override
            public void onClick(UsualDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                // Storing the version on agree is what suppresses the dialog on later resumes
                // until isNewerVersion reports a newer version.
                AppPreferences.getInstance().setPrivacyPopVersion(version);
            }
        });
        builder.setNegativeButton("不同意", new UsualDialogFragment.OnClickListener() {
            @Override
            public void onClick(UsualDialogFragment dialogFragment) {
                // On disagree, text from the network is written to the cache so the offline and
                // error paths can show it later; text that already came from the cache is not
                // saved again. The host activity is then finished.
                if (!fromCache) {
                    CacheManager.getInstance().saveCopyWriting(copyWriting, "user_privacy_policy_summary");
                }
                dialogFragment.dismiss();
                ActivityFinisher.bindActivity(getActivity()).finishActivity();
            }
        });
        usualDialogFragment = builder.build();
        // The dialog is built even when the fragment is detached, but it is shown only when an
        // activity is present.
        if (getActivity() != null) {
            usualDialogFragment.show(getActivity().getSupportFragmentManager(), "privacy_pop");
        }
    }

    /**
     * True only when KEY_MINE_IDENTITY_TAG reads false and KEY_CLICK_MINE_IDENTITY_TAG reads
     * false. Visiting the mine tab without hasInfo sets the click flag, so afterwards reset stops
     * drawing the dot for this reason while that flag stays set.
     */
    private boolean shouldShowInfoTip() {
        boolean showGuide = AppPreferences.getInstance().getBooleanForKey(AppPreferences.KEY_MINE_IDENTITY_TAG);
        boolean mineGuideClick = !AppPreferences.getInstance().getBooleanForKey(AppPreferences.KEY_CLICK_MINE_IDENTITY_TAG);
        return !showGuide && mineGuideClick;
    }

    /**
     * 请求弹窗广告，当天未展示过时以 PopupWindow 展示
     */
    private void loadOpenAd() {
        // The requested image size is 225 by 330 dp converted to this device's pixels and
        // formatted by buildSizeParam.
        String size = ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(getActivity(), 225.0F),
                ScreenUtils.dpToPxWithContext(getActivity(), 330.0F));

        Map<String, String> query = new HashMap<>(2);
        query.put("position_type", "android_pop-up");
        query.put("ad_image_size", size);
        Api.createApi(AdService.class)
                .getAd(query)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<Result<OpenAd>, OpenAd>() {
                    @Override
                    public OpenAd call(Result<OpenAd> openAdResult) {
                        OpenAd ad = openAdResult.getResultData();

                        String shownDate = VoteStore.getInstance(getContext()).getShownDate(ad.getAd_guid());
                        String today = String.valueOf(DateUtil.getToday());

                        return today.equals(shownDate) ? null : ad;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<OpenAd>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request or mapping step ends the chain, and no ad appears.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OpenAd openAd) {
                        if (openAd != null) {
                            PopAdPopupWindow popupWindow = new PopAdPopupWindow(getActivity(), openAd);
                            // Anchored to the root view with no gravity and zero offsets; where
                            // the window lands depends on PopAdPopupWindow's own layout.
                            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                        }
                    }
                });
    }

    /**
     * 在主线程空闲时预先创建 WebView，并设置窗口背景
     */
    void doIdleWork() {
        if (getActivity() == null) {
            return;
        }

        // Registered on the queue of the calling thread, which is the main thread when called from
        // onChildCreateView. Returning false removes the handler after one run. The WebView
        // instance is thrown away; only the effect of creating it matters.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean queueIdle() {
                new WebView(getActivity());
                getActivity().getWindow().setBackgroundDrawableResource(R.color.bg_background);
                return false;
            }
        });
    }

    /**
     * Repaints the bottom bar with the new skin's resources by reusing the onPageScrolled switch
     * with a zero offset for the current page.
     */
    @Override
    public void onChangeSkin() {
        super.onChangeSkin();
        // 手动刷新
        if (getContext() != null) {
            onPageScrolled(viewPager.getCurrentItem(), 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch starts from all tabs greyed and then colors the tapped tab. Only tab1
        // passes true to setBackIconFalse.
        reset();

        switch (view.getId()) {
            case R.id.tab1:
                ((RecommendFragment) fragments.get(0)).setBackIconFalse(true);
                viewPager.setCurrentItem(0, false);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_robot_main);
                tab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));

                StatisticsReporter.getInstance().reportEvent("首页－点击底部tab", "tab名称", "阅读");
                break;
            case R.id.tab2:
                //双击tab刷新列表
                if (viewPager.getCurrentItem() == 1) {
                    EventBus.getDefault().post(new ClickRecommendEvent());
                    EventBus.getDefault().post(new RefreshEvent3());
                    StatisticsReporter.getInstance().sendEvent("双击刷新-视频", new JSONObject());
                    EventTracker.getInstance().track("double_click_to_refresh_video");
                }

                ((RecommendFragment) fragments.get(0)).setBackIconFalse(false);
                viewPager.setCurrentItem(1, false);
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_layers_main);
                tab2.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tab2.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));

                StatisticsReporter.getInstance().reportEvent("首页－点击底部tab", "tab名称", "视频");
                break;
            case R.id.tab3:
                ((RecommendFragment) fragments.get(0)).setBackIconFalse(false);
                // tab3 never changes the page. A logged-in user gets the video selection screen,
                // and anyone else gets login verification; afterwards onPageScrolled restores the
                // current page's highlight that reset cleared.
                if (AvatarUtil.isLoggedIn()) {
                    ((BaseActivity) getContext()).startFragment(new SelectedVideoFragment(), "");

                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.home_icon_eye_open);
                } else {
                    VerifyLoginUtil.Companion.startVerifyLogin(getContext(), "发布视频");
                }
                onPageScrolled(viewPager.getCurrentItem(), 0, 0);
                StatisticsReporter.getInstance().reportEvent("首页－点击底部tab", "tab名称", "发布");
                break;
            case R.id.tab4:
                ((RecommendFragment) fragments.get(0)).setBackIconFalse(false);
                viewPager.setCurrentItem(2, false);
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_control_main);
                tab4.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tab4.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));

                StatisticsReporter.getInstance().reportEvent("首页－点击底部tab", "tab名称", "科股宝");
                break;
            case R.id.tab5:
                ((RecommendFragment) fragments.get(0)).setBackIconFalse(false);
                viewPager.setCurrentItem(3, false);
                // Without hasInfo, visiting this tab sets the click flag, which stops
                // shouldShowInfoTip from keeping the dot in reset.
                if (hasInfo) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_point_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    if (shouldShowInfoTip()) {
                        AppPreferences.getInstance().setBoolean(AppPreferences.KEY_CLICK_MINE_IDENTITY_TAG, true);
                    }
                }
                tab5.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));

                // Posted on every tap of the Mine tab, including when it is already selected.
                EventBus.getDefault().post(new MessageEvent("update_views"));
                StatisticsReporter.getInstance().reportEvent("首页－点击底部tab", "tab名称", "我的");

                break;
            default:
                break;
        }
    }

    /**
     * Maps the message type to a code and then acts on it. Unknown types leave the code at -1 and
     * do nothing. The type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    @Subscribe
    public void onEventChangeName(MessageEvent event) {
        String type = event.getType();
        int code = -1;
        switch (type) {
            case "to_home":
                code = 3;
                break;
            case "read_info": // 不再显示新动态
                code = 2;
                break;
            case "has_info": // 有新动态
                code = 1;
                break;
            case "logout_success":
                code = 0;
                break;
        }

        // Codes 0 and 2 both clear hasInfo and show the plain icon, the selected form on page 3
        // and the grey form otherwise. Code 1 sets hasInfo and shows the dotted form. Code 3
        // returns to the first page and posts RefreshEvent.
        switch (code) {
            case 0:
                if (viewPager.getCurrentItem() == 3) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_nor_gray);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                hasInfo = false;
                break;
            case 1:
                hasInfo = true;
                if (viewPager.getCurrentItem() == 3) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_point_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_point_nor_gray);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                break;
            case 2:
                hasInfo = false;
                if (viewPager.getCurrentItem() == 3) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_nor_gray);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                break;
            case 3:
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new RefreshEvent());
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives the position of the left page while scrolling, and also direct calls with a zero
     * offset from onClick and onChangeSkin. Page 2 colors tab4 and page 3 colors tab5, because
     * tab3 has no page of its own.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (position) {
            case 0:
                reset();
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_robot_main);
                tab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));
                break;
            case 1:
                reset();
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_layers_main);
                tab2.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tab2.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));
                break;
            case 2:
                reset();
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_control_main);
                tab4.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tab4.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));
                break;
            case 3:
                reset();
                if (hasInfo) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_point_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_selected);
                    tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    if (shouldShowInfoTip()) {
                        AppPreferences.getInstance().setBoolean(AppPreferences.KEY_CLICK_MINE_IDENTITY_TAG, true);
                    }
                }
                tab5.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));

                // Posted on every call with position 3, which includes each scroll callback and
                // each direct repaint.
                EventBus.getDefault().post(new MessageEvent("coupon"));
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Leaving the first page posts stop_play.
        if (position != 0) {
            EventBus.getDefault().post(new MessageEvent("stop_play"));
        }

        // The last index, count minus 1, which is 3 with four pages, gets the mine style with
        // light icons; every other page gets its own normal style.
        if (position == viewPager.getAdapter().getCount() - 1) {
            //最后一个Tab是“我的”，单独处理状态栏
            setMineFragmentStatusBar();
        } else {
            setNormalStatusBar(position);
        }
    }

    /**
     * 每次回来都检查隐私协议弹窗和离线推送，并刷新状态栏
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The stored agreed version keeps the dialog from appearing again
        // until isNewerVersion reports a newer version.
        loadPrivacyPolicy();
        handlePushType();
        setStatusBar();
    }

    /**
     * Time of the last tap on tab1 that scrolled the recommend list to the top; firstClickTime1 is
     * cleared at the same moment.
     */
    private long firstClickTime = 0;
    private long firstClickTime1 = 0;
    private Rect findInfoRect;

    /**
     * Handles only ACTION_DOWN on tab1 while page 0 is showing. A tap more than 1000 ms after the
     * recorded time records the new time and jumps to the top. A tap within 1000 ms refreshes and
     * does not update the time. For example, taps at 5000, 5600 and 6200 ms cause a jump, a
     * refresh, then a jump. A first tap made from another page records nothing, because the touch
     * fires before the click changes the page.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.tab1:
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    break;
                }
                if (System.currentTimeMillis() - firstClickTime > 1000) {
                    if (viewPager.getCurrentItem() == 0) {
                        firstClickTime = System.currentTimeMillis();
                        firstClickTime1 = 0;
                        // 跳到头部
                        EventBus.getDefault().post(new JumpToFirstRecommendEvent());
                        StatisticsReporter.getInstance().sendEvent("首页-点击tab跳转到首页列表", new JSONObject());
                        EventTracker.getInstance().track("single_click_to_first_recommend");
                    }

                } else {
                    //双击刷新
                    if (viewPager.getCurrentItem() == 0) {
                        EventBus.getDefault().post(new RefreshEvent());
                        StatisticsReporter.getInstance().sendEvent("双击刷新-阅读", new JSONObject());
                        EventTracker.getInstance().track("double_click_to_refresh_first_recommend");
                    }
                }
                break;
        }
        // Returns false so the click listener still receives the tap.
        return false;
    }

    /**
     * Greys all five tabs. tab5 keeps its dot when hasInfo is set or shouldShowInfoTip is true.
     */
    public void reset() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.robot_main);
        tab1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bottom_text_color));

        drawable = ContextCompat.getDrawable(getContext(), R.drawable.layers_main);
        tab2.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tab2.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bottom_text_color));

        Drawable drawable3 = ContextCompat.getDrawable(getContext(), R.drawable.hand_action);
        tab3.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        tab3.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bottom_text_color));

        drawable = ContextCompat.getDrawable(getContext(), R.drawable.control_main);
        tab4.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tab4.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bottom_text_color));

        if (hasInfo || shouldShowInfoTip()) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_point_nor_gray);
            tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_people_nor_gray);
            tab5.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        tab5.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bottom_text_color));
    }

    boolean isSplashShown = false;

    /**
     * Treats the last entry of fragments as the mine page, applies its style with the flag true,
     * and clears the dark-icon mode so the status icons are light.
     */
    void setMineFragmentStatusBar() {
        if (fragments.size() == 0) {
            return;
        }

        BaseFragment fragment = (BaseFragment) fragments.get(fragments.size() - 1);
        StatusBarUtil.applyFragmentStatusBarStyle(fragment, true, null);
        StatusBarUtil.clearDarkStatusIcons(getActivity());
    }

    void setNormalStatusBar(int position) {
        // Returns for a negative position, an empty list or a null entry; otherwise applies that
        // page's style and the shared icon mode.
        if (position < 0 || position > 4 || fragments.size() == 0 ||
                fragments.get(position) == null) {
            return;
        }

        BaseFragment fragment = (BaseFragment) fragments.get(position);
        StatusBarUtil.applyFragmentStatusBarStyle(fragment, false, null);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }

    /**
     * Index 2 is the stock page in createTabFragments; its style is applied with the flag true,
     * along with the shared icon mode.
     */
    void setProFragmentStatusBar() {
        if (fragments.size() == 0) {
            return;
        }

        if (fragments.get(2) == null){
            return;
        }

        BaseFragment fragment = (BaseFragment) fragments.get(2);
        StatusBarUtil.applyFragmentStatusBarStyle(fragment, true, null);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }

    /**
     * Lays content out behind the status bar with the light-status-bar flag and applies this
     * fragment's own style. onResume calls it, and onPageSelected applies per-page styles when the
     * page changes.
     */
    @Override
    protected void setStatusBar() {
        if (getActivity() == null) {
            return;
        }

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, null);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }
}
