/*
 * Shows a mixed list of SpecialColumn and TagSpecial objects using one row layout. Each row
 * displays a cover, a title, and follower and post counts, and a tap opens AllTagFragment for that
 * item's tag guid. The adapter keeps the list reference it receives instead of copying it. The
 * owner therefore changes that list and calls notify itself.
 */
package com.evmerel.android.app.fragment.mine.subscription;

import android.content.Context;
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
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SubSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list here is replaced by the constructor argument before any use.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Also used to start fragments, so it must be a BaseActivity or the cast in the open methods
     * fails.
     */
    final Context context;
    RecyclerViewUtil recyclerViewUtil;

    public SubSpecialAdapter(Context context,
                             List<Object> items
    ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context)
                .inflate(R.layout.item_subscription_special, parent, false);
        // Both item kinds share this layout and the single view type.
        return new ViewHolder(itemview);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = items.get(position);
        if (o instanceof SpecialColumn) {

            SpecialColumn column = (SpecialColumn) o;
            // For a column with 12 followers and 5 posts, the two texts read "12关注 / " and "5篇文章",
            // which show side by side as "12关注 / 5篇文章".
            GlideUtil.loadPic(context, column.getColumnCoverImageUrl(), ((ViewHolder) holder).banner);
            ((ViewHolder) holder).title.setText(column.getTitle());
            ((ViewHolder) holder).numberOfFocus.setText(column.getNumber_of_followers() + "关注 / ");
            ((ViewHolder) holder).numberOfPosts.setText(column.getNumberOfPosts() + "篇文章");
            // The listener is replaced on every bind, so a recycled holder opens the item now in
            // this position.
            holder.itemView.setOnClickListener((v) -> {
                openColumnPage(column, v);
            });

        } else if (o instanceof TagSpecial) {
            TagSpecial special = (TagSpecial) o;
            // With a null background URL no load is started, and the banner keeps whatever image
            // the holder already had.
            if (special.getTagSpecialBackgroundImageUrl() != null) {
                GlideUtil.loadPic(context, special.getTagSpecialBackgroundImageUrl(), ((ViewHolder) holder).banner);
            }

            ((ViewHolder) holder).title.setText(special.getTag());
            ((ViewHolder) holder).numberOfFocus.setText(special.getNumber_of_followers() + "关注 / ");
            ((ViewHolder) holder).numberOfPosts.setText(special.getNumberOfPosts() + "篇文章");
            holder.itemView.setOnClickListener((v) -> {
                openSpecialPage(special, v);

            });
        }
    }

    /**
     * Converts the column's tag guid with String.valueOf before passing it. The third argument,
     * "specialColumn", tells this item kind apart from "specialTag".
     */
    private void openColumnPage(SpecialColumn column, View v) {
        AllTagFragment f =
                AllTagFragment
                        .Companion
                        .createForGuid(String.valueOf(column.getTag_guid()), "", "specialColumn");
        ((BaseActivity) context).startFragment(f, AllTagFragment.class.getName());
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled by ButterKnife when
     * it is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.number_of_focus)
        TextView numberOfFocus;
        @BindView(R.id.number_of_posts)
        TextView numberOfPosts;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Passes the topic's guid unchanged, with the "specialTag" label.
     */
    private void openSpecialPage(TagSpecial special, View v) {
        AllTagFragment f =
                AllTagFragment
                        .Companion
                        .createForGuid(special.getTag_guid(), "", "specialTag");
        ((BaseActivity) context).startFragment(f, AllTagFragment.class.getName());
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must call a
     * notify method afterwards.
     */
    public void setList(List<Object> items) {
        this.items = items;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
