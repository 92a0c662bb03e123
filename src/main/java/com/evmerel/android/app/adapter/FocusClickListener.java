/*
 * Handles a tap on a topic row's follow control. When no user key is stored it starts the login
 * check; otherwise it sends a follow or unfollow request for the category's tag through
 * MineService, chosen by the category's current following flag. FocusSubscriber or
 * UnfocusSubscriber receives the response and reads this listener's adapter, category and view
 * holder to update the row.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.VerifyLoginUtil;

class FocusClickListener implements View.OnClickListener {

    final TopicAdapter adapter;
    final Categories category;
    final TopicAdapter.ViewHolder viewHolder;

    FocusClickListener(TopicAdapter adapter, Categories category, TopicAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.category = category;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        // A null or empty key counts as signed out, so no request is sent.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.instance.startVerifyLogin(adapter.context, "订阅");
        } else {
            if (category.isIs_current_user_following()) {
                Api.createRX(MineService.class).unFocusTag(category.getTag()).subscribe(new UnfocusSubscriber(this));
            } else {
                Api.createRX(MineService.class).focusTag(category.getTag()).subscribe(new FocusSubscriber(this));
            }
        }
    }
}
