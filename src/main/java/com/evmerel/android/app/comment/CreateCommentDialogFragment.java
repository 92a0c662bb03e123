/*
 * Shows a full-screen dialog where the user writes a comment, or a reply to another comment, on a
 * content item, and posts it to the comment service. newInstance packs the parameters into a
 * bundle, and onCreate reads them back. onCreateView binds the views, restores a stashed draft
 * from CommentCache, loads quick-comment chips and raises the keyboard. A tap outside the form
 * stashes the draft and closes the dialog. Posting sends the text, broadcasts the result through
 * EventBus and the success listener, and may republish the text as an attitude when the sync
 * checkbox is shown and checked.
 */
package com.evmerel.android.app.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentCache;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.square.bean.Attitude;
import com.evmerel.android.app.square.network.AttitudeService;
import com.evmerel.android.app.stock.market.widget.HideSoftConstraintLayout;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LoadingDialogHelper;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.SoftInputUtils;
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ArticleEventKt;
import com.evmerel.android.app.zhuge.ZhugeTrackingKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.easefun.polyv.liveecommerce.scenes.KeyWord;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.event.PostEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener only for the root layout: a tap that no child consumes lands in
 * onClick and closes the dialog.
 */
public class CreateCommentDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    /**
     * These are the accepted values of the from argument. They select the analytics label, whether
     * the sync checkbox appears, and how forwardAttitude builds its request.
     */
    public static final String FM_AUDIOS_TYPE = "fm_audios";
    public static final String ATTITUDE_TYPE = "attitude";
    public static final String VIDEO_TOPIC_TYPE = "videoTopic";
    public static final String VIDEO_TOPIC_PRODUCT_TYPE = "videoTopicProduct";
    public static final String CLASSIC_READING_TYPE = "classic_reading";
    public static final String ARTICLE_TYPE = "article";
    public static final String VIDEO_TYPE = "video";
    public static final String WORD_TYPE = "word";
    public static final String WORD_DETAIL_TYPE = "word_detail";
    public static final String CLASSIC_COURSE_TYPE = "classic_course";
    public static final String QUESTION_72_TYPE = "72_question";
    public static final String AUDIO_COLUMN_TYPE = "audio_column";
    public static final String ATLAS_TYPE = "atlas";

    /**
     * Maps a from value to the label that prefixes the analytics event names for publish success
     * and failure.
     */
    static final HashMap<String, String> TYPE_LABELS = new HashMap<>();
    static {
        TYPE_LABELS.put(ARTICLE_TYPE, "文章");
        TYPE_LABELS.put(VIDEO_TYPE, "视频");
        TYPE_LABELS.put(WORD_TYPE, "快报");
        TYPE_LABELS.put(CLASSIC_COURSE_TYPE, "精品课");
        TYPE_LABELS.put(QUESTION_72_TYPE, "72问");
        TYPE_LABELS.put(AUDIO_COLUMN_TYPE, "通用音频");
        TYPE_LABELS.put(ATLAS_TYPE, "图集");
        TYPE_LABELS.put(WORD_DETAIL_TYPE, "快报详情");
        TYPE_LABELS.put(FM_AUDIOS_TYPE, "FM音频");
        TYPE_LABELS.put(ATTITUDE_TYPE, "微钛度");
        TYPE_LABELS.put(VIDEO_TOPIC_TYPE, "视频专题");
        TYPE_LABELS.put(VIDEO_TOPIC_PRODUCT_TYPE, "产品图集");
    }

    /**
     * Set in onCreateView from getActivity before initRecommendWords runs, because that method
     * needs it for the layout manager.
     */
    Context context;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.recommend_words)
    RecyclerView recommendWords;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.sync_attitude)
    AppCompatCheckBox syncAttitude;
    /**
     * Deserialized from the arguments; only forwardAttitude reads it, and only when it is an
     * Attitude.
     */
    Object entity;
    boolean isAttitudeEntity = false;
    RecommendCommentsAdapter adapter = new RecommendCommentsAdapter();
    /**
     * Identifies the commented item. It is sent as entity_guid, and it is the draft-cache key when
     * there is no parent comment.
     */
    String entityGuid;

    /**
     * Defaults to an empty string in onCreate. Empty means a top-level comment; non-empty makes
     * this a reply and switches the draft-cache key to this id.
     */
    String fatherCommentId;
    private String from;
    /**
     * Name of the user being replied to; when non-empty it goes into the input hint.
     */
    String name;
    private OnCommentSuccessListener successListener;
    /**
     * Receives the current text every time the dialog closes, whether by an outside tap or any
     * other dismissal.
     */
    private CommentUtil.OnMarkCancelStashTextListener markCancelListener;
    String lastContent;

    /**
     * Shows the checkbox, pre-checked, only for certified users commenting from an article, a word
     * or word_detail message, a video or an attitude. Every other case hides it. setPost forwards
     * only when the box is visible and checked, so this visibility also gates forwarding.
     */
    private void updateSyncAttitudeVisibility() {
        final AppPreferences preferences = AppPreferences.getInstance();
        if (preferences.isWeitaiduCertified()) {
            final boolean isArticle = ARTICLE_TYPE.equals(from);
            final boolean isShortMessage = WORD_TYPE.equals(from)
                    || WORD_DETAIL_TYPE.equals(from);
            final boolean isVideo = VIDEO_TYPE.equals(from);
            final boolean isAttitude = ATTITUDE_TYPE.equals(from);
            if (isArticle || isShortMessage || isVideo || isAttitude) {
                syncAttitude.setVisibility(View.VISIBLE);
                syncAttitude.setChecked(true);
            } else {
                syncAttitude.setVisibility(View.GONE);
            }
        } else {
            syncAttitude.setVisibility(View.GONE);
        }
    }

    /**
     * Wires chip taps to insertQuickComment, lays the chips out horizontally, then fetches them.
     * The adapter is attached only once the fetch returns at least one word.
     */
    public void initRecommendWords() {

        adapter.setSendMsgListener(msg -> insertQuickComment(msg));
        recommendWords.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        loadRecommendWords();

    }

    private void enablePost() {
        post.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        post.setEnabled(true);
    }

    private void disablePost() {
        post.setTextColor(SkinManager.getInstance().getColor(R.color.little_text_gray));
        post.setEnabled(false);
    }

    /**
     * Applies the state after a 200 ms delay instead of at once. Calls that share this delay run
     * in the order they were posted, so the last call made decides the button state.
     */
    public void setPostEnabled(boolean enable) {
        if (enable) {
            post.postDelayed(this::enablePost, 200);
        } else {
            post.postDelayed(this::disablePost,200);
        }
    }

    /**
     * Appends the chip text to what is already typed, so "Nice" plus chip "Agree" becomes
     * "NiceAgree", and puts the cursor at the end. The text watcher then enables posting because
     * the text is non-empty. An analytics event records the chip, the from type and the entity
     * guid.
     */
    private void insertQuickComment(String msg) {
        commentContent.setText(commentContent.getText().toString() + msg);
        commentContent.setSelection(commentContent.getText().toString().length());
        ZhugeUtil.getInstance5().trackWithAttrs("评论输入弹窗-点击快捷评论"
                , "快捷评论内容", msg
                , "评论对象类型", from
                , "评论对象ID", entityGuid);
    }


    /**
     * Replaces the adapter's keywords with the server list; an empty list hides the strip. The
     * subscription is bound to this fragment's lifecycle through RxLife.
     */
    public void loadRecommendWords() {
        ApiV4.createRX(CommentService.class).getRecommendCommentWords().to(RxLife.to(this)).subscribe(new BaseSubscriber<TResultList<KeyWord>>() {
            @Override
            public void onNext(TResultList<KeyWord> result) {
                super.onNext(result);
                adapter.keywords.clear();
                adapter.keywords.addAll(result.getResultData());
                if (result.getResultData().size() > 0) {
                    recommendWords.setVisibility(View.VISIBLE);
                    recommendWords.setAdapter(adapter);
                } else {
                    recommendWords.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Marks that the keyboard is expected to be up. It is set when focus is requested on creation
     * and whenever the input is tapped, and cleared when the root layout reports the input hidden.
     * Padding is applied only while it is true.
     */
    boolean focusPending = false;
    /**
     * Recomputed on every layout pass before use, so the initial 400 is always overwritten before
     * it is read.
     */
    int keyboardHeight = 400;
    /**
     * Holds the largest visible-frame bottom seen so far, which is taken as the bottom with no
     * keyboard showing.
     */
    int maxWindowBottom = 0;

    /**
     * Hands the draft to the cancel listener and stashes it in CommentCache under the parent
     * comment id, or under the entity guid for a top-level comment. onCreateView restores it with
     * the same key choice. dismiss then runs onDismiss, which calls the cancel listener again.
     */
    @Override
    public void onClick(View v) {
        if (markCancelListener != null) {
            markCancelListener.markCancelContent(commentContent.getText().toString());
        }
        if (!TextUtils.isEmpty(fatherCommentId)) {
            CommentCache.contentByKey.put(fatherCommentId, commentContent.getText().toString());
        } else {
            CommentCache.contentByKey.put(entityGuid, commentContent.getText().toString());
        }
        dismiss();
    }

    /**
     * Reads the bundle written by newInstance. newInstance skips empty values, so those keys fall
     * back to "" here, except entity_guid, which stays null when absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        lastContent = arguments.getString("lastContent", "");
        entityGuid = arguments.getString("entity_guid");
        isAttitudeEntity = arguments.getBoolean("isAttitudeEntity");
        from = arguments.getString("from", "");
        fatherCommentId = arguments.getString("fatherCommentId", "");
        name = arguments.getString("name", "");
        entity = (Object) arguments.getSerializable("entity");
    }


    /**
     * Reports soft-input dismissal through setOnInputDismissListener; it is the view that
     * onCreateView returns.
     */
    HideSoftConstraintLayout rootLayout;


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootLayout = (HideSoftConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_create_comment, null);
        // Binding must precede every view access below, since the annotated fields are null until
        // then.
        ButterKnife.bind(this, rootLayout);
        rootLayout.setOnClickListener(this);
        initRecommendWords();
        updateSyncAttitudeVisibility();
        if (!TextUtils.isEmpty(name)) {
            commentContent.setHint("回复@" + name);
        }
        // A reply uses only the cache under its parent comment id, and a top-level comment only
        // the one under the entity guid, so a reply never picks up the top-level draft. Posting is
        // enabled explicitly because the watcher is added after this setText and never sees it.
        String cacheById = CommentCache.contentByKey.get(fatherCommentId);
        String cacheByEntity = CommentCache.contentByKey.get(entityGuid);
        if (!TextUtils.isEmpty(fatherCommentId) && !TextUtils.isEmpty(cacheById)) {
            commentContent.setText(cacheById);
            setPostEnabled(true);
        } else if (TextUtils.isEmpty(fatherCommentId) && !TextUtils.isEmpty(cacheByEntity)) {
            commentContent.setText(cacheByEntity);
            setPostEnabled(true);
        }
        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting all text disables the button again; any character enables it.
                setPostEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Requests focus and opens the keyboard 200 ms later. It sets focusPending first so the
        // layout pass triggered by the keyboard pads the content.
        if (!commentContent.isFocused()) {
            focusPending = true;
            commentContent.requestFocus();
            commentContent.postDelayed(this::showKeyboard, 200);
        }
        // Fires on every global layout, including those caused by the keyboard opening or closing,
        // so the padding follows the keyboard.
        commentContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustPaddingForKeyboard());
        // Tapping the input after the keyboard was hidden marks padding as needed again.
        commentContent.setOnClickListener(view -> focusPending = true);
        rootLayout.setOnInputDismissListener(this::onSoftInputHidden);
        return rootLayout;
    }

    /**
     * The null check covers a call that runs 200 ms late, after the fragment may have been
     * detached. ADJUST_NOTHING leaves the window unresized, which is why adjustPaddingForKeyboard
     * pads the content by hand.
     */
    private void showKeyboard() {
        if (getActivity() != null) {
            SoftInputUtils.showSoftInputWithMode(commentContent, getActivity().getWindow()
                    , WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    // Pads the content by the height the soft keyboard takes from the visible window
    private void adjustPaddingForKeyboard() {
        Rect r = new Rect();
        View windowContent = this.rootLayout;
        windowContent.getWindowVisibleDisplayFrame(r);
        int curBottom = r.bottom;
        // Example: with no keyboard the frame bottom is 2000, which is stored as the max. The
        // keyboard drops it to 1200, so keyboardHeight is 800 and the content gets 800 px of
        // bottom padding while focusPending holds. The max never shrinks.
        if (curBottom > maxWindowBottom) {
            maxWindowBottom = curBottom;
        }
        keyboardHeight = maxWindowBottom - curBottom;
        if (focusPending) {
            contentLayout.setPadding(0, 0, 0, keyboardHeight);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Clearing the flag makes the next layout pass remove the padding.
     */
    private void onSoftInputHidden() {
        focusPending = false;
    }


    /**
     * Runs on every dismissal, including the one after a successful post, so the listener always
     * gets whatever text is left in the box.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (markCancelListener != null) {
            markCancelListener.markCancelContent(commentContent.getText().toString());
        }
    }

    /**
     * Sends entity_guid every time, father_comment_id only for a reply, and the comment text. The
     * button stays unclickable until success or a load error, which blocks duplicate posts. The
     * analytics block at the end runs on every tap, whatever the request's outcome.
     */
    @OnClick(R.id.post)
    public void setPost() {
        if (commentContent.getText() != null) {

            // Each callback below dismisses this loading dialog.
            final Dialog loadingDialog = LoadingDialogHelper.createLoadingDialog(context);
            post.setClickable(false);
            Map<String, String> stringMap = new HashMap<>(3);
            stringMap.put("entity_guid", "" + entityGuid);
            if (!TextUtils.isEmpty(fatherCommentId)) {
                stringMap.put("father_comment_id", "" + fatherCommentId);
            }
            stringMap.put("comment", commentContent.getText().toString());
            ApiV4.createRX(CommentService.class).createComment(stringMap).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Comment>>() {
                @Override
                public void onNext(TResult<Comment> result) {
                    super.onNext(result);
                    Comment comment = result.getResultData();
                    // Clears the stashed draft first. A non-zero root id means the server stored a
                    // reply: it is recorded under its root and broadcast with event code 10. Zero
                    // means a top-level comment, which is marked and broadcast with code 0.
                    CommentCache.removeContent(comment, entityGuid);
                    if (comment.getComment_root_id() != 0) {
                        CommentCache.addReply(comment.getComment_root_id(), comment.getComment_id());
                        EventBus.getDefault().post(new CommentEvent(10, comment));
                        ToastUtils2.showShortText2("你的回复已发布");
                    } else {
                        CommentCache.markId(comment.getComment_id());
                        EventBus.getDefault().post(new CommentEvent(0, comment));
                        ToastUtils2.showShortText2("评论已发布");
                    }
                    // Forwarding depends on the checkbox as updateSyncAttitudeVisibility left it
                    // and as the user changed it.
                    if (syncAttitude.getVisibility() == View.VISIBLE && syncAttitude.isChecked()) {
                        forwardAttitude(comment);
                    }
                    dismiss();
                    post.setClickable(true);
                    loadingDialog.dismiss();
                    if (successListener != null) {
                        successListener.commentSuccess(comment);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        ZhugeUtil.getInstance5().track(TYPE_LABELS.get(from) + "-评论发布成功");
                    }
                }

                @Override
                public boolean onLoadError(String msg) {
                    String commentContentTarget = commentContent.getText().toString();
                    post.setClickable(true);
                    loadingDialog.dismiss();
                    if (!TextUtils.isEmpty(from)) {
                        ZhugeUtil.getInstance5().trackWithAttrs(TYPE_LABELS.get(from) + "-评论发布失败", "评论内容", commentContentTarget);
                    }
                    return false;
                }

                @Override
                public void onNetTimeOut() {
                    super.onNetTimeOut();
                    loadingDialog.dismiss();
                }
            });

        }
        // Sends per-type click analytics keyed by the entity guid; types without a branch send
        // nothing here.
        if (WORD_DETAIL_TYPE.equals(from)) {
            ZhugeTrackingKt.trackWordCommentPublishClick(entityGuid);
        } else
            if (ARTICLE_TYPE.equals(from)) {
                ArticleEventKt.trackCommentPublishClick(entityGuid);
            } else
                if (ATTITUDE_TYPE.equals(from)) {
                    ZhugeUtil.getInstance5().track("【微钛度】发布评论");
                }

    }

    /**
     * Republishes the posted text as an attitude and returns early when the text or the guid is
     * empty. For an attitude target it posts as a forward of that attitude; for any other target
     * it posts with entity_guid linking the commented item. Success broadcasts a
     * publishAttitudeSuccess PostEvent.
     */
    private void forwardAttitude(Comment comment) {
        String forwardComment = comment.getComment();
        if (TextUtils.isEmpty(forwardComment) || TextUtils.isEmpty(entityGuid)) {
            return;
        }
        HashMap<String, RequestBody> bodyHashMap = new HashMap<>();
        if (ATTITUDE_TYPE.equals(from)) {
            // When the commented attitude itself carries an original, its author and content are
            // appended as a "//@" suffix, but only if the combined length stays within 300
            // characters. Example: a 50-character comment and a 260-character suffix give 310, so
            // only the comment is sent.
            if (entity != null
                    && entity instanceof Attitude
                    && ((Attitude) entity).hasOriginWeitaidu()) {
                LogUtils.logDebug("CreateCommentDialogFragment", "微态度二次转发，有原微态度");
                //转发微态度
                String sb = "//@" +
                        ((Attitude) entity).getAuthorUser().username +
                        '：' +
                        ((Attitude) entity).getContent();
                LogUtils.logDebug("CreateCommentDialogFragment", "待拼接的内容：" + sb);
                if (forwardComment.length() + sb.length() <= 300) {
                    LogUtils.logDebug("CreateCommentDialogFragment", "<=300，展示拼接的");
                    forwardComment = forwardComment + sb;
                } else {
                    LogUtils.logDebug("CreateCommentDialogFragment", ">300，只展示自己的评论");
                }
            }
            // Every field is sent as a plain-text request body part.
            bodyHashMap.put("forward_guid", RequestBody.create(entityGuid, MediaType.get("text/plain")));
            bodyHashMap.put("is_forward", RequestBody.create("true", MediaType.get("text/plain")));
        } else {
            bodyHashMap.put("entity_guid", RequestBody.create(entityGuid, MediaType.get("text/plain")));
        }
        LogUtils.logDebug("CreateCommentDialogFragment", "content:" + forwardComment);
        bodyHashMap.put("content", RequestBody.create(forwardComment, MediaType.get("text/plain")));
        Api.createRX(AttitudeService.class)
                .postAttitude(0, bodyHashMap)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        EventBus.getDefault().post(new PostEvent("publishAttitudeSuccess"));
                    }
                });
    }

    /**
     * A suspended account, flagged by the isCannotComment preference, gets the suspension popup
     * instead of the dialog. Otherwise an empty guid throws. The context must be an
     * AppCompatActivity because of the cast. The fragment is tagged with
     * CommentListDialogFragment's simple name.
     */
    public static void show(Context context, CommentUtil.CommentParams params) throws Exception {
        if (AppPreferences.getInstance()
                .getBooleanByKey("isCannotComment")) {
            AppCommonUtils.showAccountSuspendedPopup(context, true);
        } else {
            if (TextUtils.isEmpty(params.entityGuid)) {
                throw new Exception("guid 不能是空");
            }
            CreateCommentDialogFragment createCommentDialogFragment = newInstance(params);
            createCommentDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), CommentListDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Only non-empty values go into the bundle, and onCreate's defaults supply the rest. The two
     * listeners are plain fields, not arguments, so a fragment the system re-creates from its
     * arguments has none.
     */
    public static CreateCommentDialogFragment newInstance(CommentUtil.CommentParams params) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(params.entityGuid)) {
            bundle.putString("entity_guid", params.entityGuid);
        }
        bundle.putBoolean("isAttitudeEntity", params.checked);
        if (!TextUtils.isEmpty(params.from)) {
            bundle.putString("from", params.from);
        }
        Serializable entity = params.entity;
        if (entity != null) {

            bundle.putSerializable("entity", entity);
        }
        if (!TextUtils.isEmpty(params.fatherCommentId)) {
            bundle.putString("fatherCommentId", params.fatherCommentId);
        }
        if (!TextUtils.isEmpty(params.userName)) {
            bundle.putString("name", params.userName);
        }
        final CreateCommentDialogFragment commentDialogFragment = new CreateCommentDialogFragment();
        commentDialogFragment.setArguments(bundle);
        commentDialogFragment.markCancelListener = params.markCancelListener;
        commentDialogFragment.successListener = params.listener;
        return commentDialogFragment;
    }

    /**
     * Called after a successful post, with the comment the server returned.
     */
    public interface OnCommentSuccessListener {
        void commentSuccess(Comment comment);
    }
}
