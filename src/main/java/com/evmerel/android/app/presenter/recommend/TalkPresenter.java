/*
 * Sends single requests about a talk and its author: like, unlike, follow, unfollow and load
 * details. Each request is bound to the inherited context's lifecycle and reports to the inherited
 * view. Like and unlike go through UsuallyService, and the rest go through TalkService. On success
 * each of the four actions sends a fixed string naming the action, and the detail load sends the
 * Talk data. None of them overrides a failure callback, so a failure gets only the base
 * subscriber's handling.
 */
package com.evmerel.android.app.presenter.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.TalkService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.rxjava.rxlife.RxLife;

public class TalkPresenter extends BasePresenter {

    /**
     * The id goes straight to deleteLike, and the view's string arrives only after the base onNext
     * has run.
     */
    public void unlikeTalk(String id) {
        Api.createRX(UsuallyService.class)
                .deleteLike(id)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        //取消点赞成功
                        view.onSuccess("unlike_talk_success");
                    }
                });
    }

    /**
     * Follows the user with this id; the view gets "focus_user_success" for any response that
     * reaches onNext, whatever its data.
     */
    public void focusUser(String id) {
        Api.createRX(TalkService.class)
                .focusUser(id)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        //关注用户成功
                        view.onSuccess("focus_user_success");
                    }
                });
    }

    /**
     * Fetches the talk with this id. The response type is TResult<Talk>, so its data reaches the
     * view already typed.
     */
    public void loadTalkDetail(String id) {
        Api.createRX(TalkService.class)
                .getTalkDetail(id)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Talk>>(){
                    @Override
                    public void onNext(TResult<Talk> result) {
                        super.onNext(result);
                        view.onSuccess(result.getResultData());
                    }
                });
    }

    /**
     * Counterpart of unlikeTalk, calling postlike on the same service.
     */
    public void likeTalk(String id) {
        Api.createRX(UsuallyService.class)
                .postlike(id)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        //点赞成功
                        view.onSuccess("like_talk_success");
                    }
                });
    }

    /**
     * Counterpart of focusUser; the view gets "unfocus_user_success" after the base onNext has
     * run.
     */
    public void unfocusUser(String id) {
        Api.createRX(TalkService.class)
                .unfocusUser(id)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        //取消关注用户成功
                        view.onSuccess("unfocus_user_success");
                    }
                });
    }

}
