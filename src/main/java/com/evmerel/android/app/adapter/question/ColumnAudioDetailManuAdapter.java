/*
 * Feeds a RecyclerView for one audio column entry. Row 0 shows the audio, with play and pause
 * controls wired to the shared BackgroundAudioManager. Row 1 renders HTML content in a WebView
 * whose link taps are routed to in-app screens. Later rows show comments drawn from a NewComment,
 * or empty-comment rows, with a progress row at the end. setList fills items and pulls out the
 * NewComment and its comment map; binding the audio row stores the Audio that comment rows and
 * comment actions then read. Vote taps go through VoteClickListener, whose subscribers call upvote
 * or cancelUpvote to update the shared comment map and redraw the row.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.comment.v2.V2CommentViewHolder;
import com.evmerel.android.app.comment.viewholder.EmptyCommentViewHolder;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.pro.fragment.ProTabFragment;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions are fixed by role, not by items: 0 is the audio, 1 the HTML content, the last position
 * the progress row, and the positions in between are comment or empty rows; see getItemViewType.
 */
public class ColumnAudioDetailManuAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; VIEW_TYPE_ARTICLE has no case of its own in
     * onCreateViewHolder and reaches its default branch.
     */
    private static final int VIEW_TYPE_AUDIO = 0;
    private static final int VIEW_TYPE_ARTICLE = 1;
    private static final int VIEW_TYPE_COMMENT = 2;
    private static final int VIEW_TYPE_PROGRESS = 3;
    private static final int VIEW_TYPE_EMPTY = 4;
    /**
     * Backing list from setList: items.get(0) is read as the Audio and items.get(1) as the HTML
     * String, so callers must put them in that order.
     */
    private final List<Object> items = new ArrayList<>();
    private final Map<String, String> stringCache = new HashMap<>();
    /**
     * The one listener this adapter keeps registered with the shared audio manager;
     * bindAudioControls replaces it, and the attach-state callbacks add and remove it.
     */
    private BackgroundAudioManager.AudioListener audioListener;
    /**
     * Set each time the audio row is bound; comment rows, the comment dialog and openComments read
     * its guid from here.
     */
    private Audio audio;
    /**
     * The last NewComment found by setList; while it is null there are no comment rows and the
     * middle rows are empty rows.
     */
    private NewComment newComment;
    /**
     * Comment objects keyed by comment id string, given to each V2CommentViewHolder at creation
     * and changed in place by upvote and cancelUpvote.
     */
    private HashMap<String, Comment> commentMap = new HashMap<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; the vote code casts it to LifecycleOwner and openCommentFragment casts it to
     * BaseActivity.
     */
    Context context;

    /**
     * Read by the progress row only when items.size() % 10 == 1, so it must be set before such a
     * list is shown.
     */
    private RecyclerViewUtil recyclerViewUtil;

    public static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.id_section_title)
        TextView mSectionTitle;
        @BindView(R.id.id_course_title)
        TextView mCourseTitle;
        @BindView(R.id.id_play_layout)
        RelativeLayout mPlayLayout;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_respondent_img)
        ImageView mRespondentImg;
        @BindView(R.id.id_audio_play_btn)
        ImageView mAudioPlayBtn;
        @BindView(R.id.id_audio_pause_btn)
        ImageView mAudioPauseBtn;
        @BindView(R.id.id_section_title_inner)
        TextView mSectionTitleInner;
        @BindView(R.id.id_audio_duration)
        TextView mAudioDuration;

        ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Content row holder; as an inner class, its link handler reaches the adapter's context field
     * to open screens.
     */
    public class ViewHolderThree extends RecyclerView.ViewHolder {

        @BindView(R.id.id_course_summary)
        WebView webView;

        ViewHolderThree(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            webView.getSettings().setMixedContentMode(0);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Uses cached resources whenever they exist, even if expired, and goes to the network
            // only when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebChromeClient(new WebChromeClient() {
            });
            webView.setWebViewClient(new WebViewClient() {

                // Maps a tapped link to an in-app screen by testing patterns in a fixed order and
                // returns true when it handled the link. The first match wins, so more specific
                // patterns must stay above the general "http" case.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        // A link ending in the pro path of either site opens the pro tab, but only
                        // when preferences report a pro user; otherwise it falls through to the
                        // later checks.
                        boolean isProLink = url.endsWith("media-one.example/pro") || url.endsWith("media-two.example/pro");
                        boolean shouldToPro = AppPreferences.getInstance().isTmtpro() && isProLink;
                        if (shouldToPro) {
                            ProTabFragment.start(context, false, "");
                            return true;
                        }
                        if (url.contains("..")) {
                            // The regex "./" splits wherever a character is followed by a slash,
                            // so the last part is the final path segment: a link ending in
                            // ../123.html gives 123.html, then 123, opened as article 123.
                            String[] parts = url.split("./");
                            String s1 = parts[parts.length - 1];
                            String index = s1.split("\\.")[0];
                            ArticleNavigator.openArticleContent(context, Integer.parseInt(index));
                            return true;
                        }
                        // The keyword is the path segment right after the marker, e.g.
                        // .../tag/design/ gives design; read/ links open the same tag screen.
                        if (url.contains("tag/")) {
                            String keyword = url.split("tag/")[1].split("/")[0];
                            ArticleNavigator.openAllTagFragment(context, keyword);
                            return true;
                        }
                        if (url.contains("read/")) {
                            String keyword = url.split("read/")[1].split("/")[0];
                            ArticleNavigator.openAllTagFragment(context, keyword);
                            return true;
                        }
                        // split(".html") is a regex whose dot matches any character, so the
                        // keyword is the text after author/ up to the html suffix, e.g.
                        // author/abc.html gives abc.
                        if (url.contains("author/")) {
                            String keyword = url.split("author/")[1].split(".html")[0];
                            ArticleNavigator.openAuthorFragment(context, keyword);
                            return true;
                        }

                        if (url.contains("user/")) {
                            String keyword = url.split("user/")[1].split(".html")[0];
                            ArticleNavigator.openAuthorFragment(context, keyword);
                            return true;
                        }
                        // Numeric segments go through Integer.parseInt; a non-number throws and
                        // lands in the catch below, which opens the link as a web page.
                        if (url.contains("trendmakers/")) {
                            String keyword = url.split("trendmakers/")[1].split("/")[0];
                            ArticleNavigator.openProductFragment(context, Integer.parseInt(keyword));
                            return true;
                        }
                        if (url.contains("award/")) {
                            String keyword = url.split("award/")[1].split(".html")[0];
                            ArticleNavigator.openAuctionFragment(context, Integer.parseInt(keyword));
                            return true;
                        }
                        if (url.contains("file:///")) {
                            String keyword = url.split("file:///")[1].split(".html")[0];
                            ArticleNavigator.openArticleContent(context, Integer.parseInt(keyword));
                            return true;
                        }
                        // Links on either site's http address take the path before .html as the
                        // article number.
                        if (url.contains("http://www.media-one.example/")) {
                            String keyword = url.split("http://www.media-one.example/")[1].split(".html")[0];
                            ArticleNavigator.openArticleContent(context, Integer.parseInt(keyword));
                            return true;
                        }
                        if (url.contains("http://www.media-two.example/")) {
                            String keyword = url.split("http://www.media-two.example/")[1].split(".html")[0];
                            ArticleNavigator.openArticleContent(context, Integer.parseInt(keyword));
                            return true;
                        }
                        // Any other link containing http opens in the in-app web page screen.
                        if (url.contains("http")) {
                            WebViewFragmentNew.newInstance(url).start(context);
                            return true;
                        }
                    } catch (Exception e) {
                        // 解析失败时在网页中打开
                        String url2;
                        if (url.contains("file:///")){
                            url2 =  url.replaceFirst("file:///", "http://www.media-one.example/");
                        }else {
                            url2 = url;
                        }
                        WebViewFragmentNew.newInstance(url2).start(context);
                        return true;
                    }
                    // A link that matches no pattern returns true only for about:blank, which is
                    // then not loaded; any other such link returns false and loads inside this
                    // WebView.
                    return "about:blank".equals(url);
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // The request-based overload forwards the URL string, so both entry points
                    // share the rules above.
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // When offline, the parent is asked to lay out again as the page starts.
                    if (!NetworkUtil2.getInstance().isConnected()) {
                        view.getParent().requestLayout();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Each reported load error triggers a reload of this holder's WebView.
                    webView.reload();
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }
            });
        }
    }

    /**
     * Sets the play and pause buttons from the manager's current state for this audio. It then
     * registers a fresh listener that toggles them on later state changes, and wires both buttons.
     * audio.getGuid() must parse as an int.
     */
    private void bindAudioControls(ViewHolderOne viewHolderOne, String url) {
        // 初始按钮状态
        if (BackgroundAudioManager.getInstance(context).isCurrent(Integer.parseInt(audio.getGuid())) &&
                BackgroundAudioManager.getInstance(context).isPlaying()) {
            viewHolderOne.mAudioPauseBtn.setVisibility(View.VISIBLE);
            viewHolderOne.mAudioPlayBtn.setVisibility(View.GONE);
        } else {
            viewHolderOne.mAudioPauseBtn.setVisibility(View.GONE);
            viewHolderOne.mAudioPlayBtn.setVisibility(View.VISIBLE);
        }

        // Removing the previous listener first keeps a single adapter listener in the manager when
        // the audio row is bound again; without it, each rebind would add another.
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
        }

        audioListener = new BackgroundAudioManager.AudioListener() {
            @Override
            public void onProgressChange(float progress) {
            }

            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                // Any other state leaves the buttons unchanged.
                switch (state) {
                    case PLAYING:
                        viewHolderOne.mAudioPauseBtn.setVisibility(View.VISIBLE);
                        viewHolderOne.mAudioPlayBtn.setVisibility(View.GONE);
                        break;
                    case PAUSED:
                    case STOPPED:
                        viewHolderOne.mAudioPauseBtn.setVisibility(View.GONE);
                        viewHolderOne.mAudioPlayBtn.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onGetAudioName(String name) {
            }

            @Override
            public void onGetAudioDuration(long duration) {
            }
        };

        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);

        // Both lambdas capture this holder, so taps toggle the buttons of the row that was bound.
        viewHolderOne.mAudioPlayBtn.setOnClickListener(v -> onPlayClicked(viewHolderOne, v));
        viewHolderOne.mAudioPauseBtn.setOnClickListener(v -> onPauseClicked(viewHolderOne, v));
    }

    /**
     * Resumes only when this audio is the current one and paused. Any other case, including
     * another audio playing, starts this audio afresh and shows the player. The buttons flip at
     * once, without waiting for a state callback.
     */
    private void onPlayClicked(ViewHolderOne viewHolderOne, View v) {
        if (BackgroundAudioManager.getInstance(context).isCurrent(Integer.parseInt(audio.getGuid())) &&
                BackgroundAudioManager.getInstance(context).getCurrentState().getAudioState()
                        == BackgroundAudioManager.AudioState.PAUSED) {
            // 当前音频已暂停，执行继续播放
            BackgroundAudioManager.getInstance(context).resume();
        } else {
            // 播放新音频
            BackgroundAudioManager.getInstance(context).playAudio(audio);
            AppLevelViewUtil.showAudioPlayer(context);
        }

        // 切换按钮可见性
        viewHolderOne.mAudioPlayBtn.setVisibility(View.GONE);
        viewHolderOne.mAudioPauseBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses through the shared manager and flips the buttons at once; the state listener sets the
     * same visibility if a PAUSED state arrives.
     */
    private void onPauseClicked(ViewHolderOne viewHolderOne, View v) {
        // play() sends the service's pause code (8), so the play button resumes where it paused.
        BackgroundAudioManager.getInstance(context).play();

        // 切换按钮可见性
        viewHolderOne.mAudioPlayBtn.setVisibility(View.VISIBLE);
        viewHolderOne.mAudioPauseBtn.setVisibility(View.GONE);
    }

    /**
     * Counts the stored items plus newComment.getCount() rows. With items [Audio, String,
     * NewComment] and a count of 4, this gives 7 rows: comments at positions 2 to 5 and the
     * progress row at 6. An empty list yields 0 even if a NewComment remains from an earlier
     * setList.
     */
    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return items.size();
        }
        if (newComment != null) {
            return items.size() + newComment.getCount();
        } else {
            return items.size();
        }
    }

    /**
     * Starts comment creation for this audio's guid in the "audio_column" category; the comment
     * entry area of the first comment row calls it.
     */
    private void openComments(View v) {
        CommentUtil.createComment(context, audio.getGuid(), "audio_column");
    }

    private void openAuthorProfile(User user, View v) {
        AuthorFragment.openAuthorUser(context, user);
    }

    private void openAuthorAvatar(User user, View v) {
        AuthorFragment.openAuthorUser(context, user);
    }

    /**
     * Opens the comment list dialog for this audio, focused on the tapped comment's id.
     */
    private void openCommentDetail(Comment comment, View v) {
        CommentListDialogFragment.show(context, new CommentListDialogFragment.Builder()
                .withEntityGuidString(audio.getGuid()).withType("audio_column").withCommentId(comment.getComment_id()));
    }

    /**
     * Called by the vote subscribers after a successful vote. It marks the row's own comment, the
     * last id in childList, as upvoted, and sets its count to the parent's count floored at zero
     * plus one, e.g. 5 becomes 6 and -1 becomes 1.
     */
    final void upvote(List<String> childList, Comment parent, int position) {
        commentMap.get(childList.get(childList.size() - 1)).setIf_current_user_upvoted(true);
        int numberOfLike = Math.max(parent.getNumber_of_upvotes(), 0);
        commentMap.get(childList.get(childList.size() - 1)).setNumber_of_upvotes(numberOfLike + 1);
        // Rebinding the row redraws the like icon and count from the updated map entry.
        notifyItemChanged(position);
    }

    /**
     * Undoes a vote on the same entry: the count drops by one but not below zero, e.g. 5 becomes 4
     * and 0 stays 0; position is the holder's position when the response arrives.
     */
    final void cancelUpvote(List<String> childList, Comment parent, int position) {
        commentMap.get(childList.get(childList.size() - 1)).setIf_current_user_upvoted(false);
        int numberOfLike = Math.max(parent.getNumber_of_upvotes() - 1, 0);
        commentMap.get(childList.get(childList.size() - 1)).setNumber_of_upvotes(numberOfLike);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only assignment of context, so every method that uses it works only after
        // the first holder is created.
        context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_AUDIO:
                View view = LayoutInflater.from(context).inflate(R.layout.bt_section_item_one, parent, false);
                return new ViewHolderOne(view);
            case VIEW_TYPE_COMMENT:
                View view2 = LayoutInflater.from(context)
                        .inflate(R.layout.item_comment_v2, parent, false);
                // Comment holders receive the commentMap that is current at creation time.
                return new V2CommentViewHolder(view2, commentMap);
            case VIEW_TYPE_PROGRESS:
                View viewProgress = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
                return new ProgressBarViewHolder(viewProgress);

            case VIEW_TYPE_EMPTY:
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_empty_comment, parent, false);
                return new EmptyCommentViewHolder(inflate);
            // VIEW_TYPE_ARTICLE and any unknown type get the WebView content row.
            default:
                View view3 = LayoutInflater.from(context).
                        inflate(R.layout.bt_course_webview_item, parent, false);
                return new ViewHolderThree(view3);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The audio row's listener follows the list's window: a dismissed page releases it from
        // the shared manager; shown again, it is added back.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (audioListener != null) {
                    BackgroundAudioManager.getInstance(v.getContext()).addAudioListener(audioListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (audioListener != null) {
                    BackgroundAudioManager.getInstance(v.getContext()).removeAudioListener(audioListener);
                }
            }
        });
    }

    /**
     * Type depends only on position. With newComment null and 5 rows, positions 2 and 3 are empty
     * rows and 4 is the progress row. Positions 0 and 1 are checked before the last-row test, so a
     * 2-row list has no progress row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_AUDIO;
        if (position == 1)
            return VIEW_TYPE_ARTICLE;

        if (position == getItemCount() - 1) {
            return VIEW_TYPE_PROGRESS;
        }
        if (newComment != null)
            return VIEW_TYPE_COMMENT;

        return VIEW_TYPE_EMPTY;
    }

    /**
     * Binds by type from the holder's adapter position; comment rows and their click handlers read
     * the audio field, which only the audio branch sets.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final int adapterPosition = viewHolder.getAdapterPosition();
        int viewType = getItemViewType(adapterPosition);
        if (viewType == VIEW_TYPE_AUDIO) {
            audio = (Audio) items.get(viewHolder.getAdapterPosition());
            ViewHolderOne viewHolderOne = (ViewHolderOne) viewHolder;
            viewHolderOne.mSectionTitle.setText(audio.getTitle());
            viewHolderOne.mCourseTitle.setText(audio.getAudio_column().getTitle());
            // With audio, the published time is scaled by 1000 and passed as milliseconds, the
            // duration is formatted with colons and the play controls are bound; without audio,
            // the play area is hidden and no listener is registered.
            if (audio.isHave_audio()) {
                viewHolderOne.mPlayLayout.setVisibility(View.VISIBLE);
                // 加载作者头像 url
                GlideUtil.loadPic(context, audio.getRespondentImageUrl(), viewHolderOne.mRespondentImg);
                // 显示时间
                viewHolderOne.mTime.setText(DateFormatHelper.formatRelativeTime(audio.getTime_published() * 1000L));
                viewHolderOne.mSectionTitleInner.setText(audio.getTitle());
                viewHolderOne.mAudioDuration.setText(DateFormatHelper.formatDurationColon(audio.getAudio_time()));

                // 绑定播放控制逻辑
                bindAudioControls(viewHolderOne, audio.getAudio_url());
            } else {
                viewHolderOne.mPlayLayout.setVisibility(View.GONE);
            }
        } else if (getItemViewType(viewHolder.getAdapterPosition()) == VIEW_TYPE_COMMENT) {
            // Comment rows start at position 2, so position 3 reads the id string at index 1 of
            // getCommentIds().
            String c = newComment.getCommentIds().get(viewHolder.getAdapterPosition() - 2);
            // The id string is a dash-joined chain whose last part is the comment shown; e.g.
            // "12-34" shows comment 34, and when there is more than one part the whole chain goes
            // to the parent list view.
            List<String> childList = Arrays.asList(c.split("-"));
            final V2CommentViewHolder viewHolderComment = (V2CommentViewHolder) viewHolder;
            if (childList.size() > 1) {
                viewHolderComment.parentComments.setVisibility(View.VISIBLE);
                viewHolderComment.parentAdapter.setList(childList);
                viewHolderComment.parentAdapter.setSourceId(audio.getGuid());
            } else {
                viewHolderComment.parentComments.setVisibility(View.GONE);
            }
            // commentMap must hold an entry for the last id, or the calls below fail on null.
            Comment comment = commentMap.get(childList.get(childList.size() - 1));
            viewHolderComment.isStar.setVisibility(View.GONE);
            viewHolderComment.leaveAMessage.setOnClickListener(this::openComments);
            // Only the first comment row, at position 2, shows the comment entry area.
            int i = viewHolder.getAdapterPosition() == 2 ? View.VISIBLE : View.GONE;
            viewHolderComment.commentLayout.setVisibility(i);

            User user = comment.getUser();
            boolean isWifi = NetworkUtil2.getInstance().isWifi();
            // Images load unless the wifi-only preference is on and there is no wifi; when loading
            // is skipped, or there is no user, neither the avatar nor the name is set.
            boolean shouldLoadImg = !AppPreferences.getInstance().isOnlyWifiLoadImg() || isWifi;
            if (shouldLoadImg && user != null) {
                // A user_guid of "0" or an empty avatar string gets a local avatar resource chosen
                // by user_guid; any other user loads the avatar URL.
                if ("0".equals(user.user_guid)) {
                    viewHolderComment.avatar.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));
                } else if (TextUtils.isEmpty(user.getAvatarStr())) {
                    viewHolderComment.avatar.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));
                } else {
                    GlideUtil.loadPic(context, user.getAvatarStr(), viewHolderComment.avatar);
                }
                viewHolderComment.author.setText(user.username);
            }
            viewHolderComment.authorLayout.setOnClickListener(v -> openAuthorProfile(user, v));
            viewHolderComment.imageLayout.setOnClickListener(v -> openAuthorAvatar(user, v));
            viewHolderComment.isStar.setVisibility(comment.is_comment_stared() ? View.VISIBLE : View.GONE);
            String numberOfLike2;
            // Counts above 99 show as "99+", e.g. 150 shows 99+ and 99 shows 99.
            if (comment.getNumber_of_upvotes() > 99) {
                numberOfLike2 = "99+";
            } else {
                numberOfLike2 = String.valueOf(comment.getNumber_of_upvotes());
            }
            viewHolderComment.numberOfLike.setText(numberOfLike2);
            if (comment.getIf_current_user_upvoted()) {
                viewHolderComment.likeImage.setBackgroundResource(R.drawable.comment_liked_red);
                viewHolderComment.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                viewHolderComment.likeImage.setBackgroundResource(R.drawable.comment_like_gray);
                viewHolderComment.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            viewHolderComment.authorTag.setVisibility(View.GONE);
            // Each bind attaches a new VoteClickListener holding this comment, chain and holder;
            // its subscribers call upvote or cancelUpvote back on this adapter.
            viewHolderComment.like.setOnClickListener(new VoteClickListener(this, comment, childList, viewHolder));
            viewHolderComment.time.setText(DateFormatHelper.formatRelativeTime(comment.getTime_created() * 1000L));
            viewHolderComment.commentContent.setText(comment.getComment());
            viewHolderComment.itemView.setOnClickListener(v -> openCommentDetail(comment, v));
        } else if (getItemViewType(viewHolder.getAdapterPosition()) == VIEW_TYPE_PROGRESS) {
            ProgressBarViewHolder bar = (ProgressBarViewHolder) viewHolder;
            // For 3 items, 3 % 10 is 3, so this passes true without touching recyclerViewUtil; for
            // 11 items, 11 % 10 is 1, so it passes recyclerViewUtil.getLoadComplete().
            bar.setLoading(items.size() % 10 != 1 || recyclerViewUtil.getLoadComplete());
        } else if (getItemViewType(viewHolder.getAdapterPosition()) == VIEW_TYPE_ARTICLE) {
            ViewHolderThree viewHolderThree = (ViewHolderThree) viewHolder;
            // Wraps the HTML String at items.get(1) in a full page; night mode selects
            // main_night.css instead of main.css.
            String content = (String) items.get(viewHolder.getAdapterPosition());
            StringBuilder sb = new StringBuilder();
            sb.append("<!DOCTYPE html>\n" +
                    "<html lang=\"zh_CN\">\n" +
                    "  <head>\n" +
                    "    <meta charset=\"utf-8\">\n" +
                    "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/common.css\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/" + (NightModeManager.isNightModeOn() ? "main_night.css" : "main.css") + "\">\n" +
                    "  </head>");
            sb.append("<body> <div class=\"article\">\n" +
                    "      <div class=\"inner\">");
            sb.append(content);
            sb.append("    </div>\n" +
                    "    </div></body>");
            sb.append("</html>");
            viewHolderThree.webView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", "");
        } else if (getItemViewType(viewHolder.getAdapterPosition()) == VIEW_TYPE_EMPTY) {
            EmptyCommentViewHolder emptyCommentViewHolder = (EmptyCommentViewHolder) viewHolder;
            emptyCommentViewHolder.writeComment.setOnClickListener(this::openCommentFragment);
        }
    }

    /**
     * Picks the comment category from items.get(0). A topic that is available or bought uses
     * "classic_course" when that is its topic type, else "72_question". Otherwise a bought audio
     * uses "audio_column", or an empty type when it has no audio column, and an unbought one only
     * gets a toast asking to buy first. The guid must parse as an int and context must be a
     * BaseActivity.
     */
    private void openCommentFragment(View v) {
        Audio i = (Audio) items.get(0);
        int topic_guid = Integer.parseInt(i.getGuid());
        boolean isBeEmpty = i.getTopic() != null && (i.getTopic().isAvailable() || i.getTopic().isIs_buy());
        if (isBeEmpty) {
            if ("classic_course".equals(i.getTopic().getTopic_type())) {
                CommentFragment fragment = CommentFragment.newInstance(topic_guid, "classic_course");
                ((BaseActivity) context).startFragment(fragment, CommentFragment.class.getName());
            } else {
                CommentFragment fragment = CommentFragment.newInstance(topic_guid, "72_question");
                ((BaseActivity) context).startFragment(fragment, CommentFragment.class.getName());
            }
        } else {
            if (i.is_buy()) {
                CommentFragment fragment = CommentFragment.newInstance(topic_guid, i.getAudio_column() != null ? "audio_column" : "");
                ((BaseActivity) context).startFragment(fragment, CommentFragment.class.getName());
            } else {
                ToastUtils2.showShortText2("购买后方可评论");
            }
        }
    }

    /**
     * Replaces the items with list's elements and takes the last NewComment in it as newComment,
     * with its map as commentMap; a list without one keeps the previous pair. It sends no change
     * notification itself.
     */
    public void setList(List<Object> list) {
        items.clear();
        items.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            if (items.get(i) instanceof NewComment) {
                newComment = (NewComment) list.get(i);
                commentMap = newComment.getComments();
            }
        }
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
