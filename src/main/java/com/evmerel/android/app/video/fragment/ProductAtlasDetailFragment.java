/*
 * Shows one product's image atlas in a nested pager and keeps the comment count, upvote count and
 * overlay bars in step with user actions and bus events. onChildCreateView binds the views,
 * registers for events, links this pager with the parent fragment's pager and calls loadMore. The
 * response fills product and contents, and the pager adapter, the hover panel and every click
 * handler read those two fields. setParentFragment must be called before the view is created,
 * because onChildCreateView dereferences parentFragment. Each handler returns early while product
 * is still null.
 */
package com.evmerel.android.app.video.fragment;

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
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.video.ProductContent;
import com.evmerel.android.app.bean.video.VideoTopicProduct;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.EnabledEvent;
import com.evmerel.android.app.imagepager.ChildViewPager;
import com.evmerel.android.app.imagepager.FramePoster;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.MyStatusBarUtil;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.video.adapter.VideoTopicProductImagePagerAdapter;
import com.evmerel.android.app.video.network.VideoService;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//commodity图集详情
public class ProductAtlasDetailFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {
    /**
     * The guid is kept in a plain field rather than in the arguments bundle, and loadMore passes
     * it unchanged to the detail request.
     */
    public static ProductAtlasDetailFragment newInstance(String guid) {
        ProductAtlasDetailFragment fragment = new ProductAtlasDetailFragment();
        fragment.guid = guid;
        return fragment;
    }

    Unbinder unbinder;
    String guid;
    UsuallyService usuallyService;

    View rootView;
    VideoTopicProductImagePagerAdapter imagePagerAdapter;
    @BindView(R.id.hover_scrollview)
    HoverScrollView hoverScrollView;
    @BindView(R.id.top_bar)
    LinearLayout topBar;
    @BindView(R.id.click_to_comment)
    TextView clickToComment;
    @BindView(R.id.number_of_comment)
    TextView numberOfComment;
    @BindView(R.id.number_of_upvote)
    TextView numberOfUpvote;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    /**
     * Holds the pages of the current product; the same list object is handed to the adapter, and
     * its size is the total shown in the hover panel.
     */
    final List<ProductContent> contents = new ArrayList<>();

    @BindView(R.id.loading)
    MyMKLoader mLoader;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.upvote_layout)
    RelativeLayout upvoteLayout;
    @BindView(R.id.pager)
    ChildViewPager pager;

    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;


    /**
     * Set by the parent through setParentFragment; it must be non-null and its viewPager bound
     * before onChildCreateView runs.
     */
    ProductAtlasDetailParentFragment parentFragment;

    public ChildViewPager getPager() {
        return pager;
    }

    /**
     * Null until the first successful response arrives; share, comment, upvote and event handlers
     * all return early while it is null.
     */
    VideoTopicProduct product;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_product_atlas_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The collect button is hidden and no handler is wired to it here.
        collectLayout.setVisibility(View.GONE);
        EventBusHelper.registerSafely(this);
        usuallyService = Api.createRX(UsuallyService.class);
        // Leaves 209dp free below the hover area; for example, a 2000px-tall screen at density 3
        // gives 2000 - 627 = 1373px.
        hoverHeight = ScreenUtils2.screenHeight() - ScreenUtils2.dpToPxInt(209);
        imagePagerAdapter = new VideoTopicProductImagePagerAdapter(getContext());
        imagePagerAdapter.setScrollView(hoverScrollView);

        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe, so the title, summary and page
                // counter are rewritten many times per drag; the update is handed to FramePoster
                // together with hoverScrollView.
                FramePoster.postFrame(hoverScrollView, () -> updateHover(position));
            }

            // Both views are null-checked because the posted update may run after product is
            // cleared or the views are unbound; max lines are reset to unlimited on every call.
            private void updateHover(int position) {
                if (product != null && hoverScrollView != null) {
                    hoverScrollView.setTitle(product.getTitle());
                    hoverScrollView.getTitleView().setMaxLines(Integer.MAX_VALUE);
                    hoverScrollView.setDescription(product.getSummary());
                    hoverScrollView.getDescriptionView().setMaxLines(Integer.MAX_VALUE);
                    // Converts the zero-based page index to a one-based label, so position 2 of
                    // five pages shows 3 of 5.
                    hoverScrollView.setCurrentNum(position + 1);
                    hoverScrollView.setTotalNum(contents.size());
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The two pagers reference each other in both directions so that touch scrolling can be
        // shared between them; this needs the parent's view already bound.
        parentFragment.viewPager.setChildViewPager(pager);
        pager.setParentViewPager(parentFragment.viewPager);
        ViewUtil.addPressEffect(share);
        // The request starts as soon as the view exists; until it returns, the loader stays
        // visible and product stays null.
        loadMore();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here matches registerSafely in onChildCreateView, so bus events no longer
        // reach the fields that unbind has just cleared.
        EventBus.getDefault().unregister(this);
    }

    int hoverHeight;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

    /**
     * When disabled, the top bar slides up by its own height plus the status bar height, the
     * bottom bar slides down by its height, and the hover panel slides down by its content height.
     * For example, a 150px top bar with a 72px status bar moves to -222. When enabled, all three
     * return to 0.
     */
    @Subscribe
    public void scroll(final EnabledEvent event) {
        if (!event.isEnabled()) {
            AnimationHelper.translateY(topBar, -topBar.getHeight() - ScreenUtils2.statusBarHeight(getContext()));
            AnimationHelper.translateY(bottomBar, bottomBar.getHeight());

            AnimationHelper.translateY(hoverScrollView, (float) hoverScrollView.getContentHeight());
        } else {
            AnimationHelper.translateY(topBar, 0);
            AnimationHelper.translateY(bottomBar, 0);
            AnimationHelper.translateY(hoverScrollView, 0);
        }
    }

    @Override
    protected void setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this, true, topBar);
        StatusBarUtil.clearDarkStatusIcons(getActivity());
    }

    @Override
    public void adjustScroll(int scrollHeight, int currentHeaderHeight) {

    }

    /**
     * Builds the share popup from the loaded product; the guid is turned into text with
     * String.valueOf, and the popup is shown at the origin of rootView.
     */
    @OnClick(R.id.share)
    public void share() {
        if (product == null) return;
        new BtShareLinkPopWindow.Builder()
                .setContext(getContext())
                .setShareTitle(product.getShareTitle()).setShareDescription(product.getShare_description())
                .setShareImgUrl(product.getShareImgUrl()).setEntityGuid(String.valueOf(product.getGuid())).setShareEntity(product).setShareLink(product.getShareLink())
                .build().showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Opens the create-comment dialog under the type "atlas" and sends a named analytics event
     * with an empty JSON payload.
     */
    @OnClick(R.id.click_to_comment)
    public void toComment() {
        if (product == null) return;
        CommentUtil.openCreateCommentDialog(getContext(), product.getGuid(), "atlas");
        ZhugeUtil.getInstance5().sendEvent("产品-点击评论框", new JSONObject());
    }

    /**
     * Opens the comment list under the type "videoTopicProduct" without opening the create dialog,
     * then sends a named analytics event.
     */
    @OnClick(R.id.comment_layout)
    public void toCommentList() {
        if (product == null) return;
        CommentListDialogFragment.show(getContext(), new CommentListDialogFragment.Builder()
                .withEntityGuidString(product.getGuid())
                .withType("videoTopicProduct").withOpenCreateComment(false));
        ZhugeUtil.getInstance5().sendEvent("产品-点击评论按钮", new JSONObject());
    }

    private final Map<String, String> extras = new HashMap<>();

    /**
     * Asks only for the listed fields and sizes the product images from the screen width; share
     * images are sized with a fixed dp pair.
     */
    @Override
    public void loadMore() {
        final Map<String, String> map = new HashMap<>(3);
        map.put("fields", "product_content;summary;share_title;share_link;share_image;share_description;number_of_comments;number_of_upvotes;if_current_user_voted");
        map.put("product_image_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.screenWidth()));
        map.put("share_image_size", ScreenUtils2.getSizePair96x72Dp(getContext()));

        // RxLife ties the subscription to this fragment's view lifecycle.
        Api.createRX(VideoService.class).getVideoProductAtlasDetail(guid, map).to(RxLife.to(getViewLifecycleOwner()))
                .subscribe(new BaseSubscriber<TResult<VideoTopicProduct>>() {
                    @Override
                    public void onNext(TResult<VideoTopicProduct> tResult) {
                        super.onNext(tResult);
                        // The loader is hidden only in onNext; onError passes straight to the base
                        // subscriber.
                        mLoader.setVisibility(View.GONE);
                        product = tResult.getResultData();
                        // Counts are drawn before the pages are replaced, so the counters update
                        // even while the adapter is being reset.
                        refreshCounts();
                        // contents is cleared first; each successful load holds the full list once.
                        contents.clear();
                        contents.addAll(product.getProduct_content());
                        imagePagerAdapter.setProducts(contents);
                        // Setting the adapter again after setProducts makes the pager rebuild its
                        // pages from the refreshed list.
                        pager.setAdapter(imagePagerAdapter);
                        imagePagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Zero uses INVISIBLE rather than GONE, so the badge keeps its space in the layout; other
     * values go through NumberFormatUtil.formatCapped.
     */
    public void setCommentCount(int count) {
        if (count == 0) {
            numberOfComment.setVisibility(View.INVISIBLE);
        } else {
            numberOfComment.setText(NumberFormatUtil.formatCapped(count));
            numberOfComment.setVisibility(View.VISIBLE);
        }
    }

    public void setUpvoteCount(int count) {
        if (count == 0) {
            numberOfUpvote.setVisibility(View.INVISIBLE);
        } else {
            numberOfUpvote.setText(NumberFormatUtil.formatCapped(count));
            numberOfUpvote.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A logged-in user, meaning a non-empty unique key, relies on the server flag. Otherwise the
     * local "upvote" table is checked for the guid, and the result is written back into product so
     * that upvote() later sends that local state.
     */
    public boolean isUpvoted() {
        if (product == null) return false;
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            return product.getIf_current_user_voted();
        } else {
            boolean voted = DBManager.getInstance(getContext()).existsGuid("upvote", String.valueOf(product.getGuid()));
            product.setIf_current_user_voted(voted);
            return voted;
        }
    }

    /**
     * The count is redrawn only when it is nonzero, so a count already on screen is never hidden
     * here; only the upvote callback can hide it by passing zero to setUpvoteCount.
     */
    private void updateUpvoteView() {
        if (product == null) return;
        if (isUpvoted()) {
            upvote.setImageResource(R.drawable.thumbed_up);
        } else {
            upvote.setImageResource(R.drawable.thumb_up);
        }
        if (product.getNumber_of_upvotes() != 0) {
            setUpvoteCount(product.getNumber_of_upvotes());
        }
    }

    /**
     * Sends the current count and voted flag; the callback stores the returned values in product
     * before redrawing, so isUpvoted reads the new flag.
     */
    @OnClick(R.id.upvote_layout)
    public void upvote() {
        if (product == null) return;
        UsuallyServiceUtil.setUpvote(product.getGuid(), product.getNumber_of_upvotes()
                , product.getIf_current_user_voted()
                , product
                , getContext(), new UsuallyServiceUtil.Callback() {
            @Override
            public void callback(long numberOfUpvotes, boolean ifCurrentUserVoted) {
                product.setNumber_of_upvotes((int) numberOfUpvotes);
                product.setIf_current_user_voted(ifCurrentUserVoted);
                updateUpvoteView();
                // Called again after updateUpvoteView because that method skips a zero count; this
                // is the path that hides the badge when the vote count drops to 0.
                setUpvoteCount((int) numberOfUpvotes);
            }
        });
    }

    /**
     * Only events for this product's guid are counted. Types 0 and 10 add one, with a floor of 1,
     * and type 8 removes one, with a floor of 0. Other types are ignored. For example, a count of
     * 0 with type 8 gives -1, which is clamped to 0, and the badge is hidden.
     */
    @Subscribe
    public void commentSuccess(CommentEvent event) {
        if (product == null) return;
        if (!event.getComment().getComment_post_guid().equals(product.getGuid())) return;
        switch (event.getType()) {
            case 0:
            case 10:
                int numberOfComment = product.getNumber_of_comments() + 1;
                if (numberOfComment < 1) numberOfComment = 1;
                product.setNumber_of_comments(numberOfComment);
                setCommentCount(numberOfComment);
                break;
            case 8:
                numberOfComment = product.getNumber_of_comments() - 1;
                if (numberOfComment < 0) numberOfComment = 0;
                product.setNumber_of_comments(numberOfComment);
                setCommentCount(numberOfComment);
                break;
        }
    }

    /**
     * The comment badge is set only for a nonzero count, so a product with no comments leaves the
     * badge in its layout state.
     */
    public void refreshCounts() {
        if (product == null) return;
        if (product.getNumber_of_comments() != 0) {
            setCommentCount(product.getNumber_of_comments());
        }
        updateUpvoteView();
    }

    public void setParentFragment(ProductAtlasDetailParentFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

}
