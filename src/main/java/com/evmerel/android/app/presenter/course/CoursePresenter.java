/*
 * Gathers course, audio, report and purchase data for course screens and pushes each outcome to
 * the presenter's view through its single onSuccess callback. Each public method builds a query
 * map, starts one request chain and reacts in an anonymous BaseSubscriber, and the view tells
 * results apart by payload type or by marker strings such as "loadAll". Two methods chain a
 * course-detail request into an audio-list request with flatMap. Two others flatten grouped
 * purchase or subscription results into flat lists of Course objects tagged with their group's
 * type and title.
 */
package com.evmerel.android.app.presenter.course;

import com.evmerel.android.app.bean.BoughtQuestionBean;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CoursePresenter extends BasePresenter {
    /**
     * Requests ten audios of a course starting at offset, and showAll chooses between asking for
     * every audio or only free ones. Data pages reach the view as the bare list, and the end of
     * paging as the string "loadAll".
     */
    public void getCourseAudioList2(String id, final boolean showAll, int offset) {
        Map parameters = new HashMap(5);
        parameters.put("limit", "10");
        parameters.put("offset", String.valueOf(offset));
        parameters.put("fields", "questioner;respondent;topic;is_buy;is_play;have_audio");
        ScreenUtils.dpToPxWithContext(context, 38.0F);
        if (showAll) {
            parameters.put("type_of_audio", "all");
        } else {
            parameters.put("type_of_audio", "free");
        }
        Api.createRX(QuestionService.class).getCourseAudioList(id, parameters).subscribe(new BaseSubscriber<ResultList<Audio>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                CoursePresenter.this.view.onSuccess("loadAll");
            }

            @Override
            public void onNext(ResultList<Audio> audioResultList) {
                super.onNext(audioResultList);
                CoursePresenter.this.view.onSuccess(audioResultList.getResultData());
            }
        });
    }

    /**
     * Builds one list of everything the user bought, with courses from the course endpoint first
     * and then reports. Each request asks for up to 200 items from offset 0. The list goes to the
     * view when both requests finish, or as collected so far if one fails.
     */
    public void loadBoughtList(String topicImageSize, String courseCoverImageSize, String audioVerticalImageSize, String reportCoverImageSize) {
        final List boughtList = new ArrayList();
        final Map courseParams = new HashMap(5);
        courseParams.put("fields", "is_buy;have_audio;respondent;status;programmes_total_number;is_finished");
        courseParams.put("offset", String.valueOf(0));
        courseParams.put("limit", String.valueOf(200));
        courseParams.put("topic_cover_image_size", courseCoverImageSize);
        courseParams.put("topic_image_size", topicImageSize);
        final Map audioParams = new HashMap(5);
        audioParams.put("limit", String.valueOf(200));
        audioParams.put("offset", String.valueOf(0));
        audioParams.put("fields", "respondent;is_buy;audio_vertical_cover_image;have_audio");
        audioParams.put("audio_vertical_cover_image_size", audioVerticalImageSize);
        audioParams.put("type_of_audio", "all");
        Map reportParams = new HashMap(3);
        reportParams.put("limit", String.valueOf(200));
        reportParams.put("offset", String.valueOf(0));
        reportParams.put("cover_image_size", reportCoverImageSize);
        // Bought courses and bought reports are requested together and collected into one list
        Observable.concat(Arrays.asList(new Observable[]{Api.createV2Api(QuestionService.class)
                .getBoughtCourseList(courseParams).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                Api.createApi(QuestionService.class).getBoughtReportList(reportParams)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())})).subscribe(new BaseSubscriber<ResultList<?>>() {
            // concat subscribes to the report request only after the course request completes, so
            // courses precede reports in boughtList and onCompleted fires once, after both.
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.onSuccess(boughtList);
            }

            // On failure the view still receives boughtList: if the report request fails after the
            // course request succeeded the list holds courses only, and if the course request
            // fails the report request is never started and the list is empty.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onSuccess(boughtList);
            }

            @Override
            public void onNext(ResultList<?> needToCheckerNumberResult) {
                super.onNext(needToCheckerNumberResult);

                // Each element is handled by its runtime type. A BoughtQuestionBean is a group
                // whose topic_list is unpacked into its Course entries, a Report is kept as is,
                // and anything else is dropped. For example, one group with two courses followed
                // by one report adds three entries.
                for (int i = 0; i < needToCheckerNumberResult.getResultData().size(); ++i) {
                    Object questionList = needToCheckerNumberResult.getResultData().get(i);
                    if (questionList instanceof BoughtQuestionBean) {
                        BoughtQuestionBean questionList1 = (BoughtQuestionBean) questionList;
                        if (!AvatarUtil.isEmpty(questionList1.getTopic_list())) {
                            for (int i1 = 0; i1 < questionList1.getTopic_list().size(); ++i1) {
                                Course course = (Course) questionList1.getTopic_list().get(i1);
                                // Copies the group's topic type and title onto each course so the
                                // flat list still carries them once the grouping is gone.
                                course.setTopic_type(questionList1.getTopic_type());
                                course.setTopicTitle(questionList1.getTopic_title());
                                boughtList.add(course);
                            }
                        }
                    } else if (questionList instanceof Report) {
                        boughtList.add(questionList);
                    }
                }

            }
        });
    }

    /**
     * Fetches a course's detail and then one page of ten of its audios, collecting them in one
     * list whose first element is the Course, followed by the audios. The int argument is sent as
     * the audio offset.
     */
    public void loadCourseWithAudios(String courseId, String topicImageSize, int title) {
        List courseAndAudios = new ArrayList();
        Map courseParams = new HashMap(2);
        courseParams.put("topic_image_size", topicImageSize);
        courseParams.put("fields", "is_buy;respondent;is_play;available;share_title;have_audio");
        final Map audioParams = new HashMap(3);
        audioParams.put("offset", String.valueOf(title));
        audioParams.put("limit", String.valueOf(10));
        audioParams.put("fields", "questioner;topic;respondent");
        // The course request runs on the io scheduler, and flatMap starts the audio request only
        // after the course arrives, because the audio query depends on it: an available course
        // asks for all audios, any other only for free ones.
        Api.createApi(QuestionService.class).getCourseDetail(courseId, courseParams).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1<Result<Course>, Observable<ResultList<Audio>>>() {
            @Override
            public Observable<ResultList<Audio>> call(Result<Course> courseResult) {
                courseAndAudios.add(courseResult.getResultData());
                if (courseResult.getResultData().isAvailable()) {
                    audioParams.put("type_of_audio", "all");
                } else {
                    audioParams.put("type_of_audio", "free");
                }

                return Api.createRX(QuestionService.class).getCourseAudioList(courseId, audioParams);
            }
        }).subscribe(new BaseSubscriber<ResultList<Audio>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                view.onSuccess(courseAndAudios);
            }

            @Override
            public void onNext(ResultList<Audio> courseResultList) {
                super.onNext(courseResultList);
                // Audios are appended to the list that already holds the course, and onLoadAll
                // passes this same list instance, so both callbacks hand the view the course plus
                // whatever audios were appended.
                courseAndAudios.addAll(courseResultList.getResultData());
                view.onSuccess(courseAndAudios);
            }
        });
    }

    /**
     * Builds the full course page list: the Course, then its respondents, main item, notes and
     * notices, and finally its audios from offset 0. Results are observed on the Android main
     * thread, and onLoadAll does not notify the view, so only this subscriber's onNext calls the
     * view here.
     */
    public void loadCourseWithFreeAudios(String courseId, String topicImageSize) {
        final List courseAndAudios = new ArrayList();
        Map courseParams = new HashMap(2);
        courseParams.put("topic_image_size", topicImageSize);
        courseParams.put("fields", "is_buy;respondent;is_play;available;have_free_audio;share_title;discount_event;is_current_user_following");
        final Map audioParams = new HashMap(2);
        audioParams.put("offset", "0");
        audioParams.put("fields", "questioner;have_audio");
        Api.createApi(QuestionService.class).getCourseDetail(courseId, courseParams).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1<Result<Course>, Observable<ResultList<Audio>>>() {
            @Override
            public Observable<ResultList<Audio>> call(Result<Course> courseResult) {
                Course resultData = courseResult.getResultData();
                courseAndAudios.add(resultData);
                // Respondents and notices are added element by element while main and notes are
                // added as single entries, so the view must read the list in exactly this order.
                courseAndAudios.addAll(resultData.getRespondent());
                courseAndAudios.add(resultData.getMain());
                courseAndAudios.add(resultData.getNotes());
                courseAndAudios.addAll(resultData.getNotice());
                // A course whose topic type is "72_question" asks for at most 3 audios; every
                // other type asks for up to 100.
                if ("72_question".equals(courseResult.getResultData().getTopic_type())) {
                    audioParams.put("limit", "3");
                } else {
                    audioParams.put("limit", "100");
                }

                return Api.createApi(QuestionService.class).getCourseAudioList(courseId, audioParams);
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResultList<Audio>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
            }

            @Override
            public void onNext(ResultList<Audio> courseResultList) {
                super.onNext(courseResultList);
                courseAndAudios.addAll(courseResultList.getResultData());
                view.onSuccess(courseAndAudios);
            }
        });
    }

    /**
     * Requests ten courses from offset, adding each filter only when it is non-null, so an absent
     * filter sends no key at all. displayMode chooses the key that carries coverImageSize:
     * "horizontal" sends topic_image_size, and any other value, null included, sends
     * topic_cover_image_size.
     */
    public void getCourses(int offset, String coverImageSize, String audioSpecialGuid, String topicType, String sortType, String displayMode) {
        Map parameters = new HashMap(7);
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(10));
        if (audioSpecialGuid != null) {
            parameters.put("audio_special_guid", audioSpecialGuid);
        }

        if (topicType != null) {
            parameters.put("topic_type", topicType);
        }

        if (sortType != null) {
            parameters.put("orderby", sortType);
        }

        if ("horizontal".equals(displayMode)) {
            parameters.put("topic_image_size", coverImageSize);
        } else {
            parameters.put("topic_cover_image_size", coverImageSize);
        }

        parameters.put("fields", "respondent;is_buy;have_audio;discount_event");
        Api.createRX(QuestionService.class).getCourseList(parameters).subscribe(new BaseSubscriber<ResultList<Course>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                view.onSuccess("loadAll");
            }

            @Override
            public void onNext(ResultList<Course> courseResultList) {
                super.onNext(courseResultList);
                view.onSuccess(courseResultList.getResultData());
            }
        });
    }

    /**
     * Fetches payment data for the id and hands the unwrapped ProPayment to the view; no load-all
     * marker is sent.
     */
    public void getProPayment2(String id) {
        Api.createRX(QuestionService.class).getProPayment(id).subscribe(new BaseSubscriber<Result<ProPayment>>() {
            @Override
            public void onNext(Result<ProPayment> proPaymentResult) {
                super.onNext(proPaymentResult);
                CoursePresenter.this.view.onSuccess(proPaymentResult.getResultData());
            }
        });
    }

    /**
     * Requests ten reports from offset with orderby set to weights then time_produced. Unlike
     * getCourses, onNext passes the whole ResultList rather than its data list, while onLoadAll
     * sends "loadAll".
     */
    public void getReports(int offset, String reportCoverImageSize) {
        Map parameters = new HashMap(3);
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(10));
        parameters.put("fields", "is_buy");
        parameters.put("cover_image_size", reportCoverImageSize);
        parameters.put("orderby", "weights;time_produced");
        Api.createRX(QuestionService.class).getReportList(parameters).subscribe(new BaseSubscriber<ResultList<Report>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                CoursePresenter.this.view.onSuccess("loadAll");
            }

            @Override
            public void onNext(ResultList<Report> reportResultList) {
                super.onNext(reportResultList);
                CoursePresenter.this.view.onSuccess(reportResultList);
            }
        });
    }

    /**
     * Requests the user's subscribed courses from offset and flattens the grouped response into
     * Course objects, as the bought-course step of loadBoughtList does. 2147483647 is
     * Integer.MAX_VALUE, so the limit puts no practical cap on the page size.
     */
    public void getSubscribedQuestions(int offset, String courseImageSize, String courseCoverImageSize) {
        Map parameters = new HashMap(5);
        parameters.put("fields", "is_buy;respondent;status;programmes_total_number;is_finished");
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(2147483647));
        parameters.put("topic_cover_image_size", courseCoverImageSize);
        parameters.put("topic_image_size", courseImageSize);
        // Created once per call and captured by the subscriber, so if onNext runs more than once
        // the view receives the same growing list.
        final List subscribedList = new ArrayList();
        Api.createRX(QuestionService.class).getSubscribeQuestionList(parameters).subscribe(new BaseSubscriber<ResultList<BoughtQuestionBean<Course>>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
            }

            @Override
            public void onNext(ResultList<BoughtQuestionBean<Course>> boughtQuestionListResult) {
                for (int i = 0; i < boughtQuestionListResult.getResultData().size(); ++i) {
                    BoughtQuestionBean<Course> boughtQuestionBean = boughtQuestionListResult.getResultData().get(i);
                    if (!AvatarUtil.isEmpty(boughtQuestionBean.getTopic_list())) {
                        for (int i1 = 0; i1 < boughtQuestionBean.getTopic_list().size(); ++i1) {
                            Course course = (Course) boughtQuestionBean.getTopic_list().get(i1);
                            course.setTopic_type(boughtQuestionBean.getTopic_type());
                            course.setTopicTitle(boughtQuestionBean.getTopic_title());
                            subscribedList.add(course);
                        }
                    }
                }

                // The view is notified before BaseSubscriber's onNext, and onLoadAll sends nothing
                // to the view.
                view.onSuccess(subscribedList);
                super.onNext(boughtQuestionListResult);
            }
        });
    }
}
