/*
 * Applies a successful unfollow-user response to the tapped row. The button shows the unfocus
 * drawable, the user's flag turns false, and the stored followings count is lowered by one. Then
 * update_focus and refresh_interested are posted on the default EventBus.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class UnfocusUserSubscriber extends BaseSubscriber<Result<Object>> {
    final FocusUserClickListener listener;

    UnfocusUserSubscriber(FocusUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Result<Object> objectResult) {
        super.onNext(objectResult);
        listener.holder.focusView.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.unfocus_bg));
        listener.user.setIs_current_user_following(false);
        int numberOfFollowings = AppPreferences.getInstance().getNumberOfFollowings();
        // Example: 5 becomes 4; at 0 or below nothing is written, unlike the tag path, which
        // writes 0.
        if (numberOfFollowings >= 1) {
            AppPreferences.getInstance().setNumberOfFollowings(numberOfFollowings - 1);
        }
        EventBus.getDefault().post(new MessageEvent("update_focus"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
