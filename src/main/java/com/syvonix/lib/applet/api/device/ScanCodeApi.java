/*
 * Implements the "scanCode" applet API. A call first needs a non-empty app id. It then asks the
 * applet scope manager for camera scope, then asks for the runtime CAMERA permission, and only
 * then launches the scan activity with request code 32. The scan comes back through
 * onActivityResult, which builds the JSON reply with buildScanResult. When the scanned text is a
 * network URL, it is first passed to a lazily created AppletDecryptor, and a path is added if the
 * URL resolves to the current applet. The decryptor is kept across scans and released in
 * onDestroy.
 */
package com.syvonix.lib.applet.api.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvonix.lib.applet.api.ApiListener;
import com.syvonix.lib.applet.api.BaseApi;
import com.syvonix.lib.applet.api.CallbackHandlerKt;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.AppletDecryptor;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.model.StartAppletDecryptInfo;
import com.syvonix.lib.applet.model.StartParams;
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager;
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest;
import com.syvonix.lib.applet.modules.barcode.zxing.integration.android.IntentIntegrator;
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback;
import com.syvonix.lib.applet.modules.ext.JsonExtKt;
import com.syvonix.lib.applet.modules.log.FLog;
import com.syvonix.lib.applet.modules.permission.PermissionKt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeApi extends BaseApi {

    /**
     * The text is sent twice: as is, and as Base64 of its UTF-8 bytes with NO_WRAP so no line
     * breaks appear; "abc" gives rawData "YWJj". With org.json, putting a null value removes the
     * key, so null fields are left out. The area is [left, top, width, height]: RectF(10, 20, 110,
     * 70) gives [10, 20, 100, 50]. A JSONException is only printed, so the caller may get a partly
     * filled object.
     */
    public static JSONObject buildScanResult(String result, String scanType, String path, RectF scanArea) {
        JSONObject res = new JSONObject();
        try {
            res.put("charSet", "utf-8");
            res.put("rawData", result != null ? Base64.encodeToString(result.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : null);
            res.put("result", result);
            res.put("scanType", scanType);
            res.put("path", path);
            if (scanArea != null) {
                JSONArray area = new JSONArray();
                area.put(scanArea.left).put(scanArea.top)
                        .put(scanArea.width()).put(scanArea.height());
                res.put("scanArea", area);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private final FinAppHomeActivity activity;

    /**
     * Not final because it is created on the first URL result, then reused by later scans until
     * onDestroy releases it.
     */
    private AppletDecryptor decryptor;

    /**
     * Supplies the app config whose app id gates invoke.
     */
    private final ApiListener apiContext;

    public ScanCodeApi(@NonNull FinAppHomeActivity activity, @NonNull ApiListener apiContext) {
        super(activity);
        this.activity = activity;
        this.apiContext = apiContext;
    }

    @Override
    public String[] apis() {
        return new String[]{"scanCode"};
    }

    @Override
    public void invoke(@NonNull final String apiName, @NonNull JSONObject param, @NonNull final ICallback callback) {
        // The app id is checked before any scope prompt, so with no id the call fails at once
        // without asking the user.
        final String appId = apiContext.getAppConfig().getAppId();
        if (TextUtils.isEmpty(appId)) {
            callback.onFail();
            return;
        }
        // Defaults to false when the key is missing; it is passed to the scanner as an intent
        // extra.
        final boolean onlyFromCamera = param.optBoolean("onlyFromCamera", false);
        final List<String> scanTypes = JsonExtKt.toList(param.optJSONArray("scanType"));
        ScopeRequest scopeRequest = new ScopeRequest();
        scopeRequest.addScope("scope.camera");
        // Built anew for each call and captured by the callbacks, so each grant or denial is
        // reported to the same instance that made the request.
        final AppletScopeManager scopeManager = new AppletScopeManager(activity, appId);
        scopeManager.requestScope(scopeRequest, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean) {
                    startScan(apiName, onlyFromCamera, scanTypes, scopeManager, callback);
                } else {
                    // On scope denial the result is recorded under "scope.camera", and the page
                    // gets an authDeny reply.
                    scopeManager.authResultCallback("scope.camera", false);
                    CallbackHandlerKt.authDeny(callback, apiName);
                }
                return null;
            }
        });
    }

    /**
     * Three outcomes end the permission request: granted starts the scanner, denied reports
     * unauthorized with the refused permissions, and disallowed by the applet reports
     * disableAuthorized. Each outcome records its result with the scope manager first.
     */
    private void startScan(@NonNull String apiName, boolean onlyFromCamera, List<String> scanTypes,
                           AppletScopeManager scopeManager, ICallback callback) {
        PermissionKt.askForPermissions(activity, Manifest.permission.CAMERA)
                .onGranted(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The grant is recorded under Manifest.permission.CAMERA, not under
                        // "scope.camera" as the denial in invoke is.
                        scopeManager.authResultCallback(Manifest.permission.CAMERA, true);
                        IntentIntegrator integrator = new IntentIntegrator(activity)
                                .addExtra("onlyFromCamera", onlyFromCamera);
                        // Requested names map to scanner formats, and unknown names are skipped.
                        // For example, ["qrCode", "pdf417"] gives [QR_CODE, PDF_417], and
                        // "barCode" adds every one-dimensional format.
                        ArrayList<String> typeList = new ArrayList<>();
                        if (scanTypes != null) {
                            if (scanTypes.contains("qrCode")) {
                                typeList.add("QR_CODE");
                            }
                            if (scanTypes.contains("barCode")) {
                                typeList.addAll(IntentIntegrator.ONE_D_CODE_TYPES);
                            }
                            if (scanTypes.contains("datamatrix")) {
                                typeList.add("DATA_MATRIX");
                            }
                            if (scanTypes.contains("pdf417")) {
                                typeList.add("PDF_417");
                            }
                        }
                        // No recognized type requested: scan QR codes and barcodes
                        if (typeList.isEmpty()) {
                            typeList.add("QR_CODE");
                            typeList.addAll(IntentIntegrator.ONE_D_CODE_TYPES);
                        }
                        Intent intent = integrator.setDesiredBarcodeFormats(typeList).createScanIntent();
                        // The code 32 must match the case in onActivityResult, or the result is
                        // dropped.
                        callback.startActivityForResult(intent, 32);
                        return null;
                    }
                }).onDenied(new Function1<String[], Unit>() {
            @Override
            public Unit invoke(String[] permission) {
                scopeManager.authResultCallback(Manifest.permission.CAMERA, false);
                // The array passed in lists the permissions the user refused.
                CallbackHandlerKt.unauthorized(callback, apiName, permission);
                return null;
            }
        }).onDisallowByApplet(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                scopeManager.authResultCallback(Manifest.permission.CAMERA, false);
                CallbackHandlerKt.disableAuthorized(callback, apiName);
                return null;
            }
        }).go();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, final ICallback callback) {
        // Results with any other request code are ignored and no callback is called.
        switch (requestCode) {
            case 32:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result that carries no intent cannot be read, so the call
                    // fails.
                    if (data == null) {
                        callback.onFail();
                        return;
                    }
                    final String scanResult = data.getStringExtra("result");
                    final String scanType = data.getStringExtra("scanType");
                    // A null result or text that is not an http or https URL is returned at once,
                    // with no path key.
                    if (scanResult == null || !URLUtil.isNetworkUrl(scanResult)) {
                        callback.onSuccess(buildScanResult(scanResult, scanType, null, null));
                        return;
                    }
                    // A network URL may point to an applet; resolve its path if it targets the current applet
                    final FinAppConfig finAppConfig = activity.getFinAppletContainer().getFinAppConfig();
                    if (decryptor == null) {
                        decryptor = new AppletDecryptor(finAppConfig);
                    }
                    decryptor.decrypt(activity, finAppConfig, scanResult, new FinSimpleCallback<StartAppletDecryptInfo>() {
                        @Override
                        public void onSuccess(StartAppletDecryptInfo result) {
                            JSONObject callbackData;
                            String appId = result.getAppId();
                            String curAppId = activity.getAppContext().getAppId();
                            // A URL for a different applet, or one with no app id, is returned
                            // without a path.
                            if (appId != null && appId.equals(curAppId)) {
                                String path = null;
                                StartParams startParams = result.startParams;
                                if (startParams != null) {
                                    path = startParams.getPath();
                                    String query = startParams.getQuery();
                                    // The path and query are joined with "?": path "pages/index"
                                    // with query "a=1" gives "pages/index?a=1", and a null query
                                    // gives "pages/index?". An empty path stays empty and gets no
                                    // "?".
                                    if (path != null && !path.isEmpty()) {
                                        path = path + "?";
                                        if (query != null) {
                                            path = path + query;
                                        }
                                    }
                                }
                                // For the current applet the path key is always present, set to ""
                                // when the path could not be found.
                                if (path != null) {
                                    callbackData = buildScanResult(scanResult, scanType, path, null);
                                } else {
                                    callbackData = buildScanResult(scanResult, scanType, "", null);
                                }
                            } else {
                                callbackData = buildScanResult(scanResult, scanType, null, null);
                            }
                            callback.onSuccess(callbackData);
                        }

                        @Override
                        public void onError(int errorCode, @Nullable String errorMsg) {
                            // A failed decryption is still a successful scan; the page gets the
                            // raw text with no path.
                            FLog.w("ScanCodeModule", "decrypt applet info fail:" + errorMsg);
                            callback.onSuccess(buildScanResult(scanResult, scanType, null, null));
                        }
                    });
                } else {
                    // Any result code other than RESULT_OK, such as a cancelled scan, is reported
                    // as a failure.
                    CallbackHandlerKt.cancelAsFail(callback);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The decryptor exists only if a URL was ever scanned, hence the null check.
        if (decryptor != null) {
            decryptor.release();
        }
    }
}
