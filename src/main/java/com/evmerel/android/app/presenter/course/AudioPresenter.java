/*
 * Loads course, audio-special, section, audio and comment data for the course screens and passes
 * each result to the inherited view through onSuccess. Each method builds a map of query options
 * (paging offset and limit, a semicolon-separated "fields" list of extra attributes, image sizes),
 * calls QuestionService or CommentService through Api, and forwards the unwrapped result data. Two
 * methods chain a detail request into a list request with flatMap and collect both answers into
 * one list owned by that call. List loaders also report the string "loadAll" from the
 * BaseSubscriber onLoadAll hook, so the view receives both strings and lists through the same
 * callback.
 */
package com.evmerel.android.app.presenter.course;

import android.util.Log;

import com.evmerel.android.app.bean.Albumlist;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.AudioColumn;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class AudioPresenter extends BasePresenter {

    /**
     * Requests one page of courses for the given audio special, with the limit fixed at 10 and the
     * paging position taken from offset. The cover and topic image sizes are passed through
     * unchanged as size options.
     */
    public void loadCourseList(int offset, String coverSize, String topicSize, int specialGuid) {
        Map<String, String> options = new HashMap<>(5);
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(10));
        options.put("audio_special_guid", specialGuid + "");
        options.put("topic_cover_image_size", coverSize);
        options.put("topic_image_size", topicSize);
        // Semicolon-separated names of extra attributes to include on each course; the same scheme
        // is used by every "fields" option in these presenters.
        options.put("fields", "respondent;is_buy;have_audio");
        Api.<QuestionService>createRX(QuestionService.class)
                .getCourseList(options).subscribe(
                        new BaseSubscriber<ResultList<Course>>() {
                            // Reports the plain string "loadAll" rather than data, so the view
                            // must tell this marker apart from the course list sent by onNext.
                            @Override
                            public void onLoadAll() {
                                super.onLoadAll();
                                view.onSuccess("loadAll");
                            }

                            @Override
                            public void onNext(ResultList<Course> courseResultList) {
                                super.onNext(courseResultList);
                                // Only the unwrapped list from getResultData reaches the view, not
                                // the ResultList wrapper.
                                view.onSuccess(courseResultList.getResultData());
                            }
                        }
                );
    }

    /**
     * Unlike the createRX calls, this chain sets its own threads: the request runs on the io
     * scheduler and the callbacks run on the Android main thread. Only the three header fields
     * named in the options are requested.
     */
    public void loadAudioSpecialHeader(String specialGuid) {
        Map<String, String> options = new HashMap<>(1);
        options.put("fields", "audio_special_image;share_title;share_image");
        Api.<QuestionService>createApi(QuestionService.class)
                .getAudioSpecialHeader(specialGuid, options)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Albumlist>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first; the error is then also written to the log
                        // under the tag "TAG".
                        super.onError(e);
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onNext(Result<Albumlist> albumlistResult) {
                        super.onNext(albumlistResult);
                        view.onSuccess(albumlistResult.getResultData());
                    }
                });
    }

    // section detail first, then its first page of audios, collected into one list
    public void loadSectionWithAudioList(String sectionGuid, String sectionImageSize, String coverImageSize) {
        // A new raw list for each call, captured by both the flatMap function and the subscriber,
        // so separate calls never share entries. It holds mixed types: the AudioColumn section
        // detail at index 0, then the Audio items.
        List modelList = new ArrayList<>();

        Map<String, String> options = new HashMap<>(2);
        options.put("fields", "is_buy;share_title");
        options.put("section_image_size;available", sectionImageSize);

        // The audio request always asks for the first page, offset 0 and limit 10; later pages
        // come from loadSectionAudioList.
        Map<String, String> audioOptions = new HashMap<>(4);
        audioOptions.put("limit", String.valueOf(10));
        audioOptions.put("offset", String.valueOf(0));
        audioOptions.put("fields", "audio_vertical_cover_image;respondent;audio_column;is_buy;available");
        audioOptions.put("audio_vertical_cover_image_size", coverImageSize);

        // The section detail is requested first, on the io scheduler. Its result starts the audio
        // list request inside flatMap, and observeOn then moves the subscriber's callbacks to the
        // main thread.
        Api.<QuestionService>createApi(QuestionService.class)
                .getSectionDetail(sectionGuid, options)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<Result<AudioColumn>, Observable<ResultList<Audio>>>() {
                    @Override
                    public Observable<ResultList<Audio>> call(Result<AudioColumn> audioColumnResult) {
                        // The detail is added before the second request is returned, so it always
                        // comes before the audios in the list.
                        modelList.add(audioColumnResult.getResultData());
                        return Api.<QuestionService>createApi(QuestionService.class)
                                .getSectionAudioList(sectionGuid, audioOptions);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Audio>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("loadAll");
                    }

                    @Override
                    public void onNext(ResultList<Audio> audioResultList) {
                        super.onNext(audioResultList);
                        // With a detail and 10 audios the list holds 11 entries, and this same
                        // list instance is what the view receives.
                        modelList.addAll(audioResultList.getResultData());
                        view.onSuccess(modelList);
                    }
                });
    }

    /**
     * Loads further pages of a section's audios at a caller-chosen size. For example, offset 10
     * with pageSize 10 requests the second page of 10. This request asks for fewer fields than the
     * first-page request: no is_buy or available.
     */
    public void loadSectionAudioList(String sectionGuid, int offset, int pageSize, String imageSize) {
        Map<String, String> options = new HashMap<>(4);
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(pageSize));
        options.put("fields", "audio_vertical_cover_image;respondent;audio_column");
        options.put("audio_vertical_cover_image_size", imageSize);

        Api.<QuestionService>createRX(QuestionService.class)
                .getSectionAudioList(sectionGuid, options).subscribe(
                new BaseSubscriber<ResultList<Audio>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("loadAll");
                    }

                    @Override
                    public void onNext(ResultList<Audio> audioResultList) {
                        super.onNext(audioResultList);
                        view.onSuccess(audioResultList.getResultData());
                    }
                }
        );
    }

    /**
     * Loads one audio's detail. The column guid is sent as a query option, and the audio guid
     * identifies the item.
     */
    public void loadSectionAudioDetail(String audioColumnGuid, String audioGuid, String audioSize) {
        Map<String, String> options = new HashMap<>(3);
        options.put("audio_column_guid", audioColumnGuid);
        // A wider field set than the list requests, including purchase, notice, discount and play
        // flags.
        options.put("fields", "audio_vertical_cover_image;respondent;is_buy;notice;audio_column;discount_notes;is_play;share_title");
        options.put("audio_vertical_cover_image_size", audioSize);
        Api.<QuestionService>createRX(QuestionService.class).getSectionAudioDetail(audioGuid, options)
                .subscribe(new BaseSubscriber<Result<Audio>>() {
                    @Override
                    public void onNext(Result<Audio> audioResult) {
                        super.onNext(audioResult);
                        view.onSuccess(audioResult.getResultData());
                    }
                });
    }

    /**
     * The comment service takes an integer id, so audioGuid must be numeric. Comments are paged 10
     * at a time from offset.
     */
    public void loadCommentsByCourse(String audioGuid, int offset) {
        //评论列表
        Map<String, String> options = new HashMap<>(2);
        options.put("limit", "10");
        options.put("offset", String.valueOf(offset));
        try {
            // A non-numeric guid such as "a1" throws NumberFormatException here. That is caught
            // below, so no request is made and the view is never called.
            Integer audioId = Integer.parseInt(audioGuid);
            Api.createV2RX(CommentService.class)
                    .getNewCommentList(audioId, options)
                    .subscribe(new BaseSubscriber<Result<NewComment>>() {
                        @Override
                        public void onLoadAll() {
                            // Only the base behaviour runs here; unlike the other list loaders, no
                            // "loadAll" marker is sent to the view.
                            super.onLoadAll();
                        }

                        @Override
                        public void onNext(Result<NewComment> newCommentResult) {
                            super.onNext(newCommentResult);
                            view.onSuccess(newCommentResult.getResultData());
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //日课详情和评论 一次加载到数组中
    public void loadSectionAudioWithComments(String audioColumnGuid, String audioGuid,
                                             String audioSize, int offset) {
        // The request for the audio's detail; this asks for fewer fields than
        // loadSectionAudioDetail.
        Map<String, String> options = new HashMap<>(3);
        options.put("audio_column_guid", audioColumnGuid);
        options.put("fields", "audio_vertical_cover_image;respondent;audio_column;is_buy");
        options.put("audio_vertical_cover_image_size", audioSize);

        // Filled in order: the Audio detail at index 0, then the NewComment page.
        List modelList = new ArrayList<>();

        // The first comment page for the audio: 10 comments starting at the caller's offset.
        Map<String, String> commentOptions = new HashMap<>(2);
        commentOptions.put("limit", "10");
        commentOptions.put("offset", String.valueOf(offset));

        Api.<QuestionService>createApi(QuestionService.class)
                .getSectionAudioDetail(audioGuid, options)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<Result<Audio>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> call(Result<Audio> audioResult) {
                        modelList.add(audioResult.getResultData());
                        // This parse runs inside the operator after the detail has been added. A
                        // non-numeric guid therefore does not reach a try/catch; RxJava sends it
                        // to the subscriber's onError.
                        Integer articleId = Integer.parseInt(audioGuid);
                        return Api.createV2RX(CommentService.class)
                                .getNewCommentList(articleId, commentOptions);
                    }
                })
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Sends the shared list as it stands at this point, rather than a marker
                        // string.
                        view.onSuccess(modelList);
                    }

                    @Override
                    public void onNext(Result<NewComment> newCommentResult) {
                        super.onNext(newCommentResult);
                        // The comment page is appended after the detail, and the whole list is
                        // sent again.
                        modelList.add(newCommentResult.getResultData());
                        view.onSuccess(modelList);
                    }
                });

    }
}
