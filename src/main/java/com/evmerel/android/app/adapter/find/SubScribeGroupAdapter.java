/*
 * Shows subscription groups as cards that alternate between a green and a blue header layout by
 * position. Each holder owns a nested, non-scrolling tag list backed by its own SubScribeAdapter,
 * and a bind copies the group's tags into it. When a group has more tags than the preview size, a
 * header text view acts as a pager. Each click fetches the next page from the server, starting at
 * the holder's loadedTagCount, and replaces the shown tags with that page. Paging wraps back to
 * the first page once the count reaches the group's total, and bind-time margins give the first
 * and last cards a wider outer gap.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.SubScribeAdapter;
import com.evmerel.android.app.bean.Categories;
import com.evmerel.android.app.bean.TopicSubscribeEntity;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ExploreService;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.ShadowLayout;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubScribeGroupAdapter extends RecyclerView.Adapter<SubScribeGroupAdapter.ViewHolder> {

    /**
     * Only the parity of a position chooses between these two layout codes.
     */
    private final int viewTypeGreen = 0;
    private final int viewTypeBlue = 1;
    /**
     * Pixel gaps: outerMargin pads the two ends of the list and innerMargin sits between cards.
     */
    private final int outerMargin;
    private final int innerMargin;
    /**
     * Serves both as the page size requested per click and as the tag total above which the pager
     * text is shown.
     */
    final int tagPreviewCount = 3;
    private final Context context;
    private final List<TopicSubscribeEntity.ItemsBean> groups;

    public SubScribeGroupAdapter(Context context, List<TopicSubscribeEntity.ItemsBean> groups) {
        this.outerMargin = ScreenUtils2.dpToPxInt(15);
        this.innerMargin = ScreenUtils2.dpToPxInt(8);
        this.context = context;
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Starting the offset at the bound tag count makes the first click ask for the tags after
        // the ones already shown.
        holder.loadedTagCount = groups.get(position).getTags().size();

        holder.title.setText(groups.get(position).getTitle());
        // The holder's tags list is the nested adapter's backing list, so it is refilled in place
        // and the nested adapter is then notified.
        holder.tags.clear();
        holder.tags.addAll(groups.get(position).getTags());
        holder.tagAdapter.notifyDataSetChanged();

        if (groups.get(position).getTags_num() > tagPreviewCount) {
            holder.subscriptonText.setVisibility(View.VISIBLE);
            holder.subscriptonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> options = new HashMap<>(4);
                    options.put("fields", "tag_image;is_current_user_following;number_of_followers");
                    options.put("limit", String.valueOf(tagPreviewCount));
                    // With seven tags and three bound, the first click requests offset 3 and gets
                    // three, making 6. The next requests offset 6 and gets one, making 7, which
                    // equals the total and resets the count to 0. The click after that requests
                    // offset 0.
                    options.put("offset", String.valueOf(holder.loadedTagCount));
                    options.put("tag_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(context, 50), ScreenUtils2.dpToPxWithContext(context, 50)));
                    // The request is tied to the context's lifecycle through RxLife, so context
                    // must be a LifecycleOwner or the cast throws.
                    Api.createRX(ExploreService.class).getGuidTagList(groups.get(position).getGuid(), options)
                            .to(RxLife.to((LifecycleOwner) context))
                            .subscribe(new BaseSubscriber<TResultList<Categories>>() {
                                @Override
                                public void onNext(TResultList<Categories> categories) {
                                    super.onNext(categories);
                                    holder.loadedTagCount += categories.getResultData().size();
                                    // Wraps only when the running count equals tags_num exactly.
                                    if (holder.loadedTagCount == groups.get(position).getTags_num())
                                        holder.loadedTagCount = 0;

                                    holder.tags.clear();
                                    // Replaces rather than appends, so the card always shows just
                                    // the latest page.
                                    holder.tags.addAll(categories.getResultData());
                                    holder.tagAdapter.notifyDataSetChanged();
                                }
                            });
                }
            });
        } else {
            // Hiding is needed here because a recycled holder keeps the visibility set for its
            // previous group.
            holder.subscriptonText.setVisibility(View.GONE);
        }

        // Margins are set on every bind because holders are reused at other positions; with a
        // single group, position 0 takes the first branch and gets no right outer margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        //调整下间距
        if (position == 0) {
            layoutParams.leftMargin = outerMargin;
            layoutParams.rightMargin = 0;
        } else if (position == groups.size() - 1) {
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = outerMargin;
        } else {
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = 0;
        }
        // Setting the params again makes the view apply the changed margins.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        ViewHolder holder = null;
        // getItemViewType returns only these two codes, so the default branch, which would return
        // a null holder, is not reached.
        switch (viewType) {
            case viewTypeGreen:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_header_green, parent, false);
                holder = new ViewHolder(itemView);
                break;
            case viewTypeBlue:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_header_blue, parent, false);
                holder = new ViewHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null group list counts as empty, so no bind is attempted.
        if (groups == null) {
            return 0;
        } else {
            return groups.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return viewTypeGreen;
        } else {
            return viewTypeBlue;
        }
    }

    /**
     * An inner class, so it can use the adapter's context for its nested list and adapter.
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

        private final List<Object> tags = new ArrayList<>();
        /**
         * Offset of this card's next page to request. It is reset on every bind to the size of the
         * bound group's tag list.
         */
        int loadedTagCount = 0;
        private final SubScribeAdapter tagAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Vertical scrolling is switched off so the nested tag list does not scroll on its own
            // inside the card.
            recyclerview.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The nested adapter is created once per holder over the same tags list, so later
            // binds and pages only refill that list.
            tagAdapter = new SubScribeAdapter(context, tags);
            recyclerview.setAdapter(tagAdapter);
        }
    }
}
