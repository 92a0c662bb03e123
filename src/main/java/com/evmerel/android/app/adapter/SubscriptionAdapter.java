/*
 * Lists followable tags and FM albums, each row showing an image or a first-letter placeholder, a
 * name, a description and a follow toggle icon. When the list is not empty, a loading footer row
 * comes after the items. The footer's state comes from the RecyclerViewUtil given through
 * setRecyclerViewUtil. The context is taken in onCreateViewHolder and shared with the focus click
 * listeners and their subscribers, which also read source. Opening a tag or album casts that
 * context to BaseActivity.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter {

    /**
     * Normal rows use type 0. Type 1 is only for the footer at position items.size().
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    private List<Object> items = new ArrayList<>();
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Package-private so the focus listeners and subscribers can read it. It stays null until the
     * first holder is created.
     */
    Context context;
    /**
     * A screen label. It changes the source passed when opening a tag, and it controls whether
     * TagFocusClickListener sends analytics.
     */
    String source = null;


    /**
     * For example, 5 items give 6 rows with the footer at position 5, and an empty list gives 0
     * rows and no footer.
     */
    @Override
    public int getItemCount() {
        // One extra row for the loading footer when there is data
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last item is the footer, which matches the extra row counted
        // in getItemCount.
        if (position == items.size()) {
            return TYPE_LOADING;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a SubscriptionAdapter.ViewHolder is the footer's
        // ProgressBarViewHolder.
        if (holder instanceof SubscriptionAdapter.ViewHolder) {

            SubscriptionAdapter.ViewHolder viewHolder = (SubscriptionAdapter.ViewHolder) holder;
            Object listItem = items.get(position);
            // Items that are neither Tag nor FmAlbum leave the reused row showing whatever it was
            // last bound to.
            if (listItem instanceof Tag) {
                final Tag tag = (Tag) listItem;
                String author_name = tag.getTag();
                String author_signature = tag.getDescription();
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    viewHolder.author_photo.setVisibility(View.GONE);
                    viewHolder.author_photo_text.setVisibility(View.VISIBLE);
                    String str = String.valueOf(author_name.charAt(0));
                    viewHolder.author_photo_text.setText(str);
                } else {
                    viewHolder.author_photo.setVisibility(View.VISIBLE);
                    viewHolder.author_photo_text.setVisibility(View.GONE);
                    GlideUtil.loadPic(context, tag.getTagImageUrlStr(), viewHolder.author_photo);
                }
                viewHolder.author_name.setText(author_name);
                // An empty tag description shows the no_description string. Albums show their
                // description as it is.
                if (TextUtils.isEmpty(author_signature)) {
                    viewHolder.author_signature.setText(context.getResources().getString(R.string.no_description));
                } else {
                    viewHolder.author_signature.setText(tag.getDescription());
                }
                if (tag.isIs_current_user_following()) {
                    viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focused));
                } else {
                    viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focus));
                }

                // A fresh listener is made on each bind and holds this holder, so the later
                // response updates the icon in the row that was tapped.
                viewHolder.focus.setOnClickListener(new TagFocusClickListener(this, tag, viewHolder));

                viewHolder.itemView.setOnClickListener(
                        view -> openTag(tag, view)
                );
            } else if (listItem instanceof FmAlbum) {
                FmAlbum album = (FmAlbum) listItem;
                String author_name = album.getTitle();
                if (TextUtils.isEmpty(album.getImageUrl())) {
                    viewHolder.author_photo.setVisibility(View.GONE);
                    viewHolder.author_photo_text.setVisibility(View.VISIBLE);
                    String str = String.valueOf(author_name.charAt(0));
                    viewHolder.author_photo_text.setText(str);
                } else {
                    viewHolder.author_photo.setVisibility(View.VISIBLE);
                    viewHolder.author_photo_text.setVisibility(View.GONE);
                    GlideUtil.loadPic(context, album.getImageUrl(), viewHolder.author_photo);
                }
                viewHolder.author_name.setText(author_name);
                String author_signature = album.getDescription();
                viewHolder.author_signature.setText(author_signature);
                if (album.is_current_user_following()) {
                    viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focused));
                } else {
                    viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focus));
                }
                viewHolder.focus.setOnClickListener(new AlbumFocusClickListener(this, album, viewHolder));

                viewHolder.itemView.setOnClickListener(
                        view -> openAlbum(album, view)
                );
            }
        } else {
            ((ProgressBarViewHolder) holder).setLoading(recyclerViewUtil.getLoadComplete());
        }

    }

    private void openTag(Tag tag, View view) {
        // A null or empty source, or the one fixed label compared here, becomes an empty string.
        // Any other label is passed through.
        String sourceValue = TextUtils.isEmpty(source) || "感兴趣列表页".equals(source) ? "" : source;
        AllTagFragment allTagFragment = AllTagFragment.createForGuid(String.valueOf(tag.getTag_guid()), sourceValue, "tag");
        ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());

    }

    private void openAlbum(FmAlbum album, View view) {
        // The album guid is passed as a string to the detail fragment's companion factory.
        FmAlbumDetailFragment fragment = FmAlbumDetailFragment.Companion.newInstance(String.valueOf(album.getGuid()));
        ((BaseActivity) context).startFragment(fragment, FmAlbumDetailFragment.class.getName());
    }

    public void setSource(String source) {
        this.source = source;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every creation, so the shared context always comes from the latest parent.
        context = parent.getContext();
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.bt_list_subscription_item, parent, false);
            return new SubscriptionAdapter.ViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(inflate);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_photo)
        public RoundedImageView author_photo;
        @BindView(R.id.author_name)
        public TextView author_name;
        @BindView(R.id.id_focus_iv)
        public ImageView focus;
        @BindView(R.id.author_signature)
        public TextView author_signature;
        @BindView(R.id.id_photo_text)
        public TextView author_photo_text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A large fixed corner radius is set once per holder, not on each bind.
            author_photo.setCornerRadius(200);
        }
    }

    /**
     * Replaces the list by reference and does not notify the adapter of the change.
     */
    public void setData(List<Object> items) {
        this.items = items;
    }

    /**
     * The footer bind calls getLoadComplete on this, so it must be set before a non-empty list is
     * shown.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
