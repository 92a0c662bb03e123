/*
 * Handles each page of a list response. It first posts a WealthEvent on the default EventBus for
 * every WealthPop in the result's actions. Then, for TResultList or ResultList results, it uses
 * the cursor to decide whether the end of the list has been reached and calls both onLoadAll
 * hooks. A JSON syntax failure is treated as the end of the list, with the empty flag set.
 */
package com.evmerel.android.app.network;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.evmerel.android.app.event.WealthEvent;
import com.evmerel.android.app.util.AppCommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BaseSubscriber<T extends TResult> extends AbstractSubscriber<T> {

    @CallSuper
    @Override
    public void onNext(T tResult) {
        List<WealthPop> actions = tResult.getActions();
        if (!AppCommonUtils.isListEmpty(actions)) {
            for (WealthPop wealthPop : actions) {
                EventBus.getDefault().post(new WealthEvent(wealthPop));
            }
        }

        if (tResult instanceof TResultList || tResult instanceof ResultList) {
            JSONObject cursor = tResult.getCursor();
            if (cursor != null) {
                if (cursor.has("offset") && cursor.has("total")) {
                    // Example: offset 20 with 10 items and total 30 gives 30 >= 30, so the list is
                    // complete; the cast assumes the result data is a List.
                    if (tResult.getOffset() + ((List) tResult.getResultData()).size()
                            >= tResult.getTotal()) {
                        onLoadAll();
                        onLoadAll(false);
                    }
                } else {
                    // A cursor that lacks either key counts as the end only when it is an empty
                    // object.
                    if ("{}".equals(cursor.toString())) {
                        onLoadAll();
                        onLoadAll(false);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadAll() {}

    public void onLoadAll(boolean isEmpty) {}

    @Override
    public void handleJsonSyntaxException(@Nullable Throwable t) {
        onLoadAll();
        onLoadAll(true);
    }
}
