/*
 * Shows a single word entry with its bottom bar of upvote, bookmark and comment actions. On each
 * load, the code fetches the entry detail, its first two comments and, if the recommend switch is
 * on, five recommendations in parallel with Observable.zip. It merges them into the shared items
 * list that ShunYanDetailAdapter renders. The loaded Word is kept in the word field, which the
 * click handlers, the event-bus subscribers and a handler that refreshes stock quotes every 5
 * seconds all read and change. The detail must have loaded before any of these act, because each
 * one either checks word for null or dereferences it.
 */
package com.evmerel.android.app.word.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.adapter.ShunYanDetailAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.netwatch.BaseNetWatchFragment;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.EmptyComment;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentCache;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.RecommendMoreService;
import com.evmerel.android.app.network.service.WordService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.stock.network.StockService;
import com.evmerel.android.app.stock.util.StockRefreshUtil;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.GreyThemeUtil;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.RecommendTracker;
import com.evmerel.android.app.util.TextSizeManager;
import com.evmerel.android.app.util.TextViewUtils;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.util.livedatabus.LiveDataMsg;
import com.evmerel.android.app.util.livedatabus.LiveDataUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.FloatAdWidget;
import com.evmerel.android.app.widget.FloatAdUtil;
import com.evmerel.android.app.widget.ShareCardHelper;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.BtArticleNightModePopWindow;
import com.evmerel.android.app.widget.popwindow.BtTextSizeMentionPopWindow;
import com.evmerel.android.app.zhuge.ZhugeTrackingKt;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 快报详情
public class ShunYanDetailFragment extends BaseNetWatchFragment implements LoadFunction, TextSizeManager.OnTextSizeChangeListener {

    /**
     * Inflated layout root. It is the anchor for the text-size popup, the share card and inline
     * comment posting, and it is the target of the grey filters.
     */
    private View rootView;
    /**
     * Read from the arguments in onChildCreateView. getCommentsObservable parses it as an int, so
     * a non-numeric value stops loadWordDetail from loading anything.
     */
    private String wordGuid;
    private ShunYanDetailAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Screen width, set in onChildCreateView before the first loadWordDetail call, because
     * getWordDetailObservable sends it as the word_image_size query value.
     */
    private int imageSize;
    /**
     * The Word from the latest successful load, taken from items at index 0 or 1. It stays null
     * until then, which is why the click handlers check it first.
     */
    Word word;
    /**
     * Only read in operateComment: reply events are handled there only when this is null or its
     * dialog is not showing.
     */
    CommentListDialogFragment commentListDialog;
    private BtArticleNightModePopWindow articleNightModePopWindow;
    @BindView(R.id.floating_ad_widget)
    FloatAdWidget floatingAdWidget;
    @BindView(R.id.right_image)
    ImageView mRightImg;
    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView mEmtpyLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.upvote)
    ImageView mUpvote;
    @BindView(R.id.number_of_upvote)
    TextView mNumOfUpvote;
    @BindView(R.id.collect)
    ImageView mCollect;
    @BindView(R.id.number_of_collect)
    TextView mNumOfCollect;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.number_of_comment)
    TextView mNumOfComment;
    private BtTextSizeMentionPopWindow textSizeMentionPopWindow;
    /**
     * Created in onChildCreateView. Message 0 starts a loop that refreshes the stock list and
     * posts itself again after 5000 ms. onDestroyView removes its messages.
     */
    @SuppressLint("HandlerLeak")
    private WeakReferenceHandler<BaseFragment> handler;
    /**
     * Backing list shared with the adapter through setData. Its order is: optional top ad, the
     * Word, one element for the comments (the whole comment list or an EmptyComment), optional ad,
     * then any recommendations. The top ad is why the Word can sit at index 1.
     */
    private final List<Object> items = new ArrayList<>();
    // 当前使用的字体大小
    String textSize = AppPreferences.getInstance().getTextSize();
    /**
     * Reset from the detail's comment count on every load, then pre-incremented by commentSuccess
     * before being passed to the comment list adapter as a string.
     */
    int commentCount = 0;

    @Override
    public int getDefaultMarginBottom() {
        // 56 dp converted to pixels for the current screen density.
        return DensityUtil.dpToPx(56.0F);
    }

    // 含推荐内容
    private TResultList buildDetailWithComments(TResult detail, TResultList recommendData, TResultList commentList) {
        List temp = new ArrayList();
        temp.add(0, detail.getResultData());
        // The load resets the count to the server value, discarding any local increments.
        commentCount = ((Word) detail.getResultData()).getNumber_of_comments();
        FloatAdUtil.loadAdWithExtra(getContext(), floatingAdWidget, detail.getResultData());
        ShareCardHelper.preloadAds("android_word-share-background-ad", getContext());
        DBManager.getInstance(getContext()).saveRecentRead("recent_read_articles", RecentReadEntity.getWordRecentReadEntity((Word) detail.getResultData(), System.currentTimeMillis()));
        ZhugeTrackingKt.trackReportDetailEnter((Word) detail.getResultData());
        ZhugeTrackingKt.stopReportDetailView();
        loadStockFollowStatus(((Word) detail.getResultData()).getStock_list());
        List commentResultList = (List) commentList.getResultData();
        // The comments stay nested as a single element rather than being spread into the list.
        if (commentResultList.size() > 0) {
            temp.add(commentResultList);
        } else {
            temp.add(new EmptyComment());
        }

        if (((Word) detail.getResultData()).getAd() != null) {
            temp.add(((Word) detail.getResultData()).getAd());
        }
        // Inserted last at index 0, so it shifts the Word to index 1.
        if (((Word) detail.getResultData()).getAd_top() != null) {
            temp.add(0, ((Word) detail.getResultData()).getAd_top());
        }

        // Unlike comments, recommendations are spread into the list one item per element, and a
        // null or empty result adds nothing.
        if (recommendData != null && recommendData.getResultData() != null) {
            List resultData = (List) recommendData.getResultData();
            if (resultData.size() > 0) {
                temp.addAll(resultData);
            }
        }
        TResultList result = new TResultList();
        result.setResultData(temp);
        return result;
    }

    // 不含推荐内容
    private TResultList buildDetailWithoutComments(TResult detail, TResultList commentList) {
        List temp = new ArrayList();
        temp.add(0, detail.getResultData());
        commentCount = ((Word) detail.getResultData()).getNumber_of_comments();
        FloatAdUtil.loadAdWithExtra(getContext(), floatingAdWidget, detail.getResultData());
        ShareCardHelper.preloadAds("android_word-share-background-ad", getContext());
        DBManager.getInstance(getContext()).saveRecentRead("recent_read_articles", RecentReadEntity.getWordRecentReadEntity((Word) detail.getResultData(), System.currentTimeMillis()));
        ZhugeTrackingKt.trackReportDetailEnter((Word) detail.getResultData());
        ZhugeTrackingKt.stopReportDetailView();
        loadStockFollowStatus(((Word) detail.getResultData()).getStock_list());
        List commentResultList = (List) commentList.getResultData();
        if (commentResultList.size() > 0) {
            temp.add(commentResultList);
        } else {
            temp.add(new EmptyComment());
        }

        if (((Word) detail.getResultData()).getAd() != null) {
            temp.add(((Word) detail.getResultData()).getAd());
        }
        if (((Word) detail.getResultData()).getAd_top() != null) {
            temp.add(0, ((Word) detail.getResultData()).getAd_top());
        }
        TResultList result = new TResultList();
        result.setResultData(temp);
        return result;
    }

    /**
     * Pull-to-refresh path. The RecyclerViewUtil state is reset before the reload so the
     * load-complete state set by the previous load does not carry over.
     */
    private void refreshData(){
        this.recyclerViewUtil.resetState();
        loadWordDetail();
    }

    /**
     * Shown only while the preference flag is false. This method does not set the flag, so any
     * change to it happens elsewhere. The popup is offset 100 px left of mRightImg and aligned to
     * its end.
     */
    private void showTextSizeMention() {
        if (!AppPreferences.getInstance().getBooleanByKey("show_mention_text_size_for_word_detail")) {
            if (this.textSizeMentionPopWindow == null) {
                this.textSizeMentionPopWindow = new BtTextSizeMentionPopWindow(this.getContext());
            }
            this.textSizeMentionPopWindow.showAsDropDown(mRightImg, -100, 0, Gravity.END);
        }
    }

    /**
     * Callback for the "stockOptionalChange" LiveData message registered in onChildCreateView. It
     * reloads the whole detail, so stock follow states are requested again as well.
     */
    private Unit onStockOptionalChange(LiveDataMsg liveDataMsg) {
        loadWordDetail();
        return null;
    }

    public static ShunYanDetailFragment newInstance(Word word) {
        return newInstance(word, false);
    }

    /**
     * Puts the guid, the serialized Word and the toComment flag in the arguments. When toComment
     * is true, onChildCreateView opens the comment dialog 500 ms after the view is created.
     */
    public static ShunYanDetailFragment newInstance(Word word, boolean toComment) {
        Bundle args = new Bundle();
        args.putString("wordGuid", word.getGuid());
        args.putSerializable("word", word);
        args.putBoolean("toComment", toComment);
        ShunYanDetailFragment fragment = new ShunYanDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a toComment entry, getBoolean returns false, so no comment dialog opens
     * automatically.
     */
    public static ShunYanDetailFragment newInstanceByGuid(String guid) {
        Bundle args = new Bundle();
        args.putString("wordGuid", guid);
        ShunYanDetailFragment fragment = new ShunYanDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag is passed as withOpenCreateComment, so true opens the dialog ready to write a new
     * comment. Nothing happens while wordGuid is null.
     */
    private void showCommentDialog(boolean toBintou) {
        if (wordGuid != null) {
            CommentListDialogFragment.show(getContext(), new CommentListDialogFragment.Builder().withEntityGuidString(wordGuid).withFrom("word_detail").withOpenCreateComment(toBintou));
        }
    }

    /**
     * Runs as the cancel-bookmark callback without checking isSuccess. The count shown is whatever
     * word holds when the callback runs.
     */
    private void onCollectCancelled(long sourceId, boolean isSuccess) {
        this.mCollect.setImageResource(R.drawable.collect);
        if (this.word != null) {
            word.setCollectState(false);
            TextViewUtils.setTextOrHide(this.mNumOfCollect, word.getNumber_of_bookmarks());
        }
        ToastUtils2.showShortText2("已取消收藏");
    }

    // 出错返回空
    private static TResultList emptyOnError(Throwable error) {
        return new TResultList();
    }

    /**
     * Same fallback for the comment request; only a failing detail request reaches onLoadError.
     */
    private static TResultList emptyListOnError(Throwable error) {
        return new TResultList();
    }

    /**
     * The callback animates the icon, marks word as upvoted and adds the guid to the local
     * "upvote" table. That table is what clickUpvote and updateActionIcons consult for users
     * without a key or token.
     */
    void upvote() {
        UsuallyServiceUtil.upvote(wordGuid, word.getNumber_of_upvotes(), word, new UsuallyServiceUtil.Callback() {
            @Override
            public void callback(long sourceId, boolean isSuccess) {
                upvoteAnimate();
                word.setUpvoteState(true);
                TextViewUtils.setTextOrHide(mNumOfUpvote, word.getNumber_of_upvotes());
                DBManager.getInstance(getContext()).addIfAbsent("upvote", word.getGuid());
            }
        });
    }

    /**
     * Returns early when the comment observable is null, which happens when wordGuid does not
     * parse as an int. Each getter call builds a new Observable, and only the zip chosen by
     * recommend_switch is subscribed.
     */
    public void loadWordDetail() {
        if (getCommentsObservable() == null) {
            return;
        }

        // 加载文章的时候，需要同时加载评论。
        Observable detailWithComments = Observable.zip(getWordDetailObservable(), getRecommendWordsObservable(), getCommentsObservable(),
                (TResult detail, TResultList recommendData, TResultList commentList) -> buildDetailWithComments(detail, recommendData, commentList));

        // 加载文章的时候，需要同时加载评论。
        Observable detailWithoutComments = Observable.zip(getWordDetailObservable(), getCommentsObservable(),
                (TResult detail, TResultList commentList) -> buildDetailWithoutComments(detail, commentList));
        // Defaults to true, so recommendations are loaded unless the preference is explicitly
        // false.
        boolean commentSwitch = AppPreferences.getInstance().getBooleanOrDefault("recommend_switch", true);
        (!commentSwitch ? detailWithoutComments : detailWithComments).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TResultList<Object>>() {
                    @Override
                    public void onNext(TResultList<Object> result) {
                        super.onNext(result);
                        // The response can arrive after the view is destroyed; touching the bound
                        // views then would use stale references.
                        if (getView() == null) {
                            return;
                        }
                        mEmtpyLayout.setVisibility(View.GONE);
                        // On a reload, the old rows are removed and the list scrolls to the top
                        // before the new rows are added. On the first load, oldSize is 0 and this
                        // step is skipped.
                        int oldSize = items.size();
                        int commentFlag = 0;
                        if (oldSize > 0) {
                            int newSize = items.size();
                            items.clear();
                            adapter.notifyItemRangeRemoved(0, newSize);
                            mRecyclerView.scrollToPosition(0);
                        }
                        items.addAll(result.getResultData());
                        adapter.notifyDataSetChanged();

                        // The Word is at index 0, or at index 1 when a top ad was inserted before
                        // it. Every successful load sends message 0, which starts a stock refresh
                        // loop.
                        if (items.get(0) instanceof Word) {
                            word = (Word) items.get(0);
                            updateActionIcons(word);
                            if (word != null) {
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            if (items.get(1) instanceof Word) {
                                word = (Word) items.get(1);
                                updateActionIcons(word);
                                if (word != null) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }

                        // Both the swipe indicator and RecyclerViewUtil's own refreshing state are
                        // cleared.
                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                        recyclerViewUtil.stopRefreshing();
                        // The loop only ever sets commentFlag to 0 or 1, so whenever there is more
                        // than one item, onLoadComplete runs and loadMore (which is empty) is not
                        // relied on.
                        if (items.size() > 1) {
                            for (int i = 1; i < items.size(); i++) {
                                Object temp = items.get(i);
                                if (temp instanceof Comment) {
                                    commentFlag = 1;
                                    break;
                                }
                            }
                            // 不再加载更多
                            if (commentFlag < 10) {
                                recyclerViewUtil.onLoadComplete();
                            }
                        }
                        // Dereferences word, which the branches above set only if index 0 or 1
                        // held a Word.
                        if (word.is_grey_theme()) {
                            GreyThemeUtil.setGrayFilter(rootView);
                        }
                    }

                    @Override
                    public boolean onLoadError(String reason) {
                        // Only this reason shows the deleted-content message, whose dismissal
                        // closes the page. Other reasons only stop the refreshing state here.
                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                        recyclerViewUtil.stopRefreshing();
                        if ("word no found".equals(reason)) {
                            mEmtpyLayout.setVisibility(View.VISIBLE);
                            mEmtpyLayout.showEmptyMessage("该内容已删除", new EmptyOrNetErrorView.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ShunYanDetailFragment.this.dismiss();
                                }
                            });
                        }
                        return true;
                    }
                });
    }

    /**
     * Joins the codes with ";" and no trailing separator, so codes A, B, C become "A;B;C". The
     * request is tied to this fragment's lifecycle through RxLife. An empty or null list sends no
     * request.
     */
    public void loadStockFollowStatus(List<Stock> stockList) {
        if (stockList == null || stockList.size() == 0) return;

        StringBuilder makes = new StringBuilder();
        for (int i = 0;i<stockList.size();i++) {
            if (i != stockList.size() - 1) {
                makes.append(stockList.get(i).getStockcode()).append(";");
            } else {
                makes.append(stockList.get(i).getStockcode());
            }
        }

        Api.createRX(StockService.class)
                .getStockCompanySubscribeStatus(makes.toString())
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Map<String,Boolean>>>() {
                    @Override
                    public void onNext(TResult<Map<String, Boolean>> mapTResult) {
                        super.onNext(mapTResult);

                        Map<String, Boolean> map = mapTResult.getResultData();
                        // Uses the word field, not the stockList parameter. The response is
                        // applied to whichever Word is current when it arrives. A code missing
                        // from the map keeps its state.
                        List<Stock> stockList = word.getStock_list();
                        for (Stock stock : stockList) {
                            Boolean following = map.get(stock.getStockcode());
                            if (following != null)
                                stock.setCurrentUserFollowing(following);
                        }
                        word.setStock_list(stockList);


                        // The Word row is rebound with the "stock" payload so the adapter can
                        // update only the stock part. Index 1 is checked only when the list has
                        // more than two items.
                        if (!items.isEmpty() && items.get(0) instanceof Word) {
                            items.set(0, word);
                            adapter.notifyItemChanged(0, "stock");
                        } else {
                            if (items.size() > 2 && items.get(1) instanceof Word) {
                                items.set(1, word);
                                adapter.notifyItemChanged(1, "stock");
                            }
                        }
                    }
                });
    }

    /**
     * Upvote state comes from the server flag when an access token exists. Otherwise it comes from
     * the local "upvote" table, which upvote and cancelUpvote maintain. The bookmark icon always
     * follows the server flag, and all three counts go through setTextOrHide.
     */
    public void updateActionIcons(Word word) {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
            if (word.getIf_current_user_voted()) {
                mUpvote.setImageResource(R.drawable.thumbed_up);
            } else {
                mUpvote.setImageResource(R.drawable.thumb_up);
            }
        } else {
            if (!DBManager.getInstance(getContext()).existsGuid("upvote", word.getGuid() + "")) {
                mUpvote.setImageResource(R.drawable.thumb_up);
            } else {
                mUpvote.setImageResource(R.drawable.thumbed_up);
            }
        }
        if (word.getIf_current_user_bookmarked()) {
            mCollect.setImageResource(R.drawable.collected);
        } else {
            mCollect.setImageResource(R.drawable.collect);
        }
        TextViewUtils.setTextOrHide(mNumOfUpvote, word.getNumber_of_upvotes());
        TextViewUtils.setTextOrHide(mNumOfCollect, word.getNumber_of_bookmarks());
        TextViewUtils.setTextOrHide(mNumOfComment, word.getNumber_of_comments());
    }

    @OnClick(R.id.back)
    public void back() {
        // Closes the page through the overridden dismiss, which also closes both popups.
        this.dismiss();
    }

    /**
     * Passes the current bookmark count and the Word to the service; onCollectCancelled updates
     * the bar afterwards.
     */
    void cancelCollect() {
        UsuallyServiceUtil.cancelBookmark(String.valueOf(word.getGuid()), word.getNumber_of_bookmarks(), word, (sourceId, isSuccess) -> onCollectCancelled(sourceId, isSuccess));
    }

    /**
     * The popup is created lazily and set back to null in dismiss. The listener is set again on
     * every open so onTextSizeChange receives the choice.
     */
    @OnClick(R.id.fontSize)
    public void clickChangeTextSize() {
        if (articleNightModePopWindow == null) {
            articleNightModePopWindow = new BtArticleNightModePopWindow(getContext());
        }
        // 监听字体大小变化
        articleNightModePopWindow.setOnTextSizeChangeListener(this);
        articleNightModePopWindow.showAtLocation(this.rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Logged-out users are sent to login with an empty source and nothing is toggled. Logged-in
     * users toggle based on the server bookmark flag held in word.
     */
    @OnClick(R.id.collect)
    public void clickCollect() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            if (getContext() != null) {
                VerifyLoginUtil.loginWithSource(getContext(), "");
            }
            return;
        }
        if (word != null) {
            if (word.getIf_current_user_bookmarked()) {
                cancelCollect();
            } else {
                collect();
            }
        }
    }

    /**
     * With zero comments, the dialog opens straight into writing a comment; otherwise it opens on
     * the list.
     */
    @OnClick(R.id.comment)
    public void clickComment() {
        if (word != null) {
            showCommentDialog(word.getNumber_of_comments() == 0);
            ZhugeTrackingKt.trackCommentButtonClick(word, false );
        }
    }

    @OnClick(R.id.share)
    public void clickShare() {
        // Needs both a loaded Word and an attached context; the share card is built over rootView.
        if (word != null && getContext() != null) {
            ShareCardHelper.shareWord(getContext(), this.rootView, word, "shunyan_detail", false);
        }
    }

    @OnClick(R.id.open_comment)
    public void clickToComment() {
        // Always opens the dialog in create-comment mode.
        showCommentDialog(true);
    }

    /**
     * Chooses the source of the upvote state by whether the user unique key is empty. Without a
     * key it uses the local "upvote" table; with one it uses the server flag. updateActionIcons
     * checks the access token instead.
     */
    @OnClick(R.id.upvote)
    public void clickUpvote() {
        if (word != null) {
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                if (DBManager.getInstance(getContext()).existsGuid("upvote", word.getGuid() + "")) {
                    cancelUpvote();
                } else {
                    upvote();
                }
            } else {
                if (word.getIf_current_user_voted()) {
                    cancelUpvote();
                } else {
                    upvote();
                }
            }
        }
    }

    /**
     * Mirror of cancelCollect. The callback sets the collected icon, marks word as collected and
     * shows the toast without checking isSuccess.
     */
    void collect() {
        UsuallyServiceUtil.bookmark(String.valueOf(word.getGuid()), word.getNumber_of_bookmarks(), word, new UsuallyServiceUtil.Callback() {
            @Override
            public void callback(long sourceId, boolean isSuccess) {
                mCollect.setImageResource(R.drawable.collected);
                if (word != null) {
                    word.setCollectState(true);
                    TextViewUtils.setTextOrHide(mNumOfCollect, word.getNumber_of_bookmarks());
                }
                ToastUtils2.showShortText2("已收藏");
            }
        });
    }

    /**
     * Type 0 (new comment) and type 10 (reply) bump both the Word count, through
     * incrementCommentCount, and commentCount. For example, commentCount 3 sends "4" to the
     * comment adapter. Types 8 and 9 reload everything, and other types are ignored.
     */
    @Subscribe
    public void commentSuccess(CommentEvent event) {
        switch (event.getType()) {
            case 0:
                incrementCommentCount();
                adapter.getCommentListAdapter().setCommentCount("" + ++commentCount);
                adapter.getCommentListAdapter().addNewComment2(event.getComment());
                break;
            case 8:
            case 9:
                this.recyclerViewUtil.resetState();
                loadWordDetail();
                break;
            case 10:
                incrementCommentCount();
                adapter.getCommentListAdapter().setCommentCount("" + ++commentCount);
                LogUtils.logError("comment", "ShunYanDetailFragment: mAdapter.addReplyComment()");
                adapter.getCommentListAdapter().addReplyComment(event.getComment());
                break;
            default:
                break;
        }
    }

    /**
     * Fires the same tracking call as hiding the page. Both popups are closed and set to null, so
     * they are rebuilt on next use.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ZhugeTrackingKt.trackReportDetailView();
        if (this.textSizeMentionPopWindow != null) {
            if (this.textSizeMentionPopWindow.isShowing()) {
                this.textSizeMentionPopWindow.dismiss();
            }
            this.textSizeMentionPopWindow = null;
        }
        if (this.articleNightModePopWindow != null) {
            if (this.articleNightModePopWindow.isShowing()) {
                this.articleNightModePopWindow.dismiss();
            }
            this.articleNightModePopWindow = null;
        }
    }

    /**
     * Left empty: only two comments are loaded, and the rest are shown in the comment dialog.
     */
    @Override
    public void loadMore() {

    }

    /**
     * The order matters here. Views are bound before use, imageSize is set before loadWordDetail
     * builds its query, and the handler exists before the first load result can send it a message.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shunyan_detail, container, false);
        ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);

        this.imageSize = DensityUtil.screenWidth();

        mTitleImg.setVisibility(View.VISIBLE);
        mTitleImg.setImageResource(R.drawable.ic_word_title);

        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_text_size);

        // getArguments must be non-null; both factory methods set it.
        wordGuid = getArguments().getString("wordGuid");
        boolean toComment = getArguments().getBoolean("toComment");
        // 隐藏页面下面的白线
        rootView.findViewById(R.id.divider).setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ShunYanDetailAdapter();
        adapter.setTextSize(this.textSize);
        recyclerViewUtil = new RecyclerViewUtil(mSwipe, mRecyclerView, this);
        adapter.setData(items, recyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        // Each message refreshes word's stock list when it is loaded, then reschedules itself in
        // 5000 ms whether or not word exists. The loop therefore runs until onDestroyView removes
        // the messages.
        handler = new WeakReferenceHandler<BaseFragment>(this) {
            @Override
            public void dealWithMessage(Message msg) {
                if (null != word) {
                    StockRefreshUtil.refreshStocks(word.getStock_list(), list -> updateStockList((List) list));

                }
                handler.sendEmptyMessageDelayed(0, 5000);
            }

            // Replaces the stock list and rebinds only the Word row with the "stock" payload,
            // using the same index 0 or index 1 rule as loadStockFollowStatus.
            private void updateStockList(List list) {
                word.setStock_list(list);
                if (!items.isEmpty() && items.get(0) instanceof Word) {
                    items.set(0, word);
                    adapter.notifyItemChanged(0, "stock");
                } else {
                    if (items.size() > 2 && items.get(1) instanceof Word) {
                        items.set(1, word);
                        adapter.notifyItemChanged(1, "stock");
                    }
                }
            }
        };


        // Pull-to-refresh resets the list state and reloads through refreshData.
        mSwipe.setOnRefreshListener(() -> refreshData());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the first visible child's top is at or
                // below the list top, that is, when the list is scrolled to the beginning. An
                // empty list counts as top 0 and stays enabled.
                int top = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipe.setEnabled(top >= 0);
            }
        });

        RecommendTracker.trackClick(wordGuid, "word");
        loadWordDetail();

        if (toComment) {
            // The Handler is created on the main thread's looper, and the 500 ms delay lets the
            // first layout pass finish before the dialog opens.
            new Handler().postDelayed(() -> openCommentDialog(), 500);
        }

        GreyThemeUtil.applyGrayMode(rootView);
        // Posted, so it runs after this method returns and mRightImg is attached and laid out; it
        // serves as the popup anchor.
        mRightImg.post(() -> showTextSizeMention());
        // Bound to the view lifecycle owner, so the callback stops when the view is destroyed.
        LiveDataUtils.register("stockOptionalChange", getViewLifecycleOwner(),
                msg -> onStockOptionalChange(msg));
        return rootView;
    }

    /**
     * Target of the delayed toComment open; it always opens in create-comment mode.
     */
    private void openCommentDialog() {
        showCommentDialog(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen name kept in the base class field mName.
        mName = "快报详情";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared comment cache, stops the stock polling loop and unregisters this
        // subscriber from EventBus, matching the registration in onChildCreateView.
        CommentCache.clearAll();
        this.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding calls trackReportDetailView, as dismiss does; showing again calls
        // stopReportDetailView, as each load does.
        if (hidden) {
            ZhugeTrackingKt.trackReportDetailView();
        } else {
            ZhugeTrackingKt.stopReportDetailView();
        }
    }

    @Override
    public void onNetConnected(boolean isConnected) {
        super.onNetConnected(isConnected);
        // Reloads only when the connection comes back; a disconnect keeps the current content.
        if (isConnected) {
            loadWordDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // CommentCache.enabled is true only between onResume and onPause, and operateComment reads
        // it to choose between posting inline and opening the dialog.
        CommentCache.enabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommentCache.enabled = true;
    }

    @Override
    public void onTextSizeChange(TextSizeManager.TextSize size) {
        // Any size other than BIG or SMALL maps to "normal".
        if(size== TextSizeManager.TextSize.BIG){
            this.textSize = "big";
        }else if(size== TextSizeManager.TextSize.SMALL){
            this.textSize = "small";
        }else{
            this.textSize = "normal";
        }
        this.adapter.setTextSize(this.textSize);
        // Position 0, and position 1 when it holds the Word, are rebound for the new text size.
        adapter.notifyItemChanged(0,"changeTextSize");
        if (items.size() > 1 && items.get(1) instanceof Word) {
            adapter.notifyItemChanged(1,"changeTextSize");
        }
    }

    @Subscribe
    public void operateComment(ObjectEvent objectEvent) {
        // Reply events act only when no comment list dialog from this fragment is showing. The
        // "reply_comment_only_create" subtype, or a resumed page (cache enabled), posts inline
        // unless a companion dialog is active. Otherwise, the dialog opens on that comment.
        if ("reply_comment".equals(objectEvent.getSubtype()) || "reply_comment_only_create".equals(objectEvent.getSubtype())) {
            if (this.commentListDialog == null || this.commentListDialog.getDialog() == null || !this.commentListDialog.getDialog().isShowing()) {
                // The payload must be a Comment with a user, and word must already be loaded,
                // because its guid is read below.
                Comment comment = (Comment)objectEvent.getPayload();
                String comment_id = String.valueOf(comment.getComment_id());
                String commentUserName = comment.getUser().username;
                if (getActivity() != null) {
                    if ("reply_comment_only_create".equals(objectEvent.getSubtype()) || CommentCache.enabled) {
                        if (!CommentListDialogFragment.isCompanionActive()) {
                            CommentUtil.postCommentForView(ShunYanDetailFragment.this.rootView, ShunYanDetailFragment.this.word.getGuid(), comment_id, commentUserName, "word_detail");
                        }
                    } else {
                        CommentListDialogFragment.show(getContext(), new CommentListDialogFragment.Builder().withEntityGuidString(ShunYanDetailFragment.this.word.getGuid()).withFrom("word_detail").withCommentIdString(comment_id).withName(commentUserName));
                    }
                }
            }
        } else if ("notify".equals(objectEvent.getType())) {
            Object o = objectEvent.getPayload();
            Comment comment = (Comment) o;
            // The payload replaces its equal in items when present. Otherwise the list is only
            // rebound.
            int index = items.indexOf(comment);
            if (index >= 0) {
                items.set(index, comment);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the Word's count and the bottom-bar text. The same Word object is written back at
     * index 0, or at index 1 when the list has more than two items. No adapter notification is
     * sent here.
     */
    public void incrementCommentCount() {
        if (this.word != null) {
            this.word.setNumber_of_comments(this.word.getNumber_of_comments() + 1);
            if (!items.isEmpty() && items.get(0) instanceof Word) {
                items.set(0, this.word);
            } else {
                if (items.size() > 2 && items.get(1) instanceof Word) {
                    items.set(1, this.word);
                }
            }
            this.mNumOfComment.setText(word.getNumber_of_comments() + "");
        }
    }

    /**
     * The callback resets the icon, clears the upvote state and removes the guid from the local
     * "upvote" table, undoing what upvote recorded.
     */
    void cancelUpvote() {
        UsuallyServiceUtil.cancelUpvote(wordGuid, word.getNumber_of_upvotes(), word, new UsuallyServiceUtil.Callback() {
            @Override
            public void callback(long sourceId, boolean isSuccess) {
                mUpvote.setImageResource(R.drawable.thumb_up);
                word.setUpvoteState(false);
                TextViewUtils.setTextOrHide(mNumOfUpvote, word.getNumber_of_upvotes());
                DBManager.getInstance(getContext()).deleteByGuid("upvote", word.getGuid());
            }
        });
    }

    /**
     * Asks for up to 5 recommendations for this word. Errors become an empty TResultList, so the
     * zip still emits.
     */
    public Observable getRecommendWordsObservable() {
        Map<String, String> map = new HashMap<>(5);
        map.put("item", String.valueOf(wordGuid));
        map.put("entity_type", "word");
        map.put("limit", String.valueOf(5));
        return Api
                .createRX(RecommendMoreService.class)
                .getTmtRecommendWord(map)
                .onErrorReturn(throwable -> emptyOnError(throwable));
    }

    /**
     * The pivot is placed at the left edge at mUpvote's bottom value, and the icon tilts from 0 to
     * -15 degrees and back with an accelerating curve. The filled thumb icon is then set.
     */
    public void upvoteAnimate() {
        this.mUpvote.setPivotX(0);
        this.mUpvote.setPivotY(this.mUpvote.getBottom());
        AnimationHelper.rotateWithInterpolator(this.mUpvote, new AccelerateInterpolator(), 0.0f, -15.0f, 0.0f);
        if (getContext() != null) {
            mUpvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbed_up));
        }
    }

    /**
     * Requests the first two comments, from offset 0 with a limit of 2, with extra author fields.
     * A null or non-numeric wordGuid makes parseInt throw. That exception is caught here and
     * returns null, which loadWordDetail treats as "do not load".
     */
    public Observable getCommentsObservable() {
        HashMap<String, String> queryMap = new HashMap<>(3);
        queryMap.put("offset", "0");
        queryMap.put("limit", String.valueOf(2));
        queryMap.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;" +
                "is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        try {
            int guid = Integer.parseInt(this.wordGuid);
           return ApiV4.createRX(CommentService.class)
                   .getCommentList(guid, queryMap)
                   .onErrorReturn(throwable -> emptyListOnError(throwable));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Has no onErrorReturn, unlike the other two requests, so a failed detail request fails the
     * zip and reaches onLoadError.
     */
    public Observable getWordDetailObservable() {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("word_image_size", DensityUtil.buildBracketedSpec(imageSize));
        map.put("fields", "address;ad;"+
                "stock_match;"+
                "is_grey_theme;"+
                "words_column_list;"+
                "glance_list;"+
                "stock_list;"+
                "special_report;"+
                "word_thumbnail_image;"+
                "word_cover_image;"+
                "share_title;"+
                "share_link;"+
                "share_description;"+
                "share_image;"+
                "disclaimer;"+
                "important_word_image;"+
                "is_important;" +
                "share_miniapp_path");
        return Api.createRX(WordService.class)
                .getWordDetail(wordGuid, map);
    }
}
