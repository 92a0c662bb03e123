/*
 * Drives the chat-and-controls layer drawn over a vertical live-stream room: the chat list, likes,
 * gifts, product popups, a recommended-words bar and a top info bar. A PLVAbsChatroomView subclass
 * receives chatroom and socket events and routes them into private accept and add methods, most of
 * which defer their view work through handler.post. onCreateView inflates the layout, binds it,
 * runs initView and starts a five-second poll that refreshes viewer counts. The host must be a
 * LiveRoomVerticalActivity, whose live LiveData decides whether chat is shown and how tall the
 * chat area is. Product events are ignored until acceptOpenCommodity sets commodityOpened, and two
 * handlers hold timers that onCreateView, touches and onDestroy cancel.
 */
package com.evmerel.android.app.live.fragment

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.databinding.PlvecLivePageHomeFragment2Binding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.live.fragment.goods.LiveProductListDialogFragment
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.live.polyv.LiveProductCache
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.live.widget.ViewLiveTop
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.read.widget.AppMonitor
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeLiveTracker
import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO
import com.easefun.polyv.livecloudclass.modules.chatroom.widget.PLVLCLikeIconView
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftEvent
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemEvent
import com.easefun.polyv.livecommon.module.modules.chatroom.view.PLVAbsChatroomView
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayerState
import com.easefun.polyv.livecommon.module.utils.span.PLVRelativeImageSpan
import com.easefun.polyv.livecommon.ui.widget.PLVMessageRecyclerView
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData
import com.easefun.polyv.livecommon.ui.window.PLVInputWindow
import com.easefun.polyv.liveecommerce.modules.chatroom.PLVECChatMessageAdapter
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECBulletinView
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECChatImgScanPopupView
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECChatInputWindow
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECGreetingView
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityAdapter
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityDetailActivity
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPopupView
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPushLayout
import com.easefun.polyv.liveecommerce.modules.reward.PLVECRewardPopupView
import com.easefun.polyv.liveecommerce.modules.reward.widget.PLVECRewardGiftAnimView
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECCommonHomeFragment
import com.easefun.polyv.liveecommerce.scenes.fragments.RecommendWordsAdapter
import com.easefun.polyv.liveecommerce.scenes.fragments.widget.PLVECMorePopupView
import com.easefun.polyv.livescenes.chatroom.PolyvChatroomManager
import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO
import com.easefun.polyv.livescenes.socket.PolyvSocketWrapper
import com.pelrinex.livescenes.chatroom.PLVLocalMessage
import com.pelrinex.livescenes.chatroom.send.custom.PLVCustomEvent
import com.pelrinex.livescenes.model.commodity.saas.PLVCommodityVO
import com.pelrinex.socket.event.chat.PLVChatEmotionEvent
import com.pelrinex.socket.event.chat.PLVCloseRoomEvent
import com.pelrinex.socket.event.chat.PLVLikesEvent
import com.pelrinex.socket.event.commodity.PLVProductContentBean
import com.pelrinex.socket.event.commodity.PLVProductControlEvent
import com.pelrinex.socket.event.commodity.PLVProductMoveEvent
import com.pelrinex.socket.event.commodity.PLVProductRemoveEvent
import com.pelrinex.socket.event.login.PLVLoginEvent
import com.pelrinex.thirdpart.blankj.utilcode.util.ConvertUtils
import com.pelrinex.thirdpart.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.RxLife
import com.solrito.router.Router

import java.util.Random

import kotlin.math.max

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener itself: initView registers this object as the click listener of
 * the send, like, more, commodity, reward and emoji views, and onClick dispatches on the view id.
 */
class PLVECLiveHomeFragment2 : PLVECCommonHomeFragment(), View.OnClickListener {
    private var recommendWordsAdapter: RecommendWordsAdapter? = null
    private var liveDataCallback: LiveDataManager.LiveDataCallback? = null
    private var rewardPopupView: PLVECRewardPopupView? = null
    private var rewardGiftAnimView: PLVECRewardGiftAnimView? = null
    private var viewActionListener: OnViewActionListener? = null
    private var liveDetailTv: TextView? = null
    private var binding: PlvecLivePageHomeFragment2Binding? = null
    /**
     * Number of first-page history items still to be stepped past by scrollHandler; each step
     * takes 10 off it.
     */
    private var messageCount = 0
    /**
     * Size of the first history page; scrollHandler computes its target position from it, so it
     * must be set before stepping starts, as setMessageCountFromList does.
     */
    private var totalMessageCount = 0
    /**
     * Set by the first like click so the custom like system message goes out at most once, unless
     * setLikeSent resets it.
     */
    private var likeSent = false
    private var liveTop: ViewLiveTop? = null
    private var bulletinView: PLVECBulletinView? = null
    private var greetingView: PLVECGreetingView? = null
    private var messageRecyclerView: PLVMessageRecyclerView? = null
    private var chatAdapter: PLVECChatMessageAdapter? = null
    private var sendMsgTv: TextView? = null
    private var imgScanPopupView: PLVECChatImgScanPopupView? = null
    private var unreadMsgTv: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var likeIconView: PLVLCLikeIconView? = null
    private var likeCountTv: TextView? = null
    private var moreIv: ImageView? = null
    private var morePopupView: PLVECMorePopupView? = null
    /**
     * Last line and definition chosen; the more-popup callbacks compare against these so the
     * listener is called only on a real change, and setPlayerState refreshes them from the
     * listener on PREPARED.
     */
    private var linesPos = 0
    private var definitionPos = 0
    /**
     * Null until acceptVideoViewRectParams first runs.
     */
    private var videoViewRect: Rect? = null
    private var commodityIv: ImageView? = null
    private var commodityPopupView: PLVECCommodityPopupView? = null
    /**
     * Gate for the three product socket events; it stays false until acceptOpenCommodity.
     */
    private var commodityOpened = false
    private var commodityPushLayout: PLVECCommodityPushLayout? = null
    /**
     * Link stored by acceptBuyCommodityClick for jumpBuyCommodity to open.
     */
    private var jumpLink: String? = null
    private var rewardIv: ImageView? = null
    private var recommendWordsView: RecyclerView? = null
    /**
     * Polls viewer counts. Each what-0 message calls fetchLiveDetail when an activity is active,
     * then queues the next message 5000 ms later, so the chain keeps running even while no
     * activity is active. onCreateView clears pending messages before sending the first one so
     * that only one chain runs, and onDestroy removes all of them.
     */
    private val scanNumberHandler: android.os.Handler = object : WeakReferenceHandler<Fragment?>(
        this
    ) {
        override fun dealWithMessage(msg: Message?) {
            if (msg == null || msg.what != 0) {
                return
            }
            if (AppMonitor.instance.hasActiveActivity()) {
                fetchLiveDetail()
            }
            sendEmptyMessageDelayed(0, 5000L)
        }
    }

    /**
     * Accessors for the counters read by scrollHandler; changing them while a step is pending
     * changes where the next step scrolls.
     */
    fun setTotalMessageCountValue(totalMessageCount: Int) {
        this.totalMessageCount = totalMessageCount
    }

    fun getTotalMessageCountValue(): Int {
        return totalMessageCount
    }

    fun setMessageCountValue(messageCount: Int) {
        this.messageCount = messageCount
    }

    fun getMessageCountValue(): Int {
        return messageCount
    }

    /**
     * onChatTouch and the add-to-end paths cancel whichever handler is stored here at the time
     * they run.
     */
    fun setScrollHandlerValue(scrollHandler: android.os.Handler) {
        this.scrollHandler = scrollHandler
    }

    fun getScrollHandlerValue(): android.os.Handler {
        return scrollHandler
    }

    /**
     * Lets a caller set or reset the once-only like flag checked in onClick.
     */
    fun setLikeSent(likeSent: Boolean) {
        this.likeSent = likeSent
    }

    /**
     * Extends the base listener with player controls; setOnViewActionListener casts to this type,
     * so a host must implement it.
     */
    interface OnViewActionListener : PLVECCommonHomeFragment.OnViewActionListener {
        fun onDefinitionChangeClick(view: View?, definitionValue: Int)
        fun onSetVideoViewRectAction(rect: Rect?)
        fun onChangeLinesClick(view: View?, linesPos: Int)
        fun onGetLinesCountAction(): Int
        fun onGetLinesPosAction(): Int
        fun onGetMediaPlayModeAction(): Int
        fun onChangeMediaPlayModeClick(view: View?, mediaPlayMode: Int)
        /**
         * Returns the definition list and the selected index as a pair.
         */
        fun onShowDefinitionClick(view: View?): Pair<List<PolyvDefinitionVO>, Int>
        fun onGetDefinitionAction(): Int
    }

    /**
     * Height used while the stream is running: three eighths of the screen height left after a 67
     * dp bar and the status bar. Example with a 2000 px screen, 201 px for 67 dp and a 72 px
     * status bar: (2000 - 201 - 72) * 3 / 8 = 647 by integer division.
     */
    private fun setSwipeLayoutHeightHalf() {
        val layoutParams = swipeRefreshLayout?.layoutParams
        layoutParams?.height = (DensityUtil.SCREEN_HEIGHT - DensityUtil.dpToPx(67F) - DensityUtil.getStatusBarHeight(
            context
        )) * 3 / 8
        // This takes a further 10 px off the height just set (646 becomes 636). The !! throws if
        // swipeRefreshLayout has not been found yet, so call this only after initView has assigned it.
        layoutParams?.height = layoutParams?.height!! - 10
    }

    /**
     * Height while chat is shown but the stream is not running: the screen minus 247 dp, the
     * status bar, a 16:9 video box as wide as the screen, 7 dp and 22 dp, then 10 px. For a 1080
     * px wide screen the video box takes 1080 * 9 / 16 = 607 px.
     */
    private fun setSwipeLayoutHeightTalk() {
        val layoutParams = swipeRefreshLayout?.layoutParams
        layoutParams?.height = DensityUtil.SCREEN_HEIGHT - DensityUtil.dpToPx(
            247F
        ) - DensityUtil.getStatusBarHeight(context) - DensityUtil.SCREEN_WIDTH * 9 / 16 - DensityUtil.dpToPx(
            7F
        ) - DensityUtil.dpToPx(22F)
        layoutParams?.height = layoutParams?.height!! - 10
    }

    /**
     * Teaser and coming-soon height: the talk height reduced by a further 35 dp.
     */
    private fun setSwipeLayoutHeightTeaser() {
        val layoutParams = swipeRefreshLayout?.layoutParams
        layoutParams?.height =
            DensityUtil.SCREEN_HEIGHT - DensityUtil.dpToPx(247F) - DensityUtil.getStatusBarHeight(context) - DensityUtil.SCREEN_WIDTH * 9 / 16 - DensityUtil.dpToPx(
                35F
            ) - DensityUtil.dpToPx(7F) - DensityUtil.dpToPx(22F)
        layoutParams?.height = layoutParams?.height!! - 10
    }

    /**
     * Ended height: like the teaser height but without the 22 dp term, so it comes out 22 dp
     * taller than the teaser height.
     */
    private fun setSwipeLayoutHeightEnded() {
        val layoutParams = swipeRefreshLayout?.layoutParams
        layoutParams?.height =
            DensityUtil.SCREEN_HEIGHT - DensityUtil.dpToPx(247F) - DensityUtil.getStatusBarHeight(context) - DensityUtil.SCREEN_WIDTH * 9 / 16 - DensityUtil.dpToPx(
                35F
            ) - DensityUtil.dpToPx(7F)
        layoutParams?.height = layoutParams?.height!! - 10
    }

    /**
     * Chatroom callbacks; registerChatroomView hands this object to chatroomPresenter, and each
     * override calls super before routing the event into this fragment.
     */
    private val chatroomView: IPLVChatroomContract.IChatroomView = object : PLVAbsChatroomView() {
        // A gift from another user is both animated and appended to the chat list, without forcing
        // a jump to the end.
        override fun onCustomGiftEvent(userBean: PLVCustomEvent.UserBean, bean: PLVCustomGiftBean) {
            showRewardGiftAnimView(userBean.nick, bean)
            addCustomGiftToChatList(userBean.nick, bean.giftName, bean.giftType, false)
        }

        // History pages arrive here both for the first load and for pull-to-refresh.
        override fun onHistoryDataList(
            chatMessageDataList: List<PLVBaseViewData<Any>>,
            messageIndex: Int,
            fromStart: Boolean,
            maxCount: Int
        ) {
            super.onHistoryDataList(chatMessageDataList, messageIndex, fromStart, maxCount)
            // Stops the spinner and allows pulling again once the request has answered.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout?.setRefreshing(false)
                swipeRefreshLayout?.setEnabled(true)
            }
            // History is inserted at the start of the list; for the first page (messageIndex 1)
            // the stepping scroll is started as well.
            if (chatMessageDataList.isNotEmpty()) {
                addChatHistoryToList(chatMessageDataList, false)
                if (messageIndex == 1) {
                    setMessageCountFromList(chatMessageDataList)
                }
            }
            // When fromStart is true pulling is disabled again, so a pull can no longer trigger
            // another history request.
            if (fromStart && swipeRefreshLayout != null) {
                swipeRefreshLayout?.setEnabled(false)
            }
        }

        // A message sent by this user is appended and the list jumps to its end.
        override fun onLocalSpeakMessage(localMessage: PLVLocalMessage?) {
            super.onLocalSpeakMessage(localMessage)
            localMessage?.let {
                val dataList =
                    mutableListOf<PLVBaseViewData<PLVLocalMessage>>()
                dataList.add(PLVBaseViewData(it, 1))
                addChatMessageToList(dataList, true)
            }
        }

        // The toast text depends on whether the room was closed or reopened; it is shown through
        // handler.
        override fun onCloseRoomEvent(closeEvent: PLVCloseRoomEvent) {
            super.onCloseRoomEvent(closeEvent)
            handler.post {
                ToastUtils.showLong(
                    if (closeEvent.value.isClosed) R.string.plv_chat_toast_chatroom_close
                    else R.string.plv_chat_toast_chatroom_open
                )
            }
        }

        override fun onProductControlEvent(event: PLVProductControlEvent) {
            super.onProductControlEvent(event)
            acceptProductControlEvent(event)
        }

        override fun onBulletinEvent(bulletinVO: PolyvBulletinVO) {
            super.onBulletinEvent(bulletinVO)
            val liveTemp =
                (activity as LiveRoomVerticalActivity?)?.live
            if (liveTemp?.value?.is_show_talk == true) {
                acceptBulletinMessage(bulletinVO)
            }
        }

        override fun onProductMoveEvent(event: PLVProductMoveEvent) {
            super.onProductMoveEvent(event)
            acceptProductMoveEvent(event)
        }

        override fun onProductRemoveEvent(event: PLVProductRemoveEvent) {
            super.onProductRemoveEvent(event)
            acceptProductRemoveEvent(event)
        }

        // Image messages are appended without the jump; the number of added items is passed on to
        // scrollToBottomOrShowMore.
        override fun onSpeakImgDataList(chatMessageDataList: List<PLVBaseViewData<*>>) {
            super.onSpeakImgDataList(chatMessageDataList)
            addChatMessageToList(chatMessageDataList, false)
        }

        override fun onLoadEmotionMessage(emotionEvent: PLVChatEmotionEvent?) {
            super.onLoadEmotionMessage(emotionEvent)
            emotionEvent?.let {
                val dataList =
                    mutableListOf<PLVBaseViewData<PLVChatEmotionEvent>>()
                dataList.add(PLVBaseViewData(it, 8))
                addChatMessageToList(dataList, true)
            }
        }

        // On failure the spinner stops, pulling is allowed again so the user can retry, and a
        // toast shows the error text.
        override fun onHistoryRequestFailed(errorMsg: String?, error: Throwable?, maxCount: Int) {
            super.onHistoryRequestFailed(errorMsg, error, maxCount)
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout?.setRefreshing(false)
                swipeRefreshLayout?.setEnabled(true)
            }
            ToastUtils.showShort(
                getString(R.string.plv_chat_toast_history_load_failed) + ": " + errorMsg
            )
        }

        // Likes from other viewers animate at most five icons; see acceptLikesMessage.
        override fun onLikesEvent(likesEvent: PLVLikesEvent) {
            super.onLikesEvent(likesEvent)
            acceptLikesMessage(likesEvent.count)
        }

        override fun onLoginEvent(event: PLVLoginEvent) {
            super.onLoginEvent(event)
            acceptLoginMessage(event)
        }

        // permanent true clears the whole list; otherwise only the message with the given id is
        // removed.
        override fun onRemoveMessageEvent(removedMessageId: String?, permanent: Boolean) {
            super.onRemoveMessageEvent(removedMessageId, permanent)
            removeChatMessageToList(removedMessageId, permanent)
        }

        override fun onRemoveBulletinEvent() {
            super.onRemoveBulletinEvent()
            removeBulletin()
        }

        // Emoji size in chat text: 12 dp converted to pixels.
        override fun getSpeakEmojiSize(): Int {
            return ConvertUtils.dp2px(12F)
        }
    }


    /**
     * Called from onCreateView after binding is set, so the binding reads below see the inflated
     * layout. It writes four LiveDataManager statics from user settings, registers for EventBus,
     * looks up the views, builds the chat list and popups, and sets chat visibility and height
     * from the host's live value. Every cast of activity to LiveRoomVerticalActivity without ?
     * throws if the fragment is hosted elsewhere or is detached.
     */
    private fun initView() {

        // floatShowing later decides in onClick whether the first like also sends a custom like
        // message.
        LiveDataManager.floatShowing =
            UserSettings.getInstance().isLoggedIn()
        LiveDataManager.floatDragging =
            AppCommonUtils.isPhoneBound()
        LiveDataManager.userId = UserSettings.getInstance().getStringByKey("logoutExpiration")
        LiveDataManager.roomId = UserSettings.getInstance().getStringByKey("logoutUserUniqueKey")

        // Undone only in onDestroy.
        EventBusHelper.registerSafely(this)

        liveTop = findViewById(R.id.viewLiveTop)
        bulletinView =
            findViewById(R.id.bulletin_ly)
        greetingView = findViewById(R.id.greet_ly)
        messageRecyclerView =
            findViewById(R.id.chat_msg_rv)
        // stackFromEnd fills the list from the bottom of the view.
        PLVMessageRecyclerView.setLayoutManager(messageRecyclerView).let {
            it.stackFromEnd = true
        }
        messageRecyclerView?.addItemDecoration(
            PLVMessageRecyclerView.SpacesItemDecoration(ConvertUtils.dp2px(4F))
        )
        chatAdapter =
            PLVECChatMessageAdapter()
        messageRecyclerView?.adapter = chatAdapter
        // The adapter receives the listener object held at this moment; a later
        // setOnChatMsgViewActionListener does not reach it.
        chatAdapter!!.setOnViewActionListener(chatMsgViewActionListener)
        // The unread-count view is wired only when chat is enabled for the live.
        if ((activity as LiveRoomVerticalActivity?)?.live?.value?.is_show_talk == true) {
            unreadMsgTv = findViewById(R.id.unread_msg_tv)
            messageRecyclerView?.addUnreadView(unreadMsgTv)
        }
        swipeRefreshLayout = findViewById(R.id.swipe_load_view)
        swipeRefreshLayout?.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        // A pull asks for older history; the answer arrives in onHistoryDataList or
        // onHistoryRequestFailed, and both stop the spinner.
        swipeRefreshLayout?.setOnRefreshListener {
            chatroomPresenter.requestChatHistory(0)
        }
        sendMsgTv = findViewById(R.id.send_msg_tv)
        sendMsgTv?.setOnClickListener(this)
        likeIconView = findViewById(R.id.like_bt)
        likeIconView?.setOnButtonClickListener(this)
        likeCountTv = findViewById(R.id.like_count_tv)
        moreIv = findViewById(R.id.more_iv)
        moreIv?.setOnClickListener(this)
        commodityIv = findViewById(R.id.commodity_iv)
        commodityIv?.setOnClickListener(this)
        commodityPushLayout =
            findViewById(R.id.commodity_push_ly)
        rewardIv = findViewById(R.id.reward_iv)
        rewardIv?.setOnClickListener(this)
        rewardGiftAnimView =
            findViewById(R.id.reward_ly)
        morePopupView = PLVECMorePopupView()
        commodityPopupView = PLVECCommodityPopupView()
        rewardPopupView = PLVECRewardPopupView()
        imgScanPopupView = PLVECChatImgScanPopupView()
        findViewById<View>(R.id.emoji_personal_iv).setOnClickListener(this)
        liveDetailTv = findViewById(R.id.live_detail)
        // Does nothing when no liveDetailShowListener is registered.
        liveDetailTv?.setOnClickListener {
            val listener = LiveDataManager.getInstance().liveDetailShowListener
            if (listener != null) {
                listener.show()
            }
        }
        // Initial cart visibility; the show_shopping_cart and hide_shopping_cart actions handled
        // in loginRefresh change it later.
        if (LiveProductCache.isLoaded) {
            binding?.shoppingCartImage?.visibility = View.VISIBLE
        } else {
            binding?.shoppingCartImage?.visibility = View.GONE
        }
        // The dialog is shown only while the fragment has a FragmentManager; it receives the
        // current live message value and live.
        binding?.shoppingCartImage?.let {
            it.setOnClickListener { v ->
                val manager: FragmentManager? = fragmentManager
                if (manager != null) {
                    LiveProductListDialogFragment.newInstance(
                        LiveDataManager.getInstance().liveMessage.value,
                        (activity as LiveRoomVerticalActivity).live.value
                    )
                        .show(manager, "")
                }
            }
        }

        //推荐语数据
        initRecommendWords()
        // Both observers below are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        observeLiveInfo()
        // Custom messages sent through the chatroom manager are reported to CustomMsgSendListener.
        PolyvChatroomManager.getInstance()
            .setSendCustomMsgListener(CustomMsgSendListener())


        // is_show_talk is compared with != false, so a missing live value or a null flag also
        // takes the chat branch; only an explicit false hides chat.
        if ((activity as LiveRoomVerticalActivity).live.value?.is_show_talk != false) {
            setSwipeLayoutHeightTalk()
            // While chat is shown, the chat area switches between the half height when the stream
            // runs and the talk height when it does not.
            LiveDataManager.getInstance().liveRunning.observe(
                viewLifecycleOwner
            ) { running ->
                if (running) {
                    setSwipeLayoutHeightHalf()
                } else {
                    setSwipeLayoutHeightTalk()
                }
            }
            binding?.noCommentText?.visibility = View.GONE
        } else {
            // Chat disabled: the words bar, input, emoji button, message list and pulling are
            // turned off and the no-comment text is shown.
            recommendWordsView?.visibility = View.GONE
            sendMsgTv?.visibility = View.GONE
            findViewById<ImageView>(R.id.emoji_personal_iv).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.send_msg_layout).visibility =
                View.GONE
            messageRecyclerView?.visibility = View.GONE
            swipeRefreshLayout?.isEnabled = false
            binding?.noCommentText?.visibility = View.VISIBLE
        }

        (activity as LiveRoomVerticalActivity).live.observe(
            viewLifecycleOwner
        ) { normalLive ->
            if (normalLive.live_status == "end" && normalLive.is_show_talk) {
                // Ended live with chat: the input and the list are hidden and the ended height
                // applied.
                recommendWordsView?.visibility = View.GONE
                sendMsgTv?.visibility = View.GONE
                findViewById<ImageView>(R.id.emoji_personal_iv).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.send_msg_layout).visibility =
                    View.GONE
                messageRecyclerView?.visibility = View.GONE
                setSwipeLayoutHeightEnded()
            } else if ((normalLive.live_status == "live_teaser" || normalLive.live_status == "coming_soon") && normalLive.is_show_talk) {
                // Teaser and coming-soon lives with chat get the teaser height; any other status
                // keeps the height already set.
                setSwipeLayoutHeightTeaser()
            }
            // Evaluated on each live emission, so the no-comment text follows later changes to
            // is_show_talk.
            binding?.noCommentText?.visibility = if (normalLive.is_show_talk) View.GONE else View.VISIBLE
        }


    }


    /**
     * Updates the top bar with title, host and viewer counts every time the host's live value
     * changes.
     */
    private fun observeLiveInfo() {
        (activity as LiveRoomVerticalActivity).live.observe(
            viewLifecycleOwner
        ) { liveInfo: Live ->
            liveTop?.setPageTitle(liveInfo.title)
            liveTop?.setHostInfo(liveInfo.user)
            liveTop?.setNumberOfScan(liveInfo)
            Logger.logError(TAG, "initLiveTop()")
            //直播水印
            liveTop?.setWatermark(true)
        }
    }

    /**
     * Fetches only counter fields for the current live and passes the result to
     * liveTop.setNumberOfScan. A liveTitle of official selects the official endpoint with several
     * counters; any other value uses the personal endpoint and asks only for number_of_reads. No
     * request is made while liveMessage has no value, and errors are swallowed, so the next poll
     * acts as the retry.
     */
    private fun fetchLiveDetail() {
        val guid = LiveDataManager.getInstance().liveMessage.value
        if (LiveDataManager.getInstance().liveTitle == "official") {
            guid?.let { id ->
                val params: MutableMap<String, Any> =
                    HashMap()
                params["fields"] =
                    "number_of_reads;number_of_upvotes;live_status;if_current_user_voted;number_of_comments;"
                params["is_live_stream_guid"] = true
                params["update_view_num"] = 0
                // RxLife.to(this) ties the subscription to this fragment's lifecycle.
                Api.createRX(LiveService::class.java)
                    .getOfficialDetail(id, params)
                    .to(RxLife.to<TResult<OfficialLive>>(this))
                    .subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
                        override fun onNext(data: TResult<OfficialLive>) {
                            super.onNext(data)
                            data.resultData?.let {
                                Logger.logError(TAG, "getOfficialDetail()")
                                liveTop?.setNumberOfScan(it)
                            }
                        }
                        override fun onError(e: Throwable?) {}
                    })
            }
        } else {
            guid?.let { id ->
                val params: MutableMap<String, Any> =
                    HashMap()
                params["fields"] = "number_of_reads"
                params["update_view_num"] = 0
                Api.createRX(LiveService::class.java)
                    .getPersonalDetail(id, params)
                    .to(RxLife.to<TResult<PersonalLive>>(this))
                    .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                        override fun onNext(data: TResult<PersonalLive>) {
                            super.onNext(data)
                            data.resultData?.let {
                                it.number_of_upvotes
                                Logger.logError(TAG, "getPersonalDetail()")
                                liveTop?.setNumberOfScan(it)
                            }
                        }

                        override fun onError(e: Throwable?) {}
                    })
            }
        }
    }

    /**
     * Steps the chat list down through the first history page ten items at a time, every 2000 ms.
     * Example with messageCount 25 and totalMessageCount 25: the first step sets 15 and scrolls to
     * 9, the next sets 5 and scrolls to 19, the last scrolls to 24 and schedules nothing.
     * onChatTouch and any add-to-end cancel it.
     */
    private var scrollHandler: android.os.Handler =
        object : WeakReferenceHandler<Fragment>(this) {
            override fun dealWithMessage(msg: Message) {
                if (messageCount > 10) {
                    messageCount -= 10
                    messageRecyclerView?.smoothScrollToPosition(totalMessageCount - 1 - messageCount)
                    sendEmptyMessageDelayed(0, 2000L)
                } else {
                    messageRecyclerView?.smoothScrollToPosition(totalMessageCount - 1)
                }
            }

        }

    /**
     * 推荐语数据初始化
     */
    private fun initRecommendWords() {
        // The adapter is filled once from the current value and then rebuilt in full on each
        // change; both paths read recommendWords.value rather than the observed argument.
        recommendWordsView = findViewById(R.id.recommend_words)
        recommendWordsView?.layoutManager =
            MyLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        recommendWordsAdapter =
            RecommendWordsAdapter()
        (activity as LiveRoomVerticalActivity).recommendWords.value?.let {
            recommendWordsAdapter!!.mList.addAll(
                it
            )
        }
        // Tapping a word sends it through sendRecommendWord.
        recommendWordsAdapter!!.setSendMsgListener { word -> sendRecommendWord(word) }
        recommendWordsView?.adapter = recommendWordsAdapter

        (activity as LiveRoomVerticalActivity).recommendWords.observe(
            viewLifecycleOwner) {
                recommendWordsAdapter!!.mList.clear()
                (activity as LiveRoomVerticalActivity).recommendWords.value?.let {
                    it1 ->
                    recommendWordsAdapter!!.mList.addAll(
                        it1
                    )
                }
                recommendWordsAdapter!!.notifyDataSetChanged()
            }

        // onDestroy removes the same field's callback.
        LiveDataManager.getInstance().addCallback(liveDataCallback)
    }

    /**
     * Does nothing when the live or its guid is missing; otherwise the word goes to
     * CommentUtil.checkCommentForbidden together with a RecommendWordSendAction.
     */
    private fun sendRecommendWord(word: String) {
        (activity as LiveRoomVerticalActivity?)?.live?.value?.guid?.apply {
            CommentUtil.checkCommentForbidden(
                activity,
                this,
                RecommendWordSendAction(
                    this@PLVECLiveHomeFragment2,
                    word
                )
            )
        }
    }


    /**
     * Registration must come first, because getViewIndex is asked for this view's index right
     * after and the adapter stores that index.
     */
    override fun registerChatroomView() {
        chatroomPresenter.registerView(chatroomView)
        chatAdapter!!.setMsgIndex(chatroomPresenter.getViewIndex(chatroomView))
    }

    /**
     * Uses the plain link for normal-link products and the mobile app link otherwise; an empty
     * link shows a toast and leaves jumpLink unchanged.
     */
    private fun acceptBuyCommodityClick(bean: PLVProductContentBean) {
        val link = if (bean.isNormalLink()) bean.getLink() else bean.getMobileAppLink()
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showShort(R.string.plv_commodity_toast_empty_link)
            return
        }
        jumpLink = link
        jumpBuyCommodity()
    }

    private fun acceptVideoViewRectParams(width: Int, height: Int) {
        // The first call stores the values; later calls keep the maxima. The listener is notified
        // on every call. Example: (0, 300) then (0, 280) reports bottom 300.
        if (videoViewRect == null) {
            videoViewRect = Rect(0, width, 0, height)
        } else {
            videoViewRect = Rect(
                0,
                max(videoViewRect!!.top, width),
                0,
                max(videoViewRect!!.bottom, height)
            )
        }
        viewActionListener?.onSetVideoViewRectAction(videoViewRect)
    }

    /**
     * post defers reading greetingView's top to a later message-loop turn, after the view has been
     * laid out, and reports it as the rect's bottom value.
     */
    private fun calculateLiveVideoViewRect() {
        greetingView!!.post {
            acceptVideoViewRectParams(0, greetingView!!.getTop())
        }
    }

    /**
     * Events arriving before acceptOpenCommodity are dropped, not queued.
     */
    private fun acceptProductControlEvent(event: PLVProductControlEvent) {
        if (!commodityOpened) {
            return
        }
        handler.post {
            handleProductControl(
                event,
                this@PLVECLiveHomeFragment2
            )
        }
    }

    private fun acceptProductMoveEvent(event: PLVProductMoveEvent) {
        if (!commodityOpened) {
            return
        }
        handler.post {  moveCommodity(this@PLVECLiveHomeFragment2,event) }
    }

    private fun acceptProductRemoveEvent(event: PLVProductRemoveEvent) {
        if (!commodityOpened) {
            return
        }
        handler.post { removeCommodity(event,this@PLVECLiveHomeFragment2) }
    }



    /**
     * Greetings are shown only when chat is enabled; the !! throws if called before initView.
     */
    private fun acceptLoginMessage(event: PLVLoginEvent) {
        if ((activity as LiveRoomVerticalActivity?)?.live?.value?.is_show_talk == true) {
            greetingView!!.acceptGreetingMessage(event)
        }
    }

    /**
     * Caps the animation at five icons, 200 ms apart: 12 likes give 5 icons, the last one about
     * 1000 ms after the call.
     */
    private fun acceptLikesMessage(likeCount: Int) {
        handler.post { startAddLoveIconTask(200, Math.min(5, likeCount)) }
    }

    private fun acceptBulletinMessage(bulletinVO: PolyvBulletinVO) {}

    /**
     * Throws if called before initView has assigned bulletinView.
     */
    private fun removeBulletin() {
        bulletinView!!.removeBulletin()
    }

    /**
     * EventBus handler registered in initView. relogin_live_chat logs the socket in again,
     * live_subscribe_success sends a subscribe system message into the chat, and the two cart
     * actions toggle the shopping-cart icon; other actions are ignored.
     */
    @Subscribe
    fun loginRefresh(event: ActionEvent) {
        if (event.action == "relogin_live_chat") {
            socketLoginManager.login()
        } else if (event.action == "live_subscribe_success") {
            Logger.logError("live_flow", " sendCustomMsg(ChatSystemEvent(\"{\\\"type\\\": \\\"subscribe\\\"}\"))\n")
            sendCustomMsg(ChatSystemEvent("{\"type\": \"subscribe\"}"))
        } else if (event.action == "show_shopping_cart") {
            binding?.shoppingCartImage?.visibility = View.VISIBLE
        } else if (event.action == "hide_shopping_cart") {
            binding?.shoppingCartImage?.visibility = View.GONE
        }
    }

    /**
     * The first when stops the three input clicks for users who are not logged in and opens quick
     * login instead; every other id passes through to the second when.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.send_msg_layout, R.id.send_msg_tv, R.id.emoji_personal_iv -> {
                if (!AppCommonUtils.isLoggedIn()) {
                    VerifyLoginUtil.quickLogin(context)
                    return
                }
            }
        }
        when (v.id) {
            R.id.send_msg_tv -> {
                showInputWindow(false)
                (activity as LiveRoomVerticalActivity?)?.live?.value?.let {
                    ZhugeLiveTracker.trackClearScreen(it)
                }
            }

            R.id.emoji_personal_iv -> {
                showInputWindow(true)
                (activity as LiveRoomVerticalActivity?)?.live?.value?.let {
                    ZhugeLiveTracker.trackIntroClick(it)
                }
            }
            // A like is sent to the chatroom, one icon is animated locally and the upvote request
            // runs. The custom like message goes out only on the first like and only if
            // floatShowing was true in initView; a second tap sees likeSent true and skips it.
            R.id.like_bt -> {
                chatroomPresenter.sendLikeMessage()
                acceptLikesMessage(1)
                if (!likeSent) {
                    likeSent = true
                    if (LiveDataManager.floatShowing) {
                        sendCustomMsg(
                            ChatSystemEvent("{\"type\": \"like\"}")
                        )
                    }
                }
                likeUpvote()
                (activity as LiveRoomVerticalActivity?)?.live?.value?.let{
                    ZhugeLiveTracker.trackQuickComment(it, null)
                }
            }
            R.id.reward_iv -> showRewardLayout(v)
            // The more button opens the share route rather than the more popup.
            R.id.more_iv -> Router.getInstance().openByRoute("share://live")
            R.id.commodity_iv -> showCommodityLayout(v)
        }
    }

    /**
     * Prefers personalLive over officialLive and upvotes only when the current user has not voted;
     * a null vote flag also skips the request.
     */
    private fun likeUpvote() {
        (activity as LiveRoomVerticalActivity?)?.apply {
            val live =
                if (personalLive != null) personalLive else officialLive
            if (live?.if_current_user_voted == false) {
                UsuallyServiceUtil.upvote(
                    live.guid,
                    live.number_of_upvotes,
                    live,
                    callback = UpvoteCallback(live, this)
                )
            }
        }
    }

    /**
     * Throws if the activity or its personalLive is null.
     */
    val personalUser: User?
        get() = (activity as LiveRoomVerticalActivity?)!!.personalLive!!.user

    /**
     * On PREPARED the more popup is refreshed from the listener; without a listener it shows one
     * line and an empty definition pair. NO_LIVE and LIVE_END hide the popup and its play-state
     * view; other states change nothing.
     */
    override fun setPlayerState(state: PLVPlayerState) {
        if (state == PLVPlayerState.PREPARED) {
            morePopupView?.updatePlayStateView(View.VISIBLE)
            if (viewActionListener != null) {
                // linesPos and definitionPos are refreshed here so later popup choices compare
                // against the player's current values.
                linesPos = viewActionListener!!.onGetLinesPosAction()
                definitionPos = viewActionListener!!.onGetDefinitionAction()
                // Play mode 0 shows the play-mode view; any other mode hides it.
                val visibility =
                    if (viewActionListener!!.onGetMediaPlayModeAction() == 0) View.VISIBLE else View.GONE
                morePopupView?.updatePlayModeView(visibility)
            }
            morePopupView?.updateLinesView(
                intArrayOf(
                    if (viewActionListener == null) 1 else viewActionListener!!.onGetLinesCountAction(),
                    linesPos
                )
            )
            morePopupView?.updateDefinitionView(if (viewActionListener == null) Pair<List<PolyvDefinitionVO>, Int>(
                null,
                0
            ) else viewActionListener!!.onShowDefinitionClick(view))
        } else if (state == PLVPlayerState.NO_LIVE || state == PLVPlayerState.LIVE_END) {
            morePopupView?.hide()
            morePopupView?.updatePlayStateView(View.GONE)
        }
    }

    /**
     * When a gift is chosen the popup closes, the gift is animated and appended to the chat with a
     * jump to the end, and the message is sent through chatroomPresenter; the sender name comes
     * from the socket login data.
     */
    private fun showRewardLayout(view: View) {
        rewardPopupView!!.showRewardLayout(view) { _, giftBean ->
            //赞赏弹层开始发送礼物
            rewardPopupView!!.hide()
            val loginVO = PolyvSocketWrapper.getInstance().loginVO
            //设置兑换奖励
            showRewardGiftAnimView("${loginVO.nickName}(我)", giftBean)
            //将兑换奖励添加到聊天区列表中
            addCustomGiftToChatList("${loginVO.nickName}(我)", giftBean.giftName, giftBean.giftType, true)
            //兑换奖励消息通过socket发送
            chatroomPresenter.sendCustomGiftMessage(
                giftBean,
                "${loginVO.nickName} 赠送了${giftBean.giftName}"
            )
        }
    }

    /**
     * isAppend true adds a page to the popup list; false replaces the list.
     */
    override fun acceptCommodityVO(commodityVO: PLVCommodityVO, isAppend: Boolean) {
        if (isAppend) {
            commodityPopupView!!.addCommodityVO(commodityVO)
        } else {
            commodityPopupView!!.setCommodityVO(commodityVO)
        }
    }

    fun isLikeSent(): Boolean {
        return likeSent
    }

    /**
     * Plays ambient likes: after delay it animates 1 to 5 icons and schedules itself again after 5
     * to 10 seconds, since nextInt(6) + 5 gives 5 to 10. Each run schedules the next.
     */
    private fun startLikeAnimationTask(delay: Long) {
        handler.postDelayed({
            startAddLoveIconTask(200, Random().nextInt(5) + 1)
            startLikeAnimationTask(((Random().nextInt(6) + 5) * 1000).toLong())
        }, delay)
    }

    /**
     * Adds one icon after each delay until likeCount reaches 0; likeCount 3 adds icons at 200, 400
     * and 600 ms. Counts below 1 do nothing.
     */
    private fun startAddLoveIconTask(delay: Long, likeCount: Int) {
        if (likeCount < 1) {
            return
        }
        handler.postDelayed({
            likeIconView!!.addLoveIcon(1)
            startAddLoveIconTask(delay, likeCount - 1)
        }, delay)
    }

    /**
     * The string 0 leaves the current text unchanged.
     */
    override fun updateLikesInfo(likesString: String) {
        if ("0" != likesString) {
            likeCountTv!!.text = likesString
        }
    }

    override fun updateWatchInfo(likeWatchContent: Long) {}

    override fun updateWatchInfo(coverImage: String, publisher: String) {}

    /**
     * Does nothing without a stored link; otherwise closes the push card and the product popup
     * before opening the detail page.
     */
    override fun jumpBuyCommodity() {
        if (TextUtils.isEmpty(jumpLink)) {
            return
        }
        commodityPushLayout!!.hide()
        commodityPopupView!!.hide()
        PLVECCommodityDetailActivity.start(context, jumpLink)
    }

    /**
     * Opens the gate for product events and shows the commodity button; the !! throws before
     * initView.
     */
    override fun acceptOpenCommodity() {
        commodityOpened = true
        commodityIv!!.visibility = View.VISIBLE
    }

    /**
     * Runs only with a live guid; the input window opens after the comment-forbidden check and
     * only when checkBindPhone returns true. Submitted text goes to sendInputMessage.
     */
    private fun showInputWindow(isShowEmojiLayout: Boolean) {
        (activity as LiveRoomVerticalActivity).live.value?.guid?.apply {
            CommentUtil.checkCommentForbidden(
                activity,
                this
            ) {
                if (AppCommonUtils.checkBindPhone(context)) {
                    PLVInputWindow.show(
                        activity,
                        PLVECChatInputWindow::class.java,
                        { input -> sendInputMessage(input) },
                        chatroomPresenter,
                        isShowEmojiLayout
                    )
                }
            }
        }

    }

    /**
     * Opens the image preview popup for a tapped chat image.
     */
    private var chatMsgViewActionListener: PLVECChatMessageAdapter.OnViewActionListener =
        PLVECChatMessageAdapter.OnViewActionListener { view, imgUrl ->
            imgScanPopupView!!.showImgScanLayout(view, imgUrl)
        }

    fun getOnChatMsgViewActionListener(): PLVECChatMessageAdapter.OnViewActionListener {
        return chatMsgViewActionListener
    }

    fun setOnChatMsgViewActionListener(listener: PLVECChatMessageAdapter.OnViewActionListener) {
        chatMsgViewActionListener = listener
    }

    /**
     * Returns the presenter's result flag; on failure a toast shows the reason from the pair's
     * second value.
     */
    private fun sendInputMessage(input: String): Boolean {
        val localMessage = PLVLocalMessage(input)
        val result = chatroomPresenter.sendChatMessage(localMessage)
        if (!result.first) {
            ToastUtils.showShort(getString(R.string.plv_chat_toast_send_msg_failed) + ": " + result.second)
            return false
        }
        return true
    }

    /**
     * Posts the insert through handler and hands the history to addDataListChangedAtFirst.
     * addToEnd true jumps to the last item and cancels the stepping scroll; false jumps to
     * position 0, which is the path the history callback uses.
     */
    private fun addChatHistoryToList(dataList: List<PLVBaseViewData<Any>>, addToEnd: Boolean) {
        handler.post {
            chatAdapter!!.addDataListChangedAtFirst(dataList as MutableList<PLVBaseViewData<*>>)
            if (addToEnd) {
                messageRecyclerView!!.scrollToPosition(chatAdapter!!.itemCount - 1)
                scrollHandler.removeCallbacksAndMessages(null)
            } else {
                messageRecyclerView!!.scrollToPosition(0)
            }
        }
    }

    /**
     * addToEnd true jumps to the last item and cancels the stepping scroll; false passes the
     * number of added items to scrollToBottomOrShowMore.
     */
    private fun addChatMessageToList(dataList: List<PLVBaseViewData<*>>, addToEnd: Boolean) {
        handler.post {
            chatAdapter!!.addDataListChanged(dataList as MutableList<PLVBaseViewData<*>>)
            if (addToEnd) {
                messageRecyclerView!!.scrollToPosition(chatAdapter!!.itemCount - 1)
                scrollHandler.removeCallbacksAndMessages(null)
            } else {
                messageRecyclerView!!.scrollToBottomOrShowMore(dataList.size)
            }
        }
    }

    /**
     * Posted through the same handler as the add methods, so removals keep their order relative to
     * adds already queued.
     */
    private fun removeChatMessageToList(removedMessageId: String?, permanent: Boolean) {
        handler.post {
            if (permanent) {
                chatAdapter!!.removeAllDataChanged()
            } else {
                chatAdapter!!.removeDataChanged(removedMessageId)
            }
        }
    }

    /**
     * Wraps the gift text in a one-item list and appends it through addChatMessageToList.
     */
    private fun addCustomGiftToChatList(
        userName: String,
        giftName: String,
        giftType: String,
        addToEnd: Boolean
    ) {
        val event = generateCustomGiftEvent(userName, giftName, giftType)
        mutableListOf<PLVBaseViewData<PLVCustomGiftEvent>>().apply {
            add(PLVBaseViewData(event, 100))
            addChatMessageToList(this, addToEnd)
        }
    }

    /**
     * The drawable is looked up by the name plvec_gift_ plus the gift type; a missing one gives id
     * 0, which is passed on as it is.
     */
    private fun showRewardGiftAnimView(userName: String, bean: PLVCustomGiftBean) {
        val drawableId = resources.getIdentifier(
            "plvec_gift_" + bean.giftType, "drawable", context?.packageName
        )
        rewardGiftAnimView!!.acceptRewardGiftMessage(
            PLVECRewardGiftAnimView.RewardGiftInfo(userName, bean.giftName, drawableId)
        )
    }

    /**
     * Builds the chat line for a gift; the trailing p is a placeholder character that the icon
     * span covers.
     */
    private fun generateCustomGiftEvent(
        userName: String,
        giftName: String,
        giftType: String
    ): PLVCustomGiftEvent {
        val builder = SpannableStringBuilder("$userName 赠送了 ${giftName} p")
        // getIdentifier returns 0 when there is no drawable named "plvec_gift_" + giftType; the
        // text is then kept without the icon.
        val drawableId = resources.getIdentifier(
            "plvec_gift_" + giftType,
            "drawable",
            context?.packageName
        )
        if (drawableId == 0) {
            return PLVCustomGiftEvent(builder).apply {
                time = System.currentTimeMillis()
            }
        }
        val drawable: Drawable = resources.getDrawable(drawableId)
        val span = PLVRelativeImageSpan(drawable, 3)
        // The icon side is 1.5 times 12 dp: at a density of 3, 36 px * 1.5 = 54 px.
        val mDrawableSize: Int = (ConvertUtils.dp2px(12f) * 1.5).toInt()
        drawable.setBounds(0, 0, mDrawableSize, mDrawableSize)
        builder.setSpan(
            span,
            builder.length - 1,
            builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return PLVCustomGiftEvent(builder).apply {
            time = System.currentTimeMillis()
        }
    }

    /**
     * Clears the popup list and requests the first page before showing; onLoadMoreData passes the
     * current item count to requestProductList, and pages arrive through acceptCommodityVO.
     */
    private fun showCommodityLayout(view: View) {
        commodityPopupView!!.setCommodityVO(null)
        liveRoomDataManager.requestProductList()
        commodityPopupView!!.showCommodityLayout(
            view,
            object : PLVECCommodityAdapter.OnViewActionListener {
                override fun onBuyCommodityClick(view: View, contentsBean: PLVProductContentBean) {
                    acceptBuyCommodityClick(contentsBean)
                }

                override fun onLoadMoreData(currentDataCount: Int) {
                    liveRoomDataManager.requestProductList(currentDataCount)
                }
            })
    }

    /**
     * 创建弹出菜单布局
     */
    private fun showMorePopupWindow(anchorView: View) {
        val qualityMode: Boolean =
            if (viewActionListener != null) viewActionListener!!.onGetMediaPlayModeAction() == 0 else true
        morePopupView?.showLiveMoreLayout(
            anchorView,
            qualityMode,
            object : PLVECMorePopupView.OnLiveMoreClickListener {
                override fun onLinesChangeClick(view: View?, linesPos: Int) {
                    if (this@PLVECLiveHomeFragment2.linesPos != linesPos) {
                        this@PLVECLiveHomeFragment2.linesPos = linesPos
                        if (viewActionListener != null) {
                            viewActionListener!!.onChangeLinesClick(view, linesPos)
                        }
                    }
                }

                override fun onShowDefinitionClick(view: View?): Pair<List<PolyvDefinitionVO>, Int> {
                    return if (viewActionListener == null) Pair<List<PolyvDefinitionVO>, Int>(
                        null,
                        0
                    ) else viewActionListener!!.onShowDefinitionClick(view)
                }

                override fun onDefinitionChangeClick(view: View?, definitionValue: Int) {
                    if (definitionPos != definitionValue) {
                        definitionPos = definitionValue
                        if (viewActionListener != null) {
                            viewActionListener!!.onDefinitionChangeClick(view, definitionValue)
                        }
                    }
                }

                override fun onShowLinesClick(view: View?): IntArray {
                    return intArrayOf(
                        if (viewActionListener == null) 1 else viewActionListener!!.onGetLinesCountAction(),
                        linesPos
                    )
                }

                override fun onPlayModeClick(view: View?): Boolean {
                    if (viewActionListener != null) {
                        viewActionListener!!.onChangeMediaPlayModeClick(
                            view,
                            if (!view!!.isSelected) 1 else 0
                        )
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Tells the listener the view exists, measures the video rect after layout, and starts the
     * ambient like animation after 5000 ms.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewActionListener != null) {
            viewActionListener!!.onViewCreated()
        }
        calculateLiveVideoViewRect()
        startLikeAnimationTask(5000)
    }


    /**
     * Order matters here: binding must exist before initView, and the touch listener needs the
     * messageRecyclerView that initView finds. The poll is reset with removeMessages before the
     * first send, so a recreated view does not start a second chain.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = LayoutInflater.from(context)
            .inflate(R.layout.plvec_live_page_home_fragment2, container, false)
        binding = PlvecLivePageHomeFragment2Binding.bind(view)
        initView()
        messageRecyclerView?.setOnTouchListener { v, event -> onChatTouch(v, event) }
        scanNumberHandler.removeMessages(0)
        scanNumberHandler.sendEmptyMessage(0)
        return view
    }

    /**
     * Any touch cancels the stepping scroll; returning false lets the list still handle the touch
     * itself.
     */
    private fun onChatTouch(view: View, event: MotionEvent): Boolean {
        scrollHandler.removeCallbacksAndMessages(null)
        return false
    }

    /**
     * Called for the first history page; starts stepping 2000 ms later with both counters set to
     * the page size.
     */
    fun setMessageCountFromList(chatMessageDataList: List<*>) {
        messageCount = chatMessageDataList.size
        totalMessageCount = chatMessageDataList.size
        scrollHandler.sendEmptyMessageDelayed(0, 2000)
    }

    /**
     * Stops the poll and undoes the callback and EventBus registrations made in initView. The
     * EventBus registration is made once, on the first onCreateView, and undone only here.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanNumberHandler.removeCallbacksAndMessages(null)
        LiveDataManager.getInstance().removeCallback(liveDataCallback)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Throws ClassCastException unless the listener implements this class's OnViewActionListener.
     */
    override fun setOnViewActionListener(listener: PLVECCommonHomeFragment.OnViewActionListener) {
        this.viewActionListener = listener as OnViewActionListener
    }

    fun setWatermark(visible: Boolean) {
        binding?.viewLiveTop?.setWatermark(visible)
    }


    /**
     * Sends a system event, such as the like or subscribe message, through chatroomPresenter.
     */
    fun sendCustomMsg(systemEvent: ChatSystemEvent?) {
        chatroomPresenter.sendCustomMsg(systemEvent)
    }


    companion object {
        private const val TAG = "PLVEC"

        /**
         * The companion helpers take the fragment explicitly; their !! calls throw before
         * initView.
         */
        private fun moveCommodity(
            fragment: PLVECLiveHomeFragment2,
            event: PLVProductMoveEvent
        ) {
            fragment.commodityPopupView!!.move(event)
        }

        /**
         * Events without content are ignored. The product leaves the popup list, and the push card
         * is hidden too when it is showing that same product.
         */
        private fun removeCommodity(
            event: PLVProductRemoveEvent,
            fragment: PLVECLiveHomeFragment2
        ) {
            if (event.getContent() == null) {
                return
            }
            fragment.commodityPopupView!!.delete(event.getContent().getProductId())
            if (fragment.commodityPushLayout!!.isShown() && fragment.commodityPushLayout!!
                    .productId == event.getContent().getProductId()
            ) {
                fragment.commodityPushLayout!!.hide()
            }
        }

        /**
         * Flags are checked in the order push, newly, redact, put-on-shelves, and only the first
         * true one is handled. A push rebinds the card's click to this product before showing it;
         * newly added and shelved products are added with true and false respectively.
         */
        private fun handleProductControl(
            event: PLVProductControlEvent,
            fragment: PLVECLiveHomeFragment2
        ) {
            val contentBean = event.getContent() ?: return
            if (event.isPush) {
                fragment.commodityPushLayout!!.setViewActionListener {
                    fragment.acceptBuyCommodityClick(
                        contentBean
                    )
                }
                fragment.commodityPushLayout!!.updateView(
                    contentBean.getProductId(),
                    contentBean.getShowId(),
                    contentBean.getCover(),
                    contentBean.getName(),
                    contentBean.getRealPrice(),
                    contentBean.getPrice()
                )
                fragment.commodityPushLayout!!.show()
            } else if (event.isNewly) {
                fragment.commodityPopupView!!.add(contentBean, true)
            } else if (event.isRedact) {
                fragment.commodityPopupView!!.update(contentBean)
            } else if (event.isPutOnShelves) {
                fragment.commodityPopupView!!.add(contentBean, false)
            }
        }
    }
}
