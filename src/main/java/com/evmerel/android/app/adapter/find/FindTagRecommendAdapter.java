/*
 * Shows recommended topic tags as a row of image cards, with each tag name wrapped in "# ... #".
 * Tapping a card opens AllTagFragment for that tag's guid together with the stored source.
 * ButterKnife fills the holder's views through FindTagRecommendAdapter$ViewHolder_ViewBinding.
 * Each bind sets margins from the item's index, giving the row 15dp of outer padding and 10dp gaps
 * between cards.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 推荐话题
 */

public class FindTagRecommendAdapter extends RecyclerView.Adapter<FindTagRecommendAdapter.ViewHolder> {
    /**
     * Set only by the three-argument constructor and not used for image loading, which goes
     * through GlideUtil.
     */
    RequestManager requestManager;
    private String source = null;
    final Context context;
    List<Tag> tags = new ArrayList<>();

    /**
     * Converted from dp to pixels once, when the adapter is built.
     */
    private final int horizontalPadding = ScreenUtils2.dpToPxInt(15);
    private final int innerSpacing = ScreenUtils2.dpToPxInt(10);

    public FindTagRecommendAdapter(RequestManager requestManager, Context context, List<Tag> tags) {
        this.requestManager = requestManager;
        this.context = context;
        this.tags = tags;
    }

    public FindTagRecommendAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    public FindTagRecommendAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(ViewHolder holder, View v) {
        if (tags != null && tags.size() > 0) {
            // The position is read from the holder at click time, because the listener is attached
            // once and the holder is later bound to other positions. A click during a layout
            // change gives NO_POSITION or an index past the list, and is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= tags.size()) {
                return;
            }
            // The guid goes through String.valueOf and "tag" is passed as the last argument;
            // context must be a BaseActivity.
            AllTagFragment allTagFragment = AllTagFragment.createForGuid(String.valueOf(tags.get(position).getTag_guid()), source,"tag");
            ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tag tag = tags.get(position);
        String tagImageUrl = tag.getTagImageUrl();
        GlideUtil.loadPic(context,tagImageUrl, holder.image);
        holder.tag.setText("# "+tag.getTag()+" #");
        // The cast relies on RecyclerView giving its children RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)(holder.itemView.getLayoutParams());
        if (tags != null && tags.size() > 0){
            // Example with 3 tags: index 0 gets left 15dp and right 0, index 1 gets left 10dp and
            // right 0, index 2 gets left 10dp and right 15dp. A single tag takes only the first
            // branch.
            if (position == 0){
                layoutParams.leftMargin = horizontalPadding;
                layoutParams.rightMargin = 0;
            }else if(position == tags.size() - 1){
                layoutParams.leftMargin = innerSpacing;
                layoutParams.rightMargin = horizontalPadding;
            }else{
                layoutParams.leftMargin = innerSpacing;
                layoutParams.rightMargin = 0;
            }
            // Params are set on every bind because a recycled holder still has the margins from
            // its previous position.
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_recommend_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Attached once per holder; onItemClick finds the current position when the click happens.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    public void setList(List<Tag> tags) {
        // Clears and refills in place, so a list given to a constructor changes as well; the
        // caller must notify the adapter.
        this.tags.clear();
        this.tags.addAll(tags);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.image_layout)
        RoundConstraintLayout imageLayout;
        @BindView(R.id.tag)
        TextView tag;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }


}
