/*
 * Shows a mixed list of users, tags and products as search result rows, followed by one loading
 * footer row whenever the list is not empty. onBindViewHolder picks what to fill by the item's
 * class: names, descriptions, pictures and badges. For users and tags it also wires a follow
 * button that calls MineService, tied to the hosting screen through RxLife. The follow flag, the
 * stored followings and feeds counts, and the EventBus notices change only when a request
 * succeeds, and pendingFollow allows one request per item at a time. context is set only in
 * onCreateViewHolder. The host must be a SkinActivity, a LifecycleOwner and a BaseActivity for the
 * casts to succeed.
 */
package com.evmerel.android.app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.zhuge.SearchTrackerKt;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SearchGridAdapter extends RecyclerView.Adapter {

    /* 用户、Tag、Product混排 */
    private List<Object> dataList = new ArrayList<>();
    /**
     * The RecyclerView's context, overwritten on each onCreateViewHolder call. It stays null until
     * the first holder is created.
     */
    private Context context;
    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * The footer is the single extra position just past the last data item.
     */
    private static final int VIEW_TYPE_PROGRESS = 1;
    /**
     * Set through setRecyclerViewUtil. The footer binding reads getLoadComplete from it, so it
     * must be set before a list with a multiple of 10 items is shown.
     */
    private RecyclerViewUtil recyclerViewUtil; //滑动底部加载
    /**
     * Analytics label of the screen using this adapter. It is passed to the author page and
     * checked before a follow tap is tracked.
     */
    private String sourcePage = null;
    /**
     * Items that have a follow or unfollow request in flight. The set compares identity, not
     * equals, so two equal but distinct objects are tracked apart, and changing an item's fields
     * cannot hide it in the set.
     */
    private final Set<Object> pendingFollow = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size is the footer. For example, with 5 items, positions
        // 0 to 4 are items and 5 is the progress row.
        return position == dataList.size() ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer at all, so 0 items give 0 rows, while 3 items give 4 rows.
        if(dataList.size() > 0) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item holders take the branch below and the footer holder takes the final else. There,
        // the value passed to setLoading is true when the list size is not a multiple of 10 or the
        // loader reports completion. For example, 23 items give true, while 20 items depend on
        // getLoadComplete.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            Object item = dataList.get(position);
            // Holders are reused across users, products and tags, so each branch sets the
            // visibility of the photo, letter, badge and pro views itself, rather than relying on
            // the previous bind.
            if (item instanceof User) {
                final User user = (User) item;
                String signature = user.signature;
                // A null or empty signature falls back to the no_description string.
                if (TextUtils.isEmpty(signature)) {
                    viewHolder.signature.setText(context.getResources().getString(R.string.no_description));
                } else {
                    viewHolder.signature.setText(signature);
                }
                viewHolder.mAuthorText.setVisibility(View.GONE);
                viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                viewHolder.mAuthorPhoto.setCornerRadius(200.f);
                String avatar = user.getAvatarStr();
                // With no avatar URL, a bundled image chosen from the user guid is shown instead
                // of a network load.
                if (TextUtils.isEmpty(avatar)) {
                    viewHolder.mAuthorPhoto.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));
                } else {
                    GlideUtil.loadCirclePic(context, avatar, viewHolder.mAuthorPhoto);
                }

                // Users whose group id is "340" get no follow button at all.
                if("340".equals(user.user_group_id)) {
                    viewHolder.focusView.setVisibility(View.GONE);
                } else {
                    viewHolder.focusView.setVisibility(View.VISIBLE);
                    // Each icon is also registered with the skin activity, so a skin change
                    // redraws it with the matching drawable.
                    if(user.is_current_user_following()) {
                        viewHolder.focusView.setImageResource(R.drawable.ic_focused);
                        ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focused);
                    } else {
                        viewHolder.focusView.setImageResource(R.drawable.ic_focus);
                        ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focus);
                    }
                }

                // A nonzero badge id means a badge applies. The lookup runs twice: once to test it
                // and once to set the image.
                if(VerifiedBadgeUtil.getBadgeResId(user) != 0) {
                    viewHolder.iconV.setVisibility(View.VISIBLE);
                    viewHolder.iconV.setImageResource(VerifiedBadgeUtil.getBadgeResId(user));
                } else {
                    viewHolder.iconV.setVisibility(View.GONE);
                }
                if(user.isPro()) {
                    viewHolder.pro.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pro.setVisibility(View.GONE);
                }
                viewHolder.name.setText(user.username);
                // The listener captures this user and this holder. A holder reused for another
                // item gets a new listener on its next bind.
                viewHolder.focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no stored user key, the user is sent to login and no request is
                        // made.
                        if(TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                            VerifyLoginUtil.loginWithSource(context, "关注");
                            return;
                        }
                        // add returns false when this same user object already has a request
                        // running, so repeated taps send only one request.
                        if (!pendingFollow.add(user)) {
                            return;
                        }

                        // The local flag and icon change only in onNext, after the request
                        // succeeds. A second tap before the request ends is ignored.
                        if(user.is_current_user_following()) {
                            // Unfollow request. Its subscription is bound to the host's lifecycle
                            // through RxLife.
                            Api.createRX(MineService.class)
                                    .unfocusUser(user.user_guid)
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> result) {
                                            super.onNext(result);
                                            // Clearing the pending mark lets the next tap start a
                                            // new request.
                                            pendingFollow.remove(user);

                                            // The holder may have moved to another item while the
                                            // request ran, so the icon changes only if the holder
                                            // still shows this user.
                                            if (isBoundTo(viewHolder, user)) {
                                                viewHolder.focusView.setImageResource(R.drawable.ic_focus);
                                                ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focus);
                                            }
                                            // The model flag is updated even when the row is off
                                            // screen, so the next bind shows the new state.
                                            user.set_current_user_following(false);
                                            int i = AppPreferences.getInstance().getFollowings();
                                            // The stored followings count is kept at zero or
                                            // above. A count of 0 is left unchanged, and 5 becomes
                                            // 4.
                                            if (i >= 1) {
                                                AppPreferences.getInstance().setFollowings(i - 1);
                                            }
                                            // Listeners on EventBus are told that follow data
                                            // changed and that interest lists should refresh.
                                            EventBus.getDefault().post(new ActionEvent("update_focus"));
                                            EventBus.getDefault().post(new ActionEvent("refresh_interested"));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure only the pending mark is cleared. The
                                            // flag and icon keep their old state, so another tap
                                            // retries the same action.
                                            super.onError(e);
                                            pendingFollow.remove(user);
                                        }
                                    });
                        } else {
                            //关注
                            Api.createRX(MineService.class)
                                    .focusUser(user.user_guid)
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> result) {
                                            super.onNext(result);
                                            pendingFollow.remove(user);

                                            if (isBoundTo(viewHolder, user)) {
                                                viewHolder.focusView.setImageResource(R.drawable.ic_focused);
                                                ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focused);
                                            }
                                            user.set_current_user_following(true);
                                            int i = AppPreferences.getInstance().getFollowings();
                                            // The followings count is raised by one with no upper
                                            // check, for example 12 becomes 13.
                                            i++;
                                            AppPreferences.getInstance().setFollowings(i);
                                            EventBus.getDefault().post(new ActionEvent("update_focus"));
                                            EventBus.getDefault().post(new ActionEvent("refresh_interested"));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            pendingFollow.remove(user);
                                        }
                                    });
                        }
                        // Tracking runs right after the request is started, before its result, and
                        // for unfollow taps as well as follow taps. Only the three listed source
                        // pages are tracked. Taps stopped by the login or pending checks never
                        // reach this point.
                        if(!TextUtils.isEmpty(sourcePage) && ("感兴趣列表页".equals(sourcePage)
                                || "作者个人页关注列表".equals(sourcePage)
                                || "作者个人页粉丝列表".equals(sourcePage))) {
                            UserAnalyticsKt.trackFollowAuthor(user.username, sourcePage);
                        }
                    }
                });
                // Tapping anywhere else on the row opens the author page.
                viewHolder.itemView.setOnClickListener(v -> onAuthorClick(user, v));
            } else if (item instanceof Product) {
                final Product product = (Product) item;
                // Products reuse the user row. The follow button becomes an arrow that opens the
                // product, and both badges are hidden.
                viewHolder.name.setText(product.getTitle());
                viewHolder.signature.setText(product.getSimple_desc());
                viewHolder.iconV.setVisibility(View.GONE);
                viewHolder.pro.setVisibility(View.GONE);
                viewHolder.focusView.setVisibility(View.VISIBLE);
                // With no logo, the first character of the title is shown on a red circle. This
                // path needs a non-empty title, since charAt(0) is read.
                if (TextUtils.isEmpty(product.getLogo())) {
                    viewHolder.mAuthorPhoto.setVisibility(View.GONE);
                    viewHolder.mAuthorText.setVisibility(View.VISIBLE);
                    String firstLetter = String.valueOf(product.getTitle().charAt(0));
                    viewHolder.mAuthorText.setText(firstLetter);
                    viewHolder.mAuthorText.setBackgroundResource(R.drawable.red_solid_circle);
                } else {
                    viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                    viewHolder.mAuthorText.setVisibility(View.GONE);
                    // Product logos use a far smaller corner radius than the 200 used for user and
                    // tag pictures.
                    viewHolder.mAuthorPhoto.setCornerRadius(20.f);
                    GlideOptions options = new GlideOptions()
                            .context(context)
                            .url(product.getLogo())
                            .imageView(viewHolder.mAuthorPhoto);
                    GlideUtil.loadPic(options);
                }
                viewHolder.focusView.setImageResource(R.drawable.mine_arrow_icon);
                // The arrow and the whole row lead to the same product page.
                viewHolder.focusView.setOnClickListener(v -> onProductClick(product, v));
                viewHolder.itemView.setOnClickListener(v -> onProductClick(product, v));
                //跳转到产品详情
            } else {
                // Any item that is neither a User nor a Product is cast to Tag, so the list may
                // hold only these three types.
                final Tag tag = (Tag) item;
                viewHolder.name.setText(tag.getTag());
                viewHolder.signature.setText(tag.getDescription());
                viewHolder.iconV.setVisibility(View.GONE);
                viewHolder.pro.setVisibility(View.GONE);
                viewHolder.focusView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    viewHolder.mAuthorPhoto.setVisibility(View.GONE);
                    viewHolder.mAuthorText.setVisibility(View.VISIBLE);
                    // Like products, a tag with no image shows its first character. This needs a
                    // non-empty tag name, and it uses a different red circle drawable.
                    String firstLetter = String.valueOf(tag.getTag().charAt(0));
                    viewHolder.mAuthorText.setText(firstLetter);
                    viewHolder.mAuthorText.setBackgroundResource(R.drawable.red_solid_circle2);
                } else {
                    viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                    viewHolder.mAuthorText.setVisibility(View.GONE);
                    viewHolder.mAuthorPhoto.setCornerRadius(200.f);
                    String avatar = tag.getTagImageUrlStr();
                    GlideUtil.loadCirclePic(context, avatar, viewHolder.mAuthorPhoto);
                }

                // The button reflects the tag's follow flag and is registered with the skin the
                // same way as for users.
                if(tag.isIs_current_user_following()) {
                    viewHolder.focusView.setImageResource(R.drawable.ic_focused);
                    ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focused);
                } else {
                    viewHolder.focusView.setImageResource(R.drawable.ic_focus);
                    ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focus);
                }

                viewHolder.focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                            // Tag follow taps start login with an empty source label, unlike the
                            // "关注" label used for users.
                            VerifyLoginUtil.loginWithSource(context, "");
                            return;
                        }
                        // Same one-request-at-a-time guard as for users, keyed on this tag object.
                        if (!pendingFollow.add(tag)) {
                            return;
                        }
                        // As with users, the flag and icon change only after the request succeeds,
                        // and a second tap before the request ends is ignored.
                        if(tag.isIs_current_user_following()) {
                            Api.createRX(MineService.class)
                                    .unFocusTag(tag.getTag())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> result) {
                                            super.onNext(result);
                                            pendingFollow.remove(tag);

                                            // The icon changes only while this holder still shows
                                            // this tag.
                                            if (isBoundTo(viewHolder, tag)) {
                                                viewHolder.focusView.setImageResource(R.drawable.ic_focus);
                                                ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focus);
                                            }
                                            tag.setIs_current_user_following(false);
                                            // The stored feeds count is kept at zero or above. Any
                                            // count of 0 or less is written back as 0.
                                            int feeds = AppPreferences.getInstance().getFeedsCount();
                                            if (feeds > 0) {
                                                AppPreferences.getInstance().setNumberOfFeeds(feeds - 1);
                                            } else {
                                                AppPreferences.getInstance().setNumberOfFeeds(0);
                                            }
                                            // Tags update the feeds count and post
                                            // "update_num_feeds", where users update the
                                            // followings count and post "update_focus".
                                            EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
                                            EventBus.getDefault().post(new ActionEvent("refresh_interested"));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            pendingFollow.remove(tag);
                                        }
                                    });
                        } else {
                            Api.createRX(MineService.class)
                                    .focusTag(tag.getTag())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> result) {
                                            super.onNext(result);
                                            pendingFollow.remove(tag);

                                            if (isBoundTo(viewHolder, tag)) {
                                                viewHolder.focusView.setImageResource(R.drawable.ic_focused);
                                                ((SkinActivity) context).updateSkinItem(viewHolder.focusView, "src", R.drawable.ic_focused);
                                            }
                                            tag.setIs_current_user_following(true);
                                            int feeds = AppPreferences.getInstance().getFeedsCount();
                                            // Following a tag raises the feeds count by one, for
                                            // example 7 becomes 8.
                                            AppPreferences.getInstance().setNumberOfFeeds(feeds + 1);
                                            EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
                                            EventBus.getDefault().post(new ActionEvent("refresh_interested"));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            pendingFollow.remove(tag);
                                        }
                                    });
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(v -> onTagClick(tag, v));
            }
        } else {
            ((ProgressBarViewHolder) holder).setLoading(dataList.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only place context is set. It takes the parent's context each time a holder
        // is created.
        context = parent.getContext();
        View view;
        // The footer view type gets the shared progress bar layout. Every other type gets the
        // subscription row layout.
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.bt_list_subscription_item, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * The given list is kept as is, not copied, and every row is redrawn. Later changes to that
     * list appear only after another notify.
     */
    public void setList(List<Object> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * One row for a user, product or tag. Fields are filled by ButterKnife.bind in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_photo_text)
        TextView mAuthorText;
        @BindView(R.id.author_photo)
        RoundedImageView mAuthorPhoto;
        @BindView(R.id.icon_v)
        ImageView iconV;
        @BindView(R.id.id_focus_iv)
        ImageView focusView;
        @BindView(R.id.author_name)
        TextView name;
        @BindView(R.id.author_signature)
        TextView signature;
        @BindView(R.id.divider)
        TextView divider;
        @BindView(R.id.pro)
        ImageView pro;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Gives the small follow button a larger touch area, passing 10 to ViewUtil.
            ViewUtil.expandTouchArea(focusView, 10);
        }
    }

    /**
     * Opens the author page with the sourcePage label, then records the search result click.
     */
    private void onAuthorClick(User user, View v) {
        AuthorFragment.openAuthorUserWithPage(context, user, sourcePage);
        SearchTrackerKt.trackSearchResultClick(user);
    }

    /**
     * Needs context to be a BaseActivity to push the product page.
     */
    private void onProductClick(Product product, View v) {
        ProductFragment fragment = ProductFragment.newInstance(product);
        ((BaseActivity) context).startFragment(fragment, ProductFragment.class.getName());
        SearchTrackerKt.trackSearchResultClick(product);
    }

    private void onTagClick(Tag tag, View v) {
        // Opens the tag page by its guid, converted to a string, with an empty second argument and
        // the label "tag".
        AllTagFragment allTagFragment = AllTagFragment.createForGuid(String.valueOf(tag.getTag_guid()), "", "tag");
        ((BaseActivity)context).startFragment(allTagFragment, AllTagFragment.class.getName());
        SearchTrackerKt.trackSearchResultClick(tag);
    }

    /**
     * Checks that the holder still shows this exact item. getAdapterPosition is negative
     * (NO_POSITION) for a holder no longer in the adapter. The range check rules out the footer
     * and removed rows, and the identity check rules out a position now holding another object.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, Object item) {
        int pos = holder.getAdapterPosition();
        return pos >= 0 && pos < dataList.size() && dataList.get(pos) == item;
    }
}
