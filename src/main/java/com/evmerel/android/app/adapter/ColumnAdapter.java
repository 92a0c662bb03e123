/*
 * Shows category columns with a trailing progress-bar footer row, built the same way as the
 * auction list. The count and type add the footer, creation stores the parent context, and binding
 * loads the logo and title and, on tap, opens a category fragment for that entry.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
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
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter {
    private final List<Category> categories;

    private final int defaultViewType = 0;
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Assigned in onCreateViewHolder and read during binding and click handling.
     */
    private Context context;

    public ColumnAdapter(List<Category> categories) {
        this.categories = categories;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        if (categories == null) {
            return 0;
        }
        // Returns 0 when the list is null and otherwise one more than the size, so 5 categories
        // give 6 rows.
        return categories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the size is the footer row, type 1.
        if (position == categories.size()) {
            return 1;
        }
        return defaultViewType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer's flag is true when the size is not a multiple of 10 (for example 15) or when
        // recyclerViewUtil reports the load complete. For 20 categories with loading not complete,
        // it is false. recyclerViewUtil must be set before the footer binds.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtil.loadPic(context, categories.get(position).getLogoUrl(), viewHolder.image);
            viewHolder.title.setText(categories.get(position).getTitle());
            // Uses the position captured at bind time and passes the guid, the title, the
            // special-feed flag and false. The context must be a BaseActivity.
            holder.itemView.setOnClickListener(v -> {
                HomeCategoryFragment homeCategoryFragment = HomeCategoryFragment.newInstanceFull(categories.get(position).getGuid(), categories.get(position).getTitle(), categories.get(position).is_special_feed(), false);
                ((BaseActivity) context).startFragment(homeCategoryFragment, HomeCategoryFragment.class.getName());
            });
        } else if (holder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) holder).setLoading(!(categories.size() % 10 == 0) || recyclerViewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == defaultViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_column_item, parent, false);
            return new ViewHolder(view);
        }
        //加载更多
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
        return new ProgressBarViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
