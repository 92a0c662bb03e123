/*
 * Drives a RecyclerView of mixed search results grouped by content type, with a loading footer
 * after the last result. appendData receives per-type totals in element 0 and the cumulative
 * result list after it. Each result becomes a single row, or a grid row when the element is itself
 * a List. Rows show a group header only where the result class changes, plus a watch-more link
 * when the group's total exceeds three. Taps open detail screens through BaseActivity, and
 * watch-more opens a full list for that type using typeNames and the current keyword.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fm.FmAudio;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.recommend.SearchAllGridFragment2;
import com.evmerel.android.app.fragment.recommend.SearchAllListFragment;
import com.evmerel.android.app.fragment.recommend.SearchAllWordFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.video.util.LinkNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder and used by every bind and click handler; click
     * navigation casts it to BaseActivity, so the list must live inside one.
     */
    private Context context;
    private String keyword;
    /**
     * Maps each result class name to its type key. That key is used to read counts and is passed
     * as the type to the watch-more fragments. Word maps to "news", which selects the
     * word-specific list.
     */
    static HashMap<String, String> typeNames = new HashMap<>();

    static {
        typeNames.put(Article.class.getName(), "post");
        typeNames.put(Product.class.getName(), "product_show");
        typeNames.put(Auction.class.getName(), "auction");
        typeNames.put(TagSpecial.class.getName(), "special_report");
        typeNames.put(Tag.class.getName(), "tag");
        typeNames.put(User.class.getName(), "user");
        typeNames.put(Word.class.getName(), "news");
        typeNames.put(Video.class.getName(), "video_article");
        typeNames.put(Atlas.class.getName(),"atlas");
        typeNames.put(FmAudio.class.getName(), "fm_audios");
    }

    /**
     * Display order of rows: each element is either one result object or a List holding a whole
     * grid group.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Total results per type key, taken from element 0 of appendData's input and compared against
     * moreThreshold.
     */
    private Map<String, Integer> counts = new HashMap<>();
    private LoadMoreHelper recyclerViewUtil;

    /**
     * Watch-more shows only for totals strictly above this value: a total of 4 shows it, a total
     * of 3 hides it.
     */
    private int moreThreshold = 3;

    /**
     * Empties both collections so the next appendData copies from data index 1 again and
     * getItemCount drops to 0. No notify call is made here, so the list keeps showing old rows
     * until appendData refreshes it.
     */
    public void clearData() {
        counts.clear();
        counts = new HashMap<>();
        items.clear();
        items = new ArrayList<>();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // data[0] holds the per-type totals, the rest is the full result list so far
    public void appendData(List<Object> data) {
        counts = (HashMap<String, Integer>) data.get(0);
        // Only elements past those already held are copied. For example, with 4 items held and
        // data of size 7, i runs over 5 and 6 and appends data[5] and data[6]. Data index i maps
        // to items index i-1 because data[0] is the counts map, so callers must pass the
        // cumulative list, not just the new page.
        for (int i = items.size() + 1; i < data.size(); i++) {
            items.add(data.get(i));
        }
        // Uses a full refresh because the footer position moves along with the appended rows.
        notifyDataSetChanged();
    }

    /**
     * Used for grid rows, which always show their header, so visibility is set unconditionally
     * here.
     */
    public void applyWatchMoreVisibility(int backkey, View watchMore) {
        if (backkey > moreThreshold) {
            watchMore.setVisibility(View.VISIBLE);
        } else {
            watchMore.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike applyWatchMoreVisibility, this leaves watchMore untouched when the header is hidden,
     * so it must run after onBindViewHolder has set the row's header visibility.
     */
    public void updateWatchMore(int backkey, ViewHolder holder) {
        if (holder.header.getVisibility() == View.VISIBLE) {
            if (backkey > moreThreshold) {
                holder.watchMore.setVisibility(View.VISIBLE);
            } else {
                holder.watchMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for later use by onBindViewHolder and the click handlers, which RecyclerView
        // calls only after a holder has been created.
        context = parent.getContext();
        // View types come from getItemViewType: 0 is a single result row, 1 is a grid group, and
        // anything else is the progress footer.
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(2131558474, parent, false);
            return new ViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(2131558468, parent, false);
            return new GridViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558864, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        // Adds one extra slot for the progress footer, but only when there are results: 5 items
        // give 6 positions, while 0 items give 0, so an empty search shows no footer.
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last item is the footer counted in getItemCount.
        if (position == items.size()) {
            return 2;
        }
        // Grid groups arrive as List elements; every other element is a single row.
        if (items.get(position) instanceof List) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Object item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The first row always shows its header but never the separator line above it.
            if (position == 0) {
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.GONE);
            } else {
                // Comparing exact runtime classes groups consecutive results of one type under a
                // single header. For [Article, Article, Auction], position 1 hides its header and
                // position 2 shows both header and separator line. A grid List just before a
                // single row never has the same class, so that row gets a header.
                if (items.get(position - 1).getClass() == item.getClass()) {
                    viewHolder.header.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            }
            // Each branch sets the group label, picks dot or time with setDotAndTimeVisibility
            // before bindTitleAndTime, applies watch-more and sets the tap target. The visibility
            // must come first because bindTitleAndTime formats the time only when it is visible.
            if (item instanceof Article) {
                viewHolder.tag.setText(context.getString(2131820591));
                Article article = (Article) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(article.getTitle(), article.getTimePublished());
                // Articles pass 0, which never exceeds the threshold, so an article group never
                // shows watch-more.
                updateWatchMore(0, viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
                        fragment.setSourceZhuge("搜索结果页");
                        ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());
                    }
                });
            } else if (item instanceof Auction) {
                viewHolder.tag.setText(context.getString(2131820595));
                final Auction auction = (Auction) item;
                viewHolder.setDotAndTimeVisibility(View.VISIBLE, View.GONE);
                viewHolder.bindTitleAndTime(auction.getTitle(), auction.getTime_ended());
                // counts.get is unboxed to int, so the counts map must hold a key for every type
                // that appears in the rows.
                updateWatchMore(counts.get("auction"), viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                        ((BaseActivity) context).startFragment(fragment, AuctionFragment2.class.getName());
                    }
                });
            } else if (item instanceof TagSpecial) {
                viewHolder.tag.setText(context.getString(2131821058));
                final TagSpecial tag = (TagSpecial) item;
                viewHolder.setDotAndTimeVisibility(View.VISIBLE, View.GONE);
                viewHolder.bindTitleAndTime(tag.getTitle(), tag.getTime_post_published());
                updateWatchMore(counts.get("special_report"), viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllTagFragment fragment = AllTagFragment.createForGuid(tag.getGuid(),"", "specialTag");
                        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
                    }
                });
            } else if (item instanceof Word) {
                viewHolder.tag.setText(context.getResources().getString(2131821051));
                final Word word = (Word) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                // Words without a title fall back to their main text.
                viewHolder.bindTitleAndTime(TextUtils.isEmpty(word.getTitle()) ? word.getMain() : word.getTitle(), word.getTime_published());
                updateWatchMore(counts.get("news"), viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShunYanDetailFragment fragment = ShunYanDetailFragment.newInstanceByGuid(word.getGuid());
                        ((BaseActivity) context).startFragment(fragment, ShunYanDetailFragment.class.getName());
                    }
                });
            } else if (item instanceof Video) {
                viewHolder.tag.setText(context.getResources().getString(2131821146));
                final Video video = (Video) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(video.getTitle(), video.getTime_published());
                updateWatchMore(counts.get("video_article"), viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkNavigator.INSTANCE.loadVideoDetail(video.getGuid(), context);
                    }
                });
            } else if (item instanceof Atlas) {
                viewHolder.tag.setText(context.getResources().getString(2131820593));
                final Atlas atlas = (Atlas) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(atlas.getTitle(), atlas.getTimePublished());
                updateWatchMore(counts.get("atlas"), viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AtlasDetailParentFragment fragment = AtlasDetailParentFragment
                                .newInstance(atlas.getGuid(), atlas.getTitle());
                        ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
                    }
                });
            }else if(item instanceof FmAudio){
                viewHolder.tag.setText("FM音频");
                final FmAudio audio = (FmAudio) item;
                viewHolder.setDotAndTimeVisibility(View.GONE, View.VISIBLE);
                viewHolder.bindTitleAndTime(audio.getTitle(), audio.getTime_published());
                updateWatchMore(counts.get("fm_audios"),viewHolder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Playback starts before the detail page opens, so a tap both plays the
                        // audio and navigates.
                        FmPlayUtil.playSingleFmAudio(audio,context);
                        FmPageJumpUtil.gotoAudioDetailFragment(audio.getGuid(),context,"搜索");
                    }

                });
            }
            // The captured item picks the destination at tap time through typeNames: words open
            // the word list with keyword and "news", while every other class opens the generic
            // list with its type key followed by the keyword.
            viewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("news".equals(typeNames.get(item.getClass().getName()))) {
                        SearchAllWordFragment fragment = SearchAllWordFragment.newInstance(keyword, "news");
                        ((BaseActivity) context).startFragment(fragment, SearchAllWordFragment.class.getName());
                    }else {
                        SearchAllListFragment fragment = SearchAllListFragment.newInstance(typeNames.get(item.getClass().getName()), keyword);
                        ((BaseActivity) context).startFragment(fragment, SearchAllListFragment.class.getName());
                    }
                }
            });
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            // Each grid row is its own group, so its header always shows; only the separator line
            // is dropped on the very first row.
            viewHolder.header.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            List list = (List) items.get(position);
            // The group's label and count key both come from its first element, so a grid list
            // must be non-empty and hold a single type.
            final Object first = list.get(0);
            if (first instanceof Tag) {
                viewHolder.tag.setText(context.getString(2131821080));
                applyWatchMoreVisibility(counts.get("tag"), viewHolder.watchMore);
            } else if (first instanceof User) {
                viewHolder.tag.setText(context.getString(2131820598));
                applyWatchMoreVisibility(counts.get("user"), viewHolder.watchMore);
            } else if (first instanceof Product) {
                viewHolder.tag.setText(context.getString(2131820988));
                applyWatchMoreVisibility(counts.get("product_show"), viewHolder.watchMore);
            }
            viewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchAllGridFragment2 fragment = SearchAllGridFragment2.newInstance(typeNames.get(first.getClass().getName()), keyword);
                    ((BaseActivity) context).startFragment(fragment, SearchAllGridFragment2.class.getName());
                }
            });
            // A new MixedItemAdapter is made on each bind, so a recycled grid row never keeps the
            // entries of its previous group.
            MixedItemAdapter adapter = new MixedItemAdapter();
            viewHolder.gridView.setAdapter(adapter);
            adapter.setItems((List<Object>) items.get(position));
        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer's loading state comes from the LoadMoreHelper, which must be supplied
            // through setRecyclerViewUtil before the footer is first bound.
            if (recyclerViewUtil.isLoadEnded()) {
                progressBarViewHolder.setLoading(true);
            } else {
                progressBarViewHolder.setLoading(false);
            }
        }
    }

    /**
     * Row for one result: a header with the type label and watch-more link, a separator line, the
     * title, and either a dot or a time. ButterKnife.bind fills the annotated fields through
     * SearchAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        TextView tag;

        @BindView(R.id.header)
        RelativeLayout header;

        @BindView(R.id.watchMore)
        TextView watchMore;

        @BindView(R.id.line)
        TextView line;

        @BindView(2131362594)
        TextView mTitle;

        @BindView(R.id.dot)
        ImageView mDot;

        @BindView(R.id.time)
        TextView mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Articles, words, videos, atlases and FM audio show the time; auctions and special
         * reports show the dot instead.
         */
        public void setDotAndTimeVisibility(int dotVisibility, int timeVisibility) {
            mDot.setVisibility(dotVisibility);
            mTime.setVisibility(timeVisibility);
        }

        // time is in seconds
        public void bindTitleAndTime(String title, long time) {
            // The two-line cap and trailing ellipsis are reapplied on every bind because the same
            // holder is reused for different results.
            mTitle.setMaxLines(2);
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTitle.setText(title);
            // The time is formatted only when visible; seconds are converted to milliseconds here,
            // so 1,700,000,000 s becomes 1,700,000,000,000 ms.
            if (mTime.getVisibility() == View.VISIBLE) {
                mTime.setText(DateUtil.formatTime(time * 1000l));
            }
        }
    }

    /**
     * Row for a grid group: the same header parts as ViewHolder plus a GridView filled by
     * MixedItemAdapter, with fields filled through SearchAdapter$GridViewHolder_ViewBinding.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        TextView tag;

        @BindView(R.id.header)
        RelativeLayout header;

        @BindView(R.id.watchMore)
        TextView watchMore;

        @BindView(R.id.gridView)
        GridView gridView;

        @BindView(R.id.line)
        TextView line;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
