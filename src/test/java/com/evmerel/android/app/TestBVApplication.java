package com.evmerel.android.app;

/**
 * The application Robolectric starts for the tests (it takes "Test" + the manifest's application class):
 * the app's own BVApplication (BaseApplication with the older screens' image loader and API control), less
 * BaseApplication's crash protection. CrashHandler re-enters Looper.loop() on the
 * crashing thread, which on Robolectric's paused main looper blocks the test for ever; the tests get the
 * crash as a failure instead. It also gives the device its ANDROID_ID, which a phone always has and
 * Robolectric's settings leave empty, and starts each test on a fresh EventBus, as a fresh process does
 * (the static default bus would otherwise keep the views of earlier tests subscribed).
 */
public class TestBVApplication extends BVApplication {

    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e7f1a2b3c4d5e6f");
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }
}
