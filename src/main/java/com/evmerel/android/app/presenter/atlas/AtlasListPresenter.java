/*
 * Requests a page of atlases with caller-chosen fields and cover size, and hands the results to
 * the presenter's view. Each TResultList<Atlas> from onNext reaches view.onSuccess after
 * BaseSubscriber's own handling. onLoadAll sends null through the same callback, so the view has
 * to read a null payload as the load-all signal rather than as data.
 */
package com.evmerel.android.app.presenter.atlas;

import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.atlas.AtlasService;
import com.evmerel.android.app.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AtlasListPresenter extends BasePresenter {
    public void getAtlases(String atlas_cover_image_size, int offset, int limit, String fields) {
        Map<String, String> parameters = new HashMap<>(4);
        parameters.put("atlas_cover_image_size", atlas_cover_image_size);
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(limit));
        parameters.put("fields", fields);
        Api.createRX(AtlasService.class).getAtlasList(parameters).subscribe(
                new BaseSubscriber<TResultList<Atlas>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Unlike the article list, which sends the string "none", this presenter
                        // signals load-all with null, so views must not share one check for both.
                        view.onSuccess(null);
                    }

                    @Override
                    public void onNext(TResultList<Atlas> atlasResultList) {
                        super.onNext(atlasResultList);
                        view.onSuccess(atlasResultList);
                    }
                });
    }
}
