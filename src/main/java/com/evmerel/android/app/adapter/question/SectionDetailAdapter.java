/*
 * Feeds a RecyclerView that shows one audio item: a header with playback controls, an HTML body
 * row, then the item's comments followed by a loading row, or a single empty-comment row when
 * there are none. setList supplies the entries and pulls the comment map out of the NewComment
 * entry. getItemCount and getItemViewType turn the entries plus the comment count into positions,
 * and onBindViewHolder fills each row. Playback state arrives through BackgroundAudioManager
 * listeners registered when a header is created. Vote results come back through addUpvote and
 * removeUpvote, which edit the shared comment map and rebind one row.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.appcompat.app.AlertDialog;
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
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.comment.v2.V2CommentViewHolder;
import com.evmerel.android.app.comment.viewholder.EmptyCommentViewHolder;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.pro.fragment.ProTabFragment;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.ToastUtils2;
import com.solrito.skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionDetailAdapter extends RecyclerView.Adapter {
    /**
     * View type codes produced by getItemViewType; onCreateViewHolder falls back to the WebView
     * layout for any code it does not test, which covers TYPE_WEBVIEW.
     */
    private static final int TYPE_AUDIO = 0;
    private static final int TYPE_WEBVIEW = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_PROGRESS = 3;
    private static final int TYPE_EMPTY_COMMENT = 4;

    /**
     * Index 0 must hold the Audio and index 1 the HTML body String; a NewComment anywhere in the
     * list supplies the comments. setList stores the caller's list itself rather than a copy.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Maps a comment id string to its Comment. It is replaced from newComment in setList, handed
     * to comment holders, and edited in place by addUpvote and removeUpvote.
     */
    HashMap<String,Comment> comments=new HashMap<>();
    /**
     * The last NewComment setList found; its count and id list decide how many comment rows exist
     * and which comment each row shows.
     */
    NewComment newComment;
    /**
     * Set only when position 0 binds. The playback listener, comment rows and click handlers all
     * read it, so they rely on the header having been bound first.
     */
    Audio audio;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created; vote listeners, subscribers and the WebView client use it too.
     */
    Context context;
    /**
     * Supplies the load-complete flag for the loading row, so setRecyclerViewUtil must be called
     * before that row binds.
     */
    private RecyclerViewUtil recyclerViewUtil;
    private final Map<String, String> attributes = new HashMap<>();


    @Override
    public int getItemCount() {
        // An empty list shows no rows, even when newComment still reports comments.
        if(items.size() == 0){
            return items.size();
        }
        else {
            // Each comment adds a row on top of the entries. For example, Audio, body and
            // NewComment (3 entries) with 5 comments gives 8 rows, and the slot of the NewComment
            // entry becomes the loading row at the end.
            if(newComment!=null&& newComment.getCount() != 0){
                return items.size()+newComment.getCount();
            }
            else {
                return items.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever index 0 holds.
        if(position == 0){
            return TYPE_AUDIO;
        }
        // The body row exists only when index 1 is a String; otherwise position 1 falls through to
        // the comment cases.
        if(position == 1 && items.get(position) instanceof String){
            return TYPE_WEBVIEW;
        }
        else {
            if(newComment!=null&& newComment.getCount() != 0){
                // With 8 rows, position 7 is the loading row and positions 2 through 6 are
                // comments.
                if(position == getItemCount()-1){
                    return TYPE_PROGRESS;
                }
                else {
                    return TYPE_COMMENT;
                }
            }
            else {
                // With no comments, every position past the header and body maps here; with three
                // entries that is just position 2.
                return TYPE_EMPTY_COMMENT;
            }

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from each parent; later clicks, vote subscribers and the WebView client read
        // this field.
        context=parent.getContext();
        if(viewType == TYPE_AUDIO){
            View itemView = LayoutInflater.from(context).inflate(R.layout.bt_section_item_one, parent, false);
            ViewHolderOne holder = new ViewHolderOne(itemView);
            // A new audio listener is added for every header holder created, and it updates that
            // holder's buttons whenever the playback state changes.
            BackgroundAudioManager.getInstance(context).addAudioListener(new BackgroundAudioManager.AudioListener(){

                @Override
                public void onAudioStateChange(BackgroundAudioManager.AudioState mState) {
                    // When another audio is current, this header shows the plain play button. The
                    // audio field must already be bound here, because its guid is parsed on each
                    // callback.
                    if(BackgroundAudioManager.getInstance(context).getCurrentAudioId()!= Integer.parseInt(audio.getGuid())){
                        holder.mMkLoader.setVisibility(View.GONE);
                        holder.mAudioPauseBtn.setVisibility(View.GONE);
                        holder.mAudioPlayBtn.setVisibility(View.VISIBLE);
                    }else{
                        switch (mState){
                            case BUFFERING:
                                holder.mMkLoader.setVisibility(View.VISIBLE);
                                holder.mAudioPauseBtn.setVisibility(View.GONE);
                                holder.mAudioPlayBtn.setVisibility(View.GONE);
                                break;
                            case PLAYING:
                                holder.mMkLoader.setVisibility(View.GONE);
                                holder.mAudioPauseBtn.setVisibility(View.VISIBLE);
                                holder.mAudioPlayBtn.setVisibility(View.GONE);
                                // Start and pause are broadcast as EventBus action events, both
                                // from here and from the click handlers.
                                EventBus.getDefault().post(new ActionEvent("audio_play"));
                                break;
                            case PAUSED:
                            case STOPPED:
                                holder.mMkLoader.setVisibility(View.GONE);
                                holder.mAudioPauseBtn.setVisibility(View.GONE);
                                holder.mAudioPlayBtn.setVisibility(View.VISIBLE);
                                EventBus.getDefault().post(new ActionEvent("audio_pause"));
                                break;

                        }
                    }
                }

                @Override
                public void onProgressChange(float percent) {
                }

                @Override
                public void onGetAudioName(String title) {
                }

                @Override
                public void onGetAudioDuration(long duration) {
                }
            });
            // When the service listener fires, the header returns to its idle look.
            BackgroundAudioManager.getInstance(context).addServiceListener(() -> resetAudioViews(holder));
            return holder;
        }
        else if(viewType==TYPE_COMMENT){
            View view= LayoutInflater.from(context).inflate(R.layout.item_comment_v2, parent, false);
            // Each comment holder receives the comment map that is current when the holder is
            // created.
            return new V2CommentViewHolder(view,comments);
        }
        else if(viewType == TYPE_PROGRESS){
            View itemView = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(itemView);
        }
        else if(viewType==TYPE_EMPTY_COMMENT){
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_empty_comment, parent, false);
            return new EmptyCommentViewHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bt_course_webview_item, parent, false);
            return new ViewHolderThree(itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getGuid must be a numeric string, since it is parsed to the int id compared against
        // BackgroundAudioManager's current audio.
        if(getItemViewType(position) == TYPE_AUDIO){
            audio =  (Audio)items.get(position);
            ViewHolderOne viewHolderOne = (ViewHolderOne)holder;
            bindAudioButtons(viewHolderOne,Integer.parseInt(audio.getGuid()));

            viewHolderOne.mSectionTitle.setText(audio.getTitle());
            viewHolderOne.mCourseTitle.setText(audio.getTopic().getTitle());
            // The L suffix makes the seconds-to-milliseconds product a long, so 3,000,000 seconds
            // becomes 3,000,000,000 ms without int overflow.
            viewHolderOne.mTime.setText(DateUtils.formatRelativeTime(audio.getTime_published()*1000L));
            // An item without audio hides the whole play area, so the avatar, inner title and
            // duration are not set.
            if(audio.isHave_audio()){
                viewHolderOne.mPlayLayout.setVisibility(View.VISIBLE);
                // Only the first respondent's avatar is loaded; an empty avatar string leaves the
                // image view as it was.
                if(audio.getRespondent().size()>0){
                    String avatar= audio.getRespondent().get(0).getAvatarStr();
                    if(!TextUtils.isEmpty(avatar)){
                        GlideUtil.loadPic(context, avatar,viewHolderOne.mRespondentImg);
                    }
                }
                viewHolderOne.mSectionTitleInner.setText(audio.getTitle());
                viewHolderOne.mAudioDuration.setText(DateUtils.formatDurationColon(audio.getAudio_time()));
            }
            else {
                viewHolderOne.mPlayLayout.setVisibility(View.GONE);
            }



        }
        else if(getItemViewType(position) == TYPE_COMMENT){//评论
             V2CommentViewHolder viewHolder=(V2CommentViewHolder)holder;
             // commentIds holds one entry per comment row, offset by the two rows above. Each
             // entry is a dash-joined chain such as "12-34-56": the ids before the last are
             // parents listed in parentComments, and the last, "56", is this row's comment.
             List<String> parentArray = Arrays.asList(newComment.getCommentIds().get(position-2).split("-"));
            if(parentArray.size()>1){
                viewHolder.parentComments.setVisibility(View.VISIBLE);
                viewHolder.parentAdapter.setList(parentArray);
                viewHolder.parentAdapter.setSourceId(audio.getGuid());
            }
            else {
                viewHolder.parentComments.setVisibility(View.GONE);
            }
            // The row's comment is found in the map by the chain's last id, so a chain whose last
            // id is missing from the map has no Comment to bind.
            Comment comment=comments.get(parentArray.get(parentArray.size()-1));
            viewHolder.isStar.setVisibility(View.GONE);
            viewHolder.leaveAMessage.setOnClickListener(this::onLeaveMessageClick);
            // This layout shows only on the first comment row.
            viewHolder.commentLayout.setVisibility(position==2?View.VISIBLE:View.GONE);
            // 根据当前设置的是否只在WIFI下加载图片
            User user=comment.getUser();
            boolean isWifiConnected = NetworkUtil2.getInstance().isWifiConnected();
            // Equivalent to: load unless wifi-only is on and wifi is down. When skipped, the
            // avatar, badge and author name all keep whatever a recycled holder last showed.
            if (!UserSettings.getInstance().isOnlyWifiLoadImg() || (UserSettings.getInstance().isOnlyWifiLoadImg() && isWifiConnected)){
                if(user!=null){
                    // A "0" guid and an empty avatar string both use the local avatar that
                    // AppCommonUtils picks from the guid.
                    if("0".equals(user.user_guid)){
                        viewHolder.avatar.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));

                    }else if (TextUtils.isEmpty(user.getAvatarStr())){
                        viewHolder.avatar.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));
                    }else {
                        GlideUtil.loadPic(context,user.getAvatarStr(),viewHolder.avatar);

                    }
                    VerifiedBadgeUtil.applyVBadgeToAvatar(viewHolder.avatar, user);
                    VerifiedBadgeUtil.setAuthorNameSpan(viewHolder.author, user);
                }
            }
            // Both taps open the author screen with the same user, which may be null on this path.
            viewHolder.authorLayout.setOnClickListener(v -> onAuthorLayoutClick(user, v));
            viewHolder.imageLayout.setOnClickListener(v -> onImageLayoutClick(user, v));
            viewHolder.isStar.setVisibility(comment.is_comment_stared()?View.VISIBLE:View.GONE);
            String star="";
            // Counts over 99 are capped in the label: 100 shows "99+" and 99 shows "99".
            if(comment.getNumber_of_upvotes()> 99){
                star= "99+";
            }
            else {
                star=String.valueOf(comment.getNumber_of_upvotes());
            }
            viewHolder.numberOfLike.setText(star);
            // A liked comment gets the red icon and accent color; otherwise the gray icon and the
            // skin's black text color.
            if(comment.getIf_current_user_upvoted()){
                viewHolder.likeImage.setImageResource(R.drawable.comment_liked_red);
                viewHolder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));            }
            else {
                viewHolder.likeImage.setImageResource(R.drawable.comment_like_gray);
                viewHolder.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
            }

            viewHolder.authorTag.setVisibility(View.GONE);
            // The listener keeps the id chain and position so a vote result can find this comment
            // in the map and rebind this row.
            viewHolder.like.setOnClickListener(new CommentVoteListener(this,comment,parentArray,position));
            viewHolder.time.setText(DateUtils.formatRelativeTime(comment.getTime_created()*1000L));
            viewHolder.commentContent.setText(comment.getComment());
            // A tap posts a reply_comment event carrying the id as a string plus the Comment; a
            // long press opens the comment dialog.
            viewHolder.itemView.setOnClickListener(v -> onCommentClick(comment, v));
            viewHolder.itemView.setOnLongClickListener(v -> onCommentLongClick(comment, v));

        }
       else if(getItemViewType(position) == TYPE_PROGRESS){
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder)holder;
            // The loading flag is true unless items.size() % 10 equals 1 while loading is
            // incomplete. With 3 entries, 3 % 10 is 3, so the flag is true; 11 entries with an
            // incomplete load give false.
            progressBarViewHolder.setLoading(items.size() % 10 != 1 || recyclerViewUtil.getLoadComplete());
        }
        else if(getItemViewType(position) == TYPE_WEBVIEW){
            ViewHolderThree viewHolderThree = (ViewHolderThree)holder;
            String body = (String)items.get(position);

            // Wraps the body in a full page whose stylesheets use relative paths. The night or day
            // main stylesheet is chosen at bind time, so a mode change shows only after this row
            // rebinds.
            String result="<!DOCTYPE html>\n" +
                    "<html lang=\"zh_CN\">\n" +
                    "  <head>\n" +
                    "    <meta charset=\"utf-8\">\n" +
                    "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/common.css\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/"+(NightModeManager.isNightModeOn()? "main_night.css": "main.css")+"\">\n" +

                    "  </head>";
            result+="<body> <div class=\"article\">\n" +
                    "      <div class=\"inner\">"+
            body;
            result+="    </div>\n" +
                    "    </div></body>";
            result += "</html>";
            viewHolderThree.webView.loadDataWithBaseURL("file:///android_asset/" , result, "text/html", "utf-8", "");



        }
        else {
            ((EmptyCommentViewHolder)holder).writeComment.setOnClickListener(this::onEmptyCommentClick);
        }


    }


    /**
     * position here is the parsed audio guid passed in by bindAudioButtons. A current audio that
     * is paused resumes; in any other case the audio field is handed to playAudio and the
     * app-level player is shown.
     */
    private void onAudioPlayClick(int position,ViewHolderOne viewHolder,View v) {
        if(isCurrentAudio(position) && BackgroundAudioManager.getInstance(context).getCurrentState().getState()== BackgroundAudioManager.AudioState.PAUSED){
            BackgroundAudioManager.getInstance(context).resume();
        }else{
            BackgroundAudioManager.getInstance(context).playAudio(audio);
            AppLevelViewUtil.showAudioPlayer(context);
        }

        // The buttons and the play event change at once, before the audio listener reports any
        // state.
        viewHolder.mAudioPlayBtn.setVisibility(View.GONE);
        viewHolder.mAudioPauseBtn.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ActionEvent("audio_play"));
    }
    private void onAudioPauseClick(ViewHolderOne viewHolder,View v) {
        // As with play, the buttons and the pause event change right away instead of waiting for
        // the listener.
        BackgroundAudioManager.getInstance(context).play();
        EventBus.getDefault().post(new ActionEvent("audio_pause"));
        viewHolder.mAudioPlayBtn.setVisibility(View.VISIBLE);
        viewHolder.mAudioPauseBtn.setVisibility(View.GONE);
    }


    /**
     * Callers pass the audio's parsed guid as position; the check itself belongs to
     * BackgroundAudioManager.
     */
    public boolean isCurrentAudio(int position){
        return BackgroundAudioManager.getInstance(context).isCurrent(position);
    }
    /**
     * Sets the buttons from the manager's live state, since a recycled header may still show an
     * earlier state. A current audio that is neither playing nor buffering, such as a paused one,
     * keeps whatever visibility the buttons already had. The loader is shown here but only hidden
     * by the audio and service listeners.
     */
    public void bindAudioButtons(ViewHolderOne viewHolder,int position) {

        if(isCurrentAudio(position)){
            if (BackgroundAudioManager.getInstance(context).isPlaying()){
                viewHolder.mAudioPauseBtn.setVisibility(View.VISIBLE);
                viewHolder.mAudioPlayBtn.setVisibility(View.GONE);
            }
            else if (BackgroundAudioManager.getInstance(context).isBuffering()){
                viewHolder.mAudioPauseBtn.setVisibility(View.GONE);
                viewHolder.mAudioPlayBtn.setVisibility(View.GONE);
                viewHolder.mMkLoader.setVisibility(View.VISIBLE);
            }
        }
        else {
            viewHolder.mAudioPauseBtn.setVisibility(View.GONE);
            viewHolder.mAudioPlayBtn.setVisibility(View.VISIBLE);
        }
        // The handlers are set again on each bind so they capture this holder and this guid.
        viewHolder.mAudioPlayBtn.setOnClickListener(v -> onAudioPlayClick(position,viewHolder,v));
        viewHolder.mAudioPauseBtn.setOnClickListener(v -> onAudioPauseClick(viewHolder,v));
    }

    // 留言
    private void onLeaveMessageClick(View v) {
        // The guid is sent with "classic_course" for that topic type and with "72_question" for
        // every other type.
        if ("classic_course".equals(audio.getTopic().getTopic_type())){
            CommentUtil.createComment(context, audio.getGuid(), "classic_course");
        }else {
            CommentUtil.createComment(context, audio.getGuid(), "72_question");
        }

    }

    //作者
    private void onAuthorLayoutClick(User user,View v) {
        AuthorFragment.openAuthorUser(context, user);
    }
    //作者
    private void onImageLayoutClick(User user,View v) {
        AuthorFragment.openAuthorUser(context, user);
    }



    private static void onCommentClick(Comment comment,View v) {
        // Concatenating "" turns the numeric id into the string key that EventBus subscribers
        // receive alongside the Comment.
        EventBus.getDefault().post(new ObjectEvent("reply_comment", comment.getComment_id() + "", comment));
    }

    private boolean onCommentLongClick(Comment comment,View v) {
        // Returning true marks the long press as handled, so the row's click listener does not
        // also fire.
        CommentUtil.showV4CommentDialog(context, comment, audio.getGuid());
        return true;
    }



    /**
     * Clears the vote on the Comment held in the map, found by the chain's last id, then rebinds
     * the row so the icon and count redraw. The new count comes from the passed comment and is
     * floored at zero: 5 becomes 4, and 0 stays 0.
     */
    public void removeUpvote(List<String> parentArray, Comment comment, int position) {
        comments.get(parentArray.get(parentArray.size()-1)).setIf_current_user_upvoted(false);
        int num= Math.max(comment.getNumber_of_upvotes()-1,0);
        comments.get(parentArray.get(parentArray.size()-1)).setNumber_of_upvotes(num);

        notifyItemChanged(position);
    }

    /**
     * Marks the map's Comment as voted and sets its count to the passed comment's count plus one,
     * treating a negative count as zero: 5 becomes 6, and -1 becomes 1.
     */
    public void addUpvote(List<String> parentArray, Comment comment, int position) {
        comments.get(parentArray.get(parentArray.size()-1)).setIf_current_user_upvoted(true);
        int num= Math.max(comment.getNumber_of_upvotes(),0);
        comments.get(parentArray.get(parentArray.size()-1)).setNumber_of_upvotes(num+1);

        notifyItemChanged(position);
    }

    private void onEmptyCommentClick(View v) {
        // Reads the Audio straight from index 0 rather than the audio field. Commenting is allowed
        // when the topic is available or bought; otherwise a short toast appears instead.
        Audio mAudio=(Audio)items.get(0);
        if (mAudio.getTopic().isAvailable() || mAudio.getTopic().isIs_buy()){
            // The guid must parse as an int, and context must be a BaseActivity for the fragment
            // to start.
            int guid=Integer.parseInt(mAudio.getGuid());
            if ("classic_course".equals(mAudio.getTopic().getTopic_type())){
                CommentFragment newFragment = CommentFragment.newInstance(guid, "classic_course");
                ((BaseActivity)context).startFragment(newFragment,  CommentFragment.class.getName());

            }else {
                CommentFragment newFragment = CommentFragment.newInstance(guid, "72_question");
                ((BaseActivity)context).startFragment(newFragment,  CommentFragment.class.getName());}
        }else {
            ToastUtils2.showShortText2("购买后方可评论");
        }
    }
    /**
     * Static holder for the header; Butter Knife fills these fields through the generated
     * ViewHolderOne binding when the constructor calls bind.
     */
    public static class ViewHolderOne extends RecyclerView.ViewHolder {
        @BindView(R.id.id_section_title)
        TextView mSectionTitle;
        @BindView(R.id.id_course_title)
        TextView mCourseTitle;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_respondent_img)
        ImageView mRespondentImg;
        @BindView(R.id.id_audio_play_btn)
        ImageView mAudioPlayBtn;
        @BindView(R.id.id_audio_pause_btn)
        ImageView mAudioPauseBtn;
        @BindView(R.id.loading)
        MyMKLoader mMkLoader;
        @BindView(R.id.id_section_title_inner)
        TextView mSectionTitleInner;
        @BindView(R.id.id_audio_duration)
        TextView mAudioDuration;
        @BindView(R.id.id_play_layout)
        RelativeLayout mPlayLayout;
        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * An inner, non-static class so its WebView client can use the adapter's context. The settings
     * below are applied once per holder, so every body shown in it shares them.
     */
    public class ViewHolderThree  extends RecyclerView.ViewHolder{
        @BindView(R.id.id_course_summary)
        WebView webView;
        public ViewHolderThree(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            // Cached resources are used whenever present, even expired ones, before the network is
            // tried.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.setOnTouchListener(SectionDetailAdapter.ViewHolderThree::onWebViewTouch);
            webView.setWebChromeClient(new WebChromeClient() {

            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try{
                        // A URL ending in either host's /pro path opens the Pro tab only when the
                        // user setting allows it. Otherwise it falls through to the host checks
                        // below, where "pro" fails to parse and the catch opens it in
                        // WebViewFragmentNew.
                        boolean openInClient= url.endsWith("talrovex.com/pro") || url.endsWith("tipost.com/pro");
                        boolean tmtPro = UserSettings.getInstance().isTmtpro() && openInClient;
                        if(tmtPro){
                            ProTabFragment.start(context,false,"");
                            return true;
                        }
                        else {
                            if(url.contains("..")){
                                String t[] =url.split("\\./");
                                String temp = t[t.length - 1];
                                String article[] = temp.split("\\.");
                                String first = article[0];
                                ArticleNavigator.openArticleContent(context, Integer.parseInt(first));

                                return true;

                            }
                            else if(url.contains("tag/")){
                                // Takes the segment after "tag/" up to the next slash as the tag,
                                // so ".../tag/abc/" gives "abc".
                                String t[] = url.split("tag/");
                                String t1 = t[1];
                                String a1 = t1.split("/")[0];
                                ArticleNavigator.openAllTagFragment(context, a1);

                                return true;

                            }
                            else if(url.contains("read/")){
                                // read/ links open the same tag screen, using the segment after
                                // "read/".
                                String t[] = url.split("read/");
                                String t1 = t[1];
                                String a1 = t1.split("/")[0];
                                ArticleNavigator.openAllTagFragment(context, a1);

                                return true;

                            }
                            else if(url.contains("author/")){
                                // Author and user links take the text between the keyword and
                                // ".html" as the author key, so "author/abc.html" gives "abc".
                                String t[] = url.split("author/");
                                String t1 = t[1];
                                String a1 = t1.split(".html")[0];
                                ArticleNavigator.openAuthorFragment(context, a1);

                                return true;

                            }
                            else if(url.contains("user/")){
                                String t[] = url.split("user/");
                                String t1 = t[1];
                                String a1 = t1.split(".html")[0];
                                ArticleNavigator.openAuthorFragment(context, a1);

                                return true;

                            }
                            else if(url.contains("trendmakers/")){
                                String t[] = url.split("trendmakers/");
                                String t1 = t[1];
                                String a1 = t1.split("/")[0];
                                // Product and award ids must parse as ints; anything else ends up
                                // in the catch.
                                ArticleNavigator.openProductFragment(context, Integer.parseInt(a1));

                                return true;

                            }
                            else if(url.contains("award/")){
                                String t[] = url.split("award/");
                                String t1 = t[1];
                                String a1 = t1.split(".html")[0];
                                ArticleNavigator.openAuctionFragment(context, Integer.parseInt(a1));

                                return true;

                            }
                            else if(url.contains("file:///")){
                                String t[] = url.split("file:///");
                                String t1 = t[1];
                                String a1 = t1.split(".html")[0];
                                ArticleNavigator.openArticleContent(context, Integer.parseInt(a1));

                                return true;

                            }
                            else if(url.contains("talrovex.com/")){
                                String t[] = url.split("http://www.talrovex.com/");
                                String t1 = t[1];
                                String a1 = t1.split(".html")[0];
                                ArticleNavigator.openArticleContent(context, Integer.parseInt(a1));

                                return true;

                            }
                            else if(url.contains("tipost.com/")){
                                String t[] = url.split("http://www.tipost.com/");
                                String t1 = t[1];
                                String a1 = t1.split(".html")[0];
                                ArticleNavigator.openArticleContent(context, Integer.parseInt(a1));

                                return true;

                            }

                            else if(url.contains("http")){
                                // Any remaining http or https link opens in the in-app web page
                                // fragment.
                                WebViewFragmentNew.newInstance(url).start(context);
                                return true;
                            }

                        }

                    }
                    catch (Exception e){
                        if(url.contains("file:///")){
                            url = url.replaceFirst("file:///","http://www.talrovex.com/");
                        }
                        WebViewFragmentNew.newInstance(url).start(context);
                        return true;
                    }
                    // about:blank is swallowed; any other unmatched URL, such as one with a
                    // non-http scheme, is left for the WebView to load itself.
                    if (url.equals("about:blank")) {
                        return true;
                    }
                    return false;
                }
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // Android 5.0 and later call this overload; it hands off to the string version
                    // so both follow one set of rules.
                    return shouldOverrideUrlLoading(view,request.getUrl().toString());
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (!NetworkUtil2.getInstance().isNetworkAvailable()){
                        (view.getParent()).requestLayout();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    webView.reload();
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Continue proceeds and Cancel cancels the load. Back or an outside touch also
                    // closes the dialog, and the dismiss listener then cancels.
                    new AlertDialog.Builder(context).setMessage("ssl证书验证失败")
                            .setPositiveButton("继续", (dialog, which) -> proceedSslError(handler, dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> cancelSslError(handler, dialog, which))
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    handler.cancel();
                                }
                            }).create().show();
                }
                private  void proceedSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
                    handler.proceed();
                }

                private  void cancelSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
                    handler.cancel();
                }

            });

        }
        /**
         * Returning false leaves every touch to the WebView's own handling, so scrolling and link
         * taps still work.
         */
        private static boolean onWebViewTouch(View view, MotionEvent motionEvent){
            return false;
        }
    }

    /**
     * Scans the list for a NewComment and keeps the last one found together with its comment map.
     * A list without one leaves the previous newComment and comments in place. No rows are
     * refreshed here, so the caller must notify the adapter afterwards.
     */
    public void setList(List<Object> items) {
        this.items=items;
        for (int i = 0; i < items.size(); i++) {
            if(this.items.get(i) instanceof NewComment){
                this.newComment=(NewComment) items.get(i);
                this.comments = newComment.getComments();
            }
        }
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil=recyclerViewUtil;
    }

    /**
     * The header's idle look: loader and pause hidden, play shown.
     */
    private static void resetAudioViews(ViewHolderOne holder1) {
        holder1.mMkLoader.setVisibility(View.GONE);
        holder1.mAudioPauseBtn.setVisibility(View.GONE);
        holder1.mAudioPlayBtn.setVisibility(View.VISIBLE);
    }


}
