/*
 * Fills one list row from an article, atlas, video, word, audio entry or plain link, with one bind
 * method per content type and per screen variant. ButterKnife looks up every view once in the
 * constructor, and the context taken there feeds the GlideUtil image loads and colour lookups.
 * Since a row may be recycled for any content type, the bind methods set the visibility of the
 * badges, counters and audio views they deal with on every call instead of relying on the layout's
 * defaults. setHeader drives a separate header strip and does not touch the row body.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fm.FmAudio;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.ImageViewUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.TextViewUtils;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    public ImageView mImage;

    @BindView(R.id.title)
    public TextView mTitle;

    /**
     * Shown by bindBasic and for articles whose popularize flag is 1; every other path that sets
     * it hides it.
     */
    @BindView(R.id.is_ad)
    ImageView mIsAd;

    /**
     * Set from the item's stick flag by the list binds and hidden by bindAudio; where it shows,
     * those binds hide the bookmark or upvote count beside it.
     */
    @BindView(R.id.is_stick)
    TextView mIsStick;

    /**
     * Shows bookmark counts; the article, atlas and video binds hide it when the count is 0 or
     * when bookmarks are not requested.
     */
    @BindView(R.id.num_like)
    TextView collect;

    /**
     * Shows a word's upvote count; every bind other than the two word binds hides it.
     */
    @BindView(R.id.like)
    TextView like;

    @BindView(R.id.time)
    TextView mTime;

    /**
     * Shows read counts for articles, atlases and videos; hidden for ads, audio, links, words and
     * bindBasic.
     */
    @BindView(R.id.num_scan)
    TextView mNumScan;

    /**
     * Switched among several drawable resources, so every bind that shows it also sets the image,
     * or a recycled row would keep the previous icon.
     */
    @BindView(R.id.tag_icon)
    ImageView mTagIcon;

    @BindView(R.id.video_play_icon)
    ImageView mVideoPlayIcon;

    /**
     * fmDuration, fmPlaybackVolume and fmPlayIcon are shown only by bindAudio; every other bind
     * hides all three.
     */
    @BindView(R.id.fm_duration)
    TextView fmDuration;

    @BindView(R.id.fm_playback_volume)
    TextView fmPlaybackVolume;

    @BindView(R.id.fm_play_icon)
    public ImageView fmPlayIcon;

    /**
     * Shown only by bindAudio; every other bind hides it.
     */
    @BindView(R.id.mask)
    ImageView mask;

    /**
     * headerTitle, greenDot and change are driven only by setHeader, never by the bind methods.
     */
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.change)
    public TextView change;
    @BindView(R.id.green_dot)
    ImageView greenDot;
    /**
     * Taken from the item view in the constructor and used for image loading, colour lookups and
     * the audio manager.
     */
    private Context context;

    /**
     * Whether the last setHeader call showed the header.
     */
    private boolean headerShown;


    public ArticleViewHolder(View itemView) {
        super(itemView);
        // Must run before any bind method, since it fills every @BindView field; each bound id
        // must exist in the row layout.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    /**
     * Minimal binding for an image-and-title entry: the ad marker is shown and the time, counters,
     * tag, video and audio views are hidden.
     */
    public void bindBasic(String imageString, String title) {
        GlideUtil.loadPic(context, imageString, mImage);
        mTitle.setText(title);
        mTime.setVisibility(View.GONE);
        mNumScan.setVisibility(View.GONE);
        mIsAd.setVisibility(View.VISIBLE);
        mTagIcon.setVisibility(View.GONE);
        mVideoPlayIcon.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
    }

    /**
     * Same as bindArticleDetail with showBookmarks false, so the bookmark count never shows.
     */
    public void bindArticle(Article article) {
        bindArticleDetail(article, false);
    }

    /**
     * Lays out an article in one of two ways chosen by its popularize flag, hiding the audio views
     * first so a row last used for audio is reset.
     */
    public void bindArticleDetail(Article article, boolean showBookmarks) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadPic(context, article.getThumbImageUrl(), mImage);
        mTitle.setText(article.getTitle());
        like.setVisibility(View.GONE);
        // Only the value 1 selects the ad layout; 0 or any other value takes the regular branch
        // with reads, time and tag.
        if (article.isPopularize() == 1) {
            mIsAd.setVisibility(View.VISIBLE);
            mNumScan.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mTagIcon.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
        } else {
            mIsAd.setVisibility(View.GONE);
            mNumScan.setVisibility(View.VISIBLE);
            mNumScan.setText(NumberFormatUtil.formatThousands(article.getNumberOfReads()));
            // Bookmarks need both the flag and a non-zero count: with showBookmarks true, 0 hides
            // the count and 7 shows it; with the flag false it is hidden whatever the count.
            if (showBookmarks) {
                if (article.getNumberOfBookmarks() == 0) {
                    collect.setVisibility(View.GONE);
                } else {
                    collect.setVisibility(View.VISIBLE);
                    collect.setText(NumberFormatUtil.formatThousands(article.getNumberOfBookmarks()));
                }
            } else {
                collect.setVisibility(View.GONE);
            }
            mTime.setVisibility(View.VISIBLE);
            // The 1000L factor makes the product a long, so a stored value of 1,700,000,000
            // becomes 1,700,000,000,000 instead of overflowing int arithmetic.
            mTime.setText(DateUtil.formatPublishTime(article.getTimePublished() * 1000L));
            // The tag icon appears only for pro posts here; it is hidden otherwise so a recycled
            // row drops an earlier icon.
            if (article.isProPost()) {
                mTagIcon.setVisibility(View.VISIBLE);
                mTagIcon.setImageResource(2131231382);
            } else {
                mTagIcon.setVisibility(View.GONE);
            }
        }
        mVideoPlayIcon.setVisibility(View.GONE);
    }

    public void bindAtlas(Atlas atlas) {
        bindAtlasDetail(atlas, false);
    }

    /**
     * Atlas rows always show the tag icon with a fixed drawable and never the ad marker; the
     * bookmark rule matches bindArticleDetail.
     */
    public void bindAtlasDetail(Atlas atlas, boolean showBookmarks) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadPic(context, atlas.getAtlasCoverImage(), mImage);
        mTitle.setText(atlas.getTitle());
        mTime.setText(DateUtil.formatPublishTime(atlas.getTimePublished() * 1000L));
        mNumScan.setText(NumberFormatUtil.formatThousands(atlas.getNumberOfReads()));
        mTagIcon.setVisibility(View.VISIBLE);
        mIsAd.setVisibility(View.GONE);
        mTagIcon.setVisibility(View.VISIBLE);
        mTagIcon.setImageResource(2131231606);
        mVideoPlayIcon.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        if (showBookmarks) {
            if (atlas.getNumberOfBookmarks() == 0) {
                collect.setVisibility(View.GONE);
            } else {
                collect.setVisibility(View.VISIBLE);
                collect.setText(NumberFormatUtil.formatThousands(atlas.getNumberOfBookmarks()));
            }
        } else {
            collect.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the row to the audio layout, then marks it as current when the audio id equals
     * currentAudioId, using BackgroundAudioManager's playing and paused state to pick the play
     * icon and title colour.
     */
    public void bindAudio(FmAudio chirp, int currentAudioId) {
        // Colour resource for the title of rows that are not the active, playing-or-paused audio.
        final int GRAY_COLOR = 2131099716;

        fmDuration.setVisibility(View.VISIBLE);
        fmPlayIcon.setVisibility(View.VISIBLE);
        mTagIcon.setVisibility(View.GONE);
        mIsAd.setVisibility(View.GONE);
        mVideoPlayIcon.setVisibility(View.GONE);
        mIsStick.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        mNumScan.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.VISIBLE);
        mask.setVisibility(View.VISIBLE);

        mTitle.setText(chirp.getTitle());
        // Audio uses the rounded-rectangle loader, like the video binds.
        GlideUtil.loadRoundedRectanglePic(context, chirp.getAudioImageUrl(), mImage);
        mTime.setText(DateUtil.formatPublishTime(chirp.getTime_published() * 1000L));
        fmPlaybackVolume.setText(NumberFormatUtil.formatThousands(chirp.getNumber_of_plays()));
        TextViewUtils.setTextOrHide(collect, chirp.getNumber_of_bookmarks());
        fmDuration.setText(DateUtil.formatDuration(chirp.getAudioDuration()));
        // Three outcomes: current and playing gives the first icon with the highlight colour,
        // current and paused gives the second icon with the highlight colour, and anything else
        // gives the second icon in gray; the title colour is set on each path so a recycled row
        // loses an old highlight.
        if (chirp.getAudioId() == currentAudioId) {
            if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                ImageViewUtil.loadIcon(fmPlayIcon, 2131231113, true, context);
                mTitle.setTextColor(ContextCompat.getColor(context, 2131099938));
            } else if (BackgroundAudioManager.getInstance(context).isPaused()) {
                ImageViewUtil.loadIcon(fmPlayIcon, 2131231423, false, context);
                mTitle.setTextColor(ContextCompat.getColor(context, 2131099938));
            } else {
                ImageViewUtil.loadIcon(fmPlayIcon, 2131231423, false, context);
                mTitle.setTextColor(ContextCompat.getColor(context, GRAY_COLOR));
            }
        } else {
            ImageViewUtil.loadIcon(fmPlayIcon, 2131231423, false, context);
            mTitle.setTextColor(ContextCompat.getColor(context, GRAY_COLOR));
        }
    }

    /**
     * The label, dot and change view move together; the label text is only written when shown, so
     * a hidden header keeps its last text until shown again.
     */
    public void setHeader(boolean shown, String label) {
        // Applied on every call, so a recycled holder takes the new label and a fresh holder
        // hides the layout's header.
        headerShown = shown;
        if (shown) {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(label);
            greenDot.setVisibility(View.VISIBLE);
            change.setVisibility(View.VISIBLE);
        } else {
            headerTitle.setVisibility(View.GONE);
            greenDot.setVisibility(View.GONE);
            change.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a bare image and title, hiding time and counters, and picks a badge from the type
     * string.
     */
    public void bindLink(String imageUrl, String title, String type) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadPic(context, imageUrl, mImage);
        mTitle.setText(title);
        mTime.setVisibility(View.GONE);
        mNumScan.setVisibility(View.GONE);
        mIsAd.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        // Equality is tested on the literal, so a null type is allowed and falls through to the
        // last branch, which hides both the tag and the play icon; only video_article shows the
        // play icon.
        if ("video_article".equals(type)) {
            mTagIcon.setVisibility(View.GONE);
            mVideoPlayIcon.setVisibility(View.VISIBLE);
        } else if ("atlas".equals(type)) {
            mTagIcon.setVisibility(View.VISIBLE);
            mTagIcon.setImageResource(2131231606);
            mVideoPlayIcon.setVisibility(View.GONE);
        } else if ("audio_topic".equals(type)) {
            mTagIcon.setVisibility(View.VISIBLE);
            mTagIcon.setImageResource(2131231609);
            mVideoPlayIcon.setVisibility(View.GONE);
        } else {
            mTagIcon.setVisibility(View.GONE);
            mVideoPlayIcon.setVisibility(View.GONE);
        }
    }

    /**
     * List variant for articles, where the stick badge and ad marker take precedence over the
     * bookmark count.
     */
    public void bindArticleList(Article article) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadPic(context, article.getThumbImageUrl(), mImage);
        mTime.setVisibility(View.VISIBLE);
        like.setVisibility(View.GONE);
        mTitle.setText(article.getTitle());
        if (article.isPopularize() == 1) {
            mIsAd.setVisibility(View.VISIBLE);
            mNumScan.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mTagIcon.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
        } else {
            mIsAd.setVisibility(View.GONE);
            mNumScan.setVisibility(View.VISIBLE);
            mNumScan.setText(NumberFormatUtil.formatThousands(article.getNumberOfReads()));
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtil.formatPublishTime(article.getTimePublished() * 1000L));
            mTagIcon.setVisibility(View.GONE);
        }
        // Must come before the bookmark check, which reads this badge's visibility back from the
        // view; moved later, it would read the state left by the previous item.
        if (article.isStick()) {
            mIsStick.setVisibility(View.VISIBLE);
        } else {
            mIsStick.setVisibility(View.GONE);
        }
        // Bookmarks show only with neither badge visible and a positive count: a regular article
        // with 12 bookmarks shows its count, while a stuck or promoted one shows none.
        if (mIsStick.getVisibility() == View.GONE && mIsAd.getVisibility() == View.GONE) {
            if (article.getNumberOfBookmarks() > 0) {
                collect.setVisibility(View.VISIBLE);
                collect.setText(NumberFormatUtil.formatThousands(article.getNumberOfBookmarks()));
            } else {
                collect.setVisibility(View.GONE);
            }
        } else {
            collect.setVisibility(View.GONE);
        }
        mVideoPlayIcon.setVisibility(View.GONE);
    }

    /**
     * List variant for atlases: the tag icon is always shown, and the stick badge and bookmark
     * count are exclusive.
     */
    public void bindAtlasList(Atlas atlas) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadPic(context, atlas.getAtlasCoverImage(), mImage);
        mTitle.setText(atlas.getTitle());
        mTime.setText(DateUtil.formatPublishTime(atlas.getTimePublished() * 1000L));
        mNumScan.setText(NumberFormatUtil.formatThousands(atlas.getNumberOfReads()));
        mTagIcon.setVisibility(View.VISIBLE);
        mIsAd.setVisibility(View.GONE);
        mTagIcon.setVisibility(View.VISIBLE);
        mTagIcon.setImageResource(2131231606);
        mVideoPlayIcon.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        if (atlas.isStick()) {
            mIsStick.setVisibility(View.VISIBLE);
            collect.setVisibility(View.GONE);
        } else {
            mIsStick.setVisibility(View.GONE);
            if (atlas.getNumberOfBookmarks() > 0) {
                collect.setVisibility(View.VISIBLE);
                collect.setText(NumberFormatUtil.formatThousands(atlas.getNumberOfBookmarks()));
            } else {
                collect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * List variant for videos: loads the banner rather than the thumbnail, always shows the play
     * icon, and applies the same stick-or-bookmarks rule as bindAtlasList.
     */
    public void bindVideoList(Video video) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadRoundedRectanglePic(context, video.getBannerUrl(), mImage);
        mTitle.setText(video.getTitle());
        mTime.setText(DateUtil.formatPublishTime(video.getTime_published() * 1000L));
        mNumScan.setText(NumberFormatUtil.formatThousands(video.getNumber_of_reads()));
        mTagIcon.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        if (video.is_stick()) {
            mIsStick.setVisibility(View.VISIBLE);
            collect.setVisibility(View.GONE);
        } else {
            mIsStick.setVisibility(View.GONE);
            if (video.getNumber_of_bookmarks() > 0) {
                collect.setVisibility(View.VISIBLE);
                collect.setText(NumberFormatUtil.formatThousands(video.getNumber_of_bookmarks()));
            } else {
                collect.setVisibility(View.GONE);
            }
        }
        mIsAd.setVisibility(View.GONE);
        mVideoPlayIcon.setVisibility(View.VISIBLE);

    }

    /**
     * List variant for words: upvotes take the place of bookmarks, and the collect view is always
     * hidden.
     */
    public void bindWordList(Word word) {
        mNumScan.setVisibility(View.GONE);
        mTime.setVisibility(View.VISIBLE);
        mIsAd.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        // A stuck word hides its upvotes; otherwise they show only when positive, so 0 upvotes
        // leaves the row without a count.
        if (word.isStick()) {
            mIsStick.setVisibility(View.VISIBLE);
            like.setVisibility(View.GONE);
        } else {
            mIsStick.setVisibility(View.GONE);
            if (word.getNumber_of_upvotes() > 0) {
                like.setVisibility(View.VISIBLE);
                like.setText(NumberFormatUtil.formatThousands(word.getNumber_of_upvotes()));
            } else {
                like.setVisibility(View.GONE);
            }
        }
        GlideUtil.loadPic(context, word.getWordCoverImage(), mImage);
        mTitle.setText(word.getTitle());
        mTime.setText(DateUtil.formatPublishTime(word.getTime_published() * 1000L));
        mTagIcon.setVisibility(View.VISIBLE);
        mTagIcon.setImageResource(2131231619);
        mVideoPlayIcon.setVisibility(View.GONE);
    }


    /**
     * Tag-screen variant for articles: bookmarks show whenever non-zero, with no flag, and the tag
     * icon reflects two separate article flags.
     */
    public void bindArticleTag(Article article) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadPic(context, article.getThumbImageUrl(), mImage);
        mTime.setVisibility(View.VISIBLE);
        like.setVisibility(View.GONE);
        mTitle.setText(article.getTitle());
        if (article.isPopularize() == 1) {
            mIsAd.setVisibility(View.VISIBLE);
            mNumScan.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mTagIcon.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
        } else {
            mIsAd.setVisibility(View.GONE);
            mNumScan.setVisibility(View.VISIBLE);
            mNumScan.setText(NumberFormatUtil.formatThousands(article.getNumberOfReads()));
            if (article.getNumberOfBookmarks() == 0) {
                collect.setVisibility(View.GONE);
            } else {
                collect.setVisibility(View.VISIBLE);
                collect.setText(NumberFormatUtil.formatThousands(article.getNumberOfBookmarks()));
            }
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtil.formatPublishTime(article.getTimePublished() * 1000L));

            // Both flags may hold at once; the pro check runs second, so its drawable replaces the
            // recommend one, and shouldDisplay hides the icon when neither holds.
            boolean shouldDisplay = false;

            if (article.isRecommendType()) {
                mTagIcon.setVisibility(View.VISIBLE);
                mTagIcon.setImageResource(2131231164);
                shouldDisplay = true;
            }
            if (article.isProPost()) {
                mTagIcon.setVisibility(View.VISIBLE);
                mTagIcon.setImageResource(2131231382);
                shouldDisplay = true;
            }
            if (!shouldDisplay) {
                mTagIcon.setVisibility(View.GONE);
            }
        }
        mVideoPlayIcon.setVisibility(View.GONE);
    }

    /**
     * Binds a video from its thumbnail, always with the play icon; the tag icon is hidden for
     * flow-type videos and shown otherwise.
     */
    public void bindVideo(Video video) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadRoundedRectanglePic(context, video.getThumbImageUrl(), mImage);
        mTitle.setText(video.getTitle());
        mTime.setText(DateUtil.formatPublishTime(video.getTime_published() * 1000L));
        mNumScan.setText(NumberFormatUtil.formatThousands(video.getNumber_of_reads()));

        mIsAd.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        // The bookmark count shows whenever non-zero, with no caller flag.
        if (video.getNumber_of_bookmarks() == 0) {
            collect.setVisibility(View.GONE);
        } else {
            collect.setVisibility(View.VISIBLE);
            collect.setText(NumberFormatUtil.formatThousands(video.getNumber_of_bookmarks()));
        }
        if (video.is_flow_type()) {
            mTagIcon.setVisibility(View.GONE);
        } else {
            mTagIcon.setVisibility(View.VISIBLE);
            mTagIcon.setImageResource(2131231164);
        }
        mVideoPlayIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Detail variant for videos: banner image, no tag icon, play icon always shown, and bookmarks
     * under the same showBookmarks rule as bindArticleDetail.
     */
    public void bindVideoDetail(Video video, boolean showBookmarks) {
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        GlideUtil.loadRoundedRectanglePic(context, video.getBannerUrl(), mImage);
        mTitle.setText(video.getTitle());
        mTime.setText(DateUtil.formatPublishTime(video.getTime_published() * 1000L));
        mNumScan.setText(NumberFormatUtil.formatThousands(video.getNumber_of_reads()));
        mIsAd.setVisibility(View.GONE);
        mTagIcon.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        mVideoPlayIcon.setVisibility(View.VISIBLE);
        if (showBookmarks) {
            if (video.getNumber_of_bookmarks() == 0) {
                collect.setVisibility(View.GONE);
            } else {
                collect.setVisibility(View.VISIBLE);
                collect.setText(NumberFormatUtil.formatThousands(video.getNumber_of_bookmarks()));
            }
        } else {
            collect.setVisibility(View.GONE);
        }
    }

    /**
     * Like bindWordList but without the stick check: the upvote count shows whenever it is
     * positive.
     */
    public void bindWord(Word word) {
        mNumScan.setVisibility(View.GONE);
        mTime.setVisibility(View.VISIBLE);
        mIsAd.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        fmDuration.setVisibility(View.GONE);
        fmPlayIcon.setVisibility(View.GONE);
        fmPlaybackVolume.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        if (word.getNumber_of_upvotes() > 0) {
            like.setVisibility(View.VISIBLE);
            like.setText(NumberFormatUtil.formatThousands(word.getNumber_of_upvotes()));
        } else {
            like.setVisibility(View.GONE);
        }
        GlideUtil.loadPic(context, word.getWordCoverImage(), mImage);
        mTitle.setText(word.getTitle());
        mTime.setText(DateUtil.formatPublishTime(word.getTime_published() * 1000L));
        mTagIcon.setVisibility(View.VISIBLE);
        mTagIcon.setImageResource(2131231619);
        mVideoPlayIcon.setVisibility(View.GONE);
    }
}
