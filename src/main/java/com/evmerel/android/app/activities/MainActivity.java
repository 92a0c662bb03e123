/*
 * Hosts the app's main screen. On creation it binds a presenter, routes any launch or push intent,
 * and waits for a server-time request before attaching MainFragment. It also pulls remote
 * copy-writing entries into UserSettings as auto-refresh settings and into two static tab lists. A
 * push route that arrives while getMainFragment() returns null is kept in pushType, pushParams,
 * contentTitle and isPopLogin, which are exposed through getters and setters. An AppMonitor
 * callback, registered only if privacy was agreed, stores timestamps in DBManager when the app
 * goes to the background. On return to the foreground it checks those timestamps against the
 * configured periods before posting refresh events, preloading a splash ad and reloading the tab
 * lists.
 */
package com.evmerel.android.app.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.WordTabOrder;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.SplashFragment;
import com.evmerel.android.app.fragment.identityandinterest.IdentityAndInterestFragment;
import com.evmerel.android.app.fragment.mine.AccountInfoFragment;
import com.evmerel.android.app.fragment.mine.certification.CertificationScheduleFragment;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.ServerService;
import com.evmerel.android.app.presenter.ViewBindPresenter;
import com.evmerel.android.app.read.event.RefreshPageEvent;
import com.evmerel.android.app.read.widget.AppMonitor;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.uniapp.UniAppUtil;
import com.evmerel.android.app.util.ActivityFinisher;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.GreyThemeUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.util.PrivacyPopUtil;
import com.evmerel.android.app.util.SignUtil;
import com.evmerel.android.app.util.StackUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.PushTracker;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.gson.reflect.TypeToken;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.rxjava.rxlife.RxLife;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OperatorView {

    /**
     * Shared tab list for the news tabs, filled by loadWordTabs. A changed remote list replaces
     * the reference, while a failure clears and refills the current list in place.
     */
    public static List<WordTabOrder> wordTabList = new ArrayList<>();
    /**
     * Shared tab list for the recommend tabs, filled by loadRecommendTabs with the same
     * replace-or-refill rules as wordTabList.
     */
    public static List<WordTabOrder> recommendTabList = new ArrayList<>();
    public static boolean isWordhareFragment = false;
    ViewBindPresenter presenter;
    /**
     * These four fields hold a push route that handlePushRoute could not dispatch because
     * getMainFragment() was null.
     */
    private String pushType;// 推送类型
    private boolean isPopLogin; //是否弹出登录
    private String pushParams;// 推送参数
    private String contentTitle;// 通知栏标题
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always count as a first press.
     */
    private long lastBackPressTime = 0;
    public static boolean isPopWindowShowing = false;
    /**
     * Set at the start of onCreate and read by onWindowFocusChanged to log the time from creation
     * to window focus.
     */
    long startTime;

    /**
     * Reads getIntent(), so onNewIntent must call setIntent first. Handles a VIEW deep link, the
     * "open" action and a push action, and ignores any other action.
     */
    private void dealWithIntents() {
        long startTime = System.currentTimeMillis();
        String action = getIntent().getAction();
        if (action != null) {
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = getIntent().getData();
                String guid = uri.getQueryParameter("guid");
                String type = uri.getQueryParameter("type");
                String title = uri.getQueryParameter("title");
                // getQueryParameter already decodes once, so a URL value is decoded a second time;
                // for example "%253A" becomes "%3A" and then ":".
                if ("url".equals(type)) {
                    guid = Uri.decode(guid);
                }
                Logger.logDebug("PushStartUtil", "MainActivity:dealWithIntents:type:" + type + ",guid:" + guid + ",title:" + title);
                // The login prompt is requested only when remind_login is exactly "1". A missing
                // parameter gives null, which compares as false.
                handlePushRoute(type, guid, title, String.valueOf(1).equals(uri.getQueryParameter("remind_login")));
            }
            else if ("open".equals(action)) {
                int audioId = BackgroundAudioManager.getInstance(MainActivity.this).getCurrentAudioId();
                // instanceof is false for null, so an id with no matching entity also falls
                // through to AudioMainActivity.
                if (EntitiesTable.findAudioById(audioId) instanceof Word) {
                    Intent intent = new Intent(MainActivity.this, NewActivity.class);
                    intent.putExtra("type", "word");
                    intent.putExtra("data", EntitiesTable.findAudioById(audioId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(MainActivity.this, AudioMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            else if ("android.intent.action.oppopush".equals(action)) {
                // The push type decides which extra carries the guid: "post" uses post_guid, "url"
                // uses url, "notify" has none, and any other type uses guid only when it is
                // non-empty.
                Bundle bundle = getIntent().getExtras();

                String type = bundle.getString("push_type");
                String title = bundle.getString("title");
                String guid = null;
                if ("post".equals(type)) {
                    guid = bundle.getString("post_guid");
                }
                else if ("url".equals(type)) {
                    guid = bundle.getString("url");
                }
                else if ("notify".equals(type)) {
                    // notify 类型不带 guid
                }
                else {
                    if (!TextUtils.isEmpty(bundle.getString("guid"))) {
                        guid = bundle.getString("guid");
                    }
                }
                // The title is passed as empty here. remind_login arrives as an int extra and must
                // equal 1.
                handlePushRoute(type, guid, "", getIntent().getIntExtra("remind_login", 0) == 1);
                // The feedback step is wrapped so that any exception, such as a non-numeric
                // gtaction, is printed and skipped, and click tracking below still runs.
                try {
                    String taskID = getIntent().getStringExtra("gttask");
                    String actionId = getIntent().getStringExtra("gtaction");
                    String messageId = getIntent().getStringExtra("message_id");
                    String clientId = PushManager.getInstance().getClientid(this);
                    if (TextUtils.isEmpty(messageId)){
                        // With no message_id extra, an id is derived by signing the task id joined
                        // with the push client id; a null part is concatenated as the text "null".
                        messageId = SignUtil.sign(taskID + clientId);
                    }
                    // Feedback is sent only when gtaction is present, and its text is parsed as
                    // the integer action code.
                    if (actionId != null) {
                        int action2 = Integer.parseInt(actionId);
                        PushManager.getInstance().sendFeedbackMessage(this, taskID, messageId, action2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tracking receives the title extra read from the bundle, not the empty title
                // given to handlePushRoute.
                PushTracker.trackPushClick(title,guid,type);
            }

        }
    }

    /**
     * Expects a JSON object with five sections, each holding period and status, and stores them as
     * longs under "<section>_PERIOD" and "<section>_switch". For example,
     * {"homeTabAutoRefresh":{"period":30,"status":1}} stores 30 and 1. optLong gives 0 for a
     * missing key. getJSONObject throws for a missing section, so the remaining sections are
     * skipped while earlier writes stay. On a network error the stored values are left as they
     * were.
     */
    private void fetchAutoRefreshConfig() {
        NetworkUtil.getCopyWriting("tmt_app_features_list_auto_refresh", new NetworkUtil.CopyWritingResultListener() {
            @Override
            public void onNetSuccess(CopyWriting cw) {
                try {
                    JSONObject fullJson = new JSONObject(cw.getMain());
                    // 解析首页Tab页自动刷新配置
                    JSONObject homeTabJson = fullJson.getJSONObject("homeTabAutoRefresh");
                    UserSettings.getInstance().putLongByKey("homeTabAutoRefresh_PERIOD", homeTabJson.optLong("period"));
                    UserSettings.getInstance().putLongByKey("homeTabAutoRefresh_switch", homeTabJson.optLong("status"));

                    // 解析频道页自动刷新配置
                    JSONObject channelJson = fullJson.getJSONObject("homeChannelAutoRefresh");
                    UserSettings.getInstance().putLongByKey("homeChannelAutoRefresh_PERIOD", channelJson.optLong("period"));
                    UserSettings.getInstance().putLongByKey("homeChannelAutoRefresh_switch", channelJson.optLong("status"));

                    // 解析分类页自动刷新配置
                    JSONObject categoryJson = fullJson.getJSONObject("homeCategoryAutoRefresh");
                    UserSettings.getInstance().putLongByKey("homeCategoryAutoRefresh_PERIOD", categoryJson.optLong("period"));
                    UserSettings.getInstance().putLongByKey("homeCategoryAutoRefresh_switch", categoryJson.optLong("status"));

                    // 解析app进入后台并且重新进入前台时自动刷新配置
                    JSONObject enterBackgroundJson = fullJson.getJSONObject("enterBackgroundAutoRefresh");
                    UserSettings.getInstance().putLongByKey("enterBackgroundAutoRefresh_PERIOD", enterBackgroundJson.optLong("period"));
                    UserSettings.getInstance().putLongByKey("enterBackgroundAutoRefresh_switch", enterBackgroundJson.optLong("status"));

                    // 解析应用进入后台后再进入前台是否展示广告配置
                    JSONObject enterAdJson = fullJson.getJSONObject("showLaunchAdEnterBackground");
                    UserSettings.getInstance().putLongByKey("showLaunchAdEnterBackground_PERIOD", enterAdJson.optLong("period"));
                    UserSettings.getInstance().putLongByKey("showLaunchAdEnterBackground_switch", enterAdJson.optLong("status"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Message 0 calls MobclickAgent.onResume and message 1 calls onPause. onResume and onPause
     * post these messages, so the calls run after the lifecycle method returns.
     */
    @SuppressLint("HandlerLeak")
    final WeakReferenceHandler<BaseActivity> umengHandler = new WeakReferenceHandler<BaseActivity>((BaseActivity) this) {
        @Override
        public void dealWithMessage(Message msg) {
            if (msg.what == 0) {
                MobclickAgent.onResume(MainActivity.this);
            }
            else if (msg.what == 1) {
                MobclickAgent.onPause(MainActivity.this);
            }
        }
    };

    /**
     * Message 0 shows the login dialog only if the user is still logged out when it is delivered.
     * handlePushRoute posts it with a 1000 ms delay, and onDestroy removes any pending message.
     */
    WeakReferenceHandler<BaseActivity> loginHandler = new WeakReferenceHandler<BaseActivity>(this) {
        @Override
        public void dealWithMessage(Message msg) {
            if (msg.what == 0) {
                if (!AppCommonUtils.isLogin()) {
                    VerifyLoginUtil.showLoginDialog(MainActivity.this);
                }
            }
        }
    };
    /**
     * The first onAppForeground only clears this flag. Every later foreground event runs the
     * refresh, ad and tab reload steps.
     */
    boolean isFirstTime = true;
    /**
     * Stays null unless privacy was agreed when registerAppToBackgroundListener ran. onDestroy
     * removes it from AppMonitor only when it is set.
     */
    private AppMonitor.Callback appMonitorCallback;

    /**
     * Parses the remote JSON array into WordTabOrder items and replaces recommendTabList only if
     * the size differs or any position differs in title or type. postEvent is false from onCreate
     * and true on foreground return, where a change posts RefreshPageEvent("recommendTab"). A
     * parse failure or network error refills the two default tabs without an event.
     */
    private void loadRecommendTabs(boolean postEvent) {
        NetworkUtil.getCopyWriting("tmt_app_home_recommend_tabs_new", new NetworkUtil.CopyWritingResultListener() {
            @Override
            public void onNetSuccess(CopyWriting cw) {
                String main = cw.getMain();
                try {
                    // Building a JSONArray first makes non-array text throw JSONException, which
                    // leads to the default tabs.
                    JSONArray array = new JSONArray(main);
                    List<WordTabOrder> menus = (ArrayList<WordTabOrder>) JsonUtil.getGson().fromJson(array.toString(), new TypeToken<List<WordTabOrder>>() {
                    }.getType());
                    boolean isSame = false;
                    // Lists of different sizes skip the loop and count as changed. Equal lists,
                    // such as [option/自选, hot/热门] against the same pairs, keep the current list
                    // even if other fields differ.
                    if (recommendTabList.size() == menus.size()) {
                        isSame = true;
                        for (int i = 0; i < recommendTabList.size(); i++) {
                            WordTabOrder menu = recommendTabList.get(i);
                            WordTabOrder menu2 = menus.get(i);
                            if (!Objects.equals(menu.getTitle(), menu2.getTitle()) || !Objects.equals(menu.getType(), menu2.getType())) {
                                isSame = false;
                                break;
                            }
                        }
                    }
                    if (!isSame) {
                        recommendTabList = menus;
                        if (postEvent) {
                            RefreshPageEvent event = new RefreshPageEvent("recommendTab");
                            EventBus.getDefault().post(event);
                        }
                    }

                } catch (JSONException e) {
                    recommendTabList.clear();
                    recommendTabList.add(new WordTabOrder("option", "自选"));
                    recommendTabList.add(new WordTabOrder("hot", "热门"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                recommendTabList.clear();
                recommendTabList.add(new WordTabOrder("option", "自选"));
                recommendTabList.add(new WordTabOrder("hot", "热门"));
            }
        });
    }

    /**
     * Same flow as loadRecommendTabs, for the news tabs key and the "wordTab" event. Its fallback
     * has four tabs, the last with an empty title.
     */
    private void loadWordTabs(boolean postEvent) {
        NetworkUtil.getCopyWriting("tmt_app_news_tabs", new NetworkUtil.CopyWritingResultListener() {
            @Override
            public void onNetSuccess(CopyWriting cw) {
                String main = cw.getMain();
                try {
                    JSONArray array = new JSONArray(main);
                    List<WordTabOrder> menus = (ArrayList<WordTabOrder>) JsonUtil.getGson().fromJson(array.toString(), new TypeToken<List<WordTabOrder>>() {
                    }.getType());
                    boolean isSame = false;
                    if (wordTabList.size() == menus.size()) {
                        isSame = true;
                        for (int i = 0; i < wordTabList.size(); i++) {
                            WordTabOrder menu = wordTabList.get(i);
                            WordTabOrder menu2 = menus.get(i);
                            if (!Objects.equals(menu.getTitle(), menu2.getTitle()) || !Objects.equals(menu.getType(), menu2.getType())) {
                                isSame = false;
                                break;
                            }
                        }
                    }
                    if (!isSame) {
                        wordTabList = menus;
                        if (postEvent) {
                            RefreshPageEvent event = new RefreshPageEvent("wordTab");
                            EventBus.getDefault().post(event);
                        }
                    }
                } catch (JSONException e) {
                    wordTabList.clear();
                    wordTabList.add(new WordTabOrder("all", "全部"));
                    wordTabList.add(new WordTabOrder("important", "重要"));
                    wordTabList.add(new WordTabOrder("subscription", "订阅"));
                    wordTabList.add(new WordTabOrder("categories", ""));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                wordTabList.clear();
                wordTabList.add(new WordTabOrder("all", "全部"));
                wordTabList.add(new WordTabOrder("important", "重要"));
                wordTabList.add(new WordTabOrder("subscription", "订阅"));
                wordTabList.add(new WordTabOrder("categories", ""));
            }
        });
    }

    /**
     * A null or empty type is ignored, and "notify" takes the same steps as every other type. With
     * a main fragment present, PageRouter dispatches at once and an optional login check is
     * scheduled 1000 ms later. Without one, the route is stored in the fields.
     */
    private void handlePushRoute(String type, String guid, String title, boolean isPopLogin) {
        Logger.logDebug("PushStartUtil", "type:" + type + ",params:" + guid + ",title:" + title);
        if (!TextUtils.isEmpty(type)) {
            Logger.logDebug("PushStartUtil", "getMainFragment():" + getMainFragment());
            if (type.equals("notify")) {
                if (getMainFragment() != null) {
                    PageRouter.dispatchPush(type, guid, title, this);
                    if (isPopLogin) {
                        loginHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
                else {
                    pushType = type;
                    pushParams = guid;
                    contentTitle = title;
                    // The parameter shadows the field, so this. is needed for the value to be
                    // stored.
                    this.isPopLogin = isPopLogin;
                }
            }
            else {
                if (getMainFragment() != null) {
                    PageRouter.dispatchPush(type, guid, title, this);
                    if (isPopLogin) {
                        loginHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
                else {
                    pushType = type;
                    pushParams = guid;
                    contentTitle = title;
                    this.isPopLogin = isPopLogin;
                }
            }
        }
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * Sets the navigation bar color on the given activity's window.
     */
    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    private void initPlatformServices() {
        RouteRegistry.registerRoutes(this);
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public boolean getIsPopLogin() {
        return isPopLogin;
    }

    public String getPushParams() {
        return pushParams;
    }

    public String getPushType() {
        return pushType;
    }

    /**
     * Both the success and error paths add MainFragment, so the main screen appears only after the
     * server-time request finishes. RxLife.to(this) ties the subscription to this activity's
     * lifecycle.
     */
    @Override
    public void initView() {
        Api.createRX(ServerService.class).getServerTime().to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> tResult) {
                super.onNext(tResult);
                LinkedTreeMap bimap = (LinkedTreeMap) tResult.getResultData();
                // Gson reads untyped JSON numbers into a LinkedTreeMap as Double, so "t" is cast
                // to Double. longValue drops any fraction before it is passed to
                // setTimeDifference.
                long time = ((Double) bimap.get("t")).longValue();
                UserSettings.getInstance().setTimeDifference(time);
                addMainFragment(new MainFragment());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                addMainFragment(new MainFragment());
            }
        });
    }

    /**
     * Handles only the back key, trying in order: step back in IdentityAndInterestFragment,
     * collapse MainFragment's expanded view, leave full-screen video, then a two-press exit. For
     * example, a press at time T shows the toast and records T. A second press at T+1500 quits,
     * while one at T+2500 shows the toast again.
     */
    @Override
    public boolean interceptOnKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment container = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (container instanceof IdentityAndInterestFragment) {
                ((IdentityAndInterestFragment) container).goPrevious();
                return true;
            }
            else if (container instanceof MainFragment) {
                // A false result means nothing was collapsed, so the checks below continue.
                if (((MainFragment) container).collapseStockExpandView()) {
                    return true;
                }
            }
            if (GSYVideoManager.isFullState(this)) {
                GSYVideoManager.backFromWindowFull(this);
                return true;
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils2.showShortText2("再按一次返回键退出示例App");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            // Quit sequence: broadcast a "quit" ActionEvent, close the database, finish through
            // ActivityFinisher and reset UserSettings.isEnabled.
            ActionEvent actionEvent = new ActionEvent("quit");
            EventBus.getDefault().post(actionEvent);
            DBManager.getInstance(MainActivity.this).close();
            ActivityFinisher.of(this).finish();
            UserSettings.isEnabled = true;
        }
        // BaseActivity.onKeyDown would come back here; false lets its handleKeyDown finish.
        return false;
    }

    /**
     * The first matching branch wins. Codes 10103 and 10104 go to Tencent.handleResultData. Code
     * 11101 goes to LoginFragment or AccountInfoFragment, or to VerifyLoginUtil when MainFragment
     * is the last fragment. Other results go to Weibo, checking awaitingCallback before
     * authorizing, and finally to CertificationScheduleFragment. A code of 11101 with any other
     * last fragment reaches the Weibo checks too.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.handleResultData(data, SocialComm.getPlatform(this, QqPlatform.class));
        }
        else if (requestCode == 11101 && getLastFragment() instanceof LoginFragment) {
            getLastFragment().onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == 11101 && getLastFragment() instanceof AccountInfoFragment) {
            getLastFragment().onActivityResult(requestCode, resultCode, data);
        }
        else if (getLastFragment() instanceof MainFragment && requestCode == 11101) {
            VerifyLoginUtil.handleActivityResult(requestCode, resultCode, data);
        }
        else if (WeiboSharePlatform.awaitingCallback) {
            SocialComm.getPlatform(this, WeiboSharePlatform.class).handleCallback(data);
        }
        else if (WeiboSharePlatform.authorizing) {
            SocialComm.getPlatform(this, WeiboSharePlatform.class).handleAuthResult(requestCode, resultCode, data);
        }
        else if (getLastFragment() instanceof CertificationScheduleFragment) {
            getLastFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * dealWithIntents runs before initView, and initView adds MainFragment only after the
     * server-time request completes. Both tab loads pass false, so they post no refresh event. The
     * two timing logs use error level so they appear under the "application" tag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_main);
        Logger.logError("application", "MainActivity setContentView():" + (System.currentTimeMillis() - startTime));
        presenter = new ViewBindPresenter();
        presenter.attachView(this, this);
        presenter.load();
        dealWithIntents();
        initView();
        PrivacyPopUtil.checkAppChecking();
        fetchAutoRefreshConfig();
        registerAppToBackgroundListener();
        loadWordTabs(false);
        loadRecommendTabs(false);
        initPlatformServices();
        // The tag check keeps a second privacy dialog from being added when one is already
        // present, for example after recreation.
        if (getSupportFragmentManager().findFragmentByTag("privacy_pop") == null && !UserSettings.getInstance().isPrivacyPopClicked()) {//隐私政策弹窗
            PrivacyPopUtil.showPrivacyDialog(this);
        }

        GreyThemeUtil.requestGrayThemeStatus();
        // Platform initialization in PrivacyPopUtil.init runs only after the user has agreed to
        // the privacy policy.
        if (UserSettings.getInstance().isPrivacyAgreed()) {
            PrivacyPopUtil.init(this);
        }
        Logger.logError("application", "MainActivity onCreate():" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Unregisters the QQ platform, flushes pending tracking events, clears the uniapp cache and
     * restores global video autoplay. It also removes the AppMonitor callback, which holds
     * MainActivity.this.
     */
    @Override
    protected void onDestroy() {
        SocialComm.getInstance(this).unregisterPlatform(QqPlatform.class);
        ZhugeUtil.getInstance().flush();
        // 清空uniapp缓存
        UniAppUtil.Companion.getInstance(this).getCache().clear();
        VideoAutoPlayScrollHelper.Companion.setAutoPlayEnabled(true);
        if (appMonitorCallback != null) {
            AppMonitor.getInstance().removeCallback(appMonitorCallback);
        }
        super.onDestroy();
        // Drops any delayed login check so it cannot fire after the activity is gone.
        loginHandler.removeCallbacksAndMessages(null);

    }

    /**
     * setIntent must come first, because dealWithIntents reads getIntent(). Without it, the
     * original launch intent would be routed again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dealWithIntents();
    }

    @Override
    protected void onPause() {
        // The timing measures only posting message 1 to umengHandler, not the analytics call
        // itself.
        super.onPause();
        long startTime = System.currentTimeMillis();
        umengHandler.sendEmptyMessage(1);
        long endTime = System.currentTimeMillis() - startTime;
        Logger.logError("application", "MainActivity onPause():" + endTime);
    }

    @Override
    protected void onResume() {
        // The timing measures only posting message 0 to umengHandler, not the analytics call
        // itself.
        super.onResume();
        long startTime = System.currentTimeMillis();
        umengHandler.sendEmptyMessage(0);
        long endTime = System.currentTimeMillis() - startTime;
        Logger.logError("application", "MainActivity onResume():" + endTime);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * Runs on every focus change, gained or lost. It logs the time since the stored "splash_time"
     * and since this activity's onCreate began.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        long start = UserSettings.getInstance().getLongByKey("splash_time");
        long startTime = System.currentTimeMillis() - start;
        Logger.logError("application", "MainActivity start time:" + startTime);

        startTime = System.currentTimeMillis() - this.startTime;
        Logger.logError("application", "MainActivity onCreate-onWindowFocus:" + startTime);
    }

    /**
     * Called only from onCreate, so if privacy is not yet agreed at that moment, this activity
     * instance never registers a callback.
     */
    public void registerAppToBackgroundListener() {
        if (UserSettings.getInstance().isPrivacyAgreed()) {
            appMonitorCallback = new AppMonitor.Callback() {
                @Override
                public void onAppForeground() {
                    if (!isFirstTime) {
                        // When the switch is 1 and the time since the last background timestamp
                        // exceeds the configured period, lists are asked to refresh. For example,
                        // a 300000 ms period and a 400000 ms gap posts the event.
                        if (UserSettings.getInstance().isLongValueOne("enterBackgroundAutoRefresh_switch")) {
                            long lastRefreshTimestamp = DBManager.getInstance(MainActivity.this).getLastRefreshTime("MainActivity");
                            long refreshThrshold = UserSettings.getInstance().getPeriodMillis("enterBackgroundAutoRefresh_PERIOD");
                            long gap = System.currentTimeMillis() - lastRefreshTimestamp;
                            if (gap > refreshThrshold) {
                                // 通知刷新 列表
                                ActionEvent event = new ActionEvent("AUTO_REFRESH_BACKGROUND_SWITCH");
                                EventBus.getDefault().post(event);
                            }
                        }

                        // The launch ad is preloaded only when MainActivity is the only activity
                        // in the task and is on top.
                        if (UserSettings.getInstance().isPrivacyAgreed() && StackUtils.getAllTaskActivityCount(MainActivity.this) == 1
                                && StackUtils.isActivityTop(MainActivity.class, MainActivity.this)) {
                            Logger.logError("SplashFragment", "onAppForeground");
                            boolean enable = UserSettings.getInstance().isLongValueOne("showLaunchAdEnterBackground_switch");
                            if (enable) {
                                long lastAdTimestamp = DBManager.getInstance(MainActivity.this).getLastRefreshTime("MainActivity_Ad");
                                // lastAdTimestamp = 0 表明没有记录时间戳
                                if (lastAdTimestamp != 0) {
                                    long adThreshold = UserSettings.getInstance().getPeriodMillis("showLaunchAdEnterBackground_PERIOD");
                                    long adGap = System.currentTimeMillis() - lastAdTimestamp;
                                    if (adGap > adThreshold) {
                                        Logger.logError("SplashFragment", "MainActivity: isFirstTime = true");
                                        Logger.logError("SplashFragment", "MainActivity:getOpenAdAndStartSplash");
                                        SplashFragment.preloadAd(MainActivity.this);
                                    }
                                }
                            }

                        }
                        // Reload both tab lists with postEvent true, so any changed tab set
                        // triggers a RefreshPageEvent.
                        loadWordTabs(true);
                        loadRecommendTabs(true);
                        // 进入后台再进入前台，发送诸葛事件“后台启动App”的埋点
                        ZhugeUtil.getInstance().sendEvent("后台启动App", new JSONObject());
                    }
                    else {
                        Logger.logError("SplashFragment", "MainActivity: isFirstTime = false");
                        isFirstTime = false;
                    }

                }

                @Override
                public void onAppBackground() {
                    // app进入后台时记录时间戳
                    DBManager.getInstance(MainActivity.this).saveLastRefreshTime("MainActivity");
                    DBManager.getInstance(MainActivity.this).saveLastRefreshTime("MainActivity_Ad");
                }


                @Override
                public void onAppUIDestroyed() {

                }
            };

            AppMonitor.getInstance().addCallback(appMonitorCallback);
        }
    }

    public void setPushParams(String pushParams) {
        this.pushParams = pushParams;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
