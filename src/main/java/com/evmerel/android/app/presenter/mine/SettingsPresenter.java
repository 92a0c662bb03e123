/*
 * Handles logout and the update check for the settings screen. logout tells the server to drop the
 * session for this push client id, then clears WebView cookies and reloads the A/B test
 * configuration. checkUpdate compares the server's Android version with the running one and either
 * passes the update to the view or shows a toast.
 */
package com.evmerel.android.app.presenter.mine;

import android.webkit.CookieManager;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.UpdateInfo;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppContextHolder;
import com.evmerel.android.app.widget.ToastUtils2;
import com.igexin.sdk.PushManager;
import com.rxjava.rxlife.RxLife;

public class SettingsPresenter extends BasePresenter {

    public void logout() {
        // The push SDK's client id for this context is sent with the logout request.
        Api.createRX(MineService.class).deleteLogin(PushManager.getInstance().getClientid(context))
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectTResult) {
                        super.onNext(objectTResult);
                        // Order on success: the view is told first, then every WebView cookie is
                        // removed with no completion callback, then the A/B test configuration is
                        // reloaded.
                        view.onSuccess("logout_success");
                        CookieManager.getInstance().removeAllCookies(null);
                        AppCommonUtils.loadAbTestConfig();
                    }
                });
    }

    public void checkUpdate() {
        Api.createRX(MineService.class).getUpdate()
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<UpdateInfo>>() {
                    @Override
                    public void onNext(TResult<UpdateInfo> updateInfoTResult) {
                        super.onNext(updateInfoTResult);
                        UpdateInfo updateInfo = updateInfoTResult.getResultData();
                        // Only an update record for the "android" device is considered; any other
                        // device value produces no view call and no toast.
                        if ("android".equals(updateInfo.getDevice())) {
                            // The view gets the UpdateInfo only when its version is newer than the
                            // running one; otherwise a short toast says the app is already up to
                            // date.
                            if (AppCommonUtils.isVersionNewer(updateInfo.getVersion(), AppContextHolder.getCurrentVersion())) {
                                view.onSuccess(updateInfo);
                            } else {
                                ToastUtils2.showShortText2("您当前版本已经是最新版本");
                            }
                        }
                    }
                });
    }
}
