/*
 * Turns a list of discovery feed items into image views for a banner ViewPager. Each item's type
 * string is mapped by getTopType to an int, which selects both the image URL to load and, on tap,
 * the fragment to open through the hosting BaseActivity, along with an analytics event carrying
 * the item's index. Items with unsupported types are inflated but left out of the result, so the
 * returned list can be shorter than the input.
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
import com.evmerel.android.app.bean.ItemFind;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.tag.SpecialTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindTopRecommendImageList {

    /**
     * Type ids produced by getTopType; NOT_SUPPORTED marks items dropped from the banner.
     */
    final int NOT_SUPPORTED = -1;
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;
    final int ATLAS = 6;

    private Context context;
    private List<ItemFind> list;

    /**
     * Keeps the list as given; getImageViewList reads it on each call and builds new views every
     * time.
     */
    public FindTopRecommendImageList(Context context, List<ItemFind> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * @return ViewPager 的imageview集合
     */
    public List<View> getImageViewList() {
        //ViewPager 的imageview集合
        List<View> imageViews = new ArrayList<>();

        // One page per supported item; the loop index, not the page index, is what click events
        // later report.
        for (int i = 0; i < list.size(); i++) {
            // Stays null for unsupported types, so no image is requested for them.
            String imageUrl = null;
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            ImageView imageView = view.findViewById(R.id.image);

            final ItemFind itemFind = list.get(i);

            // Each case casts the item to the class its type string implies, so a mismatched item
            // would throw ClassCastException here.
            switch (getTopType(itemFind.getItemType())) {
                case POST:
                    imageUrl = ((Article) itemFind.getItem()).getThumbImageUrl();
                    break;
                case AD:
                    imageUrl = ((Ad) itemFind.getItem()).getAdImageUrl();
                    break;
                // Duiba goods are carried as Ad objects, like plain ads.
                case DUIBA_GOODS:
                    imageUrl = ((Ad) itemFind.getItem()).getAdImageUrl();
                    break;
                case TAG_SPECIAL:
                    TagSpecial tagSpecial = (TagSpecial) itemFind.getItem();
                    // The background image is turned into a string with toString, and null means
                    // no image.
                    imageUrl = tagSpecial.getTagSpecialBackgroundImage() != null ? tagSpecial.getTagSpecialBackgroundImage().toString() : null;
                    break;
                case AUCTION:
                    imageUrl = ((Auction) itemFind.getItem()).getAuctionSpecialBackgroundImageUrl();
                    break;
                case EVENT:
                    imageUrl = ((Event) itemFind.getItem()).getEventBannerUrl();
                    break;
                case ATLAS:
                    // Last case, so no break is needed.
                    imageUrl = ((Atlas) itemFind.getItem()).getAtlasCoverImage();
            }

            // A null URL leaves the image view empty instead of loading anything.
            if (imageUrl != null)
                GlideUtil.loadPic(context, imageUrl, imageView,5);


            // Index in the full input list, counting skipped items: for [post, unknown, ad] the ad
            // is the second page but logs position 2.
            final int position = i;
            //设置图片点击监听
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is recomputed on tap; each branch opens its fragment first, then
                    // logs the banner click with its position.
                    switch (getTopType(itemFind.getItemType())) {
                        case POST:
                            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(((Article)itemFind.getItem()).getPostGuid());
                            articleContentFragment.setSourceZhuge("发现banner");

                            ((BaseActivity) context).startFragment(articleContentFragment, "ArticleContentFragment");
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));
                            break;

                        case DUIBA_GOODS:
                            Ad ad = (Ad) itemFind.getItem();
                            WebViewFragment fragment = WebViewFragment.newInstance(ad.getLink());
                            ((BaseActivity) context).startFragment(fragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));

                            // Both ad kinds also report the click by the ad's guid after opening
                            // the link.
                            AdToDetail.syncAdClick(ad.getGuid());

                            break;
                        case AD:
                            Ad ad2 = (Ad) itemFind.getItem();
                            WebViewFragment fragment2 = WebViewFragment.newInstance(ad2.getLink());
                            ((BaseActivity) context).startFragment(fragment2, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));

                            AdToDetail.syncAdClick(ad2.getGuid());

                            break;
                        case TAG_SPECIAL:
                            TagSpecial tagSpecial = (TagSpecial) itemFind.getItem();

                            // Kotlin factory called through Companion; the source label is passed
                            // as an argument here rather than set afterward as for posts and
                            // auctions.
                            SpecialTagFragment specialTagFragment = SpecialTagFragment.Companion.newInstance(tagSpecial.getGuid(), "发现banner");
                            ((BaseActivity) context).startFragment(specialTagFragment, SpecialTagFragment.class.getName());
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));

                            break;

                        case AUCTION:
                            AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(((Auction)itemFind.getItem()).getGuid());
                            auctionFragment2.setSourceZhuge("发现banner");

                            ((BaseActivity) context).startFragment(auctionFragment2, "AuctionFragment2");
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));
                            break;

                        case EVENT:
                            // Events open their link in a web view, like ads, but send no ad click
                            // report.
                            WebViewFragment eventFragment = WebViewFragment.newInstance(((Event)itemFind.getItem()).getLink());
                            ((BaseActivity) context).startFragment(eventFragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));
                            break;

                        case ATLAS:
                            Atlas atlas = (Atlas) itemFind.getItem();
                            AtlasDetailParentFragment atlasFragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
                            ((BaseActivity) context).startFragment(atlasFragment, AtlasDetailParentFragment.class.getName());
                            ZhugeUtil.getInstance().oneElementObject("发现－查看banner", "banner位置", String.valueOf(position));
                            break;

                    }
                }
            });
            // Only supported items are added; an unsupported one is still inflated but discarded.
            if (getTopType(itemFind.getItemType()) != NOT_SUPPORTED)
                imageViews.add(view);

        }
        return imageViews;
    }


    /**
     * 获取该item的type
     *
     * @param type string
     * @return type
     */
    private int getTopType(String type) {
        // Maps the item's type string to an id; matching is exact and case-sensitive, and null or
        // unknown strings give NOT_SUPPORTED because equals is called on the literal.
        if ("post".equals(type)) {
            return POST;
        } else if ("duiba-goods".equals(type)) {
            return DUIBA_GOODS;
        } else if ("tag-special".equals(type)) {
            return TAG_SPECIAL;
        }  else if ("auction".equals(type)) {
            return AUCTION;
        } else if ("event".equals(type)) {
            return EVENT;
        } else if ("atlas".equals(type)) {
            return ATLAS;
        }else if ("ad".equals(type)) {
            return AD;
        }
        return NOT_SUPPORTED;
    }

}
