/*
 * Routes each offset-paged TResultList response to onEmpty, onSuccess or onLoadAll, based on the
 * cursor's offset and total, after posting a WealthEvent for every action in the result. Results
 * that are not TResultList, or that have a null cursor, only get the events. When the response
 * cannot be parsed, handleJsonSyntaxException reads the cursor from the HTTP error body to choose
 * between onEmpty and onLoadAll.
 */
package com.evmerel.android.app.network;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.evmerel.android.app.event.WealthEvent;
import com.evmerel.android.app.util.AppCommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

public class BaseSubscriberV2<T extends TResult> extends AbstractSubscriber<T> {

    @CallSuper
    @Override
    public void onNext(T tResult) {
        List<WealthPop> actions = tResult.getActions();
        if (!AppCommonUtils.isListEmpty(actions)) {
            for (WealthPop wealthPop : actions) {
                EventBus.getDefault().post(new WealthEvent(wealthPop));
            }
        }
        if (tResult instanceof TResultList) {
            JSONObject cursor = tResult.getCursor();
            if (cursor != null) {
                if (cursor.has("offset") && cursor.has("total")) {
                    if (tResult.getTotal() == 0) { // 列表为空
                        onEmpty();
                    } else {
                        // Example: offset 20 with 5 items and total 25 gives 25 >= 25, so the page
                        // is delivered and the list is marked complete; offset 0 with 10 items and
                        // total 25 only delivers the page.
                        if (tResult.getOffset() + ((List) tResult.getResultData()).size()
                                >= tResult.getTotal()) {
                            onSuccess(tResult);
                            onLoadAll();
                        } else {
                            if (((List) tResult.getResultData()).size() == 0) {
                                if (tResult.getOffset() == 0 && tResult.getTotal() == 0) onEmpty();
                                else onLoadAll();
                            } else {
                                onSuccess(tResult);
                            }
                        }
                    }
                } else {
                    // Without both offset and total, the page is treated as the whole list: empty
                    // data gives onEmpty, otherwise onSuccess and then onLoadAll.
                    if (((List) tResult.getResultData()).isEmpty()) {
                        onEmpty();
                    } else {
                        onSuccess(tResult);
                        onLoadAll();
                    }
                }
            }
        }
    }

    @Override
    public void handleJsonSyntaxException(@Nullable Throwable t) {
        // Any failure in this block, such as t not being an HttpException, a missing error body,
        // or a cursor without offset or total, lands in the catch and reports onEmpty.
        try {
            HttpException switchT = (HttpException) t;
            Response<?> response = switchT.response();
            String string = response.errorBody().string();
            // The cursor value is taken as text and parsed again as its own JSON object.
            String cursor = new JSONObject(string).getString("cursor");
            JSONObject jsonObject = new JSONObject(cursor);
            int offset = jsonObject.getInt("offset");
            int total = jsonObject.getInt("total");
            // Example: offset 0 with total 8 gives onEmpty; offset 20 with total 8, or offset 0
            // with total 0, gives onLoadAll.
            if (offset == 0 && total != 0) {
                onEmpty();
            } else { // 上滑加载所有信息
                onLoadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onEmpty();
        }
    }
}
