/*
 * Appends one fixed trailing cell to the subclass's items: count, view type, creation and binding
 * all split on whether a position falls inside items, and the extra position is served by a
 * built-in centred text view whose click calls onSeeMore.
 */
package com.evmerel.android.app.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of items followed by one "see more" cell; tapping that cell calls onSeeMore.
 * Subclasses create and bind the item cells and choose their view types (which must not be
 * VIEW_TYPE_SEE_MORE).
 */
public abstract class SeeMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_SEE_MORE = -100;

    public List<T> items = new ArrayList<>();
    protected final Context context;

    public SeeMoreAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public abstract int getContentItemViewType(int position);

    public abstract void onSeeMore();

    @Override
    public int getItemCount() {
        // One more than the items, so an empty list still shows the see-more cell alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 to 2 go to the subclass and position 3 is the see-more
        // cell.
        return position == items.size() ? VIEW_TYPE_SEE_MORE : getContentItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_SEE_MORE) {
            return onCreateContentViewHolder(parent, viewType);
        }
        TextView seeMore = new TextView(parent.getContext());
        seeMore.setText("查看更多");
        seeMore.setGravity(Gravity.CENTER);
        seeMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        seeMore.setOnClickListener(v -> onSeeMore());
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(seeMore) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The see-more cell needs no binding; its text and click listener were set when it was
        // created.
        if (position < items.size()) {
            onBindContentViewHolder(holder, position);
        }
    }
}
