/*
 * Feeds a shared list of SpecialColumn entries to a RecyclerView, with one extra footer row after
 * the last entry that holds a progress bar. Entry rows show a cover image, title and summary, and
 * a tap opens an AllTagFragment for the column's tag. The footer's loading state comes from the
 * list size and from the RecyclerViewUtil given through setViewUtil. The adapter stores the
 * caller's list reference, so the owner changes it in place and calls notifyDataSetChanged.
 */
package com.evmerel.android.app.fragment;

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
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.List;

public class SpecialColumnAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the footer row binds, because the footer branch of onBindViewHolder
     * dereferences it.
     */
    private RecyclerViewUtil viewUtil;
    private final List<SpecialColumn> columns;
    private final int defaultType = 0;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. bind uses it for dp conversion, image loading and as a BaseActivity to start
     * fragments.
     */
    private Context context;
    public SpecialColumnAdapter(List<SpecialColumn> columns) {
        this.columns = columns;
    }
    public void setViewUtil(RecyclerViewUtil viewUtil) {
        this.viewUtil = viewUtil;
    }

    /**
     * A null list yields no rows at all, not even the footer. Otherwise, for example, 10 columns
     * give 11 rows.
     */
    @Override
    public int getItemCount() {
        // one extra item for the progress bar footer
        return this.columns == null ? 0 : this.columns.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // The position just past the last column is the footer. With 10 columns, position 10
        // returns type 1 and positions 0 to 9 return defaultType.
        if (i == columns.size()) {
            return 1;
        }
        return defaultType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer branch below passes true when the size is not a multiple of 10 or viewUtil
        // reports load complete. For example, 23 columns give true, while 20 depend on
        // getLoadComplete.
        if (holder instanceof ViewHolder) {
            ViewGroup.LayoutParams params;
            // Titles of four or more characters size to their text, and shorter ones get a fixed
            // 94dp width. A 3-character title still takes 94dp.
            if (columns.get(position).getTitle().length() >= 4) {
                params = ((ViewHolder) holder).title.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((ViewHolder) holder).title.setLayoutParams(params);
            } else {
                params =  ((ViewHolder) holder).title.getLayoutParams();
                params.width = ScreenUtils2.dpToPxWithContext(context, 94.0F);
                ((ViewHolder) holder).title.setLayoutParams(params);
            }
            ((ViewHolder) holder).title.setText(columns.get(position).getTitle());
            // Glide is asked to load only when a cover URL exists.
            if (columns.get(position).getColumnCoverImageUrl() != null) {
                GlideUtil.loadPic(context, columns.get(position).getColumnCoverImageUrl(), ((ViewHolder) holder).image);
            }
            ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).content.setText(columns.get(position).getColumn_summary());
            // The listener captures the bound position. A tap passes the column's tag_guid as a
            // string, an empty second argument and the label specialColumn.
            holder.itemView.setOnClickListener(view -> {
                final AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(columns.get(position).getTag_guid()), "", "specialColumn");
                ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
            });

        } else if (holder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) holder).setLoading(columns.size() % 10 != 0 || viewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Caching the parent's context here is what onBindViewHolder relies on.
        context = viewGroup.getContext();
        View itemView;
        // Any other type, which here is only the footer's 1, inflates the progress bar layout.
        if (i == defaultType) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_column_item, viewGroup, false);
            return new ViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_bar, viewGroup, false);
            return new ProgressBarViewHolder(itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills image, title and content before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
