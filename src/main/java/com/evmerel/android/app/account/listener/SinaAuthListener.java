/*
 * Handles the outcome of a Weibo authorization. On success it saves the access token, uid and
 * expiry through SharedPMananger, then either starts a Weibo login through the presenter or, when
 * no presenter was given, posts a BindSinaEvent. Errors and cancellations show a toast and notify
 * the presenter if there is one.
 */
package com.evmerel.android.app.account.listener;

import android.content.Context;

import com.evmerel.android.app.bean.SinaBean;
import com.evmerel.android.app.event.BindSinaEvent;
import com.evmerel.android.app.presenter.account.LoginPresenter;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.widget.BtToast;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import org.greenrobot.eventbus.EventBus;

public class SinaAuthListener implements WbAuthListener {
    private final Context context;
    /**
     * May be null; every callback then takes the bind path instead of the login path.
     */
    private final LoginPresenter loginPresenter;

    public SinaAuthListener( Context context, LoginPresenter loginPresenter) {
        this.context = context;
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void onComplete(Oauth2AccessToken token) {
        SinaBean sinaBean = new SinaBean();
        sinaBean.setAccess_token(token.getAccessToken());
        //过期时间
        sinaBean.setExpires_in(String.valueOf(token.getExpiresTime()));
        sinaBean.setUid(token.getUid());
        // Saved before branching, so the credentials are stored for both login and bind.
        SharedPMananger.getInstance().addSinaUserMessage(sinaBean);
        if(loginPresenter!=null) {
            loginPresenter.loginByWeibo(context);
        }else {
            EventBus.getDefault().post(new BindSinaEvent("bind_sina"));
        }
    }

    @Override
    public void onError(UiError uiError) {
        BtToast.makeText("授权被拒绝");
        if(loginPresenter!=null) {
            // In the bind flow the toast is the only reaction to an error.
            loginPresenter.onLoginError();
        }
    }

    @Override
    public void onCancel() {
        BtToast.makeText("授权取消");
        if(loginPresenter!=null) {
            loginPresenter.onLoginCancel();
        }
    }
}
