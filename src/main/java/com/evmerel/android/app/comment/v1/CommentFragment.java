/*
 * Screen for writing a comment on one entity, optionally as a reply to a parent comment. The
 * factories store the entity id, the parent id and a source tag in the arguments, and onCreate
 * copies them into fields. Tapping the right-hand text sends them to the server together with the
 * current user name and the typed text. On success the source tag picks a numeric type and an
 * analytics event, a CommentEvent carrying that type is posted on the EventBus, and the screen
 * closes. On failure a toast is shown, some sources log the typed text, and the send button works
 * again.
 */
package com.evmerel.android.app.comment.v1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.SoftInputUtils;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发表评论页面
 */

public class CommentFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.comment_content)
    EditText commentContent;
    /**
     * Kept so that both click handlers and the request callbacks can hide the keyboard from the
     * same view.
     */
    private View rootView;
    private int entityGuid;
    /**
     * Stays 0 when no parent was given, which makes the comment a top-level one.
     */
    private int fatherCommentId;
    /**
     * onCreate replaces this with null when the arguments have no "from". Every comparison is
     * written as literal.equals(from), so a null value never throws.
     */
    private String from = "";

    /**
     * The newInstance factories differ only in which arguments they set. A missing
     * "father_comment_id" is read back as 0, which means a top-level comment. A missing "from" is
     * read back as null.
     */
    public static CommentFragment newInstance(int entityGuid) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entityGuid);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    public static CommentFragment newInstance(int entityGuid, int fatherCommentId) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entityGuid);
        args.putInt("father_comment_id", fatherCommentId);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    public static CommentFragment newInstance(int entity_id, int fatherComment_id, String from) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entity_id);
        args.putInt("father_comment_id", fatherComment_id);
        args.putString("from", from);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    public static CommentFragment newInstance(int audio_id, String from) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", audio_id);
        args.putString("from", from);
        commentFragment.setArguments(args);
        return commentFragment;
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment's base class places the returned view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_comment, null);
        ButterKnife.bind(this, rootView);
        // Registering a listener makes the root clickable, so taps on empty areas are consumed by
        // it instead of passing to views behind the screen.
        rootView.setOnClickListener(v -> onRootClick(v));
        back.setOnClickListener(this);
        idRightText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SoftInputUtils.hideSoftInput(rootView);
                dismiss();
                break;
            case R.id.id_right_text:
                // Disabled while the request is in flight so repeated taps don't post the same
                // comment twice; each callback enables it again.
                idRightText.setClickable(false);
                Map<String, String> params = new HashMap<>(4);
                params.put("commentator", AppPreferences.getInstance().getUserName());
                params.put("entity_guid", entityGuid + "");
                // The parent id is sent only for replies; a top-level comment leaves the key out
                // altogether.
                if (fatherCommentId != 0) {
                    params.put("father_comment_id", fatherCommentId + "");
                }
                params.put("comment", commentContent.getText().toString());
                // RxLife ties the subscription to this fragment's lifecycle, so the callbacks
                // below stop running once the fragment is gone.
                ApiV4.createRX(CommentService.class).createComment(params)
                        .to(RxLife.to(this))
                        .subscribe(new BaseSubscriber<TResult<Comment>>() {
                            @Override
                            public void onNext(TResult<Comment> commentTResult) {
                                super.onNext(commentTResult);
                                idRightText.setClickable(true);
                                ToastUtils2.showShortText2("评论成功");
                                SoftInputUtils.hideSoftInput(rootView);
                                // The default is overwritten by every branch below. For example,
                                // from "video" gives type 3, while null or any unrecognised tag
                                // falls through to type 2, the discussion case.
                                int type = 1;//1资讯 2讨论 3视频 5精品课程 6 72问 7通用音频
                                String event = "";
                                if ("article".equals(from)) {//资讯
                                    type = 1;
                                    // Only article comments open the comment list for the same
                                    // entity before this screen closes. The cast requires the
                                    // hosting context to be a BaseActivity.
                                    V1CommentListFragment commentListFragment = V1CommentListFragment.newInstance(entityGuid);
                                    ((BaseActivity) getContext()).startFragment(commentListFragment, "CommentListFragment");
                                    event = "文章－评论发布成功";
                                } else if ("video".equals(from)) {//视频
                                    type = 3;
                                    event = "视频－评论发布成功";
                                } else if ("classic_course".equals(from)) {//精品课
                                    type = 5;
                                    event = "精品课－评论发布成功";
                                } else if ("72_question".equals(from)) {//72问
                                    type = 6;
                                    event = "72问－评论发布成功";
                                } else if ("audio_column".equals(from)) {//通用音频
                                    type = 7;
                                    event = "通用音频－评论发布成功";
                                } else {//讨论
                                    type = 2;
                                    event = "讨论-评论发布成功";
                                }
                                if (!TextUtils.isEmpty(event)) {
                                    ZhugeUtil.getInstance5().sendEvent(event, new JSONObject());
                                }
                                // Subscribers to CommentEvent learn which kind of content just
                                // received a comment and can react to it.
                                EventBus.getDefault().post(new CommentEvent(type));
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastUtils2.showShortText2("评论失败");
                                // Failures are tracked, with the typed text attached, only for the
                                // video, article and audio_column sources; any other source gets
                                // just the toast.
                                if ("video".equals(from)) {
                                    ZhugeUtil.getInstance5().trackWithAttrs("视频-评论-回复评论失败", "评论内容", commentContent.getText().toString());
                                } else if ("article".equals(from)) {
                                    ZhugeUtil.getInstance5().trackWithAttrs("文章-评论-回复评论失败", "评论内容", commentContent.getText().toString());
                                } else if ("audio_column".equals(from)) {
                                    ZhugeUtil.getInstance5().trackWithAttrs("通用音频-评论-回复评论失败", "评论内容", commentContent.getText().toString());
                                }
                                idRightText.setClickable(true);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private static void onRootClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default: entity 0, no parent, and from set to
        // "".
        if (getArguments() != null) {
            entityGuid = getArguments().getInt("entity_guid");
            // getInt returns 0 for a missing key, so a fragment built without a parent id posts a
            // top-level comment.
            fatherCommentId = getArguments().getInt("father_comment_id");
            from = getArguments().getString("from");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the editor and toggles the soft keyboard on every resume so the user can start
        // typing straight away.
        commentContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }
}
