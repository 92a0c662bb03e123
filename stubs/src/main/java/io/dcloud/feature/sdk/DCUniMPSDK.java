// Plain stand-in for the uni-app mini-program SDK (UniMP), for this project: it unpacks and keeps mini-program
// packages and hands out handles, but runs no mini-program (there is no engine).
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.feature.sdk.Interface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleCloseButtontCallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleMenuButtontCallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private final Map<String, IUniMP> running = new HashMap<>();
    private Context context;
    private DCSDKInitConfig config;
    private IUniMPOnCloseCallBack closeCallBack;
    private IOnUniMPEventCallBack eventCallBack;
    private IDCUniMPOnCapsuleMenuButtontCallBack menuCallBack;
    private IDCUniMPOnCapsuleCloseButtontCallBack capsuleCloseCallBack;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the context for the package store; reports false, as no mini-program engine is present. */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        if (callback != null) callback.onInitFinished(false);
    }

    private File appDir(String appId) {
        return new File(new File(context.getFilesDir(), "unimp"), appId);
    }

    /** Unpacks a .wgt package (a zip) into the app's run folder; code 1 on success, -1 on failure. */
    public void releaseWgtToRunPathFromePath(String appId, String wgtPath, ICallBack callBack) {
        int code = -1;
        if (context != null && appId != null) {
            File dir = appDir(appId);
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) continue;
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (FileOutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = zip.read(buffer)) > 0) os.write(buffer, 0, n);
                    }
                }
                code = new File(dir, "manifest.json").isFile() ? 1 : -1;
            } catch (Exception e) {
                code = -1;
            }
        }
        if (callBack != null) callBack.onCallBack(code, null);
    }

    public boolean isExistsApp(String appId) {
        return context != null && appId != null && new File(appDir(appId), "manifest.json").isFile();
    }

    /** The "version" object of the unpacked package's manifest.json ({"name", "code"}), or null. */
    public JSONObject getAppVersionInfo(String appId) {
        if (!isExistsApp(appId)) return null;
        try (InputStream in = new FileInputStream(new File(appDir(appId), "manifest.json"))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
            return new JSONObject(bytes.toString("UTF-8")).optJSONObject("version");
        } catch (Exception e) {
            return null;
        }
    }

    public IUniMP openUniMP(Context context, String appId) throws Exception {
        return openUniMP(context, appId, (String) null);
    }

    public IUniMP openUniMP(Context context, String appId, JSONObject arguments) throws Exception {
        return openUniMP(context, appId, arguments == null ? null : arguments.optString("appPath", null));
    }

    /** A handle for the mini-program; nothing is shown, as there is no engine to run it. */
    public IUniMP openUniMP(Context context, String appId, String redirectPath) throws Exception {
        IUniMP uniMP = new IUniMP() {
            private boolean runs = true;

            @Override
            public String getAppid() {
                return appId;
            }

            @Override
            public boolean isRuning() {
                return runs;
            }

            @Override
            public boolean closeUniMP() {
                if (!runs) return false;
                runs = false;
                running.remove(appId);
                if (closeCallBack != null) closeCallBack.onClose(appId);
                return true;
            }

            @Override
            public String getCurrentPageUrl() {
                return redirectPath;
            }
        };
        running.put(appId, uniMP);
        return uniMP;
    }

    /** Starts the given activity from the mini-program's task. */
    public void startActivityForUniMPTask(String appId, Intent intent) {
        if (context == null || intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setCapsuleMenuButtonClickCallBack(IDCUniMPOnCapsuleMenuButtontCallBack callBack) {
        menuCallBack = callBack;
    }

    public void setCapsuleCloseButtonClickCallBack(IDCUniMPOnCapsuleCloseButtontCallBack callBack) {
        capsuleCloseCallBack = callBack;
    }
}
