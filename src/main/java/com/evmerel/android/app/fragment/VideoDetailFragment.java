/*
 * Shows one video's detail screen: a RecyclerView whose entry 0 is the Video and whose entry 1,
 * once any comments arrive, is a NewComment page holder, plus a fading header and bottom upvote,
 * bookmark, comment and share controls. onCreate reads guid, seeCommentList and title from the
 * arguments. onChildCreateView binds views, builds the adapter over the shared mList and calls
 * loadVideoDetail, which fetches the video and then the first comment page. Later pages come from
 * loadMore, driven by LoadMoreHelper from the scroll listener; offset and limit are shared by both
 * loaders. EventBus events refresh comments, open reply dialogs, resume playback after full screen
 * and react to network changes.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ReplyCommentEvent;
import com.evmerel.android.app.event.FullScreenEvent;
import com.evmerel.android.app.event.NetworkEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.VideoDetailAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.VideoService;
import com.evmerel.android.app.fragment.nightmode.NightModeHelper;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.TextViewUtils;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.ColorUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;
import com.evmerel.android.app.widget.popwindow.share.BtShareVideoPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Passed to LoadMoreHelper as its LoadFunction; loadMore here fetches the next comment page
 * starting at offset.
 */
public class VideoDetailFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.collect)
    ImageView mCollect;
    @BindView(R.id.upvote)
    ImageView mUpvote;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.header)
    RelativeLayout mHeaderLayout;
    @BindView(R.id.header_line)
    View mHeaderLine;
    @BindView(R.id.upvoteLayout)
    LinearLayout mUpvoteLayout;
    @BindView(R.id.commentLayout)
    LinearLayout mCommentLayout;
    @BindView(R.id.upvote_num)
    TextView mNumUpvote;
    @BindView(R.id.collect_num)
    TextView mNumberCollect;
    @BindView(R.id.comment_num)
    TextView mNumComment;

    /**
     * Root inflated view; used as the anchor for the comment and reply dialogs and the share
     * popup.
     */
    private View mView;
    /**
     * Video id from the arguments; each comment request runs it through Integer.parseInt, so it
     * must be a decimal integer string or a NumberFormatException is thrown.
     */
    private String guid;
    /**
     * When true, the list jumps to position 1, the comment block, after a comment page loads and
     * when the comment button is tapped.
     */
    private boolean seeCommentList = false;
    /**
     * Sent as banner_image_size with the video detail request.
     */
    private String bannerImageSize = ScreenUtils.get16x9SizeParam();
    /**
     * Shared with the adapter through setData, so every change here must be followed by
     * notifyDataSetChanged. Index 0 always holds the Video once loaded; index 1 holds the single
     * NewComment that accumulates all loaded pages.
     */
    private List<Object> mList = new ArrayList<>();
    private VideoDetailAdapter mAdapter;
    /**
     * Set by the scroll listener: true while the header fade is at most half. onResume and
     * setStatusBar read it to restore the matching header and status bar look.
     */
    private boolean isTop;
    LoadMoreHelper mRecyclerViewUtil;
    private LinearLayoutManager manager;
    /**
     * Non-null only while the mobile-data prompt is showing.
     */
    private AlertDialog alertDialog;
    /**
     * Passed to CommentUtil for both the comment and the reply dialogs.
     */
    private Map<String, String> lastCommentMap = new HashMap<>();
    /**
     * Number of comments already loaded, used as the next page's offset. It grows by each page's
     * id count and is reset to 0 on pull-to-refresh and on a comment event.
     */
    private int offset = 0;
    private LoadMoreHelper mRecyclerViedwUtil;
    /**
     * Comment page size sent with every comment request.
     */
    private int limit = 10;
    /**
     * Optional title from the arguments; the header title view is shown only when it is non-empty.
     */
    private String titleString;

    /**
     * Loads the video first and, only after it arrives, the comment page at the current offset,
     * chaining the two requests with flatMap. The header counts and icons are filled in
     * onComplete, once the comment stream ends.
     */
    private void loadVideoDetail() {
        Map<String, String> params = new HashMap<>(2);
        // Semicolon-separated list of the Video fields the server should return, including the
        // counts and current-user flags that onComplete shows.
        params.put("fields", "video_link;provider;main;authors;number_of_reads;" +
                "number_of_upvotes;number_of_bookmarks;number_of_comments;" +
                "if_current_user_bookmarked;share_link;if_current_user_voted;" +
                "banner;duration;link_title;link_url");
        params.put("banner_image_size", bannerImageSize);

        // Built before the video request, so the comment page starts at whatever offset holds when
        // this method is called. The refresh listener sets it to 0 first.
        Map<String, String> newParams = new HashMap<>(4);
        newParams.put("device_type", "all");
        newParams.put("orderby", "mixed");
        newParams.put("limit", String.valueOf(limit));
        newParams.put("offset", String.valueOf(offset));

        // The video request runs on the io scheduler. Its result is handled on the main thread, so
        // mList and the adapter are touched only there. The comment request is then subscribed on
        // io and observed back on the main thread.
        Api.createApi(VideoService.class)
                .getVideoDetail(guid, params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<Result<Video>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> apply(Result<Video> arrayListResult) {
                        // An offset of 0 means a fresh load, so old entries go. Otherwise the
                        // video replaces index 0 and the comment block at index 1 is kept.
                        if (offset == 0)
                            mList.clear();
                        if (mList.isEmpty()) {
                            mList.add(arrayListResult.getResultData());
                        } else {
                            mList.set(0, arrayListResult.getResultData());
                        }
                        mAdapter.notifyDataSetChanged();
                        // Comment service takes the id as an int.
                        int videoId = Integer.parseInt(guid);
                        return Api.createV2Api(CommentService.class).getNewCommentList(videoId, newParams)
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.setLoadEnded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRecyclerViewUtil.onLoadFinished();
                    }

                    @Override
                    public void onNext(com.evmerel.android.app.network.Result<NewComment> newCommentResult) {
                        super.onNext(newCommentResult);
                        mSwipeRefreshLayout.setRefreshing(false);
                        NewComment newComment = newCommentResult.getResultData();
                        if (newComment.getCommentIds().size() > 0) {
                            if (mList.size() == 1) {
                                mList.add(newComment);
                            } else {
                                if (mList.get(1) != null) {
                                    ((NewComment) mList.get(1)).addNewComment(newComment);
                                }
                            }
                            if (seeCommentList) {
                                mRecyclerView.scrollToPosition(1);
                            }
                            mRecyclerViewUtil.onLoadFinished();
                            mAdapter.notifyDataSetChanged();
                            // Example: total 23 and limit 10. Pages of 10, 10 and 3 bring offset
                            // to 23, and 23 >= 23 calls onLoadAll, which marks the helper as
                            // ended.
                            offset += newComment.getCommentIds().size();
                            if (offset >= newCommentResult.getTotal()) {
                                onLoadAll();
                            }
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mRecyclerViewUtil.onLoadFinished();
                        }
                    }

                    // Runs after the comment stream finishes. The bottom bar counts and the upvote
                    // and bookmark icons are filled from the Video at index 0.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Video video = (Video) mList.get(0);
                        TextViewUtils.setTextOrHide(mNumUpvote, video.getNumber_of_upvotes());
                        TextViewUtils.setTextOrHide(mNumComment, video.getNumber_of_comments());
                        TextViewUtils.setTextOrHide(mNumberCollect, video.getNumber_of_bookmarks());
                        // An empty user unique key means no logged-in user. The upvote state then
                        // comes from the local VoteStore under "upvote" and the video guid;
                        // otherwise it comes from the server's current-user flag.
                        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                            // 点赞
                            if (VoteStore.getInstance(getContext()).isVoted("upvote", String.valueOf(video.getGuid()))) {
                                mUpvote.setImageResource(R.mipmap.icon_like_select);
                            } else {
                                mUpvote.setImageResource(R.mipmap.icon_like_nor);
                            }
                        } else {
                            if (video.getIf_current_user_voted()) {
                                mUpvote.setImageResource(R.mipmap.icon_like_select);
                            } else {
                                mUpvote.setImageResource(R.mipmap.icon_like_nor);
                            }
                        }

                        // Without a logged-in user the bookmark icon is always the plain one.
                        // clickCollect sends such users to login instead of bookmarking.
                        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                            // 收藏
                            mCollect.setImageResource(R.mipmap.collect_icon);
                        } else {
                            if (video.getIf_current_user_bookmarked()) {
                                mCollect.setImageResource(R.mipmap.collect_icon_select);
                            } else {
                                mCollect.setImageResource(R.mipmap.collect_icon);
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing until the video has loaded. It reads the current upvote state from the same
     * source onComplete uses and lets updateUpvote toggle it.
     */
    @OnClick
    void clickUpvote() {
        if (mList.size() > 0) {
            Video video = (Video) mList.get(0);
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                boolean isVoted = VoteStore.getInstance(getContext())
                        .isVoted("upvote", String.valueOf(video.getGuid()));
                updateUpvote(video, isVoted);
            } else {
                boolean isVoted = video.getIf_current_user_voted();
                updateUpvote(video, isVoted);
            }
        }
    }

    @OnClick
    public void clickTocomment() {
        if (mList.size() > 0) {
            onPause();
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                VerifyLoginUtil.Companion.startVerifyLogin(getContext(), "");
            } else {
                Video video = (Video) mList.get(0);
                CommentUtil.showCommentDialog(mView, String.valueOf(video.getGuid()), CreateCommentDialogFragement.VIDEO_TYPE, lastCommentMap);
                Analytics.getInstance().sendEvent("点击评论输入框", new JSONObject());
            }
        }
    }

    /**
     * isVoted true removes the like, false posts one. The icon, the Video's upvote state and the
     * count change only in onNext, after the server answers. The analytics event and, for users
     * who are not logged in, the VoteStore entry are updated right away, without waiting for the
     * response.
     */
    private void updateUpvote(final Video video, boolean isVoted) {
        if (isVoted) {
            Api.createRX(UsuallyService.class).deleteLike(String.valueOf(video.getGuid()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            super.onNext(objectResult);
                            mUpvote.setImageResource(R.mipmap.icon_like_nor);
                            // The count shown next is read back from the Video after its state
                            // changes.
                            video.setUpvoteState(false);
                            TextViewUtils.setTextOrHide(mNumUpvote, video.getNumber_of_upvotes());
                        }
                    });
            Analytics.getInstance().sendEvent("视频详情—取消点赞", new JSONObject());
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                VoteStore.getInstance(getContext()).removeVote("upvote",
                        String.valueOf(((Video) mList.get(0)).getGuid()));
            }
        } else {
            Api.createRX(UsuallyService.class).postlike(String.valueOf(video.getGuid()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            super.onNext(objectResult);
                            mUpvote.setImageResource(R.mipmap.icon_like_select);
                            video.setUpvoteState(true);
                            TextViewUtils.setTextOrHide(mNumUpvote, video.getNumber_of_upvotes());
                        }
                    });
            Analytics.getInstance().sendEvent("视频详情—点赞", new JSONObject());
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                VoteStore.getInstance(getContext()).addVote("upvote",
                        String.valueOf(((Video) mList.get(0)).getGuid()));
            }
        }
    }

    /**
     * Bookmarking needs a logged-in user; without one the login flow starts. Otherwise the server
     * bookmark flag decides between delete and post. The icon, the Video state, the count and a
     * toast update only on a successful response.
     */
    @OnClick
    void clickCollect() {
        if (mList.size() > 0) {
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                VerifyLoginUtil.Companion.startVerifyLogin(getContext(), "");
            } else {
                Video video = (Video) mList.get(0);
                if (video.getIf_current_user_bookmarked()) {
                    Api.createRX(UsuallyService.class).deleteBookmark(String.valueOf(video.getGuid()))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    super.onNext(objectResult);
                                    mCollect.setImageResource(R.mipmap.collect_icon);
                                    video.setCollectState(false);
                                    TextViewUtils.setTextOrHide(mNumberCollect, video.getNumber_of_bookmarks());
                                    ToastUtils.showShortToast("取消收藏");
                                }
                            });
                    Analytics.getInstance().sendEvent("视频详情-点击取消收藏", new JSONObject());
                } else {
                    Api.createRX(UsuallyService.class).postBookmark(String.valueOf(video.getGuid()))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    super.onNext(objectResult);
                                    mCollect.setImageResource(R.mipmap.collect_icon_select);
                                    video.setCollectState(true);
                                    TextViewUtils.setTextOrHide(mNumberCollect, video.getNumber_of_bookmarks());
                                    ToastUtils.showShortToast("收藏成功");
                                }

                            });
                    Analytics.getInstance().sendEvent("视频详情-点击收藏", new JSONObject());
                }
            }
        }
    }

    /**
     * Pauses playback before checking that the video is loaded. It then opens the share popup over
     * the root view and sends an analytics event with the video's title and guid.
     */
    @OnClick
    void clickShare() {
        onPause();
        if (mList.size() > 0) {
            BtShareVideoPopupWindow btShareVideoPopupWindow = new BtShareVideoPopupWindow(getContext(),
                    (Video) mList.get(0), BtShareVideoPopupWindow.KEY_VIDEO_DETAIL);
            btShareVideoPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put is declared to throw JSONException; on failure the event is still
            // sent with whatever was put.
            try {
                jsonObject.put("视频标题", ((Video) mList.get(0)).getTitle());
                jsonObject.put("guid", ((Video) mList.get(0)).getGuid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.getInstance().sendEvent("视频详情—点击分享", jsonObject);
        }
    }

    /**
     * Jumps to position 1, the comment block, when seeCommentList is set, or to the top otherwise.
     */
    @OnClick
    void clickComment() {
        if (mList.size() > 0) {
            if (seeCommentList) {
                mRecyclerView.scrollToPosition(1);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
            Analytics.getInstance().sendEvent("视频详情—点击查看评论", new JSONObject());
        }
    }

    /**
     * Registers with EventBus before building the view; onDestroyView unregisters. It then wires
     * the list, the refresh and scroll listeners and the back button, and starts the first load.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_video_detail, container, false);
        ButterKnife.bind(this, mView);
        mBack.setVisibility(View.VISIBLE);


        // Only the visibility is set here; the text is applied by the scroll listener.
        if (!TextUtils.isEmpty(titleString))
            mTitle.setVisibility(View.VISIBLE);

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The helper gets this fragment as its LoadFunction and is shared with the adapter.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new VideoDetailAdapter(getContext());
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh resets the load-more state and offset, so loadVideoDetail clears the
        // list and reloads the video and the first comment page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecyclerViewUtil.reset();
                offset = 0;
                loadVideoDetail();
            }
        });
        loadVideoDetail();
        // Height of a 16:9 banner at full screen width; the header fades over the first half of
        // it. Example: width 1080 gives imgHeight 607 and maxOffset 303.
        final int imgHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        final int maxOffset = imgHeight / 2;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fade applies only while the first item, the video, is at least partly
                // visible.
                if (manager.findFirstVisibleItemPosition() == 0) {

                    int distance = recyclerView.computeVerticalScrollOffset();
                    if (distance < maxOffset) {
                        float alphaDistance = maxOffset;
                        float alpha = Math.abs(distance);
                        // Fraction of the fade distance scrolled. Example: distance 150 and
                        // maxOffset 303 give faAlpha 0.495 and cr 126, so the header is still in
                        // its transparent state.
                        float faAlpha = (alpha * 1.0f / alphaDistance);
                        // 设置颜色渐变
                        int cr = Math.round(255 * faAlpha);
                        mHeaderLayout.setBackgroundColor(ColorUtils.withAlphaNightColor(cr));
                        if (mTitle.getVisibility() == View.VISIBLE) {
                            mTitle.setText(titleString);
                            mTitle.setTextColor(Color.argb(cr, 51, 51, 51));
                        }
                        mHeaderLine.setBackgroundColor(Color.argb(cr, 238, 238, 238));
                        // Up to half the fade the status bar stays transparent over the header and
                        // the back icon is white. Past half, the status bar takes the main
                        // background color and the back icon turns gray unless night mode is on.
                        if (faAlpha <= 0.5) {
                            isTop = true;
                            mHeaderLine.setVisibility(View.VISIBLE);
                            MyStatusBarUtil.setTransparentWindow(VideoDetailFragment.this, true, mHeaderLayout);
                            mBack.setImageResource(R.mipmap.back_white);
                        } else {
                            isTop = false;
                            mHeaderLine.setVisibility(View.GONE);
                            StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), ContextCompat.getColor(getActivity(), R.color.color_main_bg), 0);
                            StatusBarUtil.applyStatusIconMode(getActivity());
                            if (!NightModeHelper.isNightModeEnabled()) {
                                mBack.setImageResource(R.mipmap.back_gray);
                            }
                        }
                    }
                } else {
                    mHeaderLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_main_bg));
                    if (mTitle.getVisibility() == View.VISIBLE) {
                        mTitle.setText(titleString);
                        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_text));
                    }
                    mHeaderLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_line));
                    StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), ContextCompat.getColor(getActivity(), R.color.color_main_bg), 0);
                    StatusBarUtil.applyStatusIconMode(getActivity());
                    if (!NightModeHelper.isNightModeEnabled()) {
                        mBack.setImageResource(R.mipmap.back_gray);
                    }
                }
                // Checked on every scroll so the helper can call loadMore near the end of the
                // list.
                mRecyclerViewUtil.tryLoadMore();
            }
        });
        // Debounced so a quick double tap does not dismiss twice; it closes the activity's last
        // fragment.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity) getActivity()).getLastFragment().dismiss();
            }
        });
        return mView;
    }

    /**
     * Requires the arguments set by newInstance. A missing guid stays null and makes the parseInt
     * calls fail; a missing seeCommentList reads as false; a missing title leaves the title view
     * hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guid = getArguments().getString("guid");
        seeCommentList = getArguments().getBoolean("seeCommentList");
        titleString = getArguments().getString("title");
    }

    /**
     * Releases the adapter's player and ends the EventBus registration made in onChildCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the fragment on top of the activity acts, resuming play at the position carried by the
     * event, so detail screens lower in the stack ignore it.
     */
    @Subscribe
    public void onFullScreenBack(FullScreenEvent event) {

        if (((BaseActivity) getActivity()).getLastFragment() instanceof VideoDetailFragment) {
            mAdapter.seekAndPlay(event.getPosition());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onNetworkChange(NetworkEvent event) {
        if (((BaseActivity) getContext()).getLastFragment() != this) {
        } else {
            // On mobile data, playback is paused and the user is asked whether to continue. On
            // disconnect, the player is hidden with a toast.
            if (event.getState() == NetworkEvent.STATE_MOBILE) {
                // The alertDialog null check keeps repeated network events from stacking dialogs.
                // Both buttons and a cancel set it back to null so a later switch to mobile data
                // can ask again.
                if (alertDialog == null) {
                    // Paused before the prompt so nothing plays while the user decides.
                    mAdapter.pause();
                    alertDialog = new AlertDialog.Builder(getActivity()).setMessage("播放将消耗流量，还要继续播放吗？")
                            .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mAdapter.resumePlayback();
                                    alertDialog = null;
                                }
                            }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mAdapter.hidePlayer();
                                    alertDialog = null;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mAdapter.hidePlayer();
                                    alertDialog = null;
                                }
                            }).create();
                    alertDialog.show();
                }
            } else if (event.getState() == NetworkEvent.STATE_DISCONNECTED) {
                // Hides the player and redraws the list when the connection drops.
                ToastUtils.showShortToast("网络连接失败");
                mAdapter.hidePlayer();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only event types 3 and 0 are handled. The shown comment count is the Video's stored count
     * plus one; for example, 4 shows 5. The stored count itself is not changed. The comment list
     * is then reloaded from offset 0.
     */
    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        if (event.getType() == 3 || event.getType() == 0) {
            int comments = ((Video) mList.get(0)).getNumber_of_comments() + 1;
            if (comments != 0) {
                mNumComment.setVisibility(View.VISIBLE);
                mNumComment.setText(String.valueOf(comments));
            }
            offset = 0;
            mRecyclerViewUtil.reset();
            loadMore();
        }
    }

    /**
     * Fetches one comment page at the current offset with the same parameters loadVideoDetail
     * uses. Unlike that method, an offset of 0 here replaces the existing comment block at index 1
     * instead of merging into it.
     */
    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>(4);
        params.put("device_type", "all");
        params.put("orderby", "mixed");
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        int videoId = Integer.parseInt(guid);
        Api.createV2RX(CommentService.class).getNewCommentList(videoId, params)
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.setLoadEnded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRecyclerViewUtil.onLoadFinished();
                    }

                    @Override
                    public void onNext(Result<NewComment> newCommentResult) {
                        super.onNext(newCommentResult);
                        mSwipeRefreshLayout.setRefreshing(false);
                        NewComment newComment = newCommentResult.getResultData();
                        if (newComment.getCommentIds().size() > 0) {
                            if (mList.size() == 1) {
                                mList.add(newComment);
                            } else {
                                if (mList.get(1) != null) {
                                    // Offset 0 comes from onEventRefresh, so the old block is
                                    // dropped and the new page takes its place.
                                    if (offset == 0) {
                                        mList.remove(1);
                                        mList.add(newComment);
                                    } else {
                                        ((NewComment) mList.get(1)).addNewComment(newComment);
                                    }
                                }
                            }
                            mRecyclerViewUtil.onLoadFinished();
                            mAdapter.notifyDataSetChanged();
                            // Advances past the ids just received, so the next call continues from
                            // there.
                            offset += newComment.getCommentIds().size();
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mRecyclerViewUtil.onLoadFinished();
                        }
                    }
                });
    }

    /**
     * Opens a reply dialog for the event's comment, using its comment id and its author's
     * username. It is ignored until the video has loaded.
     */
    @Subscribe
    public void createComment(ReplyCommentEvent event) {
        if (mList.size() > 0) {
            String videoGuid = event.getVideoGuid();
            Comment commentDetail = (Comment) event.getComment();
            String replyId = String.valueOf(commentDetail.getComment_id());
            String authorName = commentDetail.getUser().getUsername();
            CommentUtil.showReplyDialog(mView, videoGuid, CreateCommentDialogFragement.VIDEO_TYPE, replyId, authorName, lastCommentMap);
        }
    }

    /**
     * Keeps the header line hidden on return when the header was left in its transparent state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isTop) {
            mHeaderLine.setVisibility(View.GONE);
        }
    }

    /**
     * Stores only the guid; the argument is read back as the video id, so it must be an integer
     * string.
     */
    public static VideoDetailFragment newInstance(String url) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guid", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument factory, and also stores whether the list should jump to the
     * comments.
     */
    public static VideoDetailFragment newInstance(String url, boolean seeCommentList) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guid", url);
        bundle.putBoolean("seeCommentList", seeCommentList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument factory, and also stores the header title that makes the title view
     * visible.
     */
    public static VideoDetailFragment newInstance(String url, String title) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guid", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also called directly by the comment and share handlers so playback stops before a dialog or
     * popup appears.
     */
    @Override
    public void onPause() {
        super.onPause();
        mAdapter.showPlayButtonAndPause();
    }

    /**
     * Restores the status bar that matches the last header state recorded in isTop.
     */
    @Override
    protected void setStatusBar() {
        if (isTop) {
            MyStatusBarUtil.setTransparentWindow(this, true, mHeaderLayout);
        } else {
            StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), ContextCompat.getColor(getActivity(), R.color.color_main_bg), 0);
            StatusBarUtil.applyStatusIconMode(getActivity());
        }
    }
}
