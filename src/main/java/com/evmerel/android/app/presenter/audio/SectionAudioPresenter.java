/*
 * Loads column (专栏) and course audio data from QuestionService and audio comments from
 * CommentService, and hands every result to operatorView.onSuccess. getSectionAudioAllContent and
 * getSectionAudioManu chain two requests with flatMap. The first response goes into a list local
 * to the call, then the second request runs and its data is appended, so the view gets one mixed
 * list whose first element comes from the first request. The other methods issue a single request.
 * Several of them report the end of paging by passing the string "loadAll" instead of data, so the
 * view must check the payload type.
 */
package com.evmerel.android.app.presenter.audio;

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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SectionAudioPresenter extends BasePresenter {
    /**
     * [专栏]获取全部专栏中章节音频内容，包括专栏信息和专栏内音频列表
     * @param audioColumnGuid:专栏编号
     */
    public void getSectionAudioAllContent(final String audioColumnGuid,final String sectionImageSize, final String audioCoverImageSize){
        // Raw list built fresh on each call: element 0 is the AudioColumn, followed by every Audio
        // of the first page. Separate calls never share it.
        final List mList = new ArrayList();
        Map<String,String> mSectionDetailMap = new HashMap<>(2);
        mSectionDetailMap.put("fields","is_buy;share_title");
        mSectionDetailMap.put("section_image_size;available",sectionImageSize);
        final Map mSectionListMap = new HashMap(4);
        // The first page is fixed at offset 0 with 10 items; later pages come from
        // getSectionAudioList with a caller-chosen offset.
        mSectionListMap.put("limit",String.valueOf(10));
        mSectionListMap.put("offset",String.valueOf(0));
        mSectionListMap.put("fields","audio_vertical_cover_image;respondent;audio_column;is_buy;available");
        mSectionListMap.put("audio_vertical_cover_image_size",audioCoverImageSize);
        // subscribeOn(io) moves both chained requests off the main thread; observeOn(main) applies
        // only to the final subscriber, so the view callbacks run on the UI thread.
        Api.createApi(QuestionService.class).getSectionDetail(audioColumnGuid, mSectionDetailMap).subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<AudioColumn>, Observable<ResultList<Audio>>>() {
                    @Override
                    public Observable<ResultList<Audio>> call(Result<AudioColumn> audioColumnResult) {
                        // Runs before the audio-list request is made, which guarantees the column
                        // sits ahead of the audio entries in mList.
                        mList.add(audioColumnResult.getResultData());
                        return Api.createApi(QuestionService.class).getSectionAudioList(audioColumnGuid, mSectionListMap);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Audio>>() {
                    @Override
                    public void onNext(ResultList<Audio> audioList) {
                        super.onNext(audioList);
                        mList.addAll(audioList.getResultData());
                        // The view receives the same list object that was filled here, with column
                        // info and audios together.
                        operatorView.onSuccess(mList);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        operatorView.onSuccess("loadAll");
                    }
                });

    }

    /**
     * [专栏]获取专栏中音频列表
     * @param audioColumnGuid:专栏编号
     * @param offset:偏移量
     * @param limit:获取数量
     * @param audioCoverImageSize:音频图片尺寸
     */
    public void getSectionAudioList(String audioColumnGuid , final int offset , int limit , final String audioCoverImageSize){
        // Offset and limit are sent as strings, e.g. offset 20 and limit 10 become "20" and "10".
        // The field set is narrower than the first-page request in getSectionAudioAllContent.
        Map<String,String> mParams = new HashMap<>(4);
        mParams.put("offset",String.valueOf(offset));
        mParams.put("limit",String.valueOf(limit));
        mParams.put("fields","audio_vertical_cover_image;respondent;audio_column");
        mParams.put("audio_vertical_cover_image_size",audioCoverImageSize);
        // Unlike getSectionAudioAllContent, this uses createRX and sets no schedulers here, so
        // threading is whatever createRX provides.
        Api.createRX(QuestionService.class).getSectionAudioList(audioColumnGuid, mParams)
                .subscribe(new BaseSubscriber<ResultList<Audio>>() {
                    @Override
                    public void onNext(ResultList<Audio> audioList) {
                        super.onNext(audioList);
                        operatorView.onSuccess(audioList.getResultData());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        operatorView.onSuccess("loadAll");
                    }
                });
    }


    /**
     * 获取章节音频详情
     * @param columnGuid:专栏编号
     * @param sectionAudioGuid:章节音频编号
     * @param audioCoverImageSize:音频图片尺寸
     */
    public void getSectionAudioDetail(String columnGuid , String sectionAudioGuid , String audioCoverImageSize){
        // The audio guid goes in the path and the column guid goes as the audio_column_guid query
        // parameter.
        Map<String,String> mParams = new HashMap<>(3);
        mParams.put("audio_column_guid",columnGuid);
        mParams.put("fields","audio_vertical_cover_image;respondent;is_buy;notice;audio_column;discount_notes;is_play;share_title");
        mParams.put("audio_vertical_cover_image_size",audioCoverImageSize);
        Api.createRX(QuestionService.class).getSectionAudioDetail(sectionAudioGuid,mParams)
                .subscribe(new BaseSubscriber<Result<Audio>>() {
                    @Override
                    public void onNext(Result<Audio> audioResult) {
                        super.onNext(audioResult);
                        operatorView.onSuccess(audioResult.getResultData());
                    }
                });
    }


    /**
     * 获取demo音频目录和音频页评论
     * @param audioGuid
     */
    public void getSectionAudioManu(String columnGuid,final String audioGuid , final String audioCoverImageSize ,final int offset){

        // Raw list local to the call: element 0 is the Audio detail, element 1 the NewComment
        // page.
        final List mSectionAudioManuList = new ArrayList();
        Map<String,String> mParams = new HashMap<>(3);
        mParams.put("audio_column_guid",columnGuid);
        mParams.put("fields","audio_vertical_cover_image;respondent;audio_column;is_buy");
        mParams.put("audio_vertical_cover_image_size",audioCoverImageSize);
        final Map commentMap = new HashMap<>(2);
        // The comment page size is fixed at 10; only the offset comes from the caller.
        commentMap.put("limit","10");
        commentMap.put("offset",String.valueOf(offset));
        // No observeOn is applied here, unlike getSectionAudioAllContent.
        Api.createApi(QuestionService.class).getSectionAudioDetail(audioGuid,mParams).subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<Audio>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> call(Result<Audio> audioResult) {
                        mSectionAudioManuList.add(audioResult.getResultData());
                        // parseInt runs inside the flatMap function, so a non-numeric audioGuid is
                        // not thrown to the caller. RxJava routes the NumberFormatException to the
                        // subscriber's onError, and the view receives neither the detail nor the
                        // comments.
                        Integer odysseyGuid = Integer.parseInt(audioGuid);
                        return Api.createV2RX(CommentService.class).getNewCommentList(odysseyGuid , commentMap);
                    }
                }).subscribe(new BaseSubscriber<Result<NewComment>>() {
            @Override
            public void onNext(Result<NewComment> newCommentResult) {
                super.onNext(newCommentResult);
                mSectionAudioManuList.add(newCommentResult.getResultData());
                // The view gets the two-element list, with the audio detail first and the comments
                // second.
                operatorView.onSuccess(mSectionAudioManuList);
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                operatorView.onSuccess(mSectionAudioManuList);
            }
        });
    }

    /**
     * 获取章节音频详情中的评论信息
     * @param audioGuid
     * @param offset
     */
    public void getSectionAudioCommentList(String audioGuid , final int offset){
        // Uses the same 10-item page as getSectionAudioManu, so page offsets line up with the
        // comments loaded there.
        Map<String,String> mCommentParams = new HashMap<>(2);
        mCommentParams.put("limit","10");
        mCommentParams.put("offset",String.valueOf(offset));
        // The try guards parseInt: for "abc" the exception is printed, no request is sent and the
        // view is never notified.
        try {
            Integer odysseyGuid = Integer.parseInt(audioGuid);
            Api.createV2RX(CommentService.class).getNewCommentList(odysseyGuid , mCommentParams).subscribe(new BaseSubscriber<Result<NewComment>>() {
                @Override
                public void onNext(Result<NewComment> newCommentResult) {
                    super.onNext(newCommentResult);
                    operatorView.onSuccess(newCommentResult.getResultData());
                }

                @Override
                public void onLoadAll() {
                    super.onLoadAll();
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the header of the audio special (image and share info) and passes its Albumlist data
     * to the view.
     */
    public void getAudioSpecialHeader(String audioSpecialGuid){
        Map<String,String> mAudioSpecialMap = new HashMap<>(1);
        mAudioSpecialMap.put("fields","audio_special_image;share_title;share_image");
        Api.createApi(QuestionService.class).getAudioSpecialHeader(audioSpecialGuid, mAudioSpecialMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Albumlist>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This is the only method in the class that adds its own error handling,
                        // which logs the exception under the "TAG" tag after the superclass
                        // handles it.
                        Log.e("TAG",e.toString());
                    }

                    @Override
                    public void onNext(Result<Albumlist> audioSpecialHeaderResult) {
                        super.onNext(audioSpecialHeaderResult);
                        operatorView.onSuccess(audioSpecialHeaderResult.getResultData());
                    }
                });
    }


    /**
     * 以列表的形式获取课程列表
     * @param offset
     * @param topicCoverImageSize
     * @param topicImageSize
     */
    public void getCourseList(int offset , String topicCoverImageSize , String topicImageSize , int audioSpecialGuid){
        // Raw map of six query parameters. The page size is fixed at 10, and the int guid is
        // turned into text by concatenation, e.g. 42 becomes "42".
        Map mCourseListParams = new HashMap(5);
        mCourseListParams.put("offset",String.valueOf(offset));
        mCourseListParams.put("limit",String.valueOf(10));
        mCourseListParams.put("audio_special_guid",""+audioSpecialGuid);
        mCourseListParams.put("topic_cover_image_size",topicCoverImageSize);
        mCourseListParams.put("topic_image_size",topicImageSize);
        mCourseListParams.put("fields","respondent;is_buy;have_audio");
        // The view receives either the List of Course for this page or the "loadAll" marker.
        Api.createRX(QuestionService.class).getCourseList(mCourseListParams)
                .subscribe(new BaseSubscriber<ResultList<Course>>() {
                    @Override
                    public void onNext(ResultList<Course> topicListResult) {
                        super.onNext(topicListResult);
                        operatorView.onSuccess(topicListResult.getResultData());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        operatorView.onSuccess("loadAll");
                    }
                });
    }


}
