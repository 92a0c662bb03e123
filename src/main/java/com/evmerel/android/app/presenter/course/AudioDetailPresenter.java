/*
 * Loads one course audio by id and passes the unwrapped Audio payload, not its Result wrapper, to
 * the view.
 */
package com.evmerel.android.app.presenter.course;

import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AudioDetailPresenter extends BasePresenter {
    public void getAudioDetail(String audioId) {
        Map parameters = new HashMap(1);
        // One semicolon-separated string selects the extra fields expanded on the returned audio;
        // there are no paging keys because only a single item is fetched.
        parameters.put("fields", "topic;bouns_key;respondent;topic");
        Api.createRX(QuestionService.class).getCourseAudioDetail(audioId, parameters).subscribe(new BaseSubscriber<Result<Audio>>() {
            @Override
            public void onNext(Result<Audio> audioResult) {
                super.onNext(audioResult);
                view.onSuccess(audioResult.getResultData());
            }
        });
    }
}
