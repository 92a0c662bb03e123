/*
 * Base activity on top of SkinActivity that traces lifecycle and window callbacks to the
 * "lifecycle" log tag, prefixed with the concrete subclass name. Each override calls super first
 * and then logs, so an entry appears only after the superclass has handled that callback.
 * Subclasses get this tracing by extending the class. onSaveInstanceState is the only override
 * that changes state: it adds a fixed entry to the saved bundle. Multi-window changes, window
 * attachment, configuration changes, new intents, focus changes and top-resumed changes are logged
 * the same way.
 */
package com.evmerel.android.app.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.android.app.util.LogUtils;
import com.solrito.skin.SkinActivity;

public class LifeCyclePrintActivity extends SkinActivity {
    /**
     * getClass() returns the runtime subclass, so for a subclass named Foo the prefix is "Foo:".
     * It is set during construction, before onCreate.
     */
    final String logPrefix = getClass().getSimpleName() + ":";

    /**
     * Both multi-window overloads are overridden and log separately, with different messages, so
     * entries from either form of the callback can be told apart.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        LogUtils.logTrace("lifecycle", logPrefix + "onMultiWindowModeChanged" +
                "(boolean isInMultiWindowMode, Configuration newConfig): " + isInMultiWindowMode);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.logTrace("lifecycle", logPrefix + "onRestoreInstanceState");
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LogUtils.logTrace("lifecycle", logPrefix + "onMultiWindowModeChanged" +
                "(boolean isInMultiWindowMode) :" + isInMultiWindowMode);
    }

    /**
     * The platform calls this PersistableBundle variant only for activities whose persistable mode
     * saves state across reboots.
     */
    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LogUtils.logTrace("lifecycle", logPrefix + "onRestoreInstanceState:PersistableBundle");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logTrace("lifecycle", logPrefix + "onAttachedToWindow");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.logTrace("lifecycle", logPrefix + "onConfigurationChanged");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logTrace("lifecycle", logPrefix + "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logTrace("lifecycle", logPrefix + "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logTrace("lifecycle", logPrefix + "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logTrace("lifecycle", logPrefix + "onPause");
    }

    /**
     * The single-Bundle onPostCreate is not overridden, so only calls routed to this two-argument
     * form are logged.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        LogUtils.logTrace("lifecycle", logPrefix + "onPostCreate");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtils.logTrace("lifecycle", logPrefix + "onPostResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logTrace("lifecycle", logPrefix + "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logTrace("lifecycle", logPrefix + "onResume");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every saved state gets "type" = "test", so the Bundle handed back to onCreate and
        // onRestoreInstanceState after recreation contains it. A subclass storing its own "type"
        // before calling super would have it overwritten.
        outState.putString("type", "test");
        LogUtils.logTrace("lifecycle", logPrefix + "onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.logTrace("lifecycle", logPrefix + "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logTrace("lifecycle", logPrefix + "onStop");
    }

    /**
     * This callback exists from API 29, so on older devices it is never called and nothing is
     * logged.
     */
    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        LogUtils.logTrace("lifecycle", logPrefix + "onTopResumedActivityChanged:" +
                "isTopResumedActivity:" + isTopResumedActivity);
    }

    /**
     * Logs each gain or loss of window focus, for example when a dialog or the system shade covers
     * the window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.logTrace("lifecycle", logPrefix + "onWindowFocusChanged：" + hasFocus);

    }
}
