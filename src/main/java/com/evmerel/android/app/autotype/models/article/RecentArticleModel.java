/*
 * Recycler item model for one recently read entry: it shows the thumbnail, title, relative time
 * and author, and picks overlay badges from the entry's type string. The owner must call
 * setReadEntity and setContext before the item is created or bound, because createViewHolder sizes
 * the card from the Context and bindViewHolder loads the image through it. A tap runs openItem,
 * which switches on the same type string to open a video, audio, live, word, atlas or article
 * screen.
 */
package com.evmerel.android.app.autotype.models.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.autotype.recyclerview.TypedItem;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.fm.view.FmAudioDetailFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

public class RecentArticleModel extends TypedItem<RecentArticleModel.ViewHolder>{
    /**
     * The record this row shows. bindViewHolder reads it before its null check, so it must be set
     * before binding.
     */
    RecentReadEntity readEntity;

    /**
     * Used for image loading, card sizing and opening detail screens; the article case casts it to
     * BaseActivity.
     */
    Context context;

    /**
     * Both sizes are computed from the Context in createViewHolder.
     */
    int cardWidth;
    int cardHeight;

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int adapterPosition) {
        GlideUtil.loadPic(context,readEntity.getThumbImg(), viewHolder.image);
        viewHolder.title.setText(readEntity.getTitle());
        // The stored time is in seconds. Multiplying by 1000L does the product in long arithmetic
        // and gives milliseconds, for example 90 becomes 90000.
        viewHolder.time.setText(" · " + DateFormatHelper.formatRelativeTime(readEntity.getTime()*1000L));
        // All four optional overlays are hidden first, so a recycled holder never keeps a badge
        // from its previous entry; the switch below turns on only the ones this type needs.
        viewHolder.numOfScan.setVisibility(View.GONE);
        viewHolder.playIcon.setVisibility(View.GONE);
        viewHolder.tag.setVisibility(View.GONE);
        viewHolder.duration.setVisibility(View.GONE);
        viewHolder.author.setText( readEntity.getAuthor());

        if (readEntity != null && readEntity.getType() != null) {
            // Types not listed here, including "article", keep every overlay hidden.
            switch (readEntity.getType()) {
                case "video":
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setImageResource(R.drawable.video_play_icon);
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setImageResource(R.drawable.ic_tag_video_small);
                    break;
                case "fmAudio":
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setImageResource(R.drawable.ic_recommend_feed_fm_play);
                    viewHolder.duration.setVisibility(View.VISIBLE);
                    // The entry's duration is shown in colon-separated form.
                    viewHolder.duration.setText(DateFormatHelper.formatDurationColon(readEntity.getDuration()));
                    break;
                // Both live kinds share the same small live badge.
                case "personal_live":
                case "live_stream":
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setImageResource(R.drawable.ic_tag_live_little);
                    break;
                case "word":
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setImageResource(R.drawable.tag_shunyan_little);
                    break;
                case "atlas":
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setImageResource(R.drawable.tag_atlas_little);
                    break;
            }
        }

        // The listener is replaced on each bind, and openItem reads the readEntity field at tap
        // time.
        viewHolder.itemView.setOnClickListener(v -> openItem(v));
    }

    private void openItem(View v) {
        // A null entry, a null type or an unlisted type makes the tap do nothing.
        if (readEntity != null && readEntity.getType() != null) {
            switch (readEntity.getType()) {
                case "video":
                    // The guid is turned into a string by concatenation here; the atlas and
                    // article cases pass it unchanged.
                    VideoActions.showVideoDetail(readEntity.getGuid() + "", context);
                    break;
                case "fmAudio":
                    FmAudioDetailFragment.newInstance(readEntity.getGuid() + "").start(context);
                    break;
                case "live_stream":
                    OfficialLive.getDetailAndOpenOfficialByGuid(String.valueOf(readEntity.getGuid()), context);
                    break;
                case "personal_live":
                    PersonalLive.getDetailAndStartPersonalLive(String.valueOf(readEntity.getGuid()), context);
                    break;
                case "word":
                    ShunYanDetailFragment.newInstanceByGuid(readEntity.getGuid() + "").start(context);
                    break;
                case "atlas":
                    AtlasDetailParentFragment.newInstance(readEntity.getGuid(),readEntity.getTitle()).start(context);
                    break;
                case "article":
                    ArticleContentFragment fragment = ArticleContentFragment.newInstance(readEntity.getGuid());
                    // The source label is set before the fragment starts, so the article screen
                    // receives it from the start.
                    fragment.setSourceZhuge("历史阅读");
                    ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());
                    break;
            }
        }
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the Context field, so setContext must be called before the RecyclerView asks for a
        // holder.
        cardWidth = ScreenUtils2.getSize130Dp(context);
        cardHeight = ScreenUtils2.getSize89Dp(context);
        View v = inflater.inflate(R.layout.recommend_article_item,parent,false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends TypedItem.ItemHolder {
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.tag) ImageView tag;
        @BindView(R.id.play_icon) ImageView playIcon;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.duration) TextView duration;
        @BindView(R.id.number_of_scan) TextView numOfScan;
        @BindView(R.id.author) TextView author;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; each id must exist in
            // recommend_article_item.
            ButterKnife.bind(this,itemView);
        }
    }

    public void setReadEntity(RecentReadEntity readEntity) {
        // Only the field is replaced; rows already on screen show the new entry after the next
        // bind.
        this.readEntity = readEntity;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
