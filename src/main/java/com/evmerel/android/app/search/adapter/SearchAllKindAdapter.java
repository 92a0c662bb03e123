/*
 * Builds the mixed search result list shown in a RecyclerView. Each entry of items is either a
 * single result object, shown as an article-style row, or a list of results of one kind, shown as
 * a grid, attitude, stock or plate row. getItemViewType picks the row kind from the entry's shape
 * and its first element, onCreateViewHolder builds the matching holder, and onBindViewHolder fills
 * it, deciding section headers by comparing each entry with the one before it. kindCounts, keyed
 * by the strings in classToSearchType, decides whether a section's watch more control shows, and
 * clicking that control posts a TypeEvent carrying the same key on the default EventBus.
 */
package com.evmerel.android.app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.bean.stock.BigPlate;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.event.TypeEvent;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.search.viewHolder.SearchBigPlateViewHolder;
import com.evmerel.android.app.search.viewHolder.SearchRecyclerAttitudeHolder;
import com.evmerel.android.app.search.viewHolder.SearchStockViewHolder;
import com.evmerel.android.app.search.viewHolder.ViewHolder;
import com.evmerel.android.app.square.bean.Attitude;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.widget.GridSpacingItemDecoration;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.zhuge.SearchTrackerKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchAllKindAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType. onCreateViewHolder compares against them, using
     * the literal 1 for the grid case.
     */
    private final int typeHeader = 0;
    private final int typeGrid = 1;
    private final int typeAttitude = 2;
    private final int typeStock = 3;
    private final int typeBigPlate = 4;
    /**
     * A section's watch more control shows only when its count is above this value, so a count of
     * 4 shows it and a count of 3 hides it.
     */
    private final int watchMoreThreshold = 3;
    /**
     * Maps a result class name to its search type key. The same key is used to read kindCounts and
     * is sent in TypeEvent. Both live classes share live_stream, and both Stock and BigPlate share
     * stock.
     */
    static final HashMap<String, String> classToSearchType = new HashMap<>();
    /**
     * Total results per search type key. setKindCounts stores the caller's map itself rather than
     * a copy.
     */
    public Map<String, Integer> kindCounts = new HashMap<>();
    private String keyword;

    static {
        classToSearchType.put(Article.class.getName(), "post");
        classToSearchType.put(Product.class.getName(), "product_show");
        classToSearchType.put(Auction.class.getName(), "auction");
        classToSearchType.put(TagSpecial.class.getName(), "special_report");
        classToSearchType.put(Tag.class.getName(), "tag");
        classToSearchType.put(User.class.getName(), "user");
        classToSearchType.put(Word.class.getName(), "news");
        classToSearchType.put(Video.class.getName(), "video_article");
        classToSearchType.put(Atlas.class.getName(), "atlas");
        classToSearchType.put(FmAudio.class.getName(), "fm_audios");
        classToSearchType.put(OfficialLive.class.getName(), "live_stream");
        classToSearchType.put(PersonalLive.class.getName(), "live_stream");
        classToSearchType.put(Attitude.class.getName(), "weitaidu");
        classToSearchType.put(Stock.class.getName(), "stock");
        classToSearchType.put(BigPlate.class.getName(), "stock");
    }

    /**
     * Taken from the parent in onCreateViewHolder and used by binding and by the open methods.
     * Several open methods cast it to BaseActivity, so the list must be hosted in one.
     */
    private Context context;
    /**
     * Each entry is either one result object or a List of results of a single kind, as read by
     * getItemViewType.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Holder for a list entry shown as a section header above a nested three-column RecyclerView.
     * ButterKnife fills the annotated fields from the row layout.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_header)
        RelativeLayout header;
        @BindView(R.id.id_line)
        TextView line;
        @BindView(R.id.id_tag)
        TextView tag;
        @BindView(R.id.id_watch_more)
        TextView watchMore;
        @BindView(R.id.id_gv)
        RecyclerView gridView;
        /**
         * 25 dp is converted to pixels once per holder and used as the gap between grid cells.
         */
        int spacing = DensityUtil.dpToPx(25.0F);

        public GridViewHolder(View view) {
            super(view);
            // This call must run before gridView is used below, because it is what assigns that
            // field.
            ButterKnife.bind(this, view);
            gridView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            // Passes the same column count of 3 as the layout manager, so the spacing is computed
            // per column.
            gridView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        }
    }

    /**
     * Each open method below starts the detail screen or action for one result kind and then
     * records the click through SearchTrackerKt.
     */
    private void openPersonalLive(PersonalLive personalLive, View view) {
        PersonalLive.getDetailAndStartPersonalLive(personalLive.getGuid(), context);
        SearchTrackerKt.trackSearchResultClick(personalLive);
    }

    private void openArticle(Article article, View view) {
        ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
        // Passes a fixed source label to the article page before it is started.
        fragment.setSourceZhuge("搜索结果页");
        ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());
        SearchTrackerKt.trackSearchResultClick(article);
    }

    private void openAuction(Auction auction, View view) {
        AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auction.getGuid());
        ((BaseActivity) context).startFragment(auctionFragment, AuctionFragment2.class.getName());
        SearchTrackerKt.trackSearchResultClick(auction);
    }

    private void openWord(Word word, View view) {
        ShunYanDetailFragment.newInstance(word).start(context);
        SearchTrackerKt.trackSearchResultClick(word);
    }

    private void openVideo(Video video, View view) {
        VideoActions.INSTANCE.showVideoDetail(video.getGuid(), context);
        SearchTrackerKt.trackSearchResultClick(video);
    }

    private void openAtlas(Atlas atlas, View view) {
        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
        SearchTrackerKt.trackSearchResultClick(atlas);
    }

    private void openFmAudio(FmAudio fmAudio, View view) {
        // Starts playback first, then opens the audio detail page with a source label.
        FmPlayUtil.playSingleFmAudio(fmAudio, context);
        FmPageJumpUtil.gotoAudioDetailFragment(fmAudio.getGuid(), context, "搜索");
        SearchTrackerKt.trackSearchResultClick(fmAudio);
    }

    private void openOfficialLive(OfficialLive officialLive, View view) {
        OfficialLive.getDetailAndOpenOfficialByGuid(officialLive.getGuid(), context);
        SearchTrackerKt.trackSearchResultClick(officialLive);
    }

    private void openSpecialTag(TagSpecial tagSpecial, View view) {
        // Opens the tag page by the special's tag guid, passing an empty second argument and the
        // specialTag mode string.
        AllTagFragment allTagFragment = AllTagFragment.createForGuid(tagSpecial.getTag_guid(), "", "specialTag");
        ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
        SearchTrackerKt.trackSearchResultClick(tagSpecial);

    }

    public void setKeyword(String s) {
        keyword = s;
    }

    /**
     * Unlike updateWatchMore, this applies regardless of the header's state. Because count is an
     * int, a null Integer from kindCounts.get throws on unboxing before this method runs.
     */
    public void setWatchMoreVisibility(int count, View v) {
        if (count > watchMoreThreshold) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Changes watchMore only on rows whose header is visible, meaning the first row of a section
     * as set earlier in onBindViewHolder. Rows under a hidden header keep whatever watchMore state
     * they had.
     */
    public void updateWatchMore(int count, ViewHolder viewHolder) {
        if (viewHolder.header.getVisibility() == View.VISIBLE) {
            if (count > watchMoreThreshold) {
                viewHolder.watchMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.watchMore.setVisibility(View.GONE);
            }
        }
    }

    public void setKindCounts(Map<String, Integer> map) {
        this.kindCounts = map;
    }

    /**
     * Empties the current map and list before replacing them. As a result, a map passed to
     * setKindCounts or a list passed to setList is also emptied for whoever still holds it. The
     * RecyclerView is not notified.
     */
    public void clear() {
        kindCounts.clear();
        kindCounts = new HashMap<>();
        items.clear();
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A non-list entry gives typeHeader. For a list, the class of the first element selects the
     * attitude, stock or big plate type. Any other list, including an empty one, gives typeGrid.
     * For example, a List of User gives 1 and a single Article gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                Object first = list.get(0);
                if (first instanceof Attitude) {
                    return typeAttitude;
                }
                if (first instanceof Stock) {
                    return typeStock;
                }
                if (first instanceof BigPlate) {
                    return typeBigPlate;
                }
            }
            return typeGrid;
        }
        return typeHeader;
    }

    /**
     * Branches on the holder's class for the article-style, grid and attitude rows, and on the
     * view type for stock and plate rows. Each branch sets the section label, the divider line,
     * the data and the watch more control.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final Object item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The first row always starts a section, so its header shows with no divider line
            // above it.
            if (position == 0) {
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.GONE);
            } else {
                // Personal and official lives form one section, so either kind following the other
                // keeps the header hidden.
                if (item.getClass() == PersonalLive.class || item.getClass() == OfficialLive.class) {
                    if (items.get(position - 1).getClass() == PersonalLive.class || items.get(position - 1).getClass() == OfficialLive.class) {
                        // same type
                        viewHolder.header.setVisibility(View.GONE);
                    } else {
                        viewHolder.header.setVisibility(View.VISIBLE);
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The comparison uses the exact class. For [Article, Article, Video], row 1
                    // hides its header, while row 2 shows both header and line.
                    if (items.get(position - 1).getClass() == item.getClass()) {
                        // same type
                        viewHolder.header.setVisibility(View.GONE);
                    } else {
                        viewHolder.header.setVisibility(View.VISIBLE);
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Each branch sets the label, title and time, the watch more state for its kind's key,
            // and the row click. Auction and special tag rows pass VISIBLE, GONE to
            // setDotAndTimeVisibility, where the other kinds pass GONE, VISIBLE.
            if (item instanceof Article) {
                viewHolder.tag.setText(context.getString(R.string.article));
                Article article = (Article) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(article.getTitle(), article.getTimePublished());
                // The Integer from kindCounts is unboxed into updateWatchMore's int parameter, so
                // the key must be present in the map.
                updateWatchMore(kindCounts.get("post"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openArticle(article, v));
            } else if (item instanceof Auction) {
                viewHolder.tag.setText(context.getString(R.string.auction));
                Auction auction = (Auction) item;
                viewHolder.setDotAndTimeVisibility(View.VISIBLE, View.GONE);
                viewHolder.bindTitleAndTime(auction.getTitle(), auction.getTime_ended());
                updateWatchMore(kindCounts.get("auction"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openAuction(auction, v));
            } else if (item instanceof TagSpecial) {
                viewHolder.tag.setText(context.getString(R.string.special_tag));
                TagSpecial tagSpecial = (TagSpecial) item;
                viewHolder.setDotAndTimeVisibility(View.VISIBLE, View.GONE);
                viewHolder.bindTitleAndTime(tagSpecial.getTag(), tagSpecial.getTime_post_published());
                updateWatchMore(kindCounts.get("special_report"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openSpecialTag(tagSpecial, v));
            } else if (item instanceof Word) {
                viewHolder.tag.setText(context.getResources().getString(R.string.simple_word));
                Word word = (Word) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                // A word whose title is null or of zero length falls back to its main text.
                viewHolder.bindTitleAndTime(TextUtils.isEmpty(word.getTitle()) ? word.getMain() : word.getTitle(), word.getTime_published());
                updateWatchMore(kindCounts.get("news"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openWord(word, v));
            } else if (item instanceof Video) {
                viewHolder.tag.setText(context.getResources().getString(R.string.video_article));
                Video video = (Video) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(video.getTitle(), video.getTime_published());
                updateWatchMore(kindCounts.get("video_article"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openVideo(video, v));
            } else if (item instanceof Atlas) {
                viewHolder.tag.setText(context.getResources().getString(R.string.atlas));
                Atlas atlas = (Atlas) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(atlas.getTitle(), atlas.getTimePublished());
                updateWatchMore(kindCounts.get("atlas"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openAtlas(atlas, v));
            } else if (item instanceof FmAudio) {
                viewHolder.tag.setText("FM音频");
                FmAudio fmAudio = (FmAudio) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(fmAudio.getTitle(), fmAudio.getTime_published());
                updateWatchMore(kindCounts.get("fm_audios"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openFmAudio(fmAudio, v));
            } else if (item instanceof OfficialLive) {
                viewHolder.tag.setText("直播");
                OfficialLive officialLive = (OfficialLive) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(officialLive.getTitle(), officialLive.getTeaser_time_start());
                updateWatchMore(kindCounts.get("live_stream"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openOfficialLive(officialLive, v));
            } else if (item instanceof PersonalLive) {
                viewHolder.tag.setText("直播");
                PersonalLive personalLive = (PersonalLive) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(personalLive.getTitle(), personalLive.getTeaser_time_start());
                updateWatchMore(kindCounts.get("live_stream"), viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openPersonalLive(personalLive, v));
            }

            // Set on every article-style row. The posted key comes from the item's class, so any
            // row within a section requests the same type.
            viewHolder.watchMore.setOnClickListener(v -> postWatchMoreEvent(item, v));
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridHolder = (GridViewHolder) holder;
            // A grid entry is a whole section, so its header always shows. On the first row the
            // divider is INVISIBLE rather than GONE, so it keeps its space.
            gridHolder.header.setVisibility(View.VISIBLE);
            if (position == 0) {
                gridHolder.line.setVisibility(View.INVISIBLE);
            } else {
                gridHolder.line.setVisibility(View.VISIBLE);
            }
            final List obj = (List) items.get(position);
            // The first element chooses the label and the count key, while the grid shows the
            // whole list.
            final Object o = obj.get(0);
            if (o instanceof Tag) {
                gridHolder.tag.setText(context.getString(R.string.tag));
                setWatchMoreVisibility(kindCounts.get("tag"), gridHolder.watchMore);
            } else if (o instanceof User) {
                gridHolder.tag.setText(context.getString(R.string.author));
                setWatchMoreVisibility(kindCounts.get("user"), gridHolder.watchMore);
            } else if (o instanceof Product) {
                gridHolder.tag.setText(context.getString(R.string.product));
                setWatchMoreVisibility(kindCounts.get("product_show"), gridHolder.watchMore);
            }
            gridHolder.watchMore.setOnClickListener(v -> postGridWatchMoreEvent(o, v));
            // A new nested adapter is created on every bind and given this entry's list.
            SearchAllKindGridAdapter adapter = new SearchAllKindGridAdapter();
            gridHolder.gridView.setAdapter(adapter);
            adapter.setList(obj);
        } else if (holder instanceof SearchRecyclerAttitudeHolder) {
            List attitudes = (List) items.get(position);
            SearchRecyclerAttitudeHolder viewHolder = (SearchRecyclerAttitudeHolder) holder;
            viewHolder.getBinding().tag.setText("微钛度");
            // The divider shows only when the previous entry has another view type. An attitude
            // row at position 0 gets no divider.
            if (position > 0 && getItemViewType(position - 1) != typeAttitude) {
                viewHolder.getBinding().line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.getBinding().line.setVisibility(View.GONE);
            }
            viewHolder.setAttitudes(attitudes);

            // This count is null-checked, so a missing weitaidu count just hides watch more. A
            // count above 3 shows it, the same limit as watchMoreThreshold.
            if (kindCounts.get("weitaidu") != null && kindCounts.get("weitaidu") > 3) {
                viewHolder.getBinding().watchMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.getBinding().watchMore.setVisibility(View.GONE);
            }
            viewHolder.getBinding().watchMore.setOnClickListener(v -> {
                postAttitudeMoreEvent(attitudes, v);
            });
        } else if (getItemViewType(position) == typeStock) {
            List stocks = (List) items.get(position);
            SearchStockViewHolder holder1 = (SearchStockViewHolder) holder;
            holder1.getBinding().tag.setText("股票");
            if (position > 0 && getItemViewType(position - 1) != typeStock) {
                holder1.getBinding().line.setVisibility(View.VISIBLE);
            } else {
                holder1.getBinding().line.setVisibility(View.GONE);
            }
            // Every entry in the stock list is handed to the holder, and the watch more click
            // below uses the same list.
            holder1.updateStocks(stocks);

            if (kindCounts.get("stock") != null && kindCounts.get("stock") > 3) {
                holder1.getBinding().watchMore.setVisibility(View.VISIBLE);
            } else {
                holder1.getBinding().watchMore.setVisibility(View.GONE);
            }
            holder1.getBinding().watchMore.setOnClickListener(v -> {
                postStockMoreEvent(stocks, v);
            });
        } else if (getItemViewType(position) == typeBigPlate) {
            // The entry is cast to ArrayList, not List, so a plate entry must be an ArrayList.
            ArrayList bigPlates = (ArrayList) items.get(position);
            SearchBigPlateViewHolder holder1 = (SearchBigPlateViewHolder) holder;
            holder1.getBinding().tag.setText("板块");
            if (position > 0 && getItemViewType(position - 1) != typeBigPlate) {
                holder1.getBinding().line.setVisibility(View.VISIBLE);
            } else {
                holder1.getBinding().line.setVisibility(View.GONE);
            }
            holder1.setPlates(bigPlates);
            // classToSearchType maps BigPlate to stock, but visibility here reads a board count
            // supplied by the caller. A missing board count hides the control.
            if (kindCounts.get("board") != null && kindCounts.get("board") > 3) {
                holder1.getBinding().watchMore.setVisibility(View.VISIBLE);
            } else {
                holder1.getBinding().watchMore.setVisibility(View.GONE);
            }
            holder1.getBinding().watchMore.setOnClickListener(v -> {
                postBigPlateMoreEvent(bigPlates, v);
            });
        }
    }

    /**
     * Posts the item's search type key. A class that is not in classToSearchType yields a null
     * type in the event.
     */
    private static void postWatchMoreEvent(Object obj, View v) {
        EventBus.getDefault().post(new TypeEvent(classToSearchType.get(obj.getClass().getName())));
    }

    // 网格
    private static void postGridWatchMoreEvent(Object obj, View v) {
        EventBus.getDefault().post(new TypeEvent(classToSearchType.get(obj.getClass().getName())));
    }

    /**
     * This method and the two after it take the key from the first element's class, and post
     * nothing when the list is empty.
     */
    private static void postAttitudeMoreEvent(List attitudes, View v) {
        if (!attitudes.isEmpty()) {
            Attitude attitude = (Attitude) attitudes.get(0);
            EventBus.getDefault().post(new TypeEvent(classToSearchType.get(attitude.getClass().getName())));
        }
    }

    private static void postStockMoreEvent(List stocks, View v) {
        if (!stocks.isEmpty()) {
            Stock stock = (Stock) stocks.get(0);
            EventBus.getDefault().post(new TypeEvent(classToSearchType.get(stock.getClass().getName())));
        }
    }

    private static void postBigPlateMoreEvent(ArrayList plates, View v) {
        if (!plates.isEmpty()) {
            BigPlate plate = (BigPlate) plates.get(0);
            EventBus.getDefault().post(new TypeEvent(classToSearchType.get(plate.getClass().getName())));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Records the parent's context for later binding and clicks. It is overwritten each time a
        // holder is created.
        context = parent.getContext();
        // 1 is typeGrid. Any type not matched here, including typeHeader, gets the article-style
        // row.
        if (viewType == 1) {
            return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.bt_list_search_grid_item, parent, false));
        } else if (viewType == typeAttitude) {
            return SearchRecyclerAttitudeHolder.create(parent);
        } else if (viewType == typeStock) {
            return SearchStockViewHolder.create(parent);
        } else if (viewType == typeBigPlate) {
            return SearchBigPlateViewHolder.create(parent);
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bt_list_user_article, parent, false));
        }
    }

    /**
     * Stores the caller's list as is, without notifying the RecyclerView. A later clear() empties
     * this same list in place.
     */
    public void setList(List<Object> items) {
        this.items = items;
    }

}
