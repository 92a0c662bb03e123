package com.evmerel.android.app;

/**
 * The application Robolectric starts for the tests (it takes "Test" + the manifest's application class):
 * the app's own BVApplication (BaseApplication with the older screens' image loader and API control), less
 * BaseApplication's crash protection. CrashHandler re-enters Looper.loop() on the
 * crashing thread, which on Robolectric's paused main looper blocks the test for ever; the tests get the
 * crash as a failure instead. It also gives the device its ANDROID_ID, which a phone always has and
 * Robolectric's settings leave empty, and starts each test on a fresh EventBus, fresh preferences
 * singletons and no app-wide players, as a fresh process does (the static default bus would otherwise keep the
 * views of earlier tests subscribed, each preferences singleton, which together say who is signed in, would keep
 * an earlier test's preferences, and the app-wide players would keep an earlier test's windows and window
 * manager, which Robolectric replaces each test). Each test ends once the app's requests are answered and handled: a late answer would lay
 * out the test's lists in the next test, detaching views whose receivers this test's application held.
 */
public class TestBVApplication extends BVApplication implements org.robolectric.TestLifecycleApplication {

    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e7f1a2b3c4d5e6f");
        try {
            for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{
                    org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance"),
                    com.evmerel.android.app.util.SharedPMananger.class.getDeclaredField("instance"),
                    com.evmerel.android.app.util.Preferences.class.getDeclaredField("instance"),
                    com.evmerel.android.app.util.UserSettings.class.getDeclaredField("instance"),
                    com.evmerel.android.app.util.AppPreferences.class.getDeclaredField("instance"),
                    AppLevelViewUtil.class.getDeclaredField("bottomPlayerView"),
                    AppLevelViewUtil.class.getDeclaredField("commonPlayerView"),
                    AppLevelViewUtil.class.getDeclaredField("floatView"),
                    AppLevelViewUtil.class.getDeclaredField("windowManager")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }

    @Override
    public void beforeTest(java.lang.reflect.Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(java.lang.reflect.Method method) {
        okhttp3.Dispatcher requests = com.evmerel.android.app.network.OkHttpClientProvider.get().dispatcher();
        TestBackend.waitUntil("the test's requests", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }
}
