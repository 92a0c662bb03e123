/*
 * Renders one group's categories as tiles with an image, a title, an optional superscript badge
 * and an optional red dot. The outer adapter supplies the category list, the red-dot list and the
 * jump listener through setters. onBindViewHolder reads these to fill each tile. The click handler
 * set in onCreateViewHolder reports the tapped category to the listener. The setters only replace
 * references, so the caller must notify before changes appear.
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
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.network.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryItemAdapter extends RecyclerView.Adapter {

    private List<Category> categories = new ArrayList<>();
    private Context context;

    private List<Category> redDotCategories = new ArrayList<>();

    private OnJumpToCategoryListener jumpListener;
    public interface OnJumpToCategoryListener {
        void jumpToCategory(Category category);
    }

    public AllCategoryItemAdapter(List<Category> categories) {
        this.categories = categories;
    }

    public void setRedDotCategories(List<Category> redDotCategories) {
        this.redDotCategories = redDotCategories;
    }

    /**
     * Replaces the list without notifying; the owner calls notifyDataSetChanged afterwards.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder) holder;
        Category category = categories.get(position);

        // Three fixed guids use bundled drawables. Every other guid loads its logo value.
        if ("recommend".equals(category.getGuid())) {
            GlideUtil.loadRoundedRectanglePic(context, R.drawable.home_recommend, categoryItemViewHolder.categoryImage);
        } else if ("shunyan".equals(category.getGuid())) {
            GlideUtil.loadRoundedRectanglePic(context, R.drawable.home_shunyan, categoryItemViewHolder.categoryImage);
        } else if ("fm".equals(category.getGuid())) {
            GlideUtil.loadRoundedRectanglePic(context, R.drawable.home_fm, categoryItemViewHolder.categoryImage);
        } else {
            GlideUtil.loadRoundedRectanglePic(context, category.getLogo(), categoryItemViewHolder.categoryImage);
        }

        categoryItemViewHolder.categoryText.setText(category.getTitle());

        String slugUrl = category.getLogo_superscrip();
        // A null or empty superscript hides the badge with GONE, so it takes no space. The
        // else-branch is needed so a recycled tile drops an earlier badge.
        if (!TextUtils.isEmpty(slugUrl)) {
            categoryItemViewHolder.slug.setVisibility(View.VISIBLE);
            GlideUtil.loadPicWithOutPlaceHolder(context, slugUrl, categoryItemViewHolder.slug);
        } else {
            categoryItemViewHolder.slug.setVisibility(View.GONE);
        }

        // Reset first because holders are recycled. The dot shows only when the list holds a
        // Category equal to this one under equals.
        categoryItemViewHolder.redDot.setVisibility(View.GONE);
        // A null or empty red-dot list leaves every dot hidden.
        if (redDotCategories != null && redDotCategories.size() > 0) {
            if (redDotCategories.contains(category)) {
                categoryItemViewHolder.redDot.setVisibility(View.VISIBLE);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Saved for the image loads in onBindViewHolder.
        context = parent.getContext();

        View v = LayoutInflater.from(context).inflate(R.layout.all_category_item, parent, false);
        final CategoryItemViewHolder viewHolder = new CategoryItemViewHolder(v);

        // The listener is attached once per holder. It reads the position at click time, so it
        // stays correct after recycling.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories != null && categories.size() > 0) {
                    int position = viewHolder.getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION, which is -1, while a change is
                    // pending. This check skips such clicks, as well as positions beyond a
                    // replaced, shorter list.
                    if (position >= 0 && position < categories.size()) {
                        // Without a listener set, taps do nothing.
                        if (jumpListener != null) {
                            jumpListener.jumpToCategory(categories.get(position));
                        }
                    }
                }
            }
        });

        return viewHolder;
    }

    public void setOnJumpToCategoryListener(OnJumpToCategoryListener listener) {
        jumpListener = listener;
    }

    static class CategoryItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_image)
        ImageView categoryImage;
        @BindView(R.id.category_text)
        TextView categoryText;
        @BindView(R.id.category_slug)
        ImageView slug;
        @BindView(R.id.new_tag)
        ImageView redDot;

        public CategoryItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }


}
