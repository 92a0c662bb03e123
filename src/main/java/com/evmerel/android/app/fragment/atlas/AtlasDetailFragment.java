/*
 * Loads one atlas by id when its view is created, then fills the image pager and both bars from
 * the returned Atlas. Every click handler reads that object and updates it in place. The atlas
 * field stays null until loadMore's response arrives, so each click handler and the comment
 * subscriber returns early before then. Bookmark, upvote and comment changes reach the screen
 * through the show*Count methods. Upvotes are also mirrored into a local database table so that
 * isUpvoted can read a logged-out user's state back, while EventBus events adjust the comment
 * count and slide the bars out of or into view.
 */
package com.evmerel.android.app.fragment.atlas;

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

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.ImagePagerAdapter;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.atlas.AtlasContent;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.v2.NewCommentListFragment;
import com.evmerel.android.app.event.EnabledEvent;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.imagepager.ChildViewPager;
import com.evmerel.android.app.imagepager.FramePoster;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.atlas.AtlasService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.EventTracker;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ObservableLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Shows one atlas as a swipeable image pager with author, comment, upvote and bookmark controls.
 * onChildCreateView dereferences parentFragment.viewPager: the one given to setParentFragment,
 * else the fragment that holds this page.
 */
public class AtlasDetailFragment extends BaseFragment implements LoadFunction , TabHolderScrollingContent {
    @BindView(R.id.pager)
    ChildViewPager pager;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.number_of_comment)
    TextView numberOfComment;

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.number_of_upvote)
    TextView numberOfUpvote;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.number_of_collect)
    TextView numberOfCollect;

    @BindView(R.id.click_to_comment)
    TextView clickToComment ;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout ;
    @BindView(R.id.upvote_layout)
    RelativeLayout upvoteLayout ;
    @BindView(R.id.top_bar)
    LinearLayout topBar ;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar ;
    @BindView(R.id.loading)
    MyMKLoader mLoader;
    @BindView(R.id.hover_scrollview)
    HoverScrollView hoverScrollView ;

    View rootView;
    Unbinder unbinder ;
    /**
     * Set only by newInstanceWithSource and not written to the saved-state bundle.
     */
    private String sourceName;
    private String sourceValue;

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {

    }

    private void openAuthorPage(User author, View v) {
        AuthorFragment.openAuthorUserWithSource(getContext(), author, null, "图集");
    }

    /**
     * The id is kept in a field, not in the fragment arguments, so only instances built by these
     * factories carry it; onSaveInstanceState keeps it for a fragment the system makes again.
     */
    public static AtlasDetailFragment newInstance(int id){
        AtlasDetailFragment fragment = new AtlasDetailFragment();
        fragment.atlasId = id;
        return fragment;
    }

    public static AtlasDetailFragment newInstanceWithSource(int id,String sourceName,String sourceValue) {
        AtlasDetailFragment fragment = new AtlasDetailFragment();
        fragment.atlasId = id ;
        fragment.sourceName = sourceName;
        fragment.sourceValue = sourceValue;
        return fragment;
    }

    /**
     * 收藏
     */
    @OnClick(R.id.collect)
    public void collect() {
        // Before loadMore's response arrives the atlas is null, so the click does nothing.
        if (atlas == null)return;
        // An empty access token means no user is logged in, so the login screen opens and no
        // request is sent.
        if (TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        } else {
            // The bookmarked flag picks the call: bookmark when it is false, cancel when it is
            // true. Each callback then flips the flag, so the next click takes the other branch.
            if (!atlas.isCurrentUserBookmarked()){
                UsuallyServiceUtil.bookmark(String.valueOf(atlas.getGuid()), atlas.getNumberOfBookmarks(),atlas, new UsuallyServiceUtil.Callback() {
                    @Override
                    public void callback(long entityId, boolean result) {
                        atlas.setCollectState(true);
                        // The shown count is read back from atlas after setCollectState rather
                        // than computed here.
                        showCollectCount(atlas.getNumberOfBookmarks());
                        collect.setImageResource(R.drawable.collected);
                        ToastUtils2.showShortText2("收藏成功");
                    }
                });
            }else {
                UsuallyServiceUtil.cancelBookmark(String.valueOf(atlas.getGuid()), atlas.getNumberOfBookmarks(),atlas, new UsuallyServiceUtil.Callback() {
                    @Override
                    public void callback(long entityId, boolean result) {
                        atlas.setCollectState(false);
                        showCollectCount(atlas.getNumberOfBookmarks());
                        collect.setImageResource(R.drawable.collect);
                        ToastUtils2.showShortText2("取消收藏成功");
                    }
                });
            }
        }

    }

    /**
     * Created in onChildCreateView; upvote uses it for the like and unlike requests.
     */
    UsuallyService usuallyService;
    Atlas atlas;
    int pagerHeight;
    /**
     * Set by the factories; for a fragment the system made again, it is restored from the bundle
     * in onChildCreateView. loadMore requests this id.
     */
    int atlasId ;
    ImagePagerAdapter imagePagerAdapter;
    /**
     * One list object serves the fragment's whole life. loadMore clears and refills it and hands
     * it to the adapter, and the page listener reads descriptions and the total count from it.
     */
    final List<AtlasContent> atlasContents = new ArrayList<>();
    @Subscribe
    public void commentSucess(CommentEvent event) {
        if (atlas == null )return;
        // Type 0 calls addNumberOfComments and type 8 calls subNumberOfComments; the value each
        // returns is what gets shown. Any other event type changes nothing.
        if (event.getType() == 0) {
            showCommentCount(atlas.addNumberOfComments());
        }else if (event.getType() == 8){
            showCommentCount(atlas.subNumberOfComments());
        }
    }

    public ChildViewPager getViewPager() {
        return pager;
    }

    public boolean isUpvoted() {
        if (atlas == null )return false;
        // A logged-in user's flag comes from the server response. A logged-out user's flag comes
        // from the local "upvote" table, which upvote() fills on success, and that result is
        // written back into atlas so upvote() can branch on it.
        if (!TextUtils.isEmpty(UserSettings.getInstance().getAccessToken())) {
            return atlas.isCurrentUserVoted();
        }
        boolean upvote = DBManager.getInstance(getContext()).existsGuid("upvote",String.valueOf(atlas.getGuid()));
        atlas.setCurrentUserVoted(upvote);
        return upvote;
    }

    public void setParentFragment(AtlasDetailParentFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onChildCreateView. The factories set the id only as a field, so
        // without this a recreated fragment would request id 0.
        outState.putInt("atlasId", atlasId);
    }

    AtlasDetailParentFragment parentFragment ;

    public void showCollectCount(int count) {
        // A count of zero hides the label with INVISIBLE, which keeps its space in the layout. Any
        // other value, negatives included, is shown through NumberFormatUtil.formatCapped. The
        // comment and upvote methods below follow the same rule.
        if (count == 0) {
            numberOfCollect.setVisibility(View.INVISIBLE);
        }else {
            numberOfCollect.setText(NumberFormatUtil.formatCapped(count));
            numberOfCollect.setVisibility(View.VISIBLE);
        }
    }

    public void showCommentCount(int count) {
        if (count == 0) {
            numberOfComment.setVisibility(View.INVISIBLE);
        }else {
            numberOfComment.setText(NumberFormatUtil.formatCapped(count));
            numberOfComment.setVisibility(View.VISIBLE);
        }
    }

    public void showUpvoteCount(int count) {
        if (count == 0) {
            numberOfUpvote.setVisibility(View.INVISIBLE);
        }else {
            numberOfUpvote.setText(NumberFormatUtil.formatCapped(count));
            numberOfUpvote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>(3);
        params.put("fields", "number_of_comments;number_of_upvotes;if_current_user_voted;number_of_bookmarks;if_current_user_bookmarked;atlas_content;authors;atlas_cover_image;share_title;share_link;share_image;share_description");
        // The image size spec is built from the current screen width.
        params.put("atlas_image_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.screenWidth()));
        params.put("share_image_size", ScreenUtils2.getSizePair96x72Dp(getContext()));
        params.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        ((ObservableLife) Api.createRX(AtlasService.class).getAtlasDetail(atlasId, params).to(RxLife.to(this))).subscribe(new BaseSubscriber<TResult<Atlas>>() {
            @Override
            public void onNext(TResult<Atlas> articleTResult) {
                super.onNext(articleTResult);
                atlas = articleTResult.getResultData();
                // Author and counts are bound first, then the images. The shared list is refilled,
                // the adapter is set on the pager and then notified, so a second load redraws with
                // the new pages.
                bindAtlasInfo();
                atlasContents.clear();
                atlasContents.addAll(atlas.getAtlasContent());
                imagePagerAdapter.setAtlasContents(atlasContents);
                pager.setAdapter(imagePagerAdapter);
                imagePagerAdapter.notifyDataSetChanged();
                // After each successful load, records the visit with the current time in the
                // recent-read store.
                DBManager.getInstance(getContext()).saveRecentRead("recent_read_articles", RecentReadEntity.getAtlasRecentReadEntity(atlas,System.currentTimeMillis()));
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    public void bindAtlasInfo() {
        if (this.atlas == null )return;
        User author = this.atlas.getAuthor();
        if (author != null) {
            AvatarLoader.loadUserAvatar(this.avatar, author, getContext());
            VerifiedBadgeUtil.applyVBadgeToAvatar(avatar, author);
            VerifiedBadgeUtil.setAuthorNameSpan(this.author, author);
            View.OnClickListener authorPageClick = view -> openAuthorPage(author, view);
            this.author.setOnClickListener(authorPageClick);
            this.avatar.setOnClickListener(authorPageClick);
        }
        // Comment and upvote counts are set only when non-zero, and bookmarks only when positive.
        // Otherwise the label keeps whatever state it already has.
        if (atlas.getNumberOfComments() != 0) {
            showCommentCount(atlas.getNumberOfComments());
        }
        if (atlas.getNumberOfUpvotes() != 0) {
            showUpvoteCount(atlas.getNumberOfUpvotes());
        }
        if (atlas.getNumberOfBookmarks() > 0) {
            showCollectCount(atlas.getNumberOfBookmarks());
        }
        // isUpvoted may read the local database and update atlas, so the thumb icon also reflects
        // a logged-out user's earlier upvote.
        if (isUpvoted()) {
            upvote.setImageResource(R.drawable.thumbed_up);
        }else {
            upvote.setImageResource(R.drawable.thumb_up);
        }
        if (atlas.isCurrentUserBookmarked()) {
            collect.setImageResource(R.drawable.collected);
        }else {
            collect.setImageResource(R.drawable.collect);
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the id saved by onSaveInstanceState before loadMore uses it at the end of this
        // method.
        if (savedInstanceState != null) {
            atlasId = savedInstanceState.getInt("atlasId");
        }
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_atlas_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods receive
        // events only while the view exists.
        EventBusHelper.registerSafely(this);
        this.usuallyService = Api.createRX(UsuallyService.class);
        pagerHeight = ScreenUtils2.screenHeight() - ScreenUtils2.dpToPxInt(209);
        imagePagerAdapter = new ImagePagerAdapter(getContext());
        // The adapter is given the hover view that the page listener below also updates.
        imagePagerAdapter.setHoverScrollView(hoverScrollView);
        // Called before any adapter is set; the adapter is attached later, in loadMore's onNext.
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The hover update is posted through FramePoster rather than run inside the scroll
                // callback. i is the index of the first page being displayed: with five images and
                // i = 2, the hover view shows 3 of 5.
                FramePoster.postFrame(hoverScrollView,() -> updateHoverInfo(i));
            }

            private void updateHoverInfo(int i) {
                // The posted work runs later, so it returns if no atlas has loaded yet or the
                // hover view is already gone.
                if (atlas == null || hoverScrollView == null) return;
                hoverScrollView.setTitle(atlas.getTitle());
                hoverScrollView.setDescription(atlasContents.get(i).getDescription());
                hoverScrollView.setCurrentNum(i + 1);
                hoverScrollView.setTotalNum(atlasContents.size());
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pagers are linked both ways so the nested pager can share swipes with the parent.
        // A fragment the system made again has no parentFragment set, so it takes the fragment
        // that holds it.
        if (parentFragment == null) {
            parentFragment = (AtlasDetailParentFragment) getParentFragment();
        }
        parentFragment.viewPager.setChildViewPager(pager);
        pager.setParentViewPager(parentFragment.viewPager);
        ViewUtil.addPressEffect(upvote);
        ViewUtil.addPressEffect(comment);
        ViewUtil.addPressEffect(collect);
        ViewUtil.addPressEffect(share);
        // Runs last, after the adapter and the bound views exist, because onNext writes into both.
        loadMore();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields must not be used, so any late work touching them has
        // to check first.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

    @Subscribe
    public void scroll(EnabledEvent enabled) {
        if (!enabled.isEnabled()) {
            // Slides the top bar up by its own height plus the status bar height, the bottom bar
            // down by its height and the hover view down by its content height. For example, a
            // 150px top bar under a 60px status bar moves to -210.
            AnimationHelper.translateY(topBar,-topBar.getHeight() -ScreenUtils2.statusBarHeight(getContext()));
            AnimationHelper.translateY(bottomBar,bottomBar.getHeight());
            AnimationHelper.translateY(hoverScrollView,hoverScrollView.getContentHeight());
        }else {
            // A translation of 0 returns each bar to its laid-out position.
            AnimationHelper.translateY(topBar,0);
            AnimationHelper.translateY(bottomBar,0);
            AnimationHelper.translateY(hoverScrollView,0);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, topBar);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }

    @OnClick(R.id.share)
    public void share() {
        if (atlas == null) return;
        // Every share field comes from the loaded atlas, so this runs only after the null check
        // above.
        BtShareLinkPopWindow btShareLinkPopWindow = new BtShareLinkPopWindow.Builder()
                .setContext(getContext())
                .setShareTitle(atlas.getShareTitle())
                .setShareDescription(atlas.getShare_description())
                .setShareImgUrl(atlas.getShareImgUrl())
                .setEntityGuid(String.valueOf(atlas.getGuid()))
                .setShareEntity(atlas)
                .setShareLink(atlas.getShareLink())
                .build();
        // Shows the pop-up over rootView with no gravity at offset 0,0.
        btShareLinkPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY,0,0);
    }

    @OnClick(R.id.click_to_comment)
    public void toComment() {
        if (atlas == null )return;
        // Opens the comments as a dialog over this screen, while the comment icon opens them as a
        // full fragment. Both pass the atlas guid.
        CommentListDialogFragment.show(getContext(), new CommentListDialogFragment.Builder().withEntityGuidString(String.valueOf(atlas.getGuid())).withType("atlas"));
        ZhugeUtil.getInstance().sendEvent("图集-点击评论框", new JSONObject());
    }

    @OnClick(R.id.comment)
    public void toCommentList() {
        if (atlas == null )return;
        // The guid and a "commentAtlas" source go to the factory, and the host activity must be a
        // BaseActivity for the cast below.
        NewCommentListFragment fragment = NewCommentListFragment.newInstanceWithFrom(atlas.getGuid(), "commentAtlas");
        ((BaseActivity) getContext()).startFragment(fragment, "CommentListFragment");
        ZhugeUtil.getInstance().sendEvent("图集-点击评论按钮", new JSONObject());
    }

    @OnClick(R.id.upvote)
    public void upvote() {
        if (atlas == null )return;
        // Branches on atlas's own voted flag. bindAtlasInfo has already synced that flag through
        // isUpvoted, so a logged-out user's saved upvote leads to deleteLike.
        if (!atlas.isCurrentUserVoted()) {
            usuallyService.postlike(String.valueOf(atlas.getGuid())).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Object>>() {
                @Override
                public void onNext(TResult<Object> objectTResult) {
                    super.onNext(objectTResult);
                    upvote.setImageResource(R.drawable.thumbed_up);
                    atlas.setUpvoteState(true);
                    // The shown count is read back from atlas after setUpvoteState.
                    showUpvoteCount(atlas.getNumberOfUpvotes());
                    // Records the guid locally so isUpvoted finds it when no user is logged in;
                    // the unlike branch removes it with deleteByGuid.
                    DBManager.getInstance(getContext()).addIfAbsent("upvote", String.valueOf(atlas.getGuid()));
                    EventTracker.trackLike(atlas,true);
                }
            });
        } else {
            usuallyService.deleteLike(String.valueOf(atlas.getGuid())).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Object>>() {
                @Override
                public void onNext(TResult<Object> objectTResult) {
                    super.onNext(objectTResult);
                    upvote.setImageResource(R.drawable.thumb_up);
                    atlas.setUpvoteState(false);
                    showUpvoteCount(atlas.getNumberOfUpvotes());
                    DBManager.getInstance(getContext()).deleteByGuid("upvote", String.valueOf(atlas.getGuid()));
                    EventTracker.trackLike(atlas,false);
                }
            });
        }
    }

    private final Map<String,String> requestParams = new HashMap<>();

}
