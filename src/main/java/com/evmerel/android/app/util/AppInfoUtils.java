/*
 * Reads facts about the installed app and the device: manifest meta-data, the app label, the
 * version name, a non-loopback IP address and two identifiers. getDeviceId and getAndroidId cache
 * their first result in Preferences under "device_id" and "android_id", so later calls return the
 * stored value without asking the system again. getDeviceId, getAndroidId and getVersionName take
 * no Context and reach the system through BaseApplication.getInstance(), so the application must
 * already be created. Most failed lookups print the stack trace and return null or an empty string
 * rather than throwing.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evmerel.android.app.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class AppInfoUtils {

    /**
     * 获取AndroidMenifast. xml 的metadata标签数据
     *
     * @param context = 传context
     * @param name    = 传name
     * @return String
     */
    public static String getMetaDataString(Context context, String name) {
        // A null context or an empty key returns null at once, before any PackageManager call.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // GET_META_DATA is required; without it ApplicationInfo.metaData is null and every
                // lookup would give null.
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getString gives null when the key is absent or holds a non-string
                    // value, such as a manifest value parsed as a number.
                    value = appInfo.metaData.getString(name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static BaseApplication getBaseApplication() {
        return BaseApplication.getInstance();
    }

    /**
     * 获取手机中app 的名字
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        String Name = null;
        // A missing package leaves the result null after the stack trace is printed.
        PackageManager packageeManager = context.getApplicationContext()
                .getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageeManager.getApplicationInfo(
                    context.getPackageName(), 0);
            Name = packageeManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Name;
    }

    /**
     * 获取设备ID
     *
     * @return
     */
    public static String getDeviceId() {
        String deviceId = Preferences.getInstance().getStringForKey("device_id");
        //判断deviceId 是否为空，如果!=null 说明取到了，无需在判空了
        if (TextUtils.isEmpty(deviceId)) {
            try {
                // TelephonyManager.getDeviceId throws SecurityException without the phone-state
                // permission; it is caught and deviceId keeps the empty stored value, so the
                // Android ID path below is taken.
                deviceId = ((TelephonyManager) getBaseApplication().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // A telephony ID containing six zeros in a row is rejected just like an empty one and
            // is not stored.
            if (!TextUtils.isEmpty(deviceId) && !deviceId.contains("000000")) {
                Preferences.getInstance().setString("device_id", deviceId);
                return deviceId;
            }
            if (TextUtils.isEmpty(deviceId) || deviceId.contains("000000")) {
                // Any rejected telephony ID falls through to the Settings.Secure Android ID, which
                // is stored under "device_id" and returned.
                String mandroidId = Settings.Secure.getString(getBaseApplication().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Preferences.getInstance().setString("device_id", mandroidId);
                return mandroidId;
            }
            if (TextUtils.isEmpty(deviceId) || deviceId.contains("000000")) {
                WifiManager wifiManager = (WifiManager) getBaseApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                        String macAddressInfo = wifiInfo.getMacAddress().replaceAll(":", "");
                        String deviceIdMd5 = Md5Encode.getMD5(macAddressInfo + Preferences.getInstance().getUserUniqueKey());
                        Preferences.getInstance().setString("device_id", deviceIdMd5);
                        return deviceIdMd5;
                    }
                }
            }
        }
        // Returns the value read from Preferences; a null here becomes an empty string.
        return deviceId != null ? deviceId : "";
    }

    //获取当前IP
    public static String getLocalIpAddress() {
        try {
            // Walks every interface and every address in enumeration order and returns the first
            // address that is not loopback, which may be IPv4 or IPv6 depending on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no non-loopback address exists or the interface listing threw.
        return "";
    }

    /**
     * 获取android id
     */
    public static String getAndroidId() {
        // Kept under its own key, separate from "device_id"; once stored, later calls return it,
        // so a generated UUID stays the same across calls.
        String mandroidId = Preferences.getInstance().getStringForKey("android_id");
        if (TextUtils.isEmpty(mandroidId)) {
            mandroidId = Settings.Secure.getString(getBaseApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // 遇到该固定值时改用随机 UUID
            if ("9774d56d682e549c".equals(mandroidId)) {
                mandroidId = UUID.randomUUID().toString();
            }
            Preferences.getInstance().setString("android_id", mandroidId);
        }
        return mandroidId;
    }

    /**
     * 获取当前版本versionName
     *
     * @return 获取失败时返回 null
     */
    public static String getVersionName() {
        try {
            // Flags 0 are enough because only versionName is read.
            PackageInfo info = getBaseApplication().getPackageManager()
                    .getPackageInfo(getBaseApplication().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return null;
    }
}
