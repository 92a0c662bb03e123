/*
 * Shows special-column tags as fixed-size cover images; tapping a cover opens SpecialFragment for
 * that tag and passes on the analytics source when one is set. The cover size is computed in
 * onCreateViewHolder and passed to GlideUtil on each bind, so binding relies on RecyclerView
 * having created the holder first.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.fragment.SpecialFragment;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 特色专栏
 */

public class FindSpecialRecommendAdapter extends RecyclerView.Adapter<FindSpecialRecommendAdapter.ViewHolder> {
    /**
     * Cover size in pixels, used as the Glide target size for every cover.
     */
    int coverWidth;
    int coverHeight;
    private String source = null;
    /**
     * Set only by the three-argument constructor; binds load images through GlideUtil with the
     * context instead.
     */
    RequestManager requestManager;

    final Context context;
    /**
     * Lists given to the constructors are used as is, so setList clears and refills the caller's
     * list.
     */
    List<Tag> tags = new ArrayList<>();

    public FindSpecialRecommendAdapter(RequestManager requestManager, Context context, List<Tag> tags) {
        this.requestManager = requestManager;
        this.context = context;
        this.tags = tags;
    }

    public FindSpecialRecommendAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    public FindSpecialRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private void onItemClick(Tag tag, View v) {
        // Builds the fragment from the tag's guid and name; context must be a BaseActivity because
        // it is cast to start the fragment.
        SpecialFragment specialFragment = SpecialFragment.newInstance(tag.getTag_guid(), tag.getTag());
        // A null or empty source is not passed to the fragment.
        if (!TextUtils.isEmpty(source)) {
            specialFragment.setSourceZhuge(source);
        }
        ((BaseActivity) context).startFragment(specialFragment, "SpecialFragment");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tag tag = tags.get(position);
        GlideUtil.loadPic(new GlideOptions().context(context).url(tag.getCoverImageUrl()).imageView(holder.image).width(coverWidth).height(coverHeight));
        View.OnClickListener onClickListener = v -> onItemClick(tag, v);
        // The listener is reset on each bind so it holds the tag for this position.
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.special_recommend_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Recomputed for every new holder, but the result depends only on context, so every holder
        // gets the same size.
        coverWidth = ScreenUtils2.dpToPxWithContext(context,155.0F);
        coverHeight = ScreenUtils2.dpToPxWithContext(context,95.0F);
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
        // Clears and refills in place; the caller must notify the adapter.
        this.tags.clear();
        this.tags.addAll(tags);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }


}
