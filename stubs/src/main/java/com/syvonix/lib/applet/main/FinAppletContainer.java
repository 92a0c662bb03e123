// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here): the
// applet container in full, for the core cycle (main/FinAppletContainer.java less the members that use it).
package com.syvonix.lib.applet.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.syvonix.lib.applet.appinfo.AppletDownloader;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.db.entity.DomainCrt;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.load.FinAppletLoader;
import com.syvonix.lib.applet.main.load.LoadManager;
import com.syvonix.lib.applet.main.state.FinAppletStateManager;
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage;
import com.syvonix.lib.applet.modules.log.FLog;
import com.syvonix.lib.applet.page.Page;
import com.syvonix.lib.applet.page.PageCore;
import com.syvonix.lib.applet.page.view.CapsuleView;
import com.syvonix.lib.applet.service.AppService;
import com.syvonix.lib.applet.service.view.ServiceWebView;
import com.syvonix.lib.applet.utils.NetworkListener;
import com.syvonix.lib.applet.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What holds a running applet on its screen: its config and info, its store, loader, loading page, capsule
 * and pages. No engine renders the applet here: the loader runs its steps, and the applet has no page until
 * one is added.
 */
public class FinAppletContainer {
    private static final String TAG = "FinAppletContainer";

    private final FinAppHomeActivity activity;
    private final FinAppConfig finAppConfig = new FinAppConfig();
    private final FinStoreConfig storeConfig = new FinStoreConfig("", "", "", "");
    private final List<ContainerListener> listeners = new ArrayList<>();
    private AppletPage appletPage;
    private AppletDataSource appDataSource;
    private FinAppletLoader loadManager;
    private IFinAppletLoadingPage loadingPage;
    private CapsuleView capsuleView;
    private View watermarkView;
    private boolean singleTask;
    private boolean singleProcess;
    private boolean killingProcess;
    private boolean customLoadingShown;
    private int uiMode;
    private String sessionId = UUID.randomUUID().toString();
    private String frameworkPath = "";
    private String appletPath = "";
    private final NetworkMonitor networkMonitor = new NetworkMonitor();
    private final BroadcastReceiver serviceSubscribeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FLog.d(TAG, "service subscribe " + intent.getAction());
        }
    };

    public FinAppletContainer(FinAppHomeActivity activity) {
        this.activity = activity;
    }

    /** Told when the container's state changes. */
    public interface ContainerListener {
        default void onPageCreated(Page page) {
        }

        /** The applet's app config has come (from the applet's service). */
        default void onAppConfigLoaded(AppConfig appConfig) {
        }
    }

    /** Tells its listeners when the device's network comes or goes. */
    public static class NetworkMonitor extends BroadcastReceiver {
        private final List<NetworkListener> networkListeners = new ArrayList<>();

        public void addListener(NetworkListener listener) {
            networkListeners.add(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean available = com.syvonix.lib.applet.modules.common.AndroidSystemInfo.isNetworkConnected(context);
            String type = com.syvonix.lib.applet.modules.common.AndroidSystemInfo.getNetType(context);
            for (NetworkListener listener : networkListeners) listener.onNetworkChanged(available, type);
        }
    }

    /** Hooks around the screen's content being set. */
    public static class AppletLifecycleHooks {
        public void beforeSetContentView() {
        }

        public void afterInitLog() {
        }
    }

    /** The service's load steps as the applet's events record them. */
    public static class EventRecorder {
        public EventRecorder getServiceRecorder() {
            return this;
        }

        public EventRecorder getStartupRecorder() {
            return this;
        }

        public void record(String stage, String detail) {
            FLog.d(TAG, "startup " + stage + " " + detail);
        }

        public void onServiceLoaded() {
            FLog.d(TAG, "service loaded");
        }

        public void onServiceLoading() {
            FLog.d(TAG, "service loading");
        }

        public void onServiceLoaded(Object result, boolean failed) {
            onServiceLoaded();
        }
    }

    /** The service's start state. */
    public class StartupManager {
        public AppConfig getServiceState() {
            return getAppConfig();
        }
    }

    /** The applet's components: its state manager. */
    public class AppletComponents {
        public FinAppletStateManager getStateManager() {
            return getLoadManager().getFinAppletStateManager();
        }
    }

    /** Where the applet's packages are downloaded and kept. */
    public class DownloaderRef {
        public PackageStore getPackageManager() {
            return getAppDataSource().packageStore();
        }
    }

    /** The applet store's pages for the service. */
    public class FinStore {
        /** The framework's service page, or an empty page when no framework is on disk. */
        public String getServiceWebViewHtmlString() {
            File file = StorageUtil.getServiceHtmlFile(activity, getFinAppInfo().getFinStoreConfig() == null ? ""
                    : getFinAppInfo().getFinStoreConfig().getStoreName(), getFinAppInfo().getFrameworkVersion());
            return file.exists() ? com.syvonix.lib.applet.utils.FileUtil.readContent(file)
                    : "<html><head></head><body></body></html>";
        }
    }

    private final AppletLifecycleHooks appletLifecycle = new AppletLifecycleHooks();
    private final EventRecorder eventRecorder = new EventRecorder();

    public void addContainerListener(ContainerListener listener) {
        listeners.add(listener);
    }

    public FinAppConfig getFinAppConfig() {
        return finAppConfig;
    }

    public FinAppInfo getFinAppInfo() {
        return activity.mFinAppInfo;
    }

    public FinAppInfo getAppInfo() {
        return getFinAppInfo();
    }

    public String getAppId() {
        return getFinAppInfo().getAppId();
    }

    public FinStoreConfig getFinStoreConfig() {
        return getFinAppInfo().getFinStoreConfig() != null ? getFinAppInfo().getFinStoreConfig() : storeConfig;
    }

    public AppConfig getAppConfig() {
        return activity.getMAppConfig();
    }

    public AppConfig getApiConfig() {
        return getAppConfig();
    }

    public AppletDataSource getAppDataSource() {
        if (appDataSource == null) appDataSource = new AppletDataSource(activity);
        return appDataSource;
    }

    public AppletDataSource getAppletInterface() {
        return getAppDataSource();
    }

    public AppletDataSource getAppContext() {
        return getAppDataSource();
    }

    public LoadManager getLoadManager() {
        if (loadManager == null) loadManager = new FinAppletLoader(activity);
        return loadManager;
    }

    /** What runs the applet's service (its load manager holds the app service). */
    public LoadManager getServiceProvider() {
        return getLoadManager();
    }

    public FinAppletContainer getAppletLoader() {
        return this;
    }

    public AppletDownloader getPackageDownloader() {
        return getLoadManager().getFinAppDownloader();
    }

    public DownloaderRef getAppletDownloader() {
        return new DownloaderRef();
    }

    public StartupManager getStartupManager() {
        return new StartupManager();
    }

    public AppletComponents getAppletComponents() {
        return new AppletComponents();
    }

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public FinStore getFinStore() {
        return new FinStore();
    }

    public AppletLifecycleHooks getAppletLifecycle() {
        return appletLifecycle;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public BroadcastReceiver getServiceSubscribeReceiver() {
        return serviceSubscribeReceiver;
    }

    public AppletPage getAppletPage() {
        if (appletPage == null) appletPage = new AppletPage(activity);
        return appletPage;
    }

    public AppletPage getAppPage() {
        return getAppletPage();
    }

    public AppletPage getPageManager() {
        return getAppletPage();
    }

    public Page getPage() {
        return getAppletPage().getTopPage();
    }

    public AppletPage getCurrentPage() {
        return getAppletPage();
    }

    public IFinAppletLoadingPage getLoadingPage() {
        return loadingPage;
    }

    public IFinAppletLoadingPage getAppletLoadingPage() {
        return loadingPage;
    }

    public void setLoadingPage(IFinAppletLoadingPage page) {
        loadingPage = page;
    }

    public void refreshLoadingPage() {
    }

    public boolean isCustomLoadingShown() {
        return customLoadingShown;
    }

    public CapsuleView getCapsuleView() {
        if (capsuleView == null) {
            View view = activity.findViewById(com.syvonix.lib.applet.R.id.capsuleView);
            capsuleView = view instanceof CapsuleView ? (CapsuleView) view : new CapsuleView(activity);
        }
        return capsuleView;
    }

    public boolean isCapsuleHidden() {
        return getFinAppInfo().getHideMiniProgramCloseButton() && getFinAppInfo().getHideMiniProgramMoreButton();
    }

    public void onCloseButtonClick() {
        closeApplet();
    }

    public View getWatermarkView() {
        return watermarkView;
    }

    public void setWatermarkView(View view) {
        watermarkView = view;
    }

    public View getContainerView() {
        return activity.findViewById(com.syvonix.lib.applet.R.id.root);
    }

    public ViewGroup getRootLayout() {
        return (ViewGroup) getContainerView();
    }

    public boolean isSingleTask() {
        return singleTask;
    }

    public void setSingleTask(boolean singleTask) {
        this.singleTask = singleTask;
    }

    public boolean isSingleProcess() {
        return singleProcess;
    }

    public void setSingleProcess(boolean singleProcess) {
        this.singleProcess = singleProcess;
    }

    public void setKillingProcess(boolean killing) {
        killingProcess = killing;
    }

    /** Applets run in the app's own process here: the screen is closed instead. */
    public void killProcess() {
        activity.finish();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void onSessionIdChanged(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    public int getScreenOrientation() {
        return getOrientation();
    }

    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
    }

    public int getNavigationBarHeight() {
        return 0;
    }

    public boolean shouldIgnoreInsets() {
        return false;
    }

    /** The applet's framework and package folders. */
    public void setAppInfo(String appId, String frameworkPath, String appletPath, FinAppConfig finAppConfig) {
        this.frameworkPath = frameworkPath;
        this.appletPath = appletPath;
    }

    public String getFrameworkPath() {
        return frameworkPath;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public void initAppInfo(FinAppInfo finAppInfo, List<String> extensionWhiteList, boolean fromRestart) {
        updateFinAppInfo(finAppInfo);
    }

    public void updateFinAppInfo(FinAppInfo finAppInfo) {
        activity.mFinAppInfo = finAppInfo;
    }

    public void switchAppInfo(FinAppInfo finAppInfo) {
        updateFinAppInfo(finAppInfo);
    }

    public void openApplet(FinAppInfo finAppInfo) {
        updateFinAppInfo(finAppInfo);
    }

    /** Shows the applet after an update was applied (its info is already current). */
    public void openApplet() {
    }

    public void startApplet(FinAppInfo finAppInfo) {
        updateFinAppInfo(finAppInfo);
        getLoadManager().onCreate(finAppInfo);
    }

    public void loadApplet(FinAppInfo finAppInfo) {
        updateFinAppInfo(finAppInfo);
    }

    public void stopApplet() {
    }

    public boolean isRelaunch() {
        return false;
    }

    public boolean isUseJ2V8() {
        return false;
    }

    public boolean shouldSkipPackageInjection() {
        return false;
    }

    /** Hands the applet's service and API managers to the container (its pages' calls go to them). */
    public void attach(Object... managers) {
    }

    public void initViews() {
    }

    public void refreshViews() {
    }

    public void refreshLayout() {
    }

    public void ensureRootLayout() {
    }

    public void initPageContainer() {
    }

    public void startPageContainer() {
    }

    public void bindPages() {
    }

    public void loadOfflineWeb() {
    }

    public void notifyLoadFailure() {
    }

    public void notifyPathLoaded(String path) {
    }

    public void onServiceReady() {
    }

    public void onPageResume(String pagePath) {
    }

    public void onPageEvent(String event, String params, boolean fromWeb, ICallback callback) {
        if (callback != null) callback.onFail();
    }

    /** Opens a page of the applet: with no engine to render it, the route is only logged. */
    public void dispatchRoute(String action, String data, boolean fromLaunch, ICallback callback) {
        FLog.d(TAG, "route " + action + " " + data);
    }

    public void updateDomainCrts(String codeId, List<DomainCrt> crts) {
    }

    /** Who opened this applet and in what state, handed on when it opens another (none here). */
    public String callerInfo() {
        return null;
    }

    public String callerState() {
        return null;
    }

    public com.syvonix.lib.applet.page.view.vconsole.VConsoleManager getVConsoleManager() {
        return new com.syvonix.lib.applet.page.view.vconsole.VConsoleManager(activity);
    }

    public ServiceWebView createServiceWebView(AppService appService) {
        return new ServiceWebView(activity);
    }

    public boolean isGame() {
        return "game".equals(getFinAppInfo().getAppType()) || getFinAppInfo().isGame();
    }

    /** Runs [block] on the page core with that id, when the applet has such a page. */
    public void withPage(int pageCoreId, Function1<PageCore, Unit> block) {
        for (Page page : getAppletPage().getPages()) {
            if (page.getPageCore().getPageCoreId() == pageCoreId) {
                block.invoke(page.getPageCore());
            }
        }
    }

    public Map<String, String> getNativeViewClassNames() {
        return Collections.emptyMap();
    }

    public Map<String, String> getComponentClassNames() {
        return Collections.emptyMap();
    }

    public Map<String, String> getNativeViewTypes() {
        return Collections.emptyMap();
    }

    public void closeApplet() {
        activity.finish();
    }

    /** Starts the applet again at [pageName]: the screen is recreated. */
    public void restartApplet(String appId, String pageName, String query) {
        activity.recreate();
    }

    /** The running applet as its APIs reach it: its context (performance records, web cores). */
    public AppletDataSource getAppRuntime() {
        return getAppContext();
    }

    /** Whether the container still runs an applet (it stops when the screen goes). */
    public boolean isActive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Holds the applet's package manager (its subpackages). */
    public PackageManagerHolder getPackageManagerHolder() {
        return new PackageManagerHolder(getAppContext().getPackageManager());
    }

    public static class PackageManagerHolder {
        private final com.syvonix.lib.applet.subpackage.PackageManager2 packageManager;

        PackageManagerHolder(com.syvonix.lib.applet.subpackage.PackageManager2 packageManager) {
            this.packageManager = packageManager;
        }

        public com.syvonix.lib.applet.subpackage.PackageManager2 getPackageManager() {
            return packageManager;
        }
    }

    /** The applet's JS service as the file APIs reach it: its engine, and whether that is a V8 engine. */
    public JsServiceHolder getTopActivity() {
        return new JsServiceHolder();
    }

    public class JsServiceHolder {
        public JsService getJsEngine() {
            return new JsService();
        }
    }

    public class JsService {
        /** The running engine of the applet's service; none while no service has started. */
        public com.syvonix.lib.applet.service.IJSEngine getJsEngine() {
            try {
                return getServiceProvider().getAppService().getJsEngine();
            } catch (RuntimeException e) {
                return null;
            }
        }

        public boolean isV8Engine() {
            return getJsEngine() instanceof com.syvonix.lib.applet.service.j2v8.J2V8Engine;
        }
    }

    public FinAppHomeActivity getActivity() {
        return activity;
    }

    public CapsuleView capsuleView() {
        return getCapsuleView();
    }

    private com.syvonix.lib.applet.main.event2.EventQueueManager eventQueue;

    /** Queues an API event; one that the queue does not take runs [fallback] instead. */
    public void dispatchEvent(com.syvonix.lib.applet.main.event2.ApiEvent event, kotlin.jvm.functions.Function0<Unit> fallback) {
        if (eventQueue == null) eventQueue = EventQueueFactory.INSTANCE.invoke();
        eventQueue.addEvent(event, success -> {
            if (!success) fallback.invoke();
            return Unit.INSTANCE;
        });
    }

    /** The page core of the page on top, or null when the applet has no page. */
    public PageCore getCurrentAppletPage() {
        Page page = getAppletPage().getTopPage();
        return page == null ? null : page.getPageCore();
    }

    /** The applet's content is up: its loading page goes. */
    public void transitionToSuccessState() {
        getLoadManager().finishLoading(true);
    }

    /** What hosts the applet's service. */
    public class ServiceHost {
        public AppService appService() {
            return getLoadManager().getAppService();
        }
    }

    public ServiceHost serviceHost() {
        return new ServiceHost();
    }

    /** Runs [block] on the UI thread with the page core of the given page (webviewId), if it is open. */
    public void runOnPage(int webViewId, kotlin.jvm.functions.Function1<com.syvonix.lib.applet.page.PageCore, kotlin.Unit> block) {
        activity.runOnUiThread(() -> {
            com.syvonix.lib.applet.page.PageCore pageCore = getAppletPage().findPageCore(webViewId);
            if (pageCore != null) block.invoke(pageCore);
        });
    }

    private final KeyboardManager keyboardManager = new KeyboardManager();

    public KeyboardManager getKeyboardManager() {
        return keyboardManager;
    }

    /** The applet's own keyboards (none here besides the system one). */
    public class KeyboardManager {
        public void hideKeyboard() {
            com.syvonix.lib.applet.utils.KeyboardUtils2.hideSoftInput(activity);
        }
    }

    /** The applet's runtime as the camera's frame stream reaches it: its JS service. */
    public AppletRuntime runtime() {
        return new AppletRuntime();
    }

    public class AppletRuntime {
        public JsService jsService() {
            return new JsService();
        }
    }

    /** A page event from a page's own call (not from its web-view component). */
    public void onPageEvent(String event, String params, ICallback callback) {
        onPageEvent(event, params, false, callback);
    }

    /** A page API (e.g. its navigation bar title) for the page on top: no page is rendered here, so it fails. */
    public void invokePageApi(String event, String params, boolean fromWeb, ICallback callback) {
        if (callback != null) callback.onFail();
    }

    /** Whether a page lies under the top page to go back to. */
    public boolean canNavigateBack() {
        return getAppletPage().getPages().size() > 1;
    }

    /** Hears the game page's service load (its start and end). */
    public EventRecorder getServiceLoadListener() {
        return getEventRecorder();
    }
}
