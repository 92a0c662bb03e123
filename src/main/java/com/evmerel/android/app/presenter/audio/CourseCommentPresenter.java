/*
 * Loads comments for a course audio, and in a chained form loads the course audio detail followed
 * by its comments, passing results to view.onSuccess. Subscriptions are tied to context as a
 * LifecycleOwner. In the chained load, fetchCommentPage stores the detail at the head of a list
 * and starts the comment request. The comment page is then appended and the whole list is sent to
 * the view, and checks on context stop that work when context is null.
 */
package com.evmerel.android.app.presenter.audio;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.DensityUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCommentPresenter extends BasePresenter {
    public void loadComments(String topicGuid, int offset) {
        try {
            // The parse comes first inside the try, so a topicGuid that is not an int skips
            // building the query and sending the request; the exception is only printed.
            int parseInt = Integer.parseInt(topicGuid);
            Map<String, String> map = new HashMap<>(3);
            map.put("limit", "10");
            map.put("offset", String.valueOf(offset));
            map.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
            Api.createV2RX(CommentService.class).getNewCommentList(parseInt, map)
                    .to(RxLife.to((LifecycleOwner) context))
                    .subscribe(new BaseSubscriber<TResult<NewComment>>() {
                        @Override
                        public void onNext(TResult<NewComment> newCommentTResult) {
                            super.onNext(newCommentTResult);
                            view.onSuccess(newCommentTResult.getResultData());
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * userImageSize is passed as both arguments of the avatar size, and offset pages the comments
     * with a fixed limit of 10.
     */
    public void loadCourseAudioDetail(String audioGuid, String topicGuid, int userImageSize, int offset) {
        Map<String, String> map = new HashMap<>(3);
        map.put("fields", "topic;respondent;main;summary;bouns_key;share_title;share_link;share_image;share_description");
        map.put("topic_guid", topicGuid);
        map.put("user_avatar_size", DensityUtil.getImageSize(userImageSize, userImageSize));

        List<Object> dummyComments = new ArrayList<>();

        Map<String, String> commentMap = new HashMap<>(3);
        commentMap.put("limit", "10");
        commentMap.put("offset", String.valueOf(offset));
        commentMap.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");

        // audioGuid identifies the detail request and, parsed as an int, is also the comment row
        // id; topicGuid only goes into the detail query.
        Api.createApi(QuestionService.class).getCourseAudioDetail(audioGuid, map)
                .subscribeOn(Schedulers.io())
                .flatMap(res -> fetchCommentPage(dummyComments, audioGuid, commentMap, res))
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<NewComment>>() {
                    @Override
                    public void onNext(TResult<NewComment> newCommentTResultList) {
                        super.onNext(newCommentTResultList);
                        // If context has become null the comment page is dropped and the view is
                        // not called.
                        if (context == null) return;
                        dummyComments.add(newCommentTResultList.getResultData());
                        view.onSuccess(dummyComments);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The view gets the list as it stands, holding the detail and any comment
                        // page already added.
                        view.onSuccess(dummyComments);
                    }
                });
    }

    // Keeps the course audio detail as the first list entry, then requests its comments
    private Observable<TResult<NewComment>> fetchCommentPage(List<Object> dummyComments, String topId, Map<String, String> commentMap, TResult commentDetailTResult) throws Throwable {
        // A null context stops here, before the detail is stored or the comment request is built.
        if(context==null)return null;
        dummyComments.add(commentDetailTResult.getResultData());

        // The parse comes after the detail is stored, so a non-integer audioGuid throws here with
        // the detail already in the list and surfaces as an error of the chain.
        int parseInt = Integer.parseInt(topId);
        return Api.createV2RX(CommentService.class).getNewCommentList(parseInt, commentMap);
    }
}
