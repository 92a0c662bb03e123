/*
 * Drives the overlay shown above a replayed live stream: a header for the room, a paged comment
 * history, a like button and a products button, plus player settings handed back to the host.
 * Comments follow one path: loadComments requests a page over HTTP, parseCommentsResponse and
 * parseComments turn it into chat view items on an io thread, and the main thread adds them to the
 * front of chatMessageAdapter. offset, limit and lastPageSize are the paging state those steps
 * share. The host activity must be a LiveRoomVerticalActivity, and any listener set here must
 * implement this class's own OnViewActionListener, since both are cast without checks.
 */
package com.evmerel.android.app.live.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.live.Live;
import com.evmerel.android.app.live.fragment.goods.LiveProductListDialogFragment;
import com.evmerel.android.app.live.network.LiveService;
import com.evmerel.android.app.live.polyv.LiveProductCache;
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity;
import com.evmerel.android.app.live.widget.ViewLiveTop;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.zhuge.ZhugeLiveTracker;
import com.evmerel.android.app.zhuge.ZhugeLiveUtil;
import com.evmerel.android.livedatabridge.LiveDataManager;
import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftEvent;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVSpecialTypeTag;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemMsg;
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.PLVChatroomPresenter;
import com.easefun.polyv.livecommon.module.modules.chatroom.view.PLVAbsChatroomView;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayerState;
import com.easefun.polyv.livecommon.module.utils.span.PLVRelativeImageSpan;
import com.easefun.polyv.livecommon.module.utils.span.PLVTextFaceLoader;
import com.easefun.polyv.livecommon.ui.widget.PLVMessageRecyclerView;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.liveecommerce.modules.chatroom.PLVECChatMessageAdapter;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECBulletinView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECChatImgScanPopupView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECGreetingView;
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityDetailActivity;
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPopupView;
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPushLayout;
import com.easefun.polyv.liveecommerce.modules.reward.PLVECRewardPopupView;
import com.easefun.polyv.liveecommerce.modules.reward.widget.PLVECRewardGiftAnimView;
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECCommonHomeFragment;
import com.easefun.polyv.liveecommerce.scenes.fragments.RecommendWordsAdapter;
import com.easefun.polyv.liveecommerce.scenes.fragments.widget.PLVECMorePopupView;
import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO;
import com.easefun.polyv.livescenes.socket.PolyvSocketWrapper;
import com.pelrinex.foundationsdk.utils.PLVGsonUtil;
import com.pelrinex.livescenes.chatroom.PLVChatUser;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;
import com.pelrinex.livescenes.chatroom.send.custom.PLVCustomEvent;
import com.pelrinex.livescenes.model.commodity.saas.PLVCommodityVO;
import com.pelrinex.socket.event.PLVEventHelper;
import com.pelrinex.socket.event.chat.PLVChatEmotionEvent;
import com.pelrinex.socket.event.chat.PLVChatImgEvent;
import com.pelrinex.socket.event.chat.PLVChatQuoteVO;
import com.pelrinex.socket.event.chat.PLVCloseRoomEvent;
import com.pelrinex.socket.event.chat.PLVLikesEvent;
import com.pelrinex.socket.event.chat.PLVRewardEvent;
import com.pelrinex.socket.event.chat.PLVSpeakEvent;
import com.pelrinex.socket.event.commodity.PLVProductControlEvent;
import com.pelrinex.socket.event.commodity.PLVProductMenuSwitchEvent;
import com.pelrinex.socket.event.commodity.PLVProductMoveEvent;
import com.pelrinex.socket.event.commodity.PLVProductRemoveEvent;
import com.pelrinex.socket.event.history.PLVChatImgHistoryEvent;
import com.pelrinex.socket.event.history.PLVSpeakHistoryEvent;
import com.pelrinex.socket.event.login.PLVLoginEvent;
import com.pelrinex.socket.event.login.PLVLogoutEvent;
import com.pelrinex.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.pelrinex.thirdpart.blankj.utilcode.util.Utils;
import com.rxjava.rxlife.RxLife;

import com.evmerel.android.app.word.widget.AuthorVideoLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the replay screen read-only: initView hides the send box and emoji button, and the
 * chatroom callbacks below only pass through to the base view.
 */
public class PlaybackHomeFragment extends PLVECCommonHomeFragment implements View.OnClickListener {
    private ViewLiveTop liveTopView;
    private PLVECBulletinView bulletinView;
    private PLVECGreetingView greetingView;
    private PLVMessageRecyclerView chatMsgRecyclerView;
    private PLVECChatMessageAdapter chatMessageAdapter;
    private TextView sendMsgTv;
    private PLVECChatImgScanPopupView chatImgScanPopupView;
    private TextView unreadMsgTv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout bottomLayout;
    private ImageView likeIv;
    private TextView likeCountTv;
    private ImageView moreIv;
    private PLVECMorePopupView morePopupView;
    /**
     * Index of the line the user last picked; it is compared with each new choice so an unchanged
     * pick is not sent on to the host.
     */
    private int linesPos;
    /**
     * Index of the definition last picked, kept so a repeat pick of the same definition is not
     * forwarded; setPlayerState reloads it from the host on PREPARED.
     */
    private int definitionPos;
    /**
     * Region reserved for the video, grown by acceptVideoViewRectParams; left and right are always
     * 0, so only top and bottom carry meaning.
     */
    private Rect videoViewRect;
    private ImageView commodityIv;
    private ImageView rewardIv;
    private RecyclerView recommendWordsRv;

    private RecommendWordsAdapter recommendWordsAdapter;
    private PLVECCommodityPopupView commodityPopupView;
    private PLVECRewardPopupView rewardPopupView;
    private PLVECCommodityPushLayout commodityPushLayout;
    private PLVECRewardGiftAnimView rewardGiftAnimView;
    TextView noCommentTv;

    //当前是否已经开启商品
    private boolean commodityOpened;
    /**
     * Target of jumpBuyCommodity, which does nothing while this is null or empty.
     */
    private String commodityId;
    private LiveDataManager.LiveDataCallback liveDataCallback;
    private TextView liveDetailTv;

    /**
     * Host callbacks for player settings and the video area; every use is null-checked, so the
     * fragment still works, with defaults, before one is set.
     */
    private OnViewActionListener viewActionListener;

    /**
     * Shows the products button, and also the no-comment label when the adapter holds no items; it
     * does nothing while moreIv is still null, which is the case before initView runs.
     */
    Runnable showEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            if (moreIv != null) {
                moreIv.setVisibility(View.VISIBLE);
                if (chatMessageAdapter.getDataList().size() == 0) {
                    noCommentTv.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //评论分页
    int offset = 0;
    /**
     * Page size for comment requests; buildChatMessages also uses it as its loop bound, so entries
     * past index limit - 1 in a response are ignored.
     */
    int limit = 20;
    /**
     * Count of entries the last response carried, capped at limit; onNext adds it to offset once
     * the page is shown.
     */
    private int lastPageSize;

    //region 生命周期
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated and initView run before loadComments, because its callbacks
        // touch noCommentTv, swipeRefreshLayout and the adapter.
        view = inflater.inflate(R.layout.playback_fragment, null);
        initView();
        // Posting with a delay runs observeLive after onCreateView has returned, by which time
        // getViewLifecycleOwner is available to register the LiveData observer.
        handler.postDelayed(this::startObservingLive, 1000);
        loadComments();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host learns the view is ready first; then the video rect is measured, which needs
        // greetingView laid out and is itself posted.
        super.onActivityCreated(savedInstanceState);
        if (viewActionListener != null) {
            viewActionListener.onViewCreated();
        }
        calculateLiveVideoViewRect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters liveDataCallback from the process-wide LiveDataManager singleton so it is
        // not called after this fragment is destroyed.
        LiveDataManager.getInstance().removeCallback(liveDataCallback);
    }
    //endregion

    //region View初始化
    private void initView() {
        liveTopView = (ViewLiveTop) findViewById(R.id.viewLiveTop);
        bulletinView = (PLVECBulletinView) findViewById(R.id.bulletin_ly);
        greetingView = (PLVECGreetingView) findViewById(R.id.greet_ly);
        chatMsgRecyclerView = (PLVMessageRecyclerView) findViewById(R.id.chat_msg_rv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        // Stacking from the end keeps a short chat list pinned to the bottom of the area, next to
        // the controls.
        PLVMessageRecyclerView.setLayoutManager(chatMsgRecyclerView).setStackFromEnd(true);
        if (getActivity() != null) {
            chatMsgRecyclerView.addItemDecoration(new PLVMessageRecyclerView.SpacesItemDecoration
                    (DensityUtil.dp2px(4)));
        }
        chatMessageAdapter = new PLVECChatMessageAdapter();
        chatMsgRecyclerView.setAdapter(chatMessageAdapter);
        chatMessageAdapter.setOnViewActionListener(chatMessageActionListener);
        unreadMsgTv = (TextView) findViewById(R.id.unread_msg_tv);
        chatMsgRecyclerView.addUnreadView(unreadMsgTv);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_load_view);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });
        // The comment area fills the screen height left after a 16:9 video at full width and 260dp
        // of other controls; for example, a 1080x1920 screen at density 3 gives 1920 - 607 - 780 =
        // 533 px.
        int uplayerHeight = DensityUtil.getScreenHeight() - DensityUtil.screenWidth * 9 / 16 - DensityUtil.dp2px(260);
        // The cast requires a LiveRoomVerticalActivity host; the Live value may still be null
        // here, and then the ended-stream adjustment is skipped.
        Live live = ((LiveRoomVerticalActivity) getActivity()).getLive().getValue();
        // A stream whose status is "end" loses 22dp more, so on the example screen above the
        // height becomes 533 - 66 = 467 px.
        if (live != null && live.getLive_status().equals("end")) {
            uplayerHeight = uplayerHeight - DensityUtil.dp2px(22);
        }

        // Mutates the existing LayoutParams object in place rather than setting a new one.
        ViewGroup.LayoutParams params = swipeRefreshLayout.getLayoutParams();
        params.height = uplayerHeight;

        sendMsgTv = (TextView) findViewById(R.id.send_msg_tv);
        sendMsgTv.setOnClickListener(this);
        likeIv = (ImageView) findViewById(R.id.like_bt);
        likeCountTv = (TextView) findViewById(R.id.like_count_tv);
        likeIv.setOnClickListener(v -> handleLikeClick(v));

        moreIv = (ImageView) findViewById(R.id.more_iv);
        moreIv.setOnClickListener(this);
        // The products button starts visible only if the product cache has already loaded;
        // setMoreVisible and showEmptyRunnable can show it later.
        if (LiveProductCache.isLoaded()) {
            moreIv.setVisibility(View.VISIBLE);
        } else {
            moreIv.setVisibility(View.GONE);
        }
        commodityIv = (ImageView) findViewById(R.id.commodity_iv);
        commodityIv.setOnClickListener(this);
        commodityPushLayout = (PLVECCommodityPushLayout) findViewById(R.id.commodity_push_ly);
        rewardIv = (ImageView) findViewById(R.id.reward_iv);
        rewardIv.setOnClickListener(this);
        rewardGiftAnimView = (PLVECRewardGiftAnimView) findViewById(R.id.reward_ly);


        morePopupView = new PLVECMorePopupView();
        commodityPopupView = new PLVECCommodityPopupView();
        rewardPopupView = new PLVECRewardPopupView();
        chatImgScanPopupView = new PLVECChatImgScanPopupView();
        noCommentTv = (TextView) findViewById(R.id.no_comment);
        findViewById(R.id.emoji_personal_iv).setOnClickListener(this);

        liveDetailTv = (TextView) findViewById(R.id.live_detail);
        liveDetailTv.setOnClickListener(v -> showLiveDetail(v));
        recommendWordsRv = (RecyclerView) findViewById(R.id.recommend_words);
        // A height of 0 hides the recommended-words row while leaving it in the RelativeLayout, so
        // views placed relative to it keep their anchor.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) recommendWordsRv.getLayoutParams();
        params1.height = 0;
        recommendWordsRv.setLayoutParams(params1);
        // Replay does not allow sending, so the emoji button and the send box are removed from the
        // layout.
        findViewById(R.id.emoji_personal_iv).setVisibility(View.GONE);
        findViewById(R.id.send_msg_layout).setVisibility(View.GONE);
    }
    //endregion

    //region OnClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_iv) {
            // The dialog receives the current live stream guid from LiveDataManager and the host's
            // Live value, either of which may be null at this point.
            LiveProductListDialogFragment liveProductListDialogFragment = LiveProductListDialogFragment.newInstance(LiveDataManager.getInstance().liveMessage.getValue(), ((LiveRoomVerticalActivity) getActivity()).getLive().getValue());

            liveProductListDialogFragment.show(getFragmentManager(), "");
        } else if (v.getId() == R.id.like_bt) {
            onLike();
        }
    }

    public void onLike(){

    }
    //endregion

    //region 更新直播间信息
    void observeLive() {
        // Runs only while attached; after that, each new Live the host posts refreshes the header
        // and the like button through updateLiveInfo.
        if (getActivity() != null) {
            ((LiveRoomVerticalActivity) getActivity()).getLive().observe(getViewLifecycleOwner(), live1 -> {
                updateLiveInfo(live1);
            });
        }
    }

    /**
     * Callback for a successful upvote by a guest: shows the liked icon and the count from the
     * server, then marks the host's Live object as voted.
     */
    private void updateUpvoteState(Live live, long count, boolean isUpdated) {
        // The Live object inside the host's LiveData is changed in place and no new value is
        // posted, so observers such as updateLiveInfo are not re-run; the count cast to int drops
        // any bits above 32.
        likeIv.setImageResource(R.drawable.ic_playback_liked);
        likeCountTv.setText("" + count);
        ((LiveRoomVerticalActivity) getActivity()).getLive().getValue().setNumber_of_upvotes((int) count);
        ((LiveRoomVerticalActivity) getActivity()).getLive().getValue().setIf_current_user_voted(true);
        ZhugeLiveUtil.zhugeClickLikeButton(live);
    }

    /**
     * Same steps as updateUpvoteState, used as the callback for a logged-in user so the two cases
     * can be kept apart.
     */
    private void updateUpvoteStateLogged(Live live, long count, boolean isUpdated) {
        likeIv.setImageResource(R.drawable.ic_playback_liked);
        likeCountTv.setText("" + count);
        ((LiveRoomVerticalActivity) getActivity()).getLive().getValue().setNumber_of_upvotes((int) count);
        ((LiveRoomVerticalActivity) getActivity()).getLive().getValue().setIf_current_user_voted(true);

        ZhugeLiveUtil.zhugeClickLikeButton(live);
    }

    /**
     * Sends at most one upvote per user: a guest is checked against the local "upvote" table by
     * the live guid, and a logged-in user against the server flag on Live.
     */
    private void handleLikeClick(View v) {
        Live live = ((LiveRoomVerticalActivity) getActivity()).getLive().getValue();
        if (live == null) {
            return;
        }

        // An empty access token means no login, so the local database record decides instead of
        // the server flag; with no context the guest click is dropped.
        if (TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            //未登录时用本地记录判断是否已点赞
            if (getContext() != null && !DBManager.getInstance(getContext()).existsGuid("upvote", live.getGuid())) {
                UsuallyServiceUtil.upvoteLive(LiveDataManager.getInstance().liveMessage.getValue(), live.getNumber_of_upvotes(), live, (count, isUpdated) -> updateUpvoteState(live, count, isUpdated));
            }
        } else {
            // Clicks after a vote do nothing, because the callback above sets this flag to true.
            if (!live.getIf_current_user_voted()) {
                UsuallyServiceUtil.upvoteLive(LiveDataManager.getInstance().liveMessage.getValue(), live.getNumber_of_upvotes(), live, (count, isUpdated) -> updateUpvoteStateLogged(live, count, isUpdated));
            }
        }
    }

    /**
     * Called on each Live value the host posts; the header is skipped if it is missing, but
     * likeCountTv and likeIv must already exist, which initView guarantees.
     */
    private void updateLiveInfo(Live live) {
        if (liveTopView != null) {
            liveTopView.setPageTitle(live.getTitle());
            liveTopView.setHostInfo(live.getUser());
            liveTopView.setNumberOfScan(live);
            liveTopView.setWatermark(true);
        }
        // A count of 0 shows empty text rather than "0"; for example, 12 upvotes shows "12".
        likeCountTv.setText(live.getNumber_of_upvotes() == 0 ? "" : "" + live.getNumber_of_upvotes());

        // The liked state uses the same rule as handleLikeClick, local record for guests and
        // server flag for users, so the icon matches what a click would allow.
        if (TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            if (DBManager.getInstance(getContext()).existsGuid("upvote", live.getGuid())) {
                likeIv.setImageResource(R.drawable.ic_playback_liked);
            } else {
                likeIv.setImageResource(R.drawable.playback_like);
            }
        } else {
            if (live.getIf_current_user_voted()) {
                likeIv.setImageResource(R.drawable.ic_playback_liked);
            } else {
                likeIv.setImageResource(R.drawable.playback_like);
            }
        }
    }

    //endregion

    //region Rxjava加载评论
    public void loadComments() {
        // offset starts at 0 and grows by each page's size, so a pull to refresh asks for the
        // next, older page rather than reloading the first.
        Map<String, String> params = new HashMap<>();
        params.put("live_stream_guid", LiveDataManager.getInstance().liveMessage.getValue());
        params.put("limit", "" + limit);
        params.put("offset", "" + offset);
        // The server expects author_fields as one string separated by semicolons.
        params.put("author_fields", "is_organization_certification;is_personal_certification;user_group_id;tmtpro_status;type_of_verification;level");

        // subscribeOn moves the whole upstream chain, including both map steps, onto an io thread;
        // observeOn brings the result back to the main thread, and RxLife ties the subscription to
        // this fragment.
        Api.getInstance()
                .create(LiveService.class)
                .getLiveComments(params)
                .map(response -> parseCommentsResponse(response))
                .subscribeOn(Schedulers.io())
                .map(jsonArray -> parseComments(jsonArray))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new AbstractSubscriber<List<PLVBaseViewData<Object>>>() {
                    @Override
                    public void onNext(List<PLVBaseViewData<Object>> objectList) {
                        // The spinner is stopped and refresh re-enabled on every page, so the user
                        // can pull again for the next one.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);
                        }
                        List<PLVBaseViewData<Object>> list = new ArrayList<>();
                        for (PLVBaseViewData<Object> viewData : objectList) {
                            list.add(viewData);
                        }
                        // The no-comment label shows only when this page is empty and nothing was
                        // loaded before; a later empty page leaves earlier comments showing and
                        // hides the label.
                        noCommentTv.setVisibility(objectList.isEmpty() && chatMessageAdapter.getDataList().size() == 0 ? View.VISIBLE : View.GONE);
                        // offset is still the old value here, so only the first page (offset 0)
                        // scrolls to the newest item at the bottom; older pages scroll to the top,
                        // where they were inserted.
                        addChatHistoryToList(objectList, offset == 0);

                        chatMessageAdapter.notifyDataSetChanged();
                        // Advances paging by the number of entries the server returned, not by limit.
                        // Skipped entries (no user, uid "2", unknown types) are counted as well.
                        offset += lastPageSize;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no comments loaded, a failed request shows the empty label and
                        // hides the list; otherwise the list stays and only the spinner stops.
                        if (chatMessageAdapter.getDataList().size() == 0) {
                            noCommentTv.setVisibility(View.VISIBLE);
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setVisibility(View.GONE);

                            }
                        } else {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Reads the whole body as a string and takes its "data" array, or null if that key is absent
     * or not an array; parse and IO errors are printed and rethrown, so the stream ends in
     * onError.
     */
    private static JSONArray parseCommentsResponse(ResponseBody response) throws Throwable {
        JSONArray jsonArray;
        try {
            String jsonString = response.string();
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonArray = jsonObject.optJSONArray("data");
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            throw e;
        }
        return jsonArray;
    }

    /**
     * Runs on the io thread and writes lastPageSize there, which onNext then reads on the main
     * thread.
     */
    private List<PLVBaseViewData<Object>> parseComments(JSONArray jsonArray) throws Throwable {
        // Passes a scale of 1 to buildChatMessages, so its 12dp fallback for emoji size is not
        // used on this path.
        int[] imgScales = new int[]{1};
        // Capping at limit matches the number of entries buildChatMessages looks at; for example,
        // a reply of 25 entries gives 20.
        lastPageSize = Math.min(jsonArray.length(), limit);
        List<PLVBaseViewData<Object>> newArray;
        newArray = buildChatMessages(jsonArray, imgScales);
        return newArray;
    }
    //endregion

    //region 界面逻辑

    private void addChatHistoryToList(final List<PLVBaseViewData<Object>> chatMsgList, final boolean isScroll) {
        // Posted to the handler so the adapter is changed in a later main-loop pass rather than
        // while onNext is running.
        handler.post(new Runnable() {
            @Override
            public void run() {
                chatMessageAdapter.addDataListChangedAtFirst(chatMsgList);
                if (isScroll) {
                    // Scrolling to getItemCount() - 1 shows the newest item after the first load;
                    // an empty adapter gives -1 here.
                    chatMsgRecyclerView.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
                } else {
                    chatMsgRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Adds new messages to the end of the list, unlike addChatHistoryToList, which puts history at
     * the front.
     */
    private void addChatMessageToList(final List<PLVBaseViewData> chatMsgList, final boolean isScroll) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                chatMessageAdapter.addDataListChanged(chatMsgList);
                if (isScroll) {
                    chatMsgRecyclerView.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
                } else {
                    // Without a forced scroll, scrollToBottomOrShowMore gets the count of new
                    // items so the list can decide how to show them.
                    chatMsgRecyclerView.scrollToBottomOrShowMore(chatMsgList.size());
                }
            }
        });
    }

    /**
     * Shows a gift as a chat line, using the same type code 100 that reward entries get in
     * buildChatMessages.
     */
    private void addCustomGiftToChatList(String userName, String giftName, String giftType, boolean isScroll) {
        PLVCustomGiftEvent event = generateCustomGiftEvent(userName, giftName, giftType);
        List<PLVBaseViewData> plvBaseViewDatas = new ArrayList<>();
        plvBaseViewDatas.add(new PLVBaseViewData(event, 100));
        addChatMessageToList(plvBaseViewDatas, isScroll);
    }

    private void calculateLiveVideoViewRect() {
        // Posting to greetingView waits for it to be laid out, since getTop() is 0 before layout.
        greetingView.post(new Runnable() {
            @Override
            public void run() {
                //视频画面的top一定为0
                int topParam = 0;
                // The video area runs from the top of the screen down to where greetingView
                // starts.
                int bottomParam = greetingView.getTop();
                acceptVideoViewRectParams(topParam, bottomParam);
            }
        });
    }

    private void acceptVideoViewRectParams(int topParam, int bottomParam) {
        // The first call stores the rect. The listener is told on every call.
        if (videoViewRect == null) {
            videoViewRect = new Rect(0, topParam, 0, bottomParam);
        } else {
            // Each bound only widens: if the stored bottom is 800 and a new bottom of 750 comes
            // in, the rect keeps 800.
            videoViewRect = new Rect(0, Math.max(videoViewRect.top, topParam), 0, Math.max(videoViewRect.bottom, bottomParam));
        }
        if (viewActionListener != null) {
            viewActionListener.onSetVideoViewRectAction(videoViewRect);
        }
    }

    /**
     * 生成自定义礼物消息事件
     */
    private PLVCustomGiftEvent generateCustomGiftEvent(String nick, String userTitle, String giftType) {
        // region 生成自定义消息

        String GIFT = " 赠送了 " + userTitle + " p";
        // The text ends with a placeholder character "p", which the image span below covers.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nick + GIFT);
        // The drawable is looked up by the name "plvec_gift_" plus giftType; an unknown type gives
        // identifier 0, and getDrawable then throws Resources.NotFoundException.
        int res = getResources().getIdentifier("plvec_gift_" + giftType, "drawable", getContext().getPackageName());
        Drawable drawable = getResources().getDrawable(res);
        PLVRelativeImageSpan span = new PLVRelativeImageSpan(drawable, 3);
        // The icon is 1.5 times 12dp; for example, at density 3 that is 36 * 1.5 = 54 px square.
        int imageSize = (int) (ConvertUtils.dp2px(12f) * 1.5);
        drawable.setBounds(0, 0, imageSize, imageSize);
        // The span covers only the last character, the "p", so the icon is drawn in place of it.
        spannableStringBuilder.setSpan(span, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        PLVCustomGiftEvent event = new PLVCustomGiftEvent(spannableStringBuilder);
        event.setTime(System.currentTimeMillis());
        // endregion
        return event;
    }

    /**
     * Opens the settings popup; each choice is sent to the host only when it differs from the
     * value stored here.
     */
    private void showMorePopupWindow(View v) {
        // With no listener, the popup treats the player as being in play mode 0.
        boolean isPlayMode = viewActionListener == null || viewActionListener.onGetMediaPlayModeAction() == 0;
        morePopupView.showLiveMoreLayout(v, isPlayMode, new PLVECMorePopupView.OnLiveMoreClickListener() {
            @Override
            public void onDefinitionChangeClick(View view, int definition) {
                // Storing the new index before forwarding it means a second tap on the same
                // definition does nothing.
                if (definitionPos != definition) {
                    definitionPos = definition;
                    if (viewActionListener != null) {
                        viewActionListener.onDefinitionChangeClick(view, definition);
                    }
                }
            }

            @Override
            public Pair<List<PolyvDefinitionVO>, Integer> onShowDefinitionClick(View view) {
                return viewActionListener == null ? new Pair<>(null, 0) : viewActionListener.onShowDefinitionClick(view);
            }

            @Override
            public void onLinesChangeClick(View view, int lines) {
                if (linesPos != lines) {
                    linesPos = lines;
                    if (viewActionListener != null) {
                        viewActionListener.onChangeLinesClick(view, lines);
                    }
                }
            }

            @Override
            public int[] onShowLinesClick(View view) {
                // The popup gets {number of lines, current line}; with no host this is {1,
                // linesPos}.
                int linesCount = viewActionListener == null ? 1 : viewActionListener.onGetLinesCountAction();
                return new int[]{linesCount, linesPos};
            }

            @Override
            public boolean onPlayModeClick(View view) {
                if (viewActionListener != null) {
                    // The new mode is the opposite of the view's selected state: not selected
                    // sends 1, selected sends 0. It returns false when no listener is set to take
                    // the change.
                    int mode = !view.isSelected() ? 1 : 0;
                    viewActionListener.onChangeMediaPlayModeClick(view, mode);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Finds the gift drawable by name as generateCustomGiftEvent does, but passes the id on as is,
     * so an unknown type passes 0.
     */
    private void showRewardGiftAnimView(String msgId, PLVCustomGiftBean bean) {
        int res = getResources().getIdentifier("plvec_gift_" + bean.getGiftType(), "drawable", getContext().getPackageName());
        PLVECRewardGiftAnimView.RewardGiftInfo giftInfo = new PLVECRewardGiftAnimView.RewardGiftInfo(msgId, bean.getGiftName(), res);
        rewardGiftAnimView.acceptRewardGiftMessage(giftInfo);
    }

    //endregion

    //region 商品

    @Override
    public void jumpBuyCommodity() {
        // Nothing happens until a commodity id is set; otherwise the push layout and popup are
        // closed before the detail screen starts, so they are not showing on return.
        if (TextUtils.isEmpty(commodityId)) {
            return;
        }
        commodityPushLayout.hide();
        commodityPopupView.hide();
        PLVECCommodityDetailActivity.start(getContext(),  commodityId);
    }

    //endregion

    //region IM消息接口

    private void acceptLoginMessage(PLVLoginEvent loginEvent) {
        // A greeting is shown only when LiveDataManager's showGreeting flag is set.
        if (LiveDataManager.getInstance().showGreeting) {
            greetingView.acceptGreetingMessage(loginEvent);
        }
    }

    private void removeChatMessageToList(final String id, final boolean isOnlyLocal) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isOnlyLocal clears every message from the adapter; otherwise only the message
                // with the given id is removed.
                if (isOnlyLocal) {
                    chatMessageAdapter.removeAllDataChanged();
                } else {
                    chatMessageAdapter.removeDataChanged(id);
                }
            }
        });
    }

    //endregion

    private static void showLiveDetail(View v) {
        // Static: it uses only the listener held by LiveDataManager, and does nothing if none is
        // registered.
        if (LiveDataManager.getInstance().getLiveDetailShowListener() != null) {
            LiveDataManager.getInstance().getLiveDetailShowListener().show();
        }
    }

    /**
     * Used as the method reference posted with a delay in onCreateView.
     */
    private void startObservingLive() {
        observeLive();
    }

    /**
     * Turns raw comment JSON into chat view items, putting each accepted entry at index 0, so the
     * page order is reversed: entries A, B, C become C, B, A.
     */
    private List<PLVBaseViewData<Object>> buildChatMessages(JSONArray jsonArray, final @Nullable int[] imgScales) {
        // A null imgScales falls back to 12dp for emoji size; the only caller passes {1}.
        int[] deafultScale = imgScales != null ? imgScales : new int[]{ConvertUtils.dp2px(12)};
        List<PLVBaseViewData<Object>> newArray;
        newArray = new ArrayList<>();
        JSONObject temp;
        // optJSONObject returns null past the end of the array, so a short page ends early with no
        // error, and entries past limit are never read.
        for (int i = 0; i < limit; i++) {
            temp = jsonArray.optJSONObject(i);
            if (temp != null) {
                String msgSource = temp.optString("msgSource");
                JSONObject userJson = temp.optJSONObject("user");
                JSONObject contentJson = temp.optJSONObject("content");

                // Turns the tmt_user JSON into a User and stores it as "actor" in the user object;
                // any failure here, including a missing user object, is printed and the entry is
                // still processed.
                try {
                    String tmt_user = temp.optString("tmt_user");
                    User user = GsonFactory.getSingletonGson().fromJson(tmt_user, User.class);
                    userJson.put("actor", AuthorVideoLoader.toActor(user));
                    temp.put("user", userJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String msgType = temp.optString("msgType");
                PLVSpecialTypeTag typeTag = null;
                // An empty msgType, or the text "null", marks an ordinary speak message; entries
                // with no user, or a user whose uid is "2", are skipped, and only entries whose
                // content is not a JSON object are turned into speak items.
                if (TextUtils.isEmpty(msgType) || "null".equals(msgType)) {
                    //普通消息的内容字段为json，自定义消息则为本身 < 空值以及自定义消息不能进入
                    if (userJson == null || "2".equals(userJson.optString("uid"))) {
                    } else if (contentJson == null) {
                        // The type code is 1 for the logged-in viewer's own messages, whose nick
                        // is replaced with the local nickname, and 2 for everyone else's.
                        PLVSpeakHistoryEvent speakEvent = PLVGsonUtil.fromJson(PLVSpeakHistoryEvent.class, temp.toString());
                        int dim;
                        if (PolyvSocketWrapper.getInstance().getLoginVO().getUserId().equals(speakEvent.getUser().getUserId())) {
                            speakEvent.getUser().setNick(PolyvSocketWrapper.getInstance().getLoginVO().getNickName());
                            dim = 1;
                        } else {
                            dim = 2;
                        }

                        // The text, and the quoted text when the quote is a speak message, is
                        // turned into spans so emoji codes render as images at the chosen scale.
                        speakEvent.setObjects(PLVTextFaceLoader.messageToSpan(PLVChatroomPresenter.convertSpecialString(speakEvent.getContent()), deafultScale, Utils.getApp()));

                        PLVChatQuoteVO quoteVO = speakEvent.getQuote();
                        if (quoteVO != null && quoteVO.isSpeakMessage()) {
                            quoteVO.setObjects(PLVTextFaceLoader.messageToSpan(PLVChatroomPresenter.convertSpecialString(quoteVO.getContent()), deafultScale, Utils.getApp()));
                        }

                        // A special-type tag is attached when the sender's user type counts as
                        // special or the message is the viewer's own.
                        boolean isSpecialType = PLVEventHelper.isSpecialType(speakEvent.getUser().getUserType()) || PolyvSocketWrapper.getInstance().getLoginVO().getUserId().equals(speakEvent.getUser().getUserId());
                        if (isSpecialType) {
                            typeTag = new PLVSpecialTypeTag();
                        }
                        newArray.add(0, new PLVBaseViewData(speakEvent, dim, typeTag));

                    }
                } else {
                    // Of the custom messages, only those whose event is "system" and that carry a
                    // content object are kept, as ChatSystemMsg items with type code 200; the
                    // other custom events are dropped.
                    if ("customMessage".equals(msgType)) {
                        //自定义消息
                        if (temp.optString("event").equals("system")) {
                            JSONObject contentObj = temp.optJSONObject("content");
                            if (contentObj != null) {
                                // Name, id and chat user are copied from the user object when one
                                // is present, so a system message with no user keeps only its
                                // content.
                                ChatSystemMsg systemMsg = new ChatSystemMsg(contentObj.toString());
                                JSONObject user = temp.optJSONObject("user");
                                if (user != null) {
                                    systemMsg.username = user.optString("nick");
                                    systemMsg.user_guid = user.optString("userId");
                                    systemMsg.user = GsonFactory.getSingletonGson().fromJson(user.toString(), PLVChatUser.class);
                                }
                                newArray.add(0, new PLVBaseViewData(systemMsg, 200));
                            }
                        }
                    } else if ("chatImg".equals(msgType)) {
                        //转换成具体的消息类型
                        PLVChatImgHistoryEvent imgHistoryEvent = PLVGsonUtil.fromJson(PLVChatImgHistoryEvent.class, temp.toString());
                        int dim;
                        // Image messages follow the same rule as speak messages: type code 3 for
                        // the viewer's own, with the nick replaced, and 4 for others.
                        if (PolyvSocketWrapper.getInstance().getLoginVO().getUserId().equals(imgHistoryEvent.getUser().getUserId())) {
                            imgHistoryEvent.getUser().setNick(PolyvSocketWrapper.getInstance().getLoginVO().getNickName());
                            dim = 3;
                        } else {
                            dim = 4;
                        }

                        boolean isSpecialType = PLVEventHelper.isSpecialType(imgHistoryEvent.getUser().getUserType()) || PolyvSocketWrapper.getInstance().getLoginVO().getUserId().equals(imgHistoryEvent.getUser().getUserId());
                        if (isSpecialType) {
                            typeTag = new PLVSpecialTypeTag();
                        }
                        newArray.add(0, new PLVBaseViewData(imgHistoryEvent, dim, typeTag));
                    } else if ("reward".equals(msgType)) {
                        // The reward content is read with the gson instance from PLVEventHelper
                        // and becomes a gift event with the same type code 100 as
                        // addCustomGiftToChatList; the room id comes from the user object.
                        PLVRewardEvent.ContentBean content = com.pelrinex.livescenes.chatroom.event.PLVEventHelper.gson.fromJson(contentJson.toString(), PLVRewardEvent.ContentBean.class);
                        PLVRewardEvent rewardEvent = new PLVRewardEvent();
                        if (content != null) {
                            rewardEvent.setContent(content);
                            rewardEvent.setRoomId(userJson.optInt("roomId"));
                            PLVCustomGiftEvent event = PLVCustomGiftEvent.generateCustomGiftEvent(rewardEvent);
                            PLVBaseViewData<Object> viewData = new PLVBaseViewData<>(event, 100);
                            newArray.add(0, viewData);
                        }
                    }
                }
            }
        }
        return newArray;
    }

    /**
     * Opens a full-size view of an image when a chat image is tapped.
     */
    PLVECChatMessageAdapter.OnViewActionListener chatMessageActionListener = new PLVECChatMessageAdapter.OnViewActionListener() {
        @Override
        public void onChatImgClick(View view, String imgUrl) {
            chatImgScanPopupView.showImgScanLayout(view, imgUrl);
        }
    };

    /**
     * Passes chatroom callbacks to the base view with nothing added, except that a failed history
     * request also stops the refresh spinner and custom gift events are ignored.
     */
    private final IPLVChatroomContract.IChatroomView chatroomView = new PLVAbsChatroomView() {
        @Override
        public int getSpeakEmojiSize() {
            return ConvertUtils.dp2px(12);
        }

        @Override
        public void onSpeakEvent(@NonNull PLVSpeakEvent speakEvent) {
            super.onSpeakEvent(speakEvent);
        }

        @Override
        public void onProductControlEvent(@NonNull PLVProductControlEvent productControlEvent) {
            super.onProductControlEvent(productControlEvent);
        }

        @Override
        public void onProductMoveEvent(@NonNull PLVProductMoveEvent productMoveEvent) {
            super.onProductMoveEvent(productMoveEvent);
        }

        @Override
        public void onProductRemoveEvent(@NonNull PLVProductRemoveEvent productRemoveEvent) {
            super.onProductRemoveEvent(productRemoveEvent);
        }

        @Override
        public void onProductMenuSwitchEvent(@NonNull PLVProductMenuSwitchEvent productMenuSwitchEvent) {
            super.onProductMenuSwitchEvent(productMenuSwitchEvent);
        }

        @Override
        public void onImgEvent(@NonNull PLVChatImgEvent imgEvent) {
            super.onImgEvent(imgEvent);
        }

        @Override
        public void onLoadEmotionMessage(@Nullable PLVChatEmotionEvent emotionEvent) {
            super.onLoadEmotionMessage(emotionEvent);
        }

        @Override
        public void onLikesEvent(@NonNull PLVLikesEvent likesEvent) {
            super.onLikesEvent(likesEvent);
        }

        @Override
        public void onRemoveBulletinEvent() {
            super.onRemoveBulletinEvent();
        }

        @Override
        public void onBulletinEvent(@NonNull PolyvBulletinVO bulletinVO) {
            super.onBulletinEvent(bulletinVO);
        }

        @Override
        public void onLogoutEvent(@NonNull PLVLogoutEvent logoutEvent) {
            super.onLogoutEvent(logoutEvent);
        }

        @Override
        public void onLoginEvent(@NonNull PLVLoginEvent loginEvent) {
            super.onLoginEvent(loginEvent);
        }

        @Override
        public void onCloseRoomEvent(@NonNull PLVCloseRoomEvent closeRoomEvent) {
            super.onCloseRoomEvent(closeRoomEvent);
        }

        @Override
        public void onHistoryDataList(List<PLVBaseViewData<Object>> history, int originalSize, boolean isFirstLoadHistory, int unreadCount) {
            super.onHistoryDataList(history, originalSize, isFirstLoadHistory, unreadCount);
        }

        @Override
        public void onHistoryRequestFailed(String msg, Throwable throwable, int statusCode) {
            // Stops the spinner and re-enables pull so the user can try again.
            super.onHistoryRequestFailed(msg, throwable, statusCode);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        }

        @Override
        public void onSpeakImgDataList(List<PLVBaseViewData> speakImgList) {
            super.onSpeakImgDataList(speakImgList);
        }

        @Override
        public void onLocalSpeakMessage(@Nullable PLVLocalMessage localMessage) {
            super.onLocalSpeakMessage(localMessage);
        }

        @Override
        public void onRemoveMessageEvent(@Nullable String msg, boolean isOnlyLocal) {
            super.onRemoveMessageEvent(msg, isOnlyLocal);
        }

        // Custom gift events are ignored on this screen.
        @Override
        public void onCustomGiftEvent(@NonNull PLVCustomEvent.UserBean userBean, @NonNull PLVCustomGiftBean customGiftBean) {

        }
    };


    /**
     * Has an empty body and does not call super, so the base registration code does not run here.
     */
    @Override
    protected void registerChatroomView() {
    }

    @Override
    public void setOnViewActionListener(PLVECCommonHomeFragment.OnViewActionListener listener) {
        // The cast throws ClassCastException for a listener that implements only the base
        // interface.
        this.viewActionListener = (OnViewActionListener) listener;
    }

    /**
     * Adds player and layout callbacks to the base listener: line and definition changes, play
     * mode, the video rect, and the getters used to fill in the settings popup.
     */
    public interface OnViewActionListener extends PLVECCommonHomeFragment.OnViewActionListener {
        void onChangeLinesClick(View view, int linesPos);

        void onDefinitionChangeClick(View view, int definitionPos);

        void onChangeMediaPlayModeClick(View view, int mode);

        void onSetVideoViewRectAction(Rect rect);

        Pair<List<PolyvDefinitionVO>, Integer> onShowDefinitionClick(View view);

        int onGetLinesCountAction();

        int onGetLinesPosAction();

        int onGetDefinitionAction();

        int onGetMediaPlayModeAction();
    }


    /**
     * Lets the host show or hide the products button, for example once product data has loaded
     * after initView.
     */
    public void setMoreVisible(boolean visible) {
        if (visible) {
            moreIv.setVisibility(View.VISIBLE);
        } else {
            moreIv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before initView has found the header view.
     */
    public void setWatermarkVisible(boolean visible) {
        if (liveTopView != null) {
            liveTopView.setWatermark(visible);
        }
    }

    @Override
    public void setPlayerState(PLVPlayerState playerState) {
        // PREPARED reloads the current line, definition and play mode from the host; NO_LIVE and
        // LIVE_END close the popup and hide its play controls; other states leave the popup
        // unchanged.
        if (playerState == PLVPlayerState.PREPARED) {
            morePopupView.updatePlayStateView(View.VISIBLE);
            if (viewActionListener != null) {
                // Reading these from the host keeps the duplicate checks in showMorePopupWindow in
                // line with what the player is using now.
                linesPos = viewActionListener.onGetLinesPosAction();
                definitionPos = viewActionListener.onGetDefinitionAction();
                // The play-mode row is shown only while the host reports mode 0.
                int playModeVisible = viewActionListener.onGetMediaPlayModeAction() == 0 ? View.VISIBLE : View.GONE;
                morePopupView.updatePlayModeView(playModeVisible);
            }
            // With no host, the popup gets one line and an empty definition list at index 0; view
            // here is the fragment's root view.
            morePopupView.updateLinesView(new int[]{viewActionListener == null ? 1 : viewActionListener.onGetLinesCountAction(), linesPos});
            morePopupView.updateDefinitionView(viewActionListener == null ? new Pair<>(null, 0) : viewActionListener.onShowDefinitionClick(view));
        } else if (playerState == PLVPlayerState.NO_LIVE || playerState == PLVPlayerState.LIVE_END) {
            // Hiding the popup first closes it if open before its play controls are removed.
            morePopupView.hide();
            morePopupView.updatePlayStateView(View.GONE);
        }
    }

    @Override
    protected void acceptCommodityVO(PLVCommodityVO commodityVO, boolean append) {
        // append adds the commodity to the list already in the popup; false replaces the list's
        // content.
        if (append) {
            commodityPopupView.addCommodityVO(commodityVO);
        } else {
            commodityPopupView.setCommodityVO(commodityVO);
        }
    }

    @Override
    protected void acceptOpenCommodity() {
        // Remembers that products are enabled and shows the commodity button.
        commodityOpened = true;
        commodityIv.setVisibility(View.VISIBLE);
    }

    /**
     * Like counts pushed from the base class are not shown here; the like count comes from the
     * Live object instead.
     */
    @Override
    protected void updateLikesInfo(String likeCount) {
    }

    @Override
    protected void updateWatchInfo(long onlineCount) {
    }

    @Override
    protected void updateWatchInfo(String displayWatchCount, String originWatchCount) {
    }
}
