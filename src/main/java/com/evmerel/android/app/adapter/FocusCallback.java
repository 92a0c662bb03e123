/*
 * Reacts to a successful follow request for the tag in the TagAdapter header. On each result it
 * switches the button to the followed style, marks the tag as followed and adds one follower, then
 * redraws the count text. It also raises the stored feed count by one and posts "update_num_feeds"
 * and "refresh_interested" on EventBus.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;

class FocusCallback extends BaseSubscriber<TResult<Object>> {
        final TagSubscribeClickListener listener;

        @Override
        public void onNext(TResult<Object> rs) {
            super.onNext(rs);
            listener.adapter.setSubscribedStyle(listener.holder.subscription);
            listener.tag.setIs_current_user_following(true);
            // The count is changed locally and is not read from rs, so 41 followers become 42 on
            // screen.
            listener.tag.setNumber_of_followers(listener.tag.getNumber_of_followers() + 1);
            listener.holder.numFocus.setText(listener.tag.getNumber_of_followers()+" "+listener.adapter.context.getResources().getString(R.string.people_has_follow));
            SharedPrefsUtil.getInstance().setFeedCount(SharedPrefsUtil.getInstance().getFeedCount() + 1);
            EventBus.getDefault().post(new MessageEvent("update_num_feeds"));
            EventBus.getDefault().post(new MessageEvent("refresh_interested"));
        }

        FocusCallback(TagSubscribeClickListener listener) {
            this.listener = listener;
        }
    }
