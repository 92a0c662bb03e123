/*
 * Loads one atlas by id from AtlasService and shows its images in a ChildViewPager nested inside
 * the parent fragment's pager, with author, upvote, comment, bookmark and share controls around
 * it. onChildCreateView binds the views, registers with EventBus, sets up the adapter and both
 * pager links, then calls loadMore, whose response fills atlas and atlasContents and calls
 * updateView. Every click handler and the CommentEvent subscriber read the shared atlas field and
 * return early while it is still null. Upvote and bookmark actions call the server first and
 * change icons and counters only in their callbacks; for users with no login key, upvote state
 * comes from a local DB table.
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
import com.evmerel.android.app.adapter.ImagePagerAdapter;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.atlas.AtlasContent;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.ShowEvent;
import com.evmerel.android.app.imagepager.ChildViewPager;
import com.evmerel.android.app.imagepager.Compat;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.atlas.AtlasService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.util.AnimationUtil;
import com.evmerel.android.app.util.AvatarShowRuleUtil;
import com.evmerel.android.app.util.EventBusUtil;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.NumberUtil;
import com.evmerel.android.app.util.StringResUtils;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.VUtil;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.widget.BtToast;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.CommonZhugeUtilKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Shows one atlas as a swipeable image pager. onChildCreateView reads parentFragment.viewPager:
 * the one given to setParentFragment, else the fragment that holds this page.
 */
public class AtlasDetailPagerFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {

    Unbinder unbinder;
    /**
     * The only thing needed to load the page; it is restored from savedInstanceState in
     * onChildCreateView.
     */
    int atlasId;
    final List<AtlasContent> atlasContents = new ArrayList<>();
    @BindView(R.id.pager)
    ChildViewPager pager;
    /**
     * Created in onChildCreateView and handed the new list on every load.
     */
    ImagePagerAdapter imagePagerAdapter;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.number_of_upvote)
    TextView numberOfUpvote;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.number_of_comment)
    TextView numberOfComment;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.number_of_collect)
    TextView numberOfCollect;
    @BindView(R.id.share)
    ImageView share;
    UsuallyService usuallyService;
    /**
     * Null until loadMore's response arrives; each click handler checks it before use.
     */
    Atlas atlas;
    /**
     * Either given through setParentFragment or, if still null when the view is created, taken
     * from getParentFragment().
     */
    AtlasDetailParentFragment parentFragment;
    @BindView(R.id.hover_scrollview)
    HoverScrollView hoverScrollView;
    int contentHeight;
    @BindView(R.id.loading)
    MyMKLoader mLoader;
    @BindView(R.id.click_to_comment)
    TextView clickToComment;
    @BindView(R.id.top_bar)
    LinearLayout topBar;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.upvote_layout)
    RelativeLayout upvoteLayout;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    View rootView;

    /**
     * sourceId and sourceType are set only by the three-argument newInstance and are not written
     * by onSaveInstanceState.
     */
    private String sourceId;
    private String sourceType;
    private final Map<String, String> extraParams = new HashMap<>();

    /**
     * The id is kept only in a field and no arguments Bundle is used; onSaveInstanceState keeps it
     * for a fragment the system makes again. The parent fragment is set separately through
     * setParentFragment.
     */
    public static AtlasDetailPagerFragment newInstance(int atlasId) {
        AtlasDetailPagerFragment atlasDetailPagerFragment = new AtlasDetailPagerFragment();
        atlasDetailPagerFragment.atlasId = atlasId;
        return atlasDetailPagerFragment;
    }

    public static AtlasDetailPagerFragment newInstance(int atlasId,String sourceId,String sourceType) {
        AtlasDetailPagerFragment atlasDetailPagerFragment = new AtlasDetailPagerFragment();
        atlasDetailPagerFragment.atlasId = atlasId;
        atlasDetailPagerFragment.sourceId = sourceId;
        atlasDetailPagerFragment.sourceType = sourceType;
        return atlasDetailPagerFragment;
    }

    /**
     * Opens the author page with the source label "图集" and a null third argument.
     */
    private void openAuthorPage(User user, View v) {
        AuthorFragment.openAuthorUserWithSource(getContext(),user,null,"图集");
    }

    /**
     * Required by TabHolderScrollingContent; this page does nothing with it.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
    }

    /**
     * Users with an empty unique key are sent to login verification and nothing is bookmarked.
     * Otherwise the current bookmark flag picks bookmark or cancel. The callback sets the flag,
     * redraws the count from atlas.getNumberOfBookmarks() and swaps the icon.
     */
    @OnClick(R.id.collect)
    public void collect() {
        if(atlas == null)return;
        if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
            VerifyLoginUtil.initVerify(getContext(),"");
        }else{
            if(!atlas.isCurrentUserBookmarked()){
                UsuallyServiceUtil.bookmark(String.valueOf(atlas.getGuid()), atlas.getNumberOfBookmarks(), atlas, new UsuallyServiceUtil.Callback() {
                    @Override
                    public void callback(long postId, boolean success) {
                        atlas.setCollectState(true);
                        updateCollectNumber(atlas.getNumberOfBookmarks());
                        collect.setImageResource(R.drawable.collected);
                        BtToast.makeText("收藏成功");
                    }
                });
            }else{
                UsuallyServiceUtil.cancelBookmark(String.valueOf(atlas.getGuid()), atlas.getNumberOfBookmarks(), atlas, new UsuallyServiceUtil.Callback() {
                    @Override
                    public void callback(long postId, boolean success) {
                        atlas.setCollectState(false);
                        updateCollectNumber(atlas.getNumberOfBookmarks());
                        collect.setImageResource(R.drawable.collect);
                        BtToast.makeText("取消收藏成功");
                    }
                });
            }
        }
    }

    /**
     * Event id 0 adds one comment and 8 removes one; any other id changes nothing. The int
     * returned by addNumberOfComments or subNumberOfComments goes straight to the counter.
     */
    @Subscribe
    public void commentSucess(CommentEvent commentEvent){
        if(atlas == null)return;
        if (commentEvent.getEventId() == 0) {
            updateCommentNumber(atlas.addNumberOfComments());
        } else if (commentEvent.getEventId() == 8) {
            updateCommentNumber(atlas.subNumberOfComments());
        }
    }

    public ChildViewPager getPager() {
        return pager;
    }

    /**
     * With no login key there is no server vote state, so the local "upvote" table is asked
     * whether it holds this guid, and the answer is written back into atlas. Logged-in users get
     * the flag from the server response. upvote() reads atlas.isCurrentUserVoted() directly, so
     * for those users it depends on updateView having run this first.
     */
    public boolean isUserVoted(){
        if(atlas == null)return false;
        if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
            DBManager dbManager = DBManager.getInstance(getContext());
            boolean voteState = dbManager.existsGuid("upvote",String.valueOf(atlas.getGuid()));
            atlas.setCurrentUserVoted(voteState);
            return voteState;
        }else{
            return atlas.isCurrentUserVoted();
        }
    }

    @Override
    public void loadMore() {
        // Requests the whole atlas in one call. fields and author_fields choose which attributes
        // come back, and both image size values are worked out from the screen through
        // ScreenSizeUtil.
        Map<String, String> hashMap = new HashMap<>(3);
        hashMap.put("fields", "number_of_comments;number_of_upvotes;if_current_user_voted;number_of_bookmarks;if_current_user_bookmarked;atlas_content;authors;atlas_cover_image;share_title;share_link;share_image;share_description");
        int width = ScreenSizeUtil.getScreenWidth();
        hashMap.put("atlas_image_size",ScreenSizeUtil.getImageSizeWidth(width));
        hashMap.put("share_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        hashMap.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle.
        Api.createRX(AtlasService.class).getAtlasDetail(atlasId, hashMap)
                .to(RxLife.toMain(this))
                .subscribe(new BaseSubscriber<TResult<Atlas>>() {
                    @Override
                    public void onNext(TResult<Atlas> atlasTResult) {
                        super.onNext(atlasTResult);
                        // ButterKnife's unbind nulls bound fields, so a response that arrives
                        // after onDestroyView finds pager null and is dropped.
                        if (pager == null) return;
                        atlas = atlasTResult.getResultData();
                        updateView();
                        // Content is replaced, not appended. atlasContents is a field that
                        // outlives the view, so it is cleared before a later load refills it.
                        atlasContents.clear();
                        atlasContents.addAll(atlas.getAtlasContent());
                        imagePagerAdapter.setAtlasContents(atlasContents);
                        // The adapter is set again on each load, after its list has been replaced.
                        pager.setAdapter(imagePagerAdapter);
                        imagePagerAdapter.notifyDataSetChanged();
                        //阅读记录添加
                        DBManager dbManager1 = DBManager.getInstance(getContext());
                        // Each successful load records the atlas as a recent read, stamped with
                        // the current time.
                        dbManager1.saveRecentRead("recent_read_articles", RecentReadEntity.getAtlasRecentReadEntity(atlas, System.currentTimeMillis()));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system recreates the fragment, the field set by newInstance is gone, so the id
        // comes from the state saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            atlasId = savedInstanceState.getInt("atlasId");
        }
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_atlas_detail, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        // Registered here and unregistered in onDestroyView, so ShowEvent and CommentEvent reach
        // this page only while its view exists.
        EventBusUtil.register(this);
        usuallyService = Api.createRX(UsuallyService.class);
        contentHeight = ScreenSizeUtil.getScreenHeight() - ScreenSizeUtil.Dp2Px(209);
        imagePagerAdapter = new ImagePagerAdapter(getContext());
        // The adapter gets the hover panel so the image pages can work with it.
        imagePagerAdapter.setHoverScrollView(hoverScrollView);
        pager.setCurrentItem(0);
        // The hover panel's title, description and page counter are refreshed from onPageScrolled,
        // posted to the next animation frame, so they follow a swipe as it happens. position
        // counts from 0 but is shown from 1; for example, position 2 of 5 pages shows 3 of 5.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private void updateHoverScrollView(int position){
                if (atlas != null && hoverScrollView != null) {
                    hoverScrollView.setTitle(atlas.getTitle());
                    hoverScrollView.setDescription(atlasContents.get(position).getDescription());
                    hoverScrollView.setCurrentNum(position + 1);
                    hoverScrollView.setTotalNum(atlasContents.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
                Compat.postOnAnimation(hoverScrollView, () -> updateHoverScrollView(position));
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Links the nested pagers in both directions. A fragment the system made again has no
        // parentFragment set, so it takes the fragment that holds it.
        if (parentFragment == null) {
            parentFragment = (AtlasDetailParentFragment) getParentFragment();
        }
        parentFragment.viewPager.setChildViewPager(pager);
        pager.setParentViewPager(parentFragment.viewPager);
        // Grows each action icon's touch area by 10, in whatever unit ViewUtil.expandTouchArea
        // uses.
        ViewUtil.expandTouchArea(upvote, 10);
        ViewUtil.expandTouchArea(comment, 10);
        ViewUtil.expandTouchArea(collect, 10);
        ViewUtil.expandTouchArea(share, 10);
        // Loading starts last, because onNext writes to the pager, the adapter and the views bound
        // above.
        loadMore();
        return rootView;
    }



    /**
     * Undoes what onChildCreateView set up: the bound views are released and the EventBus
     * subscriptions end.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Status bar setup waits until the view exists, because it uses the bound topBar.
        setStatusBar();
    }

    /**
     * Hiding slides topBar up by its height plus the status bar height, bottomBar down by its
     * height, and the hover panel down by its content height; showing moves all three back to 0.
     * For example, a 150 px top bar under a 60 px status bar moves to -210.
     */
    @Subscribe
    public void scroll(ShowEvent showEvent) {
        if (!showEvent.isShown()) {
            AnimationUtil.translateYAnimation(topBar, -topBar.getHeight() - ScreenSizeUtil.getStatusBarHeight(getContext()));
            AnimationUtil.translateYAnimation(bottomBar, bottomBar.getHeight());
            AnimationUtil.translateYAnimation(hoverScrollView, hoverScrollView.getContentHeight());
        } else {
            AnimationUtil.translateYAnimation(topBar, 0);
            AnimationUtil.translateYAnimation(bottomBar, 0);
            AnimationUtil.translateYAnimation(hoverScrollView, 0);
        }
    }

    /**
     * Only takes effect for the pager links if called before onChildCreateView; after that, the
     * fallback to getParentFragment() has already run.
     */
    public void setParentFragment(AtlasDetailParentFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only atlasId is saved; everything else is fetched again by loadMore.
        outState.putInt("atlasId", atlasId);
    }

    @Override
    protected void setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this,true,topBar);
        MyStatusBarUtil.setDarkMode(getActivity());
    }

    @OnClick(R.id.share)
    public void share() {
        if(atlas == null)return;
        // Every share field comes from the server response, through the share_* names in
        // loadMore's fields list.
        BtShareLinkPopWindow btShareLinkPopWindow = new BtShareLinkPopWindow.Builder()
                .setContext(getContext())
                .setShareTitle(atlas.getShareTitle())
                .setShareDescription(atlas.getShare_description())
                .setShareImgUrl(atlas.getShareImgUrl())
                .setEntityGuid(String.valueOf(atlas.getGuid()))
                .setShareEntity(atlas)
                .setShareLink(atlas.getShareLink())
                .build();
        // Shown with no gravity at offset 0,0 in the window that holds rootView.
        btShareLinkPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    @OnClick(R.id.click_to_comment)
    public void toComment() {
        if(atlas == null)return;
        // Starts a new comment of type "atlas" on this atlas's guid, then records a usage event.
        CommentUtil.createComment(getContext(),String.valueOf(atlas.getGuid()),"atlas");
        ZhugeUtil.getInstance().usualEvent("图集-点击评论框", new JSONObject());
    }

    @OnClick(R.id.comment)
    public void toCommentList() {
        if(atlas == null)return;
        // Opens the comment list for this atlas with withOpenCreateComment(false), while toComment
        // goes straight to creating a comment.
        CommentListDialogFragment.show(getContext(), new CommentListDialogFragment.Builder().withEntityGuid(atlas.getGuid()).withType("atlas").withOpenCreateComment(false));
        ZhugeUtil.getInstance().usualEvent("图集-点击评论按钮", new JSONObject());
    }

    public void updateCollectNumber(int numberOfCollects){
        // A zero count uses INVISIBLE rather than GONE, so the icon layout keeps its width.
        // Non-zero values are formatted by StringResUtils.formatCount (99+).
        if (numberOfCollects == 0) {
            numberOfCollect.setVisibility(View.INVISIBLE);
        } else {
            numberOfCollect.setText(StringResUtils.formatCount(numberOfCollects));
            numberOfCollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same zero rule as updateCollectNumber: a count of 0 keeps its space but hides
     * the label.
     */
    public void updateCommentNumber(int numberOfComments){
        if (numberOfComments == 0) {
            numberOfComment.setVisibility(View.INVISIBLE);
        } else {
            numberOfComment.setText(StringResUtils.formatCount(numberOfComments));
            numberOfComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same zero and format rule for the upvote label.
     */
    public void updateUpvoteNumber(int numberOfUpvotes){
        if (numberOfUpvotes == 0) {
            numberOfUpvote.setVisibility(View.INVISIBLE);
        } else {
            numberOfUpvote.setText(StringResUtils.formatCount(numberOfUpvotes));
            numberOfUpvote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counters are pushed only when they are non-zero, so for a zero count the label stays as the
     * layout first drew it instead of going through update*Number(0). Author clicks are wired only
     * when the atlas has an author.
     */
    public void updateView() {
        if (atlas == null) return;
        User user = atlas.getAuthor();
        if (user != null) {
            AvatarShowRuleUtil.setAvatar(avatar, user,getContext());
            VUtil.setPro(avatar, user);
            VUtil.setV(author, user);
            View.OnClickListener clickListener = v -> openAuthorPage(user, v);
            author.setOnClickListener(clickListener);
            avatar.setOnClickListener(clickListener);
        }
        if (atlas.getNumberOfComments() != 0) {
            updateCommentNumber(atlas.getNumberOfComments());
        }
        if (atlas.getNumberOfUpvotes() != 0) {
            updateUpvoteNumber(atlas.getNumberOfUpvotes());
        }
        if (atlas.getNumberOfBookmarks() > 0) {
            updateCollectNumber(atlas.getNumberOfBookmarks());
        }
        // isUserVoted is called here partly for its side effect: for users with no login key it
        // copies the local vote state into atlas before any upvote click.
        if (isUserVoted()) {
            upvote.setImageResource(R.drawable.thumbed_up);
        } else {
            upvote.setImageResource(R.drawable.thumb_up);
        }
        if(atlas.isCurrentUserBookmarked()) {
            collect.setImageResource(R.drawable.collected);
        } else {
            collect.setImageResource(R.drawable.collect);
        }
    }

    /**
     * Picks like or unlike from atlas.isCurrentUserVoted(), with no login check, unlike collect.
     * When a response arrives, the icon and flag change, the count is read again from atlas, and
     * the guid is added to or removed from the local "upvote" table that isUserVoted reads.
     */
    @OnClick(R.id.upvote)
    public void upvote() {
        if (atlas == null) return;
        if(!atlas.isCurrentUserVoted()){
            usuallyService
                    .postlike(String.valueOf(atlas.getGuid())).to(RxLife.toMain(this))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectTResult) {
                            super.onNext(objectTResult);
                            upvote.setImageResource(R.drawable.thumbed_up);
                            atlas.setUpvoteState(true);
                            updateUpvoteNumber(atlas.getNumberOfUpvotes());
                            DBManager dbManager = DBManager.getInstance(getContext());
                            dbManager.addIfAbsent("upvote",String.valueOf(atlas.getGuid()));
                            CommonZhugeUtilKt.zhugeCommonUpvote(atlas,true);
                        }
                    });
        }else{
            usuallyService
                    .deleteLike(String.valueOf(atlas.getGuid())).to(RxLife.toMain(this))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectTResult) {
                            super.onNext(objectTResult);
                            upvote.setImageResource(R.drawable.thumb_up);
                            atlas.setUpvoteState(false);
                            updateUpvoteNumber(atlas.getNumberOfUpvotes());
                            DBManager dbManager = DBManager.getInstance(getContext());
                            dbManager.deleteByGuid("upvote", String.valueOf(atlas.getGuid()));
                            CommonZhugeUtilKt.zhugeCommonUpvote(atlas,false);
                        }
                    });
        }
    }
}
