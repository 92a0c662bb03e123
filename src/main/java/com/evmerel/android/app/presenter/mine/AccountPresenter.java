/*
 * Two account actions call the mine service and report to the shared view from onNext: logout
 * removes the server login tied to this device's push client id, and checkUpdate compares the
 * server's latest Android release with the installed version name.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.UpdateInfo;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppInfoUtils;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.widget.ToastUtils;
import com.igexin.sdk.PushManager;

public class AccountPresenter extends BasePresenter {

    public void logout() {
        // The push SDK's client id is read at call time and sent to deleteLogin to select this
        // device's login.
        Api.createRX(MineService.class).deleteLogin(PushManager.getInstance().getClientid(context)).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> result) {
                super.onNext(result);
                view.onSuccess("logout_success");
            }
        });
    }

    public void checkUpdate() {
        Api.createRX(MineService.class).getUpdate().subscribe(new BaseSubscriber<TResult<UpdateInfo>>() {
            @Override
            public void onNext(TResult<UpdateInfo> result) {
                super.onNext(result);
                UpdateInfo updateInfo = result.getResultData();
                // Update records for another device are dropped silently, with no view callback
                // and no toast.
                if ("android".equals(updateInfo.getDevice())) {
                    String newest = updateInfo.getVersion();
                    String current = AppInfoUtils.getVersionName();
                    // The server version goes first and the installed one second; only a true
                    // result hands the whole UpdateInfo to the view.
                    if (AvatarUtil.isNewerVersion(newest, current)) {
                        view.onSuccess(updateInfo);
                    } else {
                        // The toast tells the user the installed version is already the latest.
                        ToastUtils.showShortToast("您当前版本已经是最新版本");
                    }
                }
            }
        });
    }
}
