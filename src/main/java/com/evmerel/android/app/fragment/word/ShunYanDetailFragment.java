/*
 * Shows the detail screen for one word: a pull-to-refresh list with the word itself, recommended
 * words and a comment block, plus a bottom bar for upvote, bookmark, comment and share. loadData
 * zips three requests (detail, recommendations, first comment page) into a single list that
 * replaces mList, and the first Word in that list drives the bottom bar through setBottomLayout.
 * loadMore fetches further comment pages from the shared offset and merges them into the existing
 * comment row rather than adding rows. EventBus comment events trigger a full reload or update the
 * comment row in place. Registration happens in onChildCreateView and is undone in onDestroyView.
 */
package com.evmerel.android.app.fragment.word;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.CommentEvent2;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.ShunYanDetailAdapter;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.recommend.RecommendWord;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.QingLanRecommendService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.WordService;
import com.evmerel.android.app.util.AppInfoUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.RecommendReporterKt;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.TextViewUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.ViewAnimationUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.decoration.ShunYanDetailDecoration;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;
import com.evmerel.android.app.widget.popwindow.share.BtNewShareLinkImagePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Acts as the LoadFunction for its own LoadMoreHelper, so scrolling near the end calls back into
 * loadMore here. Every click handler that reads the word assumes index 0 of mList holds it once
 * data has loaded.
 */
public class ShunYanDetailFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.upvote)
    ImageView mUpvote;
    @BindView(R.id.num_of_upvote)
    TextView mNumOfUpvote;
    @BindView(R.id.collect)
    ImageView mCollect;
    @BindView(R.id.num_of_collect)
    TextView mNumOfCollect;
    @BindView(R.id.comment)
    TextView mNumOfComment;
    @BindView(R.id.fragment_title_content)
    TextView mTitle;
    /**
     * Screen width in pixels, read once when the view is created and sent as the requested image
     * size for the word detail.
     */
    private int width;
    private String wordGuid;
    private String paradigmType;
    private String paradigmContext;
    /**
     * Rows shown by the adapter: the word at index 0, then recommended words, then at most one
     * NewComment block. The adapter receives this list through setData, and every change made here
     * is followed by a notify call.
     */
    private List<Object> mList = new ArrayList<>();
    private ShunYanDetailAdapter shunYanDetailAdapter;
    private LoadMoreHelper mRecyclerViewUtil;
    private ShunYanDetailDecoration detailDecoration;
    private View view;

    /**
     * Start of the next comment page. It is reset to 0 before each full reload and advanced after
     * each page arrives, so it must only be changed on the main thread after a response.
     */
    private int offset = 0;
    /**
     * Page size for comment requests; a first page with fewer ids than this marks loading as
     * ended.
     */
    private final int limit = 10;

    /**
     * The same map instance is handed to every comment dialog opened from this screen, so whatever
     * a dialog stores in it is there the next time one opens.
     */
    private Map<String, String> lastCommentMap = new HashMap<>();

    /**
     * Builds a fragment without recommendation context, so paradigmType and paradigmContext stay
     * null and no reportAction calls are made.
     */
    public static ShunYanDetailFragment newInstance(String wordGuid) {

        Bundle arguments = new Bundle();
        arguments.putString("wordGuid", wordGuid);
        ShunYanDetailFragment fragment = new ShunYanDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds a fragment carrying recommendation context; reportAction calls are made only if both
     * paradigmType and paradigmContext are non-empty.
     */
    public static ShunYanDetailFragment newInstance(String wordGuid, String paradigmType, String
            paradigmContext) {

        Bundle arguments = new Bundle();
        arguments.putString("wordGuid", wordGuid);
        arguments.putString("paradigmType", paradigmType);
        arguments.putString("paradigmContext", paradigmContext);
        ShunYanDetailFragment fragment = new ShunYanDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Closes this screen by dismissing the activity's most recent fragment; it assumes the host
     * activity is a BaseActivity.
     */
    @OnClick
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Toggles the upvote on the loaded word. Nothing happens until loading has put a Word at index
     * 0.
     */
    @OnClick
    public void clickUpvoted() {
        if (mList == null) return;
        if (mList.size() > 0) {
            Object object = mList.get(0);
            if (!(object instanceof Word)) return;
            Word word = (Word) object;
            // With a user key the server flag decides the direction; without one the local
            // VoteStore record of upvoted guids decides, so anonymous likes still toggle
            // correctly.
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                if (word.isIf_current_user_voted()) {
                    cancelLike(word);
                } else {
                    like(word);
                }
            } else {
                if (VoteStore.getInstance(getContext())
                        .contains("upvote", word.getGuid() + "")) {
                    cancelLike(word);
                } else {
                    like(word);
                }
            }
        }
    }

    @OnClick
    public void clickCollect() {
        // Bookmarking needs a login, so a logged-out user is sent to login verification and no
        // request is made.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            VerifyLoginUtil.Companion.startVerifyLogin(getContext(), "");
            return;
        }
        if (mList == null) return;
        if (mList.size() > 0) {
            Object object = mList.get(0);
            if (!(object instanceof Word)) return;
            Word word = (Word) object;
            if (word.isIf_current_user_bookmarked()) {
                cancelCollect(word);
                StatisticsReporter.getInstance().sendEvent("瞬眼详情-取消收藏", new JSONObject());
                // Recommendation reporting is sent only when this screen was opened with both
                // context values, and it is sent when the user taps, before the server answers.
                if(!TextUtils.isEmpty(paradigmType)&&!TextUtils.isEmpty(paradigmContext)){
                    RecommendReporterKt.reportAction(paradigmType,wordGuid,paradigmContext,"cancelBookmark");
                }
            } else {
                collect(word);
                StatisticsReporter.getInstance().sendEvent("瞬眼详情-收藏", new JSONObject());
                if(!TextUtils.isEmpty(paradigmType)&&!TextUtils.isEmpty(paradigmContext)){
                    RecommendReporterKt.reportAction(paradigmType,wordGuid,paradigmContext,"bookmark");
                }
            }
        }
    }

    @OnClick
    public void clickComment() {
        NewComment mNewComment = null;
        int commentLocation = 0;
        // Scans every row and keeps the last NewComment found; if there is none, commentLocation
        // stays 0 and the scroll below lands on the top row.
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i);
            if (object instanceof NewComment) {
                mNewComment = (NewComment) object;
                commentLocation = i;
            }
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                .getLayoutManager();
        // The button works as a two-step jump. For example, if the first fully visible row is 3,
        // the list goes back to the top; if it is 0 (or -1, meaning no row is fully visible), it
        // jumps to the comment block instead.
        int firstCompleteVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        // 如果顶部不可见,则回到顶部
        if (firstCompleteVisible != 0 && firstCompleteVisible != -1) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            // Scrolls to the comment block; only when that block exists with an empty id list does
            // the comment dialog open straight away.
            linearLayoutManager.scrollToPositionWithOffset(commentLocation, 0);

            // no comments yet: open the comment input directly
            if (mNewComment != null && mNewComment.getCommentIds().size() == 0) {
                CommentUtil.showCommentDialog(view, wordGuid, CreateCommentDialogFragement.TYPE_WORD,
                        lastCommentMap);
            }
        }
        StatisticsReporter.getInstance().sendEvent("瞬眼详情-点击评论按钮", new JSONObject());
    }

    /**
     * Opens the share popup for the word at index 0. The cast assumes that row is a Word, which
     * loadData places there once loading has finished.
     */
    @OnClick
    public void clickShare() {
        if (mList == null) return;
        if (mList.size() > 0) {
            Word word = (Word) mList.get(0);
            new BtNewShareLinkImagePopWindow(word, getContext(), "shunyan_detail").show(view);
            StatisticsReporter.getInstance().sendEvent("瞬眼详情-分享", new JSONObject());
            if(!TextUtils.isEmpty(paradigmType)&&!TextUtils.isEmpty(paradigmContext)){
                RecommendReporterKt.reportAction(paradigmType,wordGuid,paradigmContext,"share");
            }
        }
    }

    /**
     * Opens the comment input right away for this word, unlike clickComment, which scrolls first.
     */
    @OnClick
    public void clickToComment() {
        CommentUtil.showCommentDialog(view, wordGuid, CreateCommentDialogFragement.TYPE_WORD,
                lastCommentMap);
        StatisticsReporter.getInstance().sendEvent("瞬眼详情-评论框触发", new JSONObject());
    }

    /**
     * Sends the bookmark request. The UI changes only in onNext, so the icon, stored state and
     * count change only after the server accepts the request.
     */
    void collect(Word word) {
        Api.createRX(UsuallyService.class)
                .postBookmark(String.valueOf(word.getGuid()))
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        mCollect.setImageResource(R.drawable.null_collect_page_full);
                        ((Word) mList.get(0)).setCollectState(true);
                        TextViewUtils.setTextOrHide(mNumOfCollect, ((Word) mList.get(0))
                                .getNumber_of_bookmarks());
                        ToastUtils.showShortToast("已收藏");
                    }
                });
    }

    /**
     * Mirror of collect: removes the bookmark and changes icon, state and count only after
     * success.
     */
    void cancelCollect(Word word) {
        Api.createRX(UsuallyService.class)
                .deleteBookmark(String.valueOf(word.getGuid()))
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        mCollect.setImageResource(R.drawable.null_uncollect_page_normal);
                        ((Word) mList.get(0)).setCollectState(false);
                        TextViewUtils.setTextOrHide(mNumOfCollect, ((Word) mList.get(0))
                                .getNumber_of_bookmarks());
                        ToastUtils.showShortToast("已取消收藏");
                    }
                });
    }

    /**
     * Upvotes using wordGuid from the arguments. After success it animates, updates the model row
     * and count, and stores the word's guid in VoteStore so the anonymous branch of clickUpvoted
     * sees it as liked.
     */
    void like(Word word) {
        Api.createRX(UsuallyService.class)
                .postlike(wordGuid)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        upvoteAnimate();
                        ((Word) mList.get(0)).setUpvoteState(true);
                        TextViewUtils.setTextOrHide(mNumOfUpvote, ((Word) mList.get(0))
                                .getNumber_of_upvotes());
                        // Keeps the local record in step with the server result; clickUpvoted and
                        // setBottomLayout fall back to this record when there is no user key or
                        // access token.
                        VoteStore.getInstance(getContext())
                                .add("upvote", word.getGuid());
                        StatisticsReporter.getInstance().sendEvent("瞬眼详情-点赞",new JSONObject());
                        if(!TextUtils.isEmpty(paradigmType)&&!TextUtils.isEmpty(paradigmContext)){
                            RecommendReporterKt.reportAction(paradigmType,wordGuid,paradigmContext,"like");
                        }
                    }
                });
    }

    /**
     * Mirror of like: resets the icon without animation, clears the model state, removes the guid
     * from VoteStore and reports the dislike action.
     */
    void cancelLike(Word word) {
        Api.createRX(UsuallyService.class)
                .deleteLike(wordGuid)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        mUpvote.setImageResource(R.drawable.null_nolike_page_normal);
                        ((Word) mList.get(0)).setUpvoteState(false);
                        TextViewUtils.setTextOrHide(mNumOfUpvote, ((Word) mList.get(0))
                                .getNumber_of_upvotes());
                        VoteStore.getInstance(getContext())
                                .remove("upvote", word.getGuid());
                        StatisticsReporter.getInstance().sendEvent("瞬眼详情-取消点赞",new JSONObject());
                        if(!TextUtils.isEmpty(paradigmType)&&!TextUtils.isEmpty(paradigmContext)){
                            RecommendReporterKt.reportAction(paradigmType,wordGuid,paradigmContext,"dislike");
                        }
                    }

                });
    }

    /**
     * Plays a short tilt of the upvote icon and then shows the filled icon.
     */
    public void upvoteAnimate() {
        // Pivot at the bottom-left so the rotation of 0, then -15, then 0 degrees swings the icon
        // around its lower corner.
        mUpvote.setPivotX(0.f);
        mUpvote.setPivotY(mUpvote.getBottom());

        ViewAnimationUtil.rotateViewWithInterpolator(mUpvote,
                new AccelerateInterpolator(), 0f, -15f, 0f);
        mUpvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable
                .null_like_page_full));
    }

    /**
     * Inflates and binds the view, reads the arguments, and wires the list, refresh, load-more and
     * decoration. Loading itself starts in onResume, not here.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shunyan_detail, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        width = ScreenUtils.getScreenWidth();
        mTitle.setText(getContext().getResources().getString(R.string.dialog_title_see));
        wordGuid = getArguments().getString("wordGuid");
        paradigmType = getArguments().getString("paradigmType");
        paradigmContext = getArguments().getString("paradigmContext");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        shunYanDetailAdapter = new ShunYanDetailAdapter();
        // The helper gets both the swipe layout and the list and calls loadMore on this fragment;
        // it is created before the adapter's setData because the adapter receives it.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipe, mRecyclerView, this);
        shunYanDetailAdapter.setData(mList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(shunYanDetailAdapter);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts paging from offset 0 and clears the helper's ended
                // state before reloading, without scrolling to comments.
                offset = 0;
                mRecyclerViewUtil.reset();
                loadData(false);
            }
        });
        // Returns false so the touch is not consumed and normal scrolling still happens; the touch
        // only gives the helper a chance to load more.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refresh is enabled only when the first child's top is at or below the list's top
                // edge, such as 0 when the list sits at its start; a negative value means scrolled
                // content, so pulling down scrolls instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount
                        () == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipe.setEnabled(topRowVerticalPosition >= 0);
                mRecyclerViewUtil.tryLoadMore();
            }
        });

        RecommendReporterKt.reportRecommendInfo("word",wordGuid);
        // The decoration asks for rows by position to decide how to draw between them.
        detailDecoration = new ShunYanDetailDecoration(getContext(), new ShunYanDetailDecoration
                .ShunYanDecorationCallback() {
            @Override
            public Object getPositionObject(int position) {
                // Positions past the end return the last row and negative positions return the
                // number 0, so the decoration never reads outside mList; an empty mList is not
                // guarded.
                if (position >= mList.size()) return mList.get(mList.size() - 1);
                if (position < 0) return 0;
                return mList.get(position);
            }
        });
        mRecyclerView.addItemDecoration(detailDecoration);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onChildCreateView; without it the bus would keep delivering
        // events to a fragment with no view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Every resume refetches everything from offset 0, so returning to this screen shows fresh
        // counts and comments.
        super.onResume();
        offset = 0;
        mRecyclerViewUtil.reset();
        loadData(false);
    }

    /**
     * Sets the bottom bar icons and counts from the word. The upvote icon follows the server flag
     * when an access token exists, otherwise the local VoteStore record.
     */
    public void setBottomLayout(Word word) {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
            if (word.isIf_current_user_voted()) {
                mUpvote.setImageResource(R.drawable.null_like_page_full);
            } else {
                mUpvote.setImageResource(R.drawable.null_nolike_page_normal);
            }
        } else {
            if (!VoteStore.getInstance(getContext())
                    .contains("upvote", word.getGuid() + "")) {
                mUpvote.setImageResource(R.drawable.null_nolike_page_normal);
            } else {
                mUpvote.setImageResource(R.drawable.null_like_page_full);
            }
        }

        if (word.isIf_current_user_bookmarked()) {
            mCollect.setImageResource(R.drawable.null_collect_page_full);
        } else {
            mCollect.setImageResource(R.drawable.null_uncollect_page_normal);
        }
        TextViewUtils.setTextOrHide(mNumOfUpvote, word.getNumber_of_upvotes());
        TextViewUtils.setTextOrHide(mNumOfCollect, word.getNumber_of_bookmarks());
        TextViewUtils.setTextOrHide(mNumOfComment, word.getNumber_of_comments());
    }

    /**
     * Comment event types 0, 8 and 9 all trigger the same full reload with a scroll to the
     * comments; other types are ignored.
     */
    @Subscribe
    public void commentSuccess(CommentEvent event) {
        if (event.getType() == 0) {
            offset = 0;
            mRecyclerViewUtil.reset();
            loadData(true);
        }else if (8 == event.getType()) {
            offset = 0;
            mRecyclerViewUtil.reset();
            loadData(true);
        } else if (9 == event.getType()) {
            offset = 0;
            mRecyclerViewUtil.reset();
            loadData(true);
        }
    }

    /**
     * The word detail request has no error fallback, so if it fails the whole zip in loadData
     * fails and onError runs.
     */
    public Observable getWordDetailObservable() {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("word_image_size", ScreenUtils.buildWidthParam(width));
        params.put("fields", "");
        return Api.createApi(WordService.class)
                .getWordDetail(wordGuid, params);
    }

    /**
     * Asks for 5 recommendations related to this word, along with device id and local IP.
     */
    public Observable getQinglanRecommendWord() {
        Map<String, String> map = new HashMap<>(5);
        map.put("itemId", wordGuid);
        map.put("deviceId", AppInfoUtils.getDeviceId());
        map.put("referer", "");
        map.put("ip", AppInfoUtils.getLocalIpAddress());
        map.put("limit", String.valueOf(5));
        return Api.createApi(QingLanRecommendService.class)
                .getRecommendWord(map)
                .onErrorReturn(new Func1<Throwable, ResultList<RecommendWord>>() {
                    @Override
                    public ResultList<RecommendWord> call(Throwable throwable) {
                        // On failure an empty recommendation list is emitted instead of an error,
                        // so the zip in loadData can still combine the detail and comments.
                        ResultList<RecommendWord> recommendWordResultList = new ResultList<RecommendWord>();
                        recommendWordResultList.setResultData(new ArrayList<RecommendWord>());
                        return recommendWordResultList;
                    }
                });
    }

    /**
     * Builds one page request of limit comments starting at the current offset. The comment API
     * takes a numeric id, so a non-numeric guid produces no observable.
     */
    public Observable getWordCommentObservable() {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));

        try {
            // A guid such as "abc" throws NumberFormatException here, which is caught below and
            // leads to a null return.
            Integer wordId = Integer.parseInt(wordGuid);
            return Api.createV2Api(CommentService.class)
                    .getNewCommentList(wordId, params)
                    .onErrorReturn(new Func1<Throwable, Result<NewComment>>() {
                        // A failed comment request becomes a Result holding a fresh NewComment,
                        // keeping the zip alive.
                        @Override
                        public Result<NewComment> call(Throwable throwable) {
                            Result<NewComment> commentResult = new Result<NewComment>();
                            commentResult.setResultData(new NewComment());
                            return commentResult;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches detail, recommendations and the first comment page together and emits only when all
     * three have produced a value, then replaces the whole list. scrollToComment is true only for
     * reloads triggered by comment events.
     */
    public void loadData(boolean scrollToComment) {
        // Stops loading completely when the guid cannot be parsed, since the comment observable
        // would be null.
        if (getWordCommentObservable() == null) return;
        Observable.zip(
                getWordDetailObservable(), //获取瞬眼详情
                getQinglanRecommendWord(),//获取清澜推荐
                getWordCommentObservable(),//获取第一页评论
                new Func3<Result<Word>, ResultList<RecommendWord>, Result<NewComment>, ResultList<Object>>() {
                    @Override
                    public ResultList<Object> call(Result<Word> wordResult, ResultList<RecommendWord> recommendWordResultList, Result<NewComment> commentResult) {
                        // The combined order is fixed: word at index 0, then recommendations, then
                        // the comment block. For example, with 3 recommendations the comment block
                        // lands at index 4.
                        List<Object> list = new ArrayList<>();
                        list.add(0, wordResult.getResultData());
                        List<RecommendWord> listRecommendWordResultList = recommendWordResultList.getResultData();
                        if (listRecommendWordResultList.size() > 0) {
                            list.addAll(listRecommendWordResultList);
                        }
                        NewComment commentResultData = commentResult.getResultData();
                        if (commentResultData.getCommentIds() != null) {
                            // Advances the paging offset by the first page's count so the first
                            // loadMore continues after it; a block with null ids is neither shown
                            // nor counted.
                            offset += commentResultData.getCount();
                            list.add(commentResult.getResultData());
                        }
                        ResultList<Object> result = new ResultList<>();
                        result.setResultData(list);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Stops the refresh spinner on failure so the user can pull again.
                        super.onError(e);
                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(ResultList<Object> mResult) {
                        super.onNext(mResult);
                        // Removes the old rows and scrolls to the top before adding the new ones,
                        // so the previous contents are never mixed with the reload.
                        if (mList.size() > 0) {
                            int size = mList.size();
                            mList.clear();
                            shunYanDetailAdapter.notifyItemRangeRemoved(0, size);
                            mRecyclerView.scrollToPosition(0);
                        }
                        mList.addAll(mResult.getResultData());
                        shunYanDetailAdapter.notifyDataSetChanged();
                        //set bottom
                        if (mList.get(0) instanceof Word) {
                            // The bottom bar is refreshed from each new detail response, which
                            // also corrects any icon state from an earlier toggle.
                            Word mWord = (Word) mList.get(0);
                            setBottomLayout(mWord);
                        }

                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                        // Tells the helper this load is done so later scrolls can trigger
                        // loadMore.
                        mRecyclerViewUtil.onLoadFinished();

                        if (mList.size() > 1) {
                            //find commentGuid list
                            NewComment mNewComment = null;
                            for (int i = 1; i < mList.size(); i++) {
                                if (mList.get(i) instanceof NewComment) {
                                    mNewComment = (NewComment) mList.get(i);
                                    break;
                                }
                            }

                            // A short first page ends paging. For example, 7 ids with limit 10
                            // means no more pages, so loadMore will not be called.
                            if (mNewComment != null && mNewComment.getCommentIds().size() < limit) {
                                //没有更多评论
                                mRecyclerViewUtil.setLoadEnded();
                            }
                            if (scrollToComment) {
                                LinearLayoutManager linearLayoutManager1 = ((LinearLayoutManager)
                                        mRecyclerView.getLayoutManager());
                                // Moves position 1, the first row after the word detail, to the
                                // top of the list.
                                linearLayoutManager1.scrollToPositionWithOffset(1, 0);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the next comment page from offset and merges it into the existing comment row, so the
     * number of list rows does not change.
     */
    @Override
    public void loadMore() {
        getWordCommentObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // When BaseSubscriber signals onLoadAll, the helper is told that no pages
                        // remain.
                        mRecyclerViewUtil.setLoadEnded();
                    }

                    @Override
                    public void onNext(Result<NewComment> mResult) {
                        super.onNext(mResult);
                        NewComment mNewComment = mResult.getResultData();
                        if (mList.size() > 1) {
                            //find commentGuid list
                            NewComment originNewComment = null;
                            for (int i = 1; i < mList.size(); i++) {
                                Object object = mList.get(i);
                                // Matches on the exact class, so only a plain NewComment row (the
                                // last one found) receives the new ids and comments.
                                if (object.getClass() == NewComment.class) {
                                    originNewComment = (NewComment) object;
                                }
                            }
                            if (originNewComment != null) {
                                originNewComment.addCommentIds(mNewComment.getCommentIds());
                                originNewComment.addComments(mNewComment.getComments());
                            }
                        }
                        shunYanDetailAdapter.notifyDataSetChanged();
                        // Advances offset by the ids actually returned. For example, offset 10
                        // with 4 new ids becomes 14.
                        offset += mNewComment.getCommentIds().size();
                        mRecyclerViewUtil.onLoadFinished();
                    }

                });
    }

    /**
     * Handles actions from the comment popup. A reply opens a dialog addressed to that comment's
     * id and author; an update replaces the comments map on the comment row and redraws.
     */
    @Subscribe
    public void operateComment(CommentEvent2 operateCommentEvent2) {
        //弹层操作评论
        if (CommentEvent2.ACTION_REPLY.equals(operateCommentEvent2.getAction())) {
            Comment comment = (Comment) operateCommentEvent2.getData();
            String commentId = String.valueOf(comment.getComment_id());
            String userName = comment.getUser().getUsername();
            CommentUtil.showExtendedCommentDialog(view, wordGuid, commentId, userName,
                    CreateCommentDialogFragement.TYPE_WORD, lastCommentMap);
        } else if (CommentEvent2.ACTION_UPDATE.equals(operateCommentEvent2.getOperation())) {
            // For updates the event's data is expected to be a HashMap of comments, and it goes
            // onto the last NewComment row in the list.
            HashMap commentMap = (HashMap) operateCommentEvent2.getData();
            NewComment commentList = null;
            for (Object object : mList) {
                if (object instanceof NewComment) {
                    commentList = (NewComment) object;
                }
            }
            // Replaces the comment map on the NewComment row, when one is present.
            if (commentList != null) {
                commentList.setComments(commentMap);
            }
            shunYanDetailAdapter.notifyDataSetChanged();
        }
    }

}
