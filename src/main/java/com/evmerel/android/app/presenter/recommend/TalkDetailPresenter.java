/*
 * Sends talk detail, follow and like requests and reports each response to the view through
 * operatorView.onSuccess. getTalkDetail passes on the Talk bean itself, while the other four pass
 * a fixed string such as "focus_user_success". Every call shares the one success callback, so that
 * string is the only thing that shows which action succeeded. Follow calls go through TalkService
 * with TResult replies, and like calls go through UsuallyService with plain Result replies. Only
 * onNext is overridden, so failures are left to BaseSubscriber.
 */
package com.evmerel.android.app.presenter.recommend;

import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.TalkService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.presenter.BasePresenter;

public class TalkDetailPresenter extends BasePresenter {
    public void getTalkDetail(final String talkId){
        Api.createRX(TalkService.class).getTalkDetail(talkId).subscribe(new BaseSubscriber<TResult<Talk>>() {
            @Override
            public void onNext(TResult<Talk> talkResult) {
                super.onNext(talkResult);
                // The result data is handed to the view unchanged, with no empty or null check
                // here.
                operatorView.onSuccess(talkResult.getResultData());
            }
        });
    }
    public void focusUser(final String userId){
        Api.createRX(TalkService.class).focusUser(userId).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("focus_user_success");
            }
        });
    }
    public void unfocusUser(final String userId){
        Api.createRX(TalkService.class).unfocusUser(userId).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("unfocus_user_success");
            }
        });
    }
    /**
     * Liking and unliking report "like_talk_success" and "unlike_talk_success", a paired tag for
     * each direction.
     */
    public void postLikeTalk(String talkId){
        Api.createRX(UsuallyService.class).postlike(talkId).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("like_talk_success");
            }
        });
    }
    public void deleteLikeTalk(String talkId){
        Api.createRX(UsuallyService.class).deleteLike(talkId).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("unlike_talk_success");
            }
        });
    }

}
