/*
 * Full-screen popup for writing a comment, or a reply, on the entity given at construction. The
 * constructor inflates the layout, binds views with ButterKnife, focuses the text field and
 * toggles the soft keyboard; a text watcher enables the post button only while the field holds
 * text. showAtLocation opens the login fragment instead of showing when the stored user key is
 * empty. Posting sends the entity id, the optional parent comment id and the text; on success it
 * logs an analytics event chosen by the source set with setFrom, posts a CommentEvent, shows a
 * toast and dismisses.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BtCreateCommentPopWindow extends PopupWindow implements View.OnClickListener, View.OnKeyListener {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.comment_content)
    EditText commentContent;
    View view;

    String entity_guid;
    String father_comment_id;
    String name;
    String from;
    Context mContext;

    /**
     * commentContent is bound in the constructor, so this works only after construction; a null or
     * empty name leaves the layout's own hint in place.
     */
    public void setName(String name) {
        this.name = name;
        if(!TextUtils.isEmpty(name)){
            commentContent.setHint("回复"+name+"：");
        }
    }

    /**
     * The "comment published" analytics event for this source is logged only when the server
     * replies successfully. Any unlisted source logs nothing.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Runs only from setPost's success callback, and each known source key sends its own event
     * name with an empty JSON property object.
     */
    private void logPublished(String from) {
        if("article".equals(from)){
            ZhugeUtil.getInstance().usualEvent("文章－评论发布成功", new JSONObject());
        }else if("video".equals(from)){
            ZhugeUtil.getInstance().usualEvent("视频－评论发布成功", new JSONObject());
        }else if("word".equals(from)){
            ZhugeUtil.getInstance().usualEvent("瞬眼－评论发布成功", new JSONObject());
        }else if("classic_course".equals(from)){
            ZhugeUtil.getInstance().usualEvent("精品课－评论发布成功", new JSONObject());
        }else if("72_question".equals(from)){
            ZhugeUtil.getInstance().usualEvent("72问－评论发布成功", new JSONObject());
        }else if("audio_column".equals(from)){
            ZhugeUtil.getInstance().usualEvent("通用音频-评论发布成功", new JSONObject());
        }
    }

    /**
     * A non-empty value makes setPost add father_comment_id to the request; null or empty leaves
     * that field out.
     */
    public void setFatherCommentId(String father_comment_id) {
        this.father_comment_id = father_comment_id;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The context is cast to MainActivity here, so a popup built from any other context throws
        // ClassCastException when shown without a user key.
        if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
            ((MainActivity)mContext).startFragment(new LoginFragment(),"LoginFragment");
            dismiss();
        }else {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    public BtCreateCommentPopWindow(Context context, String entity_guid) {
        this.mContext = context;
        this.entity_guid = entity_guid;
        view = LayoutInflater.from(context).inflate(R.layout.pop_window_create_comment, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must follow inflation and come before the focus and listener setup below, which
        // all use the bound commentContent.
        ButterKnife.bind(this, view);
        // Root-view clicks reach onClick, which dismisses; the key listener lets back close the
        // popup.
        view.setOnClickListener(this);
        view.setOnKeyListener(this);
        // The popup itself must be focusable for the text field to get input focus and for key
        // events to be delivered.
        setFocusable(true);
        commentContent.setFocusable(true);
        commentContent.setFocusableInTouchMode(true);
        commentContent.requestFocus();
        commentContent.setOnKeyListener(this);
        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty content, even spaces alone, enables the button; clearing the field
                // turns it grey and disables it again.
                if (s.length() > 0) {
                    post.setTextColor(mContext.getResources().getColor(R.color.text_green));
                    post.setEnabled(true);
                } else {
                    post.setTextColor(mContext.getResources().getColor(R.color.text_line_gray));
                    post.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        InputMethodManager imm = (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it opens if it was hidden when
        // the popup is built.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Every id falls to default, so any click routed here dismisses.
        switch (v.getId()) {
            default:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.post)
    public void setPost() {
        if (commentContent.getText() != null) {
            Map<String, String> map = new HashMap<>();
            // ""+entity_guid turns a null id into the string "null" instead of leaving the value
            // out.
            map.put("entity_guid", ""+entity_guid);
            if (!TextUtils.isEmpty(father_comment_id)){
                map.put("father_comment_id", ""+father_comment_id);
            }
            map.put("comment", commentContent.getText().toString());
            // The toast, analytics event, CommentEvent and dismissal all happen only in onNext,
            // after the server replies.
            Api.create(CommentService.class).createComment(map).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    super.onNext(objectResult);
                    logPublished(from);
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.NORMAL_COMMENT_SUCCESS));
                    BtToast.makeText("评论成功");
                    dismiss();
                }
            });
        }
    }

    @OnClick(R.id.cancel)
    public void setCancel() {
        dismiss();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                res = true;
                break;
            default:
                break;
        }
        return res;
    }

}
