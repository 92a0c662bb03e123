/*
 * Shows a mixed list of search results as one-line title rows in a RecyclerView, plus one progress
 * row after the last result whenever the list is non-empty. Each result type has its own branch in
 * binding that sets the title and a tap handler. The handler opens the matching detail screen
 * through the context captured when holders are created, then reports the tap to search tracking.
 * setList swaps in a new list and redraws everything. setRecyclerViewUtil supplies the load state
 * that the progress row reads.
 */
package com.evmerel.android.app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.zhuge.SearchTrackerKt;

import java.util.ArrayList;
import java.util.List;

public class SearchAuctionAdapter extends RecyclerView.Adapter{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROGRESS = 1;
    private Context context;
    private RecyclerViewUtil recyclerViewUtil;

    private List<Object> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // The extra count is the progress row, and an empty list shows neither rows nor progress.
        // For example, 10 results give 11 rows, with position 10 as the progress row.
        if(items.size()>0){
            return items.size() + 1;//最后一项判断为进度条
        }else{
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last result, which getItemCount adds, is the progress
        // row.
        return position == items.size() ? TYPE_PROGRESS : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SearchAuctionAdapter.ViewHolder){
            SearchAuctionAdapter.ViewHolder holder_item = (SearchAuctionAdapter.ViewHolder) holder;
            // The time view is hidden on every bind, because rows are recycled and this layout
            // never shows a time for search results.
            holder_item.time.setVisibility(View.GONE);
            // Item rows only occur at positions below items.size(), so this lookup stays in range.
            Object item=items.get(position);
            if(item instanceof Auction){
                Auction auction=(Auction)items.get(position);
                holder_item.title.setText(auction.getTitle());
                holder_item.itemView.setOnClickListener(v -> onAuctionClick(auction,v));
            }else if (item instanceof Article){
                Article article = (Article) items.get(position);
                holder_item.title.setText(article.getTitle());
                holder_item.itemView.setOnClickListener(v -> onArticleClick(article, v));
            }
            else if (item instanceof TagSpecial){
                TagSpecial tagspecial= (TagSpecial) items.get(position);
                holder_item.title.setText(tagspecial.getTag());
                holder_item.itemView.setOnClickListener(v -> onTagSpecialClick(tagspecial, v));
            }
            else if (item instanceof Video){
                Video video = (Video) items.get(position);
                holder_item.title.setText(video.getTitle());
                holder_item.itemView.setOnClickListener(v -> onVideoClick(video, v));
            }
            else if (item instanceof Atlas){
                Atlas atlas = (Atlas) items.get(position);
                holder_item.title.setText(atlas.getTitle());
                holder_item.itemView.setOnClickListener(v -> onAtlasClick(atlas, v));
            }
            else if (item instanceof FmAudio){
                FmAudio fmAudio = (FmAudio) item;
                holder_item.title.setText(fmAudio.getTitle());
                holder_item.itemView.setOnClickListener(v -> onFmAudioClick(fmAudio, v));
            }
            else if (item instanceof OfficialLive){
                OfficialLive officialLive = (OfficialLive) item;
                holder_item.title.setText(officialLive.getTitle());
                holder_item.itemView.setOnClickListener(v -> onOfficialLiveClick(officialLive, v));
            }
            else if (item instanceof PersonalLive){
                PersonalLive personalLive = (PersonalLive) item;
                holder_item.title.setText(personalLive.getTitle());
                holder_item.itemView.setOnClickListener(v -> onPersonalLiveClick(personalLive, v));
            }
        }else {
            // With 23 results, 23 % 10 is 3, so isLoading is true and recyclerViewUtil is never
            // read. With 20 results the value comes from getLoadComplete(), so recyclerViewUtil
            // must be set before the progress row binds for a size that is a multiple of 10.
            boolean isLoading = items.size() %10 != 0 || recyclerViewUtil.getLoadComplete();
            ((ProgressBarViewHolder) holder).setLoading(isLoading);
        }
    }

    /***
     * 点击拍卖列表，事件处理
     *
     * @param auction
     * @param v
     */
    private void onAuctionClick(Auction auction, View v) {
        // The cast on the next line requires the captured context to be a BaseActivity, or the tap
        // throws ClassCastException.
        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
        ((BaseActivity) context).startFragment(fragment, AuctionFragment2.class.getName());

        SearchTrackerKt.trackSearchResultClick(auction);
    }
    /***
     * 点击文章列表，事件处理
     *
     * @param article
     * @param v
     */
    private void onArticleClick(Article article, View v) {
        // The article page is opened from its post guid, not from a plain guid as with the other
        // types.
        ArticleContentFragment.newInstance(article.getPostGuid()).start(context);

        SearchTrackerKt.trackSearchResultClick(article);
    }

    private void onTagSpecialClick(TagSpecial tagSpecial, View v) {
         // The tag screen is built from the tag's guid, an empty string and a fixed label. The
         // cast below needs a BaseActivity context, as in the auction handler.
         AllTagFragment allTagFragment= AllTagFragment.createForGuid(tagSpecial.getTag_guid(),"","specialTag");
        ((BaseActivity) context).startFragment( allTagFragment,AllTagFragment.class.getName());

        SearchTrackerKt.trackSearchResultClick(tagSpecial);
    }

    private void onVideoClick(Video video, View v) {
        // The video guid is passed as text, converted with String.valueOf.
        VideoActions.INSTANCE.showVideoDetail(String.valueOf(video.getGuid()), context);

        SearchTrackerKt.trackSearchResultClick(video);
    }

    private void onAtlasClick(Atlas atlas, View v) {
        // The atlas title is passed along with its guid.
        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment( fragment,AtlasDetailParentFragment.class.getName());

        SearchTrackerKt.trackSearchResultClick(atlas);
    }

    private void onFmAudioClick(FmAudio audio, View v){
        // Playback starts first, then the audio detail page opens with a fixed source label.
        FmPlayUtil.playSingleFmAudio(audio, context);
        FmPageJumpUtil.gotoAudioDetailFragment(audio.getGuid(), context, "搜索");

        SearchTrackerKt.trackSearchResultClick(audio);
    }

    private void onOfficialLiveClick(OfficialLive officialLive, View v) {
        // Details are fetched by guid and the live view is opened from them. Only the guid is
        // taken from the listed item.
        OfficialLive.getDetailAndOpenOfficialByGuid(officialLive.getGuid(), context);

        SearchTrackerKt.trackSearchResultClick(officialLive);
    }

    private void onPersonalLiveClick(PersonalLive personalLive, View v) {
        PersonalLive.getDetailAndStartPersonalLive(personalLive.getGuid(), context);

        SearchTrackerKt.trackSearchResultClick(personalLive);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed from the parent on every holder creation. The click handlers
        // use it, and that works because a holder is always created before it is bound.
        context = parent.getContext();
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM) {
            // Result rows and the progress row use separate layouts, and viewType comes from
            // getItemViewType.
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_user_article_2, parent, false);
            vh = new SearchAuctionAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            vh = new ProgressBarViewHolder(view);
        }
        return vh;
    }

    /**
     * Holds the three TextViews of a result row, bound by ButterKnife from the row layout. The
     * bottom line is made visible once at creation and is not changed when binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.id_title)
        TextView title;
        @BindView(R.id.id_time)TextView time;

        @BindView(R.id.id_bottom_line)
        TextView idBottomLine;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            idBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show up
     * only after another notify call. The full refresh also rebinds the progress row.
     */
    public void setList(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Needed before the progress row binds whenever the result count is a multiple of 10.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
