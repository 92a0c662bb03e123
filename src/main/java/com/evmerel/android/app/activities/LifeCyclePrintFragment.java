/*
 * Base fragment that writes a trace line under the "lifecycle" tag each time one of its overridden
 * callbacks runs, prefixed with the runtime class name, so any fragment extending it gets
 * lifecycle logging without extra code. Most overrides call the superclass first and then log, so
 * each line marks a callback whose inherited handling has already finished. Hidden and visibility
 * changes also log the current lifecycle state at debug level.
 */
package com.evmerel.android.app.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.android.app.util.LogUtils;
import com.solrito.skin.SkinFragment;

public class LifeCyclePrintFragment extends SkinFragment {

    /**
     * Built with getClass() when the instance is created, so it names the concrete subclass rather
     * than this class; a subclass named HomeFragment gives "HomeFragment:", and the colon
     * separates it from the callback name that follows.
     */
    final String TAG = getClass().getSimpleName() + ":";

    /**
     * Runs only after super returns, so the log line confirms that the inherited handling
     * completed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logTrace("lifecycle", TAG + "onActivityCreated");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.logTrace("lifecycle", TAG + "onAttach");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.logTrace("lifecycle", TAG + "onConfigurationChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logTrace("lifecycle", TAG + "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs before calling super, unlike the other overrides, so this line appears before the
        // inherited code builds the view; it returns exactly what super returns, which may be
        // null.
        LogUtils.logTrace("lifecycle", TAG + "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logTrace("lifecycle", TAG + "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logTrace("lifecycle", TAG + "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logTrace("lifecycle", TAG + "onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is appended to the message, for example "onHiddenChanged:true", so show and
        // hide events can be told apart.
        LogUtils.logTrace("lifecycle", TAG + "onHiddenChanged:" + hidden);
        // Logging the lifecycle state at the moment the flag changes lets hide and show events be
        // compared with the fragment's lifecycle position.
        LogUtils.logDebug("lifecycle","state：" + getLifecycle().getCurrentState());
    }

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // The framework calls this only for a fragment declared in a layout, so it is absent from
        // the trace for fragments added in code.
        LogUtils.logTrace("lifecycle", TAG + "onInflate");
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LogUtils.logTrace("lifecycle", TAG + "onMultiWindowModeChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logTrace("lifecycle", TAG + "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logTrace("lifecycle", TAG + "onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logTrace("lifecycle", TAG + "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logTrace("lifecycle", TAG + "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logTrace("lifecycle", TAG + "onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.logTrace("lifecycle", TAG + "onViewCreated");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.logTrace("lifecycle", TAG + "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logTrace("lifecycle", TAG + "setUserVisibleHint:" + isVisibleToUser);
        // Same pairing as onHiddenChanged: the visibility flag is logged together with the current
        // lifecycle state.
        LogUtils.logDebug("lifecycle","state：" + getLifecycle().getCurrentState());
    }
}
