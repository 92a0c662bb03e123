// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfig;
import com.easefun.polyv.livescenes.model.PolyvLiveClassDetailVO;

public class PLVLiveRoomDataManager implements IPLVLiveRoomDataManager {
    private final PLVLiveChannelConfig config;
    private boolean destroyed;
    private int pageViews;
    private int productRequests;
    private final MutableLiveData<PLVStatefulData<PolyvLiveClassDetailVO>> classDetailVO = new MutableLiveData<>();

    public PLVLiveRoomDataManager(PLVLiveChannelConfig config) {
        this.config = config;
    }

    @Override
    public PLVLiveChannelConfig getConfig() {
        return config;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void requestPageViewer() {
        pageViews++;
    }

    public int getPageViews() {
        return pageViews;
    }

    @Override
    public void requestChannelDetail() {
        // Posts a success built only from the channel id, where the SDK fetches the channel's
        // details from its server.
        classDetailVO.postValue(PLVStatefulData.success(new PolyvLiveClassDetailVO(config.channelId, config.channelId)));
    }

    @Override
    public LiveData<PLVStatefulData<PolyvLiveClassDetailVO>> getClassDetailVO() {
        return classDetailVO;
    }

    @Override
    public void requestProductList() {
        requestProductList(0);
    }

    @Override
    public void requestProductList(int offset) {
        // The offset is ignored and the call is only counted, where the SDK requests products from
        // its server.
        productRequests++;
    }

    public int getProductRequests() {
        return productRequests;
    }
}
