/*
 * Sends single like, unlike, follow, unfollow and detail requests for a talk or its author and
 * relays each outcome to the view. Each action fires one request and, when a reply arrives, calls
 * view.onSuccess with its own fixed string such as like_talk_success, so one view can tell which
 * action finished. getTalkDetail instead passes the Talk bean itself, and no state is kept between
 * calls.
 */
package com.evmerel.android.app.presenter.search;

import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.TalkService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.presenter.BasePresenter;

public class TalkActionPresenter extends BasePresenter {

    //取消喜欢Talk
    public void unlikeTalk(String id){
        // Unliking uses the same generic like service as likeTalk, keyed only by the given id;
        // nothing here checks the current like state, so repeated calls send repeated requests.
        Api.createRX(UsuallyService.class).deleteLike(id)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        super.onNext(result);
                        view.onSuccess("unlike_talk_success");
                    }
                });
    }
    public void focusUser(String id){
        // Following goes through the talk service; the reply body is ignored, and only its arrival
        // triggers the success tag.
        Api.createRX(TalkService.class).focusUser(id).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> result) {
                super.onNext(result);
                view.onSuccess("focus_user_success");
            }
        });
    }

    public void getTalkDetail(String id){
        Api.createRX(TalkService.class).getTalkDetail(id)
                .subscribe(new BaseSubscriber<TResult<Talk>>() {
                    @Override
                    public void onNext(TResult<Talk> talkResult) {
                        super.onNext(talkResult);
                        // The view receives the Talk object rather than a string, which sets this
                        // reply apart from the action tags.
                        view.onSuccess(talkResult.getResultData());
                    }
                });
    }
    //喜欢Talk
    public void likeTalk(String id){
        Api.createRX(UsuallyService.class).postlike(id)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        super.onNext(result);
                        view.onSuccess("like_talk_success");
                    }
                });
    }
    //取关
    public void unfocusUser(String id){
        Api.createRX(TalkService.class).unfocusUser(id)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        view.onSuccess("unfocus_user_success");
                    }
                });
    }
}
