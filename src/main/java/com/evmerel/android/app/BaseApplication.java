package com.evmerel.android.app;

import android.app.Application;

import com.evmerel.android.app.activities.RouterRegister;
import com.evmerel.android.app.read.widget.AppMonitor;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.CrashHandler;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.widget.BtToast;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.ToastUtils2;
import com.solrito.skin.SkinManager;

/**
 * The app's Application. It hands its context to the stores and helpers that keep one, and
 * starts what the first screens use. The outside SDKs start after the privacy consent, in
 * PrivacyPopUtil.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Preference stores: UserSettings, Preferences and AppPreferences share one file.
        AppPreferences.setAppContext(this);
        SharedPMananger.init(this);
        ToastUtils.init(this);
        ToastUtils2.init(this);
        BtToast.init(this);
        NetworkStateHelper.getInstance().init(this);
        SkinManager.getInstance().init(this);
        CrashHandler.getInstance().init(this);
        AppMonitor.getInstance().init(this);
        RouterRegister.init(this);
    }
}
