/*
 * Loads a course audio's detail together with its first page of comments, and fetches later
 * comment pages on their own; results go to operatorView.onSuccess. getSectionDetail chains the
 * detail request and the comment request with flatMap and collects both into one list. It checks
 * the inherited context before each step, so a null context stops the work.
 */
package com.evmerel.android.app.presenter.audio;

import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SectionPresenter extends BasePresenter {

    /**
     * 获取章节音频详情、评论信息
     * @param courseAudioGuid
     */
    public void getSectionDetail(final String courseAudioGuid , final String topicGuid , int avatarWidthPx , final int offset){
        // Raw list local to the call: index 0 holds the Audio detail, index 1 the NewComment page.
        final List mAudioDetailList = new ArrayList();
        final Map<String, String> map = new HashMap<String, String>(3);
        map.put("fields", "topic;respondent;main;summary;bouns_key;share_title");
        map.put("topic_guid", topicGuid);
        // The avatar is requested square: avatarWidthPx is passed as both width and height to
        // ScreenSizeUtil.getImageSize.
        map.put("user_avatar_size", ScreenSizeUtil.getImageSize(avatarWidthPx, avatarWidthPx));
        Map<String, String> commentMap = new HashMap<>(2);
        // Comment pages hold 10 items; getSectionCommentList uses the same size, so later offsets
        // continue this page.
        commentMap.put("limit", "10");
        commentMap.put("offset", String.valueOf(offset));
        Api.createApi(QuestionService.class).getCourseAudioDetail(courseAudioGuid, map).subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<Audio>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> call(Result<Audio> audioResult) {
                        // Ends the chain before the detail is stored or comments are requested
                        // once the inherited context is null.
                        if (context == null) {
                            return null;
                        }
                        mAudioDetailList.add(audioResult.getResultData());
                        // courseAudioGuid must be numeric because the comment API takes an Integer
                        // id; a value like "12a" makes parseInt throw inside the flatMap function.
                        Integer odysseyGuid = Integer.parseInt(courseAudioGuid);
                        return Api.createV2RX(CommentService.class).getNewCommentList(odysseyGuid , commentMap);
                    }
                })
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onNext(Result<NewComment> newCommentResult) {
                        super.onNext(newCommentResult);
                        // Checked again because the comment response can arrive after context has
                        // gone null; in that case the list is not passed on.
                        if (context == null) {
                            return;
                        }
                        mAudioDetailList.add(newCommentResult.getResultData());
                        operatorView.onSuccess(mAudioDetailList);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Hands over the list as collected so far instead of a marker string.
                        operatorView.onSuccess(mAudioDetailList);
                    }
                });
    }

    /**
     * 获取章节音频详情中的评论信息
     * @param audioGuid
     */
    public void getSectionCommentList(String audioGuid , final int offset){
        // The try covers parseInt: a non-numeric guid prints the exception and no request is sent.
        try {
            Integer odysseyGuid = Integer.parseInt(audioGuid);
            Map<String, String> commentMap = new HashMap<>(2);
            commentMap.put("limit", "10");
            commentMap.put("offset", String.valueOf(offset));
            Api.createV2RX(CommentService.class).getNewCommentList(odysseyGuid , commentMap).subscribe(new BaseSubscriber<Result<NewComment>>() {
                @Override
                public void onNext(Result<NewComment> newCommentResult) {
                    super.onNext(newCommentResult);
                    operatorView.onSuccess(newCommentResult.getResultData());
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }



}
