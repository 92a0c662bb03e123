/*
 * A popup for writing a comment on one entity with a given attitude. The constructor inflates the
 * layout, binds its views, sends clicks on cancel, confirm and the root view to onClick, then
 * focuses the input and toggles the soft keyboard. Confirm sends the comment through
 * CommentService: on success it posts a CommentEvent, shows a toast and closes; on failure it
 * shows a toast and stays open. Any other click closes the popup.
 */
package com.evmerel.android.app.widget.popwindow.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BtCommentPopWindow extends BasePopupWindow implements View.OnClickListener {

    final int entityId;
    final String attitude;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Holds the same object as the base class's mContext.
     */
    final Context context;

    public BtCommentPopWindow(Context context, int entityId, String attitude) {
        super(context);
        this.context = context;
        this.entityId = entityId;
        this.attitude = attitude;
        // The layout is inflated with no parent, so root layout params come only from
        // setContentView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_window_comment, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // The root view gets the same listener, so a tap anywhere outside the buttons falls into
        // the non-confirm branch and closes the popup.
        rootView.setOnClickListener(this);

        commentContent.setFocusable(true);
        commentContent.setFocusableInTouchMode(true);
        commentContent.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) commentContent.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only when it is
        // currently hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Cancel, the root view and any other id close the popup; only confirm submits.
        if (i != R.id.confirm) {
            dismiss();
        }else{
            // Empty input shows a toast and keeps the popup open. Only length is checked, so
            // whitespace-only text is sent.
            if(commentContent.getText()==null || commentContent.getText().length()==0){
                ToastUtils2.showShortText2("评论内容不能为空");
                return;
            }
            Map<String, String> map = new HashMap<>(4);
            map.put("commentator", UserSettings.getInstance().getUserName());
            // The int id is sent as decimal text: 42 becomes "42".
            map.put("entity_guid", entityId+"");
            map.put("comment", commentContent.getText().toString());
            map.put("attitude", attitude);
            ApiV4.createRX(CommentService.class)
                    .createComment( map)
                    .to(RxLife.to(getContentView()))
                    .subscribe(new BaseSubscriber<TResult<Comment>>() {
                        @Override
                        public void onNext(TResult<Comment> o) {
                            super.onNext(o);
                            EventBus.getDefault().post(new CommentEvent(0));
                            ToastUtils2.showShortText2("评论成功");
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtils2.showShortText2("评论失败");
                        }
                    });


        }
    }
}
