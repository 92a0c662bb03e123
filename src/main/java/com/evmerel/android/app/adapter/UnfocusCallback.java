/*
 * Reverses FocusCallback after a successful unfollow. It restores the unsubscribed button style,
 * clears the following flag, takes one follower off and redraws the count. It then lowers the
 * stored feed count and posts the same two EventBus messages.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;

class UnfocusCallback extends BaseSubscriber<TResult<Object>> {
        final TagSubscribeClickListener listener;

        @Override
        public void onNext(TResult<Object> rs) {
            super.onNext(rs);
            listener.adapter.setSubscribeStyle(listener.holder.subscription);

            listener.tag.setIs_current_user_following(false);
            listener.tag.setNumber_of_followers(listener.tag.getNumber_of_followers() - 1);
            listener.holder.numFocus.setText(listener.tag.getNumber_of_followers()+" "+listener.adapter.context.getResources().getString(R.string.people_has_follow));
            // The feed count does not go below zero: 3 becomes 2, while 0 or a negative value is
            // stored as 0.
            if (SharedPrefsUtil.getInstance().getFeedCount() > 0) {
                SharedPrefsUtil.getInstance().setFeedCount(SharedPrefsUtil.getInstance().getFeedCount() - 1);
            } else {
                SharedPrefsUtil.getInstance().setFeedCount(0);
            }
            EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
            EventBus.getDefault().post(new MessageEvent("refresh_interested"));
        }

        UnfocusCallback(TagSubscribeClickListener listener) {
            this.listener = listener;
        }
    }
