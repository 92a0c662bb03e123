/*
 * Shows a short list of subscribed tags or categories, each row with a title, an image or a
 * first-letter placeholder, and a follower count. The item list is of mixed types, and
 * onBindViewHolder fills a row according to the item's runtime type:
 * TopicSubscribeEntity.ItemsBean.TagsBean or Categories. An item of any other type leaves the
 * recycled row's views as they were. Tapping a row opens AllTagFragment for the item's tag guid
 * through the host, so the context must be a BaseActivity.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.bean.TopicSubscribeEntity;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.NumberFormatUtil;

import java.util.List;

public class SubScribeAdapter extends RecyclerView.Adapter<SubScribeAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list is kept by reference, so changes the caller makes show up on the next bind.
     */
    private final List<Object> items;

    public SubScribeAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the last shown row hides its divider. With five items the count is 3, so position 2
        // hides it. Both branches set visibility because holders are reused.
        if (position == getItemCount() - 1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        if (items.get(position) instanceof TopicSubscribeEntity.ItemsBean.TagsBean) {
            TopicSubscribeEntity.ItemsBean.TagsBean tag = (TopicSubscribeEntity.ItemsBean.TagsBean) items.get(position);
            holder.subscriptionTitle.setText(tag.getTag());
            // With no image URL, the first character of the tag name takes the icon's place.
            if (TextUtils.isEmpty(tag.getTag_image())) {
                holder.subscriptionIcon.setVisibility(View.GONE);
                holder.subscriptionText.setVisibility(View.VISIBLE);
                holder.subscriptionText.setText(String.valueOf(tag.getTag().charAt(0)));
            } else {
                holder.subscriptionText.setVisibility(View.GONE);
                holder.subscriptionIcon.setVisibility(View.VISIBLE);
                GlideUtil.loadPic(context, tag.getTag_image(), holder.subscriptionIcon);
            }
            // The formatted follower count is followed by the localized suffix from resources.
            holder.subscription.setText(NumberFormatUtil.formatWanCount(((TopicSubscribeEntity.ItemsBean.TagsBean) items.get(position)).getNumber_of_followers()) + context.getResources().getString(R.string.people_has_follow));
            // The lambda captures the bind-time position and reads the item again from the list
            // when tapped.
            holder.itemView.setOnClickListener(view -> {
                AllTagFragment allTagFragment = AllTagFragment.createForGuid(((TopicSubscribeEntity.ItemsBean.TagsBean)items.get(position)).getTag_guid(), "", "tag");
                ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
            });
        } else if (items.get(position) instanceof Categories) {
            Categories mCategories = (Categories) items.get(position);
            holder.subscriptionTitle.setText(mCategories.getTag());
            // Here only a null image counts as missing, and the value is turned into a string with
            // toString before loading.
            if (mCategories.getTag_image() != null) {
                holder.subscriptionIcon.setVisibility(View.VISIBLE);
                holder.subscriptionText.setVisibility(View.GONE);
                GlideUtil.loadPic(context, ((Categories) items.get(position)).getTag_image().toString(), holder.subscriptionIcon);
            } else {
                holder.subscriptionIcon.setVisibility(View.GONE);
                holder.subscriptionText.setVisibility(View.VISIBLE);
                holder.subscriptionText.setText(String.valueOf(mCategories.getTag().charAt(0)));
            }
            // This branch appends a fixed literal suffix rather than the string resource the tag
            // branch uses.
            holder.subscription.setText(NumberFormatUtil.formatWanCount(((Categories) items.get(position)).getNumber_of_followers()) + "人订阅");
            holder.itemView.setOnClickListener(view -> openTagFragment(position, view));
        }
    }

    /**
     * Treats the item at position as Categories, which holds because only the Categories branch
     * installs this handler. It passes an empty source and the "tag" type.
     */
    private void openTagFragment(int position, View view) {
        AllTagFragment allTagFragment = AllTagFragment.createForGuid(((Categories) items.get(position)).getTag_guid(), "", "tag");
        ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
    }

    /**
     * A null list gives 0 rows. Otherwise 10 items give 3 rows and 2 items give 2.
     */
    @Override
    public int getItemCount() {
        // Shows at most three entries
        return items == null ? 0 : Math.min(items.size(), 3);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching binding
     * class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subscripiton_icon)
        ImageView subscriptionIcon;
        @BindView(R.id.subscription_text)
        TextView subscriptionText;
        @BindView(R.id.subscription)
        TextView subscription;
        @BindView(R.id.subscription_title)
        TextView subscriptionTitle;
        @BindView(R.id.line)
        View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
