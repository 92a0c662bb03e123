package com.evmerel.android.app;

/**
 * The application Robolectric starts for the tests (it takes "Test" + the manifest's application class):
 * the app's own BaseApplication, less its crash protection. CrashHandler re-enters Looper.loop() on the
 * crashing thread, which on Robolectric's paused main looper blocks the test for ever; the tests get the
 * crash as a failure instead. It also gives the device its ANDROID_ID, which a phone always has and
 * Robolectric's settings leave empty.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e7f1a2b3c4d5e6f");
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }
}
