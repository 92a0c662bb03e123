/*
 * Loads article comments, and an audio course's detail together with its first comment page, for
 * the view inherited from BasePresenter. Comment requests need the post id as an integer, so both
 * methods parse it first. The combined loader chains the detail request into the comment request
 * with flatMap and collects both answers in one list created for that call.
 */
package com.evmerel.android.app.presenter.course;

import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CommentPresenter extends BasePresenter {

    /**
     * Parsing and the request share one try block: a non-numeric postId skips the request and only
     * prints the stack trace. Comments are paged 10 at a time from offset.
     */
    public void loadComments(String postId, int offset) {
        try {
            Integer articleId = Integer.parseInt(postId);
            Map<String, String> options = new HashMap<>(2);
            options.put("limit", "10");
            options.put("offset", String.valueOf(offset));
            Api.createV2RX(CommentService.class)
                    .getNewCommentList(articleId, options)
                    .subscribe(new BaseSubscriber<Result<NewComment>>() {
                        @Override
                        public void onNext(Result<NewComment> commentResult) {
                            super.onNext(commentResult);
                            view.onSuccess(commentResult.getResultData());
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //课程音频详情和评论 一次加载到数组中
    public void loadCourseDetailWithComments(String postId, String topicGuid, int size, int offset) {
        Map<String, String> options = new HashMap<>(3);
        options.put("fields",
                "topic;respondent;main;summary;bouns_key;share_title");
        options.put("topic_guid", topicGuid);
        // A square avatar size is built from the single size argument, used for both width and
        // height.
        options.put("user_avatar_size", ScreenUtils.buildSizeParam(size, size));

        // Holds the Audio detail at index 0, followed by the NewComment page.
        List modelList = new ArrayList<>();

        Map<String, String> commentOptions = new HashMap<>(2);
        commentOptions.put("limit", "10");
        commentOptions.put("offset", String.valueOf(offset));

        Api.<QuestionService>createApi(QuestionService.class)
                .getCourseAudioDetail(postId, options)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<Result<Audio>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> call(Result<Audio> audioResult) {
                        // When the context is gone, the chain stops here, before the detail is
                        // added to the list or any comment request is made.
                        if (context == null) return null;
                        modelList.add(audioResult.getResultData());
                        // Parsed after the detail is stored; a non-numeric postId throws inside
                        // the operator and reaches onError.
                        Integer articleId = Integer.parseInt(postId);
                        return Api.createV2RX(CommentService.class)
                                .getNewCommentList(articleId, commentOptions);
                    }
                })
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Sends the collected list, which may hold only the detail at this point.
                        view.onSuccess(modelList);
                    }

                    @Override
                    public void onNext(Result<NewComment> commentResult) {
                        super.onNext(commentResult);
                        // This repeats the context check at delivery time, because the context can
                        // be cleared while the comment request is in flight.
                        if (context == null) return;
                        modelList.add(commentResult.getResultData());
                        view.onSuccess(modelList);
                    }
                });

    }
}
