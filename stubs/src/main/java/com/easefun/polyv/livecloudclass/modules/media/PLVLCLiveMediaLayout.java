// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import com.easefun.polyv.livecloudclass.modules.chatroom.chatlandscape.PLVLCChatLandscapeLayout;
import com.easefun.polyv.livecloudclass.modules.liveroom.PLVLCLiveLandscapeChannelController;
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.utils.listener.IPLVOnDataChangedListener;

/** The live video area with its landscape chat overlay; no stream is played, so no state changes. */
public class PLVLCLiveMediaLayout extends FrameLayout implements IPLVLCMediaLayout {
    private final PLVLCChatLandscapeLayout chatLandscapeLayout;
    private IPLVLiveRoomDataManager liveRoomDataManager;
    private PLVLCLiveLandscapeChannelController landscapeController;
    private OnViewActionListener onViewActionListener;

    public PLVLCLiveMediaLayout(Context context) {
        this(context, null);
    }

    public PLVLCLiveMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chatLandscapeLayout = new PLVLCChatLandscapeLayout(context);
        addView(chatLandscapeLayout);
    }

    @Override
    public void init(IPLVLiveRoomDataManager liveRoomDataManager) {
        this.liveRoomDataManager = liveRoomDataManager;
    }

    /**
     * Nothing is played here, while the Polyv SDK's startPlay begins playing the channel's stream.
     */
    @Override
    public void startPlay() {
    }

    @Override
    public void setLandscapeControllerView(PLVLCLiveLandscapeChannelController controller) {
        landscapeController = controller;
    }

    @Override
    public PLVLCChatLandscapeLayout getChatLandscapeLayout() {
        return chatLandscapeLayout;
    }

    @Override
    public void setOnViewActionListener(OnViewActionListener listener) {
        onViewActionListener = listener;
    }

    /**
     * This and the other three add...Listener methods drop their listener, so it never fires; the
     * SDK keeps it and calls it as that state changes.
     */
    @Override
    public void addOnPPTShowStateListener(IPLVOnDataChangedListener<Boolean> listener) {
    }

    @Override
    public void addOnLinkMicStateListener(IPLVOnDataChangedListener<Pair<Boolean, Boolean>> listener) {
    }

    @Override
    public void addOnSeiDataListener(IPLVOnDataChangedListener<Long> listener) {
    }

    @Override
    public void addOnPlayInfoVOListener(IPLVOnDataChangedListener<Object> listener) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void destroy() {
        onViewActionListener = null;
        liveRoomDataManager = null;
    }
}
