/*
 * Loads album headers, course lists, section audios, section details and comments from the
 * question and comment services, and hands each result to the view through view.onSuccess. Each
 * method builds a query map, calls the service and ties the subscription to the lifecycle of
 * context, so context must be a LifecycleOwner. Each method then reacts through a BaseSubscriber.
 * loadSectionAudios and loadSectionComments chain two requests with flatMap. In those two, a
 * static helper stores the first response's data at the head of a list and returns the second
 * request, whose result is appended so the view receives one mixed list. loadCourseList,
 * loadSectionAudios and loadSectionAudioList also send the marker string "loadAll" from onLoadAll.
 */
package com.evmerel.android.app.presenter.audio;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Albumlist;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPresenter2 extends BasePresenter {
    /**
     * Requests the header for audioId, asking only for the image and share fields named in the
     * fields parameter; the call runs on the io scheduler and the callback on the Android main
     * thread.
     */
    public void loadAlbumHeader(String audioId) {
        Map<String, String> map = new HashMap<>(1);
        map.put("fields", "audio_special_image;share_title;share_link;share_image;share_description");

        Api.createApi(QuestionService.class).getAudioSpecialHeader(audioId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Albumlist>>() {
                    @Override
                    public void onNext(TResult<Albumlist> albumlistTResult) {
                        super.onNext(albumlistTResult);
                        // Only the unwrapped Albumlist reaches the view; the TResult wrapper is
                        // dropped here.
                        view.onSuccess(albumlistTResult.getResultData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling the error is only logged, so the view is not
                        // told that the header failed to load.
                        Logger.logError("TAG", e.toString());
                    }
                });
    }

    //专辑课程列表
    public void loadCourseList(int page, String topicCover, String topicActor, int audioSpecialGuid) {
        // page is sent unchanged as the offset, not multiplied by the fixed limit of 10, so
        // callers pass the offset they want; page 20 sends offset 20 and limit 10.
        Map<String, String> map = new HashMap<>(5);
        map.put("offset", String.valueOf(page));
        map.put("limit", String.valueOf(10));
        map.put("audio_special_guid", audioSpecialGuid + "");
        map.put("topic_cover_image_size", topicCover);
        map.put("topic_image_size", topicActor);
        map.put("fields", "respondent;is_buy;have_audio");
        // This createRX call adds no subscribeOn or observeOn of its own, unlike the createApi
        // chains in this class.
        Api.createRX(QuestionService.class).getCourseList(map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Course>>() {
                    @Override
                    public void onNext(TResultList<Course> questionTResultList) {
                        super.onNext(questionTResultList);
                        // The view receives the course data itself, not the TResultList wrapper.
                        view.onSuccess(questionTResultList.getResultData());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The marker travels through the same onSuccess channel as data, so the
                        // view must tell the string "loadAll" apart from a list.
                        view.onSuccess("loadAll");
                    }
                });
    }

    //音频列表
    public void loadSectionAudios(String audioColumnGuid, String availableImage, String audioVerticalImage) {
        // Holds the section detail followed by that section's audios as one list of mixed types;
        // each call makes a new list, so results from an earlier call are not carried over.
        List<Object> allAudios = new ArrayList<>();

        Map<String, String> sectionDetailMap = new HashMap<>(2);
        sectionDetailMap.put("fields", "is_buy;share_title");
        sectionDetailMap.put("section_image_size;available", availableImage);

        Map<String, String> sectionAudioListMap = new HashMap<>(4);
        // Only the first page is fetched: offset is fixed at 0 and limit at 10, so at most ten
        // audios are asked for after the detail.
        sectionAudioListMap.put("limit", String.valueOf(10));
        sectionAudioListMap.put("offset", String.valueOf(0));
        sectionAudioListMap.put("fields", "audio_vertical_cover_image;respondent;audio_column;is_buy;available");
        sectionAudioListMap.put("audio_vertical_cover_image_size", audioVerticalImage);

        // The audio list is requested only after the detail request emits, because flatMap hands
        // that result to fetchSectionAudioPage, which records it and returns the second request;
        // observeOn comes after flatMap so onNext runs on the main thread.
        Api.createApi(QuestionService.class).getSectionDetail(audioColumnGuid, sectionDetailMap)
                .subscribeOn(Schedulers.io())
                .flatMap(sectionDetailTResult -> fetchSectionAudioPage(allAudios, audioColumnGuid, sectionAudioListMap, sectionDetailTResult))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Audio>>() {
                    @Override
                    public void onNext(TResultList<Audio> audioTResultList) {
                        super.onNext(audioTResultList);
                        // Appending keeps the detail at index 0; with three audios returned, the
                        // view gets four entries: the detail, then the three audios.
                        allAudios.addAll(audioTResultList.getResultData());
                        view.onSuccess(allAudios);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The end of the list is signalled with the marker string, not with the
                        // list.
                        view.onSuccess("loadAll");
                    }
                });
    }

    // Keeps the section detail as the first list entry, then requests the section's audio list
    private static Observable<TResultList<Audio>> fetchSectionAudioPage(List<Object> dummyAudios, String sectionGuid, Map<String, String> map, TResult res) throws Throwable {
        // The TResult is raw, so its data is stored as a plain Object in the caller's own list,
        // which onNext later appends the audios to.
        dummyAudios.add(res.getResultData());
        return Api.createApi(QuestionService.class).getSectionAudioList(sectionGuid, map);
    }

    /**
     * Fetches ten comments for a topic from the given offset through the V2 comment client, asking
     * for the listed author fields.
     */
    public void loadComments(String topicGuid, int offset) {
        Map<String, String> map = new HashMap<>(3);
        map.put("limit", "10");
        map.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        map.put("offset", String.valueOf(offset));
        // topicGuid must parse as an int; otherwise the NumberFormatException is caught and
        // printed, no request is sent and the view hears nothing.
        try {
            Api.createV2RX(CommentService.class).getNewCommentList(Integer.parseInt(topicGuid), map)
                    .to(RxLife.to((LifecycleOwner) context))
                    .subscribe(new BaseSubscriber<TResult<NewComment>>() {
                        @Override
                        public void onNext(TResult<NewComment> commentTResult) {
                            super.onNext(commentTResult);
                            view.onSuccess(commentTResult.getResultData());
                        }

                        @Override
                        public void onLoadAll() {
                            // Nothing is added to the base handling here, so unlike the list
                            // loaders the view gets no "loadAll" marker for comments.
                            super.onLoadAll();
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * audioId is sent as the audio_column_guid query value, while audioColumnGuid is the id passed
     * first to getSectionAudioDetail; callers must keep that order.
     */
    public void loadSectionAudioDetail(String audioId, String audioColumnGuid, String audioSectionImageSize) {
        Map<String, String> map = new HashMap<>(3);
        map.put("audio_column_guid", audioId);
        map.put("fields", "audio_vertical_cover_image;respondent;is_buy;notice;audio_column;discount_notes;is_play;share_title");
        map.put("audio_vertical_cover_image_size", audioSectionImageSize);
        Api.createRX(QuestionService.class).getSectionAudioDetail(audioColumnGuid, map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Audio>>() {
                    @Override
                    public void onNext(TResult<Audio> audioTResultList) {
                        super.onNext(audioTResultList);

                        // A single Audio is delivered, not a list.
                        view.onSuccess(audioTResultList.getResultData());
                    }
                });
    }

    /**
     * Pages a section's audio list with values chosen by the caller: page goes straight into
     * offset and size into limit, so page 10 and size 10 send offset 10 and limit 10.
     */
    public void loadSectionAudioList(String sectionGuid, int page, int size, String audioSectionSize) {
        Map<String, String> map = new HashMap<>(4);
        map.put("offset", String.valueOf(page));
        map.put("limit", String.valueOf(size));
        map.put("fields", "audio_vertical_cover_image;respondent;audio_column");
        map.put("audio_vertical_cover_image_size", audioSectionSize);
        Api.createRX(QuestionService.class).getSectionAudioList(sectionGuid, map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Audio>>() {
                    @Override
                    public void onNext(TResultList<Audio> audioTResultList) {
                        super.onNext(audioTResultList);
                        view.onSuccess(audioTResultList.getResultData());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // As in loadCourseList, the end is signalled to the view by the string
                        // "loadAll".
                        view.onSuccess("loadAll");
                    }
                });
    }

    /**
     * Builds one list of a section detail followed by a page of comments; topicGuid is both the
     * detail id and, parsed as an int, the comment row id, while audioColumnGuid only travels as a
     * query value.
     */
    public void loadSectionComments(String audioColumnGuid, String topicGuid, String section_image_size, int offset) {
        List<Object> dummyComments = new ArrayList<>();

        Map<String, String> sectionMap = new HashMap<>(3);
        sectionMap.put("audio_column_guid", audioColumnGuid);
        sectionMap.put("fields", "audio_vertical_cover_image;respondent;audio_column;is_buy");
        sectionMap.put("audio_vertical_cover_image_size", section_image_size);

        Map<String, String> commentMap = new HashMap<>(3);
        commentMap.put("limit", "10");
        commentMap.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        commentMap.put("offset", String.valueOf(offset));
        // The detail request runs on the io scheduler, and fetchCommentPage then records it and
        // returns the comment request; a topicGuid that is not an int throws inside flatMap, which
        // RxJava turns into an error signal, so no comments load.
        Api.createApi(QuestionService.class).getSectionAudioDetail(topicGuid, sectionMap)
                .subscribeOn(Schedulers.io())
                .flatMap(sectionDetailTResult -> fetchCommentPage(dummyComments, topicGuid, commentMap, sectionDetailTResult))
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<NewComment>>() {
                    @Override
                    public void onNext(TResult<NewComment> newCommentTResultList) {
                        super.onNext(newCommentTResultList);
                        // The whole NewComment page is added as one entry, so the list holds two
                        // items: the detail at index 0 and the comment page at index 1.
                        dummyComments.add(newCommentTResultList.getResultData());
                        view.onSuccess(dummyComments);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The list sent here holds whatever has been added so far, rather than a
                        // marker string.
                        view.onSuccess(dummyComments);
                    }
                });
    }

    // Keeps the section detail as the first list entry, then requests its comments
    private static Observable<TResult<NewComment>> fetchCommentPage(List<Object> dummyComments, String topicGuid, Map<String, String> commentMap, TResult sectionDetailTResult) throws Throwable {
        // The detail is added before topicGuid is parsed, so it is already in the list even when
        // the parse then fails.
        dummyComments.add(sectionDetailTResult.getResultData());
        int row_id = Integer.parseInt(topicGuid);
        return Api.createV2RX(CommentService.class).getNewCommentList(row_id, commentMap);
    }
}
