/*
 * Shows a list of auctions followed by one extra footer row holding a progress bar. The item count
 * and view type add that footer after the last auction. onCreateViewHolder inflates a row or a
 * footer by type and records the parent's context, which binding later uses to load images and to
 * open an auction fragment on tap. The footer's loading flag depends on the list size and on the
 * RecyclerViewUtil given through setRecyclerViewUtil.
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
import com.evmerel.android.app.bean.Auctions;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.List;

public class AuctionsAdapter extends RecyclerView.Adapter {
    private final List<Auctions> auctions;

    /**
     * Type 0 marks an auction row, and the footer uses type 1.
     */
    private final int defaultViewType = 0;
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Set in onCreateViewHolder, so it is filled before any bind uses it.
     */
    private Context context;

    public AuctionsAdapter(List<Auctions> auctions) {
        this.auctions = auctions;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        if (auctions == null) {
            return 0;
        }
        // One extra slot is added for the footer: 10 auctions give 11 items, and an empty list
        // gives 1, which is just the footer.
        return auctions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer, for example position 10 of 11.
        if (position == auctions.size()) {
            return 1;
        }
        return defaultViewType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows fill their text, image and status. The footer is passed true when the size is not a
        // multiple of 10 (for example 23), or when recyclerViewUtil reports the load complete, so
        // setRecyclerViewUtil must be called before the footer binds.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(auctions.get(position).getTitle());
            GlideUtil.loadPic(context, auctions.get(position).getHero_image(), viewHolder.image);
            // The start time string is parsed as a whole number and multiplied by 1000 before
            // formatting, so "1500000000" becomes 1500000000000. A non-numeric value throws
            // NumberFormatException.
            viewHolder.time.setText(DateUtils.formatDateCn(Long.parseLong(auctions.get(position).getTime_started()) * 1000));
            if ("pre-publish".equals(auctions.get(position).getStatus())) {
                viewHolder.status.setImageResource(R.drawable.status_publish);
            } else if ("published".equals(auctions.get(position).getStatus())) {
                viewHolder.status.setImageResource(R.drawable.status_published);
            } else if ("closed".equals(auctions.get(position).getStatus())) {
                viewHolder.status.setImageResource(R.drawable.status_closed);
            } else {
                // Unknown statuses clear the icon so that a recycled row does not keep the
                // previous item's icon.
                viewHolder.status.setImageDrawable(null);
            }
            // The listener captures this bind's position. The guid must parse as an int, and the
            // context must be a BaseActivity.
            holder.itemView.setOnClickListener(v -> {
                AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(Integer.parseInt(auctions.get(position).getAuction_guid()));
                ((BaseActivity) context).startFragment(auctionFragment, AuctionFragment2.class.getName());
            });
        } else if (holder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) holder).setLoading(!(auctions.size() % 10 == 0) || recyclerViewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == defaultViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_auction_item, parent, false);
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
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status)
        ImageView status;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
