/*
 * Feeds a RecyclerView with a mixed list of users, products and tags, all drawn in one row layout,
 * plus a footer row whose loading state depends on the LoadMoreHelper. Binding picks each row's
 * look from the item's type. Users and tags get a follow button wired to FocusUserClickListener or
 * FocusTagClickListener, while products get a fixed, non-clickable icon. Each row opens its own
 * fragment on tap. The context is captured in onCreateViewHolder and reused by binding and by the
 * listeners and subscribers, which reach it and source through package access.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and tells row kinds
 * apart with instanceof.
 */
public class SearchAllGridAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setItems. setItems stores the given reference
     * itself, and a null list would fail in getItemCount.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Set in onCreateViewHolder, so it stays null until the first row is created; bind code, the
     * click listeners and the subscribers all read it.
     */
    Context context;

    public void setItems(List<Object> items) {
        this.items = items;
        // Redraws every row including the footer, since both row positions and the footer index
        // follow items.size().
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra row for the load-more footer when there is content
        if (items.size() > 0) {
            // Example: with 10 items the count is 11, and position 10 is the footer.
            return items.size() + 1;
        } else {
            // An empty list gives 0 rows and no footer, so the footer bind never runs with size 0.
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = footer, 0 = regular item
        if (position == items.size()) {
            // With 10 items, position 10 gets type 1, which onCreateViewHolder maps to the
            // progress-bar layout.
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Regular rows are ViewHolder; every other holder is cast to ProgressBarViewHolder in the
        // else branch.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Position is below items.size() here, because only position items.size() yields a
            // footer holder.
            final Object object = items.get(position);
            if (object instanceof User) {
                final User user = (User) object;
                viewHolder.name.setText(user.getUsername());
                String signature = user.getSignature();
                if (TextUtils.isEmpty(signature)) {
                    viewHolder.signature.setText(context.getResources().getString(R.string.no_description));
                } else {
                    viewHolder.signature.setText(signature);
                }
                viewHolder.mAuuthorText.setVisibility(View.GONE);
                viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                viewHolder.mAuthorPhoto.setCornerRadius(200);
                // Without an avatar string the placeholder comes from AvatarUtil.getDefaultAvatar,
                // keyed by the user's guid.
                if (TextUtils.isEmpty(user.getAvatarStr())) {
                    ((ViewHolder) holder).mAuthorPhoto.setImageResource(AvatarUtil.getDefaultAvatar(user.getUser_guid()));
                } else {
                    GlideUtil.loadCirclePic(context, user.getAvatarStr(), viewHolder.mAuthorPhoto);
                }

                // Each bind sets both the drawable and a fresh listener, since a recycled holder
                // may still show the previous row's state.
                if (user.is_current_user_following()) {
                    viewHolder.focusView.setImageResource(R.drawable.focus_bg_selected);
                } else {
                    viewHolder.focusView.setImageResource(R.drawable.unfocus_bg);
                }
                viewHolder.focusView.setOnClickListener(new FocusUserClickListener(this, user, viewHolder));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's source is passed on unless it is null, empty or the first
                        // listed label; in those cases null is passed.
                        AuthorFragment fragment = AuthorFragment.Companion.newInstance(user.getUser_guid(), null,
                                !TextUtils.isEmpty(source) && !"感兴趣列表页".equals(source) ? source : null);
                        ((BaseActivity) context).startFragment(fragment, AuthorFragment.class.getName());
                    }
                });
            } else if (object instanceof Product) {
                final Product product = (Product) object;
                viewHolder.name.setText(product.getTitle());
                viewHolder.signature.setText(product.getSimple_desc());
                if (TextUtils.isEmpty(product.getLogo())) {
                    viewHolder.mAuthorPhoto.setVisibility(View.GONE);
                    viewHolder.mAuuthorText.setVisibility(View.VISIBLE);
                    // Without a logo the title's first character stands in, so the title must be
                    // non-empty here.
                    final String tagStr = String.valueOf(product.getTitle().charAt(0));
                    viewHolder.mAuuthorText.setText(tagStr);
                    viewHolder.mAuuthorText.setBackgroundResource(R.drawable.liked_solid_bg);
                } else {
                    viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                    viewHolder.mAuuthorText.setVisibility(View.GONE);
                    viewHolder.mAuthorPhoto.setCornerRadius(40);
                    GlideUtil.loadRoundedRectanglePic(context, product.getLogo(), viewHolder.mAuthorPhoto, 7);
                }
                // Products have no follow action. The icon is fixed, and any listener or
                // clickability left by a recycled user or tag row is cleared.
                viewHolder.focusView.setImageResource(R.drawable.ic_focused);
                viewHolder.focusView.setOnClickListener(null);
                viewHolder.focusView.setClickable(false);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductFragment fragment = ProductFragment.newInstance(product);
                        ((BaseActivity) context).startFragment(fragment, ProductFragment.class.getName());
                    }
                });
            } else {
                // Any item that is neither User nor Product is cast to Tag, so items may hold only
                // these three types.
                final Tag tag = (Tag) object;
                viewHolder.name.setText(tag.getTag());
                viewHolder.signature.setText(tag.getDescription());
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    viewHolder.mAuthorPhoto.setVisibility(View.GONE);
                    viewHolder.mAuuthorText.setVisibility(View.VISIBLE);
                    // Same first-character fallback as products, so the tag text must be
                    // non-empty; only the background drawable differs.
                    final String tagStr = String.valueOf(tag.getTag().charAt(0));
                    viewHolder.mAuuthorText.setText(tagStr);
                    viewHolder.mAuuthorText.setBackgroundResource(R.drawable.guanzhu_bule);
                } else {
                    viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                    viewHolder.mAuuthorText.setVisibility(View.GONE);
                    viewHolder.mAuthorPhoto.setCornerRadius(200);
                    GlideUtil.loadCirclePic(context, tag.getTagImageUrlStr(), viewHolder.mAuthorPhoto);
                }
                if (tag.isIs_current_user_following()) {
                    ((ViewHolder) holder).focusView.setImageResource(R.drawable.focus_bg_selected);
                } else {
                    ((ViewHolder) holder).focusView.setImageResource(R.drawable.unfocus_bg);
                }
                ((ViewHolder) holder).focusView.setOnClickListener(new FocusTagClickListener(this, tag, viewHolder));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag's guid is converted to a string for createForGuid, with an empty
                        // second argument and the type label tag.
                        AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(tag.getTag_guid()), "", "tag");
                        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
                    }
                });
            }
        } else {
            ProgressBarViewHolder mHolder = (ProgressBarViewHolder) holder;
            // a full page of 10 means more may follow, unless loading has ended
            if (items.size() % 10 == 0 && !recyclerViewUtil.isLoadEnded()) {
                // Example: 20 items with loading not ended give setLoading(false); 23 items, or 20
                // after loading has ended, give setLoading(true).
                mHolder.setLoading(false);
            } else {
                mHolder.setLoading(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Storing the parent's context here is what gives onBindViewHolder and the listeners a
        // non-null context.
        this.context = context;
        if (viewType == 0) {
            // Type 0 inflates the shared item layout and type 1 the footer layout, each by a plain
            // numeric resource id.
            final View view = LayoutInflater.from(context).inflate(2131558472, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(2131558864, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * ButterKnife binds the views in the constructor; focusView, name, signature and the image or
     * letter view are reset for each item in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mAuthorPhoto)
        RoundedImageView mAuthorPhoto;
        @BindView(R.id.mAuuthorText)
        TextView mAuuthorText;
        @BindView(R.id.focusView)
        ImageView focusView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.signature)
        TextView signature;
        @BindView(R.id.divider)
        TextView divider;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Package-private label, read by the user row tap and by FocusUserClickListener for its follow
     * report; null means no label.
     */
    String source = null;

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Read only by the footer bind to check whether loading has ended, so setRecyclerViewUtil must
     * be called before a footer row binds.
     */
    private LoadMoreHelper recyclerViewUtil;

}
