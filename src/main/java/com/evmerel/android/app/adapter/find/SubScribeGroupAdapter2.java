/*
 * Adapter for subscription-group cards on top of SeeMoreAdapter. Each card shows a group's title
 * and its tags in a nested list that does not scroll. Cards alternate between a green and a blue
 * layout by position, and margins depend on whether a card is first, last or in between. When a
 * group has more than 3 tags, the card's text view becomes a load button. Its TagLoadClickListener
 * fetches the next page, and TagListSubscriber swaps it into the holder's tags. The see-more
 * action opens TopicListFragment, which needs the context to be a BaseActivity.
 */
package com.evmerel.android.app.adapter.find;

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
import com.evmerel.android.app.adapter.SubScribeAdapter;
import com.evmerel.android.app.bean.TopicSubscribeEntity;
import com.evmerel.android.app.fragment.TopicListFragment;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.ShadowLayout;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.recyclerview.SeeMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubScribeGroupAdapter2 extends SeeMoreAdapter<TopicSubscribeEntity.ItemsBean> {

    /**
     * Non-static inner class, so it uses the adapter's context. It owns the card's tag list and
     * the adapter that shows it. Binding and page loads refill that list in place and then notify
     * tagAdapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subscripton_left_icon)
        ImageView subscriptonLeftIcon;
        @BindView(R.id.subscripton_text)
        TextView subscriptonText;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.subscripiton_title)
        TextView title;
        @BindView(R.id.subscripiton_right_icon)
        ImageView subscriptionRightIcon;
        @BindView(R.id.shadowLayout)
        ShadowLayout shadowLayout;

        final SubScribeAdapter tagAdapter;
        final List<Object> tags = new ArrayList<>();
        /**
         * Offset of this card's next tag request. Each bind and each loaded page sets it.
         */
        int loadedTagCount = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // With vertical scrolling turned off, the tag rows stay inside the card instead of
            // scrolling on their own.
            recyclerview.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            tagAdapter = new SubScribeAdapter(context, tags);
            recyclerview.setAdapter(tagAdapter);
        }
    }

    private final int viewTypeGreen = 1;
    private final int viewTypeBlue = 2;
    final int viewTypeThird = 3;
    final Context context;
    /**
     * 15dp goes on the outer edges, left of the first card and right of the last. 8dp sits between
     * cards.
     */
    private final int firstItemMargin = ScreenUtils2.dpToPxInt(15);
    private final int middleItemMargin = ScreenUtils2.dpToPxInt(8);

    public SubScribeGroupAdapter2(Context context, List<TopicSubscribeEntity.ItemsBean> itemsBeans) {
        super(context);
        this.context = context;
        this.items = itemsBeans;
    }

    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.loadedTagCount = items.get(position).getTags().size();
        viewHolder.title.setText(items.get(position).getTitle());
        viewHolder.tags.clear();
        viewHolder.tags.addAll(items.get(position).getTags());
        viewHolder.tagAdapter.notifyDataSetChanged();
        // The button appears only when the group reports more than 3 tags in total: tags_num 4
        // shows it, 3 hides it. Each bind attaches a new listener that captures the current
        // position and holder.
        if (items.get(position).getTags_num() > 3) {
            viewHolder.subscriptonText.setVisibility(View.VISIBLE);
            viewHolder.subscriptonText.setOnClickListener(new TagLoadClickListener(this, position, viewHolder));
        } else {
            viewHolder.subscriptonText.setVisibility(View.GONE);
        }
        // 处理margin
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // Example with 4 cards: position 0 gets left 15dp and right 0; positions 1 and 2 get left
        // 8dp and right 0; position 3 gets left 8dp and right 15dp. A single card matches only the
        // first branch, so it gets left 15dp and right 0.
        if (position == 0) {
            layoutParams.leftMargin = firstItemMargin;
            layoutParams.rightMargin = 0;
        } else if (position == items.size() - 1) {
            layoutParams.leftMargin = middleItemMargin;
            layoutParams.rightMargin = firstItemMargin;
        } else {
            layoutParams.leftMargin = middleItemMargin;
            layoutParams.rightMargin = 0;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case viewTypeGreen:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_header_green, parent, false);
                return new ViewHolder(itemView);
            case viewTypeBlue:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_header_blue, parent, false);
                return new ViewHolder(itemView);
        }
        return null;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Alternates by parity: 0 is green, 1 blue, 2 green.
        if (position % 2 == 0) {
            return viewTypeGreen;
        }
        return viewTypeBlue;
    }

    @Override
    public void onSeeMore() {
        TopicListFragment fragment = new TopicListFragment();
        ((BaseActivity) context).startFragment(fragment, TopicListFragment.class.getName());
    }
}
