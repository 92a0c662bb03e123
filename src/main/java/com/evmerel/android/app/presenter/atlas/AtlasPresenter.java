/*
 * Loads pages of atlases from AtlasService, either the general list or the hot list, and forwards
 * them to the view. Both methods send the same four query keys. They differ in the endpoint and in
 * what reaches the view: loadAtlases passes the whole TResultList and signals the end with null,
 * while loadHotAtlases passes only the unwrapped data. Each subscription is tied to the context,
 * which must be a LifecycleOwner.
 */
package com.evmerel.android.app.presenter.atlas;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.atlas.AtlasService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class AtlasPresenter extends BasePresenter {

    public void loadAtlases(String coverImageSize, int offset, int limit, String fields) {
        Map<String, String> params = new HashMap<>(4);
        params.put("atlas_cover_image_size", coverImageSize);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("fields", fields);
        Api.createRX(AtlasService.class).getAtlasList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Atlas>>() {

                    // The base subscriber's onNext runs first, and then the view gets the full
                    // wrapper rather than just its data list.
                    @Override
                    public void onNext(TResultList<Atlas> sharingTResultList) {
                        super.onNext(sharingTResultList);
                        view.onSuccess(sharingTResultList);

                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The view gets null as its end-of-list signal, so its onSuccess must
                        // accept a null argument.
                        view.onSuccess(null);

                    }
                });
    }

    public void loadHotAtlases(String coverImageSize, int offset, int limit, String fields) {
        Map<String, String> params = new HashMap<>(4);
        params.put("atlas_cover_image_size", coverImageSize);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("fields", fields);
        Api.createRX(AtlasService.class).getHotAtlasList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Atlas>>() {

                    @Override
                    public void onNext(TResultList<Atlas> sharingTResultList) {
                        super.onNext(sharingTResultList);
                        // Only the unwrapped data reaches the view. With no onLoadAll override,
                        // this request sends the view no end-of-list signal.
                        view.onSuccess(sharingTResultList.getResultData());
                    }

                });
    }
}
