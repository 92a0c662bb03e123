// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.media;

import android.util.Pair;

import com.easefun.polyv.livecloudclass.modules.chatroom.chatlandscape.PLVLCChatLandscapeLayout;
import com.easefun.polyv.livecloudclass.modules.liveroom.PLVLCLiveLandscapeChannelController;
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.utils.listener.IPLVOnDataChangedListener;

/** The cloud-class video area: plays the channel and reports its state to the room. */
public interface IPLVLCMediaLayout {
    void init(IPLVLiveRoomDataManager liveRoomDataManager);

    void startPlay();

    void setLandscapeControllerView(PLVLCLiveLandscapeChannelController controller);

    PLVLCChatLandscapeLayout getChatLandscapeLayout();

    void setOnViewActionListener(OnViewActionListener listener);

    void addOnPPTShowStateListener(IPLVOnDataChangedListener<Boolean> listener);

    /** Link-mic open, and whether the teacher's type of link-mic is open. */
    void addOnLinkMicStateListener(IPLVOnDataChangedListener<Pair<Boolean, Boolean>> listener);

    void addOnSeiDataListener(IPLVOnDataChangedListener<Long> listener);

    void addOnPlayInfoVOListener(IPLVOnDataChangedListener<Object> listener);

    /** True when the layout handled the back key itself (leaving landscape). */
    boolean onBackPressed();

    void destroy();

    interface OnViewActionListener {
        Pair<Boolean, Integer> onSendChatMessageAction(String message);

        void onSendLikesAction();

        void onShowBulletinAction();

        void onShowMediaController(boolean show);

        void onClickShowOrHideSubTab(boolean toShow);
    }
}
