/*
 * Shows mixed search results of five kinds (auctions, tag specials, videos, atlases and audio) as
 * single-line rows, with a loading footer after the last row. setItems feeds the list,
 * getItemCount and getItemViewType decide where the footer sits, onCreateViewHolder inflates a row
 * or footer layout, and onBindViewHolder fills in titles and click handlers that open the matching
 * detail screen through the context saved at creation. The footer's state depends on the
 * LoadMoreHelper passed to setRecyclerViewUtil.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fm.FmAudio;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.video.util.LinkNavigator;

import java.util.ArrayList;
import java.util.List;

public class SearchAuctionAdapter extends RecyclerView.Adapter {
    private List<Object> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes show up
     * after the next notify.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra row for the loading footer when there is content
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An index equal to items.size() is the footer slot past the last result; e.g. with 3
        // items, positions 0 to 2 are rows (type 0) and position 3 is the footer (type 1).
        if (position == items.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The time view is hidden on every bind, whatever kind of item the row shows.
            viewHolder.time.setVisibility(View.GONE);
            Object listItem = items.get(position);
            if (listItem instanceof Auction) {
                Auction auction = (Auction) items.get(position);
                viewHolder.title.setText(auction.getTitle());
                // Each click handler captures its bound item, and the cast of context to
                // BaseActivity requires the list to be hosted in a BaseActivity.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                        ((BaseActivity) context).startFragment(fragment, AuctionFragment2.class.getName());
                    }
                });
            } else if (listItem instanceof TagSpecial) {
                TagSpecial tagSpecial = (TagSpecial) items.get(position);
                viewHolder.title.setText(tagSpecial.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AllTagFragment fragment = AllTagFragment.createForGuid(tagSpecial.getGuid(), "", "specialTag");
                        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
                    }
                });
            } else if (listItem instanceof Video) {
                Video video = (Video) items.get(position);
                viewHolder.title.setText(video.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkNavigator.INSTANCE.loadVideoDetail(String.valueOf(video.getGuid()), context);
                    }
                });
            } else if (listItem instanceof Atlas) {
                Atlas atlas = (Atlas) items.get(position);
                viewHolder.title.setText(atlas.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
                        ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
                    }
                });
            } else if (listItem instanceof FmAudio) {
                FmAudio audio = (FmAudio) listItem;
                viewHolder.title.setText(audio.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts playback of this single audio, then opens its detail screen with
                        // a fixed source label.
                        FmPlayUtil.playSingleFmAudio(audio, context);
                        FmPageJumpUtil.gotoAudioDetailFragment(audio.getGuid(), context, "搜索");
                    }
                });
            }
        } else {
            ProgressBarViewHolder progressViewHolder = (ProgressBarViewHolder) holder;
            // isLoadEnded is checked only when the count is a multiple of 10; e.g. 25 items gives
            // 25 % 10 = 5, so setLoading(true) runs without asking the helper, while 20 items
            // passes true only if the helper reports the load ended.
            if (items.size() % 10 != 0 || recyclerViewUtil.isLoadEnded()) {
                progressViewHolder.setLoading(true);
            } else {
                progressViewHolder.setLoading(false);
            }
        }
    }

    /**
     * Must be set through setRecyclerViewUtil before a footer binds with a count that is a
     * multiple of 10, since the footer check calls it then.
     */
    private LoadMoreHelper recyclerViewUtil;

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Captured from the parent in onCreateViewHolder, so click handlers use the context of the
     * most recent parent; it stays null until the first holder is created.
     */
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 0 from getItemViewType gets the result row layout; any other type gets the loading
        // footer.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_with_time, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_item, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.id_bottom_line)
        TextView idBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The bottom line is made visible once, when the holder is built, and binding never
            // changes it.
            idBottomLine.setVisibility(View.VISIBLE);
        }
    }

}
