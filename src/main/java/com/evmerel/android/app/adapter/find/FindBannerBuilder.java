/*
 * Turns feed items into banner image views and routes taps to the matching screen. Each item's
 * type string maps to an int code. That code picks which payload class the item is cast to, which
 * image URL is loaded and where a tap goes. buildBannerViews inflates one image layout per item,
 * loads its picture with GlideUtil and hooks the image to onItemClick. It returns only the views
 * whose type is recognised. Most tap branches cast the context to BaseActivity to start a
 * fragment, so the builder expects to run inside one.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.recommend.ItemFind;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class FindBannerBuilder {
    /**
     * Type codes shared by getTypeCode, onItemClick and buildBannerViews. TYPE_UNKNOWN marks items
     * that get no banner. AD and GOODS are handled alike because both carry an Ad payload.
     */
    final int TYPE_UNKNOWN = -1;
    final int TYPE_POST = 0;
    final int TYPE_AD = 1;
    final int TYPE_GOODS = 2;
    final int TYPE_TAG_SPECIAL = 3;
    final int TYPE_AUCTION = 4;
    final int TYPE_EVENT = 5;
    final int TYPE_ATLAS = 6;
    private final Context context;

    private final List<ItemFind> items;

    public FindBannerBuilder(Context context, List<ItemFind> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The match is exact and case-sensitive, and a null or unlisted string gives TYPE_UNKNOWN. For
     * example "post" gives 0, but "Post" gives -1.
     */
    private int getTypeCode(String itemType) {
        if ("post".equals(itemType)) {
            return TYPE_POST;
        }
        if ("duiba-goods".equals(itemType)) {
            return TYPE_GOODS;
        }
        if ("tag-special".equals(itemType)) {
            return TYPE_TAG_SPECIAL;
        }
        if ("auction".equals(itemType)) {
            return TYPE_AUCTION;
        }
        if ("event".equals(itemType)) {
            return TYPE_EVENT;
        }
        if ("atlas".equals(itemType)) {
            return TYPE_ATLAS;
        }
        if ("ad".equals(itemType)) {
            return TYPE_AD;
        }
        return TYPE_UNKNOWN;
    }

    /**
     * Each branch casts item.getItem() to the class tied to its type string, so a payload of
     * another class throws ClassCastException. TYPE_UNKNOWN matches no case, so the tap does
     * nothing.
     */
    private void onItemClick(final ItemFind item, View bannerView) {
        switch (getTypeCode(item.getItemType())) {
            case TYPE_AD:
            // Ads and goods share one path: both open through AdToDetail with the Ad payload.
            case TYPE_GOODS: {
                Ad ad = (Ad) item.getItem();
                AdToDetail.toAdDetail(context, ad);
                break;
            }
            case TYPE_AUCTION: {
                Auction auction = (Auction) item.getItem();
                // Requires the context to be a BaseActivity, or the cast below throws. The tag,
                // post and atlas branches need the same.
                AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                ((BaseActivity) context).startFragment(fragment, "AuctionFragment2");
                break;
            }
            case TYPE_TAG_SPECIAL: {
                TagSpecial targetTag = (TagSpecial) item.getItem();
                AllTagFragment fragment = AllTagFragment.createForGuid(targetTag.getTag_guid(), "发现banner", "specialTag");
                ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
                break;
            }
            case TYPE_EVENT: {
                Event event = (Event) item.getItem();
                // Events open their link in a web view fragment started straight from the context,
                // without the BaseActivity cast.
                WebViewFragmentNew.newInstance(event.getLink()).start(context);
                break;
            }
            case TYPE_POST: {
                Article article = (Article) item.getItem();
                ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
                ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getSimpleName());
                break;
            }
            case TYPE_ATLAS: {
                Atlas atlas = (Atlas) item.getItem();
                AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
                ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
                break;
            }
        }
    }

    /**
     * Builds banners in list order and skips unknown types. For example, items typed [post, video,
     * ad] give two views, for the post and the ad, because "video" maps to TYPE_UNKNOWN. An empty
     * list gives an empty result.
     */
    public List<View> buildBannerViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the view is not attached to anything here; the caller
            // adds it to its own container.
            final View bannerView = inflater.inflate(R.layout.layout_image, null);
            ImageView image = bannerView.findViewById(R.id.image);
            final ItemFind item = items.get(i);
            // Stays null for unknown types and whenever the payload's getter returns null. In both
            // cases no image is loaded.
            String backgroundUrl = null;
            switch (getTypeCode(item.getItemType())) {
                case TYPE_POST:
                    backgroundUrl = ((Article) item.getItem()).getThumbImageUrl();
                    break;
                case TYPE_AD:
                case TYPE_GOODS:
                    backgroundUrl = ((Ad) item.getItem()).getAdImageUrl();
                    break;
                case TYPE_AUCTION:
                    backgroundUrl = ((Auction) item.getItem()).getAuctionSpecialBackgroundImageUrl();
                    break;
                case TYPE_TAG_SPECIAL:
                    if (((TagSpecial) item.getItem()).getTagSpecialBackgroundImageUrl() != null) {
                        backgroundUrl = ((TagSpecial) item.getItem()).getTagSpecialBackgroundImageUrl();
                    }
                    break;
                case TYPE_EVENT:
                    backgroundUrl = ((Event) item.getItem()).getEventBannerUrl();
                    break;
                case TYPE_ATLAS:
                    backgroundUrl = ((Atlas) item.getItem()).getAtlasCoverImage();
                    break;
            }
            // With no URL the image view keeps whatever its layout shows. Otherwise the picture
            // loads with corner radius 5.
            if (backgroundUrl != null) {
                GlideOptions options = new GlideOptions()
                        .context(context)
                        .url(backgroundUrl)
                        .imageView(image);
                GlideUtil.loadPic(options.radius(5));
            }
            // The listener sits on the ImageView, not the whole banner. Each loop pass captures
            // its own final item, so a tap opens that banner's item.
            image.setOnClickListener(view -> onItemClick(item, view));
            // The type is checked only after inflating and wiring the view, so an unknown item
            // still costs an inflation that is then dropped.
            if (getTypeCode(item.getItemType()) != TYPE_UNKNOWN) {
                views.add(bannerView);
            }
        }
        return views;
    }
}
