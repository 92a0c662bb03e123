/*
 * Shows a row of fixed-size banner cards, each built from a feed item that may be an article, ad,
 * tag special, auction or event. getItemViewType reads each item's "item_type" field from its JSON
 * form and maps it to one of six view-type codes. onBindViewHolder casts the item to the matching
 * bean, picks its banner image URL and installs a click handler for that type. Each click handler
 * re-reads the item at the holder's current adapter position, turns it into its bean through a
 * Gson JSON round trip, and opens the matching screen or link.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.OutlineImageView;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a mixed list of feed beans; the caller's list is stored as given, not copied.
 */
@Deprecated
public class FindTopRecommendAdapter extends RecyclerView.Adapter<FindTopRecommendAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; the unknown and goods codes share the same ad
     * binding and click handling.
     */
    final int viewTypePost = 0;
    final int viewTypeUnknown = 1;
    final int viewTypeGoods = 2;
    final int viewTypeTagSpecial = 3;
    final int viewTypeAuction = 4;
    final int viewTypeEvent = 5;
    final Context context;
    /**
     * The initializer is replaced by the constructor argument, and getItemCount calls size() on
     * it, so the list passed in must not be null.
     */
    List<Object> items = new ArrayList<>();

    /**
     * bannerUrl carries the image URL chosen in the type switch to the image load at the end of
     * onBindViewHolder.
     */
    String bannerUrl;
    String linkUrl;

    public FindTopRecommendAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Opens the article screen for the clicked post, looked up by its post GUID.
     */
    private void onPostClick(Gson gson, ViewHolder viewHolder, View view) {
        LogUtils.logError("FindTopRecommendAdapter", "onClick: POST");
        // A holder can still be clicked while it has no adapter position, for example after its
        // item is removed and before the next layout, and reading the list then would fail, so
        // such clicks are ignored.
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Converts the stored item to JSON and back into an Article instead of casting it, so the
        // bean comes from whatever fields the item's JSON form has.
        Article article = gson.fromJson(JsonUtil.toJsonObject(this.items.get(viewHolder.getAdapterPosition())).toString(), Article.class);
        ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
        ((BaseActivity) context).startFragment(fragment, "ArticleContentFragment");
    }


    /**
     * Opens the ad's detail through AdToDetail, then records an analytics event whose attribute is
     * the card's adapter position, for example "2" for the third card.
     */
    private void onAdClick(Gson gson, ViewHolder viewHolder, View view) {
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Ad ad = gson.fromJson(JsonUtil.toJsonObject(this.items.get(viewHolder.getAdapterPosition())).toString(), Ad.class);
        AdToDetail.toAdDetail(context, ad);
        ZhugeUtil.getInstance5().trackWithAttrs("发现－查看banner", "banner位置",
                String.valueOf(viewHolder.getAdapterPosition()));
    }

    /**
     * Opens the tag list screen for the special's tag GUID, with an empty second argument and the
     * "specialTag" label.
     */
    private void onTagSpecialClick(Gson gson, ViewHolder viewHolder, View view) {
        LogUtils.logError("FindTopRecommendAdapter", "onClick: TAG_SPECIAL");
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        TagSpecial tagSpecial = gson.fromJson(JsonUtil.toJsonObject(this.items.get(viewHolder.getAdapterPosition())).toString(), TagSpecial.class);
        AllTagFragment fragment = AllTagFragment.createForGuid(tagSpecial.getTag_guid(), "", "specialTag");
        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
    }

    /**
     * Opens the auction screen by the auction's GUID and passes a source label for analytics
     * before starting it.
     */
    private void onAuctionClick(Gson gson, ViewHolder viewHolder, View view) {
        LogUtils.logError("FindTopRecommendAdapter", "onClick: AUCTION");
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Auction auction = gson.fromJson(JsonUtil.toJsonObject(this.items.get(viewHolder.getAdapterPosition())).toString(), Auction.class);
        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
        fragment.setSourceZhuge("发现banner");
        ((BaseActivity) context).startFragment(fragment, "AuctionFragment2");
    }

    /**
     * Opens the event's link in the web view fragment and logs the same position-keyed analytics
     * event as ads.
     */
    private void onEventClick(Gson gson, ViewHolder viewHolder, View view) {
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Event event = gson.fromJson(JsonUtil.toJsonObject(this.items.get(viewHolder.getAdapterPosition())).toString(), Event.class);
        WebViewFragmentNew.newInstance(event.getLink()).start(context);
        ZhugeUtil.getInstance5().trackWithAttrs("发现－查看banner", "banner位置",
                String.valueOf(viewHolder.getAdapterPosition()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One shared Gson instance is captured by every click lambda created in this bind.
        Gson gson = GsonFactory.getSingletonGson();
        // getItemViewType returns only the six codes, so each bind goes through exactly one case,
        // which sets both bannerUrl and the click listener.
        switch (getItemViewType(position)) {
            case viewTypePost:
                bannerUrl = ((Article) items.get(position)).getThumbImageUrl();
                holder.itemView.setOnClickListener(view -> onPostClick(gson, holder, view));
                break;
            case viewTypeUnknown:
            case viewTypeGoods:
                Ad ad = (Ad) items.get(holder.getAdapterPosition());
                bannerUrl = ad.getAdImageUrl();
                linkUrl = ad.getLink();
                holder.itemView.setOnClickListener(view -> onAdClick(gson, holder, view));
                break;
            case viewTypeTagSpecial:
                TagSpecial special = ((TagSpecial) items.get(holder.getAdapterPosition()));
                holder.itemView.setOnClickListener(view -> onTagSpecialClick(gson, holder, view));
                // A null background leaves bannerUrl null, so no image is loaded below.
                bannerUrl = special.getTagSpecialBackgroundImageUrl();
                break;
            case viewTypeAuction:
                Auction auction = ((Auction) items.get(holder.getAdapterPosition()));
                bannerUrl = auction.getAuctionSpecialBackgroundImageUrl();
                holder.itemView.setOnClickListener(view -> onAuctionClick(gson, holder, view));
                break;
            case viewTypeEvent:
                Event event = ((Event) items.get(holder.getAdapterPosition()));
                bannerUrl = event.getEventBannerUrl();
                linkUrl = event.getLink();
                holder.itemView.setOnClickListener(view -> onEventClick(gson, holder, view));
                break;
        }
        // The item view's tag remembers the URL last loaded into this holder, so a recycled holder
        // rebound to the same URL skips a second image load.
        if (bannerUrl != null && !bannerUrl.equals(holder.itemView.getTag())) {
            GlideUtil.loadPic(context, bannerUrl, holder.bannerImage);
            holder.itemView.setTag(bannerUrl);

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Starts at -1 so an item_type that matches no case reaches the default branch of the
        // second switch.
        int viewType = -1;

        try {
            // For example an item whose item_type is "event" maps to viewTypeEvent, 5; any
            // exception from the JSON conversion or the field lookup is caught and makes the item
            // unknown, which binds it as an Ad.
            switch (JsonUtil.toJsonObject(items.get(position)).getString("item_type")) {
                case "duiba-goods":
                    viewType = viewTypeGoods;
                    break;
                case "tag-special":
                    viewType = viewTypeTagSpecial;
                    break;
                case "auction":
                    viewType = viewTypeAuction;
                    break;
                case "event":
                    viewType = viewTypeEvent;
                    break;
                case "post":
                    viewType = viewTypePost;
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            viewType = viewTypeUnknown;
        }
        // Passes the known codes through unchanged and turns the leftover -1 into viewTypeUnknown.
        switch (viewType) {
            case viewTypePost:
                return viewTypePost;
            case viewTypeUnknown:
                return viewTypeUnknown;
            case viewTypeGoods:
                return viewTypeGoods;
            case viewTypeTagSpecial:
                return viewTypeTagSpecial;
            case viewTypeAuction:
                return viewTypeAuction;
            case viewTypeEvent:
                return viewTypeEvent;
            default:
                return viewTypeUnknown;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; only the binding differs.
        View view = LayoutInflater.from(context).inflate(R.layout.find_top_recommend_item, parent, false);

        // The width is 290dp in pixels and the height keeps a 25:11 ratio with integer division;
        // at 3 px per dp this gives 870 by 382, since 9570 / 25 = 382.8 is truncated.
        int itemWidth = ScreenUtils2.dpToPxWithContext(context, 290);
        int itemHeight = itemWidth * 11 / 25;

        OutlineImageView imageView = view.findViewById(R.id.banner);
        // FrameLayout.LayoutParams matches a banner view whose parent in the layout is a
        // FrameLayout.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));


        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView bannerImage;

        public ViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.banner);
            // This listener shows the position in a toast, but onBindViewHolder sets a
            // type-specific listener on the same view, and that replaces it.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(view.getContext(), "position = " + getPosition(), Toast.LENGTH_SHORT).show();
        }
    }
}
