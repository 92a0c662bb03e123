/*
 * Shows tags in a RecyclerView. Each row has an image or first-letter badge, a name, a description
 * and a follow icon, and a single progress row follows the items when the list is not empty. The
 * list is the caller's own object, so whoever fills it must call notifyDataSetChanged. A row tap
 * opens a tag screen in the hosting BaseActivity, and a follow tap goes to TagFollowClickListener,
 * whose subscribers update the row and item in place.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so TagFollowClickListener and its subscribers can use it. It stays null
     * until the first onCreateViewHolder.
     */
    Context context;

    private final List<Categories> categories;
    private final RecyclerViewUtil util;

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_PROGRESS = 1;

    public TopicAdapter(List<Categories> categories, RecyclerViewUtil util) {
        this.categories = categories;
        this.util = util;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items give 11 rows, the last one a progress row. An empty list gives 0
        // rows, so no progress row shows.
        return categories.size() > 0 ? categories.size() + 1 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item is the progress row.
        return position == categories.size() ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    /**
     * The progress row gets setLoading(true) when the item count is not a multiple of 10 or the
     * util reports loading complete. For example, 23 items give true, while with 20 items it
     * depends on the util.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Categories categories = this.categories.get(i);

            String tag = categories.getTag();
            String description = categories.getDescription();
            // With no image a text badge shows the tag's first character instead, for example "M"
            // for "Music". So the tag must be non-empty here.
            if (categories.getTag_image() == null) {
                holder.author_photo.setVisibility(View.GONE);
                holder.author_photo_text.setVisibility(View.VISIBLE);
                String firstLetter = String.valueOf(tag.charAt(0));
                holder.author_photo_text.setText(firstLetter);
            } else {
                holder.author_photo.setVisibility(View.VISIBLE);
                holder.author_photo_text.setVisibility(View.GONE);
                GlideUtil.loadPic(context, categories.getTag_image().toString(), holder.author_photo);
            }


            holder.author_name.setText(tag);
            // A null or empty description falls back to the no_description string.
            if (TextUtils.isEmpty(description)) {
                holder.author_signature.setText(context.getResources().getString(R.string.no_description));
            } else {
                holder.author_signature.setText(categories.getDescription());
            }

            // The icon is set in both branches because a recycled holder may still show the
            // previous row's icon.
            if (categories.isIs_current_user_following()) {
                holder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focused));
            } else {
                holder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focus));
            }

            // A new listener on each bind captures this row's item and holder, not those of a row
            // the holder showed before.
            holder.focus.setOnClickListener(new TagFollowClickListener(this, categories, holder));

            holder.itemView.setOnClickListener(view -> openTagFragment(categories, view));
        } else if (viewHolder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) viewHolder).setLoading(!(categories.size() % 10 == 0) || util.getLoadComplete());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The context is overwritten on every call with the parent's context, which bind and the
        // click paths use later.
        context = viewGroup.getContext();
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_subscription_item, viewGroup, false);
            return new ViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, viewGroup, false);
            return new ProgressBarViewHolder(view);
        }

    }

    public void onTextChanged(String text) {
    }

    private void openTagFragment(Categories categories, View view) {
        // The tag guid is turned into a string, and the cast requires the context to be a
        // BaseActivity.
        AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(categories.getTag_guid()), "", "tag");
        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());

    }

    /**
     * ButterKnife.bind fills these fields from the row view, so they are set before the
     * constructor goes on.
     */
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

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A radius of 200 is applied to the photo view when the holder is created.
            author_photo.setCornerRadius(200);
        }
    }

}
