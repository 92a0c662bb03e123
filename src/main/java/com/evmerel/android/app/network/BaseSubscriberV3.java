/*
 * Routes page-numbered PageSizeResultList responses to onEmpty, onSuccess or onLoadAll, based on
 * the cursor's page and total, after posting a WealthEvent on the default EventBus for every
 * action. Other results, and results with a null cursor, only get the events. It follows the same
 * steps as BaseSubscriberV2 but works with page numbers instead of offsets. On a parse failure,
 * handleJsonSyntaxException reads page and total from the cursor in the HTTP error body.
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

public class BaseSubscriberV3<T extends PageSizeResult> extends AbstractSubscriber<T> {

    @CallSuper
    @Override
    public void onNext(T pageSizeResult) {
        List<WealthPop> actions = pageSizeResult.getActions();
        if (!AppCommonUtils.isListEmpty(actions)) {
            for (WealthPop wealthPop : actions) {
                EventBus.getDefault().post(new WealthEvent(wealthPop));
            }
        }

        // Only PageSizeResultList results go through the cursor checks, and getResultData is cast
        // to List below.
        if (pageSizeResult instanceof PageSizeResultList) {
            JSONObject cursor = pageSizeResult.getCursor();
            if (cursor != null) {
                if (cursor.has("page") && cursor.has("total")) {
                    if (pageSizeResult.getTotal() == 0) { // 列表为空
                        onEmpty();
                    } else {
                        // Page number times this page's item count never exceeds the items loaded
                        // so far. Example: page 1 with 10 items and total 11 gives 10 < 11, so
                        // only onSuccess is called.
                        if (pageSizeResult.getPage() * ((List) pageSizeResult.getResultData()).size()
                                >= pageSizeResult.getTotal()) {
                            // Example: page 3 with 10 items and total 25 gives 30 >= 25, so the
                            // page is delivered and the list is marked complete.
                            onSuccess(pageSizeResult);
                            onLoadAll();
                        } else {
                            if (((List) pageSizeResult.getResultData()).size() == 0) {
                                if (pageSizeResult.getPage() == 1 && pageSizeResult.getTotal() == 0) onEmpty();
                                else onLoadAll();
                            } else {
                                onSuccess(pageSizeResult);
                            }
                        }
                    }
                } else {
                    // Without both page and total, the page counts as the whole list: empty data
                    // gives onEmpty, otherwise onSuccess and then onLoadAll.
                    if (((List) pageSizeResult.getResultData()).isEmpty()) {
                        onEmpty();
                    } else {
                        onSuccess(pageSizeResult);
                        onLoadAll();
                    }
                }
            }
        }
    }

    @Override
    public void handleJsonSyntaxException(@Nullable Throwable t) {
        // A failed cast, a null error body, an unparseable body, or a cursor lacking page or total
        // all fall to the catch, which reports onEmpty.
        try {
            HttpException switchT = (HttpException) t;
            Response<?> response = switchT.response();
            String string = response.errorBody().string();
            // The cursor value is taken as text and parsed again as its own JSON object.
            String cursor = new JSONObject(string).getString("cursor");
            JSONObject jsonObject = new JSONObject(cursor);
            int page = jsonObject.getInt("page");
            int total = jsonObject.getInt("total");
            // Example: page 1 with total 12 gives onEmpty; page 2 with total 12, or page 1 with
            // total 0, gives onLoadAll.
            if (page == 1 && total != 0) {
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
