/*
 * Shows a comment box for one entity and posts the typed text, with the given attitude, to the
 * comment service. The constructor inflates and binds the layout, sends clicks on confirm, cancel
 * and the root to onClick, focuses the text field, and toggles the soft keyboard. Confirm with
 * non-empty text sends the request. On success it broadcasts a CommentEvent, shows a toast and
 * dismisses; on failure it only shows a toast and keeps the popup open. Any other click dismisses.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.popwindow.share.BasePopWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BtCommentPopWindow extends BasePopWindow implements View.OnClickListener {

  /**
   * Sent to the service as the entity_guid value, turned into a string by concatenation.
   */
  int entityGuid;
  String attitude;
  @BindView(R.id.confirm) TextView confirm;
  @BindView(R.id.cancel) TextView cancel;
  @BindView(R.id.comment_content) EditText commentContent;

  public BtCommentPopWindow(final Context context, int entityGuid, String attitude) {
    super(context);
    this.entityGuid = entityGuid;
    this.attitude = attitude;
    View rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_bt_comment, null);
    setContentView(rootView);
    // Binding must happen before the setOnClickListener calls below, which read the bound fields.
    ButterKnife.bind(this, rootView);
    cancel.setOnClickListener(this);
    confirm.setOnClickListener(this);
    rootView.setOnClickListener(this);
    commentContent.setFocusable(true);
    commentContent.setFocusableInTouchMode(true);
    commentContent.requestFocus();
    InputMethodManager inputMethodManager =
        (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Toggles the soft keyboard, so it appears for the focused field when it was hidden.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.confirm:
        // Empty text shows a warning toast and leaves the popup open. Text made only of whitespace
        // has a nonzero length, so it is not empty and is sent.
        if (!TextUtils.isEmpty(commentContent.getText())) {
          Map<String, String> map = new HashMap<>(4);
          map.put("commentator", AppPreferences.getInstance().getUserName());
          map.put("entity_guid", entityGuid + "");
          map.put("comment", commentContent.getText().toString());
          map.put("attitude", attitude);
          Api.createRX(CommentService.class).createComment(map)
              .subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  ToastUtils.showShortToast("评论失败");
                }

                @Override
                public void onNext(Result<Object> objectResult) {
                  super.onNext(objectResult);
                  // Posted on the default EventBus with code 0 so that listening screens can react
                  // to the new comment.
                  EventBus.getDefault().post(new CommentEvent(0));
                  ToastUtils.showShortToast("评论成功");
                  BtCommentPopWindow.this.dismiss();
                }
              });
        } else {
          ToastUtils.showShortToast("评论内容不能为空");
        }
        break;

      default:
        dismiss();
        break;
    }
  }
}
