// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.scenes.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.PLVChatroomPresenter;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayInfoVO;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayerState;
import com.easefun.polyv.livecommon.module.modules.socket.IPLVSocketLoginManager;
import com.easefun.polyv.livecommon.module.modules.socket.PLVSocketLoginManager;
import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO;
import com.pelrinex.livescenes.model.commodity.saas.PLVCommodityVO;

/**
 * The live room's home page over the video. {@link #init} gives it the room; once its view exists
 * the chat presenter and socket login are made, the subclass registers its chat view and the viewer
 * logs in to the chat.
 */
public abstract class PLVECCommonHomeFragment extends Fragment {
    protected View view;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected IPLVLiveRoomDataManager liveRoomDataManager;
    protected IPLVChatroomContract.IChatroomPresenter chatroomPresenter;
    protected IPLVSocketLoginManager socketLoginManager;
    private final MutableLiveData<PolyvBulletinVO> bulletinVO = new MutableLiveData<>();

    public interface OnViewActionListener {
        void onViewCreated();
    }

    public void init(IPLVLiveRoomDataManager liveRoomDataManager) {
        this.liveRoomDataManager = liveRoomDataManager;
        chatroomPresenter = new PLVChatroomPresenter(liveRoomDataManager);
        socketLoginManager = new PLVSocketLoginManager(liveRoomDataManager);
    }

    public static IPLVChatroomContract.IChatroomPresenter getChatroomPresenter(PLVECCommonHomeFragment fragment) {
        return fragment.chatroomPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (chatroomPresenter != null) {
            registerChatroomView();
            socketLoginManager.login();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (chatroomPresenter != null) {
            chatroomPresenter.destroy();
        }
    }

    protected <T extends View> T findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public LiveData<PolyvBulletinVO> getBulletinVO() {
        return bulletinVO;
    }

    protected void setBulletinVO(PolyvBulletinVO vo) {
        bulletinVO.postValue(vo);
    }

    protected void registerChatroomView() {
    }

    public void setOnViewActionListener(OnViewActionListener listener) {
    }

    public void setPlayerState(PLVPlayerState state) {
    }

    public void setPlaybackPlayInfo(PLVPlayInfoVO playInfoVO) {
    }

    protected void acceptCommodityVO(PLVCommodityVO commodityVO, boolean isAppend) {
    }

    protected void acceptOpenCommodity() {
    }

    protected void updateLikesInfo(String likesString) {
    }

    protected void updateWatchInfo(long watchCount) {
    }

    protected void updateWatchInfo(String coverImage, String publisher) {
    }

    public void jumpBuyCommodity() {
    }
}
