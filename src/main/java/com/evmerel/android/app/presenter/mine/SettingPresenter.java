/*
 * Handles three settings actions: checking for an app update, withdrawing privacy consent, and
 * deleting the account. The update check and the account deletion each make one request and report
 * through operatorView on success only. Withdrawing consent signals the view directly, with no
 * request.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.UpdateInfo;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.Utils;
import com.evmerel.android.app.widget.BtToast;
import com.igexin.sdk.PushManager;

public class SettingPresenter extends BasePresenter {
    public void getUpdate() {
        Api.createRX(MineService.class)
                .getUpdate()
                .subscribe(new BaseSubscriber<TResult<UpdateInfo>>() {
                    @Override
                    public void onNext(TResult<UpdateInfo> updateInfoResult) {
                        super.onNext(updateInfoResult);
                        UpdateInfo updateInfo = updateInfoResult.getResultData();
                        String device = updateInfo.getDevice();
                        // Update info for any other device is ignored with no feedback.
                        if ("android".equals(device)) {
                            String remoteVersion = updateInfo.getVersion();
                            String nativeVersion = ApplicationUtil.getVersionName();
                            // compareVersion receives the server version first and the installed
                            // version name second. A true result passes the whole UpdateInfo to
                            // the view; otherwise a toast says the installed version is already
                            // the latest.
                            boolean push = Utils.compareVersion(remoteVersion, nativeVersion);
                            if (push) {
                                operatorView.onSuccess(updateInfo);
                            } else {
                                BtToast.makeText("您当前版本已经是最新版本");
                            }
                        }

                    }
                });
    }

    /**
     * Withdrawing the privacy consent is local: the page clears the consent flags and quits.
     */
    public void disagreeAgreement() {
        view.onSuccess("disagree_success");
    }

    public void deleteAccount() {
        Api.createRX(MineService.class)
                .deleteLogin(PushManager.getInstance().getClientid(context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectResult) {
                        super.onNext(objectResult);
                        operatorView.onSuccess("logout_success");
                    }
                });
    }
}
