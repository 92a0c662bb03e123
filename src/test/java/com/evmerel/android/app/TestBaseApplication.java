package com.evmerel.android.app;

/**
 * The application Robolectric starts for the tests (it takes "Test" + the manifest's application class):
 * the app's own BaseApplication, less its crash protection. CrashHandler re-enters Looper.loop() on the
 * crashing thread, which on Robolectric's paused main looper blocks the test for ever; the tests get the
 * crash as a failure instead.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(host);
    }
}
