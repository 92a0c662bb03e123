/*
 * Requests one page of a card's tags and delivers it to a TagListSubscriber, which writes the
 * result back into that card's holder. The group is picked by the captured position. The request
 * is bound to the adapter's context through RxLife, so the context must be a LifecycleOwner.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.ExploreService;
import com.evmerel.android.app.util.ScreenUtils2;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

/**
 * Click handler for a card's load button. It asks for the next page of up to 3 tags of that card's
 * group, starting at the card's loadedTagCount.
 */
class TagLoadClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the context and the group list. position selects the group whose guid
     * is requested, and TagListSubscriber also compares against that group's tags_num.
     */
    final SubScribeGroupAdapter2 adapter;
    final int position;
    final SubScribeGroupAdapter2.ViewHolder holder;

    TagLoadClickListener(SubScribeGroupAdapter2 adapter, int position, SubScribeGroupAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Map params = new HashMap<>(4);
        params.put("fields", "tag_image;is_current_user_following;number_of_followers");
        params.put("limit", String.valueOf(3));
        // The offset is read when the click happens. Its value comes from the last bind or the
        // last page TagListSubscriber stored, so it also reflects that subscriber's wrap back to
        // 0.
        params.put("offset", String.valueOf(holder.loadedTagCount));
        // Tag images are requested at 50dp by 50dp, converted to pixels for the adapter context's
        // screen density.
        params.put("tag_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(adapter.context, 50.0F), ScreenUtils2.dpToPxWithContext(adapter.context, 50.0F)));
        ((ObservableLife) Api.createRX(ExploreService.class)
                .getGuidTagList(adapter.items.get(position).getGuid(), params)
                .to(RxLife.to((LifecycleOwner) adapter.context)))
                .subscribe(new TagListSubscriber(this));
    }
}
