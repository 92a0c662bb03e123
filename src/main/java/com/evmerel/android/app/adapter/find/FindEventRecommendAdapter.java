/*
 * Lists events as banner images, each with a title and a participant count; tapping one opens
 * either a Pro screen or a web page. Each banner is sized to the screen width with an 11:25 height
 * ratio when its holder is created. The banner URL stored as the item view's tag lets a rebind
 * skip reloading an image that is already shown. Taps on the title or the image both go through
 * onItemClick, which checks the event link and a preference flag.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐读事件
 */

public class FindEventRecommendAdapter extends RecyclerView.Adapter<FindEventRecommendAdapter.ViewHolder> {
    /**
     * Banner size in pixels, recomputed in each onCreateViewHolder.
     */
    int itemWidth;
    int itemHeight;
    private String source;
    final Context context;
    /**
     * The two-argument constructor replaces this list with the caller's, and setList clears and
     * refills whichever list is held.
     */
    List<Event> events = new ArrayList<>();

    public FindEventRecommendAdapter(Context context, List<Event> events) {
        this.context = context;
        this.events = events;
    }

    public FindEventRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private void onItemClick(Event event, View v) {
        // A link counts as Pro when it ends with either of two "/pro" addresses; getLink() must
        // not be null here.
        boolean isPro = event.getLink().endsWith("talrovex.com/pro") || event.getLink().endsWith("tipost.com/pro");
        boolean tmtpro = AppPreferences.getInstance().isTmtpro();
        // ProFragment opens only when both the isTmtpro preference and the Pro link test are true,
        // and context must then be a BaseActivity. Every other case opens the link in the in-app
        // web view.
        if (tmtpro && isPro) {
            ProFragment proFragment = ProFragment.newInstance(false);
            ((BaseActivity) context).startFragment(proFragment, "ProFragment");
        }else {
            WebViewFragmentNew.newInstance(event.getLink()).start(context);
        }
    }





    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Event event = events.get(position);
        // The tag holds the URL last loaded into this holder, so a recycled holder that already
        // shows the same URL skips the Glide load. A null URL clears both the image and the tag,
        // so the next non-null URL is loaded.
        if (event.getEventBannerUrl() != null && !event.getEventBannerUrl().equals(holder.itemView.getTag())) {
            GlideUtil.loadPic(context,event.getEventBannerUrl(), holder.image);
            holder.itemView.setTag(event.getEventBannerUrl());
        } else if (event.getEventBannerUrl() == null) {
            holder.image.setImageDrawable(null);
            holder.itemView.setTag(null);
        }
        holder.title.setText(event.getTitle());
        // The comment count is shown as the participant number.
        holder.numberOfPeople.setText(event.getNumber_of_comments() + "人参与");
        holder.numberOfPeople.setVisibility(View.VISIBLE);
        // The listener is rebuilt on each bind so it holds this position's event.
        View.OnClickListener onClickListener = v -> onItemClick(event, v);
        holder.title.setOnClickListener(onClickListener);
        holder.image.setOnClickListener(onClickListener);
    }

    @Override
    public FindEventRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_event_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        itemWidth = ScreenUtils2.screenWidth();
        // Integer arithmetic; example: a 1080px screen gives 1080 * 11 / 25 = 475px.
        itemHeight = itemWidth * 11 / 25;
        // These params assume the image sits inside a RelativeLayout.
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        return holder;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }


    public void setList(List<Event> tags) {
        // Clears and refills in place; the caller must notify the adapter.
        events.clear();
        events.addAll(tags);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title;
        final TextView numberOfPeople;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            numberOfPeople = itemView.findViewById(R.id.number_of_people);
        }
    }


}
