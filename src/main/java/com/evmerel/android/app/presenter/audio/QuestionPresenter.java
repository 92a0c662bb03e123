/*
 * Loads question-and-answer content and hands it to the view through onSuccess: courses, their
 * audio, subscribed and bought items, reports and a payment record. Most methods build a query
 * map, send one QuestionService request and forward the unwrapped data. The two detail loaders use
 * flatMap to chain a course request into an audio request and collect both into one list.
 * loadBoughtTopics runs three requests in sequence, one of them through LiveService. Every
 * subscription is bound to the context, which must be a LifecycleOwner, and the view receives
 * varying argument types: lists, wrappers and the string "loadAll".
 */
package com.evmerel.android.app.presenter.audio;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.BoughtQuestionBean;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.live.network.LiveService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.ScreenUtils2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPresenter extends BasePresenter {

    /**
     * The boolean selects the audio type: true asks for all audio and false for free audio only.
     * The page size is fixed at 10. Example: offset 20 with false sends limit "10", offset "20"
     * and type_of_audio "free".
     */
    public void loadCourseAudioPage(String topicId, boolean fields, int offset) {
        Map<String, String> params = new HashMap<>(5);
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset));
        params.put("fields", "questioner;respondent;topic;is_buy;is_play;have_audio");
        ScreenUtils2.dpToPxWithContext(context, 38.0F);
        if (fields) {
            params.put("type_of_audio", "all");
        } else {
            params.put("type_of_audio", "free");
        }
        Api.createRX(QuestionService.class).getCourseAudioList(topicId, params)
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
                        // The string "loadAll" marks the end of the list for the view, in place of
                        // a data list.
                        view.onSuccess("loadAll");
                    }
                });
    }


    /**
     * 获取我已订阅的问答列表
     */
    public void loadSubscribedQuestions(int offset, String imageSize, String coverImageSize) {
        Map<String, String> params = new HashMap<>(5);
        params.put("fields", "is_buy;respondent;status;programmes_total_number;is_finished");
        params.put("offset", String.valueOf(offset));
        // Integer.MAX_VALUE is sent as "2147483647", asking for every remaining item from the
        // offset in a single response.
        params.put("limit", String.valueOf(Integer.MAX_VALUE));
        params.put("topic_cover_image_size", coverImageSize);
        params.put("topic_image_size", imageSize);
        // The list is created once per call and captured by the subscriber. If onNext runs more
        // than once, courses accumulate and each view update includes the earlier ones.
        List<Course> result = new ArrayList<>();
        Api.createRX(QuestionService.class).getSubscribeQuestionList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<BoughtQuestionBean<Course>>>() {

                    @Override
                    public void onNext(TResultList<BoughtQuestionBean<Course>> questionTResultList) {
                        // Each bought bean groups courses under one topic type and title. The loop
                        // flattens the nested topic lists into one course list and copies the
                        // group's type and title onto every course. Beans whose topic list
                        // isListEmpty reports as empty add nothing.
                        for (int i = 0; i < questionTResultList.getResultData().size(); i++) {
                            BoughtQuestionBean<Course> boughtQuestionBean = questionTResultList.getResultData().get(i);
                            if (!AppCommonUtils.isListEmpty(boughtQuestionBean.getTopic_list())) {
                                for (int j = 0; j < boughtQuestionBean.getTopic_list().size(); j++) {
                                    Course course = boughtQuestionBean.getTopic_list().get(j);
                                    course.setTopic_type(boughtQuestionBean.getTopic_type());
                                    course.setTopicTitle(boughtQuestionBean.getTopic_title());
                                    result.add(course);
                                }

                            }
                        }
                        // The view is updated before the base subscriber's onNext runs.
                        view.onSuccess(result);
                        super.onNext(questionTResultList);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                    }
                });
    }

    public void loadCourseDetailWithAudios(String topicId, String imageSize, int offset) {
        // Shared between the flatMap step and the subscriber. The course detail goes in first, and
        // each page of audio is appended after it.
        List<Object> result = new ArrayList<>();

        Map<String, String> courseParams = new HashMap<>(2);
        courseParams.put("topic_image_size", imageSize);
        courseParams.put("fields",
                "is_buy;respondent;is_play;available;share_title;share_link;share_description;share_image;have_audio");
        Map<String, String> audioParams = new HashMap<>(3);
        audioParams.put("offset", String.valueOf(offset));
        audioParams.put("limit", String.valueOf(10));
        audioParams.put("fields", "questioner;topic;respondent");
        audioParams.put("author_fields", "last_login_address;is_current_user_following;" +
                "is_organization_certification;is_personal_certification;user_group_id;" +
                "type_of_verification;tmtpro_status;certification_name;level");
        // The course request is subscribed on the io scheduler. flatMap waits for the course
        // result and then issues the audio request, whose parameters depend on that result. Only
        // the audio list reaches the subscriber; the course travels through the result list.
        Api.createApi(QuestionService.class).getCourseDetail(topicId, courseParams)
                .subscribeOn(Schedulers.io())
                .flatMap(
                        courseTResult -> buildCourseAudioRequest(result, audioParams, topicId, courseTResult))
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Audio>>() {

                    @Override
                    public void onNext(TResultList<Audio> audioTResultList) {
                        super.onNext(audioTResultList);
                        result.addAll(audioTResultList.getResultData());
                        // The view receives the same list instance on every emission, with the
                        // course at index 0 and the audio accumulated after it.
                        view.onSuccess(result);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // At the end-of-list signal the view gets the same list again, holding the
                        // course and any audio added so far.
                        view.onSuccess(result);
                    }
                });
    }


    /**
     * Runs inside flatMap. It records the course as the first element of the shared result, then
     * writes type_of_audio into audioParams based on the course's availability. Example: an
     * available course sends "all", any other sends "free". Because the map is mutated here, each
     * call of the loader builds its own.
     */
    private static Observable<TResultList<Audio>> buildCourseAudioRequest(List<Object> result,
                                               Map<String, String> audioParams, String topicId,
                                               TResult<Course> courseTResult) throws Throwable {
        result.add(courseTResult.getResultData());
        if (courseTResult.getResultData().isAvailable()) {
            audioParams.put("type_of_audio", "all");
        } else {
            audioParams.put("type_of_audio", "free");
        }
        return Api.createRX(QuestionService.class).getCourseAudioList(topicId, audioParams);
    }


    /**
     * Builds one flat list for a course page: the course, its respondents, main content, notes,
     * notices and then its audio, with the audio limit chosen from the topic type.
     */
    public void loadCourseDetailWithCourses(String topicId, String imageSize) {
        List<Object> result = new ArrayList<>();
        Map<String, String> courseParams = new HashMap<>(3);
        courseParams.put("topic_image_size", imageSize);
        courseParams.put("fields",
                "is_buy;respondent;is_play;available;have_free_audio;share_title;share_link;share_description;share_image;discount_event;is_current_user_following");
        courseParams.put("author_fields",
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");

        Map<String, String> audioParams = new HashMap<>(2);
        audioParams.put("offset", "0");
        audioParams.put("fields", "questioner;have_audio");
        // Unlike loadCourseDetailWithAudios, this chain switches to the main thread with
        // observeOn, so onNext runs there.
        Api.createApi(QuestionService.class).getCourseDetail(topicId, courseParams)
                .subscribeOn(Schedulers.io())
                .flatMap(
                        courseTResult -> buildCourseRequest(result, audioParams, topicId, courseTResult))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Audio>>() {

                    @Override
                    public void onNext(TResultList<Audio> audioTResultList) {
                        super.onNext(audioTResultList);
                        result.addAll(audioTResultList.getResultData());
                        view.onSuccess(result);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                    }
                });
    }


    /**
     * Fills the shared list in a fixed order: the course, each respondent, main, notes, then each
     * notice. Audio is appended later by onNext, so the view receives elements in exactly this
     * order.
     */
    private static Observable<TResultList<Audio>> buildCourseRequest(List<Object> result,
                                          Map<String, String> audioParams, String topicId,
                                          TResult<Course> courseTResult) throws Throwable {
        Course course = courseTResult.getResultData();
        result.add(course);
        result.addAll(course.getRespondent());
        result.add(course.getMain());
        result.add(course.getNotes());
        result.addAll(course.getNotice());
        // Topics of type "72_question" fetch at most 3 audio items, and every other type fetches
        // up to 100, always from offset 0.
        if ("72_question".equals(courseTResult.getResultData().getTopic_type())) {
            audioParams.put("limit", "3");
        } else {
            audioParams.put("limit", "100");
        }
        return Api.createApi(QuestionService.class).getCourseAudioList(topicId, audioParams);
    }


    /**
     * @param topicType        区分问答和72问
     */
    public void loadCourses(int offset, String imageSize, int audioSpecialGuid, String topicType) {
        // audioSpecialGuid is turned into text by string concatenation, so 5 becomes "5".
        Map<String, String> params = new HashMap<>(7);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(10));
        params.put("audio_special_guid", "" + audioSpecialGuid);
        params.put("topic_type", topicType);
        // The image-size key depends on the topic type: "72_question" sends topic_image_size, and
        // anything else, including null, sends topic_cover_image_size.
        if ("72_question".equals(topicType)) {
            params.put("topic_image_size", imageSize);
        } else {
            params.put("topic_cover_image_size", imageSize);
        }
        params.put("fields", "respondent;is_buy;have_audio;discount_event");
        Api.createRX(QuestionService.class).getCourseList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Course>>() {

                    @Override
                    public void onNext(TResultList<Course> courseTResultList) {
                        super.onNext(courseTResultList);
                        view.onSuccess(courseTResultList.getResultData());

                    }

                });
    }

    /**
     * @param topicType 区分问答和72问
     */
    public void loadCoursesByType(int offset, String imageSize, String topicType) {
        // Same query as loadCourses minus the audio_special_guid filter, with the same choice of
        // image-size key by topic type.
        Map<String, String> params = new HashMap<>(6);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(10));
        params.put("topic_type", topicType);
        if ("72_question".equals(topicType)) {
            params.put("topic_image_size", imageSize);
        } else {
            params.put("topic_cover_image_size", imageSize);
        }
        params.put("fields", "respondent;is_buy;have_audio;discount_event");
        Api.createRX(QuestionService.class).getCourseList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Course>>() {

                    @Override
                    public void onNext(TResultList<Course> courseTResultList) {
                        super.onNext(courseTResultList);
                        view.onSuccess(courseTResultList.getResultData());

                    }

                });
    }

    /**
     * @param topicType        区分问答和72问
     * @param type             为 horizontal 时使用 topic_image_size，否则使用 topic_cover_image_size
     */
    public void loadCoursesBySpecial(int offset, String imageSize, String audioSpecialGuid, String topicType, String type) {
        Map<String, String> params = new HashMap<>(7);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(10));
        // Unlike loadCourseList, a null guid is stored in the map as-is rather than left out.
        params.put("audio_special_guid", audioSpecialGuid);
        params.put("topic_type", topicType);
        if ("horizontal".equals(type)) {
            params.put("topic_image_size", imageSize);
        } else {
            params.put("topic_cover_image_size", imageSize);
        }
        params.put("fields", "respondent;is_buy;have_audio;discount_event");
        Api.createRX(QuestionService.class).getCourseList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Course>>() {

                    @Override
                    public void onNext(TResultList<Course> courseTResultList) {
                        super.onNext(courseTResultList);
                        view.onSuccess(courseTResultList.getResultData());

                    }

                });
    }

    /**
     * 用于筛选条件
     *
     * @param topicType        区分问答和72问
     * @param orderBy          排序选项
     */
    public void loadCourseList(int offset, String imageSize, String audioSpecialGuid, String topicType, String orderBy, String sizeType) {
        Map<String, String> params = new HashMap<>(7);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(10));
        // Each nullable filter is sent only when it is non-null. Example: guid and orderBy null,
        // topicType "72_question" and sizeType "horizontal" send offset, limit "10", topic_type,
        // topic_image_size and fields.
        if (audioSpecialGuid != null) {
            params.put("audio_special_guid", audioSpecialGuid);
        }
        if (topicType != null) {
            params.put("topic_type", topicType);
        }
        if (orderBy != null) {
            params.put("orderby", orderBy);
        }
        if ("horizontal".equals(sizeType)) {
            params.put("topic_image_size", imageSize);
        } else {
            params.put("topic_cover_image_size", imageSize);
        }
        params.put("fields", "respondent;is_buy;have_audio;discount_event");
        Api.createRX(QuestionService.class).getCourseList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Course>>() {

                    @Override
                    public void onNext(TResultList<Course> courseTResultList) {
                        super.onNext(courseTResultList);

                        view.onSuccess(courseTResultList.getResultData());

                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("loadAll");
                    }
                });
    }


    /**
     * 获取已购买的问答、报告和直播列表
     */
    public void loadBoughtTopics(String topicImageSize, String topicImageCoverSize, String subjectImageSize, String subjectCoverImageSize) {
        // Collects items from all three responses in request order: courses first, then reports,
        // then live streams.
        List<Object> result = new ArrayList<>();
        Map<String, String> params = new HashMap<>(5);
        params.put("fields", "is_buy;have_audio;respondent;status;programmes_total_number;is_finished");
        params.put("offset", String.valueOf(0));
        params.put("limit", String.valueOf(200));
        params.put("topic_cover_image_size", topicImageCoverSize);
        params.put("topic_image_size", topicImageSize);

        Map<String, String> reportMap = new HashMap<>(3);
        reportMap.put("limit", String.valueOf(200));
        reportMap.put("offset", String.valueOf(0));
        reportMap.put("cover_image_size", subjectCoverImageSize);

        Map<String, String> liveMap = new HashMap<>();
        liveMap.put("fields", "time_of_purchased");
        liveMap.put("limit", String.valueOf(200));
        liveMap.put("offset", String.valueOf(0));
        // concat subscribes to each source only after the previous one completes, so the three
        // requests run one at a time in this order. If one fails, the later ones are never
        // subscribed.
        Observable.concat(Api.createV2Api(QuestionService.class).getBoughtCourseList(params),
                        Api.createApi(QuestionService.class).getBoughtReportList(reportMap),
                        Api.createApi(LiveService.class).getBoughtLiveStreamList(liveMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<?>>() {

                    @Override
                    public void onNext(TResultList<?> listTResultList) {
                        super.onNext(listTResultList);
                        // The three responses share the TResultList<?> type, so each element is
                        // sorted by its runtime type. Bought beans are flattened into courses as
                        // in loadSubscribedQuestions, reports and official lives are added
                        // unchanged, and elements of any other type are dropped.
                        for (int i = 0; i < listTResultList.getResultData().size(); i++) {
                            Object data = listTResultList.getResultData().get(i);
                            if (data instanceof BoughtQuestionBean) {
                                BoughtQuestionBean boughtQuestionBean = (BoughtQuestionBean) data;
                                if (!AppCommonUtils.isListEmpty(boughtQuestionBean.getTopic_list())) {
                                    for (int j = 0; j < boughtQuestionBean.getTopic_list().size(); j++) {
                                        Course course = (Course) boughtQuestionBean.getTopic_list().get(j);
                                        course.setTopic_type(boughtQuestionBean.getTopic_type());
                                        course.setTopicTitle(boughtQuestionBean.getTopic_title());
                                        result.add(course);
                                    }
                                }
                            } else if (data instanceof Report) {
                                result.add(data);
                            } else if (data instanceof OfficialLive) {
                                result.add(data);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The view gets the combined list once, after all three sources have
                        // completed.
                        view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view still gets whatever was collected. Example: if the
                        // report request fails, the courses from the first response are delivered
                        // and the live streams are never requested.
                        view.onSuccess(result);
                    }
                });
    }


    public void loadProPayment(String purchaseId) {
        Api.createRX(QuestionService.class).getProPayment(purchaseId)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<ProPayment>>() {

                    @Override
                    public void onNext(TResult<ProPayment> proPaymentTResult) {
                        super.onNext(proPaymentTResult);
                        // The view receives the unwrapped ProPayment object.
                        view.onSuccess(proPaymentTResult.getResultData());
                    }

                });

    }

    public void loadReports(int offset, String imageSize) {
        Map<String, String> params = new HashMap<>(3);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(10));
        params.put("fields", "is_buy");
        params.put("cover_image_size", imageSize);
        // Two sort keys separated by a semicolon: weights first, then time_produced.
        params.put("orderby", "weights;time_produced");

        Api.createRX(QuestionService.class).getReportList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Report>>() {

                    @Override
                    public void onNext(TResultList<Report> reportTResultList) {
                        super.onNext(reportTResultList);
                        // The whole wrapper goes to the view here rather than only its data, and
                        // the end of the list arrives as "loadAll".
                        view.onSuccess(reportTResultList);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("loadAll");
                    }
                });

    }
}
