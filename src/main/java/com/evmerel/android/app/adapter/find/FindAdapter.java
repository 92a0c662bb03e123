/*
 * Feeds a discovery list built from ItemFind entries of mixed kinds. getItemViewType maps each
 * entry's type string to a number. onCreateViewHolder inflates one of five holder classes for that
 * number. onBindViewHolder either builds a nested adapter for group rows or loads a single image
 * for ad, novel, auction and tag-special rows, and click handlers push fragments through the
 * BaseActivity held in context. The top group runs an Rx timer that scrolls its carousel back and
 * forth; the holder keeps the subscription, and every rebind or recycle cancels it.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.ItemFind;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.HotArticleFragment;
import com.evmerel.android.app.fragment.TagRelatedArticleFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.widget.OutlineImageView;
import com.evmerel.android.app.widget.SmoothRecyclerView;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

@Deprecated
public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a BaseActivity, since every click handler casts it to start fragments; it is also
     * used to inflate layouts and read strings.
     */
    Context context;
    /**
     * Passed to the nested article, tag, special and TV adapters; the top, author, event and hot
     * list adapters are built without it.
     */
    RequestManager glideManager;

    List<ItemFind> items;
    /**
     * Scroll direction of the top carousel timer, shared by every top holder this adapter binds.
     * It starts false, so the first tick moves backward and, from page 0, flips straight to
     * forward.
     */
    boolean scrollForward;

    /**
     * Returns null for a null or empty list; any other position goes straight to List.get, so it
     * must lie within the list.
     */
    public ItemFind getItemAt(int position) {
        if (items == null || items.size() == 0)
            return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // items must be set before the RecyclerView asks for a count, because size() is called on
        // it directly.
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stopping the timer here keeps a recycled top holder from scrolling its carousel while it
        // sits in the pool.
        if (holder instanceof TopViewHolder2 && ((TopViewHolder2) holder).timerSubscription != null) {
            ((TopViewHolder2) holder).timerSubscription.unsubscribe();
            ((TopViewHolder2) holder).timerSubscription = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item and a type string with no case both fall back to 10, the single-ad row; 11
        // is used for the hot list.
        ItemFind item = getItemAt(position);
        if (item != null) {
            switch (item.getItemType()) {
                case "discovery_top_group":
                    return 0;
                case "discovery_author_group":
                    return 1;
                case "discovery_characteristic_polymerization_group":
                    return 2;
                case "discovery_article_group":
                    return 3;
                case "discovery_tag_group":
                    return 4;
                case "discovery_event_group":
                    return 5;
                case "discovery_novel_group":
                    return 6;
                case "tivitv":
                    return 7;
                case "auction":
                    return 8;
                case "tag-special":
                    return 9;
                case "hotlist":
                    return 11;
                default:
                    return 10;
            }
        } else
            return 10;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == items.size() + 1) {
            return;
        }
        final ItemFind item = getItemAt(position);
        if (item == null || item.getItem() == null) {
            return;
        }

        Gson gson = new Gson();
        int itemType = getItemViewType(position);

        JSONArray allItemArray = null;
        JSONObject allJson = null;

        // Type 10 parses the entry's single item as a JSON object. Every other type parses its
        // items collection as an array, whose length later decides whether the author, tag, TV and
        // novel rows bind content.
        if (itemType == 10) {
            allJson = JsonUtil.toJsonObject(item.getItem());
        } else {
            allItemArray = JsonUtil.toJsonArray(item.getItems());
        }


        switch (getItemViewType(position)) {
            case 0:
                TopViewHolder2 topViewHolder = (TopViewHolder2) holder;
                // The holder field gets a new adapter on every bind, and the view is given that
                // adapter.
                topViewHolder.adapter = new FindTopRecommendAdapter(context, (List) item.getItem());
                if (topViewHolder.recyclerView.getAdapter() != topViewHolder.adapter)
                    topViewHolder.recyclerView.setAdapter(topViewHolder.adapter);

                // Cancelling the previous timer first keeps a rebound holder down to one running
                // timer.
                if (topViewHolder.timerSubscription != null)
                    topViewHolder.timerSubscription.unsubscribe();
                // The timer emits once 5 s after subscribing and completes. repeatWhen delays that
                // completion by another 5 s before resubscribing, and the new timer waits its own
                // 5 s. After the first tick, each tick therefore follows the previous one by about
                // 10 s. Both schedulers are the main thread, so onNext can touch the views
                // directly.
                topViewHolder.timerSubscription = Observable.timer(5, TimeUnit.SECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Void> observable) {
                                return observable.delay(5, TimeUnit.SECONDS);      //每5s唤醒一次
                            }
                        }).subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Forward step: move to the next page, or reverse direction at the end.
                        // With 3 pages and the current one at index 2, the next index 3 is out of
                        // range, so the direction flips and the carousel scrolls to 1.
                        if (scrollForward) {
                            // holder is the final bind parameter captured here, so each timer
                            // drives the carousel of the holder it was started for.
                            int position = ((TopViewHolder2) holder).recyclerView.getCurrentPosition() + 1;
                            if (position >= ((TopViewHolder2) holder).recyclerView.getAdapter().getItemCount()) {
                                scrollForward = false;
                                int position2 = ((TopViewHolder2) holder).recyclerView.getCurrentPosition() - 1;
                                ((TopViewHolder2) holder).recyclerView.smoothScrollToPosition(position2);
                            } else {
                                ((TopViewHolder2) holder).recyclerView.smoothScrollToPosition(position);
                            }
                        } else {
                            // Backward step: move to the previous page, and once that reaches 0 or
                            // below, flip to forward and clamp to 0. From index 1 it scrolls to 0
                            // and flips; from index 0 the target -1 becomes 0.
                            int position = ((TopViewHolder2) holder).recyclerView.getCurrentPosition() - 1;
                            if (position <= 0) {
                                scrollForward = true;
                                ((TopViewHolder2) holder).recyclerView.smoothScrollToPosition(Math.max(position, 0));
                            } else {
                                ((TopViewHolder2) holder).recyclerView.smoothScrollToPosition(position);
                            }
                        }
                    }

                    // Completion and errors are both ignored, so the subscription simply ends
                    // without touching the views.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                break;
            case 1:
                GroupViewHolder authorViewHolder = (GroupViewHolder) holder;
                authorViewHolder.titleView.setText(item.getGroupTitle());
                // The author row attaches an adapter only when the parsed array has entries;
                // otherwise the holder's RecyclerView keeps whatever adapter it had.
                if (allItemArray != null && allItemArray.length() > 0) {
                    FindAuthorRecommendAdapter authorAdapter = new FindAuthorRecommendAdapter(context, (List) item.getItem());
                    //另传来源
                    authorAdapter.setZhugeSource("发现页推荐");
                    authorViewHolder.recyclerView.setAdapter(authorAdapter);
                }
                break;
            case 3:
                GroupViewHolder articleViewHolder = (GroupViewHolder) holder;
                articleViewHolder.titleView.setText(item.getGroupTitle());
                articleViewHolder.recyclerView.setAdapter(new FindArticleRecommendAdapter(glideManager, context, (List) item.getItem()));
                break;
            case 4:
                GroupViewHolder tagViewHolder = (GroupViewHolder) holder;
                tagViewHolder.titleView.setText(item.getGroupTitle());
                // The same non-empty check as the author row; an empty array leaves the tag row's
                // previous adapter in place.
                if (allItemArray != null && allItemArray.length() > 0) {
                    FindTagRecommendAdapter tagAdapter = new FindTagRecommendAdapter(glideManager, context, (List) item.getItem());
                    //另传来源
                    tagAdapter.setSourceZhuge("发现页推荐");
                    tagViewHolder.recyclerView.setAdapter(tagAdapter);
                }
                break;
            case 11:
                // The hot list title comes from a string resource, and the same string, prefixed,
                // is handed to the nested adapter as its source label.
                FindArticleRecommendAdapter hotAdapter = new FindArticleRecommendAdapter(context, (List) item.getItem());
                GroupViewHolder hotViewHolder = (GroupViewHolder) holder;
                hotViewHolder.recyclerView.setAdapter(hotAdapter);
                hotAdapter.setSourceZhuge("推荐" + context.getString(2131820807));
                hotViewHolder.titleView.setText(context.getString(2131820807));
                // The hot list, TV and event rows make the more view visible and give it a click
                // handler; the other group rows leave it as the layout sets it.
                hotViewHolder.moreView.setVisibility(View.VISIBLE);
                hotViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotArticleFragment fragment = new HotArticleFragment();
                        fragment.setDuration(604800L);
                        ((BaseActivity) context).startFragment(fragment, "HotArticleFragment");
                    }
                });
                break;
            case 2:
                // The special row installs a fresh horizontal layout manager on each bind,
                // replacing the one the holder created.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                groupViewHolder.recyclerView.setLayoutManager(layoutManager);

                groupViewHolder.titleView.setText(item.getGroupTitle());
                FindSpecialRecommendAdapter specialAdapter = new FindSpecialRecommendAdapter(glideManager, context, (List) item.getItem());
                //另传来源
                specialAdapter.setSourceZhuge("发现－特色栏目推荐");
                groupViewHolder.recyclerView.setAdapter(specialAdapter);
                break;
            case 7:
                GroupViewHolder tvViewHolder = (GroupViewHolder) holder;
                tvViewHolder.moreView.setVisibility(View.VISIBLE);
                tvViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TagRelatedArticleFragment fragment = new TagRelatedArticleFragment("TiVi TV");
                        fragment.setSourceZhuge("发现查看全部TV");
                        ((BaseActivity) context).startFragment(fragment, "TagRelatedArticleFragment");
                    }
                });
                tvViewHolder.titleView.setText("TiVi TV");
                if (allItemArray != null && allItemArray.length() > 0) {
                    FindArticleRecommendAdapter tvAdapter = new FindArticleRecommendAdapter(glideManager, context, (List) item.getItem());
                    //另传来源
                    tvAdapter.setSourceZhuge("发现－TV推荐位");
                    tvViewHolder.recyclerView.setAdapter(tvAdapter);
                }
                break;
            case 5:
                GroupViewHolder groupViewHolder5 = (GroupViewHolder) holder;
                groupViewHolder5.titleView.setText(item.getGroupTitle());
                // The event row swaps in a vertical layout manager; freezing it after setting the
                // adapter makes RecyclerView ignore scrolling and postpone layout requests while
                // frozen.
                LinearLayoutManager layoutManager5 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                groupViewHolder5.recyclerView.setLayoutManager(layoutManager5);
                FindEventRecommendAdapter eventRecommendAdapter = new FindEventRecommendAdapter(context, (List) item.getItem());
                //另传来源
                eventRecommendAdapter.setSourceZhuge("发现－查看活动详情");
                groupViewHolder5.recyclerView.setAdapter(eventRecommendAdapter);
                groupViewHolder5.recyclerView.setLayoutFrozen(true);
                //点击 查看全部
                groupViewHolder5.moreView.setVisibility(View.VISIBLE);
                groupViewHolder5.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read when the view is clicked, through the item captured at
                        // bind time.
                        WebViewFragment fragment = WebViewFragment.newInstance(item.getOutsideLink());
                        fragment.setSourceZhuge("发现－查看全部活动");
                        ((BaseActivity) context).startFragment(fragment, "WebViewFragment");
                    }
                });
                break;
            case 6:
                NovelViewHolder viewHolder = (NovelViewHolder) holder;
                // Binding runs only while the title view's tag differs from this marker; a view
                // tagged with it keeps its current title and image.
                if (!"DISCOVERY_NOVEL_GROUP".equals(viewHolder.titleView.getTag())) {
                    viewHolder.titleView.setText(item.getGroupTitle());
                    if (allItemArray != null && allItemArray.length() > 0) {
                        // Only the first Ad of the list is shown, and its link is captured for the
                        // click handler.
                        final Ad ad = ((List<Ad>) item.getItem()).get(0);
                        GlideUtil.loadPic(context, ad.getAdImageUrl(), viewHolder.imageView);

                        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewFragment fragment = WebViewFragment.newInstance(ad.getLink());
                                fragment.setSourceZhuge("发现－查看小说");
                                ((BaseActivity) context).startFragment(fragment, "webfragment");
                            }
                        });
                    }
                }
                break;
            case 10:
                // allJson was filled only for type 10 above; an empty object leaves the image
                // without a new picture or click handler.
                if (allJson.length() > 0) {
                    // Gson rebuilds the Ad from the JSON text, whereas the novel row casts its
                    // items list directly to Ad.
                    final Ad ad = gson.fromJson(allJson.toString(), Ad.class);
                    GlideUtil.loadPic(context, ad.getAdImageUrl(), ((AdViewHolder) holder).imageView);
                    ((AdViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebViewFragment fragment = WebViewFragment.newInstance(ad.getLink());
                            ((BaseActivity) context).startFragment(fragment, "webfragment");
                        }
                    });
                }
                break;
            case 8:
                // Auction and tag-special rows share AuctionViewHolder and its layout. They differ
                // in the tag icon, where the background URL comes from and which screen the banner
                // opens.
                final Auction auction = (Auction) item.getItem();
                ((AuctionViewHolder) holder).title.setText(auction.getTitle());
                GlideUtil.loadPic(context, auction.getAuctionSpecialBackgroundImageUrl(), ((AuctionViewHolder) holder).banner);
                ((AuctionViewHolder) holder).tag.setImageResource(2131231245);
                ((AuctionViewHolder) holder).banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                        ((BaseActivity) context).startFragment(fragment, "AuctionFragment2");
                    }
                });
                break;
            case 9:
                final TagSpecial tMSpecial = (TagSpecial) item.getItem();
                ((AuctionViewHolder) holder).title.setText(tMSpecial.getTitle());
                // The background URL is held as an Object and loaded through toString only when
                // present, so a null URL leaves the banner showing whatever it had.
                Object imgUrl = tMSpecial.getTagSpecialBackgroundImageUrl();
                if (imgUrl != null) {
                    GlideUtil.loadPic(context, imgUrl.toString(), ((AuctionViewHolder) holder).banner);
                }
                ((AuctionViewHolder) holder).tag.setImageResource(2131231249);
                ((AuctionViewHolder) holder).banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AllTagFragment fragment = AllTagFragment.createForGuid(tMSpecial.getGuid(), "", "specialTag");
                        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
                    }
                });
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getItemViewType can return has a case here, so the trailing null is reached
        // only for a view type from elsewhere.
        switch (viewType) {
            //    discovery_top_group
            case 0:
                View view0 = LayoutInflater.from(context).inflate(2131558631, parent, false);
                return new TopViewHolder2(context, view0);

            //    discovery_author_group, discovery_tag_group
            case 1:
            // These group kinds share one layout and GroupViewHolder; onBindViewHolder tailors
            // each one by its view type.
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 11:
                View view4 = LayoutInflater.from(context).inflate(2131558879, parent, false);
                return new GroupViewHolder(view4);

            case 6:
                View viewNovel = LayoutInflater.from(context).inflate(2131558530, parent, false);
                return new NovelViewHolder(viewNovel);
            case 10:
                View view9 = LayoutInflater.from(context).inflate(2131558870, parent, false);
                return new AdViewHolder(view9);
            case 8:
            case 9:
                View view10 = LayoutInflater.from(context).inflate(2131558876, parent, false);
                return new AuctionViewHolder(view10);
        }
        return null;
    }

    /**
     * Holds the top group's carousel and the timer subscription that scrolls it; onViewRecycled
     * and each bind cancel that subscription.
     */
    static class TopViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Typed as SmoothRecyclerView for getCurrentPosition, which the timer reads on each tick.
         */
        SmoothRecyclerView recyclerView;
        /**
         * Replaced on every bind; the timer reads the item count from the view's adapter rather
         * than from this field.
         */
        FindTopRecommendAdapter adapter;
        rx.Subscription timerSubscription;

        TopViewHolder2(Context context, View itemView) {
            super(itemView);
            recyclerView = (SmoothRecyclerView) itemView.findViewById(2131363031);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Not static, because the constructor reads the adapter's context to build its layout manager.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView titleView;
        TextView moreView;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.evmerel.android.app.R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(2131363031);
            moreView = (TextView) itemView.findViewById(2131363104);
            // Starts horizontal; the special row replaces it with another horizontal manager and
            // the event row with a vertical one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    static class NovelViewHolder extends RecyclerView.ViewHolder {
        OutlineImageView imageView;
        /**
         * Its tag decides whether onBindViewHolder fills this holder at all.
         */
        TextView titleView;

        NovelViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.evmerel.android.app.R.id.title);
            imageView = (OutlineImageView) itemView.findViewById(com.evmerel.android.app.R.id.image);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        AdViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(2131361983);
        }
    }

    /**
     * ButterKnife.bind fills these fields through FindAdapter$AuctionViewHolder_ViewBinding, which
     * assigns them directly, so they must not be private.
     */
    static class AuctionViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131361983)
        ImageView banner;
        @BindView(2131363245)
        ImageView tag;
        @BindView(com.evmerel.android.app.R.id.title)
        TextView title;

        AuctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
