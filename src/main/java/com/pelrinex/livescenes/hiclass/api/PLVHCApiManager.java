/*
 * Exposes the hi-class lesson endpoints as RxJava observables, plus one blocking call, covering
 * lesson details, status changes, finish info, lesson lists, teacher login checks and live channel
 * tokens. Several methods take their token, course code, lesson id or role from
 * PLVHiClassGlobalConfig at call time, so that config must be set first; the rest take those
 * values as arguments. Every request goes through the API object from
 * PLVApiManager.getHiClassApi(). Some streams are shaped by PLVRxBaseTransformer, while others set
 * the io and main-thread schedulers directly.
 */
package com.pelrinex.livescenes.hiclass.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pelrinex.foundationsdk.rx.PLVRxBaseTransformer;
import com.pelrinex.foundationsdk.utils.PLVUtils;
import com.pelrinex.livescenes.hiclass.PLVHiClassGlobalConfig;
import com.pelrinex.livescenes.hiclass.vo.PLVHCChangeLessonRequestVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCChangeLessonStatusVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCLessonDetailVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCLessonFinishVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCLessonSimpleInfoResultVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCLessonStatusVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCLiveApiChannelTokenRequestVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCLiveApiChannelTokenVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCStudentLessonListVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCTeacherLessonListVO;
import com.pelrinex.livescenes.hiclass.vo.PLVHCTeacherLoginVerifyVO;
import com.pelrinex.livescenes.net.PLVApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class PLVHCApiManager implements IPLVHCApiManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile PLVHCApiManager INSTANCE;

    private PLVHCApiManager() {
    }

    public static IPLVHCApiManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (INSTANCE == null) {
            synchronized (PLVHCApiManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PLVHCApiManager();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<PLVHCLessonDetailVO> getLessonDetail() {
        // The config is read on each call, so a later change to the global lesson or token affects
        // the next request.
        return getLessonDetail(PLVHiClassGlobalConfig.isTeacherType(), PLVHiClassGlobalConfig.getCourseCode(), PLVHiClassGlobalConfig.getLessonId(), PLVHiClassGlobalConfig.getToken());
    }

    @Override
    public Observable<PLVHCLessonDetailVO> getLessonDetail(boolean isTeacherType, @Nullable String courseCode, long lessonId, @NonNull String token) {
        // The teacher endpoint sends only the lesson id and token, and courseCode is used only by
        // the watch endpoint. This is why courseCode may be null for teacher calls.
        return isTeacherType ?
                PLVApiManager.getHiClassApi().getTeachLessonDetail(lessonId, token)
                        .compose(new PLVRxBaseTransformer<>()) :
                PLVApiManager.getHiClassApi().getWatchLessonDetail(courseCode, lessonId, token)
                        .compose(new PLVRxBaseTransformer<>());
    }

    @Override
    public Observable<PLVHCChangeLessonStatusVO> changeLessonStatus(int lessonStatus) {
        PLVHCChangeLessonRequestVO changeRequestVO = new PLVHCChangeLessonRequestVO();
        // The request takes the lesson id as text, so a lesson id of 1024 is sent as "1024".
        changeRequestVO.setLessonId(PLVHiClassGlobalConfig.getLessonId() + "");
        changeRequestVO.setStatus(lessonStatus);
        return PLVApiManager.getHiClassApi().changeLessonStatus(changeRequestVO, PLVHiClassGlobalConfig.getToken())
                .compose(new PLVRxBaseTransformer<>());
    }

    @Override
    public Observable<PLVHCLessonFinishVO> getLessonFinishInfo() {
        return PLVApiManager.getHiClassApi().getLessonFinishInfo(PLVHiClassGlobalConfig.getLessonId(), PLVHiClassGlobalConfig.getToken())
                .compose(new PLVRxBaseTransformer<>());
    }

    @Override
    public Observable<PLVHCLessonSimpleInfoResultVO> getLessonSimpleInfo(@Nullable String courseCode, @Nullable Long lessonId) {
        // The same timestamp is both sent and hashed into the sign, so it is taken once and
        // reused.
        long stamp = System.currentTimeMillis();
        // sign = md5("plv" + (lessonId or courseCode) + timestamp), lower case
        StringBuilder builder = new StringBuilder("plv");
        // A lessonId takes precedence over courseCode. If both are null, only "plv" plus the
        // timestamp is hashed. For example, lessonId 5 with a stamp of 1000 hashes "plv51000".
        if (lessonId != null) {
            builder.append(lessonId);
        } else if (courseCode != null) {
            builder.append(courseCode);
        }
        String sign = PLVUtils.MD5(builder.append(stamp).toString()).toLowerCase();
        return PLVApiManager.getHiClassApi().getLessonSimpleInfo(courseCode, lessonId, stamp, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PLVHCLessonStatusVO> getLessonStatus(@NonNull String token, long lessonId) {
        // This stream delivers its results on the main thread. Unlike the neighbouring list calls,
        // it sets no unsubscribeOn scheduler.
        return PLVApiManager.getHiClassApi().getLessonStatus(token, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PLVHCLiveApiChannelTokenVO> getLiveApiChannelToken(@NonNull String token, long channelId) {
        // No observeOn is set, so subscribers receive the result on an io thread and must switch
        // threads themselves before touching views.
        return PLVApiManager.getHiClassApi().getLiveApiChannelToken(token, new PLVHCLiveApiChannelTokenRequestVO(channelId))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    @Nullable
    @Override
    @WorkerThread
    public PLVHCLiveApiChannelTokenVO getLiveApiChannelTokenSync(@NonNull String token, long channelId) throws IOException {
        // execute() blocks the calling thread, which is why the method is marked as worker-thread
        // only. A network failure throws IOException. A non-successful HTTP status returns null,
        // and a successful response may still carry a null body.
        Response<PLVHCLiveApiChannelTokenVO> response = PLVApiManager.getHiClassApi().getLiveApiChannelTokenSync(token, new PLVHCLiveApiChannelTokenRequestVO(channelId)).execute();
        if (response.isSuccessful()) {
            return response.body();
        } else {
            return null;
        }
    }

    @Override
    public Observable<PLVHCStudentLessonListVO.DataVO> getWatchNextLesson() {
        return PLVApiManager.getHiClassApi().listStudentLesson(PLVHiClassGlobalConfig.getToken(), PLVHiClassGlobalConfig.getCourseCode())
                .flatMap(new Function<PLVHCStudentLessonListVO, Observable<PLVHCStudentLessonListVO.DataVO>>() {
                    @Override
                    public Observable<PLVHCStudentLessonListVO.DataVO> apply(PLVHCStudentLessonListVO studentLessonListVO) throws Exception {
                        // Picks the first entry, in server order, whose lesson id is present and
                        // differs from the current global lesson. For example, with current lesson
                        // 7 and ids [7, null, 9], it emits the entry with id 9. If no entry
                        // matches, or the data is null, the stream completes without emitting
                        // anything.
                        if (studentLessonListVO.getData() != null) {
                            // first lesson that is not the current one
                            for (PLVHCStudentLessonListVO.DataVO dataBean : studentLessonListVO.getData()) {
                                if(dataBean.getLessonId() != null && dataBean.getLessonId().longValue() != PLVHiClassGlobalConfig.getLessonId()) {
                                    return Observable.just(dataBean);
                                }
                            }
                        }
                        return Observable.empty();
                    }
                })
                .compose(new PLVRxBaseTransformer<>());
    }

    @Override
    public Observable<PLVHCStudentLessonListVO> listStudentLesson(@NonNull String token, @NonNull String courseCode) {
        return PLVApiManager.getHiClassApi().listStudentLesson(token, courseCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PLVHCTeacherLessonListVO> listTeacherLesson(@NonNull @NotNull String token) {
        return PLVApiManager.getHiClassApi().listTeacherLesson(token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PLVHCTeacherLoginVerifyVO> verifyTeacherLogin() {
        // Uses the global token and lesson id, so it is only meaningful after the hi-class config
        // has been filled in.
        return PLVApiManager.getHiClassApi().verifyTeacherLogin(PLVHiClassGlobalConfig.getToken(), PLVHiClassGlobalConfig.getLessonId())
                .compose(new PLVRxBaseTransformer<>());
    }

}
