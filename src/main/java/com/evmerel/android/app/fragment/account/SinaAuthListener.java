/*
 * Handles the result of a Weibo OAuth sign-in. On success it stores the token, expiry time and uid
 * in app preferences, then either asks the presenter to log in with Weibo or, if there is no
 * presenter, posts a login event on the default EventBus. Cancel and error only show a short
 * toast.
 */
package com.evmerel.android.app.fragment.account;

import android.content.Context;

import com.evmerel.android.app.bean.SinaBean;
import com.evmerel.android.app.event.LoginEvent;
import com.evmerel.android.app.presenter.findpassword.LoginPresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import org.greenrobot.eventbus.EventBus;

public class SinaAuthListener implements WbAuthListener {

    private Context context;
    /**
     * May be null; onComplete then falls back to posting an event.
     */
    private LoginPresenter presenter;

    public SinaAuthListener(Context context, LoginPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        ToastUtils.showShortToast("");
    }

    @Override
    public void onComplete(Oauth2AccessToken oauth2AccessToken) {
        // The expiry time is stored as a string through String.valueOf.
        SinaBean bean = new SinaBean();
        bean.setAccess_token(oauth2AccessToken.getAccessToken());
        bean.setExpires_in(String.valueOf(oauth2AccessToken.getExpiresTime()));
        bean.setUid(oauth2AccessToken.getUid());
        // The credentials are saved before either branch, so both the presenter path and the event
        // path run only after they are stored.
        AppPreferences.getInstance().saveSinaAuth(bean);
        if (presenter != null) {
            presenter.loginWithWeibo(context);
        } else {
            // Without a presenter, a LoginEvent on the default bus hands the login to whatever
            // subscriber is registered.
            EventBus.getDefault().post(new LoginEvent(""));
        }

    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showShortToast("");
    }
}
