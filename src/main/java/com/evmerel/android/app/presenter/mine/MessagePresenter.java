/*
 * Requests pages of the user's messages and comment messages, ten items from the given offset. The
 * request methods only build and return an Observable that the caller must subscribe to.
 * loadMessages subscribes itself, bound to the context's lifecycle, and turns each outcome into a
 * view call.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.MessageBean;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriberV2;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter {

    /**
     * Goes through ApiV4 rather than Api; the page size is fixed at 10 and commentType is sent
     * unchanged as comment_type.
     */
    public Observable<TResultList<Comment>> requestCommentMessages(int offset, String commentType) {
        Map<String, String> params = new HashMap<>(2);
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        params.put("comment_type", commentType);
        return ApiV4.createRX(MineService.class).getCommentMessageList(params);
    }

    /**
     * The view receives either the message list or one of the strings "none", "all" or
     * "net_error", depending on which BaseSubscriberV2 callback fires.
     */
    public void loadMessages(int offset, String messageType) {
        Map<String, String> params = new HashMap<>(3);
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        // Asks the server to include each author's organization-certification flag.
        params.put("author_fields", "is_organization_certification");
        Api.createRX(MineService.class).getMessage(messageType, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriberV2<TResultList<MessageBean>>() {

                    @Override
                    public void onSuccess(TResultList<MessageBean> messageBeanTResultList) {
                        super.onSuccess(messageBeanTResultList);
                        view.onSuccess(messageBeanTResultList.getResultData());
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        view.onSuccess("none");
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("all");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        view.onSuccess("net_error");
                    }
                });
    }

    /**
     * Builds the same parameters as loadMessages but leaves subscribing and lifecycle binding to
     * the caller.
     */
    public Observable<TResultList<MessageBean>> requestMessages(int offset, String messageType) {
        Map<String, String> params = new HashMap<>(3);
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        params.put("author_fields", "is_organization_certification");
        return Api.createRX(MineService.class).getMessage(messageType, params);
    }
}
