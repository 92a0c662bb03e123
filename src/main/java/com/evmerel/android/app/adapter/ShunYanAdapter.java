/*
 * Fills a RecyclerView with Word items followed by one progress footer, binding each item's title,
 * foldable detail text, thumbnail, preview comments and like, bookmark, comment and share
 * controls. Audio is shared with BackgroundAudioManager: tapping a title or play button starts or
 * toggles playback, and one lazily registered listener maps each reported audio name to a position
 * through audioNameToPosition, scrolls to that item and restyles items using playingPosition and
 * isAudioPlaying. Fold state is kept per position in clickStates and read back on every rebind.
 * Like and bookmark views and Word fields change only after the server call emits a result. The
 * host must call setRecyclerViewUtil before the footer is bound.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.solrito.skin.SkinManager;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.comment.v2.NewCommentListFragment;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.imagepager.ImagePagerActivity;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.ClipboardUtils;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.ViewAnimationUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.ClickableSpanTouchListener;
import com.evmerel.android.app.widget.LinkSpan;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.popwindow.share.BtNewShareLinkImagePopWindow;
import com.solrito.skin.SkinCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 瞬言页的adapter
 * 每条word可以有图片，也可以有audio。
 * 创建item时如果还没有向BackgroundAudioManager注册audioListener，先注册（onAudioStateChange和onGetAudioName）。
 * 用户点击播放按钮或标题：调用BackgroundAudioManager.getInstance(context).playAudio(word的audio，false)。
 * onGetAudioName中通过audioName-->position的map找到正在播放的item，把它滚动到视图内，设为播放状态（播放icon、播放动画、标题变色）并展开全部内容；找不到则显示暂停状态。
 * onAudioStateChange中：PLAYING时isAudioPlaying设为true，PAUSED、IDLE或STOPPED时设为false。
 * 用户每点击一次item内容切换一次click状态。
 */
public class ShunYanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SkinCallback {
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the audio listener and scrollToPlaying both depend on it.
     */
    RecyclerView recyclerView;
    /**
     * Indices match adapter positions for items; the footer sits at words.size(). The constructor
     * and setWordList replace this list outright.
     */
    List<Word> words = new ArrayList<>();
    /**
     * Returned by getItemViewType for every position before the footer; footerViewType marks the
     * single row at words.size().
     */
    int itemViewType = 0;
    int footerViewType = 1;
    /**
     * One fold status per item position, starting with ten UNCLICK entries. A position at or
     * beyond its size is ignored by toggleClickStatus and markClicked and is always shown folded
     * by bindDetail when its text is longer than two lines.
     */
    List<ClickStatus> clickStates = new ArrayList<>(Collections.nCopies(10, ClickStatus.UNCLICK));

    /**
     * 音频播放监听
     */
    BackgroundAudioManager.AudioListener audioListener;
    /**
     * Cast to BaseActivity when opening fragments and in ViewHolder's skin calls, so it must be a
     * BaseActivity.
     */
    Context context;
    /**
     * Read only when the footer row is bound, to pass its load-ended flag to the progress view.
     */
    LoadMoreHelper recyclerViewUtil;
    /**
     * 是否正在播放
     */
    boolean isAudioPlaying = false;
    /**
     * 播放的item的position
     */
    int playingPosition;
    /**
     * 本地存下来audioName-->clickedPosition
     */
    Map<String, Integer> audioNameToPosition = new HashMap<>();

    /**
     * Pixel offsets used by the audio listener when scrolling the playing item into view;
     * offsetTop is the gap left above a visible item after scrolling.
     */
    int offsetTop;
    int offsetBottom;

    /**
     * item内容的展开状态
     */
    enum ClickStatus {
        //未点击
        UNCLICK,
        //被点击过的
        CLICKED
    }

    /**
     * Keeps the caller's list object itself, so the adapter reads whatever that list holds at bind
     * time.
     */
    public ShunYanAdapter(Context context, List<Word> words) {
        this.context = context;
        this.words = words;
        // Converted once here; for example at a density of 3, 38 dp gives 114 px and 57 dp gives
        // 171 px.
        offsetTop = ScreenUtils.dpToPxWithContext(context, 38);
        offsetBottom = ScreenUtils.dpToPxWithContext(this.context, 57);
    }

    /**
     * 注册音频监听
     */

    void registerAudioListener(ViewHolder viewHolder) {
        // Read once, when this adapter first builds its listener; the listener keeps this value,
        // so its later notifyItemChanged refreshes the position that was current at registration,
        // not the one current when a new audio name arrives.
        int previousPlayingPosition = playingPosition;
        // Registers only once per adapter. Playing styling is applied to the holder currently at
        // the playing position.
        if (audioListener == null) {
            // Built and added to the manager only on the first call; later holders reuse the same
            // listener, which acts on the adapter's shared fields rather than on any one holder.
            audioListener = new BackgroundAudioManager.AudioListener() {
                @Override
                public void onGetAudioName(String audioName) {
                    boolean isFromThisPage = false;
                    // A name absent from audioNameToPosition sets playingPosition to -1, which
                    // matches no item, and the full refresh then shows every item in the paused
                    // style.
                    if (audioNameToPosition.containsKey(audioName)) {
                        playingPosition = audioNameToPosition.get(audioName);
                        isFromThisPage = true;
                    }
                    if (!isFromThisPage) {
                        playingPosition = -1;
                        notifyDataSetChanged();
                        return;
                    }
                    // findViewByPosition returns a view only if the item is laid out. If it is,
                    // scrolling by top minus offsetTop leaves its top offsetTop pixels below the
                    // list's top: a top of 500 with offsetTop 114 scrolls by 386. Otherwise
                    // scrollToPosition brings it in first, and the list then scrolls back by
                    // offsetTop plus offsetBottom, for example 114 + 171 = 285 pixels.
                    View view = recyclerView.getLayoutManager().findViewByPosition(playingPosition);
                    int scrollY = 0;
                    if (view != null) {
                        int top = view.getTop();
                        scrollY = top - offsetTop;
                        recyclerView.scrollBy(0, scrollY);
                    } else {
                        recyclerView.scrollToPosition(playingPosition);
                        scrollY = -offsetTop - offsetBottom;
                        recyclerView.scrollBy(0, scrollY);
                    }

                    // After a scroll the holder may not be laid out yet and this returns null; the
                    // instanceof test covers that case and the footer holder.
                    RecyclerView.ViewHolder playingHolder = recyclerView.findViewHolderForAdapterPosition(playingPosition);
                    if (playingHolder instanceof ViewHolder) {
                        ((ViewHolder) playingHolder).showPlaying();
                    }
                    // Expands the playing item's detail and rebinds it, so its full text shows
                    // alongside the playing style.
                    markClicked(playingPosition);
                    notifyItemChanged(previousPlayingPosition);
                }

                @Override
                public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                    // PAUSED and IDLE keep playingPosition, so the same item stays current but
                    // shows the paused icon; STOPPED also clears the position so no item stays
                    // current. Any state not listed leaves both fields unchanged. Every case ends
                    // in a full rebind so updatePlayButton restyles all visible items.
                    switch (state) {
                        case PLAYING:
                            isAudioPlaying = true;
                            break;
                        case PAUSED:
                        case IDLE:
                            isAudioPlaying = false;
                            break;
                        case STOPPED:
                            isAudioPlaying = false;
                            playingPosition = -1;
                            break;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onProgressChange(float currentProgress) {

                }

                @Override
                public void onGetAudioDuration(long duration) {

                }
            };
            BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
        }
    }

    /**
     * 取消收藏
     */
    void cancelBookmark(ViewHolder holder, Word word, int position) {
        // The request is sent at once; the icon, label and stored Word change only inside onNext,
        // so if no result is emitted the item keeps its bookmarked look.
        Api.createRX(UsuallyService.class).deleteBookmark(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> dataResult) {
                super.onNext(dataResult);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_collect);
                holder.collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // A negative stored count is reset to zero before the decrement. For example, 3
                // bookmarks becomes 2 and shows "2", while 1 becomes 0 and shows the text label
                // instead of a number.
                if (word.getNumber_of_bookmarks() < 0) {
                    word.setNumber_of_bookmarks(0);
                }
                int count = word.getNumber_of_bookmarks() - 1;
                if (count == 0) {
                    holder.collect.setText("收藏");
                } else {
                    holder.collect.setText(String.valueOf(count));
                }
                // Writing back into words keeps a later rebind of this position in line with what
                // the views now show.
                words.get(position).setIf_current_user_bookmarked(false);
                words.get(position).setNumber_of_bookmarks(count);
            }
        });
    }

    /**
     * 取消点赞
     */
    void cancelLike(ViewHolder holder, Word word, int position) {
        Api.createRX(UsuallyService.class).deleteLike(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> dataResult) {
                super.onNext(dataResult);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_word_like);
                holder.upvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The count is kept at zero or above: 1 like becomes 0 and shows the text label,
                // while a stored 0 also stays 0.
                int count = word.getNumber_of_upvotes() - 1;
                if (count < 0) {
                    count = 0;
                }
                holder.upvote.setText("0".equals(String.valueOf(count)) ? "赞" : String.valueOf(count));
                words.get(position).setIf_current_user_voted(false);
                words.get(position).setNumber_of_upvotes(count);
                // Clearing the local record keeps updateUpvoteState and the upvote click showing
                // this item as not liked for users without an access token.
                VoteStore.getInstance(context).remove("upvote", word.getGuid());
            }
        });
    }

    /**
     * Flips the item between folded and expanded; the rebind runs bindDetail again, which reads
     * the new status when it re-measures the text.
     */
    public void toggleClickStatus(int position) {
        if (position >= clickStates.size()) {
            return;
        }
        //click/unclick
        if (clickStates.get(position) == ClickStatus.UNCLICK) {
            clickStates.set(position, ClickStatus.CLICKED);
        } else {
            clickStates.set(position, ClickStatus.UNCLICK);
        }
        notifyItemChanged(position);
    }

    /**
     * 添加收藏
     */
    void addBookmark(ViewHolder holder, Word word, int position) {
        // As with cancelBookmark, the views and the stored Word change only after the server call
        // emits a result.
        Api.createRX(UsuallyService.class).postBookmark(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> dataResult) {
                super.onNext(dataResult);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_collected);
                holder.collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // Resetting a negative count to zero first means the shown count after adding is
                // at least 1.
                if (word.getNumber_of_bookmarks() < 0) {
                    word.setNumber_of_bookmarks(0);
                }
                int count = word.getNumber_of_bookmarks() + 1;
                holder.collect.setText(String.valueOf(count));
                words.get(position).setIf_current_user_bookmarked(true);
                words.get(position).setNumber_of_bookmarks(count);
            }
        });
    }

    /**
     * An item counts as having audio only if its audio string is non-empty and its duration is not
     * zero. Only the holder at playingPosition can show the playing style, and only while
     * isAudioPlaying is set; every other holder is reset to paused, which also clears styling left
     * on a recycled holder.
     */
    void updatePlayButton(Word word, ViewHolder viewHolder, int position) {
        boolean hasAudio = !TextUtils.isEmpty(word.getAudio()) && !(word.getDuration() == 0);
        if (hasAudio) {
            viewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playButton.setVisibility(View.GONE);
        }
        //当前正在播放的position置为playing，否则为paused状态
        if (playingPosition == position) {
            if (isAudioPlaying) {
                viewHolder.showPlaying();
            } else {
                viewHolder.showPaused();
            }
        } else {
            viewHolder.showPaused();
        }
    }

    /**
     * 添加点赞
     */
    void addLike(ViewHolder holder, Word word, int position) {
        Api.createRX(UsuallyService.class).postlike(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> dataResult) {
                super.onNext(dataResult);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_word_liked);
                holder.upvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                if (word.getNumber_of_upvotes() < 0) {
                    word.setNumber_of_upvotes(0);
                }
                int count = word.getNumber_of_upvotes() + 1;
                holder.upvote.setText(String.valueOf(count));
                words.get(position).setIf_current_user_voted(true);
                words.get(position).setNumber_of_upvotes(count);
                VoteStore.getInstance(context).add("upvote", word.getGuid());
            }
        });
    }

    /**
     * Adds one footer row whenever there is at least one word: 5 words give 6 rows with the footer
     * at position 5. An empty list gives no rows at all, not even the footer.
     */
    @Override
    public int getItemCount() {
        return words.size() > 0 ? words.size() + 1 : 0;
    }

    /**
     * Any position equal to words.size() is the footer; every smaller position is a word item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == words.size()) {
            return footerViewType;
        } else {
            return itemViewType;
        }
    }

    /**
     * The transition name is set only on Lollipop and later, where View supports it. Items without
     * a thumbnail URL hide the image view entirely, so the row takes no space for it.
     */
    void loadThumbnail(Word word, ViewHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.image.setTransitionName("image");
        }
        if (!TextUtils.isEmpty(word.getWordThumbImage())) {
            Log.e("shunyan","word.getWordThumbImage():"+word.getWordThumbImage());
            Log.e("shunyan","VISIBLE");
            holder.image.setVisibility(View.VISIBLE);
            String url = word.getWordThumbImage();
            // The stored thumbnail width and height go to GlideUtil along with the URL.
            GlideUtil.loadRatioImage(url, word.getWordThumbImageWidth(), word.getWordThumbImageHeight(), holder.image);
        } else {
            Log.e("shunyan","word.getWordThumbImage():"+word.getWordThumbImage());
            Log.e("shunyan","GONE");
            holder.image.setVisibility(View.GONE);
        }
    }

    /**
     * A new listener is built on each bind and stored in the shared field, so the field holds only
     * the one for the most recently bound item; each holder keeps its own copy through
     * setOnLongClickListener.
     */
    void bindLongClick(Word word, ViewHolder holder) {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.detail:
                    case R.id.title:
                        // The publish time is multiplied by 1000L to turn seconds into
                        // milliseconds in long arithmetic. The copied text ends with a link built
                        // from the debug or release site base, the path segment, the word's guid
                        // and ".html".
                        String content = new StringBuilder()
                                .append(DateUtil.formatDate(word.getTime_published() * 1000L))
                                .append(" 【").append(word.getTitle()).append("】")
                                .append(word.getDetail()).append("\n\n")
                                .append("【原文链接】：").append(AppPreferences.getInstance().isDebugMode() ? Constants.WEBSITE_DEBUG : Constants.WEBSITE_RELEASE)
                                .append("nictation/").append(word.getGuid()).append(".html")
                                .toString();
                        ClipboardUtils.copyToClipboard(context, content);
                        ToastUtils.showShortToast("内容已复制");
                        break;
                }
                // Returning false reports the long press as not consumed.
                return false;
            }

        };
        holder.title.setOnLongClickListener(longClickListener);
        holder.detail.setOnLongClickListener(longClickListener);
    }

    /**
     * Needs recyclerView to be set, meaning at least one holder has been created.
     */
    public void scrollToPlaying() {
        recyclerView.scrollToPosition(playingPosition);
    }

    /**
     * Unlike toggleClickStatus this always sets CLICKED, so repeated calls keep the item expanded.
     */
    public void markClicked(int position) {
        //position越界时不处理
        if (position >= clickStates.size()) {
            return;
        }
        clickStates.set(position, ClickStatus.CLICKED);
        notifyItemChanged(position);
    }

    /**
     * Logged-out users always see the not-bookmarked icon, but the count still shows; a count of
     * zero shows the text label in both branches.
     */
    void updateBookmarkState(Word word, ViewHolder viewHolder) {
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (word.getIf_current_user_bookmarked()) {
                viewHolder.collect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_collected), null, null, null);
            } else {
                viewHolder.collect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_collect), null, null, null);
            }
            if (word.getNumber_of_bookmarks() != 0)
                viewHolder.collect.setText(word.getNumber_of_bookmarks() + "");
            else {
                viewHolder.collect.setText("收藏");
            }
        } else {
            viewHolder.collect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_collect), null, null, null);
            if (word.getNumber_of_bookmarks() != 0)
                viewHolder.collect.setText(word.getNumber_of_bookmarks() + "");
            else {
                viewHolder.collect.setText("收藏");
            }
        }
    }

    /**
     * The detail text falls back to the word's main text when the detail is empty; either source
     * is trimmed before display.
     */
    void bindDetail(Word word, ViewHolder holder, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(word.getDetail())) {
            spannableStringBuilder.append(word.getDetail().trim());
        } else {
            spannableStringBuilder.append(word.getMain().trim());
        }
        // The link label is added when either a related guid or a related URL exists. On click the
        // guid takes precedence and is parsed with Integer.valueOf, so a non-numeric guid throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(word.getRelated_url()) || !TextUtils.isEmpty(word.getRelated_guid())) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("相关链接");
            spannableStringBuilder.setSpan(new LinkSpan("相关链接", R.color.theme_color_primary, context) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (!TextUtils.isEmpty(word.getRelated_guid())) {
                        ArticleContentFragment frag = ArticleContentFragment.newInstance(Integer.valueOf(word.getRelated_guid()));
                        ((BaseActivity) context).startFragment(frag, "ArticleContentFragment");
                    } else if (!TextUtils.isEmpty(word.getRelated_url())) {
                        WebViewFragment frag = WebViewFragment.newInstance(word.getRelated_url());
                        ((BaseActivity) context).startFragment(frag, "WebViewFragment");
                    }
                }
            }, start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.detail.setText(spannableStringBuilder);
        holder.detail.setOnTouchListener(new ClickableSpanTouchListener());
        final TextView finalDetail = holder.detail;
        // Line count is only known after layout, so the fold decision runs just before the next
        // draw; the listener removes itself on its first call, so it runs once per bind.
        holder.detail.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (finalDetail.getViewTreeObserver().isAlive())
                    finalDetail.getViewTreeObserver().removeOnPreDrawListener(this);
                int linecount = holder.detail.getLineCount();
                if (linecount > 2) {
                    holder.foldLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.foldLayout.setVisibility(View.GONE);
                }
                // The text shows in full when the item was clicked or already fits in two lines;
                // otherwise it is cut to two lines. For example, a five-line detail shows two
                // lines while UNCLICK and five lines once CLICKED, and a one-line detail hides the
                // fold control. The arrow rotates over 300 ms, from 0 to 180 degrees when
                // expanding and from 180 to 0 when folding.
                if (position < clickStates.size() && (clickStates.get(position) != ClickStatus.UNCLICK || linecount <= 2)) {
                    holder.detail.setLines(linecount);
                    holder.foldText.setText(R.string.fold);
                    holder.fold.setImageResource(R.drawable.ic_fold_up);
                    ViewAnimationUtil.rotateViewAnimated(holder.fold, 300, 0, 180);
                } else {
                    holder.detail.setLines(2);
                    holder.foldText.setText(R.string.unfold);
                    holder.fold.setImageResource(R.drawable.ic_unfold_down);
                    ViewAnimationUtil.rotateViewAnimated(holder.fold, 300, 180, 0);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    /**
     * Replaces the item list but does not notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setWordList(List<Word> newWords, int totalSize) {
        this.words = newWords;
        // When the new list has more than ten items, clickStates grows by totalSize more UNCLICK
        // entries and earlier statuses are kept: starting from 10 entries, a call with totalSize
        // 20 leaves 30.
        if (words.size() > 10) {
            //paging
            List<ClickStatus> clickstatus = new ArrayList<>(Collections.nCopies(totalSize, ClickStatus.UNCLICK));
            clickStates.addAll(clickstatus);
        }
        // The audio list is handed to EntitiesTable only when there is at least one word, so an
        // empty update leaves the previous audio list in place.
        if (this.words.size() > 0) //有数据时才设置音频列表
        {
            EntitiesTable.setAudioList(this.words);
        }
    }

    /**
     * item内各控件的click
     */
    View.OnClickListener clickListener;

    /**
     * A count of zero shows the text label instead of a number. A non-empty access token decides
     * whether the server flag is used; without a token the local VoteStore entry for the guid
     * decides the icon.
     */
    void updateUpvoteState(Word word, ViewHolder viewHolder) {
        if (word.getNumber_of_upvotes() != 0)
            viewHolder.upvote.setText(word.getNumber_of_upvotes() + "");
        else
            viewHolder.upvote.setText("赞");
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
            if (word.getIf_current_user_voted()) {
                viewHolder.upvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_word_liked), null, null, null);
            } else {
                viewHolder.upvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_word_like), null, null, null);
            }
        } else {
            if (!VoteStore.getInstance(context).contains("upvote", word.getGuid() + "")) {
                viewHolder.upvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_word_like), null, null, null);
            } else {
                viewHolder.upvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_word_liked), null, null, null);
            }
        }
    }

    /**
     * 长按监听器
     */
    View.OnLongClickListener longClickListener;

    /**
     * Each bind rebuilds the fold, thumbnail, long-press and play state of the holder, then
     * replaces its click listener. That listener captures this word, this holder and this
     * position, so it acts on whatever item sat here when it was last bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == itemViewType) {
            final Word word = words.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(word.getTitle());
            bindDetail(word, holder, position);
            loadThumbnail(word, holder);
            bindLongClick(word, holder);
            updatePlayButton(word, holder, position);
            /**
             * item内各控件的click
             */
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.detail:
                        case R.id.foldLayout:
                            toggleClickStatus(position);
                            break;
                        case R.id.playButton:
                        case R.id.title:
                            if (!isAudioPlaying) {
                                // The manager is asked only when the adapter believes nothing is
                                // playing, to pick up playback that began elsewhere.
                                isAudioPlaying = BackgroundAudioManager.getInstance(context).isPlaying();
                            }
                            // A tap on the item already playing calls the manager's play() and
                            // marks audio as not playing. Any other tap makes this item current
                            // and starts its audio through playAudioWithMain. The full rebind then
                            // moves the playing style from the old item to the new one.
                            if (isAudioPlaying && playingPosition == position) {
                                isAudioPlaying = false;
                                BackgroundAudioManager.getInstance(context).play();
                            } else {
                                isAudioPlaying = true;
                                playingPosition = position;
                                BackgroundAudioManager.getInstance(context).playAudioWithMain(word.getAudioObject(), false);
                                StatisticsReporter.getInstance().reportEvent("瞬眼语音点击", "瞬眼标题", word.getTitle());
                            }
                            notifyDataSetChanged();
                            break;
                        case R.id.share:
                            BtNewShareLinkImagePopWindow popWindow = new BtNewShareLinkImagePopWindow(word, context, "shunyan_list");
                            popWindow.showAtBottomIn(viewHolder.itemView.getRootView(),context);
                            break;
                        case R.id.comment:
                            NewCommentListFragment frag = NewCommentListFragment.newInstanceWithFrom(Integer.valueOf(word.getGuid()),"word");
                            ((BaseActivity) context).startFragment(frag, "CommentListFragment");
                            StatisticsReporter.getInstance().sendEvent("瞬眼_点击评论按钮", new JSONObject());
                            break;
                        case R.id.upvote:
                            // Logged-in users toggle on the server flag; users without a token
                            // toggle on the local VoteStore record, and addLike and cancelLike
                            // keep that record in step.
                            if (!TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
                                if (word.getIf_current_user_voted()) {
                                    cancelLike((ViewHolder) viewHolder, word, position);
                                } else {
                                    addLike((ViewHolder) viewHolder, word, position);
                                }
                            } else {
                                if (!VoteStore.getInstance(context).contains("upvote", word.getGuid() + "")) {
                                    addLike((ViewHolder) viewHolder, word, position);
                                } else {
                                    cancelLike((ViewHolder) viewHolder, word, position);
                                }
                            }
                            break;
                        case R.id.image:
                            // Opens the full image as a single-entry pager at index 0, scaling up
                            // from the thumbnail's top-left corner with a 200 by 200 starting
                            // size.
                            if (!AvatarUtil.isEmpty(word.getWordImage())) {
                                List<String> urls = new ArrayList<>();
                                urls.add(word.getWordImage());
                                Intent intent = new Intent(context, ImagePagerActivity.class);
                                String[] imageUrls = new String[urls.size()];
                                for (int i = 0, len = urls.size(); i < len; i++) {
                                    imageUrls[i] = urls.get(i);
                                }
                                intent.putExtra("images", imageUrls);
                                intent.putExtra("image_index", 0);
                                // Scales up from the thumbnail's own top-left with a 200x200 starting size.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(((ViewHolder) viewHolder).image, 0, 0, 200, 200);
                                ContextCompat.startActivity(context, intent, options.toBundle());
                            }
                            break;
                        case R.id.collect:
                            // Logged-out users are sent to login verification, and no bookmark
                            // request is made.
                            if (AppPreferences.getInstance().isLoggedIn()) {
                                if (!word.getIf_current_user_bookmarked())
                                    addBookmark((ViewHolder) viewHolder, word, position);
                                else {
                                    cancelBookmark((ViewHolder) viewHolder, word, position);
                                }
                            } else {
                                VerifyLoginUtil.instance.startVerifyLogin(context, "");
                            }
                            break;
                    }
                }
            };

            // Preview comments get a new layout manager and CommentAdapter on every bind; items
            // with no comments hide the nested list.
            if (word.getWord_comments()==null||word.getWord_comments().isEmpty()){
                holder.commentRecyclerview.setVisibility(View.GONE);
            }else {
                holder.commentRecyclerview.setVisibility(View.VISIBLE);
                holder.commentRecyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                holder.commentRecyclerview.setAdapter(new CommentAdapter(word.getWord_comments(),word.getGuid(),word.getNumber_of_comments()));
            }
            // The publish time is in seconds and is converted to milliseconds, as in the
            // long-press copy.
            holder.time.setText(DateUtil.formatTime(word.getTime_published() * 1000L));
            if (word.getNumber_of_comments() != 0)
                holder.comment.setText(word.getNumber_of_comments() + "");
            else {
                holder.comment.setText("评论");
            }
            updateBookmarkState(word, holder);
            updateUpvoteState(word, holder);
            // The same listener serves every tappable child; onClick tells them apart by view id.
            holder.title.setOnClickListener(clickListener);
            holder.detail.setOnClickListener(clickListener);
            holder.playButton.setOnClickListener(clickListener);
            holder.foldLayout.setOnClickListener(clickListener);
            holder.comment.setOnClickListener(clickListener);
            holder.upvote.setOnClickListener(clickListener);
            holder.share.setOnClickListener(clickListener);
            holder.image.setOnClickListener(clickListener);
            holder.collect.setOnClickListener(clickListener);
        } else
            ((ProgressBarViewHolder) viewHolder).setLoading(recyclerViewUtil.isLoadEnded());
    }

    @Override
    public void onChangeSkin() {
        // A full rebind reapplies colors and drawables after a skin change.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is assumed to be the RecyclerView itself and is kept for scrolling and holder
        // lookups in the audio listener.
        recyclerView = (RecyclerView) parent;
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(context).inflate(2131558736, parent, false);
            ViewHolder holder = new ViewHolder(view);
            // Called for every new item holder, but only the first call registers the listener.
            registerAudioListener(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(2131558864, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * The listener reads this field each time a name arrives, so a new map takes effect for the
     * next callback.
     */
    public void setAudioNameMap(Map<String, Integer> audioNameMap) {
        this.audioNameToPosition = audioNameMap;
    }

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
    /**
     * Its fields are filled by ButterKnife.bind in the constructor and cleared by the generated
     * binding's unbind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.playAnim)
        ImageView playAnim;
        @BindView(R.id.playButton)
        ImageView playButton;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.foldLayout)
        LinearLayout foldLayout;
        @BindView(R.id.fold)
        ImageView fold;
        @BindView(R.id.foldText)
        TextView foldText;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.comment_recyclerview)
        RecyclerView commentRecyclerview;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.upvote)
        TextView upvote;
        @BindView(R.id.share)
        TextView share;
        @BindView(R.id.collect)
        TextView collect;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Shows the playing icon and animation and colors the title with the theme color;
         * registering the title with the activity's skin system lets a skin change recolor it.
         */
        public void showPlaying() {
            playButton.setImageResource(R.drawable.play_button_play);
            playAnim.setVisibility(View.VISIBLE);
            GlideUtil.loadPic(itemView.getContext(), R.drawable.playing_anim_red, playAnim);
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color_primary));
            ((BaseActivity) itemView.getContext()).updateSkinItem(title, "textColor", R.color.theme_color_primary);
        }

        /**
         * Hides the animation and puts the title color back, registering the default title color
         * with the skin system.
         */
        public void showPaused() {
            playButton.setImageResource(R.drawable.play_button_pause);
            playAnim.setVisibility(View.GONE);
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.title_black));
            ((BaseActivity) itemView.getContext()).updateSkinItem(title, "textColor", R.color.title_black);
        }
    }

    /**
     * Lists the preview comments for one word and, when the word has more than two comments in
     * total, adds a final row that opens the full comment list.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder2>{
        List<Comment> comments=new ArrayList<>();
        int totalCount=0;
        String wordGuid;
        int commentItemType=0;
        int moreItemType=1;
        ForegroundColorSpan usernameSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_black_light));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);


        /**
         * totalCount comes from the word's comment count, not from the list size, and decides
         * whether the extra row appears.
         */
        public CommentAdapter(List<Comment> comments, String guid, int number_of_comments) {
            this.comments=comments;
            this.wordGuid=guid;
            this.totalCount=number_of_comments;
        }

        @Override
        public CommentViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(2131558737,parent,false);
            return new CommentViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(CommentViewHolder2 holder, int position) {
            // A comment row reads as the username, then the reply marker and the parent
            // commenter's name when there is a parent, then a full-width colon and the comment
            // text; names and the colon are colored and bold. Without a user, usernameEnd stays 0,
            // so the reply marker's color span starts at the beginning.
            int itemViewType=getItemViewType(position);
            if (itemViewType==commentItemType){
                Comment comment = comments.get(position);
                SpannableStringBuilder builder=new SpannableStringBuilder();
                int usernameEnd=0;
                if (comment.getUser()!=null){
                    builder.append(comment.getUser().getUsername());
                    int start=0;
                    int end=builder.length();
                    usernameEnd=end;
                    builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_black_light)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (comment.getFather_commentator_id() != 0) {
                    builder.append("回复");
                    builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_black_light)), usernameEnd, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int start = builder.length();
                    builder.append(comment.getFather_commentator_username());
                    int end = builder.length();
                    builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_black_light)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append("：");
                //全角标点长度1
                builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_black_light)),builder.length()-1,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD),builder.length()-1,builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(comment.getComment());
                holder.contentView.setText(builder);
            }else {
                // The holder may have been used for either row type, so visibility is set
                // explicitly. The label ends in two spaces, and the ImageSpan covers the last one,
                // so the quote drawable shows in place of that character.
                holder.contentView.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder=new SpannableStringBuilder();
                builder.append("查看更多  ");
                builder.setSpan(new ImageSpan(context, R.drawable.quote, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(builder);
            }

            // Every row, comment or extra row, opens the full comment list; wordGuid is parsed
            // with Integer.valueOf, so it must be numeric.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewCommentListFragment frag = NewCommentListFragment.newInstance(Integer.valueOf(wordGuid));
                    ((BaseActivity) context).startFragment(frag, "CommentListFragment");
                }
            });
        }

        @Override
        public int getItemCount() {
            // With 5 comments in total and 2 in the preview list, this gives 3 rows and position 2
            // is the extra row; with 2 or fewer in total, there is one row per preview comment.
            if (totalCount<=2){
                return comments.size();
            }else {
                return comments.size()+1 ;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (totalCount<=2){
                return commentItemType;
            }else {
                return position==comments.size()?moreItemType:commentItemType;
            }
        }

        /**
         * Looks up the single text view by id, without ButterKnife.
         */
        class CommentViewHolder2 extends RecyclerView.ViewHolder {
            TextView contentView;
            public CommentViewHolder2(View itemView) {
                super(itemView);
                contentView=(TextView)itemView.findViewById(R.id.comment);
            }
        }
    }
}
