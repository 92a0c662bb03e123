/*
 * Handles a tap on an album row's follow icon in SubscriptionAdapter. A user with no stored user
 * key is sent to login. Otherwise the album's current following flag picks the request:
 * unsubscribe if it is followed, subscribe if not. The subscriber for that request then updates
 * the icon, the flag and the stored feed count through this listener's adapter, album and holder
 * fields.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.util.UserSettings;
import com.rxjava.rxlife.RxLife;

class AlbumFocusClickListener implements View.OnClickListener {
    final SubscriptionAdapter adapter;
    final FmAlbum album;
    final SubscriptionAdapter.ViewHolder holder;

    AlbumFocusClickListener(SubscriptionAdapter adapter, FmAlbum album, SubscriptionAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.album = album;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An empty user key counts as logged out, so no request is sent and the follow state stays
        // as it was.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(adapter.context, "订阅");
        } else {
            if (album.is_current_user_following()) {
                    Api.createRX(UsuallyService.class)
                            .deleteSubscribe(album.getGuid())
                            .to(RxLife.to((LifecycleOwner) adapter.context))
                            .subscribe(new AlbumUnfocusSubscriber(this));
            } else {//订阅
                Api.createRX(UsuallyService.class)
                        .postSubscribe(album.getGuid())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new AlbumFocusSubscriber(this));

            }
        }
    }
}
