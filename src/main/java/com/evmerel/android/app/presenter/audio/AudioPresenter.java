/*
 * Fetches audio for one topic id from QuestionService: loadCourseAudios gets a list and
 * loadCourseAudioDetail gets a single item. Each method builds a one-entry fields map and binds
 * the request to the context's lifecycle, which needs the context to be a LifecycleOwner. After
 * the base subscriber's onNext, each passes only the unwrapped result data to the view.
 */
package com.evmerel.android.app.presenter.audio;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class AudioPresenter extends BasePresenter {

    public void loadCourseAudios(String topicId) {
        Map<String, String> params = new HashMap<>(1);
        // No offset or limit is sent, so paging of this list is left to the server's defaults.
        params.put("fields", "topic;questioner;respondent");
        Api.createRX(QuestionService.class).getCourseAudioList(topicId, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Audio>>() {

                    @Override
                    public void onNext(TResultList<Audio> audioTResultList) {
                        super.onNext(audioTResultList);
                        view.onSuccess(audioTResultList.getResultData());
                    }

                });
    }

    public void loadCourseAudioDetail(String topicId) {
        Map<String, String> params = new HashMap<>(1);
        params.put("fields", "topic;bouns_key;respondent;topic");
        Api.createRX(QuestionService.class).getCourseAudioDetail(topicId, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Audio>>() {

                    @Override
                    public void onNext(TResult<Audio> audioTResult) {
                        // The response is a single-item TResult, not the list wrapper used above,
                        // so the view receives one Audio.
                        super.onNext(audioTResult);
                        view.onSuccess(audioTResult.getResultData());
                    }

                });
    }
}
