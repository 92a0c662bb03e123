/*
 * Applies a successful follow-user response to the tapped row. The button switches to the selected
 * drawable and the user's flag flips to true, so the next tap unfollows. The stored followings
 * count rises by one, and update_focus and refresh_interested are posted on the default EventBus.
 */
package com.evmerel.android.app.adapter;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class FocusUserSubscriber extends BaseSubscriber<Result<Object>> {
    final FocusUserClickListener listener;

    FocusUserSubscriber(FocusUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Result<Object> objectResult) {
        super.onNext(objectResult);
        listener.holder.focusView.setImageDrawable(ContextCompat.getDrawable(listener.adapter.context, R.drawable.focus_bg_selected));
        listener.user.setIs_current_user_following(true);
        int numberOfFollowings = AppPreferences.getInstance().getNumberOfFollowings();
        // Example: 7 stored followings become 8.
        AppPreferences.getInstance().setNumberOfFollowings(numberOfFollowings + 1);
        EventBus.getDefault().post(new MessageEvent("update_focus"));
        EventBus.getDefault().post(new MessageEvent("refresh_interested"));
    }
}
