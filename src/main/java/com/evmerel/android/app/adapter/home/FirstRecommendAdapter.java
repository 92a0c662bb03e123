/*
 * Feeds the home recommendation list. items holds Item wrappers, getItemViewType turns each one
 * into a numeric type, onCreateViewHolder builds the holder for that type, and onBindViewHolder
 * casts the Item's payload for that type and binds it; one extra progress row follows the last
 * item. A background-audio listener, registered in the constructor and removed by
 * unregisterAudioListener or by itself, tracks which FM audio row is marked through playingAudioId
 * and refreshes the rows involved. Attach and detach callbacks count attached holders to add and
 * drop the skin and recent-read hooks. setList and setRecyclerViewUtil must be called before rows,
 * including the footer, are bound.
 */
package com.evmerel.android.app.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.FirstCourseItemAdapter;
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter;
import com.evmerel.android.app.adapter.find.FindAuthorRecommendAdapter;
import com.evmerel.android.app.adapter.find.FindAutoPlayArticleRecommendAdapter;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.AtlasViewHolder;
import com.evmerel.android.app.adapter.viewholder.BigImageArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder;
import com.evmerel.android.app.adapter.viewholder.FlipperViewHolder2;
import com.evmerel.android.app.adapter.viewholder.FmAlbumAudioViewHolder;
import com.evmerel.android.app.adapter.viewholder.HomeTimingRecommendViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder;
import com.evmerel.android.app.audioservice.AudioSettings;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.PaySpecialColumn;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.industry.Industry;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.recommend.Item;
import com.evmerel.android.app.bean.video.VideoTopic;
import com.evmerel.android.app.databinding.ItemFmAlbumAudioListBinding;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.PaySpecialPostViewHolder;
import com.evmerel.android.app.fragment.recommend.FirstRecommendFragment;
import com.evmerel.android.app.glance.bean.Glance;
import com.evmerel.android.app.glance.list.GlanceViewHolder;
import com.evmerel.android.app.payspecialcolumn.fragment.AllPaySpecialColumnFragment;
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment;
import com.evmerel.android.app.payspecialcolumn.viewholder.NewPaySpecialColumnHorizontalViewHolder;
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnHorizontalViewHolder;
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnSingleViewHolder;
import com.evmerel.android.app.read.adapter.RecommendStickAdapter;
import com.evmerel.android.app.read.viewholder.RecommendAuctionViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendConceptPlateGroupViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendGlanceViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendGroupViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendInvestmentViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendKeguViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendLiveViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendPaidSpecialColumnViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendVideoViewHolderWithPlayer;
import com.evmerel.android.app.recentread.RecentReadManager;
import com.evmerel.android.app.square.bean.Attitude;
import com.evmerel.android.app.square.viewholder.ItemAttitudeViewHolder;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.ListUtils;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.DividerItemDecorationTwo;
import com.evmerel.android.app.widget.PageIndicator;
import com.evmerel.android.app.widget.SmoothRecyclerView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.HomeTrackerKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a SkinCallback it refreshes the row of the marked audio when the skin changes.
 */
public class FirstRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SkinCallback {
    final Context context;
    /**
     * Five carousel adapters created with this adapter; in the shown code, setActive is the only
     * place that uses them.
     */
    final FindAutoPlayArticleRecommendAdapter autoPlayAdapter1;
    final FindAutoPlayArticleRecommendAdapter autoPlayAdapter2;
    final FindAutoPlayArticleRecommendAdapter autoPlayAdapter3;
    final FindAutoPlayArticleRecommendAdapter autoPlayAdapter4;
    final FindAutoPlayArticleRecommendAdapter autoPlayAdapter5;
    /**
     * Type of the trailing progress row at position items.size(); onCreateViewHolder and
     * onBindViewHolder use the literal 17 for the same row.
     */
    final int loadingViewType = 17;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Must hold only Item objects, because getItemViewType and the audio scans cast each element
     * to Item. setList replaces the whole list.
     */
    List<Object> items = new ArrayList<>();
    boolean showFooter = false;
    private final int screenWidth;
    private final int coverHeight;
    /**
     * Created once in initAudioListener; this same instance is added to and removed from
     * BackgroundAudioManager.
     */
    private BackgroundAudioManager.AudioListener audioListener;
    /**
     * Audio id of the row this feed shows as playing or paused, or -1 when there is none. The
     * audio listener and initPlayingFmAudioId set it, and it is passed to the holders so they can
     * draw their play state.
     */
    private int playingAudioId = -1;

    public FirstRecommendAdapter(Context context) {
        this.context = context;

        // Screen size is initialised before getScreenWidth is read, and the width then stays fixed
        // for this adapter's life.
        DensityUtil.initScreenWidth(context);
        DensityUtil.initScreenHeight(context);

        this.screenWidth = DensityUtil.getScreenWidth();
        // The banner height keeps a 330:750 ratio to the screen width. Multiplying before dividing
        // keeps integer precision: a 1080 px width gives 1080 * 330 / 750 = 475 px.
        this.coverHeight = this.screenWidth * 330 / 750;

        autoPlayAdapter1 = new FindAutoPlayArticleRecommendAdapter(context);
        autoPlayAdapter2 = new FindAutoPlayArticleRecommendAdapter(context);
        autoPlayAdapter3 = new FindAutoPlayArticleRecommendAdapter(context);
        autoPlayAdapter4 = new FindAutoPlayArticleRecommendAdapter(context);
        autoPlayAdapter5 = new FindAutoPlayArticleRecommendAdapter(context);

        // Runs last, once context is set, because the listener and its registration both go
        // through BackgroundAudioManager.getInstance(context).
        initAudioListener();
    }

    /**
     * Lookup handed to the type-48 holder. It records a paid-column big-image click on every call,
     * even for a position outside items. It then returns the PaySpecialColumn wrapped by the Item
     * at that position, or null when the position is out of range, the element is not an Item, or
     * its payload has another type.
     */
    @Nullable
    private PaySpecialColumn findPaySpecialColumn(int position) {
        HomeTrackerKt.trackPaidColumnBigImageClick();

        if (position >= 0 && position < items.size()) {
            Object item = items.get(position);
            if (item instanceof Item) {
                Item paidSpecialColumnItem = (Item) item;
                if (paidSpecialColumnItem.getItem() instanceof PaySpecialColumn) {
                    return (PaySpecialColumn) paidSpecialColumnItem.getItem();
                }
            }
        }

        return null;
    }

    /**
     * Callback given to the type-50 holder: it opens the full paid-column list page and then
     * records the swipe event.
     */
    private void openPaySpecialColumnList() {
        new AllPaySpecialColumnFragment().start(context);
        HomeTrackerKt.trackPaidColumnListSwipe();
    }

    /**
     * Fallback handed to playFmAudioWithPause that plays only this one audio.
     */
    private void playSingleAudio(FmAudio fmAudio) {
        FmPlayUtil.playSingleFmAudio(fmAudio, context);
    }

    /**
     * Handler for taps on type-34 audio rows. The current title is set to the fragment's class
     * name first, and this order matters: the listener removes itself only when the current title
     * differs from that name, and initPlayingFmAudioId restores a marked row only when it matches.
     */
    private void playFmAudio(FmAudio fmAudio) {
        AudioSettings.setCurrentTitle(FirstRecommendFragment.class.getName());

        FmPlayUtil.playFmAudioWithPause(fmAudio, playingAudioId, context, audioListener,
                FirstRecommendFragment.class.getName(), () -> playSingleAudio(fmAudio));
    }

    /**
     * 音频播放监听
     */
    private void initAudioListener() {
        // Inside this anonymous listener, this is the listener itself, not the adapter;
        // hasAudioListener and removeAudioListener below check and remove that instance.
        audioListener = new BackgroundAudioManager.NoOpAudioListener() {
            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                super.onAudioStateChange(state);
                // Reacts only to playback whose source URL equals the fragment's class name, so
                // audio started from other screens leaves this feed's rows untouched.
                if (FirstRecommendFragment.class.getName()
                        .equals(BackgroundAudioManager.getInstance(context).getSourceUrl())) {
                    if (state == BackgroundAudioManager.AudioState.PLAYING ||
                            state == BackgroundAudioManager.AudioState.BUFFERING) {
                        //当前正在播放的audioId
                        int currentAudioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
                        // Scans rows in order and stops at the first type-34 or type-58 row whose
                        // audio id equals the playing id. A type-58 row may hold an FmAudio or an
                        // FmAlbum; for an album, its latest updated audio is the one compared.
                        boolean hasCurrent = false;
                        for (int index = 0; index < items.size(); index++) {
                            FmAudio currentFmAudio = null;
                            if (getItemViewType(index) == 34) {
                                Object object = ((Item) items.get(index)).getItem();
                                currentFmAudio = (FmAudio) object;
                            } else if (getItemViewType(index) == 58) {
                                Object object = ((Item) items.get(index)).getItem();
                                if (object instanceof FmAudio) {
                                    currentFmAudio = (FmAudio) object;
                                } else if (object instanceof FmAlbum) {
                                    currentFmAudio = ((FmAlbum) object).getLast_update_fm_audio();
                                }
                            }

                            if (currentFmAudio != null && currentAudioId == currentFmAudio.getAudioId()) {
                                // Worked case: playingAudioId is 5, shown at row 3, and playback
                                // moves to audio 9 at row 7. Row 3 is refreshed to drop its
                                // playing state, playingAudioId becomes 9, and row 7 is refreshed
                                // below. When the id was -1, only the new row needs refreshing.
                                if (playingAudioId == -1) {
                                    playingAudioId = currentFmAudio.getAudioId();
                                } else if (playingAudioId != currentFmAudio.getAudioId()) {
                                    int oldPosition = indexOfAudio(playingAudioId);
                                    notifyItemChanged(oldPosition);
                                    playingAudioId = currentFmAudio.getAudioId();
                                }

                                // The matched row is refreshed in every case, so it redraws as
                                // playing.
                                notifyItemChanged(index);
                                hasCurrent = true;
                                break;
                            }
                        }

                        // The playing audio is not in this feed, so the previously marked row is
                        // refreshed and the mark is cleared.
                        if (!hasCurrent && playingAudioId != -1) {
                            int oldPosition = indexOfAudio(playingAudioId);
                            notifyItemChanged(oldPosition);
                            playingAudioId = -1;

                            //移除当前Listener
                            if (BackgroundAudioManager.getInstance(context).hasAudioListener(this)
                                    && !FirstRecommendFragment.class.getName()
                                    .equals(AudioSettings.getCurrentTitle())) {
                                BackgroundAudioManager.getInstance(context).removeAudioListener(this);
                            }
                        }
                    } else if (state == BackgroundAudioManager.AudioState.PAUSED) {
                        // A pause keeps playingAudioId: the same row redraws in its paused state,
                        // and a later PLAYING event for the same id only refreshes that row again.
                        if (playingAudioId != -1) {
                            int oldPosition = indexOfAudio(playingAudioId);
                            notifyItemChanged(oldPosition);
                        }
                    } else if (state == BackgroundAudioManager.AudioState.STOPPED ||
                            state == BackgroundAudioManager.AudioState.IDLE) {
                        // Stop or idle redraws the row and then clears the mark. The listener also
                        // drops itself when the current title no longer names this fragment.
                        if (playingAudioId != -1) {
                            int oldPosition = indexOfAudio(playingAudioId);
                            notifyItemChanged(oldPosition);
                            playingAudioId = -1;

                            //移除当前Listener
                            if (BackgroundAudioManager.getInstance(context).hasAudioListener(this)
                                    && !FirstRecommendFragment.class.getName()
                                    .equals(AudioSettings.getCurrentTitle())) {
                                BackgroundAudioManager.getInstance(context).removeAudioListener(this);
                            }
                        }
                    }

                }
            }
        };

        // The check keeps a listener that is already registered from being added a second time.
        if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
        }
    }

    //初始化当前播放的audioId
    private void initPlayingFmAudioId(FmAudio fmAudio) {
        // Restores the mark during bind. When the manager is playing or paused and the current
        // title names this fragment, a row whose audio id equals the manager's current id becomes
        // playingAudioId. It only ever sets the id and never clears it; clearing is left to the
        // listener. Example: after a refresh, binding the row that holds audio 42, still playing,
        // sets playingAudioId to 42.
        if ((BackgroundAudioManager.getInstance(context).isPaused() ||
                BackgroundAudioManager.getInstance(context).isPlaying())
                && FirstRecommendFragment.class.getName()
                .equals(AudioSettings.getCurrentTitle())) {
            int currentPlayingAudioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
            if (fmAudio.getAudioId() == currentPlayingAudioId) {
                playingAudioId = fmAudio.getAudioId();
            }
        }
    }

    /**
     * Uses the same scan as the listener. It returns the first row whose type-34 audio, type-58
     * audio or type-58 album's latest audio has audioId, or -1 when no row matches.
     */
    private int indexOfAudio(int audioId) {
        int result = -1;
        for (int i = 0; i < items.size(); i++) {
            FmAudio fmAudio = null;
            if (getItemViewType(i) == 34) {
                Object object = ((Item) items.get(i)).getItem();
                fmAudio = (FmAudio) object;
                if (fmAudio.getAudioId() == audioId) {
                    result = i;
                    break;
                }
            } else if (getItemViewType(i) == 58) {
                Object object = ((Item) items.get(i)).getItem();
                if (object instanceof FmAudio) {
                    fmAudio = (FmAudio) object;
                    if (fmAudio.getAudioId() == audioId) {
                        result = i;
                        break;
                    }
                } else if (object instanceof FmAlbum) {
                    FmAlbum fmAlbum = (FmAlbum) object;
                    if (fmAlbum.getLast_update_fm_audio().getAudioId() == audioId) {
                        result = i;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Opens the ad's detail page with the third argument true and a home-recommend page label;
     * type-16 ad rows use it.
     */
    private void openAd(Ad ad, View view) {
        AdToDetail.toAdDetail(context, ad, true, "首页推荐");
    }

    /**
     * Records a glance click, with the glance's title and guid as attributes.
     */
    private static void trackGlanceClick(Glance glance, RecommendData data) {
        ZhugeUtil.getInstance().trackWithAttrs("【首页】一览推荐位-点击一览", "名称",
                glance.getTitle(), "ID", glance.getGuid());
    }

    /**
     * Outside FM home, the album guid is read from the Item's raw data as JSON. A missing guid
     * throws JSONException, which is only printed, so nothing opens. On FM home rows, the tap
     * opens the FM home page instead.
     */
    private void onAlbumClick(boolean isFmHome, Item item, View view) {
        if (!isFmHome) {
            try {
                FmPageJumpUtil.gotoAlbumDetailFragment(JsonUtil.toJsonObject(item.getItemData()).getString("guid"),
                        context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FmPageJumpUtil.gotoFmHomeFragment(context);
        }
    }

    /**
     * This click handler is set once per holder in onCreateViewHolder. It therefore finds the row
     * at click time through getBindingAdapterPosition instead of a captured position. It opens the
     * article only when ListUtils.isValidIndex accepts the position and the element is an Item
     * wrapping an Article.
     */
    private void openArticleItem(BigImageArticleViewHolder articleViewHolder, View view) {
        int position = articleViewHolder.getBindingAdapterPosition();
        if (ListUtils.isValidIndex(position, items)) {
            Object object = items.get(position);
            if (object instanceof Item) {
                Item item = (Item) object;
                if (item.getItem() instanceof Article) {
                    ArticleContentFragment.newInstance(((Article) item.getItem()).getPostGuid()).start(context);
                }
            }
        }
    }

    /**
     * Removes the listener added in initAudioListener if it is still registered; the listener can
     * also remove itself when playback stops.
     */
    public void unregisterAudioListener() {
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
        }
    }


    /**
     * Once the reader has touched, paged or refreshed the feed, the column carousels may move on
     * from their first article to the reader's place at their next bind.
     */
    public void setActive(boolean active) {
        // The same flag goes to all five carousel adapters.
        autoPlayAdapter1.setReady(active);
        autoPlayAdapter2.setReady(active);
        autoPlayAdapter3.setReady(active);
        autoPlayAdapter4.setReady(active);
        autoPlayAdapter5.setReady(active);
    }

    public void setHideNoMore(boolean hideNoMore) {
        this.showFooter = hideNoMore;
    }

    @Override
    public int getItemCount() {
        // Adds one footer row, but only when there is at least one item: 0 items give 0 rows, and
        // 5 items give 6 rows with the footer at position 5.
        return this.items.size() > 0 ? this.items.size() + 1 : 0;
    }

    /** The holder classes that onCreateViewHolder gave each view type bound so far. */
    private final android.util.SparseArray<Class<? extends RecyclerView.ViewHolder>> holderClasses = new android.util.SparseArray<>();

    /** The holder class of the row at position (null while no row of its type was bound). */
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass(int position) {
        return holderClasses.get(getItemViewType(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position equals items.size(). Every other position must hold an Item, because
        // the cast below throws for anything else.
        if (position == items.size()) {
            return loadingViewType;
        } else {
            Object object = items.get(position);
            Item item = (Item) items.get(position);
            // Item.getItemViewType gives the base type; auction and glance types are then refined
            // by their payload.
            int itemType = Item.getItemViewType(item);

            // An auction with at least one child entity stays type 11 and binds as a group. An
            // auction with none, or a payload that is not an Auction, becomes type 53 and binds as
            // a single auction.
            if (itemType == 11) {
                // 没有子条目的拍卖按单个拍卖展示
                if (item.getItem() instanceof Auction) {
                    Auction auction = (Auction) item.getItem();
                    if (auction.getMult_entitys() != null && auction.getMult_entitys().size() > 0) {
                        itemType = 11;
                    } else {
                        itemType = 53;
                    }
                } else {
                    itemType = 53;
                }
            } else if (itemType == 61) {
                if (item.getItem() instanceof Glance) {
                    Glance glance = (Glance) item.getItem();
                    if (glance.isDisplayTimeline()) {
                        return 62;
                    } else if (glance.isDisplayFlow()) {
                        return 63;
                    }
                }
            }

            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Records which holder class serves this view type; getViewHolderClass reads it.
        holderClasses.put(holder.getItemViewType(), holder.getClass());
        // Footer row: its spinner state comes from recyclerViewUtil.
        if (getItemViewType(position) == 17) {
            ProgressBarViewHolder progress = (ProgressBarViewHolder) holder;
            progress.setLoading(recyclerViewUtil.getLoadComplete());

        } else if (items.get(position) instanceof Item) {
            Item item = (Item) items.get(position);
            // Rows whose payload is null are left unbound.
            if(item.getItem() == null) {
                return;
            }

            // Each branch casts the payload to the class its view type implies, so a payload of
            // any other class throws ClassCastException.
            if (getItemViewType(position) == 8) {
                Article article = (Article) item.getItem();
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                // For plain article rows the click callback returns false. The type-34 audio rows
                // return true after starting playback.
                articleViewHolder.bindData(article, playingAudioId, new ArticleViewHolder.ClickListener() {
                    @Override
                    public boolean click(int position) {
                        return false;
                    }

                    @Nullable
                    @Override
                    public String getZhugeSource() {
                        return "首页信息流";
                    }
                });
            } else if (getItemViewType(position) == 66) {
                PaySpecialPostViewHolder articleViewHolder = (PaySpecialPostViewHolder) holder;
                Article article = (Article) item.getItem();
                articleViewHolder.bindArticle(article);
            } else if (getItemViewType(position) == 65) {
                // Types 65 and 50 both bind a titled list of paid columns with the pageRecommend
                // label, each through its own holder class.
                NewPaySpecialColumnHorizontalViewHolder viewHolder = (NewPaySpecialColumnHorizontalViewHolder) holder;
                List paySpecialColumnList = (List) item.getItem();
                viewHolder.bind(item.getItemTitle(), paySpecialColumnList, "pageRecommend");
            } else if (getItemViewType(position) == 64) {
                PaySpecialColumn paySpecialColumn = (PaySpecialColumn) item.getItem();
                RecommendPaidSpecialColumnViewHolder viewHolder = (RecommendPaidSpecialColumnViewHolder) holder;
                viewHolder.bind(paySpecialColumn.getLatest_post_list(), paySpecialColumn);
            } else if (getItemViewType(position) == 62 || getItemViewType
                    (position) == 63) {
                Glance glance = (Glance) item.getItem();
                RecommendGlanceViewHolder viewHolder = (RecommendGlanceViewHolder) holder;
                // Both glance display modes share one holder class. The timeline or flow choice
                // was made in onCreateViewHolder, which passes true for 62 and false for 63.
                viewHolder.bind35(glance);
            } else if (getItemViewType(position) == 34) {
                FmAudio fmAudio = (FmAudio) item.getItem();
                ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
                // Runs before bindData so that the holder receives the restored playingAudioId.
                initPlayingFmAudioId(fmAudio);
                viewHolder.bindData(fmAudio, playingAudioId, new ArticleViewHolder.ClickListener() {
                    @Override
                    public boolean click(int position) {
                        // The callback captures fmAudio from this bind, so a recycled holder plays
                        // the audio of the row it was last bound to.
                        playFmAudio(fmAudio);
                        return true;
                    }

                    @Nullable
                    @Override
                    public String getZhugeSource() {
                        return "首页信息流";
                    }
                });
            } else if (getItemViewType(position) == 60) {
                List plateList = (List) item.getItem();
                RecommendConceptPlateGroupViewHolder viewHolder = (RecommendConceptPlateGroupViewHolder) holder;
                // Concept-plate groups bind the payload list under the Item's title.
                viewHolder.bind34(plateList, item.getItemTitle());
            } else if (getItemViewType(position) == 58) {
                // Timing rows may wrap an FmAudio or an FmAlbum; for an album, its latest audio is
                // checked against the playing id.
                HomeTimingRecommendViewHolder viewHolder = (HomeTimingRecommendViewHolder) holder;
                if (item.getItem() instanceof FmAudio) {
                    initPlayingFmAudioId((FmAudio) item.getItem());
                } else if (item.getItem() instanceof FmAlbum) {
                    initPlayingFmAudioId(((FmAlbum) item.getItem()).getLast_update_fm_audio());
                }
                // The whole Item goes to the holder, together with the id just restored.
                viewHolder.bind(item, playingAudioId);
            } else if (getItemViewType(position) == 59) {
                Industry industry = (Industry) item.getItem();
                RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                viewHolder.bindIndustry(industry.getMulti_content_list(), industry);
            } else if (getItemViewType(position) == 22) {
                Atlas atlas = (Atlas) item.getItem();
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                articleViewHolder.bindData(atlas, playingAudioId, new ArticleViewHolder.ClickListener() {
                    @Override
                    public boolean click(int position) {
                        return false;
                    }

                    @Nullable
                    @Override
                    public String getZhugeSource() {
                        return "首页信息流";
                    }
                });
            } else if (getItemViewType(position) == 0) {
                // Top carousel: each bind builds a fresh item list and snap helper on the holder.
                // It copies the payload collection and removes the entries whose item_type is not
                // one of the fifteen strings below.
                TopRecommendViewHolder topRecommendViewHolder = (TopRecommendViewHolder) holder;
                topRecommendViewHolder.items = new ArrayList<>();
                topRecommendViewHolder.snapHelper = new PagerSnapHelper();

                if (topRecommendViewHolder.items != null) {
                    try {
                        ((TopRecommendViewHolder) holder).items.clear();
                        ((TopRecommendViewHolder) holder).items.addAll((Collection) item.getItem());

                        //移除不支持的item_type
                        Iterator<Object> iterator = ((TopRecommendViewHolder) holder).items.iterator();
                        // Each element is converted to a JSONObject to read item_type. An element
                        // without that key throws; the catch only prints it, so that element and
                        // every element after it stay in the list unchecked.
                        while (iterator.hasNext()) {
                            Object temp = iterator.next();
                            JSONObject jsonObject = JsonUtil.toJsonObject(temp);
                            String itemTypeStr = jsonObject.getString("item_type");

                            boolean isValidItem = "audio_topic".equals(itemTypeStr) ||
                                    "video_article".equals(itemTypeStr) ||
                                    "audio".equals(itemTypeStr) ||
                                    "post".equals(itemTypeStr) ||
                                    "tag-special".equals(itemTypeStr) ||
                                    "ad".equals(itemTypeStr) ||
                                    "duiba-goods".equals(itemTypeStr) ||
                                    "auction".equals(itemTypeStr) ||
                                    "event".equals(itemTypeStr) ||
                                    "atlas".equals(itemTypeStr) ||
                                    "fm_audios".equals(itemTypeStr) ||
                                    "fm_albums".equals(itemTypeStr) ||
                                    "live_stream".equals(itemTypeStr) ||
                                    "personal_live_stream".equals(itemTypeStr) ||
                                    "video_topic".equals(itemTypeStr);
                            // Removal goes through the iterator, because removing from the list
                            // during iteration would throw ConcurrentModificationException.
                            if (!isValidItem) {
                                iterator.remove();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The indicator gets one page per remaining entry: 6 entries with 2
                    // unsupported give 4 pages.
                    topRecommendViewHolder.indicator.setTotalPageCount(topRecommendViewHolder.items.size());

                    // The previous bind's scroll listener is removed first, so a recycled holder
                    // does not gather one listener per bind.
                    if (topRecommendViewHolder.scrollListener != null) {
                        topRecommendViewHolder.recyclerView.removeOnScrollListener(topRecommendViewHolder.scrollListener);
                    }
                    topRecommendViewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                // The first visible page, even if only partly visible, becomes the
                                // indicator selection.
                                int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                        .findFirstVisibleItemPosition();
                                ((TopRecommendViewHolder) holder).indicator.setCurrentSelection(currentPosition);
                            }
                        }
                    };
                    topRecommendViewHolder.recyclerView.addOnScrollListener(topRecommendViewHolder.scrollListener);

                    topRecommendViewHolder.adapter.updateData(topRecommendViewHolder.items, "recommend", "");
                    // SnapHelper.attachToRecyclerView throws when the view already has an
                    // OnFlingListener, so only the first bind on a holder attaches a helper.
                    if (topRecommendViewHolder.recyclerView.getOnFlingListener() == null) {
                        topRecommendViewHolder.snapHelper.attachToRecyclerView(topRecommendViewHolder.recyclerView);
                    }
                }

            } else if (getItemViewType(position) == 3) {
                // A new author adapter is built on every bind, tagged with a tracking source
                // label, and replaces the list's adapter.
                FindAuthorRecommendAdapter adapter = new FindAuthorRecommendAdapter(context, (List) item
                        .getItem());
                adapter.setZhugeSource("首页的推荐作者");
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.recyclerView.setAdapter(adapter);
                viewHolder.title.setText(item.getItemTitle());

            } else if (getItemViewType(position) == 6) {
                // The type-6 payload holds no column object, so one is built from the Item's
                // column title, item title and guid; the guid is turned into a String with
                // String.valueOf.
                SpecialColumn specialColumn = new SpecialColumn();
                specialColumn.setTitle(item.getSpecialColumnTitle());
                specialColumn.setItem_title(item.getItemTitle());
                specialColumn.setTag_guid(String.valueOf(item.getSpecialColumnGuid()));

                RecommendGroupViewHolder recommendGroupViewHolder = (RecommendGroupViewHolder) holder;
                recommendGroupViewHolder.bindSpecialColumn((List) item.getItem(), specialColumn);
            } else if (getItemViewType(position) == 26) {
                List banners = (List) item.getItem();
                FlipperViewHolder2 banner = (FlipperViewHolder2) holder;
                banner.bindList(banners);
            } else if (getItemViewType(position) == 12) {
                Ad ad = (Ad) item.getItem();
                BigImageViewHolder viewHolder = (BigImageViewHolder) holder;
                viewHolder.bindAdWithTitle(ad, "首页推荐位");
            } else if (getItemViewType(position) == 16) {
                Ad ad = (Ad) item.getItem();
                ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
                // Ad shown in the article layout. Its click listener is replaced on each bind, so
                // a tap opens the ad of the current row.
                viewHolder.bindAd(ad);

                viewHolder.itemView.setOnClickListener(view -> {
                    openAd(ad, view);
                });
            } else if (getItemViewType(position) == 29) {
                Ad ad = (Ad) item.getItem();
                // The page title and app-jump flag are written into the Ad object itself before
                // binding, so they travel with it into the holder.
                ad.setExtraPageTitle("首页推荐位");
                ad.setExtraCanJumpApp(true);

                VideoAdViewHolder videoAdViewHolder = (VideoAdViewHolder) holder;
                videoAdViewHolder.bind(ad, position, FirstRecommendAdapter.class.getName());

            } else if (getItemViewType(position) == 9) {
                Article article = (Article) item.getItem();
                // Clicks were wired once in onCreateViewHolder, so this bind only sets the
                // content.
                BigImageArticleViewHolder viewHolder = (BigImageArticleViewHolder) holder;
                viewHolder.bindArticle(article);
            } else if (getItemViewType(position) == 10) {
                TagSpecial specialColumn = (TagSpecial) item.getItem();
                RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                // Tag-special rows, tag rows and multi-entity auction rows all bind their child
                // entities into the shared group holder.
                viewHolder.bindTagSpecial(specialColumn.getMult_entitys(), specialColumn);
            } else if (getItemViewType(position) == 54) {
                Tag tag = (Tag) item.getItem();
                RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                viewHolder.bindTag(tag.getMult_entitys(), tag);
            } else if (getItemViewType(position) == 53) {
                Auction auction = (Auction) item.getItem();
                RecommendAuctionViewHolder viewHolder = (RecommendAuctionViewHolder) holder;
                viewHolder.bind33(auction);
            } else if (getItemViewType(position) == 11) {
                Auction auction = (Auction) item.getItem();
                RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                viewHolder.bindAuction(auction.getMult_entitys(), auction);
            } else if (getItemViewType(position) == 23) {
                Video video = (Video) item.getItem();
                RecommendVideoViewHolderWithPlayer recommendVideoViewHolder = (RecommendVideoViewHolderWithPlayer) holder;
                // Video rows pass their position and this adapter's class name to the player
                // holder.
                recommendVideoViewHolder.bind(video, position, FirstRecommendAdapter.class.getName());
            } else if (getItemViewType(position) == 61) {
                Glance glance = (Glance) item.getItem();
                GlanceViewHolder glanceViewHolder = (GlanceViewHolder) holder;
                // The tracking listener captures this bind's glance, so each click reports the
                // title and guid of the row the holder was last bound to.
                glanceViewHolder.setZhugeListener(data -> trackGlanceClick(glance, data));
                glanceViewHolder.bind18(glance, true);

                // Set after bind18, so the Item's title is what the title view finally shows,
                // replacing anything bind18 wrote there.
                glanceViewHolder.getBinding().title.setText(item.getItemTitle());
            } else if (getItemViewType(position) == 27) {
                Video video = (Video) item.getItem();
                ArticleViewHolder videoArticleHolder = (ArticleViewHolder) holder;
                videoArticleHolder.bindData(video, playingAudioId, new ArticleViewHolder.ClickListener() {
                    @Override
                    public boolean click(int position) {
                        return false;
                    }

                    @Nullable
                    @Override
                    public String getZhugeSource() {
                        return "首页信息流";
                    }
                });
            } else if (getItemViewType(position) == 15) {
                Word word = (Word) item.getItem();
                ArticleViewHolder wordVideoArticleHolder = (ArticleViewHolder) holder;
                wordVideoArticleHolder.bindData(word, playingAudioId, new ArticleViewHolder.ClickListener() {
                    @Override
                    public boolean click(int position) {
                        return false;
                    }

                    @Nullable
                    @Override
                    public String getZhugeSource() {
                        return "首页信息流";
                    }
                });
            } else if (getItemViewType(position) == 24) {
                Atlas atlas = (Atlas) item.getItem();
                AtlasViewHolder atlasViewHolder = (AtlasViewHolder) holder;
                // Atlas rows bind with the first_recommend source and an empty second value.
                atlasViewHolder.bindAtlasWithSource(atlas, "first_recommend", "");
            } else if (getItemViewType(position) == 42) {
                PersonalLive liveLandscape = (PersonalLive) item.getItem();
                RecommendLiveViewHolder liveViewHolder = (RecommendLiveViewHolder) holder;
                // Personal and official lives share RecommendLiveViewHolder, each with its own
                // bindLive overload.
                liveViewHolder.bindLive(liveLandscape);
            } else if (getItemViewType(position) == 43) {
                OfficialLive officialLive = (OfficialLive) item.getItem();
                RecommendLiveViewHolder liveViewHolder = (RecommendLiveViewHolder) holder;
                liveViewHolder.bindLive(officialLive);
            } else if (getItemViewType(position) == 32 || getItemViewType(position) == 33) {
                // Type 33 marks an FM home row and type 32 an album row elsewhere. FM home rows
                // hide the update count, the divider and the play count.
                boolean isFmHome = getItemViewType(position) == 33;

                FmAlbumAudioViewHolder albumAudioViewHolder = (FmAlbumAudioViewHolder) holder;
                List audioList = (List) item.getItem();
                // The first audio in the list is the one-click target, so the payload list must
                // not be empty; get(0) throws otherwise.
                FmAudio audio = (FmAudio) audioList.get(0);
                albumAudioViewHolder.getBinding().fmAudioNew.setVisibility(isFmHome ? View.GONE : View.VISIBLE);
                albumAudioViewHolder.getBinding().verticalLine.setVisibility(isFmHome ? View.GONE : View.VISIBLE);
                albumAudioViewHolder.getBinding().playbackVolume.setVisibility(isFmHome ? View.GONE : View.VISIBLE);
                albumAudioViewHolder.getBinding().fmAudioTitle.setText(item.getItemTitle());
                // One-click listen plays that first audio; the tracking event fires only for rows
                // that are not FM home rows.
                albumAudioViewHolder.getBinding().oneClickListen.setOnClickListener(v -> {
                    albumAudioViewHolder.getAdapter().playAudio(context, isFmHome, audio);

                    if (!isFmHome) {
                        ZhugeUtil.getInstance().sendEvent("FM专辑-一键收听", new JSONObject());
                    }
                });

                if (!isFmHome) {
                    try {
                        // Both counts are read from the Item's raw data. The play count is parsed
                        // as a double and truncated, so 12345.0 becomes 12345 before formatCount.
                        // A missing key throws JSONException, which leaves both texts as they
                        // were.
                        String numOfAudios = JsonUtil.toJsonObject(item.getItemData()).getString("number_of_audios");
                        String playbackVolumePay =
                                JsonUtil.toJsonObject(item.getItemData()).getString("number_of_plays");
                        albumAudioViewHolder.getBinding().fmAudioNew.setText(context.getString(R.string.updateFmAudioHolder,
                                numOfAudios));
                        albumAudioViewHolder.getBinding().playbackVolume.setText(NumberFormatUtil.formatCount((long) Double.parseDouble
                                (playbackVolumePay)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The inner adapter is told the mode, given the full list and then refreshed in
                // full.
                albumAudioViewHolder.getAdapter().setNewest(isFmHome);
                albumAudioViewHolder.getAdapter().updateList((List) item.getItem(), "recommend");
                albumAudioViewHolder.getAdapter().notifyDataSetChanged();

                // A row tap goes to the album detail or to the FM home page, depending on
                // isFmHome.
                albumAudioViewHolder.itemView.setOnClickListener(v -> onAlbumClick(isFmHome, item, v));

                // Padding is set on every bind because recycled holders keep their last values.
                // Only the row at position 0 gets 20 dp of top padding; every row gets 15 dp at
                // the sides.
                if (position == 0) {
                    albumAudioViewHolder.itemView.setPadding(DensityUtil.dpToPx(15), DensityUtil.dpToPx(20),
                            DensityUtil.dpToPx(15), 0);
                } else {
                    albumAudioViewHolder.itemView.setPadding(DensityUtil.dpToPx(15), 0,
                            DensityUtil.dpToPx(15), 0);
                }
            } else if (getItemViewType(position) == 44) {
                List minCourseList = (List) item.getItem();
                RecommendKeguViewHolder keguViewHolder = (RecommendKeguViewHolder) holder;
                keguViewHolder.bind38(minCourseList, item.getItemTitle());
            } else if(getItemViewType(position) == 47) {
                List stickList = (List) item.getItem();
                VerticalViewHolderTwo viewHolder = (VerticalViewHolderTwo) holder;
                // Stick rows hide the title bar and drop the item padding, so only the stick list
                // shows.
                viewHolder.titleLayout.setVisibility(View.GONE);
                viewHolder.itemView.setPadding(0, 0, 0, 0);
                viewHolder.stickAdapter.setList(stickList);
                viewHolder.stickAdapter.notifyDataSetChanged();
            } else if (getItemViewType(position) == 48) {
                Object object = item.getItem();
                // This row, like types 49 and 51, binds only when the payload really is a
                // PaySpecialColumn; otherwise nothing is bound.
                if(object instanceof PaySpecialColumn) {
                    PaySpecialColumnSingleViewHolder viewHolder = (PaySpecialColumnSingleViewHolder) holder;
                    viewHolder.bind((PaySpecialColumn) object);
                }
            } else if (getItemViewType(position) == 49) {
                Object object = item.getItem();
                if(object instanceof PaySpecialColumn) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    PaySpecialColumn paySpecialColumn = (PaySpecialColumn) object;

                    viewHolder.title.setText(paySpecialColumn.getItem_title());
                    viewHolder.seeMore.setVisibility(View.VISIBLE);
                    viewHolder.seeMore.setOnClickListener(v -> openColumnDetail(paySpecialColumn, v));

                    // A new article adapter is created on each bind; its item clicks only record a
                    // tracking event.
                    FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(context, paySpecialColumn.getPosts());
                    adapter.setItemClickListener(FirstRecommendAdapter::onColumnArticleClick);
                    viewHolder.recyclerView.setAdapter(adapter);
                }
            } else if (getItemViewType(position) == 51) {
                Object object = item.getItem();
                if(object instanceof PaySpecialColumn) {
                    RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                    PaySpecialColumn paySpecialColumn = (PaySpecialColumn) object;
                    viewHolder.bindPaySpecialColumn(paySpecialColumn.getPosts(), paySpecialColumn);
                }
            } else if (getItemViewType(position) == 52) {
                Object object = item.getItem();
                if (object instanceof List) {
                    List list = (List) object;
                    // Header groups bind only for a non-empty list.
                    if(!list.isEmpty()) {
                        RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                        viewHolder.bindHeader(list, item.getItemTitle());
                    }
                }
            } else if (getItemViewType(position) == 55) {
                SpecialColumn specialColumn = (SpecialColumn) item.getItem();
                RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                viewHolder.bindSpecialColumn(specialColumn.getMult_entitys(), specialColumn);
            }  else if (getItemViewType(position) == 36) {
                List videoList = (List) item.getItem();
                RecommendGroupViewHolder viewHolder = (RecommendGroupViewHolder) holder;
                VideoTopic videoTopic;
                try {
                    // The raw item data is converted to JSON and then parsed into a VideoTopic.
                    // Any failure leaves videoTopic null, and the row still binds its videos and
                    // title.
                    String json = JsonUtil.toJson(item.getItemData());
                    videoTopic = JsonUtil.getGson().fromJson(json, VideoTopic.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    videoTopic = null;
                }
                viewHolder.bindVideoTopic(videoList, videoTopic, item.getItemTitle());
            }  else if (getItemViewType(position) == 50) {
                PaySpecialColumnHorizontalViewHolder viewHolder = (PaySpecialColumnHorizontalViewHolder) holder;
                List paySpecialColumnList = (List) item.getItem();
                viewHolder.bind(item.getItemTitle(), paySpecialColumnList, "pageRecommend");
            } else if (getItemViewType(position) == 56) {
                RecommendInvestmentViewHolder recommendInvestmentViewHolder = (RecommendInvestmentViewHolder) holder;
                // Investment rows take the whole Item rather than just its payload.
                recommendInvestmentViewHolder.bind36(item);
            } else if (getItemViewType(position) == 57) {
                ItemAttitudeViewHolder attitudeHolder = (ItemAttitudeViewHolder) holder;
                Attitude attitude = (Attitude) item.getItem();
                attitudeHolder.bindAttitude(attitude, null);
                // After the normal bind, the attitude view shows its source bar with the item's
                // copy text and hides the entity block; tapping the bar goes to the attitude home.
                attitudeHolder.getBinding().attitudeView.getBinding().fromBar.getRoot().setVisibility(View.VISIBLE);
                attitudeHolder.getBinding().attitudeView.getBinding().entityLayout.setVisibility(View.GONE);
                attitudeHolder.getBinding().attitudeView.getBinding().fromBar.content.setText(attitude.getFrom_copywriter());
                attitudeHolder.getBinding().attitudeView.getBinding().fromBar.getRoot().setOnClickListener(FirstRecommendAdapter::openAttitudeHome);
            }
        }
    }

    /**
     * Column article taps only record a tracking event; the article itself is not used.
     */
    private static void onColumnArticleClick(Article article) {
        HomeTrackerKt.trackPaidColumnCardSwipe();
    }

    /**
     * Navigation is requested by posting an ActionEvent on the default EventBus for a subscriber
     * to handle, and then a tracking event is recorded.
     */
    private static void openAttitudeHome(View v) {
        EventBus.getDefault().post(new ActionEvent("go_to_attitude_home"));
        ZhugeUtil.getInstance().trackWithAttrs("【首页】微钛度聚合入口");
    }

    private void openColumnDetail(PaySpecialColumn paySpecialColumn, View view) {
        PaySpecialColumnDetailFragment.newInstance(paySpecialColumn.getGuid()).start(context);
        HomeTrackerKt.trackPaidColumnCardSwipe();
    }

    @Override
    public void onChangeSkin() {
        // On a skin change, only the row holding the marked audio is refreshed, so its play-state
        // view redraws under the new skin.
        if (playingAudioId != -1) {
            int oldPosition = indexOfAudio(playingAudioId);
            if (playingAudioId != -1) {
                notifyItemChanged(oldPosition);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Each case must create the holder class that onBindViewHolder casts to for the same type;
        // viewHolderClassOf repeats this mapping for the types it lists.
        switch (viewType) {
            case 0:
                View topView = inflater.inflate(R.layout.fragment_smooth_recyclerview, parent, false);
                // Sizes the carousel to the full screen width and to the ratio-based coverHeight.
                topView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, coverHeight));
                return new TopRecommendViewHolder(context, topView);
            case 3:
                View contentView3 = inflater.inflate(R.layout.recommend_item_set, parent, false);
                ViewHolder recommendAuthorsHolder = new ViewHolder(context, contentView3);
                // Authors row: 15 dp side padding with clipToPadding off lets the cards scroll
                // under the padding, a white divider built with 10.0F spaces them, and see-more is
                // hidden.
                recommendAuthorsHolder.recyclerView.setPadding(DensityUtil.floatDpToPx(15.0F), 0, DensityUtil.floatDpToPx(15.0F), 0);
                DividerItemDecorationTwo divider = new DividerItemDecorationTwo(0,
                        10.0F, R.color.white, false, 0.0F);
                recommendAuthorsHolder.recyclerView.addItemDecoration(divider);
                recommendAuthorsHolder.recyclerView.setClipToPadding(false);
                recommendAuthorsHolder.seeMore.setVisibility(View.GONE);
                return recommendAuthorsHolder;
            case 6:
            case 10:
            case 11:
            case 36:
            case 51:
            case 52:
            case 54:
            case 55:
            case 59:
                // All grouped types share one holder class; onBindViewHolder picks the bind method
                // for each type.
                return RecommendGroupViewHolder.create(parent);
            case 8:
            case 15:
            case 16:
            case 22:
            case 27:
            case 34:
                // Article-style types share ArticleViewHolder; the bind call decides whether it
                // shows an article, an audio, an atlas, a video, a word or an ad.
                return ArticleViewHolder.create(parent);
            case 9:
                BigImageArticleViewHolder articleViewHolder = BigImageArticleViewHolder.create(parent);
                // The click listener is attached once here and looks up the row when tapped.
                articleViewHolder.itemView.setOnClickListener(view -> openArticleItem(articleViewHolder, view));
                return articleViewHolder;
            case 12:
                View contentView2 = inflater.inflate(R.layout.recommend_big_image_item, parent, false);
                return new BigImageViewHolder(contentView2, context, true);
            case 17:
                View progress = inflater.inflate(R.layout.progress_bar, parent, false);
                return new ProgressBarViewHolder(progress);
            case 23:
                return RecommendVideoViewHolderWithPlayer.create(parent);
            case 24:
                View contentView4 = inflater.inflate(R.layout.recommend_atlas_item, parent, false);
                return new AtlasViewHolder(contentView4, context);
            case 26:
                return FlipperViewHolder2.create(parent);
            case 63:
                return RecommendGlanceViewHolder.create(parent, false);
            case 62:
                return RecommendGlanceViewHolder.create(parent, true);
            case 29:
                return VideoAdViewHolder.create(parent);
            case 32:
            case 33:
                ItemFmAlbumAudioListBinding albumAudioListBinding = ItemFmAlbumAudioListBinding.bind(inflater
                        .inflate(R.layout.item_fm_album_audio_list, parent, false));
                // Album and FM-home audio lists share one layout; the differences between the two
                // types are applied at bind.
                return new FmAlbumAudioViewHolder(albumAudioListBinding);
            case 44:
                return RecommendKeguViewHolder.inflate(parent);
            case 48:
                // These holders receive adapter methods as callbacks: type 48 looks up columns by
                // position, and type 50 opens the column list.
                return PaySpecialColumnSingleViewHolder.create(parent, this::findPaySpecialColumn);
            case 49:
                View contentView = inflater.inflate(R.layout.recommend_item_set, parent, false);
                // Types 49 and 47 inflate the same recommend_item_set layout into different holder
                // classes.
                return new ViewHolder(context, contentView);
            case 47:
                View contentView49 = inflater.inflate(R.layout.recommend_item_set, parent, false);
                return new VerticalViewHolderTwo(contentView49);
            case 50:
                return PaySpecialColumnHorizontalViewHolder.create(parent, this::openPaySpecialColumnList);
            case 42:
            case 43:
                return RecommendLiveViewHolder.create(parent);
            case 53:
                return RecommendAuctionViewHolder.create(parent);
            case 56:
                return RecommendInvestmentViewHolder.create(parent);
            case 57:
                return ItemAttitudeViewHolder.create(parent);
            case 58:
                return HomeTimingRecommendViewHolder.create(parent);
            case 60:
                return RecommendConceptPlateGroupViewHolder.create(parent);
            case 61:
                return GlanceViewHolder.create(parent);
            case 64:
                return RecommendPaidSpecialColumnViewHolder.create(parent);
            case 65:
                return NewPaySpecialColumnHorizontalViewHolder.create(parent);
            case 66:
                return PaySpecialPostViewHolder.create(parent);
            // Any type without a case gets a full-width progress holder; onBindViewHolder has no
            // branch for such a type, so the holder stays unbound.
            default:
                return ProgressBarViewHolder.createFullWidth(parent);
        }
    }

    /**
     * Number of this adapter's holders currently attached to a window; it drives the skin and
     * recent-read registration.
     */
    private int attachedHolderCount = 0;

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof FlipperViewHolder2) {
            FlipperViewHolder2 flipperViewHolder2 = (FlipperViewHolder2) holder;
            // Banner holders get message 0 five seconds after they attach, and detaching clears
            // every pending message on their handler.
            flipperViewHolder2.getHandler().sendEmptyMessageDelayed(0, 5 * 1000L);
        }
        // Skin and recent-read registration run on each holder attach. The detach path below
        // undoes both once the last attached holder detaches.
        attachedHolderCount++;
        // Example: with three rows attached, addCallback and registerAdapter have each run three
        // times. As the rows detach, the count drops 3, 2, 1, 0, and the removal happens once, at
        // 0.
        SkinManager.getInstance()
                .addCallback(this);

        RecentReadManager.registerAdapter(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof FlipperViewHolder2) {
            FlipperViewHolder2 flipperViewHolder2 = (FlipperViewHolder2) holder;
            flipperViewHolder2.getHandler().removeCallbacksAndMessages(null);
        }

        // The count never goes below zero, so a detach without a counted attach still leaves it at
        // 0.
        if (attachedHolderCount > 0) attachedHolderCount--;
        if (attachedHolderCount == 0) {
            RecentReadManager.unregisterAdapter(this);
            SkinManager.getInstance().removeCallback(this);
        }
    }

    /**
     * For each type listed, returns the same class that onCreateViewHolder creates for it; any
     * other type, such as the footer's 17, gives ProgressBarViewHolder.class. Unlike
     * getViewHolderClass, it does not need an earlier bind.
     */
    public Class<? extends RecyclerView.ViewHolder> viewHolderClassOf(int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                return TopRecommendViewHolder.class;
            case 3:
            case 49:
                return ViewHolder.class;
            case 8:
            case 15:
            case 16:
            case 22:
            case 27:
            case 34:
                return ArticleViewHolder.class;
            case 9:
                return BigImageArticleViewHolder.class;
            case 6:
            case 10:
            case 11:
            case 36:
            case 51:
            case 52:
            case 54:
            case 55:
            case 59:
                return RecommendGroupViewHolder.class;
            case 12:
                return BigImageViewHolder.class;
            case 23:
                return RecommendVideoViewHolderWithPlayer.class;
            case 24:
                return AtlasViewHolder.class;
            case 26:
                return FlipperViewHolder2.class;
            case 29:
                return VideoAdViewHolder.class;
            case 32:
            case 33:
                return FmAlbumAudioViewHolder.class;
            case 42:
            case 43:
                return RecommendLiveViewHolder.class;
            case 44:
                return RecommendKeguViewHolder.class;
            case 47:
                return VerticalViewHolderTwo.class;
            case 48:
                return PaySpecialColumnSingleViewHolder.class;
            case 50:
                return PaySpecialColumnHorizontalViewHolder.class;
            case 53:
                return RecommendAuctionViewHolder.class;
            case 56:
                return RecommendInvestmentViewHolder.class;
            case 57:
                return ItemAttitudeViewHolder.class;
            case 58:
                return HomeTimingRecommendViewHolder.class;
            default:
                return ProgressBarViewHolder.class;
        }
    }

    /**
     * Looks up a display title from the Item's string type, casting the payload for each type. It
     * returns null for a null item or for a type not listed; special_column and tag are both read
     * as Tag.
     */
    public String titleOf(Item item) {
        if (item == null) {
            return null;
        }

        switch (item.getItemType()) {
            case "auction":
                return ((Auction) item.getItem()).getTitle();
            case "special_column":
            case "tag":
                return ((Tag) item.getItem()).getTag();
            case "ad":
            case "duiba_goods":
                return ((Ad) item.getItem()).getTitle();
            case "atlas":
                return ((Atlas) item.getItem()).getTitle();
            case "audio":
                return ((Audio) item.getItem()).getTitle();
            case "event":
                return ((Event) item.getItem()).getTitle();
            case "tmtpro_report":
                return ((Report) item.getItem()).getTitle();
            case "audio_topic":
                return ((Course) item.getItem()).getTitle();
            case "video_article":
                return ((Video) item.getItem()).getTitle();
            case "tag-special":
                return ((TagSpecial) item.getItem()).getTag();
        }
        return null;
    }

    public void setList(List<Object> list) {
        // Keeps the caller's list itself rather than a copy, and notifies nothing. The caller must
        // trigger the refresh, and later changes to that list show up in items.
        this.items = list;
    }


    /**
     * Must be set before the footer row binds, because the footer reads its load-complete state
     * from here.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }


    static class ShunYanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.see_more)
        TextView seeMore;

        ShunYanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Top carousel holder: a horizontal list with its own FirstTopRecommendAdapter and a page
     * indicator. onBindViewHolder fills and replaces items, snapHelper and scrollListener on each
     * bind.
     */
    static class TopRecommendViewHolder extends RecyclerView.ViewHolder {
        final SmoothRecyclerView recyclerView;
        final PageIndicator indicator;
        final FirstTopRecommendAdapter adapter = new FirstTopRecommendAdapter();
        List<Object> items;
        PagerSnapHelper snapHelper;
        RecyclerView.OnScrollListener scrollListener;

        TopRecommendViewHolder(Context context, View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            indicator = itemView.findViewById(R.id.indicator);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Holder with a title, a vertical course list driven by FirstCourseItemAdapter, and a see-more
     * label.
     */
    public static class VerticalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerView;
        @BindView(R.id.see_more)
        TextView mSeeMore;
        final FirstCourseItemAdapter courseAdapter;

        public VerticalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(itemView.getContext(),
                    RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            courseAdapter = new FirstCourseItemAdapter();
            mRecyclerView.setAdapter(courseAdapter);
        }
    }

    /**
     * Holder for type 47: a vertical stick list with a thin divider; its title layout is hidden at
     * bind.
     */
    static class VerticalViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.see_more)
        TextView seeMore;
        @BindView(R.id.mRecommend_item_set)
        LinearLayout mRecommend;
        @BindView(R.id.title_layout)
        LinearLayout titleLayout;

        final RecommendStickAdapter stickAdapter;

        VerticalViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(itemView.getContext(),
                    RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            stickAdapter = new RecommendStickAdapter();
            recyclerView.setAdapter(stickAdapter);
            recyclerView.addItemDecoration(new DividerItemDecorationTwo(1,
                    0.50F, R.color.shape_out, false, 15.0F));
        }
    }

    /**
     * Shared by types 3 and 49: a title, a horizontal list whose adapter is set at bind, a
     * see-more label and the outer layout.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.recyclerview)
        public RecyclerView recyclerView;
        @BindView(R.id.see_more)
        public TextView seeMore;
        @BindView(R.id.mRecommend_item_set)
        public LinearLayout mRecommend;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            // Views must be bound before the layout manager is set, because recyclerView stays
            // null until ButterKnife.bind fills it.
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }


    /**
     * Dot indicator with count dots: the dot at selectedPosition is drawn red and the others gray.
     */
    static class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> implements SkinCallback {
        final Context context;
        int count;
        int selectedPosition = 0;

        public IndicatorAdapter(Context context, int count) {
            this.count = count;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == selectedPosition) {
                holder.image.setImageResource(R.drawable.spot_red);
            } else {
                holder.image.setImageResource(R.drawable.spot_gray);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.imageview,
                    parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * Each attached dot adds the skin callback and each detached dot removes it; onChangeSkin
         * redraws all dots.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            SkinManager.getInstance()
                    .addCallback(this);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            SkinManager.getInstance()
                    .removeCallback(this);
        }

        /**
         * Redraws every dot, because both the old and the new selection change.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onChangeSkin() {
            notifyDataSetChanged();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
